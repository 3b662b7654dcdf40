/*
 * Builds the layered animation set for character CH_08 and switches it between two idle poses and
 * two talking poses. The constructor pulls frame sequences from two atlases, stacks body, arm,
 * mouth, eye, drawing and lunchbox layers into named composite animations, and places the actor by
 * the UI scale. It then starts idle_P01 and hides the lunchbox layer wherever saved state asks for
 * it. setReadyToTalk and clearReadyToTalk start transition animations out of the current pose, and
 * onGlow, attached to the controller's end event, follows each transition with its target pose and
 * updates readyToTalk. Every name passed to play or compared with currentAnimation must match a
 * name registered in the constructor.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class CharacterEightScene extends CharacterActor {
	public CharacterEightScene(LocationAtlasManager ath) {
		// The same id is used below as the key of this character's entity in the saved scene
		// state.
		super("CH_08");

		atlas = ath;

		// The 12 matches the 12f rate passed to nearly every FrameAnimation below; only the two
		// talking-mouth sequences use 10f.
		animHandler = new AnimationController(12);

		// These locals are reused for every layer. composite always holds the most recently
		// created base animation, so each setFrameName call acts on the block just above it and
		// must stay before composite is reassigned.
		TextureAtlas textures;

		Array<AtlasRegion> regs;

		FrameAnimation anim;

		CompositeAnimation composite;

		RegionFrame mouthFrame;

		// The idle poses come from LS04_GFX_02 and the idle-to-idle transitions from LS04_GFX_03;
		// the code switches back to LS04_GFX_02 before building the talking animations.
		textures = atlas.getAtlas("LS04_GFX_02");

		// Each block starts with a body sequence wrapped in a CompositeAnimation and registered
		// under a name with addAnimation, and the addClip calls that follow attach further layers
		// to that name. A name must therefore be registered before any addClip targets it.
		regs = RegionLoader.findRegions(textures, "C08_A01_P01_body");
		anim = new FrameAnimation(regs, 12f);
		// Pose composites are built with true and transition composites with false; play is later
		// called with the same pattern, true for poses and false for transitions.
		composite = new CompositeAnimation(anim, 0, 0, true);
		this.animHandler.addAnimation(composite, "idle_P01");

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_armL");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "idle_P01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_armR");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "idle_P01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_mouth");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "idle_P01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_eyes");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "idle_P01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_drawing_4");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "idle_P01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_lunchbox");
		anim = new FrameAnimation(regs, 12f);
		// addClipTo tags this layer "lunchbox", and setClipVisible at the end of the constructor
		// toggles it by that tag. The other layers carry no tag.
		this.animHandler.addClipTo(anim, "idle_P01", 0, 0, "lunchbox");

		// Only idle_P01, idle_P02 and trans_idle01_idle02 are given a frame name; the other
		// composites are left without one.
		composite.setFrameName("CH_08/C08_A01_P01", 1);

		regs = RegionLoader.findRegions(textures, "C08_A01_P02_body");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, true);
		this.animHandler.addAnimation(composite, "idle_P02");

		regs = RegionLoader.findRegions(textures, "C08_A01_P02_armL");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "idle_P02", 0, 0);

		// The armR_hinten right-arm variant is used in this pose and in the P02-side talk and
		// transition animations, but not in trans_idle01_idle02, which uses plain armR.
		regs = RegionLoader.findRegions(textures, "C08_A01_P02_armR_hinten");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "idle_P02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P02_mouth");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "idle_P02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P02_eyes");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "idle_P02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P02_drawing_4");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "idle_P02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P02_lunchbox");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClipTo(anim, "idle_P02", 0, 0, "lunchbox");

		composite.setFrameName("CH_08/C08_A01_P02", 1);


		// The two idle-to-idle transitions are loaded from this second atlas.
		textures = atlas.getAtlas("LS04_GFX_03");

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp1-Tp2_body");
		anim = new FrameAnimation(regs, 12f);
		// false marks a transition composite. When it ends, onGlow starts idle_P02.
		composite = new CompositeAnimation(anim, 0, 0, false);
		this.animHandler.addAnimation(composite, "trans_idle01_idle02");

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp1-Tp2_armL");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle01_idle02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp1-Tp2_armR");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle01_idle02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp1-Tp2_mouth");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle01_idle02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp1-Tp2_eyes");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle01_idle02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp1-Tp2_drawing_4");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle01_idle02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp1-Tp2_lunchbox");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClipTo(anim, "trans_idle01_idle02", 0, 0, "lunchbox");

		composite.setFrameName("CH_08/C08_A01_Tp1-Tp2", 1);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp2-Tp1_body");
		anim = new FrameAnimation(regs, 12f);
		// Reverse transition: when it ends, onGlow returns to idle_P01.
		composite = new CompositeAnimation(anim, 0, 0, false);
		this.animHandler.addAnimation(composite, "trans_idle02_idle01");

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp2-Tp1_armL");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle02_idle01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp2-Tp1_armR_hinten");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle02_idle01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp2-Tp1_mouth");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle02_idle01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp2-Tp1_eyes");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle02_idle01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp2-Tp1_drawing_4");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle02_idle01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_Tp2-Tp1_lunchbox");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClipTo(anim, "trans_idle02_idle01", 0, 0, "lunchbox");
		
		// Back to the first atlas for the talk poses and their transitions.
		textures = atlas.getAtlas("LS04_GFX_02");

		// talk_P01 has no mouth or eyes layer from its own pose series. It takes the shared
		// C08_D01 eyes and a talking mouth built separately below.
		regs = RegionLoader.findRegions(textures, "C08_A02_P01_body0014");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, true);
		this.animHandler.addAnimation(composite, "talk_P01");

		regs = RegionLoader.findRegions(textures, "C08_A02_P01_armL0001");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "talk_P01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P01_armR0001");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "talk_P01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P01_drawing_4");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "talk_P01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P01_lunchbox");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClipTo(anim, "talk_P01", 0, 0, "lunchbox");

		regs = RegionLoader.findRegions(textures, "C08_D01_eyes");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "talk_P01", 0, 0);

		// The talking mouth runs at 10f rather than 12f. RegionFrame pairs it with one
		// closed-mouth region fetched directly with TextureAtlas.findRegion, which returns null
		// when that exact name is not in the atlas.
		regs = RegionLoader.findRegions(textures, "C08_D02_mouth_talking");
		anim = new FrameAnimation(regs, 10f);
		AtlasRegion closedMouth = textures.findRegion("C08_D02_mouth_closed0435");
		mouthFrame = new RegionFrame(closedMouth, anim, 0, 0);
		// talk_P01 registers its mouth frame with addFrameTo under the tag "default", whereas
		// talk_P02 uses addFrame with no tag.
		this.animHandler.addFrameTo(mouthFrame, "talk_P01", "default");

		// setReadyToTalk plays this transition from idle_P01. When it ends, onGlow starts talk_P01
		// and sets readyToTalk.
		regs = RegionLoader.findRegions(textures, "C08_A02_P01_Ti1-Tp1_body");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, false);
		this.animHandler.addAnimation(composite, "trans_idle01_talk01");

		regs = RegionLoader.findRegions(textures, "C08_A02_P01_Ti1-Tp1_armL");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle01_talk01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P01_Ti1-Tp1_armR");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle01_talk01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P01_Ti1-Tp1_mouth");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle01_talk01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P01_Ti1-Tp1_eyes");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle01_talk01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P01_Ti1-Tp1_drawing_4");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle01_talk01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P01_Ti1-Tp1_lunchbox");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClipTo(anim, "trans_idle01_talk01", 0, 0, "lunchbox");

		// The talk_P02 pose reuses the P02 body, arm, drawing and lunchbox layout, with shared
		// eyes and a separate mouth frame.
		regs = RegionLoader.findRegions(textures, "C08_A02_P02_body");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, true);
		this.animHandler.addAnimation(composite, "talk_P02");

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_armL");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "talk_P02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_armR_hinten");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "talk_P02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_drawing_4");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "talk_P02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_lunchbox");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClipTo(anim, "talk_P02", 0, 0, "lunchbox");

		regs = RegionLoader.findRegions(textures, "C08_D02_eyes");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "talk_P02", 0, 0);

		// talk_P02 pairs the D02 eyes with the D01 mouth, the reverse of the pairing in talk_P01.
		regs = RegionLoader.findRegions(textures, "C08_D01_mouth_talking");
		anim = new FrameAnimation(regs, 10f);
		closedMouth = textures.findRegion("C08_D01_mouth_closed0831");
		mouthFrame = new RegionFrame(closedMouth, anim, 0, 0);
		this.animHandler.addFrame(mouthFrame, "talk_P02");


		// setReadyToTalk plays this transition from idle_P02. When it ends, onGlow starts
		// talk_P02.
		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_body");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, false);
		this.animHandler.addAnimation(composite, "trans_idle02_talk02");

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_armL");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle02_talk02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_armR_hinten");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle02_talk02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_mouth");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle02_talk02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_eyes");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle02_talk02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_drawing_4");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_idle02_talk02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_lunchbox");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClipTo(anim, "trans_idle02_talk02", 0, 0, "lunchbox");

		// trans_talk02_idle02 is assembled from the same Ti2-Tp2 region names as
		// trans_idle02_talk02, but as a separate composite under its own name. clearReadyToTalk
		// plays it from talk_P02.
		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_body");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, false);
		this.animHandler.addAnimation(composite, "trans_talk02_idle02");

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_armL");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_talk02_idle02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_armR_hinten");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_talk02_idle02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_mouth");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_talk02_idle02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_eyes");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_talk02_idle02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_drawing_4");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_talk02_idle02", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A02_P02_Ti2-Tp2_lunchbox");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClipTo(anim, "trans_talk02_idle02", 0, 0, "lunchbox");


		// trans_talk01_idle01 is built from the idle_P01 region names ending in 0001 rather than
		// from a dedicated transition series. Its end still leads back to idle_P01 through onGlow.
		regs = RegionLoader.findRegions(textures, "C08_A01_P01_body0001");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, false);
		this.animHandler.addAnimation(composite, "trans_talk01_idle01");

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_armL0001");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_talk01_idle01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_armR0001");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_talk01_idle01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_mouth0001");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_talk01_idle01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_eyes0001");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_talk01_idle01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_drawing_40001");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClip(anim, "trans_talk01_idle01", 0, 0);

		regs = RegionLoader.findRegions(textures, "C08_A01_P01_lunchbox0001");
		anim = new FrameAnimation(regs, 12f);
		this.animHandler.addClipTo(anim, "trans_talk01_idle01", 0, 0, "lunchbox");

		// Both vectors are scaled by uiScale and rounded. For example, with uiScale 1.5 they
		// become (375, 1020), and with 0.75 they become (188, 510), since 187.5 rounds up.
		offset = new Vector2(Math.round(250 * MainGame.getInstance().uiScale), Math.round(680 * MainGame.getInstance().uiScale));
		position2 = new Vector2(Math.round(250 * MainGame.getInstance().uiScale), Math.round(680 * MainGame.getInstance().uiScale));
		mode = 2;

		// The actor starts in idle_P01, so the first setReadyToTalk call takes the
		// trans_idle01_talk01 branch.
		this.animHandler.play("idle_P01", true);
		// Every transition-to-pose chain depends on this listener; without it a transition would
		// finish and no pose would follow.
		this.animHandler.addEventListener("animHandlerAnimREnd", this.glowListener);

		this.setActor(this.animHandler);

		this.addEventListener("enterFrame", this.touchListener);

		// The lunchbox clip stays hidden in every animation whose saved state carries the "lunchbox" flag
		if (GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08") != null) {
			// All ten registered animation names are covered, each with its own state flag, so the
			// lunchbox can be hidden in some animations and shown in others. The flags are read
			// once here, so a flag changed later is not applied by this code.
			this.animHandler.setClipVisible("idle_P01", "lunchbox", !GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08").getState("idle_P01").hasFlag("lunchbox"));
			this.animHandler.setClipVisible("idle_P02", "lunchbox", !GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08").getState("idle_P02").hasFlag("lunchbox"));
			this.animHandler.setClipVisible("talk_P01", "lunchbox", !GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08").getState("talk_P01").hasFlag("lunchbox"));
			this.animHandler.setClipVisible("talk_P02", "lunchbox", !GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08").getState("talk_P02").hasFlag("lunchbox"));
			this.animHandler.setClipVisible("trans_idle01_talk01", "lunchbox", !GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08").getState("trans_idle01_talk01").hasFlag("lunchbox"));
			this.animHandler.setClipVisible("trans_idle02_talk02", "lunchbox", !GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08").getState("trans_idle02_talk02").hasFlag("lunchbox"));
			this.animHandler.setClipVisible("trans_talk01_idle01", "lunchbox", !GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08").getState("trans_talk01_idle01").hasFlag("lunchbox"));
			this.animHandler.setClipVisible("trans_idle01_idle02", "lunchbox", !GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08").getState("trans_idle01_idle02").hasFlag("lunchbox"));
			this.animHandler.setClipVisible("trans_idle02_idle01", "lunchbox", !GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08").getState("trans_idle02_idle01").hasFlag("lunchbox"));
			this.animHandler.setClipVisible("trans_talk02_idle02", "lunchbox", !GameState.getInstance().getSheet( GameController.getInstance().currentScene.sceneName ).getEntity("CH_08").getState("trans_talk02_idle02").hasFlag("lunchbox"));
		}
	}

	/**
	 * For each transition name, plays the pose that transition leads to. Talk-bound transitions
	 * set readyToTalk and idle-bound ones clear it. Idle-to-idle transitions leave the flag alone,
	 * and any other name, such as a pose's own end, is ignored.
	 */
	@Override
	public final void onGlow(NamedEvent event) {
		if (event.animationName.equals("trans_idle01_idle02"))
			this.animHandler.play("idle_P02", true);
		else if (event.animationName.equals("trans_idle02_idle01"))
			this.animHandler.play("idle_P01", true);
		else if (event.animationName.equals("trans_idle02_talk02")) {
			this.animHandler.play("talk_P02", true);
			// readyToTalk turns true only once the transition has finished, so it marks arrival in
			// the talk pose rather than the request.
			readyToTalk = true;
		} else if (event.animationName.equals("trans_talk02_idle02")) {
			this.animHandler.play("idle_P02", true);
			// Cleared again here even though clearReadyToTalk already cleared it. This keeps the
			// flag false after the reverse transition too.
			readyToTalk = false;
		} else if (event.animationName.equals("trans_idle01_talk01")) {
			this.animHandler.play("talk_P01", true);
			readyToTalk = true;
		} else if (event.animationName.equals("trans_talk01_idle01")) {
			this.animHandler.play("idle_P01", true);
			readyToTalk = false;
		}
	}

	@Override
	public final void onAnimationFinished() {

	}

	/**
	 * Starts the move into a talk pose only when not already ready and resting in one of the two
	 * idle poses. Otherwise it reports readiness at once.
	 */
	@Override
	public final void setReadyToTalk() {
		if (!readyToTalk) {
			if (this.animHandler.currentAnimation.equals("idle_P01")) {
				this.animHandler.play("trans_idle01_talk01", false);
				// These two branches dispatch no event themselves; instead they register
				// animHandlerEndListener on the same end event that drives onGlow.
				this.animHandler.addEventListener("animHandlerAnimREnd", animHandlerEndListener);
			} else if (this.animHandler.currentAnimation.equals("idle_P02")) {
				this.animHandler.play("trans_idle02_talk02", false);
				this.animHandler.addEventListener("animHandlerAnimREnd", animHandlerEndListener);
			} else {
				// Any other current animation, for example a transition still running, gets the
				// ready event immediately with no transition played, and readyToTalk stays false.
				this.dispatchEvent(new Event("characterIsReadyToTalk", true));
			}
		} else {
			this.dispatchEvent(new Event("characterIsReadyToTalk", true));
		}
	}

	@Override
	public final void clearReadyToTalk() {
		// Cleared before the check, so the flag is false even when no reverse transition is
		// played.
		readyToTalk = false;
		// A reverse transition plays only from a talk pose. For example, if this runs during
		// trans_idle01_talk01, readyToTalk becomes false, but when that transition ends onGlow
		// still plays talk_P01 and sets the flag true again.
		if (this.animHandler.currentAnimation.equals("talk_P01")) {
			this.animHandler.play("trans_talk01_idle01", false);
		} else if (this.animHandler.currentAnimation.equals("talk_P02")) {
			this.animHandler.play("trans_talk02_idle02", false);
		}
	}

}
