/*
 * Builds and drives the animated character with id CH_02 on a location screen. The constructor
 * loads each animation from the LS01_GFX atlas into one AFAnimationHandler under a string key.
 * Each key holds a body layer plus further clips, and talk_P01 and talk_P02 also hold mood-keyed
 * eye layers and a mouth layer. It then restores saved layer visibility and scales the
 * speech-bubble anchors. startTalk plays the intro unless inTalkingPos is already set. Each
 * finished animation comes back into rcvAnimationHandlerEvent, which chains transitions into the
 * looping talk or idle animations and adds or removes the per-frame listener behind
 * dynamicsCounter. stopTalk clears inTalkingPos and plays the intro reversed, back toward idle.
 */
package com.seldatro.gameobjects.chapter1.LS01;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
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

//---------------------------------------------------------------------------------------
//	Class LSMuellhaendler
//---------------------------------------------------------------------------------------
public final class LSMuellhaendler extends AFCharacterObject
{
	//character anim objects
	private		AFAnimationMouthLayer				mouthLayer;
	
	
	//------------------------------------------------------------------------
	//	init
	//------------------------------------------------------------------------
	public LSMuellhaendler(AFLSAtlasManager am)
	{
		// The same id CH_02 is looked up again in the saved location data near the end of the
		// constructor to restore layer visibility, so the two strings have to stay equal.
		super("CH_02");
		
			
		// atlasMgr and actAnimationHandler are inherited fields; the manager has to be stored
		// before the first getAtlasByName call below, and every registration that follows goes
		// into this one handler.
		atlasMgr=am;
		// One handler holds every animation of this character, told apart only by the string key
		// passed as the second argument below, so a key used with playAnimationWithKey must match
		// a registration here exactly.
		actAnimationHandler=new AFAnimationHandler(12);
		
		
		//------------------------------------------------------------------------
		//	idle
		//------------------------------------------------------------------------
		TextureAtlas actAtlas=atlasMgr.getAtlasByName("LS01_GFX");
		//init body layer
			MovieClip bodyClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A01_body_"), 12);
			// The body clip is wrapped in an AFCharacterAnimation and registered with
			// addAnimation, and the following addAnimationLayer calls add their clips under the
			// same key. The last argument is true only for idle, talk_P01 and talk_P02, the three
			// animations whose end rcvAnimationHandlerEvent ignores; every transition and
			// press_Puppet passes false.
			AFCharacterAnimation bodyLayer=new AFCharacterAnimation(bodyClip,0,0,true);
			actAnimationHandler.addAnimation(bodyLayer, "idle");
			//init right arm layer
			MovieClip armRClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A01_armR_"), 12);
			// Every clip in this constructor plays at 12 frames per second with offset 0,0, except
			// the two talking mouth clips, which run at 10.
			actAnimationHandler.addAnimationLayer(armRClip, "idle",0,0);
			//init left arm layer
			MovieClip armLClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A01_armL_"), 12);
			actAnimationHandler.addAnimationLayer(armLClip, "idle",0,0);
			//init eyes layer
			MovieClip eyesClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A01_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(eyesClip, "idle",0,0);
			//init mouth layer
			MovieClip mouthClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A01_mouth_"), 12);
			actAnimationHandler.addAnimationLayer(mouthClip, "idle",0,0);
				
				
		//------------------------------------------------------------------------
		//	trans_idle_P01
		//------------------------------------------------------------------------
		actAtlas=atlasMgr.getAtlasByName("LS01_GFX");
		//init body layer
			MovieClip transIdleP01BodyClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Ti-p1_body_"), 12);
			// Non-looping intro from idle into the first talking pose; startTalk plays it, and
			// when it ends rcvAnimationHandlerEvent starts the talk_P01 loop while
			// readyToTalkListener, added by startTalk, listens for the same handler event.
			AFCharacterAnimation transIdleP01BodyLayer=new AFCharacterAnimation(transIdleP01BodyClip,0,0,false);
			actAnimationHandler.addAnimation(transIdleP01BodyLayer, "trans_idle_P01");
			//init right arm layer
			MovieClip transIdleP01ArmRClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Ti-p1_armR_"), 12);
			actAnimationHandler.addAnimationLayer(transIdleP01ArmRClip, "trans_idle_P01",0,0);
			//init left arm layer
			MovieClip transIdleP01ArmLClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Ti-p1_armL_"), 12);
			actAnimationHandler.addAnimationLayer(transIdleP01ArmLClip, "trans_idle_P01",0,0);
			//init eyes layer
			MovieClip transIdleP01EyesClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Ti-p1_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(transIdleP01EyesClip, "trans_idle_P01",0,0);
			//init mouth layer
			MovieClip transIdleP01MouthClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Ti-p1_mouth_"), 12);
			actAnimationHandler.addAnimationLayer(transIdleP01MouthClip, "trans_idle_P01",0,0);
					
					
		//------------------------------------------------------------------------
		//	trans_P01_idle
		//------------------------------------------------------------------------
		//init body layer
			MovieClip transP01IdleBodyClip=new MovieClip(AtlasUtils.getRegionsReverse(actAtlas,"C02_A02_Ti-p1_body_"), 12);
			AFCharacterAnimation transP01IdleBodyLayer=new AFCharacterAnimation(transP01IdleBodyClip,0,0,false);
			actAnimationHandler.addAnimation(transP01IdleBodyLayer, "trans_P01_idle");
			//init right arm layer
			MovieClip transP01IdleArmRClip=new MovieClip(AtlasUtils.getRegionsReverse(actAtlas,"C02_A02_Ti-p1_armR_"), 12);
			actAnimationHandler.addAnimationLayer(transP01IdleArmRClip, "trans_P01_idle",0,0);
			//init left arm layer
			MovieClip transP01IdleArmLClip=new MovieClip(AtlasUtils.getRegionsReverse(actAtlas,"C02_A02_Ti-p1_armL_"), 12);
			actAnimationHandler.addAnimationLayer(transP01IdleArmLClip, "trans_P01_idle",0,0);
			//init eyes layer
			MovieClip transP01IdleEyesClip=new MovieClip(AtlasUtils.getRegionsReverse(actAtlas,"C02_A02_Ti-p1_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(transP01IdleEyesClip, "trans_P01_idle",0,0);
			//init mouth layer
			MovieClip transP01IdleMouthClip=new MovieClip(AtlasUtils.getRegionsReverse(actAtlas,"C02_A02_Ti-p1_mouth_"), 12);
			actAnimationHandler.addAnimationLayer(transP01IdleMouthClip, "trans_P01_idle",0,0);
						
		
				
		//------------------------------------------------------------------------
		//	talk_P01
		//------------------------------------------------------------------------
		//init body layer
			MovieClip talkP01BodyClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P01_body_"), 12);
			// talk_P01 loops until another animation replaces it; it has no plain eyes or mouth
			// clip because those come from the mouth layer and the mood-keyed eye layers
			// registered just below.
			AFCharacterAnimation talkP01BodyLayer=new AFCharacterAnimation(talkP01BodyClip,0,0,true);
			actAnimationHandler.addAnimation(talkP01BodyLayer, "talk_P01");
			//init right arm layer
			MovieClip talkP01ArmRClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P01_armR_"), 12);
			actAnimationHandler.addAnimationLayer(talkP01ArmRClip, "talk_P01",0,0);
			//init left arm layer
			MovieClip talkP01ArmLClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P01_armL_"), 12);
			actAnimationHandler.addAnimationLayer(talkP01ArmLClip, "talk_P01",0,0);
			//init mouthClip
			MovieClip talkP01MouthClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_mouth_talking_"), 10);
			TextureAtlas.AtlasRegion staticTexture=actAtlas.findRegion("C02_A02_D01_mouth_closed_0092");
			mouthLayer=new AFAnimationMouthLayer(staticTexture,talkP01MouthClip,0,0);
			// This talk_P01 mouth layer is registered without a mood key, while the talk_P02 one
			// further down passes default.
			actAnimationHandler.addMouthLayer(mouthLayer, "talk_P01");
			//init eyesLayers
			MovieClip eyesToRobertP01Clip;
			AFAnimationEyesLayer eyesToRobertP01Layer;
				eyesToRobertP01Clip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_toRobert_"), 12);
				eyesToRobertP01Layer=new AFAnimationEyesLayer(eyesToRobertP01Clip);
				// Each eye clip is filed under a mood key for talk_P01: default is started by
				// rcvAnimationHandlerEvent, toRobertBlink and lookingAround by dynamicsCounter
				// through startDynEyeAnimationWithKey, and no code in this class starts mad or
				// sad.
				actAnimationHandler.addEyesLayer(eyesToRobertP01Layer, "talk_P01","default");
			MovieClip eyesMadP01Clip;
			AFAnimationEyesLayer eyesMadP01Layer;
				eyesMadP01Clip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_mad_"), 12);
				eyesMadP01Layer=new AFAnimationEyesLayer(eyesMadP01Clip);
				actAnimationHandler.addEyesLayer(eyesMadP01Layer, "talk_P01","mad");
			MovieClip eyesSadP01Clip;
			AFAnimationEyesLayer eyesSadP01Layer;
				eyesSadP01Clip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_sad_"), 12);
				eyesSadP01Layer=new AFAnimationEyesLayer(eyesSadP01Clip);
				actAnimationHandler.addEyesLayer(eyesSadP01Layer, "talk_P01","sad");
			MovieClip eyesLookingAroundP01Clip;
			AFAnimationEyesLayer eyesLookingAroundP01Layer;
				eyesLookingAroundP01Clip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_lookingAround_"), 12);
				eyesLookingAroundP01Layer=new AFAnimationEyesLayer(eyesLookingAroundP01Clip);
				actAnimationHandler.addEyesLayer(eyesLookingAroundP01Layer, "talk_P01","lookingAround");
			MovieClip eyesToRobertBlinkP01Clip;
			AFAnimationEyesLayer eyesToRobertBlinkP01Layer;
				// toRobertBlink and lookingAround are registered for both talk_P01 and talk_P02
				// because dynamicsCounter starts them by mood key alone, without naming which talk
				// animation is playing.
				eyesToRobertBlinkP01Clip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_toRobertBlink_"), 12);
				eyesToRobertBlinkP01Layer=new AFAnimationEyesLayer(eyesToRobertBlinkP01Clip);
				actAnimationHandler.addEyesLayer(eyesToRobertBlinkP01Layer, "talk_P01","toRobertBlink");
					
			
		
		//------------------------------------------------------------------------
		//	trans_P01_P02
		//------------------------------------------------------------------------
		//init body layer
			MovieClip transP01P02BodyClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Tp1-p2_body_"), 12);
			// Moves from the first to the second talking pose and brings in the puppet,
			// pigeon-food, open-sign and sandwich layers that every P02 animation below also
			// carries; a sound is attached to its body layer once all layers are added.
			AFCharacterAnimation transP01P02BodyLayer=new AFCharacterAnimation(transP01P02BodyClip,0,0,false);
			actAnimationHandler.addAnimation(transP01P02BodyLayer, "trans_P01_P02");
			//init puppet layer
			MovieClip transP01P02PuppetClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Tp1-p2_puppet_"), 12);
			// The fifth argument names the layer so setLayerOfAnim can reach it later; the names
			// puppet and pidgeonFood must be spelled exactly as in the visibility block at the end
			// of the constructor.
			actAnimationHandler.addAnimationLayer(transP01P02PuppetClip, "trans_P01_P02",0,0,"puppet");
			//init pigeonFood layer
			MovieClip transP01P02PigeonFoodClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Tp1-p2_pigeonFood_"), 12);
			actAnimationHandler.addAnimationLayer(transP01P02PigeonFoodClip, "trans_P01_P02",0,0,"pidgeonFood");
			
			//init openSign layer
			MovieClip transP01P02OpenSignClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Tp1-p2_openSign_"), 12);
			actAnimationHandler.addAnimationLayer(transP01P02OpenSignClip, "trans_P01_P02",0,0);
			//init right arm layer
			MovieClip transP01P02ArmRClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Tp1-p2_armR_"), 12);
			actAnimationHandler.addAnimationLayer(transP01P02ArmRClip, "trans_P01_P02",0,0);
			//init left arm layer
			MovieClip transP01P02ArmLClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Tp1-p2_armL_"), 12);
			actAnimationHandler.addAnimationLayer(transP01P02ArmLClip, "trans_P01_P02",0,0);
			//init eyes layer
			MovieClip transP01P02EyesClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Tp1-p2_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(transP01P02EyesClip, "trans_P01_P02",0,0);
			//init mouth layer
			MovieClip transP01P02MouthClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Tp1-p2_mouth_"), 12);
			actAnimationHandler.addAnimationLayer(transP01P02MouthClip, "trans_P01_P02",0,0);
			//init sandwich layer
			MovieClip transP01P02SandwichClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_Tp1-p2_sandwich_"), 12);
			actAnimationHandler.addAnimationLayer(transP01P02SandwichClip, "trans_P01_P02",0,0);
			//play sound
			transP01P02BodyLayer.playSoundWithFileName("LS01_C02_A02_Tp1-p2_SD_V01.L",1);
			
		
			
		//------------------------------------------------------------------------
		//	talk_P02
		//------------------------------------------------------------------------
		//init body layer
			MovieClip talkP02BodyClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_body_"), 12);
			// talk_P02 is registered in two parts: the body and prop layers here, and its mouth
			// and mood-keyed eye layers only after press_Puppet, under a second talk_P02 heading.
			AFCharacterAnimation talkP02BodyLayer=new AFCharacterAnimation(talkP02BodyClip,0,0,true);
			actAnimationHandler.addAnimation(talkP02BodyLayer, "talk_P02");
			//init puppet layer
			MovieClip talkP02PuppetClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_puppet_"), 12);
			// These named layers of talk_P02 are the ones the visibility block toggles for this
			// key from saved data.
			actAnimationHandler.addAnimationLayer(talkP02PuppetClip, "talk_P02",0,0,"puppet");
			//init pigeonFood layer
			MovieClip talkP02PigeonFoodClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_pigeonFood_"), 12);
			actAnimationHandler.addAnimationLayer(talkP02PigeonFoodClip, "talk_P02",0,0,"pidgeonFood");
			//init openSign layer
			MovieClip talkP02OpenSignClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_openSign_"), 12);
			actAnimationHandler.addAnimationLayer(talkP02OpenSignClip, "talk_P02",0,0);
			//init right arm layer
			MovieClip talkP02ArmRClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_armR_"), 12);
			actAnimationHandler.addAnimationLayer(talkP02ArmRClip, "talk_P02",0,0);
			//init sandwich layer
			MovieClip talkP02SandwichClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_sandwich_"), 12);
			actAnimationHandler.addAnimationLayer(talkP02SandwichClip, "talk_P02",0,0);
			
			
			
		//------------------------------------------------------------------------
		//	press_Puppet
		//------------------------------------------------------------------------
		//init body layer
			MovieClip pressPuppetBodyClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_body_"), 12);
			// press_Puppet reuses the talk_P02 body, puppet, pigeon-food, open-sign and sandwich
			// prefixes, swaps in the SA03 right arm and adds fixed toRobert eyes and a closed
			// mouth as plain layers. It does not loop; when it ends, rcvAnimationHandlerEvent
			// returns to the talk_P02 loop with the default mood.
			AFCharacterAnimation pressPuppetBodyLayer=new AFCharacterAnimation(pressPuppetBodyClip,0,0,false);
			actAnimationHandler.addAnimation(pressPuppetBodyLayer, "press_Puppet");
			//init puppet layer
			MovieClip pressPuppetPuppetClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_puppet_"), 12);
			actAnimationHandler.addAnimationLayer(pressPuppetPuppetClip, "press_Puppet",0,0,"puppet");
			//init pigeonFood layer
			MovieClip pressPuppetPigeonFoodClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_pigeonFood_"), 12);
			actAnimationHandler.addAnimationLayer(pressPuppetPigeonFoodClip, "press_Puppet",0,0,"pidgeonFood");
			//init openSign layer
			MovieClip pressPuppetOpenSignClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_openSign_"), 12);
			actAnimationHandler.addAnimationLayer(pressPuppetOpenSignClip, "press_Puppet",0,0);
			//init right arm layer
			MovieClip pressPuppetArmRClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA03_armR_"), 12);
			actAnimationHandler.addAnimationLayer(pressPuppetArmRClip, "press_Puppet",0,0);
			//init eyesToRobert layer
			MovieClip pressPuppetEyesToRobertClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_toRobert_"), 12);
			actAnimationHandler.addAnimationLayer(pressPuppetEyesToRobertClip, "press_Puppet",0,0);
			//init mouthClosed layer
			MovieClip pressPuppetMouthClosedClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_mouth_closed_"), 12);
			actAnimationHandler.addAnimationLayer(pressPuppetMouthClosedClip, "press_Puppet",0,0);
			//init sandwich layer
			MovieClip pressPuppetSandwichClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_SA00_sandwich_"), 12);
			actAnimationHandler.addAnimationLayer(pressPuppetSandwichClip, "press_Puppet",0,0);
			//play sound
			pressPuppetBodyLayer.playSoundWithFileName("LS01_C02_A02_P02_SA03_SD",1);
						
		
		
		//------------------------------------------------------------------------
		//	talk_P02
		//------------------------------------------------------------------------
		//init mouthClip
			MovieClip talkP02MouthClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_mouth_talking_"), 10);
			// The same closed-mouth region used for talk_P01 is looked up again by name into the
			// same variable.
			staticTexture=actAtlas.findRegion("C02_A02_D01_mouth_closed_0092");
			// From here on the mouthLayer field refers to the talk_P02 mouth layer instead of the
			// talk_P01 one.
			mouthLayer=new AFAnimationMouthLayer(staticTexture,talkP02MouthClip,0,0);
			// Unlike the talk_P01 mouth layer, this one is registered with the mood key default,
			// the key rcvAnimationHandlerEvent starts after each entry into talk_P02.
			actAnimationHandler.addMouthLayer(mouthLayer, "talk_P02","default");
			//init eyesLayers
			MovieClip eyesToRobertP02Clip;
			AFAnimationEyesLayer eyesToRobertP02Layer;
				eyesToRobertP02Clip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_toRobert_"), 12);
				eyesToRobertP02Layer=new AFAnimationEyesLayer(eyesToRobertP02Clip);
				// The talk_P02 moods repeat the talk_P01 set with new MovieClip instances built
				// from the same prefixes; each animation key gets its own clip objects rather than
				// sharing them.
				actAnimationHandler.addEyesLayer(eyesToRobertP02Layer, "talk_P02","default");
			MovieClip eyesToRobertBlinkP02Clip;
			AFAnimationEyesLayer eyesToRobertBlinkP02Layer;
				eyesToRobertBlinkP02Clip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_toRobertBlink_"), 12);
				eyesToRobertBlinkP02Layer=new AFAnimationEyesLayer(eyesToRobertBlinkP02Clip);
				actAnimationHandler.addEyesLayer(eyesToRobertBlinkP02Layer, "talk_P02","toRobertBlink");
			MovieClip eyesLookingAroundP02Clip;
			AFAnimationEyesLayer eyesLookingAroundP02Layer;
				eyesLookingAroundP02Clip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_lookingAround_"), 12);
				eyesLookingAroundP02Layer=new AFAnimationEyesLayer(eyesLookingAroundP02Clip);
				actAnimationHandler.addEyesLayer(eyesLookingAroundP02Layer, "talk_P02","lookingAround");
			MovieClip eyesMadP02Clip;
			AFAnimationEyesLayer eyesMadP02Layer;
				eyesMadP02Clip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_mad_"), 12);
				eyesMadP02Layer=new AFAnimationEyesLayer(eyesMadP02Clip);
				actAnimationHandler.addEyesLayer(eyesMadP02Layer, "talk_P02","mad");
			MovieClip eyesSadP02Clip;
			AFAnimationEyesLayer eyesSadP02Layer;
				eyesSadP02Clip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_D01_eyes_sad_"), 12);
				eyesSadP02Layer=new AFAnimationEyesLayer(eyesSadP02Clip);
				actAnimationHandler.addEyesLayer(eyesSadP02Layer, "talk_P02","sad");
		
		
			
		//------------------------------------------------------------------------
		//	trans_P02SA00_idle
		//------------------------------------------------------------------------
		//init body layer
			MovieClip transP02Sa0IdleBodyClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_Tsa0-i_body_"), 12);
			// Non-looping exit from the second talking pose to idle. When it ends,
			// rcvAnimationHandlerEvent removes the dynamics listener, clears inTalkingPos and
			// plays idle; stopTalk is the only other shown code that clears inTalkingPos.
			AFCharacterAnimation transP02Sa0IdleBodyLayer=new AFCharacterAnimation(transP02Sa0IdleBodyClip,0,0,false);
			actAnimationHandler.addAnimation(transP02Sa0IdleBodyLayer, "trans_P02SA00_idle");
			//init puppet layer
			MovieClip transP02Sa0IdlePuppetClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_Tsa0-i_puppet_"), 12);
			actAnimationHandler.addAnimationLayer(transP02Sa0IdlePuppetClip, "trans_P02SA00_idle",0,0,"puppet");
			//init pigeonFood layer
			MovieClip transP02Sa0IdlePigeonFoodClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_Tsa0-i_pigeonFood_"), 12);
			actAnimationHandler.addAnimationLayer(transP02Sa0IdlePigeonFoodClip, "trans_P02SA00_idle",0,0,"pidgeonFood");
			//init openSign layer
			MovieClip transP02Sa0IdleOpenSignClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_Tsa0-i_openSign_"), 12);
			actAnimationHandler.addAnimationLayer(transP02Sa0IdleOpenSignClip, "trans_P02SA00_idle",0,0);
			//init right arm layer
			MovieClip transP02Sa0IdleArmRClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_Tsa0-i_armR_"), 12);
			actAnimationHandler.addAnimationLayer(transP02Sa0IdleArmRClip, "trans_P02SA00_idle",0,0);
			//init left arm layer
			MovieClip transP02Sa0IdleArmLClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_Tsa0-i_armL_"), 12);
			actAnimationHandler.addAnimationLayer(transP02Sa0IdleArmLClip, "trans_P02SA00_idle",0,0);
			//init eyes layer
			MovieClip transP02Sa0IdleEyesClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_Tsa0-i_eyes"), 12);
			actAnimationHandler.addAnimationLayer(transP02Sa0IdleEyesClip, "trans_P02SA00_idle",0,0);
			//init mouth layer
			MovieClip transP02Sa0IdleMouthClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_Tsa0-i_mouth_"), 12);
			actAnimationHandler.addAnimationLayer(transP02Sa0IdleMouthClip, "trans_P02SA00_idle",0,0);
			//init sandwich layer
			MovieClip transP02Sa0IdleSandwichClip=new MovieClip(AtlasUtils.getRegions(actAtlas,"C02_A02_P02_Tsa0-i_sandwich_"), 12);
			actAnimationHandler.addAnimationLayer(transP02Sa0IdleSandwichClip, "trans_P02SA00_idle",0,0);
			//play sound
			transP02Sa0IdleBodyLayer.playSoundWithFileName("LS01_C02_A02_P02_Tsa0-i_SD",1);
		
		
		//-----------------------------------
		// SET VISIBILITY OF CHARACTER LAYER
		//-----------------------------------
		if(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02") != null)
		{
			// Runs only when the saved set for the current location, found through actLS.lsID,
			// holds an object for CH_02; otherwise every named layer keeps its initial state.
			// checkForHiddenLayer's result is negated before it goes to setLayerOfAnim. The block
			// follows all registrations, so every key and layer name it uses already exists.
			actAnimationHandler.setLayerOfAnim("talk_P02", "pidgeonFood", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("talk_P02").checkForHiddenLayer("pidgeonFood"));
			actAnimationHandler.setLayerOfAnim("talk_P02", "puppet", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("talk_P02").checkForHiddenLayer("puppet"));
		
			// getLayerPropForAnimID is called with each animation key separately, so the saved
			// state read for trans_P01_P02 can differ from that for talk_P02.
			actAnimationHandler.setLayerOfAnim("trans_P01_P02", "pidgeonFood", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("trans_P01_P02").checkForHiddenLayer("pidgeonFood"));
			actAnimationHandler.setLayerOfAnim("trans_P01_P02", "puppet", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("trans_P01_P02").checkForHiddenLayer("puppet"));
		
			actAnimationHandler.setLayerOfAnim("trans_P02SA00_idle", "pidgeonFood", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("trans_P02SA00_idle").checkForHiddenLayer("pidgeonFood"));
			actAnimationHandler.setLayerOfAnim("trans_P02SA00_idle", "puppet", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("trans_P02SA00_idle").checkForHiddenLayer("puppet"));
		}
		
				
		//------------------------------------------------------------------------
		//	adding animationHandler as child & listener
		//------------------------------------------------------------------------
		actAnimationHandler.addEventListener("animHandlerAnimREnd",rcvAnimationHandlerEventListener);
		// The animHandlerAnimREnd listener is attached before the handler is added as a child, and
		// an enterFrame listener on this object follows right after; the first is the listener
		// added on the handler, and rcvAnimationHandlerEvent reads the animName of the event it
		// carries.
		addChild(actAnimationHandler);
			
		//add listener
		addEventListener("enterFrame", onEnterFrameHandlerListener);
		
		
				
				
		//------------------------------------------------------------------------
		//	init anchor points of speech bubble
		//------------------------------------------------------------------------
		bubbleAnchorPointR=new Vector2(
				Math.round(510 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(180 * AFFonkContainer.getTheFonk().deviceMultiplier));
	
		// Both bubble anchors share y 180 and differ in x, 510 for the right one and 430 for the
		// left one, each scaled by deviceMultiplier and rounded; with a multiplier of 1.5 the
		// right anchor becomes (765, 270) and the left one (645, 270).
		bubbleAnchorPointL=new Vector2(
				Math.round(430 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(180 * AFFonkContainer.getTheFonk().deviceMultiplier));
	}
	
		

	
	//------------------------------------------------------------------------
	//	ANIM MOVIECLIP END EVENT HANDLER
	//------------------------------------------------------------------------

	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{
		// animName is the key of the animation that just ended. Keys not matched below are
		// ignored, among them idle and the talk loops.
		String animName=event.animName;
		
		
		//------------------------------------------------------------------------
		// trans_idle_P01
		//------------------------------------------------------------------------
		if(animName.equals("trans_idle_P01"))
		{
				// Runs when the intro ends: the talk_P01 loop starts, and dynCounterMax becomes
				// 1.8 times the stage frame rate truncated to int, so 60 fps gives 108 and 30 fps
				// gives 54. inTalkingPos becomes true only here, so startTalk sends
				// characterIsReadyToTalk directly only after this branch has run.
				actAnimationHandler.playAnimationWithKey("talk_P01",true);
				//init randomDynCounter
				dynCounterMax=(int)(Starling.current().stage().frameRate*1.8f);
				//init default Animation
				actAnimationHandler.startMoodAnimationWithKey("default");
				//add dynamicsCounterListener
				addEventListener("enterFrame", dynamicsCounterListener);
				//init inTalkingPos
				inTalkingPos=true;
		
		}
		//------------------------------------------------------------------------
		// trans_P01_P02
		//------------------------------------------------------------------------
		else if(animName.equals("trans_P01_P02"))
		{
			// Both ways into the talk_P02 loop, this one and press_Puppet's, restart it with the
			// default mood; only this branch also calls the inherited stopTalking.
			actAnimationHandler.playAnimationWithKey("talk_P02",true);
			//init default Animation
			actAnimationHandler.startMoodAnimationWithKey("default");
			//stop Listener
			stopTalking();
		}
		//------------------------------------------------------------------------
		// press_Puppet
		//------------------------------------------------------------------------
		else if(animName.equals("press_Puppet"))
		{
			// press_Puppet plays once, then the talk_P02 loop resumes; inTalkingPos and the
			// dynamics listener stay as they were.
			actAnimationHandler.playAnimationWithKey("talk_P02",true);
			//init default Animation
			actAnimationHandler.startMoodAnimationWithKey("default");
		}
		//------------------------------------------------------------------------
		// trans_P02SA00_idle
		//------------------------------------------------------------------------
		else if(animName.equals("trans_P02SA00_idle"))
		{
			//remove dynamicsCounterListener
			removeEventListener("enterFrame", dynamicsCounterListener);
			//final animation
			actAnimationHandler.playAnimationWithKey("idle",true);
			//reset inTalkingPos
			inTalkingPos=false;
		}
		else if(animName.equals("trans_P01_idle"))
		{
			// Unlike the trans_P02SA00_idle branch, this one does not clear inTalkingPos or remove
			// the dynamics listener, because stopTalk already does both before it starts this
			// outro.
			actAnimationHandler.playAnimationWithKey("idle",true);
		}
	}
	
	
	//------------------------------------------------------------------------
	//	DYNAMICS COUNTER 
	//------------------------------------------------------------------------
	@Override
	public final void dynamicsCounter()
	{
		//check counter
		if(dynCounter < dynCounterMax)
		{
			//increase counter
			dynCounter++;
		}
		else
		{
			//interpret RNG
			int r=(int)(Math.random() * 3);
			
			// Math.random() is in [0,1), so r is 0, 1 or 2 with equal chance: 0 or 1 starts a
			// blink (two in three), 2 a glance around (one in three). With dynCounterMax 108 the
			// counter climbs from 0 to 108 over 108 calls, and the 109th call triggers an eye
			// animation and resets it.
			if((r == 0) || (r == 1))
			{
				//trigger blink
				actAnimationHandler.startDynEyeAnimationWithKey("toRobertBlink");
				//init counter
				dynCounter=0;
			}
			// A separate if rather than else; since r is exactly one of 0, 1 or 2, exactly one
			// branch runs, so dynCounter is reset each time the threshold is reached.
			if(r == 2)
			{
				//trigger lookingAround animation
				actAnimationHandler.startDynEyeAnimationWithKey("lookingAround");
				//init counter
				dynCounter=0;
			}
			
		}
	}
	
	
	//------------------------------------------------------------------------
	//	public access methods
	//------------------------------------------------------------------------
	@Override
	public final void startTalk()
	{
		//check if reset is necessary
		if(!inTalkingPos)
		{
			//start intro
			actAnimationHandler.playAnimationWithKey("trans_idle_P01",false);
			//add listener
			actAnimationHandler.addEventListener("animHandlerAnimREnd",readyToTalkListener);
		}
		else
		{
			//characterIsReadyToTalk Event
			Event event2send=new Event("characterIsReadyToTalk", true);
			//dispatcher
			dispatchEvent(event2send);
		}
	}
	
	
	/**
	 * inTalkingPos is cleared before the outro starts, so a startTalk arriving during the outro
	 * plays the intro again. At the end of the outro rcvAnimationHandlerEvent plays idle.
	 */
	@Override
	public final void stopTalk()
	{
		//reset inTalkingPos
		inTalkingPos=false;
		//remove dynamicsCounterListener
		removeEventListener("enterFrame", dynamicsCounterListener);
		//start outro
		actAnimationHandler.playAnimationWithKey("trans_P01_idle",false);
	}
	
}
