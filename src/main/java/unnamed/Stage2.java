/*
 * A named, labelled table of event sequences keyed by name, with a visibility flag and an order
 * that defaults to 99999.
 */
package unnamed;

public final class Stage2 {
	public String name;
	public boolean visible;
	public String label;
	public DataMap table;

	public int order;

	public Stage2(String id, boolean vis, String labelText) {
		name = id;
		visible = vis;
		label = labelText;
		table = new DataMap();
		order = 99999;
	}

	public final EventSequence getSequence(String name) {
		EventSequence seq = (EventSequence) table.get(name);
		// Fall back to the IT_XY sequence
		if (seq == null && table.get("IT_XY") != null) {
			seq = (EventSequence) table.get("IT_XY");
		}

		// The result is null only when neither the name nor "IT_XY" is present.
		return seq;
	}

	public final void putSequence(EventSequence eventSequence, String name) {
		table.put(name, eventSequence);
	}
}
