/*
 * Script step that walks a character to a target and completes only when the walk container fires
 * walkArrived. The constructor scales the target by the device multiplier once, so script data
 * stays in device-independent units. On arrival the player's position is saved to the shared game
 * data, then the listener is removed and the step completes. Cancelling detaches the listener and
 * stops the character; skipping does nothing.
 */
package com.seldatro.script.scripttype;

import com.badlogic.gdx.math.Vector2;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptStep;
import com.seldatro.statemachine.AFGameStates;

public final class AFScriptWalkto extends AFScriptStep
{
    private Vector2 walkToPos;
    private String chID;

    public AFScriptWalkto
        (
            final Vector2 gWalkTo,
            final String gCHID						) {
        // With deviceMultiplier 2, a script target of (100, 50) becomes (200, 100).
        this.walkToPos = new Vector2
            (
                gWalkTo.x * AFFonkContainer.getTheFonk().deviceMultiplier,
                gWalkTo.y * AFFonkContainer.getTheFonk().deviceMultiplier
            );
        this.chID = gCHID;
    }



    @Override
    public final boolean executeStep()
    {
        AFWalkContainerNEW tempWC =
            AFGameContainer.getGC().actLS.actWalkContainer;
        if(tempWC == null)
        {
            // Without a walk container no listener is added and no walk starts.
            return false;
        }

        // Registered before the walk starts so an arrival reported during walkToLocation is still
        // caught.
        tempWC.addEventListener
            ( "walkArrived", this.onArrivedListener );

        AFGameContainer.getGC().actLS.walkToLocation
            (this.walkToPos, this.chID);

        return true;
    }

    final EventListener onArrivedListener = new EventListener()
    {
        @Override
        public final void listenTo(Event _event){
            onArrived();
        }
    };

    public final void onArrived()
    {
        // save new pos in progress
        float x = AFGameContainer.getGC().actLS.actPlayer.x();
        float y = AFGameContainer.getGC().actLS.actPlayer.y();
        AFGameStates.getSharedGameDataInstance()
            .updateCurrentPlayerPosX(x,y);

        // Prefers a walk container stored in givenData under "walkContainer" and falls back to the
        // active screen's one when none is there.
        AFWalkContainerNEW tempWC =
            (AFWalkContainerNEW)
                this.givenData.get("walkContainer");
        if(tempWC == null) {
            tempWC = AFGameContainer.getGC().actLS.actWalkContainer;
        }
        tempWC.removeEventListener
            ( "walkArrived", this.onArrivedListener );
        this.stepCompleted();

    }

    @Override
    public void cancelStep()
    {

        AFWalkContainerNEW tempWC =
            AFGameContainer.getGC().actLS.actWalkContainer;
        // Detaching before stopping keeps the stop from being handled as an arrival that completes
        // the step.
        tempWC.removeEventListener
            ( "walkArrived", this.onArrivedListener );

        tempWC.stopCharacter();
    }

    @Override
    public void skipStep() {}

    @Override
    public void dispose()
    {
        this.walkToPos 					= null;
        this.chID							= null;


        super.dispose();
    }
}
