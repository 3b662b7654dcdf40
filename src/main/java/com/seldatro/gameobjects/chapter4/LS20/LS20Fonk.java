/*
 * Builds a character object with two animations from the LS20_GFX_03 atlas: idle_P01, made of
 * three layered clips, and jump, made of two. Idle plays from the start. When the handler reports
 * that an animation ended, rcvAnimationHandlerEvent switches back to idle only if that animation
 * was jump. Nothing in this class starts jump, so that must happen from outside.
 */
package com.seldatro.gameobjects.chapter4.LS20;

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

public final  class LS20Fonk extends AFCharacterObject {
	
	//constructor
	public LS20Fonk(AFLSAtlasManager gAtlasMgr) {
		super("CH_34");

		//assign atlasmanager to game object
		this.atlasMgr = gAtlasMgr;
		this.actAnimationHandler = new AFAnimationHandler(12);

		//load idle
		MovieClip tempMC;
		AFCharacterAnimation tempCA;
		TextureAtlas textureAtlas = this.atlasMgr.getAtlasByName("LS20_GFX_03");

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C12_A01_P01_Seil_0065"), 12);
		// Base of idle_P01, created with true; the next two clips are layered onto it under the
		// same key.
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, true );
		this.actAnimationHandler.addAnimation(tempCA, "idle_P01");

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C12_A01_P01_Fonk_Idle_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C12_A01_P01_Fonk_knurrt_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		// The sound is set on the idle base before tempCA is reused for jump below.
		tempCA.playSoundWithFileName("LS20/C12_A01_P01",1);

		//Fonk springt
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C12_A07_P01_Fonk_springt_"), 12);
		// Unlike idle, this base is created with false, and jump is the one animation whose end
		// event is turned back into idle.
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false );
		this.actAnimationHandler.addAnimation(tempCA, "jump");

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C12_A07_P01_Seil_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "jump", 0,0);

		tempCA.playSoundWithFileName("LS20/C12_A07_P01",1);

		//play animation (init)
		this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		// Registered before the handler becomes a child, so end events from any of its animations
		// reach rcvAnimationHandlerEvent.
		this.actAnimationHandler.addEventListener("animHandlerAnimREnd" ,this.rcvAnimationHandlerEventListener);
		addChild(this.actAnimationHandler);

		//add event listener
		this.addEventListener("enterFrame", this.onEnterFrameHandlerListener);
		// With a multiplier of 2, the shared anchor becomes (1220, 760).
		this.bubbleAnchorPointR = new Vector2(Math.round(610f * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380f * AFFonkContainer.getTheFonk().deviceMultiplier));
		this.bubbleAnchorPointL = new Vector2(Math.round(610f * AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(380f * AFFonkContainer.getTheFonk().deviceMultiplier));
	}
	
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
		//return to idle once the jump animation stopped
		if (event.animName.equals("jump")) {
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
	}	
}
