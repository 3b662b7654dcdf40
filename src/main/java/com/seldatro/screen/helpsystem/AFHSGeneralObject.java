/*
 * Holds a help entry's text, UID, type and icon data, and marks the entry locked when the shared
 * game data's custom entry for its UID reads "EMPTY" or "YES".
 */
package com.seldatro.screen.helpsystem;

import com.seldatro.statemachine.AFGameStates;

public class AFHSGeneralObject 
{
	public String text, UID;
	public int type;
	boolean isLocked;
	final String iconID;
	final int iconBGColor;
	
	/**
	 * Builds a hint: type 47, icon "EMPTY", black background.
	 */
	public AFHSGeneralObject(final String gText, final String gID)
	{
		// 47: hint type
		this(47, gText, gID, "EMPTY", 0x000000);
	}
	
	
	public AFHSGeneralObject(final int gType, final String gText, final String gID, final String gIconID, final int gColorID)
	{
		type = gType;
		text = gText;
		UID = gID;
		
		// Any other stored value leaves the entry unlocked.
		if(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry(UID).equals("EMPTY"))
		{
			isLocked = true;
		}
		else if (AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry(UID).equals("YES"))
		{
			isLocked = true;
		}
		else
		{
			isLocked = false;
		}
		
		iconID = gIconID;
		iconBGColor = gColorID;
	}
}
