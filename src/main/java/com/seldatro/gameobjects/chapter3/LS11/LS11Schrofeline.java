/*
 * Builds an animated character from one texture atlas and drives it through an event chain. The
 * constructor registers four idle poses, two talk poses that carry mouth layers, and four
 * transitions, each under a string key in one animation handler, then starts idle_P01. When the
 * handler reports that an animation has ended, rcvAnimationHandlerEvent picks the next key: the
 * idle poses cycle in a ring, and each transition hands over to a pose and updates inTalkingPos.
 * startTalk and stopTalk only start transitions; the pose change itself happens later, when the
 * transition's end event arrives.
 */
package com.seldatro.gameobjects.chapter3.LS11;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

/**
 * atlasMgr, actAnimationHandler, the bubble anchors, inTalkingPos, dynCounter and the listener
 * fields are used but not declared in this class, so they are inherited.
 */
public final class LS11Schrofeline extends AFCharacterObject
{
	/**
	 * Every clip and mouth region below is looked up in the single atlas that gAtlasMgr returns
	 * for the name LS11_GFX.
	 */
	public LS11Schrofeline(AFLSAtlasManager gAtlasMgr)
	{
		super("CH_21");

		atlasMgr = gAtlasMgr;
		actAnimationHandler = new AFAnimationHandler(12);

		TextureAtlas actAtlas = atlasMgr.getAtlasByName("LS11_GFX");

		// P_01
		MovieClip idleP01TailClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P01_tail_0001"), 12);
		// The tail clip becomes the base of the animation stored under the key. Each later
		// addAnimationLayer call that passes the same key attaches another body part to it. The
		// last argument here is false, as it is for every idle pose and transition; only the two
		// talk poses pass true.
		AFCharacterAnimation idleP01Anim = new AFCharacterAnimation(idleP01TailClip, 0,0, false);
		// Keys act as identities: rcvAnimationHandlerEvent compares event.animName with these
		// exact strings, so renaming a key here needs the same change there and in startTalk or
		// stopTalk.
		actAnimationHandler.addAnimation(idleP01Anim, "idle_P01");
		MovieClip idleP01FootLClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P01_footL_0001"), 12);
		actAnimationHandler.addAnimationLayer(idleP01FootLClip, "idle_P01", 0, 0);
		MovieClip idleP01FootRClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P01_footR_0001"), 12);
		actAnimationHandler.addAnimationLayer(idleP01FootRClip, "idle_P01", 0, 0);
		MovieClip idleP01BellyClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P01_belly_0001"), 12);
		actAnimationHandler.addAnimationLayer(idleP01BellyClip, "idle_P01", 0, 0);
		MovieClip idleP01HeadClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P01_head_0001"), 12);
		actAnimationHandler.addAnimationLayer(idleP01HeadClip, "idle_P01", 0, 0);
		MovieClip idleP01EyesClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P01_eyes_0001"), 12);
		actAnimationHandler.addAnimationLayer(idleP01EyesClip, "idle_P01", 0, 0);

		// P_02
		MovieClip idleP02TailClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P01_tail_0001"), 12);
		AFCharacterAnimation idleP02Anim = new AFCharacterAnimation(idleP02TailClip, 0,0, false);
		// The second idle pose, played when idle_P01 ends. It registers the same five parts as
		// P01, with the right foot added before the left.
		actAnimationHandler.addAnimation(idleP02Anim, "idle_P02");
		MovieClip idleP02FootRClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P02_footR_"), 12);
		actAnimationHandler.addAnimationLayer(idleP02FootRClip, "idle_P02", 0, 0);
		MovieClip idleP02FootLClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P02_footL_"), 12);
		actAnimationHandler.addAnimationLayer(idleP02FootLClip, "idle_P02", 0, 0);
		MovieClip idleP02BellyClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P02_belly_"), 12);
		actAnimationHandler.addAnimationLayer(idleP02BellyClip, "idle_P02", 0, 0);
		MovieClip idleP02HeadClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P02_head_"), 12);
		actAnimationHandler.addAnimationLayer(idleP02HeadClip, "idle_P02", 0, 0);
		MovieClip idleP02EyesClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P02_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(idleP02EyesClip, "idle_P02", 0, 0);

		// P_03
		MovieClip idleP03TailClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P01_tail_0001"), 12);
		AFCharacterAnimation idleP03Anim = new AFCharacterAnimation(idleP03TailClip, 0,0, false);
		// The third idle pose, reached from idle_P02 in the event chain.
		actAnimationHandler.addAnimation(idleP03Anim, "idle_P03");
		MovieClip idleP03FootLClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P03_footL_"), 12);
		actAnimationHandler.addAnimationLayer(idleP03FootLClip, "idle_P03", 0, 0);
		MovieClip idleP03FootRClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P03_footR_"), 12);
		actAnimationHandler.addAnimationLayer(idleP03FootRClip, "idle_P03", 0, 0);
		MovieClip idleP03BellyClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P03_belly_"), 12);
		actAnimationHandler.addAnimationLayer(idleP03BellyClip, "idle_P03", 0, 0);
		MovieClip idleP03HeadClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P03_head_"), 12);
		actAnimationHandler.addAnimationLayer(idleP03HeadClip, "idle_P03", 0, 0);
		MovieClip idleP03EyesClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P03_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(idleP03EyesClip, "idle_P03", 0, 0);

		// P_04
		MovieClip idleP04TailClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P04_tail_"), 12);
		AFCharacterAnimation idleP04Anim = new AFCharacterAnimation(idleP04TailClip, 0,0, false);
		// The fourth idle pose; its end leads back to idle_P01, which closes the ring.
		actAnimationHandler.addAnimation(idleP04Anim, "idle_P04");
		MovieClip idleP04FootLClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P04_footL_"), 12);
		actAnimationHandler.addAnimationLayer(idleP04FootLClip, "idle_P04", 0, 0);
		MovieClip idleP04FootRClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P04_footR_"), 12);
		actAnimationHandler.addAnimationLayer(idleP04FootRClip, "idle_P04", 0, 0);
		MovieClip idleP04BellyClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P04_belly_"), 12);
		actAnimationHandler.addAnimationLayer(idleP04BellyClip, "idle_P04", 0, 0);
		MovieClip idleP04HeadClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P04_head_"), 12);
		actAnimationHandler.addAnimationLayer(idleP04HeadClip, "idle_P04", 0, 0);
		MovieClip idleP04EyesClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A01_P04_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(idleP04EyesClip, "idle_P04", 0, 0);

        // T_P_01 -------------------------------------------------------------------------------------------------------------------------------------
		MovieClip talkP01TailClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_P01_tail_"), 12);
		// A talk pose, built with true as the last argument. It starts when trans_idleP01_talkP01
		// ends and also when trans_talkP02_idleP01 ends. Unlike the idle poses, it has no head or
		// eyes layer; the mouth layer below is added instead.
		AFCharacterAnimation talkP01Anim = new AFCharacterAnimation(talkP01TailClip, 0,0, true);
		actAnimationHandler.addAnimation(talkP01Anim, "talk_P01");
		MovieClip talkP01FootLClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_P01_footL_"), 12);
		actAnimationHandler.addAnimationLayer(talkP01FootLClip, "talk_P01", 0, 0);
		MovieClip talkP01FootRClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_P02_footR"), 12);
		actAnimationHandler.addAnimationLayer(talkP01FootRClip, "talk_P01", 0, 0);
		MovieClip talkP01BellyClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_P01_belly_"), 12);
		actAnimationHandler.addAnimationLayer(talkP01BellyClip, "talk_P01", 0, 0);

		// losipsen
		MovieClip talkP01TalkingClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_D01_talking_"), 10);
		// The closed mouth is one region found by its exact name, while the talking clip is built
		// through getRegions and passes 10 rather than 12 to MovieClip.
		TextureAtlas.AtlasRegion closedMouth = actAtlas.findRegion("C21_D01_closed_0023");
		// The mouth layer pairs the still closed-mouth region with the talking clip, both at
		// offset 0,0.
		AFAnimationMouthLayer talkP01MouthLayer = new AFAnimationMouthLayer(closedMouth, talkP01TalkingClip, 0,0);
		// Only the two talk poses receive a mouth layer, each stored under the name default, so
		// idle poses and transitions show no separate mouth.
		actAnimationHandler.addMouthLayer(talkP01MouthLayer, "talk_P01", "default");


        // T_P_02 -------------------------------------------------------------------------------------------------------------------------------------
		MovieClip talkP02TailClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_P02_tail_"), 12);
		AFCharacterAnimation talkP02Anim = new AFCharacterAnimation(talkP02TailClip, 0,0, true);
		// The second talk pose, reached only through trans_idleP01_talkP02. Its front left-foot
		// clip is added last, after the belly.
		actAnimationHandler.addAnimation(talkP02Anim, "talk_P02");
		MovieClip talkP02FootRClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_P02_footR_"), 12);
		actAnimationHandler.addAnimationLayer(talkP02FootRClip, "talk_P02", 0, 0);
		MovieClip talkP02BellyClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_P02_belly_"), 12);
		actAnimationHandler.addAnimationLayer(talkP02BellyClip, "talk_P02", 0, 0);
		MovieClip talkP02FootLClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_P02_footL_Front_"), 12);
		actAnimationHandler.addAnimationLayer(talkP02FootLClip, "talk_P02", 0, 0);

		// losipsen
		MovieClip talkP02TalkingClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_D02_talking_"), 10);
		// Reassigning the local closedMouth does not affect talkP01MouthLayer. That layer already
		// holds the region it was constructed with.
		closedMouth = actAtlas.findRegion("C21_D02_closed_0120");
		AFAnimationMouthLayer talkP02MouthLayer = new AFAnimationMouthLayer(closedMouth, talkP02TalkingClip, 0,0);
		actAnimationHandler.addMouthLayer(talkP02MouthLayer, "talk_P02", "default");

        // T_Ti_1_Tp_1 -------------------------------------------------------------------------------------------------------------------------------------
		MovieClip idleToTalkTail1Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp1_tail_0001"), 12);
		AFCharacterAnimation idleToTalkAnim1 = new AFCharacterAnimation(idleToTalkTail1Clip, 0,0, false);
		// Transitions follow the pattern trans_<from>_<to>. startTalk plays this one when the
		// character is not yet in a talking pose, and its end starts talk_P01 and sets
		// inTalkingPos.
		actAnimationHandler.addAnimation(idleToTalkAnim1, "trans_idleP01_talkP01");
		MovieClip idleToTalkFootL1Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp1_footL_0001"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkFootL1Clip, "trans_idleP01_talkP01", 0, 0);
		MovieClip idleToTalkFootR1Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_P02_footR_0121"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkFootR1Clip, "trans_idleP01_talkP01", 0, 0);
		MovieClip idleToTalkBelly1Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp1_belly_0001"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkBelly1Clip, "trans_idleP01_talkP01", 0, 0);
		MovieClip idleToTalkHead1Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp1_head_0001"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkHead1Clip, "trans_idleP01_talkP01", 0, 0);
		MovieClip idleToTalkEyes1Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp1_eyes_0001"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkEyes1Clip, "trans_idleP01_talkP01", 0, 0);

        // T_Ti_1_Tp_2 -------------------------------------------------------------------------------------------------------------------------------------
		MovieClip idleToTalkTail2Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp2_tail_"), 12);
		AFCharacterAnimation idleToTalkAnim2 = new AFCharacterAnimation(idleToTalkTail2Clip, 0,0, false);
		// When this transition ends, rcvAnimationHandlerEvent starts talk_P02 and sets
		// inTalkingPos to true.
		actAnimationHandler.addAnimation(idleToTalkAnim2, "trans_idleP01_talkP02");
		MovieClip idleToTalkFootL2Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp2_footL_0"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkFootL2Clip, "trans_idleP01_talkP02", 0, 0);
		MovieClip idleToTalkFootR2Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp2_footR_"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkFootR2Clip, "trans_idleP01_talkP02", 0, 0);
		MovieClip idleToTalkBelly2Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp2_belly_"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkBelly2Clip, "trans_idleP01_talkP02", 0, 0);
		MovieClip idleToTalkHead2Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp2_head_"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkHead2Clip, "trans_idleP01_talkP02", 0, 0);
		MovieClip idleToTalkEyes2Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp2_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkEyes2Clip, "trans_idleP01_talkP02", 0, 0);
		// A second left-foot clip is added after the eyes, matching talk_P02, whose front left
		// foot is also added last.
		MovieClip idleToTalkFootL2FrontClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Ti1-Tp2_footL_Front"), 12);
		actAnimationHandler.addAnimationLayer(idleToTalkFootL2FrontClip, "trans_idleP01_talkP02", 0, 0);

