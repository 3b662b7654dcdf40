/*
 * One polygon ring whose vertices are copied into a new Array at construction.
 */
package com.seldatro.pathfinding;

import com.badlogic.gdx.utils.Array;

public final class AFSimplePoly{
	public Array<AFPolyVertex> vertices;

	public AFSimplePoly(Array<AFPolyVertex> _points){
		vertices = new Array<AFPolyVertex>(_points);
	}
	
}
