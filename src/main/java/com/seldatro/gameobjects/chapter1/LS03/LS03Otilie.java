/*
 * Builds one scene character from a single texture atlas and switches it between an idle loop and
 * a set of talking poses. The constructor registers every animation under a string key in one
 * animation handler, each as a body clip plus stacked layers, and hooks the handler's
 * end-of-animation event to rcvAnimationHandlerEvent. startTalk plays the idle-to-P00 transition,
 * whose end lands in talk_P00 and starts an eye-blink counter run each frame by dynamicsCounter.
 * stopTalk plays the reverse transition, whose end returns to idle_P01. The inTalkingPos flag,
 * shared by these methods, decides whether startTalk must play a transition first or can report
 * readiness at once.
 */
package com.seldatro.gameobjects.chapter1.LS03;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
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

/**
 * Extends AFCharacterObject, which supplies the fields and listener objects used here
 * (actAnimationHandler, atlasMgr, inTalkingPos, dynCounter, dynCounterMax and the *Listener
 * fields); this class fills them and overrides the event, counter and talk hooks.
 */
public final class LS03Otilie extends AFCharacterObject {
	
	/**
	 *  Constructor
	 * @param asset_mgr AFLSAtlasManager
	 */
	public LS03Otilie (AFLSAtlasManager asset_mgr) {
		// Passes the character's identifier string to the parent; Java requires this call before
		// any field is assigned.
		super("CH_05A");
		atlasMgr = asset_mgr;
		
		// One handler owns every clip below. The keys given to addAnimation are the same strings
		// later passed to playAnimationWithKey and compared in rcvAnimationHandlerEvent, so a
		// renamed key must change in all three places.
		actAnimationHandler = new AFAnimationHandler(12);
		// Every region lookup below reads this one atlas, so each prefix string must match region
		// names packed in it.
		TextureAtlas ls03Otilie = atlasMgr.getAtlasByName("LS03_GFX_02");
		
		// IDLE ANIMATIONS
		// P01
		// body 
		MovieClip mc01 = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A01_P01_body"), 12);
		// The idle_P01 body is created with true and carries its own sound; idle_P01 is the pose
		// the trans_P00_idle branch of rcvAnimationHandlerEvent returns to.
		AFCharacterAnimation csa01 = new AFCharacterAnimation(mc01, 0, 0, true);
		actAnimationHandler.addAnimation(csa01, "idle_P01");
		csa01.playSoundWithFileName("CH_05/C05A_A01_P01_SD", 1);
		// mouth 
		mc01 = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A01_P01_mouth_"), 12);
		// Each layer attaches to the key named in its call, so a key's body must be added with
		// addAnimation before its mouth, arm and eye layers.
		actAnimationHandler.addAnimationLayer(mc01, "idle_P01", 0, 0);
		mc01 = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A01_P01_armL_"), 12);
		actAnimationHandler.addAnimationLayer(mc01, "idle_P01", 0, 0);
		mc01 = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A01_P01_armR_"), 12);
		actAnimationHandler.addAnimationLayer(mc01, "idle_P01", 0, 0);
		mc01 = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A01_P01_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc01, "idle_P01", 0, 0);
		
