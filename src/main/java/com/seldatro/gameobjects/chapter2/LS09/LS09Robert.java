/*
 * Builds a hanging character's layered animations from one texture atlas and switches it between
 * an idle pose and two talking poses. The constructor registers every sequence under a string key
 * in the inherited animation handler: each starts with a rope clip, adds arm and body layers, and
 * the talking keys also get named eye and mouth layers. startTalk and stopTalk play transition
 * sequences. When a transition ends, rcvAnimationHandlerEvent starts the target pose and the
 * per-frame blink counter, or stops it again. Shared state is inTalkingPos, which is set when the
 * talk pose is reached and cleared in stopTalk, plus the idle and dynamics frame counters.
 */
package com.seldatro.gameobjects.chapter2.LS09;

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

/**
 * Declares no fields of its own, so atlasMgr, actAnimationHandler, the counters, the flags and the
 * listener objects used below all come from AFCharacterObject.
 */
public final class LS09Robert extends AFCharacterObject{

	/**
	 * Each block below registers the base rope animation with addAnimation before it attaches
	 * layers under the same key. The layers are then added in the same sequence in every block:
	 * arm, then body, then eyes, then mouth.
	 */
	public LS09Robert(final AFLSAtlasManager gAtlasMgr)
	{
		super("CH_88");
		atlasMgr = gAtlasMgr;
		// The handler is created before any clip, so every add call that follows has a target.
		actAnimationHandler = new AFAnimationHandler(12);
		TextureAtlas textureAtlas;
		// Every region in this class is read from this single atlas, so the manager must already
		// hold it when the constructor runs.
		textureAtlas = atlasMgr.getAtlasByName("LS09_GFX_02");
		
		// idle_P01
		MovieClip ropeMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_rope_"), 12.0f);
		// The pose animations (idle_P01, talk_P01, talk_P02) pass true as the last argument and
		// the four trans_ animations pass false. Only the trans_ names are matched in
		// rcvAnimationHandlerEvent.
		AFCharacterAnimation idleP01RopeAnim = new AFCharacterAnimation(ropeMC, 0, 0, true);
		actAnimationHandler.addAnimation(idleP01RopeAnim, "idle_P01");
		MovieClip armrMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_armr_"), 12.0f);
		actAnimationHandler.addAnimationLayer(armrMC, "idle_P01", 0, 0);
		MovieClip bodyMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(bodyMC, "idle_P01", 0, 0);
		MovieClip eyesMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_eyes_"), 12.0f);
		actAnimationHandler.addAnimationLayer(eyesMC, "idle_P01", 0, 0);
		MovieClip mouthMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_mouth_"), 12.0f);
		actAnimationHandler.addAnimationLayer(mouthMC, "idle_P01", 0, 0);		
		// trans_idleP01_talkP01
		MovieClip transRopeMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_rope_"), 12.0f);
		AFCharacterAnimation transIdleP01TalkP01RopeAnim = new AFCharacterAnimation(transRopeMC, 0, 0, false);
		actAnimationHandler.addAnimation(transIdleP01TalkP01RopeAnim, "trans_idleP01_talkP01");
		MovieClip transArmrMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_P01_armr_"), 12.0f);
		actAnimationHandler.addAnimationLayer(transArmrMC, "trans_idleP01_talkP01", 0, 0);
		MovieClip transBodyMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_P01_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(transBodyMC, "trans_idleP01_talkP01", 0, 0);
		MovieClip transEyesMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		actAnimationHandler.addAnimationLayer(transEyesMC, "trans_idleP01_talkP01", 0, 0);
		MovieClip transMouthMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_MOUTH_happy_closed0236"), 12.0f);
		actAnimationHandler.addAnimationLayer(transMouthMC, "trans_idleP01_talkP01", 0, 0);
		// talk_P01
		MovieClip talkRopeMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_rope_"), 12.0f);
		AFCharacterAnimation talkP01RopeAnim = new AFCharacterAnimation(talkRopeMC, 0, 0, true);
		actAnimationHandler.addAnimation(talkP01RopeAnim, "talk_P01");
		MovieClip talkArmrMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_P01_armr_"), 12.0f);
		actAnimationHandler.addAnimationLayer(talkArmrMC, "talk_P01", 0, 0);
		MovieClip talkBodyrMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_P01_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(talkBodyrMC, "talk_P01", 0, 0);
		// eyes
		MovieClip talkEyesDefaultMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		AFAnimationEyesLayer eyesDefaultTalkP01 = new AFAnimationEyesLayer(talkEyesDefaultMC);
		actAnimationHandler.addEyesLayer(eyesDefaultTalkP01, "talk_P01", "default");
		MovieClip talkEyesRightMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_right_side_"), 12.0f);
		AFAnimationEyesLayer eyesRightTalkP01 = new AFAnimationEyesLayer(talkEyesRightMC);
		actAnimationHandler.addEyesLayer(eyesRightTalkP01, "talk_P01", "rightSide");
		MovieClip talkEyesLeftMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		AFAnimationEyesLayer eyesLeftTalkP01 = new AFAnimationEyesLayer(talkEyesLeftMC);
		actAnimationHandler.addEyesLayer(eyesLeftTalkP01, "talk_P01", "leftSide");
		MovieClip talkEyesBlinkMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_blink"), 12.0f);
		AFAnimationEyesLayer eyesBlinkTalkP01 = new AFAnimationEyesLayer(talkEyesBlinkMC);
		actAnimationHandler.addEyesLayer(eyesBlinkTalkP01, "talk_P01", "blink");
		// mouth
		MovieClip happyTalkMouthDefaultMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_MOUTH_happy_talking"), 10.0f);
		// TextureAtlas.findRegion returns null when no region has this name, and that null would
		// be passed into the mouth layer unchanged. The talkPoseRegion variable is reassigned
		// below; layers built earlier keep the region they were given.
		TextureAtlas.AtlasRegion talkPoseRegion = textureAtlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		AFAnimationMouthLayer mouthDefaultTalkP01 = new AFAnimationMouthLayer(talkPoseRegion, happyTalkMouthDefaultMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthDefaultTalkP01, "talk_P01", "default");
		MovieClip happyTalkMouthHappyMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_MOUTH_happy_talking"), 10.0f);
		talkPoseRegion = textureAtlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		AFAnimationMouthLayer mouthHappyTalkP01 = new AFAnimationMouthLayer(talkPoseRegion, happyTalkMouthHappyMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthHappyTalkP01, "talk_P01", "happyTalking");
		MovieClip happyTalkMouthSeriousMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_MOUTH_serious_talking"), 10.0f);
		// seriousTalking is the only mouth key here that uses the serious artwork, both its
		// talking clip and its closed still. The default and happyTalking keys both use the happy
		// pair.
		talkPoseRegion = textureAtlas.findRegion("C00_D01_MOUTH_serious_closed0246");
		AFAnimationMouthLayer mouthSeriousTalkP01 = new AFAnimationMouthLayer(talkPoseRegion, happyTalkMouthSeriousMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthSeriousTalkP01, "talk_P01", "seriousTalking");
		// talk_P02
		MovieClip talkP02RopeMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_rope_"), 12.0f);
		AFCharacterAnimation talkP02RopeAnim = new AFCharacterAnimation(talkP02RopeMC, 0, 0, true);
		actAnimationHandler.addAnimation(talkP02RopeAnim, "talk_P02");
		MovieClip talkP02ArmrMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_P02_armr_"), 12.0f);
		actAnimationHandler.addAnimationLayer(talkP02ArmrMC, "talk_P02", 0, 0);
		MovieClip talkP02BodyrMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_P02_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(talkP02BodyrMC, "talk_P02", 0, 0);
		// eyes
		MovieClip talkP02EyesDefaultMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		AFAnimationEyesLayer eyesDefaultTalkP02 = new AFAnimationEyesLayer(talkP02EyesDefaultMC);
		actAnimationHandler.addEyesLayer(eyesDefaultTalkP02, "talk_P02", "default");
		MovieClip talkP02EyesRightMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_right_side_"), 12.0f);
		AFAnimationEyesLayer eyesRightTalkP02 = new AFAnimationEyesLayer(talkP02EyesRightMC);
		actAnimationHandler.addEyesLayer(eyesRightTalkP02, "talk_P02", "rightSide");
		MovieClip talkP02EyesLeftMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		AFAnimationEyesLayer eyesLeftTalkP02 = new AFAnimationEyesLayer(talkP02EyesLeftMC);
		actAnimationHandler.addEyesLayer(eyesLeftTalkP02, "talk_P02", "leftSide");
		MovieClip talkP02EyesBlinkMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_blink"), 12.0f);
		AFAnimationEyesLayer eyesBlinkTalkP02 = new AFAnimationEyesLayer(talkP02EyesBlinkMC);
		actAnimationHandler.addEyesLayer(eyesBlinkTalkP02, "talk_P02", "blink");
		// mouth
		MovieClip happyTalkP02MouthDefaultMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_MOUTH_happy_talking"), 10.0f);
		talkPoseRegion = textureAtlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		AFAnimationMouthLayer mouthDefaultTalkP02 = new AFAnimationMouthLayer(talkPoseRegion, happyTalkP02MouthDefaultMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthDefaultTalkP02, "talk_P02", "default");
		MovieClip happyTalkP02MouthHappyMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_MOUTH_happy_talking"), 10.0f);
		talkPoseRegion = textureAtlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		AFAnimationMouthLayer mouthHappyTalkP02 = new AFAnimationMouthLayer(talkPoseRegion, happyTalkP02MouthHappyMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthHappyTalkP02, "talk_P02", "happyTalking");
		MovieClip happyTalkP02MouthSeriousMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_MOUTH_serious_talking"), 10.0f);
		talkPoseRegion = textureAtlas.findRegion("C00_D01_MOUTH_serious_closed0246");
		AFAnimationMouthLayer mouthSeriousTalkP02 = new AFAnimationMouthLayer(talkPoseRegion, happyTalkP02MouthSeriousMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthSeriousTalkP02, "talk_P02", "seriousTalking");
		// TRANS
		// trans_talkP01_idleP01
		MovieClip transTalkIdleRopeMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_rope_"), 12.0f);
		AFCharacterAnimation transTalkP01IdleP01RopeAnim = new AFCharacterAnimation(transTalkIdleRopeMC, 0, 0, false);
		actAnimationHandler.addAnimation(transTalkP01IdleP01RopeAnim, "trans_talkP01_idleP01");
		MovieClip transTalkIdleArmrMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_P01_armr_"), 12.0f);
		actAnimationHandler.addAnimationLayer(transTalkIdleArmrMC, "trans_talkP01_idleP01", 0, 0);
		MovieClip transTalkIdleBodyMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_P01_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(transTalkIdleBodyMC, "trans_talkP01_idleP01", 0, 0);
		// eyes
		MovieClip transTalkIdleEyesDefaultMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		AFAnimationEyesLayer transTalkIdleEyesDefaultLayer = new AFAnimationEyesLayer(transTalkIdleEyesDefaultMC);
		actAnimationHandler.addEyesLayer(transTalkIdleEyesDefaultLayer, "trans_talkP01_idleP01", "default");
		MovieClip transTalkIdleEyesRightMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_right_side_"), 12.0f);
		AFAnimationEyesLayer transTalkIdleEyesRightLayer = new AFAnimationEyesLayer(transTalkIdleEyesRightMC);
		actAnimationHandler.addEyesLayer(transTalkIdleEyesRightLayer, "trans_talkP01_idleP01", "rightSide");
		MovieClip transTalkIdleEyesLeftMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		AFAnimationEyesLayer transTalkIdleEyesLeftLayer = new AFAnimationEyesLayer(transTalkIdleEyesLeftMC);
		actAnimationHandler.addEyesLayer(transTalkIdleEyesLeftLayer, "trans_talkP01_idleP01", "leftSide");
		MovieClip transTalkIdleEyesBlinkMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_blink"), 12.0f);
		AFAnimationEyesLayer transTalkIdleEyesBlinkLayer = new AFAnimationEyesLayer(transTalkIdleEyesBlinkMC);
		actAnimationHandler.addEyesLayer(transTalkIdleEyesBlinkLayer, "trans_talkP01_idleP01", "blink");
		// mouth
		MovieClip happyTalkTransTalkIdleMouthDefaultMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_MOUTH_happy_talking"), 12.0f);
		TextureAtlas.AtlasRegion TransTalkIdlePoseRegion = textureAtlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		AFAnimationMouthLayer mouthTransTalkIdleDefault = new AFAnimationMouthLayer(TransTalkIdlePoseRegion, happyTalkTransTalkIdleMouthDefaultMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthTransTalkIdleDefault, "trans_talkP01_idleP01", "default");
		// trans_talkP01_talkP02
		MovieClip transTalkP01TalkP02RopeMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_rope_"), 12.0f);
		AFCharacterAnimation transTalkP01TalkP02RopeAnim = new AFCharacterAnimation(transTalkP01TalkP02RopeMC, 0, 0, false);
		actAnimationHandler.addAnimation(transTalkP01TalkP02RopeAnim, "trans_talkP01_talkP02");
		MovieClip transTalkP01TalkP02ArmrMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_tp01_tp02_armr_"), 12.0f);
		actAnimationHandler.addAnimationLayer(transTalkP01TalkP02ArmrMC, "trans_talkP01_talkP02", 0, 0);
		MovieClip transTalkP01TalkP02BodyMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_tp01_tp02_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(transTalkP01TalkP02BodyMC, "trans_talkP01_talkP02", 0, 0);
		// eyes
		MovieClip transTalkP01TalkP02EyesDefaultMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		AFAnimationEyesLayer transTalkP01TalkP02EyesDefaultLayer = new AFAnimationEyesLayer(transTalkP01TalkP02EyesDefaultMC);
		actAnimationHandler.addEyesLayer(transTalkP01TalkP02EyesDefaultLayer, "trans_talkP01_talkP02", "default");
		MovieClip transTalkP01TalkP02EyesRightMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_right_side_"), 12.0f);
		AFAnimationEyesLayer transTalkP01TalkP02EyesRightLayer = new AFAnimationEyesLayer(transTalkP01TalkP02EyesRightMC);
		actAnimationHandler.addEyesLayer(transTalkP01TalkP02EyesRightLayer, "trans_talkP01_talkP02", "rightSide");
		MovieClip transTalkP01TalkP02EyesLeftMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		AFAnimationEyesLayer transTalkP01TalkP02EyesLeftLayer = new AFAnimationEyesLayer(transTalkP01TalkP02EyesLeftMC);
		actAnimationHandler.addEyesLayer(transTalkP01TalkP02EyesLeftLayer, "trans_talkP01_talkP02", "leftSide");
		MovieClip transTalkP01TalkP02EyesBlinkMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_blink"), 12.0f);
		AFAnimationEyesLayer transTalkP01TalkP02EyesBlinkLayer = new AFAnimationEyesLayer(transTalkP01TalkP02EyesBlinkMC);
		actAnimationHandler.addEyesLayer(transTalkP01TalkP02EyesBlinkLayer, "trans_talkP01_talkP02", "blink");
		// mouth
		MovieClip happyTalkTransP01P02MouthDefaultMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_MOUTH_happy_talking"), 12.0f);
		TextureAtlas.AtlasRegion TransTalkP01P02PoseRegion = textureAtlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		AFAnimationMouthLayer mouthTransTalkP01P02Default = new AFAnimationMouthLayer(TransTalkP01P02PoseRegion, happyTalkTransP01P02MouthDefaultMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthTransTalkP01P02Default, "trans_talkP01_talkP02", "default");
		// trans_talkP02_talkP01
		MovieClip transTalkP02TalkP01RopeMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A01_P01_rope_"), 12.0f);
		AFCharacterAnimation transTalkP02TalkP01RopeAnim = new AFCharacterAnimation(transTalkP02TalkP01RopeMC, 0, 0, false);
		actAnimationHandler.addAnimation(transTalkP02TalkP01RopeAnim, "trans_talkP02_talkP01");
		MovieClip transTalkP02TalkP01ArmrMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_tp02_tp01_armr_"), 12.0f);
		actAnimationHandler.addAnimationLayer(transTalkP02TalkP01ArmrMC, "trans_talkP02_talkP01", 0, 0);
		MovieClip transTalkP02TalkP01bodyMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_tp02_tp01_body_"), 12.0f);
		actAnimationHandler.addAnimationLayer(transTalkP02TalkP01bodyMC, "trans_talkP02_talkP01", 0, 0);
		// eyes
		MovieClip transTalkP02TalkP01EyesDefaultMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		AFAnimationEyesLayer transTalkP02TalkP01EyesDefaultLayer = new AFAnimationEyesLayer(transTalkP02TalkP01EyesDefaultMC);
		actAnimationHandler.addEyesLayer(transTalkP02TalkP01EyesDefaultLayer, "trans_talkP02_talkP01", "default");
		MovieClip transTalkP02TalkP01EyesRightMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_right_side_"), 12.0f);
		AFAnimationEyesLayer transTalkP02TalkP01EyesRightLayer = new AFAnimationEyesLayer(transTalkP02TalkP01EyesRightMC);
		actAnimationHandler.addEyesLayer(transTalkP02TalkP01EyesRightLayer, "trans_talkP02_talkP01", "rightSide");
		MovieClip transTalkP02TalkP01EyesLeftMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_left_side_"), 12.0f);
		AFAnimationEyesLayer transTalkP02TalkP01EyesLeftLayer = new AFAnimationEyesLayer(transTalkP02TalkP01EyesLeftMC);
		actAnimationHandler.addEyesLayer(transTalkP02TalkP01EyesLeftLayer, "trans_talkP02_talkP01", "leftSide");
		MovieClip transTalkP02TalkP01EyesBlinkMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_EYES_blink"), 12.0f);
		AFAnimationEyesLayer transTalkP02TalkP01EyesBlinkLayer = new AFAnimationEyesLayer(transTalkP02TalkP01EyesBlinkMC);
		actAnimationHandler.addEyesLayer(transTalkP02TalkP01EyesBlinkLayer, "trans_talkP02_talkP01", "blink");
		// mouth
		MovieClip happyTalkTransP02P01MouthDefaultMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_D01_MOUTH_happy_talking"), 12.0f);
		TextureAtlas.AtlasRegion TransTalkP02P01PoseRegion = textureAtlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		AFAnimationMouthLayer mouthTransTalkP02P01Default = new AFAnimationMouthLayer(TransTalkP02P01PoseRegion, happyTalkTransP02P01MouthDefaultMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthTransTalkP02P01Default, "trans_talkP02_talkP01", "default");
		// Playback starts on idle_P01 only after every key has been registered.
		actAnimationHandler.playAnimationWithKey("idle_P01", true);
		// The inherited listener subscribes to the handler's animHandlerAnimREnd event, the same
		// event name startTalk uses for readyToTalkListener.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		// The handler itself is the child display object, so every layer registered above is shown
		// through it.
		addChild(actAnimationHandler);
		addEventListener("enterFrame", onEnterFrameHandlerListener);
		// Speech bubble anchors scale with the device multiplier and are rounded. For example, a
		// multiplier of 1.5 gives 810 by 540 for the right anchor and 660 by 540 for the left.
		// Both share the same vertical value.
		bubbleAnchorPointR = new Vector2(Math.round(540 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(360 * AFFonkContainer.getTheFonk().deviceMultiplier));
		bubbleAnchorPointL = new Vector2(Math.round(440 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(360 * AFFonkContainer.getTheFonk().deviceMultiplier));

	}

	/**
	 * The method dispatches on the name of the animation that just ended. Only the four trans_
	 * names lead to any action; pose names and any other name fall through and nothing happens.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent gEvent)
	{
		if (gEvent.animName.equals("trans_idleP01_talkP01"))
		{
			// The order matters here. The pending idle counter from standStill is removed first,
			// so it cannot fire during talk. Then the blink period is set and the mood started
			// before the dynamics listener begins counting.
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
			// START DYNAMICS
			removeEventListener("enterFrame", idleCounterFuncListener);
			// The blink period is 2.5 seconds in frames, truncated by the cast. At 60 frames per
			// second that gives 150, at 30 it gives 75, and at 24 it gives exactly 60.
			dynCounterMax = (int) (2.5 * Starling.current().stage().frameRate);
			actAnimationHandler.startMoodAnimationWithKey("default");
			addEventListener("enterFrame", dynamicsCounterListener);
			inTalkingPos = true;
		}
		else if (gEvent.animName.equals("trans_talkP01_idleP01"))
		{
			// REMOVE DYNAMICS
			removeEventListener("enterFrame", dynamicsCounterListener);
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			inTalkingPos = false;
		}
		else if (gEvent.animName.equals("trans_talkP01_talkP02"))
		{
			// Switching between the two talk poses leaves the counters and inTalkingPos untouched,
			// so blinking keeps its rhythm across P01 and P02.
			actAnimationHandler.playAnimationWithKey("talk_P02", true);
		}
		else if (gEvent.animName.equals("trans_talkP02_talkP01"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
		}
	}

	/**
	 * Arms the idle counter only while idle_P01 is actually playing. The waitingForIdle flag stops
	 * a second call from adding the same enterFrame listener twice. This method never clears the
	 * flag.
	 */
	public final void standStill()
	{
		if (! waitingForIdle &&
				actAnimationHandler.currentPlayingAnimation.equals("idle_P01"))
		{
			// 2.2 seconds in frames, truncated: 132 frames at 60 frames per second, 66 at 30.
			idleCounterMax = (int) (2.2 * Starling.current().stage().frameRate);
			addEventListener("enterFrame", idleCounterFuncListener);
			queuedIdleAnimName = "idle_P01";
			waitingForIdle = true;
		}
	}

	/**
	 * This runs once per frame while the dynamics listener is attached. The counter climbs from 0
	 * up to dynCounterMax, and on the call after that it fires the blink and resets. With a max of
	 * 150, a blink therefore comes every 151 frames. dynCounter is not reset when talking starts,
	 * so the first blink can come sooner.
	 */
	@Override
	public final void dynamicsCounter()
	{
		if (dynCounter < dynCounterMax)
		{
			dynCounter ++;
		}
		else
		{
			actAnimationHandler.startDynEyeAnimationWithKey("blink");
			dynCounter = 0;
		}
	}

	// TALKING
	public final void startTalk()
	{
		// inTalkingPos becomes true only later, in rcvAnimationHandlerEvent, when the idle-to-talk
		// transition finishes. Until then every call takes the transition branch.
		if (! inTalkingPos)
		{
			actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false);
			// readyToTalkListener listens for the same end event as the inherited listener, which
			// is how the caller learns when the talk pose is reached.
			actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
		}
		else
		{
			// When the character is already in the talk pose, characterIsReadyToTalk is dispatched
			// at once, with true passed as the second argument.
			Event event2send = new Event("characterIsReadyToTalk", true);
			dispatchEvent(event2send);
		}
	}

	/**
	 * Unlike startTalk, this clears inTalkingPos immediately rather than waiting for the
	 * transition to end. It always plays the P01 return transition, whichever talk pose is
	 * showing.
	 */
	public final void stopTalk()
	{
		inTalkingPos = false;
		actAnimationHandler.playAnimationWithKey("trans_talkP01_idleP01", false);
	}

}
