package com.seldatro.statemachine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.seldevan.util.ASUtils;
import com.seldevan.util.KeyValueDictionary;
import com.seldatro.AFGameContainer;
import com.seldatro.helpsystem.AFCondition;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

/**
 * Uses a static single instance, which the constructor enforces: constructing while one is
 * installed throws.
 */
public class AFGameStates
{
	/**
	 * Type selectors for updateItemData and getItemData; IT_ININVENTORY is only read, through
	 * getItemData, where it yields 1 or 0.
	 */
	public static final int IT_GOT = 1;
	public static final int IT_SPENT = 2;
	public static final int IT_USED = 3;
	public static final int IT_LOOKED = 4;
	public static final int IT_ININVENTORY = 5;
	/**
	 * Returned by checkForDialogueDataAvailible when no set exists for the dialogue; a found set
	 * gives 1 instead.
	 */
	public static final int NOT_FOUND = 999;
	
	/**
	 * Holds two kinds of value in one map: AFGameStateSpecificSet under the bare location ID, and
	 * AFGameStateLSSet under the location ID plus "-data". The callers cast by key form, so the
	 * suffix must stay consistent.
	 */
	public KeyValueDictionary lsSpecDataSets;
	public KeyValueDictionary dialogueSpecDataSets; //key  = Dialogue ID
	public KeyValueDictionary inventorySpecDataSets; //key  = IT_ID
	/**
	 * String values keyed by caller-chosen names, read back through getCustomDataSetEntry.
	 */
	private final KeyValueDictionary customDataSet;
	
	/**
	 * Starts as the literal "EMPTY" until a location is set or loaded.
	 */
	public String currentLSID;
	public Vector2 currentPlayerPos;
	
	/**
	 * Null until first requested, loaded or constructed elsewhere; clearSharedGameDataInstance
	 * resets it so a new instance can be built.
	 */
	private static AFGameStates sharedGameDataInstance = null;
	
	/**
	 * Must run before constructing a fresh instance, because the constructor throws while an
	 * instance is installed.
	 */
	public static void clearSharedGameDataInstance()
	{
		sharedGameDataInstance = null;
	}
	
	/**
	 * Lazily builds the instance on first call; later calls return the same object until it is
	 * cleared.
	 */
	public static AFGameStates getSharedGameDataInstance()
	{
		if (sharedGameDataInstance == null)
		{
			sharedGameDataInstance = new AFGameStates();
		}
		
		return sharedGameDataInstance;
	}
	
	/**
	 * Adopts the loaded object only when no instance is installed; otherwise the existing one is
	 * returned and the argument is dropped. Since constructing the loaded object already needs the
	 * slot empty, call this right after loading and before any getSharedGameDataInstance call.
	 */
	public static AFGameStates initFromLoadedGS(AFGameStates loadedGS)
	{
		if (sharedGameDataInstance == null)
		{
			sharedGameDataInstance = loadedGS;
		}
		
		return sharedGameDataInstance;
	}
	
	public AFGameStates()
	{
		this(null);
	}
	
	public AFGameStates( KeyValueDictionary gLSDS )
	{
		this(gLSDS, null);
	}
	
	public AFGameStates( KeyValueDictionary gLSDS, KeyValueDictionary gDSDS )
	{
		this(gLSDS, gDSDS, null);
	}
	
	/**
	 * Every overload ends here, so the single-instance check covers all of them. Every store
	 * starts empty and the position starts at (0, 0).
	 */
	public AFGameStates( KeyValueDictionary gLSDS, KeyValueDictionary gDSDS, KeyValueDictionary gISDS )
	{
		if (sharedGameDataInstance != null)
		{
			throw new RuntimeException("*CRIT-ERROR: AFGameStates -> NEW INSTANCE OF GAMESTATES WAS CREATED!");
		} else
		{
			lsSpecDataSets = new KeyValueDictionary();
			dialogueSpecDataSets = new KeyValueDictionary();
			inventorySpecDataSets = new KeyValueDictionary();
			customDataSet = new KeyValueDictionary();
			currentLSID = "EMPTY";
			currentPlayerPos = new Vector2(0, 0);
		}
	}

