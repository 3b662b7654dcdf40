package com.seldatro.script;

import com.badlogic.gdx.utils.Array;
import com.prirorio.events.Event;
import com.prirorio.events.EventDispatcher;
import com.prirorio.events.EventListener;
import com.seldatro.script.scriptelements.AFScriptSeqModeEvent;
import com.seldatro.script.scripttype.AFScriptDisplayBubble;
import com.seldatro.script.scripttype.AFScriptPlayMovie;
import com.seldatro.script.scripttype.AFScriptStartDialogue;
import com.seldatro.script.scripttype.AFScriptStopRunningScript;

/**
 * Plays its steps in order. Each step's "stepFinished" advances the counter. After the last step
 * it dispatches "asyncScriptFinished" or "scriptFinished", then resets.
 */
public final class AFScript extends EventDispatcher {
	private boolean isRunning;
	public boolean isAsync;
	public AFScriptHandler asyncHandler;
	public String scriptID;
	public AFScriptStep actScriptStep;
	public Array<AFScriptStep> stepArray; //steps of the script
	private int stepCounter; //we go thru it step by step
	private boolean stopsRunning;
	
	public AFScript(String scriptString) {
		scriptID = scriptString;
		stepCounter = 0;
		stepArray = new Array<AFScriptStep>();
		stopsRunning = false;
	}
	
	/**
	 * The first step added skips all flag handling and keeps its own defaults. A bubble clears
	 * isLastOne on a directly preceding bubble. A Start Dialogue step clears isLastOne everywhere.
	 */
	public final void addScriptStep(AFScriptStep gScriptStep) {
		if(stepArray.size > 0){
			AFScriptStep lastOne = stepArray.get(stepArray.size-1);
			if(gScriptStep instanceof AFScriptDisplayBubble && lastOne instanceof AFScriptDisplayBubble){
				lastOne.isLastOne = false;
			}

			// Start Dialogue clears isLastOne on all steps and on itself
			if(gScriptStep instanceof AFScriptStartDialogue){
				for(int i=0; i<stepArray.size; i++){
					stepArray.get(i).isLastOne = false;
				}
				gScriptStep.isLastOne = false;
			}
			if(!(gScriptStep instanceof AFScriptDisplayBubble)){
				AFScriptStep lastScriptStep = stepArray.get(stepArray.size-1);
				//assumption: a step is always the last one (reset later)
				gScriptStep.isLastMov = true;
				/* If this is a movie step and the previous step is a movie step too,
				 * the previous one is no longer the last movie.
				 */
				if(gScriptStep instanceof AFScriptPlayMovie && lastScriptStep instanceof AFScriptPlayMovie){
					lastScriptStep.isLastMov = false;
				}
			}
		}

		stepArray.add(gScriptStep);
		// A single stop step makes the whole script report stopsRunning.
		if(gScriptStep instanceof AFScriptStopRunningScript)stopsRunning = true;
	}
	
	public final void stepFinished () {
		stepCounter++;
		if(stepArray != null){
			// The counter wraps to 0 so the script can be started again. startScript needs at
			// least one step, because playStep reads index stepCounter.
			if (stepCounter >= stepArray.size) {//The last Step has been executed
				stepCounter = 0;
				isRunning = false;
				if (isAsync) {
					AFAsyncScriptEvent asyncevent2send = new AFAsyncScriptEvent("asyncScriptFinished", this, asyncHandler, stopsRunning );
					dispatchEvent(asyncevent2send);
				} else {
					AFScriptEvent event2send = new AFScriptEvent("scriptFinished" );
					dispatchEvent(event2send);
				}
				// reset the completion flags since the script was finished
				if(stepArray != null ){
					for(AFScriptStep s: stepArray){
						if(s.stepWasCompleted)s.stepWasCompleted = false;
					}
				}
			} else {
				playStep();
			}
		}
	}
	
	public final void startScript(){
		isRunning = true;
		playStep();
	}

	private void playStep () {
		/*
		 * keep the current step in actScriptStep
		 * to be able to remove the eventListeners
		 */
		if(isRunning){

			// The previous step loses its listeners so a late "stepFinished" from it cannot
			// advance the script. Removing before adding also keeps one registration when the same
			// step is replayed.
			if(actScriptStep != null){
				// first remove all listeners
				actScriptStep.removeEventListener("stepFinished", stepFinishedListener);
				actScriptStep.removeEventListener("changeSeqMode", rcvSeqModeEventListener);
				actScriptStep = null;
			}

			//then get and execute the next one
			actScriptStep = stepArray.get(stepCounter);
			if(!actScriptStep.stepWasCompleted){
				actScriptStep.addEventListener("stepFinished", stepFinishedListener);
				actScriptStep.addEventListener("changeSeqMode", rcvSeqModeEventListener);
				actScriptStep.executeStep();
			}else{
				//step was already completed, it is executed again
				actScriptStep.addEventListener("stepFinished", stepFinishedListener);
				actScriptStep.addEventListener("changeSeqMode", rcvSeqModeEventListener);
				actScriptStep.executeStep();
			}

		}
	}

	private final EventListener stepFinishedListener = new EventListener() {
		@Override
		public final void listenTo(Event _event){
			stepFinished();
		}
	};
	private final EventListener rcvSeqModeEventListener = new EventListener() {
		@Override
		public final void listenTo(Event _event){
			rcvSeqModeEvent((AFScriptSeqModeEvent)_event);
		}
	};
	final void rcvSeqModeEvent(AFScriptSeqModeEvent gEvent) {
		// Re-dispatched from the script as non-bubbling, so callers only need to listen on the
		// script.
		AFScriptSeqModeEvent event2send = new AFScriptSeqModeEvent ( "changeSeqMode", gEvent.seqMode, false );
		dispatchEvent( event2send );
	}

	public final void skipStep(){
		if(actScriptStep != null)actScriptStep.skipStep();
	}

	/**
	 * Only valid after startScript, since actScriptStep must be set. Listeners are removed before
	 * stepCompleted runs, so the "stepFinished" events it fires do not advance the script.
	 */
	public final void cancelScript (){
		actScriptStep.removeEventListener("stepFinished", stepFinishedListener);
		actScriptStep.removeEventListener("changeSeqMode", rcvSeqModeEventListener);

		// fire cancel-Method on all gScriptSteps
		for(int i=0; i<stepArray.size; i++){
			AFScriptStep temp = stepArray.get(i);
			temp.cancelStep();
			temp.stepCompleted();
			// reset the completion flag since the script was canceled
			temp.stepWasCompleted = false;
		}

		
		actScriptStep = null;
		stepCounter = 0;
		isRunning = false;
	}
		
	/**
	 * The script owns its steps and its async handler and disposes both.
	 */
	public final void dispose () {
		scriptID = null;
		
		if(stepArray != null){
			for(AFScriptStep s: stepArray){
				s.dispose();
			}
			stepArray.clear();
			stepArray = null;
		}
		
		if(asyncHandler != null){
			asyncHandler.dispose();
			asyncHandler = null;
		}
	}
	
}
