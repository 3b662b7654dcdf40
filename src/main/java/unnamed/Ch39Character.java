/*
 * Sets up the CH_39 actor with two states from the LS22_GFX atlas, idle and hackt, each a single
 * CompositeAnimation with no extra clips. The actor starts in idle, and onGlow returns to idle
 * when its event names hackt; nothing in this class starts hackt.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class Ch39Character extends CharacterActor {
	public Ch39Character(LocationAtlasManager atlasManager) {
		super("CH_39");

		atlas = atlasManager;
		animHandler = new AnimationController(12);

		TextureAtlas ls22Atlas = atlas.getAtlas("LS22_GFX");

		FrameAnimation idleBGAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C39_A01_P01_Hack"), 12);
		// idle passes true as the last CompositeAnimation argument, and hackt passes false.
		CompositeAnimation compositeIdleAnim = new CompositeAnimation(idleBGAnim, 0, 0, true);
		animHandler.addAnimation(compositeIdleAnim, "idle");
		compositeIdleAnim.setFrameName("LS22/LS22_A01_P01_Hack", 1);

		FrameAnimation hackTAnim = new FrameAnimation(RegionLoader.findRegions(ls22Atlas, "C39_A07_P01_Hack"), 12);
		CompositeAnimation compositeHacktAnim = new CompositeAnimation(hackTAnim, 0, 0, false);
		animHandler.addAnimation(compositeHacktAnim, "hackt");
		compositeHacktAnim.setFrameName("LS22/LS22_A07_P01_Hack", 1);

		// With uiScale 2, offset is (970, 680) and position2 is (780, 680). Both share the scaled
		// height 340.
		offset = new Vector2(Math.round(485 * MainGame.getInstance().uiScale), Math.round(340 * MainGame.getInstance().uiScale));
		position2 = new Vector2(Math.round(390 * MainGame.getInstance().uiScale), Math.round(340 * MainGame.getInstance().uiScale));
		mode = 2;
		animHandler.play("idle", true);
		animHandler.addEventListener("animHandlerAnimREnd", glowListener);
		addChild(animHandler);
		addEventListener("enterFrame", touchListener);
	}

	@Override
	public final void onGlow(NamedEvent event) {
		if (event.animationName.equals("hackt")) {
			animHandler.play("idle", true);
		}
	}
}
