/*
 * Script step that turns the player to the orientation the location screen reports, then starts
 * dialogue mode from the given dialogue file at dialogue ID DID. It completes as soon as dialogue
 * is started rather than when it ends.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScriptStep;

public final class AFScriptStartDialogue extends AFScriptStep
{
    public String dialogueFileName;
    public int DID;

    public AFScriptStartDialogue
        (final String gDialogueFileName,final int gDID)
    {
        this.dialogueFileName = gDialogueFileName;
        this.DID = gDID;
    }



    @Override
    public boolean executeStep()
    {
        AFLocationScreen tempLS =
            AFGameContainer.getGC().actLS;
        if(tempLS == null)
            return false;

        // Orientation is set first so the player already faces the checked direction when dialogue
        // mode begins.
        tempLS.actPlayer.setOrientationTo
            ( tempLS.checkOrientation() );

        AFGameContainer.getGC().actLS.startDialogueModeWithFileName
            (this.dialogueFileName, this.DID);
        this.stepCompleted();

        return true;
    }


    @Override
    public void dispose()
    {
        this.dialogueFileName = null;


        super.dispose();
    }
}
