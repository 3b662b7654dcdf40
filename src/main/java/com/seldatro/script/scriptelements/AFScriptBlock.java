package com.seldatro.script.scriptelements;

import com.badlogic.gdx.utils.Array;
import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScript;
import com.seldatro.statemachine.AFGameStates;

/**
 * Holds the conditions of one block in insertion order. getScript plays the script of the first
 * condition that holds and advances that condition's loop.
 */
public final class AFScriptBlock {
	
	/**
	 * Unique identifier of the script block
	 */
	public String scriptBlockID;
	
	
	/// Private script specific variables
	private final int stepCounter;
	private Array<AFScriptConditionBlock> conditionArray;
	
	/**
	 * AFScriptBlock instance initializer
	 * 
	 * @param gUID Unique block identifier
	 */
	public AFScriptBlock(String gUID) {
		scriptBlockID = gUID;
		stepCounter = 0;
		conditionArray = new Array<AFScriptConditionBlock>();
	}
	
	/**
	 * Add another condition
	 * 
	 * @param condition AFScriptConditionBlock instance
	 */
	public final void addCondition(AFScriptConditionBlock condition) {
		this.conditionArray.add(condition);
	}
	
	
	/**
	 * Get the next script using a script handled by the GameData set by the Game Container Class (NOTE: the first satisfied condition always returns!)
	 * 
	 * @return AFScript instance
	 */
	public final AFScript getScript() {
		AFScript nextScript = null;
		
		for(int i = 0; i < this.conditionArray.size; i++) {
			//Looping through the conditions
			AFScriptConditionBlock actCondition = conditionArray.get(i);
			boolean conditionSatisfied = false;
					
			// Types 2 and 3 always hold, so conditions added after them are never reached. Unknown
			// types and unknown operators never hold.
			switch (actCondition.conditionType) {
				case 1:
					//Operation condition
					switch(actCondition.conditionOperator) {
						// The integer operators resolve both keys, A before B. An "A" key in
						// conditionA therefore makes a "G" key in conditionB resolve to 0.
						case 1000:
							//Integer equal
							if( actCondition.getIntValFromName(actCondition.conditionA) == actCondition.getIntValFromName(actCondition.conditionB)) {
								conditionSatisfied = true;
							}
							else {
								conditionSatisfied = false;
							}
							break;
						case 1001:
							//Integer less than
							if( actCondition.getIntValFromName(actCondition.conditionA) < actCondition.getIntValFromName(actCondition.conditionB) ) {
								conditionSatisfied = true;
							}
							else {
								conditionSatisfied = false;
							}
							break;
						case 1002:
							//Integer greater than
							if( actCondition.getIntValFromName(actCondition.conditionA) > actCondition.getIntValFromName(actCondition.conditionB) ) {
								conditionSatisfied = true;
							}
							else {
								conditionSatisfied = false;
							}
							break;
						case 2000:
							//Both
							if( actCondition.getBoolValForName(actCondition.conditionA) == true && actCondition.getBoolValForName(actCondition.conditionB) == true) {
								conditionSatisfied = true;
							}
							else {
								conditionSatisfied = false;	
							}
							break;
						case 2001:
							//Either or
							if( actCondition.getBoolValForName(actCondition.conditionA) == true || actCondition.getBoolValForName(actCondition.conditionB) == true ) {
								conditionSatisfied = true;
							}
							else {
								conditionSatisfied = false;	
							}
							break;
						default:
							break;
					}
					break;
				case 2:
					//Random chance
					conditionSatisfied = true;
					break;
				case 3:
					//Empty condition
					conditionSatisfied = true;
					break;
				default:
					break;
			}
			
			if(conditionSatisfied) {
				
				// Check the counter value
				if( AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getScriptHandlerLoopStateForID(actCondition.completeScriptID) != 0 ) {
					actCondition.scriptCounter = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getScriptHandlerLoopStateForID(actCondition.completeScriptID);
					
					// loopID is 1-based. With three scripts and loopID 2, the play order is 0, 1,
					// 2, 1, 2, ...
					if(actCondition.scriptCounter >= actCondition.scriptArray.size) {
						// End of the line back to loop ID
						actCondition.scriptCounter = actCondition.loopID-1;
					}
				}
				
				// Condition matched
				nextScript = actCondition.scriptArray.get(actCondition.scriptCounter);
				
				//* Update the global script counter!
				int overallCounterValue = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getScriptCountStateForID(actCondition.completeScriptID);
				// Counts every script handed out for this condition, independent of the loop
				// position.
				overallCounterValue += 1;
				
				AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).setScriptCountState(actCondition.completeScriptID,overallCounterValue);
				
				// Stores the index plus one, so the saved state is never zero once a script has
				// played.
				AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).updateScriptHandlerLoopStateForID(actCondition.completeScriptID, actCondition.scriptCounter+1);
				
				// Add one to the internal counter
				actCondition.scriptCounter += 1;
				
				if(actCondition.scriptCounter >= actCondition.scriptArray.size) {
					// End of the line back to loop ID
					actCondition.scriptCounter = actCondition.loopID-1;
				}
				
				break;
			}
			
			
		}
		
		// Null when the list is empty or no condition holds.
		return nextScript;
	}
	
	
	
	/**
	 * GC that destroys the own instance
	 */
	public final void dispose() {
		this.scriptBlockID = null;
		
		if(this.conditionArray != null) {
			for(AFScriptConditionBlock scb:this.conditionArray) {
				scb.conditionA = null;
				scb.conditionB = null;
				
				if(scb.actScript != null)
				{
					scb.actScript.dispose();
					scb.actScript = null;
				}
				
				if(scb.scriptArray != null) {
					for(AFScript script:scb.scriptArray) {
						script.dispose();
					}
					
					scb.scriptArray.clear();
					scb.scriptArray = null;
				}
				
				scb.completeScriptID = null;
			}
			
			this.conditionArray.clear();
			this.conditionArray = null;
		}


	}
	
}
