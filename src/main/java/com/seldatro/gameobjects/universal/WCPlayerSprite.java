/*
 * Builds a walking and talking player character by registering walk, stand, idle, action and talk
 * animations from several texture atlases on one animation handler during construction. At runtime
 * three per-frame counters drive it: an idle timer that plays occasional idle clips while the
 * character stands, a blink timer that plays the blink version of the current eye layer while
 * talking, and sub-animation transitions that move the talking arms between phases. Finished
 * animations come back through handler events and "animationReachedEnd" or
 * "subanimationReachedEnd" listeners, which decide the next state. Fields such as waitingForIdle,
 * queuedIdleAnimName and playingSubAnim carry state between these callbacks, so each handler
 * relies on the one that set it before.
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
 * The constructor must finish registering every key before any of the event-driven methods below
 * run, because they look animations up only by their string keys.
 */
public final class WCPlayerSprite  extends AFPlayerSprite
{
	/**
	 * True while an idle countdown is armed. It stops standStill from arming it again and
	 * overwriting queuedIdleAnimName until idleReachedEnd clears it.
	 */
	private boolean waitingForIdle;
	/**
	 * Counts frames toward idleCounterMax. Every call to standStill sets it back to 0, so each
	 * stop restarts the full wait.
	 */
	private int idleCounter;
	private int idleCounterMax;
	/**
	 * Key of the idle clip that plays when the countdown expires. It is set in standStill, and
	 * idleReachedEnd sets it to null after use.
	 */
	private String queuedIdleAnimName;
	/**
	 * Frames counted since the last blink. It is not reset when talking starts, so the first blink
	 * can come earlier than a full period.
	 */
	private int dynCounter;
	private int dynCounterMax;
	/**
	 * Target arm sub-animation key while talking. startTransFor assigns it before starting a
	 * transition, and transReachedEnd reads it to start the target loop.
	 */
	private String playingSubAnim;

	
	public WCPlayerSprite(int gDevice, TextureAtlas gAtlas)
	{
		// The atlas may be null here; the two-argument path below handles that case.
		super(gDevice, gAtlas);

		mTouchable = false;

		objectID = "CH_00";

		actAnimationHandler = new AFAnimationHandler(12);   // 12 fps

		if(textureAtlas == null)
		{
			// Nur, wenn nicht anderweitig übergeben...
			textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
		}

		// Horizontal is fastest, diagonal is next and vertical is slowest. The superclass reads
		// these values when it moves the character.
		charHorizSpeed = 14;
		charDiagSpeed  = 9;
		charVertSpeed  = 8;

		int fps = 12;

		MovieClip mcBuff; // a temporary movie clip

		// textureAtlas is reassigned several times in this constructor, and every getRegions or
		// findRegion call reads whichever atlas was set most recently, so moving a block can make
		// it look in the wrong atlas.
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_03");

		// Each walk direction follows the same pattern. The scaled head clip becomes the
		// AFCharacterAnimation registered under the key, the body clip is added as a layer to that
		// same key without scaling, and the footstep sound is attached to the head animation.
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_F_head_"), fps);
		mcBuff.scaleX(scaleFactor);
		mcBuff.scaleY(scaleFactor);
		AFCharacterAnimation cAFCharAnimF_head = new AFCharacterAnimation(mcBuff, 0, 0, true);
		actAnimationHandler.addAnimation(cAFCharAnimF_head, "walkFront");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_F_body_"), fps);
		actAnimationHandler.addAnimationLayer(mcBuff, "walkFront", 0, 0);
		cAFCharAnimF_head.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_FQ_head_"), fps);
		mcBuff.scaleX(scaleFactor);
		mcBuff.scaleY(scaleFactor);
		AFCharacterAnimation cAFCharAnimFQ_head = new AFCharacterAnimation(mcBuff, 0, 0, true);
		actAnimationHandler.addAnimation(cAFCharAnimFQ_head, "walkQuarterLowerLeft");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_FQ_body_"), fps);
		actAnimationHandler.addAnimationLayer(mcBuff, "walkQuarterLowerLeft", 0, 0);
		cAFCharAnimFQ_head.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);
		
