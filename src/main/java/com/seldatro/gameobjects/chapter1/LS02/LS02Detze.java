/*
 * Builds one character's set of keyed animations from body, limb, mouth, eye and map clips cut
 * from two texture atlases, then moves the character between two idle poses and two talking poses.
 * The constructor registers every animation and layer on actAnimationHandler, starts idle_P01,
 * restores the map layer's visibility from the shared game data and attaches the handler as a
 * child. startTalk and stopTalk only start transition animations. When a transition ends,
 * rcvAnimationHandlerEvent plays the pose it leads to and updates the inherited inTalkingPos flag,
 * which startTalk reads to decide whether a transition is needed. The P01 cycle is idle_P01,
 * trans_P01_talkP00, talk_P00, trans_talkP00_idleP01; the P02 cycle is idle_P02,
 * trans_P02_talkP03, talk_P03, trans_talkP03_idleP02.
 */
package com.seldatro.gameobjects.chapter1.LS02;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationEyesLayer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

/**
 * The ID "CH_03" passed to super is the same string used later to look this character up in the
 * shared game data, so the two must stay equal.
 */
public final class LS02Detze extends AFCharacterObject {

	/**
	 * Reassigned three times in the constructor, so after construction it refers to the talk_P03
	 * mouth layer, the last one built.
	 */
	private AFAnimationMouthLayer mouthLayer;

	/**
	 * Expects gAtlasMgr to serve atlases named LS02_GFX_02 and LS02_GFX_03, since every clip below
	 * is cut from one of them by region name. Each addAnimationLayer call follows the addAnimation
	 * call for its key, and every layer is added with offsets 0, 0.
	 */
	public LS02Detze(AFLSAtlasManager gAtlasMgr) {

		super("CH_03");
		// Assigned before any lookup, because every getAtlasByName call below goes through the
		// field.
		atlasMgr = gAtlasMgr;

		actAnimationHandler = new AFAnimationHandler(12);

		/* create idle P01 */
		TextureAtlas l_atlas = atlasMgr.getAtlasByName("LS02_GFX_02");
		// l_atlas is reassigned before several blocks, and each getRegions call uses whichever
		// atlas was assigned last. Moving or reordering a block can therefore switch it to the
		// other atlas: the trans_talkP00_idleP01 body, for example, is read from LS02_GFX_02 but
		// its arms from LS02_GFX_03.
		MovieClip l_tmpCharacterMovieClip = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P01_body"), 12);
		// The trailing flag is true only for idle_P01, idle_P02 and talk_P03; every transition and
		// talk_P00 pass false, and the transitions are the animations whose end events
		// rcvAnimationHandlerEvent turns into the next pose.
		AFCharacterAnimation l_idleP01 = new AFCharacterAnimation(
				l_tmpCharacterMovieClip, 0, 0, true);
		actAnimationHandler.addAnimation(l_idleP01, "idle_P01");
		// idle_P01 is the only animation in this constructor that gets a sound file attached.
		l_idleP01.playSoundWithFileName("CH_03/C03_A01_P01_SD_V01", 1);

		l_atlas = atlasMgr.getAtlasByName("LS02_GFX_03");
		MovieClip l_tmpCharacterArmL = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P01_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterArmL, "idle_P01",
				0, 0);

