package unnamed;

public final class Slot extends PositionBase {
	public int index;
	public int count;

	/**
	 * @param count Value stored in {@link #count}
	 * @param type Value stored in {@link #index}
	 */
	public Slot( int count, int type ) {
		// type goes into index, which Arrangement.addLink checks for duplicates.
		this.index = type;
		this.count = count;
	}
}
