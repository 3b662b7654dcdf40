/*
 * Models one dialog as greetings plus blocks of options and syncs their flags with the shared
 * game-state store. readDataFromGameStates reads stored states into the elements. Each greeting is
 * keyed as "G"+uID and each option by a block/option string, both under the dialog key
 * "D"+dialogID. Stored talk counts go to the given state handler. The getters are linear scans
 * that return the first match or null.
 */
package com.seldatro.dialog;

import com.badlogic.gdx.utils.Array;
import com.seldatro.statemachine.AFGameStateTopicData;
import com.seldatro.statemachine.AFGameStates;

public final class AFDialog {

	public String dialogName;
	public Array<AFDialogGreeting>greetingsArray;
	public Array<AFDialogBlock>dialogBlocks;
	public int dialogID;	
	
	public AFDialog(int givenID){
		this.dialogID=givenID;
		this.greetingsArray=new Array<AFDialogGreeting>();
		this.dialogBlocks=new Array<AFDialogBlock>();
	}

	public final void readDataFromGameStates(AFDialogStateHandler gDialogStatesHandler){
		
		//read states for Greetings
		for (int g=0;g<this.greetingsArray.size;g++){
			
			AFDialogGeneralElement tempGreet=this.greetingsArray.get(g);
			String greetID = "G"+tempGreet.uID;
			// Greeting 5 in dialog 3 reads topic "G5" under "D3"; any state other than enabled or
			// disabled leaves activated as loaded.
			String dID = "D"+this.dialogID;
			
			if (AFGameStates.getSharedGameDataInstance().getTopicState(greetID,dID)==AFGameStateTopicData.TOPIC_ENABLED){
									
				tempGreet.activated=true;
				
			}else if (AFGameStates.getSharedGameDataInstance().getTopicState(greetID,dID)==AFGameStateTopicData.TOPIC_DISABLED){
			
				tempGreet.activated=false;
			}

		}
		
		//read states for options in dialog blocks
		for (int b=0;b<this.dialogBlocks.size;b++){
			
			AFDialogBlock tempBlock=this.dialogBlocks.get(b);
			
			for (int o=0;o<tempBlock.dialogOptions.size;o++){
				
				AFDialogGeneralElement tempOption=tempBlock.dialogOptions.get(o);
				String dID = "D"+this.dialogID;
				// Block 2, option 4 in dialog 3 gives "D3_20_50", the same key form that
				// AFDialogStateHandler writes.
				String ggfID = dID+"_"+(tempBlock.blockID*10)+"_"+(10*(tempOption.uID+1));
				
				if (AFGameStates.getSharedGameDataInstance().getTopicState(ggfID,dID)==AFGameStateTopicData.TOPIC_ENABLED){
											
					// Sets every option in the block that shares this uID, so all count variants
					// of one topic end up with the same state.
					tempBlock.setActiveStateOfOptionsWithID(tempOption.uID,true);
					
				}else if (AFGameStates.getSharedGameDataInstance().getTopicState(ggfID,dID)==AFGameStateTopicData.TOPIC_DISABLED){
											
					tempBlock.setActiveStateOfOptionsWithID(tempOption.uID,false);

				}else if (AFGameStates.getSharedGameDataInstance().getTopicState(ggfID,dID)==999){
					
					// When the store returns 999, the option's own activated flag is written back
					// to the store.
					AFGameStates.getSharedGameDataInstance().setTopicEnabled(ggfID, tempOption.activated, dID);

				}
				
				if (AFGameStates.getSharedGameDataInstance().getGreyedOutForTopic(ggfID, dID)){
					((AFDialogOption)tempOption).greyedOut=true;
				}

				// A count of 999 is not forwarded; actualizeCountStates also writes the count back
				// into the store.
				if (AFGameStates.getSharedGameDataInstance().getTalkedCountForTopic(ggfID,dID)!=999){
					gDialogStatesHandler.actualizeCountStates(tempBlock.blockID, tempOption.uID, AFGameStates.getSharedGameDataInstance().getTalkedCountForTopic(ggfID,dID));
				}
			}			
		}		
	}
	
	public final AFDialogGreeting getDialogGreetingWithID(){

		AFDialogGreeting tempGreeting=null;
		
		//load the greeting option with the id 1, that's indicated that a new game or a conversation starts
		for (int i=0;i<this.greetingsArray.size;i++){
			tempGreeting=this.greetingsArray.get(i);
			// Only the greeting with uID 1 is returned here, and null comes back if no greeting
			// has uID 1.
			if (tempGreeting.uID==1){
				
				int tempCount=AFGameStates.getSharedGameDataInstance().getTalkedCountForTopic("G"+tempGreeting.uID,"D"+this.dialogID);
				AFGameStates.getSharedGameDataInstance().setTopicCount("G"+tempGreeting.uID, tempCount,"D"+this.dialogID);
				
				return tempGreeting;
			}
		}
		
		return null;
	}
	
	public final AFDialogBlock getDialogBlockWithID(int gID){

		AFDialogBlock tempBlock=null;
		
		//find the block with the given id
		for (int i=0;i<this.dialogBlocks.size;i++){
			
			tempBlock=this.dialogBlocks.get(i);
			
			if (tempBlock.blockID==gID){
				return tempBlock;
			}
		}
		
		return null;
	}
}
