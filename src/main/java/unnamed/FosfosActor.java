/*
 * Builds an actor whose "idle" animation combines a "Fosfos" base clip with eight overlay clips,
 * and ties each overlay's visibility to state kept in the current location's sheet. The
 * constructor first registers the actor's entity in that sheet, then builds the clips from the
 * "LSXX_GFX_iPad" atlas, then shows or hides each overlay from its recorded seen flag. Last, it
 * adds the animation as a child and hooks the touch listener to "enterFrame". Every sheet lookup
 * goes through the GameState and GameController singletons, so the current scene must be set
 * before construction.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class FosfosActor extends CharacterActor
{
	public FosfosActor(LocationAtlasManager atlasManager, String actorName)
	{
		super(actorName);
		// Register the actor in the current location's sheet, reusing stored state if present.
		if (GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getEntryValue(2003, actorName) == 999) {
			GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).addEntity(this.name, new Vector2(getPositionX(), getPositionY()), "", "idle", true);
		} else {
			Region region = GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name);
			GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).addEntity(this.name, new Vector2(getPositionX(), getPositionY()), region.text, region.label, region.visible);
		}
		this.velocity = new Vector2(0.0F, 0.0F);
		this.atlas = atlasManager;
		this.animHandler = new AnimationController(12);
		TextureAtlas textureAtlas = this.atlas.getAtlas("LSXX_GFX_iPad");
		FrameAnimation fosfosFrames = new FrameAnimation(AtlasHelper.findRegions(textureAtlas, "Fosfos"), 12.0F);
		CompositeAnimation fosfosClip = new CompositeAnimation(fosfosFrames, 0, 0, true);
		this.animHandler.addAnimation(fosfosClip, "idle");
		FrameAnimation z1SmoothFrames = new FrameAnimation(AtlasHelper.findRegions(textureAtlas, "Z1_glatt"), 12.0F);
		// Each overlay is attached to the "idle" animation at offset 0,0 under its atlas region
		// name. That same name is the key for setClipVisible and for the seen flags below.
		this.animHandler.addClipTo(z1SmoothFrames, "idle", 0, 0, "Z1_glatt");
		FrameAnimation z1TangledFrames = new FrameAnimation(AtlasHelper.findRegions(textureAtlas, "Z1_verzottelt"), 12.0F);
		this.animHandler.addClipTo(z1TangledFrames, "idle", 0, 0, "Z1_verzottelt");
		FrameAnimation z2SmoothFrames = new FrameAnimation(AtlasHelper.findRegions(textureAtlas, "Z2_glatt"), 12.0F);
		this.animHandler.addClipTo(z2SmoothFrames, "idle", 0, 0, "Z2_glatt");
		FrameAnimation z2TangledFrames = new FrameAnimation(AtlasHelper.findRegions(textureAtlas, "Z2_verzottelt"), 12.0F);
		this.animHandler.addClipTo(z2TangledFrames, "idle", 0, 0, "Z2_verzottelt");
		FrameAnimation z3SmoothFrames = new FrameAnimation(AtlasHelper.findRegions(textureAtlas, "Z3_glatt"), 12.0F);
		this.animHandler.addClipTo(z3SmoothFrames, "idle", 0, 0, "Z3_glatt");
		FrameAnimation z3TangledFrames = new FrameAnimation(AtlasHelper.findRegions(textureAtlas, "Z3_verzottelt"), 12.0F);
		this.animHandler.addClipTo(z3TangledFrames, "idle", 0, 0, "Z3_verzottelt");
		FrameAnimation z4SmoothFrames = new FrameAnimation(AtlasHelper.findRegions(textureAtlas, "Z4_glatt"), 12.0F);
		this.animHandler.addClipTo(z4SmoothFrames, "idle", 0, 0, "Z4_glatt");
		FrameAnimation z4TangledFrames = new FrameAnimation(AtlasHelper.findRegions(textureAtlas, "Z4_verzottelt"), 12.0F);
		this.animHandler.addClipTo(z4TangledFrames, "idle", 0, 0, "Z4_verzottelt");
		// This test reads the "LSXX" sheet, while the writes below go to the current scene's
		// sheet. When the state is 4242, the four "verzottelt" clips are hidden and marked seen,
		// and the "glatt" clips keep whatever visibility addClipTo gave them.
		if (GameState.getInstance().getSheet("LSXX").getRegion(actorName).getCue("idle").state == 4242)
		{
			this.animHandler.setClipVisible("idle", "Z1_verzottelt", false);
			GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").markSeen("Z1_verzottelt");
			this.animHandler.setClipVisible("idle", "Z2_verzottelt", false);
			GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").markSeen("Z2_verzottelt");
			this.animHandler.setClipVisible("idle", "Z3_verzottelt", false);
			GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").markSeen("Z3_verzottelt");
			this.animHandler.setClipVisible("idle", "Z4_verzottelt", false);
			GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").markSeen("Z4_verzottelt");
		}
		else
		{
			// Otherwise each of the eight overlays shows only while its seen flag is false, so an
			// overlay once marked seen stays hidden whenever the actor is built again.
			boolean z1TangledSeen = GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").isSeen("Z1_verzottelt");
			this.animHandler.setClipVisible("idle", "Z1_verzottelt", !z1TangledSeen);
			boolean z2TangledSeen = GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").isSeen("Z2_verzottelt");
			this.animHandler.setClipVisible("idle", "Z2_verzottelt", !z2TangledSeen);
			boolean z3TangledSeen = GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").isSeen("Z3_verzottelt");
			this.animHandler.setClipVisible("idle", "Z3_verzottelt", !z3TangledSeen);
			boolean z4TangledSeen = GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").isSeen("Z4_verzottelt");
			this.animHandler.setClipVisible("idle", "Z4_verzottelt", !z4TangledSeen);
			boolean z1SmoothSeen = GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").isSeen("Z1_glatt");
			this.animHandler.setClipVisible("idle", "Z1_glatt", !z1SmoothSeen);
			boolean z2SmoothSeen = GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").isSeen("Z2_glatt");
			this.animHandler.setClipVisible("idle", "Z2_glatt", !z2SmoothSeen);
			boolean z3SmoothSeen = GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").isSeen("Z3_glatt");
			this.animHandler.setClipVisible("idle", "Z3_glatt", !z3SmoothSeen);
			boolean z4SmoothSeen = GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(this.name).getCue("idle").isSeen("Z4_glatt");
			this.animHandler.setClipVisible("idle", "Z4_glatt", !z4SmoothSeen);
		}
		addActor(this.animHandler);
		// Registers the inherited touchListener for the "enterFrame" event, after the animation
		// has been added as a child.
		addEventListener("enterFrame", this.touchListener);
	}

	/**
	 * The empty body means glow events have no effect on this actor.
	 */
	@Override
	public final void onGlow(NamedEvent namedEvent)
	{
	}
}
