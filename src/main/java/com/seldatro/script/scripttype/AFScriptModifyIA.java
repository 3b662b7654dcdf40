/*
 * Turns an interactive area on or off. An area on the active screen changes live; an area on any
 * other screen is changed in the shared game states.
 */
package com.seldatro.script.scripttype;

import com.seldevan.util.ASUtils;
import com.seldatro.AFGameContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScriptStep;
import com.seldatro.statemachine.AFGameStates;

public final class AFScriptModifyIA extends AFScriptStep {
    private String interactiveAreaID;
    private final boolean state;

    public AFScriptModifyIA(String gIAID, boolean gState) {
        super();
        this.interactiveAreaID = gIAID;
        this.state = gState;
    }

    @Override
    public final boolean executeStep() {
        AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
        if (tempLS == null) {
            return false;
        }
        // The location screen number is the part between "_" and "."
        String[] splits = ASUtils.split(this.interactiveAreaID, "_");
        String usableID = splits[1];
        splits = ASUtils.split(usableID, ".");
        usableID = splits[0];
        String gID = "LS" + usableID;
        // Only an area on the active screen is changed through the live hotspot call; other
        // screens are updated in the shared game states.
        if (gID.equals(tempLS.lsID)) {
            tempLS.setActiveStateForHotspotWithID(this.interactiveAreaID, this.state);
        } else {
            AFGameStates.getSharedGameDataInstance().getLSSetForID(gID).setIAWithID(this.interactiveAreaID, this.state);
        }
        stepCompleted();
        return true;
    }

    @Override
    public final void dispose() {
        interactiveAreaID = null;
        super.dispose();
    }
}
