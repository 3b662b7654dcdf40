package com.seldatro.locationscreen;

import com.prirorio.events.Event;

public final class AFLipSyncEvent extends Event
{
    /**
     * AFLipSyncEvent
     * Event Object used to start lipsyncing 
     * 
     * @param  _eventID The name of the event (i.e. "startAnimatingMouth");.
	* 
	*/		
    public AFLipSyncEvent(String _eventID)
    {
        // Passing true makes the event bubble up to ancestor listeners.
        super(_eventID, true);
    }
}
