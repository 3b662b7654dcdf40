/*
 * Builds a character's atlas-backed animation set and moves it through numbered poses. The
 * constructor loads every clip from the "LS01_GFX" atlas at 12 fps, registers idle poses and
 * transitions under string keys, and stacks eye, fish, impact and oil layers onto them. It then
 * subscribes to the handler's end-of-animation event. When a transition ends,
 * rcvAnimationHandlerEvent plays the idle pose it leads to, so callers only start transitions.
 * hackWasShot records whether the fish pose was reached, which decides where being_Shot returns.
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

public final class LSHack extends AFCharacterObject
{
	/**
	 * False until trans_p03_p04 or trans_p05_p04 finishes; nothing here sets it back, so once it
	 * is true, every later being_Shot ends in pos_05_idle.
	 */
	private boolean hackWasShot;
	
	public LSHack(AFLSAtlasManager gAtlasMgr)
	{
		super("GO_01.110A");
		
		atlasMgr			= gAtlasMgr;
		actAnimationHandler	= new AFAnimationHandler(12);
		
		TextureAtlas textureAtlas= atlasMgr.getAtlasByName("LS01_GFX");
		
		MovieClip tempMC= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P01_body_"), 12);
		
		// Idle poses pass true as the fourth argument, while transitions and being_Shot pass
		// false; only animations passed false are handled in rcvAnimationHandlerEvent.
		AFCharacterAnimation tempCA= new AFCharacterAnimation(tempMC, 0, 0, true);
		
		actAnimationHandler.addAnimation(tempCA, "pos_01_idle");
		  
		MovieClip tempMC1= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P01_eyes_"), 12);
		
		// Each key is always registered with addAnimation before any layer is added to it.
		actAnimationHandler.addAnimationLayer(tempMC1, "pos_01_idle", 0, 0);
		
		tempCA.playSoundWithFileName("CH_10/LS01_C10_A01_P01_SD",1);
		
		// Frames come from the "_0040" regions, then the loops append 41 through 78 and 82 through
		// 89, skipping 79 to 81, and finally 103: 38 + 8 + 1 = 47 appended frames. "00"+j fits
		// because j has two digits, e.g. 41 gives "_0041".
		MovieClip tempMC2= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_Tp1-p2_body_0040"), 12);
		
		for(int j= 41;j <= 78;j++)
		{
			tempMC2.addFrame(textureAtlas.findRegion("C10_A01_Tp1-p2_body_00"+j));
		}
		
		for(int k= 82;k <= 89;k++)
		{
			tempMC2.addFrame(textureAtlas.findRegion("C10_A01_Tp1-p2_body_00"+k));
		}
		
		tempMC2.addFrame(textureAtlas.findRegion("C10_A01_Tp1-p2_body_0103"));
		
		AFCharacterAnimation tempCA1= new AFCharacterAnimation(tempMC2, 0, 0, false);
		
		actAnimationHandler.addAnimation(tempCA1, "trans_p01_p02");
		   
		tempCA1.playSoundWithFileName("CH_10/LS01_C10_A01_Tp1-p2_SD",1);
		
		MovieClip tempMC3= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_Tp2-p3_body_"), 12);
		
		AFCharacterAnimation tempCA2= new AFCharacterAnimation(tempMC3, 0, 0, false);
		
		actAnimationHandler.addAnimation(tempCA2, "trans_p02_p03");
		
		tempCA2.playSoundWithFileName("CH_10/LS01_C10_A01_Tp2-p3_SD",1);
		
		MovieClip tempMC4= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P02_body_"), 12);
		
		AFCharacterAnimation tempCA3= new AFCharacterAnimation(tempMC4, 0, 0, true);
		
		actAnimationHandler.addAnimation(tempCA3, "pos_02_idle");
		  
		MovieClip tempMC5= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P02_eyes_"), 12);
		
		actAnimationHandler.addAnimationLayer(tempMC5, "pos_02_idle", 0, 0);
		
		MovieClip tempMC6= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P03_body_"), 12);
		
		AFCharacterAnimation tempCA4= new AFCharacterAnimation(tempMC6, 0, 0, true);
		
		actAnimationHandler.addAnimation(tempCA4, "pos_03_idle");
		  
		MovieClip tempMC7= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P03_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC7, "pos_03_idle", 0, 0);
		
		MovieClip tempMC8= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P03_fish_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC8, "pos_03_idle", 0, 0);
		
		tempCA4.playSoundWithFileName("CH_10/LS01_C10_A01_P03_SD",1);
		
		//// Anim. P04
		
		tempMC2= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P04_fish_0230"), 12);
		// The first frame is repeated five more times, so the fish holds still before frames 0231
		// to 0245 play; "0"+b pads the three-digit number, e.g. 231 gives "_0231".
		for(int i= 0;i< 5;i++)
		{
			tempMC2.addFrame(textureAtlas.findRegion("C10_A01_P04_fish_0230"));
		}
		
		for(int b= 231;b< 246;b++)
		{
			tempMC2.addFrame(textureAtlas.findRegion("C10_A01_P04_fish_0"+b));
		}
		
		AFCharacterAnimation tempCA5= new AFCharacterAnimation(tempMC2, 0, 0, true);
		
		actAnimationHandler.addAnimation(tempCA5, "pos_04_idle");
		   
		MovieClip tempMC9= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P04_body_"), 12);
		
		actAnimationHandler.addAnimationLayer(tempMC9, "pos_04_idle", 0, 0);
		
		MovieClip tempMC10= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P04_eyes_"), 12);
		
		actAnimationHandler.addAnimationLayer(tempMC10, "pos_04_idle", 0, 0);
		
		tempCA5.playSoundWithFileName("CH_10/LS01_C10_A01_P04_SD",1);
		
		//// Anim. P05
		
		MovieClip tempMC11= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A01_P05_body_"), 12);
		
		AFCharacterAnimation tempCA6= new AFCharacterAnimation(tempMC11, 0, 0, true);
		
		actAnimationHandler.addAnimation(tempCA6, "pos_05_idle");
		
		//// Anim. BEING SHOT
		
		MovieClip tempMC12= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A07_P01_body"), 12);
		
		AFCharacterAnimation tempCA7= new AFCharacterAnimation(tempMC12, 0, 0, false);
		
		actAnimationHandler.addAnimation(tempCA7, "being_Shot");
		   
		MovieClip tempMC13= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A07_P01_impact_"), 12);
		
		actAnimationHandler.addAnimationLayer(tempMC13, "being_Shot", 0, 0);
		
		//// Anim. P03 - P04
		
		MovieClip tempMC14= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A07_P02_body_"), 12);
		
		AFCharacterAnimation tempCA8= new AFCharacterAnimation(tempMC14, 0, 0, false);
		
		actAnimationHandler.addAnimation(tempCA8, "trans_p03_p04");
		
		// Only the variable is reused: the clips built earlier under this name stay with
		// trans_p01_p02 and pos_04_idle.
		tempMC2= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A07_P02_fish_0196"), 12);
		   
		tempCA8.playSoundWithFileName("CH_10/LS01_C10_A01_P04_SD",1);
			
		// Adds 18 fish frames, 0197 through 0214, then repeats the last frame ten times so the
		// layer holds its final frame.
		for(int i= 197;i<= 214;i++)
		{
			tempMC2.addFrame(textureAtlas.findRegion("C10_A07_P02_fish_0"+i));
		}
		
		for(int i= 0;i< 10;i++)
		{
			tempMC2.addFrame(textureAtlas.findRegion("C10_A07_P02_fish_0214"));
		}
		
		actAnimationHandler.addAnimationLayer(tempMC2, "trans_p03_p04", 0, 0);
		
		MovieClip tempMC15= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A07_P02_oil_"), 12);
		
		actAnimationHandler.addAnimationLayer(tempMC15, "trans_p03_p04", 0, 0);
		
		//// Anim. P04 - P05
		
		MovieClip tempMC16= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A07_P03_body_"), 12);
		
		AFCharacterAnimation tempCA9= new AFCharacterAnimation(tempMC16, 0, 0, false);
		
		actAnimationHandler.addAnimation(tempCA9, "trans_p04_p05");
				
		tempMC2= new MovieClip(AtlasUtils.getRegions(textureAtlas, "C10_A07_P04_body_"), 12);
		
		AFCharacterAnimation tempCA10= new AFCharacterAnimation(tempMC2, 0, 0, false);
		
		actAnimationHandler.addAnimation(tempCA10, "trans_p05_p04");
		
		// Without this subscription no transition would chain to its idle pose, and hackWasShot
		// would never be set.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		
		addChild(actAnimationHandler);
		
		addEventListener("enterFrame", onEnterFrameHandlerListener);
		
		hackWasShot= false;
	}
	
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{
		// These are separate ifs, but the names differ, so at most one branch runs per event; idle
		// keys match none.
		if(event.animName.equals("trans_p01_p02"))
		{
			this.playAnimationWithGivenKey("pos_02_idle");
		}
		
		if(event.animName.equals("trans_p02_p03"))
		{
			this.playAnimationWithGivenKey("pos_03_idle");
		}
		
		if(event.animName.equals("trans_p03_p04") || event.animName.equals("trans_p05_p04"))
		{
			hackWasShot= true;
			
			this.playAnimationWithGivenKey("pos_04_idle");
		}
		
		if(event.animName.equals("trans_p04_p05"))
		{
			this.playAnimationWithGivenKey("pos_05_idle");
		}
		
		// If trans_p03_p04 ended earlier, being_Shot ends in pos_05_idle; otherwise it returns to
		// pos_03_idle.
		if(event.animName.equals("being_Shot"))
		{
			if(hackWasShot)
			{
				this.playAnimationWithGivenKey("pos_05_idle");
			}
			else
			{
				this.playAnimationWithGivenKey("pos_03_idle");
			}
		}
	}
}
