/*
 * Base script step: subclasses override executeStep, skipStep and cancelStep and finish by calling
 * stepCompleted, which sets stepWasCompleted and dispatches stepFinished so the owning script
 * advances.
 */
package com.seldatro.script;

import com.seldevan.util.KeyValueDictionary;
import com.prirorio.events.EventDispatcher;

public class AFScriptStep extends EventDispatcher {

	public KeyValueDictionary givenData;
	public boolean isLastOne;
	public boolean stepWasCompleted;
	public boolean isLastMov;
	
	public AFScriptStep(){
		givenData = new KeyValueDictionary();
		stepWasCompleted = false;
		// Defaults to true; AFScript clears it on an earlier movie step when another movie
		// follows.
		isLastMov = true;
	} 


	public boolean executeStep(){ //overridden by subclasses
		return false;
	} 

	public void skipStep(){ //overridden by subclasses
		stepCompleted();
	} 

	public void countTimer (){}
	public void cancelStep(){} //overridden by subclasses

	public final void stepCompleted (){
		stepWasCompleted = true;
		AFScriptEvent event2send = new AFScriptEvent("stepFinished" );
		dispatchEvent(event2send);
	}
	
	public void dispose () {
		givenData = null;
	}
}
