/*
 * Builds a two-state character for CH_34 from the LS20_GFX_03 atlas: a looping idle_P01 of three
 * layers and a jump of two layers. glowListener is registered on the controller's
 * animHandlerAnimREnd event, and onGlow sends the actor back to idle_P01 when the event names
 * jump. This class never starts jump itself.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * Animated actor for character CH_34.
 * 
 */
public final class Character34Actor extends CharacterActor {

	public Character34Actor(final LocationAtlasManager atlasManager) {
		super("CH_34");

		this.atlas = atlasManager;
		this.animHandler = new AnimationController(12);

		final TextureAtlas atlas = this.atlas.getAtlas("LS20_GFX_03");
		
		FrameAnimation sealAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C12_A01_P01_Seil_0065"), 12);
		// true here marks the idle composite, while jump below passes false.
		final CompositeAnimation idle_seal = new CompositeAnimation(sealAnim, 0,0,true);
		this.animHandler.addAnimation(idle_seal, "idle_P01");
		
		final FrameAnimation fonkAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C12_A01_P01_Fonk_Idle_"), 12);
		this.animHandler.addClip(fonkAnim, "idle_P01",0,0);
		
		final FrameAnimation seal2Anim = new FrameAnimation(RegionLoader.findRegions(atlas, "C12_A01_P01_Fonk_knurrt_"), 12);
		this.animHandler.addClip(seal2Anim, "idle_P01",0,0);
		
		// setFrameName runs after both idle clips are attached. The jump composite follows the
		// same order with its own name.
		idle_seal.setFrameName("LS20/C12_A01_P01", 1);
		
		final FrameAnimation jumpAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C12_A07_P01_Fonk_springt_"), 12);
		final CompositeAnimation jump_seal = new CompositeAnimation(jumpAnim,0,0,false);
		this.animHandler.addAnimation(jump_seal,"jump");
		
		final FrameAnimation springAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C12_A07_P01_Seil_"), 12);
		this.animHandler.addClip(springAnim, "jump",0,0);
		
		jump_seal.setFrameName("LS20/C12_A07_P01", 1);

		this.animHandler.play("idle_P01", true);

		this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);
		
		this.setAnimation(this.animHandler);

		this.addListener("enterFrame", this.touchListener);

		// Both points scale the same base (610, 380). With uiScale 2 each becomes (1220, 760).
		this.offset = new Vector2(Math.round(610 * MainGame.getInstance().uiScale), Math
				.round(380 * MainGame.getInstance().uiScale));		
		this.position2 = new Vector2(Math.round(610 * MainGame.getInstance().uiScale), Math
				.round(380 * MainGame.getInstance().uiScale));
	}	
	
	@Override
	public final void onGlow(final NamedEvent event) {
		// Only jump is handled, so events for any other name leave the current state playing.
		if (event.animationName.equals("jump")) {
			this.animHandler.play("idle_P01", true);
		}	
		
	}
}
