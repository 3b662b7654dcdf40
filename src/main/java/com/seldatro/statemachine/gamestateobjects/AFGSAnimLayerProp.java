/*
 * Keeps, for one animation named by the inherited objectID, a list of layer names marked hidden.
 * addHiddenLayerName refuses duplicates and marks the object written when it adds a name. Lookups
 * and removal compare names with equals. readExternal reads the base fields, then a count and that
 * many UTF strings.
 */
package com.seldatro.statemachine.gamestateobjects;

import com.badlogic.gdx.utils.Array;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

public class AFGSAnimLayerProp extends AFGameStateGeneralObject
{
	/**
	 * Names in the order they were added; each search walks the list from the front.
	 */
	private Array<String> hiddenLayers;
	
	public AFGSAnimLayerProp()
	{
		this(null);
	}
	
	public AFGSAnimLayerProp(String gAnimID)
	{
		super(gAnimID);
		hiddenLayers = new Array<String>();
	}
	
	@Override
	public void writeExternal(IDataOutput output)
	{
		super.writeExternal(output);
		int size = hiddenLayers.size;
		for (int j=0; j<hiddenLayers.size; j++) {
			hiddenLayers.get(j);
		}
	}
	
	@Override
	public void readExternal(IDataInput input)
	{
		super.readExternal(input);
		// Entries are appended to what the list already holds, so a list holding "a" that then
		// reads a count of 2 ends with three names.
		int arrayLength = input.readInt();
		for (int i=0; i<arrayLength; i++)
			hiddenLayers.add(input.readUTF());
	}
	
	/**
	 * Returns false and leaves gsState unchanged when an equal name is already present.
	 */
	public boolean addHiddenLayerName( String gLayerName )
	{
		//check to see if that's already in the array
		for (int i=0; i<hiddenLayers.size; i++) {
			String tempName = hiddenLayers.get(i);
			if(tempName.equals(gLayerName)) {
				return false;
			}
		}
		
		//if not in array already
		gsState = LS_GS_WRITTEN;
		hiddenLayers.add(gLayerName);
		return true;
	}
	
	public boolean checkForHiddenLayer( String gLayerName )
	{
		for (int i=0;i<hiddenLayers.size; i++) {
			String tempName = hiddenLayers.get(i);
			if(tempName.equals(gLayerName))
				return true;
		}
		return false;
	}
	
	public boolean removeHiddenLayerName( String gLayerName )
	{
		for(int i=0; i < hiddenLayers.size; i++) {
			String tempName = hiddenLayers.get(i);
			if( tempName.equals(gLayerName) ) {
				gsState = LS_GS_WRITTEN;
				// No earlier entry was equal, so the identity search returns i itself and the
				// matched entry is the one removed.
				int index = hiddenLayers.indexOf(hiddenLayers.get(i), true);
				hiddenLayers.removeIndex(index);
				return true;
			}
		}
		
		//didn't find the layername specified for deletion
		gsState = LS_GS_WRITTEN;
		return false;
	}
	
	/**
	 * Java stores the reference, so later changes the caller makes to the array show up here.
	 */
	public void setHiddenLayersArray( Array<String> gLayersArray )
	{
		hiddenLayers = gLayersArray;
	}
}
