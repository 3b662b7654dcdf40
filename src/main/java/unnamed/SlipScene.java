package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class SlipScene extends CharacterActor {

	public SlipScene(GameContext2 atlas) {
		super("GO_01.100D");
		
		this.atlas = atlas;
		
		this.animHandler = new AnimationController(12);

		TextureAtlas media = this.atlas.getAtlas("LS01_GFX");

		FrameSprite idle_Frames_P01 = new FrameSprite(AtlasFrames.findRegions(media, "GFX_01.100C"), 12.0f);
		AnimationClip idle_Clip_P01 = new AnimationClip(idle_Frames_P01, 0, 0, true);
		this.animHandler.addAnimation(idle_Clip_P01, "idle_P01");

		FrameSprite idle_Frames_invisible = new FrameSprite(AtlasFrames.findRegions(media, "GO_01.100B_"), 12.0f);
		AnimationClip idle_Clip_invisible = new AnimationClip(idle_Frames_invisible, 0, 0, false);
		this.animHandler.addAnimation(idle_Clip_invisible, "idle_invisible");
		
		FrameSprite slip_Frames = new FrameSprite(AtlasFrames.findRegions(media, "GO_01.100B_"), 12.0f);
		// The slip ends with 7 copies of the idle frame, about 0.58 s at 12 fps, so it blends back
		// into idle.
		for(int i = 0; i < 7; i++) {
			slip_Frames.addRegion(media.findRegion("GFX_01.100C"));
		}
		AnimationClip slip_Clip = new AnimationClip(slip_Frames, 0, 0, false);
		this.animHandler.addAnimation(slip_Clip, "slip");
		slip_Clip.setSoundCue("CH_10/LS01_GO_01.100b_SD", 2);
		
		this.animHandler.play("idle_P01", true);
		this.animHandler.addListener("animHandlerAnimREnd", glowListener);
		this.addChild(animHandler);
		this.addListener("enterFrame", touchListener);
	}

	@Override
	public final void onGlow(AnimationEvent event)
	{
		// After a slip the idle loop resumes. Other animations end without a follow-up.
		if (event.animationName.equals("slip")) {
			this.animHandler.play("idle_P01", true);
		}
	}
}
