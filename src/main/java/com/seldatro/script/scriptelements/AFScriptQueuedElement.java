package com.seldatro.script.scriptelements;

public final class AFScriptQueuedElement {
	/**
	 * Public instance variables
	 */
	public String scriptID;
	public float delay;
	
	/**
	 * Instance only variables
	 */
	public float passedTime;
	
	/**
	 * Queued element constructor
	 */
	public AFScriptQueuedElement(String gScriptID, float gDelay) {
		scriptID = gScriptID;
		delay = gDelay;
		
		// Every queued element starts with no elapsed time, whatever its delay.
		passedTime = 0.0f;
	}
}
