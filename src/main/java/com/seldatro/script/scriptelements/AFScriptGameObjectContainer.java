package com.seldatro.script.scriptelements;

import com.seldevan.util.KeyValueDictionary;

/**
 * Holds one game object's script blocks by key.
 */
public final class AFScriptGameObjectContainer {
	
	/**
	 * Local variables
	 */
	public String goID;
	public boolean visibleAtStart;
	public String description;
	
	/**
	 * Dictionary containing the script blocks by key
	 */
	public KeyValueDictionary scriptBlocks;
	
	/*
	 * Internal variable indicating the interaction type
	 */
	public int interactionType;
	
	/**
	 * AFScriptGameObjectContainer instance constructor
	 * 
	 * @param gID Local game object ID
	 * @param gVAS Whether it is visible at start
	 * @param gDesc Description
	 */
	public AFScriptGameObjectContainer(String gID, boolean gVAS, String gDesc) {
		goID = gID;
		visibleAtStart = gVAS;
		description = gDesc;
		scriptBlocks = new KeyValueDictionary();
		
		interactionType = 99999;
	}
	
	/**
	 * Setter method for script blocks
	 * 
	 * @param scriptBlock Script block to add
	 */
	public final void addScriptBlock(AFScriptBlock scriptBlock, String gKey) {
		scriptBlocks.set(gKey, scriptBlock);
	}
	
	
	/**
	 * Getter method for the script blocks
	 * 
	 * @return AFScriptBlock instance
	 */
	public final AFScriptBlock getScriptBlockForKey(String gKey) {
		// A missing key falls back to the "IT_XY" block, so null is returned only when neither
		// exists. Stored values must be AFScriptBlock instances or the cast fails.
		AFScriptBlock toReturn = (AFScriptBlock) scriptBlocks.get(gKey);
		
		//Check if try block, return xy
		if(toReturn == null && scriptBlocks.get("IT_XY") != null) {
			toReturn = (AFScriptBlock) scriptBlocks.get("IT_XY");
		} 
		
		return toReturn;
	}

}