	//LOAD/SAVE
	public void writeExternal(IDataOutput output)
	{
		String currentLSID = this.currentLSID;
		Vector2 currentPlayerPos = this.currentPlayerPos;
		
		for (Object value : lsSpecDataSets.getMap().keySet())
		{
			String key = (String) value;
			lsSpecDataSets.get(key);
		}
		
		for (Object value : dialogueSpecDataSets.getMap().keySet())
		{
			String key = (String) value;
			dialogueSpecDataSets.get(key);
		}
		
		for (Object value : inventorySpecDataSets.getMap().keySet())
		{
			String key = (String) value;
			inventorySpecDataSets.get(key);
		}
		
		for (Object value : customDataSet.getMap().keySet())
		{
			String key = (String) value;
			customDataSet.get(key);
		}
	}

	/**
	 * Reads the stream in a fixed layout: location ID as UTF, the position object, then four
	 * blocks for location, dialogue, inventory and custom data, each an int count followed by that
	 * many UTF key and object pairs. Entries are added to the existing maps, so keys already
	 * present and not in the stream stay.
	 */
	public void readExternal(IDataInput input)
	{		
		currentLSID = input.readUTF();
		currentPlayerPos = (Vector2) input.readObject();
		
		int i;
		int keyCount = input.readInt();
		for ( i = 0; i < keyCount; i++)
		{
			String key = input.readUTF();
			Object object = input.readObject();
			lsSpecDataSets.set(key, object);
		}
		
		keyCount = input.readInt();
		for ( i = 0; i < keyCount; i++)
		{
			String key = input.readUTF();
			Object object = input.readObject();
			dialogueSpecDataSets.set(key, object);
		}
		
		keyCount = input.readInt();
		for ( i = 0; i < keyCount; i++)
		{
			String key = input.readUTF();
			Object object = input.readObject();
			inventorySpecDataSets.set(key, object);
		}

		keyCount = input.readInt();
		for ( i = 0; i < keyCount; i++)
		{
			String key = input.readUTF();
			Object object = input.readObject();
			customDataSet.set(key, object);
		}
	}
	
	/**
	 * Returns true when a non-null value was already stored under key and has now been
	 * overwritten, false for a new key. A null key throws before anything is stored.
	 */
	public boolean setCustomDataSetEntry( String key, String value )
	{
		boolean hadEntry = false;
		
		if (key == null)
		{
			throw new RuntimeException("CRITICAL ERROR: Trying to save a null string!");
		}
		//Try to get the entry with given key
		//If its null just add the entry
		if (customDataSet.get(key) == null)
		{
			//NO previous entry exist!
		} else
		{
			//Found previous entry!
			hadEntry = true;
		}
		
		customDataSet.set(key, value);
		
		return hadEntry;
	}
	
	/**
	 * A missing key yields the string "EMPTY", so a stored value of "EMPTY" reads the same as no
	 * entry. A null key throws.
	 */
	public String getCustomDataSetEntry( String key )
	{
		
		String entry;
		
		if ( key == null )
		{
			throw new RuntimeException("CRITICAL ERROR: Trying to get data from a NULL string!");
		}
		
		if ( customDataSet.get(key) != null )
		{
			entry = customDataSet.getString(key);
		} else
		{
			entry = "EMPTY";
		}
		
		return entry;
	}
	
	public void updateCurentLSID( String lsid )
	{
		if ( this.currentLSID != null )
		{
			this.currentLSID = null;
		}
		
		this.currentLSID = lsid;
	}
	
	/**
	 * Always stores a new Vector2, so any caller holding the previous vector keeps the old
	 * coordinates.
	 */
	public void updateCurrentPlayerPosX( float x, float y )
	{
		if ( this.currentPlayerPos != null )
		{
			this.currentPlayerPos = null;
		}
		
		this.currentPlayerPos = new Vector2(x, y);
	}
	
