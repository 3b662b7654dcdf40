/*
 * Tracks the topic states of one dialog in three lists (talk counts, deactivated topics,
 * greyed-out topics) and mirrors counts and greying into the shared AFGameStates store. Store keys
 * have the form "D"+ownDialogID+"_"+blockID*10+"_"+10*(topicID+1) under the dialog key
 * "D"+ownDialogID, matching the keys AFDialog reads. Deactivation is kept only in the local list.
 */
package com.seldatro.dialog;

import com.badlogic.gdx.utils.Array;
import com.seldatro.statemachine.AFGameStates;

public final class AFDialogStateHandler {

	public String ownDialogID;
	public Array<AFDialogStateDeactivated>deactivatedStatesArray;
	public Array<AFDialogStateCount>countStatesArray;
	public Array<AFDialogStateGreyedOut>greyedOutStatesArray;
	
	
	public AFDialogStateHandler(String gDialogID){
		
		this.ownDialogID=gDialogID;
		this.deactivatedStatesArray=new Array<AFDialogStateDeactivated>();
		this.countStatesArray=new Array<AFDialogStateCount>();
		this.greyedOutStatesArray=new Array<AFDialogStateGreyedOut>();
	}
	
	
	/**
	 * Updates every list entry that matches both block and topic, or appends a new one if none
	 * match, then always writes gCount to the store.
	 */
	public final void actualizeCountStates(int gBlockID,int gTopicID, int gCount){
		
		boolean existing=false;
		
		for (int i=0;i<this.countStatesArray.size;i++){
			
			AFDialogStateCount tempCountState=this.countStatesArray.get(i);
			
			if (tempCountState.topicID==gTopicID && tempCountState.blockID==gBlockID){
				
				tempCountState.actCount=gCount;
				existing=true;
			}
		}
		
		if (!existing){
			AFDialogStateCount tempCountState=new AFDialogStateCount(gBlockID,gTopicID,gCount);
			this.countStatesArray.add(tempCountState);
		}
		
		// Block 1, topic 0 in dialog "7" gives "D7_10_10".
		String ggfID="D"+this.ownDialogID+"_"+(gBlockID*10)+"_"+(10*(gTopicID+1));

		@SuppressWarnings("unused")
		int tCount=AFGameStates.getSharedGameDataInstance().getTalkedCountForTopic(ggfID,"D"+this.ownDialogID);

		AFGameStates.getSharedGameDataInstance().setTopicCount(ggfID, gCount,"D"+this.ownDialogID);
		
	}
	
	
	/**
	 * Searches the deactivated list, not the count list: removes the first entry that matches both
	 * block and topic and returns true, or returns false if none matched.
	 */
	public final boolean removeActualCountStateForTopic(int gBlockID, int gTopicID){
		
		for (int i=0;i<this.deactivatedStatesArray.size;i++){
			
			AFDialogStateDeactivated tempState=this.deactivatedStatesArray.get(i);
			
			if (tempState.blockID==gBlockID && tempState.topicID==gTopicID){
				
				this.deactivatedStatesArray.removeIndex(i);
				return true;
			}
		}
		
		return false;
		
	}
	
	public final void setDeactivatedState(int gBlockID,int gTopicID){
		
		boolean existing=false;
		
		
		for (int i=0;i<this.deactivatedStatesArray.size;i++){
			
			AFDialogStateDeactivated tempDeactivateState=this.deactivatedStatesArray.get(i);
			
			// Only topicID is compared, so a topic already recorded under any block is not added
			// again.
			if (tempDeactivateState.topicID==gTopicID){
				
				existing=true;
			}
		}
		
		if (!existing){
			AFDialogStateDeactivated tempDeactivateState=new AFDialogStateDeactivated(gBlockID,gTopicID);
			this.deactivatedStatesArray.add(tempDeactivateState);
		}
		
		
		
	}
	
	public final void setGreyedOutState(int gBlockID,int gTopicID){
		
		boolean existing=false;
		
		
		for (int i=0;i<this.greyedOutStatesArray.size;i++){
			
			AFDialogStateGreyedOut tempGreyedOutState=this.greyedOutStatesArray.get(i);
			
			// Same rule as for deactivation: a topic already greyed out under any block is not
			// listed a second time.
			if (tempGreyedOutState.topicID==gTopicID){
				
				existing=true;
			}
		}
		
		if (!existing){
			AFDialogStateGreyedOut tempGreyedOutState=new AFDialogStateGreyedOut(gBlockID,gTopicID);
			this.greyedOutStatesArray.add(tempGreyedOutState);
		}
		
		String ggfID="D"+this.ownDialogID+"_"+(gBlockID*10)+"_"+(10*(gTopicID+1));
		// The store flag is set even when the topic was already in the list.
		AFGameStates.getSharedGameDataInstance().setTopicGreyedOut(ggfID, true,"D"+this.ownDialogID);
		
	}
	
}
