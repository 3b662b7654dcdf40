/*
 * Builds the layered animation set for character CH_32B from one texture atlas and switches
 * between its states when transition clips report back. Each state is registered as a
 * CompositeAnimation whose first layer is a head or eyes-and-head sequence. Body, arm or hand
 * sequences are then stacked onto it through addClip at offset 0,0. The talk states also get mouth
 * frames and eye players, each keyed by a skin name. The actor starts by looping idle_P01, and
 * onGlow maps the name of each transition clip to the looping state it leads into.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Animated actor for character CH_32B.
 * 
 */
public final class Character32bActor extends CharacterActor {

	/**
	 * Every state and layer is registered on the controller before playback starts. All sequences
	 * come from the LS18_GFX_02 atlas, which is fetched once through the manager. The second
	 * FrameAnimation argument is 12 for every sequence except the three talking-mouth sequences,
	 * which use 10.
	 */
	public Character32bActor(final LocationAtlasManager atlasManager) {
		super("CH_32B");

		// The manager goes into the inherited atlas field. The local TextureAtlas declared below
		// reuses that name, so inside this constructor a bare atlas means the TextureAtlas and
		// this.atlas means the manager.
		this.atlas = atlasManager;

		this.animHandler = new AnimationController(12);

		final TextureAtlas atlas = this.atlas.getAtlas("LS18_GFX_02");

		// idle_P01

		FrameAnimation headAnim = new FrameAnimation(RegionLoader.findRegions(
				atlas, "C32b_A01_P01_head_"), 12);
		// Each block registers the composite under its state name first, then attaches further
		// layers by that same name string, so the names in addAnimation, addClip, addFrameTo and
		// addSlot have to match exactly. The fourth argument is true for the idle and talk
		// composites and false for every trans_ composite.
		final CompositeAnimation idle_body = new CompositeAnimation(headAnim,
				0, 0, true);
		this.animHandler.addAnimation(idle_body, "idle_P01");

		FrameAnimation bodyAnim = new FrameAnimation(
				RegionLoader
						.findRegions(atlas, "C32b_A01_P01_body_"),
				12);
		// The body and then the arm are stacked on the head, all at offset 0,0, so every layer
		// shares the composite's origin.
		this.animHandler.addClip(bodyAnim, "idle_P01", 0, 0);

		FrameAnimation armAnim = new FrameAnimation(RegionLoader.findRegions(
				atlas, "C32b_A01_P01_armFront_"), 12);
		this.animHandler.addClip(armAnim, "idle_P01", 0, 0);

		// talk_P01

		headAnim = new FrameAnimation(RegionLoader.findRegions(atlas,
				"C32b_A02_P01_head_"), 12);
		final CompositeAnimation talk_body = new CompositeAnimation(headAnim, 0,
				0, true);
		this.animHandler.addAnimation(talk_body, "talk_P01");

		bodyAnim = new FrameAnimation(
				RegionLoader
						.findRegions(atlas, "C32b_A02_P01_body_"),
				12);
		this.animHandler.addClip(bodyAnim, "talk_P01", 0, 0);

		armAnim = new FrameAnimation(RegionLoader.findRegions(atlas,
				"C32b_A02_P01_armFront_"), 12);
		this.animHandler.addClip(armAnim, "talk_P01", 0, 0);

		// This talking-mouth sequence uses 10 instead of the 12 used by the other layers.
		final FrameAnimation mouthAnim = new FrameAnimation(
				RegionLoader.findRegions(atlas,
						"C32b_A02_D01_mouth_talking_"),
				10);
		final AtlasRegion mouthClosedRegion = atlas.findRegion("C32b_A02_D01_mouth_closed_0006");
		// The mouth pairs one fixed closed-mouth region with the talking sequence in a
		// RegionFrame. It is attached through addFrameTo under the skin "default" rather than as a
		// plain clip.
		RegionFrame mouthClosedFrame = new RegionFrame(mouthClosedRegion, mouthAnim, 0, 0);
		this.animHandler.addFrameTo(mouthClosedFrame, "talk_P01", "default");
		
		final FrameAnimation eyesAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_D01_eyes_"), 12);
		// The eyes run in their own AnimationPlayer, which is placed in a slot of talk_P01 under
		// the skin "default".
		final AnimationPlayer eyes_player = new AnimationPlayer(eyesAnim);
		this.animHandler.addSlot(eyes_player, "talk_P01", "default");

		// talk_P02

		headAnim = new FrameAnimation(RegionLoader.findRegions(atlas,
				"C32b_A02_P02_head_"), 12);
		final CompositeAnimation talk_P02_body = new CompositeAnimation(headAnim,
				0, 0, true);
		this.animHandler.addAnimation(talk_P02_body, "talk_P02");

		bodyAnim = new FrameAnimation(
				RegionLoader
						.findRegions(atlas, "C32b_A02_P02_body_"),
				12);
		this.animHandler.addClip(bodyAnim, "talk_P02", 0, 0);

		armAnim = new FrameAnimation(RegionLoader.findRegions(atlas,
				"C32b_A02_P02_armFront_"), 12);
		this.animHandler.addClip(armAnim, "talk_P02", 0, 0);

		final FrameAnimation talk_P02_mouthAnim = new FrameAnimation(
				RegionLoader.findRegions(atlas,
						"C32b_A02_D02_mouth_talking_"),
				10);
		final AtlasRegion talk_P02_mouthClosedRegion = atlas.findRegion("C32b_A02_D02_mouth_closed_0044");
		RegionFrame talk_P02_mouthClosedFrame = new RegionFrame(talk_P02_mouthClosedRegion, talk_P02_mouthAnim, 0, 0);
		// talk_P02 gets two mouth pairs: this one under "default" and the next one under "sad".
		// onGlow only ever selects "default".
		this.animHandler.addFrameTo(talk_P02_mouthClosedFrame, "talk_P02", "default");
		
		final FrameAnimation talk_P02_mouthAnim_sad = new FrameAnimation(
				RegionLoader.findRegions(atlas,
						"C32b_A02_D02_mouth_talkingSad_"),
				10);
		final AtlasRegion talk_P02_mouthClosedRegionSad = atlas.findRegion("C32b_A02_D02_mouth_closedSad_0083");
		RegionFrame talk_P02_mouthClosedFrameSad = new RegionFrame(talk_P02_mouthClosedRegionSad, talk_P02_mouthAnim_sad, 0, 0);
		this.animHandler.addFrameTo(talk_P02_mouthClosedFrameSad, "talk_P02", "sad");
		
		final FrameAnimation talk_P02_eyesAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_D02_mouth_eyes_toLaura_"), 12);
		final AnimationPlayer talk_P02_eyes_player = new AnimationPlayer(talk_P02_eyesAnim);
		// talk_P02 carries three eye slots, each under a different skin name: this one, the blink
		// slot and the sad slot below.
		this.animHandler.addSlot(talk_P02_eyes_player, "talk_P02", "default");
		
		final FrameAnimation talk_P02_blinkAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_D02_mouth_eyes_blink_"), 12);
		final AnimationPlayer talk_P02_blink_player = new AnimationPlayer(talk_P02_blinkAnim);
		this.animHandler.addSlot(talk_P02_blink_player, "talk_P02", "toLauraBlink");
		
		final FrameAnimation talk_P02_eyesAnim_sad = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_D02_eyes_sad_"), 12);
		final AnimationPlayer talk_P02_eyes_player_sad = new AnimationPlayer(talk_P02_eyesAnim_sad);
		this.animHandler.addSlot(talk_P02_eyes_player_sad, "talk_P02", "sad");
		
		// talk_P03

		headAnim = new FrameAnimation(RegionLoader.findRegions(atlas,
				"C32b_A02_P03_head_"), 12);
		final CompositeAnimation talk_P03_body = new CompositeAnimation(headAnim,
				0, 0, true);
		this.animHandler.addAnimation(talk_P03_body, "talk_P03");

		bodyAnim = new FrameAnimation(
				RegionLoader
						.findRegions(atlas, "C32b_A02_P03_body_"),
				12);
		this.animHandler.addClip(bodyAnim, "talk_P03", 0, 0);

		armAnim = new FrameAnimation(RegionLoader.findRegions(atlas,
				"C32b_A02_P03_armFront_"), 12);
		this.animHandler.addClip(armAnim, "talk_P03", 0, 0);

		final FrameAnimation talk_p03_mouthAnim = new FrameAnimation(
				RegionLoader.findRegions(atlas,
						"C32b_A02_D03_mouth_talking_"),
				10);
		final AtlasRegion talk_p03_mouthClosedRegion = atlas.findRegion("C32b_A02_D03_mouth_closed_0144");
		RegionFrame talk_p03_mouthClosedFrame = new RegionFrame(talk_p03_mouthClosedRegion, talk_p03_mouthAnim, 0, 0);
		this.animHandler.addFrameTo(talk_p03_mouthClosedFrame, "talk_P03", "default");
		
		final FrameAnimation talk_p03_eyesAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_D03_mouth_eyes_toLaura_"), 12);
		final AnimationPlayer talk_p03_eyes_player = new AnimationPlayer(talk_p03_eyesAnim);
		this.animHandler.addSlot(talk_p03_eyes_player, "talk_P03", "default");
		
		final FrameAnimation talk_p03_blinkAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_D03_mouth_eyes_blink_"), 12);
		final AnimationPlayer talk_p03_blink_player = new AnimationPlayer(talk_p03_blinkAnim);
		// The blink slot of talk_P03 is keyed "blink", which differs from the key used for
		// talk_P02's blink slot.
		this.animHandler.addSlot(talk_p03_blink_player, "talk_P03", "blink");
		
		// trans_Ti1-Tp1

		headAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_Ti1-Tp1_head_"), 12);
		// Transition composites pass false as the fourth argument, and their names are the ones
		// onGlow matches.
		final CompositeAnimation transTI1TP1 = new CompositeAnimation(
				headAnim, 0, 0, false);
		this.animHandler.addAnimation(transTI1TP1, "trans_Ti1-Tp1");

		bodyAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_Ti1-Tp1_body_"), 12);
		this.animHandler
				.addClip(bodyAnim, "trans_Ti1-Tp1", 0, 0);

		armAnim = new FrameAnimation(RegionLoader.findRegions(atlas,
				"C32b_A02_Ti1-Tp1_armFront_"), 12);
		this.animHandler.addClip(armAnim, "trans_Ti1-Tp1", 0, 0);

		// trans_Ti1-Tp2

		headAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_Ti1-Tp2_head_"), 12);
		final CompositeAnimation transTI1TP2 = new CompositeAnimation(
				headAnim, 0, 0, false);
		// trans_Ti1-Tp2 has only the head layer, with no body or arm clips.
		this.animHandler.addAnimation(transTI1TP2, "trans_Ti1-Tp2");

		// trans_Ti1-Tp3

		FrameAnimation eyesHeadAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_Ti1-Tp3_eyes_head_"), 12);
		// For this transition the base layer is an eyes-and-head sequence instead of a head
		// sequence.
		final CompositeAnimation transTI1TP3 = new CompositeAnimation(
				eyesHeadAnim, 0, 0, false);
		this.animHandler.addAnimation(transTI1TP3, "trans_Ti1-Tp3");

		bodyAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_Ti1-Tp3_body_"), 12);
		this.animHandler
				.addClip(bodyAnim, "trans_Ti1-Tp3", 0, 0);

		armAnim = new FrameAnimation(RegionLoader.findRegions(atlas,
				"C32b_A02_Ti1-Tp3_armFront_"), 12);
		this.animHandler.addClip(armAnim, "trans_Ti1-Tp3", 0, 0);

		// trans_Tp1-Ti1

		headAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_Tp1-Ti1_head_"), 12);
		final CompositeAnimation transTp1TI1 = new CompositeAnimation(
				headAnim, 0, 0, false);
		this.animHandler.addAnimation(transTp1TI1, "trans_Tp1-Ti1");

		// The return from Tp1 stacks a hand sequence where the other states stack a body sequence.
		final FrameAnimation handAnim = new FrameAnimation(
				RegionLoader
						.findRegions(atlas, "C32b_A02_Tp1-Ti1_hand_"),
				12);
		this.animHandler.addClip(handAnim, "trans_Tp1-Ti1", 0, 0);

		armAnim = new FrameAnimation(RegionLoader.findRegions(atlas,
				"C32b_A02_Tp1-Ti1_armFront_"), 12);
		this.animHandler.addClip(armAnim, "trans_Tp1-Ti1", 0, 0);

		// trans_Tp2-Ti1

		headAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_Tp2-Ti1_head_"), 12);
		final CompositeAnimation transTp2TI1 = new CompositeAnimation(
				headAnim, 0, 0, false);
		// Like trans_Ti1-Tp2, this return transition has only its head layer.
		this.animHandler.addAnimation(transTp2TI1, "trans_Tp2-Ti1");

		// trans_Tp3-Ti1

		eyesHeadAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_Tp3-Ti1_eyes_head_"), 12);
		final CompositeAnimation transTp3TI1 = new CompositeAnimation(
				eyesHeadAnim, 0, 0, false);
		this.animHandler.addAnimation(transTp3TI1, "trans_Tp3-Ti1");

		bodyAnim = new FrameAnimation(RegionLoader
				.findRegions(atlas, "C32b_A02_Tp3-Ti1_body_"), 12);
		this.animHandler
				.addClip(bodyAnim, "trans_Tp3-Ti1", 0, 0);

		armAnim = new FrameAnimation(RegionLoader.findRegions(atlas,
				"C32b_A02_Tp3-Ti1_armFront_"), 12);
		this.animHandler.addClip(armAnim, "trans_Tp3-Ti1", 0, 0);

		// initialisieren und bereit machen

		this.animHandler.play("idle_P01", true);

		// glowListener is attached to the controller's "animHandlerAnimREnd" event after idle_P01
		// has already been started.
		this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);

