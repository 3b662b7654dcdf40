/*
 * Builds a character whose arm animations are stacked as layers in one animation handler, and
 * reacts when those animations end. The constructor registers three keyed animations, "action",
 * "Idle_P02" and "Idle_P03". Each is a base clip plus layers taken from one atlas at 12 frames per
 * second. The constructor then starts "action" and subscribes to the handler's end event. When
 * "action" ends, the current location screen runs its custom code "arms"; when "Idle_P03" ends,
 * the handler switches to "Idle_P02"; any other end is ignored.
 */
package com.seldatro.gameobjects.chapter4.LS18;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LS18Arme extends AFCharacterObject
{
	public LS18Arme(AFLSAtlasManager gAtlasMgr)
	{
        super("CH_32D");
        atlasMgr = gAtlasMgr;

        // The handler holds every animation registered below. Layers attach to the key passed to
        // addAnimationLayer, so those strings must match the addAnimation keys exactly.
        actAnimationHandler = new AFAnimationHandler(12);
        TextureAtlas textureAtlas = atlasMgr.getAtlasByName("LS18_GFX_02");
		MovieClip tempMC;
		AFCharacterAnimation tempCA;

        //CH_32D_Hand_Links
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_hand_links_"), 12.0F);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);

		actAnimationHandler.addAnimation(tempCA, "action");

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_arm_links_move_"), 12.0F);
        // Each layer joins "action" by key at offset 0,0, so it is placed exactly over the base
        // clip.
        actAnimationHandler.addAnimationLayer(tempMC, "action", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_hand_rechts_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "action", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_arm_rechts_move_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "action", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_dampf_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "action", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_schweiss_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "action", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_arme_steif_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "action", 0, 0);

        // The sound is set while tempCA still refers to the "action" animation. Moving this call
        // below the next reassignment would attach it to "Idle_P02" instead.
        tempCA.playSoundWithFileName("CH_32D/CH32D_action", 1);

//        ---------------------------------------------------------------------------------

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_arme_schelle_rechts_0001"), 12.0F);
		// Both idle animations use the same schelle frames for the base and left layers. They
		// differ only in their move and steif layers (P02 versus P03) and in this last constructor
		// flag, which is true here and false for Idle_P03.
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);

		actAnimationHandler.addAnimation(tempCA, "Idle_P02");


        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_arme_schelle_links_0001"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "Idle_P02", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P02_arme_idle_move_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "Idle_P02", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P02_arme_idle_steif_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "Idle_P02", 0, 0);

//        ---------------------------------------------------------------------------------

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_arme_schelle_rechts_0001"), 12.0F);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);

		actAnimationHandler.addAnimation(tempCA, "Idle_P03");


        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P01_arme_schelle_links_0001"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "Idle_P03", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P03_arme_idle_move_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "Idle_P03", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32D_A01_P03_arme_idle_steif_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "Idle_P03", 0, 0);

		actAnimationHandler.playAnimationWithKey("action", true);
        actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);

		addChild(actAnimationHandler);
		addEventListener("enterFrame", onEnterFrameHandlerListener);

        // Both speech-bubble anchors are the same point: 610 by 380 scaled by the device
        // multiplier and rounded, so a multiplier of 1.5 gives 915 by 570.
        bubbleAnchorPointR = new Vector2(Math.round(610 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380 * AFFonkContainer.getTheFonk().deviceMultiplier));
        bubbleAnchorPointL = new Vector2(Math.round(610 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380 * AFFonkContainer.getTheFonk().deviceMultiplier));

	}

	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{
        // When "action" ends, the location's "arms" code runs; nothing here starts another
        // animation afterwards.
        if (event.animName.equals("action"))
		{
            AFGameContainer.getGC().actLS.executeCustomCodeWithID("arms");
		}
		else
		{
			// The end of "Idle_P02" does nothing here. Only "Idle_P03" chains, into "Idle_P02", so
			// P03 plays once before the character stays on P02.
			if (!event.animName.equals("Idle_P02"))
			{
				if (event.animName.equals("Idle_P03"))
				{
					actAnimationHandler.playAnimationWithKey("Idle_P02", true);
				}
			}
		}
	}
}
