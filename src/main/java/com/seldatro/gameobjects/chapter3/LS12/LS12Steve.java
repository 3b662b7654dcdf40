/*
 * Builds and drives the layered sprite animations of the character registered as "CH_22". The
 * constructor reads frame sequences from two texture atlases by region-name prefix and registers
 * each one under a string key in a single AFAnimationHandler, either as a base animation or as a
 * layer. It then adds that handler as a child. At run time, rcvAnimationHandlerEvent reads the
 * animation name carried by each handler event and picks the next key. The idle poses form a
 * closed loop, and each transition key hands over to its target talk pose and starts the "default"
 * mood. startTalk and stopTalk move between the idle loop and talking through the inherited
 * inTalkingPos flag, which rcvAnimationHandlerEvent also updates, and defaultBubblePos changes
 * with the talk pose that is entered.
 */
package com.seldatro.gameobjects.chapter3.LS12;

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
 * Declares no fields of its own, so every field it assigns (atlasMgr, actAnimationHandler,
 * inTalkingPos, defaultBubblePos, dynCounter, dynCounterMax and the two bubble anchors) comes from
 * AFCharacterObject. The three listener objects it registers (rcvAnimationHandlerEventListener,
 * onEnterFrameHandlerListener, readyToTalkListener) come from there as well.
 */
public final class LS12Steve extends AFCharacterObject {
	