		MovieClip l_tmpCharacterArmR = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P01_armR"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterArmR, "idle_P01",
				0, 0);

		/* create idle P02 */
		l_atlas = atlasMgr.getAtlasByName("LS02_GFX_03");
		MovieClip l_tmpCharacterP02 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P02_body"), 12);
		AFCharacterAnimation l_idleP02 = new AFCharacterAnimation(
				l_tmpCharacterP02, 0, 0, true);
		actAnimationHandler.addAnimation(l_idleP02, "idle_P02");

		MovieClip l_tmpCharacterChest = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P02_chest"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterChest,
				"idle_P02", 0, 0);

		l_tmpCharacterArmL = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P02_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterArmL, "idle_P02", 0,
				0);

		l_tmpCharacterArmR = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P02_armR"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterArmR, "idle_P02", 0,
				0);

		MovieClip l_tmpCharacterMap = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P02_map"), 12);
		// The fifth argument names this layer "map", the name setLayerOfAnim and
		// checkForHiddenLayer use below. idle_P02, trans_P01_P02 and talk_P03 get a named map
		// layer, but the saved state is applied only to idle_P02 and talk_P03.
		actAnimationHandler.addAnimationLayer(l_tmpCharacterMap,
				"idle_P02", 0, 0, "map");

		/* create trans P01 --P02 */
		l_atlas = atlasMgr.getAtlasByName("LS02_GFX_03");
		// This transition uses the 0042-suffixed names for body, chest, arms and map; talk_P03
		// later reuses the same map regions.
		MovieClip l_tmpCharacterTransP01P02Body = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P02_body0042"), 12);
		AFCharacterAnimation l_transP01P02 = new AFCharacterAnimation(
				l_tmpCharacterTransP01P02Body, 0, 0, false);
		actAnimationHandler.addAnimation(l_transP01P02, "trans_P01_P02");

		l_tmpCharacterChest = new MovieClip(AtlasUtils.getRegions(l_atlas,
				"C03_A01_P02_chest0042"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterChest,
				"trans_P01_P02", 0, 0);

		l_tmpCharacterArmL = new MovieClip(AtlasUtils.getRegions(l_atlas,
				"C03_A01_P02_armL0042"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterArmL,
				"trans_P01_P02", 0, 0);

		l_tmpCharacterArmR = new MovieClip(AtlasUtils.getRegions(l_atlas,
				"C03_A01_P02_armR0042"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterArmR,
				"trans_P01_P02", 0, 0);

		l_tmpCharacterMap = new MovieClip(AtlasUtils.getRegions(l_atlas,
				"C03_A01_P02_map0042"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterMap,
				"trans_P01_P02", 0, 0, "map");

		/** create transTalkP02Talk03 */
		l_atlas = atlasMgr.getAtlasByName("LS02_GFX_02");
		// Every transition from here up to talk_P00 reads LS02_GFX_02, because l_atlas is not
		// reassigned in between.
		MovieClip l_tmpCharacterTransTalkP02TalkP03Body = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tip2-p3_body"), 12);
		AFCharacterAnimation l_transP02TalkP03 = new AFCharacterAnimation(
				l_tmpCharacterTransTalkP02TalkP03Body, 0, 0, false);
		actAnimationHandler.addAnimation(l_transP02TalkP03, "trans_P02_talkP03");

		l_tmpCharacterArmL = new MovieClip(AtlasUtils.getRegions(l_atlas,
				"C03_A02_Tip2-p3_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterArmL,
				"trans_P02_talkP03", 0, 0);

		MovieClip l_tmpCharacterTransTalkP02TalkP03ArmR = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tip2-p3_armR"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP02TalkP03ArmR,
				"trans_P02_talkP03", 0, 0);

		// Although held in an Eyes-named variable, this clip is cut from mouth regions and added
		// as a plain animation layer, not through addMouthLayer or addEyesLayer.
		MovieClip l_tmpCharacterTransTalkP02TalkP03Eyes = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tip2-p3_mouth"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP02TalkP03Eyes,
				"trans_P02_talkP03", 0, 0);

		// The chest layer of both P03 transitions uses the same C03_A02_P03_chest regions as
		// talk_P03 itself.
		MovieClip l_tmpCharacterTransTalkP02TalkP03Chest = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_P03_chest"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP02TalkP03Chest,
				"trans_P02_talkP03", 0, 0);

		/** create transTalkP03IdleP02 */
		MovieClip l_tmpCharacterTransTalkP03IdleP02Body = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp3-ip2_body"), 12);
		AFCharacterAnimation l_transTalkP03IdleP02 = new AFCharacterAnimation(
				l_tmpCharacterTransTalkP03IdleP02Body, 0, 0, false);
		actAnimationHandler.addAnimation(l_transTalkP03IdleP02, "trans_talkP03_idleP02");

		MovieClip l_tmpCharacterTransTalkP03IdleP02ArmL = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp3-ip2_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP03IdleP02ArmL,
				"trans_talkP03_idleP02", 0, 0);

		MovieClip l_tmpCharacterTransTalkP03IdleP02ArmR = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp3-ip2_armR"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP03IdleP02ArmR,
				"trans_talkP03_idleP02", 0, 0);

		MovieClip l_tmpCharacterTransTalkP03IdleP02Eyes = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp3-ip2_mouth"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP03IdleP02Eyes,
				"trans_talkP03_idleP02", 0, 0);

		MovieClip l_tmpCharacterTransTalkP03IdleP02Chest = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_P03_chest"), 12);
		actAnimationHandler.addAnimationLayer(
				l_tmpCharacterTransTalkP03IdleP02Chest, "trans_talkP03_idleP02", 0,
				0);

		/** create transP01toTalkP00 */
		MovieClip l_tmpCharacterTransP01TalkP00Body = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tip01-p0_body"), 12);
		AFCharacterAnimation l_transP01TalkP00 = new AFCharacterAnimation(
				l_tmpCharacterTransP01TalkP00Body, 0, 0, false);
		actAnimationHandler.addAnimation(l_transP01TalkP00, "trans_P01_talkP00");

		MovieClip l_tmpCharacterTransP01TalkP00ArmL = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tip01-p0_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransP01TalkP00ArmL,
				"trans_P01_talkP00", 0, 0);

		MovieClip l_tmpCharacterTransP01TalkP00ArmR = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tip01-p0_armR"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransP01TalkP00ArmR,
				"trans_P01_talkP00", 0, 0);

		MovieClip l_tmpCharacterTransP01TalkP00Mouth = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tip01-p0_mouth"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransP01TalkP00Mouth,
				"trans_P01_talkP00", 0, 0);

		/** create transTalkP00TalkP01 */
		MovieClip l_tmpCharacterTransTalkP00TalkP01Body = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p1_body"), 12);
		AFCharacterAnimation l_transTalkP00TalkP01 = new AFCharacterAnimation(
				l_tmpCharacterTransTalkP00TalkP01Body, 0, 0, false);
		actAnimationHandler.addAnimation(l_transTalkP00TalkP01,
				"trans_talkP00_talkP01");

		MovieClip l_tmpCharacterTransTalkP00TalkP01ArmL = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p1_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP00TalkP01ArmL,
				"trans_talkP00_talkP01", 0, 0);

		MovieClip l_tmpCharacterTransTalkP00TalkP01ArmR = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p1_armR"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP00TalkP01ArmR,
				"trans_talkP00_talkP01", 0, 0);

		MovieClip l_tmpCharacterTransTalkP00TalkP01Mouth = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p1_mouth"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP00TalkP01Mouth,
				"trans_talkP00_talkP01", 0, 0);

		/** create transTalkP01TalkP02 */
		MovieClip l_tmpCharacterTransTalkP01TalkP02Body = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p2_body"), 12);
		AFCharacterAnimation l_transTalkP01TalkP02 = new AFCharacterAnimation(
				l_tmpCharacterTransTalkP01TalkP02Body, 0, 0, false);
		actAnimationHandler.addAnimation(l_transTalkP01TalkP02,
				"trans_talkP01_talkP02");

		MovieClip l_tmpCharacterTransTalkP01TalkP02ArmL = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p2_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP01TalkP02ArmL,
				"trans_talkP01_talkP02", 0, 0);

		MovieClip l_tmpCharacterTransTalkP01TalkP02ArmR = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p2_armR"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP01TalkP02ArmR,
				"trans_talkP01_talkP02", 0, 0);

		MovieClip l_tmpCharacterTransTalkP01TalkP02Mouth = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p2_mouth"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP01TalkP02Mouth,
				"trans_talkP01_talkP02", 0, 0);

		/** create transTalkP01TalkP02 a second time under the same key */
		MovieClip l_tmpCharacterTransTalkP01TalkP02Body2 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p2_body"), 12);
		AFCharacterAnimation l_transTalkP012 = new AFCharacterAnimation(
				l_tmpCharacterTransTalkP01TalkP02Body2, 0, 0, false);
		actAnimationHandler.addAnimation(l_transTalkP012, "trans_talkP01_talkP02");

		MovieClip l_tmpCharacterTransTalkP01TalkP02ArmL2 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p2_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP01TalkP02ArmL2,
				"trans_talkP01_talkP02", 0, 0);

		MovieClip l_tmpCharacterTransTalkP01TalkP02ArmR2 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p2_armR"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP01TalkP02ArmR2,
				"trans_talkP01_talkP02", 0, 0);

		MovieClip l_tmpCharacterTransTalkP01TalkP02Mouth2 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp0-p2_mouth"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP01TalkP02Mouth2,
				"trans_talkP01_talkP02", 0, 0);

		/** create transTalkP02TalkP01 */
		MovieClip l_tmpCharacterTransTalkP02TalkP01Body = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp1-p0_body"), 12);
		AFCharacterAnimation l_transTalkP021 = new AFCharacterAnimation(
				l_tmpCharacterTransTalkP02TalkP01Body, 0, 0, false);
		actAnimationHandler.addAnimation(l_transTalkP021, "trans_talkP02_talkP01");

		MovieClip l_tmpCharacterTransTalkP02TalkP01ArmL = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp1-p0_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP02TalkP01ArmL,
				"trans_talkP02_talkP01", 0, 0);

		MovieClip l_tmpCharacterTransTalkP02TalkP01ArmR = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp1-p0_armR"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP02TalkP01ArmR,
				"trans_talkP02_talkP01", 0, 0);

		MovieClip l_tmpCharacterTransTalkP02TalkP01Mouth = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp1-p0_mouth"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP02TalkP01Mouth,
				"trans_talkP02_talkP01", 0, 0);

		/** create transTalkP03Talk01 */
		MovieClip l_tmpCharacterTransTalkP03TalkP01Body = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp2-p0_body"), 12);
		AFCharacterAnimation l_transTalkP03Talk01 = new AFCharacterAnimation(
				l_tmpCharacterTransTalkP03TalkP01Body, 0, 0, false);
		actAnimationHandler.addAnimation(l_transTalkP03Talk01,
				"trans_talkP03_talkP01");

		MovieClip l_tmpCharacterTransTalkP03TalkP01ArmL = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp2-p0_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP03TalkP01ArmL,
				"trans_talkP03_talkP01", 0, 0);

		MovieClip l_tmpCharacterTransTalkP03TalkP01ArmR = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp2-p0_armR"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP03TalkP01ArmR,
				"trans_talkP03_talkP01", 0, 0);

		MovieClip l_tmpCharacterTransTalkP03TalkP01Mouth = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_Tp2-p0_mouth"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP03TalkP01Mouth,
				"trans_talkP03_talkP01", 0, 0);

		/*** AND NOW ... Talking P00 **/
		l_atlas = atlasMgr.getAtlasByName("LS02_GFX_02");
		// talk_P00 is built from still body regions; its blinking and talking come from the eyes
		// layer and mouth layers added next.
		MovieClip l_tmpCharacterAnimTalkP00 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_D01_body_still"), 12);
		AFCharacterAnimation l_animTalkP00 = new AFCharacterAnimation(
				l_tmpCharacterAnimTalkP00, 0, 0, false);
		actAnimationHandler.addAnimation(l_animTalkP00, "talk_P00");

		MovieClip l_tmpCharacterBlinkAnim = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_D01_body_eyeblink"), 12);
		AFAnimationEyesLayer l_eyesLayer = new AFAnimationEyesLayer(
				l_tmpCharacterBlinkAnim);
		// The talk_P00 eyes layer is keyed "defaultBlink", while the talk_P03 eyes layer is keyed
		// "default".
		actAnimationHandler.addEyesLayer(l_eyesLayer, "talk_P00", "defaultBlink");

		MovieClip l_tmpCharacterAnimClip = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_D01_mouth_talking"), 10);
		TextureAtlas.AtlasRegion l_startTexture = l_atlas
				.findRegion("C03_D01_mouth_serious_closed0014");

		// Each mouth layer receives a closed-mouth region next to its talking clip, and mouth
		// clips pass 10 where the body and limb clips pass 12. talk_P00 gets two mouth layers
		// keyed "default" and "happy"; each has its own MovieClip even though both read
		// C03_D01_mouth_talking.
		mouthLayer = new AFAnimationMouthLayer(l_startTexture, l_tmpCharacterAnimClip, 0, 0);
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P00",
				"default");

		MovieClip l_tmpCharacterAnimClip2 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_D01_mouth_talking"), 10);
		l_startTexture = l_atlas.findRegion("C03_D01_mouth_happy_closed0026");

		mouthLayer = new AFAnimationMouthLayer(l_startTexture, l_tmpCharacterAnimClip2, 0, 0);
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P00", "happy");

		MovieClip l_tmpCharacterArmL00 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_P00_armR0006"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterArmL00, "talk_P00",
				0, 0);

		MovieClip l_tmpCharacterArmR00 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_P00_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterArmR00, "talk_P00",
				0, 0);

		// This transition reuses the 0001-suffixed idle P01 body and arm regions; the body comes
		// from LS02_GFX_02, and the arms come from LS02_GFX_03 after the switch just below.
		MovieClip l_tmpCharacterTransTalkP00IdleP01Body = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P01_body0001"), 12);
		AFCharacterAnimation l_transTalkP00IdleP01 = new AFCharacterAnimation(
				l_tmpCharacterTransTalkP00IdleP01Body, 0, 0, false);
		actAnimationHandler.addAnimation(l_transTalkP00IdleP01, "trans_talkP00_idleP01");

		l_atlas = atlasMgr.getAtlasByName("LS02_GFX_03");
		MovieClip l_tmpCharacterTransTalkP00IdleP01ArmL = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P01_armL0001"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP00IdleP01ArmL,
				"trans_talkP00_idleP01", 0, 0);

		MovieClip l_tmpCharacterTransTalkP00IdleP01ArmR = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P01_armR0001"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterTransTalkP00IdleP01ArmR,
				"trans_talkP00_idleP01", 0, 0);

		/**
		 * create talk P03 (flag pose)
		 **/
		l_atlas = atlasMgr.getAtlasByName("LS02_GFX_02");
		// talk_P03 is built on the Flag regions and, unlike talk_P00, passes true. Its map layer
		// comes from LS02_GFX_03; the atlas is then switched back to LS02_GFX_02 for eyes, mouth,
		// arms and chest.
		MovieClip l_tmpCharacterAnimTalkP03 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "Flag"), 12);
		AFCharacterAnimation l_animTalkP03_ = new AFCharacterAnimation(
				l_tmpCharacterAnimTalkP03, 0, 0, true);
		actAnimationHandler.addAnimation(l_animTalkP03_, "talk_P03");

		l_atlas = atlasMgr.getAtlasByName("LS02_GFX_03");
		MovieClip l_tmpCharacterAnimTalkP03Map = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A01_P02_map0042"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterAnimTalkP03Map,
				"talk_P03", 0, 0, "map");

		l_atlas = atlasMgr.getAtlasByName("LS02_GFX_02");
		MovieClip l_tmpCharacterBlinkAnim2 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_D04_body_still0088"), 12);
		AFAnimationEyesLayer l_eyesLayer2 = new AFAnimationEyesLayer(
				l_tmpCharacterBlinkAnim2);
		actAnimationHandler.addEyesLayer(l_eyesLayer2, "talk_P03", "default");

		MovieClip l_tmpCharacterAnimClip3 = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_D04_mouth_talking"), 10);
		l_startTexture = l_atlas.findRegion("C03_D04_mouth_closed0100");

		mouthLayer = new AFAnimationMouthLayer(l_startTexture, l_tmpCharacterAnimClip3, 0, 0);
		// Unlike the two talk_P00 mouth layers, this one is registered without a key string.
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P03");

		MovieClip l_tmpCharacterAnimTalkP03RightArm = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_P03_armL"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterAnimTalkP03RightArm,
				"talk_P03", 0, 0);

		MovieClip l_tmpCharacterAnimTalkP03LeftArm = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_P03_armR0093"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterAnimTalkP03LeftArm,
				"talk_P03", 0, 0);

		MovieClip l_tmpCharacterAnimTalkP03Chest = new MovieClip(
				AtlasUtils.getRegions(l_atlas, "C03_A02_P03_chest"), 12);
		actAnimationHandler.addAnimationLayer(l_tmpCharacterAnimTalkP03Chest,
				"talk_P03", 0, 0);

		/* set up character */
		atlasMgr.getAtlasByName("LS02_GFX_02");
		// Because idle_P01 is the starting pose, the first startTalk on a fresh object takes the
		// trans_P01_talkP00 branch.
		actAnimationHandler.playAnimationWithKey("idle_P01", true);

		// Adds the inherited rcvAnimationHandlerEventListener for the handler's end events;
		// rcvAnimationHandlerEvent below switches on the finished animation's name.
		actAnimationHandler.addEventListener(
				"animHandlerAnimREnd",
				rcvAnimationHandlerEventListener);

		// Both anchors are scaled by deviceMultiplier and rounded, and they differ only in x. For
		// example, a multiplier of 0.5 gives (609, 158) for the right anchor and (588, 158) for
		// the left.
		bubbleAnchorPointR = new Vector2(
				Math.round(1218 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(316 * AFFonkContainer.getTheFonk().deviceMultiplier));

		bubbleAnchorPointL = new Vector2(
				Math.round(1176 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(316 * AFFonkContainer.getTheFonk().deviceMultiplier));

		/** show map map is open or hidden? */
		if (AFGameStates.getSharedGameDataInstance()
				.getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_03") != null) {

			// Runs only when the shared game data for the current location set has a record for
			// "CH_03"; otherwise both map layers keep the state they were created with. The
			// record's layer properties for idle_P02 and talk_P03 are used without a null check.
			// The third argument is true when the stored properties do not list "map" as hidden.
			actAnimationHandler.setLayerOfAnim("idle_P02",
					"map",
					!AFGameStates
							.getSharedGameDataInstance()
							.getLSSetForID(AFGameContainer.getGC().actLS.lsID)
							.getCharObjectWithID("CH_03")
							.getLayerPropForAnimID("idle_P02")
							.checkForHiddenLayer("map"));

			// talk_P03 reads its own stored layer properties, so the map can be shown in one pose
			// and hidden in the other.
			actAnimationHandler.setLayerOfAnim("talk_P03",
					"map",
					!AFGameStates
							.getSharedGameDataInstance()
							.getLSSetForID(AFGameContainer.getGC().actLS.lsID)
							.getCharObjectWithID("CH_03")
							.getLayerPropForAnimID("talk_P03")
							.checkForHiddenLayer("map") ? true : false);
		}

		// The handler is added as a child only after all animations and the map state are set up.
		addChild(actAnimationHandler);
		addEventListener("enterFrame", onEnterFrameHandlerListener);

	}

	/**
	 * Chains each finished transition into its target pose; target poses are played with true.
	 * inTalkingPos becomes true only after a transition into talk_P00 or talk_P03 and false after
	 * one returning to an idle pose. Names not matched here, such as the idle and talk animations
	 * themselves, trigger nothing.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {

		if (event.animName.equals("trans_talkP00_idleP01")) {

			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			inTalkingPos = false;

		} else if (event.animName.equals("trans_P02_talkP03")) {

			// The mood key "default" is started right after the talk pose, on both branches that
			// set inTalkingPos to true.
			actAnimationHandler.playAnimationWithKey("talk_P03", true);
			actAnimationHandler
					.startMoodAnimationWithKey("default");
			inTalkingPos = true;

		} else if (event.animName.equals("trans_P01_talkP00")) {

			actAnimationHandler.playAnimationWithKey("talk_P00", true);
			actAnimationHandler
					.startMoodAnimationWithKey("default");
			inTalkingPos = true;

		} else if (event.animName.equals("trans_talkP03_idleP02")) {

			actAnimationHandler.playAnimationWithKey("idle_P02", true);
			inTalkingPos = false;

		} else if (event.animName.equals("trans_talkP03_talkP01")) {

			// Unlike the branches above, this one leaves inTalkingPos unchanged.
			actAnimationHandler.playAnimationWithKey("talk_P01", true);

		} else if (event.animName.equals("trans_P01_P02")) {

			// Ends in idle_P02 without touching inTalkingPos; from then on startTalk takes the
			// trans_P02_talkP03 branch.
			actAnimationHandler.playAnimationWithKey("idle_P02", true);

		}

	}

	/**
	 * Advances dynCounter by one per call and resets it to 0 once it has reached dynCounterMax, so
	 * it cycles through 0 to dynCounterMax inclusive. With dynCounterMax 3, successive calls yield
	 * 1, 2, 3, 0, 1.
	 */
	@Override
	public final void dynamicsCounter() {

		if (dynCounter < dynCounterMax) {

			dynCounter++;

		} else {

			dynCounter = 0;

		}

	}

	/**
	 * If the character is already in a talking pose, it dispatches "characterIsReadyToTalk" at
	 * once. Otherwise it starts the transition that matches the current idle pose and adds
	 * readyToTalkListener to the handler's end events instead of dispatching.
	 */
	@Override
	public final void startTalk() {

		if (!inTalkingPos) {

			// Only an exact idle_P02 leads to trans_P02_talkP03; any other current animation,
			// including a transition still playing, takes trans_P01_talkP00.
			if (actAnimationHandler.currentPlayingAnimation.equals("idle_P02")) {

				actAnimationHandler.playAnimationWithKey("trans_P02_talkP03", false);

			} else {

				actAnimationHandler.playAnimationWithKey("trans_P01_talkP00", false);

			}
			// This registration happens on each call that needs a transition, in addition to the
			// rcvAnimationHandlerEventListener added in the constructor.
			actAnimationHandler.addEventListener(
					"animHandlerAnimREnd",
					readyToTalkListener);

		} else {

			Event characterIsReadyToTalk = new Event(
					"characterIsReadyToTalk", true);
			dispatchEvent(characterIsReadyToTalk);

		}

	}

	@Override
	public final void stopTalk() {

		// Cleared at once, before the transition back finishes. A startTalk during that transition
		// therefore sees a non-talking state and a current animation other than idle_P02, so it
		// plays trans_P01_talkP00.
		inTalkingPos = false;
		// talk_P03 returns through trans_talkP03_idleP02 to idle_P02; anything else, talk_P00
		// included, returns through trans_talkP00_idleP01 to idle_P01.
		if (actAnimationHandler.currentPlayingAnimation.equals("talk_P03")) {

			actAnimationHandler.playAnimationWithKey("trans_talkP03_idleP02", false);

		} else {

			actAnimationHandler.playAnimationWithKey("trans_talkP00_idleP01", false);

		}

	}
}
