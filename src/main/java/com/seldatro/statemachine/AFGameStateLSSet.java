/*
 * Stores the saved state of one location screen in six dictionaries keyed by ID: interactive
 * areas, characters, game objects, particle effects, script handler loop states and script count
 * states. Setters either update an existing object and mark its gsState as LS_GS_WRITTEN or create
 * a new one and store it, while the getters differ in whether they create a missing entry.
 * checkStatusOfObject lets callers ask for an object's gsState by type code, and readExternal
 * refills all six dictionaries from a stream in a fixed order.
 */
package com.seldatro.statemachine;

import com.badlogic.gdx.math.Vector2;
import com.seldevan.util.KeyValueDictionary;
import com.seldatro.statemachine.gamestateobjects.AFGSCharObject;
import com.seldatro.statemachine.gamestateobjects.AFGSInteractiveAreaObject;
import com.seldatro.statemachine.gamestateobjects.AFGSLocScreenObjectObject;
import com.seldatro.statemachine.gamestateobjects.AFGameStateGeneralObject;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

import java.util.Iterator;

public class AFGameStateLSSet
{	
	/**
	 * Type codes for checkStatusOfObject, each selecting one of the object dictionaries.
	 */
	public static final int LS_OBJ_IA = 2001; //hit area
	public static final int LS_OBJ_GO = 2002; //gameObject
	public static final int LS_OBJ_CHAR = 2003; //character
	public static final int LS_OBJ_PFX = 2004; //particle effect
	
	/**
	 * Returned by checkStatusOfObject when the type code is unknown or no object is stored under
	 * the ID.
	 */
	public static final int LS_GS_UNDEFINED = 999;
	public static final int LS_GS_FOUND = 1;
	
	private String lsID;
	
	private final KeyValueDictionary iaSets;
	/**
	 * Public, unlike the other dictionaries, so code outside this class can read and change
	 * character entries directly.
	 */
	public KeyValueDictionary characterSets;
	private final KeyValueDictionary goSets;
	private final KeyValueDictionary particleFXSets;
	private final KeyValueDictionary lsScriptHandlerStates;
	private final KeyValueDictionary lsScriptCountStates;
	
	
	public AFGameStateLSSet (String gID)
	{
		super();
		lsID = gID;
		iaSets = new KeyValueDictionary();
		characterSets = new KeyValueDictionary();
		goSets = new KeyValueDictionary();
		particleFXSets = new KeyValueDictionary();
		lsScriptHandlerStates = new KeyValueDictionary();
		lsScriptCountStates = new KeyValueDictionary();
	}
	
	public AFGameStateLSSet()
	{
		this(null);
	}
	
	 
	public void writeExternal(IDataOutput output)
	{
		String tempID = lsID;
		//states for IA
		Iterator it = iaSets.getMap().keySet().iterator();
		while (it.hasNext())
		{
			String key = (String) it.next();
			iaSets.get(key);
		}
		
		//states for Character objects
		it = characterSets.getMap().keySet().iterator();
		while (it.hasNext())
		{
			String key = (String) it.next();
			characterSets.get(key);
		}
		
		//states for Game objects
		it = goSets.getMap().keySet().iterator();
		while (it.hasNext())
		{
			String key = (String) it.next();
			goSets.get(key);
		}
		
		//Particle FX objects
		it = particleFXSets.getMap().keySet().iterator();
		while (it.hasNext())
		{
			String key = (String) it.next();
			particleFXSets.get(key);
		}
		
		//ls Script handler states
		it = lsScriptHandlerStates.getMap().keySet().iterator();
		while (it.hasNext())
		{
			String key = (String) it.next();
			lsScriptHandlerStates.get(key);
		}
		
		//ls Script count states
		it = lsScriptCountStates.getMap().keySet().iterator();
		while (it.hasNext())
		{
			String key = (String) it.next();
			lsScriptCountStates.get(key);
		}
	}
	
