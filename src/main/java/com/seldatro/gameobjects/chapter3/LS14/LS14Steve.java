/*
 * Builds one scene character and drives its animations through a single AFAnimationHandler. The
 * constructor loads frame sequences from three atlases of the scene's atlas manager and registers
 * them under string keys: eight idle poses, eight talking poses, two a07 poses and a set of
 * transitions. It then subscribes to the handler's "animHandlerAnimREnd" events.
 * rcvAnimationHandlerEvent treats those events as a state machine: the idle poses hand over to one
 * another in a loop, and each talk transition starts its target talking pose and the "default"
 * mood. The inherited inTalkingPos flag, set only by that handler and stopTalk, tells startTalk
 * whether to play an idle-to-talk transition first or report readiness at once.
 */
package com.seldatro.gameobjects.chapter3.LS14;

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
 * Final subclass whose state lives entirely in inherited members: actAnimationHandler, atlasMgr,
 * inTalkingPos, defaultBubblePos, dynCounter, dynCounterMax, the two bubble anchor points and the
 * listener objects are used here but not declared here. This class only fills them and reacts to
 * the handler's end events.
 */
public final class LS14Steve extends AFCharacterObject{
	

	/**
	 * pAtlasManager must be able to return "LS14_GFX_02", "LS14_GFX_03" and "LS14_GFX_04" by name,
	 * because every frame lookup below goes through those three atlases. The constructor registers
	 * every animation, then attaches the end-event listener, adds the handler as a child, hooks
	 * enterFrame and sets the bubble anchors. It never calls playAnimationWithKey, so the first
	 * pose starts only when something outside calls into the handler or into startTalk or
	 * stopTalk.
	 */
	public LS14Steve(final AFLSAtlasManager pAtlasManager)
	{
		// The id "CH_22" passed to the parent is the same folder prefix that the two
		// playSoundWithFileName paths further down use.
		super("CH_22");
		
		// Assigned before any lookup, because each getAtlasByName call below reads the field
		// atlasMgr rather than the parameter.
		atlasMgr = pAtlasManager;
		// One handler holds every animation of this character. The string keys are the only link
		// between registration here and the playAnimationWithKey calls in
		// rcvAnimationHandlerEvent, startTalk and stopTalk. Renaming a key therefore needs the
		// same exact string changed there, including its mix of hyphens and underscores.
		this.actAnimationHandler		= new AFAnimationHandler(12);
		
		// actAtlas is reassigned several times: LS14_GFX_02 for most idle poses, LS14_GFX_04 for
		// idle_P06, LS14_GFX_03 for talking, a07 and most talk transitions, then LS14_GFX_02 again
		// for the last transitions. Every getRegions and findRegion call uses whichever atlas
		// actAtlas holds at that moment. Moving a block past a reassignment therefore changes
		// where its frames are looked up.
		TextureAtlas actAtlas	= atlasMgr.getAtlasByName("LS14_GFX_02");
		
		MovieClip movieClip;
		
		// Layer key for poses that carry a single pete overlay. talk_P06, talk_P07 and several
		// transitions use four separate keys instead (peteKopf, peteArm, peteMund, peteAugen).
		// Every one of these keys is passed the same showPeteB flag.
		String peteLayer = "pete";
		
		// Used only by idle_P01's setLayerOfAnim call; every other block writes its animation key
		// as a literal.
		String animationP01 = "idle_P01";
		AFCharacterAnimation idleAnimation = null;
		
		// Computed once during construction. A later change to the "peteVisLS14" entry does not
		// alter the values already passed to setLayerOfAnim here.
		boolean showPeteB = false;
		// Only the exact string "YES" sets the flag. Any other stored value, including "yes" in
		// another case, leaves every pete layer set with false.
		if(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("peteVisLS14").equals("YES")) {
			showPeteB = true;
		}
		
		//idle P01
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		// Each pose follows the same recipe. A base AFCharacterAnimation built from the "Flag"
		// regions is registered under the pose key. Layers are then added to that key in the order
		// written, with 0,0 as offsets throughout. Idle, a07 and transition bases pass false as
		// the last constructor argument, while all eight talk bases pass true.
		idleAnimation	= new AFCharacterAnimation(movieClip,0,0,false);
		// idleAnimation is reassigned for every idle pose. Only its value at the moment of each
		// playSoundWithFileName call decides which pose that sound is attached to.
		actAnimationHandler.addAnimation(idleAnimation,"idle_P01");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_pete_clean_kopf_"),12);
		// The fifth argument gives this layer a name, which the following setLayerOfAnim call uses
		// to address it. The layers added without a name get no key of their own.
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P01",0,0, peteLayer);
		// Placed after the named layer is added, so it acts on the layer registered on the line
		// above.
		actAnimationHandler.setLayerOfAnim(animationP01, peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P01",0,0);
		
		//idle P02
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		idleAnimation	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(idleAnimation,"idle_P02");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P02_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P02",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("idle_P02", peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P02_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P02",0,0);
		
		// idle_P02, idle_P03 and idle_P04 all take their hose_ frames from the C22_A01_P01 prefix
		// rather than from their own pose number. The first four idle poses therefore share one
		// hose_ frame set.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P02",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P02_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P02",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P02_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P02",0,0);
		
		//idle P03
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		idleAnimation	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(idleAnimation,"idle_P03");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P03_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P03",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("idle_P03", peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P03_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P03_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P03_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P03",0,0);
		
