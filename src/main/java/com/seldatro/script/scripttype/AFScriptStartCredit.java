/*
 * Script step that asks the active screen's script handler to change to screen ID CREDIT with
 * "final", then completes immediately. It requires an active location screen.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScriptStep;

public final class AFScriptStartCredit extends AFScriptStep
{
    @Override
    public boolean executeStep()
    {
        AFGameContainer.getGC().actLS.actScriptHandler.requestChangeScreenToID
            ("CREDIT", "final");
        this.stepCompleted();
        return true;
    }



    @Override
    public void dispose()
    {

        super.dispose();
    }
}
