/*
 * Event carrying an area id, built with true as the superclass's second argument; the one-argument
 * form uses an empty id.
 */
package com.seldatro.pathfinding;

import com.prirorio.events.Event;

public final class AFWalkEvent extends Event{

	public String areaID;
	public AFWalkEvent(String _type){
		this(_type, "");
	}
	public AFWalkEvent(String _type, String _areaID){
		super(_type, true);
		areaID = _areaID;
	}

}
