/*
 * Character object for "CH_27" that builds all of its animations from the single atlas
 * "LS15_GFX_03". These are five idle poses, one talk pose with a mouth layer, and two transitions
 * between idle_P01 and talk_P01. The constructor starts idle_P01 and routes animation-end events
 * to rcvAnimationHandlerEvent, which picks the next animation from the name of the one that ended.
 * startTalk and stopTalk play the transitions, and the shared flag inTalkingPos records which pose
 * the character is in. When startTalk has to play a transition, readiness is signalled through
 * readyToTalkListener after the transition ends rather than immediately.
 */
package com.seldatro.gameobjects.chapter4.LS15;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

/***************************************************************************************************
 * Gameobject for characterID "c27"
 ***************************************************************************************************/

public final class LS15IngenieursWache extends AFCharacterObject
{
	/**********************************************************************************************//**
	* 
	* Constructor
	* 
	* @param [in] gAtlasMgr   Reference to the atlasmanager
	* 
	**************************************************************************************************/
	public LS15IngenieursWache(AFLSAtlasManager gAtlasMgr) 
	{
		super("CH_27");
	
		this.atlasMgr = gAtlasMgr;
		
		// The handler is given 12, the same value passed to every MovieClip below except the
		// talking mouth clip, which gets 10.
		actAnimationHandler = new AFAnimationHandler(12);

		//Animation: idle_P01
		TextureAtlas idleP01Atlas = this.atlasMgr.getAtlasByName("LS15_GFX_03");
		// Every animation follows the same pattern. A body clip is wrapped in an
		// AFCharacterAnimation and registered under a string key with addAnimation. Further clips
		// are then attached to that same key with addAnimationLayer, all at offset 0,0. The layers
		// for a key are added only after the addAnimation call that creates it.
		MovieClip idleP01Body = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P01_body_"),12);
		
		// Among the body animations, only idle_P01 and talk_P01 pass true as the last argument;
		// the other six pass false. These two are also the only animations that
		// rcvAnimationHandlerEvent and the constructor start with playAnimationWithKey(..., true).
		AFCharacterAnimation idleP01BodyCharAnim = new AFCharacterAnimation(idleP01Body, 0, 0, true);
		this.actAnimationHandler.addAnimation(idleP01BodyCharAnim, "idle_P01");
		
		MovieClip idleP01BodyLegs = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P01_bein_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP01BodyLegs, "idle_P01", 0, 0);
		
		MovieClip idleP01NewspaperLeft = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P01_arm_zeitung"),12);
		this.actAnimationHandler.addAnimationLayer(idleP01NewspaperLeft, "idle_P01", 0, 0);
		
