/*
 * Dialog node built from seven values stored in inherited fields plus its own, with finished
 * starting false.
 */
package unnamed;

public final class SymbolState extends DialogNode {
	public String label;
	public int level;
	public boolean finished;

	public SymbolState( int id, String label, int end, boolean showEnd, int start, int category, int level ) {
		this(id, label, end, showEnd, start, category, level, (byte) 0);
	}

	private SymbolState( int id, String label, int end, boolean showEnd, int start, int category, int level, byte marker ) {
		this.id = id;
		this.label = label;
		// Parameter names differ from their targets: end goes to variant, showEnd to checked,
		// start to fatherId, category to markedOptionId.
		this.variant = end;
		this.checked = showEnd;
		this.fatherId = start;
		this.markedOptionId = category;
		this.level = level;
		finished = false;
	}
}
