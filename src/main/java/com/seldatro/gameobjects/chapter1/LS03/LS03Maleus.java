/*
 * Builds one character's full set of layered animations from a single texture atlas, then runs
 * them as a small state machine driven by the animation handler's end events. The constructor
 * registers every animation and its layers under string keys, wires the end-event listener and two
 * per-frame counters, and starts in idle_P01. rcvAnimationHandlerEvent chains from a finished
 * transition to its looping follow-up, and switches which enterFrame counters are active as the
 * character moves between idle and talking poses. standStill queues idle_P02 after an idle delay,
 * and dynamicsCounter triggers a periodic blink while talking.
 */
package com.seldatro.gameobjects.chapter1.LS03;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.MovieClip;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationEyesLayer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

/**
 * Every field it uses (atlasMgr, actAnimationHandler, the counters, flags and listener objects) is
 * inherited, so this class only fills them in and overrides three hooks.
 */
public final class LS03Maleus extends AFCharacterObject
{
	public LS03Maleus(AFLSAtlasManager gAtlasMgr) {
		
		// The same CH_06 string is the folder prefix of both sound paths passed to
		// playSoundWithFileName below.
		super("CH_06");

		
		atlasMgr = gAtlasMgr;
		// Built with 12, the same number used as the frame rate of most clips here; every
		// animation, layer, eye and mouth entry below is registered on this one handler.
		actAnimationHandler = new AFAnimationHandler(12);
		
		// Every frame sequence in this constructor is read from this one atlas, so each prefix
		// passed to getRegions or findRegion must exist in LS03_GFX_03.
		TextureAtlas assetAtlas = atlasMgr.getAtlasByName("LS03_GFX_03");
		MovieClip actAnimMC;
		AFCharacterAnimation actCharAnimation;

		//idle_P01
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_slotDisplay"), 12.0f);
		// The fourth argument is true only for idle_P01, talk_P00, talk_P01 and talk_P02; every
		// animation that rcvAnimationHandlerEvent reacts to on its end is built with false.
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, true);
		actAnimationHandler.addAnimation(actCharAnimation, "idle_P01");
		
