/*
 * Builds and drives the layered sprite for character CH_00, with separate "hat" and "maus" overlay
 * layers that can be shown or hidden. The constructor fills one AFAnimationHandler with walk,
 * stand, idle, take, use, transition and talk animations, and attaches the overlays to each key it
 * records in hatLayers. It also adds mouth, eye and arm sub layers to talk_P01, then starts in
 * standFL with both overlays hidden. After that, control arrives through listeners: handler
 * animation-end events switch between the idle and talk states, and an enter-frame counter starts
 * eye blinks while talking. startTransFor moves the arm sub animation through transition clips
 * before it settles on a pose, with playingSubAnim and the counters as the state these callbacks
 * share.
 */
package com.seldatro.gameobjects.chapter2.LS08;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.MovieClip;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationEyesLayer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFAnimationSubLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.locationscreen.AFPlayerSprite;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

/**
 * Top-level final subclass of AFPlayerSprite. textureAtlas, scaleFactor, actAnimationHandler, the
 * speed fields and the blink and idle end listeners are not declared here, so they are inherited
 * from that superclass.
 */
public final class PCRobertWithHelmet extends AFPlayerSprite {
	
	/**
	 * Atlas that holds every hat and maus overlay frame. It is kept apart from textureAtlas, which
	 * is reassigned between animation groups, so every overlay lookup keeps reading from this one.
	 */
	private TextureAtlas hatAtlas;
	/**
	 * Scale applied to each overlay clip. A value of 1 leaves the overlays at atlas size, while
	 * the head clips use scaleFactor instead.
	 */
	private float customScale;
	/**
	 * Vertical overlay offset. It is read only while layers are registered, because the float is
	 * copied into each addAnimationLayer call, so changing it after construction moves nothing.
	 */
	private float hatYOffset;
	/**
	 * Horizontal overlay offset, passed together with hatYOffset to every overlay layer; it is 0
	 * here.
	 */
	private float hatXOffset;
	/**
	 * Keys of the animations that received hat and maus layers. setHatTo walks only this list, so
	 * a new key with overlays must be added here, or setHatTo will never toggle its overlays.
	 */
	private Array<String> hatLayers;
	/**
	 * Enter-frame tick count for idleCounterFunc. It is reset to 0 by standStill and each time it
	 * reaches idleCounterMax.
	 */
	private int idleCounter;
	/**
	 * Tick limit for the idle countdown. It is never given a value here other than its default 0,
	 * and idleCounterFunc sets it back to 0 once the queued idle animation starts.
	 */
	private int idleCounterMax;
	/**
	 * Tick count for the blink timer in dynamicsCounter; it wraps to 0 each time it reaches
	 * dynCounterMax.
	 */
	private int dynCounter;
	/**
	 * Blink period in ticks, set to frameRate * 2.6 when talk_P01 starts.
	 */
	private int dynCounterMax;
	/**
	 * Key that idleCounterFunc plays when the countdown runs out. idleReachedEnd uses it to reset
	 * that animation and then sets it to null.
	 */
	private String queuedIdleAnimName;
	/**
	 * Set to gHat by setHatTo and cleared by idleReachedEnd.
	 */
	private boolean waitingForIdle;
	/**
	 * Arm pose that talk_P01 is in or heading to: "default", "SA00", "SA01", "SA02", or any other
	 * key passed to startTransFor. transReachedEnd reads it to choose the pose that follows a
	 * transition clip.
	 */
	private String playingSubAnim;
	
	/**
	 * Receives "animHandlerAnimREnd" events from the handler. The cast requires an
	 * AFAnimationHandlerEvent; any other Event type throws ClassCastException.
	 */
	final EventListener rcvAnimationHandlerEventListener = new EventListener() {
		
		@Override
		public final void listenTo(Event event) {
			rcvAnimationHandlerEvent((AFAnimationHandlerEvent) event);
		}
	};
	
	/**
	 * Registered for "enterFrame" in the constructor; the cast expects each enter-frame event to
	 * be an EnterFrameEvent.
	 */
	final EventListener onEnterFrameHandlerListener = new EventListener() {
		
		@Override
		public final void listenTo(Event event) {
			onEnterFrameHandler((EnterFrameEvent) event);
		}
	};
	
