/*
 * Sets up speaker CH_17 with four layered animations drawn from three atlases: a looping idle
 * pose, a looping talk pose and two one-shot transitions between them, each stacking body, head
 * and right-arm clips. setReadyToTalk starts the idle-to-talk transition. onGlow completes the
 * hand-over when it sees that transition's name, switching to the talk loop and setting
 * readyToTalk. clearReadyToTalk and the talk-to-idle name reverse this. readyToTalk therefore
 * becomes true only after the whole forward transition has played.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

public final class CharacterCh17 extends CharacterActor {

	public CharacterCh17(LocationAtlasManager atlas2) {
		super("CH_17");
		this.atlas = atlas2;
		this.animHandler = new AnimationController(12);
		TextureAtlas atlas = this.atlas.getAtlas("LS10_GFX_04");
		FrameAnimation clip1 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A01_P01_body_"), 12f);
		CompositeAnimation anim1 = new CompositeAnimation(clip1, 0, 0, true);
		this.animHandler.addAnimation(anim1, "idle_P01");
		FrameAnimation clip2 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A01_P01_head_"), 12f);
		this.animHandler.addClip(clip2, "idle_P01", 0, 0);
		FrameAnimation clip3 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A01_P01_armr_"), 12f);
		this.animHandler.addClip(clip3, "idle_P01", 0, 0);

		anim1.addRange("CH_17/C17_A01_P01", 1);

		// The atlas variable is reassigned for each animation. Talk and the talk-to-idle
		// transition come from LS10_GFX_05, and the idle-to-talk transition comes from
		// LS10_GFX_06.
		atlas = this.atlas.getAtlas("LS10_GFX_05");
		FrameAnimation clip4 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A02_P01_body_"), 12f);
		CompositeAnimation anim2 = new CompositeAnimation(clip4, 0, 0, true);
		this.animHandler.addAnimation(anim2, "talk_P01");
		// The mouth runs at 10 fps instead of 12. The closed-mouth region 0156 is bound to it as a
		// RegionFrame under the "default" key, which onGlow selects with setSkin after starting
		// talk_P01.
		FrameAnimation clip5 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_D01_FACE_mouth_talking_"), 10f);
		AtlasRegion ar1 = atlas.findRegion("CH17_D01_FACE_mouth_closed_0156");
		RegionFrame frame = new RegionFrame(ar1, clip5, 0, 0);
		this.animHandler.addFrameTo(frame, "talk_P01", "default");
		FrameAnimation clip6 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A02_P01_head_"), 12f);
		this.animHandler.addClip(clip6, "talk_P01", 0, 0);
		FrameAnimation clip7 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A02_P01_armr_"), 12f);
		this.animHandler.addClip(clip7, "talk_P01", 0, 0);

		anim2.addRange("CH_17/C17_A02_P01", 1);

		atlas = this.atlas.getAtlas("LS10_GFX_06");
		FrameAnimation clip8 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A02_Tip01-tp01_body_"), 12f);
		CompositeAnimation anim3 = new CompositeAnimation(clip8, 0, 0, false);
		this.animHandler.addAnimation(anim3, "trans_idleP01_talkP01");
		FrameAnimation clip9 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A02_Tip01-tp01_head_"), 12f);
		this.animHandler.addClip(clip9, "trans_idleP01_talkP01", 0, 0);
		FrameAnimation clip10 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A02_Tip01-tp01_armr_"), 12f);
		this.animHandler.addClip(clip10, "trans_idleP01_talkP01", 0, 0);

		anim3.addRange("CH_17/C17_A02_Ti-tp01", 1);

		atlas = this.atlas.getAtlas("LS10_GFX_05");
		FrameAnimation clip11 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A02_Ttp01-ip01_body_"), 12f);
		CompositeAnimation anim4 = new CompositeAnimation(clip11, 0, 0, false);
		this.animHandler.addAnimation(anim4, "trans_talkP01_idleP01");
		FrameAnimation clip12 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A02_Ttp01-ip01_head_"), 12f);
		this.animHandler.addClip(clip12, "trans_talkP01_idleP01", 0, 0);
		FrameAnimation clip13 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH17_A02_Ttp01-ip01_armr_"), 12f);
		this.animHandler.addClip(clip13, "trans_talkP01_idleP01", 0, 0);

		atlas = this.atlas.getAtlas("LS10_GFX_04");
		this.animHandler.play("idle_P01", true);
		this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);
		this.addActor(this.animHandler);
		this.addListener("enterFrame", this.touchListener);
		offset = new Vector2(Math.round(500f * MainGame.getInstance().uiScale),
				Math.round(300f * MainGame.getInstance().uiScale));
		position2 = new Vector2(Math.round(500f * MainGame.getInstance().uiScale),
				Math.round(300f * MainGame.getInstance().uiScale));
	}

	@Override
	public final void onGlow(NamedEvent event) {
		if (event.animationName.equals("trans_idleP01_talkP01")) {
			this.animHandler.play("talk_P01", true);
			this.animHandler.setSkin("default");
			this.readyToTalk = true;
		} else if (event.animationName.equals("trans_talkP01_idleP01")) {
			this.animHandler.play("idle_P01", true);
			this.readyToTalk = false;
		}

	}

	@Override
	public final void setReadyToTalk() {
		// While the character is still idle, this branch only starts the transition. readyToTalk
		// stays false until onGlow sees "trans_idleP01_talkP01", so a second call during the
		// transition plays it again rather than firing the event.
		if (!this.readyToTalk) {
			this.animHandler.play("trans_idleP01_talkP01", false);
			this.animHandler.addListener("animHandlerAnimREnd", this.animHandlerEndListener);
			GameState.getInstance().getVariable("lastTalkingCharacter", characterId);
		} else {
			this.fire(new Event("characterIsReadyToTalk", true));
		}

	}

	@Override
	public final void clearReadyToTalk() {
		// The flag is cleared before the reverse transition starts. A setReadyToTalk call while
		// that transition runs therefore goes back through the idle-to-talk transition instead of
		// firing the ready event at once.
		this.readyToTalk = false;
		this.animHandler.play("trans_talkP01_idleP01", false);
	}

	@Override
	public final void onIdle() {
		// The counter wraps through 0..frameLimit, so a full cycle takes frameLimit + 1 calls.
		// Starting from 0 with frameLimit 3, the values run 1, 2, 3, 0.
		if (this.frameIndex < this.frameLimit) {
			this.frameIndex++;
		} else {
			this.frameIndex = 0;
		}
	}

}