	/**
	 * Creates the AFGameStateSpecificSet for lsid on first write, keyed by the bare ID without the
	 * "-data" suffix.
	 */
	public void setDataSet( String name, Object value, String lsid )
	{
		AFGameStateSpecificSet set = (AFGameStateSpecificSet) lsSpecDataSets.get(lsid);
		
		if (set != null)
		{
			set.dataSet.set(name, value);
		} else
		{
			AFGameStateSpecificSet newSet = new AFGameStateSpecificSet( lsid );
			newSet.dataSet.set(name, value);
			lsSpecDataSets.set(lsid, newSet);
		}
	}
	
	/**
	 * The item set is created even when gType matches no case, so an unknown type still leaves an
	 * empty entry for gITID. IT_ININVENTORY is not handled here; use setItemInInventoryStatFor.
	 */
	public void updateItemData( String gITID, int gType, int newVal )
	{
		//get the item!
		AFGameStateInventorySet tempITData = (AFGameStateInventorySet) inventorySpecDataSets.get(gITID);
		
		if (tempITData == null)
		{
			tempITData = new AFGameStateInventorySet( gITID );
			inventorySpecDataSets.set(gITID, tempITData);
		}
		
		//which type we are updating
		switch (gType)
		{
			case IT_GOT:
				tempITData.gotCount = newVal;
				break;
			case IT_SPENT:
				tempITData.spentCount = newVal;
				break;
			case IT_USED:
				tempITData.usedCount = newVal;
				break;
			case IT_LOOKED:
				tempITData.lookedCount = newVal;
				break;
			default:
				break;
		}		
	}
	
	/**
	 * Creates the item entry if needed; this flag is what getItemsIDcurrentlyInInventory filters
	 * on.
	 */
	public void setItemInInventoryStatFor( String itemID, boolean inInventory )
	{
		//get the item!
		AFGameStateInventorySet set = (AFGameStateInventorySet) inventorySpecDataSets.get(itemID);
		
		if ( set == null )
		{
			set = new AFGameStateInventorySet( itemID );
			inventorySpecDataSets.set(itemID, set);
		}
		
		set.currentInInventory = inInventory;
	}
	
	/**
	 * Returns 0 for an unknown item or an unknown type, without creating anything. For
	 * IT_ININVENTORY the flag is mapped to 1 when true and 0 when false.
	 */
	public int getItemData( String gITID, int gType )
	{
		int i = 0;
		
		//get the item!
		AFGameStateInventorySet tempITData = (AFGameStateInventorySet) inventorySpecDataSets.get(gITID);
		
		if ( tempITData != null )
		{
			switch (gType)
			{
				case IT_GOT:
					i = tempITData.gotCount;
					break;
				case IT_SPENT:
					i = tempITData.spentCount;
					break;
				case IT_USED:
					i = tempITData.usedCount;
					break;
				case IT_LOOKED:
					i = tempITData.lookedCount;
					break;
				case IT_ININVENTORY:
					if (tempITData.currentInInventory)
					{
						i = 1;	
					}
					break;
				default:
					break;
			}
		}

		return i;
	}
	
	/**
	 * Every value in inventorySpecDataSets is cast to AFGameStateInventorySet, so that map must
	 * hold only those. The result's order follows the map's iteration order.
	 */
	public Array<String> getItemsIDcurrentlyInInventory()
	{
		Array<String> items = new Array<String>();
		
		//get the item!
		for (Object value : inventorySpecDataSets.getMap().values())
		{
			AFGameStateInventorySet set = (AFGameStateInventorySet) value;
			if (set.currentInInventory)
			{
				items.add(set.itemID);
			}
		}
		
		return items;
	}

	/**
	 * Returns 1 when a set exists and NOT_FOUND (999) otherwise; it never creates a set.
	 */
	public int checkForDialogueDataAvailible( String dialogueID )
	{
		int returnState = NOT_FOUND;
		
		AFGameStateDialogueSet tempSet = (AFGameStateDialogueSet) dialogueSpecDataSets.get(dialogueID);
		
		if ( tempSet != null )
		{
			returnState = 1;
		}
		
		return returnState;
	}
	
