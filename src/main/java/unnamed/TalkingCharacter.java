/*
 * Sets up a character whose layered animations all come from one texture atlas and switches it
 * between an idle loop and a talking loop. The constructor registers idle, talk_P01 and two
 * transition animations, starts idle and hooks up listeners. setReadyToTalk either starts the
 * idle-to-talk transition and records characterName in game state, or, when already ready,
 * dispatches characterIsReadyToTalk at once. onGlow handles events naming either transition by
 * playing the matching loop and setting readyToTalk, and onIdle paces the blink slot.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

public final class TalkingCharacter extends CharacterActor {
	
	public TalkingCharacter(final GameContext2 atlasManager) {
		super("CH_01B");
		// Must be set before the getAtlas call below, which reads this field.
		atlas = atlasManager;
		
		animHandler = new AnimationController(12);
		// add animations and set default one
		final TextureAtlas laura = atlas.getAtlas("LS07_GFX_03");
		final FrameSprite frames1_1 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A01_Pult_Laura_1"), 12.0F);
		// Each animation is a base CompositeAnimation plus clips layered on by name; the idle and
		// talk_P01 bases pass true, the two transitions pass false.
		final CompositeAnimation anim1 = new CompositeAnimation(frames1_1, 0, 0, true);
		animHandler.addAnimation(anim1, "idle");
		
		final FrameSprite frames1_1_2 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A01_Laura"), 12.0F);
		// addClip and addSlot name their target animation, so each follows the addAnimation call
		// that registered that name.
		animHandler.addClip(frames1_1_2, "idle", 0, 0);
		
		anim1.setFrameName("LS07/C01_A01", 1);
		
		final FrameSprite frames2_1 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A01_Pult_Laura_1"), 12.0F);
		final CompositeAnimation anim2 = new CompositeAnimation(frames2_1, 0, 0, false);
		animHandler.addAnimation(anim2, "trans_idle_talk01");
		
		final FrameSprite frames2_1_2 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_Ti-Tp01_body"), 12.0F);
		animHandler.addClip(frames2_1_2, "trans_idle_talk01", 0, 0);
		final FrameSprite frames2_1_3 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_Ti-Tp01_armR"), 12.0F);
		animHandler.addClip(frames2_1_3, "trans_idle_talk01", 0, 0);
		final FrameSprite frames2_1_4 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_Ti-Tp01_Zipfel"), 12.0F);
		animHandler.addClip(frames2_1_4, "trans_idle_talk01", 0, 0);
		final FrameSprite frames2_1_5 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_Ti-Tp01_eyes"), 12.0F);
		animHandler.addClip(frames2_1_5, "trans_idle_talk01", 0, 0);
		final FrameSprite frames2_1_6 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_Ti-Tp01_mouth"), 12.0F);
		animHandler.addClip(frames2_1_6, "trans_idle_talk01", 0, 0);
		
		// Built from exactly the same regions and values as trans_idle_talk01; only the registered
		// name differs.
		final FrameSprite frames3_1 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A01_Pult_Laura_1"), 12.0F);
		final CompositeAnimation anim3 = new CompositeAnimation(frames3_1, 0, 0, false);
		animHandler.addAnimation(anim3, "trans_talk01_idle");
		
		final FrameSprite frames3_1_2 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_Ti-Tp01_body"), 12.0F);
		animHandler.addClip(frames3_1_2, "trans_talk01_idle", 0, 0);
		final FrameSprite frames3_1_3 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_Ti-Tp01_armR"), 12.0F);
		animHandler.addClip(frames3_1_3, "trans_talk01_idle", 0, 0);
		final FrameSprite frames3_1_4 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_Ti-Tp01_Zipfel"), 12.0F);
		animHandler.addClip(frames3_1_4, "trans_talk01_idle", 0, 0);
		final FrameSprite frames3_1_5 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_Ti-Tp01_eyes"), 12.0F);
		animHandler.addClip(frames3_1_5, "trans_talk01_idle", 0, 0);
		final FrameSprite frames3_1_6 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_Ti-Tp01_mouth"), 12.0F);
		animHandler.addClip(frames3_1_6, "trans_talk01_idle", 0, 0);
		
		// Scaled by uiScale and rounded to whole numbers: with uiScale 1.5, offset becomes (1358,
		// 300) because 905 × 1.5 = 1357.5 rounds up, and position2 becomes (1260, 300).
		offset = new Vector2(Math.round(905.0F * GameContext.getInstance().uiScale),
											Math.round(GameContext.getInstance().uiScale * 200.0F));
		position2 = new Vector2(Math.round(840.0F * GameContext.getInstance().uiScale),
				Math.round(GameContext.getInstance().uiScale * 200.0F));
		mode = 2;
		
		final FrameSprite frames5 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_P01_Pult_Laura_1"), 12.0F);
		final CompositeAnimation animMouth = new CompositeAnimation(frames5, 0, 0, true);
		animHandler.addAnimation(animMouth, "talk_P01");
		
		final FrameSprite frames6_1_1 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_P01_body"), 12.0F);
		animHandler.addClip(frames6_1_1, "talk_P01", 0, 0);
		final FrameSprite frames6_1_2 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_P01_armR"), 12.0F);
		animHandler.addClip(frames6_1_2, "talk_P01", 0, 0);
		final FrameSprite frames6_1_3 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_A02_P01_Zipfel0225"), 12.0F);
		animHandler.addClip(frames6_1_3, "talk_P01", 0, 0);
		final FrameSprite frames6_2_1 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_D01_eyes_behind0241"), 12.0F);
		final EyeFrame eyes1 = new EyeFrame(frames6_2_1);
		// The skin names default and defaultBlink are reused below by setSkin and showSlot, so
		// renaming a slot means changing those calls too.
		animHandler.addSlot(eyes1, "talk_P01", "default");
		final FrameSprite frames6_2_1_1 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_D01_eyes_behindBlink"), 12.0F);
		final EyeFrame eyes2 = new EyeFrame(frames6_2_1_1);
		animHandler.addSlot(eyes2, "talk_P01", "defaultBlink");
		final FrameSprite frames6_2_2 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_D01_eyes_front0226"), 12.0F);
		final EyeFrame eyes3 = new EyeFrame(frames6_2_2);
		animHandler.addSlot(eyes3, "talk_P01", "front");
		final FrameSprite frames6_2_2_1 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_D01_eyes_frontBlink"), 12.0F);
		final EyeFrame eyes4 = new EyeFrame(frames6_2_2_1);
		animHandler.addSlot(eyes4, "talk_P01", "frontBlink");
		// The talking mouth uses 10.0F where every other sequence uses 12.0F; the closed mouth is
		// a single region, not a sequence.
		final FrameSprite talke1 = new FrameSprite(AtlasFrames.findRegions(laura, "C01_D01_mouth_talking"), 10.0F);
		final AtlasRegion mouthe1 = laura.findRegion("C01_D01_mouth_closed0234");
		final MouthFrame frames7 = new MouthFrame(mouthe1, talke1, 0, 0);
		animHandler.addFrame(frames7, "talk_P01");
		
		animHandler.play("idle", true);
		animHandler.addListener("animHandlerAnimREnd", glowListener);
		setAnimationListener(animHandler);
		addListener("enterFrame", touchListener);
	}
	
	@Override
	public final void onGlow(AnimationEvent event) {
		// An event naming any other animation changes nothing.
		if(event.animationName.equals("trans_idle_talk01")) {
			animHandler.play("talk_P01", true);
			// Resets the eye slots to the default skin whenever talking starts; readyToTalk
			// becomes true only here.
			animHandler.setSkin("default");
			readyToTalk = true;
		}
		else if(event.animationName.equals("trans_talk01_idle")) {
			animHandler.play("idle", true);
			readyToTalk = false;
		}		
	}
	
	@Override
	public final void setReadyToTalk() {
		// When not ready, it starts the non-looping transition and leaves readyToTalk for onGlow
		// to set; when already ready, it dispatches characterIsReadyToTalk at once.
		if(!readyToTalk) {
			animHandler.play("trans_idle_talk01", false);
			animHandler.addListener("animHandlerAnimREnd", animHandlerEndListener);
			// Records which character was last asked to talk, under the key lastTalkingCharacter.
			GameState.getInstance().putString("lastTalkingCharacter", characterName);
		}
		else {
				dispatch(new GameEvent("characterIsReadyToTalk", true));
		}
	}
	
	@Override
	public final void clearReadyToTalk() {
		// Only clears the flag and starts no animation, so the next setReadyToTalk replays the
		// idle-to-talk transition.
		readyToTalk = false;

	}
	
	// counts frames and shows the blink slot once the limit is reached
	@Override
	public final void onIdle() {
		// With frameLimit 3, calls one to three raise frameIndex from 0 to 3, and the fourth shows
		// defaultBlink and resets it, so a blink comes every frameLimit + 1 calls.
		if (frameIndex < frameLimit) {
			frameIndex++;
		}
		else {
			animHandler.showSlot("defaultBlink");
			frameIndex = 0;
		}
	}
}