	/**
	 * Reads the ID, then six blocks of an int count followed by that many UTF key and object
	 * pairs, filling iaSets, characterSets, goSets, particleFXSets, lsScriptHandlerStates and
	 * lsScriptCountStates in that order; the stream must follow the same order. Entries are added
	 * to the existing dictionaries, which are not cleared.
	 */
	public void readExternal(IDataInput input)
	{
		lsID = input.readUTF();
		int count = input.readInt();
		
	    for (int i = 0; i < count; i += 1) 
	    {
	        String key = input.readUTF();
	        Object value = input.readObject();
	        iaSets.set(key, value);
	    }
	    
	    count = input.readInt();
	    
	    for (int i = 0; i < count; i += 1) 
	    {
	        String key = input.readUTF();
	        Object value = input.readObject();
	        characterSets.set(key, value);
	    }
	    
	    count = input.readInt();
	    
	    for (int i = 0; i < count; i += 1) 
	    {
	        String key = input.readUTF();
	        Object value = input.readObject();
	        goSets.set(key, value);
	    }
	    
	    count = input.readInt();
	    
	    for (int i = 0; i < count; i += 1) 
	    {
	        String key = input.readUTF();
	        Object value = input.readObject();
	        particleFXSets.set(key, value);
	    }
	    
	    count = input.readInt();
	    
	    for (int i = 0; i < count; i += 1) 
	    {
	        String key = input.readUTF();
	        Object value = input.readObject();
	        lsScriptHandlerStates.set(key, value);
	    }
	    
	    count = input.readInt();
	    
	    for (int i = 0; i < count; i += 1) 
	    {
	        String key = input.readUTF();
	        Object value = input.readObject();
	        lsScriptCountStates.set(key, value);
	    }
	}
	
	/**
	 * Only an existing entry has its gsState set to LS_GS_WRITTEN here; a new one keeps whatever
	 * gsState its constructor gives it. Always returns true.
	 */
	public boolean setIAWithID(String gID, boolean isActive)
	{
		AFGSInteractiveAreaObject temp = (AFGSInteractiveAreaObject) iaSets.get(gID);
		if (temp != null)
		{
			temp.isActive = isActive;
			temp.gsState = AFGameStateGeneralObject.LS_GS_WRITTEN;
		}
		else
		{
			temp = new AFGSInteractiveAreaObject(gID, isActive);
			iaSets.set(gID, temp);
		}
		
		return true;
	}
	
	/**
	 * Picks the dictionary from the type code, e.g. LS_OBJ_GO (2002) looks in goSets; a missing ID
	 * or any other code, such as 2005, yields LS_GS_UNDEFINED (999). The stored value must extend
	 * AFGameStateGeneralObject or the cast throws.
	 */
	public int checkStatusOfObject(int objectType, String gString)
	{
		AFGameStateGeneralObject o;
		
		switch (objectType)
		{
			case LS_OBJ_IA: //hit area
				o = (AFGameStateGeneralObject) iaSets.get(gString);
				break;
			case LS_OBJ_GO:  //gameobject
				o = (AFGameStateGeneralObject) goSets.get(gString);
				break;
			case LS_OBJ_CHAR: //character
				o = (AFGameStateGeneralObject) characterSets.get(gString);
				break;
			case LS_OBJ_PFX://	particle effect 
				o = (AFGameStateGeneralObject) particleFXSets.get(gString);
				break;
			     
			default:
				o = null;
				break;
				
		}
		
		return o != null
				? o.gsState
				: LS_GS_UNDEFINED;
	}
	
	public void updateScriptHandlerLoopStateForID(String gID, int nLS)
	{
		if (gID == null){
			throw new RuntimeException("AFGameStateLSSet: ERROR! Trying to save a nil BlockID!");
		}
		
		lsScriptHandlerStates.setInt(gID, nLS);
	}
	
	
	/**
	 * Returns 0 when no state is stored for the ID, without storing anything.
	 */
	public int getScriptHandlerLoopStateForID( String gID)
	{
		int n = 0;
		
		if (lsScriptHandlerStates.get( gID)!= null)
		{
			n = lsScriptHandlerStates.getInt( gID);
		}
		
		return n;
	}
	
