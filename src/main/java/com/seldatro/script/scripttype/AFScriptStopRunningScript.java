/*
 * Script step that makes a script from the handler's running-scripts dictionary the active one, by
 * ID. If a script is already active, the step first clears the saved location and entry state and
 * the exit switch. It then cancels that script, turns sequence mode off and resets the interface's
 * noMoreInterfaces flag. After that it looks up the new script.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.AFScriptStep;

public final class AFScriptStopRunningScript extends AFScriptStep
{
    private final String newActScriptID;

    public AFScriptStopRunningScript
        (final String gScriptID)
    {
        this.newActScriptID = gScriptID;
    }

    @Override
    public final boolean executeStep()
    {
        AFScriptHandler actScriptHandler =
            AFGameContainer.getGC().actLS.actScriptHandler;
        // cancel the currently running script before switching
        if(actScriptHandler.actScript != null)
        {
            actScriptHandler.savedLSID = null;
            actScriptHandler.savedEP = null;
            actScriptHandler.exitSwitch = false;
            actScriptHandler.actScript.cancelScript();
            actScriptHandler.seqModeOn = false;
            AFGameContainer.getGC().actInterface.noMoreInterfaces = false;
        }
        // Assigned only after the old script is cancelled, so the handler never holds two active
        // scripts.
        actScriptHandler.actScript =
            (AFScript) actScriptHandler.runningScriptsDictionary.get
                (this.newActScriptID);
        this.stepCompleted();
        return true;
    }
}
