/*
 * Builds a character object with two animations from the LS21_GFX_02 atlas, idle and hackt, each a
 * single clip with its own sound. Idle starts in the constructor. The end event of hackt, routed
 * through rcvAnimationHandlerEvent, returns the character to idle. Nothing in this class starts
 * hackt.
 */
package com.seldatro.gameobjects.chapter5.LS21;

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

public final class LS21Hack extends AFCharacterObject  { 
	
	//Constructor
	public LS21Hack(AFLSAtlasManager gAtlasMgr) {
		super("CH_38");

		//assign atlasmanager to game object
		this.atlasMgr = gAtlasMgr;
		this.actAnimationHandler = new AFAnimationHandler(12);

		//loop
		MovieClip tempMC;
		AFCharacterAnimation tempCA;
		TextureAtlas textureAtlas = this.atlasMgr.getAtlasByName("LS21_GFX_02");

		// No layers are added, so each key holds only its base clip.
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C38_A01_P01_Hack"), 12);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
		this.actAnimationHandler.addAnimation(tempCA, "idle");
		tempCA.playSoundWithFileName("CH_38/C38_A01_P01_Hack", 1);

		//hack animation
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C38_A07_P01_Hack"), 12);
		// Created with false, unlike idle, and this is the animation whose end event leads back to
		// idle.
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
		this.actAnimationHandler.addAnimation(tempCA, "hackt");
		tempCA.playSoundWithFileName("CH_38/C38_A07_P01_Hack", 1);


		// The two anchors differ only in x; with a multiplier of 1.5, right becomes (728, 510),
		// since 727.5 rounds up, and left becomes (585, 510).
		this.bubbleAnchorPointR = new Vector2(Math.round(485f * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(340f * AFFonkContainer.getTheFonk().deviceMultiplier));
		this.bubbleAnchorPointL = new Vector2(Math.round(390f * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(340f * AFFonkContainer.getTheFonk().deviceMultiplier));
		this.defaultBubblePos = 2;

		//play idle
		this.actAnimationHandler.playAnimationWithKey("idle", true);
		// The listener is in place before the handler becomes a child, so hackt's end event
		// reaches the override below.
		this.actAnimationHandler.addEventListener("animHandlerAnimREnd" , this.rcvAnimationHandlerEventListener);
		addChild(this.actAnimationHandler);

		//add event listener
		this.addEventListener("enterFrame", onEnterFrameHandlerListener);
	}
	
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
		//return to idle once the hack animation stopped
		if (event.animName.equals("hackt")) {
			this.actAnimationHandler.playAnimationWithKey("idle", true);
		}
	}

}
