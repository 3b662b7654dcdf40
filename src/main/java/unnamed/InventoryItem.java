package unnamed;

/**
 * Inventory entry with a name, a type id and a property map.
 */
public final class InventoryItem {

	private final int typeId;
	public String name;
	public final DataMap properties;

	/**
	 * @param _name Name of the item
	 * @param _id Type ID of the item
	 */
	public InventoryItem( String _name, int _id ) {
		// Inventory creates every item with type id 10001.
		this.typeId = _id;
		this.name = _name;
		properties = new DataMap();
	}	

	/**
	 * Sets the description for the item.
	 * @param _desc The description text
	 */
	public final void setDescription( String _desc ) {
		// The text is kept in properties under the key "desc".
		properties.put("desc", _desc);
	}

}
