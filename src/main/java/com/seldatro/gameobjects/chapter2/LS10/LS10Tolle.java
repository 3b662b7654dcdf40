/*
 * Builds the layered animations for one character object, keyed "CH_19", from one texture atlas,
 * and switches which pose it shows. The constructor registers an idle pose, four talking poses and
 * six transitions between pose 01 and poses 02 to 04. Each is a legs clip plus body, arm, mouth
 * and eye layers. It then starts idle_P01, adds the handler as a child and hooks handler-end and
 * enterFrame listeners. startTalk and stopTalk move between idle_P01 and talk_P01, with
 * inTalkingPos recording which one is active. rcvAnimationHandlerEvent sends each finished
 * transition on to the talking pose it leads to. Every key these methods play is one the
 * constructor registered on the shared handler.
 */
package com.seldatro.gameobjects.chapter2.LS10;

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

/**
 * Final character object whose state lives in inherited fields: atlasMgr, actAnimationHandler,
 * inTalkingPos, the dynCounter pair and the speech-bubble anchors. Every override below reads or
 * writes those fields rather than anything declared here.
 */
public final class LS10Tolle extends AFCharacterObject
{
	/**
	 * Builds every animation key before starting playback, so the atlas manager must already hold
	 * "LS10_GFX_02" when this runs. Each key follows the same order: addAnimation with the legs
	 * clip creates the key, then addAnimationLayer, addEyesLayer and addMouthLayer attach more
	 * clips under that same key string. A misspelt key in a later call would attach the layer to a
	 * different or missing entry, so the key strings must match exactly across each block.
	 */
	public LS10Tolle( AFLSAtlasManager gAtlasMgr )
	{
		super( "CH_19" );

		atlasMgr 			= gAtlasMgr;
		// The handler is created before any clip so that every addAnimation call below has a
		// target; the constructor argument 12 is passed as given.
		actAnimationHandler =  new AFAnimationHandler( 12 );
		
		TextureAtlas 				theAtlas;
		// All regions in this constructor come from this single atlas; any region prefix absent
		// from it leaves the corresponding clip without frames.
		theAtlas = atlasMgr.getAtlasByName( "LS10_GFX_02" );
		
		MovieClip idleLegsMC;
		idleLegsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A01_P01_legs_" ), 12.0F );
		// The legs clip is the base of the idle pose, and the other idle parts are layered on it
		// at offset 0,0. The fourth argument is true for idle and the four talking poses, and
		// false for all six transitions.
		AFCharacterAnimation idle_anim = new AFCharacterAnimation( idleLegsMC, 0, 0, true );
		actAnimationHandler.addAnimation( idle_anim, "idle_P01" );
		
		MovieClip idleBodyMC;
		idleBodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A01_P01_body_" ), 12.0F );
		// Idle layers are attached in the order body, left arm, right arm, mouth, eyes. Idle gets
		// no mood eye or mouth layers, so its mouth and eyes are plain layered clips.
		actAnimationHandler.addAnimationLayer( idleBodyMC, "idle_P01", 0, 0 );
		
		MovieClip idleArmLMC;
		idleArmLMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A01_P01_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( idleArmLMC, "idle_P01", 0, 0 );
		
		MovieClip idleArmRMC;
		idleArmRMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A01_P01_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( idleArmRMC, "idle_P01", 0, 0 );
		
		MovieClip idleMouthMC;
		idleMouthMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A01_P01_mouth_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( idleMouthMC, "idle_P01", 0, 0 );
		
		MovieClip idleEyesMC;
		idleEyesMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A01_P01_eyes_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( idleEyesMC, "idle_P01", 0, 0 );

		// The sound is attached to the idle animation object itself, so it belongs to idle_P01 and
		// to no talking or transition key.
		idle_anim.playSoundWithFileName( "CH_19/CH19_A01_P01", 1 );
		
		MovieClip talking_P01_legsMC;
		talking_P01_legsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_legs_" ), 12.0F );
		// talk_P01 is the pose startTalk plays and the pose that the transitions back from 02, 03
		// and 04 end in.
		AFCharacterAnimation talking_P01_anim = new AFCharacterAnimation( talking_P01_legsMC, 0, 0, true );
		actAnimationHandler.addAnimation( talking_P01_anim, "talk_P01" );
		
		MovieClip talking_P01_bodyMC;
		talking_P01_bodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_body_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P01_bodyMC, "talk_P01", 0, 0 );
		
