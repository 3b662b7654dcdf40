package com.seldatro.dialog;

import com.seldevan.util.ASUtils;

public final class AFDialogSentence extends AFDialogTopicObject{
	
	

	public AFDialogSentence(int gSentenceID,String gTalkingCharacterID, String givenMood, String gText){

		this.sentenceID=gSentenceID;
		this.talkingCharacterID=gTalkingCharacterID;
		this.mood=givenMood;
		this.text=gText;

		// mood can be "mood", "mouth.mood" or "pos.mouth.mood"
		String[] test = ASUtils.split(givenMood,".");
		
		// E.g. "left.open.happy" gives pos "left", mouth "open" and mood "happy". Any parts after
		// the third are ignored.
		if (test.length==1){
		
			this.mood=givenMood;
			this.mouth="default";
			this.talkingPos="default";
			
		}else if (test.length==2){

			this.mouth=test[0];
			this.mood=test[1];
			this.talkingPos="default";
			
		}else{

			this.talkingPos=test[0];
			this.mouth=test[1];
			this.mood=test[2];
			
		}
	}
}
