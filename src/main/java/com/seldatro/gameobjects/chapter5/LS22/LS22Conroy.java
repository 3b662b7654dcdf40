/*
 * Builds one on-screen character from a texture atlas as a set of layered animations stored under
 * string keys, then moves it between idle and talking poses. The constructor registers three
 * poses, four transitions between idle and talk poses, and two talk loops with mouth and eye
 * variants, then starts the idle_P01 loop. startTalk plays a one-shot transition, and when that
 * transition ends rcvAnimationHandlerEvent swaps in the matching loop and updates the inherited
 * inTalkingPos flag. stopTalk plays the return transition, whose end event brings the idle loop
 * back.
 */
package com.seldatro.gameobjects.chapter5.LS22;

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

/**
 * Every animation and layer lives in the one inherited actAnimationHandler; the string keys given
 * to it here are the only link between the constructor and the event and talk methods below.
 */
public final class LS22Conroy extends AFCharacterObject {
	//animationKeys
	//talk_P01 > stest talking mit Stange
	//idle_P01 > loop Position 01 Idle
	//idle_p02 > loop Position 02 Oben Position
	//idle_p03 > loop Position 03 Fackel (einmal mit Sound)

	public LS22Conroy(AFLSAtlasManager gAtlasMgr) {
		// The same CH_13 string is the folder prefix of the two sound file names passed to
		// playSoundWithFileName further down.
		super("CH_13");
		
		// Must be assigned before the atlas lookup just below, which reads this.atlasMgr rather
		// than the parameter.
		this.atlasMgr = gAtlasMgr;
		
		//create AnimationHandler
		this.actAnimationHandler = new AFAnimationHandler(12);
		
		//Position 01 
		//Front Animation
		//Body
		TextureAtlas conroyAtlas = this.atlasMgr.getAtlasByName("LS22_GFX_03");
		// Left unassigned until the talk setups, where it holds the single region handed to each
		// mouth layer.
		TextureAtlas.AtlasRegion tempTexture;
		// Every clip here is built at 12, the same value given to the handler; only the mouth
		// clips further down use 10.
		MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P01_body_"), 12);
		// The final flag is true only for idle_P01 and the two talk animations, and false for the
		// P02 and P03 poses and all four transitions.
		AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
		// The body animation must be registered under its key before any addAnimationLayer call
		// names that key, since those calls attach to an existing entry.
		this.actAnimationHandler.addAnimation(tempCA, "idle_P01");
		//Fosfos
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_FOSFOS0001"), 12);
		// Layers for a key are added one after another in a fixed order, here shared region set,
		// face, eyes, arm, weapon, hand; each pose repeats that pattern with its own region prefix
		// and zero offsets.
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);
		//face
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P01_face"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);
		//eyes
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P01_eyes"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);
		//arm
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P01_arm_main"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);
		//weapon
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P01_waffe"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);
		//hand
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P01_hand"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);
		
