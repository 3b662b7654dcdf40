package com.seldatro.script.scriptelements;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.ASUtils;
import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScript;
import com.seldatro.statemachine.AFGameStates;

/**
 * One condition of a script block: a type, an optional operator with two keys, and the scripts
 * played in turn while the condition holds.
 */
public final class  AFScriptConditionBlock {
	
	
	/// Local instance variables
	public int conditionType;
	int conditionOperator;
	String conditionA;
	String conditionB;
	
	//The internal counter for the script
	public int scriptCounter;
	
	//The identifier ID for the script loops!
	int loopID;
	
	//~ Script handling is done by the ConditionBlock element!
	Array<AFScript> scriptArray;
	
	public AFScript actScript;
	
	//special value for Area
	private boolean areaSwitch;
	
	//complete ID of the script provider and the actual condition
	public String completeScriptID;
	
	/**
	 * Constructor call for the internal instance
	 * 
	 * @param gCType AFScriptCondition type identifier
	 */
	public AFScriptConditionBlock(int gCType) {
		conditionType = gCType;
		scriptArray = new Array<AFScript>();
		
		// The area flag persists across calls until a G key consumes it.
		areaSwitch = false;
	}
	
	
	/**
	 * Add a script to the list
	 * 
	 * @param script AFScript gotten from the adder
	 */
	public final void addScript(AFScript script, int gLoopID) {
		// Every call overwrites loopID, so the value from the last added script applies to the
		// whole list.
		this.loopID = gLoopID;
		this.scriptArray.add(script);
	}
	
	
	
