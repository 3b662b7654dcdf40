/*
 * Builds a layered character actor whose clips are assembled in the constructor from two texture
 * atlases and then chained by onGlow. The constructor registers ten named clips (idle_h, idle_v,
 * stopdh, stopdv, turnUp, turnDown, turnh, turnv, walkdh, walkdv) on one AnimationController and
 * starts idle_h. It adds the controller as a child actor and hooks glowListener to
 * "animHandlerAnimREnd" and touchListener to "enterFrame". onGlow moves from a turn clip to a walk
 * clip, from walk to stop and from stop to idle. say plays a named clip and writes the actor's
 * placement into the current scene's sheet.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class CharacterActor2 extends CharacterActor
{
   public CharacterActor2(LocationAtlasManager atlasManager, String name)
   {
      super(name);
      this.atlasManager = atlasManager;
      this.animHandler = new AnimationController(12);
      TextureAtlas atlas = this.atlasManager.getAtlas("LS16_GFX_02");
      // The constructor assigns no other coordinates, so the actor starts at (-1000, -1000).
      this.position.x = -1000.0F;
      this.position.y = -1000.0F;
      // idle_h is looked up under the stopdh prefix plus the 0040 suffix, and idle_v further down
      // under stopdv plus 0015. The idle clips therefore draw on regions named after the stop
      // sequences, not on a prefix of their own.
      FrameAnimation animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdh_arm_hinten0040"), 12.0F);
      // Each clip starts with addFrame on a CompositeAnimation of its arm_hinten layer, then
      // stacks beine, body and augennase and finally arm_vorne
      // with addClip under the same name. A layer added under a misspelled name lands in a
      // different clip.
      CompositeAnimation composite = new CompositeAnimation(animation, 0, 0, false);
      this.animHandler.addFrame(composite, "idle_h");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdh_beine0040"), 12.0F);
      this.animHandler.addClip(animation, "idle_h", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdh_body0040"), 12.0F);
      this.animHandler.addClip(animation, "idle_h", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdh_augennase0040"), 12.0F);
      this.animHandler.addClip(animation, "idle_h", 0, 0);
      // In every clip only the arm_vorne layer comes from LS16_GFX_03. The atlas variable is
      // switched for that one lookup and switched back before the next clip starts. Without the
      // switch back, the next arm_hinten, beine, body and augennase lookups would search
      // LS16_GFX_03.
      atlas = atlasManager.getAtlas("LS16_GFX_03");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdh_arm_vorne0040"), 12.0F);
      this.animHandler.addClip(animation, "idle_h", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_02");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdv_arm_hinten0015"), 12.0F);
      composite = new CompositeAnimation(animation, 0, 0, false);
      this.animHandler.addFrame(composite, "idle_v");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdv_beine0015"), 12.0F);
      this.animHandler.addClip(animation, "idle_v", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdv_body0015"), 12.0F);
      this.animHandler.addClip(animation, "idle_v", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdv_augennase0015"), 12.0F);
      this.animHandler.addClip(animation, "idle_v", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_03");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdv_arm_vorne0015"), 12.0F);
      this.animHandler.addClip(animation, "idle_v", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_02");
      // stopdh and stopdv use the bare layer names without a numeric suffix, unlike the idle clips
      // built from the same prefixes.
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdh_arm_hinten"), 12.0F);
      composite = new CompositeAnimation(animation, 0, 0, false);
      this.animHandler.addFrame(composite, "stopdh");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdh_beine"), 12.0F);
      this.animHandler.addClip(animation, "stopdh", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdh_body"), 12.0F);
      this.animHandler.addClip(animation, "stopdh", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdh_augennase"), 12.0F);
      this.animHandler.addClip(animation, "stopdh", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_03");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdh_arm_vorne"), 12.0F);
      this.animHandler.addClip(animation, "stopdh", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_02");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdv_arm_hinten"), 12.0F);
      composite = new CompositeAnimation(animation, 0, 0, false);
      this.animHandler.addFrame(composite, "stopdv");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdv_beine"), 12.0F);
      this.animHandler.addClip(animation, "stopdv", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdv_body"), 12.0F);
      this.animHandler.addClip(animation, "stopdv", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdv_augennase"), 12.0F);
      this.animHandler.addClip(animation, "stopdv", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_03");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_stopdv_arm_vorne"), 12.0F);
      this.animHandler.addClip(animation, "stopdv", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_02");
      // turnUp and turnDown look up the same turn region names and differ only in lookup order. In
      // onGlow, turnUp leads on to walkdh and turnDown leads on to walkdv.
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turn_arm_hinten"), 12.0F);
      composite = new CompositeAnimation(animation, 0, 0, false);
      this.animHandler.addFrame(composite, "turnUp");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turn_beine"), 12.0F);
      this.animHandler.addClip(animation, "turnUp", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turn_body"), 12.0F);
      this.animHandler.addClip(animation, "turnUp", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turn_augennase"), 12.0F);
      this.animHandler.addClip(animation, "turnUp", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_03");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turn_arm_vorne"), 12.0F);
      this.animHandler.addClip(animation, "turnUp", 0, 0);
      // turnDown plays the turn frames backwards
      atlas = atlasManager.getAtlas("LS16_GFX_02");
      animation = new FrameAnimation(RegionLoader.findRegionsReversed(atlas, "CH28_turn_arm_hinten"), 12.0F);
      composite = new CompositeAnimation(animation, 0, 0, false);
      this.animHandler.addFrame(composite, "turnDown");
      animation = new FrameAnimation(RegionLoader.findRegionsReversed(atlas, "CH28_turn_beine"), 12.0F);
      this.animHandler.addClip(animation, "turnDown", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegionsReversed(atlas, "CH28_turn_body"), 12.0F);
      this.animHandler.addClip(animation, "turnDown", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegionsReversed(atlas, "CH28_turn_augennase"), 12.0F);
      this.animHandler.addClip(animation, "turnDown", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_03");
      animation = new FrameAnimation(RegionLoader.findRegionsReversed(atlas, "CH28_turn_arm_vorne"), 12.0F);
      this.animHandler.addClip(animation, "turnDown", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_02");
      // turnh and turnv are separate sequences from turnUp and turnDown, yet onGlow sends them to
      // the same walk clips: turnh to walkdh and turnv to walkdv.
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turnh_arm_hinten"), 12.0F);
      composite = new CompositeAnimation(animation, 0, 0, false);
      this.animHandler.addFrame(composite, "turnh");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turnh_beine"), 12.0F);
      this.animHandler.addClip(animation, "turnh", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turnh_body"), 12.0F);
      this.animHandler.addClip(animation, "turnh", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turnh_augennase"), 12.0F);
      this.animHandler.addClip(animation, "turnh", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_03");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turnh_arm_vorne"), 12.0F);
      this.animHandler.addClip(animation, "turnh", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_02");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turnv_arm_hinten"), 12.0F);
      composite = new CompositeAnimation(animation, 0, 0, false);
      this.animHandler.addFrame(composite, "turnv");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turnv_beine"), 12.0F);
      this.animHandler.addClip(animation, "turnv", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turnv_body"), 12.0F);
      this.animHandler.addClip(animation, "turnv", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turnv_augennase"), 12.0F);
      this.animHandler.addClip(animation, "turnv", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_03");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_turnv_arm_vorne"), 12.0F);
      this.animHandler.addClip(animation, "turnv", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_02");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_walkdh_arm_hinten"), 12.0F);
      // Only walkdh and walkdv pass true as the last CompositeAnimation argument; every other clip
      // passes false.
      composite = new CompositeAnimation(animation, 0, 0, true);
      this.animHandler.addFrame(composite, "walkdh");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_walkdh_beine"), 12.0F);
      this.animHandler.addClip(animation, "walkdh", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_walkdh_body"), 12.0F);
      this.animHandler.addClip(animation, "walkdh", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_walkdh_augennase"), 12.0F);
      this.animHandler.addClip(animation, "walkdh", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_03");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_walkdh_arm_vorne"), 12.0F);
      this.animHandler.addClip(animation, "walkdh", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_02");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_walkdv_arm_hinten"), 12.0F);
      composite = new CompositeAnimation(animation, 0, 0, true);
      this.animHandler.addFrame(composite, "walkdv");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_walkdv_beine"), 12.0F);
      this.animHandler.addClip(animation, "walkdv", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_walkdv_body"), 12.0F);
      this.animHandler.addClip(animation, "walkdv", 0, 0);
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_walkdv_augennase"), 12.0F);
      this.animHandler.addClip(animation, "walkdv", 0, 0);
      atlas = atlasManager.getAtlas("LS16_GFX_03");
      animation = new FrameAnimation(RegionLoader.findRegions(atlas, "CH28_walkdv_arm_vorne"), 12.0F);
      this.animHandler.addClip(animation, "walkdv", 0, 0);
      // idle_h is the clip shown first. play gets true as its second argument here and throughout
      // onGlow, while say passes false.
      this.animHandler.play("idle_h", true);
      // onGlow compares event names against the clip names registered above, so renaming a clip
      // there must be mirrored in onGlow.
      this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);
      this.addActor(this.animHandler);
      this.addListener("enterFrame", this.touchListener);
      // offset and position2 receive equal but separate Vector2 objects, holding 610 and 380
      // scaled by uiScale and rounded to whole units. For example, uiScale 0.75 gives 457.5, which
      // rounds to 458, and 285.
      this.offset = new Vector2((float) Math.round(610.0F * MainGame.getInstance().uiScale), (float)Math.round(380.0F * MainGame.getInstance().uiScale));
      this.position2 = new Vector2((float)Math.round(610.0F * MainGame.getInstance().uiScale), (float)Math.round(380.0F * MainGame.getInstance().uiScale));
   }

   /**
    * Follows the chain turn, walk, stop, idle. For example, turnh plays walkdh, the walkdh event
    * plays stopdh, and the stopdh event plays idle_h. idle_h, idle_v and any unlisted name have no
    * case, so the chain ends there.
    */
   @Override
   public final void onGlow(AnimationEvent event) {
      if(event.animationName.equals("walkdh")) {
         this.animHandler.play("stopdh", true);
      } else if(event.animationName.equals("walkdv")) {
         this.animHandler.play("stopdv", true);
      } else if(event.animationName.equals("stopdv")) {
         this.animHandler.play("idle_v", true);
      } else if(event.animationName.equals("stopdh")) {
         this.animHandler.play("idle_h", true);
      } else if(event.animationName.equals("turnUp")) {
         this.animHandler.play("walkdh", true);
      } else if(event.animationName.equals("turnh")) {
         this.animHandler.play("walkdh", true);
      } else if(event.animationName.equals("turnDown")) {
         this.animHandler.play("walkdv", true);
      } else if(event.animationName.equals("turnv")) {
         this.animHandler.play("walkdv", true);
      }

   }

   /**
    * First calls play(animation, false), then records the animation in the current scene's sheet
    * through placeEntity. When status 2003 for this name equals 999, the entity is stored at the
    * actor's current position with text "MG" and false as the last argument. Otherwise the stored
    * region supplies position, text and visible, so only the animation name changes.
    */
   @Override
   public final void say(String animation) {
      this.animHandler.play(animation, false);
      // Each sheet lookup reads currentScene.sheetName again, so all of them use whichever scene
      // is current when say runs.
      if(GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).getStatus(2003, this.name) == 999) {
         GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).placeEntity(this.name, new Vector2((float)this.getPositionX(), (float)this.getPositionY()), "MG", animation, false);
      } else {
         // getRegion must return a region for this name, since dereferencing a null result throws
         // NullPointerException.
         Region region = GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).getRegion(this.name);
         GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).placeEntity(this.name, new Vector2(region.position.x, region.position.y), region.text, animation, region.visible);
      }

   }
}
