package unnamed;

public final class Placement extends PositionBase {
	public int column;
	public int row;
	public int layer;

	/**
	 * Stores the first argument in {@link #column} and the second in {@link #row}.
	 */
	public Placement( int row, int column ) {
		// Arguments are stored swapped, so Arrangement compares column with row and row with
		// column.
		this.column = row;
		this.row = column;
		layer = -1;
	}
}
