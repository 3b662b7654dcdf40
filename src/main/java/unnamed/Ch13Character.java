/*
 * Builds the layered animation set for the CH_13 actor and drives a small state machine between
 * idle, stand-up and stand-down transitions, and talking. The constructor loads every layer from
 * one texture atlas. It registers each state as a CompositeAnimation and stacks face, eyes, arm,
 * hand and other part clips on it at offset 0,0, then starts idle_P01. setReadyToTalk and
 * clearReadyToTalk start transition animations, and onGlow uses the animation name carried by its
 * event to switch to the state each transition leads to and to set readyToTalk. The readyToTalk
 * flag decides whether a talk request plays a transition or dispatches characterIsReadyToTalk at
 * once.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

public final class Ch13Character extends CharacterActor {
	/**
	 * Needs an atlas manager that can return LS22_GFX_03. That atlas is fetched once and reused
	 * for every region lookup below, so each state is only as complete as the regions found under
	 * its name prefixes.
	 */
	public Ch13Character(LocationAtlasManager atlasManager) {
		super("CH_13");

		atlas = atlasManager;
		// The controller is created with 12, the same value passed to most FrameAnimation
		// constructors below. Only the three talk face sheets use 10.
		animHandler = new AnimationController(12);

		TextureAtlas ls22Atlas = atlas.getAtlas("LS22_GFX_03");

		// Every state is built in the same order. A body FrameAnimation is wrapped in a
		// CompositeAnimation and registered under the state name with addAnimation, and then its
		// layer clips are attached by that same name with addClip. No addClip call names a state
		// before addAnimation has registered it.
		FrameAnimation idleBodyAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P01_body_"), 12);
		// idle_P01, talk_P01 and talk_P02 pass true as the last CompositeAnimation argument. Every
		// other state, including idle_P02 and idle_P03, passes false.
		CompositeAnimation compositeIdleP1Anim = new CompositeAnimation(idleBodyAnim, 0, 0, true);
		animHandler.addAnimation(compositeIdleP1Anim, "idle_P01");
		// The single sheet C13_FOSFOS0001 is loaded again for every state instead of being shared,
		// so each state holds its own FrameAnimation instance of it.
		FrameAnimation idleClipP01Anim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_FOSFOS0001"), 12);
		animHandler.addClip(idleClipP01Anim, "idle_P01", 0, 0);

		FrameAnimation idleFaceAnim1 = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P01_face"), 12);
		animHandler.addClip(idleFaceAnim1, "idle_P01", 0, 0);
		FrameAnimation idleEyesAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P01_eyes"), 12);
		animHandler.addClip(idleEyesAnim, "idle_P01", 0, 0);
		FrameAnimation idleArmMainAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P01_arm_main"), 12);
		animHandler.addClip(idleArmMainAnim, "idle_P01", 0, 0);
		FrameAnimation idleWaffeAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P01_waffe"), 12);
		animHandler.addClip(idleWaffeAnim, "idle_P01", 0, 0);
		FrameAnimation idleHandAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P01_hand"), 12);
		animHandler.addClip(idleHandAnim, "idle_P01", 0, 0);

		// idle_P02 and idle_P03 are registered, but no method in this class plays them.
		FrameAnimation idleP2BodyAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P02_body_"), 12);
		CompositeAnimation compositeIdleP2Anim = new CompositeAnimation(idleP2BodyAnim, 0, 0, false);
		animHandler.addAnimation(compositeIdleP2Anim, "idle_P02");
		FrameAnimation idleP2ClipP02Anim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_FOSFOS0001"), 12);
		animHandler.addClip(idleP2ClipP02Anim, "idle_P02", 0, 0);

		FrameAnimation idleP2FaceAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P02_face"), 12);
		animHandler.addClip(idleP2FaceAnim, "idle_P02", 0, 0);
		// Both eye sheets, _0 and _2, are added, together with arm_2 and finger. This gives
		// idle_P02 nine clips against six for idle_P01; idle_P03 has eight.
		FrameAnimation idleP2Eyes0Anim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P02_eyes_0"), 12);
		animHandler.addClip(idleP2Eyes0Anim, "idle_P02", 0, 0);
		FrameAnimation idleP2Eyes2Anim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P02_eyes_2"), 12);
		animHandler.addClip(idleP2Eyes2Anim, "idle_P02", 0, 0);
		FrameAnimation idleP2Arm2Anim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P02_arm_2"), 12);
		animHandler.addClip(idleP2Arm2Anim, "idle_P02", 0, 0);
		FrameAnimation idleP2ArmMainAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P02_arm_main"), 12);
		animHandler.addClip(idleP2ArmMainAnim, "idle_P02", 0, 0);
		FrameAnimation idleP2WaffeAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P02_waffe"), 12);
		animHandler.addClip(idleP2WaffeAnim, "idle_P02", 0, 0);
		FrameAnimation idleP2HandAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P02_hand"), 12);
		animHandler.addClip(idleP2HandAnim, "idle_P02", 0, 0);
		FrameAnimation idleP2FingerAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P02_finger"), 12);
		animHandler.addClip(idleP2FingerAnim, "idle_P02", 0, 0);

		// setFrameName is called only after all of this state's clips are attached. idle_P01 gets
		// no such call.
		compositeIdleP2Anim.setFrameName("CH_13/C13_A01_P02", 1);

		FrameAnimation idleP3BodyAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P03_body_"), 12);
		CompositeAnimation compositeIdleP3Anim = new CompositeAnimation(idleP3BodyAnim, 0, 0, false);
		animHandler.addAnimation(compositeIdleP3Anim, "idle_P03");
		FrameAnimation idleP3ClipP02Anim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_FOSFOS0001"), 12);
		animHandler.addClip(idleP3ClipP02Anim, "idle_P03", 0, 0);

		FrameAnimation idleP3FaceAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P03_face"), 12);
		animHandler.addClip(idleP3FaceAnim, "idle_P03", 0, 0);
		FrameAnimation idleP3EyesAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P03_eyes"), 12);
		animHandler.addClip(idleP3EyesAnim, "idle_P03", 0, 0);
		FrameAnimation idleP3Arm2Anim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P03_arm_2"), 12);
		animHandler.addClip(idleP3Arm2Anim, "idle_P03", 0, 0);
		FrameAnimation idleP3ArmMainAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P03_arm_main"), 12);
		animHandler.addClip(idleP3ArmMainAnim, "idle_P03", 0, 0);
		FrameAnimation idleP3WaffeAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P03_waffe"), 12);
		animHandler.addClip(idleP3WaffeAnim, "idle_P03", 0, 0);
		FrameAnimation idleP3WeaponAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P03_weapon"), 12);
		animHandler.addClip(idleP3WeaponAnim, "idle_P03", 0, 0);
		FrameAnimation idleP3HandAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A01_P03_hand"), 12);
		animHandler.addClip(idleP3HandAnim, "idle_P03", 0, 0);

		compositeIdleP3Anim.setFrameName("CH_13/C13_A01_P03", 1);

		// Transition states are keyed by from-to names such as Ti01-Tp01 and Tp01-Ti01. onGlow
		// matches these exact strings, so renaming one here without changing onGlow leaves it
		// without a matching branch, and no follow-up state is started.
		FrameAnimation standUpBodyAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P01_body_"), 12);
		CompositeAnimation compositeStandUpAnim = new CompositeAnimation(standUpBodyAnim, 0, 0, false);
		animHandler.addAnimation(compositeStandUpAnim, "Ti01-Tp01");
		FrameAnimation standUpClipAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_FOSFOS0001"), 12);
		animHandler.addClip(standUpClipAnim, "Ti01-Tp01", 0, 0);

		FrameAnimation standUpFaceAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P01_face"), 12);
		animHandler.addClip(standUpFaceAnim, "Ti01-Tp01", 0, 0);
		FrameAnimation standUpEyesAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P01_eyes"), 12);
		animHandler.addClip(standUpEyesAnim, "Ti01-Tp01", 0, 0);
		FrameAnimation standUpArmMainAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P01_arm_main"), 12);
		animHandler.addClip(standUpArmMainAnim, "Ti01-Tp01", 0, 0);
		FrameAnimation standUpWaffeAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P01_waffe"), 12);
		animHandler.addClip(standUpWaffeAnim, "Ti01-Tp01", 0, 0);
		FrameAnimation standUpHandAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P01_hand"), 12);
		animHandler.addClip(standUpHandAnim, "Ti01-Tp01", 0, 0);

		FrameAnimation standDownBodyAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-Ti01_body_"), 12);
		CompositeAnimation compositeStandDownAnim = new CompositeAnimation(standDownBodyAnim, 0, 0, false);
		animHandler.addAnimation(compositeStandDownAnim, "Tp01-Ti01");
		FrameAnimation standDownClipAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_FOSFOS0001"), 12);
		animHandler.addClip(standDownClipAnim, "Tp01-Ti01", 0, 0);

		FrameAnimation standDownFaceAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-Ti01_face"), 12);
		animHandler.addClip(standDownFaceAnim, "Tp01-Ti01", 0, 0);
		FrameAnimation standDownEyesAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-Ti01_eyes"), 12);
		animHandler.addClip(standDownEyesAnim, "Tp01-Ti01", 0, 0);
		FrameAnimation standDownArmMainAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-Ti01_arm_main"), 12);
		animHandler.addClip(standDownArmMainAnim, "Tp01-Ti01", 0, 0);
		FrameAnimation standDownWaffeAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-Ti01_waffe"), 12);
		animHandler.addClip(standDownWaffeAnim, "Tp01-Ti01", 0, 0);
		FrameAnimation standDownHandAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-Ti01_hand"), 12);
		animHandler.addClip(standDownHandAnim, "Tp01-Ti01", 0, 0);

		// This state is built from the C13_A02_Tp01-P02 sheets. No method in this class plays it,
		// but onGlow still maps it to talk_P02.
		FrameAnimation standUpP2BodyAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P02_body_"), 12);
		CompositeAnimation compositeStandUpP2Anim = new CompositeAnimation(standUpP2BodyAnim, 0, 0, false);
		animHandler.addAnimation(compositeStandUpP2Anim, "Ti01-Tp02");
		FrameAnimation standUpP2ClipAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_FOSFOS0001"), 12);
		animHandler.addClip(standUpP2ClipAnim, "Ti01-Tp02", 0, 0);

		FrameAnimation standUpP2FaceAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P02_face"), 12);
		animHandler.addClip(standUpP2FaceAnim, "Ti01-Tp02", 0, 0);
		FrameAnimation standUpP2EyesAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P02_eyes"), 12);
		animHandler.addClip(standUpP2EyesAnim, "Ti01-Tp02", 0, 0);
		FrameAnimation standUpP2ArmMainAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P02_arm_main"), 12);
		animHandler.addClip(standUpP2ArmMainAnim, "Ti01-Tp02", 0, 0);
		FrameAnimation standUpP2WaffeAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P02_waffe"), 12);
		animHandler.addClip(standUpP2WaffeAnim, "Ti01-Tp02", 0, 0);
		FrameAnimation standUpP2HandAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp01-P02_hand"), 12);
		animHandler.addClip(standUpP2HandAnim, "Ti01-Tp02", 0, 0);

		// The atlas prefix here reads Tp02-Ti1. The registered state name is Tp02-Ti01, and that
		// is the string onGlow compares against.
		FrameAnimation standDownP2BodyAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp02-Ti1_body_"), 12);
		CompositeAnimation compositeStandDownP2Anim = new CompositeAnimation(standDownP2BodyAnim, 0, 0, false);
		animHandler.addAnimation(compositeStandDownP2Anim, "Tp02-Ti01");
		FrameAnimation standDownP2ClipAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_FOSFOS0001"), 12);
		animHandler.addClip(standDownP2ClipAnim, "Tp02-Ti01", 0, 0);

		FrameAnimation standDownP2FaceAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp02-Ti1_face"), 12);
		animHandler.addClip(standDownP2FaceAnim, "Tp02-Ti01", 0, 0);
		FrameAnimation standDownP2EyesAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp02-Ti1_eyes"), 12);
		animHandler.addClip(standDownP2EyesAnim, "Tp02-Ti01", 0, 0);
		FrameAnimation standDownP2ArmMainAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp02-Ti1_arm_main"), 12);
		animHandler.addClip(standDownP2ArmMainAnim, "Tp02-Ti01", 0, 0);
		FrameAnimation standDownP2WaffeAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp02-Ti1_waffe"), 12);
		animHandler.addClip(standDownP2WaffeAnim, "Tp02-Ti01", 0, 0);
		FrameAnimation standDownP2HandAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_Tp02-Ti1_hand"), 12);
		animHandler.addClip(standDownP2HandAnim, "Tp02-Ti01", 0, 0);

		FrameAnimation talkP1BodyAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P01_body_"), 12);
		CompositeAnimation compositeTalkP1Anim = new CompositeAnimation(talkP1BodyAnim, 0, 0, true);
		animHandler.addAnimation(compositeTalkP1Anim, "talk_P01");
		FrameAnimation talkP1ClipAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_FOSFOS0001"), 12);
		animHandler.addClip(talkP1ClipAnim, "talk_P01", 0, 0);

		// The talk face sheets are not attached as clips. Each is paired with one fixed region in
		// a RegionFrame and stored under a named frame of the state: default and happy for
		// talk_P01.
		FrameAnimation talkP1FaceAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P01_face_"), 10);
		// The default frame's fixed region comes from the idle face sheet. The happy frame's
		// region is taken from the P02 talk face sheet.
		AtlasRegion talkP1FaceReg1 = ls22Atlas.findRegion("C13_A01_P01_face_0001");
		RegionFrame talkP1FaceFrame1 = new RegionFrame(talkP1FaceReg1, talkP1FaceAnim, 0, 0);
		animHandler.addFrameTo(talkP1FaceFrame1, "talk_P01", "default");

		FrameAnimation talkP2FaceAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P02_face_"), 10);
		AtlasRegion talkP2FaceReg1 = ls22Atlas.findRegion("C13_A02_P02_face_0076");
		RegionFrame talkP2FaceFrame1 = new RegionFrame(talkP2FaceReg1, talkP2FaceAnim, 0, 0);
		animHandler.addFrameTo(talkP2FaceFrame1, "talk_P01", "happy");

		// Eyes and blink are registered as AnimationPlayer slots named default and blink, not as
		// clips. The same pattern is repeated for talk_P02.
		FrameAnimation talkEyesAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_D01_eyes_0009"), 12);
		AnimationPlayer talkEyesAnimPlayer = new AnimationPlayer(talkEyesAnim);
		animHandler.addSlot(talkEyesAnimPlayer, "talk_P01", "default");
		FrameAnimation talkBlinkAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_D01_blink_0010"), 12);
		AnimationPlayer talkBlinkAnimPlayer = new AnimationPlayer(talkBlinkAnim);
		animHandler.addSlot(talkBlinkAnimPlayer, "talk_P01", "blink");
		FrameAnimation talkArmMainAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P01_arm_main"), 12);
		animHandler.addClip(talkArmMainAnim, "talk_P01", 0, 0);
		FrameAnimation talkWaffeAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P01_waffe"), 12);
		animHandler.addClip(talkWaffeAnim, "talk_P01", 0, 0);
		FrameAnimation talkHandAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P01_hand"), 12);
		animHandler.addClip(talkHandAnim, "talk_P01", 0, 0);

		FrameAnimation talkP2BodyAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P02_body_"), 12);
		CompositeAnimation compositeTalkP2Anim = new CompositeAnimation(talkP2BodyAnim, 0, 0, true);
		animHandler.addAnimation(compositeTalkP2Anim, "talk_P02");
		FrameAnimation talkP2ClipAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_FOSFOS0001"), 12);
		animHandler.addClip(talkP2ClipAnim, "talk_P02", 0, 0);

		// talk_P02 reuses the idle face region C13_A01_P01_face_0001 for its default frame. Unlike
		// talk_P01, it defines no happy frame.
		FrameAnimation talkFaceAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P02_face"), 10);
		AtlasRegion talkFaceReg1 = ls22Atlas.findRegion("C13_A01_P01_face_0001");
		RegionFrame talkFaceFrame1 = new RegionFrame(talkFaceReg1, talkFaceAnim, 0, 0);
		animHandler.addFrameTo(talkFaceFrame1, "talk_P02", "default");
		FrameAnimation talkP2EyesAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_D01_eyes_0009"), 12);
		AnimationPlayer talkP2EyesAnimPlayer = new AnimationPlayer(talkP2EyesAnim);
		animHandler.addSlot(talkP2EyesAnimPlayer, "talk_P02", "default");
		FrameAnimation talkP2BlinkAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_D01_blink_0010"), 12);
		AnimationPlayer talkP2BlinkAnimPlayer = new AnimationPlayer(talkP2BlinkAnim);
		animHandler.addSlot(talkP2BlinkAnimPlayer, "talk_P02", "blink");
		FrameAnimation talkP2ArmMainAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P02_arm_main"), 12);
		animHandler.addClip(talkP2ArmMainAnim, "talk_P02", 0, 0);
		FrameAnimation talkP2WaffeAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P02_waffe"), 12);
		animHandler.addClip(talkP2WaffeAnim, "talk_P02", 0, 0);
		FrameAnimation talkP2HandAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C13_A02_P02_hand"), 12);
		animHandler.addClip(talkP2HandAnim, "talk_P02", 0, 0);

		// idle_P01 is started only after all states exist. Then glowListener is subscribed to
		// animHandlerAnimREnd, the controller is added as a child, and touchListener is subscribed
		// to enterFrame.
		animHandler.play("idle_P01", true);
		animHandler.addEventListener("animHandlerAnimREnd", glowListener);
		addChild(animHandler);
		addEventListener("enterFrame", touchListener);
		// Both points scale design coordinates by uiScale and round them to whole pixels. With
		// uiScale 1.5, offset becomes (705, 870) and position2 becomes (570, 870), 90 design units
		// to the left at the same height.
		offset = new Vector2(Math.round(470 * MainGame.getInstance().uiScale), Math.round(580 * MainGame.getInstance().uiScale));
		position2 = new Vector2(Math.round(380 * MainGame.getInstance().uiScale), Math.round(580 * MainGame.getInstance().uiScale));
	}

	/**
	 * Both stand-up transitions start their talk state and set readyToTalk. Both stand-down
	 * transitions return to idle_P01 and clear the flag. Any other name, such as an idle or talk
	 * state, changes nothing.
	 */
	@Override
	public final void onGlow(NamedEvent event) {
		if (event.animationName.equals("Ti01-Tp01")) {
			animHandler.play("talk_P01", true);
			readyToTalk = true;
		} else if (event.animationName.equals("Ti01-Tp02")) {
			animHandler.play("talk_P02", true);
			readyToTalk = true;
		} else if (event.animationName.equals("Tp01-Ti01")) {
			animHandler.play("idle_P01", true);
			readyToTalk = false;
		} else if (event.animationName.equals("Tp02-Ti01")) {
			animHandler.play("idle_P01", true);
			readyToTalk = false;
		}
	}

	/**
	 * When not yet ready, this starts Ti01-Tp01 with false, adds animHandlerEndListener for
	 * animHandlerAnimREnd and records name under lastTalkingCharacter. readyToTalk itself is only
	 * set later, by onGlow. When already ready, characterIsReadyToTalk is dispatched at once.
	 */
	@Override
	public final void setReadyToTalk() {
		if (!readyToTalk) {
			animHandler.play("Ti01-Tp01", false);
			animHandler.addEventListener("animHandlerAnimREnd", animHandlerEndListener);
			GameState.getInstance().putString("lastTalkingCharacter", name);
		} else {
			dispatchEvent(new Event("characterIsReadyToTalk", true));
		}
	}

	/**
	 * The flag is cleared before the stand-down runs, so a setReadyToTalk call during Tp01-Ti01
	 * starts a new stand-up. Tp01-Ti01 is played whichever talk state is showing.
	 */
	@Override
	public final void clearReadyToTalk() {
		readyToTalk = false;
		animHandler.play("Tp01-Ti01", false);
	}

	/**
	 * frameIndex advances by one and wraps to 0 once it reaches frameLimit, so it runs from 0 to
	 * frameLimit inclusive. With frameLimit 3 the sequence is 0, 1, 2, 3, 0, and a value already
	 * above frameLimit resets to 0.
	 */
	@Override
	public final void onIdle() {
		if (frameIndex < frameLimit) {
			frameIndex++;
		} else {
			frameIndex = 0;
		}
	}
}