	public void setScriptCountState( String n_gID, int o_value)
	{
		if (  n_gID == null){
			throw new RuntimeException("AFGameStateLSSet: ERROR! Trying to save a nil BlockID!");
		}
		
		lsScriptCountStates.setInt( n_gID, o_value);
	}
	
	/**
	 * Unlike the handler loop getter, a missing ID is stored with 0 before 0 is returned; a null
	 * ID throws only on this missing path.
	 */
	public int getScriptCountStateForID( String gID)
	{
		int o_value = 0;
		
		if (lsScriptCountStates.get(gID) != null)
		{
			o_value = lsScriptCountStates.getInt(gID);
		} else
		{
			if (  gID == null){
				throw new RuntimeException("AFGameStateLSSet: ERROR! Trying to save a nil BlockID!");
			}
			lsScriptCountStates.setInt( gID, 0);
		}
		
		return o_value;
	}
	
	
	/**
	 * An unknown ID counts as inactive and is not added to iaSets.
	 */
	public boolean getActiveStatusForID(String gID)
	{
		
		AFGSInteractiveAreaObject temp = (AFGSInteractiveAreaObject) iaSets.get(gID);
		
		return temp == null
				? false
				: temp.isActive;
	}
	
	/**
	 * The vector is truncated to int by the casts, so (12.7, -3.5) is stored as (12, -3). Always
	 * returns true.
	 */
	public boolean setLSObjectWithID(String gID, Vector2 p,String targetLayer, String targetAnim, boolean onScreen )
	{
		AFGSLocScreenObjectObject temp = (AFGSLocScreenObjectObject) goSets.get(gID);
		if (temp != null)
		{
			temp.setState(targetAnim);
			temp.setCurrLayer(targetLayer);
			temp.setCurrPos((int)p.x, (int)p.y);
			temp.onScreen = onScreen;
			temp.gsState = AFGameStateGeneralObject.LS_GS_WRITTEN;
		}
		else
		{
			temp = new AFGSLocScreenObjectObject(gID, targetLayer, onScreen, targetAnim);
			temp.setCurrPos((int)p.x, (int)p.y);
			goSets.set(gID, temp);
		}
		
		return true;
	}
	
	/**
	 * A missing ID gets a default object on layer MG with state startState, on screen, at (0, 0),
	 * stored before returning, so this never returns null and later calls return that same object.
	 */
	public AFGSLocScreenObjectObject getLSObjectObjectWithID(String gID)
	{
		int xPos = 0;
		int yPos = 0;
		
		AFGSLocScreenObjectObject object = null;
		
		object = (AFGSLocScreenObjectObject) goSets.get(gID);
		
		if (object == null)
		{
			
			object = new AFGSLocScreenObjectObject(gID, "MG", true, "startState");
			
			object.setCurrPos(xPos, yPos);
			goSets.set(gID, object);
			
		}
		
		return object;
	}
	
	public boolean setCharObjectWithID(String gID, Vector2 p,String targetLayer, String targetAnim, boolean onScreen )
	{
		AFGSCharObject temp = (AFGSCharObject) characterSets.get(gID);
		if (temp != null)
		{
			temp.setPlayingAnim(targetAnim);		
			temp.setCurrLayer(targetLayer);
	
			temp.setCurrPos((int)p.x, (int)p.y);
			
			temp.onScreen = onScreen;
			temp.gsState = AFGameStateGeneralObject.LS_GS_WRITTEN;
		}
		else
		{
			temp = new AFGSCharObject(gID, targetLayer, onScreen, targetAnim);
			temp.setCurrPos((int)p.x, (int)p.y);

			characterSets.set(gID, temp);
		}
		
		return true;
	}
	
	/**
	 * Unlike getLSObjectObjectWithID, this creates nothing and returns null for an unknown ID.
	 */
	public AFGSCharObject getCharObjectWithID(String gID)
	{

		return (AFGSCharObject) characterSets.get(gID);
	}

}
