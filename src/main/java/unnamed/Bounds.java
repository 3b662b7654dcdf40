/*
 * Plain mutable rectangle with an optional label; new instances start unlocked.
 */
package unnamed;

public final class Bounds {

	public Bounds() {
		this(null);
	}

	public Bounds(String label) {
		this.label = label;
		this.locked = false;
	}

	public int xMin, yMin, width, height;
	public String label;

	public boolean locked;
}
