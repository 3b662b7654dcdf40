/*
 * Sets up CH_89 with a one-shot "paperPlane" animation from LS10_GFX and a looping "out" animation
 * whose single clip is region CH18_A07_P01_arml_0398 from LS10_GFX_03. The character starts in
 * "out", and onGlow returns to "out" when the event names "paperPlane". Nothing in this class
 * starts paperPlane itself.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class PaperPlaneCharacter extends CharacterActor {
	public PaperPlaneCharacter(LocationAtlasManager atlas2) {
		super("CH_89");
		this.atlas = atlas2;
		this.animHandler = new AnimationController(12);
		TextureAtlas atlas = this.atlas.getAtlas("LS10_GFX");
		FrameAnimation clip1 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "papierflieger_"), 12f);
		CompositeAnimation anim1 = new CompositeAnimation(clip1, 0, 0, false);
		this.animHandler.addAnimation(anim1, "paperPlane");
		atlas = this.atlas.getAtlas("LS10_GFX_03");
		FrameAnimation clip2 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "CH18_A07_P01_arml_0398"), 12f);
		CompositeAnimation anim2 = new CompositeAnimation(clip2, 0, 0, true);
		this.animHandler.addAnimation(anim2, "out");
		this.animHandler.play("out", true);
		this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);
		this.addActor(this.animHandler);
		this.addListener("enterFrame", this.touchListener);
	}

	@Override
	public final void onGlow(NamedEvent event) {
		if (event.animationName.equals("paperPlane")) {
			this.animHandler.play("out", true);
		}

	}

}
