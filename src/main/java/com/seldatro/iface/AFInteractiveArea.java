/*
 * Describes a tappable scene region: a polygon for hit tests, walk-to positions and several
 * descriptive flags. The constructor derives the location-screen set from the ID and syncs
 * isActive with the stored game state.
 */
package com.seldatro.iface;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.seldevan.util.ASUtils;
import com.seldatro.pathfinding.AFPolyVertex;
import com.seldatro.statemachine.AFGameStateLSSet;
import com.seldatro.statemachine.AFGameStates;

/*
 * The game's interactive area class. Sets up areas that react when the player inputs.
 */
public final class AFInteractiveArea {
    
    /*
     * Constructor takes the polygon points, the ID and the walk-to positions.
     */
    public AFInteractiveArea(Array<AFPolyVertex> _pointsArray, String _id, Array<Vector2> _walkToPosArray) {
        this.UID = _id;
        
        actPolygon = new AFInteractiveAreaPolygon(_pointsArray, this.UID);

        this.isActive = true;
        
        // For an example ID "IA_05.door", the first part is "IA_05" and the second underscore
        // token is "05", giving set "LS05". The ID needs an underscore before its first dot.
        String[] tokens = ASUtils.split(_id, ".");
        tokens = ASUtils.split(tokens[0], "_");
        String ls_id = tokens[1];
        
        // If the state already knows this area, its saved active flag is loaded; otherwise the
        // area is registered as active. The first construction writes the default, and later
        // constructions restore the saved value.
        if(AFGameStates.getSharedGameDataInstance().getLSSetForID("LS"+ls_id).checkStatusOfObject(AFGameStateLSSet.LS_OBJ_IA, this.UID)!=AFGameStateLSSet.LS_GS_UNDEFINED) {
            this.isActive = AFGameStates.getSharedGameDataInstance().getLSSetForID("LS"+ls_id).getActiveStatusForID(this.UID);
        } else {
            AFGameStates.getSharedGameDataInstance().getLSSetForID("LS"+ls_id).setIAWithID(this.UID, this.isActive);
        }
              
        walkToPosArray = _walkToPosArray;
    }
    
    /*
     * Vars.
     */
    public Rectangle actRect;
    public AFInteractiveAreaPolygon actPolygon;
    public String description;
    public Vector2 hotspotPoint;
    public String UID;
    public String layer;
    public int iaInteractionType;
    public boolean isAnExit;
    public boolean isActive;
    
    public Array<Vector2> walkToPosArray;
}
