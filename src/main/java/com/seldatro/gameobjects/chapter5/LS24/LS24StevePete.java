/*
 * Builds a layered sprite character from two texture atlases and runs its animations through one
 * AFAnimationHandler. The constructor registers every animation under a string key: an eight-step
 * idle chain, eight talk poses, two a07 poses and a set of transitions. Each registration adds a
 * base clip first and then its extra layers, and talk animations can also get mouth and eye layers
 * keyed by mood names. When the handler reports that an animation has ended,
 * rcvAnimationHandlerEvent looks up that animation's key and plays the next one, so idle_P01 to
 * idle_P08 keep looping and each listed transition lands in its talk pose. startTalk, stopTalk and
 * that method share the inTalkingPos flag, which decides whether a talk request must first play a
 * transition or can report readiness at once.
 */
package com.seldatro.gameobjects.chapter5.LS24;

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
 * Final character object whose whole setup happens in the constructor. At runtime it only reacts
 * to animation-end events, talk requests and its per-frame counter hook.
 */
public final class LS24StevePete extends AFCharacterObject {

	/**
	 * gAtlasMgr must already hold the atlases LS12_GFX_02 and LS12_GFX_03, because every region
	 * lookup below goes through it. The constructor loads all sprite clips at once rather than on
	 * demand.
	 */
	public LS24StevePete(AFLSAtlasManager gAtlasMgr) {
		// Passes the character id string to AFCharacterObject unchanged.
		super("CH_22");
		
		// Stores the manager in the inherited field so that every getAtlasByName call below
		// resolves through it.
		this.atlasMgr = gAtlasMgr; 
		
		
		// A single handler owns every animation, layer, mouth and eye set registered below. It is
		// also the child that gets added to this display object at the end.
		this.actAnimationHandler = new AFAnimationHandler(12);
		// These locals are reused for every block below. Each block overwrites them before the
		// handler receives them, so no block depends on the values the previous block left behind.
		AFCharacterAnimation charAnimation;
		AFAnimationMouthLayer mouth;
		AFAnimationEyesLayer eyes;
		MovieClip clip;
		TextureAtlas.AtlasRegion region;
		
		// The first animations come from the GFX_02 atlas. steveAtlas is reassigned twice later,
		// and every lookup uses whichever atlas it holds at that point, so moving a block across
		// one of those reassignments changes which atlas its regions come from.
		TextureAtlas steveAtlas = atlasMgr.getAtlasByName("LS12_GFX_02");
		
		// idle_P01
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_koerper+kopf_"), 12.0f);
		// The clip wrapped in AFCharacterAnimation is the base of the key. Every idle base passes
		// false as the last argument, while every talk and a07 base passes true. The later
		// addAnimationLayer calls stack further clips onto this same key.
		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
		// The key string is the only link between this registration, the layers added under it and
		// the name tests in rcvAnimationHandlerEvent. All three must spell it the same way.
		this.actAnimationHandler.addAnimation(charAnimation, "idle_P01");	
		
		// This P01 hose clip is reused as a layer of idle_P01 through idle_P04 and of the
		// trans_idleP01 and other transitions built later from the P01 to P03 sprites.
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_hose_"), 12.0f);
		// Every layer in the file uses offset 0, 0, so all parts are drawn at the same origin as
		// the base clip.
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P01", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_mouth_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P01", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_pete_clean_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P01", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_eyes_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P01", 0, 0);
		
		// idle_P02
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P02_koerper+kopf_"), 12.0f);
		// idle_P02 has its own base, mouth, head and eyes sets but borrows the P01 hose clip.
		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
		this.actAnimationHandler.addAnimation(charAnimation, "idle_P02");	
		
