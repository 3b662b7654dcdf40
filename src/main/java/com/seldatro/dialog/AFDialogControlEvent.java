package com.seldatro.dialog;

import com.prirorio.events.Event;

/**
 * Carries a string along with the event type. showNextSentence puts a script ID in it.
 */
public final class AFDialogControlEvent extends Event{

	public String text; //this data can be used to give values to the event
	
	public AFDialogControlEvent(String type, String gText) {
		super(type,false);
		this.text=gText;
	}
	
	
}