	/**
	 * This setter, setRealTopicCount, setTopicEnabled and setTopicGreyedOut each create the
	 * dialogue set on first write and then delegate the per-topic update to it.
	 */
	public void setTopicCount( String topicID, int count, String dialogueID )
	{
		AFGameStateDialogueSet set = (AFGameStateDialogueSet) dialogueSpecDataSets.get(dialogueID);
		
		if (set != null)
		{
			//update the specific count
			set.setTopicCountForID( topicID, count );
		} else
		{
			AFGameStateDialogueSet newSet = new AFGameStateDialogueSet( dialogueID );
			newSet.setTopicCountForID( topicID, count );
			dialogueSpecDataSets.set(dialogueID, newSet);
		}
	}
	
	public void setRealTopicCount( String topicID, int count, String dialogueID )
	{
		AFGameStateDialogueSet set = (AFGameStateDialogueSet) dialogueSpecDataSets.get(dialogueID);
		
		if (set != null)
		{
			//update the specific count
			set.setRealTopicCountForID( topicID, count );
		} else
		{
			AFGameStateDialogueSet newSet = new AFGameStateDialogueSet( dialogueID );
			newSet.setRealTopicCountForID( topicID, count );
			dialogueSpecDataSets.set(dialogueID, newSet);
		}
	}
	
	public void setTopicEnabled( String gTID, boolean gEnabled, String gDID )
	{
		//find the dialogue set
		AFGameStateDialogueSet temp = (AFGameStateDialogueSet) dialogueSpecDataSets.get(gDID);
		
		int toSetVal;
		
		//5 = enabled, 6 = disabled
		if (gEnabled)
		{
			toSetVal = AFGameStateTopicData.TOPIC_ENABLED;
		} else
		{
			toSetVal = AFGameStateTopicData.TOPIC_DISABLED;
		}
		
		//If found that one 
		if (temp != null)
		{
			temp.setTopicEnabledStateForID( gTID, toSetVal );
		} else
		{
			AFGameStateDialogueSet newSet = new AFGameStateDialogueSet( gDID );
			newSet.setTopicEnabledStateForID( gTID, toSetVal );
			dialogueSpecDataSets.set(gDID, newSet);
		}
	}
	
	public void setTopicGreyedOut( String topicID, boolean greyedOut, String dialogueID )
	{
		AFGameStateDialogueSet set = (AFGameStateDialogueSet) dialogueSpecDataSets.get(dialogueID);
		
		if (set != null)
		{
			set.setTopicGreyedOutStateForID( topicID, greyedOut );
		} else
		{
			AFGameStateDialogueSet newSet = new AFGameStateDialogueSet( dialogueID );
			newSet.setTopicGreyedOutStateForID( topicID, greyedOut );
			dialogueSpecDataSets.set(dialogueID, newSet);
		}
	}
	
	/**
	 * Returns true only when the stored value is exactly "YES". A missing location set, a missing
	 * key or any other string gives false.
	 */
	public boolean getBoolValForKey(String gKey, String gLSID)
	{
		boolean result = false;
		boolean toReturnVal = false;
		String gotString;
		
		AFGameStateSpecificSet tempSet = (AFGameStateSpecificSet) lsSpecDataSets.get(gLSID);
		
		if ( tempSet != null )
		{
			// The stored value is cast to String, so a non-String value under this key throws
			// ClassCastException here.
			gotString = (String) tempSet.dataSet.get(gKey);
			
			if (gotString != null)
			{
				if (gotString.equals("YES"))
				{
					toReturnVal = true;
				} else if (gotString.equals("NO"))
				{
					toReturnVal = false;
				}
				
				result = toReturnVal;
			}
		}
		
		return result;
	}
	
	/**
	 * Unlike setDataSet, this does nothing when the location has no set yet; remGFXID behaves the
	 * same way.
	 */
	public void addGFXID( String gfxID, String lsid )
	{
		AFGameStateSpecificSet set = (AFGameStateSpecificSet) lsSpecDataSets.get(lsid);
		
		if ( set != null )
		{
			set.addGFXID(gfxID);
		}
	}
	
