/*
 * Builds one scene character from a single texture atlas by loading frame sequences into an
 * animation handler. Each entry is stored under a string key: a base clip plus stacked layers, and
 * for the talk poses, mouth and eye layers chosen by a mood key. The character starts on the idle
 * pose and listens for animation-end events. When a transition ends, it jumps to the pose that
 * transition leads to: the entry transitions open a talk pose with the "default" mood, and the
 * exit transitions go back to idle. The speech bubble anchors are set last and scaled to the
 * device.
 */
package com.seldatro.gameobjects.chapter4.LS18;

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

public final class LS18ReminepoB extends AFCharacterObject
{
	/**
	 * The manager is stored in the field first because the atlas lookup just below reads it
	 * through this.atlasMgr rather than through the parameter.
	 */
	public LS18ReminepoB(AFLSAtlasManager gAtlasMgr)
	{
		super("CH_32B");	// MIND: character name

		this.atlasMgr = gAtlasMgr;

		this.actAnimationHandler = new AFAnimationHandler(12);
		TextureAtlas theAtlas = this.atlasMgr.getAtlasByName("LS18_GFX_02");

		MovieClip mc;
		AFCharacterAnimation seq;
		TextureAtlas.AtlasRegion ar;

		// Each pose is a head clip registered with addAnimation, then body and front-arm clips
		// added as layers under the same key. Every layer call names a key registered earlier in
		// this constructor.
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A01_P01_head_"), 12);
		// Pose sequences are built with true and transition sequences with false. Only the
		// transition keys are matched in rcvAnimationHandlerEvent.
		seq = new AFCharacterAnimation(mc, 0,0, true);
		this.actAnimationHandler.addAnimation(seq, "idle_P01");

		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A01_P01_body_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0,0);
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A01_P01_armFront_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0,0);

		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_P01_head_"), 12);
		seq = new AFCharacterAnimation(mc, 0,0, true);
		this.actAnimationHandler.addAnimation(seq, "talk_P01");

		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_P01_body_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P01", 0,0);
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_P01_armFront_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P01", 0,0);

		// Mouth clips run at 10 instead of the 12 used elsewhere. Each is paired with a single
		// closed-mouth region, and the pair is registered under the pose key and a mood key.
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_D01_mouth_talking_"), 10);
		ar = theAtlas.findRegion("C32b_A02_D01_mouth_closed_0006");
		AFAnimationMouthLayer mml = new AFAnimationMouthLayer(ar, mc, 0,0);
		this.actAnimationHandler.addMouthLayer(mml, "talk_P01", "default");

		// The eye layer takes only a clip, with no still region and no offset, unlike the mouth
		// layer.
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_D01_eyes_"), 12);
		AFAnimationEyesLayer mel = new AFAnimationEyesLayer(mc);
		this.actAnimationHandler.addEyesLayer(mel, "talk_P01", "default");


		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_P02_head_"), 12);
		seq = new AFCharacterAnimation(mc, 0,0, true);
		this.actAnimationHandler.addAnimation(seq, "talk_P02");

		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_P02_body_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P02", 0,0);
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_P02_armFront_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P02", 0,0);

		// talk_P02 registers two mouth moods, "default" and "sad", each with its own talking clip
		// and closed frame.
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_D02_mouth_talking_"), 10);
		ar = theAtlas.findRegion("C32b_A02_D02_mouth_closed_0044");
		mml = new AFAnimationMouthLayer(ar, mc, 0,0);
		this.actAnimationHandler.addMouthLayer(mml, "talk_P02", "default");

		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_D02_mouth_talkingSad_"), 10);
		ar = theAtlas.findRegion("C32b_A02_D02_mouth_closedSad_0083");
		mml = new AFAnimationMouthLayer(ar, mc, 0,0);
		this.actAnimationHandler.addMouthLayer(mml, "talk_P02", "sad");

		// talk_P02 has eye layers under three mood keys, and its blink key is "toLauraBlink" while
		// talk_P03 uses "blink". Only "default" is started anywhere in this class.
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_D02_mouth_eyes_toLaura_"), 12);
		mel = new AFAnimationEyesLayer(mc);
		this.actAnimationHandler.addEyesLayer(mel, "talk_P02", "default");
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_D02_mouth_eyes_blink_"), 12);
		mel = new AFAnimationEyesLayer(mc);
		this.actAnimationHandler.addEyesLayer(mel, "talk_P02", "toLauraBlink");
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_D02_eyes_sad_"), 12);
		mel = new AFAnimationEyesLayer(mc);
		this.actAnimationHandler.addEyesLayer(mel, "talk_P02", "sad");


		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_P03_head_"), 12);
		seq = new AFCharacterAnimation(mc, 0,0, true);
		this.actAnimationHandler.addAnimation(seq, "talk_P03");

		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_P03_body_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P03", 0,0);
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_P03_armFront_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P03", 0,0);

		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_D03_mouth_talking_"), 10);
		ar = theAtlas.findRegion("C32b_A02_D03_mouth_closed_0144");
		mml = new AFAnimationMouthLayer(ar, mc, 0,0);
		this.actAnimationHandler.addMouthLayer(mml, "talk_P03", "default");
		
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_D03_mouth_eyes_toLaura_"), 12);
		mel = new AFAnimationEyesLayer(mc);
		this.actAnimationHandler.addEyesLayer(mel, "talk_P03", "default");
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_D03_mouth_eyes_blink_"), 12);
		mel = new AFAnimationEyesLayer(mc);
		this.actAnimationHandler.addEyesLayer(mel, "talk_P03", "blink");

		// Transitions are registered like poses but with false. Their end events drive the pose
		// switches in rcvAnimationHandlerEvent.
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Ti1-Tp1_head_"), 12);
		seq = new AFCharacterAnimation(mc, 0,0, false);
		this.actAnimationHandler.addAnimation(seq, "trans_Ti1-Tp1");
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Ti1-Tp1_body_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_Ti1-Tp1", 0,0);
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Ti1-Tp1_armFront_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_Ti1-Tp1", 0,0);

		// Both Tp2 transitions are a single head clip with no extra layers.
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Ti1-Tp2_head_"), 12);
		seq = new AFCharacterAnimation(mc, 0,0, false);
		this.actAnimationHandler.addAnimation(seq, "trans_Ti1-Tp2");

		// The Tp3 transitions use a head source that also carries the eyes, then add body and arm
		// layers like the other poses.
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Ti1-Tp3_eyes_head_"), 12);
		seq = new AFCharacterAnimation(mc, 0,0, false);
		this.actAnimationHandler.addAnimation(seq, "trans_Ti1-Tp3");
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Ti1-Tp3_body_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_Ti1-Tp3", 0,0);
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Ti1-Tp3_armFront_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_Ti1-Tp3", 0,0);

		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Tp1-Ti1_head_"), 12);
		seq = new AFCharacterAnimation(mc, 0,0, false);
		this.actAnimationHandler.addAnimation(seq, "trans_Tp1-Ti1");
		// This exit transition layers a hand clip where the other transitions use a body clip.
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Tp1-Ti1_hand_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_Tp1-Ti1", 0,0);
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Tp1-Ti1_armFront_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_Tp1-Ti1", 0,0);

		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Tp2-Ti1_head_"), 12);
		seq = new AFCharacterAnimation(mc, 0,0, false);
		this.actAnimationHandler.addAnimation(seq, "trans_Tp2-Ti1");

		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Tp3-Ti1_eyes_head_"), 12);
		seq = new AFCharacterAnimation(mc, 0,0, false);
		this.actAnimationHandler.addAnimation(seq, "trans_Tp3-Ti1");
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Tp3-Ti1_body_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_Tp3-Ti1", 0,0);
		mc = new MovieClip(AtlasUtils.getRegions(theAtlas, "C32b_A02_Tp3-Ti1_armFront_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_Tp3-Ti1", 0,0);

		// Idle starts before the end listener is attached. An idle end event would match no branch
		// anyway.
		this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		// The listener field is inherited from AFCharacterObject. Transition ends reach
		// rcvAnimationHandlerEvent through it under the event name used here.
		this.actAnimationHandler.addEventListener("animHandlerAnimREnd", this.rcvAnimationHandlerEventListener);

		// Adding the handler as a child puts its layers in this object's display tree. The
		// enterFrame listener is also inherited.
		this.addChild(this.actAnimationHandler);
		this.addEventListener("enterFrame", this.onEnterFrameHandlerListener);


		// Both anchors use the same point. With a deviceMultiplier of 1.5, the two rounded
		// products give (750, 420). Math.round on a float returns an int, which Vector2 then
		// stores as a float.
		this.bubbleAnchorPointR=new Vector2(
				Math.round(500.0f  * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(280.0f  * AFFonkContainer.getTheFonk().deviceMultiplier));

		this.bubbleAnchorPointL=new Vector2(
				Math.round(500.0f  * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(280.0f  * AFFonkContainer.getTheFonk().deviceMultiplier));
	}

	/**
	 * Matches the name of the animation that ended against the six transition keys. Names that
	 * match none of them, such as idle or talk ends, cause no change.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent theEvent)
	{
		if(theEvent.animName.equals("trans_Ti1-Tp1"))
		{
			// The pose is played before the mood is started. All three talk poses register a
			// "default" mouth and eye layer, so the mood key exists in whichever pose was just
			// played.
			this.actAnimationHandler.playAnimationWithKey("talk_P01", true);
			this.actAnimationHandler.startMoodAnimationWithKey("default");
		}
		else if(theEvent.animName.equals("trans_Ti1-Tp2"))
		{
			// Same pattern as the Tp1 branch: this transition's end opens the second talk pose
			// with the default mood.
			this.actAnimationHandler.playAnimationWithKey("talk_P02", true);
			this.actAnimationHandler.startMoodAnimationWithKey("default");
		}
		else if(theEvent.animName.equals("trans_Ti1-Tp3"))
		{
			// The third talk pose also has a "blink" eye mood, but only "default" is requested on
			// entry.
			this.actAnimationHandler.playAnimationWithKey("talk_P03", true);
			this.actAnimationHandler.startMoodAnimationWithKey("default");
		}
		else if(theEvent.animName.equals("trans_Tp3-Ti1"))
		{
			// Exit transitions return to idle with no mood call, because idle_P01 registers no
			// mouth or eye layers.
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
		else if(theEvent.animName.equals("trans_Tp2-Ti1"))
		{
			// Same return to idle as the Tp3 branch.
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
		else if(theEvent.animName.equals("trans_Tp1-Ti1"))
		{
			// The last exit branch. Any transition key added in future needs its own branch here,
			// or its end will leave the character frozen on its final frame if false stops
			// playback.
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
	}
}
