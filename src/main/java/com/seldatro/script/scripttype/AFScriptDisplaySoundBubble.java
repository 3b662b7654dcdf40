/*
 * Shows a positioned sound bubble as a script step. The constructor scales the given coordinates
 * by the device multiplier. executeStep passes the text, sound id and position to the active
 * location screen, turns on the single-step skip button and waits for "stepActionDone".
 * bubbleRemoved unsubscribes, turns off the skip button and completes the step; skipStep instead
 * stops the speech sound and removes the current bubble before skipping.
 */
package com.seldatro.script.scripttype;

import com.badlogic.gdx.math.Vector2;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScriptStep;
import com.seldatro.sound.AFSoundManager;

public final class AFScriptDisplaySoundBubble extends AFScriptStep 
{
		private Vector2 pos;
		private String text;
		public String speechSoundID;
		final EventListener bubbleRemovedListener = new EventListener() {
				@Override
				public final void listenTo(Event _event) {
					bubbleRemoved();
				}
		};
		public AFScriptDisplaySoundBubble(int gX, int gY, String gText) 
		{
			isLastOne = false;
			// With a multiplier of 2, the input (100, 50) is stored as (200, 100).
			pos = new Vector2(gX*AFFonkContainer.getTheFonk().deviceMultiplier,gY*AFFonkContainer.getTheFonk().deviceMultiplier);
			// A null text leaves the field null.
			if (!(gText == null))
			{
					text = gText;
			}
		}
		
		public final void setSpeechIDWithString(String gString) {
			if (!(gString == null))
				{
					speechSoundID = gString;
				}
				else
				{
					speechSoundID = "ERROR!";
				}
		}
		
		@Override
		public final boolean executeStep()
		{
			AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
			// Without an active location screen the step returns false and nothing is shown.
			if (tempLS == null) {return false;};
			tempLS.showSoundBubbleWithGivenTextAndLastOne(text,speechSoundID,pos,isLastOne);
			tempLS.addEventListener("stepActionDone", bubbleRemovedListener);
			AFGameContainer.getGC().actInterface.activateSingleStepSkipButton();
			return true;
		}
		
		
		
		public final void bubbleRemoved() {
			AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
			// If no location screen is active when the event arrives, the step is not completed.
			if (tempLS != null) {
				tempLS.removeEventListener("stepActionDone", bubbleRemovedListener);
				AFGameContainer.getGC().actInterface.deactivateSingleStepSkipButton();
				stepCompleted();
			}
		}
		
		@Override
		public final void skipStep() {
			AFSoundManager.getSharedSoundManager().stopSpeechFile();
			AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
			tempLS.removeSpeechBubbleTriggered(tempLS.actBubble);
			tempLS.removeEventListener("stepActionDone", bubbleRemovedListener);
			AFGameContainer.getGC().actInterface.deactivateSingleStepSkipButton();
			super.skipStep();
		}
		
		@Override
		public final void dispose()
		{
			pos = null;
			text = null;
			speechSoundID = null;
		}
}
