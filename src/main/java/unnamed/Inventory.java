package unnamed;

import com.badlogic.gdx.utils.Array;

import java.util.Collection;

/**
 * Singleton holding the inventory items loaded from the inventory script.
 */
public final class Inventory {
	/** Singleton instance. */
	public static Inventory instance = null;
	/** Items in the inventory, mapped by their names. */
	public DataMap items;
	public Array itemList;

	/**
	 * Stops the walker of the current scene and runs a script of the inventory.
	 * @param _name The name of the script to run
	 */
	public final void runScript( String _name )
	{
		// The scene's walker is stopped before the script starts.
		GameController.getInstance().currentScene.stopWalker();
		data.playScript(_name);
	}
	
	/** Scripts and item data loaded from the inventory file. */
	public ItemScripts data;

	/**
	 * Gets the singleton instance, creating it on first use.
	 * @return The inventory instance
	 */
	public static Inventory getInstance() {
		if ( instance == null ) {
			instance = new Inventory();
		}
		return instance;
	}	

	/**
	 * Creates the inventory and loads item data.
	 * Throws RuntimeException if an instance already exists.
	 */
	public Inventory() {
		// Only getInstance assigns instance, so a direct construction after getInstance throws.
		if ( instance != null ) {
			throw new RuntimeException("Only one Singleton instance should be instantiated");
		}
		items = new DataMap();
		itemList = new Array();
		// The _03_ENG script is loaded only when the game is both paused and muted; all other
		// cases load the default file.
		if (MainGame.getInstance().paused) {
			if (MainGame.getInstance().muted)
				data = new ItemScripts("Data/Scripting/IT_Inventar_03_ENG.xml");
			else
				data = new ItemScripts("Data/Scripting/IT_Inventar.xml");
		} else
			data = new ItemScripts("Data/Scripting/IT_Inventar.xml");		
		// Each item is keyed by its name with type id 10001 and the label as description; itemList
		// is not filled here.
		for ( ScriptVariable iv : (Collection<ScriptVariable>)data.itemsById.getMap().values() )
		{
			InventoryItem i = new InventoryItem(iv.name, 10001);
			i.setDescription(iv.label);
			items.put(i.name, i);
		}
	}
}
