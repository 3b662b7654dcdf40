/*
 * Builds a character whose animation handler holds two clips from the "LS22_GFX" atlas, a base
 * "idle" and a "hackt" clip, each with its own sound file. The object starts in idle and listens
 * for the handler's "animHandlerAnimREnd" event. When "hackt" reports its end,
 * rcvAnimationHandlerEvent switches back to idle; nothing in this class starts "hackt" itself.
 * Speech-bubble anchors are scaled by the device multiplier.
 */
package com.seldatro.gameobjects.chapter5.LS22;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LS22Hack extends AFCharacterObject {
    public LS22Hack(final AFLSAtlasManager gAtlasMgr) {
        super("CH_39");

        atlasMgr = gAtlasMgr;

        actAnimationHandler = new AFAnimationHandler(12);

        final TextureAtlas textureAtlas = atlasMgr.getAtlasByName("LS22_GFX");

        MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C39_A01_P01_Hack"), 12.0f);
        // Idle is built with the last flag true and hackt with false; only hackt's end is acted on
        // below.
        AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
        actAnimationHandler.addAnimation(tempCA, "idle");
        tempCA.playSoundWithFileName("LS22/LS22_A01_P01_Hack", 1);

        MovieClip tempMC1 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C39_A07_P01_Hack"), 12.0f);
        AFCharacterAnimation tempCA1 = new AFCharacterAnimation(tempMC1, 0, 0, false);
        actAnimationHandler.addAnimation(tempCA1, "hackt");
        tempCA1.playSoundWithFileName("LS22/LS22_A07_P01_Hack", 1);

        // Math.round of a float yields an int that is widened back to float, so anchors are whole
        // pixels; with a multiplier of 2 the right anchor is (970, 680) and the left is (780,
        // 680).
        bubbleAnchorPointR = new Vector2(Math.round(485.0f * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(340.0f * AFFonkContainer.getTheFonk().deviceMultiplier));
        bubbleAnchorPointL = new Vector2(Math.round(390.0f * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(340.0f * AFFonkContainer.getTheFonk().deviceMultiplier));
        defaultBubblePos = 2;

        actAnimationHandler.playAnimationWithKey("idle", true);
        // Registered after idle starts; this is what routes animation-end events into
        // rcvAnimationHandlerEvent.
        actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
        addChild(actAnimationHandler);

        addEventListener("enterFrame", onEnterFrameHandlerListener);
    }

    @Override
    public final void rcvAnimationHandlerEvent(final AFAnimationHandlerEvent event) {
        // Any other ending animation, idle included, is ignored.
        if (event.animName.equals("hackt")) {
            actAnimationHandler.playAnimationWithKey("idle", true);
        }
    }
}
