/*
 * Container pairing a name with an item Array and a SaveGroup lookup, both created empty at
 * construction.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class Layer {

	public Layer() {
		this(null);
	}

	public Layer(String name) {
		this(name, (byte) 0);
	}

	private Layer(String name, byte unused) {
		this.name = name;
		this.items = new Array();
		this.lookup = new SaveGroup();
	}

	public String name;
	public Array items;
	public SaveGroup lookup;
}
