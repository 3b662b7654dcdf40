/*
 * Shows a character's speech bubble as a script step. The constructor splits a dotted mood string
 * into talk position, mouth and mood. setText and setSpeechIDWithString set the text and sound
 * before executeStep passes them all to the active location screen and waits for "stepActionDone".
 * bubbleRemoved then unsubscribes, turns off the skip button and completes the step, while
 * skipStep stops the speech sound and removes the bubble early.
 */
package com.seldatro.script.scripttype;

import com.seldevan.util.ASUtils;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFGameContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScriptStep;
import com.seldatro.sound.AFSoundManager;

public final class AFScriptDisplayBubble extends AFScriptStep 
{
		private String charID;
		public String text;
		private String mood;
		private String talkPos;
		private String mouth;
		private String speechSoundID;
		final EventListener bubbleRemovedListener = new EventListener() {
				@Override
				public final void listenTo(Event _event) {
					bubbleRemoved();
				}
		};
		public AFScriptDisplayBubble(String gCHID, String gMood) 
		{
			isLastOne = true;
			charID = gCHID;
			// "a.b.c" gives talkPos "a", mouth "b" and mood "c"; "b.c" gives mouth "b" and mood
			// "c" with talkPos "default"; a plain "c" is the whole mood. Four or more parts use
			// only the first three.
			String[] moodParts = ASUtils.split(gMood,".");
			if (moodParts.length == 1) {
				//Simple mood setting
				mood = gMood;
				mouth = "default";
				talkPos = "default";
			}else if (moodParts.length == 2) {
				//Full specification, but no singular talkPos
				mouth = moodParts[0];
				mood = moodParts[1];
				talkPos = "default";
			}else {
				talkPos = moodParts[0];
				mouth = moodParts[1];
				mood = moodParts[2];
			}
		}
		
		public final void setText(String gText) {
			text = gText;
		}
		
		public final void setSpeechIDWithString(String gString) {
			if (!(gString == null))
				{
					speechSoundID = gString;
				}
				else
				{
					// A null id is replaced by the literal string "ERROR!" instead of staying
					// null.
					speechSoundID = "ERROR!";
				}
		}
		
		@Override
		public final boolean executeStep()
		{
			AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
			
			if (!(tempLS == null)) {
				// The player is turned toward the checked orientation only when no dialogue is
				// already running.
				if (!tempLS.checkIfDialogueIsRunning())
				{
					tempLS.actPlayer.setOrientationTo(tempLS.checkOrientation());
				}
				tempLS.showSpeechBubbleWithGivenTextAndPos(text, charID, talkPos, mouth, mood, 0, true, isLastOne, speechSoundID);
				tempLS.addEventListener("stepActionDone",bubbleRemovedListener);
				return true;
			}else {
				// With no active location screen nothing is shown and no listener is added.
				return false;
			}
		}
		
		
		
		public final void bubbleRemoved() {
			AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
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
			tempLS.actPlayer.removeEventListener("characterIsReadyToTalk", tempLS.showSpeechBubbleAfterAnimListener);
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
