/*
 * Pairs a y position, multiplied by Globals.devMultiplier and rounded at construction, with an
 * unscaled scale factor.
 */
package com.seldatro.pathfinding;

import com.seldatro.Globals;

public final class AFScaleRegionLimiter {

	public int yPos;
	public float scaleFactor;

	
	public AFScaleRegionLimiter(int _yPos, float _scaleFactor){
		
		yPos = Math.round(_yPos * Globals.devMultiplier);
		scaleFactor = _scaleFactor;
		
	}

}
