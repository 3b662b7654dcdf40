package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Object GO_07.10 with a looping still pose and a one-shot lever move, built from LS07_GFX.
 */
public final class LeverScene extends CharacterActor {
	public LeverScene(LocationAtlasManager ath) {
		super("GO_07.10");

		this.atlas = ath;

		this.animHandler = new AnimationController(12);

		TextureAtlas textures;

		Array<AtlasRegion> regs;

		FrameAnimation anim;

		CompositeAnimation composite;

		textures = atlas.getAtlas("LS07_GFX");

		regs = RegionLoader.findRegions(textures, "GFX_07.10_still_movingLever0008");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, true);
		this.animHandler.addAnimation(composite, "idle_P01");

		regs = RegionLoader.findRegions(textures, "GFX_07.10_use_movingLever");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, false);
		this.animHandler.addAnimation(composite, "moveLever");

		this.animHandler.play("idle_P01", true);
		this.animHandler.addEventListener("animHandlerAnimREnd", this.glowListener);

		this.setActor(this.animHandler);
		this.addEventListener("enterFrame", this.touchListener);
	}

	@Override
	public final void onGlow(NamedEvent event) {
		// The end of moveLever puts the lever back into the looping idle_P01; any other ending
		// changes nothing.
		if (event.animationName.equals("moveLever"))
			this.animHandler.play("idle_P01", true);
	}
}