		// P02
		mc01 = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A01_P02_body"), 12);
		// idle_P02 is built with false, unlike idle_P01, and no code in this class plays it by
		// key.
		csa01 = new AFCharacterAnimation(mc01, 0, 0, false);
		actAnimationHandler.addAnimation(csa01, "idle_P02");
		// mouth 
		mc01 = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A01_P02_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc01, "idle_P02", 0, 0);
		mc01 = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A01_P02_armL_"), 12);
		actAnimationHandler.addAnimationLayer(mc01, "idle_P02", 0, 0);
		mc01 = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A01_P02_armR_"), 12);
		actAnimationHandler.addAnimationLayer(mc01, "idle_P02", 0, 0);
		mc01 = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A01_P02_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc01, "idle_P02", 0, 0);
		
		// TALK ANIMATIONS
		// P00
		MovieClip clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P00_body"), 12);
		// Talking poses are built with true and played with true, while every transition below is
		// built and played with false.
		AFCharacterAnimation preFullBody = new AFCharacterAnimation(clip, 0, 0, true);
		actAnimationHandler.addAnimation(preFullBody, "talk_P00");
		// A mouth layer takes one closed-mouth region, looked up by its full frame name rather
		// than a prefix, plus a talking clip built at rate 10 instead of the 12 used elsewhere.
		AFAnimationMouthLayer atmlyr = new AFAnimationMouthLayer(ls03Otilie.findRegion("C05A_A02_D01_mouth_closed_0164"), new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D01_mouth_talking_"), 10), 0, 0);
		actAnimationHandler.addMouthLayer(atmlyr, "talk_P00");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P00_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P00_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D01_eyes_open_"), 12);
		AFAnimationEyesLayer aeyeslyr = new AFAnimationEyesLayer(clip);
		// Eye layers are registered under mood keys: "default" is the key
		// startMoodAnimationWithKey starts and "blink" the key dynamicsCounter starts. The default
		// and open keys here use the same open-eyes frames.
		actAnimationHandler.addEyesLayer(aeyeslyr, "talk_P00", "default");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D01_eyes_open_"), 12);
		aeyeslyr = new AFAnimationEyesLayer(clip);
		actAnimationHandler.addEyesLayer(aeyeslyr, "talk_P00", "open");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D01_eyes_blink_"), 12);
		aeyeslyr = new AFAnimationEyesLayer(clip);
		actAnimationHandler.addEyesLayer(aeyeslyr, "talk_P00", "blink");
		// P01
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P00_body"), 12);
		preFullBody = new AFCharacterAnimation(clip, 0, 0, true);
		actAnimationHandler.addAnimation(preFullBody, "talk_P01");
		atmlyr = new AFAnimationMouthLayer(ls03Otilie.findRegion("C05A_A02_D01_mouth_closed_0164"), new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D01_mouth_talking_"), 10), 0, 0);
		actAnimationHandler.addMouthLayer(atmlyr, "talk_P01");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P01_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P01", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P01_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P01", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D01_eyes_open_"), 12);
		aeyeslyr = new AFAnimationEyesLayer(clip);
		actAnimationHandler.addEyesLayer(aeyeslyr, "talk_P01", "default");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D01_eyes_open_"), 12);
		aeyeslyr = new AFAnimationEyesLayer(clip);
		actAnimationHandler.addEyesLayer(aeyeslyr, "talk_P01", "open");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D01_eyes_blink_"), 12);
		aeyeslyr = new AFAnimationEyesLayer(clip);
		actAnimationHandler.addEyesLayer(aeyeslyr, "talk_P01", "blink");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P01_glass_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P01", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P01_ottiArmF_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P01", 0, 0);
		// P02
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P02_body"), 12);
		preFullBody = new AFCharacterAnimation(clip, 0, 0, true);
		actAnimationHandler.addAnimation(preFullBody, "talk_P02");
		atmlyr = new AFAnimationMouthLayer(ls03Otilie.findRegion("C05A_A02_D02_mouth_closed_0219"), new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D02_mouth_talking_"), 10), 0, 0);
		actAnimationHandler.addMouthLayer(atmlyr, "talk_P02");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P02_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P02", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P02_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P02", 0, 0);
		// talk_P02 attaches its eyes as a plain animation layer, so unlike the other talking poses
		// it registers no default, open or blink eye keys.
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P02_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P02", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P02_glass_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P02", 0, 0);
		// P03
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P03_body"), 12);
		preFullBody = new AFCharacterAnimation(clip, 0, 0, true);
		actAnimationHandler.addAnimation(preFullBody, "talk_P03");
		// talk_P03 has its own D03 mouth and eye sets but, like talk_P02, no arm-front layer.
		atmlyr = new AFAnimationMouthLayer(ls03Otilie.findRegion("C05A_A02_D03_mouth_closed_0287"), new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D03_mouth_talking_"), 10), 0, 0);
		actAnimationHandler.addMouthLayer(atmlyr, "talk_P03");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P03_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P03", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P03_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P03", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D03_eyes_open_"), 12);
		aeyeslyr = new AFAnimationEyesLayer(clip);
		actAnimationHandler.addEyesLayer(aeyeslyr, "talk_P03", "default");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D03_eyes_open_"), 12);
		aeyeslyr = new AFAnimationEyesLayer(clip);
		actAnimationHandler.addEyesLayer(aeyeslyr, "talk_P03", "open");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_D03_eyes_blink_"), 12);
		aeyeslyr = new AFAnimationEyesLayer(clip);
		actAnimationHandler.addEyesLayer(aeyeslyr, "talk_P03", "blink");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P03_glass_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "talk_P03", 0, 0);
		
        
		// TRANSITION ANIMATIONS
		//Transition idle --> P0
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Ti-p0_body"), 12);
		// Transitions from and to idle carry their own mouth and eye clips as plain layers instead
		// of mouth or mood layers.
		preFullBody = new AFCharacterAnimation(clip, 0, 0, false);
		actAnimationHandler.addAnimation(preFullBody, "trans_idle_P00");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Ti-p0_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_idle_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Ti-p0_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_idle_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Ti-p0_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_idle_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Ti-p0_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_idle_P00", 0, 0);
		// The sound is attached to this transition object only, so it belongs to trans_idle_P00
		// and not to the pose that follows.
		preFullBody.playSoundWithFileName("CH_05/C05A_A02_Ti-p0_SD", 1);
		
		//Transition P0 --> idle
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-i_body"), 12);
		preFullBody = new AFCharacterAnimation(clip, 0, 0, false);
		actAnimationHandler.addAnimation(preFullBody, "trans_P00_idle");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-i_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_idle", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-i_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_idle", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-i_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_idle", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-i_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_idle", 0, 0);
		preFullBody.playSoundWithFileName("CH_05/C05A_A02_Tp0-i_SD", 1);
		
		// Transition P00 --> P01
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P00_body"), 12);
		// The P00-to-P01 switch plays the P00 body frames and changes only the arm, glass and
		// front-arm layers; the reverse switch below does the same without a front-arm layer.
		preFullBody = new AFCharacterAnimation(clip, 0, 0, false);
		actAnimationHandler.addAnimation(preFullBody, "trans_P00_P01");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-1_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P01", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-1_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P01", 0, 0);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P01", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-1_glass_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P01", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-1_ottiArmF_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P01", 0, 0);
		
		//Transition P01 --> P00
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_P00_body"), 12);
		preFullBody = new AFCharacterAnimation(clip, 0, 0, false);
		actAnimationHandler.addAnimation(preFullBody, "trans_P01_P00");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp1-0_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P01_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp1-0_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P01_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp1-0_glass_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P01_P00", 0, 0);
		
		// Transition P00 --> P02
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-2_body"), 12);
		preFullBody = new AFCharacterAnimation(clip, 0, 0, false);
		actAnimationHandler.addAnimation(preFullBody, "trans_P00_P02");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-2_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P02", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-2_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P02", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-2_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P02", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-2_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P02", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-2_glass_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P02", 0, 0);
		
		//Transition P02 --> P00
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp2-0_body"), 12);
		preFullBody = new AFCharacterAnimation(clip, 0, 0, false);
		actAnimationHandler.addAnimation(preFullBody, "trans_P02_P00");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp2-0_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P02_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp2-0_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P02_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp2-0_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P02_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp2-0_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P02_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp2-0_glass_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P02_P00", 0, 0);
		
		// Transition P00 --> P03
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-3_body"), 12);
		preFullBody = new AFCharacterAnimation(clip, 0, 0, false);
		actAnimationHandler.addAnimation(preFullBody, "trans_P00_P03");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-3_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P03", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-3_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P03", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-3_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P03", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-3_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P03", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp0-3_glass_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P00_P03", 0, 0);
		
		//Transition P03 --> P00
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp3-0_body"), 12);
		preFullBody = new AFCharacterAnimation(clip, 0, 0, false);
		actAnimationHandler.addAnimation(preFullBody, "trans_P03_P00");
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp3-0_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P03_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp3-0_armL_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P03_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp3-0_armR_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P03_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp3-0_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P03_P00", 0, 0);
		clip = new MovieClip(AtlasUtils.getRegions(ls03Otilie, "C05A_A02_Tp3-0_glass_"), 12);
		actAnimationHandler.addAnimationLayer(clip, "trans_P03_P00", 0, 0);
		
		// control listener
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		addChild(actAnimationHandler);
		
		// Frame updates drive the parent's per-frame handler; the separate blink counter listener
		// is attached only while talking.
		addEventListener("enterFrame", onEnterFrameHandlerListener);
		
		// init bubble position
		bubbleAnchorPointR = new Vector2(Math.round(685 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(125 * AFFonkContainer.getTheFonk().deviceMultiplier));
		bubbleAnchorPointL = new Vector2(Math.round(590 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(122 * AFFonkContainer.getTheFonk().deviceMultiplier));
	}
	
	/**
	 * Event Receiver
	 * @param anim_handler_evt
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent anim_handler_evt) {
		// Only transition names are matched; when a looping pose or any other key ends, no branch
		// runs and the handler keeps playing what it has.
		if (anim_handler_evt.animName.equals("trans_idle_P00")) {
			inTalkingPos = true;
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
			// The blink period comes from the stage frame rate, truncated to int: at 60 fps, 60 *
			// 1.8 = 108, so with the counter at zero a blink starts on the 109th frame.
			dynCounterMax = (int)(Starling.current().stage().frameRate * 1.8);
			actAnimationHandler.startMoodAnimationWithKey("default");
			// The counter listener is attached only here and removed only in the trans_P00_idle
			// branch, so blinking runs from the first entry into talk_P00 until the return to
			// idle.
			this.addEventListener("enterFrame", dynamicsCounterListener);
		}else if (anim_handler_evt.animName.equals("trans_P00_idle")) {
			// Detaching first stops blink requests from reaching the handler once it is back in an
			// idle pose.
			this.removeEventListener("enterFrame", dynamicsCounterListener);
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			// Cleared here and also in stopTalk, so the flag is false both during and after the
			// return to idle.
			inTalkingPos = false;
		}else if (anim_handler_evt.animName.equals("trans_P00_P01")) {
			// Switches between P00 and P01, and from P03 back to P00, leave inTalkingPos as set,
			// since both ends are talking poses.
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
		}else if (anim_handler_evt.animName.equals("trans_P01_P00")) {
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
		}else if (anim_handler_evt.animName.equals("trans_P02_P00")) {
			inTalkingPos = true;
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
		}else if (anim_handler_evt.animName.equals("trans_P00_P02")) {
			inTalkingPos = true;
			actAnimationHandler.playAnimationWithKey("talk_P02", true);
		}else if (anim_handler_evt.animName.equals("trans_P03_P00")) {
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
		}else if (anim_handler_evt.animName.equals("trans_P00_P03")) {
			actAnimationHandler.playAnimationWithKey("talk_P03", true);
			// Only this branch and the first entry into talk_P00 restart the default mood; the
			// other pose switches keep whichever eye mood was running.
			actAnimationHandler.startMoodAnimationWithKey("default");
			inTalkingPos = true;
		}
	}
	
	// blinks the eyes each time the counter reaches its maximum
	@Override
	public final void dynamicsCounter() {
		// dynCounter counts frames up to dynCounterMax, then the next call blinks and resets it to
		// 0, so a blink comes every dynCounterMax + 1 calls; with dynCounterMax at 0 it blinks on
		// every call.
		if (dynCounter < dynCounterMax) {
			dynCounter++;
		}else {
			actAnimationHandler.startDynEyeAnimationWithKey("blink");
			dynCounter = 0;
		}
	}
	
	@Override
	public final void startTalk() {
		// When already in a talking pose no transition is needed and readiness is announced at
		// once; otherwise the transition plays and readyToTalkListener is hooked to the handler's
		// end event.
		if (!inTalkingPos) {
			actAnimationHandler.playAnimationWithKey("trans_idle_P00", false);
			// Added after the transition starts playing, and again on each call that takes this
			// branch.
			actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
		}
		else {
			// The second argument true marks the event as bubbling, so a container above this
			// object can receive it.
			Event event2send = new Event("characterIsReadyToTalk", true);
			dispatchEvent(event2send);
		}
	}
	
	@Override
	public final void stopTalk() {
		// The return to idle plays only when the shared game state reports this state key active
		// for LS03; otherwise the character stays in its current pose and inTalkingPos keeps its
		// value.
		if (AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_03.10", "LS03")) {
			// Clearing the flag before the transition starts means a startTalk call during the
			// transition plays trans_idle_P00 instead of reporting readiness.
			inTalkingPos = false;
			actAnimationHandler.playAnimationWithKey("trans_P00_idle", false);
		}
	}
	
}
