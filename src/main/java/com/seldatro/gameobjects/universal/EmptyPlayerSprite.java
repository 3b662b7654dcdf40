/*
 * Creates a placeholder player sprite flagged empty and untouchable, with id "CH_00", a bare
 * animation handler, fixed movement speeds and scale 1.
 */
package com.seldatro.gameobjects.universal;

import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.locationscreen.AFPlayerSprite;

public final class EmptyPlayerSprite extends AFPlayerSprite {
    public EmptyPlayerSprite() {
        super(1, null);
        isEmpty = true;
        mTouchable = false;
        objectID = "CH_00";

        actAnimationHandler = new AFAnimationHandler(12);

        charHorizSpeed = 14.0f;
        charDiagSpeed = 9.0f;
        charVertSpeed = 8.0f;
        lastTimeStandingLeft = false;

        actScale = 1.0f;
    }
}
