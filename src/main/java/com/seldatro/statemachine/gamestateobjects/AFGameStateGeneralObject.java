/*
 * Root of the game-state objects: an ID plus a gsState marker. readExternal reads the ID as UTF
 * and then the marker as an int; subclasses call it first and then read their own fields.
 */
package com.seldatro.statemachine.gamestateobjects;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

public class AFGameStateGeneralObject
{
	/**
	 * New objects start FRESH; AFGSAnimLayerProp switches to WRITTEN when its layer list changes.
	 */
	public static final int LS_GS_FRESH   = 4242;
	public static final int LS_GS_WRITTEN = 4343;
	
	public String objectID;	
	public int gsState;
	
	public AFGameStateGeneralObject()
	{
		this(null);
	}
	
	public AFGameStateGeneralObject(String gID)
	{
		objectID = gID;
		gsState = LS_GS_FRESH;
	}
	
	public void writeExternal(IDataOutput output)
	{
		String objectID = this.objectID;
		int gsState = this.gsState;
	}
	
	public void readExternal(IDataInput input)
	{
		objectID = input.readUTF();
		gsState = input.readInt();
	}
}