        // T_Tp_1_Ti_1 --------------------------------------------------------------------------------------------------------------------------------------
		MovieClip talkToIdleTail1Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp1-Ti1_tail_"), 12);
		AFCharacterAnimation talkToIdleAnim1 = new AFCharacterAnimation(talkToIdleTail1Clip, 0,0, false);
		// stopTalk plays this transition. When it ends, the character returns to idle_P01, which
		// resumes the idle ring, and inTalkingPos is cleared again.
		actAnimationHandler.addAnimation(talkToIdleAnim1, "trans_talkP01_idleP01");
		MovieClip talkToIdleFootLClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp1-Ti1_footL_"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleFootLClip, "trans_talkP01_idleP01", 0, 0);
		MovieClip talkToIdleFootRClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_P02_footR"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleFootRClip, "trans_talkP01_idleP01", 0, 0);
		MovieClip talkToIdleBellyClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp1-Ti1_belly_"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleBellyClip, "trans_talkP01_idleP01", 0, 0);
		MovieClip talkToIdleHeadClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp1-Ti1_head_"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleHeadClip, "trans_talkP01_idleP01", 0, 0);
		MovieClip talkToIdleEyesClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp1-Ti1_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleEyesClip, "trans_talkP01_idleP01", 0, 0);

        // T_Tp_2_Ti_1 --------------------------------------------------------------------------------------------------------------------------------------
		MovieClip talkToIdleTail2Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp2-Ti1_tail_0152"), 12);
		AFCharacterAnimation talkToIdleAnim2 = new AFCharacterAnimation(talkToIdleTail2Clip, 0,0, false);
		// When this transition ends, the branch in rcvAnimationHandlerEvent sets inTalkingPos to
		// true.
		actAnimationHandler.addAnimation(talkToIdleAnim2, "trans_talkP02_idleP01");
		MovieClip talkToIdleFootRClip2 = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp2-Ti1_footR_"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleFootRClip2, "trans_talkP02_idleP01", 0, 0);
		MovieClip talkToIdleFootLClip2 = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp2-Ti1_footL_0"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleFootLClip2, "trans_talkP02_idleP01", 0, 0);
		MovieClip talkToIdleBelly2Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp2-Ti1_belly_"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleBelly2Clip, "trans_talkP02_idleP01", 0, 0);
		MovieClip talkToIdleFootL2FrontClip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp2-Ti1_footL_Front"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleFootL2FrontClip, "trans_talkP02_idleP01", 0, 0);
		MovieClip talkToIdleHead2Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp2-Ti1_head_"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleHead2Clip, "trans_talkP02_idleP01", 0, 0);
		MovieClip talkToIdleEyes2Clip = new MovieClip(AtlasUtils.getRegions(actAtlas, "C21_A02_Tp2-Ti1_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(talkToIdleEyes2Clip, "trans_talkP02_idleP01", 0, 0);


        //===================================================================================================================================================

		actAnimationHandler.playAnimationWithKey("idle_P01", true);
		// The idle ring and every transition advance only on the handler's animHandlerAnimREnd
		// event. This registers the inherited listener for that event name.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		// Adding the handler as a child is what puts its clips inside this character's display
		// tree.
		this.addChild(actAnimationHandler);
		// The inherited enterFrame listener is registered once, here in the constructor.
		this.addEventListener("enterFrame", onEnterFrameHandlerListener);

		// Both coordinates are scaled by deviceMultiplier and rounded. For example, with a
		// multiplier of 1.5 the left anchor becomes (915, 570), from 610*1.5 and 380*1.5.
		bubbleAnchorPointL = new Vector2(Math.round(610.0f*AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380.0f*AFFonkContainer.getTheFonk().deviceMultiplier));
		// The right anchor moves to x 720 only when the shared entry SchrofelineOnStone equals
		// exactly YES; otherwise it matches the left anchor. The entry must be non-null, because
		// equals is called on it.
		if(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("SchrofelineOnStone").equals("YES"))
				bubbleAnchorPointR = new Vector2(Math.round(720.0f*AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380.0f*AFFonkContainer.getTheFonk().deviceMultiplier));
		else	bubbleAnchorPointR = new Vector2(Math.round(610.0f*AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380.0f*AFFonkContainer.getTheFonk().deviceMultiplier));
	}


	/**
	 * Runs once per ended animation. Each idle pose starts the next, P01 through P04 and back to
	 * P01, so idling repeats without end. Each transition starts its target pose, and its branch
	 * sets inTalkingPos. The talk poses have no branch here, and neither does any unknown key, so
	 * their ends start nothing.
	 */
	@Override public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{
		if(event.animName.equals("idle_P01")) actAnimationHandler.playAnimationWithKey("idle_P02", true);
		else if(event.animName.equals("idle_P02")) actAnimationHandler.playAnimationWithKey("idle_P03", true);
		else if(event.animName.equals("idle_P03")) actAnimationHandler.playAnimationWithKey("idle_P04", true);
		else if(event.animName.equals("idle_P04")) actAnimationHandler.playAnimationWithKey("idle_P01", true);
		else if(event.animName.equals("trans_idleP01_talkP01")) { actAnimationHandler.playAnimationWithKey("talk_P01", true); inTalkingPos = true; }
		else if(event.animName.equals("trans_idleP01_talkP02")) { actAnimationHandler.playAnimationWithKey("talk_P02", true); inTalkingPos = true; }
        else if(event.animName.equals("trans_talkP01_idleP01")) { actAnimationHandler.playAnimationWithKey("idle_P01", true); inTalkingPos = false; }
		else if(event.animName.equals("trans_talkP02_idleP01")) { actAnimationHandler.playAnimationWithKey("talk_P01", true); inTalkingPos = true; }

	}

	/**
	 * Increments dynCounter while it is below dynCounterMax and resets it to 0 once it reaches the
	 * maximum. For example, with a maximum of 3 and a start at 0, it runs 1, 2, 3, 0, 1, and so
	 * on.
	 */
	@Override public final void dynamicsCounter()
	{
		if(dynCounter < dynCounterMax) dynCounter++;
		else dynCounter = 0;
	}


	//=============================================================================================== Talk
	@Override public final void startTalk()
	{
		// When not yet in a talking pose, it plays the idle-to-talk transition and also registers
		// readyToTalkListener for the same end event. The ready signal is then left to that
		// listener rather than sent here.
		if(!inTalkingPos)
		{
			actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false);
			actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
		}
		else
		{
			// Already in a talking pose, no transition is needed, so characterIsReadyToTalk is
			// dispatched at once from this character.
			Event event = new Event("characterIsReadyToTalk", true);
			this.dispatchEvent(event);
		}
	}
	/**
	 * Always plays the P01 talk-to-idle transition, whichever talk pose is showing.
	 */
	@Override public final void stopTalk()
	{
		// inTalkingPos is cleared immediately, before the transition has played. Its end branch
		// clears it again and then starts idle_P01.
		inTalkingPos = false;
		actAnimationHandler.playAnimationWithKey("trans_talkP01_idleP01", false);
	}
	//=============================================================================================== Talk

}
