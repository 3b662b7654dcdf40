/*
 * Builds one playable character's full animation set and drives its idle, talking and arm-pose
 * behaviour at runtime. The constructor loads several texture atlases in turn and registers every
 * walk, stand, idle, action, talk, flute and rolling-pin animation with a single animation
 * handler, then attaches that handler as a child and subscribes to its end events. Afterwards,
 * enter-frame counters fire an idle animation after 45 seconds of standing and eye blinks while
 * talking. End events from the handler or the sprite move control between the stand, talk and idle
 * states.
 */
package com.seldatro.gameobjects.universal;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.MovieClip;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.animation.AFAnimationEyesLayer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFAnimationSubLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.locationscreen.AFPlayerSprite;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

/**
 * Character sprite whose state lives in the inherited actAnimationHandler plus the counters below.
 * Methods cooperate by adding and removing the listener objects declared here, so each counter
 * runs only while its state is active.
 */
final public class PlayerJump extends AFPlayerSprite
{
	/**
	 * Number of enter-frame ticks to wait before the queued idle animation plays; set from the
	 * stage frame rate in standStill and zeroed once the idle starts.
	 */
	private int idleCounterMax;
	/**
	 * Ticks elapsed toward idleCounterMax; standStill and the idle branch both reset it to 0, so
	 * any new stand call restarts the full wait.
	 */
	private int idleCounter;
	/**
	 * Tick count between blinks while talking, set to frame rate times 2.6 when talk_P01 starts.
	 */
	private int dynCounterMax;
	/**
	 * Ticks elapsed toward dynCounterMax; it wraps to 0 each time a blink starts.
	 */
	private int dynCounter;
	/**
	 * Key of the idle animation that idleCounterFunc plays when the countdown expires;
	 * idleReachedEnd reads it before clearing it to null.
	 */
	private String queuedIdleAnimName;
	/**
	 * Target arm pose of the talk animation. It is set before a transition starts so
	 * transReachedEnd knows which looping pose to switch to.
	 */
	private String playingSubAnim;
	/**
	 * True while an idle countdown is armed or its animation is playing; it stops repeated
	 * standStill calls from adding the counter listener more than once.
	 */
	private boolean waitingForIdle;
	
	/**
	 * Each callback is held in a field so the exact same listener instance can later be passed to
	 * removeEventListener; a fresh anonymous listener would not match and would stay registered.
	 */
	final EventListener rcvAnimationHandlerEventListener = new EventListener() { @Override public final void listenTo(Event _event) { rcvAnimationHandlerEvent((AFAnimationHandlerEvent) _event); }};
	final EventListener onEnterFrameHandlerListener = new EventListener() { @Override public final void listenTo(Event _event) { onEnterFrameHandler((EnterFrameEvent) _event); }};
	final EventListener transReachedEndListener = new EventListener() { @Override public final void listenTo(Event _event) { transReachedEnd(); }};
	final EventListener idleCounterFuncListener = new EventListener() { @Override public final void listenTo(Event _event) { idleCounterFunc(); }};
	final EventListener dynamicsCounterListener = new EventListener() { @Override public final void listenTo(Event _event) { dynamicsCounter(); }};
	
	/**
	 * Builds every animation in a fixed order: walk loops, stand and idle poses, actions, talk
	 * with its layers, then flute and rolling-pin clips. The handler offset further down reads the
	 * size of whichever clip cmpMC last held, so reordering these blocks moves the character on
	 * screen.
	 */
	private PlayerJump(int gDevice, byte notUsed)
	{
		// The second superclass argument is passed as null here; all graphics come from the
		// atlases loaded below.
		super(gDevice, null);
		
		// The sprite takes no touch input.
		mTouchable = false;
		objectID = "CH_00";
		
		// One handler owns every animation, layer and sound registered below, and it is later
		// added as this sprite's only animated child.
		actAnimationHandler = new AFAnimationHandler(12);
		
		if (textureAtlas == null)textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
		
		TextureAtlas.AtlasRegion tmpRegion;
		MovieClip cmpHead;
		MovieClip cmpBody;
		
		// Walk speeds for the inherited movement code; the diagonal value 9 lies between the
		// vertical 8 and the horizontal 14.
		charHorizSpeed = 14f;
		charDiagSpeed = 9f;
		charVertSpeed = 8f;
		
		/*------------------------------------------
			>>	atlas to use for walkloop animations
		------------------------------------------*/
		
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_03");
		
		// frontal
		cmpHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_F_head_"), 12f);
		// Only the head clip is scaled by scaleFactor; the body clip layered on top of it below is
		// registered without scaling.
		cmpHead.scaleX(scaleFactor);
		cmpHead.scaleY(scaleFactor);
		AFCharacterAnimation anim = new AFCharacterAnimation(cmpHead, 0, 0, true);
		// The head clip becomes the base animation for the key, and the body is attached to the
		// same key as an extra layer at offset 0,0.
		actAnimationHandler.addAnimation(anim, "walkFront");
		
		cmpBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_F_body_"), 12f);
		actAnimationHandler.addAnimationLayer(cmpBody, "walkFront", 0, 0);
		
		// Each walk direction gets the same sound file, attached to the animation object itself so
		// it plays with that clip.
		anim.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);
		
		
		// frontal
		cmpHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_FQ_head_"), 12f);
		cmpHead.scaleX(scaleFactor);
		cmpHead.scaleY(scaleFactor);
		
