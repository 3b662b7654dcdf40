/*
 * Builds the fax-paper character from regions of the LS04_GFX atlas as four animations keyed
 * idle_P01, idle_P02, idle_P03 and gone, the first three each given a sound. The constructor
 * registers all four with the handler, starts on gone and listens for animHandlerAnimREnd events.
 * rcvAnimationHandlerEvent reacts only to an end event for idle_P03, which switches the object
 * back to gone.
 */
package com.seldatro.gameobjects.chapter1.LS04;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LS04Fax extends AFCharacterObject {

	public LS04Fax(AFLSAtlasManager gAtlasMgr) {
		super("GO_04.181");

		atlasMgr = gAtlasMgr;

		actAnimationHandler = new AFAnimationHandler(12);

		TextureAtlas textureAtlas = atlasMgr.getAtlasByName("LS04_GFX");
		MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS04_Papier_faxt"), 12);

		AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
		actAnimationHandler.addAnimation(tempCA, "idle_P01");
		tempCA.playSoundWithFileName("LS04/LS04_Papier_faxt", 1);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS04_Papier_flattert"), 12);
		// the flutter frames are appended twice more, in reverse order
		for (int i = 57; i > 41; i--) {
			// Each pass runs i from 57 down to 42, so it appends 16 regions, named
			// LS04_Papier_flattert0057 through LS04_Papier_flattert0042.
			tempMC.addFrame(textureAtlas.findRegion("LS04_Papier_flattert00" + i));
		}
		for (int i = 57; i > 41; i--) {
			tempMC.addFrame(textureAtlas.findRegion("LS04_Papier_flattert00" + i));
		}
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
		actAnimationHandler.addAnimation(tempCA, "idle_P02");
		tempCA.playSoundWithFileName("LS04/LS04_Papier_flattert", 1);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS04_Papier_fliegt"), 12);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
		actAnimationHandler.addAnimation(tempCA, "idle_P03");
		tempCA.playSoundWithFileName("LS04/LS04_Papier_fliegt", 1);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "LS04_Papier_faxt0001"), 12);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
		actAnimationHandler.addAnimation(tempCA, "gone");

		// The object starts on "gone" rather than idle_P01, so none of the paper animations run
		// until something else plays them.
		actAnimationHandler.playAnimationWithKey("gone", true);

		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);

		addChild(actAnimationHandler);

		this.addEventListener("enterFrame", onEnterFrameHandlerListener);
	}

	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
		// Ends of other animations are ignored, so they stay on whatever the handler shows next.
		if (event.animName.equals("idle_P03")) {
			actAnimationHandler.playAnimationWithKey("gone", true);
		}
	}
}