		MovieClip talking_P01_armlMC;
		talking_P01_armlMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P01_armlMC, "talk_P01", 0, 0 );
		
		MovieClip talking_P01_armrMC;
		talking_P01_armrMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P01_armrMC, "talk_P01", 0, 0 );
		
		/** default eyes layer */
		MovieClip indoEyesMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_left" ), 12.0F );
		// The "default" mood and the "leftSide" mood below are built from the same
		// "CH19_D01_EYES_left" regions, so both moods show identical eyes. Each layer still gets
		// its own MovieClip instance.
		AFAnimationEyesLayer indoEyesLayer = new AFAnimationEyesLayer( indoEyesMC );
		actAnimationHandler.addEyesLayer( indoEyesLayer, "talk_P01", "default" );
		
		/** left side eyes layer */
		MovieClip leftEyesMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_left" ), 12.0F );
		AFAnimationEyesLayer leftEyesLayer = new AFAnimationEyesLayer( leftEyesMC );
		actAnimationHandler.addEyesLayer( leftEyesLayer, "talk_P01", "leftSide" );
		
		/** toWhere eyes layer */
		MovieClip intoNoWhereEyesMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_intonowhere" ), 12.0F );
		AFAnimationEyesLayer intoNoWhereEyesLayer = new AFAnimationEyesLayer( intoNoWhereEyesMC );
		// Mood keys registered for talk_P01 are "default", "leftSide", "intoNoWhere" and
		// "defaultBlink"; rcvAnimationHandlerEvent selects only "default" by name.
		actAnimationHandler.addEyesLayer( intoNoWhereEyesLayer, "talk_P01", "intoNoWhere" );
		
		/** blinking eyes layer */
		MovieClip blinkingEyesMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_blinking" ), 12.0F );
		AFAnimationEyesLayer blinkingEyesLayer = new AFAnimationEyesLayer( blinkingEyesMC );
		actAnimationHandler.addEyesLayer( blinkingEyesLayer, "talk_P01", "defaultBlink" );
		
		/** talking mouth with closed mouth texture */
		MovieClip mouthMC;
		TextureAtlas.AtlasRegion closedMouth;
		AFAnimationMouthLayer charMouthNew;
		// Talking-pose mouth clips use a rate argument of 10.0F, while the transition mouth clips
		// further down use 12.0F.
		mouthMC 		= new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_MOUTH_talking_" ), 10.0F );
		// TextureAtlas.findRegion returns null when no region has that name, so a renamed
		// closed-mouth frame would hand the mouth layer a null region.
		closedMouth 	= theAtlas.findRegion( "CH19_D01_MOUTH_closed_0208" );
		// The mouth layer combines a still closed frame with the talking clip, and it is
		// registered under the "default" mood key for this pose.
		charMouthNew 	= new AFAnimationMouthLayer( closedMouth, mouthMC, 0, 0 );
		actAnimationHandler.addMouthLayer( charMouthNew, "talk_P01", "default" );
		
		/* TALKING POSITION 02 Info */
		MovieClip talking_P02_legsMC;
		// talk_P02 reuses the P01 legs, body and left-arm region sets. Only the right arm differs,
		// which keeps the two poses aligned except for that limb.
		talking_P02_legsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_legs_" ), 12.0F );
		AFCharacterAnimation talking_P02_anim = new AFCharacterAnimation( talking_P02_legsMC, 0, 0, true );
		actAnimationHandler.addAnimation( talking_P02_anim, "talk_P02" );
		
		MovieClip talking_P02_bodyMC;
		talking_P02_bodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_body_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P02_bodyMC, "talk_P02", 0, 0 );
		
		MovieClip talking_P02_armlMC;
		talking_P02_armlMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P02_armlMC, "talk_P02", 0, 0 );
		
		MovieClip talking_P02_armrMC;
		// The P02 right-arm regions are the only art unique to talk_P02.
		talking_P02_armrMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P02_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P02_armrMC, "talk_P02", 0, 0 );
		
		/** default eyes layer */
		MovieClip indoEyesMC_p02 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_left" ), 12.0F );
		AFAnimationEyesLayer indoEyesLayer_p02 = new AFAnimationEyesLayer( indoEyesMC_p02 );
		// talk_P02 gets the same four eye moods as talk_P01, each as a fresh clip, so both poses
		// answer to the same mood keys.
		actAnimationHandler.addEyesLayer( indoEyesLayer_p02, "talk_P02", "default" );
		
		/** left side eyes layer */
		MovieClip leftEyesMC_p02 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_left" ), 12.0F );
		AFAnimationEyesLayer leftEyesLayer_p02 = new AFAnimationEyesLayer( leftEyesMC_p02 );
		actAnimationHandler.addEyesLayer( leftEyesLayer_p02, "talk_P02", "leftSide" );
		
		/** toWhere eyes layer */
		MovieClip intoNoWhereEyesMC_p02 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_intonowhere" ), 12.0F );
		AFAnimationEyesLayer intoNoWhereEyesLayer_p02 = new AFAnimationEyesLayer( intoNoWhereEyesMC_p02 );
		actAnimationHandler.addEyesLayer( intoNoWhereEyesLayer_p02, "talk_P02", "intoNoWhere" );
		
		/** blinking eyes layer */
		MovieClip blinkingEyesMC_p02 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_blinking" ), 12.0F );
		AFAnimationEyesLayer blinkingEyesLayer_p02 = new AFAnimationEyesLayer( blinkingEyesMC_p02 );
		actAnimationHandler.addEyesLayer( blinkingEyesLayer_p02, "talk_P02", "defaultBlink" );
		
		// mouthMC, closedMouth and charMouthNew are reassigned for every pose. Each addMouthLayer
		// call therefore receives a new clip and layer object, not one shared with the previous
		// pose.
		mouthMC 		= new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_MOUTH_talking_" ), 10.0F );
		closedMouth 	= theAtlas.findRegion( "CH19_D01_MOUTH_closed_0208" );
		charMouthNew 	= new AFAnimationMouthLayer( closedMouth, mouthMC, 0, 0 );
		actAnimationHandler.addMouthLayer( charMouthNew, "talk_P02", "default" );
		
		/* TALKING POSITION 03 Info */
		MovieClip talking_P03_legsMC;
		// talk_P03 repeats the talk_P02 arrangement: P01 legs, body and left arm with its own
		// right arm.
		talking_P03_legsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_legs_" ), 12.0F );
		AFCharacterAnimation talking_P03_anim = new AFCharacterAnimation( talking_P03_legsMC, 0, 0, true );
		actAnimationHandler.addAnimation( talking_P03_anim, "talk_P03" );
		
		MovieClip talking_P03_bodyMC;
		talking_P03_bodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_body_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P03_bodyMC, "talk_P03", 0, 0 );
		
		MovieClip talking_P03_armlMC;
		talking_P03_armlMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P03_armlMC, "talk_P03", 0, 0 );
		
		MovieClip talking_P03_armrMC;
		// The P03 right-arm regions are the only art unique to talk_P03.
		talking_P03_armrMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P03_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P03_armrMC, "talk_P03", 0, 0 );
		
		/** default eyes layer */
		MovieClip indoEyesMC_p03 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_left" ), 12.0F );
		AFAnimationEyesLayer indoEyesLayer_p03 = new AFAnimationEyesLayer( indoEyesMC_p03 );
		actAnimationHandler.addEyesLayer( indoEyesLayer_p03, "talk_P03", "default" );
		
		/** left side eyes layer */
		MovieClip leftEyesMC_p03 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_left" ), 12.0F );
		AFAnimationEyesLayer leftEyesLayer_p03 = new AFAnimationEyesLayer( leftEyesMC_p03 );
		actAnimationHandler.addEyesLayer( leftEyesLayer_p03, "talk_P03", "leftSide" );
		
		/** toWhere eyes layer */
		MovieClip intoNoWhereEyesMC_p03 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_intonowhere" ), 12.0F );
		AFAnimationEyesLayer intoNoWhereEyesLayer_p03 = new AFAnimationEyesLayer( intoNoWhereEyesMC_p03 );
		actAnimationHandler.addEyesLayer( intoNoWhereEyesLayer_p03, "talk_P03", "intoNoWhere" );
		
		/** blinking eyes layer */
		MovieClip blinkingEyesMC_p03 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_blinking" ), 12.0F );
		AFAnimationEyesLayer blinkingEyesLayer_p03 = new AFAnimationEyesLayer( blinkingEyesMC_p03 );
		actAnimationHandler.addEyesLayer( blinkingEyesLayer_p03, "talk_P03", "defaultBlink" );
		
		mouthMC 		= new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_MOUTH_talking_" ), 10.0F );
		closedMouth 	= theAtlas.findRegion( "CH19_D01_MOUTH_closed_0208" );
		charMouthNew 	= new AFAnimationMouthLayer( closedMouth, mouthMC, 0, 0 );
		actAnimationHandler.addMouthLayer( charMouthNew, "talk_P03", "default" );
		
		/* TALKING POSITION 04 Info */
		MovieClip talking_P04_legsMC;
		// talk_P04 is the only talking pose whose legs, body and both arms all come from its own
		// P04 region sets.
		talking_P04_legsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P04_legs_" ), 12.0F );
		AFCharacterAnimation talking_P04_anim = new AFCharacterAnimation( talking_P04_legsMC, 0, 0, true );
		actAnimationHandler.addAnimation( talking_P04_anim, "talk_P04" );
		
		MovieClip talking_P04_bodyMC;
		talking_P04_bodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P04_body_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P04_bodyMC, "talk_P04", 0, 0 );
		
		MovieClip talking_P04_armlMC;
		talking_P04_armlMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P04_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P04_armlMC, "talk_P04", 0, 0 );
		
		MovieClip talking_P04_armrMC;
		talking_P04_armrMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P04_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P04_armrMC, "talk_P04", 0, 0 );
		
		/* Particular Mouth Layer */
		mouthMC 		= new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D02_MOUTH_talking_" ), 10.0F );
		// The closed-frame name is used exactly as written; a mismatch with the atlas yields a
		// null region as noted above.
		closedMouth 	= theAtlas.findRegion( "CH19_D02_MOUTH_closed_0278" );
		charMouthNew 	= new AFAnimationMouthLayer( closedMouth, mouthMC, 0, 0 );
		actAnimationHandler.addMouthLayer( charMouthNew, "talk_P04", "default" );
		
		
		MovieClip talking_P04_eyesMC;
		// Here the eyes are a plain animation layer, not mood eye layers, so talk_P04 has no
		// "leftSide", "intoNoWhere" or "defaultBlink" eye moods to switch to. It is also attached
		// after the mouth layer, unlike the other talking poses.
		talking_P04_eyesMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P04_eyes_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( talking_P04_eyesMC, "talk_P04", 0, 0 );
		
		
		/* TRANSITION talkP01-to-talkP02 */
		MovieClip transtalkP01_talkP02_legsMC;
		transtalkP01_talkP02_legsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_legs_" ), 12.0F );
		// Transitions pass false as the fourth argument. When one ends, the handler event it
		// raises is what rcvAnimationHandlerEvent uses to start the target pose.
		AFCharacterAnimation transtalkP01_talkP02_anim = new AFCharacterAnimation( transtalkP01_talkP02_legsMC, 0, 0, false );
		actAnimationHandler.addAnimation( transtalkP01_talkP02_anim, "trans_talkP01_talkP02" );
		
		
		MovieClip transtalkP01_talkP02_bodyMC;
		transtalkP01_talkP02_bodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_body_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP02_bodyMC, "trans_talkP01_talkP02", 0, 0 );
		
		MovieClip transtalkP01_talkP02_armlMC;
		transtalkP01_talkP02_armlMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP02_armlMC, "trans_talkP01_talkP02", 0, 0 );
		
		MovieClip transtalkP01_talkP02_armrMC;
		// Apart from the P01 legs, body and left arm, only the right arm carries the dedicated
		// transition art for P01 to P02.
		transtalkP01_talkP02_armrMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp01-tp02_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP02_armrMC, "trans_talkP01_talkP02", 0, 0 );
		
		/** left side eyes layer */
		MovieClip leftEyesMC_transPosition = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_left" ), 12.0F );
		// Transition keys get "leftSide", "intoNoWhere" and "defaultBlink" eyes but no "default"
		// eye layer, although rcvAnimationHandlerEvent requests the "default" mood.
		AFAnimationEyesLayer leftEyesLayer_transPosition = new AFAnimationEyesLayer( leftEyesMC_transPosition );
		actAnimationHandler.addEyesLayer( leftEyesLayer_transPosition, "trans_talkP01_talkP02", "leftSide" );		
		
		/** toWhere eyes layer */
		MovieClip intoNoWhereEyesMC_transPosition = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_intonowhere" ), 12.0F );
		AFAnimationEyesLayer intoNowhereEyesLayer_transPosition = new AFAnimationEyesLayer( intoNoWhereEyesMC_transPosition );
		actAnimationHandler.addEyesLayer( intoNowhereEyesLayer_transPosition, "trans_talkP01_talkP02", "intoNoWhere" );		
		
		/** blinking eyes layer */
		MovieClip blinkingEyesMC_transPosition = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_blinking" ), 12.0F );
		AFAnimationEyesLayer blinkingEyesLayer_transPosition = new AFAnimationEyesLayer( blinkingEyesMC_transPosition );
		actAnimationHandler.addEyesLayer( blinkingEyesLayer_transPosition, "trans_talkP01_talkP02", "defaultBlink" );		
		
		// Transition mouth clips use 12.0F where the talking-pose mouths use 10.0F, while reusing
		// the same D01 talking regions and closed frame.
		mouthMC 		= new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_MOUTH_talking_" ), 12.0F );
		closedMouth 	= theAtlas.findRegion( "CH19_D01_MOUTH_closed_0208" );
		charMouthNew 	= new AFAnimationMouthLayer( closedMouth, mouthMC, 0, 0 );
		actAnimationHandler.addMouthLayer( charMouthNew, "trans_talkP01_talkP02", "default" );
		
		
		/* TRANSITION talkP02-to-talkP01 */
		MovieClip transtalkP02_talkP01_legsMC;
		transtalkP02_talkP01_legsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_legs_" ), 12.0F );
		// The reverse transition mirrors the forward one; its end event is mapped back to
		// talk_P01.
		AFCharacterAnimation transtalkP02_talkP01_anim = new AFCharacterAnimation( transtalkP02_talkP01_legsMC, 0, 0, false );
		actAnimationHandler.addAnimation( transtalkP02_talkP01_anim, "trans_talkP02_talkP01" );
		
		MovieClip transtalkP02_talkP01_bodyMC;
		transtalkP02_talkP01_bodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_body_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP02_talkP01_bodyMC, "trans_talkP02_talkP01", 0, 0 );
		
		MovieClip transtalkP02_talkP01_armlMC;
		transtalkP02_talkP01_armlMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP02_talkP01_armlMC, "trans_talkP02_talkP01", 0, 0 );
		
		MovieClip transtalkP02_talkP01_armrMC;
		// The P02-to-P01 right-arm clip is the only part that differs from the P01 pose art in
		// this transition.
		transtalkP02_talkP01_armrMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp02-tp01_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP02_talkP01_armrMC, "trans_talkP02_talkP01", 0, 0 );
		
		/** left side eyes layer */
		MovieClip leftEyesMC_transPosition2 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_left" ), 12.0F );
		AFAnimationEyesLayer leftEyesLayer_transPosition2 = new AFAnimationEyesLayer( leftEyesMC_transPosition2 );
		actAnimationHandler.addEyesLayer( leftEyesLayer_transPosition2, "trans_talkP02_talkP01", "leftSide" );		
		
		/** toWhere eyes layer */
		MovieClip intoNoWhereEyesMC_transPosition2 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_intonowhere" ), 12.0F );
		AFAnimationEyesLayer intoNoWhereEyesLayer_transPosition2 = new AFAnimationEyesLayer( intoNoWhereEyesMC_transPosition2 );
		actAnimationHandler.addEyesLayer( intoNoWhereEyesLayer_transPosition2, "trans_talkP02_talkP01", "intoNoWhere" );		
		
		/** blinking eyes layer */
		MovieClip blinkingEyesMC_transPosition2 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_blinking" ), 12.0F );
		AFAnimationEyesLayer blinkingEyesLayer_transPosition2 = new AFAnimationEyesLayer( blinkingEyesMC_transPosition2 );
		actAnimationHandler.addEyesLayer( blinkingEyesLayer_transPosition2, "trans_talkP02_talkP01", "defaultBlink" );		
		
		mouthMC 		= new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_MOUTH_talking_" ), 12.0F );
		closedMouth 	= theAtlas.findRegion( "CH19_D01_MOUTH_closed_0208" );
		charMouthNew 	= new AFAnimationMouthLayer( closedMouth, mouthMC, 0, 0 );
		actAnimationHandler.addMouthLayer( charMouthNew, "trans_talkP02_talkP01", "default" );
		
		
		/* TRANSITION talkP01-to-talkP03 */
		MovieClip transtalkP01_talkP03_legsMC;
		transtalkP01_talkP03_legsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_legs_" ), 12.0F );
		// P01 to P03 follows the same pattern: P01 legs, body and left arm with a dedicated right
		// arm.
		AFCharacterAnimation transtalkP01_talkP03_anim = new AFCharacterAnimation( transtalkP01_talkP03_legsMC, 0, 0, false );
		actAnimationHandler.addAnimation( transtalkP01_talkP03_anim, "trans_talkP01_talkP03" );
		
		MovieClip transtalkP01_talkP03_bodyMC;
		transtalkP01_talkP03_bodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_body_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP03_bodyMC, "trans_talkP01_talkP03", 0, 0 );
		
		MovieClip transtalkP01_talkP03_armlMC;
		transtalkP01_talkP03_armlMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP03_armlMC, "trans_talkP01_talkP03", 0, 0 );
		
		MovieClip transtalkP01_talkP03_armrMC;
		// The P01-to-P03 right-arm clip is the only part that differs from the P01 pose art in
		// this transition.
		transtalkP01_talkP03_armrMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp01-tp03_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP03_armrMC, "trans_talkP01_talkP03", 0, 0 );
		
		/** left side eyes layer */
		MovieClip leftEyesMC_transPosition3 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_left" ), 12.0F );
		AFAnimationEyesLayer leftEyesLayer_transPosition3 = new AFAnimationEyesLayer( leftEyesMC_transPosition3 );
		actAnimationHandler.addEyesLayer( leftEyesLayer_transPosition3, "trans_talkP01_talkP03", "leftSide" );		
		
		/** toWhere eyes layer */
		MovieClip intoNoWhereEyesMC_transPosition3 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_intonowhere" ), 12.0F );
		AFAnimationEyesLayer intoNoWhereEyesLayer_transPosition3 = new AFAnimationEyesLayer( intoNoWhereEyesMC_transPosition3 );
		actAnimationHandler.addEyesLayer( intoNoWhereEyesLayer_transPosition3, "trans_talkP01_talkP03", "intoNoWhere" );		
		
		/** blinking eyes layer */
		MovieClip blinkingEyesMC_transPosition3 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_blinking" ), 12.0F );
		AFAnimationEyesLayer blinkingEyesLayer_transPosition3 = new AFAnimationEyesLayer( blinkingEyesMC_transPosition3 );
		actAnimationHandler.addEyesLayer( blinkingEyesLayer_transPosition3, "trans_talkP01_talkP03", "defaultBlink" );		
		
		mouthMC 		= new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_MOUTH_talking_" ), 12.0F );
		closedMouth 	= theAtlas.findRegion( "CH19_D01_MOUTH_closed_0208" );
		charMouthNew 	= new AFAnimationMouthLayer( closedMouth, mouthMC, 0, 0 );
		actAnimationHandler.addMouthLayer( charMouthNew, "trans_talkP01_talkP03", "default" );
		
		
		/* TRANSITIONE talkP03-to-talkP01 */
		MovieClip transtalkP03_talkP01_legsMC;
		transtalkP03_talkP01_legsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_legs_" ), 12.0F );
		AFCharacterAnimation transtalkP03_talkP01_anim = new AFCharacterAnimation( transtalkP03_talkP01_legsMC, 0, 0, false );
		actAnimationHandler.addAnimation( transtalkP03_talkP01_anim, "trans_talkP03_talkP01" );
		
		MovieClip transtalkP03_talkP01_bodyMC;
		transtalkP03_talkP01_bodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_body_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP03_talkP01_bodyMC, "trans_talkP03_talkP01", 0, 0 );
		
		MovieClip transtalkP03_talkP01_armlMC;
		// Unlike the other P01-pose transitions, P03 back to P01 also uses a dedicated left-arm
		// clip alongside the right one.
		transtalkP03_talkP01_armlMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp03-tp01_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP03_talkP01_armlMC, "trans_talkP03_talkP01", 0, 0 );
		
		MovieClip transtalkP03_talkP01_armrMC;
		transtalkP03_talkP01_armrMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp03-tp01_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP03_talkP01_armrMC, "trans_talkP03_talkP01", 0, 0 );
		
		/** left side eyes layer */
		MovieClip leftEyesMC_transPosition4 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_left" ), 12.0F );
		AFAnimationEyesLayer leftEyesLayer_transPosition4 = new AFAnimationEyesLayer( leftEyesMC_transPosition4 );
		actAnimationHandler.addEyesLayer( leftEyesLayer_transPosition4, "trans_talkP03_talkP01", "leftSide" );		
		
		/** toWhere eyes layer */
		MovieClip intoNoWhereEyesMC_transPosition4 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_intonowhere" ), 12.0F );
		AFAnimationEyesLayer intoNoWhereEyesLayer_transPosition4 = new AFAnimationEyesLayer( intoNoWhereEyesMC_transPosition4 );
		actAnimationHandler.addEyesLayer( intoNoWhereEyesLayer_transPosition4, "trans_talkP03_talkP01", "intoNoWhere" );		
		
		/** blinking eyes layer */
		MovieClip blinkingEyesMC_transPosition4 = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_EYES_blinking" ), 12.0F );
		AFAnimationEyesLayer blinkingEyesLayer_transPosition4 = new AFAnimationEyesLayer( blinkingEyesMC_transPosition4 );
		actAnimationHandler.addEyesLayer( blinkingEyesLayer_transPosition4, "trans_talkP03_talkP01", "defaultBlink" );		
		
		mouthMC 		= new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_D01_MOUTH_talking_" ), 12.0F );
		closedMouth 	= theAtlas.findRegion( "CH19_D01_MOUTH_closed_0208" );
		charMouthNew 	= new AFAnimationMouthLayer( closedMouth, mouthMC, 0, 0 );
		actAnimationHandler.addMouthLayer( charMouthNew, "trans_talkP03_talkP01", "default" );
		
		
		
		/* TRANSITION talkP01-to-talkP04 */
		MovieClip transtalkP01_talkP04_legsMC;
		// P01 to P04 takes every part, legs and body included, from its own transition region
		// sets, because P04's body differs from P01's.
		transtalkP01_talkP04_legsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp01-tp04_legs_" ), 12.0F );
		AFCharacterAnimation transtalkP01_talkP04_anim = new AFCharacterAnimation( transtalkP01_talkP04_legsMC, 0, 0, false );
		actAnimationHandler.addAnimation( transtalkP01_talkP04_anim, "trans_talkP01_talkP04" );
		
		MovieClip transtalkP01_talkP04_bodyMC;
		transtalkP01_talkP04_bodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp01-tp04_body_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP04_bodyMC, "trans_talkP01_talkP04", 0, 0 );
		
		MovieClip transtalkP01_talkP04_armlMC;
		transtalkP01_talkP04_armlMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp01-tp04_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP04_armlMC, "trans_talkP01_talkP04", 0, 0 );
		
		MovieClip transtalkP01_talkP04_armrMC;
		transtalkP01_talkP04_armrMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp01-tp04_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP04_armrMC, "trans_talkP01_talkP04", 0, 0 );
		
		MovieClip transtalkP01_talkP04_mouthMC;
		transtalkP01_talkP04_mouthMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp01-tp04_mouth_" ), 12.0F );
		// Mouth and eyes here are plain animation layers, so this transition has no mood keys at
		// all.
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP04_mouthMC, "trans_talkP01_talkP04", 0, 0 );
		
		MovieClip transtalkP01_talkP04_eyesMC;
		transtalkP01_talkP04_eyesMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp01-tp04_eyes_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP01_talkP04_eyesMC, "trans_talkP01_talkP04", 0, 0 );
		
		/* TRANSITIONE talkP04-to-talkP01 */
		MovieClip transtalkP04_talkP01_legsMC;
		// The P04-to-P01 legs and body reuse the P01 pose clips, while arms, mouth and eyes use
		// dedicated transition art.
		transtalkP04_talkP01_legsMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_legs_" ), 12.0F );
		AFCharacterAnimation transtalkP04_talkP01_anim = new AFCharacterAnimation( transtalkP04_talkP01_legsMC, 0, 0, false );
		actAnimationHandler.addAnimation( transtalkP04_talkP01_anim, "trans_talkP04_talkP01" );
		
		MovieClip transtalkP04_talkP01_bodyMC;
		transtalkP04_talkP01_bodyMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_P01_body_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP04_talkP01_bodyMC, "trans_talkP04_talkP01", 0, 0 );
		
		MovieClip transtalkP04_talkP01_armlMC;
		// Mouth and eyes for this transition are again plain layers, so no mood selection applies
		// while it plays.
		transtalkP04_talkP01_armlMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp04-tp01_arml_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP04_talkP01_armlMC, "trans_talkP04_talkP01", 0, 0 );
		
		MovieClip transtalkP04_talkP01_armrMC;
		transtalkP04_talkP01_armrMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp04-tp01_armr_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP04_talkP01_armrMC, "trans_talkP04_talkP01", 0, 0 );
		
		MovieClip transtalkP04_talkP01_mouthMC;
		transtalkP04_talkP01_mouthMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp04-tp01_mouth_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP04_talkP01_mouthMC, "trans_talkP04_talkP01", 0, 0 );
		
		MovieClip transtalkP04_talkP01_eyesMC;
		transtalkP04_talkP01_eyesMC = new MovieClip( AtlasUtils.getRegions( theAtlas, "CH19_A02_Ttp04-tp01_eyes_" ), 12.0F );
		actAnimationHandler.addAnimationLayer( transtalkP04_talkP01_eyesMC, "trans_talkP04_talkP01", 0, 0 );
		
		// Playback starts before the listeners are attached and before the handler is added as a
		// child, so the idle pose is already active when the object is first displayed.
		actAnimationHandler.playAnimationWithKey( "idle_P01", true );
		
		// animation Handler listener
		actAnimationHandler.addEventListener( "animHandlerAnimREnd", rcvAnimationHandlerEventListener );
		// The handler-end listener, registered just above, is what makes the transition chaining
		// in rcvAnimationHandlerEvent happen. Adding the handler as a child puts its layers under
		// this object, and the enterFrame listener drives per-frame work.
		addChild( actAnimationHandler );
		addEventListener( "enterFrame", onEnterFrameHandlerListener );
		
		// SPEECH BUBBLE INFO
		bubbleAnchorPointR = new Vector2( Math.round( 860 * AFFonkContainer.getTheFonk().deviceMultiplier ), Math.round( 260 * AFFonkContainer.getTheFonk().deviceMultiplier ) );
		// The right and left speech-bubble anchors are identical, each 860 by 260 scaled by
		// deviceMultiplier and rounded. For example, a multiplier of 1.5 gives 1290 by 390 for
		// both.
		bubbleAnchorPointL = new Vector2( Math.round( 860 * AFFonkContainer.getTheFonk().deviceMultiplier ), Math.round( 260 * AFFonkContainer.getTheFonk().deviceMultiplier ) );
		// Sets defaultBubblePos to 2 for the inherited speech-bubble logic.
		defaultBubblePos   = 2;
	}

	/**
	 * Runs for each handler event, and calls startMoodAnimationWithKey("default") before looking
	 * at the event. The name is compared only against the six transition keys. Each match plays
	 * the pose that transition leads to with true, e.g. "trans_talkP01_talkP04" starts talk_P04.
	 * Any other name, idle or talking, gets the mood call and nothing else. event.animName must be
	 * non-null, because equals is called on it.
	 */
	@Override
	public final void rcvAnimationHandlerEvent( AFAnimationHandlerEvent event )
	{
		// This runs even when the event name matches no transition; only the mood changes in that
		// case.
		actAnimationHandler.startMoodAnimationWithKey("default");

		// In this class, talk_P02, talk_P03 and talk_P04 are reached only through this chain after
		// their transition ends.
		if( event.animName.equals( "trans_talkP01_talkP02" ) )
			actAnimationHandler.playAnimationWithKey( "talk_P02", true );

		else if( event.animName.equals( "trans_talkP02_talkP01" ) )
			actAnimationHandler.playAnimationWithKey( "talk_P01", true );

		else if( event.animName.equals( "trans_talkP01_talkP03" ) )
			actAnimationHandler.playAnimationWithKey( "talk_P03", true );

		else if( event.animName.equals( "trans_talkP03_talkP01" ) )
			actAnimationHandler.playAnimationWithKey( "talk_P01", true );
		
		else if( event.animName.equals( "trans_talkP01_talkP04" ) )
			actAnimationHandler.playAnimationWithKey( "talk_P04", true );
		
		else if( event.animName.equals( "trans_talkP04_talkP01" ) )
			actAnimationHandler.playAnimationWithKey( "talk_P01", true );
	}
	
	/**
	 * Advances the inherited dynCounter by one until it reaches dynCounterMax, then wraps to zero
	 * on the next call. For example, with dynCounterMax 3 and a start of 0, successive calls give
	 * 1, 2, 3, 0, so one cycle takes max plus one calls.
	 */
	@Override
	public final void dynamicsCounter()
	{
		// The strict less-than lets the counter hold the value dynCounterMax for one call before
		// the reset.
		if( dynCounter < dynCounterMax )
			dynCounter++;
		else
		{
			// A counter that starts above dynCounterMax is reset to zero on the next call.
			dynCounter = 0;
		}
	}
	
	/**
	 * Always dispatches "characterIsReadyToTalk", in both branches, right after the play request,
	 * without waiting for the pose to finish. When the character is not yet in its talking pose,
	 * it first plays talk_P01 with false and sets inTalkingPos. A repeated call only re-dispatches
	 * the event and does not restart the animation.
	 */
	@Override
	public final void startTalk()
	{
		// inTalkingPos is set here and cleared only by stopTalk. Poses 02 to 04 reached through
		// transitions therefore still count as talking.
		if( !inTalkingPos )
		{
			// The second argument here is false, whereas the constructor and
			// rcvAnimationHandlerEvent pass true when they start poses.
			actAnimationHandler.playAnimationWithKey("talk_P01", false );
			
			inTalkingPos = true;
			
			// The event is created with type "characterIsReadyToTalk" and true as its second
			// argument, the same in both branches.
			Event event2send = new Event( "characterIsReadyToTalk", true );

			dispatchEvent( event2send );
		}
		else
		{
			// Already talking: the character keeps its current pose and only the ready event is
			// dispatched again.
			Event event2send = new Event( "characterIsReadyToTalk", true );

			dispatchEvent( event2send );
		}
	}
	
	/**
	 * Leaves any pose, including talk_P02 to talk_P04 or a transition, for idle_P01, and clears
	 * the talking flag so the next startTalk plays talk_P01 again.
	 */
	@Override
	public final void stopTalk()
	{
		// Clearing the flag first means a later startTalk always goes back through talk_P01,
		// whichever pose was active before.
		inTalkingPos = false;
		
		// The play request passes false, as startTalk does, unlike the true used for idle_P01 at
		// construction.
		actAnimationHandler.playAnimationWithKey("idle_P01", false );
	}

}