		anim = new AFCharacterAnimation(cmpHead, 0, 0, true);
		actAnimationHandler.addAnimation(anim, "walkQuarterLowerLeft");
		
		cmpBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_FQ_body_"), 12f);
		actAnimationHandler.addAnimationLayer(cmpBody, "walkQuarterLowerLeft", 0, 0);
		
		anim.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);			
		
		
		// left
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_02");
		
		cmpHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_S_head_"), 12f);
		cmpHead.scaleX(scaleFactor);
		cmpHead.scaleY(scaleFactor);
		
		anim = new AFCharacterAnimation(cmpHead, 0, 0, true);
		actAnimationHandler.addAnimation(anim, "walkLeft");
		
		cmpBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_S_body_"), 12f);
		actAnimationHandler.addAnimationLayer(cmpBody, "walkLeft", 0, 0);
		
		anim.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);
		
		
		// back (upper left)
		cmpHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_head_"), 12f);
		cmpHead.scaleX(scaleFactor);
		cmpHead.scaleY(scaleFactor);
		
		anim = new AFCharacterAnimation(cmpHead, 0, 0, true);
		actAnimationHandler.addAnimation(anim, "walkQuarterUpperLeft");
		
		cmpBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_body_"), 12f);
		actAnimationHandler.addAnimationLayer(cmpBody, "walkQuarterUpperLeft", 0, 0);
		
		anim.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);
		
		
		// back 
		cmpHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_B_head_"), 12f);
		cmpHead.scaleX(scaleFactor);
		cmpHead.scaleY(scaleFactor);
		
		anim = new AFCharacterAnimation(cmpHead, 0, 0, true);
		actAnimationHandler.addAnimation(anim, "walkBack");
		
		cmpBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_B_body_"), 12f);
		actAnimationHandler.addAnimationLayer(cmpBody, "walkBack", 0, 0);
		
		anim.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);			
		
		
		// back (upper left)
		cmpHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_head_"), 12f);
		cmpHead.scaleX(scaleFactor);
		cmpHead.scaleY(scaleFactor);
		
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
		
		// From here, each animation is described by a list of six frame-base strings handed to the
		// inherited addAnimationWithFrameBases. The boolean is true for the stand poses and
		// talk_P01, and false for the one-shot actions whose end arrives later as an event.
		Array<String> frameBases = new Array<String>();
		
		// standing animations
		
		// frontal left

		frameBases.add		("C00_A01_FQ_SA00");
		frameBases.add		("XXX");
		frameBases.add		("C00_A01_FQ_SA00");
		frameBases.add		("C00_A01_FQ_SA00");
		frameBases.add		("C00_A01_FQ_SA00");
		frameBases.add		("C00_A01_FQ_SA00");

		// standFL is also the pose the constructor starts with and the one idle handling checks
		// for.
		addAnimationWithFrameBases(frameBases, "standFL", true);
		
		// back left
		frameBases = new Array<String>();
		
		frameBases.add		("C00_A01_BQ_SA00");
		frameBases.add		("XXX");
		frameBases.add		("XXX");
		frameBases.add		("XXX");
		frameBases.add		("C00_A01_BQ_SA00");
		frameBases.add		("XXX");
		
		addAnimationWithFrameBases(frameBases, "standBL", true);
		
		// looking at evidence
		frameBases = new Array<String>();
				
		frameBases.add		("C00_A01_BQ_SA00");
		frameBases.add		("XXX");
		frameBases.add		("XXX");
		frameBases.add		("XXX");
		frameBases.add		("C00_A01_BQ_SA01");
		frameBases.add		("XXX");
				
		addAnimationWithFrameBases(frameBases, "idleBLaction01", false);
		// The sound is attached after registration by looking the animation up by key, so the key
		// here must match the one just used.
		actAnimationHandler.getAnimByKey("idleBLaction01").playSoundWithFileName("CH_00/C00_A01_BQ_P01_SD", 1);
		
		// whistle
		frameBases = new Array<String>();
			
		frameBases.add		("C00_A01_FQ_SA00");
		frameBases.add		("XXX");
		frameBases.add		("C00_A01_FQ_SA00");
		frameBases.add		("C00_A01_FQ_SA03");
		frameBases.add		("C00_A01_FQ_SA00");
		frameBases.add		("C00_A01_FQ_SA00");
		
		// Played by idleCounterFunc every five seconds of standing; its end is handled by
		// blinkReachedEnd.
		addAnimationWithFrameBases(frameBases, "idleFLaction03", false);
		
		// arms out
		frameBases = new Array<String>();
			
		frameBases.add		("C00_A01_FQ_SA01");
		frameBases.add		("XXX");
		frameBases.add		("C00_A01_FQ_SA01");
		frameBases.add		("C00_A01_FQ_SA01");
		frameBases.add		("C00_A01_FQ_SA01");
		frameBases.add		("C00_A01_FQ_SA01");
				
		addAnimationWithFrameBases(frameBases, "idleFLaction01", false);
		
		// arms folded
		frameBases = new Array<String>();
					
		frameBases.add		("C00_A01_FQ_SA02");
		frameBases.add		("XXX");
		frameBases.add		("C00_A01_FQ_SA02");
		frameBases.add		("C00_A01_FQ_SA02");
		frameBases.add		("C00_A01_FQ_SA02");
		frameBases.add		("C00_A01_FQ_SA02");
						
		addAnimationWithFrameBases(frameBases, "idleFLaction02", false);
		actAnimationHandler.getAnimByKey("idleFLaction02").playSoundWithFileName("CH_00/C00_A01_FQ_SA02_SD_V01", 1);
		
		// take evidence
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_04");
		
		frameBases = new Array<String>();
				
		frameBases.add		("C00_A04_FQ_P01");
		frameBases.add		("XXX");
		frameBases.add		("C00_A04_FQ_P01");
		frameBases.add		("C00_A04_FQ_P01");
		frameBases.add		("C00_A04_FQ_P01");
		frameBases.add		("C00_A04_FQ_P01");
						
		// Take and use actions are one-shots; when they finish, rcvAnimationHandlerEvent returns
		// the character to standStill.
		addAnimationWithFrameBases(frameBases, "take01", false);
		actAnimationHandler.getAnimByKey("take01").playSoundWithFileName("CH_00/C00_A04_FQ_P01_SD", 1);
		
		frameBases = new Array<String>();
				
		frameBases.add		("C00_A04_FQ_P02");
		frameBases.add		("XXX");
		frameBases.add		("C00_A04_FQ_P02");
		frameBases.add		("C00_A04_FQ_P02");
		frameBases.add		("C00_A04_FQ_P02");
		frameBases.add		("C00_A04_FQ_P02");
						
		addAnimationWithFrameBases(frameBases, "take02", false);
		actAnimationHandler.getAnimByKey("take02").playSoundWithFileName("CH_00/C00_A04_FQ_P02_SD", 1);
		
		frameBases = new Array<String>();
				
		frameBases.add		("C00_A04_FQ_P03");
		frameBases.add		("XXX");
		frameBases.add		("C00_A04_FQ_P03");
		frameBases.add		("C00_A04_FQ_P03");
		frameBases.add		("C00_A04_FQ_P03");
		frameBases.add		("C00_A04_FQ_P03");
						
		addAnimationWithFrameBases(frameBases, "take03", false);
		actAnimationHandler.getAnimByKey("take03").playSoundWithFileName("CH_00/C00_A04_FQ_P03_SD", 1);
		
		// use item on evidence
		
		frameBases = new Array<String>();
						
		frameBases.add		("C00_A06_FQ_P01");
		frameBases.add		("XXX");
		frameBases.add		("C00_A06_FQ_P01");
		frameBases.add		("C00_A06_FQ_P01");
		frameBases.add		("C00_A06_FQ_P01");
		frameBases.add		("C00_A06_FQ_P01");
								
		addAnimationWithFrameBases(frameBases, "use01", false);
		actAnimationHandler.getAnimByKey("use01").playSoundWithFileName("CH_00/C00_A06_FQ_P01_SD", 1);
		
		frameBases = new Array<String>();
								
		frameBases.add		("C00_A06_FQ_P01");
		frameBases.add		("XXX");
		frameBases.add		("C00_A06_FQ_P01");
		frameBases.add		("C00_A06_FQ_P01");
		frameBases.add		("C00_A06_FQ_P01");
		frameBases.add		("C00_A06_FQ_P01");
										
		addAnimationWithFrameBases(frameBases, "use01", false);
		actAnimationHandler.getAnimByKey("use01").playSoundWithFileName("CH_00/C00_A06_FQ_P01_SD", 1);
		
		frameBases = new Array<String>();
				
		frameBases.add		("C00_A06_FQ_P02");
		frameBases.add		("XXX");
		frameBases.add		("C00_A06_FQ_P02");
		frameBases.add		("C00_A06_FQ_P02");
		frameBases.add		("C00_A06_FQ_P02");
		frameBases.add		("C00_A06_FQ_P02");
						
		addAnimationWithFrameBases(frameBases, "use02", false);
		actAnimationHandler.getAnimByKey("use02").playSoundWithFileName("CH_00/C00_A06_FQ_P02_SD", 1);
		
		frameBases = new Array<String>();
				
		frameBases.add		("C00_A06_FQ_P03");
		frameBases.add		("XXX");
		frameBases.add		("C00_A06_FQ_P03");
		frameBases.add		("C00_A06_FQ_P03");
		frameBases.add		("C00_A06_FQ_P03");
		frameBases.add		("C00_A06_FQ_P03");
						
		addAnimationWithFrameBases(frameBases, "use03", false);
		actAnimationHandler.getAnimByKey("use03").playSoundWithFileName("CH_00/C00_A06_FQ_P03_SD", 1);
		
		// talk / idle start transition
		
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
			
		frameBases = new Array<String>();
		
		frameBases.add		("C00_A02_FQ_P01_SA00_Ti-p1");
		frameBases.add		("XXX");
		frameBases.add		("C00_A02_FQ_P01_SA00_Ti-p1");
		frameBases.add		("C00_A02_FQ_P01_SA00_Ti-p1");
		frameBases.add		("C00_A02_FQ_P01_SA00_Ti-p1");
		frameBases.add		("C00_A02_FQ_P01_SA00_Ti-p1");
						
		// When this clip ends, rcvAnimationHandlerEvent switches to talk_P01 and starts the blink
		// counter.
		addAnimationWithFrameBases(frameBases, "trans_idle_P01", false);
		
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_04");
		
		// give note back
		
		frameBases = new Array<String>();
				
		frameBases.add		("C00_A05_BQ");
		frameBases.add		("XXX");
		frameBases.add		("XXX");
		frameBases.add		("XXX");
		frameBases.add		("C00_A05_BQ");
		frameBases.add		("XXX");
						
		addAnimationWithFrameBases(frameBases, "give_back", false);
		actAnimationHandler.getAnimByKey("give_back").playSoundWithFileName("CH_00/C00_A05_BQ_SD_V03", 1);
		
		// give note front
		
		frameBases = new Array<String>();
				
		frameBases.add		("C00_A05_FQ");
		frameBases.add		("XXX");
		frameBases.add		("C00_A05_FQ");
		frameBases.add		("C00_A05_FQ");
		frameBases.add		("C00_A05_FQ");
		frameBases.add		("C00_A05_FQ");
						
		addAnimationWithFrameBases(frameBases, "give_front", false);
		actAnimationHandler.getAnimByKey("give_front").playSoundWithFileName("CH_00/C00_A05_FQ_SD_V02", 1);
		
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
		
		// talking
		
		frameBases = new Array<String>();
		
		frameBases.add		("C00_A02_FQ_P01_SA00");
		frameBases.add		("XXX");
		frameBases.add		("XXX");
		frameBases.add		("XXX");
		frameBases.add		("XXX");
		frameBases.add		("XXX");
		
		// talk_P01 is the base for the mouth, eye and arm sub-layers registered below, all
		// addressed by this key plus a layer name.
		addAnimationWithFrameBases(frameBases, "talk_P01", true);
		
		MovieClip cmpMC;
		
		// happy
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10);
		// Each mouth layer pairs a 10 fps talking clip with a single closed-mouth region, keyed by
		// mood name.
		tmpRegion = textureAtlas.findRegion		("C00_A02_FQ_D01_mouth_happyClosed_0291");
		actAnimationHandler.addMouthLayer(new AFAnimationMouthLayer(tmpRegion, cmpMC, 0, 0), "talk_P01", "happyTalking");		
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10);
		tmpRegion = textureAtlas.findRegion		("C00_A02_FQ_D01_mouth_happyClosed_0291");
		// The "default" mood reuses the happy mouth frames, so starting the default mood shows the
		// happy mouth.
		actAnimationHandler.addMouthLayer(new AFAnimationMouthLayer(tmpRegion, cmpMC, 0, 0), "talk_P01", "default");
			
		// serious
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_seriousTalking"), 10);
		tmpRegion = textureAtlas.findRegion		("C00_A02_FQ_D01_mouth_seriousClosed_0302");
		actAnimationHandler.addMouthLayer(new AFAnimationMouthLayer(tmpRegion, cmpMC, 0, 0), "talk_P01", "seriousTalking");		
		
		// surprised
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_surprised"), 10);
		tmpRegion = textureAtlas.findRegion		("C00_A02_FQ_D01_mouth_surprised_0312");
		actAnimationHandler.addMouthLayer(new AFAnimationMouthLayer(tmpRegion, cmpMC, 0, 0), "talk_P01", "surprised");		
		
		// whisper
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_whisper"), 10);
		tmpRegion = textureAtlas.findRegion		("C00_A02_FQ_D01_mouth_whisperClosed_0327");
		actAnimationHandler.addMouthLayer(new AFAnimationMouthLayer(tmpRegion, cmpMC, 0, 0), "talk_P01", "whispering");
		
		// small
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_small"), 10);
		tmpRegion = textureAtlas.findRegion		("C00_A02_FQ_D01_mouth_small_0332");
		actAnimationHandler.addMouthLayer(new AFAnimationMouthLayer(tmpRegion, cmpMC, 0, 0), "talk_P01", "small");
		
		// EYES
		
		// up
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_up_0326"), 12f);
		// The "default" eye layer uses the same frames as "up". That matches the fallback in
		// dynamicsCounter, which blinks with upBlink for any unlisted eye layer.
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "default");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_up_0326"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "up");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_upBlink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "upBlink");
		
		// middle
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_middle_"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "middle");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_middleBlink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "middleBlink");
		
		// down
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_down_"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "down");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_downBlink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "downBlink");
		
		// to cam
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_toCam_0338"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "toCam");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_toCamBlink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "toCamBlink");
		
		// emotions
		// happy
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo1"), 12f);
		// happy is the only emotion registered without a Blink variant; dynamicsCounter skips
		// blinking for it.
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "happy");
		
		
		// suspicious
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo2_"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "suspicious");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo2Blink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "suspiciousBlink");
		
		
		// mad
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo3_"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "mad");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo3Blink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "madBlink");
		
		
		// questioning
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo4_"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "questioning");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo4Blink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "questioningBlink");
		
		
		// shocked
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo5_"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "shocked");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo5Blink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "shockedBlink");
		
		
		// aside
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo6_"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "aside");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo6Blink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "asideBlink");
		
		
		// sad
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo7_"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "sad");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo7Blink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "sadBlink");
		
		
		// up aside
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo8_"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "upaside");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo8Blink"), 12f);
		actAnimationHandler.addEyesLayer(new AFAnimationEyesLayer(cmpMC), "talk_P01", "upasideBlink");
		
		// SUBANIMS
		
		// arm pose SA01
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_armL"), 12f);
		// A sub layer groups the left and right arm clips. Resting poses pass true here, and the
		// one-shot transitions further down pass false.
		AFAnimationSubLayer subLayer = new AFAnimationSubLayer(cmpMC, true);
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_armR"), 12f);
		subLayer.addAnimationLayer(cmpMC);
		
		actAnimationHandler.addSubAnimLayer(subLayer, "talk_P01", "SA01");
		
		// arm pose SA00
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armL"), 12f);
		subLayer = new AFAnimationSubLayer(cmpMC, true);
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armR"), 12f);
		subLayer.addAnimationLayer(cmpMC);
		
		actAnimationHandler.addSubAnimLayer(subLayer, "talk_P01", "SA00");
		
		// default
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armL"), 12f);
		subLayer = new AFAnimationSubLayer(cmpMC, true);
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armR"), 12f);
		subLayer.addAnimationLayer(cmpMC);
		
		// "default" is a second copy of the SA00 arms. startTransFor treats "default" and "SA00"
		// the same way.
		actAnimationHandler.addSubAnimLayer(subLayer, "talk_P01", "default");
		
		// arm pose SA02
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_armL"), 12f);
		subLayer = new AFAnimationSubLayer(cmpMC, true);
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_armR"), 12f);
		subLayer.addAnimationLayer(cmpMC);
		
		actAnimationHandler.addSubAnimLayer(subLayer, "talk_P01", "SA02");
		
		// transition sub anims
		
		// trans 0-1
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T0-1_armL"), 12f);
		// Transition clips are keyed "trans_<from>-<to>" and played by startTransFor between the
		// resting poses. The return transitions always lead to SA00.
		subLayer = new AFAnimationSubLayer(cmpMC, false);
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T0-1_armR"), 12f);
		subLayer.addAnimationLayer(cmpMC);
		
		actAnimationHandler.addSubAnimLayer(subLayer, "talk_P01", "trans_P01_SA00-P01_SA01");
		
		// trans 1-0
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T1-0_armL"), 12f);
		subLayer = new AFAnimationSubLayer(cmpMC, false);
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T1-0_armR"), 12f);
		subLayer.addAnimationLayer(cmpMC);
		
		actAnimationHandler.addSubAnimLayer(subLayer, "talk_P01", "trans_P01_SA01-P01_SA00");
		
		// trans 0-2
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T0-2_armL"), 12f);
		subLayer = new AFAnimationSubLayer(cmpMC, false);
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T0-2_armR"), 12f);
		subLayer.addAnimationLayer(cmpMC);
		
		actAnimationHandler.addSubAnimLayer(subLayer, "talk_P01", "trans_P01_SA00-P01_SA02");
		
		// trans 2-0
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T2-0_armL"), 12f);
		subLayer = new AFAnimationSubLayer(cmpMC, false);
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T2-0_armR"), 12f);
		subLayer.addAnimationLayer(cmpMC);
		
		actAnimationHandler.addSubAnimLayer(subLayer, "talk_P01", "trans_P01_SA02-P01_SA00");
		
		// talk / idle end transition
		
		frameBases = new Array<String>();
		
		frameBases.add		("C00_A02_FQ_P01_SA00_Tp1-i");
		frameBases.add		("XXX");
		frameBases.add		("C00_A02_FQ_P01_SA00_Tp1-i");
		frameBases.add		("C00_A02_FQ_P01_SA00_Tp1-i");
		frameBases.add		("C00_A02_FQ_P01_SA00_Tp1-i");
		frameBases.add		("C00_A02_FQ_P01_SA00_Tp1-i");
								
		// When this clip ends, rcvAnimationHandlerEvent stops the blink counter, restarts the idle
		// counter and plays standFL.
		addAnimationWithFrameBases(frameBases, "trans_P01_idle", false);
		
		// let the animation handler get added to dispobj
		
		addChild(actAnimationHandler);
		
		// offset the animation handler relative to the sprite's origin
		actAnimationHandler.x(-cmpMC.width() / 2 + 10f);
		
		// The handler is centred horizontally on the sprite origin and lifted by a clip height,
		// using the last arm clip created above. For example, a 200 by 300 clip gives x = -100 +
		// 10 = -90 and y = -300 + 38 = -262.
		actAnimationHandler.y(-cmpMC.height() + 38f);
		
		/*------------------------------------------
			>>	animations using another atlas
				than the walkloop animations
		------------------------------------------*/
		
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_07");
		
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FluteStart"), 12f);
		AFCharacterAnimation fluteHolding = new AFCharacterAnimation(cmpMC, 0, 0, false);
		actAnimationHandler.addAnimation(fluteHolding, "StartFlute");
	
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Body_"), 12f);
		AFCharacterAnimation fluteBody = new AFCharacterAnimation(cmpMC, 0, 0, true);
		// PlayFlute is the looping flute body. The finger layers below can be switched on or off
		// one by one by layer key.
		actAnimationHandler.addAnimation(fluteBody, "PlayFlute");
		
			// finger 1 on
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger1_on"), 12f);
			// Layer keys run in reverse of the clip names: Finger1 is stored as "4on" and Finger4
			// as "1on", and the "off" layers follow the same mapping.
			actAnimationHandler.addAnimationLayer(cmpMC, "PlayFlute", 0, 0, "4on");
			
			// finger 2 on
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger2_on"), 12f);
			actAnimationHandler.addAnimationLayer(cmpMC, "PlayFlute", 0, 0, "3on");
			
			// finger 3 on
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger3_on"), 12f);
			actAnimationHandler.addAnimationLayer(cmpMC, "PlayFlute", 0, 0, "2on");
			
			// finger 4 on
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger4_on"), 12f);
			actAnimationHandler.addAnimationLayer(cmpMC, "PlayFlute", 0, 0, "1on");
			
			
			// finger 1 off
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger1_off"), 12f);
			actAnimationHandler.addAnimationLayer(cmpMC, "PlayFlute", 0, 0, "4off");
			
			// finger 2 off
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger2_off"), 12f);
			actAnimationHandler.addAnimationLayer(cmpMC, "PlayFlute", 0, 0, "3off");
			
			// finger 3 off
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger3_off"), 12f);
			actAnimationHandler.addAnimationLayer(cmpMC, "PlayFlute", 0, 0, "2off");
			
			// finger 4 off
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger4_off"), 12f);
			actAnimationHandler.addAnimationLayer(cmpMC, "PlayFlute", 0, 0, "1off");
			
			// let all off
			actAnimationHandler.setLayerOfAnim("PlayFlute", "1on", false);
			actAnimationHandler.setLayerOfAnim("PlayFlute", "2on", false);
			actAnimationHandler.setLayerOfAnim("PlayFlute", "3on", false);
			actAnimationHandler.setLayerOfAnim("PlayFlute", "4on", false);
			

		// StartFlute, PlayFlute and StopFlute form one sequence. When StartFlute ends, PlayFlute
		// begins, and when StopFlute ends, the character returns to standStill.
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FluteEnd"), 12f);
		AFCharacterAnimation fluteStop = new AFCharacterAnimation(cmpMC, 0, 0, false);
		actAnimationHandler.addAnimation(fluteStop, "StopFlute");
		
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_08");
		cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_P01_Stein_Rauch_"), 12f);
		// The base clip and all its layers share the x offset -166 so they stay aligned with each
		// other.
		AFCharacterAnimation stew = new AFCharacterAnimation(cmpMC, -166, 0, false);
		actAnimationHandler.addAnimation(stew, "ROLLINGPIN_ACTION");
		
			// pot impact
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_P01_impact_"), 12f);
			actAnimationHandler.addAnimationLayer(cmpMC, "ROLLINGPIN_ACTION", -166, 0, "4on");
		
			// swing
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_P01_Robert_schlagen_"), 12f);
			actAnimationHandler.addAnimationLayer(cmpMC, "ROLLINGPIN_ACTION", -166, 0, "4on");
			
			cmpMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_P01_Robert_arme_"), 12f);
			actAnimationHandler.addAnimationLayer(cmpMC, "ROLLINGPIN_ACTION", -166, 0);
			
			stew.playSoundWithFileName("CH_00/C00_A07_RollingPinAction", 1);
		
		// Every end-of-animation event from the handler is routed to rcvAnimationHandlerEvent.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		
		lastTimeStandingLeft = false;

		addEventListener("enterFrame", onEnterFrameHandlerListener);

		setOrientationTo(2);
		
		// player always begins with this
		actAnimationHandler.playAnimationWithKey("standFL", false);
		
		// dynamics values
		playingSubAnim = "default";
	}
	
	/**
	 * Public entry point; it delegates to the private constructor with 0 for the unused byte.
	 */
	public PlayerJump(int gDevice)
	{
		this(gDevice, (byte)0);
	}
	
	/**
	 * Enter-frame callback while talking. It counts ticks up to dynCounterMax and then starts the
	 * blink variant of the current eye layer. At 60 fps, dynCounterMax is 156: calls 1 to 156
	 * raise the counter to 156, and call 157 resets it and blinks, so a blink starts about every
	 * 2.6 seconds.
	 */
	public final void dynamicsCounter()
	{
		if(dynCounter < dynCounterMax)
		{
			dynCounter++;
		}else {
			// Resetting before choosing the blink makes the next blink wait a full period again.
			dynCounter = 0;
			
			// Each named eye layer maps to its matching Blink key. happy does nothing, and any
			// other layer, such as default, falls back to upBlink.
			if (actAnimationHandler.currentPlayingEyelayer.equals("toCam")) {
				actAnimationHandler.startDynEyeAnimationWithKey("toCamBlink");
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("up")) {
				actAnimationHandler.startDynEyeAnimationWithKey("upBlink");
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("middle")) {
				actAnimationHandler.startDynEyeAnimationWithKey("middleBlink");
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("down")) {
				actAnimationHandler.startDynEyeAnimationWithKey("downBlink");
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("happy")) {
				// no blink layer for happy eyes
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("suspicious")) {
				actAnimationHandler.startDynEyeAnimationWithKey("suspiciousBlink");
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("mad")) {
				actAnimationHandler.startDynEyeAnimationWithKey("madBlink");
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("questioning")) {
				actAnimationHandler.startDynEyeAnimationWithKey("questioningBlink");
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("shocked")) {
				actAnimationHandler.startDynEyeAnimationWithKey("shockedBlink");
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("aside")) {
				actAnimationHandler.startDynEyeAnimationWithKey("asideBlink");
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("sad")) {
				actAnimationHandler.startDynEyeAnimationWithKey("sadBlink");
			}else if (actAnimationHandler.currentPlayingEyelayer.equals("upaside")) {
				actAnimationHandler.startDynEyeAnimationWithKey("upasideBlink");
			}else {
				// any other eye layer (e.g. default) uses the up eyes
				actAnimationHandler.startDynEyeAnimationWithKey("upBlink");
			}
		}
	}
	
	/**
	 * Moves the talk animation's arms to a new pose. SA01 and SA02 are always entered through the
	 * SA00-to-pose transition. Returning to SA00 or default runs the reverse transition only when
	 * the current pose is SA01 or SA02; otherwise nothing happens and playingSubAnim keeps its
	 * value. Any other key plays directly with no transition and no end listener.
	 */
	@Override
	public final void startTransFor(String gPos)
	{
		if (gPos.equals("SA01")) {
			if(!playingSubAnim.equals(gPos)){
				// Setting the target before the transition starts lets transReachedEnd pick it up.
				playingSubAnim = gPos;
				startSubAnimationWith("trans_P01_SA00-P01_SA01");
				// The listener is added after the transition starts and is removed in
				// transReachedEnd, so it fires once per transition.
				addEventListener("subanimationReachedEnd", transReachedEndListener);
				
			}
		// 0 to 2
		}else if (gPos.equals("SA02")) {
			if(!playingSubAnim.equals(gPos)){
				playingSubAnim = gPos;
				startSubAnimationWith("trans_P01_SA00-P01_SA02");
				addEventListener("subanimationReachedEnd", transReachedEndListener);
			}
		// back to 0
		}else if (gPos.equals("SA00") || gPos.equals("default")) {
			if (playingSubAnim.equals("SA01")) {
				playingSubAnim = gPos;
				startSubAnimationWith("trans_P01_SA01-P01_SA00");
				addEventListener("subanimationReachedEnd", transReachedEndListener);
			}
			else if (playingSubAnim.equals("SA02")) {
				playingSubAnim = gPos;
				startSubAnimationWith("trans_P01_SA02-P01_SA00");
				addEventListener("subanimationReachedEnd", transReachedEndListener);
			}
		}else {
			// Keys without a transition replace the pose at once.
			playingSubAnim = gPos;
			startSubAnimationWith(gPos);
		}
	}
	
	/**
	 * Runs when a transition sub-animation finishes and switches to the resting pose stored in
	 * playingSubAnim.
	 */
	public final void transReachedEnd()
	{
		// The listener is removed first, so a later sub-animation ending does not run this handler
		// again.
		removeEventListener("subanimationReachedEnd", transReachedEndListener);
		
		startSubAnimationWith(playingSubAnim);
	}
	
	/**
	 * Extends the inherited stand behaviour with an idle countdown. It arms the countdown only if
	 * none is pending and the current animation is standBL or standFL. For any other current
	 * animation, only idleCounter is reset.
	 */
	@Override
	final public void standStill()
	{
		super.standStill();
		
		// Every stand call restarts the wait, even when a countdown is already running.
		idleCounter = 0;
		
		if (!waitingForIdle) {
			
			if(actAnimationHandler.currentPlayingAnimation.equals("standBL"))
			{
				// Forty-five seconds in ticks; at 60 fps this is 2700 calls of idleCounterFunc.
				idleCounterMax = (int)(Starling.current().stage().frameRate * 45f);
				// waitingForIdle, set just below, keeps this listener from being added a second
				// time by later standStill calls.
				addEventListener("enterFrame", idleCounterFuncListener);
				queuedIdleAnimName = "idleBLaction01";
				waitingForIdle = true;
				
			}else if(actAnimationHandler.currentPlayingAnimation.equals("standFL"))
			{
				idleCounterMax = (int)(Starling.current().stage().frameRate * 45f);
				addEventListener("enterFrame", idleCounterFuncListener);
				queuedIdleAnimName = "idleFLaction02";
				waitingForIdle = true;
			}
		}
	}
	
	/**
	 * Enter-frame callback for the standing countdown. Below the limit, it counts and may start a
	 * whistle every five seconds. At the limit, it starts the queued idle animation once the
	 * handler is free.
	 */
	public final void idleCounterFunc()
	{
		if(idleCounter < idleCounterMax)
		{
			idleCounter++;
			
			// Nothing new starts while the handler reports busy.
			if ((!actAnimationHandler.isBusy)) {
				// blinking
				if(idleCounter % (int)(Starling.current().stage().frameRate * 5f) == 0)
				{
					// With 60 fps, the whistle check passes at counts 300, 600 and so on, but only
					// while standFL is the current animation.
					if(actAnimationHandler.currentPlayingAnimation.equals("standFL"))
					{
						// The end listener is added before play starts so the end of the whistle
						// is caught.
						addEventListener("animationReachedEnd", blinkReachedEndListener);
						actAnimationHandler.playAnimationWithKey("idleFLaction03", false);
					}
				}	
			}
		}else {
			// The counter is reset before the busy check. If the handler is busy, the listener
			// stays and a whole new 45-second wait begins.
			idleCounter = 0;
			
			if ((!actAnimationHandler.isBusy)) {
				removeEventListener("enterFrame", idleCounterFuncListener);
				idleCounterMax = 0;
				
				// The counter listener is removed before the idle starts, so the idle is started
				// only once. waitingForIdle stays true until idleReachedEnd.
				actAnimationHandler.playAnimationWithKey(queuedIdleAnimName, false);
				addEventListener("animationReachedEnd", idleReachedEndListener);
			}
		}
	}
	
	/**
	 * Ends the whistle. It resets the clip so the next whistle starts from its first frame.
	 */
	@Override
	public final void blinkReachedEnd()
	{
		removeEventListener("animationReachedEnd", blinkReachedEndListener);
		actAnimationHandler.resetAnimationWithKey("idleFLaction03");
		
		// This calls the superclass version, not this class's standStill, so idleCounter is not
		// reset and the 45-second countdown keeps running.
		super.standStill();
	}
	
	/**
	 * Ends the queued idle animation and re-arms the countdown through standStill.
	 */
	@Override
	public final void idleReachedEnd()
	{
		removeEventListener("animationReachedEnd", idleReachedEndListener);
		// The reset needs queuedIdleAnimName, so it must run before the name is cleared two lines
		// below.
		actAnimationHandler.resetAnimationWithKey(queuedIdleAnimName);
		
		// Clearing the flag first lets the standStill call below arm a new countdown; otherwise it
		// would be skipped.
		waitingForIdle = false;
		queuedIdleAnimName = null;
		
		standStill();
	}
	
	/**
	 * Handles end events from the animation handler and switches state by the name of the
	 * animation that finished. Events with a null name are ignored.
	 */
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
		if (event.animName != null) {
		
			if (event.animName.equals("trans_idle_P01")) {
				
				// Idle counting stops for as long as the character talks.
				removeEventListener("enterFrame", idleCounterFuncListener);
				// starting talking
				actAnimationHandler.playAnimationWithKey("talk_P01", true);
				// Blink period while talking; at 30 fps this gives 78 ticks.
				dynCounterMax = (int)(Starling.current().stage().frameRate * 2.6f);
				
				actAnimationHandler.startMoodAnimationWithKey("default");
				actAnimationHandler.playSubAnimationWithKey("default");
				playingSubAnim = "default";
				
				// The blink counter starts only after the talk animation, mood and arm pose are
				// set, because dynamicsCounter reads the current eye layer.
				addEventListener("enterFrame", dynamicsCounterListener);
			
			}else if (event.animName.equals("trans_P01_idle")) {
				// starting idle
				
				removeEventListener("enterFrame", dynamicsCounterListener);
				// Idle counting resumes with the idleCounter and idleCounterMax values it already
				// had; standStill is not called on this path.
				addEventListener("enterFrame", idleCounterFuncListener);
				actAnimationHandler.playAnimationWithKey("standFL", true);
			
			}else if (event.animName.equals("take01")) {
				
				// Each action below ends by returning to standStill, which resets the idle
				// countdown and, when a stand pose is current, arms it again.
				standStill();
			}else if (event.animName.equals("take02")) {
				
				standStill();
			}else if (event.animName.equals("take03")) {
				
				standStill();
			}else if (event.animName.equals("take04")) {
				
				standStill();
			}else if (event.animName.equals("take05")) {
				
				standStill();
			}else if (event.animName.equals("take06")) {
				
				standStill();
			}else if (event.animName.equals("use01")) {
	
				standStill();
			}else if (event.animName.equals("use02")) {
	
				standStill();		
			}else if (event.animName.equals("use03")) {
			
				standStill();
			}else if (event.animName.equals("use04")) {
		
				standStill();
			}else if (event.animName.equals("use05")) {

				standStill();
			}else if (event.animName.equals("use06")) {
	
				standStill();
			}else if (event.animName.equals("give_back")) {
			
				standStill();
			}else if (event.animName.equals("give_front")) {
				
				standStill();
			}else if(event.animName.equals("StartFlute")) {
				
				// starting playing flute
				removeEventListener("enterFrame", idleCounterFuncListener);
				// The flute loop replaces the idle countdown until StopFlute finishes.
				actAnimationHandler.playAnimationWithKey("PlayFlute", true);
				
			}else if(event.animName.equals("StopFlute")){
				
				standStill();
				
			}else if(event.animName.equals("ROLLINGPIN_ACTION")){
	
				// The rolling-pin action returns to standing the same way as the other actions.
				standStill();
			}
		}
		
	}
}