		//idle P04
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		idleAnimation	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(idleAnimation,"idle_P04");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P04_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P04",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("idle_P04", peteLayer, showPeteB);
		
		// idle_P04 uses separate nur_koerper_ and nur_kopf_ layers where P01 to P03 use a single
		// koerper+kopf_ layer. It ends up with six layers against their five, with hose_ sitting
		// between body and head.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P04_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P04_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P04_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P04_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P04",0,0);
		
		//idle P06
		actAtlas	= atlasMgr.getAtlasByName("LS14_GFX_04");
		
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		idleAnimation	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(idleAnimation,"idle_P06");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P06_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P06",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("idle_P06", peteLayer, showPeteB);
		
		// idle_P06 stacks koerper+hose_, komplett_, nur_kopf_ and nur_arme_ layers on top of the
		// pete overlay, with mouth_ and eyes_ added last. That makes seven layers in all.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P06_koerper+hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P06_komplett_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P06_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P06_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P06_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P06_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P06",0,0);
		
		// At this point idleAnimation holds the idle_P06 animation, so this sound belongs to
		// idle_P06.
		idleAnimation.playSoundWithFileName("CH_22/C22_A01_P06",1);
		
		//idle P07
		actAtlas	= atlasMgr.getAtlasByName("LS14_GFX_02");
		
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		idleAnimation	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(idleAnimation,"idle_P07");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P07_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P07",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("idle_P07", peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P07_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P07",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P07_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P07",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P07_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P07",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P07_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P07",0,0);
		
		// idle_P07 is the only idle pose with a lids_ layer, and it is added after eyes_.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P07_lids_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P07",0,0);
		
		// At this point idleAnimation holds idle_P07, so this sound belongs to idle_P07 and not
		// to idle_P06.
		idleAnimation.playSoundWithFileName("CH_22/C22_A01_P07",1);
		
		//idle P08
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		// idle_P08 is built from the pete overlay plus body, hose, head and arm layers; its hose_
		// frames come from the C22_A01_P07 prefix. No sound is attached after this point, so
		// idle_P08 and idle_P05 carry none.
		idleAnimation	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(idleAnimation,"idle_P08");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P08_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P08",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("idle_P08", peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P08_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P08",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P07_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P08",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P08_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P08",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P08_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P08",0,0);
		
