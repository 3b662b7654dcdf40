/*
 * Event of type "loadFileEvent", created with its second argument set to true, that carries the
 * chosen save file's ID.
 */
package com.seldatro.screen.save;

import com.prirorio.events.Event;

public final class AFSaveMenuEvent extends Event
{
	public String chosenFileID = null;
	
	public AFSaveMenuEvent(String _fileID) 
	{
		super("loadFileEvent", true);
		
		chosenFileID = _fileID;
	}

}
