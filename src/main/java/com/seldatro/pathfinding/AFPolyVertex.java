/*
 * A Vector2 with an id, a concavity flag and a temporary flag; the constructors chain to (x, y,
 * isTemporary), defaulting to the origin and non-temporary.
 */
package com.seldatro.pathfinding;

import com.badlogic.gdx.math.Vector2;

public final class AFPolyVertex extends Vector2 {

	public int vID;
	public boolean isConcave;
	public boolean isTemporary;
	
	public AFPolyVertex( )
	{
		this(0,0);
	}
	public AFPolyVertex(float _x , float _y)
	{
		this(_x,_y,false);
	}
	public AFPolyVertex(float _x , float _y, boolean _isTemporary)
	{
		super(_x,_y);
		isTemporary = _isTemporary;
	}

}
