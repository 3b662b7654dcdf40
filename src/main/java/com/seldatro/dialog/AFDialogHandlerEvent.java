/*
 * Event that carries one sentence's display data, or just script text, to listeners.
 */
package com.seldatro.dialog;

import com.prirorio.events.Event;

public final class AFDialogHandlerEvent extends Event {

	public String givenMood;
	public String givenText;
	public String givenPos;
	public String givenMouth;
	public String givenCharacterID;
	public int givenSentenceID;
	
	/**
	 * The byte argument is ignored, so both constructors build the same event.
	 */
	public AFDialogHandlerEvent(String type,byte type2) {
		super(type,false);
	}

	public AFDialogHandlerEvent(String type) {
		super(type,false);
	}
	
	/**
	 * Copies all six values at once, so a reused event never mixes data from two sentences.
	 */
	public final void setDataWithText(String gText, String gPos, String gMouth, String gMood, String gCharacterID, int gSID){
		
		this.givenText=gText;
		this.givenMood=gMood;
		this.givenPos=gPos;
		this.givenMouth=gMouth;
		this.givenCharacterID=gCharacterID;
		this.givenSentenceID=gSID;
	}
	
	/**
	 * Sets only givenText; the other fields keep whatever they held before.
	 */
	public final void setScriptData(String gText){
		this.givenText=gText;
	}
}
