/*
 * Builds a character object whose looping idle_P01 animation is made from ten image sequences in
 * the LS19_GFX_02 atlas, and starts it at once. The steps must stay in this order: the atlas
 * manager is stored before any atlas lookup, the handler exists before animations are added, the
 * base clip is registered before layers join its key, and the handler is started and made a child
 * before the frame listener and bubble anchors are set.
 */
package com.seldatro.gameobjects.chapter4.LS19;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LS19Olowitch extends AFCharacterObject {
	
	//constructor
	public LS19Olowitch(AFLSAtlasManager gAtlasMgr) {
		// The id CH_33 matches the folder prefix of the sound path attached further down.
		super("CH_33");

		//assign atlasmanager to game object
		this.atlasMgr = gAtlasMgr;

		// Each MovieClip built below also passes 12, the same number given to the handler here.
		this.actAnimationHandler = new AFAnimationHandler(12);

		//idle animation
		MovieClip tempMC;
		AFCharacterAnimation tempCA;
		TextureAtlas textureAtlas = this.atlasMgr.getAtlasByName("LS19_GFX_02");

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C33_A01_P01_arm_right_"), 12);
		// This first clip becomes the base of idle_P01, created with true; every later clip in
		// this constructor is attached to that same key as a layer with zero offsets.
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, true );
		this.actAnimationHandler.addAnimation(tempCA, "idle_P01");

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C33_A01_P01_body01_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C33_A01_P01_arm_left01_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C33_A01_P01_eyes01_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C33_A01_P01_body02_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C33_A01_P01_eyes02_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C33_A01_P01_arm_left02_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C33_A01_P01_Klatsche_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		//fly layers
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C33_A01_P01_Fliege01_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C33_A01_P01_Fliege02_"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0,0);

		// tempCA still refers to the base animation here, because the layers went through the
		// handler and not through tempCA, so the sound belongs to idle_P01.
		tempCA.playSoundWithFileName("CH_33/C33_A01_P01",1);	

		//play animation (init)
		this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		addChild(this.actAnimationHandler);

		//add event listener
		this.addEventListener("enterFrame", onEnterFrameHandlerListener);

		// Both anchors use the same design point scaled by the device multiplier and rounded; with
		// a multiplier of 1.5, 610 and 380 become 915 and 570.
		this.bubbleAnchorPointR = new Vector2(Math.round(610f * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380f * AFFonkContainer.getTheFonk().deviceMultiplier));
		this.bubbleAnchorPointL = new Vector2(Math.round(610f * AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(380f * AFFonkContainer.getTheFonk().deviceMultiplier));
	}
	

}
