/*
 * Builds the ant's two layered animations from the LS10_GFX atlas, starts the looping "idle" one
 * and marks the character ready to talk from the start. "idle" and "specialAction" each stack a
 * one-frame body clip under face and antenna clips. onGlow returns to "idle" when the NamedEvent
 * names "specialAction". Because readyToTalk is already true, setReadyToTalk only fires the ready
 * event and never plays a transition.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class AntCharacter extends CharacterActor {

	public AntCharacter(LocationAtlasManager atlas2) {
		super("CH_55");
		this.atlas = atlas2;
		this.animHandler = new AnimationController(12);
		TextureAtlas atlas = this.atlas.getAtlas("LS10_GFX");
		FrameAnimation clip1 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "LS10_Ameise_Body_0001"), 12f);
		CompositeAnimation anim1 = new CompositeAnimation(clip1, 0, 0, true);
		this.animHandler.addAnimation(anim1, "idle");
		FrameAnimation clip2 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "LS10_Ameise_Gesicht_0001"), 12f);
		// Frame names are padded to four digits by hand. The loop from 2 to 9 prefixes "000" and
		// the loop from 10 to 56 prefixes "00", so i = 7 gives "LS10_Ameise_Gesicht_0007" and i =
		// 42 gives "LS10_Ameise_Gesicht_0042". Together with region 0001 this makes 56 face
		// frames; the antenna clip below follows the same scheme.
		for (int i = 2; i < 10; i++) {
			clip2.addRegion(atlas.findRegion("LS10_Ameise_Gesicht_000" + i));
		}
		for (int i = 10; i < 57; i++) {
			clip2.addRegion(atlas.findRegion("LS10_Ameise_Gesicht_00" + i));
		}
		this.animHandler.addClip(clip2, "idle", 0, 0);
		FrameAnimation clip3 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "LS10_Ameise_Antennen_0001"), 12f);
		for (int i = 2; i < 10; i++) {
			clip3.addRegion(atlas.findRegion("LS10_Ameise_Antennen_000" + i));
		}
		for (int i = 10; i < 57; i++) {
			clip3.addRegion(atlas.findRegion("LS10_Ameise_Antennen_00" + i));
		}
		this.animHandler.addClip(clip3, "idle", 0, 0);
		FrameAnimation clip4 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "LS10_Ameise_Body_0001"), 12f);
		CompositeAnimation anim2 = new CompositeAnimation(clip4, 0, 0, false);
		this.animHandler.addAnimation(anim2, "specialAction");
		FrameAnimation clip5 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "LS10_Ameise_Gesicht_0057"), 12f);
		// specialAction continues the same numbering: region 0057 plus 58 to 94 inclusive gives 38
		// face frames. The body stays at its single frame 0001.
		for (int i = 58; i <= 94; i++) {
			clip5.addRegion(atlas.findRegion("LS10_Ameise_Gesicht_00" + i));
		}

		this.animHandler.addClip(clip5, "specialAction", 0, 0);
		FrameAnimation clip6 = new FrameAnimation(
				RegionLoader.findRegions(atlas, "LS10_Ameise_Antennen_0057"), 12f);
		for (int i = 58; i <= 94; i++) {
			clip6.addRegion(atlas.findRegion("LS10_Ameise_Antennen_00" + i));
		}

		this.animHandler.addClip(clip6, "specialAction", 0, 0);

		this.readyToTalk = true;
		this.mode = 2;
		this.animHandler.play("idle", true);
		this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);
		this.addActor(this.animHandler);
		this.addListener("enterFrame", this.touchListener);
		// Both vectors scale the same base point and round each axis. With uiScale 1.5, 375
		// becomes 563 and 490 becomes 735.
		offset = new Vector2(Math.round(375f * MainGame.getInstance().uiScale),
				Math.round(490f * MainGame.getInstance().uiScale));
		position2 = new Vector2(Math.round(375f * MainGame.getInstance().uiScale),
				Math.round(490f * MainGame.getInstance().uiScale));
	}

	@Override
	public final void onGlow(NamedEvent event) {
		if (event.animationName.equals("specialAction")) {
			this.animHandler.play("idle", true);
		}

	}

	@Override
	public final void setReadyToTalk() {
		this.fire(new Event("characterIsReadyToTalk", true));
	}

	@Override
	public final void clearReadyToTalk() {
	}

	@Override
	public final void react() {
	}
}
