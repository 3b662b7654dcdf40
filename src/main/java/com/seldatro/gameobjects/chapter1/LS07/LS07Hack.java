/*
 * Builds a scene character from two clips of the LS07_GFX_03 atlas, each with a sound attached: an
 * idle animation, which starts at once, and an alert animation. The animation handler is added as
 * a child, and its animHandlerAnimREnd events come back through rcvAnimationHandlerEvent. That
 * method returns the character to idle once alert has finished, so alert is a one-off interruption
 * and idle is the resting state.
 */
package com.seldatro.gameobjects.chapter1.LS07;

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

public final class LS07Hack extends AFCharacterObject
{
	public LS07Hack(AFLSAtlasManager gAtlasMgr)
	{
		super("CH_10");
		
		this.atlasMgr = gAtlasMgr;

		// init the AnimHandler
		actAnimationHandler = new AFAnimationHandler(12);
		
//		 - - - - - - - - C02_A01_Hack 
		TextureAtlas textureAtlas = atlasMgr.getAtlasByName("LS07_GFX_03");
		
		MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C02_A01_Hack"), 12f);
		AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0,0, true);
		actAnimationHandler.addAnimation(tempCA, "idle");
		
		// add sound.. 
		tempCA.playSoundWithFileName("LS07/C02_A01", 1);
		
//		- - - - - - - - - C02_A07_Hack 
		MovieClip tempMC1 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C02_A07_Hack"), 12f);
		// Alert is built with the flag false where idle uses true, and its end event is what
		// brings the character back to idle.
		AFCharacterAnimation tempCA1 = new AFCharacterAnimation(tempMC1, 0,0, false);
		actAnimationHandler.addAnimation(tempCA1, "alert");

		// add sound.. 
		tempCA1.playSoundWithFileName("LS07/C02_A07", 1);
		
		// other things
		this.bubbleAnchorPointR = new Vector2(Math.round(485* AFFonkContainer.getTheFonk().deviceMultiplier),
		                          Math.round(340* AFFonkContainer.getTheFonk().deviceMultiplier));
		             // Both bubble anchors are base coordinates scaled by the device multiplier
		             // and rounded; with a multiplier of 1.5 the right anchor becomes 728, 510 and
		             // this left one 585, 510.
		             this.bubbleAnchorPointL = new Vector2(Math.round(390* AFFonkContainer.getTheFonk().deviceMultiplier),
                                  Math.round(340* AFFonkContainer.getTheFonk().deviceMultiplier));
		this.defaultBubblePos = 2;
		actAnimationHandler.playAnimationWithKey("idle", true);
		
		actAnimationHandler.addEventListener("animHandlerAnimREnd",rcvAnimationHandlerEventListener);
		addChild(actAnimationHandler);

		this.addEventListener("enterFrame",onEnterFrameHandlerListener);
	}
		
		
		
	@Override
	public void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{
	   // Only the end of alert causes a switch; an end event for any other key, idle included, is
	   // ignored.
	   if (event.animName.equals("alert"))
		   actAnimationHandler.playAnimationWithKey("idle",true);
	}

}
