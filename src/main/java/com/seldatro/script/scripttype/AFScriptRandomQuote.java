package com.seldatro.script.scripttype;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFGameContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptStep;
import com.seldatro.sound.AFSoundManager;

/**
 * Runs a random standard quote (block type 4) and completes when the screen sends
 * "stepActionDone".
 */
public final class AFScriptRandomQuote extends AFScriptStep
{
	private String charID, text, mood, talkPos, mouth, speechSoundID;
	
	@Override
	public final boolean executeStep()
	{
		final AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
		
		if (tempLS == null)
		{
			return false;
		}
		
		// The player's facing is left alone while a dialogue is running.
		if (!tempLS.checkIfDialogueIsRunning())
		{
			tempLS.actPlayer.setOrientationTo(tempLS.checkOrientation());
		}
		
		final AFScript tempScript = AFGameContainer.getGC().actStandardQuoteHandler.
				getRandomScriptBlockForType(4).getScript();
		// use the step at index 1, if the script has one
		final AFScriptStep firstStep;
		// A script with fewer than two steps plays nothing, and the method returns true without
		// completing.
		if (1 >= tempScript.stepArray.size)
		{
			firstStep = null;
		}
		else
		{
			firstStep = tempScript.stepArray.get(1);
		}
		
		if (firstStep != null)
		{
			// The listener goes in before the quote step runs, so a "stepActionDone" sent during
			// that call is not missed.
			tempLS.addEventListener("stepActionDone", bubbleRemovedListener);
			firstStep.executeStep();
		}
		
		return true;
	}
	
	final EventListener bubbleRemovedListener = new EventListener() {
		
		@Override
		public final void listenTo(final Event _event)
		{
			bubbleRemoved();
		}
	};
	
	public final void
	bubbleRemoved()
	{
		final AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
		
		if (tempLS == null)
		{
			return;
		}
		
		// The listener is removed before completing so a later "stepActionDone" cannot complete
		// the step again.
		tempLS.removeEventListener("stepActionDone", bubbleRemovedListener);
		AFGameContainer.getGC().actInterface.deactivateSingleStepSkipButton();
		stepCompleted();
	}
	
	@Override
	public final void skipStep()
	{
		AFSoundManager.getSharedSoundManager().stopSpeechFile();
		final AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
		// Skipping stops the speech, removes the current bubble and listener, and only then calls
		// the base skip.
		tempLS.removeSpeechBubbleTriggered(tempLS.actBubble);
		tempLS.removeEventListener("stepActionDone", bubbleRemovedListener);
		AFGameContainer.getGC().actInterface.deactivateSingleStepSkipButton();
		
		super.skipStep();
	}
	
	@Override
	public final void dispose()
	{
		charID = null;
		text = null;
		mood = null;
		talkPos = null;
		mouth = null;
		speechSoundID = null;
		
		super.dispose();
	}
}
