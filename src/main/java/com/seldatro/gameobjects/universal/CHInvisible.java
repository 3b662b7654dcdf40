/*
 * Creates a character with no clips, only an empty animation handler and a speech-bubble anchor
 * derived from the given point.
 */
package com.seldatro.gameobjects.universal;

import com.badlogic.gdx.math.Vector2;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.gameobject.AFCharacterObject;

public final class CHInvisible extends AFCharacterObject {
    public CHInvisible(final String charID, final Vector2 gBubbleAnchorPoint) {
        super(charID);

        actAnimationHandler = new AFAnimationHandler(12);

        // Both anchors get the same scaled point, so bubble placement does not depend on side;
        // (100, 50) at multiplier 1.5 becomes (150, 75).
        bubbleAnchorPointR = new Vector2(Math.round(gBubbleAnchorPoint.x * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(gBubbleAnchorPoint.y * AFFonkContainer.getTheFonk().deviceMultiplier));
        bubbleAnchorPointL = new Vector2(Math.round(gBubbleAnchorPoint.x * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(gBubbleAnchorPoint.y * AFFonkContainer.getTheFonk().deviceMultiplier));
    }
}
