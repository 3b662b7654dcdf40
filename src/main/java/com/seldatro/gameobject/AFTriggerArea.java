package com.seldatro.gameobject;

import com.badlogic.gdx.utils.Array;
import com.seldatro.iface.AFInteractiveAreaPolygon;
import com.seldatro.pathfinding.AFPolyVertex;

/**
 * Objects of this class represent an interactive polygon area, defined
 * by its border points.
 *
 */
public final class AFTriggerArea  {

	public String UID; // used for identification
	
	public boolean enabled; // interactive areas can be deactivated
	public boolean activated;
	
	public AFInteractiveAreaPolygon actPolygon;
	
	/**
	 * Constructor
	 */
	public AFTriggerArea(Array<AFPolyVertex> gPoints, String gUID)
	{
		UID = gUID;
		actPolygon = new AFInteractiveAreaPolygon(gPoints,UID);
		enabled = true;
		activated = false;
	}
	
}