	public void remGFXID( String gfxID, String lsid )
	{
		AFGameStateSpecificSet set = (AFGameStateSpecificSet) lsSpecDataSets.get(lsid);
		
		if ( set != null )
		{
			set.removeGFXID(gfxID);
		}
	}
	
	/**
	 * With no "-data" set yet, one is created and the object counts as not on screen. Otherwise
	 * the object's onScreen flag is read from the existing set.
	 */
	public boolean checkIfLS( String lsid, String objectID )
	{
		boolean onScreen;
		//find the set we are looking for
		AFGameStateLSSet lsSet = (AFGameStateLSSet) lsSpecDataSets.get( lsid + "-data" );

		//If not then add it to the set
		if (lsSet == null)
		{
			lsSet = new AFGameStateLSSet( lsid );
			lsSpecDataSets.set(lsid + "-data", lsSet);
			onScreen = false;
		} else
		{
			//If we found one go find the object ID we are looking for
			onScreen = lsSet.getLSObjectObjectWithID( objectID ).onScreen;
		}
		
		return onScreen;
	}
	
	/**
	 * Returns null for a null ID or the literal "null"; any other ID gets its "-data" set, which
	 * is created on first request.
	 */
	public AFGameStateLSSet getLSSetForID( String gLSID )
	{
		AFGameStateLSSet lsSet;
		if ((gLSID == null) || (gLSID.equals("null")))
		{
			lsSet = null;
		} else
		{
			//Find the set we are looking
			lsSet = (AFGameStateLSSet) lsSpecDataSets.get( gLSID + "-data" );
			//If nothing found
			if (lsSet == null)
			{
				//CREATE IT!
				lsSet = new AFGameStateLSSet( gLSID );
				lsSpecDataSets.set(gLSID + "-data", lsSet);
			}
		}
		
		return lsSet;
	}
	
	/**
	 * Read-only: a missing "-data" set gives false and nothing is created.
	 */
	public boolean getActiveStateForIA( String iaID, String lsID )
	{
		boolean result;
		AFGameStateLSSet lsSet = (AFGameStateLSSet) lsSpecDataSets.get(lsID + "-data");
		
		//if nothing found return false
		if (lsSet == null)
		{
			result = false;
		} else //otherwise return value
		{
			result = lsSet.getActiveStatusForID( iaID );
		}
		
		return result;
	}
	
	/**
	 * Reading has a side effect: a missing dialogue set is created empty, and 0 is returned.
	 * getRealTalkedCountForTopic, getTopicState and getGreyedOutForTopic do the same.
	 */
	public int getTalkedCountForTopic( String topicID, String dialogueID )
	{
		int count;
		AFGameStateDialogueSet set = (AFGameStateDialogueSet) dialogueSpecDataSets.get(dialogueID);
		
		//if we don't find the dialogue set, create it
		if ( set == null )
		{
			AFGameStateDialogueSet newSet = new AFGameStateDialogueSet( dialogueID );
			dialogueSpecDataSets.set(dialogueID, newSet);
			count = 0;
		} else
		{
			//Get Count!
			count = set.getTopicCountForID( topicID );
		}
		
		return count;
	}
	
	public int getRealTalkedCountForTopic( String topicID, String dialogueID )
	{
		int count;
		AFGameStateDialogueSet set = (AFGameStateDialogueSet) dialogueSpecDataSets.get(dialogueID);
		
		//if we don't find the dialogue set, create it
		if ( set == null )
		{
			AFGameStateDialogueSet newSet = new AFGameStateDialogueSet( dialogueID );
			dialogueSpecDataSets.set(dialogueID, newSet);
			count = 0;
		} else
		{
			//Get Count!
			count = set.getRealTopicCountForID( topicID );
		}
		
		return count;
	}
	
