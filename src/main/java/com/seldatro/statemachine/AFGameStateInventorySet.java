/*
 * Holds one inventory item's ID, four counters and whether it is currently held, as public fields
 * that callers change directly.
 */
package com.seldatro.statemachine;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

public class AFGameStateInventorySet
{
	public String itemID;
	public int gotCount;
	public int spentCount;
	public int usedCount;
	public int lookedCount;
	
	public boolean currentInInventory;

	public AFGameStateInventorySet(String gID)
	{
		super();
		itemID = gID;
		currentInInventory = false;
	}
	
	public AFGameStateInventorySet()
	{
		this(null);
	}
	
	/**
	 * Reads the fields in a fixed order: itemID as UTF, the got, spent, used and looked counts as
	 * ints, then the in-inventory flag as a boolean.
	 */
	public void readExternal(IDataInput input)
	{
		itemID = input.readUTF();
		gotCount = input.readInt();
		spentCount = input.readInt();
		usedCount = input.readInt();
		lookedCount = input.readInt();
		currentInInventory = input.readBoolean();
	}
	

	public void writeExternal(IDataOutput output)
	{
		String tempID = itemID;
		int gC = gotCount;
		int sC = spentCount;
		int uC = usedCount;
		int lC = lookedCount;
		boolean cCIInv = currentInInventory;
	}
	
	
	
}
