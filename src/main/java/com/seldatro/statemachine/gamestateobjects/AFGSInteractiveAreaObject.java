/*
 * Marks an interactive area as active or inactive. readExternal reads the general ID and state,
 * then one boolean for isActive.
 */
package com.seldatro.statemachine.gamestateobjects;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

public class AFGSInteractiveAreaObject extends AFGameStateGeneralObject
{
	public boolean isActive;
	
	public AFGSInteractiveAreaObject()
	{
		this(null, false);
	}
	
	public AFGSInteractiveAreaObject(String gID, boolean gState)
	{
		super(gID);
		isActive = gState;
	}
	
	@Override
	public void writeExternal(IDataOutput output)
	{
		super.writeExternal(output);
		boolean isActive = this.isActive;
	}
	
	@Override
	public void readExternal(IDataInput input)
	{
		super.readExternal(input);
		isActive = input.readBoolean();
	}
}
