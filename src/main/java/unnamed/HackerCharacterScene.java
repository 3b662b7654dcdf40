/*
 * Builds the CH_10 actor from two single-layer animations in LS07_GFX_03: idle, built and started
 * with the flag true, and alert, built with false. When alert ends, onGlow puts the actor back
 * into idle. Nothing in this file starts alert, so it has to be triggered from outside this class.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class HackerCharacterScene extends CharacterActor {
	public HackerCharacterScene(LocationAtlasManager ath) {
		super("CH_10");

		atlas = ath;

		animHandler = new AnimationController(12);

		TextureAtlas textures;

		Array<AtlasRegion> regs;

		FrameAnimation anim;

		CompositeAnimation composite;

		textures = atlas.getAtlas("LS07_GFX_03");

		regs = RegionLoader.findRegions(textures, "C02_A01_Hack");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, true);
		this.animHandler.addAnimation(composite, "idle");

		composite.setFrameName("LS07/C02_A01", 1);

		regs = RegionLoader.findRegions(textures, "C02_A07_Hack");
		anim = new FrameAnimation(regs, 12f);
		composite = new CompositeAnimation(anim, 0, 0, false);
		this.animHandler.addAnimation(composite, "alert");

		composite.setFrameName("LS07/C02_A07", 1);

		// offset and position2 share the scaled y of 340 but differ in x, 485 against 390. With
		// uiScale 2 they become (970, 680) and (780, 680).
		offset = new Vector2(Math.round(485 * MainGame.getInstance().uiScale), Math.round(340 * MainGame.getInstance().uiScale));
		position2 = new Vector2(Math.round(390 * MainGame.getInstance().uiScale), Math.round(340 * MainGame.getInstance().uiScale));
		mode = 2;

		this.animHandler.play("idle", true);
		this.animHandler.addEventListener("animHandlerAnimREnd", this.glowListener);

		this.setActor(this.animHandler);

		this.addEventListener("enterFrame", this.touchListener);
	}

	@Override
	public final void onGlow(NamedEvent event) {
		// Only the end of alert is handled; an event naming any other animation leaves the
		// controller unchanged.
		if (event.animationName.equals("alert"))
			this.animHandler.play("idle", true);
	}
}
