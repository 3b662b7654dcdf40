/*
 * Holds the XML elements and counts for a walk container's outer polygons, holes, entry points,
 * trigger areas and scale region limiters. It also keeps a loaded flag, a trigger area id and a
 * link to the owning AFWalkContainerNEW.
 */
package com.seldatro.pathfinding;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.XmlReader;
import com.prirorio.events.EventDispatcher;

public final class AFWalkContainerDataNEW extends EventDispatcher implements Disposable{

	public XmlReader.Element outerPolys;
	public int outerPolyCount;
	public XmlReader.Element innerHoles;
	public int innerHoleCount;
	public XmlReader.Element entryPoints;
	public int entryPointsCount;
	public Array<XmlReader.Element> triggerArea;
	public String triggerAreaID;
	public int triggerAreaCount;
	public XmlReader.Element scaleRegionLimiters;
	public int scaleRegionLimitersCount;

	public boolean loaded = false;
	public AFWalkContainerNEW actWalkContainer;
	// Constructor
	public AFWalkContainerDataNEW(AFWalkContainerNEW _container){
		actWalkContainer = _container;
	}

	@Override
	public final void dispose(){
		
		outerPolys = null;
		innerHoles = null;
		scaleRegionLimiters = null;
		triggerArea = null;
		actWalkContainer = null;
		
	}


}
