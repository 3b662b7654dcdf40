/*
 * Builds a worm character's animations from the "LS01_GFX" atlas at 12 fps, with bubble layers
 * stacked on both drunk clips and a fixed depth point. idle and drunkIdle are registered with true
 * as the fourth argument, and the transitions with false. The constructor subscribes to the
 * handler's end event, so rcvAnimationHandlerEvent can play the idle that follows a finished
 * transition: trans_drunkIdle leads to drunkIdle, and trans_idle leads to idle.
 */
package com.seldatro.gameobjects.chapter1.LS01;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LSWurm extends AFCharacterObject
{
	public LSWurm(AFLSAtlasManager gAtlasMgr)
	{
		super("GO_01.40");
		
		// Fixed pixel values; unlike the speech anchors elsewhere, they are not scaled by the
		// device multiplier.
		depthPoint= new Vector2(816,538);
		
		atlasMgr			= gAtlasMgr;
		actAnimationHandler	= new AFAnimationHandler(12);
		
		TextureAtlas textureAtlas= atlasMgr.getAtlasByName("LS01_GFX");
		
		// Starts at frame 0022, and the loop appends 0023 through 0080 (i stops before 81), 58
		// frames; "00"+i suits two-digit i, e.g. 23 gives "_0023".
		MovieClip tempMC= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C11_A01_P01_worm_0022"), 12);
		
		for(int i= 23;i< 81;i++)
		{
			tempMC.addFrame(textureAtlas.findRegion("C11_A01_P01_worm_00"+i));
		}
		
		AFCharacterAnimation tempCA= new AFCharacterAnimation(tempMC, 0, 0, true);
		
		actAnimationHandler.addAnimation(tempCA, "idle");
		
		//// Animation Away
		
		MovieClip tempMC1= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C11_A01_Tp1-p2_worm_"), 12);
		
		AFCharacterAnimation tempCA1= new AFCharacterAnimation(tempMC1, 0, 0, false);
		
		actAnimationHandler.addAnimation(tempCA1, "trans_away");
		
		tempCA1.playSoundWithFileName("CH_11/LS01_C11_A01_Tp1-p2_SD_V02",1);
		
		//// Animation Idle
		
		MovieClip tempMC2= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C11_A01_Tp2-p1_worm_"), 12);
		
		AFCharacterAnimation tempCA2= new AFCharacterAnimation(tempMC2, 0, 0, false);
		
		actAnimationHandler.addAnimation(tempCA2, "trans_idle");
		
		/// Anim. Drunk comes
		
		MovieClip tempMC3= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C11_A01_P03_worm_0123"), 12);
		
		AFCharacterAnimation tempCA3= new AFCharacterAnimation(tempMC3, 0, 0, false);
				
		actAnimationHandler.addAnimation(tempCA3, "trans_drunkIdle");
		
		MovieClip tempMC4= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C11_A01_P03_bubbles_0123"), 12);
		
		actAnimationHandler.addAnimationLayer(tempMC4, "trans_drunkIdle", 0, 0);
		
		MovieClip tempMC5= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C11_A01_P03_worm_"), 12);
		
		AFCharacterAnimation tempCA4= new AFCharacterAnimation(tempMC5, 0, 0, true);
				
		actAnimationHandler.addAnimation(tempCA4, "drunkIdle");
		
		// Reassigning tempMC leaves the idle clip built from it untouched; the new clip becomes
		// drunkIdle's bubble layer.
		tempMC= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C11_A01_P03_bubbles_"), 12);
		
		actAnimationHandler.addAnimationLayer(tempMC, "drunkIdle", 0, 0);
		
		tempCA4.playSoundWithFileName("CH_11/LS01_C11_A01_P03_SD_V03",1);
		
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		
		addChild(actAnimationHandler);
		
		addEventListener("enterFrame", onEnterFrameHandlerListener);
	}
	
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{
		// An else-if chain: each finished name picks one follow-up, and looping names such as idle
		// and drunkIdle trigger nothing here.
		if(event.animName.equals("trans_drunkIdle"))
		{
			this.playAnimationWithGivenKey("drunkIdle");
		}
		else if(event.animName.equals("trans_idle"))
		{
			this.playAnimationWithGivenKey("idle");
		}
		else if(event.animName.equals("trans_away"))
		{
			this.playAnimationWithGivenKey("foo");
		}
	}
}
