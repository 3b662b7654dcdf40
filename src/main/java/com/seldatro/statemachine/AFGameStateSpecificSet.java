/*
 * Holds the state of one location screen as a dictionary of values plus a list of graphics IDs
 * that addGFXID keeps free of duplicates. addGFXID, removeGFXID and containsGFXID each scan the
 * list linearly comparing with equals, and readExternal refills both the dictionary and the list
 * from a stream.
 */
package com.seldatro.statemachine;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.KeyValueDictionary;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

import java.util.Iterator;

public class AFGameStateSpecificSet 
{
	public String LSID;
	public KeyValueDictionary dataSet;
	public Array<String> containingGfxIds; 
	
	public AFGameStateSpecificSet (){
		this(null);
	}
	
	public AFGameStateSpecificSet (String gID){
		this(gID,null,null);
	}
	public AFGameStateSpecificSet (String gID, Array<String> gCGFXID, KeyValueDictionary gDS){
		super();
		LSID = gID;
		
		// Null arguments are replaced with empty containers so the scans and readExternal never
		// meet a null collection.
		containingGfxIds = gCGFXID != null ? gCGFXID : new Array<String>();
		dataSet = gDS != null ? gDS : new KeyValueDictionary();
	}
	
	public void writeExternal(IDataOutput output) 
	{
		String tempID = LSID;
		
		//iterate through dataSet
		Iterator it = dataSet.getMap().keySet().iterator();
	    while (it.hasNext()) {
	        String key = (String)it.next();
	        dataSet.get(key);
	    }
		//iterate through containing GFX IDs
		int count = containingGfxIds.size;
		for (int i = 0; i < containingGfxIds.size; i += 1) 
	    {
	         containingGfxIds.get(i);
	    }
	}
	
	/**
	 * Reads LSID, a count with that many UTF key and object pairs, then a count with that many UTF
	 * graphics IDs. IDs are appended with add, not addGFXID, so duplicates in the stream are kept,
	 * and nothing already present is cleared.
	 */
	public void readExternal( IDataInput input) 
			 
	{
		LSID = input.readUTF();
		int count = input.readInt();
		String key;
		Object object;
		
		//read key/value pairs into dataSet
		for (int i = 0; i < count; i += 1) 
		{
		    key = input.readUTF();
		    object = input.readObject();
		    dataSet.set(key, object);
		}
		
		
		
		//read containing GFX IDs
		count = input.readInt();
		for( int j=0; j<count; j++)
		{
			containingGfxIds.add( input.readUTF());
		}
		
	 }
	
	public void addGFXID( String gID)
	{
		boolean found = false;
		
		for( int i=0; i<containingGfxIds.size; i++)
		{
			if( containingGfxIds.get(i).equals( gID) )
			{
				found = true;
				break;
			}
		}
		
		if( !found)
		{
			containingGfxIds.add( gID);
		}
	}
	
	
	/**
	 * removeValue with identity false compares with equals and removes only the first match, so
	 * one call removes one copy.
	 */
	public void removeGFXID( String gID)
	{
		String idToRemove = null;
		String tempID;
		
		for( int i=0; i<containingGfxIds.size; i++)
		{
			tempID = containingGfxIds.get( i);
			if( tempID.equals( gID) )
			{
				idToRemove = tempID;
			}
		}
		
		if( idToRemove != null)
		{
			containingGfxIds.removeValue( idToRemove, false);
		}
	}
	
	public boolean containsGFXID( String gID)
	{
		boolean res = false;
		
		for( int i=0; i<containingGfxIds.size; i++)
		{
			if( containingGfxIds.get(i).equals( gID) )
			{
				res = true;
				break;
			}
		}
		
		return res;
	}
}