		// Layers for a key attach to whichever animation was last added under that key, so
		// addAnimation must come before its addAnimationLayer calls; the icons4, icons3, icons2,
		// icons1, body, arm sequence is repeated for each composite animation.
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons4_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P01", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons3_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P01", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons2_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P01", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons1_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P01", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P01", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_arm_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P01", 0, 0);
		
		//idle_P02
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_slotDisplay"), 12.0f);
		// Built with false, so its end reaches rcvAnimationHandlerEvent, which sends the character
		// back to idle_P01.
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, false);
		actAnimationHandler.addAnimation(actCharAnimation, "idle_P02");
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P02_icons4_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P02_icons3_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P02_icons2_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P02_icons1_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P02_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P02_arm_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"idle_P02", 0, 0);
		// actCharAnimation still points at the idle_P02 animation here because it is only
		// reassigned at the next addAnimation, so this sound belongs to idle_P02; moving this call
		// below the next block would attach it elsewhere.
		actCharAnimation.playSoundWithFileName("CH_06/C06_A01_P02_SD", 1);

		
		
		//rippingCloth_A07
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_slotDisplay"), 12.0f);
		// No branch of rcvAnimationHandlerEvent handles A07_rippingCloth, so when it ends nothing
		// else is started by this class.
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, false);
		actAnimationHandler.addAnimation(actCharAnimation, "A07_rippingCloth");
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons4_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_rippingCloth", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons3_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_rippingCloth", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons2_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_rippingCloth", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons1_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_rippingCloth", 0, 0);
		
		// This animation has one extra layer, the lever frames, inserted between the shared icon
		// layers and the A07_P02 body and arm.
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A07_P02_lever_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_rippingCloth", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A07_P02_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_rippingCloth", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A07_P02_arm_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_rippingCloth", 0, 0);
		
		//pullString_A07
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_slotDisplay"), 12.0f);
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, false);
		actAnimationHandler.addAnimation(actCharAnimation, "A07_pullString");
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons4_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_pullString", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons3_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_pullString", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons2_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_pullString", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons1_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_pullString", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A07_P01_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_pullString", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A07_P01_arm_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"A07_pullString", 0, 0);
		// Attached to A07_pullString, the animation last assigned to actCharAnimation; when that
		// animation ends the handler returns to idle_P01 and calls standStill.
		actCharAnimation.playSoundWithFileName("CH_06/C06_A07_P01", 1);
		

		
		
		//talk_P00
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_slotDisplay"), 12.0f);
		// talk_P00 is the talking pose entered after trans_Idle_P00 ends and the one trans_P01_P00
		// returns to.
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, true);
		actAnimationHandler.addAnimation(actCharAnimation, "talk_P00");
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons4_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P00", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons3_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P00", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons2_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P00", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons1_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P00", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_P00_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P00", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_P00_arm_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P00", 0, 0);
		
		// Eye layers are keyed by animation and mood name; startMoodAnimationWithKey("default")
		// and startDynEyeAnimationWithKey("blink") select among these keys.
		AFAnimationEyesLayer actAnimationEyesLayer;
		
		//talk_P00 - eyes_default
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D01_eyes_toRobert_"), 12.0f);
		actAnimationEyesLayer = new AFAnimationEyesLayer(actAnimMC);
		// A fresh MovieClip is built for each eye key even where the frames match, as with default
		// and toRobert here, so no clip object is shared between two layers.
		actAnimationHandler.addEyesLayer(actAnimationEyesLayer, "talk_P00", "default");
		
		//talk_P00 - eyes_toRobert
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D01_eyes_toRobert_"), 12.0f);
		actAnimationEyesLayer = new AFAnimationEyesLayer(actAnimMC);
		actAnimationHandler.addEyesLayer(actAnimationEyesLayer, "talk_P00", "toRobert");
		
		//talk_P00 - eyes_blink_toRobert
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D01_eyes_toRobertBlink_"), 12.0f);
		actAnimationEyesLayer = new AFAnimationEyesLayer(actAnimMC);
		// Registered under blink, the key that dynamicsCounter passes to
		// startDynEyeAnimationWithKey.
		actAnimationHandler.addEyesLayer(actAnimationEyesLayer, "talk_P00", "blink");
		
		//talk_P00 - eyes_rolled
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D01_eyes_rolled_"), 12.0f);
		actAnimationEyesLayer = new AFAnimationEyesLayer(actAnimMC);
		actAnimationHandler.addEyesLayer(actAnimationEyesLayer, "talk_P00", "rolled");
		
		//talk_P00 - eyes_toSlotM_
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D01_eyes_toSlotM_"), 12.0f);
		actAnimationEyesLayer = new AFAnimationEyesLayer(actAnimMC);
		// toSlotM, rolled and narrow exist only for talk_P00; talk_P01 and talk_P02 register just
		// default and blink.
		actAnimationHandler.addEyesLayer(actAnimationEyesLayer, "talk_P00", "toSlotM");
		
		//talk_P00 - eyes_narrow
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D01_eyes_narrow_"), 12.0f);
		actAnimationEyesLayer = new AFAnimationEyesLayer(actAnimMC);
		actAnimationHandler.addEyesLayer(actAnimationEyesLayer, "talk_P00", "narrow");
		
		AFAnimationMouthLayer actAnimationMouthLayer;
				
		// Talking mouth clips run at 10 frames per second, against 12 for every other clip in this
		// class.
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D01_mouth_talking_"), 10.0f);
		// A single still region is looked up by its full name and passed to the mouth layer
		// together with the talking clip; libGDX findRegion returns null when no region has that
		// name.
		TextureAtlas.AtlasRegion closedTexture = assetAtlas.findRegion("C06_A02_D01_mouth_closed_0024");
		actAnimationMouthLayer = new AFAnimationMouthLayer(closedTexture, actAnimMC, 0, 0);
		actAnimationHandler.addMouthLayer(actAnimationMouthLayer, "talk_P00");

		
		//talk_P01
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_slotDisplay"), 12.0f);
		// Reached only from trans_P00_P01, which swaps between talking poses without touching the
		// enterFrame listeners.
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, true);
		actAnimationHandler.addAnimation(actCharAnimation, "talk_P01");
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons4_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P01", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons3_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P01", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons2_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P01", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons1_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P01", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_P01_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P01", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_P01_arm_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P01", 0, 0);
		
		// Each talking pose gets its own mouth set: D02 frames and closed region for talk_P01, D03
		// for talk_P02, D01 for talk_P00.
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D02_mouth_talking_"), 10.0f);
		closedTexture = assetAtlas.findRegion("C06_A02_D02_mouth_closed_0064");
		actAnimationMouthLayer = new AFAnimationMouthLayer(closedTexture, actAnimMC, 0, 0);
		actAnimationHandler.addMouthLayer(actAnimationMouthLayer, "talk_P01");

		//talk_P01 - eyes_default
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D02_eyes_toRobert_"), 12.0f);
		actAnimationEyesLayer = new AFAnimationEyesLayer(actAnimMC);
		actAnimationHandler.addEyesLayer(actAnimationEyesLayer, "talk_P01", "default");
		
		//talk_P01 - eyes_blink
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D02_eyes_toRobertBlink_"), 12.0f);
		actAnimationEyesLayer = new AFAnimationEyesLayer(actAnimMC);
		actAnimationHandler.addEyesLayer(actAnimationEyesLayer, "talk_P01", "blink");
		
		//talk_P02
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_slotDisplay"), 12.0f);
		// talk_P02 is entered only after trans_talk_P02 ends.
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, true);
		actAnimationHandler.addAnimation(actCharAnimation, "talk_P02");
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons4_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons3_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons2_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons1_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_P02_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_P02_arm_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D03_mouth_talking_"), 10.0f);
		closedTexture = assetAtlas.findRegion("C06_A02_D03_mouth_closed_0281");
		actAnimationMouthLayer = new AFAnimationMouthLayer(closedTexture, actAnimMC, 0, 0);
		actAnimationHandler.addMouthLayer(actAnimationMouthLayer, "talk_P02");

		//talk_P02 - eyes_open
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D03_eyes_open_"), 12.0f);
		actAnimationEyesLayer = new AFAnimationEyesLayer(actAnimMC);
		// talk_P02 uses the eyes_open frames under the default key, unlike the toRobert frames
		// used as default by the other two talking poses.
		actAnimationHandler.addEyesLayer(actAnimationEyesLayer, "talk_P02", "default");
		
		//talk_P02 - eyes_blink
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D03_eyes_blink_"), 12.0f);
		actAnimationEyesLayer = new AFAnimationEyesLayer(actAnimMC);
		actAnimationHandler.addEyesLayer(actAnimationEyesLayer, "talk_P02", "blink");

		
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_slotDisplay"), 12.0f);
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, false);
		// Entry transition from idle into talking; its end event switches to talk_P00 and turns on
		// the blink counter.
		actAnimationHandler.addAnimation(actCharAnimation, "trans_Idle_P00");
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons4_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_Idle_P00", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons3_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_Idle_P00", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons2_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_Idle_P00", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons1_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_Idle_P00", 0, 0);
		
		// Only the body layer differs from talk_P00's stack, using the Ti-p0 transition frames,
		// while the arm keeps the P00 arm frames.
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_Ti-p0_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_Idle_P00", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_P00_arm_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_Idle_P00", 0, 0);
		
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_slotDisplay"), 12.0f);
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, false);
		// Exit transition from talking back to idle; its end event restores idle_P01 and the idle
		// counter.
		actAnimationHandler.addAnimation(actCharAnimation, "trans_P00_idle");
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons4_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_P00_idle", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons3_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_P00_idle", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons2_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_P00_idle", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons1_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_P00_idle", 0, 0);
		
		// Takes the same Ti-p0 body frames as trans_Idle_P00 but through getRegionsReverse instead
		// of getRegions, so entry and exit share one frame set.
		actAnimMC = new MovieClip(AtlasUtils.getRegionsReverse(assetAtlas, "C06_A02_Ti-p0_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_P00_idle", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_P00_arm_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_P00_idle", 0, 0);
		
		
		
		
		// These two pose-to-pose transitions use the body clip itself as the animation and add no
		// layers, unlike every other animation here.
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_Tp0-p1_body_"), 12.0f);
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, false);
		actAnimationHandler.addAnimation(actCharAnimation, "trans_P00_P01");
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_Tp1-p0_body_"), 12.0f);
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, false);
		actAnimationHandler.addAnimation(actCharAnimation, "trans_P01_P00");
		
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_slotDisplay"), 12.0f);
		actCharAnimation = new AFCharacterAnimation(actAnimMC, 0,0, false);
		// Bridges into talk_P02; its end event starts talk_P02 and stops the idle counter.
		actAnimationHandler.addAnimation(actCharAnimation, "trans_talk_P02");
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons4_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons3_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons2_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A01_P01_icons1_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_P02_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_P02_arm_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_talk_P02", 0, 0);
		
		// Here the closed mouth and open eyes are plain animation layers, not mouth or eye layers,
		// so they show as fixed parts of the transition stack.
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D03_mouth_closed_0281"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_talk_P02", 0, 0);
		
		actAnimMC = new MovieClip(AtlasUtils.getRegions(assetAtlas, "C06_A02_D03_eyes_open"), 12.0f);
		actAnimationHandler.addAnimationLayer(actAnimMC,"trans_talk_P02", 0, 0);
		
		// Wired before the first playAnimationWithKey call, so the end of even the first animation
		// is delivered; rcvAnimationHandlerEvent switches on the animation name carried by the
		// event.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);

		
		// The handler is the display child that holds all animations; the enterFrame listener
		// below is registered on this object, not on the handler.
		addChild(actAnimationHandler);
		addEventListener("enterFrame", onEnterFrameHandlerListener);

		
		// Both anchors get the same scaled point; for example a deviceMultiplier of 1.5 gives 300
		// * 1.5 = 450 and 210 * 1.5 = 315.
		bubbleAnchorPointR = new Vector2(Math.round(300 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(210 * AFFonkContainer.getTheFonk().deviceMultiplier));
		bubbleAnchorPointL = new Vector2(Math.round(300 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(210 * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		// The idle counter runs from construction, and it is removed again when trans_Idle_P00 or
		// trans_talk_P02 ends.
		addEventListener("enterFrame", idleCounterFuncListener);
		// The only call here that passes false as the second argument; every call in
		// rcvAnimationHandlerEvent passes true.
		actAnimationHandler.playAnimationWithKey("idle_P01", false);

	}// END Constructor
	
	/**
	 * Each branch reacts to one finished animation name and starts the animation that follows it;
	 * names with no branch, such as the talking loops or A07_rippingCloth, are ignored.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event){

		if(event.animName.equals("trans_Idle_P00")){
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
			// The idle counter is removed so no idle animation is queued while talking, and the
			// blink counter takes its place.
			removeEventListener("enterFrame", idleCounterFuncListener);
			// The blink period is two seconds of frames; at 60 frames per second dynCounterMax is
			// 120, and the cast drops any fraction.
			dynCounterMax = (int)(Starling.current().stage().frameRate * 2f);
			// dynCounter is not reset here, so the first blink comes after whatever count it
			// already holds.
			actAnimationHandler.startMoodAnimationWithKey("default");
			addEventListener("enterFrame", dynamicsCounterListener);
			// inTalkingPos stays true until trans_P00_idle ends, even while trans_P00_P01 and
			// trans_P01_P00 swap poses.
			inTalkingPos = true;

		}
		else if(event.animName.equals("trans_P00_P01")){
			actAnimationHandler.playAnimationWithKey("talk_P01", true);

		}
		else if(event.animName.equals("trans_P01_P00")){
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
			
		}
		else if(event.animName.equals("trans_talk_P02")){
			actAnimationHandler.playAnimationWithKey("talk_P02", true);
			// Unlike the trans_Idle_P00 branch, this one neither adds the blink counter nor sets
			// inTalkingPos.
			removeEventListener("enterFrame", idleCounterFuncListener);

			
		}
		else if(event.animName.equals("idle_P02")){
			
			// Finishing the queued idle_P02 returns to idle_P01 and removes the blink counter,
			// which may already be absent.
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			removeEventListener("enterFrame", dynamicsCounterListener);

		}
		else if(event.animName.equals("trans_P00_idle")){
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			// Re-adding the idle counter undoes its removal in the trans_Idle_P00 branch so idle
			// queuing resumes.
			addEventListener("enterFrame", idleCounterFuncListener);
			removeEventListener("enterFrame", dynamicsCounterListener);
			inTalkingPos = false;

		}
		else if(event.animName.equals("A07_pullString")){
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			
			// standStill proceeds only when currentPlayingAnimation equals idle_P01, so the switch
			// to idle_P01 comes first.
			standStill();

		}

	}// END rcvAnimationHandlerEvent
	
	
	/**
	 * Queues idle_P02 at most once per wait: waitingForIdle blocks repeat calls, and nothing is
	 * queued unless idle_P01 is the current animation.
	 */
	@Override
	public final void standStill(){
		if(waitingForIdle != true && actAnimationHandler.currentPlayingAnimation.equals("idle_P01")){
			// The delay is two and a half seconds of frames; at 60 frames per second that is 150,
			// and at 25 it is 62 because the cast truncates 62.5.
			idleCounterMax = (int)(Starling.current().stage().frameRate * 2.5);
			addEventListener("enterFrame", idleCounterFuncListener);
			// The queued name must match the key registered for idle_P02 in the constructor.
			queuedIdleAnimName = "idle_P02";
			waitingForIdle = true;
		}
	}// END standStill()
	
	/**
	 * Runs on each enterFrame while its listener is attached, between the end of trans_Idle_P00
	 * and the end of trans_P00_idle or idle_P02.
	 */
	@Override
	public final void dynamicsCounter() {
		// The blink fires on the call after dynCounter reaches dynCounterMax; with a maximum of
		// 120 the first 120 calls count up, call 121 blinks, so the cycle is 121 frames.
		if(dynCounter < dynCounterMax){
			dynCounter++;
		}
		else{
			// The blink key must exist as an eye layer for the current talking animation; all
			// three talking poses register one.
			actAnimationHandler.startDynEyeAnimationWithKey("blink");
			dynCounter = 0;
		}		
	}
	
}
