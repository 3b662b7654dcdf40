/*
 * Script step that instantly places a character at a destination given in script coordinates. It
 * scales by the device multiplier only when setting on-screen position. IDs CH_00 and CH_01 move
 * the player sprite. Any other ID is looked up on the active screen, moved, and written back into
 * the shared game data's set for that screen, so the new position persists. Character scale is
 * recomputed after either move.
 */
package com.seldatro.script.scripttype;

import com.badlogic.gdx.math.Vector2;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.AFPlayerSprite;
import com.seldatro.script.AFScriptStep;
import com.seldatro.statemachine.AFGameStates;

public final class AFScriptWarpCharacter extends AFScriptStep
{
    public Vector2 destination;
    public String charID;

    public AFScriptWarpCharacter
        (
            final String gCharID,
            final int gX,
            final int gY					)
    {
        this.charID 				= gCharID;
        this.destination 			= new Vector2(gX, gY);
    }


    @Override
    public boolean executeStep()
    {
        AFLocationScreen tempLS =
            AFGameContainer.getGC().actLS;
        if(tempLS == null)
        {
            return false;
        }

        // Both IDs map to the single player sprite; neither updates the shared game data here.
        if(this.charID.equals("CH_00") || this.charID.equals("CH_01"))
        {
            AFPlayerSprite tempPlayer =
                AFGameContainer.getGC().actLS.actPlayer;

            tempPlayer.x(this.destination.x * AFFonkContainer.getTheFonk()
                .deviceMultiplier);
            tempPlayer.y(this.destination.y * AFFonkContainer.getTheFonk()
                .deviceMultiplier);

            tempLS.setCharacterScaleAtCharacterPos();
        }
        else
        {
            AFCharacterObject tempChar =
                (AFCharacterObject) tempLS.getCharacterByID
                    (this.charID);
            // An unknown character ID is not an error: the step completes and reports success
            // without moving anything.
            if(tempChar == null)
            {
                this.stepCompleted();
                return true;
            }
            tempChar.x( this.destination.x *
                AFFonkContainer.getTheFonk().deviceMultiplier );
            tempChar.y( this.destination.y *
                AFFonkContainer.getTheFonk().deviceMultiplier );


            // The stored position stays unscaled, in the "MG" layer with the current animation and
            // visibility; at multiplier 2, destination (40, 30) is saved as (40, 30) while the
            // sprite sits at (80, 60).
            AFGameStates.getSharedGameDataInstance()
                .getLSSetForID(tempLS.lsID)
                .setCharObjectWithID
                    (
                        tempChar.objectID,
                        new Vector2
                            (this.destination.x, this.destination.y),
                        "MG", tempChar.getActAnimationHandler()
                            .getCurrentPlayingAnim(),tempChar.visible()
                    );

            // The scroll factor is copied separately because setCharObjectWithID takes no such
            // argument.
            AFGameStates.getSharedGameDataInstance().getLSSetForID
                (tempLS.lsID)
                .getCharObjectWithID(tempChar.objectID).scrollFactor =
                tempChar.scrollFactor;

            tempLS.setCharacterScaleAtCharacterPos();
        }
        this.stepCompleted();
        return true;
    }

    @Override
    public void dispose()
    {
        this.charID									= null;
        this.destination 							= null;

        super.dispose();
    }
}
