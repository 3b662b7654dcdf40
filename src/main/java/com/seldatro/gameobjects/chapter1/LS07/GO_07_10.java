/*
 * Builds the LS07_GFX lever object from two 12 fps animations and starts the still pose at once.
 * Nothing in this class plays moveLever; whatever starts it gets the still pose back through
 * rcvAnimationHandlerEvent when it ends.
 */
package com.seldatro.gameobjects.chapter1.LS07;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

/**
 * Object GO_07.10 with a looping still pose and a one-shot lever move, built from LS07_GFX.
 */
public final class GO_07_10 extends AFCharacterObject {
	public GO_07_10(AFLSAtlasManager gAtlasMgr) {
		super("GO_07.10");

		this.atlasMgr = gAtlasMgr;

		this.actAnimationHandler = new AFAnimationHandler(12);

		// The four locals are reused for both animations. Reassigning them after addAnimation
		// leaves the objects already handed to the handler unchanged.
		TextureAtlas textureAtlas;

		Array<AtlasRegion> regions;

		MovieClip tempMC;

		AFCharacterAnimation tempCA;

		textureAtlas = atlasMgr.getAtlasByName("LS07_GFX");

		// The still pose takes only the regions found for one frame name of the moving-lever
		// sequence.
		regions = AtlasUtils.getRegions(textureAtlas, "GFX_07.10_still_movingLever0008");
		tempMC = new MovieClip(regions, 12f);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
		this.actAnimationHandler.addAnimation(tempCA, "idle_P01");

		regions = AtlasUtils.getRegions(textureAtlas, "GFX_07.10_use_movingLever");
		tempMC = new MovieClip(regions, 12f);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
		this.actAnimationHandler.addAnimation(tempCA, "moveLever");

		this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		// End events from the handler are delivered to the inherited
		// rcvAnimationHandlerEventListener.
		this.actAnimationHandler.addEventListener("animHandlerAnimREnd", this.rcvAnimationHandlerEventListener);

		this.addChild(this.actAnimationHandler);
		this.addEventListener("enterFrame", this.onEnterFrameHandlerListener);
	}

	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
		// The end of moveLever puts the lever back into the looping idle_P01; any other ending
		// changes nothing.
		if (event.animName.equals("moveLever"))
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
	}
}