	/**
	 * Added by startTransFor while an arm transition plays, and removed by transReachedEnd on the
	 * first sub-animation end it receives.
	 */
	final EventListener transReachedEndListener = new EventListener() {
		
		@Override
		public final void listenTo(Event event) {
			transReachedEnd();
		}
	};
	/**
	 * Runs idleCounterFunc on each frame while registered for "enterFrame". Both idleCounterFunc
	 * and rcvAnimationHandlerEvent unregister it.
	 */
	final EventListener idleCounterFuncListener = new EventListener() {
		
		@Override
		public final void listenTo(Event event) {
			idleCounterFunc();
		}
	};
	
	/**
	 * Ticks the blink timer. It is added when trans_idle_P01 ends and talking begins, and removed
	 * when trans_P01_idle ends.
	 */
	final EventListener dynamicsCounterListener = new EventListener() {
		
		@Override
		public final void listenTo(Event event) {
			dynamicsCounter();
		}
	};

	/**
	 * Builds every animation for this character into actAnimationHandler, positions the handler,
	 * and starts in standFL with the overlays hidden. Order matters in each group: textureAtlas is
	 * first pointed at the group's atlas, then the base animation is registered under a key, and
	 * only then are body, overlay, mouth, eye or sub layers attached to that same key.
	 */
	public PCRobertWithHelmet(int gDevice) {
		super(gDevice, null);
		
		mTouchable = false;
		objectID = "CH_00";
		
		actAnimationHandler = new AFAnimationHandler(12);
		charHorizSpeed = 14; 
		charDiagSpeed = 9; 
		charVertSpeed = 8;
		hatAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_05");
		customScale = 1;
		// Worked example: a device multiplier of 2 gives -210. The same value is passed to every
		// overlay layer below.
		hatYOffset = -105 * AFFonkContainer.getTheFonk().deviceMultiplier;
		hatXOffset = 0;
		hatLayers = new Array<String>();
		
		MovieClip mc;
		TextureAtlas.AtlasRegion ar;
		AFCharacterAnimation ca;
		AFAnimationSubLayer mal;
		Array<String> frames;
		
		//FRONT
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_03");
		// Front walk: the head clip becomes the base animation and is the only clip scaled by
		// scaleFactor. The body clip is layered at 0,0 and the two overlays are placed at the hat
		// offsets.
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_F_head_"), 12);
		mc.scaleX(scaleFactor);
		mc.scaleY(scaleFactor);
	
		ca = new AFCharacterAnimation(mc, 0, 0, true);
		actAnimationHandler.addAnimation(ca, "walkFront");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_F_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "walkFront", 0, 0);
		 
