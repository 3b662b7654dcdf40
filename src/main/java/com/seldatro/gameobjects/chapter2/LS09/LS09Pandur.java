/*
 * Builds a layered character made of several animations and drives which pose it shows. The
 * constructor takes every frame sequence from one atlas. It registers three idle poses, two talk
 * poses and the transitions between them on a single animation handler, starts the first idle pose
 * and sets the speech bubble anchors. After that, control runs through the handler's
 * end-of-animation events. rcvAnimationHandlerEvent chains the idle poses in a loop and, when a
 * transition finishes, plays the pose that transition leads to. startTalk and stopTalk enter and
 * leave the talk pose through transitions, and they share the inTalkingPos flag with the event
 * handler to decide whether a transition is needed.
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
 * The handler, atlas manager, flags, counters and listener objects used here are not declared in
 * this class, so they come from AFCharacterObject. This class supplies the animation set and the
 * reactions to animations ending.
 */
public final class LS09Pandur extends AFCharacterObject {
	
	/**
	 * Each pose follows one pattern. A base animation is created from a rope frame sequence and
	 * registered under a key. Further MovieClips are then stacked onto that key as layers, all at
	 * offset 0,0 and with 12 passed as the rate, except the talking mouths.
	 */
	public LS09Pandur(final AFLSAtlasManager gAtlasMgr) {
	
		// The same "CH_20" string is the folder prefix of every sound file path passed to
		// playSoundWithFileName below.
		super("CH_20");
		
		// The atlas manager must be stored before any lookup, because the first getAtlasByName
		// call below reads it through the field, not the parameter.
		atlasMgr = gAtlasMgr;
		actAnimationHandler = new AFAnimationHandler(12);
		
	/** ******** **/
	/** IDLE POS **/
	/** ******** **/
		
		// IDLE P01
		TextureAtlas tempAtlas = atlasMgr.getAtlasByName("LS09_GFX_03");
		// Every base animation in the constructor, whether idle, talk or transition, is built from
		// this same C20_A01_P01 rope prefix. Only the reverse transition reads it backwards, so
		// the rope frames do not change from one pose to the next.
		MovieClip tempMCRope = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_rope_"), 12.0F);
		// Idle and transition animations pass false as the last argument. Only the two talk poses
		// pass true.
		AFCharacterAnimation tempAni = new AFCharacterAnimation(tempMCRope, 0, 0, false);
		// Layers are attached by key string, so each addAnimationLayer key must match the key
		// given here character for character. The same holds for the keys repeated in
		// rcvAnimationHandlerEvent, startTalk and stopTalk.
		actAnimationHandler.addAnimation(tempAni, "idle_P01");
		
		// Layers for a pose go on in a fixed sequence: back arm, upper body, lower body, eyes,
		// mouth, right arm, shell, front left arm. The other poses and the transitions keep this
		// sequence and leave out only the layers they do not have.
		MovieClip tempMCArmBack = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_armback_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmBack, "idle_P01", 0, 0);
		