	/**
	 * Does all of its setup in one pass, and no other method in this class adds animations to the
	 * handler, so every key that rcvAnimationHandlerEvent, startTalk or stopTalk plays has to be
	 * registered here. Each section creates its base AFCharacterAnimation with addAnimation first,
	 * then attaches layers under the same key string. A key typed differently in one call would
	 * hang that layer on another entry. No call in the constructor starts an animation.
	 */
	public LS12Steve(AFLSAtlasManager gAtlasMgr) {
		// The id given to the superclass is the same string used as the folder prefix of the sound
		// names passed to playSoundWithFileName for idle_P06 and idle_P07.
		super("CH_22");

		atlasMgr = gAtlasMgr;
		// One handler holds every key of this character. The same instance later receives the end
		// listener and is added as a child, so it must exist before the first registration below.
		actAnimationHandler = new AFAnimationHandler(12);

		// The first block of idle poses reads from LS12_GFX_02. activeAtlas is reassigned twice
		// further down, and each lookup uses whatever atlas the variable holds at that moment.
		// Moving a section across one of those reassignments makes its prefixes resolve in the
		// other atlas.
		TextureAtlas activeAtlas = atlasMgr.getAtlasByName("LS12_GFX_02");
		
		// Shared scratch variable for every frame sequence. Each registration builds a new
		// MovieClip and assigns it here, so reassigning the variable never touches a clip already
		// handed to the handler, and no two layers share one clip object.
		MovieClip actMC;
		
		/** 
		 * IDLE Position 1
		 *************************************************************************************************/				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_koerper+kopf_"), 12);
		// Every idle base is created with offsets 0, 0 and false as its last argument. The talk
		// poses, the two a07 keys and trans_talkP07_talkP08 pass true there instead.
		AFCharacterAnimation idleStartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// idle_P01 is where the idle loop starts and ends: rcvAnimationHandlerEvent plays it after
		// idle_P08, and stopTalk plays it directly.
		actAnimationHandler.addAnimation(idleStartAnim, "idle_P01");	
					
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_hose_"), 12);
		// Every layer in this file is registered with both offset arguments set to 0, the same
		// values its base animation gets.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P01", 0, 0);
			
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P01", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_pete_clean_kopf_"), 12);
		// A "pete_clean_kopf" layer appears in almost every key of this character. Each time it is
		// read from the prefix of the pose or transition being built, except where a whole frame
		// set is reused from another key.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P01", 0, 0);
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_eyes_"), 12);
		// In the idle poses the eyes come in as a plain layer through addAnimationLayer. Only the
		// talk poses and two talk transitions use addEyesLayer with named entries.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P01", 0, 0);

		/** 
		 * IDLE Position 2
		 *************************************************************************************************/				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P02_koerper+kopf_"), 12);
		// idleStartAnim is reassigned for each idle pose, so at any point it refers to the base of
		// the section being built. The sound calls for idle_P06 and idle_P07 rely on this.
		idleStartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		actAnimationHandler.addAnimation(idleStartAnim, "idle_P02");	
					
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_hose_"), 12);
		// idle_P02, idle_P03 and idle_P04 reuse the P01 hose prefix instead of one of their own.
		// Each still gets its own MovieClip built from those regions.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P02", 0, 0);
			
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P02_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P02", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P02_pete_clean_kopf_"), 12);
		// Apart from the shared hose layer, idle_P02 mirrors idle_P01 layer for layer with its own
		// P02 prefixes, so both poses have the same number and order of layers.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P02", 0, 0);
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P02_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P02", 0, 0);

		/** 
		 * IDLE Position 3
		 *************************************************************************************************/				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P03_koerper+kopf_"), 12);
		// idle_P03 follows the same five-part pattern as P01 and P02, again with the P01 hose.
		idleStartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		actAnimationHandler.addAnimation(idleStartAnim, "idle_P03");	
					
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P03", 0, 0);
			
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P03_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P03", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P03_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P03", 0, 0);
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P03_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P03", 0, 0);
		
		/** 
		 * IDLE Position 4
		 *************************************************************************************************/				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P04_nur_koerper_"), 12);
		// idle_P04 builds its base from the "nur_koerper" prefix and adds "nur_kopf" as a separate
		// layer, where P01 to P03 use a single "koerper+kopf" base.
		idleStartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		actAnimationHandler.addAnimation(idleStartAnim, "idle_P04");	
					
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P04", 0, 0);
			
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P04_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P04", 0, 0);
		
		// add Mouth Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P04_mouth_"), 12);
		// Despite the comment above it, this mouth is an ordinary addAnimationLayer with no
		// restart region, like every mouth in the idle poses.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P04", 0, 0);
				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P04_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P04", 0, 0);
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P04_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P04", 0, 0);

		/** 
		 * IDLE Position 6
		 *************************************************************************************************/				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P06_koerper+hose_"), 12);
		// idle_P06 uses a set of prefixes unlike the other idle poses: a "koerper+hose" base with
		// "komplett", "nur_kopf" and "nur_arme" layers on top. It is the first idle pose with a
		// sound attached.
		idleStartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		actAnimationHandler.addAnimation(idleStartAnim, "idle_P06");	

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P06_komplett_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P06", 0, 0);	
			
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P06_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P06", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P06_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P06", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P06_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P06", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P06_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P06", 0, 0);
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P06_eyes_"), 12.0f);
		// The sound call just below goes to idleStartAnim, which at that point still holds the
		// idle_P06 base. Placed after the next section's constructor call, it would attach to
		// idle_P07 instead.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P06", 0, 0);
						
		// add Sound to Animation
		idleStartAnim.playSoundWithFileName("CH_22/C22_A01_P06", 1);
		
		/** 
		 * IDLE Position 7
		 *************************************************************************************************/				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P07_koerper+kopf_"), 12);
		// idle_P07 is the second pose with a sound. Its call comes after the lids layer and before
		// idle_P08 is created, so it targets the idle_P07 base. The "lids" layer exists only in
		// this pose.
		idleStartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		actAnimationHandler.addAnimation(idleStartAnim, "idle_P07");	

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P07_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P07", 0, 0);	
			
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P07_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P07", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P07_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P07", 0, 0);
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P07_eyes_"), 12.0f);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P07", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P07_lids_"), 12.0f);
		// After the lids layer comes the sound call, the last use of idleStartAnim before it is
		// reassigned to idle_P08.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P07", 0, 0);
						
		// add Sound to Animation
		idleStartAnim.playSoundWithFileName("CH_22/C22_A01_P07", 1);
		
		/** 
		 * IDLE Position 8
		 *************************************************************************************************/				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P08_nur_koerper_"), 12);
		idleStartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// idle_P08 takes its hose layer from the P07 prefix, not a P08 one, and gets no sound
		// call. Its end hands back to idle_P01 in rcvAnimationHandlerEvent.
		actAnimationHandler.addAnimation(idleStartAnim, "idle_P08");	

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P07_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P08", 0, 0);	
			
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P08_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P08", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P08_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P08", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P08_nur_arme_"), 12.0f);
		// After this layer the atlas variable switches to LS12_GFX_03. Every section from idle_P05
		// through trans_talkP05-talkP01 resolves its prefixes there.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P08", 0, 0);
		
		// wechsel des hier genutzten Atlas "LS12 :: 03" 
		activeAtlas = atlasMgr.getAtlasByName("LS12_GFX_03");

		/** 
		 * IDLE Position 5
		 *************************************************************************************************/				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P05_koerper+kopf_"), 12);
		// idle_P05 is registered here, out of numeric order, because its frames come from
		// LS12_GFX_03. Play order depends only on keys, so the loop in rcvAnimationHandlerEvent
		// still runs P04, then P05, then P06.
		idleStartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		actAnimationHandler.addAnimation(idleStartAnim, "idle_P05");	
		
		// add komplett Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P05_komplett_"), 12);
		// idle_P05 stacks "komplett", "nur_koerper" and "nur_kopf" layers on a "koerper+kopf"
		// base, and has its own hose prefix rather than the P01 or P07 one.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P05_nur_koerper_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P05_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P05_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P05_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P05_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "idle_P05", 0, 0);
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P05_eyes_"), 12.0f);
		// idle_P05 is the only idle pose registered after the atlas switch. Everything that
		// follows until the switch back is a talk pose, an a07 key or a talk-to-talk transition.
		actAnimationHandler.addAnimationLayer(actMC, "idle_P05", 0, 0);

		/** 
		 * talk_P01
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P01_nur_koerper_"), 12);
		AFCharacterAnimation talkStartAnim = new AFCharacterAnimation(actMC, 0, 0, true);
		// talk_P01 is reached from idle through trans_idleP01_talkP01, and from talk_P05, talk_P07
		// and talk_P08 through their transitions. It is the pose startTalk always enters first.
		actAnimationHandler.addAnimation(talkStartAnim, "talk_P01");	

		// add nur_kopf Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P01_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P01", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P01_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P01", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P01_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P01", 0, 0);
		
		// add Mouth Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D02_mouth_talkingToRobert_"), 10);
		// findRegion looks up one region by its full name, and in libGDX it returns null when the
		// atlas has none of that name. Whatever it returns is passed straight into the mouth
		// layer. The region named here comes from a "closedToRobert" sequence, separate from the
		// "talkingToRobert" frames the clip plays.
		TextureAtlas.AtlasRegion restartPoint = activeAtlas.findRegion("C22_D02_mouth_closedToRobert_0435");
		// In talk_P01 this is the only mouth layer, and it combines the talking clip with that
		// single closed-mouth region.
		AFAnimationMouthLayer mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);	
		// The third argument is a mood name. rcvAnimationHandlerEvent calls
		// startMoodAnimationWithKey with "default" after each transition into a talk pose. Every
		// talk pose except talk_P06 registers its main mouth under "default".
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P01", "default");	
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D02_eyes_SteveToRobertBlink_"), 12.0f);
		AFAnimationEyesLayer eyesLayer = new AFAnimationEyesLayer(actMC);	
		// Eyes layers also carry a name. In talk_P01 they are "SteveToRobertBlink",
		// "SteveToRobertTwitch" and the plain sequence as "default". Only "default" is named by
		// any call in this class.
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P01", "SteveToRobertBlink");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D02_eyes_SteveToRobertTwitch_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P01", "SteveToRobertTwitch");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D02_eyes_SteveToRobert_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		// Registered last of the three, the plain "SteveToRobert" sequence becomes the "default"
		// eyes entry that the mood call after each transition names.
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P01", "default");	

		/** 
		 * talk_P02
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P02_nur_koerper_"), 12);
		talkStartAnim = new AFCharacterAnimation(actMC, 0, 0, true);
		// talk_P02 is built like talk_P01 but with the D03 mouth and eye sequences and its own
		// closed-mouth region. It is reached from idle through trans_idleP01_talkP02.
		actAnimationHandler.addAnimation(talkStartAnim, "talk_P02");	

		// add nur_kopf Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P02_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P02", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P02_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P02", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P02_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P02", 0, 0);	
		
		// add Mouth Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D03_mouth_talkingToRobert_"), 10);
		// Each talk pose names its own closed-mouth region. A misspelled name here does not throw,
		// because findRegion hands back null instead.
		restartPoint = activeAtlas.findRegion("C22_D03_mouth_closedToRobert_0468");
		mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P02", "default");	
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D03_eyes_SteveToRobertBlink_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		// The three eye names match those in talk_P01, so a caller naming "SteveToRobertBlink" or
		// "SteveToRobertTwitch" finds an entry in either pose.
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P02", "SteveToRobertBlink");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D03_eyes_SteveToRobertTwitch_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P02", "SteveToRobertTwitch");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D03_eyes_SteveToRobert_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P02", "default");	

		/** 
		 * talk_P03
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P03_nur_koerper_"), 12);
		talkStartAnim = new AFCharacterAnimation(actMC, 0, 0, true);
		// talk_P03 takes its mouth from the D04 "talkingToPete" frames but reuses the D03 eye
		// sequences of talk_P02 under the same three names. It is entered from
		// trans_talkP02_talkP03 or trans_idleP01_talkP03.
		actAnimationHandler.addAnimation(talkStartAnim, "talk_P03");	

		// add nur_kopf Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P03_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P03", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P03_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P03", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P03_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P03", 0, 0);	
		
		// add Mouth Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D04_mouth_talkingToPete_"), 10);
		// This region comes from the D04 "closedToPete" sequence that matches the talking clip
		// above. It is the only D04 lookup in the file.
		restartPoint = activeAtlas.findRegion("C22_D04_mouth_closedToPete_0495");
		mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);	
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P03", "default");	
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D03_eyes_SteveToRobertBlink_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P03", "SteveToRobertBlink");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D03_eyes_SteveToRobertTwitch_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P03", "SteveToRobertTwitch");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D03_eyes_SteveToRobert_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P03", "default");	

		/** 
		 * talk_P04
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P04_nur_koerper_"), 12);
		talkStartAnim = new AFCharacterAnimation(actMC, 0, 0, true);
		// talk_P04 is entered only from trans_talkP03_talkP04. Its eye entries use "Pete" names
		// rather than the "SteveToRobert" ones of the poses before it.
		actAnimationHandler.addAnimation(talkStartAnim, "talk_P04");	

		// add nur_kopf Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P04_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P04", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P04_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P04", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P04_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P04", 0, 0);	
		
		// add Mouth Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D05_mouth_talking_"), 10);
		restartPoint = activeAtlas.findRegion("C22_D05_mouth_closed_0540");
		mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);	
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P04", "default");	
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D05_eyes_PeteBlink_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		// "PeteBlink" and "PeteLookRight" get their own names, while "PeteLookLeft", registered
		// between them, becomes the default.
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P04", "PeteBlink");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D05_eyes_PeteLookLeft_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P04", "default");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D05_eyes_PeteLookRight_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P04", "PeteLookRight");	

		/** 
		 * talk_P05
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P05_nur_koerper_"), 12);
		talkStartAnim = new AFCharacterAnimation(actMC, 0, 0, true);
		// talk_P05 has two ways in: trans_talkP01-talkP05, which also sets defaultBubblePos to 1,
		// and trans_talkP07_talkP05, which leaves it alone.
		actAnimationHandler.addAnimation(talkStartAnim, "talk_P05");	

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P05_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P05_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P05_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P05", 0, 0);
		
		// add Mouth Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D05_mouth_talking_"), 10);
		// talk_P05 reuses the D05 mouth frames and closed-mouth region of talk_P04, each in a new
		// clip and a new lookup.
		restartPoint = activeAtlas.findRegion("C22_D05_mouth_closed_0540");
		mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);	
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P05", "default");	
		
		// add 2nd Mouth Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_mouth_talkingToSteve_"), 10);
		restartPoint = activeAtlas.findRegion("C22_D01_mouth_closedToSteve_0655");
		mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);	
		// A second mouth is registered under "talkingToSteve". talk_P07 registers the same D01
		// frames under "talking", so a caller choosing this mood by name has to use the name
		// belonging to the pose that is playing.
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P05", "talkingToSteve");	
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToRobert_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		// Here the plain "PeteToRobert" eyes are the default. trans_talkP01-talkP05 registers the
		// same sequence under the name "PeteToRobert" and makes "PeteToRobertBlink" the default
		// instead.
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P05", "default");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToRobertBlink_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P05", "PeteToRobertBlink");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToSteveBlink_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P05", "PeteToSteveBlink");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToSteve_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P05", "PeteToSteve");	

		/** 
		 * talk_P06
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P06_nur_koerper_"), 12);
		talkStartAnim = new AFCharacterAnimation(actMC, 0, 0, true);
		// talk_P06 makes no addMouthLayer or addEyesLayer calls. Its "pete_mund" and "pete_augen"
		// sequences are plain layers like the body, hose and arms. It is entered only from
		// trans_talkP01-talkP06.
		actAnimationHandler.addAnimation(talkStartAnim, "talk_P06");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P06_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P06", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P06_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P06", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P06_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P06", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P06_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P06", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P06_pete_arm_"), 12);
		// The "pete_arm", "pete_mund" and "pete_augen" prefixes used here come back in the
		// transitions into and out of talk_P06.
		actAnimationHandler.addAnimationLayer(actMC, "talk_P06", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P06_pete_mund_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P06", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P06_pete_augen_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P06", 0, 0);
		
		/** 
		 * talk_P07
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P07_nur_koerper_"), 12);
		talkStartAnim = new AFCharacterAnimation(actMC, 0, 0, true);
		// talk_P07 stacks two arm layers ("nur_arm_linker" and "nur_arme"). Like talk_P05 it has
		// two mouth moods and four eyes entries, and its only way in from this class is
		// trans_talkP06_talkP07.
		actAnimationHandler.addAnimation(talkStartAnim, "talk_P07");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P07_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P07", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P07_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P07", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P07_nur_arm_linker_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P07", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P07_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P07", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P07_pete_arm_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P07", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P07_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P07", 0, 0);
				
		// add Mouth Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_mouth_talkingToRobert_"), 10);
		// The default mouth uses the D01 "talkingToRobert" frames with the "closedToRobert"
		// region, and trans_talkP01-talkP05 reuses both.
		restartPoint = activeAtlas.findRegion("C22_D01_mouth_closedToRobert_0587");
		mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);	
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P07", "default");	
		
		// add 2nd Mouth Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_mouth_talkingToSteve_"), 10);
		restartPoint = activeAtlas.findRegion("C22_D01_mouth_closedToSteve_0655");
		mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);	
		// Same frames and region as the "talkingToSteve" mouth of talk_P05, registered here under
		// the shorter name "talking".
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P07", "talking");	
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToRobertBlink_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P07", "PeteToRobertBlink");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToRobert_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P07", "default");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToSteveBlink_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P07", "PeteToSteveBlink");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToSteve_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "talk_P07", "PeteToSteve");	

		/** 
		 * talk_P08
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P08_nur_koerper_"), 12);
		talkStartAnim = new AFCharacterAnimation(actMC, 0, 0, true);
		// talk_P08 has its eyes only as a plain layer and a single "default" mouth from the D06
		// "talkingAngry" frames. Within this class it is entered only from trans_talkP07_talkP08.
		actAnimationHandler.addAnimation(talkStartAnim, "talk_P08");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P08_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P08", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P08_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P08", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P08_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P08", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P08_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P08", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P08_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "talk_P08", 0, 0);
		
		// add Mouth Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D06_mouth_talkingAngry_"), 10);
		restartPoint = activeAtlas.findRegion("C22_D06_mouth_closedAngry_0368");
		mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);	
		// This region comes from the "closedAngry" sequence that matches the D06 clip, the only
		// D06 lookup here.
		actAnimationHandler.addMouthLayer(mouthLayer, "talk_P08", "default");	

		
		/** 
		 * a07_p04
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P04_nur_koerper_"), 12);
		talkStartAnim = new AFCharacterAnimation(actMC, 0, 0, true);
		// a07_p04 and a07_p05 are built like talk poses, with true as the last argument, but their
		// mouth and eyes are plain layers. rcvAnimationHandlerEvent has no branch for either name,
		// so when one ends nothing is selected here.
		actAnimationHandler.addAnimation(talkStartAnim, "a07_p04");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P04_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p04", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P04_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p04", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P04_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p04", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P04_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p04", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P04_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p04", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P04_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p04", 0, 0);
		

		/** 
		 * a07_p05
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P05_nur_koerper_"), 12);
		talkStartAnim = new AFCharacterAnimation(actMC, 0, 0, true);
		// a07_p05 repeats the a07_p04 layer set with its own P05 prefixes, in a slightly different
		// stacking order of head, hose and clean-head layers.
		actAnimationHandler.addAnimation(talkStartAnim, "a07_p05");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P05_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P05_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P05_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P05_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P05_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A07_P05_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "a07_p05", 0, 0);

		
		/**	
		 * trans_talkP01-talkP06
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp1-p6_nur_koerper_"), 12);
		AFCharacterAnimation transt1p6StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// The transition keys mix separators. This one, trans_talkP01-talkP05 and
		// trans_talkP05-talkP01 use a hyphen, and the rest use underscores.
		// rcvAnimationHandlerEvent compares names with equals, so a key renamed here must be
		// renamed there too. The end of this key plays talk_P06.
		actAnimationHandler.addAnimation(transt1p6StartAnim, "trans_talkP01-talkP06");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp1-p6_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP06", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp1-p6_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP06", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp1-p6_pete_arm_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP06", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp1-p6_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP06", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp1-p6_nur_arm_linker_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP06", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp1-p6_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP06", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp1-p6_pete_augen_"), 12);
		// The "pete_augen" and "pete_mund" layers tie this transition to the plain-layer face of
		// talk_P06, which it leads into.
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP06", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp1-p6_pete_mund_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP06", 0, 0);
		
		/**	
		 * trans_talkP02_talkP03
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp2-p3_nur_koerper_"), 12);
		AFCharacterAnimation transt2p3StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// The end of this transition plays talk_P03, after which the default mood is started.
		actAnimationHandler.addAnimation(transt2p3StartAnim, "trans_talkP02_talkP03");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp2-p3_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP02_talkP03", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp2-p3_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP02_talkP03", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp2-p3_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP02_talkP03", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp2-p3_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP02_talkP03", 0, 0);	
	
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp2-p3_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP02_talkP03", 0, 0);

		/**	
		 * trans_talkP03_talkP04
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp3-p4_nur_koerper_"), 12);
		AFCharacterAnimation transt3p4StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// The end of this transition plays talk_P04. It registers the "Tp3-p4_nur_kopf_" prefix as
		// a layer twice, each time with its own clip.
		actAnimationHandler.addAnimation(transt3p4StartAnim, "trans_talkP03_talkP04");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp3-p4_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP03_talkP04", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp3-p4_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP03_talkP04", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp3-p4_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP03_talkP04", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp3-p4_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP03_talkP04", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp3-p4_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP03_talkP04", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp3-p4_pete_mund_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP03_talkP04", 0, 0);	
				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp3-p4_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP03_talkP04", 0, 0);
				
		/**	
		 * trans_talkP06_talkP07	
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp6-p7_nur_koerper_"), 12);
		AFCharacterAnimation transt6p7StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// The end of this transition plays talk_P07, the only route to that pose from within this
		// class.
		actAnimationHandler.addAnimation(transt6p7StartAnim, "trans_talkP06_talkP07");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp6-p7_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP06_talkP07", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp6-p7_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP06_talkP07", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp6-p7_pete_arm_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP06_talkP07", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp6-p7_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP06_talkP07", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp6-p7_nur_arm_linker_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP06_talkP07", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp6-p7_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP06_talkP07", 0, 0);	
				
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp6-p7_pete_mund_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP06_talkP07", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp6-p7_pete_augen_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP06_talkP07", 0, 0);	
		

		/**	
		 * trans_talkP07_talkP08
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp7-p8_nur_koerper_"), 12);
		AFCharacterAnimation transt7p8StartAnim = new AFCharacterAnimation(actMC, 0, 0, true);			
		// The only transition built with true as its last argument. Its end starts talk_P08.
		actAnimationHandler.addAnimation(transt7p8StartAnim, "trans_talkP07_talkP08");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp7-p8_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP08", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp7-p8_pete_arm_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP08", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp7-p8_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP08", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp7-p8_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP08", 0, 0);

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp7-p8_nur_arm_linker_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP08", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp7-p8_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP08", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp7-p8_pete_mund_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP08", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_Tp7-p8_pete_augen_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP08", 0, 0);
			
		/**	
		 * trans_talkP01-talkP05
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P05_nur_koerper_"), 12);
		AFCharacterAnimation transt1p5StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// This transition has no frames of its own. It reuses the talk_P05 body, head and arm
		// prefixes and the default mouth of talk_P07, all in fresh clips and lookups.
		actAnimationHandler.addAnimation(transt1p5StartAnim, "trans_talkP01-talkP05");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P05_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P05_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP05", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P05_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP01-talkP05", 0, 0);
		
		// This mouth clip, and the one in trans_talkP05-talkP01, is built with 12, while the talk
		// poses pass 10 for their mouth clips.
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_mouth_talkingToRobert_"), 12);
		restartPoint = activeAtlas.findRegion("C22_D01_mouth_closedToRobert_0587");
		mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);	
		actAnimationHandler.addMouthLayer(mouthLayer, "trans_talkP01-talkP05", "default");	

		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToRobert_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		// Here "PeteToRobert" has its own name and the blink sequence registered next is the
		// default, the reverse of talk_P05.
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP01-talkP05", "PeteToRobert");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToRobertBlink_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP01-talkP05", "default");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToSteveBlink_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP01-talkP05", "PeteToSteveBlink");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D01_eyes_PeteToSteve_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP01-talkP05", "PeteToSteve");	


		/**	
		 * trans_talkP05-talkP01
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P01_nur_koerper_"), 12);
		AFCharacterAnimation transt5p1StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// Mirrors the previous section in the other direction. It reuses the talk_P01 prefixes,
		// the D02 mouth with its closed-mouth region, and the three D02 eye entries under the same
		// names as talk_P01. Its end plays talk_P01 and sets defaultBubblePos back to 2.
		actAnimationHandler.addAnimation(transt5p1StartAnim, "trans_talkP05-talkP01");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P01_nur_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP05-talkP01", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P01_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP05-talkP01", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A02_P01_nur_arme_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP05-talkP01", 0, 0);
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D02_mouth_talkingToRobert_"), 12);
		restartPoint = activeAtlas.findRegion("C22_D02_mouth_closedToRobert_0435");
		mouthLayer = new AFAnimationMouthLayer(restartPoint, actMC, 0, 0);	
		actAnimationHandler.addMouthLayer(mouthLayer, "trans_talkP05-talkP01", "default");	
		
		// add Eyes Layer
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D02_eyes_SteveToRobertBlink_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP05-talkP01", "SteveToRobertBlink");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D02_eyes_SteveToRobertTwitch_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP05-talkP01", "SteveToRobertTwitch");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_D02_eyes_SteveToRobert_"), 12.0f);
		eyesLayer = new AFAnimationEyesLayer(actMC);	
		// After this entry the atlas variable returns to LS12_GFX_02, which holds the idle-pose
		// prefixes that the remaining transitions reuse.
		actAnimationHandler.addEyesLayer(eyesLayer, "trans_talkP05-talkP01", "default");	
		
		// wechsel des hier genutzten Atlas "LS12 :: 02" 
		activeAtlas = atlasMgr.getAtlasByName("LS12_GFX_02");
		
		/**	
		 * trans_idleP01_talkP01
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_koerper+kopf_"), 12);
		AFCharacterAnimation transi1t1StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// The three trans_idleP01_* keys replay the idle_P01, idle_P02 and idle_P03 frame sets
		// under new keys and in new clips. Their end events therefore carry the transition name,
		// and rcvAnimationHandlerEvent moves on to a talk pose instead of continuing the idle
		// loop.
		actAnimationHandler.addAnimation(transi1t1StartAnim, "trans_idleP01_talkP01");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP01", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP01", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP01", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_eyes_"), 12);
		// startTalk plays this key when the character is not in talking position. Its end, not the
		// startTalk call, sets inTalkingPos to true.
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP01", 0, 0);	

		
		/**	
		 * trans_idleP01_talkP02
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P02_koerper+kopf_"), 12);
		AFCharacterAnimation transi1t2StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// Replays the idle_P02 frame set, including the shared P01 hose. Its end plays talk_P02
		// and sets inTalkingPos, but leaves defaultBubblePos unchanged.
		actAnimationHandler.addAnimation(transi1t2StartAnim, "trans_idleP01_talkP02");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP02", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P02_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP02", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P02_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP02", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P02_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP02", 0, 0);	
		
		/**	
		 * trans_idleP01_talkP03
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P03_koerper+kopf_"), 12);
		AFCharacterAnimation transi1t3StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// Replays the idle_P03 frame set. Its end plays talk_P03 and sets inTalkingPos.
		actAnimationHandler.addAnimation(transi1t3StartAnim, "trans_idleP01_talkP03");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP03", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P03_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP03", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P03_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP03", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P03_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_idleP01_talkP03", 0, 0);	
		
		/** 
		 * trans_P08_P01
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_koerper+kopf_"), 12);
		AFCharacterAnimation transt8p1StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// Registered as trans_talkP08_talkP01, the name rcvAnimationHandlerEvent compares against.
		// It replays the idle_P01 frame set, and its end plays talk_P01.
		actAnimationHandler.addAnimation(transt8p1StartAnim, "trans_talkP08_talkP01");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP08_talkP01", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP08_talkP01", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP08_talkP01", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP08_talkP01", 0, 0);	
		
		/** 
		 * trans_talkP07_talkP05
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_koerper+kopf_"), 12);
		AFCharacterAnimation transt7p5StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// Also replays the idle_P01 frame set. Its end plays talk_P05 without changing
		// defaultBubblePos, unlike the trans_talkP01-talkP05 route into the same pose.
		actAnimationHandler.addAnimation(transt7p5StartAnim, "trans_talkP07_talkP05");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP05", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP05", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP05", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP05", 0, 0);	
		
		
		/** 
		 * trans_talkP07_talkP01
		 ************************************************************/
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_koerper+kopf_"), 12);
		AFCharacterAnimation transtp7talkP1StartAnim = new AFCharacterAnimation(actMC, 0, 0, false);			
		// A third key built on the idle_P01 frame set. Its end plays talk_P01 and touches neither
		// inTalkingPos nor defaultBubblePos.
		actAnimationHandler.addAnimation(transtp7talkP1StartAnim, "trans_talkP07_talkP01");	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_hose_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP01", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_mouth_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP01", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_pete_clean_kopf_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP01", 0, 0);	
		
		actMC = new MovieClip(AtlasUtils.getRegions(activeAtlas, "C22_A01_P01_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(actMC, "trans_talkP07_talkP01", 0, 0);	

		// "animHandlerAnimREnd" events from the handler go to the inherited
		// rcvAnimationHandlerEventListener. startTalk adds readyToTalkListener for the same event
		// type on the same handler.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		// The handler becomes a display child of this object only after every key has been
		// registered.
		addChild(actAnimationHandler);
		// The per-frame listener is inherited, and no method in this class calls it directly.
		addEventListener("enterFrame", onEnterFrameHandlerListener);
		
		// anchor points of the speech bubble
		bubbleAnchorPointR = new Vector2( 
				Math.round(733 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(260 * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		// Both anchors get the same scaled point. With a deviceMultiplier of 1.5, x becomes
		// round(1099.5) = 1100 and y becomes round(390) = 390, so the point scales with the device
		// while staying on whole pixels.
		bubbleAnchorPointL = new Vector2( 
				Math.round(733 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(260 * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		// Starts at 2. rcvAnimationHandlerEvent sets it to 1 when trans_talkP01-talkP05 ends, and
		// back to 2 when trans_talkP05-talkP01 or trans_idleP01_talkP01 ends.
		defaultBubblePos = 2;

	}
	
	/**
	 * Eventlistener of the animationhandling
	 * @param event
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
		// A fixed else-if chain on event.animName decides what plays next, compared with equals,
		// so a null name would throw a NullPointerException. At most one branch runs per event. A
		// name with no branch, such as any talk_P or a07 key, changes nothing. Every branch plays
		// its next key with true as the second argument.
		if (event.animName.equals("idle_P01")) {
			actAnimationHandler.playAnimationWithKey("idle_P02", true);
			// The end of idle_P01 also clears inTalkingPos, so each pass through the idle loop
			// confirms the flag is false, whatever set it before.
			inTalkingPos = false;
			
		} else if (event.animName.equals("idle_P02")) {
			actAnimationHandler.playAnimationWithKey("idle_P03", true);
			
		} else if (event.animName.equals("idle_P03")) {
			actAnimationHandler.playAnimationWithKey("idle_P04", true);
			
		} else if (event.animName.equals("idle_P04")) {
			actAnimationHandler.playAnimationWithKey("idle_P05", true);
			
		} else if (event.animName.equals("idle_P05")) {
			actAnimationHandler.playAnimationWithKey("idle_P06", true);
			
		} else if (event.animName.equals("idle_P06")) {
			actAnimationHandler.playAnimationWithKey("idle_P07", true);
			
		} else if (event.animName.equals("idle_P07")) {
			actAnimationHandler.playAnimationWithKey("idle_P08", true);
			
		} else if (event.animName.equals("idle_P08")) {
			// Closes the loop P01, P02, …, P08, P01, including idle_P05 from the second atlas.
			// Each step happens only when the handler reports the previous pose, so the loop keeps
			// running only while these events arrive.
			actAnimationHandler.playAnimationWithKey("idle_P01", true);

		} else if (event.animName.equals("trans_talkP01-talkP06")) {
			actAnimationHandler.playAnimationWithKey("talk_P06", true);
			// In each transition-to-talk branch, the mood call comes after the new key has been
			// set playing.
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else if (event.animName.equals("trans_talkP02_talkP03")) {
			actAnimationHandler.playAnimationWithKey("talk_P03", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else if (event.animName.equals("trans_talkP03_talkP04")) {
			actAnimationHandler.playAnimationWithKey("talk_P04", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else if (event.animName.equals("trans_talkP06_talkP07")) {
			actAnimationHandler.playAnimationWithKey("talk_P07", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else if (event.animName.equals("trans_talkP07_talkP08")) {
			// trans_talkP07_talkP08 is the only name here that leads to talk_P08.
			actAnimationHandler.playAnimationWithKey("talk_P08", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else if (event.animName.equals("trans_idleP01_talkP01")) {
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			// The flag is set here rather than in startTalk, so it turns true only once the
			// transition has finished. A startTalk call made during the transition still sees
			// false and starts the transition again.
			inTalkingPos = true;
			// Entering talk_P01 from idle resets the bubble position to 2, even if an earlier talk
			// through talk_P05 had left it at 1.
			defaultBubblePos = 2;
			
		} else if (event.animName.equals("trans_idleP01_talkP02")) {
			actAnimationHandler.playAnimationWithKey("talk_P02", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			// Sets the talking flag but leaves defaultBubblePos as it was, as does the
			// trans_idleP01_talkP03 branch below.
			inTalkingPos = true;		
			
		} else if (event.animName.equals("trans_idleP01_talkP03")) {
			actAnimationHandler.playAnimationWithKey("talk_P03", true);
			actAnimationHandler.startMoodAnimationWithKey("default");
			inTalkingPos = true;			
			
		} else if (event.animName.equals("trans_talkP01_idleP01")) {
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			// These three return branches set inTalkingPos to false as they hand back to idle_P01.
			// Only the P03 variant also starts the default mood.
			inTalkingPos = false;
			
		} else if (event.animName.equals("trans_talkP02_idleP01")) {
			actAnimationHandler.playAnimationWithKey("idle_P01", true);	
			inTalkingPos = false;
			
		} else if (event.animName.equals("trans_talkP03_idleP01")) {
			actAnimationHandler.playAnimationWithKey("idle_P01", true);	
			actAnimationHandler.startMoodAnimationWithKey("default");				
			inTalkingPos = false;
			
		} else if (event.animName.equals("trans_talkP07_talkP05")) {			
			// This branch and the two after it move between talk poses, and leave inTalkingPos and
			// defaultBubblePos as they are.
			actAnimationHandler.playAnimationWithKey("talk_P05", true);	
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else if (event.animName.equals("trans_talkP08_talkP01")) {			
			actAnimationHandler.playAnimationWithKey("talk_P01", true);	
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else if (event.animName.equals("trans_talkP07_talkP01")) {			
			actAnimationHandler.playAnimationWithKey("talk_P01", true);	
			actAnimationHandler.startMoodAnimationWithKey("default");
			
		} else if (event.animName.equals("trans_talkP01-talkP05")) {			
			actAnimationHandler.playAnimationWithKey("talk_P05", true);	
			actAnimationHandler.startMoodAnimationWithKey("default");
			// Entering talk_P05 this way is the only place the bubble position becomes 1. The full
			// sequence is: trans_idleP01_talkP01 sets 2, talk_P01 plays, trans_talkP01-talkP05
			// sets 1, talk_P05 plays, trans_talkP05-talkP01 sets 2.
			defaultBubblePos = 1;
			inTalkingPos = true;	
			
		} else if (event.animName.equals("trans_talkP05-talkP01")) {			
			actAnimationHandler.playAnimationWithKey("talk_P01", true);	
			actAnimationHandler.startMoodAnimationWithKey("default");
			// Returning to talk_P01 through this transition restores the value that
			// trans_idleP01_talkP01 also uses.
			defaultBubblePos = 2;
			inTalkingPos = true;				
		}
	}	
	
	/**
	 * Cycles the dynamics counter from 0 up to dynCounterMax
	 */
	@Override
	public final void dynamicsCounter() {
		// Counts 0, 1, …, dynCounterMax and then wraps. With dynCounterMax = 3, successive calls
		// from 0 give 1, 2, 3, 0, 1. A value already above the maximum resets to 0 on the next
		// call, and a maximum of 0 or below keeps the counter at 0.
		if(dynCounter < dynCounterMax) {
			dynCounter++;
		} else {
			dynCounter = 0;
		}
	}

	/**
	 * Moves the character into talking position, or signals at once that it is ready to talk
	 */
	@Override
	public final void startTalk() {		
		// Two paths. From idle, it plays the transition with false as the second argument and adds
		// readyToTalkListener for the handler's end event, so readiness is reported after the
		// transition. Already in a talk pose, it dispatches "characterIsReadyToTalk" at once.
		if(!inTalkingPos) {
			// Always enters talking through talk_P01, whichever talk pose was used last. The end
			// of this transition in rcvAnimationHandlerEvent sets inTalkingPos and sets
			// defaultBubblePos to 2.
			actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false);
			actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
		} else {
			// A new event is created for each call, with true as the second constructor argument,
			// and dispatched from this object rather than from the handler.
			Event eventToSend = new Event("characterIsReadyToTalk", true);
			dispatchEvent(eventToSend);
		}
	}
	
	/**
	 * Reacting of an event when charcater finished speaking
	 */
	@Override
	public final void stopTalk() {
		// Clears the flag before switching, so a startTalk right after stopTalk takes the
		// transition path again.
		inTalkingPos = false;
		// Plays idle_P01 directly, with no transition animation, whichever talk pose was showing.
		// The idle loop in rcvAnimationHandlerEvent then continues from the end of idle_P01.
		actAnimationHandler.playAnimationWithKey("idle_P01", false);
	}

}
