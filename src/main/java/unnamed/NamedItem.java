package unnamed;

/**
 * Record that only carries a description.
 */
public final class NamedItem extends RecordBase {
	/**
	 * @param description The description to store
	 */
	public NamedItem( String description ) {
		// Only description is set; the other inherited fields keep their defaults.
		this.description = description;
	}
}
