/*
 * Builds a character, "CH_95" through the public constructor, from a named atlas with two clips,
 * "wakeUp" and "goBackToSleep", neither started here. The handler sits inside an extra sprite,
 * offset to (-85, -135) within it, and its end events go to an empty callback.
 */
package com.seldatro.gameobjects.universal;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Sprite;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class SleepingFosFos extends AFCharacterObject {
    /**
     * Container between this object and the animation handler; the handler's offset is relative to
     * it.
     */
    private final Sprite gfxLayer;

    /**
     * Callers only choose the atlas; the character id is fixed.
     */
    public SleepingFosFos(final String gAtlas) {
        this(gAtlas, "CH_95");
    }

    private SleepingFosFos(final String gAtlas, final String charID) {
        super(charID);

        actAnimationHandler = new AFAnimationHandler(12);

        gfxLayer = new Sprite();
        addChild(gfxLayer);

        // The atlas comes from the shared atlas manager singleton, since no manager is passed in.
        final TextureAtlas textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName(gAtlas);

        MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C98_Fosfos_Wakeup"), 12.0f);
        AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0,false);
        actAnimationHandler.addAnimation(tempCA, "wakeUp");

        MovieClip tempMC1 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C98_Fosfos_Einschlaf"), 12.0f);
        AFCharacterAnimation tempCA1 = new AFCharacterAnimation(tempMC1, 0, 0,false);
        actAnimationHandler.addAnimation(tempCA1, "goBackToSleep");

        actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);

        gfxLayer.addChild(actAnimationHandler);

        addEventListener("enterFrame", onEnterFrameHandlerListener);

        // hardcode positiondata
        actAnimationHandler.x(-85.0f);
        actAnimationHandler.y(-135.0f);
    }

    /**
     * The end of either clip triggers no follow-up here.
     */
    @Override
    public final void rcvAnimationHandlerEvent(final AFAnimationHandlerEvent event) {

    }
}