		// The last argument names the layer "hat" or "maus". setHatTo switches layers by exactly
		// these strings, so both places must use the same names.
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_Front_Trichter_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "walkFront", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_Front_Wollmaus_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "walkFront", hatXOffset, hatYOffset, "maus");
		
		// Listing this key here is what lets setHatTo show or hide the front-walk overlays.
		hatLayers.add("walkFront");
		//FRONT QUARTER LEFT
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_FQ_head_"), 12);
		mc.scaleX(scaleFactor);
		mc.scaleY(scaleFactor);
	
		ca = new AFCharacterAnimation(mc, 0, 0, true);
		actAnimationHandler.addAnimation(ca,"walkQuarterLowerLeft");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_FQ_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "walkQuarterLowerLeft", 0, 0);
		
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_Trichter_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "walkQuarterLowerLeft", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_Wollmaus_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "walkQuarterLowerLeft", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("walkQuarterLowerLeft");
		
		//LEFT
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_02");
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_S_head_"), 12);
		mc.scaleX(scaleFactor);
		mc.scaleY(scaleFactor);
	
		ca = new AFCharacterAnimation(mc, 0, 0, true);
		actAnimationHandler.addAnimation(ca, "walkLeft");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_S_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "walkLeft", 0, 0);
		
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_Side_Trichter_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "walkLeft", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_Side_Wollmaus_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "walkLeft", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("walkLeft");
		
		//BACK QUARTER LEFT
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_head_"), 12);
		mc.scaleX(scaleFactor);
		mc.scaleY(scaleFactor);
	
		ca = new AFCharacterAnimation(mc, 0, 0, true);
		actAnimationHandler.addAnimation(ca, "walkQuarterUpperLeft");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "walkQuarterUpperLeft", 0, 0);
		
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_BQ_Trichter_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "walkQuarterUpperLeft", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_BQ_Wollmaus_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "walkQuarterUpperLeft", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("walkQuarterUpperLeft");
		//BACK
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_B_head_"), 12);
		mc.scaleX(scaleFactor);
		mc.scaleY(scaleFactor);
	
		ca = new AFCharacterAnimation(mc, 0, 0, true);
		actAnimationHandler.addAnimation(ca, "walkBack");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_B_body_"), 12);
		actAnimationHandler.addAnimationLayer(mc, "walkBack", 0, 0);
		
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_Back_Trichter_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "walkBack", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_Back_Wollmaus_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "walkBack", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("walkBack");
		//Stand FLs
		
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
		
		//FQ STAND A01
		
		frames = new Array<String>();
		// Each stand, idle, take, use and transition animation is registered from six frame-base
		// names by addAnimationWithFrameBases. The boolean is true for standFL, standBL and
		// talk_P01, and false for every other key in this file.
		frames.add("C00_A01_FQ_SA00");
		frames.add("XXX");
		frames.add("C00_A01_FQ_SA00");
		frames.add("C00_A01_FQ_SA00");
		frames.add("C00_A01_FQ_SA00");
		frames.add("C00_A01_FQ_SA00");
		addAnimationWithFrameBases(frames, "standFL", true);
		
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A01_Stand_Trichter_0001"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "standFL", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A01_Stand_Wollmaus_0001"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "standFL", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("standFL");
		
		//BQ STAND A01
		
		frames = new Array<String>();
		frames.add("C00_A01_BQ_SA00");
		frames.add("XXX");
		frames.add("XXX");
		frames.add("XXX");
		frames.add("C00_A01_BQ_SA00");
		frames.add("XXX");
		addAnimationWithFrameBases(frames, "standBL", true);
		
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_BQ_Trichter_001"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "standBL", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_BQ_Wollmaus_001"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "standBL", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("standBL");
		
		//SA01 Idle Back
		
		frames = new Array<String>();
		frames.add("C00_A01_BQ_SA00");
		frames.add("XXX");
		frames.add("XXX");
		frames.add("XXX");
		frames.add("C00_A01_BQ_SA01");
		frames.add("XXX");
		addAnimationWithFrameBases(frames, "idleBLaction01", false);
		
		// Attaches a sound to idleBLaction01 right after it is registered, looking the animation
		// up by the same key; 1 is passed as the second argument.
		actAnimationHandler.getAnimByKey("idleBLaction01").playSoundWithFileName("CH_00/C00_A01_BQ_P01_SD", 1);
		
		frames = new Array<String>();
		// idleFLaction03 is the action idleCounterFunc plays from standFL. It has no overlays, and
		// blinkReachedEnd resets it once it ends.
		frames.add("C00_A01_FQ_SA00");
		frames.add("XXX");
		frames.add("C00_A01_FQ_SA00");
		frames.add("C00_A01_FQ_SA03");
		frames.add("C00_A01_FQ_SA00");
		frames.add("C00_A01_FQ_SA00");
		addAnimationWithFrameBases(frames, "idleFLaction03", false);
		
		
		//SA01 Idle Left
		
		frames = new Array<String>();
		frames.add("C00_A01_FQ_SA01");
		frames.add("XXX");
		frames.add("C00_A01_FQ_SA01");
		frames.add("C00_A01_FQ_SA01");
		frames.add("C00_A01_FQ_SA01");
		frames.add("C00_A01_FQ_SA01");
		addAnimationWithFrameBases(frames, "idleFLaction01", false);
		
		//SA01 Idle Front Left
		
		frames = new Array<String>();
		frames.add("C00_A01_FQ_SA02");
		frames.add("XXX");
		frames.add("C00_A01_FQ_SA02");
		frames.add("C00_A01_FQ_SA02");
		frames.add("C00_A01_FQ_SA02");
		frames.add("C00_A01_FQ_SA02");
		addAnimationWithFrameBases(frames, "idleFLaction02", false);
		
		actAnimationHandler.getAnimByKey("idleFLaction02").playSoundWithFileName("CH_00/C00_A01_FQ_SA02_SD_V01", 1);
		
		//TAKE
		
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_04");
		
		// Take and use animations come from Atlas_04. When any take or use key ends,
		// rcvAnimationHandlerEvent calls standStill. Of these, only take01 and use01 receive
		// overlays and appear in hatLayers.
		frames = new Array<String>();
		frames.add("C00_A04_FQ_P01");
		frames.add("XXX");
		frames.add("C00_A04_FQ_P01");
		frames.add("C00_A04_FQ_P01");
		frames.add("C00_A04_FQ_P01");
		frames.add("C00_A04_FQ_P01");
		addAnimationWithFrameBases(frames, "take01", false);
		
		actAnimationHandler.getAnimByKey("take01").playSoundWithFileName("CH_00/C00_A04_FQ_P01_SD", 1);
		
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A04_P02_Trichter_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "take01", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A04_P02_Wollmaus_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "take01", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("take01");
		
		frames = new Array<String>();
		frames.add("C00_A04_FQ_P02");
		frames.add("XXX");
		frames.add("C00_A04_FQ_P02");
		frames.add("C00_A04_FQ_P02");
		frames.add("C00_A04_FQ_P02");
		frames.add("C00_A04_FQ_P02");
		addAnimationWithFrameBases(frames, "take02", false);
		
		actAnimationHandler.getAnimByKey("take02").playSoundWithFileName("CH_00/C00_A04_FQ_P02_SD", 1);
		
		frames = new Array<String>();
		frames.add("C00_A04_FQ_P03");
		frames.add("XXX");
		frames.add("C00_A04_FQ_P03");
		frames.add("C00_A04_FQ_P03");
		frames.add("C00_A04_FQ_P03");
		frames.add("C00_A04_FQ_P03");
		addAnimationWithFrameBases(frames, "take03", false);
		
		actAnimationHandler.getAnimByKey("take03").playSoundWithFileName("CH_00/C00_A04_FQ_P03_SD", 1);
		
		//USE
		
		frames = new Array<String>();
		frames.add("C00_A06_FQ_P01");
		frames.add("XXX");
		frames.add("C00_A06_FQ_P01");
		frames.add("C00_A06_FQ_P01");
		frames.add("C00_A06_FQ_P01");
		frames.add("C00_A06_FQ_P01");
		addAnimationWithFrameBases(frames, "use01", false);
		
		actAnimationHandler.getAnimByKey("use01").playSoundWithFileName("CH_00/C00_A06_FQ_P01_SD", 1);
		
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A06_P03_Trichter_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "use01", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A06_P03_Wollmaus_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "use01", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("use01");
		
		frames = new Array<String>();
		frames.add("C00_A06_FQ_P02");
		frames.add("XXX");
		frames.add("C00_A06_FQ_P02");
		frames.add("C00_A06_FQ_P02");
		frames.add("C00_A06_FQ_P02");
		frames.add("C00_A06_FQ_P02");
		addAnimationWithFrameBases(frames, "use02", false);
		
		actAnimationHandler.getAnimByKey("use02").playSoundWithFileName("CH_00/C00_A06_FQ_P02_SD", 1);
		
		frames = new Array<String>();
		frames.add("C00_A06_FQ_P03");
		frames.add("XXX");
		frames.add("C00_A06_FQ_P03");
		frames.add("C00_A06_FQ_P03");
		frames.add("C00_A06_FQ_P03");
		frames.add("C00_A06_FQ_P03");
		addAnimationWithFrameBases(frames, "use03", false);
		
		actAnimationHandler.getAnimByKey("use03").playSoundWithFileName("CH_00/C00_A06_FQ_P03_SD", 1);
		
		//TRANS
		
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
		
		// Idle-to-talk transition built from the base atlas. When it ends,
		// rcvAnimationHandlerEvent switches to talk_P01.
		frames = new Array<String>();
		frames.add("C00_A02_FQ_P01_SA00_Ti-p1");
		frames.add("XXX");
		frames.add("C00_A02_FQ_P01_SA00_Ti-p1");
		frames.add("C00_A02_FQ_P01_SA00_Ti-p1");
		frames.add("C00_A02_FQ_P01_SA00_Ti-p1");
		frames.add("C00_A02_FQ_P01_SA00_Ti-p1");
		addAnimationWithFrameBases(frames, "trans_idle_P01", false);
		
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A02_Ti-P01sa00_Trichter_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "trans_idle_P01", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A02_Ti-P01sa00_Wollmaus_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "trans_idle_P01", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("trans_idle_P01");
		
		//TALK P01
		frames = new Array<String>();
		// talk_P01 hosts the mouth, eye and arm sub layers registered below.
		// rcvAnimationHandlerEvent plays it with true.
		frames.add("C00_A02_FQ_P01_SA00");
		frames.add("XXX");
		frames.add("XXX");
		frames.add("XXX");
		frames.add("XXX");
		frames.add("XXX");
		addAnimationWithFrameBases(frames, "talk_P01", true);

		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A02_P01_SA00_Trichter_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "talk_P01", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A02_P01_SA00_Wollmaus_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "talk_P01", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("talk_P01");
		
		//MOUTH LAYERS
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10);
		ar = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291");
		AFAnimationMouthLayer aml1 = new AFAnimationMouthLayer(ar, mc, 0, 0);
		actAnimationHandler.addMouthLayer(aml1, "talk_P01", "happyTalking");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10);
		ar = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291");
		aml1 = new AFAnimationMouthLayer(ar, mc, 0, 0);
		actAnimationHandler.addMouthLayer(aml1, "talk_P01", "default");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_seriousTalking"), 10);
		ar = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_seriousClosed_0302");
		aml1 = new AFAnimationMouthLayer(ar, mc, 0, 0);
		actAnimationHandler.addMouthLayer(aml1, "talk_P01", "seriousTalking");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_surprised"), 10);
		ar = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_surprised_0312");
		aml1 = new AFAnimationMouthLayer(ar, mc, 0, 0);
		actAnimationHandler.addMouthLayer(aml1, "talk_P01", "surprised");

		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_whisper"), 10);
		ar = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_whisperClosed_0327");
		aml1 = new AFAnimationMouthLayer(ar, mc, 0, 0);
		actAnimationHandler.addMouthLayer(aml1, "talk_P01", "whispering");

		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_small"), 10);
		ar = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_small_0332");
		aml1 = new AFAnimationMouthLayer(ar, mc, 0, 0);
		actAnimationHandler.addMouthLayer(aml1, "talk_P01", "small");
		
		//EYES LAYER
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_up_0326"), 12);
		AFAnimationEyesLayer el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "default");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_up_0326"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "up");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_upBlink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "upBlink");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_middle_"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "middle");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_middleBlink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "middleBlink");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_down_"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "down");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_downBlink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "downBlink");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_toCam_0338"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "toCam");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_toCamBlink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "toCamBlink");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo1"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "happy");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo2_"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "suspicious");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo2Blink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "suspiciousBlink");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo3_"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "mad");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo3Blink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "madBlink");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo4_"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "questioning");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo4Blink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "questioningBlink");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo5_"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "shocked");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo5Blink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "shockedBlink");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo6_"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "aside");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo6Blink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "asideBlink");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo7_"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "sad");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo7Blink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "sadBlink");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo8_"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "upaside");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo8Blink"), 12);
		el = new AFAnimationEyesLayer(mc);
		actAnimationHandler.addEyesLayer(el, "talk_P01", "upasideBlink");
		
		//SA01
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_armL"), 12);
		mal = new AFAnimationSubLayer(mc, true);
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_armR"), 12);
		mal.addAnimationLayer(mc);
		actAnimationHandler.addSubAnimLayer(mal, "talk_P01", "SA01");
		
		//SA00
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armL"), 12);
		mal = new AFAnimationSubLayer(mc, true);
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armR"), 12);
		mal.addAnimationLayer(mc);
		// "default" and "SA00" get separate layers built from the same frames, so startTransFor
		// and transReachedEnd can use either name for the resting pose.
		actAnimationHandler.addSubAnimLayer(mal, "talk_P01", "default");
		
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armL"), 12);
		mal = new AFAnimationSubLayer(mc, true);
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armR"), 12);
		mal.addAnimationLayer(mc);
		actAnimationHandler.addSubAnimLayer(mal, "talk_P01", "SA00");
		
		//SA02
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_armL"), 12);
		mal = new AFAnimationSubLayer(mc, true);
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_armR"), 12);
		mal.addAnimationLayer(mc);
		actAnimationHandler.addSubAnimLayer(mal, "talk_P01", "SA02");
	
		//TO SA01
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T0-1_armL"), 12);
		mal = new AFAnimationSubLayer(mc, false);
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T0-1_armR"), 12);
		mal.addAnimationLayer(mc);
		actAnimationHandler.addSubAnimLayer(mal, "talk_P01", "trans_P01_SA00-P01_SA01");
		
		//TO SA00
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T1-0_armL"), 12);
		mal = new AFAnimationSubLayer(mc, false);
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T1-0_armR"), 12);
		mal.addAnimationLayer(mc);
		actAnimationHandler.addSubAnimLayer(mal, "talk_P01", "trans_P01_SA01-P01_SA00");
		
		//TO SA02
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T0-2_armL"), 12);
		mal = new AFAnimationSubLayer(mc, false);
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T0-2_armR"), 12);
		mal.addAnimationLayer(mc);
		actAnimationHandler.addSubAnimLayer(mal, "talk_P01", "trans_P01_SA00-P01_SA02");
		
		//FROM SA02
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T2-0_armL"), 12);
		mal = new AFAnimationSubLayer(mc, false);
		mc = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T2-0_armR"), 12);
		mal.addAnimationLayer(mc);
		actAnimationHandler.addSubAnimLayer(mal, "talk_P01", "trans_P01_SA02-P01_SA00");
		
		// size of the last arm clip is used to position the animation handler below
		float aw = mc.width();
		float ah = mc.height();
		
		//TRANS ARM P01_IDLE
		frames = new Array<String>();
		// Talk-to-idle transition. When it ends, blinking stops and standFL is shown. It carries
		// overlays and is listed in hatLayers.
		frames.add("C00_A02_FQ_P01_SA00_Tp1-i");
		frames.add("XXX");
		frames.add("C00_A02_FQ_P01_SA00_Tp1-i");
		frames.add("C00_A02_FQ_P01_SA00_Tp1-i");
		frames.add("C00_A02_FQ_P01_SA00_Tp1-i");
		frames.add("C00_A02_FQ_P01_SA00_Tp1-i");
		addAnimationWithFrameBases(frames, "trans_P01_idle", false);
		
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A02_Tp01sa00-i_Trichter_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "trans_P01_idle", hatXOffset, hatYOffset, "hat");
		mc = new MovieClip(AtlasUtils.getRegions(hatAtlas, "C00_FQ_A02_Tp01sa00-i_Wollmaus_"), 12);
		mc.scaleX(customScale);
		mc.scaleY(customScale);
		
		actAnimationHandler.addAnimationLayer(mc, "trans_P01_idle", hatXOffset, hatYOffset, "maus");
		
		hatLayers.add("trans_P01_idle");
		
		//----------------------------------------------------------
		
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		
		lastTimeStandingLeft = false;
		
		// The handler becomes a child of this sprite, so the x and y set next are in this sprite's
		// coordinates.
		addChild(actAnimationHandler);
		
		// Shifts the handler left by half the last arm clip's width and up by its full height,
		// plus small device-scaled nudges. Example: width 200, height 300 and multiplier 2 give x
		// = -100 + 10 = -90 and y = -300 + 40 = -260.
		actAnimationHandler.x(-aw/2 + 5 * AFFonkContainer.getTheFonk().deviceMultiplier);
		actAnimationHandler.y(-ah + 20 * AFFonkContainer.getTheFonk().deviceMultiplier);

		addEventListener("enterFrame", onEnterFrameHandlerListener);
		setOrientationTo(2);
		actAnimationHandler.playAnimationWithKey("standFL", false);
		// The arm state starts as "default", so a first call to startTransFor with "default" or
		// "SA00" finds nothing to undo and does nothing.
		playingSubAnim = "default";
		
		// Hides both overlays on every listed key. As a side effect, it also dispatches
		// customCodeFinished during construction.
		setHatTo(false, false);
		
	}
	
	/**
	 * Shows or hides the "hat" and "maus" layers on every key in hatLayers, each flag independent
	 * of the other. It then dispatches "customCodeFinished" with true as the Event's second
	 * argument and copies gHat into waitingForIdle. Keys missing from hatLayers are never touched,
	 * even if they carry layers with those names.
	 */
	public final void setHatTo(boolean gHat, boolean gMouse) {
		
		for(int i = 0; i < hatLayers.size; i++) {
			
			actAnimationHandler.setLayerOfAnim(hatLayers.get(i), "hat", gHat);
			actAnimationHandler.setLayerOfAnim(hatLayers.get(i), "maus", gMouse);
			
		}
		
		Event event2send = new Event("customCodeFinished", true);
		dispatchEvent(event2send);
		
		if(gHat) {
			
			waitingForIdle = true;
		} else {
			
			waitingForIdle = false;
		}
	}
	
		/**
		 * Called on each frame while talking. It counts up to dynCounterMax, then resets the count
		 * and starts the blink key that matches the current eye layer. At 60 fps dynCounterMax is
		 * 156, so counting from 0, a blink starts on every 157th call; eye states with no branch
		 * fall back to upBlink.
		 */
		public final void dynamicsCounter() {
							
			if(dynCounter < dynCounterMax) {
				
				dynCounter++;
			} else {	
		  
				dynCounter = 0;
				
				if(actAnimationHandler.currentPlayingEyelayer == "toCam") {
				
					actAnimationHandler.startDynEyeAnimationWithKey("toCamBlink");
				} else if(actAnimationHandler.currentPlayingEyelayer == "up") {
					
					actAnimationHandler.startDynEyeAnimationWithKey("upBlink");
				} else if(actAnimationHandler.currentPlayingEyelayer == "middle") {
					
					actAnimationHandler.startDynEyeAnimationWithKey("middleBlink");
				} else if(actAnimationHandler.currentPlayingEyelayer == "down") {
					
					actAnimationHandler.startDynEyeAnimationWithKey("downBlink");
				}
				else if(actAnimationHandler.currentPlayingEyelayer == "happy") {
						
					// Starts no blink, since no happyBlink layer exists. The counter is already
					// reset, so the next check comes a full period later.
					return;
				} else if(actAnimationHandler.currentPlayingEyelayer == "suspicious") {
					
					actAnimationHandler.startDynEyeAnimationWithKey("suspiciousBlink");
				} else if(actAnimationHandler.currentPlayingEyelayer == "mad") {
					
					actAnimationHandler.startDynEyeAnimationWithKey("madBlink");
				} else if(actAnimationHandler.currentPlayingEyelayer == "questioning") {
					
					actAnimationHandler.startDynEyeAnimationWithKey("questioningBlink");
				} else if(actAnimationHandler.currentPlayingEyelayer == "shocked") {
					
					actAnimationHandler.startDynEyeAnimationWithKey("shockedBlink");
				} else if(actAnimationHandler.currentPlayingEyelayer == "aside") {
					
					actAnimationHandler.startDynEyeAnimationWithKey("asideBlink");
				} else if(actAnimationHandler.currentPlayingEyelayer == "sad") {
					
					actAnimationHandler.startDynEyeAnimationWithKey("sadBlink");
				} else if(actAnimationHandler.currentPlayingEyelayer == "upaside") {
					
					actAnimationHandler.startDynEyeAnimationWithKey("upasideBlink");
				} else {
					
					// any other eye layer falls back to the up blink
					actAnimationHandler.startDynEyeAnimationWithKey("upBlink");
				}
			}
		}
	
	/**
	 * Moves the talk arms toward gPos. SA01 and SA02 are always entered through their transition
	 * that starts from SA00, and nothing happens if that pose is already current. SA00 or default
	 * leave SA01 or SA02 through the matching return transition and do nothing from any other
	 * state. Any other name plays directly with no transition.
	 */
	@Override
	public final void startTransFor(String gPos) {

		if(gPos.equals("SA01")) {
			
			if(!playingSubAnim.equals(gPos)) {
				
				// playingSubAnim is set to the target before the transition starts, so
				// transReachedEnd knows which pose to start afterwards. Example: from "default", a
				// call with "SA01" plays trans_P01_SA00-P01_SA01, followed by SA01.
				playingSubAnim = gPos;
				startSubAnimationWith("trans_P01_SA00-P01_SA01");
				addEventListener("subanimationReachedEnd", transReachedEndListener);
			}
		} else if(gPos.equals("SA02")) {
			
			if(!playingSubAnim.equals(gPos)) {
				
				playingSubAnim = gPos;
				startSubAnimationWith("trans_P01_SA00-P01_SA02");
				addEventListener("subanimationReachedEnd", transReachedEndListener);
			}
		} else {
			
			if(gPos.equals("SA00") || gPos.equals("default")) {
				
				if(playingSubAnim.equals("SA01")) {
					
					playingSubAnim = gPos;
					startSubAnimationWith("trans_P01_SA01-P01_SA00");
					addEventListener("subanimationReachedEnd", transReachedEndListener);
				} else if(playingSubAnim.equals("SA02")) {
					
					playingSubAnim = gPos;
					startSubAnimationWith("trans_P01_SA02-P01_SA00");
					addEventListener("subanimationReachedEnd", transReachedEndListener);
				}
			} else {
				
				// Other names skip the end listener, so they take effect at once without going
				// through transReachedEnd.
				playingSubAnim = gPos;
				
				startSubAnimationWith(gPos);
			}
		}
	}
	
	/**
	 * Ends a transition. It first removes its own listener so later sub-animation ends do not
	 * restart the pose, then starts the pose stored in playingSubAnim, e.g. "SA02" after
	 * trans_P01_SA00-P01_SA02.
	 */
	public final void transReachedEnd() {
		
		removeEventListener("subanimationReachedEnd", transReachedEndListener);
		startSubAnimationWith(playingSubAnim);
	}
		
	/**
	 * Adds a restart of the idle countdown to the superclass's stand behaviour. idleReachedEnd and
	 * every take and use end go through this version, whereas blinkReachedEnd calls
	 * super.standStill.
	 */
	@Override
	public final void standStill() {
		super.standStill();
				
		idleCounter = 0;
		
	}
	
	/**
	 * Idle countdown, one tick per frame. Below idleCounterMax it counts up and, when the handler
	 * is not busy and standFL is current, plays idleFLaction03 every frameRate * 5 ticks (300 at
	 * 60 fps). At the limit the count restarts. If the handler is free, the method also
	 * unregisters itself and plays queuedIdleAnimName; if not, the whole countdown runs again.
	 */
	public final void idleCounterFunc() {
		
		if(idleCounter < idleCounterMax) { 
						
			idleCounter++;
			
			if(!actAnimationHandler.isBusy) {
				
				if(idleCounter % (Starling.current().stage().frameRate * 5) == 0){
					
					if(actAnimationHandler.currentPlayingAnimation.equals("standFL")) {
						
						addEventListener("animationReachedEnd", blinkReachedEndListener);
						actAnimationHandler.playAnimationWithKey("idleFLaction03", false);
					}
				}
			}
		} else {
			
			idleCounter = 0;
			
			if(!actAnimationHandler.isBusy) {
				
				removeEventListener("enterFrame", idleCounterFuncListener);
				// With the limit at 0, the test 0 < 0 fails, so registering this listener again
				// goes straight to the else branch until idleCounterMax is set again.
				idleCounterMax = 0;
				actAnimationHandler.playAnimationWithKey(queuedIdleAnimName, false);
				addEventListener("animationReachedEnd", idleReachedEndListener);
			}
		}
	}
	
	/**
	 * Cleans up after idleFLaction03: removes its listener, rewinds the animation, and returns to
	 * standing through super.standStill. That call leaves idleCounter unchanged, so the countdown
	 * carries on.
	 */
	@Override
	public final void blinkReachedEnd() {
		
		removeEventListener("animationReachedEnd", blinkReachedEndListener);
		actAnimationHandler.resetAnimationWithKey("idleFLaction03");
		
		super.standStill();
	}
	
	/**
	 * Ends the queued idle animation. It rewinds the animation while queuedIdleAnimName still
	 * holds the key, then clears the name and waitingForIdle, and the overridden standStill
	 * restarts the countdown from 0.
	 */
	@Override
	public final void idleReachedEnd() {
		
		removeEventListener("animationReachedEnd", idleReachedEndListener);
		actAnimationHandler.resetAnimationWithKey(queuedIdleAnimName);
		
		waitingForIdle = false;
		queuedIdleAnimName = null;
		
		standStill();
	}

	/**
	 * Handles animation-end events from the handler. trans_idle_P01 starts talking: the idle
	 * countdown stops, talk_P01 plays, the default mood and arm pose start, and the blink timer
	 * begins. trans_P01_idle stops the blink timer and shows standFL, and each take or use key
	 * returns to standStill. A null animName or any other name is ignored.
	 */
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent aahe) {
		
		if(aahe.animName != null) {
			
			if(aahe.animName.equals("trans_idle_P01")) {
				
				removeEventListener("enterFrame", idleCounterFuncListener);
				
				actAnimationHandler.playAnimationWithKey("talk_P01", true);
				
				// Truncated to int: 156 at 60 fps, 78 at 30 fps. dynCounter is not reset here, so
				// it keeps any count from an earlier talk, and if that count is at or above the
				// new limit the first blink starts on the next call.
				dynCounterMax = (int) (Starling.current().stage().frameRate * 2.6);
				
				actAnimationHandler.startMoodAnimationWithKey("default");
				actAnimationHandler.playSubAnimationWithKey("default");
				// Keeps the state in step with the sub animation just started, so startTransFor
				// sees "default" as the current pose.
				playingSubAnim = "default";
				
				addEventListener("enterFrame", dynamicsCounterListener);
			} else if(aahe.animName.equals("trans_P01_idle")) {
				
				removeEventListener("enterFrame", dynamicsCounterListener);
				
				actAnimationHandler.playAnimationWithKey("standFL", true);
			} else if(aahe.animName.equals("take01")) {
				
				standStill();
			} else if(aahe.animName.equals("take02")) {
				
				standStill();
			} else if(aahe.animName.equals("take03")) {
				
				standStill();
			} else if(aahe.animName.equals("take04")) {
				
				standStill();
			} else if(aahe.animName.equals("take05")) {
				
				standStill();
			} else if(aahe.animName.equals("take06")) {
				
				standStill();
			} else if(aahe.animName.equals("use01")) {
				
				standStill();
			} else if(aahe.animName.equals("use02")) {
				
				standStill();
			} else if(aahe.animName.equals("use03")) {
				
				standStill();
			} else if(aahe.animName.equals("use04")) {
				
				standStill();
			} else if(aahe.animName.equals("use05")) {
				
				standStill();
			} else if(aahe.animName.equals("use06")) {
				
				standStill();
			}
		}
	}
}