	public int getTopicState( String topicID, String dialogueID )
	{
		int state;
		AFGameStateDialogueSet set = (AFGameStateDialogueSet) dialogueSpecDataSets.get(dialogueID);
		
		//Find Dialogue Set
		if (set == null)
		{
			AFGameStateDialogueSet newSet = new AFGameStateDialogueSet( dialogueID );
			dialogueSpecDataSets.set(dialogueID, newSet);
			state = newSet.getTopicEnabledStateForID( topicID );
		} else
		{//Get State!
			state = set.getTopicEnabledStateForID( topicID );
		}
		
		return state;
	}
	
	public boolean getGreyedOutForTopic( String topicID, String dialogueID )
	{
		boolean greyed;
		AFGameStateDialogueSet set = (AFGameStateDialogueSet) dialogueSpecDataSets.get(dialogueID);
		
		if ( set == null )
		{
			AFGameStateDialogueSet newSet = new AFGameStateDialogueSet( dialogueID );
			dialogueSpecDataSets.set(dialogueID, newSet);
			greyed = false;
		} else
		{
			greyed = set.getGreyedOutStateForID( topicID );
		}
		
		return greyed;
	}
	
	/**
	 * "ALWAYS" and "ELSE" both pass without any comparison. Any other paramA is handed to
	 * executeCompareFunction.
	 */
	public boolean getResultOfCondition( AFCondition condition )
	{
		if (condition.paramA.equals("ALWAYS"))
		{
			return true;
		} else if (condition.paramA.equals("ELSE"))
		{
			return true;
		} else
		{
			return executeCompareFunction( condition );
		}
	}
	
   /**
    * Operator codes select the comparison: 1000 equal, 1001 less than, 1002 greater than; any
    * other code gives false. Both sides are resolved through getIntValFromName, and paramB is
    * first turned into a string. For example paramA "I_5-got", paramB 2 and operator 1002 is true
    * once the got count of "IT_5" exceeds 2.
    */
   public boolean executeCompareFunction( AFCondition gCond )
   {
      boolean compareResult;

      switch ( gCond.operator )
      {
         case 1000: // equal
            if ( getIntValFromName( gCond.paramA ) == getIntValFromName( String.valueOf(gCond.paramB) ) )
            {
               compareResult = true;
            } else
            {
               compareResult = false;
            }
            break;
         case 1001: // smaller than
            if ( getIntValFromName( gCond.paramA ) < getIntValFromName( String.valueOf(gCond.paramB) ) )
            {
               compareResult = true;
            } else
            {
               compareResult = false;
            }
            break;
         case 1002: // greater than
            if ( getIntValFromName( gCond.paramA ) > getIntValFromName( String.valueOf(gCond.paramB) ) )
            {
               compareResult = true;
            } else
            {
               compareResult = false;
            }
            break;
         default:
            compareResult = false;
            break;
      }

      return compareResult;
   }
   
