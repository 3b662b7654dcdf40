package com.seldatro.dialog;

// base class of AFDialogSentence and AFDialogScript
public class AFDialogTopicObject {
	
	/**
	 * Sentences fill mood, mouth, talkingPos, text and the IDs, while scripts set only scriptID.
	 */
	public String mood;
	public String mouth;
	public String talkingPos;
	public int sentenceID;
	public String talkingCharacterID;
	public String text;
	public String scriptID;
}
