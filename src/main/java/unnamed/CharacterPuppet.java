/*
 * Builds one puppet character by loading its walk, stand, idle, action, talk and press animations
 * from several texture atlases into a single AnimationController, then drives it from per-frame
 * listeners. Three loops share state: stand() arms an idle timer that plays an idle action and,
 * when it ends, calls stand() again; the end of trans_idle_P01 swaps that idle listener for a
 * blink listener while talk_P01 runs, and trans_P01_idle swaps it back. onAnimEvent moves the
 * talking arms between the SA00, SA01 and SA02 poses through transition clips, and restarts the
 * held pose when a transition reaches its end. Most action animations return to standing when
 * their end event arrives.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Every animation name used by the event handlers below has to be registered in the constructor
 * first, because they are all looked up by that string.
 */
public final class CharacterPuppet extends BaseCharacter
{
	/**
	 * Arm pose that talk_P01 is in or heading to; onAnimEvent compares against it and
	 * restartSubanimation replays it after a transition ends.
	 */
	private String currentSubanimation;
	
	/**
	 * Name of the idle action that stand() chose; updateIdle plays it and onIdleEnd and onTalkEnd
	 * reset its state.
	 */
	private String idleAnimation;
	/**
	 * Stops stand() from adding the idle listener a second time; onTalkEnd clears it so the next
	 * stand() can schedule again.
	 */
	private boolean idleScheduled;
	/**
	 * Both counts are in enterFrame ticks, not seconds, and the duration scales with the screen
	 * scale.
	 */
	private int idleTimer;
	private int idleDuration;
	
	/**
	 * blinkTimer counts ticks up to blinkFrames, which is set from the screen scale when talking
	 * starts.
	 */
	private int blinkTimer;
	private int blinkFrames;
	
	public CharacterPuppet(int id)
	{
		// Passing a null atlas leads to the fallback atlas lookup in the main constructor.
		this(id, null);
	}
	
