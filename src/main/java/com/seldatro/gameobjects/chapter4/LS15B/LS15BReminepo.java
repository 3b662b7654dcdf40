/*
 * Builds a character whose animations all come from frame sequences in one texture atlas, grouped
 * under keys: two idle poses, two talk poses and three transitions between them. The constructor
 * stacks each key's base animation with extra layers. For the talk keys it also adds a mouth layer
 * and an eyes layer under the mood "default", then puts the handler in the display list and
 * listens for its end events. rcvAnimationHandlerEvent chains the sequence: when a transition
 * ends, it starts the pose that transition leads to and sets inTalkingPos, so the flag follows the
 * last transition that finished. dynamicsCounter runs the inherited counter as a plain wraparound.
 */
package com.seldatro.gameobjects.chapter4.LS15B;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationEyesLayer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

/**
 * REMINEPO CLASS
 * 
 * class for the movieclip Reminepo 
 * extends AFCharacterObject 
 * 
 */
public final class LS15BReminepo extends AFCharacterObject {
	public LS15BReminepo(final AFLSAtlasManager gAtlasMgr) {
		
		// The same identifier is the folder prefix of the sound path given to
		// playSoundWithFileName further down.
		super( "CH_32C" );
		// This must be assigned before the getAtlasByName call below, which reads the inherited
		// field rather than the parameter.
		atlasMgr							= gAtlasMgr;
		
		// init the animation handler
		actAnimationHandler					= new AFAnimationHandler( 12 );
		
		/** 
		 * p01 ! 
		 **/
		 
		TextureAtlas atlasLS15BGFX02						=	atlasMgr.getAtlasByName( "LS15B_GFX_02" );
		
		// Every clip here is built from the regions that AtlasUtils.getRegions collects for a name
		// prefix, with the rate argument 12; only the two mouth-talking clips use 10.
		MovieClip movieClipIdleP01ArmHammer					= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A01_P01_armHammer"), 12 );
		// Every base animation uses offset 0,0. The idle and talk bases pass true as the last
		// argument, and all three transition bases pass false; the transitions are the keys whose
		// end events rcvAnimationHandlerEvent acts on.
		AFCharacterAnimation animationIdleP01ArmHammer		= new AFCharacterAnimation( movieClipIdleP01ArmHammer, 0, 0, true );
		// The layers added after this are tied to the base only by repeating the exact same key
		// string, "idle_P01".
		actAnimationHandler.addAnimation( animationIdleP01ArmHammer, "idle_P01" );
		
		MovieClip movieClipIdleP01BodyWorking				= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A01_P01_bodyWorking"), 12 );
		actAnimationHandler.addAnimationLayer( movieClipIdleP01BodyWorking, 	"idle_P01", 0, 0 );
		
		MovieClip movieClipIdleP01ArmL						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A01_P01_armL"), 12 );
		actAnimationHandler.addAnimationLayer( movieClipIdleP01ArmL, 			"idle_P01", 0, 0 );
		
		MovieClip movieClipIdleP01Funken					= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A01_P01_funken"), 12 );
		actAnimationHandler.addAnimationLayer( movieClipIdleP01Funken, 			"idle_P01", 0, 0 );
		
		// The sound hangs on the base animation of idle_P01, not on a layer; no other animation of
		// this character is given a sound.
		animationIdleP01ArmHammer.playSoundWithFileName( "CH_32C/C32C_A01_P01" ,1);
		
		
		/** 
		 * p02 ! 
		 **/
		
		MovieClip movieClipIdleP02Head						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A01_P02_head"), 12 );
		AFCharacterAnimation animationIdleP02Head			= new AFCharacterAnimation( movieClipIdleP02Head, 0, 0, true );
		actAnimationHandler.addAnimation( animationIdleP02Head, "idle_P02" );
		
		MovieClip movieClipIdleP02Body						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A01_P02_body"), 12 );
		actAnimationHandler.addAnimationLayer( movieClipIdleP02Body, 			"idle_P02", 0, 0  );
		
		MovieClip movieClipIdleP02ArmFront					= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A01_P02_armFront"), 12 );
		actAnimationHandler.addAnimationLayer( movieClipIdleP02ArmFront,		"idle_P02", 0, 0  );
		
	
		/** 
		 * talk_P01 ! 
		 **/
		
		MovieClip movieClipTalkP01Body6						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_P01_body6"), 12);
		AFCharacterAnimation animationTalkP01Body6			= new AFCharacterAnimation( movieClipTalkP01Body6, 0, 0, true );
		actAnimationHandler.addAnimation( animationTalkP01Body6, "talk_P01" );
		
		MovieClip movieClipTalkP01Arms4						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_P01_arms4"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTalkP01Arms4, 			"talk_P01", 0, 0  );
		
		
		
		// The mouth layer pairs a talking clip with a single closed-mouth region and is bound to
		// talk_P01 under mood "default", the same key that rcvAnimationHandlerEvent passes to
		// startMoodAnimationWithKey.
		MovieClip movieClipMouthTalking						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_D01_mouth_talking"), 10);
		// findRegion looks up one exact region name; in libGDX it returns null when the atlas has
		// no such region, and that value goes straight into the mouth layer.
		TextureAtlas.AtlasRegion textureAtlasMouthClosed		= atlasLS15BGFX02.findRegion( "C32c_D01_mouth_closed_0077" );
		AFAnimationMouthLayer animationLayerMouthMoving		= new AFAnimationMouthLayer( textureAtlasMouthClosed, movieClipMouthTalking, 0, 0  );
		actAnimationHandler.addMouthLayer( animationLayerMouthMoving, "talk_P01", "default" );
		
		MovieClip movieClipEyesToRobert						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_D01_eyes_open"), 12);
		// Each talk key gets only a "default" eyes layer, so any other eye or mood key has no
		// layer of its own on this character.
		AFAnimationEyesLayer animationLayerEyesToRobert		= new AFAnimationEyesLayer( movieClipEyesToRobert );
		actAnimationHandler.addEyesLayer( animationLayerEyesToRobert, "talk_P01", "default" );
		
		/** 
		 * talk_P02 ! 
		 **/
		
		MovieClip movieClipTalkP02Head						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_P02_head"), 12);
		AFCharacterAnimation animationTalkP02Head			= new AFCharacterAnimation( movieClipTalkP02Head, 0, 0, true );
		actAnimationHandler.addAnimation( animationTalkP02Head, "talk_P02" );
		
		MovieClip movieClipTalkP02Body						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_P02_body"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTalkP02Body, 			"talk_P02", 0, 0  );
		
		MovieClip movieClipTalkP02ArmFront					= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_P02_armFront"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTalkP02ArmFront, 		"talk_P02", 0, 0  );
		
		
		
		// talk_P02 repeats the talk_P01 face setup with its own D02 mouth and eyes regions, so
		// switching pose through Tp1-p2 also swaps the whole face set.
		MovieClip movieClipMouthTalkingP02					= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_D02_mouth_talking"), 10);
		TextureAtlas.AtlasRegion textureAtlasMouthClosedP02 = atlasLS15BGFX02.findRegion( "C32c_D02_mouth_closed_0110" );
		AFAnimationMouthLayer animationLayerMouthMovingP02	= new AFAnimationMouthLayer( textureAtlasMouthClosedP02, movieClipMouthTalkingP02, 0, 0  );
		actAnimationHandler.addMouthLayer( animationLayerMouthMovingP02, "talk_P02", "default" );
		
		MovieClip movieClipEyesToRobertP02					= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_D02_eyes_toLaura"), 12);
		AFAnimationEyesLayer animationLayerEyesToRobertP02	= new AFAnimationEyesLayer( movieClipEyesToRobertP02 );
		actAnimationHandler.addEyesLayer( animationLayerEyesToRobertP02, "talk_P02", "default" );
		
		
		/** 
		 * transitions ! 
		 **/
		
		
		// ti1-p1
		MovieClip movieClipTiP1Body5						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Ti1-Tp1_body5"), 12);
		// The transition keys keep the spellings given here ("Ti1-p1", "Tp1-p2", "Tp2-i1"), which
		// differ from the region names they load; rcvAnimationHandlerEvent compares against these
		// key strings, not the region names.
		AFCharacterAnimation animationTiP1Body5				= new AFCharacterAnimation( movieClipTiP1Body5, 0, 0, false );
		actAnimationHandler.addAnimation( animationTiP1Body5, "Ti1-p1" );
		
		MovieClip movieClipTiP1BodyWorking					= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Ti1-Tp1_bodyWorking"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTiP1BodyWorking, 		"Ti1-p1", 0, 0  );
		
		// tp1-p2
		MovieClip movieClipTpP2Body5						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Tp1-Tp2_body5"), 12);
		// Tp1-p2 is the richest key, with a base and five layers stacked in the order they are
		// added.
		AFCharacterAnimation animationTpP2Body5				= new AFCharacterAnimation( movieClipTpP2Body5, 0, 0, false );
		actAnimationHandler.addAnimation( animationTpP2Body5, "Tp1-p2" );
		
		MovieClip movieClipTpP2Body4						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Tp1-Tp2_body4"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTpP2Body4, 				"Tp1-p2", 0, 0  );
		
		MovieClip movieClipTpP2Arms4						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Tp1-Tp2_arms4"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTpP2Arms4, 				"Tp1-p2", 0, 0  );
		
		MovieClip movieClipTpP2Head							= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Tp1-Tp2_head"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTpP2Head, 				"Tp1-p2", 0, 0  );
		
		MovieClip movieClipTpP2Body							= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Tp1-Tp2_body_"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTpP2Body, 				"Tp1-p2", 0, 0  );
		
		MovieClip movieClipTpP2ArmFront						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Tp1-Tp2_armFront"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTpP2ArmFront, 			"Tp1-p2", 0, 0  );
		
		// tp2-i1
		MovieClip movieClipTiI1Head							= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Tp2-Ti2_head"), 12);
		// Although the regions are named Tp2-Ti2, rcvAnimationHandlerEvent sends this key's end to
		// idle_P01, not to idle_P02.
		AFCharacterAnimation animationTiI1Head				= new AFCharacterAnimation( movieClipTiI1Head, 0, 0, false );
		actAnimationHandler.addAnimation( animationTiI1Head, "Tp2-i1" );
		
		MovieClip movieClipTiI1Body							= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Tp2-Ti2_body"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTiI1Body, 				"Tp2-i1", 0, 0  );
		
		MovieClip movieClipTiI1ArmFront						= new MovieClip( AtlasUtils.getRegions( atlasLS15BGFX02, "C32c_A02_Tp2-Ti2_armFront"), 12);
		actAnimationHandler.addAnimationLayer( movieClipTiI1ArmFront, 			"Tp2-i1", 0, 0  );
		
		// add event listener
		actAnimationHandler.addEventListener( "animHandlerAnimREnd", rcvAnimationHandlerEventListener );
		
		// add the animationhandler
		addChild( actAnimationHandler );
		
		// add eventlistener for the onEnterFrameHandler
		this.addEventListener( "enterFrame", onEnterFrameHandlerListener );
		
		//-----------------------------------------------------
		// set the balloon points
		//-----------------------------------------------------
		bubbleAnchorPointR 	= new Vector2( 	Math.round(610 * AFFonkContainer.getTheFonk().deviceMultiplier), 	Math.round(250 * AFFonkContainer.getTheFonk().deviceMultiplier ));
		// Both anchors get the same point, (610, 250) times the device multiplier and rounded;
		// with a multiplier of 1.5 that is (915, 375), so left and right balloons start from one
		// spot.
		bubbleAnchorPointL 	= new Vector2( 	Math.round(610 * AFFonkContainer.getTheFonk().deviceMultiplier ), 	Math.round(250 * AFFonkContainer.getTheFonk().deviceMultiplier ));
		//-----------------------------------------------------
	}
	
