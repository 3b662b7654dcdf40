/*
 * Builds the layered animation set for character CH_07 from the LS04_GFX atlas and runs it as a
 * small pose machine driven by animation-end events. The constructor registers every animation by
 * key with one AFAnimationHandler, places the speech-bubble anchors, starts idle_P01 and
 * subscribes to the handler's "animHandlerAnimREnd" event. rcvAnimationHandlerEvent chains each
 * one-shot animation into the next resting pose. standStill, startTalk and stopTalk are the entry
 * points that arm the idle countdown or move between idle and talking. They share the inherited
 * flags inTalkingPos and waitingForIdle and the enterFrame registration of
 * idleCounterFuncListener.
 */
package com.seldatro.gameobjects.chapter1.LS04;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

final public class LS04Schneider extends AFCharacterObject
{
	/**
	 * Takes the atlas manager before anything else because every frame sequence below is looked up
	 * through it. Each block creates a base AFCharacterAnimation, registers it under a key, then
	 * stacks extra MovieClip layers under that same key string, so a key typed differently in
	 * addAnimationLayer would not attach to the intended animation.
	 */
	public LS04Schneider(AFLSAtlasManager gAtlasMgr)
	{
		super("CH_07"); // Schneider!
		
		atlasMgr = gAtlasMgr;

		// The handler is built with 12, the same value every MovieClip below is given.
		actAnimationHandler = new AFAnimationHandler(12);
		
		// One atlas serves every animation of this character; the prefixes passed to
		// AtlasUtils.getRegions select the frame run for each layer.
		TextureAtlas ls04AnimAtlas = atlasMgr.getAtlasByName("LS04_GFX");
		MovieClip tmpMc;
		AFCharacterAnimation tmpAnim;
		
		// IDLE_P01
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		// The boolean is true only on idle_P01 and talk_P00 to talk_P03, the poses that have no
		// branch in rcvAnimationHandlerEvent. Every animation given false has a branch there that
		// starts a follow-up animation when it ends.
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, true);
		
		actAnimationHandler.addAnimation(tmpAnim, "idle_P01");
		