	public CharacterPuppet(int id, TextureAtlas atlas)
	{
		super(id, atlas);
		
		// The puppet starts hidden, and the controller runs at 12 fps to match the walk and eye
		// clips.
		this.visible = false;
		this.name = "CH_00";
		this.animation = new AnimationController(12);
		
		if (currentAtlas == null) currentAtlas = GameContext2.instance.getAtlas("CH_00_Atlas");
		
		// Walking uses different speeds on each axis, slower horizontally than vertically.
		walkSpeed = 14f;
		walkSpeedY = 9f;
		walkSpeedX = 8f;
		
		/* ***Load CH_puppet animations*** */
		
		/* Walk animations, 12 fps */
		currentAtlas = GameContext2.instance.getAtlas("CH_00_Atlas_03");
		
		// These three locals are reused for every walk direction: the head makes a new clip named
		// for the direction, the body is added to that clip, and the same named entry is attached
		// at frame 1.
		FrameSprite head;
		FrameSprite frameSlot;
		AnimationClip inAnimation;
		
		/* Head */
		head = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_F_head_"), 12);
		// Only the head sprite is scaled here; the body added by addClip gets no scale call in
		// this code.
		head.setScaleX(baseScale);
		head.setScaleY(baseScale);
		// The clip must be registered with addAnimation before addClip, because addClip finds the
		// clip by the same name.
		inAnimation = new AnimationClip(head, 0, 0, true);
		animation.addAnimation(inAnimation, "walkFront");
		
		/* Body */
		frameSlot = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_F_body_"), 12);
		animation.addClip(frameSlot, "walkFront", 0, 0);
		
		/* Voice */
		inAnimation.setFrameName("CH_00/WC_Alan_Marsh_Short", 1);
		
		/* walkQuarter */
		/* Head */
		head = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_FQ_head_"), 12);
		head.setScaleX(baseScale);
		head.setScaleY(baseScale);
		inAnimation = new AnimationClip(head, 0, 0, true);
		animation.addAnimation(inAnimation, "walkQuarterLowerLeft");
		
		/* Body */
		frameSlot = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_FQ_body_"), 12);
		animation.addClip(frameSlot, "walkQuarterLowerLeft", 0, 0);
		
		// The same entry is attached to each walk direction so that all of them carry it.
		inAnimation.setFrameName("CH_00/WC_Alan_Marsh_Short", 1);
		
		/* ***Side*** */
		currentAtlas = GameContext2.instance.getAtlas("CH_00_Atlas_02");
		
		/* Head */
		head = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_S_head_"), 12);
		head.setScaleX(baseScale);
		head.setScaleY(baseScale);
		inAnimation = new AnimationClip(head, 0, 0, true);
		animation.addAnimation(inAnimation, "walkLeft");
		
		/* Body */
		frameSlot = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_S_body_"), 12);
		animation.addClip(frameSlot, "walkLeft", 0, 0);
		
		inAnimation.setFrameName("CH_00/WC_Alan_Marsh_Short", 1);
		
		/* ***Back*** */
		
		/* walkQuarter */
		/* Head */
		head = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_BQ_head_"), 12);
		head.setScaleX(baseScale);
		head.setScaleY(baseScale);
		inAnimation = new AnimationClip(head, 0, 0, true);
		animation.addAnimation(inAnimation, "walkQuarterUpperLeft");
		
		/* Body */
		frameSlot = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_BQ_body_"), 12);
		animation.addClip(frameSlot, "walkQuarterUpperLeft", 0, 0);
		
		inAnimation.setFrameName("CH_00/WC_Alan_Marsh_Short", 1);
		
		head = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_B_head_"), 12);
		head.setScaleX(baseScale);
		head.setScaleY(baseScale);
		inAnimation = new AnimationClip(head, 0, 0, true);
		animation.addAnimation(inAnimation, "walkBack");
		
		/* Body */
		frameSlot = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_B_body_"), 12);
		animation.addClip(frameSlot, "walkBack", 0, 0);
		
		inAnimation.setFrameName("CH_00/WC_Alan_Marsh_Short", 1);
		
		/* Head */
		head = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A03_BQ_head_"), 12);
		head.setScaleX(baseScale);
		head.setScaleY(baseScale);
		
		/* ***Load stand idles*** */
		currentAtlas = GameContext2.instance.getAtlas("CH_00_Atlas");
		// Each stand, idle and action animation gets exactly six region names in the order that
		// loadBodyParts reads them; the third argument is true for standFL, standBL and talk_P01
		// and false for the actions whose end onAnimationEvent answers with stand().
		Array<String> regionNames = new Array<String>();
		
		regionNames.add("C00_A01_FQ_SA00");
		regionNames.add("XXX");
		regionNames.add("C00_A01_FQ_SA00");
		regionNames.add("C00_A01_FQ_SA00");
		regionNames.add("C00_A01_FQ_SA00");
		regionNames.add("C00_A01_FQ_SA00");
		// standFL and standBL are the two poses that stand() knows how to schedule idles for.
		loadBodyParts(regionNames, "standFL", true);

		regionNames = new Array<String>();
		regionNames.add("C00_A01_BQ_SA00");
		regionNames.add("XXX");
		regionNames.add("XXX");
		regionNames.add("XXX");
		regionNames.add("C00_A01_BQ_SA00");
		regionNames.add("XXX");
		loadBodyParts(regionNames, "standBL", true);
		
		regionNames = new Array<String>();
		regionNames.add("C00_A01_BQ_SA00");
		regionNames.add("XXX");
		regionNames.add("XXX");
		regionNames.add("XXX");
		regionNames.add("C00_A01_BQ_SA01");
		regionNames.add("XXX");
		// Must be the idle action chosen for standBL in stand(); getAnimation on the next line
		// needs this name to be loaded already.
		loadBodyParts(regionNames, "idleBLaction01", false);
		animation.getAnimation("idleBLaction01").setFrameName(
				"CH_00/C00_A01_BQ_P01_SD", 1);
		
		regionNames = new Array<String>();
		regionNames.add("C00_A01_FQ_SA00");
		regionNames.add("XXX");
		regionNames.add("C00_A01_FQ_SA00");
		regionNames.add("C00_A01_FQ_SA03");
		regionNames.add("C00_A01_FQ_SA00");
		regionNames.add("C00_A01_FQ_SA00");
		// Played from updateIdle every few ticks while standFL shows, not as the scheduled idle
		// action.
		loadBodyParts(regionNames, "idleFLaction03", false); 
		
		regionNames = new Array<String>();
		regionNames.add("C00_A01_FQ_SA01");
		regionNames.add("XXX");
		regionNames.add("C00_A01_FQ_SA01");
		regionNames.add("C00_A01_FQ_SA01");
		regionNames.add("C00_A01_FQ_SA01");
		regionNames.add("C00_A01_FQ_SA01");
		loadBodyParts(regionNames, "idleFLaction01", false); 
		
		regionNames = new Array<String>();
		regionNames.add("C00_A01_FQ_SA02");
		regionNames.add("XXX");
		regionNames.add("C00_A01_FQ_SA02");
		regionNames.add("C00_A01_FQ_SA02");
		regionNames.add("C00_A01_FQ_SA02");
		regionNames.add("C00_A01_FQ_SA02");
		// Idle action scheduled for standFL in stand().
		loadBodyParts(regionNames, "idleFLaction02", false);
		animation.getAnimation("idleFLaction02").setFrameName(
				"CH_00/C00_A01_FQ_SA02_SD_V01", 1);
		
		// The take, use and give actions come from this atlas; when each one ends,
		// onAnimationEvent calls stand().
		currentAtlas = GameContext2.instance.getAtlas("CH_00_Atlas_04");
		
		regionNames = new Array<String>();
		regionNames.add("C00_A04_FQ_P01");
		regionNames.add("XXX");
		regionNames.add("C00_A04_FQ_P01");
		regionNames.add("C00_A04_FQ_P01");
		regionNames.add("C00_A04_FQ_P01");
		regionNames.add("C00_A04_FQ_P01");
		loadBodyParts(regionNames, "take01", false);
		animation.getAnimation("take01").setFrameName(
				"CH_00/C00_A04_FQ_P01_SD", 1);
		
		regionNames = new Array<String>();
		regionNames.add("C00_A04_FQ_P02");
		regionNames.add("XXX");
		regionNames.add("C00_A04_FQ_P02");
		regionNames.add("C00_A04_FQ_P02");
		regionNames.add("C00_A04_FQ_P02");
		regionNames.add("C00_A04_FQ_P02");
		loadBodyParts(regionNames, "take02", false);
		animation.getAnimation("take02").setFrameName(
				"CH_00/C00_A04_FQ_P02_SD", 1);
		
		regionNames = new Array<String>();
		regionNames.add("C00_A04_FQ_P03");
		regionNames.add("XXX");
		regionNames.add("C00_A04_FQ_P03");
		regionNames.add("C00_A04_FQ_P03");
		regionNames.add("C00_A04_FQ_P03");
		regionNames.add("C00_A04_FQ_P03");
		loadBodyParts(regionNames, "take03", false);
		animation.getAnimation("take03").setFrameName(
				"CH_00/C00_A04_FQ_P03_SD", 1);
		
		regionNames = new Array<String>();
		regionNames.add("C00_A06_FQ_P01");
		regionNames.add("XXX");
		regionNames.add("C00_A06_FQ_P01");
		regionNames.add("C00_A06_FQ_P01");
		regionNames.add("C00_A06_FQ_P01");
		regionNames.add("C00_A06_FQ_P01");
		loadBodyParts(regionNames, "use01", false);
		animation.getAnimation("use01").setFrameName(
				"CH_00/C00_A06_FQ_P01_SD", 1);
		
		regionNames = new Array<String>();
		regionNames.add("C00_A06_FQ_P02");
		regionNames.add("XXX");
		regionNames.add("C00_A06_FQ_P02");
		regionNames.add("C00_A06_FQ_P02");
		regionNames.add("C00_A06_FQ_P02");
		regionNames.add("C00_A06_FQ_P02");
		loadBodyParts(regionNames, "use02", false);
		animation.getAnimation("use02").setFrameName(
				"CH_00/C00_A06_FQ_P02_SD", 1);
		
		regionNames = new Array<String>();
		regionNames.add("C00_A06_FQ_P03");
		regionNames.add("XXX");
		regionNames.add("C00_A06_FQ_P03");
		regionNames.add("C00_A06_FQ_P03");
		regionNames.add("C00_A06_FQ_P03");
		regionNames.add("C00_A06_FQ_P03");
		loadBodyParts(regionNames, "use03", false);
		animation.getAnimation("use03").setFrameName(
				"CH_00/C00_A06_FQ_P03_SD", 1);
		
		/* Transition from idle to talk */
		currentAtlas = GameContext2.instance.getAtlas("CH_00_Atlas");
		regionNames = new Array<String>();
		regionNames.add("C00_A02_FQ_P01_SA00_Ti-p1");
		regionNames.add("XXX");
		regionNames.add("C00_A02_FQ_P01_SA00_Ti-p1");
		regionNames.add("C00_A02_FQ_P01_SA00_Ti-p1");
		regionNames.add("C00_A02_FQ_P01_SA00_Ti-p1");
		regionNames.add("C00_A02_FQ_P01_SA00_Ti-p1");
		
		// When this transition ends, onAnimationEvent starts talk_P01 and blinking.
		loadBodyParts(regionNames, "trans_idle_P01", false);
		
		/* Give animations */
		currentAtlas = GameContext2.instance.getAtlas("CH_00_Atlas_04");
		
		regionNames = new Array<String>();
		regionNames.add("C00_A05_BQ");
		regionNames.add("XXX");
		regionNames.add("XXX");
		regionNames.add("XXX");
		regionNames.add("C00_A05_BQ");
		regionNames.add("XXX");
		loadBodyParts(regionNames, "give_back", false);
		animation.getAnimation("give_back").setFrameName(
				"CH_00/C00_A05_BQ_SD_V03", 1);
		
		regionNames = new Array<String>();
		regionNames.add("C00_A05_FQ");
		regionNames.add("XXX");
		regionNames.add("C00_A05_FQ");
		regionNames.add("C00_A05_FQ");
		regionNames.add("C00_A05_FQ");
		regionNames.add("C00_A05_FQ");
		loadBodyParts(regionNames, "give_front", false);
		animation.getAnimation("give_front").setFrameName(
				"CH_00/C00_A05_FQ_SD_V02", 1);
		
		/* ***Load the talk body, mouths, eyes and arms*** */
		
		currentAtlas = GameContext2.instance.getAtlas("CH_00_Atlas");
		
		regionNames = new Array<String>();
		regionNames.add("C00_A02_FQ_P01_SA00");
		regionNames.add("XXX");
		regionNames.add("XXX");
		regionNames.add("XXX");
		regionNames.add("XXX");
		regionNames.add("XXX");
		// Only the first of the six names is set for the talk body, because the mouth, eyes and
		// arms are added as separate layers below.
		loadBodyParts(regionNames, "talk_P01", true);
		
		/* Mouth shapes: talking frames and closed frame, 10 fps */
		FrameSprite protend = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10);
		// Each MouthFrame pairs a 10 fps talking sprite with a single closed region, and
		// addFrameTo files it under talk_P01 with an expression key.
		AtlasRegion closedRegion = currentAtlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291");
		
