/*
 * Builds a speaking character whose idle, two transition and talking animations are each stacked
 * from several clips of the LS07_GFX_03 atlas, with eye and mouth layers on the talking pose.
 * startTalk plays the idle-to-talk transition when the character is not yet in talking position.
 * When that transition ends, rcvAnimationHandlerEvent switches to talk_P01, starts the default eye
 * mood and sets inTalkingPos, after which startTalk only dispatches characterIsReadyToTalk. The
 * end of the talk-to-idle transition restores idle and clears the flag, and dynamicsCounter fires
 * periodic blinks.
 */
package com.seldatro.gameobjects.chapter1.LS07;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationEyesLayer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS07Laura extends AFCharacterObject
{


	public LS07Laura(AFLSAtlasManager gAtlasMgr)
	{
		super("CH_01B");
				
		this.atlasMgr = gAtlasMgr;

		// init the AnimHandler
		actAnimationHandler = new AFAnimationHandler(12);
		
		TextureAtlas textureAtlas = atlasMgr.getAtlasByName("LS07_GFX_03");
		
		// Idle is the desk clip with the full Laura clip layered over it at the same origin; the
		// sound is attached to the base animation.
		MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A01_Pult_Laura_1"), 12f);
		AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0,0, true);
		actAnimationHandler.addAnimation(tempCA, "idle");

		MovieClip tempMCx = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A01_Laura"), 12f);
		actAnimationHandler.addAnimationLayer(tempMCx, "idle",0,0);
		tempCA.playSoundWithFileName("LS07/C01_A01", 1);


		
		// idle to talk
		MovieClip tempMC99 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A01_Pult_Laura_1"), 12f);
		// The idle-to-talk transition reuses the idle desk clip as its base and stacks body, right
		// arm, Zipfel, eyes and mouth layers under trans_idle_talk01; rcvAnimationHandlerEvent
		// matches this exact key, so renaming it breaks the switch to talking.
		AFCharacterAnimation tempCA99 = new AFCharacterAnimation(tempMC99, 0,0, false);
		actAnimationHandler.addAnimation(tempCA99, "trans_idle_talk01");
		MovieClip tempMC991 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_Ti-Tp01_body"), 12f);
		actAnimationHandler.addAnimationLayer(tempMC991, "trans_idle_talk01",0,0);
		
		MovieClip tempMC992 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_Ti-Tp01_armR"), 12f);
        actAnimationHandler.addAnimationLayer(tempMC992, "trans_idle_talk01",0,0);

		MovieClip tempMC993 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_Ti-Tp01_Zipfel"), 12f);
        actAnimationHandler.addAnimationLayer(tempMC993, "trans_idle_talk01",0,0);

		MovieClip tempMC994 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_Ti-Tp01_eyes"), 12f);
        actAnimationHandler.addAnimationLayer(tempMC994, "trans_idle_talk01",0,0);

		MovieClip tempMC9940 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_Ti-Tp01_mouth"), 12f);
        actAnimationHandler.addAnimationLayer(tempMC9940, "trans_idle_talk01",0,0);

		// talking to idle
		MovieClip tempMC90 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A01_Pult_Laura_1"), 12f);
		// The talk-to-idle transition uses the same six clips as trans_idle_talk01, but each one
		// is a new MovieClip, so the two keys share no clip objects.
		AFCharacterAnimation tempCA90 = new AFCharacterAnimation(tempMC90, 0,0, false);
		actAnimationHandler.addAnimation(tempCA90, "trans_talk01_idle");
		MovieClip tempMC900 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_Ti-Tp01_body"), 12f);
		actAnimationHandler.addAnimationLayer(tempMC900, "trans_talk01_idle",0,0);
		
		MovieClip tempMC9901 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_Ti-Tp01_armR"), 12f);
        actAnimationHandler.addAnimationLayer(tempMC9901, "trans_talk01_idle",0,0);

		MovieClip tempMC9902 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_Ti-Tp01_Zipfel"), 12f);
        actAnimationHandler.addAnimationLayer(tempMC9902, "trans_talk01_idle",0,0);

		MovieClip tempMC9903 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_Ti-Tp01_eyes"), 12f);
        actAnimationHandler.addAnimationLayer(tempMC9903, "trans_talk01_idle",0,0);

		MovieClip tempMC99030 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_Ti-Tp01_mouth"), 12f);
        actAnimationHandler.addAnimationLayer(tempMC99030, "trans_talk01_idle",0,0);


		
		// - - - - - - - - - - - -
				
		// other things
		this.bubbleAnchorPointR = new Vector2(Math.round(905 * AFFonkContainer.getTheFonk().deviceMultiplier),
		                          Math.round(200 * AFFonkContainer.getTheFonk().deviceMultiplier));
		             // With a device multiplier of 1.5 the right anchor becomes 1358, 300 and this
		             // left one 1260, 300, since Math.round turns 1357.5 into 1358.
		             this.bubbleAnchorPointL = new Vector2(Math.round(840 * AFFonkContainer.getTheFonk().deviceMultiplier),
                                  Math.round(200 * AFFonkContainer.getTheFonk().deviceMultiplier));
		this.defaultBubblePos = 2;
		
		
		// talking special
		MovieClip tempMC7 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_P01_Pult_Laura_1"), 12f);
		AFCharacterAnimation tempCA7 = new AFCharacterAnimation(tempMC7, 0,0, true);
		actAnimationHandler.addAnimation(tempCA7, "talk_P01");
		
		MovieClip tempMCx1 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_P01_body"), 12f);
		actAnimationHandler.addAnimationLayer(tempMCx1, "talk_P01",0,0);
		
		MovieClip tempMC971 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_P01_armR"), 12f);
        actAnimationHandler.addAnimationLayer(tempMC971, "talk_P01",0,0);

		MovieClip tempMC9711 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_A02_P01_Zipfel0225"), 12f);
        actAnimationHandler.addAnimationLayer(tempMC9711, "talk_P01",0,0);
		
		MovieClip tempMC94 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_D01_eyes_behind0241"), 12f);
		AFAnimationEyesLayer eyesx = new AFAnimationEyesLayer(tempMC94);
		// The eye layers on talk_P01 are stored as default and front, each with a blink variant;
		// startMoodAnimationWithKey and startDynEyeAnimationWithKey below refer to default and
		// defaultBlink by these same strings.
		actAnimationHandler.addEyesLayer(eyesx, "talk_P01","default");

		MovieClip tempMC941 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_D01_eyes_behindBlink"), 12f);
		AFAnimationEyesLayer eyesx1 = new AFAnimationEyesLayer(tempMC941);
		actAnimationHandler.addEyesLayer(eyesx1, "talk_P01","defaultBlink");
		
		MovieClip tempMC942 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_D01_eyes_front0226"), 12f);
		AFAnimationEyesLayer eyesx2 = new AFAnimationEyesLayer(tempMC942);
		actAnimationHandler.addEyesLayer(eyesx2, "talk_P01","front");

		MovieClip tempMC9421 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_D01_eyes_frontBlink"), 12f);
		AFAnimationEyesLayer eyesx3 = new AFAnimationEyesLayer(tempMC9421);
		actAnimationHandler.addEyesLayer(eyesx3, "talk_P01","frontBlink");
	
		// The mouth layer pairs one closed-mouth region with a talking clip that runs at 10 frames
		// per second, not the 12 used elsewhere.
		MovieClip tempMC922 = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C01_D01_mouth_talking"), 10f);
		TextureAtlas.AtlasRegion tempTexture = textureAtlas.findRegion("C01_D01_mouth_closed0234");
		AFAnimationMouthLayer mouthx= new AFAnimationMouthLayer(tempTexture,tempMC922,0,0);			
		actAnimationHandler.addMouthLayer(mouthx,"talk_P01");
		actAnimationHandler.playAnimationWithKey("idle", true);
		actAnimationHandler.addEventListener("animHandlerAnimREnd",rcvAnimationHandlerEventListener);
		addChild(actAnimationHandler);

		this.addEventListener("enterFrame",onEnterFrameHandlerListener);
		
	} // END FUCTION

	@Override
	public void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{
		// Once the idle-to-talk transition has ended, the talking pose takes over and inTalkingPos
		// is set, so later startTalk calls skip the transition.
		if (event.animName.equals("trans_idle_talk01"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
			// start Dyn Moods
			actAnimationHandler.startMoodAnimationWithKey("default");
			
			inTalkingPos = true;
		}
		else 
		if (event.animName.equals("trans_talk01_idle"))
		{
		   // When the reverse transition ends, idle is restored; ends of idle or talk_P01 match
		   // neither branch and change nothing.
		   actAnimationHandler.playAnimationWithKey("idle", true);
		   inTalkingPos = false;
		   
		}
	}

    @Override
	public void dynamicsCounter()
	{
		// Each call counts one step up to dynCounterMax, then fires a blink and restarts from
		// zero. With dynCounterMax of 3, calls raise it to 1, 2 and 3, and the fourth call blinks,
		// giving one blink per four calls.
		if (this.dynCounter < this.dynCounterMax)
			this.dynCounter++;
		else
		{
			actAnimationHandler.startDynEyeAnimationWithKey("defaultBlink");
			this.dynCounter = 0;
		}
	}

    @Override
	public void startTalk()
	{
		if  (this.inTalkingPos == false)
		{
		// Not yet in talking position, so the transition plays once, its end is awaited through
		// readyToTalkListener, and this objectID is recorded under lastTalkingCharacter in the
		// shared game data.
		actAnimationHandler.playAnimationWithKey("trans_idle_talk01", false);
		actAnimationHandler.addEventListener("animHandlerAnimREnd",readyToTalkListener);
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("lastTalkingCharacter",this.objectID);
		}
		else
		{
			// send a special event to trigger the next text
			Event event2send =  new Event("characterIsReadyToTalk",true);
			// Already in talking position, so no transition is needed and the ready event goes out
			// at once.
			dispatchEvent(event2send);
		}
	}

    @Override
	public void stopTalk()
	{
	    // Only the flag is cleared here and no animation is played, so the next startTalk runs
	    // trans_idle_talk01 again.
	    inTalkingPos = false;
	}
	
}  // END CLASS
