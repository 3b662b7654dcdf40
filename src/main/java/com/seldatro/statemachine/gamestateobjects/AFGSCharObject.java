/*
 * Character state built on the graphical object state: it adds the name of the playing animation
 * and one AFGSAnimLayerProp per animation ID. Each hidden-layer call finds the prop whose objectID
 * equals the given animID and passes the call on. Adding and getLayerPropForAnimID create the prop
 * when it is missing, while checking and removing return false instead. readExternal reads the
 * graphical fields, then playingAnim, a count, and that many objects.
 */
package com.seldatro.statemachine.gamestateobjects;

import com.badlogic.gdx.utils.Array;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

public class AFGSCharObject extends AFGSGFXObject
{
	/**
	 * The methods below add at most one prop per animation ID; every lookup returns the first
	 * match.
	 */
	private Array<AFGSAnimLayerProp> animLayerProperties;
	public String playingAnim;
		
	public AFGSCharObject()
	{
		this(null, null, false, null);
	}
	
	public AFGSCharObject(String gID, String gCurrLayer, boolean gOS, String gPlayingAnim)
	{
		super(gID, gCurrLayer, gOS);
		playingAnim = gPlayingAnim;
		animLayerProperties = new Array<AFGSAnimLayerProp>();
	}
	
	@Override
	public void writeExternal(IDataOutput output)
	{
		super.writeExternal(output);
		String playingAnim = this.playingAnim;
		int size = animLayerProperties.size;
		for (int i=0; i<animLayerProperties.size; i++) {
			animLayerProperties.get(i);
		}
	}
	
	@Override
	public void readExternal(IDataInput input)
	{
		super.readExternal(input);
		playingAnim = input.readUTF();
		int arrayLength = input.readInt();
		for (int i=0; i<arrayLength; i++) {
			// Each object read must be an AFGSAnimLayerProp, or the cast throws
			// ClassCastException.
			animLayerProperties.add((AFGSAnimLayerProp) input.readObject());
		}
	}
	
	public void setPlayingAnim( String gPlayingAnim )
	{
		if(playingAnim != null)
			playingAnim = null;
		playingAnim = gPlayingAnim;
	}
	
	/**
	 * Returns the prop's own result, so a duplicate name gives false; a newly created prop always
	 * gives true.
	 */
	public boolean addHiddenLayerName(String gLayerName, String animID)
	{
		for (int i=0; i<animLayerProperties.size; i++) {
			AFGSAnimLayerProp temp = animLayerProperties.get(i);
			if( temp.objectID.equals(animID) ) {
				return temp.addHiddenLayerName(gLayerName);
			}
		}
		
		//if we don't find one, create it
		AFGSAnimLayerProp temp = new AFGSAnimLayerProp(animID);
		temp.addHiddenLayerName(gLayerName);
		animLayerProperties.add(temp);
		return true;
	}
	
	public boolean checkForHiddenLayer(String gLayerName, String animID)
	{
		for (int i=0; i<animLayerProperties.size; i++) {
			AFGSAnimLayerProp temp = animLayerProperties.get(i);
			if( temp.objectID.equals(animID) ) {
				return temp.checkForHiddenLayer(gLayerName);
			}
		}
		return false;
	}
	
	/**
	 * Never returns null, because a missing ID makes a new, empty prop and appends it to the list.
	 */
	public AFGSAnimLayerProp getLayerPropForAnimID(String gAnimID)
	{
		for (int i=0; i<animLayerProperties.size; i++) {
			AFGSAnimLayerProp temp = animLayerProperties.get(i);
			if( temp.objectID.equals(gAnimID) ) {
				return temp;
			}
		}
		//if we don't find one, create it
		AFGSAnimLayerProp temp = new AFGSAnimLayerProp(gAnimID);
		animLayerProperties.add(temp);
		return temp;
	}
	
	/**
	 * Returns false without creating anything when no prop has that animation ID.
	 */
	public boolean removeHiddenLayerName(String gLayerName, String animID)
	{
		for (int i=0; i<animLayerProperties.size; i++) {
			AFGSAnimLayerProp temp = animLayerProperties.get(i);
			if( temp.objectID.equals(animID) ) {
				return temp.removeHiddenLayerName(gLayerName);
			}
		}
		
		return false;
	}
	
	public void setAnimLayerPropertiesArray( Array<AFGSAnimLayerProp> gArray )
	{
		animLayerProperties = gArray;
	}
	
}
