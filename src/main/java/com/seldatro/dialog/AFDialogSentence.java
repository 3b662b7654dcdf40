/*
 * Spoken dialog line that splits its mood string into position, mouth and mood, filling any
 * missing parts with "default".
 */
package com.seldatro.dialog;

import com.seldevan.util.ASUtils;

public final class AFDialogSentence extends AFDialogTopicObject{
	
	

	public AFDialogSentence(int gSentenceID,String gTalkingCharacterID, String givenMood, String gText){

		this.sentenceID=gSentenceID;
		this.talkingCharacterID=gTalkingCharacterID;
		this.mood=givenMood;
		this.text=gText;

		// mood can be "mood", "mouth.mood" or "pos.mouth.mood"
		String[] moodParts = ASUtils.split(givenMood,".");
		
		if (moodParts.length==1){
		
			this.mood=givenMood;
			this.mouth="default";
			this.talkingPos="default";
			
		}else if (moodParts.length==2){

			this.mouth=moodParts[0];
			this.mood=moodParts[1];
			this.talkingPos="default";
			
		}else{

			// For three or more parts only the first three are used: "left.open.happy" gives pos
			// left, mouth open, mood happy.
			this.talkingPos=moodParts[0];
			this.mouth=moodParts[1];
			this.mood=moodParts[2];
			
		}
	}
}
