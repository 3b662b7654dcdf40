/*
 * Builds the LS08 character from the LS08_GFX_07 atlas as 12 fps MovieClips: two idle poses, a
 * transition each way between them and a caught pose. Some animations get extra clips as layers at
 * offset 0, 0. The object starts on idle_P01. No transition is played in this class; when one
 * ends, rcvAnimationHandlerEvent starts the matching idle. Speech-bubble anchor points scaled to
 * the device are set last.
 */
package com.seldatro.gameobjects.chapter2.LS08;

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

public final class GO_08A_200 extends AFCharacterObject {
	
	/**
	 * Builds two idle poses, the transitions between them and "caught", then starts idle_P01
	 * looping.
	 */
	public GO_08A_200(final AFLSAtlasManager gAtlasMgr) {
		// The object id CH_23 matches the C23 in every region prefix used below.
		super("CH_23");
		atlasMgr = gAtlasMgr;
		
		actAnimationHandler = new AFAnimationHandler(12);
		// add animations and set default one
		final TextureAtlas textureAtlas = atlasMgr.getAtlasByName("LS08_GFX_07");
		final MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS08_C23_A01_P01_Body_"), 12.0F);
		final AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
		actAnimationHandler.addAnimation(tempCA, "idle_P01");
		
		// The eye and nose clips are layered onto idle_P01 by key, each with its own frame list
		// and the same 12 fps as the body.
		final MovieClip tempMC1_1 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS08_C23_A01_P01_Augen_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMC1_1, "idle_P01", 0, 0);
		final MovieClip tempMC1_2 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS08_C23_A01_P01_Nase_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMC1_2, "idle_P01", 0, 0);
		
		
		// idle_P02 takes the regions for a single frame name that carries LS08_C23_A01_Tp1_p2_,
		// the prefix of trans_idleP01_idleP02, so the second pose is shown from that sequence's
		// art.
		final MovieClip tempMC2 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS08_C23_A01_Tp1_p2_0112"), 12.0F);
		final AFCharacterAnimation tempCA2 = new AFCharacterAnimation(tempMC2, 0, 0, true);
		actAnimationHandler.addAnimation(tempCA2, "idle_P02");
		
		final MovieClip tempMC3 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS08_C23_A01_Tp1_p2_"), 12.0F);
		final AFCharacterAnimation tempCA3 = new AFCharacterAnimation(tempMC3, 0, 0, false);
		actAnimationHandler.addAnimation(tempCA3, "trans_idleP01_idleP02");
		
		final MovieClip tempMC4 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS08_C23_A01_Tp2_p1_"), 12.0F);
		final AFCharacterAnimation tempCA4 = new AFCharacterAnimation(tempMC4, 0, 0, false);
		actAnimationHandler.addAnimation(tempCA4, "trans_idleP02_idleP01");
		
		// caught is built with true like the two idles, and its end is not handled below.
		final MovieClip tempMC5 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS08_C23_A07_P01_Body_"), 12.0F);
		final AFCharacterAnimation tempCA5 = new AFCharacterAnimation(tempMC5, 0, 0, true);
		actAnimationHandler.addAnimation(tempCA5, "caught");
		
		// Only the eyes are layered onto caught; it has no nose layer.
		final MovieClip tempMC5_1 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS08_C23_A07_P01_Augen_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMC5_1, "caught", 0, 0);
		
		actAnimationHandler.playAnimationWithKey("idle_P01", true);
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		addChild(actAnimationHandler);
		addEventListener("enterFrame", onEnterFrameHandlerListener);
		
		// Scaled by deviceMultiplier and rounded, e.g. deviceMultiplier 0.5 gives
		// bubbleAnchorPointR (210, 135) and bubbleAnchorPointL (310, 135).
		bubbleAnchorPointR = new Vector2(Math.round(420.0F * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(AFFonkContainer.getTheFonk().deviceMultiplier * 270.0F));
		bubbleAnchorPointL = new Vector2(Math.round(620.0F * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(AFFonkContainer.getTheFonk().deviceMultiplier * 270.0F));
	}
	
	/**
	 * When a transition ends, this loops the pose it led to. Other animations ending need nothing
	 * here, so "caught" keeps looping.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
		if(event.animName.equals("trans_idleP01_idleP02")) {
			actAnimationHandler.playAnimationWithKey("idle_P02", true);
		}
		else if(event.animName.equals("trans_idleP02_idleP01")) {
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
	}
}
