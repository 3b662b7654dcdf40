package com.seldatro.locationscreen;

import com.badlogic.gdx.math.Vector2;

/**
 * A named entry spot of a scene: either a single point, or a vector from pointA to pointB.
 */
public final class AFLSEntryPoint
{
    public String 	epID;
    public Vector2 	pointA;
    public Vector2 	pointB;
    public boolean 	hasVector;

    /**
     * add new Entry point for a scene
     * @param  _id String for the ID of the entry point
     * @param  _x1 int x coord of the point (single point only)
     * @param  _y1 int y coord of the point (single point only)
     * @param  _x2 int x coord of the vector end point (if negative only one point for entry)
     * @param  _y2 int y coord of the vector end point (if negative only one point for entry)
	* 
	*/		
    public AFLSEntryPoint( String _id, int _x1, int _y1, int _x2, int _y2 )
    {
        if ( _x2 < 0 )
        {
            hasVector = false;
        }
        else
        {
            hasVector = true;
        }
        epID 	= _id;
        pointA 	= new Vector2(_x1,_y1);
        // pointB is stored even when _x2 is negative, so it then holds the negative coordinates as
        // given.
        pointB 	= new Vector2(_x2,_y2);
    }
}