		// Both arm layers use zero offsets, so they line up with the bars frames as drawn in the
		// atlas.
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "idle_P01", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "idle_P01", 0, 0);
		
		// IDLE_P02
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		// idle_P02 reuses the idle_P01 bars frames; only the arms and an objectF layer differ. Its
		// end returns to idle_P01.
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "idle_P02");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P02_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "idle_P02", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P02_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "idle_P02", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P02_objectF_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "idle_P02", 0, 0);
		
		// TRANS_IDLE01_TALK00
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "trans_idle01_talk00");
		
		// The Ti-p0 arm frames carry the character from the idle pose into talk_P00.
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Ti-p0_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_idle01_talk00", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Ti-p0_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_idle01_talk00", 0, 0);
		
		// TALK_P00 (loop)
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, true);
		
		actAnimationHandler.addAnimation(tmpAnim, "talk_P00");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P00_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "talk_P00", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P00_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "talk_P00", 0, 0);
		
		// TRANS_TALK00_IDLE01
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "trans_talk00_idle01");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Tp0-i_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk00_idle01", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Tp0-i_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk00_idle01", 0, 0);
		
		// TRANS_TALK00_TALK01
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "trans_talk00_talk01");
		
		// Going to talk_P01, and likewise to talk_P03, keeps the P00 right arm and animates only
		// the left arm. talk_P02 instead changes both arms.
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P00_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk00_talk01", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Tp0-p1_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk00_talk01", 0, 0);
		
		// TALK_P01
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, true);
		
		actAnimationHandler.addAnimation(tmpAnim, "talk_P01");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P00_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "talk_P01", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P01_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "talk_P01", 0, 0);
		
		// TRANS_TALK01_TALK00
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "trans_talk01_talk00");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P00_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk01_talk00", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Tp1-p0_armL"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk01_talk00", 0, 0);
		
		// TRANS_TALK00_TALK02
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "trans_talk00_talk02");
		
		// Both arms have their own Tp0-p2 transition frames here, matching talk_P02, which has its
		// own right-arm frames unlike the other talk poses.
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Tp0-p2_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk00_talk02", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Tp0-p2_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk00_talk02", 0, 0);
		
		// TALK_P02
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, true);
		
		actAnimationHandler.addAnimation(tmpAnim, "talk_P02");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P02_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "talk_P02", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P02_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "talk_P02", 0, 0);
		
		// TRANS_TALK02_TALK00
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "trans_talk02_talk00");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Tp2-p0_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk02_talk00", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Tp2-p0_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk02_talk00", 0, 0);
		
		// TRANS_TALK00_TALK03
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "trans_talk00_talk03");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P00_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk00_talk03", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Tp0-p3_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk00_talk03", 0, 0);
		
		// TALK_P03
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, true);
		
		actAnimationHandler.addAnimation(tmpAnim, "talk_P03");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P00_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "talk_P03", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P03_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "talk_P03", 0, 0);
		
		// TRANS_TALK03_TALK00
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A01_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "trans_talk03_talk00");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_P00_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk03_talk00", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A02_Tp3-p0_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "trans_talk03_talk00", 0, 0);
		
		// TAKE
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A04_P01_bars_"), 12);
		// take and knitting use the A04 bars frames as their base instead of the A01 ones shared
		// by the idle and talk animations.
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "take");
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A04_P01_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "take", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A04_P01_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "take", 0, 0);
		
		// Knitting!
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A04_P01_bars_"), 12);
		tmpAnim = new AFCharacterAnimation(tmpMc, 0, 0, false);
		
		actAnimationHandler.addAnimation(tmpAnim, "knitting");
		
		// Knitting stacks four layers over the bars, an objectB layer, both arms, then an objectF
		// layer, in that order.
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A07_P01_objectB_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "knitting", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A07_P01_armR_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "knitting", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A07_P01_armL_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "knitting", 0, 0);
		
		tmpMc = new MovieClip(AtlasUtils.getRegions(ls04AnimAtlas, "C07_A07_P01_objectF_"), 12);
		actAnimationHandler.addAnimationLayer(tmpMc, "knitting", 0, 0);
		
		// Anchor coordinates are scaled by the device multiplier and rounded to whole pixels; with
		// a multiplier of 0.5 they become 251.5 → 252 and 493.5 → 494. The right and left anchors
		// get the same values.
		bubbleAnchorPointR = new Vector2(Math.round(503*AFFonkContainer.getTheFonk().deviceMultiplier),
										 Math.round(987*AFFonkContainer.getTheFonk().deviceMultiplier));
		
		bubbleAnchorPointL = new Vector2(Math.round(503*AFFonkContainer.getTheFonk().deviceMultiplier),
				 						 Math.round(987*AFFonkContainer.getTheFonk().deviceMultiplier));
		
		defaultBubblePos = 2;
		
		// The character is in idle_P01 as soon as it is built, so the guard in standStill can pass
		// without any prior animation change.
		actAnimationHandler.playAnimationWithKey("idle_P01", true);
		
		// All end events go through rcvAnimationHandlerEvent; startTalk adds a second listener on
		// the same event for the talk-readiness signal.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		
		addChild(actAnimationHandler);
		
		// Per-frame work is registered once here and stays for the object's lifetime; the idle
		// counter listener is added and removed separately.
		addEventListener("enterFrame", onEnterFrameHandlerListener);
	}
	
	/**
	 * Maps the name of the animation that just ended to the next one to play. Names with no
	 * branch, including the looping poses, leave the current animation alone.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent e)
	{
		if (e.animName.equals("idle_P02"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
		else if (e.animName.equals("trans_idle01_talk00"))
		{
			// Stops the idle countdown while talking so a queued idle_P02 cannot interrupt the
			// talk pose.
			removeEventListener("enterFrame", idleCounterFuncListener);
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
			// inTalkingPos becomes true only once the transition has finished, so startTalk calls
			// during the transition still take the not-talking path.
			inTalkingPos = true;
		}
		else if (e.animName.equals("trans_talk00_idle01"))
		{
			// Back in idle, the countdown listener is registered again so standStill-style idle
			// variation can resume.
			addEventListener("enterFrame", idleCounterFuncListener);
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			inTalkingPos = false;
		}
		else if (e.animName.equals("trans_talk00_talk01"))
		{
			// Each talk_P0x pose is entered and left only through its own transition, and every
			// way back ends in talk_P00.
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
		}
		else if (e.animName.equals("trans_talk01_talk00"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
		}
		else if (e.animName.equals("trans_talk00_talk02"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P02", true);
		}		
		else if (e.animName.equals("trans_talk02_talk00"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
		}
		else if (e.animName.equals("trans_talk00_talk03"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P03", true);
		}
		else if (e.animName.equals("trans_talk03_talk00"))
		{
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
		}
		else if (e.animName.equals("take"))
		{
			// After take the character returns to idle_P01 without touching inTalkingPos or the
			// idle counter.
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
		else if (e.animName.equals("knitting"))
		{
			// Knitting ends in talk_P00 but leaves inTalkingPos as it was.
			actAnimationHandler.playAnimationWithKey("talk_P00", true);
		}
	}
	
	/**
	 * Arms the idle countdown only when no countdown is pending and idle_P01 is playing. The
	 * waitingForIdle check keeps repeated calls from registering idleCounterFuncListener more than
	 * once.
	 */
	@Override
	public final void standStill()
	{
		if (!waitingForIdle && actAnimationHandler.currentPlayingAnimation.equals("idle_P01"))
		{
			// The limit is 3.5 seconds' worth of frames, truncated to int; at a stage frame rate
			// of 60 that is 210 frames, at 30 it is 105.
			idleCounterMax = (int)(Starling.current().stage().frameRate * 3.5);
			addEventListener("enterFrame", idleCounterFuncListener);
			// idle_P02 is queued as the idle variant; its end event switches back to idle_P01.
			queuedIdleAnimName = "idle_P02";
			waitingForIdle = true;
		}
	}
	
	/**
	 * Either walks into talk_P00 first or, if already in a talking pose, signals readiness at once
	 * with a "characterIsReadyToTalk" event.
	 */
	@Override
	public final void startTalk()
	{
		if (!inTalkingPos)
		{
			actAnimationHandler.playAnimationWithKey("trans_idle01_talk00", false);
			// readyToTalkListener is attached to the same end event that drives
			// rcvAnimationHandlerEvent, after the transition has been started.
			actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
		}
		else
		{
			// The event is created with true as its second argument and dispatched from this
			// object.
			Event event2send = new Event("characterIsReadyToTalk", true);
			dispatchEvent(event2send);
		}
	}
	
	/**
	 * Starts the talk-to-idle transition every time it is called. Its end event restores idle_P01
	 * and the idle countdown in rcvAnimationHandlerEvent.
	 */
	@Override
	public final void stopTalk()
	{
		// The flag is cleared at once rather than when the transition ends, so a startTalk during
		// the transition takes the not-talking path.
		inTalkingPos = false;
		actAnimationHandler.playAnimationWithKey("trans_talk00_idle01", false);
	}
}
