/*
 * Builds a caged character on one atlas: a back cage image, the animation handler and a front cage
 * image are added in that order, so the character sits between them. It registers idle keys P01,
 * P02, P03, P04 and P06, a talk pose with a mouth layer and four eye layers, a talk side animation
 * and two transitions, then starts idle_P01 at once. startTalk goes from idle_P01 through a
 * transition into talk_P01, where the end handler starts the mood and a per-frame dynamics
 * counter. That counter blinks every 3 × frame rate ticks and, after 16 × frame rate ticks, plays
 * talk_P01_SA01 and calls stopTalking. stopTalk plays the way back; when it ends, the counter
 * listener is removed and the character returns to idle_P01.
 */
package com.seldatro.gameobjects.chapter4.LS16;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.Image;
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
 * Vogel CLASS
 * 
 * class for the movieclip Vogel 
 * extends AFCharacterObject 
 * 
 */
public final class LS16Vogel extends AFCharacterObject {
	public LS16Vogel(final AFLSAtlasManager gAtlasMgr ){
		
		// The same identifier is the folder prefix of every sound path passed to
		// playSoundWithFileName below.
		super( "CH_26" );
		atlasMgr = gAtlasMgr;
		
		// init the animation handler
		actAnimationHandler = new AFAnimationHandler( 12 );
		
		// texture atlas with the corresponding png files
		TextureAtlas atlasLS16GFX03 = atlasMgr.getAtlasByName( "LS16_GFX_03" );
		
		// back of the cage, drawn behind the character
		Image backKaefig 	 = new Image( atlasLS16GFX03.findRegion( "C26_Kaefig_hinten_0001" ));
		// It is added before the handler, so it is drawn beneath every animation layer.
		addChild( backKaefig );
		
		
		
		
		/** 
		 * idle_P01	first character
		 */
		MovieClip movieClipIdleP01							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03 , "C26_A01_P01_BQ_body_"), 12);
		
		// idle_P01 is the only idle base passed true; the other idle keys and every transition
		// pass false. Of those, only idle_P06 has its end handled, and it leads back to idle_P01.
		AFCharacterAnimation animationIdleP01			= new AFCharacterAnimation( movieClipIdleP01, 0, 0, true );
		
		actAnimationHandler.addAnimation( animationIdleP01, "idle_P01" );
		
		/** 
		 * idle_P02
		 */
		MovieClip movieClipIdleP02							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A01_P02_BQ_body_"), 12);
		AFCharacterAnimation animationIdleP02			= new AFCharacterAnimation( movieClipIdleP02, 0, 0, false );
		
		actAnimationHandler.addAnimation( animationIdleP02, "idle_P02" );
		
		
		// Sounds are attached to idle_P02, idle_P03, idle_P06 and both transitions, all under the
		// CH_26 folder; idle_P01, idle_P04 and the two talk keys get none.
		animationIdleP02.playSoundWithFileName( "CH_26/C26_A01_P02" ,1);
		
		/** 
		 * idle_P03
		 */
		MovieClip movieClipIdleP03							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A01_P03_BQ_body_"), 12);
		AFCharacterAnimation animationIdleP03			= new AFCharacterAnimation( movieClipIdleP03, 0, 0, false );
		actAnimationHandler.addAnimation( animationIdleP03, "idle_P03" );
		
		animationIdleP03.playSoundWithFileName( "CH_26/C26_A01_P03" ,1);
		
		/** 
		 * idle_P04
		 */
		MovieClip movieClipIdleP04							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A01_P04_FQ_body_"), 12);
		AFCharacterAnimation animationIdleP04			= new AFCharacterAnimation( movieClipIdleP04, 0, 0, false );
		actAnimationHandler.addAnimation( animationIdleP04, "idle_P04" );
		
		
		// layer
		MovieClip movieClipIdleP04Eyes					= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A01_P04_FQ_eyes_"), 12);
		actAnimationHandler.addAnimationLayer( movieClipIdleP04Eyes, "idle_P04", 0, 0 );
		
		// layer
		MovieClip movieClipIdleP04Mouth					= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A01_P04_FQ_mouth_0433"), 12);
		actAnimationHandler.addAnimationLayer( movieClipIdleP04Mouth, "idle_P04", 0, 0 );
		
	
		
		/** 
		 * idle_P06
		 */
		MovieClip movieClipIdleP06							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A01_P06_BQ_body_"), 12);
		AFCharacterAnimation animationidleP06			= new AFCharacterAnimation( movieClipIdleP06, 0, 0, false );
		actAnimationHandler.addAnimation( animationidleP06, "idle_P06" );
		
		// layer
		MovieClip movieClipIdleP06Mouth					= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A01_P06_BQ_mouth_"), 12);
		actAnimationHandler.addAnimationLayer( movieClipIdleP06Mouth, "idle_P06", 0, 0 );

		animationidleP06.playSoundWithFileName( "CH_26/C26_A01_P06" ,1);
		
		/** 
		 * talk_P01
		 */
		MovieClip movieClipTalkP01							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A02_P01_FQ_body_0041"), 12);
		
		AFCharacterAnimation animationTalkP01			= new AFCharacterAnimation( movieClipTalkP01, 0, 0, true );
		actAnimationHandler.addAnimation( animationTalkP01, "talk_P01" );

        // Mouth Moving Layer
		MovieClip movieClipMouthTalking							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_D01_mouth_talking"), 10);
		TextureAtlas.AtlasRegion textureAtlasMouthClosed		= atlasLS16GFX03.findRegion( "C26_D01_mouth_closed_0043" );
		
		AFAnimationMouthLayer animationLayerMouthMoving		= new AFAnimationMouthLayer( textureAtlasMouthClosed, movieClipMouthTalking, 0, 0  );
		// The mouth is bound only to mood "default", while the eyes below are registered under
		// four different keys.
		actAnimationHandler.addMouthLayer( animationLayerMouthMoving, "talk_P01", "default" );

        // EyesLayers
		
		// default eye animation with movie clip
		MovieClip movieClipEyesToRobert							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_D01_eyes_toRobert_0043"), 12);
		AFAnimationEyesLayer animationLayerEyesToRobert		= new AFAnimationEyesLayer( movieClipEyesToRobert );
		// talk_P01 carries four eyes layers: "default", "defaultBlink", "lookAway" and
		// "lookAwayBlink". In this class dynamicsCounter triggers only "defaultBlink" and
		// rcvAnimationHandlerEvent starts only mood "default".
		actAnimationHandler.addEyesLayer( animationLayerEyesToRobert, "talk_P01", "default" );
		
		// defaultBlink eye animation with movie clip
		MovieClip movieClipEyesToRobertBlink					= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_D01_eyes_toRobertBlink_"), 12);
		AFAnimationEyesLayer animationLayerEyesToRobertBlink	= new AFAnimationEyesLayer( movieClipEyesToRobertBlink );
		actAnimationHandler.addEyesLayer( animationLayerEyesToRobertBlink, "talk_P01", "defaultBlink" );
		
		// lookAway eye animation with movie clip
		MovieClip movieClipEyesLookAway						= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_D01_eyes_lookaway_0079"), 12);
		AFAnimationEyesLayer animationLayerEyesLookAway		= new AFAnimationEyesLayer( movieClipEyesLookAway );
		actAnimationHandler.addEyesLayer( animationLayerEyesLookAway, "talk_P01", "lookAway" );
	
		// lookAwayBlink eye animation with movie clip
		MovieClip movieClipEyesLookAwayBlink						= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_D01_eyes_lookawayBlink_"), 12);
		AFAnimationEyesLayer animationLayerEyesLookAwayBlink		= new AFAnimationEyesLayer( movieClipEyesLookAwayBlink );
		actAnimationHandler.addEyesLayer( animationLayerEyesLookAwayBlink, "talk_P01", "lookAwayBlink" );
		
		
		/** 
		 * talk_P01_SA01
		 */
		MovieClip movieClipTalkSA01							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A02_SA01_FQ_body_"), 12);
		AFCharacterAnimation animationTalkSA01			= new AFCharacterAnimation( movieClipTalkSA01, 0, 0, false );
		actAnimationHandler.addAnimation( animationTalkSA01, "talk_P01_SA01" );
		
		//layer
		MovieClip movieClipTalkSA01Footz						= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A02_SA01_FQ_feet_"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTalkSA01Footz, "talk_P01_SA01", 0, 0 );
		
		// Mouth Moving Layer ( use the texture atlas of D01 )
		MovieClip movieClipMouthTalking2							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_D01_mouth_talking"), 10);
		TextureAtlas.AtlasRegion textureAtlasMouthClosed2 			= atlasLS16GFX03.findRegion( "C26_D01_mouth_closed_0043" );
		
		AFAnimationMouthLayer animationLayerMouthMoving2		= new AFAnimationMouthLayer( textureAtlasMouthClosed2, movieClipMouthTalking2, 0, 0  );
		actAnimationHandler.addMouthLayer( animationLayerMouthMoving2, "talk_P01_SA01", "default" );
		
        // layer
		MovieClip movieClipTalkSA01Eyes							= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A02_SA01_FQ_eyes_0035"), 12);
		// The SA01 eyes are a plain animation layer, not an eyes layer, so no eyes layer is
		// registered under talk_P01_SA01.
		actAnimationHandler.addAnimationLayer( movieClipTalkSA01Eyes, "talk_P01_SA01", 0, 0 );
		
		/** 
		 * transitions
		 */
		MovieClip movieClipTransIdleTalk						= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A01_Tp1-Tp4_BQzuFQ_body_"), 12);
		// startTalk and stopTalk play the two transitions with false, and their end events in
		// rcvAnimationHandlerEvent switch to the target pose.
		AFCharacterAnimation animationTransIdleTalk			= new AFCharacterAnimation( movieClipTransIdleTalk, 0, 0, false );
		actAnimationHandler.addAnimation( animationTransIdleTalk, "trans_idleP01_talkP01" );

		animationTransIdleTalk.playSoundWithFileName( "CH_26/C26_A01_Tp1-Tp4" ,1);
		
		/** 
		 * transitions
		 */
		MovieClip movieClipTransTalkIdle						= new MovieClip( AtlasUtils.getRegions( atlasLS16GFX03, "C26_A01_Tp4-Tp1_FQzuBQ_body_"), 12);
		AFCharacterAnimation animationTransTalkIdle			= new AFCharacterAnimation( movieClipTransTalkIdle, 0, 0, false );
		actAnimationHandler.addAnimation( animationTransTalkIdle, "trans_talkP01_idleP01" );
		
		animationTransTalkIdle.playSoundWithFileName( "CH_26/C26_A01_Tp4-Tp1" ,1);


        // start the first animation
		actAnimationHandler.playAnimationWithKey("idle_P01", true );
		
		// add event listener
		actAnimationHandler.addEventListener( "animHandlerAnimREnd", rcvAnimationHandlerEventListener );
		
		// add the animationhandler
		addChild( actAnimationHandler );

		// add eventlistener for the onEnterFrameHandler
		addEventListener( "enterFrame", onEnterFrameHandlerListener );
		
		//-----------------------------------------------------
		// set the balloon points
		//-----------------------------------------------------
		bubbleAnchorPointR 	= new Vector2( 	Math.round(400 * AFFonkContainer.getTheFonk().deviceMultiplier), 	Math.round(380 * AFFonkContainer.getTheFonk().deviceMultiplier));
		// Both anchors are (400, 380) scaled by the device multiplier and rounded; a multiplier of
		// 2 gives (800, 760).
		bubbleAnchorPointL 	= new Vector2( 	Math.round(400 * AFFonkContainer.getTheFonk().deviceMultiplier ), 	Math.round(380 * AFFonkContainer.getTheFonk().deviceMultiplier ));
		//-----------------------------------------------------
		

		// front of the cage, drawn over the character
		Image frontKaefig 	 = new Image( atlasLS16GFX03.findRegion( "C26_Kaefig_vorne_0001" ));
		// This must stay the last child added in the constructor, since anything added later would
		// appear above the cage front.
		addChild( frontKaefig );
		
	}
	
	//-----------------------------------------------------
	// ON ANIMATION ROLL READY
	//-----------------------------------------------------	
	@Override
	public final void rcvAnimationHandlerEvent( AFAnimationHandlerEvent e ) {
		
		// Four end events are acted on; the end of any other key, such as idle_P02 or idle_P04,
		// falls through with no change.
		if ( e.animName.equals("trans_idleP01_talkP01") ){

			// start the talk_P01 animation
			actAnimationHandler.playAnimationWithKey("talk_P01", true );
			
			// start dynamics counter
			dynCounterMax = (int) ( 16 * Starling.current().stage().frameRate );
			actAnimationHandler.startMoodAnimationWithKey( "default" );
			// The counter listener is attached each time the idle-to-talk transition ends, and
			// detached only in the branch for the return transition.
			addEventListener( "enterFrame", dynamicsCounterListener );
			
			inTalkingPos = true;
			
		} else if ( e.animName.equals("trans_talkP01_idleP01") ) {
			
			// stop dynamics counter
			removeEventListener( "enterFrame", dynamicsCounterListener );
			
			actAnimationHandler.playAnimationWithKey("idle_P01", true );
			
			// stopTalk already cleared the flag before this transition began; setting it here
			// again keeps it false for any other route into the return transition.
			inTalkingPos = false;
			
			
		} else if ( e.animName.equals("talk_P01_SA01") ) {
			//  call next animation after animation has finished
			actAnimationHandler.playAnimationWithKey("talk_P01", true );
			
			// Coming back from the side animation re-enters talk_P01 directly, with no transition
			// and no new startMoodAnimationWithKey call, and the dynamics listener stays attached.
			inTalkingPos = true;
		} else if ( e.animName.equals("idle_P06") ) {
			//  call next animation after animation has finished
			actAnimationHandler.playAnimationWithKey("idle_P01", true );
			
		}
		
		
	}
	
	@Override
	public final void dynamicsCounter() {
		// For example, at a frame rate of 30, dynCounterMax is 480 and a blink fires every 90
		// ticks: at 90, 180, 270, 360 and 450. On the call after the counter reaches 480, it
		// resets, plays talk_P01_SA01 with false and calls stopTalking.
		if ( dynCounter < dynCounterMax ) {
			
			++dynCounter;
			
			// The divisor is recomputed from the current stage frame rate on every call.
			// dynCounter is incremented before this test, so after a reset the test first sees 1
			// and never blinks on 0.
			if ( dynCounter % ( 3 * Starling.current().stage().frameRate) == 0 ) {
				actAnimationHandler.startDynEyeAnimationWithKey( "defaultBlink" );
			}
			
		} else {
			
			dynCounter	  = 0;
		
			// The side animation starts before stopTalking(); when it ends,
			// rcvAnimationHandlerEvent sends the character back to talk_P01.
			actAnimationHandler.playAnimationWithKey("talk_P01_SA01", false );
			
			// stop dynamics
			stopTalking();
		}
		
	}
	
	
	@Override
	public final void startTalk() {
		
		// There are three outcomes. In the talk pose, the ready event goes out at once. In
		// idle_P01, the transition plays and readyToTalkListener waits for an end event. In any
		// other animation, such as idle_P06 or the return transition, the ready event goes out
		// without any movement.
		if( !inTalkingPos ) {
			
			if ( actAnimationHandler.currentPlayingAnimation.equals("idle_P01") ) {
				
				actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false );
				// This listener sits on the same end event that rcvAnimationHandlerEvent uses, so
				// both receive the end of trans_idleP01_talkP01.
				actAnimationHandler.addEventListener( "animHandlerAnimREnd", readyToTalkListener );
			
			} else {
				
				// dispatch your custom event
				Event event2send = new Event("characterIsReadyToTalk",true);
				// Both direct branches send the same "characterIsReadyToTalk" type, so a listener
				// cannot tell whether a transition was skipped.
				dispatchEvent(event2send);
				
			}
			
		} else {
			
			Event event3send = new Event("characterIsReadyToTalk",true);
			dispatchEvent(event3send);
			
		}
		
	}
	
	@Override
	public final void stopTalk() {
			
			// The flag is cleared before the return transition plays. A startTalk call during that
			// transition therefore finds inTalkingPos false and the current animation not
			// idle_P01, and dispatches the ready event at once.
			inTalkingPos = false;
			
			// The return transition plays whatever animation is current, even idle_P01; when it
			// ends, the dynamics listener is removed and the character switches to idle_P01.
			actAnimationHandler.playAnimationWithKey("trans_talkP01_idleP01", false );
		
	}		
}
