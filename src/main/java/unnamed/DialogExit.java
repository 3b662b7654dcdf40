/*
 * Exit node of a block; each one starts at variant 1.
 */
package unnamed;

public final class DialogExit extends DialogNode {

	public DialogExit(int id) {
		this.id = id;
		this.variant = 1;
	}
}