		// The side and back walk frames come from this second atlas.
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_02");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_S_head_"), fps);
		mcBuff.scaleX(scaleFactor);
		mcBuff.scaleY(scaleFactor);
		AFCharacterAnimation cAFCharAnimS_head = new AFCharacterAnimation(mcBuff, 0, 0, true);
		actAnimationHandler.addAnimation(cAFCharAnimS_head, "walkLeft");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_S_body_"), fps);
		actAnimationHandler.addAnimationLayer(mcBuff, "walkLeft", 0, 0);
		cAFCharAnimS_head.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_head_"), fps);
		mcBuff.scaleX(scaleFactor);
		mcBuff.scaleY(scaleFactor);
		AFCharacterAnimation cAFCharAnimBQ_head = new AFCharacterAnimation(mcBuff, 0, 0, true);
		actAnimationHandler.addAnimation(cAFCharAnimBQ_head, "walkQuarterUpperLeft");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_body_"), fps);
		actAnimationHandler.addAnimationLayer(mcBuff, "walkQuarterUpperLeft", 0, 0);
		cAFCharAnimBQ_head.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_B_head_"), fps);
		mcBuff.scaleX(scaleFactor);
		mcBuff.scaleY(scaleFactor);
		AFCharacterAnimation cAFCharAnimB_head = new AFCharacterAnimation(mcBuff, 0, 0, true);
		actAnimationHandler.addAnimation(cAFCharAnimB_head, "walkBack");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_B_body_"), fps);
		actAnimationHandler.addAnimationLayer(mcBuff, "walkBack", 0, 0);
		cAFCharAnimB_head.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_head_"), fps);
		mcBuff.scaleX(scaleFactor);
		mcBuff.scaleY(scaleFactor);

		/* Hier nun der Atlas in dem sich der Rest der Hauptspielfigur befindet, u.a. Actionanims */
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");

		// Each list holds six positional entries passed to addAnimationWithFrameBases.
		// Changing the order changes which entry fills which slot.
		Array<String> vTxNamesFQ1 = new Array<String>(6);
		vTxNamesFQ1.add("C00_A01_FQ_SA00");
		vTxNamesFQ1.add("XXX");
		vTxNamesFQ1.add("C00_A01_FQ_SA00");
		vTxNamesFQ1.add("C00_A01_FQ_SA00");
		vTxNamesFQ1.add("C00_A01_FQ_SA00");
		vTxNamesFQ1.add("C00_A01_FQ_SA00");

		// Stand poses are registered with true, and the idle, action and transition clips below
		// are registered with false.
		addAnimationWithFrameBases(vTxNamesFQ1, "standFL", true);

		Array<String> vTxNamesFQ2 = new Array<String>(6);
		vTxNamesFQ2.add("C00_A01_BQ_SA00");
		vTxNamesFQ2.add("XXX");
		vTxNamesFQ2.add("XXX");
		vTxNamesFQ2.add("XXX");
		vTxNamesFQ2.add("C00_A01_BQ_SA00");
		vTxNamesFQ2.add("XXX");

		addAnimationWithFrameBases(vTxNamesFQ2, "standBL", true);

		Array<String> vTxNamesFL1 = new Array<String>(6);
		vTxNamesFL1.add("C00_A01_BQ_SA00");
		vTxNamesFL1.add("XXX");
		vTxNamesFL1.add("XXX");
		vTxNamesFL1.add("XXX");
		vTxNamesFL1.add("C00_A01_BQ_SA01");
		vTxNamesFL1.add("XXX");

		// The idle countdown in standStill queues this back-quarter clip when the character stands
		// in standBL.
		addAnimationWithFrameBases(vTxNamesFL1, "idleBLaction01", false);

		(actAnimationHandler.getAnimByKey("idleBLaction01")).playSoundWithFileName("CH_00/C00_A01_BQ_P01_SD", 1);

		Array<String> vTxNamesFL = new Array<String>(6);
		vTxNamesFL.add("C00_A01_FQ_SA00");
		vTxNamesFL.add("XXX");
		vTxNamesFL.add("C00_A01_FQ_SA00");
		vTxNamesFL.add("C00_A01_FQ_SA03");
		vTxNamesFL.add("C00_A01_FQ_SA00");
		vTxNamesFL.add("C00_A01_FQ_SA00");

		// idleFLaction03 is the short clip that idleCounterFunc plays every five seconds of
		// standing in standFL.
		addAnimationWithFrameBases(vTxNamesFL, "idleFLaction03", false);

		Array<String> vTxNamesFL2 = new Array<String>(6);
		vTxNamesFL2.add("C00_A01_FQ_SA01");
		vTxNamesFL2.add("XXX");
		vTxNamesFL2.add("C00_A01_FQ_SA01");
		vTxNamesFL2.add("C00_A01_FQ_SA01");
		vTxNamesFL2.add("C00_A01_FQ_SA01");
		vTxNamesFL2.add("C00_A01_FQ_SA01");

		addAnimationWithFrameBases(vTxNamesFL2, "idleFLaction01", false);

		Array<String> vTxNamesFL3 = new Array<String>(6);
		vTxNamesFL3.add("C00_A01_FQ_SA02");
		vTxNamesFL3.add("XXX");
		vTxNamesFL3.add("C00_A01_FQ_SA02");
		vTxNamesFL3.add("C00_A01_FQ_SA02");
		vTxNamesFL3.add("C00_A01_FQ_SA02");
		vTxNamesFL3.add("C00_A01_FQ_SA02");

		// The idle countdown queues this front-quarter clip for the end of the standFL wait.
		addAnimationWithFrameBases(vTxNamesFL3, "idleFLaction02", false);

		(actAnimationHandler.getAnimByKey("idleFLaction02")).playSoundWithFileName("CH_00/C00_A01_FQ_SA02_SD_V01", 1);

		// The take and use action clips are read from this atlas.
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_04");

		Array<String> vTxNamesFL_aTake1 = new Array<String>(6);
		vTxNamesFL_aTake1.add("C00_A04_FQ_P01");
		vTxNamesFL_aTake1.add("XXX");
		vTxNamesFL_aTake1.add("C00_A04_FQ_P01");
		vTxNamesFL_aTake1.add("C00_A04_FQ_P01");
		vTxNamesFL_aTake1.add("C00_A04_FQ_P01");
		vTxNamesFL_aTake1.add("C00_A04_FQ_P01");

		// When take, use, give and pressPuppet clips finish, rcvAnimationHandlerEvent catches the
		// end and calls standStill.
		addAnimationWithFrameBases(vTxNamesFL_aTake1, "take01", false);

		(actAnimationHandler.getAnimByKey("take01")).playSoundWithFileName("CH_00/C00_A04_FQ_P01_SD", 1);

		Array<String> vTxNamesFL_aTake2 = new Array<String>(6);
		vTxNamesFL_aTake2.add("C00_A04_FQ_P02");
		vTxNamesFL_aTake2.add("XXX");
		vTxNamesFL_aTake2.add("C00_A04_FQ_P02");
		vTxNamesFL_aTake2.add("C00_A04_FQ_P02");
		vTxNamesFL_aTake2.add("C00_A04_FQ_P02");
		vTxNamesFL_aTake2.add("C00_A04_FQ_P02");

		addAnimationWithFrameBases(vTxNamesFL_aTake2, "take02", false);

		(actAnimationHandler.getAnimByKey("take02")).playSoundWithFileName("CH_00/C00_A04_FQ_P02_SD", 1);

		Array<String> vTxNamesFL_aTake3 = new Array<String>(6);
		vTxNamesFL_aTake3.add("C00_A04_FQ_P03");
		vTxNamesFL_aTake3.add("XXX");
		vTxNamesFL_aTake3.add("C00_A04_FQ_P03");
		vTxNamesFL_aTake3.add("C00_A04_FQ_P03");
		vTxNamesFL_aTake3.add("C00_A04_FQ_P03");
		vTxNamesFL_aTake3.add("C00_A04_FQ_P03");

		addAnimationWithFrameBases(vTxNamesFL_aTake3, "take03", false);

		(actAnimationHandler.getAnimByKey("take03")).playSoundWithFileName("CH_00/C00_A04_FQ_P03_SD", 1);

		Array<String> vTxNamesFL_aUse1 = new Array<String>(6);
		vTxNamesFL_aUse1.add("C00_A06_FQ_P01");
		vTxNamesFL_aUse1.add("XXX");
		vTxNamesFL_aUse1.add("C00_A06_FQ_P01");
		vTxNamesFL_aUse1.add("C00_A06_FQ_P01");
		vTxNamesFL_aUse1.add("C00_A06_FQ_P01");
		vTxNamesFL_aUse1.add("C00_A06_FQ_P01");

		addAnimationWithFrameBases(vTxNamesFL_aUse1, "use01", false);

		(actAnimationHandler.getAnimByKey("use01")).playSoundWithFileName("CH_00/C00_A06_FQ_P01_SD", 1);

		Array<String> vTxNamesFL_aUse2 = new Array<String>(6);
		vTxNamesFL_aUse2.add("C00_A06_FQ_P02");
		vTxNamesFL_aUse2.add("XXX");
		vTxNamesFL_aUse2.add("C00_A06_FQ_P02");
		vTxNamesFL_aUse2.add("C00_A06_FQ_P02");
		vTxNamesFL_aUse2.add("C00_A06_FQ_P02");
		vTxNamesFL_aUse2.add("C00_A06_FQ_P02");

		addAnimationWithFrameBases(vTxNamesFL_aUse2, "use02", false);

		(actAnimationHandler.getAnimByKey("use02")).playSoundWithFileName("CH_00/C00_A06_FQ_P02_SD", 1);

		Array<String> vTxNamesFL_aUse3 = new Array<String>(6);
		vTxNamesFL_aUse3.add("C00_A06_FQ_P03");
		vTxNamesFL_aUse3.add("XXX");
		vTxNamesFL_aUse3.add("C00_A06_FQ_P03");
		vTxNamesFL_aUse3.add("C00_A06_FQ_P03");
		vTxNamesFL_aUse3.add("C00_A06_FQ_P03");
		vTxNamesFL_aUse3.add("C00_A06_FQ_P03");

		addAnimationWithFrameBases(vTxNamesFL_aUse3, "use03", false);

		(actAnimationHandler.getAnimByKey("use03")).playSoundWithFileName("CH_00/C00_A06_FQ_P03_SD", 1);

		/* back to the standard atlas */
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");

		Array<String> vTxNamesT_IP1 = new Array<String>(6);
		vTxNamesT_IP1.add("C00_A02_FQ_P01_SA00_Ti-p1");
		vTxNamesT_IP1.add("XXX");
		vTxNamesT_IP1.add("C00_A02_FQ_P01_SA00_Ti-p1");
		vTxNamesT_IP1.add("C00_A02_FQ_P01_SA00_Ti-p1");
		vTxNamesT_IP1.add("C00_A02_FQ_P01_SA00_Ti-p1");
		vTxNamesT_IP1.add("C00_A02_FQ_P01_SA00_Ti-p1");

		// When this front-to-talk transition finishes, rcvAnimationHandlerEvent switches to
		// talk_P01 and starts the blink timer.
		addAnimationWithFrameBases(vTxNamesT_IP1, "trans_idle_P01", false);

		// Both give animations use this atlas. The code then switches back to the standard atlas
		// for the talk set.
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_04");

		Array<String> vTxNamesBQ_aSodaBack = new Array<String>(6);
		vTxNamesBQ_aSodaBack.add("C00_A05_BQ");
		vTxNamesBQ_aSodaBack.add("XXX");
		vTxNamesBQ_aSodaBack.add("XXX");
		vTxNamesBQ_aSodaBack.add("XXX");
		vTxNamesBQ_aSodaBack.add("C00_A05_BQ");
		vTxNamesBQ_aSodaBack.add("XXX");

		addAnimationWithFrameBases(vTxNamesBQ_aSodaBack, "give_back", false);

		(actAnimationHandler.getAnimByKey("give_back")).playSoundWithFileName("CH_00/C00_A05_BQ_SD_V03", 1);

		Array<String> vTxNamesFQ_aSodaFront = new Array<String>(6);
		vTxNamesFQ_aSodaFront.add("C00_A05_FQ");
		vTxNamesFQ_aSodaFront.add("XXX");
		vTxNamesFQ_aSodaFront.add("C00_A05_FQ");
		vTxNamesFQ_aSodaFront.add("C00_A05_FQ");
		vTxNamesFQ_aSodaFront.add("C00_A05_FQ");
		vTxNamesFQ_aSodaFront.add("C00_A05_FQ");

		addAnimationWithFrameBases(vTxNamesFQ_aSodaFront, "give_front", false);

		(actAnimationHandler.getAnimByKey("give_front")).playSoundWithFileName("CH_00/C00_A05_FQ_SD_V02", 1);

		/* back to the standard atlas */
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");

		// Sprechen

		Array<String> vTxNames_talk = new Array<String>(6);
		vTxNames_talk.add("C00_A02_FQ_P01_SA00");
		vTxNames_talk.add("XXX");
		vTxNames_talk.add("XXX");
		vTxNames_talk.add("XXX");
		vTxNames_talk.add("XXX");
		vTxNames_talk.add("XXX");

		// talk_P01 only fills the first slot. The mouth, eye and arm layers below attach to it by
		// key.
		addAnimationWithFrameBases(vTxNames_talk, "talk_P01", true);

		// Mouth layers run at 10 fps. Eye layers use this value plus 2, which is 12 fps.
		int layerFrameRate = 10;

		// Mouth Anims
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_happyTalking"), layerFrameRate);
		TextureAtlas.AtlasRegion hAtlReg2 = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291");
		// Each mouth layer pairs a single closed-mouth region with a talking clip.
		AFAnimationMouthLayer HappyTalk = new AFAnimationMouthLayer(hAtlReg2, mcBuff, 0, 0);
		actAnimationHandler.addMouthLayer(HappyTalk, "talk_P01", "happyTalking");

		// The same frames are registered a second time as a separate MovieClip under "default", so
		// every key owns its own clip instance.
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_happyTalking"), layerFrameRate);
		hAtlReg2 = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291");
		HappyTalk = new AFAnimationMouthLayer(hAtlReg2, mcBuff, 0, 0);
		actAnimationHandler.addMouthLayer(HappyTalk, "talk_P01", "default");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_seriousTalking"), layerFrameRate);
		TextureAtlas.AtlasRegion hAtlReg4 = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_seriousClosed_0302");
		AFAnimationMouthLayer SeriousTalk = new AFAnimationMouthLayer(hAtlReg4, mcBuff, 0, 0);
		actAnimationHandler.addMouthLayer(SeriousTalk,"talk_P01", "seriousTalking");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_surprised"), layerFrameRate);
		TextureAtlas.AtlasRegion hAtlReg5 = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_surprised_0312");
		AFAnimationMouthLayer Surprised = new AFAnimationMouthLayer(hAtlReg5, mcBuff, 0, 0);
		actAnimationHandler.addMouthLayer(Surprised,"talk_P01", "surprised");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_whisper"), layerFrameRate);
		TextureAtlas.AtlasRegion hAtlReg6 = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_whisperClosed_0327");
		AFAnimationMouthLayer Whisper = new AFAnimationMouthLayer(hAtlReg6, mcBuff, 0, 0);
		actAnimationHandler.addMouthLayer(Whisper,"talk_P01", "whispering");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_small"), layerFrameRate);
		TextureAtlas.AtlasRegion hAtlReg7 = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_small_0332");
		AFAnimationMouthLayer SmallDist = new AFAnimationMouthLayer(hAtlReg7, mcBuff, 0, 0);
		actAnimationHandler.addMouthLayer(SmallDist,"talk_P01", "small");

		// Augen
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_up_0326"), layerFrameRate + 2);
		AFAnimationEyesLayer ANeUp = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANeUp, "talk_P01", "default");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_up_0326"), layerFrameRate + 2);
		ANeUp = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANeUp, "talk_P01", "up");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_upBlink"), layerFrameRate + 2);
		ANeUp = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANeUp, "talk_P01", "upBlink");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_middle_"), layerFrameRate + 2);
		AFAnimationEyesLayer ANeMid = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANeMid, "talk_P01", "middle");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_middleBlink"), layerFrameRate + 2);
		ANeMid = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANeMid, "talk_P01", "middleBlink");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_down_"), layerFrameRate + 2);
		AFAnimationEyesLayer ANeDown = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANeDown, "talk_P01", "down");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_downBlink"), layerFrameRate + 2);
		ANeDown = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANeDown, "talk_P01", "downBlink");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_toCam_0338"), layerFrameRate + 2);
		AFAnimationEyesLayer ANeCam = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANeCam, "talk_P01", "toCam");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_toCamBlink"), layerFrameRate + 2);
		ANeCam = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANeCam, "talk_P01", "toCamBlink");

		/* EmoGroups ab hier */
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo1"), layerFrameRate + 2);
		AFAnimationEyesLayer ANEmo1 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo1, "talk_P01", "happy");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo2_"), layerFrameRate + 2);
		AFAnimationEyesLayer ANEmo2 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo2, "talk_P01", "suspicious");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo2Blink"), layerFrameRate + 2);
		ANEmo2 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo2, "talk_P01", "suspiciousBlink");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo3_"), layerFrameRate + 2);
		AFAnimationEyesLayer ANEmo3 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo3, "talk_P01", "mad");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo3Blink"), layerFrameRate + 2);
		ANEmo3 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo3, "talk_P01", "madBlink");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo4_"), layerFrameRate + 2);
		AFAnimationEyesLayer ANEmo4 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo4, "talk_P01", "questioning");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo4Blink"), layerFrameRate + 2);
		ANEmo4 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo4, "talk_P01", "questioningBlink");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo5_"), layerFrameRate + 2);
		AFAnimationEyesLayer ANEmo5 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo5, "talk_P01", "shocked");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo5Blink"), layerFrameRate + 2);
		ANEmo5 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo5, "talk_P01", "shockedBlink");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo6_"), layerFrameRate + 2);
		AFAnimationEyesLayer ANEmo6 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo6, "talk_P01", "aside");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo6Blink"), layerFrameRate + 2);
		ANEmo6 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo6, "talk_P01", "asideBlink");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo7_"), layerFrameRate + 2);
		AFAnimationEyesLayer ANEmo7 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo7, "talk_P01", "sad");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo7Blink"), layerFrameRate + 2);
		ANEmo7 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo7, "talk_P01", "sadBlink");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo8_"), layerFrameRate + 2);
		AFAnimationEyesLayer ANEmo8 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo8, "talk_P01", "upaside");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo8Blink"), layerFrameRate + 2);
		ANEmo8 = new AFAnimationEyesLayer(mcBuff);
		actAnimationHandler.addEyesLayer(ANEmo8, "talk_P01", "upasideBlink");

		/* An dieser Stelle nun dann auch gich die Subaimationen für die verschiedenen Atlanten...
		 * talk_P*_... Die Progressanims
		 */
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_armL"), fps);
		// Each arm sub-layer is built from the left-arm clip, and the right-arm clip is added as a
		// second layer. The steady phases pass true, and the transition layers below pass false.
		AFAnimationSubLayer ASAProgSpeak01 = new AFAnimationSubLayer(mcBuff, true);
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_armR"), fps);
		ASAProgSpeak01.addAnimationLayer(mcBuff);
		actAnimationHandler.addSubAnimLayer(ASAProgSpeak01, "talk_P01", "SA01");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armL"), fps);
		AFAnimationSubLayer ASAProgSpeak00 = new AFAnimationSubLayer(mcBuff, true);
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armR"), fps);
		ASAProgSpeak00.addAnimationLayer(mcBuff);
		// "default" and "SA00" use the same frames. startTransFor treats the two keys alike when
		// it returns from SA01 or SA02.
		actAnimationHandler.addSubAnimLayer(ASAProgSpeak00, "talk_P01", "default");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armL"), fps);
		AFAnimationSubLayer ASASpeakTri01     = new AFAnimationSubLayer(mcBuff, true);
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armR"), fps);
		ASASpeakTri01.addAnimationLayer(mcBuff);
		actAnimationHandler.addSubAnimLayer(ASASpeakTri01, "talk_P01", "SA00");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_armL"), fps);
		AFAnimationSubLayer ASASpeakTri02 = new AFAnimationSubLayer(mcBuff, true);
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_armR"), fps);
		ASASpeakTri02.addAnimationLayer(mcBuff);
		actAnimationHandler.addSubAnimLayer(ASASpeakTri02, "talk_P01", "SA02");

		/* Trans 00 <-> 01 */
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T0-1_armL"), fps);
		AFAnimationSubLayer ASADefToSpPh2 = new AFAnimationSubLayer(mcBuff,false);
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C00_A02_FQ_P01_SA01_T0-1_armR"), fps);
		ASADefToSpPh2.addAnimationLayer(mcBuff);
		actAnimationHandler.addSubAnimLayer(ASADefToSpPh2, "talk_P01", "trans_P01_SA00-P01_SA01");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C00_A02_FQ_P01_SA01_T1-0_armL"), fps);
		AFAnimationSubLayer ASASpPh1ToDef = new AFAnimationSubLayer(mcBuff,false);
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C00_A02_FQ_P01_SA01_T1-0_armR"), fps);
		ASASpPh1ToDef.addAnimationLayer(mcBuff);
		actAnimationHandler.addSubAnimLayer(ASASpPh1ToDef, "talk_P01", "trans_P01_SA01-P01_SA00");

		/* Trans 02 <-> 00 */
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T2-0_armL"), fps);
		AFAnimationSubLayer ASASpPh2ToDef = new AFAnimationSubLayer(mcBuff,false);
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C00_A02_FQ_P01_SA02_T2-0_armR"), fps);
		ASASpPh2ToDef.addAnimationLayer(mcBuff);
		actAnimationHandler.addSubAnimLayer(ASASpPh2ToDef, "talk_P01", "trans_P01_SA02-P01_SA00");

		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T0-2_armL"), fps);
		AFAnimationSubLayer ASADefToSpPh3 = new AFAnimationSubLayer(mcBuff,false);
		mcBuff = new MovieClip(AtlasUtils.getRegions(textureAtlas,"C00_A02_FQ_P01_SA02_T0-2_armR"), fps);
		ASADefToSpPh3.addAnimationLayer(mcBuff);
		actAnimationHandler.addSubAnimLayer(ASADefToSpPh3, "talk_P01", "trans_P01_SA00-P01_SA02");

		/* End Trans 02 <-> 00 */

		Array<String> vTxNames_talkTrans = new Array<String>(6);
		vTxNames_talkTrans.add("C00_A02_FQ_P01_SA00_Tp1-i");
		vTxNames_talkTrans.add("XXX");
		vTxNames_talkTrans.add("C00_A02_FQ_P01_SA00_Tp1-i");
		vTxNames_talkTrans.add("C00_A02_FQ_P01_SA00_Tp1-i");
		vTxNames_talkTrans.add("C00_A02_FQ_P01_SA00_Tp1-i");
		vTxNames_talkTrans.add("C00_A02_FQ_P01_SA00_Tp1-i");

		// When this talk-to-stand transition finishes, rcvAnimationHandlerEvent stops the blink
		// timer, resumes the idle timer and plays standFL.
		addAnimationWithFrameBases(vTxNames_talkTrans, "trans_P01_idle", false);

		// Attaching the handler as a child makes all the registered clips part of this sprite's
		// display tree.
		addChild(actAnimationHandler);

		/* Position the animation handler relative to the last arm clip */
		actAnimationHandler.x(-mcBuff.width() / 2 + 10);
		actAnimationHandler.y(-mcBuff.height() + 38);

		/* back to the standard atlas */
		textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");

		// pressPuppet is built from five named body parts through addAnimationWithFrames, not from
		// the six-slot list used elsewhere.
		Array<String> vTxNamesPress = new Array<String>(5);
		vTxNamesPress.add("C00_FQ_A07_P01_armR");
		vTxNamesPress.add("C00_FQ_A07_P01_body");
		vTxNamesPress.add("C00_FQ_A07_P01_armL");
		vTxNamesPress.add("C00_FQ_A07_P01_eyes");
		vTxNamesPress.add("C00_FQ_A07_P01_mouth");

		addAnimationWithFrames(vTxNamesPress, "pressPuppet", false, false);

		(actAnimationHandler.getAnimByKey("pressPuppet")).playSoundWithFileName("CH_00/C00_A07_FQ_SD", 1);

		// The handler's "animHandlerAnimREnd" events are routed to rcvAnimationHandlerEvent, which
		// drives every state change after an animation ends.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);

		lastTimeStandingLeft = false;
		
		addEventListener("enterFrame", onEnterFrameHandlerListener);

		/* Default auf Standfront setzen */
		setOrientationTo(2);
		// Starts in the front stand pose without interrupting anything.
		actAnimationHandler.playAnimationWithKey("standFL", false);
		// playingSubAnim must not be null before startTransFor runs, because that method calls
		// equals on it in every branch.
		playingSubAnim = "default";
	}
	
	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * this listener and the others are ready when the body registers them. Keeping one final
	 * instance per handler lets removeEventListener find the same object later.
	 */
	final EventListener onEnterFrameHandlerListener = new EventListener()
	{
		@Override
		public void listenTo(Event _event)
		{
			// Anything dispatched as "enterFrame" to this listener is cast to EnterFrameEvent.
			onEnterFrameHandler((EnterFrameEvent) _event);
		}
	};

	public WCPlayerSprite(int gDevice)
	{
		// Passes a null atlas, so the superclass gets no atlas and the check in the main
		// constructor loads one by name.
		this(gDevice, null);
	}

	/**
	 * This listener is only registered while an arm transition is running. It is added in
	 * startTransFor and removed in transReachedEnd.
	 */
	final EventListener transReachedEndListener = new EventListener()
	{
		@Override
		public void listenTo(Event _event)
		{
			transReachedEnd();
		}
	};

	/**
	 * The handler removes itself first, so later "subanimationReachedEnd" events from the looping
	 * phase do not restart it. It then starts the loop that startTransFor stored in
	 * playingSubAnim.
	 */
	public final void transReachedEnd()
	{
		removeEventListener("subanimationReachedEnd", transReachedEndListener);

		// Mache mit der Sub-Sprech-Animation weiter...
		startSubAnimationWith(playingSubAnim);
	}

	final EventListener rcvAnimationHandlerEventListener = new EventListener()
	{
		@Override
		public void listenTo(Event _event)
		{
			rcvAnimationHandlerEvent((AFAnimationHandlerEvent) _event);
		}
	};

	/**
	 * Dispatches on the name of the animation that ended. A null name or a name not listed here is
	 * ignored.
	 */
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent evt)
	{
		if(evt.animName != null)
		{
			if(evt.animName.equals("trans_idle_P01"))
			{
				// The idle timer stops while talking. waitingForIdle and idleCounter are left as
				// they were, so the countdown resumes from the same count after talking ends.
				removeEventListener("enterFrame", idleCounterFuncListener);

				// The interrupt flag is true here, so talk_P01 replaces whatever is playing.
				actAnimationHandler.playAnimationWithKey("talk_P01", true);

				// Sets the blink period in frames. At 60 fps this is (int)(60 × 2.6) = 156, and
				// dynamicsCounter blinks on the 157th frame.
				dynCounterMax = (int) (Starling.current().stage().frameRate * 2.6f);

				// The mood layer, the sub-animation and playingSubAnim are all set to "default".
				actAnimationHandler.startMoodAnimationWithKey("default");
				actAnimationHandler.playSubAnimationWithKey("default");
				playingSubAnim = "default";

				// The blink timer runs only between the end of trans_idle_P01 and the end of
				// trans_P01_idle.
				addEventListener("enterFrame", dynamicsCounterListener);
			}
			else if(evt.animName.equals("trans_P01_idle"))
			{
				// The listener swaps happen in the opposite order to the branch above, so only one
				// of the two counters runs at a time.
				removeEventListener("enterFrame", dynamicsCounterListener);
				addEventListener("enterFrame", idleCounterFuncListener);

				actAnimationHandler.playAnimationWithKey("standFL", true);
			}
			else if(evt.animName.equals("take01"))
			{
				// Every branch below calls standStill, which can arm the idle countdown again if
				// the resulting pose is standFL or standBL.
				standStill();
			}
			else if(evt.animName.equals("take02"))
			{
				standStill();
			}
			else if(evt.animName.equals("take03"))
			{
				standStill();
			}
			else if(evt.animName.equals("take04"))
			{
				standStill();
			}
			else if(evt.animName.equals("take05"))
			{
				standStill();
			}
			else if(evt.animName.equals("take06"))
			{
				standStill();
			}
			else if (evt.animName.equals("use01"))
			{
				standStill();
			}
			else if(evt.animName.equals("use02"))
			{
				standStill();
			}
			else if(evt.animName.equals("use03"))
			{
				standStill();
			}
			else if(evt.animName.equals("use04"))
			{
				standStill();
			}
			else if(evt.animName.equals("use05"))
			{
				standStill();
			}
			else if(evt.animName.equals("use06"))
			{
				standStill();
			}
			else if(evt.animName.equals("give_back"))
			{
				standStill();
			}
			else if(evt.animName.equals("give_front"))
			{
				standStill();
			}
			else if(evt.animName.equals("pressPuppet"))
			{
				standStill();
			}
		}
	}

	final EventListener dynamicsCounterListener = new EventListener()
	{
		@Override
		public void listenTo(Event _event)
		{
			dynamicsCounter();
		}
	};

	/**
	 * Called once per frame while talking. It counts up to dynCounterMax, and on the next frame it
	 * resets to 0 and starts the blink version of the eye layer that is showing.
	 */
	public final void dynamicsCounter()
	{
		// With dynCounterMax = 156, calls 1 to 156 raise the counter to 156 and call 157 takes the
		// else branch, so a blink comes every dynCounterMax + 1 frames.
		if(dynCounter < dynCounterMax)
		{
			dynCounter++;
		}
		else
		{
			dynCounter = 0;

			/* Play the blink variant of the current eye layer; unknown layers fall back to upBlink */
			if(actAnimationHandler.currentPlayingEyelayer.equals("toCam"))
			{
				// The blink keys called here are the "...Blink" keys the constructor registered
				// for talk_P01.
				actAnimationHandler.startDynEyeAnimationWithKey("toCamBlink");
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("up"))
			{
				actAnimationHandler.startDynEyeAnimationWithKey("upBlink");
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("middle"))
			{
				actAnimationHandler.startDynEyeAnimationWithKey("middleBlink");
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("down"))
			{
				actAnimationHandler.startDynEyeAnimationWithKey("downBlink");
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("happy"))
			{
				// no blink for happy eyes
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("suspicious"))
			{
				actAnimationHandler.startDynEyeAnimationWithKey("suspiciousBlink");
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("mad"))
			{
				actAnimationHandler.startDynEyeAnimationWithKey("madBlink");
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("questioning"))
			{
				actAnimationHandler.startDynEyeAnimationWithKey("questioningBlink");
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("shocked"))
			{
				actAnimationHandler.startDynEyeAnimationWithKey("shockedBlink");
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("aside"))
			{
				actAnimationHandler.startDynEyeAnimationWithKey("asideBlink");
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("sad"))
			{
				actAnimationHandler.startDynEyeAnimationWithKey("sadBlink");
			}
			else if(actAnimationHandler.currentPlayingEyelayer.equals("upaside"))
			{
				actAnimationHandler.startDynEyeAnimationWithKey("upasideBlink");
			}
			else
			{
				// Eye layers without their own branch, such as "default", get the upBlink clip.
				actAnimationHandler.startDynEyeAnimationWithKey("upBlink");
			}

		}
	}

	/**
	 * Switches the talking sub animation to the given phase, playing a transition where one exists.
	 * @param gPos  Monologphase
	 */
	@Override
	public final void startTransFor(String gPos)
	{
		// Requests for SA01 or SA02 always play the transition out of SA00, whatever the current
		// phase is. For example, a request for SA02 while in SA01 plays the SA00-to-SA02
		// transition directly.
		if(gPos.equals("SA01"))
		{
			if(!playingSubAnim.equals(gPos))
			{
				playingSubAnim = gPos;

				// playingSubAnim already holds the target, so transReachedEnd starts the SA01 loop
				// after this transition ends. A repeated request for the same target is ignored by
				// the check above.
				startSubAnimationWith("trans_P01_SA00-P01_SA01");

				addEventListener("subanimationReachedEnd", transReachedEndListener);
			}
		}
		else if(gPos.equals("SA02"))
		{
			if(!playingSubAnim.equals(gPos))
			{
				playingSubAnim = gPos;

				startSubAnimationWith("trans_P01_SA00-P01_SA02");

				addEventListener("subanimationReachedEnd", transReachedEndListener);
			}
		}
		else if(gPos.equals("SA00") || gPos.equals("default"))
		{
			// Only SA01 and SA02 have a way back. If the current phase is already SA00 or
			// "default", nothing happens and playingSubAnim keeps its value.
			if(playingSubAnim.equals("SA01"))
			{
				playingSubAnim = gPos;

				startSubAnimationWith("trans_P01_SA01-P01_SA00");

				addEventListener("subanimationReachedEnd", transReachedEndListener);
			}
			else if(playingSubAnim.equals("SA02"))
			{
				playingSubAnim = gPos;

				startSubAnimationWith("trans_P01_SA02-P01_SA00");

				addEventListener("subanimationReachedEnd", transReachedEndListener);
			}
		}
		else
		{
			// Any other key is played at once, with no transition and no end listener.
			playingSubAnim = gPos;

			startSubAnimationWith(gPos);
		}
	}

	final EventListener idleCounterFuncListener = new EventListener()
	{
		@Override
		public void listenTo(Event _event)
		{
			idleCounterFunc();
		}
	};

	/**
	 * Resets the idle count on every call. If no countdown is armed and the current pose is
	 * standBL or standFL, it arms a 29-second countdown and queues the idle clip for that pose.
	 */
	@Override
	public final void standStill()
	{
		// The superclass does its part before the idle logic here reads currentPlayingAnimation.
		super.standStill();

		idleCounter = 0;

		if(!waitingForIdle)
		{
			// Other poses leave waitingForIdle false, so a later call to standStill can still arm
			// the countdown once a stand pose is showing.
			if(actAnimationHandler.currentPlayingAnimation.equals("standBL"))
			{
				// The countdown is counted in frames. At 60 fps this is 60 × 29 = 1740 frames.
				idleCounterMax = (int) (Starling.current().stage().frameRate * 29);

				addEventListener("enterFrame", idleCounterFuncListener);

				queuedIdleAnimName = "idleBLaction01";

				waitingForIdle = true;
			}
			else if(actAnimationHandler.currentPlayingAnimation.equals("standFL"))
			{
				idleCounterMax = (int) (Starling.current().stage().frameRate * 29);

				addEventListener("enterFrame", idleCounterFuncListener);

				queuedIdleAnimName = "idleFLaction02";

				waitingForIdle = true;
			}
		}
	}

	/**
	 * Called each frame while the idle countdown is armed. It plays the short idleFLaction03 clip
	 * at regular intervals during the wait, then plays the queued idle clip once the count is
	 * reached.
	 */
	public final void idleCounterFunc()
	{
		if(idleCounter < idleCounterMax)
		{
			idleCounter++;

			// At 60 fps with a maximum of 1740, the counter hits multiples of 300 at 300, 600,
			// 900, 1200 and 1500. Each of those five frames plays idleFLaction03 if the handler is
			// not busy and standFL is showing.
			if(!actAnimationHandler.isBusy && idleCounter % (Starling.current().stage().frameRate*5) == 0)
			{
				if(actAnimationHandler.currentPlayingAnimation.equals("standFL"))
				{
					// blinkReachedEnd removes this listener after the clip ends.
					addEventListener("animationReachedEnd", blinkReachedEndListener);

					// String gAnimKey, boolean gInterrupt
					actAnimationHandler.playAnimationWithKey("idleFLaction03", false);
				}
			}
		}
		else
		{
			// The count restarts even when the handler is busy. In that case the queued clip waits
			// for another full period instead of playing on the next free frame.
			idleCounter = 0;

			if(!actAnimationHandler.isBusy)
			{
				// The timer stops while the queued clip plays, and idleReachedEnd arms it again
				// through standStill.
				removeEventListener("enterFrame", idleCounterFuncListener);

				idleCounterMax = 0;

				// String gAnimKey, boolean gInterrupt
				actAnimationHandler.playAnimationWithKey(queuedIdleAnimName, false);

				// The end of the queued clip is handled by idleReachedEnd.
				addEventListener("animationReachedEnd", idleReachedEndListener);
			}
		}
	}

	/**
	 * Runs after the short front idle clip. It resets the clip stored under queuedIdleAnimName and
	 * calls the superclass standStill directly, so the idle countdown keeps counting and is not
	 * reset.
	 */
	@Override
	public final void blinkReachedEnd()
	{
		removeEventListener("animationReachedEnd", blinkReachedEndListener);

		actAnimationHandler.resetAnimationWithKey(queuedIdleAnimName);

		super.standStill();
	}

	/**
	 * Finishes one idle cycle and starts the next one.
	 */
	@Override
	public final void idleReachedEnd()
	{
		removeEventListener("animationReachedEnd", idleReachedEndListener);

		actAnimationHandler.resetAnimationWithKey(queuedIdleAnimName);

		// Clearing the flag before calling standStill is required. If it were still true,
		// standStill would not arm the countdown again and the idle clips would stop.
		waitingForIdle = false;

		queuedIdleAnimName = null;

		// If the pose is standFL or standBL again after the superclass standStill, this arms a new
		// 29-second wait with a freshly queued clip.
		standStill();
	}
}
