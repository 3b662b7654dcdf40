package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Icon object for a specific item, loads the item description on creation.
 */
public final class ItemIcon extends ActionGroup {
	/**
	 * Displays the icon's item image.
	 */
	private Image iconSprite;
	
	/**
	 * Name of the item. 
	 */
	public String name;
	
	/**
	 * Description of the item.
	 */
	public String description;

	public ItemIcon(String itemName) {
		TextureAtlas atlas = AtlasHolder.getInstance().atlasSecondary;

		name = itemName;
		// The region key is "GFX_" plus the item name; hasIcon checks this same key.
		iconSprite = new Image(atlas.findRegion("GFX_" + name));
		// Pivot at the centre, so positioning and scaling act around the middle.
		setPivotX(iconSprite.getWidth() * 0.5f);
		setPivotY(iconSprite.getHeight() * 0.5f);
		addChild(iconSprite);
		// Must run after name is set, because the lookup uses it.
		description = loadDescription();
	}

	public static boolean hasIcon(String name) {
		TextureAtlas atlas = AtlasHolder.getInstance().atlasSecondary;
		return atlas.findRegion("GFX_" + name) != null;
	}

	@Override
	public final void dispose() {
		removeChildren(0, -1, false);
		if (iconSprite != null) {
			iconSprite.dispose();
			iconSprite = null;
		}
		description = null;
		super.dispose();
	}
	
	/**
	 * Loads the item description from the inventory item; unknown items get a placeholder item.
	 * 
	 * @return	String containing the loaded description.
	 */
	public final String loadDescription() {
		Inventory inv = Inventory.getInstance();
		InventoryItem item = (InventoryItem)inv.items.get(name);
		// Unknown names get a temporary item described "N/A"; it is never added to the inventory.
		if (item == null) {
			item = new InventoryItem("", 0);
			item.setDescription("N/A");
		}
		return item.properties.getString("desc");
	}
}
