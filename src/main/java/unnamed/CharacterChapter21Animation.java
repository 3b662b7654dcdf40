/*
 * Builds every named animation for the character "CH_21" from the "LS23_GFX" atlas and switches
 * between idle poses, transitions and talking poses. The constructor registers each name with
 * addAnimation around a base CompositeAnimation and then stacks extra FrameAnimation layers under
 * that same name with addClip. onGlow reacts to an animation name on an incoming event by starting
 * the follow-up animation and setting or clearing readyToTalk. setReadyToTalk and clearReadyToTalk
 * begin the talk entry and exit transitions, so the flag changes as those transitions play and
 * finish. onIdle separately steps frameIndex through a wrapping range.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Animation setup and talk-state switching for one character, built on the shared fields inherited
 * from CharacterActor (atlas, animHandler, readyToTalk, offsets, listeners).
 */
public final class CharacterChapter21Animation extends CharacterActor {

	/**
	 * Everything is built eagerly here, so every region prefix below is looked up in the atlas
	 * once, at construction time.
	 */
	public CharacterChapter21Animation(LocationAtlasManager atlasManager) {
		// The string passed up is the identifier this actor is built under; it also prefixes the
		// names given to setFrameName further down.
		super("CH_21");

		// Set atlas
		this.atlas = atlasManager;

		// Init animation handler
		this.animHandler = new AnimationController(12);

		// Load chapter atlas
		TextureAtlas atl = this.atlas.getAtlas("LS23_GFX");

		// Let C21 idle
		final FrameAnimation tailAnim = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_tail_clean_0001"), 12);
		// The base layer's last argument is true for idle and talk poses and false for every
		// "trans_" animation; the trans_ names are the ones onGlow matches to chain the next
		// state.
		CompositeAnimation mainHook = new CompositeAnimation(tailAnim, 0, 0, true);
		this.animHandler.addAnimation(mainHook, "idle_P01");
		// Each addClip stacks another body-part layer onto the animation registered as "idle_P01",
		// here at offset 0,0 like its base tail layer.
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_left_foot_clean_0001"), 12), "idle_P01", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_right_foot_clean_0001"), 12), "idle_P01", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_belly_clean_0001"), 12), "idle_P01", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_face_clean_0001"), 12), "idle_P01", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_eyes_clean_0001"), 12), "idle_P01", 0, 0);

		// Let C21 idle gleichgewicht-Tailwag A
		final FrameAnimation tailAnim2 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_tail_clean_0001"), 12);
		CompositeAnimation mainHook2a = new CompositeAnimation(tailAnim2, 0, 0, true);
		// idle_P02 reuses the P01 tail, feet and belly regions and only swaps in the P02 face and
		// eyes sets, so the body matches idle_P01 while the face differs.
		this.animHandler.addAnimation(mainHook2a, "idle_P02");
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_right_foot_clean_0001"), 12), "idle_P02", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_left_foot_clean_0001"), 12), "idle_P02", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_belly_clean_0001"), 12), "idle_P02", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P02_face_clean_"), 12), "idle_P02", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P02_eyes_clean_"), 12), "idle_P02", 0, 0);

		// Let C21 idle gleichgewicht-Tailwag B
		final FrameAnimation tailAnim3 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_tail_clean_0001"), 12);
		CompositeAnimation mainHook3 = new CompositeAnimation(tailAnim3, 0, 0, true);
		this.animHandler.addAnimation(mainHook3, "idle_P03");
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_left_foot_clean_0001"), 12), "idle_P03", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_right_foot_clean_0001"), 12), "idle_P03", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_belly_clean_0001"), 12), "idle_P03", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P03_face_clean_"), 12), "idle_P03", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P03_eyes_clean_"), 12), "idle_P03", 0, 0);
		// idle_P03 carries a sixth layer, the kaugummi regions, which neither idle_P01 nor
		// idle_P02 has; the transition built next also carries it.
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P03_kaugummi_"), 12), "idle_P03", 0, 0);

		// Set up special transition: p03-p01
		final FrameAnimation tailAnim6 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_tail_clean_0001"), 12);
		// Base layer with false as its last argument, as for every transition; when onGlow sees
		// this name it starts idle_P02.
		CompositeAnimation mainHook6 = new CompositeAnimation(tailAnim6, 0, 0, false);
		this.animHandler.addAnimation(mainHook6, "trans_idleP03-idleP01");
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_left_foot_clean_0001"), 12), "trans_idleP03-idleP01", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_right_foot_clean_0001"), 12), "trans_idleP03-idleP01", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_belly_clean_0001"), 12), "trans_idleP03-idleP01", 0, 0);
		// Special face handling!
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_Tp3-p1_face_clean_"), 12), "trans_idleP03-idleP01", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_Tp3-p1_eyes_clean_"), 12), "trans_idleP03-idleP01", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_Tp3-p1_kaugummi_"), 12), "trans_idleP03-idleP01", 0, 0);
		// Names this transition's frames with the character identifier as a prefix, passing 1 as
		// the second argument.
		mainHook6.setFrameName("CH_21/C21_A01_Tp3-p1", 1);

		// Set up special transition: p02-p03
		final FrameAnimation tailAnim7 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_tail_clean_0001"), 12);
		// Transition whose name onGlow maps to idle_P03; it shares the P01 body layers and uses
		// its own Tp2-p3 face, eyes and kaugummi sets.
		CompositeAnimation mainHook7 = new CompositeAnimation(tailAnim7, 0, 0, false);
		this.animHandler.addAnimation(mainHook7, "trans_idleP02-idleP03");
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_left_foot_clean_0001"), 12), "trans_idleP02-idleP03", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_right_foot_clean_0001"), 12), "trans_idleP02-idleP03", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_P01_belly_clean_0001"), 12), "trans_idleP02-idleP03", 0, 0);
		// Special face handling!
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_Tp2-p3_face_clean_"), 12), "trans_idleP02-idleP03", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_Tp2-p3_eyes_clean_"), 12), "trans_idleP02-idleP03", 0, 0);
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A01_Tp2-p3_kaugummi_"), 12), "trans_idleP02-idleP03", 0, 0);
		mainHook7.setFrameName("CH_21/C21_A01_Tp2-p3", 1);

		// Let C21 talk - nasty pose!
		final FrameAnimation tailAnim4 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_P01_tail_"), 12);
		// Talk poses are shifted by scaled offsets: at uiScale 1.5, Math.round(97 * 1.5) = 146 and
		// Math.round(-12 * 1.5) = -18; at uiScale 1 they stay 97 and -12.
		CompositeAnimation mainHook4 = new CompositeAnimation(tailAnim4, Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale), true);
		this.animHandler.addAnimation(mainHook4, "talk_P01");
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_P01_footL_"), 12), "talk_P01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_P02_footR"), 12), "talk_P01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_P01_belly_"), 12), "talk_P01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		// Special face handling!
		FrameAnimation faceAnim = new FrameAnimation(RegionLoader.findRegions(atl, "C21_D01_talking_"), 10);
		// A single named region, fetched directly with findRegion rather than through
		// RegionLoader's set lookup.
		AtlasRegion closedMouthFrame = atl.findRegion("C21_D01_closed_0023");
		// Pairs the closed-mouth region with the talking face animation, whose second argument is
		// 10 instead of the 12 used by the body layers; the offsets here are passed as plain 97
		// and -12.
		RegionFrame closedFrame = new RegionFrame(closedMouthFrame, faceAnim, 97, -12);
		// The face frame is attached to talk_P01 under the key "default" instead of being added as
		// a clip.
		this.animHandler.addFrameTo(closedFrame, "talk_P01", "default");

		// Let C21 talk2 - nasty pose!
		final FrameAnimation tailAnim5 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_P02_tail_"), 12);
		CompositeAnimation mainHook5 = new CompositeAnimation(tailAnim5, Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale), true);
		this.animHandler.addAnimation(mainHook5, "talk_P02");
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_P02_footR_"), 12), "talk_P02", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_P02_belly_"), 12), "talk_P02", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		// talk_P02 adds the left-foot front regions last, after right foot and belly, while
		// talk_P01 adds its left foot first.
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_P02_footL_Front_"), 12), "talk_P02", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		// Special face handling!
		FrameAnimation faceAnim2 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_D02_talking_"), 10);
		AtlasRegion closedMouthFrame2 = atl.findRegion("C21_D02_closed_0120");
		RegionFrame closedFrame2 = new RegionFrame(closedMouthFrame2, faceAnim2, 97, -12);
		// Same face wiring as talk_P01, using the D02 talking set and its own closed-mouth region.
		this.animHandler.addFrameTo(closedFrame2, "talk_P02", "default");

		// Special transition for straight up talkface, posture 1!
		final FrameAnimation tailAnim8 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp1_tail_0001"), 12);
		// The transition base layer sits at x = round(106 * uiScale), y = 0, while its clips use
		// the 97, -12 talk offsets; at uiScale 1 that is 106,0 versus 97,-12.
		CompositeAnimation mainHook8a = new CompositeAnimation(tailAnim8, Math.round(106 * MainGame.getInstance().uiScale), 0, false);
		// setReadyToTalk plays this transition; onGlow then starts talk_P01 and sets readyToTalk.
		this.animHandler.addAnimation(mainHook8a, "trans_idleP01_talkP01");
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp1_footL_0001"), 12), "trans_idleP01_talkP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_P02_footR_0121"), 12), "trans_idleP01_talkP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp1_belly_0001"), 12), "trans_idleP01_talkP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		// Special face handling!
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp1_head_0001"), 12), "trans_idleP01_talkP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp1_eyes_0001"), 12), "trans_idleP01_talkP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		
		// Special transition for straight up talkface, posture 2!
		final FrameAnimation tailAnim9 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp2_tail_"), 12);
		CompositeAnimation mainHook9 = new CompositeAnimation(tailAnim9, Math.round(106 * MainGame.getInstance().uiScale), 0, false);
		// onGlow maps the end of this name to talk_P02 with readyToTalk set; in this file only
		// onGlow refers to it.
		this.animHandler.addAnimation(mainHook9, "trans_idleP01_talkP02");
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp2_footL_"), 12), "trans_idleP01_talkP02", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp2_footR_"), 12), "trans_idleP01_talkP02", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp2_belly_"), 12), "trans_idleP01_talkP02", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		// Special face handling!
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp2_head_"), 12), "trans_idleP01_talkP02", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Ti1-Tp2_eyes_"), 12), "trans_idleP01_talkP02", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		
		// Special back transition for straight up talkface, posture 1!
		final FrameAnimation tailAnim10 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Tp1-Ti1_tail_"), 12);
		// clearReadyToTalk plays this back transition; onGlow then returns to idle_P01.
		CompositeAnimation mainHook10 = new CompositeAnimation(tailAnim10, Math.round(106 * MainGame.getInstance().uiScale), 0, false);
		this.animHandler.addAnimation(mainHook10, "trans_talkP01_idleP01");
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Tp1-Ti1_footL_"), 12), "trans_talkP01_idleP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_P02_footR"), 12), "trans_talkP01_idleP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Tp1-Ti1_belly_"), 12), "trans_talkP01_idleP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		// Special face handling!
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Tp1-Ti1_head_"), 12), "trans_talkP01_idleP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Tp1-Ti1_eyes_"), 12), "trans_talkP01_idleP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		
		// Special back transition for straight up talkface, posture 2!
		final FrameAnimation tailAnim11 = new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Tp2-Ti1_footL_"), 12);
		// Here the base layer is built from the Tp2-Ti1 left-foot regions, and no separate tail
		// layer is added for this transition.
		CompositeAnimation mainHook11 = new CompositeAnimation(tailAnim11, Math.round(106 * MainGame.getInstance().uiScale), 0, false);
		// Back transition from talk_P02; onGlow maps it to idle_P01 with readyToTalk cleared, the
		// same as the posture-1 back transition.
		this.animHandler.addAnimation(mainHook11, "trans_talkP02_idleP01");
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Tp2-Ti1_footR_"), 12), "trans_talkP02_idleP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Tp2-Ti1_belly_"), 12), "trans_talkP02_idleP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		// Special face handling!
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Tp2-Ti1_head_"), 12), "trans_talkP02_idleP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));
		this.animHandler.addClip(new FrameAnimation(RegionLoader.findRegions(atl, "C21_A02_Tp2-Ti1_eyes_"), 12), "trans_talkP02_idleP01", Math.round(97 * MainGame.getInstance().uiScale), Math.round(-12 * MainGame.getInstance().uiScale));

		// Set starting animation
		this.animHandler.play("idle_P01", true);
		this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);

		// Set idle animation as character skeleton
		this.setActor(this.animHandler);

		// ... and listen for frame updates
		this.addListener("enterFrame", this.touchListener);

		// Set position offset2
		this.offset = new Vector2(Math.round(720 * MainGame.getInstance().uiScale), Math.round(380 * MainGame.getInstance().uiScale));
		this.position2 = new Vector2(Math.round(610 * MainGame.getInstance().uiScale), Math.round(380 * MainGame.getInstance().uiScale));
	}

	@Override
	public final void onGlow(NamedEvent e) {
		// The P02 to P03 transition hands off to idle_P03.
		if (e.animationName.equals("trans_idleP02-idleP03")) {
			this.animHandler.play("idle_P03", true);
		} else
		if (e.animationName.equals("trans_idleP03-idleP01")) {
			// The transition named P03 to P01 hands off to idle_P02.
			this.animHandler.play("idle_P02", true);
		} else
		if (e.animationName.equals("trans_idleP01_talkP01")) {
			// Enter talking state
			this.animHandler.play("talk_P01", true);
			// Set readyToTalk flag
			this.readyToTalk = true;
		} else
		if (e.animationName.equals("trans_idleP01_talkP02")) {
			// Enter talking state
			this.animHandler.play("talk_P02", true);
			// Set readyToTalk flag
			this.readyToTalk = true;
		} else
		if (e.animationName.equals("trans_talkP01_idleP01")) {
			// Enter idle state
			this.animHandler.play("idle_P01", true);
			// Clear readyToTalk flag
			this.readyToTalk = false;
		} else
		if (e.animationName.equals("trans_talkP02_idleP01")) {
			// Enter idle state
			this.animHandler.play("idle_P01", true);
			// Clear readyToTalk flag
			this.readyToTalk = false;
		}
	}

	@Override
	public final void setReadyToTalk() {
		// The flag decides whether a transition must run first or the ready event can be sent
		// straight away.
		if (!this.readyToTalk) {
			// Enter talk init state
			this.animHandler.play("trans_idleP01_talkP01", false);
			// animHandlerEndListener is added on every call that takes this branch, next to the
			// glowListener added in the constructor for the same event.
			this.animHandler.addListener("animHandlerAnimREnd", this.animHandlerEndListener);
			// Set last talking character
			GameState.getInstance().putString("lastTalkingCharacter", this.name);
		} else {
			// Dispatch talkingReady
			this.dispatchEvent(new Event("characterIsReadyToTalk", true));
		}
	}

	@Override
	public final void clearReadyToTalk() {
		// Clear readyToTalk flag
		this.readyToTalk = false;
		// Enter idle state
		this.animHandler.play("trans_talkP01_idleP01", false);
	}

	@Override
	public final void onIdle() {
		// Advance the frame counter, wrapping back to zero past the limit
		if (this.frameIndex < this.frameLimit) {
			// Steps forward while below the limit, so the index can reach frameLimit itself.
			this.frameIndex++;
		} else {
			// Wraps only on the call after the index has reached the limit.
			this.frameIndex = 0;
		}
	}
}