		MouthFrame mouthFrame = new MouthFrame(closedRegion, protend, 0, 0);
		animation.addFrameTo(mouthFrame, "talk_P01", "happyTalking");
		
		// The happy regions are loaded a second time so that the default key has its own sprite
		// instance and does not share one with happyTalking.
		protend = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10);
		closedRegion = currentAtlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291");
		
		mouthFrame = new MouthFrame(closedRegion, protend, 0, 0);
		animation.addFrameTo(mouthFrame, "talk_P01", "default");
		
		protend = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_mouth_seriousTalking"), 10);
		closedRegion = currentAtlas.findRegion("C00_A02_FQ_D01_mouth_seriousClosed_0302");
		
		mouthFrame = new MouthFrame(closedRegion, protend, 0, 0);
		animation.addFrameTo(mouthFrame, "talk_P01", "seriousTalking");
		
		protend = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_mouth_surprised"), 10);
		closedRegion = currentAtlas.findRegion("C00_A02_FQ_D01_mouth_surprised_0312");
		mouthFrame = new MouthFrame(closedRegion, protend, 0, 0);
		animation.addFrameTo(mouthFrame, "talk_P01", "surprised");
		
		protend = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_mouth_whisper"), 10);
		closedRegion = currentAtlas.findRegion("C00_A02_FQ_D01_mouth_whisperClosed_0327");
		mouthFrame = new MouthFrame(closedRegion, protend, 0, 0);
		animation.addFrameTo(mouthFrame, "talk_P01", "whispering");
		
		protend = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_mouth_small"), 10);
		closedRegion = currentAtlas.findRegion("C00_A02_FQ_D01_mouth_small_0332");
		mouthFrame = new MouthFrame(closedRegion, protend, 0, 0);
		animation.addFrameTo(mouthFrame, "talk_P01", "small");
		
		/* Eyes and their blink frames, 12 fps */
		FrameSprite frameSlot1;
		
		// Each EyeFrame wraps a 12 fps sprite and is filed as a slot under talk_P01; a key X that
		// can blink also needs an XBlink slot here and a branch in updateBlink.
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_up_0326"), 12);
		EyeFrame eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "default");
		
		// Default and up use the same regions as separate instances, and updateBlink sends the
		// default skin, along with any skin it does not list, to upBlink.
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_up_0326"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "up");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_upBlink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "upBlink");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_middle_"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "middle");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_middleBlink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "middleBlink");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_down_"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "down");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_downBlink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "downBlink");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_toCam_0338"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "toCam");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_toCamBlink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "toCamBlink");
		
		// No happyBlink slot is loaded, which matches the branch in updateBlink that shows nothing
		// for happy.
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo1"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "happy");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo2_"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "suspicious");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo2Blink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "suspiciousBlink");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo3_"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "mad");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo3Blink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "madBlink");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo4_"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "questioning");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo4Blink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "questioningBlink");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo5_"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "shocked");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo5Blink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "shockedBlink");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo6_"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "aside");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo6Blink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "asideBlink");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo7_"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "sad");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo7Blink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "sadBlink");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo8_"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "upaside");
		
		frameSlot1 = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_D01_eyes_Emo8Blink"), 12);
		eyesFrame = new EyeFrame(frameSlot1);
		animation.addSlot(eyesFrame, "talk_P01", "upasideBlink");
		
		/* Arms groups: idle subanimations. Frames SA00, SA01 and SA02 */
		FrameSprite armLeftFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA01_armL"), 12);
		FrameSprite armRightFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA01_armR"), 12);
		
		ArmFrame armsGroup = new ArmFrame(armLeftFrame, true);
		armsGroup.addSprite(armRightFrame);
		
		animation.addClipGroup(armsGroup, "talk_P01", "SA01");
		
		/* SA00 */
		armLeftFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA00_armL"), 12);
		armRightFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA00_armR"), 12);
		
		armsGroup = new ArmFrame(armLeftFrame, true);
		armsGroup.addSprite(armRightFrame);
		
		// default and SA00 get separate groups built from the same regions, because onAnimEvent
		// treats both names as the rest pose.
		animation.addClipGroup(armsGroup, "talk_P01", "default");
		
		armLeftFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA00_armL"), 12);
		armRightFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA00_armR"), 12);
		
		armsGroup = new ArmFrame(armLeftFrame, true);
		armsGroup.addSprite(armRightFrame);
		
		animation.addClipGroup(armsGroup, "talk_P01", "SA00");
		
		armLeftFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA02_armL"), 12);
		armRightFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA02_armR"), 12);
		
		armsGroup = new ArmFrame(armLeftFrame, true);
		armsGroup.addSprite(armRightFrame);
		
		animation.addClipGroup(armsGroup, "talk_P01", "SA02");
		
		/* Transition subanimations */
		/* SA00-SA01 */
		armLeftFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA01_T0-1_armL"), 12);
		armRightFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA01_T0-1_armR"), 12);
		
		armsGroup = new ArmFrame(armLeftFrame, false);
		armsGroup.addSprite(armRightFrame);
		
		// The transition group names must match the strings that onAnimEvent passes to
		// playSubanimation exactly.
		animation.addClipGroup(armsGroup, "talk_P01", "trans_P01_SA00-P01_SA01");
		
		/* SA01-SA00 */
		armLeftFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA01_T1-0_armL"), 12);
		armRightFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA01_T1-0_armR"), 12);
		
		armsGroup = new ArmFrame(armLeftFrame, false);
		armsGroup.addSprite(armRightFrame);
		
		animation.addClipGroup(armsGroup, "talk_P01", "trans_P01_SA01-P01_SA00");
		
		/* SA02-SA00 */
		armLeftFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA02_T2-0_armL"), 12);
		armRightFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA02_T2-0_armR"), 12);
		
		armsGroup = new ArmFrame(armLeftFrame, false);
		armsGroup.addSprite(armRightFrame);
		
		animation.addClipGroup(armsGroup, "talk_P01", "trans_P01_SA02-P01_SA00");
		
		/* SA00-SA02 */
		armLeftFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA02_T0-2_armL"), 12);
		armRightFrame = new FrameSprite(
				AtlasFrames.findRegions(currentAtlas, "C00_A02_FQ_P01_SA02_T0-2_armR"), 12);
		
		armsGroup = new ArmFrame(armLeftFrame, false);
		armsGroup.addSprite(armRightFrame);
		
		animation.addClipGroup(armsGroup, "talk_P01", "trans_P01_SA00-P01_SA02");
		
		/* Transition from talk back to idle */
		
		regionNames = new Array<String>();
		regionNames.add("C00_A02_FQ_P01_SA00_Tp1-i");
		regionNames.add("XXX");
		regionNames.add("C00_A02_FQ_P01_SA00_Tp1-i");
		regionNames.add("C00_A02_FQ_P01_SA00_Tp1-i");
		regionNames.add("C00_A02_FQ_P01_SA00_Tp1-i");
		regionNames.add("C00_A02_FQ_P01_SA00_Tp1-i");
		// When this clip ends, onAnimationEvent removes the blink listener, brings back the idle
		// listener and loops standFL.
		loadBodyParts(regionNames, "trans_P01_idle", false);
		
		/* Start animation */
		
		setAnimationListener(animation);
		
		// The offset uses the last arm sprite loaded (the SA00 to SA02 transition right arm), so
		// reordering the arm blocks moves the puppet; for example, a sprite 200 wide and 300 high
		// gives x = -100 + 10 = -90 and y = -300 + 38 = -262.
		animation.setX(-armRightFrame.getWidth() / 2.0f + 10);
		animation.setY(-armRightFrame.getHeight() + 23 + 15);
		
		currentAtlas = GameContext2.instance.getAtlas("CH_00_Atlas");
		
		regionNames = new Array<String>();
		regionNames.add("C00_FQ_A07_P01_armR");
		regionNames.add("C00_FQ_A07_P01_body");
		regionNames.add("C00_FQ_A07_P01_armL");
		regionNames.add("C00_FQ_A07_P01_eyes");
		regionNames.add("C00_FQ_A07_P01_mouth");
		// loadFrames takes five layer names here, unlike the six used by loadBodyParts, plus two
		// false flags.
		loadFrames(regionNames, "pressPuppet", false, false);
		
		animation.getAnimation("pressPuppet").setFrameName(
				"CH_00/C00_A07_FQ_SD", 1);
		
		/* End-of-animation event hooks */
		animation.addListener("animHandlerAnimREnd", animHandlerEndListener);
		
		// Starts unmirrored, so the front-left clips display as loaded.
		mirrored = false;
		
		/* Add stepping listener */
		addListener("enterFrame", enterFrameListener);
		
		// The turn comes before play, so standFL is the current animation when stand() next checks
		// which idle to schedule.
		turn(2);
		animation.play("standFL", false);
		// Must be set before any onAnimEvent call, since that method calls equals on this field.
		currentSubanimation = "default";
	}
	
	/**
	 * Reacts to a finished animation by its name: the two talk transitions swap the idle listener
	 * and the blink listener, and every take, use, give and press name returns to stand(), which
	 * can schedule the idle loop again.
	 */
	public void onAnimationEvent(AnimationEvent event)
	{
		// Events without a name are ignored, which also keeps the equals calls below from failing.
		if (event.animationName == null) return;
		
		if (event.animationName.equals("trans_idle_P01"))
		{
			/* Start talking */
			removeListener("enterFrame", idleEnterFrameListener);
			animation.play("talk_P01", true);
			
			// Converts the blink interval to ticks for the current scale: 2.6 × 1 truncates to 2,
			// and 2.6 × 2 = 5.2 truncates to 5.
			blinkFrames = (int)(2.6f * AppContext.getGame().getScreen().scale);
			
			// Resets the eyes and arms to their default keys, so each talk starts from the rest
			// pose that onAnimEvent expects for the value default.
			animation.setSkin("default");
			animation.showClipGroup("default");
			
			addListener("enterFrame", talkEnterFrameListener);
		}
		else if (event.animationName.equals("trans_P01_idle"))
		{
			/* After finishing talking */
			/* Stop talking and idle by default */
			removeListener("enterFrame", talkEnterFrameListener);
			
			addListener("enterFrame", idleEnterFrameListener);
			
			animation.play("standFL", true);
		}
		else if (event.animationName.equals("take01"))
		{
			// take04 to take06 and use04 to use06 are matched here only by name; any of them that
			// reaches this method returns to standing as well.
			stand();
		}
		else if (event.animationName.equals("take02"))
		{
			stand();
		}
		else if (event.animationName.equals("take03"))
		{
			stand();
		}
		else if (event.animationName.equals("take04"))
		{
			stand();
		}
		else if (event.animationName.equals("take05"))
		{
			stand();
		}
		else if (event.animationName.equals("take06"))
		{
			stand();
		}
		else if (event.animationName.equals("use01"))
		{
			stand();
		}
		else if (event.animationName.equals("use02"))
		{
			stand();
		}
		else if (event.animationName.equals("use03"))
		{
			stand();
		}
		else if (event.animationName.equals("use04"))
		{
			stand();
		}
		else if (event.animationName.equals("use05"))
		{
			stand();
		}
		else if (event.animationName.equals("use06"))
		{
			stand();
		}
		else if (event.animationName.equals("give_back"))
		{
			stand();
		}
		else if (event.animationName.equals("give_front"))
		{
			stand();
		}
		else if (event.animationName.equals("pressPuppet"))
		{
			stand();
		}
	}
	
	/**
	 * Runs the arm-pose state machine for talk_P01: moving to SA01 or SA02 plays the transition
	 * from SA00 toward it, moving to SA00 or default plays the transition back only from SA01 or
	 * SA02, and any other name is played at once. After a transition, subanimationEndListener
	 * replays the stored pose.
	 */
	@Override
	public void onAnimEvent(String eventName)
	{
		/* *** Main puppet animation action *** */
		
		if (eventName.equals("SA01"))
		{
			// Asking again for the pose already stored does nothing, so a repeated event does not
			// replay the transition.
			if (!currentSubanimation.equals(eventName))
			{
				// The target is stored before the transition plays, because restartSubanimation
				// reads it when the transition ends.
				currentSubanimation = eventName;
				playSubanimation("trans_P01_SA00-P01_SA01");
				addListener("subanimationReachedEnd", subanimationEndListener);
			}
		}
		else if (eventName.equals("SA02"))
		{
			if (!currentSubanimation.equals(eventName))
			{
				currentSubanimation = eventName;
				playSubanimation("trans_P01_SA00-P01_SA02");
				addListener("subanimationReachedEnd", subanimationEndListener);
			}
		}
		else if (eventName.equals("SA00") || eventName.equals("default"))
		{
			// If the current pose is already SA00 or default, neither branch runs and
			// currentSubanimation stays as it is.
			if (currentSubanimation.equals("SA01"))
			{
				/* Play transition subanimation */
				currentSubanimation = eventName;
				playSubanimation("trans_P01_SA01-P01_SA00");
				
				addListener("subanimationReachedEnd", subanimationEndListener);
			}
			else if (currentSubanimation.equals("SA02"))
			{
				/* Play transition subanimation */
				currentSubanimation = eventName;
				playSubanimation("trans_P01_SA02-P01_SA00");
				
				addListener("subanimationReachedEnd", subanimationEndListener);
			}
		}
		else
		{
			/* Any other subanimation is played directly */
			currentSubanimation = eventName;
			// No end listener is added here, so such a subanimation is not restarted by
			// restartSubanimation.
			playSubanimation(eventName);
		}
	}
	
	/**
	 * Called once per tick while talking; with blinkFrames 2 the timer goes 0, 1, 2 and the next
	 * call resets it, so the blink slot for the current eye skin is shown every third tick.
	 */
	public void updateBlink()
	{
		/* *** Blinking *** */
		if (blinkTimer < blinkFrames)
		{
			blinkTimer++;
		}
		else
		{
			blinkTimer = 0;

			// The blink slot is picked from the current skin name by adding Blink to it, using the
			// slots loaded in the constructor.
			if (animation.currentSkin.equals("toCam"))
			{
				animation.showSlot("toCamBlink");
			}
			else if (animation.currentSkin.equals("up"))
			{
				animation.showSlot("upBlink");
			}
			else if (animation.currentSkin.equals("middle"))
			{
				animation.showSlot("middleBlink");
			}
			else if (animation.currentSkin.equals("down"))
			{
				animation.showSlot("downBlink");
			}
			else if (animation.currentSkin.equals("happy"))
			{
				/* Happy eyes have no blink */
			}
			else if (animation.currentSkin.equals("suspicious"))
			{
				animation.showSlot("suspiciousBlink");
			}
			else if (animation.currentSkin.equals("mad"))
			{
				animation.showSlot("madBlink");
			}
			else if (animation.currentSkin.equals("questioning"))
			{
				animation.showSlot("questioningBlink");
			}
			else if (animation.currentSkin.equals("shocked"))
			{
				animation.showSlot("shockedBlink");
			}
			else if (animation.currentSkin.equals("aside"))
			{
				animation.showSlot("asideBlink");
			}
			else if (animation.currentSkin.equals("sad"))
			{
				animation.showSlot("sadBlink");
			}
			else if (animation.currentSkin.equals("upaside"))
			{
				animation.showSlot("upasideBlink");
			}
			else
			{
				/* Any other eyes blink like the default (up) eyes */
				animation.showSlot("upBlink");
			}
		}
	}
	
	/**
	 * Registered after each transition subanimation; when the transition ends, it puts the arms
	 * into the stored pose.
	 */
	final Listener subanimationEndListener = new Listener()
	{
		@Override
		public void handle()
		{
			restartSubanimation();
		}
	};
	
	public void restartSubanimation()
	{
		// Removed before replaying, so the held pose reaching its own end does not fire this
		// again.
		removeListener("subanimationReachedEnd", subanimationEndListener);
		
		playSubanimation(currentSubanimation);
	}
	
	final Listener animHandlerEndListener = new Listener()
	{
		@Override
		public void handle()
		{
			onAnimHandlerEnd();
		}
	};
	
	/**
	 * Added in the constructor and never removed in this code, so enterFrameEvent runs on every
	 * tick for the life of the puppet.
	 */
	final Listener enterFrameListener = new Listener()
	{
		@Override
		public void handle()
		{
			enterFrameEvent();
		}
	};
	
	/**
	 * After the base stand, resets the idle count and, if no idle is pending and the current
	 * animation is standBL or standFL, adds the idle listener with a duration of 29 ticks scaled
	 * by the screen (scale 1.5 gives 43.5, truncated to 43); any other current animation schedules
	 * nothing.
	 */
	@Override
	public void stand()
	{
		super.stand();
		
		// Reset on every call, even when an idle is already scheduled, so standing again restarts
		// the wait.
		idleTimer = 0;
		
		/* Schedule idle job */
		if (!idleScheduled)
		{
			if (animation.currentAnimation.equals("standBL"))
			{
				idleDuration = (int) (29.0f *
						AppContext.getGame().getScreen().scale);
				addListener("enterFrame", idleEnterFrameListener);
				
				idleAnimation = "idleBLaction01";
				
				idleScheduled = true;
			}
			else if (animation.currentAnimation.equals("standFL"))
			{
				idleDuration = (int) (29.0f *
						AppContext.getGame().getScreen().scale);
				addListener("enterFrame", idleEnterFrameListener);
				
				idleAnimation = "idleFLaction02";
				
				idleScheduled = true;
			}
		}
	}
	
	final Listener idleEnterFrameListener = new Listener()
	{
		@Override
		public void handle()
		{
			updateIdle();
		}
	};
	
	final Listener talkEnterFrameListener = new Listener()
	{
		@Override
		public void handle()
		{
			updateBlink();
		}
	};
	
	/**
	 * Each tick counts toward idleDuration; at every tick that is a multiple of 5 × scale (5, 10,
	 * 15, 20, 25 at scale 1), a standFL puppet plays the idleFLaction03 fidget, and at the limit
	 * the chosen idle action plays once.
	 */
	public void updateIdle()
	{
		if (idleTimer < idleDuration)
		{
			idleTimer++;
			
			// No new fidget starts while the current animation has reached its end and is waiting
			// for its end listener.
			if (!animation.reachedEnd)
			{
				// The modulo uses a float, so with a non-integer scale such as 1.5 the step is 7.5
				// and only even multiples like 15 or 30 match.
				if (idleTimer % (5.0f * AppContext.getGame().getScreen().scale) == 0)
				{
					if (animation.currentAnimation.equals("standFL"))
					{
						addListener("animationReachedEnd", idleEndListener);
						
						animation.play("idleFLaction03", false);
					}
				}
			}
		}
		else 
		{
			// If the animation has reached its end at this point, nothing plays and the listener
			// stays, so counting starts again from zero.
			idleTimer = 0;
			
			if (!animation.reachedEnd)
			{
				// Removing the listener and zeroing the duration stop more fidgets while the idle
				// action plays; onTalkEnd re-arms both through stand().
				removeListener("enterFrame", idleEnterFrameListener);
				
				idleDuration = 0;
				
				/* Start Idle End */
				animation.play(idleAnimation, false);
				
				// Ending the idle action goes through onTalkEnd, which clears idleScheduled and
				// calls stand() again to close the idle loop.
				addListener("animationReachedEnd", talkEndListener);
			}
		}
	}
	
	@Override
	public void onIdleEnd()
	{
		// Ends a fidget started in updateIdle; it calls the base stand directly, so idleTimer and
		// the idle schedule keep running instead of restarting.
		removeListener("animationReachedEnd", idleEndListener);
		animation.resetState(idleAnimation);
		
		super.stand();
	}
	
	/**
	 * Ends the scheduled idle action; idleScheduled has to be cleared before stand(), or stand()
	 * would not add the idle listener again.
	 */
	@Override
	public void onTalkEnd()
	{
		removeListener("animationReachedEnd", talkEndListener);
		// The state is reset while idleAnimation still holds the name, since the next line but two
		// sets it to null.
		animation.resetState(idleAnimation);
		
		idleScheduled = false;
		idleAnimation = null;
		
		stand();
	}
}