		// A new MovieClip is created for each key even when the region prefix is the same as an
		// earlier one. Each animation therefore gets its own clip object over the regions
		// returned.
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_hose_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P02", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P02_mouth_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P02", 0, 0);

		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P02_pete_clean_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P02", 0, 0);

		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P02_eyes_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P02", 0, 0);
		
		// idle_P03
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P03_koerper+kopf_"), 12.0f);
		// idle_P03 follows the same five-part layout as idle_P01 and idle_P02, with P03 sets for
		// everything except the hose.
		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
		this.actAnimationHandler.addAnimation(charAnimation, "idle_P03");	
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_hose_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P03", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P03_mouth_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P03", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P03_pete_clean_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P03", 0, 0);

		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P03_eyes_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P03", 0, 0);
		
		// idle_P04
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P04_nur_koerper_"), 12.0f);
		// From idle_P04 on, the body and head come as two separate clips (nur_koerper_ as base,
		// nur_kopf_ as a layer) rather than one combined koerper+kopf_ clip. This gives idle_P04
		// six parts instead of five.
		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
		this.actAnimationHandler.addAnimation(charAnimation, "idle_P04");	
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_hose_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P04", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P04_nur_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P04", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P04_mouth_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P04", 0, 0);

		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P04_pete_clean_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P04", 0, 0);

		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P04_eyes_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P04", 0, 0);
		
		
		// idle_P06
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P06_koerper+hose_"), 12.0f);
		// idle_P06 has seven parts: the koerper+hose_ base, then komplett_, nur_kopf_, nur_arme_,
		// pete_clean_kopf_, mouth_ and eyes_. It does not use the shared P01 hose.
		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
		this.actAnimationHandler.addAnimation(charAnimation, "idle_P06");	
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P06_komplett_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P06", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P06_nur_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P06", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P06_nur_arme_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P06", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P06_pete_clean_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P06", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P06_mouth_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P06", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P06_eyes_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P06", 0, 0);
		
		// idle_P07
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P07_koerper+kopf_"), 12.0f);
		// idle_P07 brings its own hose_ set, which idle_P08 reuses, plus a lids_ layer that no
		// other idle animation has.
		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
		this.actAnimationHandler.addAnimation(charAnimation, "idle_P07");	
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P07_hose_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P07", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P07_pete_clean_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P07", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P07_mouth_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P07", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P07_eyes_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P07", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P07_lids_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P07", 0, 0);
		
		// idle_P08
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P08_nur_koerper_"), 12.0f);
		// idle_P08 registers no mouth_ or eyes_ layer; its only layers are hose, head,
		// pete_clean_kopf_ and arms. The chain then wraps from it back to idle_P01.
		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
		this.actAnimationHandler.addAnimation(charAnimation, "idle_P08");	
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P07_hose_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P08", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P08_nur_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P08", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P08_pete_clean_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P08", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P08_nur_arme_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P08", 0, 0);
		
		// Everything from idle_P05 through trans_talkP05-talkP01 is looked up in the GFX_03 atlas.
		steveAtlas = atlasMgr.getAtlasByName("LS12_GFX_03");
		
		// idle_P05
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P05_koerper+kopf_"), 12.0f);
		// idle_P05 is registered after idle_P08 only because its sprites live in GFX_03. Its place
		// in the loop comes from rcvAnimationHandlerEvent, which plays it after idle_P04 and
		// before idle_P06.
		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
		this.actAnimationHandler.addAnimation(charAnimation, "idle_P05");	
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P05_komplett_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P05", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P05_nur_koerper_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P05", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P05_nur_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P05", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P05_hose_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P05", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P05_mouth_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P05", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P05_pete_clean_kopf_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P05", 0, 0);
		
		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P05_eyes_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(clip, "idle_P05", 0, 0);
		
	 	// sequence talk_P01
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P01_nur_koerper_"), 12.0f);
    	// Talk bases pass true as the last AFCharacterAnimation argument, which is the opposite of
    	// the idle bases. The body, head, pete_clean_kopf_ and arms clips follow as plain layers.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
    	this.actAnimationHandler.addAnimation(charAnimation, "talk_P01");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P01_nur_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P01", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P01_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P01", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P01_nur_arme_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P01", 0, 0);
    		
    	// Mouth clips for talking are built with 10.0f, while body, head, eye and layer clips all
    	// use 12.0f. The exception is the two transitions further down, whose mouth clips use
    	// 12.0f.
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D02_mouth_talkingToRobert_"), 10.0f);
    	// TextureAtlas.findRegion returns null when no region with this exact name exists in the
    	// atlas. A region named in a mouth block must therefore be present in whichever atlas
    	// steveAtlas holds at that line.
    	region = steveAtlas.findRegion("C22_D02_mouth_closedToRobert_0435");
    	// The mouth layer pairs one fixed region with the talking clip, at the same 0, 0 offset as
    	// the other layers.
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	// Mouth and eye layers are added under a second key, the mood. The key "default" is the
    	// one that each transition branch in rcvAnimationHandlerEvent starts with
    	// startMoodAnimationWithKey.
    	this.actAnimationHandler.addMouthLayer(mouth, "talk_P01", "default");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D02_eyes_SteveToRobertBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	// talk_P01 gets three eye sets: Blink and Twitch under their own mood keys, and the plain
    	// SteveToRobert clip under "default".
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P01", "SteveToRobertBlink");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D02_eyes_SteveToRobertTwitch_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P01", "SteveToRobertTwitch");
    	    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D02_eyes_SteveToRobert_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P01", "default");
    		
    	// sequence talk_P02
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P02_nur_koerper_"), 12.0f);
    	// talk_P02 has the same layout as talk_P01, but its mouth and eye sets come from the D03
    	// prefixes instead of D02.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
    	this.actAnimationHandler.addAnimation(charAnimation, "talk_P02");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P02_nur_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P02", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P02_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P02", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P02_nur_arme_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P02", 0, 0);
    		
    	// The closed-mouth region name here differs from talk_P01's. Each mouth block names its
    	// own single region.
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D03_mouth_talkingToRobert_"), 10.0f);
    	region = steveAtlas.findRegion("C22_D03_mouth_closedToRobert_0468");
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	this.actAnimationHandler.addMouthLayer(mouth, "talk_P02", "default");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D03_eyes_SteveToRobertBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P02", "SteveToRobertBlink");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D03_eyes_SteveToRobertTwitch_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P02", "SteveToRobertTwitch");
    	    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D03_eyes_SteveToRobert_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P02", "default");
    		
    	// sequence talk_P03
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P03_nur_koerper_"), 12.0f);
    	// talk_P03 uses its own D04 mouth but reuses the same three D03 eye prefixes as talk_P02,
    	// each loaded into a fresh clip.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
    	this.actAnimationHandler.addAnimation(charAnimation, "talk_P03");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P03_nur_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P03", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P03_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P03", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P03_nur_arme_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P03", 0, 0);
    		
    	// This is the only mouth pair built from the talkingToPete and closedToPete prefixes.
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D04_mouth_talkingToPete_"), 10.0f);
    	region = steveAtlas.findRegion("C22_D04_mouth_closedToPete_0495");
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	this.actAnimationHandler.addMouthLayer(mouth, "talk_P03", "default");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D03_eyes_SteveToRobertBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P03", "SteveToRobertBlink");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D03_eyes_SteveToRobertTwitch_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P03", "SteveToRobertTwitch");
    	    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D03_eyes_SteveToRobert_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P03", "default");
    		
    	// sequence talk_P04
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P04_nur_koerper_"), 12.0f);
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
    	this.actAnimationHandler.addAnimation(charAnimation, "talk_P04");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P04_nur_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P04", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P04_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P04", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P04_nur_arme_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P04", 0, 0);
    		
    	// talk_P04 takes its mouth from the D05 prefixes, which talk_P05 repeats below.
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D05_mouth_talking_"), 10.0f);
    	region = steveAtlas.findRegion("C22_D05_mouth_closed_0540");
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	this.actAnimationHandler.addMouthLayer(mouth, "talk_P04", "default");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D05_eyes_PeteBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P04", "PeteBlink");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D05_eyes_PeteLookLeft_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	// In talk_P04 the "default" eye mood is the PeteLookLeft clip. PeteLookRight and PeteBlink
    	// have their own keys.
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P04", "default");
    	    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D05_eyes_PeteLookRight_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P04", "PeteLookRight");
    		
    	// sequence talk_P05
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P05_nur_koerper_"), 12.0f);
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
    	this.actAnimationHandler.addAnimation(charAnimation, "talk_P05");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P05_nur_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P05", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P05_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P05", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P05_nur_arme_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P05", 0, 0);
    		
    	// talk_P05 registers two mouth layers: the D05 pair under "default" and a D01
    	// talkingToSteve pair under "talkingToSteve". Only "default" is started by the code in
    	// this class.
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D05_mouth_talking_"), 10.0f);
    	region = steveAtlas.findRegion("C22_D05_mouth_closed_0540");
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	this.actAnimationHandler.addMouthLayer(mouth, "talk_P05", "default");

    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_mouth_talkingToSteve_"), 10.0f);
    	region = steveAtlas.findRegion("C22_D01_mouth_closedToSteve_0655");
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	// The mood key must match the string a caller passes to the handler. Registering under a
    	// different spelling leaves that mouth unreachable by that name.
    	this.actAnimationHandler.addMouthLayer(mouth, "talk_P05", "talkingToSteve");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToRobert_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	// talk_P05's "default" eyes are PeteToRobert. The two blink sets and PeteToSteve sit under
    	// their own keys.
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P05", "default");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToRobertBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P05", "PeteToRobertBlink");

    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToSteveBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P05", "PeteToSteveBlink");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToSteve_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P05", "PeteToSteve");
    	    	    	    	
    	// sequence talk_P06
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P06_nur_koerper_"), 12.0f);
    	// talk_P06 registers no addMouthLayer or addEyesLayer entries. Its pete_mund_ and
    	// pete_augen_ clips are plain layers instead, so they play with the body like any other
    	// layer.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
    	this.actAnimationHandler.addAnimation(charAnimation, "talk_P06");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P06_nur_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P06", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P06_hose_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P06", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P06_nur_arme_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P06", 0, 0);
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P06_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P06", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P06_pete_arm_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P06", 0, 0);

    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P06_pete_mund_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P06", 0, 0);

    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P06_pete_augen_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P06", 0, 0);
    		
    	// talk_P07
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P07_nur_koerper_"), 12.0f);
    	// talk_P07 combines plain layers, including both nur_arm_linker_ and nur_arme_, with keyed
    	// mouth and eye sets.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
    	this.actAnimationHandler.addAnimation(charAnimation, "talk_P07");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P07_nur_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P07", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P07_hose_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P07", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P07_nur_arm_linker_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P07", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P07_nur_arme_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P07", 0, 0);

    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P07_pete_arm_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P07", 0, 0);

    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P07_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P07", 0, 0);
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_mouth_talkingToRobert_"), 10.0f);
    	region = steveAtlas.findRegion("C22_D01_mouth_closedToRobert_0587");
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	// talk_P07's mouths are keyed "default" and "talking". The same talkingToSteve clip that
    	// talk_P05 keys as "talkingToSteve" is keyed here as "talking".
    	this.actAnimationHandler.addMouthLayer(mouth, "talk_P07", "default");

    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_mouth_talkingToSteve_"), 10.0f);
    	region = steveAtlas.findRegion("C22_D01_mouth_closedToSteve_0655");
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	this.actAnimationHandler.addMouthLayer(mouth, "talk_P07", "talking");
    		    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToRobertBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P07", "PeteToRobertBlink");
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToRobert_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	// The "default" eye mood for talk_P07 is the non-blinking PeteToRobert clip, as in
    	// talk_P05.
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P07", "default");    	
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToSteveBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P07", "PeteToSteveBlink");
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToSteve_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "talk_P07", "PeteToSteve");
    		
    	// talk_P08
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P08_nur_koerper_"), 12.0f);
    	// talk_P08 keys only its mouth. Its eyes_ clip is added as a plain layer, and no
    	// addEyesLayer call exists for this key.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
    	this.actAnimationHandler.addAnimation(charAnimation, "talk_P08");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P08_hose_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P08", 0, 0);
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P08_nur_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P08", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P08_nur_arme_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P08", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P08_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P08", 0, 0);

    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P08_eyes_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "talk_P08", 0, 0);
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D06_mouth_talkingAngry_"), 10.0f);
    	// This mouth uses the D06 angry prefixes, which no other key in the file uses.
    	region = steveAtlas.findRegion("C22_D06_mouth_closedAngry_0368");
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	this.actAnimationHandler.addMouthLayer(mouth, "talk_P08", "default");
      		
    	// a07_p04
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P04_nur_koerper_"), 12.0f);
    	// The two a07 keys are registered as looping-style bases with true, like the talk poses.
    	// No branch in rcvAnimationHandlerEvent names them, so no playback of them is chained by
    	// this class.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
    	this.actAnimationHandler.addAnimation(charAnimation, "a07_p04");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P04_nur_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "a07_p04", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P04_hose_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "a07_p04", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P04_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "a07_p04", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P04_nur_arme_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "a07_p04", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P04_mouth_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "a07_p04", 0, 0);
       
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P04_eyes_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "a07_p04", 0, 0);    	       		
    		
    		// a07_p05
    	    clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P05_nur_koerper_"), 12.0f);
    	    // a07_p05 uses the P05 body sprite set with its own P05 head, hose, arms, mouth and eyes.
    	    charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
    	    this.actAnimationHandler.addAnimation(charAnimation, "a07_p05");
    	    		
    	    clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P05_nur_kopf_"), 12.0f);
    	    this.actAnimationHandler.addAnimationLayer(clip, "a07_p05", 0, 0);
    	    	
    	    clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P05_pete_clean_kopf_"), 12.0f);
    	    this.actAnimationHandler.addAnimationLayer(clip, "a07_p05", 0, 0);
    	    	
    	    clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P05_hose_"), 12.0f);
    	    this.actAnimationHandler.addAnimationLayer(clip, "a07_p05", 0, 0);
    	    
    	    clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P05_nur_arme_"), 12.0f);
    	    this.actAnimationHandler.addAnimationLayer(clip, "a07_p05", 0, 0);
    	    
    	    clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P05_mouth_"), 12.0f);
    	    this.actAnimationHandler.addAnimationLayer(clip, "a07_p05", 0, 0);
    	    
    	    clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A07_P05_eyes_"), 12.0f);
    	    this.actAnimationHandler.addAnimationLayer(clip, "a07_p05", 0, 0);    	       		
    	
    	// transitions
    	
    	// trans_talkP01-talkP06
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp1-p6_nur_koerper_"), 12.0f);
    	// The transition bases from here to trans_talkP07_talkP01 pass false, with
    	// trans_talkP07_talkP08 as the only exception. Their end event is what
    	// rcvAnimationHandlerEvent uses to move into the target talk pose.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
    	// This key and trans_talkP01-talkP05 and trans_talkP05-talkP01 use hyphens, while the
    	// other transition keys use underscores. The string tested in rcvAnimationHandlerEvent has
    	// to copy each one exactly.
    	this.actAnimationHandler.addAnimation(charAnimation, "trans_talkP01-talkP06");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp1-p6_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP06", 0, 0);
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp1-p6_nur_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP06", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp1-p6_pete_arm_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP06", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp1-p6_hose_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP06", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp1-p6_nur_arm_linker_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP06", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp1-p6_nur_arme_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP06", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp1-p6_pete_augen_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP06", 0, 0);
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp1-p6_pete_mund_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP06", 0, 0);
    	    	   		
   		// trans_talkP02_talkP03
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp2-p3_nur_koerper_"), 12.0f);
   		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
   		// Underscore form of the key. The event branch that leads into talk_P03 tests for this
   		// exact string.
   		this.actAnimationHandler.addAnimation(charAnimation, "trans_talkP02_talkP03");
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp2-p3_nur_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP02_talkP03", 0, 0);
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp2-p3_pete_clean_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP02_talkP03", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp2-p3_nur_arme_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP02_talkP03", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp2-p3_mouth_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP02_talkP03", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp2-p3_eyes_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP02_talkP03", 0, 0);
   		
   		// trans_talkP03_talkP04
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp3-p4_nur_koerper_"), 12.0f);
   		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
   		this.actAnimationHandler.addAnimation(charAnimation, "trans_talkP03_talkP04");
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp3-p4_nur_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP03_talkP04", 0, 0);
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp3-p4_pete_clean_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP03_talkP04", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp3-p4_nur_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP03_talkP04", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp3-p4_nur_arme_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP03_talkP04", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp3-p4_mouth_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP03_talkP04", 0, 0);
   		
   		// This transition carries both a mouth_ layer and a pete_mund_ layer as plain clips;
   		// neither goes through addMouthLayer.
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp3-p4_pete_mund_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP03_talkP04", 0, 0);
   		   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp3-p4_eyes_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP03_talkP04", 0, 0);
   		   		
   		
   		// trans_talkP06_talkP07
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp6-p7_nur_koerper_"), 12.0f);
   		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
   		this.actAnimationHandler.addAnimation(charAnimation, "trans_talkP06_talkP07");
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp6-p7_nur_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP06_talkP07", 0, 0);
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp6-p7_pete_clean_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP06_talkP07", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp6-p7_pete_arm_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP06_talkP07", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp6-p7_hose_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP06_talkP07", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp6-p7_nur_arm_linker_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP06_talkP07", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp6-p7_nur_arme_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP06_talkP07", 0, 0);
   		   		   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp6-p7_pete_mund_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP06_talkP07", 0, 0);	
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp6-p7_pete_augen_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP06_talkP07", 0, 0);
    	   		
   		// trans_talkP07_talkP08
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp7-p8_nur_koerper_"), 12.0f);
   		// This is the one transition base created with true, matching the talk bases rather than
   		// the other transitions.
   		charAnimation = new AFCharacterAnimation(clip, 0, 0, true);
   		this.actAnimationHandler.addAnimation(charAnimation, "trans_talkP07_talkP08");
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp7-p8_nur_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP08", 0, 0);   		
   		    		   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp7-p8_pete_arm_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP08", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp7-p8_hose_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP08", 0, 0);
   		   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp7-p8_pete_clean_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP08", 0, 0);   		   		
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp7-p8_nur_arm_linker_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP08", 0, 0);
   		   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp7-p8_nur_arme_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP08", 0, 0);
   		   		   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp7-p8_pete_mund_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP08", 0, 0);	
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_Tp7-p8_pete_augen_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP08", 0, 0);
   		
   		// trans_talkP01-talkP05
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P05_nur_koerper_"), 12.0f);
   		// trans_talkP01-talkP05 is built from the same C22_A02_P05 body, head, pete_clean_kopf_
   		// and arms prefixes as talk_P05. The regions are the same, but the MovieClip objects are
   		// new.
   		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
   		this.actAnimationHandler.addAnimation(charAnimation, "trans_talkP01-talkP05");
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P05_nur_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP05", 0, 0);
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P05_pete_clean_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP05", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P05_nur_arme_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01-talkP05", 0, 0);
    	
	    // The transition's mouth clip uses 12.0f, where the matching talk_P07 mouth uses 10.0f
	    // over the same regions.
	    clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_mouth_talkingToRobert_"), 12.0f);
    	region = steveAtlas.findRegion("C22_D01_mouth_closedToRobert_0587");
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	this.actAnimationHandler.addMouthLayer(mouth, "trans_talkP01-talkP05", "default");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToRobert_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	// Here PeteToRobert is keyed "PeteToRobert" and the blinking PeteToRobertBlink clip takes
    	// "default". In talk_P05 and talk_P07 the two are the other way round.
    	this.actAnimationHandler.addEyesLayer(eyes, "trans_talkP01-talkP05", "PeteToRobert");

    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToRobertBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "trans_talkP01-talkP05", "default");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToSteveBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "trans_talkP01-talkP05", "PeteToSteveBlink");
    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D01_eyes_PeteToSteve_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "trans_talkP01-talkP05", "PeteToSteve");
    			
   		// trans_talkP05-talkP01
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P01_nur_koerper_"), 12.0f);
   		// trans_talkP05-talkP01 reuses talk_P01's body, head, pete_clean_kopf_ and arms prefixes
   		// together with talk_P01's D02 mouth and eye sets.
   		charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
   		this.actAnimationHandler.addAnimation(charAnimation, "trans_talkP05-talkP01");
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P01_nur_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP05-talkP01", 0, 0);
    		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P01_pete_clean_kopf_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP05-talkP01", 0, 0);
   		
   		clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A02_P01_nur_arme_"), 12.0f);
   		this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP05-talkP01", 0, 0);  	
    	
	    clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D02_mouth_talkingToRobert_"), 12.0f);
    	region = steveAtlas.findRegion("C22_D02_mouth_closedToRobert_0435");
    	mouth = new AFAnimationMouthLayer(region, clip, 0, 0);
    	this.actAnimationHandler.addMouthLayer(mouth, "trans_talkP05-talkP01", "default");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D02_eyes_SteveToRobertBlink_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "trans_talkP05-talkP01", "SteveToRobertBlink");    	

    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D02_eyes_SteveToRobertTwitch_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "trans_talkP05-talkP01", "SteveToRobertTwitch");
    	    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_D02_eyes_SteveToRobert_"), 12.0f);
    	eyes = new AFAnimationEyesLayer(clip);
    	this.actAnimationHandler.addEyesLayer(eyes, "trans_talkP05-talkP01", "default");
    		
    	// Back to GFX_02 for the remaining transitions. Each of them is built from idle A01
    	// prefixes, which are only looked up in that atlas in this file.
    	steveAtlas = atlasMgr.getAtlasByName("LS12_GFX_02");
    	
    	// trans_idleP01_talkP01
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_koerper+kopf_"), 12.0f);
    	// trans_idleP01_talkP01 has the same five-part composition as idle_P01, under a different
    	// key. Its end event then switches to talk_P01 and marks the character as in talking
    	// position.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
    	this.actAnimationHandler.addAnimation(charAnimation, "trans_idleP01_talkP01");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_hose_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP01", 0, 0);
    	    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_mouth_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP01", 0, 0);
    			
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP01", 0, 0);
    			
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_eyes_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP01", 0, 0);
        		  		
        	  		
    	// trans_idleP01_talkP02
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P02_koerper+kopf_"), 12.0f);
    	// This transition reuses idle_P02's parts with the shared P01 hose. Its end event leads
    	// into talk_P02.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
    	this.actAnimationHandler.addAnimation(charAnimation, "trans_idleP01_talkP02");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_hose_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP02", 0, 0);
    	    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P02_mouth_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP02", 0, 0);
    			
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P02_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP02", 0, 0);
    			
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P02_eyes_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP02", 0, 0);
        		  		
        	  		
    	// trans_idleP01_talkP03
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P03_koerper+kopf_"), 12.0f);
    	// This transition reuses idle_P03's parts, and its end event leads into talk_P03.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
    	this.actAnimationHandler.addAnimation(charAnimation, "trans_idleP01_talkP03");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_hose_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP03", 0, 0);
    	    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P03_mouth_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP03", 0, 0);
    			
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P03_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP03", 0, 0);
    			
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P03_eyes_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP03", 0, 0);
        		  		
        	  		
    	// trans_talkP08_talkP01
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_koerper+kopf_"), 12.0f);
    	// trans_talkP08_talkP01 also reuses the idle_P01 parts. On its end,
    	// rcvAnimationHandlerEvent goes to talk_P01 without touching inTalkingPos or
    	// defaultBubblePos.
    	charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
    	this.actAnimationHandler.addAnimation(charAnimation, "trans_talkP08_talkP01");
    		
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_hose_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP08_talkP01", 0, 0);
    	    	
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_mouth_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP08_talkP01", 0, 0);
    			
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_pete_clean_kopf_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP08_talkP01", 0, 0);
    			
    	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_eyes_"), 12.0f);
    	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP08_talkP01", 0, 0);
        		  		

       		
       	// trans_talkP07_talkP05
       	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_koerper+kopf_"), 12.0f);
       	// This transition is another copy of the idle_P01 composition. Its end event leads into
       	// talk_P05 instead.
       	charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
       	this.actAnimationHandler.addAnimation(charAnimation, "trans_talkP07_talkP05");
        		
       	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_hose_"), 12.0f);
       	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP05", 0, 0);
        	    	
       	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_mouth_"), 12.0f);
       	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP05", 0, 0);
        			
       	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_pete_clean_kopf_"), 12.0f);
       	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP05", 0, 0);
        			
       	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_eyes_"), 12.0f);
       	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP05", 0, 0);
           		     
       		
       	// trans_talkP07_talkP01
       	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_koerper+kopf_"), 12.0f);
       	// This transition is built from the idle_P01 parts as well, and its end event leads into
       	// talk_P01.
       	charAnimation = new AFCharacterAnimation(clip, 0, 0, false);
       	this.actAnimationHandler.addAnimation(charAnimation, "trans_talkP07_talkP01");
        		
       	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_hose_"), 12.0f);
       	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP01", 0, 0);
        	    	
       	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_mouth_"), 12.0f);
       	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP01", 0, 0);
        			
       	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_pete_clean_kopf_"), 12.0f);
       	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP01", 0, 0);
        			
       	clip = new MovieClip(AtlasUtils.getRegions(steveAtlas, "C22_A01_P01_eyes_"), 12.0f);
       	this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP07_talkP01", 0, 0);
        		     

        	  
        // Set animationListener
        this.actAnimationHandler.addEventListener("animHandlerAnimREnd", this.rcvAnimationHandlerEventListener);

		// The handler is added as a display child only after every animation is registered. Its
		// clips are what this object draws.
		this.addChild(this.actAnimationHandler);
   

		
		// This subscribes the inherited per-frame listener to enterFrame, so frame updates start
		// as soon as the object is constructed.
		this.addEventListener("enterFrame", this.onEnterFrameHandlerListener);
	
		// Both anchors are scaled by deviceMultiplier and rounded to whole numbers before they are
		// stored as floats. For example, a multiplier of 1.5 gives 733 × 1.5 = 1099.5, which
		// rounds to 1100, and 260 × 1.5 = 390, so the point is (1100, 390).
		this.bubbleAnchorPointR = new Vector2(Math.round(733.0f*AFFonkContainer.getTheFonk().deviceMultiplier),
				                              Math.round(AFFonkContainer.getTheFonk().deviceMultiplier*260.0f));
		// The left anchor is computed from the same two numbers as the right one, so both end up
		// at the same point.
		this.bubbleAnchorPointL = new Vector2(Math.round(733.0f*AFFonkContainer.getTheFonk().deviceMultiplier),
                                              Math.round(AFFonkContainer.getTheFonk().deviceMultiplier*260.0f));
	}
	
	
	/**
	 * Receives handler events (the constructor subscribes its listener to animHandlerAnimREnd) and
	 * chooses the next animation from the name of the one that finished. A name no branch lists,
	 * such as any talk pose or a07 key, gets no follow-up from this method. Transition branches
	 * also start the "default" mood, and some of them update inTalkingPos and defaultBubblePos.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) { 
		
		// The tests use equals on event.animName, so animName must not be null. The match is exact
		// and case-sensitive, and each branch spells one registered key character for character.
		if (event.animName.equals("idle_P01") == true) {
			
			// cycle looping
			this.actAnimationHandler.playAnimationWithKey("idle_P02", true);
			// The end of idle_P01 also clears inTalkingPos, so any route back into the idle chain
			// leaves the flag false by the time it passes here.
			this.inTalkingPos = false;
			
		} else if (event.animName.equals("idle_P02") == true) {
			
			// cycle looping
			this.actAnimationHandler.playAnimationWithKey("idle_P03", true);
			
		} else if (event.animName.equals("idle_P03") == true) {
			
			// cycle looping
			this.actAnimationHandler.playAnimationWithKey("idle_P04", true);
			
		} else if (event.animName.equals("idle_P04") == true) {
			
			// cycle looping
			this.actAnimationHandler.playAnimationWithKey("idle_P05", true);
			
		} else if (event.animName.equals("idle_P05") == true) {
			
			// cycle looping
			this.actAnimationHandler.playAnimationWithKey("idle_P06", true);
			
		} else if (event.animName.equals("idle_P06") == true) {
			
			// cycle looping
			this.actAnimationHandler.playAnimationWithKey("idle_P07", true);
			
		} else if (event.animName.equals("idle_P07") == true) {
			
			// cycle looping
			this.actAnimationHandler.playAnimationWithKey("idle_P08", true);
			
		} else if (event.animName.equals("idle_P08") == true) {
			
			// cycle looping
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
			
 
		} else if (event.animName.equals("trans_talkP01-talkP06") == true) {
			
			// start sequence
			this.actAnimationHandler.playAnimationWithKey("talk_P06", true);
    	    // The pose is switched first and the mood second, so the "default" mood is started
    	    // with talk_P06 as the current animation. talk_P06 registers no keyed mouth or eyes.
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    		
		} else if (event.animName.equals("trans_talkP02_talkP03") == true) {

			this.actAnimationHandler.playAnimationWithKey("talk_P03", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    	
		} else if (event.animName.equals("trans_talkP03_talkP04") == true) {

			this.actAnimationHandler.playAnimationWithKey("talk_P04", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    
		} else if (event.animName.equals("trans_talkP06_talkP07") == true) {

			this.actAnimationHandler.playAnimationWithKey("talk_P07", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    		
		} else if (event.animName.equals("trans_talkP07_talkP08") == true) {

			this.actAnimationHandler.playAnimationWithKey("talk_P08", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    
		} else if (event.animName.equals("trans_idleP01_talkP01") == true) {

    		// This branch finishes what startTalk began: talk_P01 takes over from the transition
    		// and its "default" mouth and eyes are started.
    		this.actAnimationHandler.playAnimationWithKey("talk_P01", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    	     
    		// Once this flag is true, later startTalk calls skip the transition and dispatch
    		// characterIsReadyToTalk right away.
    		this.inTalkingPos = true;
    		// defaultBubblePos is set to 2 here and in the trans_talkP05-talkP01 branch, and to 1
    		// after trans_talkP01-talkP05. The other branches leave it unchanged.
    		this.defaultBubblePos = 2;
    		
    	} else if (event.animName.equals("trans_idleP01_talkP02") == true) {

    		this.actAnimationHandler.playAnimationWithKey("talk_P02", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");

    	    // This branch sets inTalkingPos but leaves defaultBubblePos at whatever an earlier
    	    // branch set.
    	    this.inTalkingPos = true;
    	    
    	} else if (event.animName.equals("trans_idleP01_talkP03") == true) {

    		this.actAnimationHandler.playAnimationWithKey("talk_P03", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    	    
    	    this.inTalkingPos = true;
    	    
    	} else if (event.animName.equals("trans_talkP01_idleP01") == true) {

    		// Clears the flag while switching back to idle_P01, so the idle chain resumes from its
    		// first step.
    		this.actAnimationHandler.playAnimationWithKey("idle_P01", true);

    		this.inTalkingPos = false;
    
    	} else if (event.animName.equals("trans_talkP02_idleP01") == true) {

    		this.actAnimationHandler.playAnimationWithKey("idle_P01", true);

    		this.inTalkingPos = false;
    		
    	} else if (event.animName.equals("trans_talkP03_idleP01") == true) {
    			
    		// This branch starts the "default" mood after returning to idle_P01 and does not
    		// change inTalkingPos.
    		this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
    		this.actAnimationHandler.startMoodAnimationWithKey("default");
    		     		
    	} else if (event.animName.equals("trans_talkP07_talkP05") == true) {

    		// This branch moves into talk_P05 after the transition built from the idle_P01
    		// sprites.
    		this.actAnimationHandler.playAnimationWithKey("talk_P05", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    		    	    	
    	}  else if (event.animName.equals("trans_talkP08_talkP01") == true) {
    		
    		this.actAnimationHandler.playAnimationWithKey("talk_P01", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    		    
    	}  else if (event.animName.equals("trans_talkP07_talkP01") == true) {
    		
    		this.actAnimationHandler.playAnimationWithKey("talk_P01", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    		    
    	}  else if (event.animName.equals("trans_talkP01-talkP05") == true) {

    		// This is the only branch that sets defaultBubblePos to 1. It pairs with talk_P05,
    		// whose mouth and eyes were registered under the "default" and Pete keys.
    		this.actAnimationHandler.playAnimationWithKey("talk_P05", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    		    
    	    this.inTalkingPos = true;
    	    this.defaultBubblePos = 1;

    	}  else if (event.animName.equals("trans_talkP05-talkP01") == true) {

    		this.actAnimationHandler.playAnimationWithKey("talk_P01", true);
    	    this.actAnimationHandler.startMoodAnimationWithKey("default");
    		    
    	    // This resets defaultBubblePos to 2 when returning from talk_P05 to talk_P01 and keeps
    	    // inTalkingPos true.
    	    this.defaultBubblePos = 2;
    	    this.inTalkingPos = true;
    	  
        }			
		
	}

	
	/**
	 * Per-call counter hook: dynCounter steps up by one each call until it equals dynCounterMax,
	 * and on the next call it resets to 0. Callers outside this file decide how often it runs.
	 */
	@Override
	public final void dynamicsCounter() {
		
		// dynCounterMax itself is reached before the reset. With a max of 3 the sequence is 0, 1,
		// 2, 3, 0. With a max of 0 the counter stays at 0, and a negative max resets it to 0 on
		// every call.
		if (this.dynCounter < this.dynCounterMax) {
			this.dynCounter = this.dynCounter + 1;
		} else {
			this.dynCounter = 0;
		}
		
	}
	
	/**
	 * Two-step handshake. If the character is already posed it signals readiness at once;
	 * otherwise it plays the idle-to-talk transition and relies on the animation-end events to
	 * arrive in the talk pose.
	 */
	@Override
	public final void startTalk() {
	  	      	
		// inTalkingPos is set only by the branches in rcvAnimationHandlerEvent and cleared by
		// stopTalk and the idle_P01-related branches.
		if (this.inTalkingPos == false) {
			
			// Playing the transition interrupts whatever idle step is running. When it ends,
			// rcvAnimationHandlerEvent switches to talk_P01 and sets inTalkingPos.
			this.actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false);
        	// readyToTalkListener is added to the same event type the constructor already uses, so
        	// the end of the transition reaches both listeners. It is added again on each call
        	// that takes this branch.
        	this.actAnimationHandler.addEventListener("animHandlerAnimREnd", this.readyToTalkListener);
        	
		} else {
			
			// The already-posed path sends the same characterIsReadyToTalk event type that callers
			// wait for, built with true as its second argument.
			Event event2send = new Event("characterIsReadyToTalk", true);
    		this.dispatchEvent(event2send);
    		
		}
		
	}
	
	/**
	 * Ends talking by jumping straight to idle_P01 with no transition animation. The idle loop
	 * then carries on from there through the end-event branches.
	 */
	@Override
	public final void stopTalk() {

		// The flag is cleared before playback starts, so a startTalk that follows will play
		// trans_idleP01_talkP01 again instead of reporting readiness.
		this.inTalkingPos = false;
		
		// This passes false where the idle chain's own calls pass true. When idle_P01 ends, the
		// chain continues with idle_P02 as usual.
		this.actAnimationHandler.playAnimationWithKey("idle_P01", false);
		
	}
	
}