   /**
    * Resolves a condition name to an int, choosing the branch by its first character. Names that
    * match no branch, including those starting with "A", give 0.
    */
   public int getIntValFromName( String gName )
   {
	   int value = 0;
	   
	   String firstChar;
            
      // gName must be non-empty, because substring(0, 1) throws on an empty string.
      firstChar = gName.substring( 0, 1 );

      // The pattern is tested against one character only, so just a leading digit counts as
      // numeric. A leading "-" or "+" matches no branch and yields 0.
      if (firstChar.matches("[-+]?\\d*\\.?\\d+"))
      {
         value = ASUtils.parseInt( gName );
      } else if ( gName.equals("YES") )
      {
          value = 1;
      } else if ( gName.equals("NO") )
      {
         value = 0;
      } else if ( firstChar.equals("D") )//DIALOGUE check
      {
         // For "D12_3-x" the dialogue ID is "D12", the text after "D12_" is "3-x", the topic is
         // "3", and the count is read for key "D12_3" in dialogue "D12".
         String[] Components = ASUtils.split( gName, "_" );
         String parsedDID = Components[0];
         String parsedTID = ASUtils.split( gName.substring( parsedDID.length() + 1 ), "-")[0];

         value = getRealTalkedCountForTopic( parsedDID + "_" + parsedTID, parsedDID );
         // A negative stored count is clamped so that comparisons see 0.
         if ( value < 0 )
         {
            value = 0;
         }

      } else if ( firstChar.equals("I") ) //INVENTORY
      {
         // For "I_5-got" the second underscore part "5-got" splits into item "5" and command
         // "got", which reads IT_GOT of "IT_5". The "count" command asks the game container's
         // interface instead, passing the item number as an int.
         String[] Components =  ASUtils.split( ASUtils.split(gName, "_")[1], "-");
         String parsedItemIDInt = Components[0];
         String usedCommand = Components[1];

         if (usedCommand.equals("count"))
         {
            value =  AFGameContainer.getGC().actInterface.recieveItemCountForID( ASUtils.parseInt(parsedItemIDInt) );
         } else if (usedCommand.equals("got"))
         {
            value =  getItemData( "IT_" + parsedItemIDInt, IT_GOT );
         } else if (usedCommand.equals("spent"))
         {
            value =  getItemData( "IT_" + parsedItemIDInt, IT_SPENT );
         } else if (usedCommand.equals("looked"))
         {
            value =  getItemData( "IT_" + parsedItemIDInt, IT_LOOKED );
         } else if (usedCommand.equals("used"))
         {
            value =  getItemData( "IT_" + parsedItemIDInt, IT_USED );
         }

      } else if ( firstChar.equals("S") ) // SCRIPT
      {
         // Rebuilds the script name from every dash part except the first and the last, each with
         // a trailing dash. The name needs at least three dash parts, or the substring check on an
         // empty name throws.
         String[] Components = ASUtils.split(gName, "-");
         String tempLSID;
         
         String scriptName = "";
         
         for (int i = 1; i < Components.length - 1; i++)
         {
            scriptName += Components[i] + "-";
         }
         
         // With no leading "L", the location comes from the text after the first underscore, up to
         // the first dot. For "S-abc_04.x-end" the script name is "abc_04.x-" and the location is
         // "LS04". With a leading "L", the first dash part is the location, as in
         // "S-LS02-door-end" giving "LS02".
         if (!scriptName.substring(0, 1).equals("L"))
         {
            tempLSID = ASUtils.split(scriptName, "_")[1];
            tempLSID = "LS" + ASUtils.split(tempLSID, ".")[0];
            scriptName = ASUtils.removeLastChar( scriptName );
         } else
         {
            tempLSID = ASUtils.split(scriptName, "-")[0];
            scriptName = ASUtils.removeLastChar( scriptName );
         }

         // getLSSetForID creates the location's set if it is missing, so the lookup does not hit a
         // null set for these IDs.
         value = getLSSetForID( tempLSID ).getScriptCountStateForID( scriptName );
      } else if ( firstChar.equals("L") ) //LS
      {
         // Names starting with "LS" are checked as an object on screen, "LS03-x-OBJ" checking
         // "OBJ" in "LS03". Other "L" names read a YES/NO flag from location "LS01", and "M" names
         // read one from "LSXX".
         String prefix = gName.substring(0, 2);
         
         if ( prefix.equals("LS") )//MultyLS
         {
            String[] Components = ASUtils.split(gName, "-");
            if (checkIfLS( Components[0], Components[2] ))
            {
               value = 1;
            } else
            {
               value = 0;
            }
         } else //LSGlobal
         {
            if (getBoolValForKey( ASUtils.split(gName, "-")[0], "LS01"))
            {
                value = 1;
            } else{
                value = 0;
            }
         }
      } else if ( firstChar.equals("M") ) //Main
      {
         if (getBoolValForKey( ASUtils.split(gName, "-")[0], "LSXX"))
         {
             value = 1;
         } else{
             value = 0;
         }
      } else if ( firstChar.equals("G") ) //GFX
      {
         // For "G1_07.a-b" the location is "LS07", from the text before the first dot minus its
         // first three characters, and the ID is "G1_07.a", the text before the first dash.
         String lsID = ASUtils.split( gName, "." )[0].substring(3);
         String iaID = ASUtils.split( gName, "-" )[0];
         
         if (getActiveStateForIA( iaID, "LS" + lsID ))
         {
             value = 1;
         } else
         {
            value = 0;
         }
      } else if ( firstChar.equals("A") ) // ACTOR
      {
         // actor conditions are not evaluated
      }
      
      return value;
      
   }
   