		//idle P05
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		// Registered last among the idle poses but played fifth. The loop order comes from the
		// branches in rcvAnimationHandlerEvent (P04 then P05 then P06), not from the order of
		// registration here.
		idleAnimation	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(idleAnimation,"idle_P05");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P05_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P05",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("idle_P05", peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P05_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P05",0,0);
		
		// idle_P05 holds eight layers: the pete overlay, koerper+kopf_, komplett_, nur_koerper_,
		// nur_kopf_, hose_, mouth_ and eyes_.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P05_komplett_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P05_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P05_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P05_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P05_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P05_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"idle_P05",0,0);
		
		
				
		//talking P01
		actAtlas	= atlasMgr.getAtlasByName("LS14_GFX_03");
		// Declared once and reused by every mouth and eyes block that follows. Each block
		// overwrites them before use, so no block depends on a value left behind by another.
		AFAnimationMouthLayer mouthLayer;
		TextureAtlas.AtlasRegion mouthRegion;
		MovieClip eyesClip;
		
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		// Talk bases pass true as the last constructor argument where idle bases pass false.
		// Unlike the idle poses, talk poses get their mouth and eyes as separate mood layers keyed
		// by name.
		AFCharacterAnimation animationT01	= new AFCharacterAnimation(movieClip,0,0,true);
		actAnimationHandler.addAnimation(animationT01,"talk_P01");		
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P01_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P01",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("talk_P01", peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P01_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P01_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P01_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P01",0,0);
		
		// Mouth clips of the talking poses are built with 10 as the MovieClip's second argument,
		// where body layers use 12. The two transition mouths further down use 12.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D02_mouth_talkingToRobert_"),10);
		// libGDX findRegion returns null when the atlas has no region with exactly this name. The
		// numbered suffix therefore has to match the packed atlas entry.
		mouthRegion = actAtlas.findRegion("C22_D02_mouth_closedToRobert_0435");
		// A mouth layer pairs the single still region with the moving clip, both placed at offset
		// 0,0.
		mouthLayer	= new AFAnimationMouthLayer(mouthRegion,movieClip,0,0);
		// "default" is the mood key that rcvAnimationHandlerEvent passes to
		// startMoodAnimationWithKey after every talk transition. It is registered here for both
		// the mouth and the eyes.
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P01","default");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D02_eyes_SteveToRobert_"),12);
		// The first eyes clip goes through movieClip rather than eyesClip. Both are plain
		// MovieClip locals, so the registered layer is the same either way.
		AFAnimationEyesLayer eyesLayer = new AFAnimationEyesLayer(movieClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P01","default");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D02_eyes_SteveToRobertBlink_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		// The blink and twitch eyes variants sit under their own mood keys beside "default". This
		// class itself only ever starts "default".
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P01","SteveToRobertBlink");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D02_eyes_SteveToRobertTwitch_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P01","SteveToRobertTwitch");
		
		
		//talking P02
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation animationT02	= new AFCharacterAnimation(movieClip,0,0,true);
		actAnimationHandler.addAnimation(animationT02,"talk_P02");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P02_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P02",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("talk_P02", peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P02_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P02",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P02_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P02",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P02_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P02",0,0);
		
		// Each talking pose draws its face from one dialogue prefix set: talk_P01 uses D02,
		// talk_P02 D03, talk_P03 D04, talk_P04 and talk_P05 D05, talk_P07 D01 and talk_P08 D06.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D03_mouth_talkingToRobert_"),10);
		mouthRegion = actAtlas.findRegion("C22_D03_mouth_closedToRobert_0468");
		mouthLayer	= new AFAnimationMouthLayer(mouthRegion,movieClip,0,0);
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P02","default");

		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D03_eyes_SteveToRobertBlink_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P02","SteveToRobertBlink");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D03_eyes_SteveToRobertTwitch_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P02","SteveToRobertTwitch");
		
		// Here the "default" eyes layer is registered after the blink and twitch variants, whereas
		// talk_P01 registers it first. Each is still added under its own key.
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D03_eyes_SteveToRobert_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P02","default");
		
		//talking P03
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation animationT03	= new AFCharacterAnimation(movieClip,0,0,true);
		actAnimationHandler.addAnimation(animationT03,"talk_P03");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P03_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P03",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("talk_P03", peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P03_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P03_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P03_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D04_mouth_talkingToPete_"),10);
		mouthRegion = actAtlas.findRegion("C22_D04_mouth_closedToPete_0495");
		mouthLayer	= new AFAnimationMouthLayer(mouthRegion,movieClip,0,0);
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P03","default");
		
		// talk_P03 has two eyes moods, a twitch variant and "default", and one "default" mouth.
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D04_eyes_SteveToPeteTwitch_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P03","SteveToPeteTwitch");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D04_eyes_SteveToPete_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P03","default");
		
		
		//talking P04
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation animationT04	= new AFCharacterAnimation(movieClip,0,0,true);
		actAnimationHandler.addAnimation(animationT04,"talk_P04");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P04_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P04",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("talk_P04", peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P04_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P04_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P04_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P04",0,0);
		
		// talk_P04 and talk_P05 use identical D05 prefixes and the same closed region. Each block
		// still builds its own MovieClip and layer objects, so the two poses do not share clip
		// instances.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D05_mouth_talking_"),10);
		mouthRegion = actAtlas.findRegion("C22_D05_mouth_closed_0540");
		mouthLayer	= new AFAnimationMouthLayer(mouthRegion,movieClip,0,0);
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P04","default");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D05_eyes_PeteBlink_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P04","PeteBlink");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D05_eyes_PeteLookLeft_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		// In talk_P04 and talk_P05 the LookLeft eyes clip is the "default" mood, while the blink
		// and LookRight clips get their own keys.
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P04","default");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D05_eyes_PeteLookRight_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P04","PeteLookRight");
		
		
		//talking P05
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation animationT05	= new AFCharacterAnimation(movieClip,0,0,true);
		actAnimationHandler.addAnimation(animationT05,"talk_P05");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P05_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P05",0,0, peteLayer);
		actAnimationHandler.setLayerOfAnim("talk_P05", peteLayer, showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P05_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P05_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P05_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D05_mouth_talking_"),10);
		mouthRegion = actAtlas.findRegion("C22_D05_mouth_closed_0540");
		mouthLayer	= new AFAnimationMouthLayer(mouthRegion,movieClip,0,0);
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P05","default");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D05_eyes_PeteBlink_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P05","PeteBlink");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D05_eyes_PeteLookLeft_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P05","default");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D05_eyes_PeteLookRight_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P05","PeteLookRight");
		
		//talking P06
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation animationT06	= new AFCharacterAnimation(movieClip,0,0,true);
		actAnimationHandler.addAnimation(animationT06,"talk_P06");	
		
		// talk_P06 splits the overlay into four named layers, and each one receives showPeteB
		// separately. It adds no mouth or eyes mood layers, so its face comes from its plain
		// layers alone.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P06_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P06",0,0, "peteKopf");
		actAnimationHandler.setLayerOfAnim("talk_P06", "peteKopf", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P06_pete_arm_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P06",0,0, "peteArm");
		actAnimationHandler.setLayerOfAnim("talk_P06", "peteArm", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P06_pete_mund_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P06",0,0, "peteMund");
		actAnimationHandler.setLayerOfAnim("talk_P06", "peteMund", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P06_pete_augen_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P06",0,0, "peteAugen");
		actAnimationHandler.setLayerOfAnim("talk_P06", "peteAugen", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P06_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P06_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P06_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P06_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P06",0,0);
		
		
		//talking P07
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation animationT07	= new AFCharacterAnimation(movieClip,0,0,true);
		actAnimationHandler.addAnimation(animationT07,"talk_P07");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P07_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P07",0,0, "peteKopf");
		actAnimationHandler.setLayerOfAnim("talk_P07", "peteKopf", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P07_pete_arm_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P07",0,0, "peteArm");
		actAnimationHandler.setLayerOfAnim("talk_P07", "peteArm", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P07_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P07",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P07_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P07",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P07_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P07",0,0);
		
		// talk_P07 carries two mouth layers: the first D01 clip and still pair under "default",
		// the second under "talking". Four eyes clips follow under "default" and three named
		// variants.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D01_mouth_talkingToRobert_"),10);
		mouthRegion = actAtlas.findRegion("C22_D01_mouth_closedToRobert_0587");
		mouthLayer	= new AFAnimationMouthLayer(mouthRegion,movieClip,0,0);
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P07","default");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D01_mouth_talkingToSteve_"),10);
		mouthRegion = actAtlas.findRegion("C22_D01_mouth_closedToSteve_0655");
		mouthLayer	= new AFAnimationMouthLayer(mouthRegion,movieClip,0,0);
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P07","talking");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D01_eyes_PeteToRobert_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P07","default");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D01_eyes_PeteToRobertBlink_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P07","PeteToRobertBlink");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D01_eyes_PeteToSteve_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P07","PeteToSteve");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D01_eyes_PeteToSteveBlink_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P07","PeteToSteveBlink");
		
		//talking P08
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation animationT08	= new AFCharacterAnimation(movieClip,0,0,true);
		actAnimationHandler.addAnimation(animationT08,"talk_P08");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P08_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P08",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("talk_P08", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P08_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P08",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P08_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P08",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P08_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P08",0,0);
		
		// In talk_P08 the eyes are a plain layer, so the only mood-keyed layer is the D06
		// "default" mouth.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P08_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"talk_P08",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D06_mouth_talkingAngry_"),10);
		mouthRegion = actAtlas.findRegion("C22_D06_mouth_closedAngry_0368");
		mouthLayer	= new AFAnimationMouthLayer(mouthRegion,movieClip,0,0);
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P08","default");
		
		//SteveA07_P04
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		// Neither a07 animation is named in any branch of rcvAnimationHandlerEvent, so when one
		// ends the handler starts nothing. It is registered like an idle pose, with false and
		// plain mouth_ and eyes_ layers.
		AFCharacterAnimation animationa07_p04	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(animationa07_p04,"a07_p04");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P04_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p04",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("a07_p04", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P04_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P04_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P04_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P04_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P04_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P04_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p04",0,0);
		
		//SteveA07_P05
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation animationa07_p05	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(animationa07_p05,"a07_p05");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P05_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p05",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("a07_p05", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P05_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P05_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P05_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P05_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P05_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A07_P05_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"a07_p05",0,0);
		
		//transitions
		
		//Transition talk_p01 ==> talk_p06
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		// Each transition is a base with false as its last argument. When its end event arrives,
		// rcvAnimationHandlerEvent starts the pose named after it. The key here uses a hyphen
		// ("trans_talkP01-talkP06") while the next ones use underscores; the handler compares them
		// with equals, so the exact spelling matters.
		AFCharacterAnimation trans_talkP01ToType06	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_talkP01ToType06,"trans_talkP01-talkP06");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp1-p6_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP06",0,0, "peteKopf");
		actAnimationHandler.setLayerOfAnim("trans_talkP01-talkP06", "peteKopf", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp1-p6_pete_arm_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP06",0,0, "peteArm");
		actAnimationHandler.setLayerOfAnim("trans_talkP01-talkP06", "peteArm", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp1-p6_pete_augen_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP06",0,0, "peteAugen");
		actAnimationHandler.setLayerOfAnim("trans_talkP01-talkP06", "peteAugen", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp1-p6_pete_mund_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP06",0,0, "peteMund");
		actAnimationHandler.setLayerOfAnim("trans_talkP01-talkP06", "peteMund", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp1-p6_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp1-p6_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp1-p6_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP06",0,0);
		
		// The Tp1-p6 transition has a separate nur_arm_linker_ layer in addition to nur_arme_,
		// giving it nine layers.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp1-p6_nur_arm_linker_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP06",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp1-p6_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP06",0,0);	
		
		//Transition talk_p02 ==> talk_p03
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation trans_talkP02ToType03	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_talkP02ToType03,"trans_talkP02_talkP03");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp2-p3_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP02_talkP03",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("trans_talkP02_talkP03", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp2-p3_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP02_talkP03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp2-p3_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP02_talkP03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp2-p3_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP02_talkP03",0,0);
		
		// Transitions between talking poses carry mouth_ and eyes_ as plain layers, not mood
		// layers, so no mood key applies while they play.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp2-p3_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP02_talkP03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp2-p3_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP02_talkP03",0,0);	
		
		//Transition talk_p03 ==> talk_p04
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation trans_talkP03ToType04	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_talkP03ToType04,"trans_talkP03_talkP04");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp3-p4_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP03_talkP04",0,0, "peteKopf");
		actAnimationHandler.setLayerOfAnim("trans_talkP03_talkP04", "peteKopf", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp3-p4_pete_mund_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP03_talkP04",0,0, "peteMund");
		actAnimationHandler.setLayerOfAnim("trans_talkP03_talkP04", "peteMund", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp3-p4_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP03_talkP04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp3-p4_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP03_talkP04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp3-p4_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP03_talkP04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp3-p4_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP03_talkP04",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp3-p4_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP03_talkP04",0,0);	
		
		//Transition talk_p06 ==> talk_p07
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation trans_talkP06ToType07	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_talkP06ToType07,"trans_talkP06_talkP07");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp6-p7_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP06_talkP07",0,0, "peteKopf");
		actAnimationHandler.setLayerOfAnim("trans_talkP06_talkP07", "peteKopf", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp6-p7_pete_arm_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP06_talkP07",0,0, "peteArm");
		actAnimationHandler.setLayerOfAnim("trans_talkP06_talkP07", "peteArm", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp6-p7_pete_mund_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP06_talkP07",0,0, "peteMund");
		actAnimationHandler.setLayerOfAnim("trans_talkP06_talkP07", "peteMund", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp6-p7_pete_augen_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP06_talkP07",0,0, "peteAugen");
		actAnimationHandler.setLayerOfAnim("trans_talkP06_talkP07", "peteAugen", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp6-p7_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP06_talkP07",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp6-p7_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP06_talkP07",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp6-p7_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP06_talkP07",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp6-p7_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP06_talkP07",0,0);
		
		
		//Transition talk_p07 ==> talk_p08
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation trans_talkP07ToType08	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_talkP07ToType08,"trans_talkP07_talkP08");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp7-p8_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP08",0,0, "peteKopf");
		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP08", "peteKopf", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp7-p8_pete_arm_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP08",0,0, "peteArm");
		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP08", "peteArm", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp7-p8_pete_mund_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP08",0,0, "peteMund");
		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP08", "peteMund", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp7-p8_pete_augen_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP08",0,0, "peteAugen");
		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP08", "peteAugen", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp7-p8_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP08",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp7-p8_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP08",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp7-p8_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP08",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_Tp7-p8_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP08",0,0);	
		
		//Transition talk_p01 ==> talk_p05
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation trans_talkP01ToType05	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_talkP01ToType05,"trans_talkP01-talkP05");	
		
		// trans_talkP01-talkP05 is built from the talk_P05 prefixes (C22_A02_P05_) rather than a
		// Tp prefix. It adds the D01 mouth and two D01 eyes moods, the same ones talk_P07 uses.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P05_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP05",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("trans_talkP01-talkP05", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P05_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P05_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P05_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP01-talkP05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D01_mouth_talkingToRobert_"),12);
		mouthRegion = actAtlas.findRegion("C22_D01_mouth_closedToRobert_0587");
		mouthLayer	= new AFAnimationMouthLayer(mouthRegion,movieClip,0,0);
		actAnimationHandler.addMouthLayer(mouthLayer, "trans_talkP01-talkP05","default");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D01_eyes_PeteToRobert_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP01-talkP05","default");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D01_eyes_PeteToRobertBlink_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP01-talkP05","PeteToRobertBlink");
				
		//Transition talk_p05 ==> talk_p01 (komplett)
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation trans_talkP05ToType01	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_talkP05ToType01,"trans_talkP05-talkP01");	
		
		// trans_talkP05-talkP01 mirrors the previous transition. It uses the talk_P01 prefixes
		// with the D02 mouth and the three D02 eyes moods of talk_P01.
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P01_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP05-talkP01",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("trans_talkP05-talkP01", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P01_nur_koerper_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP05-talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P01_nur_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP05-talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A02_P01_nur_arme_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP05-talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D02_mouth_talkingToRobert_"),12);
		mouthRegion = actAtlas.findRegion("C22_D02_mouth_closedToRobert_0435");
		mouthLayer	= new AFAnimationMouthLayer(mouthRegion,movieClip,0,0);
		actAnimationHandler.addMouthLayer(mouthLayer, "trans_talkP05-talkP01","default");
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D02_eyes_SteveToRobert_"),12);
		eyesLayer = new AFAnimationEyesLayer(movieClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP05-talkP01","default");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D02_eyes_SteveToRobertBlink_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP05-talkP01","SteveToRobertBlink");
		
		eyesClip 	= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_D02_eyes_SteveToRobertTwitch_"),12);
		eyesLayer 	= new AFAnimationEyesLayer(eyesClip);
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP05-talkP01","SteveToRobertTwitch");
		
		
		// Back to LS14_GFX_02, because the remaining transitions reuse idle frame prefixes that
		// live in that atlas.
		actAtlas = atlasMgr.getAtlasByName("LS14_GFX_02");
		
		//get from idlep01 to talkp01
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		// The three idle-to-talk transitions reuse the idle_P01, idle_P02 and idle_P03 layer sets,
		// in that order. When one ends, its branch in rcvAnimationHandlerEvent sets inTalkingPos
		// to true.
		AFCharacterAnimation trans_idleP01ToTalkP01	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_idleP01ToTalkP01,"trans_idleP01_talkP01");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP01",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("trans_idleP01_talkP01", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP01",0,0);
		
		//get from idlep01 to talkp02
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation trans_idleP01ToTalkP02	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_idleP01ToTalkP02,"trans_idleP01_talkP02");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P02_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP02",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("trans_idleP01_talkP02", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P02_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP02",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP02",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P02_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP02",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P02_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP02",0,0);
		
		//get from idlep01 to talkp03
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation trans_idleP01ToTalkP03	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_idleP01ToTalkP03,"trans_idleP01_talkP03");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P03_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP03",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("trans_idleP01_talkP03", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P03_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P03_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP03",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P03_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_idleP01_talkP03",0,0);
		
		//Transition talk_p08 ==> talk_p01
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		// trans_talkP08_talkP01, trans_talkP07_talkP05 and trans_talkP07_talkP01 are all built
		// from the idle_P01 prefixes; they differ only in key and in the pose started when they
		// end.
		AFCharacterAnimation trans_talkP08ToType01	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_talkP08ToType01,"trans_talkP08_talkP01");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP08_talkP01",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("trans_talkP08_talkP01", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP08_talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP08_talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP08_talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP08_talkP01",0,0);
		
		//Transition talk_p07 ==> talk_p05
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation trans_talkP07ToType05	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_talkP07ToType05,"trans_talkP07_talkP05");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP05",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP05", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP05",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP05",0,0);
		
		//Transition talk_p07 ==> talk_p01
		movieClip 		= new MovieClip(AtlasUtils.getRegions(actAtlas,"Flag"),12);
		AFCharacterAnimation trans_talkP07ToType01	= new AFCharacterAnimation(movieClip,0,0,false);
		actAnimationHandler.addAnimation(trans_talkP07ToType01,"trans_talkP07_talkP01");	
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_pete_clean_kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP01",0,0, "pete");
		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP01", "pete", showPeteB);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_koerper+kopf_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_hose_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_mouth_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP01",0,0);
		
		movieClip		= new MovieClip(AtlasUtils.getRegions(actAtlas,"C22_A01_P01_eyes_"),12);
		actAnimationHandler.addAnimationLayer(movieClip,"trans_talkP07_talkP01",0,0);
		
		
	    // Subscribed only after every animation exists. startTalk later adds readyToTalkListener
	    // for this same event type, so both listeners react to the end of trans_idleP01_talkP01.
	    actAnimationHandler.addEventListener("animHandlerAnimREnd", 
	      			rcvAnimationHandlerEventListener);

		// The handler becomes a child of this object only after all animations and its listener
		// are in place.
		this.addChild(actAnimationHandler);
		
		this.addEventListener("enterFrame", onEnterFrameHandlerListener);
		
		// Both anchors share x = 200 and differ in y (580 for R, 680 for L), scaled by
		// deviceMultiplier and rounded. For example, a multiplier of 1.5 gives R = (300, 870) and
		// L = (300, 1020), and 1.0 gives (200, 580) and (200, 680).
		bubbleAnchorPointR = new Vector2(Math.round(200*AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(580*AFFonkContainer.getTheFonk().deviceMultiplier));
		bubbleAnchorPointL = new Vector2(Math.round(200*AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(680*AFFonkContainer.getTheFonk().deviceMultiplier));
	}

	//************* EVENTHANDLER
	
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent ahEvent)
	{
		// Dispatches on the name of the animation that just ended. The idle poses loop P01, P02,
		// P03, P04, P05, P06, P07, P08 and back to P01. Talk transitions start the pose they lead
		// to and then the "default" mood. The talk-to-idle branches return to idle_P01. A name
		// matched by no branch, such as a talk pose or an a07 pose, triggers nothing here.
		if(ahEvent.animName.equals("idle_P01"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P02", true);
			
			// The end of idle_P01 is the only step of the idle loop that clears inTalkingPos; the
			// other idle steps leave the flag as it is.
			inTalkingPos = false;
		} else
		if(ahEvent.animName.equals("idle_P02"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P03", true);	
		} else
		if(ahEvent.animName.equals("idle_P03"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P04", true);	
		} else
		if(ahEvent.animName.equals("idle_P04"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P05", true);	
		} else
		if(ahEvent.animName.equals("idle_P05"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P06", true);	
		} else
		if(ahEvent.animName.equals("idle_P06"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P07", true);	
		} else
		if(ahEvent.animName.equals("idle_P07"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P08", true);	
		} else
		if(ahEvent.animName.equals("idle_P08"))
		{
			// idle_P08 closes the loop. The next time idle_P01 ends, inTalkingPos is cleared
			// again.
			actAnimationHandler.playAnimationWithKey("idle_P01", true);	
		} else
		if(ahEvent.animName.equals("trans_talkP01-talkP06"))
		{
			// Each talk-to-talk branch switches the pose before starting the "default" mood, and
			// changes neither inTalkingPos nor defaultBubblePos.
			actAnimationHandler.playAnimationWithKey("talk_P06", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
		} else
		if(ahEvent.animName.equals("trans_talkP02_talkP03"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P03", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
		} else
		if(ahEvent.animName.equals("trans_talkP03_talkP04"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P04", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
		} else
		if(ahEvent.animName.equals("trans_talkP06_talkP07"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P07", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
		} else
		if(ahEvent.animName.equals("trans_talkP07_talkP08"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P08", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
		} else
		if(ahEvent.animName.equals("trans_idleP01_talkP01"))
		{
			// Ending this transition moves the character into talk_P01, marks it as in talking
			// position and sets defaultBubblePos to 1. startTalk relies on this to stop replaying
			// the transition.
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			
			inTalkingPos = true;
			defaultBubblePos = 1;
		} else
		if(ahEvent.animName.equals("trans_idleP01_talkP02"))
		{
			// Sets inTalkingPos but not defaultBubblePos, so the bubble position keeps whatever
			// value the last branch wrote. The same holds for the P03 branch below.
			actAnimationHandler.playAnimationWithKey("talk_P02", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			
			inTalkingPos = true;
		} else
		if(ahEvent.animName.equals("trans_idleP01_talkP03"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P03", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			
			inTalkingPos = true;
		} else
		if(ahEvent.animName.equals("trans_talkP01_idleP01"))
		{
			// Each of these three branches returns to idle_P01 and clears inTalkingPos, restarting
			// the idle loop at its first pose.
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			
			inTalkingPos = false;
		} else
		if(ahEvent.animName.equals("trans_talkP02_idleP01"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			
			inTalkingPos = false;
		} else
		if(ahEvent.animName.equals("trans_talkP03_idleP01"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			
			inTalkingPos = false;
		} else
		if(ahEvent.animName.equals("trans_talkP07_talkP05"))
		{
			// Although this transition ends in talk_P05, defaultBubblePos stays unchanged; only
			// trans_talkP01-talkP05 sets it to 2.
			actAnimationHandler.playAnimationWithKey("talk_P05", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else
		if(ahEvent.animName.equals("trans_talkP08_talkP01"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else
		if(ahEvent.animName.equals("trans_talkP07_talkP01"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else
		if(ahEvent.animName.equals("trans_talkP01-talkP05"))
		{
			// Entering talk_P05 through this key sets defaultBubblePos to 2. Returning through
			// trans_talkP05-talkP01 sets it back to 1. Both keep inTalkingPos true.
			actAnimationHandler.playAnimationWithKey("talk_P05", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			defaultBubblePos = 2;
			inTalkingPos = true;
		} else
		if(ahEvent.animName.equals("trans_talkP05-talkP01"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			defaultBubblePos = 1;
			inTalkingPos = true;
		}
	}
	
	//****** CORE
	
	@Override
	public final void dynamicsCounter()
	{
		// Wraps dynCounter through 0 to dynCounterMax inclusive. For example, with a max of 3 the
		// values run 0, 1, 2, 3, 0. A value already above the max resets to 0 on the next call.
		if(dynCounter < dynCounterMax)
			dynCounter ++;
		else
			dynCounter = 0;
	}
	
	//******** TALK ********
	
	@Override
	public final void startTalk()
	{
		
		// When the character is not in talking position, plays trans_idleP01_talkP01 from whatever
		// idle pose is current and adds readyToTalkListener. inTalkingPos stays false until that
		// transition ends, so a second call before then takes this branch again and adds the
		// listener again. When already in position, the readiness event is dispatched at once.
		if(!inTalkingPos)
		{
			actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false);
			actAnimationHandler.addEventListener("animHandlerAnimREnd", 
						readyToTalkListener);
		}
		else
		{
			// "characterIsReadyToTalk" is sent straight away, with true as the Event's second
			// argument, since no transition is needed.
			Event event2send = new Event("characterIsReadyToTalk", true);
	  		dispatchEvent(event2send);
		}
	}

	/**
	 * Whether the character returns to idle depends on the shared game-data entry "peteAbgelenkt",
	 * read fresh on every call.
	 */
	@Override
	public final void stopTalk()
	{
		// Only the exact value "EMPTY" takes the idle path. It clears inTalkingPos and plays
		// idle_P01 with false, where the loop uses true; the idle loop then continues from that
		// pose's end event.
		if(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("peteAbgelenkt").equals("EMPTY"))
		{	
			inTalkingPos = false;
			actAnimationHandler.playAnimationWithKey("idle_P01", false);
		}
		else
		{
			// For any other value the inherited startTalking() is called, and this method leaves
			// inTalkingPos unchanged.
			startTalking();
		}
	}
}
