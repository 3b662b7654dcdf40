package com.seldatro.locationscreen;

import com.prirorio.events.Event;

public final class AFChangeSceneEvent extends Event
{
    public String sceneID;
    public String entryPointID;

    /**
     * AFChangeSceneEvent
     * Event Object used to change a scene
     * 
     * @param  _type The name of the event (i.e. "changeScene");.
	* 
	*/		
    public AFChangeSceneEvent(String _type, String _sceneID, String _entryPointID)
    {
        // Passing true makes the event bubble, so ancestors of the dispatcher can react to the
        // scene change.
        super(_type, true);
        sceneID = _sceneID;
        entryPointID = _entryPointID;
    }
}