   /**
    * Same name scheme as getIntValFromName, reduced to booleans. Numbers are true when above zero
    * and counts are true when above zero. Names starting with "D" or "S" fall through to false.
    */
   public boolean getBoolValForName( String gName )
   {
      boolean value = false;
      String firstChar;
      
      // "A=B" is true when both sides give the same boolean. Only the first two parts are
      // compared, and each side is resolved recursively.
      if (gName.indexOf("=") != -1)
      {
         String[] compSep = ASUtils.split(gName, "=");
         String firstOne = compSep[0];
         String secOne = compSep[1];

         boolean firstBool = getBoolValForName( firstOne );
         boolean secondBool = getBoolValForName( secOne );
         
          if (firstBool == secondBool)
         {
            value = true;
         } else
          {
              value = false;
          }
            
          return value;
            
      } else
      {
         firstChar = gName.substring( 0, 1 );
      
         // A leading digit sets value here, and no later branch matches a digit, so that result is
         // what gets returned.
         if (firstChar.matches("[-+]?\\d*\\.?\\d+"))
         {
            if ( ASUtils.parseInt( gName ) <= 0 )
            {
               value = false;
            } else
            {
               value = true;
            }
         }

         if ( firstChar.equals("G") ) //GFX
         {
            String lsID = ASUtils.split( gName, "." )[0].substring(3);
            String iaID = ASUtils.split( gName, "-" )[0];

            value = getActiveStateForIA( iaID, "LS" + lsID );
         } else if ( firstChar.equals("L") ) //LS
         {
           String prefix = gName.substring(0, 2);

            if ( prefix.equals("LS") )//MultyLS
            {
                String[] Components = ASUtils.split(gName, "-");
                value = checkIfLS( Components[0], Components[2] );
            } else //LSGlobal
            {
                value = getBoolValForKey( ASUtils.split(gName, "-")[0], "LS01");
            }
         } else if ( firstChar.equals("I") ) //INVENTORY
         {
            String[] Components =  ASUtils.split( ASUtils.split(gName, "_")[1], "-");
            String parsedItemIDInt = Components[0];
            String usedCommand = Components[1];

            if (usedCommand.equals("count"))
            {
               if ( AFGameContainer.getGC().actInterface.recieveItemCountForID( ASUtils.parseInt(parsedItemIDInt) ) > 0 )
               {
                  value = true;
               } else
               {
                  value = false;
               }
            } else if (usedCommand.equals("got"))
            {
               if ( getItemData( "IT_" + parsedItemIDInt, IT_GOT ) > 0 )
               {
                  value = true;
               } else
               {
                  value = false;
               }

            } else if (usedCommand.equals("spent"))
            {
               if ( getItemData( "IT_" + parsedItemIDInt, IT_SPENT ) > 0 )
               {
                  value = true;
               } else
               {
                  value = false;
               }

            } else if (usedCommand.equals("looked"))
            {
               if ( getItemData("IT_" + parsedItemIDInt, IT_LOOKED ) > 0  )
               {
                  value = true;
               } else
               {
                  value = false;
               }

            } else if (usedCommand.equals("used"))
            {
               if ( getItemData("IT_" + parsedItemIDInt, IT_USED ) > 0 )
               {
                  value = true;
               } else
               {
                  value = false;
               }
            }

         } else if ( firstChar.equals("M") ) //Main
         {
             value = getBoolValForKey(ASUtils.split(gName, "-")[0], "LSXX");
         } else if ( gName.equals("YES") )
         {
             value = true;
         } else if ( gName.equals("NO") )
         {
             value = false;
         }
      }
      
      return value;
   }
}