		MovieClip idleP01Surface = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P01_oberflach_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP01Surface, "idle_P01", 0, 0);
		
		MovieClip idleP01NoseMovie = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P01_nase_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP01NoseMovie, "idle_P01", 0, 0);
		
		// The sound is attached to the body animation rather than a layer, using a path under
		// "CH_27/". idle_P04 and idle_P05 get no sound at all.
		idleP01BodyCharAnim.playSoundWithFileName("CH_27/C27_A01_P01",1);
		
		//Animation: idle_P02
		MovieClip idleP02Body = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P02_body_"),12);
		// When any of idle_P02 to idle_P05 ends, rcvAnimationHandlerEvent plays idle_P01 again.
		// These four poses therefore always hand back to the main idle loop.
		AFCharacterAnimation idleP02BodyCharAnim = new AFCharacterAnimation(idleP02Body, 0, 0, false);
		this.actAnimationHandler.addAnimation(idleP02BodyCharAnim,"idle_P02");
		
		MovieClip idleP02BodyLegs = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P02_bein_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP02BodyLegs, "idle_P02", 0, 0);
		
		MovieClip idleP02NewspaperLeft = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P02_arm_zeitung_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP02NewspaperLeft, "idle_P02", 0, 0);
		
		MovieClip idleP02Surface = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P02_oberflach_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP02Surface, "idle_P02", 0, 0);
		
		MovieClip idleP02NoseMovie = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P02_nase_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP02NoseMovie, "idle_P02", 0, 0);
		
		idleP02BodyCharAnim.playSoundWithFileName("CH_27/C27_A01_P02",1);
		
		//Animation: idle_P03
		MovieClip idleP03Body = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P03_body_"),12);
		AFCharacterAnimation idleP03BodyCharAnim = new AFCharacterAnimation(idleP03Body, 0, 0, false);
		this.actAnimationHandler.addAnimation(idleP03BodyCharAnim,"idle_P03");
		
		MovieClip idleP03BodyLegs = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P03_bein_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP03BodyLegs, "idle_P03", 0, 0);
		
		MovieClip idleP03Newspaper = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P03_arms_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP03Newspaper, "idle_P03", 0, 0);
		
		// idle_P03 has six clips, the body plus five layers, which is one layer more than
		// idle_P01.
		MovieClip idleP03NewspaperPlan = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P03_plan_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP03NewspaperPlan, "idle_P03", 0, 0);
		
		MovieClip idleP03Surface = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P03_oberflach_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP03Surface, "idle_P03", 0, 0);
		
		MovieClip idleP03NoseMovie = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P03_nase_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP03NoseMovie, "idle_P03", 0, 0);
		
		idleP03BodyCharAnim.playSoundWithFileName("CH_27/C27_A01_P03",1);
		
		//Animation: idle_P04
		MovieClip idleP04Body = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P04_body_"),12);
		AFCharacterAnimation idleP04BodyCharAnim = new AFCharacterAnimation(idleP04Body, 0, 0, false);
		this.actAnimationHandler.addAnimation(idleP04BodyCharAnim,"idle_P04");
		
		MovieClip idleP04BodyLegs = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P04_bein_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP04BodyLegs, "idle_P04", 0, 0);
		
		MovieClip idleP04NewspaperLeft = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P04_arm_zeitung"),12);
		this.actAnimationHandler.addAnimationLayer(idleP04NewspaperLeft, "idle_P04", 0, 0);
		
		MovieClip idleP04Surface = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P04_oberflach_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP04Surface, "idle_P04", 0, 0);
		
		MovieClip idleP04NoseMovie = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P04_nase_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP04NoseMovie, "idle_P04", 0, 0);
		
		//Animation: idle_P05
		MovieClip idleP05Body = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P05_body_"),12);
		AFCharacterAnimation idleP05BodyCharAnim = new AFCharacterAnimation(idleP05Body, 0, 0, false);
		this.actAnimationHandler.addAnimation(idleP05BodyCharAnim,"idle_P05");
		
		MovieClip idleP05BodyLegs = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P05_bein_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP05BodyLegs, "idle_P05", 0, 0);
		
		// idle_P05 has the most layers of any animation here: six on top of the body.
		MovieClip idleP05NewspaperPlan = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P05_plan_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP05NewspaperPlan, "idle_P05", 0, 0);
		
		MovieClip idleP05NewspaperLeft = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P05_arms2_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP05NewspaperLeft, "idle_P05", 0, 0);
		
		MovieClip idleP05NewspaperRight = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P05_arms3_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP05NewspaperRight, "idle_P05", 0, 0);
		
		MovieClip idleP05Surface = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P05_oberflach_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP05Surface, "idle_P05", 0, 0);
		
		MovieClip idleP05NoseMovie = new MovieClip(AtlasUtils.getRegions(idleP01Atlas,"C27_A01_P05_nase_"),12);
		this.actAnimationHandler.addAnimationLayer(idleP05NoseMovie, "idle_P05", 0, 0);
		
		//Animation: talk_P01
		TextureAtlas talkP01Atlas = idleP01Atlas;
		// talk_P01 and both transitions draw from the same atlas as the idle poses, through the
		// alias talkP01Atlas.
		MovieClip talkP01Body = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_P01_body_"),12);
		
		AFCharacterAnimation talkP01BodyCharAnim = new AFCharacterAnimation(talkP01Body, 0, 0, true);
		this.actAnimationHandler.addAnimation(talkP01BodyCharAnim, "talk_P01");
		
		MovieClip talkP01BodyLegs = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_P01_bein_"),12);
		this.actAnimationHandler.addAnimationLayer(talkP01BodyLegs, "talk_P01", 0, 0);
		
		MovieClip talkP01NewspaperLeft = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_P01_zeitung"),12);
		this.actAnimationHandler.addAnimationLayer(talkP01NewspaperLeft, "talk_P01", 0, 0);
		
		MovieClip talkP01Surface = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_P01_oberflach_"),12);
		this.actAnimationHandler.addAnimationLayer(talkP01Surface, "talk_P01", 0, 0);		
		
		// Instead of a nose layer, the talk pose gets a mouth layer. It pairs this talking clip
		// with one fixed closed-mouth region and is registered under talk_P01 with the name
		// "default".
		MovieClip talkP01MouthTalking = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_D01_mouth_talking_"),10);
		// libGDX's TextureAtlas.findRegion looks up a region by exact name and returns null if
		// none matches. Whatever it returns is passed straight to the mouth layer constructor.
		TextureAtlas.AtlasRegion talkP01MouthClosed = talkP01Atlas.findRegion("C27_A02_D01_mouth_closed_0169");
		AFAnimationMouthLayer talkP01Mouth = new AFAnimationMouthLayer(talkP01MouthClosed, talkP01MouthTalking, 0, 0);
		this.actAnimationHandler.addMouthLayer(talkP01Mouth, "talk_P01", "default");
		
		//Animation: trans_idleP01_talkP01
		MovieClip C27_A02_Ti1_Tp1_body = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_Ti1-Tp1_body_"),12);
		AFCharacterAnimation C27_A02_Ti1_Tp1_bodyCharAnim = new AFCharacterAnimation(C27_A02_Ti1_Tp1_body,0,0,false);
		this.actAnimationHandler.addAnimation(C27_A02_Ti1_Tp1_bodyCharAnim,"trans_idleP01_talkP01");
		
		MovieClip C27_A02_Ti1_Tp1_bodyLegs = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_Ti1-Tp1_bein_"),12);
		this.actAnimationHandler.addAnimationLayer(C27_A02_Ti1_Tp1_bodyLegs, "trans_idleP01_talkP01", 0, 0);
		
		MovieClip C27_A02_Ti1_Tp1_newspaper = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_Ti1-Tp1_zeitung_"),12);
		this.actAnimationHandler.addAnimationLayer(C27_A02_Ti1_Tp1_newspaper, "trans_idleP01_talkP01", 0, 0);
		
		MovieClip C27_A02_Ti1_Tp1_surface = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_Ti1-Tp1_oberflach_"),12);
		this.actAnimationHandler.addAnimationLayer(C27_A02_Ti1_Tp1_surface, "trans_idleP01_talkP01", 0, 0);
		
		MovieClip C27_A02_Ti1_Tp1_nose = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_Ti1-Tp1_nase_"),12);
		this.actAnimationHandler.addAnimationLayer(C27_A02_Ti1_Tp1_nose, "trans_idleP01_talkP01", 0, 0);
		
		// Each transition carries its own sound, named after the transition's clip prefix.
		C27_A02_Ti1_Tp1_bodyCharAnim.playSoundWithFileName("CH_27/C27_A02_Ti1-Tp1",1);
		
		//Animation: trans_talkP01_idleP01
		MovieClip C27_A02_Tp1_Ti1_body = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_Tp1-Ti1_body_"),12);
		AFCharacterAnimation C27_A02_Tp1_Ti1_bodyCharAnim = new AFCharacterAnimation(C27_A02_Tp1_Ti1_body, 0, 0, false);
		this.actAnimationHandler.addAnimation(C27_A02_Tp1_Ti1_bodyCharAnim, "trans_talkP01_idleP01");
		
		MovieClip C27_A02_Tp1_Ti1_bodyLegs = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_Tp1-Ti1_bein_"),12);
		this.actAnimationHandler.addAnimationLayer(C27_A02_Tp1_Ti1_bodyLegs, "trans_talkP01_idleP01", 0, 0);
		
		MovieClip C27_A02_Tp1_Ti1_newspaper = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_Tp1-Ti1_zeitung_"),12);
		this.actAnimationHandler.addAnimationLayer(C27_A02_Tp1_Ti1_newspaper, "trans_talkP01_idleP01", 0, 0);
		
		MovieClip C27_A02_Tp1_Ti1_surface = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_Tp1-Ti1_oberflach_"),12);
		this.actAnimationHandler.addAnimationLayer(C27_A02_Tp1_Ti1_surface, "trans_talkP01_idleP01", 0, 0);
		
		MovieClip C27_A02_Tp1_Ti1_nose = new MovieClip(AtlasUtils.getRegions(talkP01Atlas,"C27_A02_Tp1-Ti1_nase_"),12);
		this.actAnimationHandler.addAnimationLayer(C27_A02_Tp1_Ti1_nose, "trans_talkP01_idleP01", 0, 0);
		
		C27_A02_Tp1_Ti1_bodyCharAnim.playSoundWithFileName("CH_27/C27_A02_Tp1-Ti1",1);
		
		//Set first Animation
		actAnimationHandler.playAnimationWithKey("idle_P01",true);
		// End-of-animation events ("animHandlerAnimREnd") go to the inherited
		// rcvAnimationHandlerEventListener. The pose changes are then chosen in
		// rcvAnimationHandlerEvent below.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);

	    // The handler becomes a child of this object, and an "enterFrame" listener is registered
	    // on the object itself.
	    this.addChild(actAnimationHandler);
		this.addEventListener("enterFrame", onEnterFrameHandlerListener);
		
		// The two anchors share y 250 but differ in x, 610 versus 740, and each is scaled by the
		// device multiplier and rounded. With a multiplier of 2 they become 1220,500 and 1480,500.
		this.bubbleAnchorPointL =  new Vector2(Math.round(610f * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(250f * AFFonkContainer.getTheFonk().deviceMultiplier));
		this.bubbleAnchorPointR =  new Vector2(Math.round(740f * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(250f * AFFonkContainer.getTheFonk().deviceMultiplier));
	
		this.defaultBubblePos = 1;

		// Unlike the bubble anchors, the depth point is not scaled by the device multiplier.
		this.depthPoint = new Vector2(707f,363f);
	}


	/**********************************************************************************************//**
	* 
	* Listener for the animation handler events
	* 
	* @param [in] event	   animationhandler event
	* 
	**************************************************************************************************/
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
		// The ended animation's name is compared with equals, so a name not listed here, such as
		// idle_P01 or talk_P01, leaves the current animation running. A null animName would throw
		// a NullPointerException on this first comparison.
		if (event.animName.equals("idle_P02")) {
			actAnimationHandler.playAnimationWithKey("idle_P01",true);
		}
		else if (event.animName.equals("idle_P03")) {
			actAnimationHandler.playAnimationWithKey("idle_P01",true);
		}
		else if (event.animName.equals("idle_P04")) {
			actAnimationHandler.playAnimationWithKey("idle_P01",true);
		}
		else if (event.animName.equals("idle_P05")) {
			actAnimationHandler.playAnimationWithKey("idle_P01",true);
		}
		else if (event.animName.equals("trans_idleP01_talkP01")) {
			actAnimationHandler.playAnimationWithKey("talk_P01",true);
			// inTalkingPos becomes true only once the transition has finished. A startTalk call
			// during the transition still sees false and takes the transition branch again.
			inTalkingPos = true;
		}
		else if (event.animName.equals("trans_talkP01_idleP01")) {
			actAnimationHandler.playAnimationWithKey("idle_P01",true);
			// Set again here, although stopTalk already cleared it before this transition began.
			inTalkingPos = false;
		}
	}


	/**********************************************************************************************//**
	* 
	* Advances the dynamics counter, wrapping back to 0 after dynCounterMax
	* 
	**************************************************************************************************/
	@Override
	public final void dynamicsCounter() {
		// Adds one per call and resets to 0 on the call after dynCounter reaches dynCounterMax.
		// With dynCounterMax 3, starting from 0, the values run 1, 2, 3, 0, 1. A value already
		// above dynCounterMax also resets to 0 on the next call.
		if (dynCounter < dynCounterMax)
			dynCounter++;
		else
			dynCounter = 0;
	}

	/**********************************************************************************************//**
	* 
	* Moves into the talking pose, or signals readiness if already there
	* 
	**************************************************************************************************/
	@Override
	public final void startTalk() 
	{
		// Outside the talking pose, the transition plays and no ready event is dispatched here;
		// readiness is left to readyToTalkListener when an animation ends. Inside the pose, the
		// ready event goes out immediately.
		if (!inTalkingPos) 
		{
			// false is passed here and for the reverse transition, whereas the poses that loop
			// back are started with true.
			this.actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false);
			this.actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
			// objectID is stored under "lastTalkingCharacter" in the shared game data only on this
			// transition path. When the character is already in the talking pose, the entry is
			// left unchanged.
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("lastTalkingCharacter", objectID);
		}
		else 
		{
			Event event2send = new Event("characterIsReadyToTalk", true); 
			this.dispatchEvent(event2send);
		}
	}

	/**********************************************************************************************//**
	* 
	* Leaves the talking pose and returns to idle_P01
	* 
	**************************************************************************************************/
	@Override
	public final void stopTalk() 
	{
		// The flag is cleared before the reverse transition plays. A startTalk arriving during
		// that transition therefore plays trans_idleP01_talkP01 instead of dispatching the ready
		// event at once.
		inTalkingPos = false;
		this.actAnimationHandler.playAnimationWithKey("trans_talkP01_idleP01", false);
	}	
}