		// The controller is handed to the actor only after every state has been registered and
		// playback has begun.
		this.setAnimation(this.animHandler);

		// touchListener is attached to the actor's own "enterFrame" event, not to the controller.
		this.addListener("enterFrame", this.touchListener);

		// Both coordinates are scaled and then rounded to whole numbers. For example, uiScale
		// 0.333 gives 500*0.333 = 166.5, which rounds to 167, and 280*0.333 = 93.24, which rounds
		// to 93.
		this.offset = new Vector2(Math.round(500 * MainGame.getInstance().uiScale), Math
				.round(280 * MainGame.getInstance().uiScale));
		
		// position2 gets the same point as offset but as a separate Vector2, so changing one
		// leaves the other in place.
		this.position2 = new Vector2(Math.round(500	* MainGame.getInstance().uiScale), Math
				.round(280 * MainGame.getInstance().uiScale));

	}

	/**
	 * The three talk transitions start the matching talk state looping and then reset the skin to
	 * "default". The three return transitions restart idle_P01 and leave the skin unchanged. Any
	 * other animation name falls through with no effect.
	 */
	@Override
	public final void onGlow(final NamedEvent event) {
		if (event.animationName.equals("trans_Ti1-Tp1")) {
			// wenn reden gestartet wurde, Talk-Animation loopen
			this.animHandler.play("talk_P01", true);
			this.animHandler.setSkin("default");
		} else if (event.animationName.equals("trans_Ti1-Tp2")) {
			this.animHandler.play("talk_P02", true);
			this.animHandler.setSkin("default");
		} else if (event.animationName.equals("trans_Ti1-Tp3")) {
			this.animHandler.play("talk_P03", true);
			this.animHandler.setSkin("default");
		} else if (event.animationName.equals("trans_Tp3-Ti1")) {
			// wenn reden gestoppt wurde, Idle-Animation loopen
			this.animHandler.play("idle_P01", true);
		} else if (event.animationName.equals("trans_Tp2-Ti1")) {
			// The Tp2 and Tp1 returns behave the same as the Tp3 return.
			this.animHandler.play("idle_P01", true);
		} else if (event.animationName.equals("trans_Tp1-Ti1")) {
			this.animHandler.play("idle_P01", true);
		}
	}
}