		MovieClip tempMCUpperBody = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_upperbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCUpperBody, "idle_P01", 0, 0);
		
		MovieClip tempMCLowerBody = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_lowerbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCLowerBody, "idle_P01", 0, 0);
		
		// In the idle poses, eyes and mouth are plain layers that play their own frames. Only the
		// talk poses replace them with mood-keyed eye and mouth layers.
		MovieClip tempMCEyes = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_eyes_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCEyes, "idle_P01", 0, 0);
		
		MovieClip tempMCMouth = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_mouth_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCMouth, "idle_P01", 0, 0);
	
		MovieClip tempMCArmR = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_armr_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmR, "idle_P01", 0, 0);
		
		// Every pose and transition uses the C20_A01_P01 shell frames, just as they all share the
		// rope.
		MovieClip tempMCShell = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_shell_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCShell, "idle_P01", 0, 0);
		
		MovieClip tempMCArmLFront = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_armlFront_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmLFront, "idle_P01", 0, 0);
	
		// Gives this idle pose its own sound. Each of the three idle poses gets a separate file,
		// while no talk or transition animation is given a sound in this constructor.
		tempAni.playSoundWithFileName("CH_20/LS09_CH20_A01_P01_SD", 1);
		
		// IDLE P02
		tempMCRope = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_rope_"), 12.0F);
		// idle_P02 reuses the P01 rope and shell but loads its own P02 body, eye, mouth and arm
		// frames. It is also the pose that the talk transitions start from and return to.
		tempAni = new AFCharacterAnimation(tempMCRope, 0, 0, false);
		actAnimationHandler.addAnimation(tempAni, "idle_P02");
		
		tempMCArmBack = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P02_armback_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmBack, "idle_P02", 0, 0);
		
		tempMCUpperBody = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P02_upperbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCUpperBody, "idle_P02", 0, 0);
		
		tempMCLowerBody = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P02_lowerbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCLowerBody, "idle_P02", 0, 0);
		
		tempMCEyes = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P02_eyes_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCEyes, "idle_P02", 0, 0);
		
		tempMCMouth = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P02_mouth_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCMouth, "idle_P02", 0, 0);
	
		tempMCArmR = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P02_armr_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmR, "idle_P02", 0, 0);
		
		tempMCShell = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_shell_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCShell, "idle_P02", 0, 0);
		
		tempMCArmLFront = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P02_armlFront_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmLFront, "idle_P02", 0, 0);
		
		tempAni.playSoundWithFileName("CH_20/LS09_CH20_A01_P02_SD", 1);
		
		// IDLE P03
		tempMCRope = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_rope_"), 12.0F);
		// idle_P03 ends the idle loop and hands over to idle_P01 again. Unlike the other two idle
		// poses, it has no front left arm layer.
		tempAni = new AFCharacterAnimation(tempMCRope, 0, 0, false);
		actAnimationHandler.addAnimation(tempAni, "idle_P03");
		
		tempMCArmBack = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P03_armback_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmBack, "idle_P03", 0, 0);
		
		tempMCUpperBody = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P03_upperbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCUpperBody, "idle_P03", 0, 0);
		
		tempMCLowerBody = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P03_lowerbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCLowerBody, "idle_P03", 0, 0);
		
		tempMCEyes = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P03_eyes_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCEyes, "idle_P03", 0, 0);
		
		tempMCMouth = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P03_mouth_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCMouth, "idle_P03", 0, 0);
	
		tempMCArmR = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P03_armr_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmR, "idle_P03", 0, 0);
		
		tempMCShell = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_shell_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCShell, "idle_P03", 0, 0);
		
		// With this sound set, all three idle animations exist. rcvAnimationHandlerEvent plays
		// them in turn: P01, then P02, then P03, then back to P01.
		tempAni.playSoundWithFileName("CH_20/LS09_CH20_A01_P03_SD", 1);
		
	/** ******** **/
	/*** TALK P01 ***/
	/** ******** **/
	
		MovieClip tempMCRope1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_rope_"), 12.0F);
		// talk_P01 is the pose that the forward transition from idle_P02 leads to, and the one
		// both talk transitions return to or start from.
		AFCharacterAnimation tempAni1 = new AFCharacterAnimation(tempMCRope1, 0, 0, true);
		actAnimationHandler.addAnimation(tempAni1, "talk_P01");
		
		MovieClip tempMCArmBack1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_P01_armback_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmBack1, "talk_P01", 0, 0);
		
		MovieClip tempMCUpperBody1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_P01_upperbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCUpperBody1, "talk_P01", 0, 0);
		
		MovieClip tempMCLowerBody1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_P01_lowerbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCLowerBody1, "talk_P01", 0, 0);
		
		// default eyes
		MovieClip tempMCEyesDefault = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_D01_EYES_evil_open_"), 12.0F);
		// Talk eyes are registered under mood keys rather than as a plain layer. "default" is the
		// mood started with startMoodAnimationWithKey when talk_P01 begins, and the mouth layer
		// below also uses that key.
		AFAnimationEyesLayer tempEyesDefaultLayer = new AFAnimationEyesLayer(tempMCEyesDefault);
		actAnimationHandler.addEyesLayer(tempEyesDefaultLayer, "talk_P01", "default");
		
		// staring open eyes
		MovieClip tempMCEyesSatring = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_D01_EYES_staring_open_0268"), 12.0F);
		// Unlike the other eye prefixes, this prefix ends in a frame number instead of an
		// underscore. It is stored under the key "satringOpen", spelled as written here.
		AFAnimationEyesLayer tempEyesSatringLayer = new AFAnimationEyesLayer(tempMCEyesSatring);
		actAnimationHandler.addEyesLayer(tempEyesSatringLayer, "talk_P01", "satringOpen");
		
		// evil open eyes
		MovieClip tempMCEyesEvil = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_D01_EYES_evil_open_"), 12.0F);
		// evilOpen reads the same C20_D01 evil prefix as "default". In talk_P01 the two moods show
		// the same frames but remain separate keys.
		AFAnimationEyesLayer tempEyesEvilLayer = new AFAnimationEyesLayer(tempMCEyesEvil);
		actAnimationHandler.addEyesLayer(tempEyesEvilLayer, "talk_P01", "evilOpen");
		
		// default blink eyes
		MovieClip tempMCEyesBlink = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_D01_EYES_closed_"), 12.0F);
		AFAnimationEyesLayer tempEyesBlink = new AFAnimationEyesLayer(tempMCEyesBlink);
		// defaultBlink is registered like the open-eye moods. This class never names it again, so
		// whatever switches to it happens outside this file.
		actAnimationHandler.addEyesLayer(tempEyesBlink, "talk_P01", "defaultBlink");
				
		// default mouth
		MovieClip tempMCMouthDefault = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_D01_MOUTH_talking_"), 10);
		// The mouth layer pairs one closed-mouth region, found by its exact name, with the talking
		// sequence. That sequence is created with 10 instead of the 12 used for every other
		// MovieClip.
		TextureAtlas.AtlasRegion tempTexture = tempAtlas.findRegion("C20_D01_MOUTH_closed_0254");
		AFAnimationMouthLayer tempMouthDefaultLayer = new AFAnimationMouthLayer(tempTexture, tempMCMouthDefault, 0, 0);
		// Each talk pose has exactly one mouth mood, keyed "default".
		actAnimationHandler.addMouthLayer(tempMouthDefaultLayer, "talk_P01", "default");
		
		// Right arm and shell are added after the eyes and mouth, which keeps the idle poses'
		// layer sequence. The talk poses have no front left arm layer.
		MovieClip tempMCArmR1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_P01_armr_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmR1, "talk_P01", 0, 0);
		
		MovieClip tempMCShell1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_shell_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCShell1, "talk_P01", 0, 0);
		
	/** ******** **/
	/*** TALK P02 ***/
	/** ******** **/
		
		tempMCRope1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_rope_"), 12.0F);
		tempAni1 = new AFCharacterAnimation(tempMCRope1, 0, 0, true);
		// Within this class, talk_P02 is played only when trans_talkP01_talkP02 ends. Its eye
		// moods are "wideOpen", "evilOpen" and "defaultBlink", all with C20_D02 frames.
		actAnimationHandler.addAnimation(tempAni1, "talk_P02");
		
		tempMCArmBack1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_P02_armback_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmBack1, "talk_P02", 0, 0);
		
		tempMCUpperBody1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_P02_upperbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCUpperBody1, "talk_P02", 0, 0);
		
		tempMCLowerBody1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_P02_lowerbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCLowerBody1, "talk_P02", 0, 0);
		
		// wide open eyes
		MovieClip tempMCEyesWide = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_D02_EYES_wide_open_"), 12.0F);
		AFAnimationEyesLayer tempEyesWide = new AFAnimationEyesLayer(tempMCEyesWide);
		actAnimationHandler.addEyesLayer(tempEyesWide, "talk_P02", "wideOpen");
		
		// evil open eyes
		MovieClip tempMCEyesEvil2 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_D02_EYES_evil_open_"), 12.0F);
		AFAnimationEyesLayer tempEyesEvilLayer2 = new AFAnimationEyesLayer(tempMCEyesEvil2);
		actAnimationHandler.addEyesLayer(tempEyesEvilLayer2, "talk_P02", "evilOpen");
				
		// default blink eyes
		MovieClip tempMCEyesBlink2 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_D02_EYES_closed_"), 12.0F);
		AFAnimationEyesLayer tempEyesBlink2 = new AFAnimationEyesLayer(tempMCEyesBlink2);
		actAnimationHandler.addEyesLayer(tempEyesBlink2, "talk_P02", "defaultBlink");
		
		// default mouth
		MovieClip tempMCMouthTalking = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_D02_MOUTH_talking_"), 10);
		TextureAtlas.AtlasRegion tempTexture1 = tempAtlas.findRegion("C20_D02_MOUTH_closed_0283");
		AFAnimationMouthLayer tempMouthLayerTalking = new AFAnimationMouthLayer(tempTexture1, tempMCMouthTalking, 0, 0);
		// As in talk_P01, the mouth mood key is "default". The closed region and the talking
		// sequence both come from the C20_D02 set.
		actAnimationHandler.addMouthLayer(tempMouthLayerTalking, "talk_P02", "default");
		
		tempMCArmR1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_P02_armr_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmR1, "talk_P02", 0, 0);
		
		tempMCShell1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_shell_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCShell1, "talk_P02", 0, 0);
		
	/** ************** **/
	/** transitions P01 **/
	/** ************** **/

		// TRANSITION IDLE P02 => TALK P01
		MovieClip tempMCRopeTrans1 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_rope_"), 12.0F);
		// startTalk plays this transition. When it ends, rcvAnimationHandlerEvent switches to
		// talk_P01, starts the default mood and sets inTalkingPos.
		AFCharacterAnimation tempAniTrans = new AFCharacterAnimation(tempMCRopeTrans1, 0, 0, false);
		actAnimationHandler.addAnimation(tempAniTrans, "trans_idelP02_talkP01");
		
		MovieClip tempMCArmBackTrans = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip01-tp01_armback_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmBackTrans, "trans_idelP02_talkP01", 0, 0);
		
		MovieClip tempMCUpperBodyTrans = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip01-tp01_upperbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCUpperBodyTrans, "trans_idelP02_talkP01", 0, 0);
		
		MovieClip tempMCLowerBodyTrans = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip01-tp01_lowerbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCLowerBodyTrans, "trans_idelP02_talkP01", 0, 0);
		
		MovieClip tempMCEyesTrans = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip01-tp01_eyes_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCEyesTrans, "trans_idelP02_talkP01", 0, 0);
		
		MovieClip tempMCMouthTrans = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip01-tp01_mouth_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCMouthTrans, "trans_idelP02_talkP01", 0, 0);
	
		MovieClip tempMCArmRTrans = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip01-tp01_armr_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmRTrans, "trans_idelP02_talkP01", 0, 0);
		
		MovieClip tempMCShellTrans = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_shell_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCShellTrans, "trans_idelP02_talkP01", 0, 0);
				
		// TRANSITION TALK P01 => IDLE P02
		MovieClip tempMCRopeTrans1Rev = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "C20_A01_P01_rope_"), 12.0F);
		// This transition is the forward one played backwards. Every layer, rope and shell
		// included, loads the same prefixes through getRegionsReverse, so it ends on the frames
		// the forward transition started from.
		AFCharacterAnimation tempAniTransRev = new AFCharacterAnimation(tempMCRopeTrans1Rev, 0, 0, false);
		actAnimationHandler.addAnimation(tempAniTransRev, "trans_talkP01_idleP02");
		
		MovieClip tempMCArmBackTransRev = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "C20_A02_Tip01-tp01_armback_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmBackTransRev, "trans_talkP01_idleP02", 0, 0);
		
		MovieClip tempMCUpperBodyTransRev = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "C20_A02_Tip01-tp01_upperbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCUpperBodyTransRev, "trans_talkP01_idleP02", 0, 0);
		
		MovieClip tempMCLowerBodyTransRev = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "C20_A02_Tip01-tp01_lowerbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCLowerBodyTransRev, "trans_talkP01_idleP02", 0, 0);
		
		MovieClip tempMCEyesTransRev = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "C20_A02_Tip01-tp01_eyes_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCEyesTransRev, "trans_talkP01_idleP02", 0, 0);
		
		MovieClip tempMCMouthTransRev = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "C20_A02_Tip01-tp01_mouth_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCMouthTransRev, "trans_talkP01_idleP02", 0, 0);
	
		MovieClip tempMCArmRTransRev = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "C20_A02_Tip01-tp01_armr_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmRTransRev, "trans_talkP01_idleP02", 0, 0);
		
		MovieClip tempMCShellTransRev = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "C20_A01_P01_shell_"), 12.0F);
		// Both P01 transitions contain the same seven layers. If one gains or loses a layer, the
		// other has to follow, or the reverse transition will not mirror the forward one.
		actAnimationHandler.addAnimationLayer(tempMCShellTransRev, "trans_talkP01_idleP02", 0, 0);
		
	/** ************** **/
	/** transitions P02 **/
	/** ************** **/
		
		// TRANSITION IDLE P03 => TALK P01
		MovieClip tempMCRopeTrans2 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_rope_"), 12.0F);
		AFCharacterAnimation tempAniTrans2 = new AFCharacterAnimation(tempMCRopeTrans2, 0, 0, false);
		actAnimationHandler.addAnimation(tempAniTrans2, "trans_idelP03_talkP01");
		
		MovieClip tempMCArmBackTrans2 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip03-tp01_armback_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmBackTrans2, "trans_idelP03_talkP01", 0, 0);
		
		MovieClip tempMCUpperBodyTrans2 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip03-tp01_upperbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCUpperBodyTrans2, "trans_idelP03_talkP01", 0, 0);
		
		MovieClip tempMCLowerBodyTrans2 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip03-tp01_lowerbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCLowerBodyTrans2, "trans_idelP03_talkP01", 0, 0);
		
		MovieClip tempMCEyesTrans2 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip03-tp01_eyes_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCEyesTrans2, "trans_idelP03_talkP01", 0, 0);
		
		MovieClip tempMCMouthTrans2 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip03-tp01_mouth_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCMouthTrans2, "trans_idelP03_talkP01", 0, 0);
	
		MovieClip tempMCArmRTrans2 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Tip03-tp01_armr_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmRTrans2, "trans_idelP03_talkP01", 0, 0);
		
		MovieClip tempMCShellTrans2 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_shell_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCShellTrans2, "trans_idelP03_talkP01", 0, 0);
		
		
		// TRANSITION TALK P01 => TALK P02
		MovieClip tempMCRopeTransP01TalkP02 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_rope_"), 12.0F);
		// When this transition ends, rcvAnimationHandlerEvent plays talk_P02. Its layers come from
		// the Ttp01-tp02 frames, except the shared rope and shell.
		AFCharacterAnimation tempAniTransP01TalkP02 = new AFCharacterAnimation(tempMCRopeTransP01TalkP02, 0, 0, false);
		actAnimationHandler.addAnimation(tempAniTransP01TalkP02, "trans_talkP01_talkP02");
		
		MovieClip tempMCArmBackTransP01TalkP02 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp01-tp02_armback_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmBackTransP01TalkP02, "trans_talkP01_talkP02", 0, 0);
		
		MovieClip tempUpperBodyTransP01TalkP02 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp01-tp02_upperbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempUpperBodyTransP01TalkP02, "trans_talkP01_talkP02", 0, 0);
		
		MovieClip tempMCLowerBodyTransP01TalkP02 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp01-tp02_lowerbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCLowerBodyTransP01TalkP02, "trans_talkP01_talkP02", 0, 0);
		
		MovieClip tempMCEyesTransP01TalkP02 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp01-tp02_eyes_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCEyesTransP01TalkP02, "trans_talkP01_talkP02", 0, 0);
		
		MovieClip tempMCMouthTransP01TalkP02 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp01-tp02_mouth_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCMouthTransP01TalkP02, "trans_talkP01_talkP02", 0, 0);
	
		MovieClip tempMCArmRTransP01TalkP02 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp01-tp02_armr_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmRTransP01TalkP02, "trans_talkP01_talkP02", 0, 0);
		
		MovieClip tempMCShellTransP01TalkP02 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_shell_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCShellTransP01TalkP02, "trans_talkP01_talkP02", 0, 0);
		
		
		// TRANSITION TALK P02 => TALK P01
		MovieClip tempMCRopeTransP02TalkP01 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_rope_"), 12.0F);
		// Its end event switches back to talk_P01. This direction has its own Ttp02-tp01 frames
		// instead of reversing the transition above.
		AFCharacterAnimation tempAniTransP02TalkP01 = new AFCharacterAnimation(tempMCRopeTransP02TalkP01, 0, 0, false);
		actAnimationHandler.addAnimation(tempAniTransP02TalkP01, "trans_talkP02_talkP01");
		
		MovieClip tempMCArmBackTransP02TalkP01 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp02-tp01_armback_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmBackTransP02TalkP01, "trans_talkP02_talkP01", 0, 0);
		
		MovieClip tempUpperBodyTransP02TalkP01 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp02-tp01_upperbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempUpperBodyTransP02TalkP01, "trans_talkP02_talkP01", 0, 0);
		
		MovieClip tempMCLowerBodyTransP02TalkP01 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp02-tp01_lowerbody_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCLowerBodyTransP02TalkP01, "trans_talkP02_talkP01", 0, 0);
		
		MovieClip tempMCEyesTransP02TalkP01 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp02-tp01_eyes_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCEyesTransP02TalkP01, "trans_talkP02_talkP01", 0, 0);
		
		MovieClip tempMCMouthTransP02TalkP01 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp02-tp01_mouth_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCMouthTransP02TalkP01, "trans_talkP02_talkP01", 0, 0);
	
		MovieClip tempMCArmRTransP02TalkP01 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A02_Ttp02-tp01_armr_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCArmRTransP02TalkP01, "trans_talkP02_talkP01", 0, 0);
		
		MovieClip tempMCShellTransP02TalkP01 = new MovieClip(AtlasUtils.getRegions(tempAtlas, "C20_A01_P01_shell_"), 12.0F);
		actAnimationHandler.addAnimationLayer(tempMCShellTransP02TalkP01, "trans_talkP02_talkP01", 0, 0);
		
				
		// PLAY
		actAnimationHandler.playAnimationWithKey("idle_P01", true);
		
		// LISTENER ANIMATION HANDLER
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		
		// ADD ANIMATION CHILD
		addChild(actAnimationHandler);
		
		// onEnterFrameHandlerListener stays attached for the object's life. The dynamics counter
		// is attached and removed separately on the same "enterFrame" event in
		// rcvAnimationHandlerEvent, and that method also removes the idle counter listener.
		addEventListener("enterFrame", onEnterFrameHandlerListener);
		
		// BUBBLE POS DEFINE
		bubbleAnchorPointR = new Vector2(Math.round(280 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(100 * AFFonkContainer.getTheFonk().deviceMultiplier));
		// Both anchors get the same point, scaled by deviceMultiplier and rounded. For example,
		// with a multiplier of 1.5 each anchor becomes (420, 150), since 280 * 1.5 = 420 and 100 *
		// 1.5 = 150.
		bubbleAnchorPointL = new Vector2(Math.round(280 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(100 * AFFonkContainer.getTheFonk().deviceMultiplier));
		
	}
	
	/**
	 * Reacts to an ended animation by its name. The idle poses form a loop from P01 to P02 to P03
	 * and back to P01, and each transition branch plays the pose its key names as the target. The
	 * talk poses and trans_idelP03_talkP01 have no branch, so their ends trigger nothing here.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(final AFAnimationHandlerEvent event) {
		
		if(event.animName.equals("trans_idelP02_talkP01")) { actAnimationHandler.playAnimationWithKey("talk_P01", true);
			removeEventListener("enterFrame", idleCounterFuncListener);
			// The dynamics period comes from the stage frame rate and is truncated by the int
			// cast. At 60 frames per second, 60 * 1.8 = 108; at 30 it is 54.
			dynCounterMax = (int) (Starling.current().stage().frameRate * 1.8);
			// Starts the "default" mood, the key under which talk_P01 has both an eye layer and
			// its mouth layer.
			actAnimationHandler.startMoodAnimationWithKey("default");
			// dynamicsCounter runs only while talking. The branches that lead back to an idle pose
			// detach it again.
			addEventListener("enterFrame", dynamicsCounterListener);
			// inTalkingPos becomes true only when the forward transition has finished, not when
			// startTalk begins it.
			inTalkingPos = true;
		} else if (event.animName.equals("trans_talkP01_idleP02")) { actAnimationHandler.playAnimationWithKey("idle_P02", true);
			// The counter is detached at the end of the reverse transition, so it keeps ticking
			// while that transition plays.
			removeEventListener("enterFrame", dynamicsCounterListener);
			// stopTalk already cleared the flag when it started this transition. The flag
			// therefore reads false during the transition and after it.
			inTalkingPos = false;
		} else if (event.animName.equals("trans_talkP01_talkP02")) { actAnimationHandler.playAnimationWithKey("talk_P02", true);
		} else if (event.animName.equals("trans_talkP02_talkP01")) { actAnimationHandler.playAnimationWithKey("talk_P01", true);
		} else if (event.animName.equals("idle_P01")) {
			// Each idle step detaches the dynamics counter, so the counter does not keep running
			// once the idle loop has taken over again.
			removeEventListener("enterFrame", dynamicsCounterListener);
			actAnimationHandler.playAnimationWithKey("idle_P02", true);
		} else if (event.animName.equals("idle_P02")) {
			removeEventListener("enterFrame", dynamicsCounterListener);
			// Because the idle poses were created with false and the next one is chosen here, the
			// loop advances only through these end events.
			actAnimationHandler.playAnimationWithKey("idle_P03", true);
		} else if (event.animName.equals("idle_P03")) {
			removeEventListener("enterFrame", dynamicsCounterListener);
			// Playing idle_P01 again closes the loop. Nothing in this class breaks out of it
			// except startTalk.
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
	}

	@Override
	public final void dynamicsCounter() {
		// Counts up to dynCounterMax and then wraps to 0, so one cycle takes dynCounterMax + 1
		// calls. With a maximum of 108, the counter reads 0 through 108 and then 0 again. A
		// maximum of 0 keeps it at 0.
		if(dynCounter < dynCounterMax) {
			dynCounter++;
		}
		else {
			dynCounter = 0;
		}
	}
	
	@Override
	public final void startTalk() {
		
		// A transition is needed only when the character is not in the talk pose. The transition
		// used always starts from idle_P02, whichever idle pose is currently playing.
		if(!inTalkingPos) {
			actAnimationHandler.playAnimationWithKey("trans_idelP02_talkP01", false);
			// readyToTalkListener is attached to the handler's end event in addition to the
			// constructor's listener, so it also receives the end of this transition. It is added
			// again on every call that takes this branch.
			actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
		} else {
			// When the character is already in the talk pose, the ready event is sent at once
			// instead of after a transition, and true is passed as its second argument.
			Event event2send = new Event("characterIsReadyToTalk", true);
			dispatchEvent(event2send);
		}
	}
	
	@Override
	public final void stopTalk() {
		// The flag drops before the reverse transition plays. A startTalk call during that
		// transition therefore starts the forward transition again rather than sending the ready
		// event at once.
		inTalkingPos = false;
		// When this transition ends, rcvAnimationHandlerEvent plays idle_P02, detaches the
		// dynamics counter, and the idle loop continues from P02.
		actAnimationHandler.playAnimationWithKey("trans_talkP01_idleP02", false);
	}
}
