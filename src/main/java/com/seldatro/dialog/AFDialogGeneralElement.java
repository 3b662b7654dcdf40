package com.seldatro.dialog;

import com.badlogic.gdx.utils.Array;
import com.prirorio.events.EventDispatcher;

/**
 * Base of greetings, options and exits: a list of sentences that is stepped through one at a time.
 */
public class AFDialogGeneralElement extends EventDispatcher {

	public Array<AFDialogTopicObject> sentencesArray=new Array<AFDialogTopicObject>(); //array of the sentences
	public int jumpToBlockID; //a dialog option can be a parent for a following dialog block
	
	public boolean activated; //whether the option is active
	public int activateID; //id of an option to activate
	public int uID; //an unique id
	public int count; //count of the option, 1 is the first time, 2 the second time, and so on
	
	public AFDialogTopicObject actSentence; //sentence that is last shown
	public int actCount=0; //actual position in the sentences array

	/**
	 * Returns 1 after advancing to a sentence and 0 once the list is exhausted. Returns 2 after
	 * advancing to a script, once "dialogElementScriptFound" has been dispatched with its
	 * scriptID. actCount is not reset here.
	 */
	public final int showNextSentence(){
		
	
		int result=0;
		
		
		if (this.actCount<this.sentencesArray.size){
			
			//scroll to the next line
			this.actSentence=this.sentencesArray.get(this.actCount);
			this.actCount++;
			
			if (this.actSentence instanceof AFDialogScript){
				
				AFDialogControlEvent event2send=new AFDialogControlEvent("dialogElementScriptFound",this.actSentence.scriptID);
				this.dispatchEvent(event2send);
				result=2;
			}else{
				
				result=1;
			}
			
		}else{
			result=0;
		}
		
		
		
		
		return result;
		
		
	}
	
	/**
	 * Blanks each sentence's strings before clearing the list. Once sentencesArray is null,
	 * showNextSentence must not be called.
	 */
	public final void dispose(){
		// Deleting dialog sentences
		if (sentencesArray!=null){
			for(AFDialogTopicObject sentence : sentencesArray){
				sentence.talkingCharacterID = "";
				sentence.mood = "";
				sentence.mouth = "";
				sentence.talkingPos = "";
				sentence.text = "";
				sentence.scriptID = "";
			}
			
			sentencesArray.clear();
			sentencesArray=null;
		}

		// SETTING Actual Sentence null
		if (actSentence!=null){
			actSentence = null;
		}
	}
}
