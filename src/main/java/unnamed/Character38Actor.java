/*
 * Builds character CH_38 from the LS21_GFX_02 atlas with two single-layer states, a looping idle
 * and a hackt that passes false as its fourth argument. onGlow returns the actor to idle whenever
 * hackt is reported on the animHandlerAnimREnd event.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * Animated actor for character CH_38.
 * 
 */
public final class Character38Actor extends CharacterActor {
	
	public Character38Actor(final LocationAtlasManager atlasManager) {
		super("CH_38");

		this.atlas = atlasManager;
		this.animHandler = new AnimationController(12);

		final TextureAtlas atlas = this.atlas.getAtlas("LS21_GFX_02");
		
		FrameAnimation idleAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C38_A01_P01_Hack"), 12);
		final CompositeAnimation idle = new CompositeAnimation(idleAnim,0,0,true);
		this.animHandler.addAnimation(idle, "idle");

		idle.setFrameName("CH_38/C38_A01_P01_Hack", 1);
		
		final FrameAnimation hackAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C38_A07_P01_Hack"), 12);
		final CompositeAnimation hackt = new CompositeAnimation(hackAnim,0,0,false);
		this.animHandler.addAnimation(hackt, "hackt");
		
		hackt.setFrameName("CH_38/C38_A07_P01_Hack", 1);
		
		// Here offset and position2 differ: x is 485 for offset and 390 for position2, while y is
		// 340 for both. With uiScale 1 that gives (485, 340) and (390, 340).
		this.offset = new Vector2(Math.round(485 * MainGame.getInstance().uiScale), Math
				.round(340 * MainGame.getInstance().uiScale));

		this.position2 = new Vector2(Math.round(390 * MainGame.getInstance().uiScale), Math
				.round(340 * MainGame.getInstance().uiScale));
		// mode is set to 2 before playback starts. The other character constructors leave mode
		// untouched.
		this.mode = 2;
		
		this.animHandler.play("idle", true);

		this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);
		
		this.setAnimation(this.animHandler);

		this.addListener("enterFrame", this.touchListener);

		
	}

	@Override
	public final void onGlow(final NamedEvent event) {
		// Only hackt is handled, and it restarts the looping idle state.
		if (event.animationName.equals("hackt")) {
			this.animHandler.play("idle", true);
		}	
		
	}
}
