/*
 * Script step that empties the script handler's queue of pending scripts and, if the handler is
 * working through that queue, stops it; the step then completes immediately.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.AFScriptStep;

public final class AFStopEnqueue extends AFScriptStep
{

    private String scriptID;

    public AFStopEnqueue
        (final String gScriptID)
    {
        this.scriptID = gScriptID;
    }


    @Override
    public boolean executeStep()
    {
        AFScriptHandler actScriptHandler =
            AFGameContainer.getGC().actLS.actScriptHandler;
        // Clearing happens whatever workingQueue is, so queued scripts are dropped even when the
        // queue is idle.
        actScriptHandler.scriptQueue.clear();
        if(actScriptHandler.workingQueue)
        {
            actScriptHandler.stopWorkingQueue();
        }

        this.stepCompleted();
        return true;
    }



    @Override
    public void dispose()
    {
        this.scriptID = null;
        super.dispose();
    }
}
