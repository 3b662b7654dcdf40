/*
 * Builds the CH_19 character's animations from one atlas: an idle pose, four talk poses and six
 * transitions between talk pose 1 and poses 2 to 4, then starts idle. Each animation is a
 * CompositeAnimation around a legs animation, with body, arm, mouth and eye layers attached under
 * the same name through addClip, addSlot or addFrameTo. When a transition's end event arrives,
 * onGlow resets the skin to "default" and plays the pose the transition leads to. setReadyToTalk
 * and clearReadyToTalk switch between talk_P01 and idle_P01 using the inherited readyToTalk flag.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * Besides its own methods it works on the atlas, animHandler, offset, position2, mode,
 * readyToTalk, frameIndex, frameLimit, glowListener and touchListener members inherited from
 * CharacterActor.
 */
public final class TalkingCharacterScene extends CharacterActor {

	/**
	 * The atlas manager passed in is kept in the inherited atlas field, and all animations are
	 * registered before the first play call near the end, so idle_P01 exists when it starts.
	 */
	public TalkingCharacterScene (LocationAtlasManager atlasManager) {
		super("CH_19");
		atlas = atlasManager;
		animHandler = new AnimationController(12);
		TextureAtlas imgAtlas = atlas.getAtlas("LS10_GFX_02");
		// These locals are reassigned for each animation; every assignment creates a new instance,
		// so objects already handed to animHandler stay as they were.
		FrameAnimation ch19_legs;
		CompositeAnimation cg19_Composite;
		FrameAnimation ch19_body;
		FrameAnimation ch19_arml;
		FrameAnimation ch19_armr;
		FrameAnimation ch19_mouth;
		FrameAnimation ch19_eyes;
		RegionFrame openMouthFrame;
		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A01_P01_legs_"), 12);
		// The legs animation is the composite's base; the body, arm, mouth and eye clips added
		// next under "idle_P01" are attached to it at offset (0, 0). Poses pass true as the last
		// argument, the transitions below pass false.
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, true);
		animHandler.addAnimation(cg19_Composite,"idle_P01");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A01_P01_body_"), 12);
		animHandler.addClip(ch19_body,"idle_P01",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A01_P01_arml_"), 12);
		animHandler.addClip(ch19_arml,"idle_P01",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A01_P01_armr_"), 12);
		animHandler.addClip(ch19_armr,"idle_P01",0,0);
		ch19_mouth = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A01_P01_mouth_"), 12);
		animHandler.addClip(ch19_mouth,"idle_P01",0,0);
		ch19_eyes = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A01_P01_eyes_"), 12);
		animHandler.addClip(ch19_eyes,"idle_P01",0,0);
		// Only the idle composite gets a frame name; the talk and transition composites never call
		// setFrameName.
		cg19_Composite.setFrameName("CH_19/CH19_A01_P01",1);

		// talk_P01 reuses the A02_P01 legs, body and arms, but instead of plain mouth and eye
		// clips it gets named eye slots and a mouth frame.
		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_legs_"), 12);
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, true);
		animHandler.addAnimation(cg19_Composite,"talk_P01");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_body_"), 12);
		animHandler.addClip(ch19_body,"talk_P01",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_arml_"), 12);
		animHandler.addClip(ch19_arml,"talk_P01",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_armr_"), 12);
		animHandler.addClip(ch19_armr,"talk_P01",0,0);
		// Four eye slots are added: "default" and "leftSide" both load the EYES_left regions, plus
		// "intoNoWhere" and "defaultBlink". onGlow passes "default" to setSkin, the same name as
		// the first slot.
		FrameAnimation eyesHandler = new FrameAnimation(RegionLoader
				.findRegions(imgAtlas, "CH19_D01_EYES_left"), 12f);
		AnimationPlayer eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P01","default");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_left"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P01","leftSide");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_intonowhere"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P01","intoNoWhere");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_blinking"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P01","defaultBlink");
		FrameAnimation mouthHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_MOUTH_talking_"),
				10f);
		// The talking mouth animation is paired with one closed-mouth region in a RegionFrame and
		// attached to the "default" name of talk_P01. TextureAtlas.findRegion returns null when no
		// region has that name, and that null is passed on as is.
		TextureAtlas.AtlasRegion firstPic = imgAtlas.findRegion("CH19_D01_MOUTH_closed_0208");
		openMouthFrame = new RegionFrame(firstPic, mouthHandler,0,0);
		animHandler.addFrameTo(openMouthFrame,"talk_P01","default");

		// talk_P02 repeats talk_P01 exactly except for the right arm, which loads the A02_P02_armr
		// regions.
		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_legs_"), 12);
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, true);
		animHandler.addAnimation(cg19_Composite,"talk_P02");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_body_"), 12);
		animHandler.addClip(ch19_body,"talk_P02",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_arml_"), 12);
		animHandler.addClip(ch19_arml,"talk_P02",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P02_armr_"), 12);
		animHandler.addClip(ch19_armr,"talk_P02",0,0);
		eyesHandler = new FrameAnimation(RegionLoader
				.findRegions(imgAtlas, "CH19_D01_EYES_left"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P02","default");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_left"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P02","leftSide");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_intonowhere"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P02","intoNoWhere");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_blinking"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P02","defaultBlink");
		mouthHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_MOUTH_talking_"),
				10f);
		firstPic = imgAtlas.findRegion("CH19_D01_MOUTH_closed_0208");
		openMouthFrame = new RegionFrame(firstPic, mouthHandler,0,0);
		// talk_P02 and talk_P03 each build their own eye players and mouth frame rather than
		// sharing talk_P01's, since every one is a new instance.
		animHandler.addFrameTo(openMouthFrame,"talk_P02","default");

		// talk_P03 is the same again, with the A02_P03_armr right arm.
		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_legs_"), 12);
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, true);
		animHandler.addAnimation(cg19_Composite,"talk_P03");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_body_"), 12);
		animHandler.addClip(ch19_body,"talk_P03",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_arml_"), 12);
		animHandler.addClip(ch19_arml,"talk_P03",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P03_armr_"), 12);
		animHandler.addClip(ch19_armr,"talk_P03",0,0);
		eyesHandler = new FrameAnimation(RegionLoader
				.findRegions(imgAtlas, "CH19_D01_EYES_left"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P03","default");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_left"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P03","leftSide");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_intonowhere"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P03","intoNoWhere");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_blinking"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"talk_P03","defaultBlink");
		mouthHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_MOUTH_talking_"),
				10f);
		firstPic = imgAtlas.findRegion("CH19_D01_MOUTH_closed_0208");
		openMouthFrame = new RegionFrame(firstPic, mouthHandler,0,0);
		animHandler.addFrameTo(openMouthFrame,"talk_P03","default");

		// talk_P04 differs more: legs, body and both arms come from P04 regions, it has no eye
		// slots, and its mouth frame uses the D02 talking and closed regions.
		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P04_legs_"), 12);
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, true);
		animHandler.addAnimation(cg19_Composite,"talk_P04");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P04_body_"), 12);
		animHandler.addClip(ch19_body,"talk_P04",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P04_arml_"), 12);
		animHandler.addClip(ch19_arml,"talk_P04",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P04_armr_"), 12);
		animHandler.addClip(ch19_armr,"talk_P04",0,0);
		mouthHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D02_MOUTH_talking_"),
				10f);
		firstPic = imgAtlas.findRegion("CH19_D02_MOUTH_closed_0278");
		openMouthFrame = new RegionFrame(firstPic, mouthHandler,0,0);
		animHandler.addFrameTo(openMouthFrame,"talk_P04","default");
		FrameAnimation eyesHandlerA02 = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P04_eyes_"), 12f);
		// Pose 4's eyes are a plain clip, added after the mouth frame, the reverse of idle_P01's
		// order of mouth then eyes.
		animHandler.addClip(eyesHandlerA02,"talk_P04",0,0);


		// Transitions
		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_legs_"), 12);
		// The P01 to P02 transition keeps pose 1's legs, body and left arm and swaps only the
		// right arm; its eye slots are leftSide, intoNoWhere and defaultBlink with no "default"
		// slot, and its mouth animation gets 12f where the poses pass 10f.
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, false);
		animHandler.addAnimation(cg19_Composite,"trans_talkP01_talkP02");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_body_"), 12);
		animHandler.addClip(ch19_body,"trans_talkP01_talkP02",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_arml_"), 12);
		animHandler.addClip(ch19_arml,"trans_talkP01_talkP02",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp01-tp02_armr_"), 12);
		animHandler.addClip(ch19_armr,"trans_talkP01_talkP02",0,0);
		eyesHandler = new FrameAnimation(RegionLoader
				.findRegions(imgAtlas, "CH19_D01_EYES_left"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"trans_talkP01_talkP02","leftSide");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_intonowhere"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"trans_talkP01_talkP02","intoNoWhere");
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_EYES_blinking"), 12f);
		eyePlayer = new AnimationPlayer(eyesHandler);
		animHandler.addSlot(eyePlayer,"trans_talkP01_talkP02","defaultBlink");
		mouthHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_D01_MOUTH_talking_"),
				12f);
		firstPic = imgAtlas.findRegion("CH19_D01_MOUTH_closed_0208");
		openMouthFrame = new RegionFrame(firstPic, mouthHandler,0,0);
		animHandler.addFrameTo(openMouthFrame,"trans_talkP01_talkP02","default");

		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_legs_"), 12);
		// Like the transition above, only the right arm changes, here with the Ttp02-tp01 regions.
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, false);
		animHandler.addAnimation(cg19_Composite,"trans_talkP02_talkP01");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_body_"), 12);
		animHandler.addClip(ch19_body,"trans_talkP02_talkP01",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_arml_"), 12);
		animHandler.addClip(ch19_arml,"trans_talkP02_talkP01",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp02-tp01_armr_"), 12);
		animHandler.addClip(ch19_armr,"trans_talkP02_talkP01",0,0);
				eyesHandler = new FrameAnimation(RegionLoader
						.findRegions(imgAtlas, "CH19_D01_EYES_left"), 12f);
				eyePlayer = new AnimationPlayer(eyesHandler);
				animHandler.addSlot(eyePlayer,"trans_talkP02_talkP01","leftSide");
				eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
						"CH19_D01_EYES_intonowhere"), 12f);
				eyePlayer = new AnimationPlayer(eyesHandler);
				animHandler.addSlot(eyePlayer,"trans_talkP02_talkP01","intoNoWhere");
				eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
						"CH19_D01_EYES_blinking"), 12f);
				eyePlayer = new AnimationPlayer(eyesHandler);
				animHandler.addSlot(eyePlayer,"trans_talkP02_talkP01","defaultBlink");
				mouthHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
						"CH19_D01_MOUTH_talking_"),
						12f);
				firstPic = imgAtlas.findRegion("CH19_D01_MOUTH_closed_0208");
				openMouthFrame = new RegionFrame(firstPic, mouthHandler,0,0);
				animHandler.addFrameTo(openMouthFrame,"trans_talkP02_talkP01","default");

		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_legs_"), 12);
		// Only the right arm changes here too, with the Ttp01-tp03 regions.
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, false);
		animHandler.addAnimation(cg19_Composite,"trans_talkP01_talkP03");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_body_"), 12);
		animHandler.addClip(ch19_body,"trans_talkP01_talkP03",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_arml_"), 12);
		animHandler.addClip(ch19_arml,"trans_talkP01_talkP03",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp01-tp03_armr_"), 12);
		animHandler.addClip(ch19_armr,"trans_talkP01_talkP03",0,0);
				eyesHandler = new FrameAnimation(RegionLoader
						.findRegions(imgAtlas, "CH19_D01_EYES_left"), 12f);
				eyePlayer = new AnimationPlayer(eyesHandler);
				animHandler.addSlot(eyePlayer,"trans_talkP01_talkP03","leftSide");
				eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
						"CH19_D01_EYES_intonowhere"), 12f);
				eyePlayer = new AnimationPlayer(eyesHandler);
				animHandler.addSlot(eyePlayer,"trans_talkP01_talkP03","intoNoWhere");
				eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
						"CH19_D01_EYES_blinking"), 12f);
				eyePlayer = new AnimationPlayer(eyesHandler);
				animHandler.addSlot(eyePlayer,"trans_talkP01_talkP03","defaultBlink");
				mouthHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
						"CH19_D01_MOUTH_talking_"),
						12f);
				firstPic = imgAtlas.findRegion("CH19_D01_MOUTH_closed_0208");
				openMouthFrame = new RegionFrame(firstPic, mouthHandler,0,0);
				animHandler.addFrameTo(openMouthFrame,"trans_talkP01_talkP03","default");

		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_legs_"), 12);
		// Returning from pose 3 swaps both arms for Ttp03-tp01 regions; legs and body stay on pose
		// 1.
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, false);
		animHandler.addAnimation(cg19_Composite,"trans_talkP03_talkP01");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_body_"), 12);
		animHandler.addClip(ch19_body,"trans_talkP03_talkP01",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp03-tp01_arml_"), 12);
		animHandler.addClip(ch19_arml,"trans_talkP03_talkP01",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp03-tp01_armr_"), 12);
		animHandler.addClip(ch19_armr,"trans_talkP03_talkP01",0,0);
				eyesHandler = new FrameAnimation(RegionLoader
						.findRegions(imgAtlas, "CH19_D01_EYES_left"), 12f);
				eyePlayer = new AnimationPlayer(eyesHandler);
				animHandler.addSlot(eyePlayer,"trans_talkP03_talkP01","leftSide");
				eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
						"CH19_D01_EYES_intonowhere"), 12f);
				eyePlayer = new AnimationPlayer(eyesHandler);
				animHandler.addSlot(eyePlayer,"trans_talkP03_talkP01","intoNoWhere");
				eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
						"CH19_D01_EYES_blinking"), 12f);
				eyePlayer = new AnimationPlayer(eyesHandler);
				animHandler.addSlot(eyePlayer,"trans_talkP03_talkP01","defaultBlink");
				mouthHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
						"CH19_D01_MOUTH_talking_"),
						12f);
				firstPic = imgAtlas.findRegion("CH19_D01_MOUTH_closed_0208");
				openMouthFrame = new RegionFrame(firstPic, mouthHandler,0,0);
				animHandler.addFrameTo(openMouthFrame,"trans_talkP03_talkP01","default");

		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp01-tp04_legs_"), 12);
		// Going to pose 4 replaces every layer, legs and body included, with Ttp01-tp04 regions,
		// and mouth and eyes are plain clips, so this transition has no slots or mouth frame.
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, false);
		animHandler.addAnimation(cg19_Composite,"trans_talkP01_talkP04");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp01-tp04_body_"), 12);
		animHandler.addClip(ch19_body,"trans_talkP01_talkP04",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp01-tp04_arml_"), 12);
		animHandler.addClip(ch19_arml,"trans_talkP01_talkP04",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp01-tp04_armr_"), 12);
		animHandler.addClip(ch19_armr,"trans_talkP01_talkP04",0,0);
		mouthHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp01-tp04_mouth_"),
				12f);
		animHandler.addClip(mouthHandler,"trans_talkP01_talkP04",0,0);
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp01-tp04_eyes_"), 12f);
		animHandler.addClip(eyesHandler,"trans_talkP01_talkP04",0,0);

		ch19_legs = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_legs_"), 12);
		// Coming back from pose 4 keeps pose 1's legs and body but takes arms, mouth and eyes from
		// Ttp04-tp01 regions, again as plain clips.
		cg19_Composite = new CompositeAnimation(ch19_legs,0,0, false);
		animHandler.addAnimation(cg19_Composite,"trans_talkP04_talkP01");
		ch19_body = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_P01_body_"), 12);
		animHandler.addClip(ch19_body,"trans_talkP04_talkP01",0,0);
		ch19_arml = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp04-tp01_arml_"), 12);
		animHandler.addClip(ch19_arml,"trans_talkP04_talkP01",0,0);
		ch19_armr = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp04-tp01_armr_"), 12);
		animHandler.addClip(ch19_armr,"trans_talkP04_talkP01",0,0);
		mouthHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp04-tp01_mouth_"),
				12f);
		animHandler.addClip(mouthHandler,"trans_talkP04_talkP01",0,0);
		eyesHandler = new FrameAnimation(RegionLoader.findRegions(imgAtlas,
				"CH19_A02_Ttp04-tp01_eyes_"), 12f);
		animHandler.addClip(eyesHandler,"trans_talkP04_talkP01",0,0);

		// Starts idle with true as the second argument, while setReadyToTalk and clearReadyToTalk
		// pass false.
		animHandler.play("idle_P01",true);
		// glowListener is registered for the controller's animHandlerAnimREnd event, as in
		// MothController; onGlow below reads evt.animationName to choose the next pose.
		animHandler.addEventListener("animHandlerAnimREnd", glowListener);

		// Unlike the moth, animHandler is added directly to this actor, with no wrapping group.
		addActor(animHandler);
		addEventListener("enterFrame", touchListener);

		// offset and position2 get the same point, 860 by 260 scaled by uiScale and rounded to
		// whole numbers; with uiScale 0.75 that is (645, 195), with 1.3 it is (1118, 338).
		offset = new Vector2(Math.round(860f * MainGame.getInstance().uiScale),
				Math.round(MainGame.getInstance().uiScale * 260f));
		position2 = new Vector2(Math.round(860f * MainGame.getInstance().uiScale),
				Math.round(MainGame.getInstance().uiScale * 260f));
		mode = 2;
	}

	// switches to the target pose once a transition animation has ended
	@Override
	public final void onGlow(NamedEvent evt) {

		// The skin is reset to "default" for every end event, before the name check; an end event
		// for an animation not listed, such as idle_P01 or a talk pose, only resets the skin.
		animHandler.setSkin("default");
		// Each transition out of pose 1 plays its target pose and each of the three transitions
		// back plays talk_P01, all with true.
		if (evt.animationName.equals("trans_talkP01_talkP02")) {
			animHandler.play("talk_P02",true);
		} else if (evt.animationName.equals("trans_talkP02_talkP01")) {
			animHandler.play("talk_P01",true);
		} else if (evt.animationName.equals("trans_talkP01_talkP03")) {
			animHandler.play("talk_P03",true);
		} else if (evt.animationName.equals("trans_talkP03_talkP01")) {
			animHandler.play("talk_P01",true);
		} else if (evt.animationName.equals("trans_talkP01_talkP04")) {
			animHandler.play("talk_P04",true);
		} else if (evt.animationName.equals("trans_talkP04_talkP01")) {
			animHandler.play("talk_P01",true);
		}
	}

	@Override
	public final void setReadyToTalk() {
		// The first call plays talk_P01 and sets the flag; later calls leave the animation alone
		// but still dispatch characterIsReadyToTalk, so listeners are notified every time.
		if (!readyToTalk) {
			animHandler.play("talk_P01",false);
			readyToTalk = true;
			dispatchEvent(new Event("characterIsReadyToTalk", true));
		} else {
			dispatchEvent(new Event("characterIsReadyToTalk", true));
		}
	}

	@Override
	public final void clearReadyToTalk() {
		// Clearing the flag makes the next setReadyToTalk play talk_P01 again.
		readyToTalk = false;		
		animHandler.play("idle_P01",false);
	}

	// counts frameIndex up to frameLimit, then starts over at zero
	@Override
	public final void advanceFrame() {
		// frameLimit itself is reached before the wrap, so a cycle has frameLimit + 1 values; with
		// frameLimit 3 the sequence is 0, 1, 2, 3, 0. If frameIndex starts above frameLimit it
		// goes straight to 0.
		if (frameIndex < frameLimit) {
			frameIndex++;
		} else {
			frameIndex = 0;
		}
	}

}
