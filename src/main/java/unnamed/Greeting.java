/*
 * Opening greeting node; markedOptionId -1 keeps continueDialog from switching blocks.
 */
package unnamed;

public final class Greeting extends DialogNode {

	public Greeting(int id) {
		this.id = id;
		this.markedOptionId = -1;
	}
}
