/*
 * Builds the layered animation set of character CH_14 for location screen LS08 and switches it
 * between idle, eating and talking poses. The constructor cuts every pose from the LS08_GFX_03 and
 * LS08_GFX_04 atlases into one AFAnimationHandler. It also makes sure the shared game data holds a
 * record for CH_14, then copies the saved visibility of the "honey" layer onto the poses that
 * carry it. After that, control runs through the handler's end-of-animation event:
 * rcvAnimationHandlerEvent chains each finished transition into its target pose and each finished
 * eat clip into another eat clip. startTalk, stopTalk and startTalkingWithKey are the dialogue
 * entry points. They share the inherited inTalkingPos flag with the event handler and read the
 * same saved honey state to choose a mouth layer set.
 */
package com.seldatro.gameobjects.chapter2.LS08;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.seldevan.gdx.AtlasUtils;
import com.seldevan.util.ASUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

	/**
	 * Declares no fields of its own; it works through inherited state: atlasMgr,
	 * actAnimationHandler, inTalkingPos, dynCounter, the bubble anchor fields and the listener
	 * objects.
	 */
	public final class LS08Schrof extends AFCharacterObject 
	{
		
		/**
		 * Order matters here. Every animation key must be registered with addAnimation before
		 * setLayerOfAnim, addMouthLayer or playAnimationWithKey name it. The unguarded
		 * getCharObjectWithID("CH_14") chains further down are reached only after the record has
		 * been created at the top. gAtlasMgr must already hold both LS08 atlases.
		 */
		public LS08Schrof(AFLSAtlasManager gAtlasMgr) 
		{
			
			// "CH_14" is also the id used for every shared-data lookup in this class, so the two
			// must stay in step.
			super("CH_14");
			atlasMgr = gAtlasMgr;
			// 12 matches the rate given to every body-part MovieClip below; only the mouth clips
			// are built at 10.
			actAnimationHandler = new AFAnimationHandler(12);
			
			
			// Most clips come from LS08_GFX_03. atlastex is later reassigned to LS08_GFX_04 around
			// talk_P03, the talk-pose transitions and talk_puppet. Each MovieClip takes its frames
			// from whichever atlas atlastex points to at the moment getRegions runs.
			TextureAtlas atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
			
			
			
			// Computed once, before the record is created just below, so the later honey check can
			// still tell that the record was new on this construction.
			boolean isNewCharObject = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_14") == null;
			if (isNewCharObject)
			{
				// Stores the record at the origin in group "MG" with idle_P02 as its animation,
				// the same pose the constructor starts playing at the end.
				AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).setCharObjectWithID("CH_14", new Vector2(0.0F, 0.0F), "MG" , "idle_P02", true);
			}
			
			
			
			
			
			//a01
			
			MovieClip tmpMovieClip;
			// tmpMovieClip and tmpAnim are reused for every pose. tmpAnim keeps pointing at the
			// most recently created base animation, and that is the object playSoundWithFileName
			// attaches a sound to.
			AFCharacterAnimation tmpAnim;
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_tail_"), 12);
			
			// The first clip of each pose becomes the base AFCharacterAnimation, and each
			// following addAnimationLayer call for the same key stacks another body-part clip on
			// it in call order. The last argument is true for idle and talk poses and false for
			// eat and transition clips; only the false ones have their end handled in
			// rcvAnimationHandlerEvent.
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, true);
			// idle_P01 is the only current animation for which startTalk takes the puppet route.
			actAnimationHandler.addAnimation(tmpAnim, "idle_P01");
			
			// Layers are added in the same part order in every pose (tail, right foot, left foot,
			// belly, head, eyes), with extra parts slotted in where a pose has them.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_footR_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P01", 0, 0);
				
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P01", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P01", 0, 0);	
		
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_head_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P01", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P01", 0, 0);		
	
			///pose 2
		
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, true);
			// idle_P02 is the pose played when construction ends. It carries more parts than
			// idle_P01: two front feet, a tongue and the switchable honey layer.
			actAnimationHandler.addAnimation(tmpAnim, "idle_P02");
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_footR_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P02", 0, 0);
				
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P02", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P02", 0, 0);		
	
			// The front-foot clips go after the belly and before the head here.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_footLFront_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P02", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_footRFront_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P02", 0, 0);	
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_head_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P02", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P02", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_tounge_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P02", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_honey_"), 12);
			// tmpAnim still refers to idle_P02 at this point, so the sound belongs to that pose
			// even though it sits among the honey lines.
			tmpAnim.playSoundWithFileName("CH_14/C14_A01_P02_SD", 1);		
			// The layer name "honey" is the handle for its visibility. It must match the name used
			// in setLayerOfAnim, addHiddenLayerName and checkForHiddenLayer.
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "idle_P02", 0, 0,"honey");
			// Hidden in the handler for now; the saved state applied near the end of the
			// constructor overrides this.
			actAnimationHandler.setLayerOfAnim("idle_P02", "honey", false);
			
			// Only a brand-new record gets honey marked hidden for idle_P02. For an existing
			// record, whatever the saved hidden list says is left as it is.
			if (isNewCharObject)
			{
				AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_14").getLayerPropForAnimID("idle_P02").addHiddenLayerName("honey");
			}
	
				
			//EAT			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA01_tail_"), 12);
			
			// The four eat clips (resisting, left, middle, right) are non-looping. When one ends,
			// rcvAnimationHandlerEvent starts a random different one, so once entered they keep
			// cycling.
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			actAnimationHandler.addAnimation(tmpAnim, "eat_resisting");
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA01_footR_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_resisting", 0, 0);
				
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA01_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_resisting", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA01_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_resisting", 0, 0);		
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA01_head_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_resisting", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA01_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_resisting", 0, 0);		
			
			
			
			// In eat_resisting the honey clip is added without a layer name, so no visibility
			// switch in this class reaches it.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA01_honey_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_resisting", 0, 0);	
		
		
		
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA02_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			// eat_left also has a tongue layer, which eat_resisting and eat_middle lack.
			actAnimationHandler.addAnimation(tmpAnim, "eat_left");
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA02_footR_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_left", 0, 0);
				
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA02_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_left", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA02_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_left", 0, 0);		
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA02_head_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_left", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA02_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_left", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA02_tounge_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_left", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA02_honey_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_left", 0, 0);
			
			// Attached after all layers, but tmpAnim is still eat_left's base animation, so the
			// sound belongs to it. eat_resisting gets no sound.
			tmpAnim.playSoundWithFileName("CH_14/C14_A01_P03_SA02_SD", 1);		
	
			
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA03_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			actAnimationHandler.addAnimation(tmpAnim, "eat_middle");
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA03_footR_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_middle", 0, 0);
				
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA03_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_middle", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA03_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_middle", 0, 0);		
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA03_head_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_middle", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA03_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_middle", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA03_honey_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_middle", 0, 0);
		
			// Sound for eat_middle.
			tmpAnim.playSoundWithFileName("CH_14/C14_A01_P03_SA03_SD", 1);		
	
			
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA04_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			actAnimationHandler.addAnimation(tmpAnim, "eat_right");
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA04_footR_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_right", 0, 0);
				
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA04_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_right", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA04_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_right", 0, 0);		
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA04_head_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_right", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA04_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_right", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA04_tounge_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_right", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P03_SA04_honey_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "eat_right", 0, 0);
			
			// Sound for eat_right.
			tmpAnim.playSoundWithFileName("CH_14/C14_A01_P03_SA04_SD", 1);		
			
			//LEVEL TALKING ANIMATIONS
				
			
			// a02 p00
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, true);
			// Each talk pose registers two mouth layer sets, keyed "default" and
			// "talkingWithHoney"; startTalkingWithKey chooses between these keys.
			actAnimationHandler.addAnimation(tmpAnim, "talk_P00");
			
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_footR_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P00", 0, 0);
				
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P00", 0, 0);
	
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P00", 0, 0);		
				
			
			// The talking mouth clip runs at 10 frames per second, unlike the 12 used for body
			// parts.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D01_talking_"), 10);
			
			TextureAtlas.AtlasRegion tmpTxt = atlastex.findRegion("C14_D01_still_0001");
			
			
			// Each mouth layer pairs one still region with the talking clip, at offset 0, 0.
			AFAnimationMouthLayer tmpAfAnimMouthL = new AFAnimationMouthLayer(tmpTxt,tmpMovieClip, 0, 0);
			
			// The third argument is the mood key. The end of trans_idleP02_talkP00 starts
			// "default" through startMoodAnimationWithKey.
			actAnimationHandler.addMouthLayer(tmpAfAnimMouthL, "talk_P00", "default");
	
			MovieClip tmpHoneyMouthMC;
			
			
			// The honey mouth set uses the D02 regions where the default set uses D01.
			tmpHoneyMouthMC = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D02_talking_"), 10);
			tmpTxt = atlastex.findRegion("C14_D02_still_0001");
			
			AFAnimationMouthLayer tmpAFHoneyAnimMouthL = new AFAnimationMouthLayer(tmpTxt,tmpHoneyMouthMC, 0, 0);
			// "talkingWithHoney" is the exact key startTalkingWithKey substitutes when the saved
			// honey layer is not hidden.
			actAnimationHandler.addMouthLayer(tmpAFHoneyAnimMouthL , "talk_P00", "talkingWithHoney");
			
			
			///talk-p01
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			// talk_P01 reuses the P00 tail, right foot and belly prefixes; only the left foot
			// differs. New MovieClip objects are built for it rather than reusing those of
			// talk_P00.
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, true);
			actAnimationHandler.addAnimation(tmpAnim, "talk_P01");
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_footR_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P01", 0, 0);
				
			// The one part that sets talk_P01 apart from talk_P00.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P01_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P01", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P01", 0, 0);
			// The mouth clips and stills for talk_P01 come from the same D01 and D02 names as
			// talk_P00.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D01_talking_"), 10);
			
			tmpTxt = atlastex.findRegion("C14_D01_still_0001");
			
			
			 tmpAfAnimMouthL = new AFAnimationMouthLayer(tmpTxt, tmpMovieClip, 0, 0);
			
			actAnimationHandler.addMouthLayer(tmpAfAnimMouthL, "talk_P01", "default");
	
			tmpHoneyMouthMC = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D02_talking_"), 10);
			tmpTxt = atlastex.findRegion("C14_D02_still_0001");
			
			tmpAFHoneyAnimMouthL = new AFAnimationMouthLayer(tmpTxt, tmpHoneyMouthMC, 0, 0);
			
			actAnimationHandler.addMouthLayer(tmpAFHoneyAnimMouthL, "talk_P01", "talkingWithHoney");
			
	
					///talk-p02
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, true);
			// talk_P02 follows the talk_P01 layout, with its own left foot and the same D01 and
			// D02 mouth sets.
			actAnimationHandler.addAnimation(tmpAnim, "talk_P02");
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_footR_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P02", 0, 0);
				
			// The one part that sets talk_P02 apart from talk_P00.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P02_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P02", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P02", 0, 0);
		
	
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D01_talking_"), 10);
			
			tmpTxt = atlastex.findRegion("C14_D01_still_0001");
			
			
			 tmpAfAnimMouthL = new AFAnimationMouthLayer(tmpTxt, tmpMovieClip, 0, 0);
			
			actAnimationHandler.addMouthLayer(tmpAfAnimMouthL, "talk_P02", "default");
	
			tmpHoneyMouthMC = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D02_talking_"), 10);
			tmpTxt = atlastex.findRegion("C14_D02_still_0001");
			
			 tmpAFHoneyAnimMouthL = new AFAnimationMouthLayer(tmpTxt, tmpHoneyMouthMC, 0, 0);
			
			actAnimationHandler.addMouthLayer(tmpAFHoneyAnimMouthL, "talk_P02", "talkingWithHoney");
			
					///talk-p03
		
			
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
			// The tail still comes from GFX_03 under the shared P00 prefix, while the rest of
			// talk_P03 is taken from GFX_04 after the switch below.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, true);
			actAnimationHandler.addAnimation(tmpAnim, "talk_P03");
			
			// From here on, until the switch back, every getRegions and findRegion call reads
			// LS08_GFX_04.
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P03_footR_"), 12);
			
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P03", 0, 0);
				
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P03_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P03", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P03_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_P03", 0, 0);
		
	
			// talk_P03 uses the D03 and D04 mouth clips instead of D01 and D02.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D03_talking_"), 10);
			
			// The still frame for talk_P03 is the one numbered 0085, where the other talk poses
			// use 0001.
			tmpTxt = atlastex.findRegion("C14_D03_still_0085");
			
			 tmpAfAnimMouthL = new AFAnimationMouthLayer(tmpTxt, tmpMovieClip, 0, 0);
			
			actAnimationHandler.addMouthLayer(tmpAfAnimMouthL, "talk_P03", "default");
	
	
			
			// The honey mouth set for talk_P03 comes from the D04 regions.
			tmpHoneyMouthMC = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D04_talking_"), 10);
			
			
			
			tmpTxt = atlastex.findRegion("C14_D04_still_0085");
			tmpAFHoneyAnimMouthL = new AFAnimationMouthLayer(tmpTxt, tmpHoneyMouthMC, 0, 0);
	
			actAnimationHandler.addMouthLayer(tmpAFHoneyAnimMouthL, "talk_P03", "talkingWithHoney");
			
			// Switches back so the transition clips that follow begin from GFX_03.
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
	
			//TRANSITIONS
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			// Played when moving between talk_P00 and talk_P01; when it ends,
			// rcvAnimationHandlerEvent starts talk_P01.
			actAnimationHandler.addAnimation(tmpAnim, "trans_talkP00_talkP01");
			
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_footR_"), 12);
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP01", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP01", 0, 0); 
		
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
	
			// The front left foot is the only part of this transition taken from GFX_04, so
			// atlastex is switched just for this clip and restored afterwards.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp00-tp01_footLFront_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP01", 0, 0); 
			
				
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
	
			// Both the D01 and the D02 mouth stills are added as ordinary unnamed layers, so no
			// mouth set or honey switch applies to either during the transition.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D01_still_0001"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP01", 0, 0);
			
		
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D02_still_0001"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP01", 0, 0); 
			
			
			///p01-p00
			
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			// Reverse of the previous transition; its end starts talk_P00.
			actAnimationHandler.addAnimation(tmpAnim, "trans_talkP01_talkP00");
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_footR_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP01_talkP00", 0, 0);
	atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
	
			
			// Only the left-foot clips of this transition come from GFX_04, hence the switch here
			// and the switch back below.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp01-tp00_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP01_talkP00", 0, 0);
			
			
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
	
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP01_talkP00", 0, 0); 
		
		
					atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
	
				
			// Another GFX_04 clip, built after the belly and before the mouth stills.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp01-tp00_footLFront_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP01_talkP00", 0, 0);
			
				atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
	
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D01_still_0001"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP01_talkP00", 0, 0);
			
			
				tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D02_still_0001"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP01_talkP00", 0, 0); 
			
			
			////p00-p02
			
			
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			// Leads from talk_P00 to talk_P02, which its end starts.
			actAnimationHandler.addAnimation(tmpAnim, "trans_talkP00_talkP02");
			
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_footR_"), 12);
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP02", 0, 0);
		
			
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
			// Read from GFX_04; atlastex is set back to GFX_03 before the belly clip.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp00-tp02_footL_"), 12);
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP02", 0, 0);
			
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_belly_"), 12);
			// The switch comes after the belly frames were already taken from GFX_03, so it only
			// affects the footLFront clip that follows.
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP02", 0, 0); 
			
			
			
				tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp00-tp02_footLFront_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP02", 0, 0);
				atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D01_still_0001"), 12);
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP02", 0, 0); 
			
			
				tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D02_still_0001"), 12);
			
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP02", 0, 0); 
			
			///p02-p00
			
			
						tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			// Reverse of the previous transition, with the same atlas switching pattern; its end
			// starts talk_P00.
			actAnimationHandler.addAnimation(tmpAnim, "trans_talkP02_talkP00");
			
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_footR_"), 12);
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP02_talkP00", 0, 0);
		
			
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp02-tp00_footL_"), 12);
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP02_talkP00", 0, 0);
			
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_belly_"), 12);
			// As in the forward transition, the belly clip was built from GFX_03 before this
			// switch.
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP02_talkP00", 0, 0); 
			
			
			
				tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp02-tp00_footLFront_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP02_talkP00", 0, 0);
				atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D01_still_0001"), 12);
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP02_talkP00", 0, 0); 
			
			
				tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_D02_still_0001"), 12);
			
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP02_talkP00", 0, 0); 
	
			
			
			//////TRANS_P03
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			// The tail is taken from GFX_03, because atlastex was last set to it, and every other
			// part from GFX_04. Its end starts talk_P03.
			actAnimationHandler.addAnimation(tmpAnim, "trans_talkP00_talkP03");
			
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp00-tp03_footR_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP03", 0, 0);
			
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp00-tp03_footL_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP03", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp00-tp03_belly_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP03", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp00-tp03_footLFront_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP03", 0, 0);
			
					// Two head variants are stacked: one without honey and a named "honey" one
					// whose visibility is switched.
					tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp00-tp03_headWithEyes_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP03", 0, 0);
	
				tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp00-tp03_headWithEyesAndHoney_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_talkP03", 0, 0, "honey");
			actAnimationHandler.setLayerOfAnim("trans_talkP00_talkP03", "honey", false);
		
			// Runs on every construction, whether or not the record was new. The visibility of
			// this layer is set at the end of the constructor from idle_P02's saved entry, not
			// from this one.
			AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_14").getLayerPropForAnimID("trans_talkP00_talkP03").addHiddenLayerName("honey");
			
		//////TRANS_P03-P00
			
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			// Reverse transition back to talk_P00, with the same two head variants.
			actAnimationHandler.addAnimation(tmpAnim, "trans_talkP03_talkP00");
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
				tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp03-tp00_footR_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP03_talkP00", 0, 0);
			
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp03-tp00_footL_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP03_talkP00", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp03-tp00_belly_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP03_talkP00", 0, 0);
			
			
					tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp03-tp00_headWithEyes_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP03_talkP00", 0, 0);
	
				tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_Ttp03-tp00_headWithEyesAndHoney_"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP03_talkP00", 0, 0, "honey");
			actAnimationHandler.setLayerOfAnim("trans_talkP03_talkP00", "honey", false);
			
			// Like the forward transition, this runs whether or not the record was new.
			AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_14").getLayerPropForAnimID("trans_talkP03_talkP00").addHiddenLayerName("honey");
			
			
	
			///////TRANS IDLE_P02-TALK-P00	
			
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
			// Built from names that end in a frame number (0103) instead of the
			// trailing-underscore prefixes used elsewhere, so its frames are taken from idle_P02's
			// parts, honey layer included.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_tail_0103"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, false);
			// Entry into talking from idle_P02; its end starts talk_P00 with the "default" mood
			// and sets inTalkingPos.
			actAnimationHandler.addAnimation(tmpAnim, "trans_idleP02_talkP00");
			
			
				tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_footR_0103" ), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP02_talkP00", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_footL_0103"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP02_talkP00", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_belly_0103"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP02_talkP00", 0, 0);
	
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_head_0103"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP02_talkP00", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_eyes_0103"), 12);

			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP02_talkP00", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_honey_0103"), 12);
	
			// Named "honey" so the saved honey visibility carries through the move into talking.
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP02_talkP00", 0, 0, "honey");
			actAnimationHandler.setLayerOfAnim("trans_idleP02_talkP00", "honey", false);
			AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_14").getLayerPropForAnimID("trans_idleP02_talkP00").addHiddenLayerName("honey");
	
			
			//////TRANS TALK-P00-IDLE_P02
	
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_tail_0103"), 12);
	
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0, 0, false);
			// Uses the same 0103 frames; its end returns to idle_P02 and clears inTalkingPos.
			actAnimationHandler.addAnimation(tmpAnim, "trans_talkP00_idleP02");
			
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_footR_0103" ), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_idleP02", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_footL_0103"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_idleP02", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_belly_0103"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_idleP02", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_head_0103"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_idleP02", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_eyes_0103"), 12);
	
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_idleP02", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P02_honey_0103"), 12);
	
			// Same named honey layer, kept in step with idle_P02 by the visibility sync at the end
			// of the constructor.
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talkP00_idleP02", 0, 0, "honey");
			actAnimationHandler.setLayerOfAnim("trans_talkP00_idleP02", "honey", false);
			
			AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_14").getLayerPropForAnimID("trans_talkP00_idleP02").addHiddenLayerName("honey");
			
			
			
			
			
			
			///trans puppet 
			
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_03");
			// The puppet route starts from idle_P01 frames numbered 0494 and has no honey layer.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_tail_0494"), 12);
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0, 0, false);
			// Its end starts talk_puppet and sets inTalkingPos.
			actAnimationHandler.addAnimation(tmpAnim, "trans_idleP01_talk_puppet");
			
		
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_footR_0494" ), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP01_talk_puppet", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_footL_0494"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP01_talk_puppet", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_belly_0494"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP01_talk_puppet", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_head_0494"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP01_talk_puppet", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_eyes_0494"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_idleP01_talk_puppet", 0, 0);
	
		
			//////TRANS TALK-PUPPET-IDLE_P01
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_tail_0494"), 12);
	
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0, 0, false);
			// Reverse route; its end returns to idle_P01.
			actAnimationHandler.addAnimation(tmpAnim, "trans_talk_puppet_idleP01");
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_footR_0494" ), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talk_puppet_idleP01", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_footL_0494"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talk_puppet_idleP01", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_belly_0494"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talk_puppet_idleP01", 0, 0);
	
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_head_0494"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talk_puppet_idleP01", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A01_P01_eyes_0494"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "trans_talk_puppet_idleP01", 0, 0);
			
			
			
			
			
			//////TALK-Puppet
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A02_P00_tail_"), 12);
			
			tmpAnim = new AFCharacterAnimation(tmpMovieClip, 0,0, true);
			// Looping puppet pose. The tail comes from GFX_03 under the P00 prefix, and the other
			// parts from the A07 regions in GFX_04.
			actAnimationHandler.addAnimation(tmpAnim, "talk_puppet");
				
			atlastex = atlasMgr.getAtlasByName("LS08_GFX_04");
			
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A07_P01_footR_"), 12);
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_puppet", 0, 0);
		
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A07_P01_footL_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_puppet", 0, 0);
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A07_P01_belly_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_puppet", 0, 0);		
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A07_P01_head_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_puppet", 0, 0);
				
			
			// The puppet clip sits between the head and the eyes. No mouth layer is registered for
			// talk_puppet, and entering it starts no mood.
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A07_P01_puppet_"), 12);
		
			
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_puppet", 0, 0);
		
			
			tmpMovieClip = new MovieClip(AtlasUtils.getRegions(atlastex, "C14_A07_P01_eyes_"), 12);
			actAnimationHandler.addAnimationLayer(tmpMovieClip, "talk_puppet", 0, 0);		
			
			
			
			
			
			
			// idle_P02 is started here whatever animation the saved record names; the honey state
			// is applied just after.
			actAnimationHandler.playAnimationWithKey("idle_P02", true);
			
			// Registered once. startTalk adds readyToTalkListener to the same event name on each
			// call that needs a transition.
			actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
			
			// The handler becomes a child of this object; per-frame work goes through the
			// inherited onEnterFrameHandlerListener.
			this.addChild(actAnimationHandler);
			this.addEventListener("enterFrame", onEnterFrameHandlerListener);
			
			// Copies the saved honey visibility onto all five animations that have a named honey
			// layer. The layer is visible exactly when idle_P02's saved props do not list "honey"
			// as hidden. For a record created in this constructor, that list was given "honey"
			// above, so the layer starts hidden.
			if (AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_14") != null)
			{
				// idle_P02's entry is the only saved value read; the entries added for the
				// transitions are not consulted here.
				boolean honeyVisible = !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_14").getLayerPropForAnimID("idle_P02").checkForHiddenLayer("honey");
				actAnimationHandler.setLayerOfAnim("idle_P02", "honey", honeyVisible);
				actAnimationHandler.setLayerOfAnim("trans_talkP00_talkP03", "honey", honeyVisible);
				actAnimationHandler.setLayerOfAnim("trans_talkP03_talkP00", "honey", honeyVisible);
				actAnimationHandler.setLayerOfAnim("trans_idleP02_talkP00", "honey", honeyVisible);
				actAnimationHandler.setLayerOfAnim("trans_talkP00_idleP02", "honey", honeyVisible);
			}
			
			
			// Speech-bubble anchors are scaled to the device and rounded. With a deviceMultiplier
			// of 1.5, the left anchor is (585, 360) and the right is (855, 360).
			bubbleAnchorPointL = new Vector2( Math.round(390.0F * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(240.0F *  AFFonkContainer.getTheFonk().deviceMultiplier));
			bubbleAnchorPointR = new Vector2( Math.round(570.0F * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(240.0F * AFFonkContainer.getTheFonk().deviceMultiplier));
			
			defaultBubblePos = 1;
		}
		
		
		/**
		 * Reacts to the name of the animation that just ended. Transitions lead into their target
		 * pose, and the idle/talk entries and exits also set inTalkingPos. Any eat clip leads to
		 * another eat clip. Names not listed, such as the idle and talk poses themselves, fall
		 * through with no action.
		 */
		@Override
		public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
		{
			if (event.animName.equals("trans_talkP00_talkP01"))
			{
				
				// Transitions between talk poses pass true to playAnimationWithKey, while entries
				// into and out of talking pass false.
				actAnimationHandler.playAnimationWithKey("talk_P01", true);
			}else if (event.animName.equals("trans_talkP01_talkP00"))
			{
				
				actAnimationHandler.playAnimationWithKey("talk_P00", true);
			}else if (event.animName.equals("trans_talkP00_talkP02"))
			{
				
				actAnimationHandler.playAnimationWithKey("talk_P02", true);
			}else if (event.animName.equals("trans_talkP02_talkP00"))
			{
				
				actAnimationHandler.playAnimationWithKey("talk_P00", true);
			}else if (event.animName.equals("trans_talkP00_talkP03"))
			{

				actAnimationHandler.playAnimationWithKey("talk_P03", true);
			}else if (event.animName.equals("trans_talkP03_talkP00"))
			{

				actAnimationHandler.playAnimationWithKey("talk_P00", true);
			}else if (event.animName.equals("trans_idleP02_talkP00"))
			{
				// inTalkingPos turns true only once this transition has ended. A startTalk call
				// made while it is still playing sees false and starts trans_idleP02_talkP00
				// again.
				actAnimationHandler.playAnimationWithKey("talk_P00", false);
				
				actAnimationHandler.startMoodAnimationWithKey("default");
				inTalkingPos = true;
			}else if (event.animName.equals("trans_talkP00_idleP02"))
			{
				// Leaving talking for idle_P02; inTalkingPos was already cleared by stopTalk.
				actAnimationHandler.playAnimationWithKey("idle_P02", false);
				
				inTalkingPos = false;
			}else if (event.animName.equals("trans_idleP01_talk_puppet"))
			{
				actAnimationHandler.playAnimationWithKey("talk_puppet", false);
				
				// The puppet route sets inTalkingPos but, unlike the idle_P02 route, starts no
				// mood animation.
				inTalkingPos = true;
			}else if (event.animName.equals("trans_talk_puppet_idleP01"))
			{
				// Returns to idle_P01, which keeps startTalk on the puppet route next time.
				actAnimationHandler.playAnimationWithKey("idle_P01", false);
				inTalkingPos = false;
			}else if (ASUtils.split(event.animName, "_")[0].equals("eat"))
			{
				// pick a random eat animation other than the one that just ended
				Array<String> eatAnims = new Array<>();
				// Reached for any ended animation whose name's first "_"-separated part is "eat",
				// e.g. "eat_left" splits to "eat" and "left". Each of the four checks drops only
				// the clip that just ended, so for the four registered eat clips the list holds
				// the other three.
				if (!event.animName.equals("eat_left"))
				{
					eatAnims.add("eat_left");
				}
				if (!event.animName.equals("eat_right"))
				{
					eatAnims.add("eat_right");
				}
				if (!event.animName.equals("eat_middle"))
				{
					eatAnims.add("eat_middle");
				}
				if (!event.animName.equals("eat_resisting"))
				{
					eatAnims.add("eat_resisting");
				}
				// The index is round((size - 1) * random). With three candidates the product lies
				// in [0, 2), so rounding gives 0 for [0, 0.5), 1 for [0.5, 1.5) and 2 for [1.5,
				// 2). That picks the middle candidate half the time and the outer two a quarter
				// each. For example, after eat_left the list is eat_right, eat_middle,
				// eat_resisting, and eat_middle is the likelier pick.
				actAnimationHandler.playAnimationWithKey(eatAnims.get((int) Math.round((eatAnims.size - 1) * Math.random())), false);
			}
		}
	
		
		/**
		 * Cycles dynCounter from 0 up to dynCounterMax inclusive, then back to 0, so one cycle
		 * takes dynCounterMax + 1 calls. With a max of 3 it runs 0, 1, 2, 3, 0. A value already
		 * above the max resets to 0 on the next call.
		 */
		@Override
		public final void dynamicsCounter()
		{
			if (dynCounter < dynCounterMax)
			{
				dynCounter++;
			}else
			{
				dynCounter = 0;
			}
				
		}
		
		
		/**
		 * There are two outcomes. If a talking pose is already reached, "characterIsReadyToTalk"
		 * is dispatched from this object at once. Otherwise the matching entry transition starts,
		 * and readiness is left to readyToTalkListener when an animation-end event arrives.
		 */
		@Override
		public final void startTalk()
		{
			
			if (!inTalkingPos)
			{
			
				// Only idle_P01 leads to the puppet route. Every other current animation,
				// including idle_P02 or a running eat clip, goes through trans_idleP02_talkP00.
				if (actAnimationHandler.currentPlayingAnimation.equals("idle_P01"))
				{
					
					actAnimationHandler.playAnimationWithKey("trans_idleP01_talk_puppet", false);
					// A fresh registration happens on each call that takes this branch; any
					// removal is up to readyToTalkListener itself.
					actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
				}else 
				{
					actAnimationHandler.playAnimationWithKey("trans_idleP02_talkP00", false);
					actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
				}
			}else
			{
				
				// The character is already in a talking pose, so no transition is needed before
				// announcing readiness.
				Event event2send = new Event("characterIsReadyToTalk", true);
				this.dispatchEvent(event2send);
			}
		
		}
		
		/**
		 * Clears inTalkingPos at once rather than when the exit transition ends. The talk_puppet
		 * check relies on currentPlayingAnimation holding the looping pose name at the time of the
		 * call.
		 */
		@Override
		public final void stopTalk()
		{
			inTalkingPos = false;
			if (actAnimationHandler.currentPlayingAnimation.equals("talk_puppet"))
			{
				actAnimationHandler.playAnimationWithKey("trans_talk_puppet_idleP01", false);
			}else
			{
				// From talk_P01, talk_P02 or talk_P03 this jumps straight to the transition built
				// from idle_P02 frames, without passing back through talk_P00.
				actAnimationHandler.playAnimationWithKey("trans_talkP00_idleP02", false);
			}
		}
	
		
		
		/**
		 * gMood is replaced with "talkingWithHoney" when idle_P02's saved props do not list
		 * "honey" as hidden, so the honey mouth set registered on each talk pose is used. With no
		 * saved CH_14 record, gMood passes through unchanged. The talk poses register only the
		 * keys "default" and "talkingWithHoney".
		 */
		@Override
		public final void startTalkingWithKey(String gMood)
		{
			String CharMood = gMood;
			// Reads the same saved idle_P02 entry that the constructor used to set honey
			// visibility, so the mouth choice and the visible honey layer follow one value.
			if (AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_14") != null)
			{
				if ( !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_14").getLayerPropForAnimID("idle_P02").checkForHiddenLayer("honey"))
				{
				
					CharMood = "talkingWithHoney";
				}
			}
			actAnimationHandler.startTalkAnimationWithKey(CharMood);
		}
		
		
	}
