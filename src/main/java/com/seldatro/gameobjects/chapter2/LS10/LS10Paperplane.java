/*
 * Builds a prop character with two clips: a one-shot paper plane flight from LS10_GFX and an out
 * clip from a single region prefix in LS10_GFX_03, which plays from construction on. The
 * animation-end listener sends the handler back to out whenever paperPlane finishes, so after each
 * flight the object rests in out again; no code in this class starts paperPlane itself.
 */
package com.seldatro.gameobjects.chapter2.LS10;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LS10Paperplane extends AFCharacterObject
{
    public LS10Paperplane(final AFLSAtlasManager gAtlasMgr)
    {
        super("CH_89");
        this.atlasMgr = gAtlasMgr;
        this.actAnimationHandler = new AFAnimationHandler(12);
        TextureAtlas textureAtlas = this.atlasMgr.getAtlasByName("LS10_GFX");
        //Paper plane animation
        MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "papierflieger_"), 12);
        // The false flag, unlike out's true, marks the flight as the clip whose end event
        // rcvAnimationHandlerEvent waits for.
        AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
        this.actAnimationHandler.addAnimation(tempCA, "paperPlane");
        //Looping "out" animation, played after the flight ends
        textureAtlas = this.atlasMgr.getAtlasByName("LS10_GFX_03");
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH18_A07_P01_arml_0398"), 12);
        tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
        this.actAnimationHandler.addAnimation(tempCA, "out");
        this.actAnimationHandler.playAnimationWithKey("out", true);

        this.actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
        this.addChild(actAnimationHandler);
        this.addEventListener("enterFrame", onEnterFrameHandlerListener);
    }
    @Override
    public final void rcvAnimationHandlerEvent(final AFAnimationHandlerEvent event)
    {
        // End events from any other clip, out included, are ignored.
        if (event.animName.equals("paperPlane")) {
            this.actAnimationHandler.playAnimationWithKey("out", true);
        }
    }
}
