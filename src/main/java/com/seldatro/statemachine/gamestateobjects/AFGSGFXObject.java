/*
 * Graphical object state that adds a layer name, a position, a scroll factor and an on-screen flag
 * to the general ID and state. readExternal reads the base fields, then the layer as UTF, the
 * position as an object, a float and a boolean, in that order.
 */
package com.seldatro.statemachine.gamestateobjects;

import com.badlogic.gdx.math.Vector2;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

public class AFGSGFXObject extends AFGameStateGeneralObject
{	
	public String currLayer;
	public Vector2 position; 
	public float scrollFactor;
	public boolean onScreen;
	
	public AFGSGFXObject()
	{
		this(null, null, false);
	}
	
	public AFGSGFXObject(String gID, String gCurrLayer, boolean gOS)
	{
		super(gID);
		currLayer = gCurrLayer;
		// Position starts at the origin; scrollFactor keeps Java's default of 0 until it is read
		// or set.
		position = new Vector2(0,0);
		onScreen = gOS;
	}
	
	@Override
	public void writeExternal(IDataOutput output)
	{
		super.writeExternal(output);
		String currLayer = this.currLayer;
		Vector2 position = this.position;
		float scrollFactor = this.scrollFactor;
		boolean onScreen = this.onScreen;
	}
	
	@Override
	public void readExternal(IDataInput input)
	{
		super.readExternal(input);
		currLayer = input.readUTF();
		// The object read must be a Vector2, or the cast throws ClassCastException.
		position = (Vector2) input.readObject();
		scrollFactor = input.readFloat();
		onScreen = input.readBoolean();
	}
	
	public void setCurrLayer( String gCurrLayer )
	{
		if(currLayer != null)
			currLayer = null;
		currLayer = gCurrLayer;
	}
	
	/**
	 * Builds a new Vector2 from the int coordinates instead of changing the old one, so code that
	 * still holds the previous vector keeps the old values.
	 */
	public void setCurrPos(int X, int Y)
	{
		if(position != null)
			position = null;
		position = new Vector2(X,Y);
	}
}
