/*
 * Configures speaker CH_88 from the single atlas LS09_GFX_02 as seven layered animations, all
 * stacked on a rope clip. They are an idle loop, two talk loops in poses P01 and P02, and one-shot
 * transitions idle to talk P01, talk P01 to idle, and between the two talk poses. The talk
 * animations carry switchable eye slots and keyed mouth frames. onGlow picks the loop that follows
 * each transition and, on entering talk, swaps enterFrameListener for idleListener with a blink
 * period of frameRate * 2.5 frames. onAnimationFinished arms enterFrameListener from idle, and
 * onIdle counts frames to show the "blink" slot.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

public final class CharacterCh88 extends CharacterActor {

	public CharacterCh88(LocationAtlasManager atlas2) {
		super("CH_88");
		this.atlas = atlas2;
		this.animHandler = new AnimationController(12);
		TextureAtlas atlas = this.atlas.getAtlas("LS09_GFX_02");

		// Each of the seven animations builds its own new FrameAnimation from the rope regions and
		// uses it as its base clip, rather than sharing one instance.
		FrameAnimation clip1 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_rope_"), 12f);
		CompositeAnimation anim1 = new CompositeAnimation(clip1, 0, 0, true);
		this.animHandler.addAnimation(anim1, "idle_P01");
		FrameAnimation clip2 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_armr_"), 12f);
		this.animHandler.addClip(clip2, "idle_P01", 0, 0);
		FrameAnimation clip3 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_body_"), 12f);
		this.animHandler.addClip(clip3, "idle_P01", 0, 0);
		FrameAnimation clip4 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_eyes_"), 12f);
		this.animHandler.addClip(clip4, "idle_P01", 0, 0);
		FrameAnimation clip5 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_mouth_"), 12f);
		this.animHandler.addClip(clip5, "idle_P01", 0, 0);

		// The idle-to-talk transition reuses the talk pose's A02_P01 arm and body. It adds the
		// left-side eyes and the closed happy mouth region 0236 as plain clips through addClip,
		// whereas the talk loops register eyes as slots and mouths as keyed frames.
		FrameAnimation clip6 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_rope_"), 12f);
		CompositeAnimation anim2 = new CompositeAnimation(clip6, 0, 0, false);
		this.animHandler.addAnimation(anim2, "trans_idleP01_talkP01");
		FrameAnimation clip7 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_P01_armr_"), 12f);
		this.animHandler.addClip(clip7, "trans_idleP01_talkP01", 0, 0);
		FrameAnimation clip8 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_P01_body_"), 12f);
		this.animHandler.addClip(clip8, "trans_idleP01_talkP01", 0, 0);
		FrameAnimation clip9 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"), 12f);
		this.animHandler.addClip(clip9, "trans_idleP01_talkP01", 0, 0);
		FrameAnimation clip10 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_MOUTH_happy_closed0236"),
				12f);
		this.animHandler.addClip(clip10, "trans_idleP01_talkP01", 0, 0);

		FrameAnimation clip11 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_rope_"), 12f);
		CompositeAnimation anim3 = new CompositeAnimation(clip11, 0, 0, true);
		this.animHandler.addAnimation(anim3, "talk_P01");
		FrameAnimation clip12 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_P01_armr_"), 12f);
		this.animHandler.addClip(clip12, "talk_P01", 0, 0);
		FrameAnimation clip13 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_P01_body_"), 12f);
		this.animHandler.addClip(clip13, "talk_P01", 0, 0);
		// Eye slots: "default" and "leftSide" both load the left_side regions, "rightSide" loads
		// the right_side ones and "blink" loads the blink regions. Each slot gets its own
		// FrameAnimation and AnimationPlayer instance, even where the regions are the same.
		FrameAnimation clip14 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"),
				12f);
		AnimationPlayer sap = new AnimationPlayer(clip14);
		this.animHandler.addSlot(sap, "talk_P01", "default");
		FrameAnimation clip15 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_right_side_"),
				12f);
		AnimationPlayer sap2 = new AnimationPlayer(clip15);
		this.animHandler.addSlot(sap2, "talk_P01", "rightSide");
		FrameAnimation clip16 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"),
				12f);
		AnimationPlayer sap3 = new AnimationPlayer(clip16);
		this.animHandler.addSlot(sap3, "talk_P01", "leftSide");
		FrameAnimation clip17 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_blink"), 12f);
		AnimationPlayer sap4 = new AnimationPlayer(clip17);
		this.animHandler.addSlot(sap4, "talk_P01", "blink");
		// Mouth frames are keyed by name. "default" and "happyTalking" pair the happy talking clip
		// with closed region 0236, and "seriousTalking" pairs the serious clip with closed region
		// 0246. These mouth clips run at 10 fps while the body runs at 12; onGlow selects
		// "default" through setSkin.
		FrameAnimation clip18 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_MOUTH_happy_talking"), 10f);
		AtlasRegion ar = atlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		RegionFrame frame = new RegionFrame(ar, clip18, 0, 0);
		this.animHandler.addFrameTo(frame, "talk_P01", "default");
		FrameAnimation clip19 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_MOUTH_happy_talking"), 10f);
		AtlasRegion ar2 = atlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		RegionFrame frame2 = new RegionFrame(ar2, clip19, 0, 0);
		this.animHandler.addFrameTo(frame2, "talk_P01", "happyTalking");
		FrameAnimation clip20 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_MOUTH_serious_talking"), 10f);
		AtlasRegion ar3 = atlas.findRegion("C00_D01_MOUTH_serious_closed0246");
		RegionFrame frame3 = new RegionFrame(ar3, clip20, 0, 0);
		this.animHandler.addFrameTo(frame3, "talk_P01", "seriousTalking");

		// talk_P02 repeats talk_P01's slot names and mouth keys and differs only in its P02 arm
		// and body clips, so the same slot and key names exist in either pose.
		FrameAnimation clip21 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_rope_"), 12f);
		CompositeAnimation anim4 = new CompositeAnimation(clip21, 0, 0, true);
		this.animHandler.addAnimation(anim4, "talk_P02");
		FrameAnimation clip22 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_P02_armr_"), 12f);
		this.animHandler.addClip(clip22, "talk_P02", 0, 0);
		FrameAnimation clip23 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_P02_body_"), 12f);
		this.animHandler.addClip(clip23, "talk_P02", 0, 0);
		FrameAnimation clip24 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"),
				12f);
		AnimationPlayer sap5 = new AnimationPlayer(clip24);
		this.animHandler.addSlot(sap5, "talk_P02", "default");
		FrameAnimation clip25 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_right_side_"),
				12f);
		AnimationPlayer sap6 = new AnimationPlayer(clip25);
		this.animHandler.addSlot(sap6, "talk_P02", "rightSide");
		FrameAnimation clip26 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"),
				12f);
		AnimationPlayer sap7 = new AnimationPlayer(clip26);
		this.animHandler.addSlot(sap7, "talk_P02", "leftSide");
		FrameAnimation clip27 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_blink"), 12f);
		AnimationPlayer sap8 = new AnimationPlayer(clip27);
		this.animHandler.addSlot(sap8, "talk_P02", "blink");
		FrameAnimation clip28 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_MOUTH_happy_talking"), 10f);
		AtlasRegion ar4 = atlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		RegionFrame frame4 = new RegionFrame(ar4, clip28, 0, 0);
		this.animHandler.addFrameTo(frame4, "talk_P02", "default");
		FrameAnimation clip29 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_MOUTH_happy_talking"), 10f);
		AtlasRegion ar5 = atlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		RegionFrame frame5 = new RegionFrame(ar5, clip29, 0, 0);
		this.animHandler.addFrameTo(frame5, "talk_P02", "happyTalking");
		FrameAnimation clip30 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_MOUTH_serious_talking"), 10f);
		AtlasRegion ar6 = atlas.findRegion("C00_D01_MOUTH_serious_closed0246");
		RegionFrame frame6 = new RegionFrame(ar6, clip30, 0, 0);
		this.animHandler.addFrameTo(frame6, "talk_P02", "seriousTalking");

		// The talk-to-idle transition keeps the P01 talk arm and body and all four eye slots, but
		// has only the "default" mouth key. Its mouth clip runs at 12 fps rather than 10.
		FrameAnimation clip31 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_rope_"), 12f);
		CompositeAnimation anim5 = new CompositeAnimation(clip31, 0, 0, false);
		this.animHandler.addAnimation(anim5, "trans_talkP01_idleP01");
		FrameAnimation clip32 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_P01_armr_"), 12f);
		this.animHandler.addClip(clip32, "trans_talkP01_idleP01", 0, 0);
		FrameAnimation clip33 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_P01_body_"), 12f);
		this.animHandler.addClip(clip33, "trans_talkP01_idleP01", 0, 0);
		FrameAnimation clip34 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"),
				12f);
		AnimationPlayer sap9 = new AnimationPlayer(clip34);
		this.animHandler.addSlot(sap9, "trans_talkP01_idleP01", "default");
		FrameAnimation clip35 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_right_side_"),
				12f);
		AnimationPlayer sap10 = new AnimationPlayer(clip35);
		this.animHandler.addSlot(sap10, "trans_talkP01_idleP01", "rightSide");
		FrameAnimation clip36 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"),
				12f);
		AnimationPlayer sap11 = new AnimationPlayer(clip36);
		this.animHandler.addSlot(sap11, "trans_talkP01_idleP01", "leftSide");
		FrameAnimation clip37 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_blink"), 12f);
		AnimationPlayer sap12 = new AnimationPlayer(clip37);
		this.animHandler.addSlot(sap12, "trans_talkP01_idleP01", "blink");
		FrameAnimation clip38 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_MOUTH_happy_talking"),
				12f);
		AtlasRegion ar7 = atlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		RegionFrame frame7 = new RegionFrame(ar7, clip38, 0, 0);
		this.animHandler.addFrameTo(frame7, "trans_talkP01_idleP01", "default");

		// The pose transitions use the tp01_tp02 and tp02_tp01 arm and body clips. Their slots and
		// mouth key mirror the talk-to-idle transition, and onGlow plays the target talk loop when
		// each one ends.
		FrameAnimation clip39 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_rope_"), 12f);
		CompositeAnimation anim6 = new CompositeAnimation(clip39, 0, 0, false);
		this.animHandler.addAnimation(anim6, "trans_talkP01_talkP02");
		FrameAnimation clip40 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_tp01_tp02_armr_"), 12f);
		this.animHandler.addClip(clip40, "trans_talkP01_talkP02", 0, 0);
		FrameAnimation clip41 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_tp01_tp02_body_"), 12f);
		this.animHandler.addClip(clip41, "trans_talkP01_talkP02", 0, 0);
		FrameAnimation clip42 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"),
				12f);
		AnimationPlayer sap13 = new AnimationPlayer(clip42);
		this.animHandler.addSlot(sap13, "trans_talkP01_talkP02", "default");
		FrameAnimation clip43 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_right_side_"),
				12f);
		AnimationPlayer sap14 = new AnimationPlayer(clip43);
		this.animHandler.addSlot(sap14, "trans_talkP01_talkP02", "rightSide");
		FrameAnimation clip44 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"),
				12f);
		AnimationPlayer sap15 = new AnimationPlayer(clip44);
		this.animHandler.addSlot(sap15, "trans_talkP01_talkP02", "leftSide");
		FrameAnimation clip45 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_blink"), 12f);
		AnimationPlayer sap16 = new AnimationPlayer(clip45);
		this.animHandler.addSlot(sap16, "trans_talkP01_talkP02", "blink");
		FrameAnimation clip46 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_MOUTH_happy_talking"), 12f);
		AtlasRegion ar8 = atlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		RegionFrame frame8 = new RegionFrame(ar8, clip46, 0, 0);
		this.animHandler.addFrameTo(frame8, "trans_talkP01_talkP02", "default");

		FrameAnimation clip47 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A01_P01_rope_"), 12f);
		CompositeAnimation anim7 = new CompositeAnimation(clip47, 0, 0, false);
		this.animHandler.addAnimation(anim7, "trans_talkP02_talkP01");
		FrameAnimation clip48 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_tp02_tp01_armr_"), 12f);
		this.animHandler.addClip(clip48, "trans_talkP02_talkP01", 0, 0);
		FrameAnimation clip49 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_A02_tp02_tp01_body_"), 12f);
		this.animHandler.addClip(clip49, "trans_talkP02_talkP01", 0, 0);
		FrameAnimation clip50 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"),
				12f);
		AnimationPlayer sap17 = new AnimationPlayer(clip50);
		this.animHandler.addSlot(sap17, "trans_talkP02_talkP01", "default");
		FrameAnimation clip51 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_right_side_"),
				12f);
		AnimationPlayer sap18 = new AnimationPlayer(clip51);
		this.animHandler.addSlot(sap18, "trans_talkP02_talkP01", "rightSide");
		FrameAnimation clip52 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_left_side_"),
				12f);
		AnimationPlayer sap19 = new AnimationPlayer(clip52);
		this.animHandler.addSlot(sap19, "trans_talkP02_talkP01", "leftSide");
		FrameAnimation clip53 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_EYES_blink"), 12f);
		AnimationPlayer sap20 = new AnimationPlayer(clip53);
		this.animHandler.addSlot(sap20, "trans_talkP02_talkP01", "blink");
		FrameAnimation clip54 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "C00_D01_MOUTH_happy_talking"),
				12f);
		AtlasRegion ar9 = atlas.findRegion("C00_D01_MOUTH_happy_closed0236");
		RegionFrame frame9 = new RegionFrame(ar9, clip54, 0, 0);
		this.animHandler.addFrameTo(frame9, "trans_talkP02_talkP01", "default");

		this.animHandler.play("idle_P01", true);
		this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);
		this.addActor(this.animHandler);
		this.addListener("enterFrame", this.touchListener);
		// offset and position2 differ only in x. With uiScale 1 they are (540, 360) and (440,
		// 360); with uiScale 1.25 they become (675, 450) and (550, 450).
		offset = new Vector2(Math.round(540f * MainGame.getInstance().uiScale),
				Math.round(360f * MainGame.getInstance().uiScale));
		position2 = new Vector2(Math.round(440f * MainGame.getInstance().uiScale),
				Math.round(360f * MainGame.getInstance().uiScale));
	}

	@Override
	public final void onGlow(NamedEvent event) {
		// On entering talk, enterFrameListener (armed by onAnimationFinished while idle) is
		// removed before idleListener is added, so the two are not attached together during the
		// talk loop. frameLimit is truncated to int: at 30 fps, 30 * 2.5 gives 75, and at 25 fps,
		// 62.5 becomes 62.
		if (event.animationName.equals("trans_idleP01_talkP01")) {
			this.animHandler.play("talk_P01", true);
			removeListener("enterFrame", this.enterFrameListener);
			this.frameLimit = (int) (GameContext.getInstance().getSettings().frameRate * 2.5);
			this.animHandler.setSkin("default");
			addListener("enterFrame", this.idleListener);
			this.readyToTalk = true;
		} else if (event.animationName.equals("trans_talkP01_idleP01")) {
			// idleListener is detached before idle_P01 resumes. readyToTalk is set false again
			// here, even though clearReadyToTalk already cleared it when the reverse transition
			// started.
			removeListener("enterFrame", this.idleListener);
			this.animHandler.play("idle_P01", true);
			this.readyToTalk = false;
		} else if (event.animationName.equals("trans_talkP01_talkP02")) {
			this.animHandler.play("talk_P02", true);
		} else if (event.animationName.equals("trans_talkP02_talkP01")) {
			this.animHandler.play("talk_P01", true);
		}

	}

	@Override
	public final void onAnimationFinished() {
		// The block runs only while talking is false and idle_P01 is current. Setting talking to
		// true makes later calls skip it, so enterFrameListener is not added a second time while
		// the flag stays true. maxFrames is truncated to int: at 30 fps, 30 * 2.2 gives 66.
		if (!talking && this.animHandler.currentAnimation.equals("idle_P01")) {
			this.maxFrames = (int) (GameContext.getInstance().getSettings().frameRate * 2.2);
			addListener("enterFrame", this.enterFrameListener);
			this.pendingAnimation = "idle_P01";
			talking = true;
		}

	}

	@Override
	public final void setReadyToTalk() {
		// When not ready, this starts the idle-to-talk transition and leaves readyToTalk for
		// onGlow to set; when already ready, it fires the ready event at once.
		if (!this.readyToTalk) {
			this.animHandler.play("trans_idleP01_talkP01", false);
			this.animHandler.addListener("animHandlerAnimREnd", this.animHandlerEndListener);
		} else {
			this.fire(new Event("characterIsReadyToTalk", true));
		}

	}

	@Override
	public final void clearReadyToTalk() {
		// The flag is cleared first, so a setReadyToTalk call during the reverse transition starts
		// the forward transition again instead of firing the event.
		this.readyToTalk = false;
		this.animHandler.play("trans_talkP01_idleP01", false);

	}

	@Override
	public final void onIdle() {
		// Shows the blink slot once every frameLimit + 1 calls, then restarts counting from 0.
		// With frameLimit 75 that is every 76th call, about 2.5 s if the method is called once per
		// frame at 30 fps.
		if (this.frameIndex < this.frameLimit) {
			this.frameIndex++;
		} else {
			this.animHandler.showSlot("blink");
			this.frameIndex = 0;
		}
	}

}