	/**
	 * Set operator and value/keys
	 * 
	 * @param gOperator Operator type for A and B
	 * @param gA First value
	 * @param gB Second value
	 */
	public final void setConditionOperator(int gOperator, String gA, String gB) {
		this.conditionOperator = gOperator;
		this.conditionA = gA;
		this.conditionB = gB;
	}
	
	
	/**
	 * Get a key as int
	 * 
	 * @param gName Key name
	 * 
	 * @return Int value
	 */
	public final int getIntValFromName(String gName) {
		/// int result value
		int resultInt = 0;
		
		// gName must be non-empty. Its first character selects how the key is resolved.
		String firstElement = gName.substring(0,1);
		
		/**
		 * GETTER SEQUENCE STARTS HERE
		 */
		
		String[] resultArray;
		
		if(firstElement.matches("[-+]?\\d*\\.?\\d+")) {
			resultInt = ASUtils.parseInt(gName);
		}
		else if(gName.equals("YES")) {
			resultInt = 1;
		}
		else if(gName.equals("NO")) {
			resultInt = 0;
		}
		else if(firstElement.equals("D")) {
			//Cut out local ID
			String localDialogueID = ASUtils.split(gName, "_")[0];
			
			//Cut out local topic ID
			int localIDLength = localDialogueID.length();
			// The topic part is everything after the first underscore, and only its text before
			// the first "-" joins the topic ID. "D4_T2-x" gives dialogue "D4" and topic "D4_T2".
			// The key requires an underscore.
			int localTopicIDLength = gName.length()-(localIDLength+1);  
			String localTopicID = gName.substring((localIDLength+1), (localIDLength+1)+localTopicIDLength);
			
			String[] localTopicArray = ASUtils.split(localTopicID, "-");
			
			String dialogueTopicID =localDialogueID + "_" + localTopicArray[0];
			
			resultInt = AFGameStates.getSharedGameDataInstance().getRealTalkedCountForTopic(dialogueTopicID, localDialogueID);
		}
		else if(firstElement.equals("I")) {
			String[] itemKeyParts;
			
			//If item, extract correct ID, get correct interface, check status 
			itemKeyParts = ASUtils.split(ASUtils.split(gName,  "_")[1], "-");
			
			// Keys look like "IT_7-got": the ID sits between the first underscore and the next
			// "-", and the field follows it.
			String localIT = itemKeyParts[0];
			String itemField = itemKeyParts[1];
			
			// The fields map to getItemData codes got 1, spent 2, used 3, looked 4. "count" reads
			// the active interface instead, and unknown fields give 0.
			if(itemField.equals("count")) {
				resultInt = AFGameContainer.getGC().actInterface.recieveItemCountForID(ASUtils.parseInt(localIT));
			}
			else if(itemField.equals("got")) {
				resultInt = AFGameStates.getSharedGameDataInstance().getItemData("IT_" + localIT, AFGameStates.IT_GOT);
			}
			else if(itemField.equals("spent")) {
				resultInt = AFGameStates.getSharedGameDataInstance().getItemData("IT_" + localIT, AFGameStates.IT_SPENT);
			}
			else if(itemField.equals("looked")) {
				resultInt = AFGameStates.getSharedGameDataInstance().getItemData("IT_" + localIT, AFGameStates.IT_LOOKED);
			}
			else if(itemField.equals("used")) {
				resultInt = AFGameStates.getSharedGameDataInstance().getItemData("IT_" + localIT, AFGameStates.IT_USED);
			}
			
		}
		else if(firstElement.equals("S")) {
			//Get settings key
			resultArray = ASUtils.split(gName,  "-");
			
			// Only the part before the first "-" is the key, and it is looked up with the fixed
			// "LSXX" argument.
			if(AFGameStates.getSharedGameDataInstance().getBoolValForKey(resultArray[0], "LSXX")) {
				resultInt =  1;
			}
			else {
				resultInt = 0;
			}

		}
		else if(firstElement.equals("L")) {
			//Get default key
			resultArray = ASUtils.split(gName,  "-");
			
			String valTypeID = gName.substring(0, 2);
			
			
			if(valTypeID.equals("LS")) {
				resultArray = ASUtils.split(gName, "-");
				
				// Needs at least three "-"-separated parts. The first and third are checked, and
				// the middle one is ignored.
				if(AFGameStates.getSharedGameDataInstance().checkIfLS(resultArray[0], resultArray[2])) {
					resultInt = 1;
				}
				else {
					resultInt = 0;
				}
			}
			else {

				resultArray = ASUtils.split(gName,  "-");
				
				if(AFGameStates.getSharedGameDataInstance().getBoolValForKey(resultArray[0], "LSXX")) {
					resultInt =  1;
				}
				else {
					resultInt = 0;
				}
			}
			

		}
		else if(firstElement.equals("M")) {
			//Get movie key
			resultArray = ASUtils.split(gName,  "-");
						
			if(AFGameStates.getSharedGameDataInstance().getBoolValForKey(resultArray[0], "LSXX")) {
				resultInt =  1;
			}
			else {
				resultInt = 0;
			}

		}
		else if(firstElement.equals("G")) {
			
			String[] localArray = ASUtils.split(gName, ".");
					
			// The object ID is the segment before the first ".", minus its first three characters.
			// It is looked up under "LS" plus that ID.
			String localID = localArray[0].substring(3);
			
			// An earlier "A" key on this instance makes this G lookup return 0 without checking.
			// The flag is then cleared, so only one lookup is skipped.
			if(areaSwitch) {
				//Coming from an area, skip the check and reset the switch
				areaSwitch = false;
			}
			else {
				//Get the correct game object interaction state
				String[] interactionArray = ASUtils.split(gName, "-");
				String fullIASID = interactionArray[0];
				
				if(AFGameStates.getSharedGameDataInstance().getActiveStateForIA(fullIASID, "LS"+localID)) {
					resultInt = 1;
				}
				else {
					resultInt = 0;
				}
			}
			
			
		}
		else if(firstElement.equals("A")) {
			//Mark that the next game object check comes from an area
			areaSwitch = true;
		}
		
		
		/**
		 * GETTER SEQUENCE ENDS HERE
		 */
		
		return resultInt;
	}
	
	
	/**
	 * Get a key as boolean
	 * 
	 * @param gName Key name
	 * 
	 * @return Boolean value
	 */
	public final boolean getBoolValForName(String gName) {
		// Unlike getIntValFromName, area keys have no effect here. S and D keys, like any prefix
		// not matched below, resolve to false.
		boolean result = false;
		
		int resultInt = 0;
		
		String[] resultArray;
		
		//Check for equal sign
		if(gName.indexOf("=") != -1) {
			//Resolve both values and compare
			String[] comparingArray = ASUtils.split(gName,  "=");
			
			String valA = comparingArray[0];
			String valB = comparingArray[1];
			
			boolean boolValA = this.getBoolValForName(valA);

			boolean boolValB = this.getBoolValForName(valB);
			
			if(boolValA == boolValB)  {
				//Same
				result = true;
			}
			else {
				//Different
				result = false;
			}
			
			resultInt = result ? 1 : 0;
		}
		else {
			String firstElement = gName.substring(0,1);
			
			/**
			 * GETTER SEQUENCE STARTS HERE
			 */
			
			if(firstElement.matches("[-+]?\\d*\\.?\\d+")) {
				//If positive int value, return true, else false
				if(ASUtils.parseInt(gName) <= 0) {
					result = false;
				}
				else {
					result = true;
				}
			}
			
			if(firstElement.equals("G")) {
				//From game object, split (split, typeID, game object, IA)
				
				String[] localArray = ASUtils.split(gName, ".");
				
				String localID = localArray[0].substring(3);
				
				//Get the correct game object interaction state
				String[] interactionArray = ASUtils.split(gName, "-");
				String fullIASID = interactionArray[0];
				
								
				if(AFGameStates.getSharedGameDataInstance().getActiveStateForIA(fullIASID, "LS"+localID)) {
					result = true;
				}
				else {
					result = false;
				}
			}
			else if(firstElement.equals("L")) {
				//Get default key
				String valTypeID = gName.substring(0, 2);
				
				
				if(valTypeID.equals("LS")) {
					resultArray = ASUtils.split(gName, "-");
					
					if(AFGameStates.getSharedGameDataInstance().checkIfLS(resultArray[0], resultArray[2])) {
						result = true;
					}
					else {
						result = false;
					}

				}
				else {
					resultArray = ASUtils.split(gName,  "-");
				
					result = AFGameStates.getSharedGameDataInstance().getBoolValForKey(resultArray[0], "LSXX");
				}
				
			}
			else if(firstElement.equals("I")) {
				String[] itemKeyParts;
				
				//If item, extract correct ID, get correct interface, check status 
				itemKeyParts = ASUtils.split(ASUtils.split(gName,  "_")[1], "-");
				
				String localIT = itemKeyParts[0];
				String itemField = itemKeyParts[1];
				
				if(itemField.equals("count")) {
					if(AFGameContainer.getGC().actInterface.recieveItemCountForID(ASUtils.parseInt(localIT)) != 0) {
						result = true;
					}
					else {
						result = false;
					}
				}
				else if(itemField.equals("got")) {
					if(AFGameStates.getSharedGameDataInstance().getItemData("IT_" + localIT, AFGameStates.IT_GOT) != 0) {
						result = true;
					}
					else {
						result = false;
					}
				}
				else if(itemField.equals("spent")) {
					if(AFGameStates.getSharedGameDataInstance().getItemData("IT_" + localIT, AFGameStates.IT_SPENT) != 0) {
						result = true;
					}
					else {
						result = false;
					}
				}
				else if(itemField.equals("looked")) {
					if(AFGameStates.getSharedGameDataInstance().getItemData("IT_" + localIT, AFGameStates.IT_LOOKED) != 0) {
						result = true;
					}
					else {
						result = false;
					}
				}
				else if(itemField.equals("used")) {
					if(AFGameStates.getSharedGameDataInstance().getItemData("IT_" + localIT, AFGameStates.IT_USED) != 0) {
						result = true;
					}
					else {
						result = false;
					}
				}
				
			}
			else if(firstElement.equals("M")) {
				//Get movie key
				resultArray = ASUtils.split(gName,  "-");
							
				result = AFGameStates.getSharedGameDataInstance().getBoolValForKey(resultArray[0], "LSXX");
			}
			//Check for "YES" "NO"
			else if(gName.equals("YES")) {
				result = true;
			}
			else if(gName.equals("NO")) {
				result = false;
			}
			
			/**
			 * GETTER SEQUENCE ENDS HERE
			 */
			
			resultInt = result ? 1 : 0;
		}
		
		
		
		return resultInt == 1 ? true : false;
	}

	
}
