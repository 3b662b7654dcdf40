/*
 * Script step that asks the current Starling instance's backend to unlock the achievement with the
 * stored ID, then completes immediately without waiting for any result.
 */
package com.seldatro.script.scripttype;

import com.prirorio.core.Starling;
import com.seldatro.script.AFScriptStep;

public final class AFScriptUnlockAch extends AFScriptStep
{

    private final String achID;

    public AFScriptUnlockAch
        (			final String gAchID		)
    {
        this.achID = gAchID;
    }


    @Override
    public final boolean executeStep()
    {
        Starling.current().mBackend.unlockAchievementGPGS(this.achID);
        this.stepCompleted();
        return true;
    }



    @Override
    public void dispose()
    {
        super.dispose();
    }
}
