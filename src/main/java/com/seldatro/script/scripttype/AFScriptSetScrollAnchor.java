/*
 * Script step that moves the active location screen's scroll anchor to the x/y position fixed at
 * construction, then completes at once. With no active location screen it returns false and leaves
 * the step uncompleted.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScriptStep;

public final class AFScriptSetScrollAnchor extends AFScriptStep
{

    private final int xPos,yPos;

    public AFScriptSetScrollAnchor
        (final int gXPos,
                final int gYPos)
    {
        this.xPos = gXPos;
        this.yPos = gYPos;
    }
    @Override
    public final boolean executeStep()
    {
        AFLocationScreen tempLS =
            AFGameContainer.getGC().actLS;
        if(tempLS == null)
        {
            return false;
        }
        tempLS.setScrollAnchorToXPos
            (this.xPos,this.yPos);


        this.stepCompleted();

        return true;
    }
}
