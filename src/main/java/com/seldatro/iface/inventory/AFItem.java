/*
 * Shows an inventory item as a sprite holding one icon, found in the shared item atlas under
 * "GFX_" plus the item id. isItemAvailable does the same lookup, so an id that passes it has an
 * icon region for the constructor. The constructor also caches the item's description from the
 * shared game-object data set.
 */
package com.seldatro.iface.inventory;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;
import com.seldatro.gameobject.AFGameObjectData;
import com.seldatro.gameobject.AFGameObjectDataContainer;
import com.seldatro.iface.AFInterfaceGlobalData;

public final class AFItem extends Sprite
{
	private Image itemIcon;
	
	public String itemID,itemDesc;
	
	public static boolean isItemAvailable(String _id)
	{
		TextureAtlas itemTA = AFInterfaceGlobalData.getSharedGameDataInstance().itemTextureAtlas;
		if(itemTA.findRegion("GFX_"+_id) != null)
		{
			return true;
		}
		return false;
	}
		
	public AFItem(String id)
	{
		TextureAtlas itemTA = AFInterfaceGlobalData.getSharedGameDataInstance().itemTextureAtlas;
		
		itemID = id;
		
		itemIcon = new Image(itemTA.findRegion("GFX_"+itemID));
		// The pivot sits at the icon's centre, so x and y place the item by its middle. For
		// example, a 64x64 icon gets pivot 32,32.
		this.pivotX(itemIcon.width()*0.5f);
		this.pivotY(itemIcon.height()*0.5f);
		
		this.addChild(itemIcon);
		itemDesc = getItemDesc();
	}
	
	public final String getItemDesc()
	{
		AFGameObjectData data = (AFGameObjectData) AFGameObjectDataContainer.getSharedDataInstance().dataSet.get(this.itemID);
		// Unknown items fall back to a placeholder description
		if(data == null)
		{
			data = new AFGameObjectData("", 0);
			data.setObjectDesc("N/A");
		}
		return data.propertyDict.getString("desc");
	}
	
	@Override
	public void dispose() {
		this.removeChildren(0, -1, false);
	    if(itemIcon != null)
	    {
	    	itemIcon.dispose();
	    	itemIcon = null;
	    }
	    
	    itemDesc = null;
	    
		super.dispose();
	}
}
