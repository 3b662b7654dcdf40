/*
 * Builds the single looping idle state of character CH_33 from the LS19_GFX_02 atlas and starts
 * it. A right-arm sequence forms the base CompositeAnimation, and nine more sequences are stacked
 * onto idle_P01 in order, all at offset 0,0. No glow listener is registered and onGlow is not
 * overridden, so nothing in this class changes the state after the first play.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * Animated actor for character CH_33.
 * 
 */
public final class Character33Actor extends CharacterActor {

	public Character33Actor(final LocationAtlasManager atlasManager) {
		super("CH_33");

		this.atlas = atlasManager;
		this.animHandler = new AnimationController(12);
		
		final TextureAtlas atlas = this.atlas.getAtlas("LS19_GFX_02");
		
		FrameAnimation armRight01Anim = new FrameAnimation(RegionLoader.findRegions(atlas, "C33_A01_P01_arm_right_"), 12);
		// true as the fourth argument, matching the other looping composites.
		final CompositeAnimation idle_armRight01 = new CompositeAnimation(armRight01Anim, 0,0,true);
		this.animHandler.addAnimation(idle_armRight01, "idle_P01");
		
		// Layers are added in this order: body01, left arm 01, eyes01, body02, eyes02, left arm
		// 02, then the three remaining sequences.
		final FrameAnimation body01Anim = new FrameAnimation(RegionLoader.findRegions(atlas, "C33_A01_P01_body01_"), 12);
		this.animHandler.addClip(body01Anim, "idle_P01",0,0);
		
		final FrameAnimation armLeft01Anim = new FrameAnimation(RegionLoader.findRegions(atlas, "C33_A01_P01_arm_left01_"), 12);
		this.animHandler.addClip(armLeft01Anim,"idle_P01",0,0);
		
		final FrameAnimation eyes01Anim = new FrameAnimation(RegionLoader.findRegions(atlas, "C33_A01_P01_eyes01_"), 12);
		this.animHandler.addClip(eyes01Anim,"idle_P01",0,0);
		
		final FrameAnimation body02Anim = new FrameAnimation(RegionLoader.findRegions(atlas, "C33_A01_P01_body02_"), 12);
		this.animHandler.addClip(body02Anim,"idle_P01",0,0);
		
		final FrameAnimation eyes02Anim = new FrameAnimation(RegionLoader.findRegions(atlas, "C33_A01_P01_eyes02_"), 12);
		this.animHandler.addClip(eyes02Anim,"idle_P01",0,0);
		
		final FrameAnimation armLeft02Anim = new FrameAnimation(RegionLoader.findRegions(atlas, "C33_A01_P01_arm_left02_"), 12);
		this.animHandler.addClip(armLeft02Anim,"idle_P01",0,0);
		
		final FrameAnimation klatscheAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C33_A01_P01_Klatsche_"), 12);
		this.animHandler.addClip(klatscheAnim, "idle_P01",0,0);
		
		final FrameAnimation fliege01Anim = new FrameAnimation(RegionLoader.findRegions(atlas, "C33_A01_P01_Fliege01_"), 12);
		this.animHandler.addClip(fliege01Anim,"idle_P01",0,0);
		
		final FrameAnimation fliege02Anim = new FrameAnimation(RegionLoader.findRegions(atlas, "C33_A01_P01_Fliege02_"), 12);
		this.animHandler.addClip(fliege02Anim,"idle_P01",0,0);
		
		// setFrameName is called only after all nine clips are attached.
		idle_armRight01.setFrameName("CH_33/C33_A01_P01", 1);

		this.animHandler.play("idle_P01", true);

		this.setAnimation(this.animHandler);

		this.addListener("enterFrame", this.touchListener);

		// offset and position2 are both the scaled point (610, 380). With uiScale 0.5 each becomes
		// (305, 190).
		this.offset = new Vector2(Math.round(610 * MainGame.getInstance().uiScale), Math
				.round(380 * MainGame.getInstance().uiScale));		
		this.position2 = new Vector2(Math.round(610 * MainGame.getInstance().uiScale), Math
				.round(380 * MainGame.getInstance().uiScale));
	}	
	
}