		//Position 02 Pose 
		//Back Animation
		//Body
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P02_body_"), 12);
		// Unlike idle_P01, this pose is created with the flag false.
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
		this.actAnimationHandler.addAnimation(tempCA, "idle_P02");
		//Fosfos
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_FOSFOS0001"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);
		//face
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P02_face"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);
		//eyes_0
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P02_eyes_0"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);
		//eyes_2
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P02_eyes_2"), 12);
		// This pose gets two separate eye layers, one per region prefix, plus an extra arm and a
		// finger layer that the other poses lack.
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);
		//arm_2
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P02_arm_2"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);
		//arm
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P02_arm_main"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);
		//weapon
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P02_waffe"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);
		//hand
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P02_hand"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);
		//finger
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P02_finger"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);
		// tempCA still points at the idle_P02 body animation here, so the sound is attached to
		// that pose; this call has to come before tempCA is reassigned for the next pose.
		tempCA.playSoundWithFileName("CH_13/C13_A01_P02", 1);
		
		//Position 03 Pose 
		//Front Animation
		//Body
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P03_body_"), 12);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
		this.actAnimationHandler.addAnimation(tempCA, "idle_P03");
		//Fosfos
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_FOSFOS0001"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);
		//face
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P03_face"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);
		//eyes
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P03_eyes"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);
		//arm_2
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P03_arm_2"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);
		//arm_main
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P03_arm_main"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);
		//weapon
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P03_waffe"), 12);
		// Two weapon layers are added for this pose, one from the waffe prefix and one from the
		// weapon prefix.
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);
		//weapon
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P03_weapon"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);
		//hand
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A01_P03_hand"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);
		
		// Attaches the second sound to idle_P03, again relying on tempCA not yet being reassigned.
		tempCA.playSoundWithFileName("CH_13/C13_A01_P03", 1);
		
		//Transition Ti01 -> Tp01
		//Body
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P01_body_"), 12);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
		// The key differs from the region prefix Tp01-P01; rcvAnimationHandlerEvent matches on the
		// key, so renaming the key means changing it there and in startTalk as well.
		this.actAnimationHandler.addAnimation(tempCA, "Ti01-Tp01");
		//Fosfos
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_FOSFOS0001"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp01", 0, 0);
		//face
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P01_face"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp01", 0, 0);
		//eyes
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P01_eyes"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp01", 0, 0);
		//arm_main
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P01_arm_main"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp01", 0, 0);
		//weapon
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P01_waffe"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp01", 0, 0);
		//hand
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P01_hand"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp01", 0, 0);
		
		//Transition Tp01 -> Ti01
		//Body
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-Ti01_body_"), 12);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
		// This return transition is what stopTalk plays; when it ends the idle_P01 loop is
		// restarted.
		this.actAnimationHandler.addAnimation(tempCA, "Tp01-Ti01");
		//Fosfos
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_FOSFOS0001"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "Tp01-Ti01", 0, 0);
		//face
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-Ti01_face"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Tp01-Ti01", 0, 0);
		//eyes
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-Ti01_eyes"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Tp01-Ti01", 0, 0);
		//arm_main
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-Ti01_arm_main"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Tp01-Ti01", 0, 0);
		//weapon
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-Ti01_waffe"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Tp01-Ti01", 0, 0);
		//hand
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-Ti01_hand"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Tp01-Ti01", 0, 0);
		
		
		//Transition Ti01 -> Tp02
		//Body
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P02_body_"), 12);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
		// Region prefix Tp01-P02, key Ti01-Tp02; its end event switches to the talk_P02 loop.
		this.actAnimationHandler.addAnimation(tempCA, "Ti01-Tp02");
		//Fosfos
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_FOSFOS0001"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp02", 0, 0);
		//face
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P02_face"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp02", 0, 0);
		//eyes
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P02_eyes"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp02", 0, 0);
		//arm_main
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P02_arm_main"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp02", 0, 0);
		//weapon
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P02_waffe"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp02", 0, 0);
		//hand
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp01-P02_hand"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Ti01-Tp02", 0, 0);
		
		//Transition Tp02 -> Ti01
		//Body
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp02-Ti1_body_"), 12);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
		// The regions use the spelling Ti1 while the key uses Ti01; only the key is matched later.
		this.actAnimationHandler.addAnimation(tempCA, "Tp02-Ti01");
		//Fosfos
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_FOSFOS0001"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "Tp02-Ti01", 0, 0);
		//face
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp02-Ti1_face"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Tp02-Ti01", 0, 0);
		//eyes
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp02-Ti1_eyes"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Tp02-Ti01", 0, 0);
		//arm_main
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp02-Ti1_arm_main"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Tp02-Ti01", 0, 0);
		//weapon
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp02-Ti1_waffe"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Tp02-Ti01", 0, 0);
		//hand
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_Tp02-Ti1_hand"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "Tp02-Ti01", 0, 0);
		
		//Position 01 Animation für wenn er redet
		//Front Animation
		//Body
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P01_body_"), 12);
		// Looping talk animation for the front position; besides plain layers it gets mouth and
		// eye layers that are registered by variant name.
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
		this.actAnimationHandler.addAnimation(tempCA, "talk_P01");
		//Fosfos
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_FOSFOS0001"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "talk_P01", 0, 0);
		//mouthTalk
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P01_face_"), 10);
		// findRegion in libGDX returns null when no region has exactly this name, so the name must
		// match a region in the atlas.
		tempTexture = conroyAtlas.findRegion("C13_A01_P01_face_0001");
		AFAnimationMouthLayer mouthx = new AFAnimationMouthLayer( tempTexture, tempMC, 0, 0);
		// Registered under variant default; the happy mouth below goes under the same animation
		// key with a different variant name.
		actAnimationHandler.addMouthLayer(mouthx, "talk_P01", "default");
		//mouthHappy
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P02_face_"), 10);
		//TODO: hier muss mouth geoeffnet mund rein
		tempTexture = conroyAtlas.findRegion("C13_A02_P02_face_0076");
		AFAnimationMouthLayer mouthx1 = new AFAnimationMouthLayer( tempTexture, tempMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthx1, "talk_P01", "happy");
		//eyes_0  > Standard Eyes
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_D01_eyes_0009"), 12);
		// Eye layers take only a clip, with no separate region or offsets, unlike mouth layers.
		AFAnimationEyesLayer eyesx = new AFAnimationEyesLayer(tempMC);
		// Two eye variants, default and blink, are stored for talk_P01, and the same pair is
		// repeated for talk_P02.
		actAnimationHandler.addEyesLayer(eyesx, "talk_P01", "default");
		//eyes_1  > Blink Eyes
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_D01_blink_0010"), 12);
		AFAnimationEyesLayer eyesx1 = new AFAnimationEyesLayer(tempMC);
		actAnimationHandler.addEyesLayer(eyesx1, "talk_P01", "blink");
		
		//arm
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P01_arm_main"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "talk_P01", 0, 0);
		//weapon
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P01_waffe"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "talk_P01", 0, 0);
		//hand
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P01_hand"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "talk_P01", 0, 0);
		
		//Position 02 Animation für wenn er redet
		//Back Animation
		//Body
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P02_body_"), 12);
		// Second looping talk animation, the one reached when the Ti01-Tp02 transition ends.
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
		this.actAnimationHandler.addAnimation(tempCA, "talk_P02");
		//Fosfos
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_FOSFOS0001"), 12);
		this.actAnimationHandler.addAnimationLayer(tempMC, "talk_P02", 0, 0);
		
		//mouthTalk
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P02_face"), 10);
		// Uses the same single region as the talk_P01 default mouth.
		tempTexture = conroyAtlas.findRegion("C13_A01_P01_face_0001");
		AFAnimationMouthLayer mouthx2 = new AFAnimationMouthLayer( tempTexture, tempMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthx2, "talk_P02", "default");
		//eyes_0  > Standard Eyes
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_D01_eyes_0009"), 12);
		AFAnimationEyesLayer eyesx2 = new AFAnimationEyesLayer(tempMC);
		actAnimationHandler.addEyesLayer(eyesx2, "talk_P02", "default");
		//eyes_1  > Blink Eyes
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_D01_blink_0010"), 12);
		AFAnimationEyesLayer eyesx3 = new AFAnimationEyesLayer(tempMC);
		actAnimationHandler.addEyesLayer(eyesx3, "talk_P02", "blink");
		
		//arm
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P02_arm_main"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "talk_P02", 0, 0);
		//weapon
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P02_waffe"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "talk_P02", 0, 0);
		//hand
		tempMC = new MovieClip(AtlasUtils.getRegions(conroyAtlas, "C13_A02_P02_hand"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "talk_P02", 0, 0);
		
		
		// Starts in the front idle loop, so inTalkingPos being false matches what is on screen.
		this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		// Subscribes to the handler's animation-end event; the transition keys tested in
		// rcvAnimationHandlerEvent arrive as event.animName.
		this.actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		// Adding the handler as a child makes its layered animations part of this object's
		// display.
		this.addChild(this.actAnimationHandler);
		
		//add the Enterframe
		this.addEventListener("enterFrame", onEnterFrameHandlerListener);
		
		//setpositions of the views
		this.bubbleAnchorPointR = new Vector2(Math.round(470f * AFFonkContainer.getTheFonk().deviceMultiplier), 
												Math.round(580f * AFFonkContainer.getTheFonk().deviceMultiplier));
		// Both anchors share the y of 580 and differ only in x, 470 versus 380, each scaled by
		// deviceMultiplier and rounded; with a multiplier of 2 the right anchor is (940, 1160) and
		// the left is (760, 1160).
		this.bubbleAnchorPointL = new Vector2(Math.round(380f * AFFonkContainer.getTheFonk().deviceMultiplier), 
												Math.round(580f * AFFonkContainer.getTheFonk().deviceMultiplier));
	}

	///
	//EVENTHANDLERS

	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event){
		// Only the four transition keys are handled; end events for any other key, such as the
		// idle or talk loops, fall through with no effect. Each forward transition starts its talk
		// loop and marks the character as in talking position.
		if (event.animName.equals("Ti01-Tp01")) {//finished one cycle
			this.actAnimationHandler.playAnimationWithKey("talk_P01", true);
			inTalkingPos = true;
		}else if (event.animName.equals("Ti01-Tp02")) {//finished one cycle
			this.actAnimationHandler.playAnimationWithKey("talk_P02", true);
			inTalkingPos = true;
		}else if (event.animName.equals("Tp01-Ti01")) {//finished one cycle
			// Both return transitions land on the same idle_P01 loop and clear inTalkingPos.
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
			inTalkingPos = false;
		}else if (event.animName.equals("Tp02-Ti01")) {//finished one cycle
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);	
			inTalkingPos = false;
		}
	}
	/**
	 * Cycles dynCounter from 0 up to dynCounterMax inclusive and then back to 0; with
	 * dynCounterMax 3 the values run 0, 1, 2, 3, 0, so one cycle takes four calls.
	 */
	@Override
	public final void dynamicsCounter(){
		if (this.dynCounter < this.dynCounterMax) {
			this.dynCounter += 1;
		} else {
			this.dynCounter = 0;
		}
	}
	/**
	 * From idle, starts the one-shot Ti01-Tp01 transition and leaves inTalkingPos false until that
	 * transition's end event sets it; if already in position, readiness is announced at once
	 * without replaying any transition.
	 */
	@Override
	public final void startTalk(){
		if (!inTalkingPos) {
			this.actAnimationHandler.playAnimationWithKey("Ti01-Tp01", false);	
			// readyToTalkListener is subscribed to the same end event as the listener added in the
			// constructor, so both receive the transition's end.
			this.actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
			// Stores this object's objectID in the shared game data under lastTalkingCharacter
			// each time a talk starts from idle.
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("lastTalkingCharacter", objectID);
		}else{
			// Already in the talking pose, so characterIsReadyToTalk is dispatched directly
			// instead of after a transition ends.
			Event event2send = new Event("characterIsReadyToTalk", true);
			this.dispatchEvent(event2send);
		}
	}
	@Override
	public final void stopTalk(){
		// The flag is cleared before the return transition runs, so a startTalk that arrives while
		// Tp01-Ti01 is still playing takes the transition branch again.
		inTalkingPos = false;
		// Always plays the Tp01-Ti01 return, whichever talk loop was running; its end event then
		// restarts idle_P01 through rcvAnimationHandlerEvent.
		this.actAnimationHandler.playAnimationWithKey("Tp01-Ti01", false);
	}
}
