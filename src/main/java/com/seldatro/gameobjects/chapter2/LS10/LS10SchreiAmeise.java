/*
 * Builds an ant character whose idle and specialAction animations share one body region prefix and
 * differ in head and antenna frames assembled from numbered atlas regions. The object starts with
 * inTalkingPos set and idle playing. Talking needs no pose change: startTalk dispatches
 * characterIsReadyToTalk at once, while startTalking and stopTalk do nothing. When specialAction
 * ends, the animation-end listener returns the handler to idle; no code in this class starts
 * specialAction.
 */
package com.seldatro.gameobjects.chapter2.LS10;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LS10SchreiAmeise extends AFCharacterObject
{

    public LS10SchreiAmeise(final AFLSAtlasManager gAtlasManager) {
        super("CH_55");
        this.atlasMgr = gAtlasManager;
        this.actAnimationHandler = new AFAnimationHandler(12);
        TextureAtlas textureAtlas = this.atlasMgr.getAtlasByName("LS10_GFX");
        //Idle animation
        MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS10_Ameise_Body_0001"), 12);
        AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
        this.actAnimationHandler.addAnimation(tempCA, "idle");
        // Animation -> Head
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS10_Ameise_Gesicht_0001"), 12);
        TextureAtlas.AtlasRegion tempTexture = null;
        // Frame names are padded to four digits by hand: i from 2 to 9 gets 000, so i 7 gives
        // LS10_Ameise_Gesicht_0007, and i from 10 to 56 gets 00, so 42 gives _0042; with 0001 from
        // the constructor, the head layer holds 1 + 8 + 47 = 56 frames.
        for(int i = 2; i < 10; i++)
        {
            // findRegion returns null for a name the atlas lacks, and that null is passed to
            // addFrame unchanged.
            tempTexture = textureAtlas.findRegion("LS10_Ameise_Gesicht_000" + i);
            tempMC.addFrame(tempTexture);
        }
        for(int i = 10; i < 57; i++)
        {
            tempTexture = textureAtlas.findRegion("LS10_Ameise_Gesicht_00" + i);
            tempMC.addFrame(tempTexture);
        }
        this.actAnimationHandler.addAnimationLayer(tempMC, "idle", 0, 0);
        // Animation -> Antennae
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS10_Ameise_Antennen_0001"), 12);
        // The antennae follow the same numbering as the head, 0001 to 0056, so both idle layers
        // have equal frame counts.
        for(int i = 2; i < 10; i++)
        {
            tempTexture = textureAtlas.findRegion("LS10_Ameise_Antennen_000" + i);
            tempMC.addFrame(tempTexture);
        }
        for(int i = 10; i < 57; i++)
        {
            tempTexture = textureAtlas.findRegion("LS10_Ameise_Antennen_00" + i);
            tempMC.addFrame(tempTexture);
        }
        this.actAnimationHandler.addAnimationLayer(tempMC, "idle", 0, 0);

        //specialAction animation
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS10_Ameise_Body_0001"), 12);
        tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
        this.actAnimationHandler.addAnimation(tempCA, "specialAction");
        // Animation -> Head
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS10_Ameise_Gesicht_0057"), 12);
        // Frames continue where idle stopped: 0057 from the constructor plus 58 to 94 inclusive,
        // all two-digit so 00 padding suffices, giving 38 frames here and likewise for the
        // antennae.
        for(int i = 58; i <= 94; i++)
        {
            tempTexture = textureAtlas.findRegion("LS10_Ameise_Gesicht_00" + i);
            tempMC.addFrame(tempTexture);
        }
        this.actAnimationHandler.addAnimationLayer(tempMC, "specialAction", 0, 0);
        // Animation -> Antennae
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS10_Ameise_Antennen_0057"), 12);
        for(int i = 58; i <= 94; i++)
        {
            tempTexture = textureAtlas.findRegion("LS10_Ameise_Antennen_00" + i);
            tempMC.addFrame(tempTexture);
        }
        this.actAnimationHandler.addAnimationLayer(tempMC, "specialAction", 0, 0);

        // Set from the start and never cleared in this class, because this character has no
        // transition into a talking pose.
        this.inTalkingPos = true;
        this.defaultBubblePos = 2;
        //Call idle animation
        this.actAnimationHandler.playAnimationWithKey("idle", true);
        this.actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
        this.addChild(actAnimationHandler);
        this.addEventListener("enterFrame", onEnterFrameHandlerListener);
        // Speechbubble settings
        this.bubbleAnchorPointR = new Vector2(Math.round(375*AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(490*AFFonkContainer.getTheFonk().deviceMultiplier));
        this.bubbleAnchorPointL = new Vector2(Math.round(375*AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(490*AFFonkContainer.getTheFonk().deviceMultiplier));
    }
    @Override
    public final void startTalking()
    {

    }
    @Override
    public final void startTalk()
    {
        // No pose change is needed, so readiness is reported straight away on every call.
        final Event event2send = new Event("characterIsReadyToTalk", true);
        this.dispatchEvent(event2send);
    }
    @Override
    public final void stopTalk()
    {

    }

    @Override
    public final void rcvAnimationHandlerEvent(final AFAnimationHandlerEvent event)
    {
        // Only the end of specialAction is handled; the idle loop's end events change nothing.
        if (event.animName.equals("specialAction")) {
            this.actAnimationHandler.playAnimationWithKey("idle", true);
        }
    }
}
