/*
 * Builds one layered, animated character from a single texture atlas and runs its idle loop and
 * its move into and out of talking. The constructor registers every animation under a string key
 * on one AFAnimationHandler: three idle poses, four talk poses, three SA talk poses and the
 * transitions between them, each stacked from several MovieClip layers. It then starts idle_P01,
 * subscribes to the handler's end-of-animation event and adds the handler as a child.
 * rcvAnimationHandlerEvent chains animations by the name of the one that ended: the idle poses
 * cycle, and each transition's end starts the pose it leads to. startTalk and stopTalk share the
 * inherited inTalkingPos flag with that handler to decide whether a transition has to run before
 * the character reports it is ready to talk.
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
 * Fills in state inherited from AFCharacterObject (atlasMgr, actAnimationHandler, inTalkingPos,
 * dynCounter, dynCounterMax, the bubble anchors and the listener objects) rather than declaring
 * its own fields; because the class is final, the animation table and the end-of-animation chain
 * below can only be changed here.
 */
public final class LS10Wams extends AFCharacterObject {

	/**
	 * The order of work matters: atlasMgr is set before the atlas lookup, every block registers
	 * its animation key before adding layers to that key, and the handler is filled completely
	 * before idle_P01 is played and before the handler is added as a child.
	 */
	public LS10Wams(AFLSAtlasManager gAtlasMgr) {
		// The same string is the folder prefix of the two sound paths passed to
		// playSoundWithFileName further down.
		super("CH_18");
		// Must be assigned before the next lookup, which reads the atlas through this inherited
		// field.
		atlasMgr = gAtlasMgr;

		// The 12 matches the second argument given to the body, eye, arm and paperstack MovieClips
		// below; only the talking mouth clips of the talk_ animations use 10.
		actAnimationHandler = new AFAnimationHandler(12);

		//init TextureAtlas
		TextureAtlas actAtlas = atlasMgr.getAtlasByName("LS10_GFX_03");

		//character
		//---------
		//animation idle_P01
		MovieClip mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		// Every animation key in this class starts from an AFCharacterAnimation built on the
		// paperstack_under clip. Its last argument is false for idle and trans_ keys and true for
		// every talk_ key; this class never reads it back.
		AFCharacterAnimation anim = new AFCharacterAnimation(mc, 0, 0, false);
		// The key string is repeated literally in each following layer call, so all copies have to
		// match exactly for those parts to join this animation rather than another key.
		actAnimationHandler.addAnimation(anim, "idle_P01");

		// In the idle blocks, and in the transitions that have no eye or mouth layer, parts are
		// added in one fixed order: body, mouth, eyes, paperstack_0001, left arm, right arm. New
		// blocks should keep that order.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0, 0);

		// In idle animations the mouth and eyes are ordinary layers that play their own frame
		// sequence, not the switchable eye and mouth layers used by the talk animations.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0, 0);

		// The same paperstack_0001 regions are added to every animation in this class, always
		// after the face parts and before the two arm layers.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0, 0);

		// Each animation gets its own new MovieClip objects, even where the region names match
		// another block, so no clip instance is shared between keys.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0, 0);

		// Only idle_P01 and idle_P02 get a sound; idle_P03 and all talk and transition animations
		// are registered without one.
		anim.playSoundWithFileName("CH_18/C18_A01_P01", 1);

		//animation idle_P02
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		// The mc and anim variables are reused by every block; once an animation is registered,
		// the earlier objects are reached only through the handler.
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "idle_P02");

		// idle_P02 shares its underlay and paperstack regions with idle_P01 and differs only in
		// the body, mouth, eye and arm regions, which come from the P02 series.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P02_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P02_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P02_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P02_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P02_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P02", 0, 0);

		anim.playSoundWithFileName("CH_18/C18_A01_P02", 1);

