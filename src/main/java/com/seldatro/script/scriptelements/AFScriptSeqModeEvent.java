package com.seldatro.script.scriptelements;

import com.prirorio.events.Event;

/**
 * Event that carries a sequence mode string in addition to the event type and bubbling flag.
 */
public final class AFScriptSeqModeEvent extends Event{
	
	/**
	 * Sequence mode type
	 */
	public String seqMode;
	
	/**
	 * Constructor for the Custom Event
	 * 
	 * @param type Event type
	 * @param gSeqMode Sequence mode
	 * @param bubbles Whether the event should bubble
	 */
	public AFScriptSeqModeEvent(String type, String gSeqMode, boolean bubbles) {
		super(type, bubbles);		

		seqMode = gSeqMode;
	}

}
