/*
 * Builds a character object from the LS01_GFX atlas with three 12 fps animations: a looping idle,
 * an invisible state and a slip. The idle starts at once, and the end of a slip goes through
 * rcvAnimationHandlerEvent back into idle.
 */
package com.seldatro.gameobjects.chapter1.LS01;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class GO_01_100D extends AFCharacterObject
{
	public GO_01_100D(AFLSAtlasManager gAtlasMgr)
	{
		super("GO_01.100D");
		
		atlasMgr			= gAtlasMgr;
		actAnimationHandler	= new AFAnimationHandler(12);
		
		TextureAtlas textureAtlas= atlasMgr.getAtlasByName("LS01_GFX");
		
		// idle_P01 is the only animation of the three built with true as the last argument, and it
		// is also the one started with true below.
		MovieClip tempMC= new MovieClip(AtlasUtils.getRegions(textureAtlas, "GFX_01.100C"), 12.0f);
		AFCharacterAnimation tempCA= new AFCharacterAnimation(tempMC, 0, 0, true);
		actAnimationHandler.addAnimation(tempCA, "idle_P01");
		
		MovieClip tempMC1= new MovieClip(AtlasUtils.getRegions(textureAtlas, "GO_01.100B_"), 12.0f);
		AFCharacterAnimation tempCA1= new AFCharacterAnimation(tempMC1, 0, 0, false);
		actAnimationHandler.addAnimation(tempCA1, "idle_invisible");
		
		// The slip has its own MovieClip over the same GO_01.100B_ regions as idle_invisible.
		// MovieClip copies the region array, so the seven frames added next extend only this clip.
		MovieClip tempMC2= new MovieClip(AtlasUtils.getRegions(textureAtlas, "GO_01.100B_"), 12.0f);
		// The slip ends with 7 copies of the idle frame, about 0.58 s at 12 fps, so it blends back
		// into idle.
		for(int i= 0;i< 7;i++)
		{
			tempMC2.addFrame(textureAtlas.findRegion("GFX_01.100C"));
		}
		AFCharacterAnimation tempCA2= new AFCharacterAnimation(tempMC2, 0, 0, false);
		actAnimationHandler.addAnimation(tempCA2, "slip");
		tempCA2.playSoundWithFileName("CH_10/LS01_GO_01.100b_SD", 2);
		
		// This call comes only after all three keys are registered, so the object begins in the
		// idle pose.
		actAnimationHandler.playAnimationWithKey("idle_P01", true);
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		addChild(actAnimationHandler);
		addEventListener("enterFrame", onEnterFrameHandlerListener);
	}
	
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{
		// After a slip the idle loop resumes. Other animations end without a follow-up.
		if(event.animName.equals("slip"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
	}
}
