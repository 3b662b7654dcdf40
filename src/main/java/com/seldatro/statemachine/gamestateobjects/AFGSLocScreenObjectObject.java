/*
 * Screen object state that adds a free-form state string to the graphical fields. readExternal
 * reads every graphical field first, then one UTF string into state.
 */
package com.seldatro.statemachine.gamestateobjects;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

public class AFGSLocScreenObjectObject extends AFGSGFXObject
{
	public String state;
	
	public AFGSLocScreenObjectObject()
	{
		this(null, null, false, null);
	}
	
	public AFGSLocScreenObjectObject(String gID, String gCurrLayer, boolean gOS, String gState)
	{
		super(gID, gCurrLayer, gOS);
		state = gState;
	}
	
	@Override
	public void writeExternal(IDataOutput output)
	{
		super.writeExternal(output);
		String state = this.state;
	}
	
	@Override
	public void readExternal(IDataInput input)
	{
		super.readExternal(input);
		state = input.readUTF();
	}
	
	public void setState( String gState )
	{
		state = null;
		state = gState;
	}
}