	//-----------------------------------------------------
	// ON ANIMATION ROLL READY
	//-----------------------------------------------------	
	@Override
	public final void rcvAnimationHandlerEvent( AFAnimationHandlerEvent e ) {
		// Only the three transition keys are handled; the end of any other animation falls through
		// with no change. e.animName is dereferenced directly, so the event must carry a non-null
		// name.
		if ( e.animName.equals("Tp2-i1") ){
			
			// This branch ends the way back to idle; inTalkingPos is cleared here, once the
			// transition has finished, not when it starts.
			actAnimationHandler.playAnimationWithKey( "idle_P01", true );
			inTalkingPos = false;
			
		} else if ( e.animName.equals("Tp1-p2") ) {
			
			actAnimationHandler.playAnimationWithKey( "talk_P02", true );
			// The mood starts right after the pose switch, because talk_P02's mouth and eye layers
			// were registered under "default".
			actAnimationHandler.startMoodAnimationWithKey( "default" );
			inTalkingPos = true;
			
		} else if ( e.animName.equals("Ti1-p1") ) {

			// This mirrors the Tp1-p2 branch but for talk_P01, so which talk pose appears depends
			// only on which transition was played.
			actAnimationHandler.playAnimationWithKey( "talk_P01", true );
			actAnimationHandler.startMoodAnimationWithKey( "default" );
			inTalkingPos = true;
		
			
		}
	}
	
	@Override
	public final void dynamicsCounter() {
		// The counter climbs to dynCounterMax and wraps to 0 on the next call, so one cycle spans
		// dynCounterMax + 1 calls: with a maximum of 3 the values run 1, 2, 3, 0. With a maximum
		// of 0 or below, every call just sets 0. Reaching the limit triggers nothing else here.
		if ( dynCounter < dynCounterMax ) {
			
			++dynCounter;
			
		} else {
			
			dynCounter	  = 0;
			
		}
		
	}	
}
