package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class CaughtCharacter extends CharacterActor {
	
	/**
	 * Builds two idle poses, the transitions between them and "caught", then starts idle_P01
	 * looping.
	 */
	public CaughtCharacter(final GameContext2 atlasManager) {
		super("CH_23");
		atlas = atlasManager;
		
		animHandler = new AnimationController(12);
		// add animations and set default one
		final TextureAtlas theoAtlas = atlas.getAtlas("LS08_GFX_07");
		final FrameSprite frames = new FrameSprite(AtlasFrames.findRegions(theoAtlas, "LS08_C23_A01_P01_Body_"), 12.0F);
		final CompositeAnimation anim1 = new CompositeAnimation(frames, 0, 0, true);
		animHandler.addAnimation(anim1, "idle_P01");
		
		final FrameSprite frames1_1 = new FrameSprite(AtlasFrames.findRegions(theoAtlas, "LS08_C23_A01_P01_Augen_"), 12.0F);
		animHandler.addClip(frames1_1, "idle_P01", 0, 0);
		final FrameSprite frames1_2 = new FrameSprite(AtlasFrames.findRegions(theoAtlas, "LS08_C23_A01_P01_Nase_"), 12.0F);
		animHandler.addClip(frames1_2, "idle_P01", 0, 0);
		
		
		final FrameSprite frames2 = new FrameSprite(AtlasFrames.findRegions(theoAtlas, "LS08_C23_A01_Tp1_p2_0112"), 12.0F);
		final CompositeAnimation anim2 = new CompositeAnimation(frames2, 0, 0, true);
		animHandler.addAnimation(anim2, "idle_P02");
		
		final FrameSprite frames3 = new FrameSprite(AtlasFrames.findRegions(theoAtlas, "LS08_C23_A01_Tp1_p2_"), 12.0F);
		final CompositeAnimation anim3 = new CompositeAnimation(frames3, 0, 0, false);
		animHandler.addAnimation(anim3, "trans_idleP01_idleP02");
		
		final FrameSprite frames4 = new FrameSprite(AtlasFrames.findRegions(theoAtlas, "LS08_C23_A01_Tp2_p1_"), 12.0F);
		final CompositeAnimation anim4 = new CompositeAnimation(frames4, 0, 0, false);
		animHandler.addAnimation(anim4, "trans_idleP02_idleP01");
		
		final FrameSprite frames5 = new FrameSprite(AtlasFrames.findRegions(theoAtlas, "LS08_C23_A07_P01_Body_"), 12.0F);
		final CompositeAnimation anim5 = new CompositeAnimation(frames5, 0, 0, true);
		animHandler.addAnimation(anim5, "caught");
		
		final FrameSprite frames5_1 = new FrameSprite(AtlasFrames.findRegions(theoAtlas, "LS08_C23_A07_P01_Augen_"), 12.0F);
		animHandler.addClip(frames5_1, "caught", 0, 0);
		
		animHandler.play("idle_P01", true);
		animHandler.addListener("animHandlerAnimREnd", glowListener);
		setAnimationListener(animHandler);
		addListener("enterFrame", touchListener);
		
		// Scaled by uiScale and rounded, e.g. uiScale 0.5 gives offset (210, 135) and position2
		// (310, 135).
		offset = new Vector2(Math.round(420.0F * GameContext.getInstance().uiScale),
                 Math.round(GameContext.getInstance().uiScale * 270.0F));
		position2 = new Vector2(Math.round(620.0F * GameContext.getInstance().uiScale),
							Math.round(GameContext.getInstance().uiScale * 270.0F));
	}
	
	/**
	 * When a transition ends, this loops the pose it led to. Other animations ending need nothing
	 * here, so "caught" keeps looping.
	 */
	@Override
	public final void onGlow(AnimationEvent event) {
		if(event.animationName.equals("trans_idleP01_idleP02")) {
			animHandler.play("idle_P02", true);
		}
		else if(event.animationName.equals("trans_idleP02_idleP01")) {
			animHandler.play("idle_P01", true);
		}
	}
}
