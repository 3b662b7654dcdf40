/*
 * Event carrying a speech bubble to remove, created only through createRemoveEvent with type
 * removeSpeechBubble; it bubbles, so ancestors of the bubble can handle it.
 */
package com.seldatro.speechbubbles;

import com.prirorio.events.Event;

	public final class AFSpeechBubbleEvent extends Event
	{
		private AFSpeechBubbleEvent(String type, AFSpeechBubble speechBubble)
		{
			super(type, true);
		
			this.actSpeechBubble = speechBubble;
		}
		
		public static AFSpeechBubbleEvent createRemoveEvent(AFSpeechBubble speechBubble)
		{
			return new AFSpeechBubbleEvent("removeSpeechBubble", speechBubble);
		}
		
		public AFSpeechBubble actSpeechBubble;
	}