		//animation idle_P03
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		// idle_P03 is the last pose of the idle cycle, and its end restarts idle_P01 in
		// rcvAnimationHandlerEvent.
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "idle_P03");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P03_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P03_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P03_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P03_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P03_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "idle_P03", 0, 0);

		//animation talk animations
		//animation talk_P01
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		// talk_P01 is reached from idle only through trans_idleP01_talkP01, and it is the pose
		// that every other talk pose and talk_SA01 connect through.
		anim = new AFCharacterAnimation(mc, 0, 0, true);
		actAnimationHandler.addAnimation(anim, "talk_P01");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P01", 0, 0);

		// The eye layer under the mood key default shares its region prefix with a later mood key
		// of this animation, so both keys show the same eye frames.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D01_EYES_toLaura_"), 12);
		AFAnimationEyesLayer actEyesLayer = new AFAnimationEyesLayer(mc);
		// One animation can hold several eye layers, each under its own mood key. The only mood
		// this class starts is default, right after the first transition into talk_P01 ends.
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P01", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D01_EYES_toTolle_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P01", "toTolle");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D01_EYES_toTolle_halfopen_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P01", "toTolleHalfOpen");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D01_EYES_toLatz_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P01", "toLatz");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D01_EYES_toLaura_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P01", "toLaura");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D01_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		// Each talk_ animation and each SA-to-SA transition gets a defaultBlink eye layer next to
		// its other moods.
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P01", "defaultBlink");

		// Talking mouth clips in the talk_ animations are created with 10 instead of the 12 used
		// for the other parts.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D01_MOUTH_talking_"), 10);
		// TextureAtlas.findRegion returns the single region with this exact name, or null if the
		// atlas has none, so this must be a full region name rather than a prefix.
		TextureAtlas.AtlasRegion mouthTexture = actAtlas.findRegion("CH18_D01_MOUTH_closed_0222");
		// The mouth layer combines the closed-mouth region with the talking clip. Every animation
		// with a mouth layer registers exactly one, always under the mood key default.
		AFAnimationMouthLayer actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "talk_P01", "default");

		//continue with body animations...
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		// The paperstack and arm layers are added after the eye and mouth layers here, so the talk
		// blocks follow body, eyes, mouth, paperstack, left arm, right arm.
		actAnimationHandler.addAnimationLayer(mc, "talk_P01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P01", 0, 0);


		//animation talk_P02
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, true);
		actAnimationHandler.addAnimation(anim, "talk_P02");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P02_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P02", 0, 0);

		// From talk_P02 on, the eye layers come from the D02 series, and the default key and the
		// following mood key again use the same region prefix.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_toTolle_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P02", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_toTolle_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P02", "toTolle");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_up_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P02", "lookUp");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_down_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P02", "lookDown");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P02", "defaultBlink");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_MOUTH_talking_"), 10);
		// The same closed-mouth region and D02 talking clip are used by talk_P02, talk_P03 and
		// talk_P04.
		mouthTexture = actAtlas.findRegion("CH18_D02_MOUTH_closed_0236");
		actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "talk_P02", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P02_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P02_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P02", 0, 0);


		//animation talk_P03
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, true);
		// talk_P03 takes its eye and mouth layers from the same D02 series as talk_P02, with the
		// same five mood keys.
		actAnimationHandler.addAnimation(anim, "talk_P03");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P04_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_toTolle_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P03", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_toTolle_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P03", "toTolle");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_up_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P03", "lookUp");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_down_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P03", "lookDown");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P03", "defaultBlink");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_MOUTH_talking_"), 10);
		mouthTexture = actAtlas.findRegion("CH18_D02_MOUTH_closed_0236");
		actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "talk_P03", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P04_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P04_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P03", 0, 0);


		//animation talk_P04
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, true);
		// talk_P04 is entered only through trans_talkP01_talkP04, and it returns to talk_P01 only
		// through trans_talkP04_talkP01.
		actAnimationHandler.addAnimation(anim, "talk_P04");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P04_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P04", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_toTolle_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P04", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_toTolle_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P04", "toTolle");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_up_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P04", "lookUp");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_down_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P04", "lookDown");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_P04", "defaultBlink");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D02_MOUTH_talking_"), 10);
		mouthTexture = actAtlas.findRegion("CH18_D02_MOUTH_closed_0236");
		actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "talk_P04", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P04", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P04_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P04", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P04_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_P04", 0, 0);

		//transitions
		//transition animation trans_idleP01_talkP01
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		// Every trans_ key is recognised by name in rcvAnimationHandlerEvent when it ends; a
		// transition added here without a matching branch there would end with no follow-up
		// animation.
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_idleP01_talkP01");

		// In this transition, the mouth and eye motion is fixed in its own frame series and added
		// as plain layers, so no mood key applies while it plays.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Tip01-tp01_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_idleP01_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Tip01-tp01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_idleP01_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Tip01-tp01_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_idleP01_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_idleP01_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Tip01-tp01_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_idleP01_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Tip01-tp01_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_idleP01_talkP01", 0, 0);

		//transition animation trans_talkP01_talkP02
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		// This class starts only trans_idleP01_talkP01 itself. For this transition and the other
		// talk-to-talk and SA transitions, it only handles the end, by starting the target pose.
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_talkP01_talkP02");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp02_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp02_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp02_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp02_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp02_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP02", 0, 0);

		//transition animation trans_talkP02_talkP01
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_talkP02_talkP01");

		// Each talk-to-talk transition has a reverse partner built from the mirrored region
		// series, here Ttp02-tp01 against Ttp01-tp02.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp02-tp01_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP02_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp02-tp01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP02_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp02-tp01_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP02_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP02_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp02-tp01_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP02_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp02-tp01_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP02_talkP01", 0, 0);

		//transition animation trans_talkP01_talkP03
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_talkP01_talkP03");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp03_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp03_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp03_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp03_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp03_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP03", 0, 0);

		//transition animation trans_talkP03_talkP01
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_talkP03_talkP01");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp03-tp01_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP03_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp03-tp01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP03_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp03-tp01_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP03_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP03_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp03-tp01_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP03_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp03-tp01_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP03_talkP01", 0, 0);

		//transition animation trans_talkP01_talkP04
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_talkP01_talkP04");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp04_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP04", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp04_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP04", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp04_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP04", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP04", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp04_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP04", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp01-tp04_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_talkP04", 0, 0);

		//transition animation trans_talkP04_talkP01
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_talkP04_talkP01");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp04-tp01_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP04_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp04-tp01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP04_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp04-tp01_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP04_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP04_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp04-tp01_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP04_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_Ttp04-tp01_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP04_talkP01", 0, 0);

		//animation talk_SA01
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		// The SA poses use one fully named body region ending in _0315 instead of a prefix;
		// talk_SA01 to talk_SA03 and the four SA-to-SA transitions all share it.
		anim = new AFCharacterAnimation(mc, 0, 0, true);
		actAnimationHandler.addAnimation(anim, "talk_SA01");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_body_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA01", 0, 0);

		// Unlike talk_P01 to talk_P04, the SA eye layers have no default mood key; in SA
		// animations only the mouth layer is registered under default.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toLaura_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA01", "toLaura");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_squinting_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA01", "squinting");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toDBW_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA01", "toDBW");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_up_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA01", "lookUp");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_down_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA01", "lookDown");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA01", "defaultBlink");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_MOUTH_talking_"), 10);
		// The D03 closed-mouth region and talking clip are shared by the three SA poses and the
		// four SA-to-SA transitions.
		mouthTexture = actAtlas.findRegion("CH18_D03_MOUTH_closed_0316");
		actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "talk_SA01", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_arml_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_armr_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA01", 0, 0);

		//animation talk_SA02
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, true);
		actAnimationHandler.addAnimation(anim, "talk_SA02");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_body_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toLaura_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA02", "toLaura");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_squinting_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA02", "squinting");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toDBW_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA02", "toDBW");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_up_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA02", "lookUp");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_down_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA02", "lookDown");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA02", "defaultBlink");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_MOUTH_talking_"), 10);
		mouthTexture = actAtlas.findRegion("CH18_D03_MOUTH_closed_0316");
		actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "talk_SA02", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_arml_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA02", 0, 0);

		// talk_SA02 is identical to talk_SA01 except for its right-arm clip.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_SA02_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA02", 0, 0);

		//animation talk_SA03
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, true);
		actAnimationHandler.addAnimation(anim, "talk_SA03");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_body_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toLaura_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA03", "toLaura");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_squinting_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA03", "squinting");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toDBW_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA03", "toDBW");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_up_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA03", "lookUp");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_down_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA03", "lookDown");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "talk_SA03", "defaultBlink");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_MOUTH_talking_"), 10);
		mouthTexture = actAtlas.findRegion("CH18_D03_MOUTH_closed_0316");
		actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "talk_SA03", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_arml_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA03", 0, 0);

		// talk_SA03 likewise differs from talk_SA01 only in the right arm, which uses a fully
		// named region of the Tsa01-sa03 series.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa01-sa03_armr_0345"), 12);
		actAnimationHandler.addAnimationLayer(mc, "talk_SA03", 0, 0);

		//transition animation trans_talkP01_SA01
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_talkP01_SA01");

		// This transition uses the prefix form of the Tsa00-sa01 series, while talk_SA01, which it
		// leads into, holds only the name in that series ending in _0315.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_talkP01_SA01", 0, 0);

		//transition animation trans_SA01_talkP01
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_SA01_talkP01");

		// The return to talk_P01 uses the reversed Tsa01-sa00 series for all its parts.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa01-sa00_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa01-sa00_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa01-sa00_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa01-sa00_arml_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_talkP01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa01-sa00_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_talkP01", 0, 0);

		//transition animation trans_SA01_SA02
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		// SA-to-SA transitions are built like the SA poses themselves: the shared body region,
		// full eye and mouth layers, and the same left arm. Only the right-arm clip is a
		// transition series.
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_SA01_SA02");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_body_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_SA02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toLaura_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA02", "toLaura");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_squinting_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA02", "squinting");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toDBW_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA02", "toDBW");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_up_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA02", "lookUp");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_down_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA02", "lookDown");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA02", "defaultBlink");

		// In the SA-to-SA transitions the talking mouth clip gets 12, while the talk_SA poses use
		// 10 for the same regions.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_MOUTH_talking_"), 12);
		mouthTexture = actAtlas.findRegion("CH18_D03_MOUTH_closed_0316");
		actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "trans_SA01_SA02", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_SA02", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_arml_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_SA02", 0, 0);

		// The Tsa01-sa02 right arm is the only moving part that distinguishes this transition from
		// talk_SA01.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa01-sa02_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_SA02", 0, 0);

		//transition animation trans_SA02_SA01
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_SA02_SA01");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_body_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA02_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toLaura_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA02_SA01", "toLaura");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_squinting_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA02_SA01", "squinting");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toDBW_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA02_SA01", "toDBW");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_up_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA02_SA01", "lookUp");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_down_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA02_SA01", "lookDown");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA02_SA01", "defaultBlink");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_MOUTH_talking_"), 12);
		mouthTexture = actAtlas.findRegion("CH18_D03_MOUTH_closed_0316");
		actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "trans_SA02_SA01", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA02_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_arml_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA02_SA01", 0, 0);

		// The reverse transition uses the Tsa02-sa01 right-arm series and otherwise repeats the
		// trans_SA01_SA02 layers.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa02-sa01_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA02_SA01", 0, 0);

		//transition animation trans_SA01_SA03
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_SA01_SA03");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_body_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_SA03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toLaura_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA03", "toLaura");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_squinting_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA03", "squinting");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toDBW_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA03", "toDBW");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_up_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA03", "lookUp");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_down_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA03", "lookDown");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA01_SA03", "defaultBlink");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_MOUTH_talking_"), 12);
		mouthTexture = actAtlas.findRegion("CH18_D03_MOUTH_closed_0316");
		actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "trans_SA01_SA03", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_SA03", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_arml_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_SA03", 0, 0);

		// Transitions between SA01 and SA03 again change only the right arm, using the Tsa01-sa03
		// and Tsa03-sa01 series.
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa01-sa03_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA01_SA03", 0, 0);

		//transition animation trans_SA03_SA01
		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_under"), 12);
		anim = new AFCharacterAnimation(mc, 0, 0, false);
		actAnimationHandler.addAnimation(anim, "trans_SA03_SA01");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_body_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA03_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toLaura_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA03_SA01", "toLaura");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_squinting_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA03_SA01", "squinting");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_toDBW_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA03_SA01", "toDBW");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_up_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA03_SA01", "lookUp");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_down_"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA03_SA01", "lookDown");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_EYES_blinking"), 12);
		actEyesLayer = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(actEyesLayer, "trans_SA03_SA01", "defaultBlink");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_D03_MOUTH_talking_"), 12);
		mouthTexture = actAtlas.findRegion("CH18_D03_MOUTH_closed_0316");
		actMouthLayer = new AFAnimationMouthLayer(mouthTexture, mc, 0, 0);
		actAnimationHandler.addMouthLayer(actMouthLayer, "trans_SA03_SA01", "default");

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A01_P01_paperstack_0001"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA03_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa00-sa01_arml_0315"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA03_SA01", 0, 0);

		mc = new MovieClip(AtlasUtils.getRegions(actAtlas, "CH18_A02_P01_Tsa03-sa01_armr_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "trans_SA03_SA01", 0, 0);

		//start the character animation
		actAnimationHandler.playAnimationWithKey("idle_P01", true);

		// Registered after idle_P01 has been started, with the inherited listener object. End
		// events of every animation then reach rcvAnimationHandlerEvent, which decides by animName
		// what plays next.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);

		// The handler is added as a child only once it holds every animation, so the object never
		// shows a partly built handler.
		addChild(actAnimationHandler);

		//onEnterFrameHandler
		this.addEventListener("enterFrame", onEnterFrameHandlerListener);

		// Scaled from fixed base coordinates and rounded. With deviceMultiplier 1.5, x is 733 ×
		// 1.5 = 1099.5, which rounds to 1100, and y is 287 × 1.5 = 430.5, which rounds to 431.
		bubbleAnchorPointR = new Vector2(Math.round(733*AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(287*AFFonkContainer.getTheFonk().deviceMultiplier));
		// The left anchor uses the same base numbers as the right one, so both anchors hold the
		// same point.
		bubbleAnchorPointL = new Vector2(Math.round(733*AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(287*AFFonkContainer.getTheFonk().deviceMultiplier));

	}

	/**
	 * Compares the name of the animation that just ended against a fixed list of keys. Names not
	 * listed, such as every talk_ key, cause nothing here, so a talk pose keeps playing until some
	 * call plays another key.
	 */
	@Override
	public void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
		// Clearing the flag here means that an idle_P01 played by stopTalk, or by the idle cycle,
		// leaves the character marked as not in talking position.
		if (event.animName.equals("idle_P01")) {
			actAnimationHandler.playAnimationWithKey("idle_P02", true);
			inTalkingPos = false;
		} else if (event.animName.equals("idle_P02")) {
			// idle_P02 leads to idle_P03, and idle_P03 leads back to idle_P01. The cycle advances
			// only as long as the handler reports the end of each idle animation.
			actAnimationHandler.playAnimationWithKey("idle_P03", true);
		} else if (event.animName.equals("idle_P03")) {
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
		} else if (event.animName.equals("trans_idleP01_talkP01")) {
			// This is the only place the flag becomes true, and the only place a mood is started.
			// After this, startTalk skips the transition and reports readiness at once.
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			inTalkingPos = true;
		} else if (event.animName.equals("trans_talkP01_talkP02")) {
			// Every talk-to-talk transition ends in its target pose, and talk_P01 is the hub.
			// Going from talk_P02 to talk_SA03 takes trans_talkP02_talkP01, then
			// trans_talkP01_SA01, then trans_SA01_SA03, and each of these ends in a branch of this
			// chain.
			actAnimationHandler.playAnimationWithKey("talk_P02", true);
		} else if (event.animName.equals("trans_talkP02_talkP01")) {
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
		} else if (event.animName.equals("trans_talkP01_talkP03")) {
			actAnimationHandler.playAnimationWithKey("talk_P03", true);
		} else if (event.animName.equals("trans_talkP03_talkP01")) {
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
		} else if (event.animName.equals("trans_talkP01_talkP04")) {
			actAnimationHandler.playAnimationWithKey("talk_P04", true);
		} else if (event.animName.equals("trans_talkP04_talkP01")) {
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
		} else if (event.animName.equals("trans_talkP01_SA01")) {
			// The SA poses hang off talk_P01 only through talk_SA01, and talk_SA02 and talk_SA03
			// are reached only from talk_SA01.
			actAnimationHandler.playAnimationWithKey("talk_SA01", true);
		} else if (event.animName.equals("trans_SA01_talkP01")) {
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
		} else if (event.animName.equals("trans_SA01_SA02")) {
			actAnimationHandler.playAnimationWithKey("talk_SA02", true);
		} else if (event.animName.equals("trans_SA02_SA01")) {
			actAnimationHandler.playAnimationWithKey("talk_SA01", true);
		} else if (event.animName.equals("trans_SA01_SA03")) {
			actAnimationHandler.playAnimationWithKey("talk_SA03", true);
		} else if (event.animName.equals("trans_SA03_SA01")) {
			actAnimationHandler.playAnimationWithKey("talk_SA01", true);
		}
	}

	/**
	 * Counts dynCounter from its current value up to dynCounterMax inclusive, then wraps to 0.
	 * With dynCounterMax 3 and dynCounter 0, successive calls give 1, 2, 3, 0, 1. If dynCounterMax
	 * is 0 or below, a counter at 0 stays at 0.
	 */
	@Override
	public void dynamicsCounter() {

		if (dynCounter < dynCounterMax) {
			dynCounter++;
		} else {
			dynCounter = 0;
		}
	}

	/**
	 * Overrides the inherited method with no action, so calling it leaves the current animation
	 * playing unchanged.
	 */
	@Override
	public void standStill() {
	}

	/**
	 * Either runs the transition into talk_P01 and waits for its end, or signals readiness
	 * immediately if the flag says the character is already in talking position.
	 */
	@Override
	public void startTalk() {
		if (!inTalkingPos) {
			// Started with false, unlike the idle and talk poses. Its end is seen both by
			// rcvAnimationHandlerEvent, which switches to talk_P01 and sets the flag, and by the
			// listener added next.
			actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false);
			//check for the end of the animation
			actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
		} else {
			// Dispatched from within this call, before startTalk returns, so callers must already
			// be listening for characterIsReadyToTalk when they call it.
			Event event2send = new Event("characterIsReadyToTalk", true);
			dispatchEvent(event2send);
		}
	}

	/**
	 * Returns to idle directly, with no transition out of the talk pose.
	 */
	@Override
	public void stopTalk() {
		// Cleared at once rather than when idle_P01 ends, so a startTalk that follows right after
		// will run the intro transition again.
		inTalkingPos = false;
		// When this idle_P01 ends, rcvAnimationHandlerEvent continues the normal idle cycle with
		// idle_P02.
		actAnimationHandler.playAnimationWithKey("idle_P01", false);
	}

}
