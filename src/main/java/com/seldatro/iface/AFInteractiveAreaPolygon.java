package com.seldatro.iface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.seldatro.pathfinding.AFPolyVertex;

/*
 * The game's interactive area class. Sets up polys that react when the player inputs.
 */
public final class AFInteractiveAreaPolygon {
    
    /*
     * Constructor takes the position array and the ID.
     */
    public AFInteractiveAreaPolygon(Array<AFPolyVertex> _polyPointsArray, String _id) {
        // Coordinates are copied once, so later edits to polyPoints do not change the hit test.
        polyX = new float[_polyPointsArray.size];
        polyY = new float[_polyPointsArray.size];
        
        polyID = _id;
        polyPoints = _polyPointsArray;
        polySides = this.polyPoints.size;
        
        for(int counter=0; counter<this.polyPoints.size; counter++) {
            Vector2 point = this.polyPoints.get(counter);
            polyX[counter] = point.x;
            polyY[counter] = point.y;
        }
    }
    
    /*
     * Vars.
     */
    public Array<AFPolyVertex> polyPoints;
    private final float[] polyX;
    private final float[] polyY;
    private final int polySides;
    private final String polyID;
    
    public boolean checkIfPointIsInPoly(Vector2 _point) {
        float x = _point.x;
        float y = _point.y;
    
        // j starts at the last vertex so that the first edge closes the polygon.
        int i, j=this.polySides-1;
        boolean oddNodes=false;

        for (i=0; i<this.polySides; i++) {
            // Even-odd test with a ray towards negative x. The half-open y check counts a shared
            // vertex once and skips horizontal edges, so it never divides by zero. For a square
            // from (0,0) to (10,10), point (5,5) crosses only the x=0 edge, so it is inside. With
            // no vertices the result is false.
            if ((this.polyY[i]<y && this.polyY[j]>=y || this.polyY[j]<y && this.polyY[i]>=y) && (this.polyX[i]+(y-this.polyY[i])/(this.polyY[j]-this.polyY[i])*(this.polyX[j]-this.polyX[i])<x)) {
                // If function gets in here, there was a crossing... so the 'is inside' flag is toggled.
                if(oddNodes) {
                    oddNodes=false;
                } else {
                    oddNodes=true;
                }
            }
            j=i;
        }   
        
        return oddNodes;
    }
}
