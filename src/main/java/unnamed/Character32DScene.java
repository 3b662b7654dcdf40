/*
 * Builds character CH_32D from atlas LS18_GFX_02 with an action animation and two arm idle
 * variants. The constructor starts action and subscribes glowListener to animHandlerAnimREnd.
 * onGlow tells the current scene to activate arms when it receives action, and switches to
 * Idle_P02 when it receives Idle_P03.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class Character32DScene extends CharacterActor {
   public Character32DScene(LocationAtlasManager atlas) {
      super("CH_32D");
      this.atlas = atlas;
      this.animHandler = new AnimationController(12);
      TextureAtlas atlas2 = atlas.getAtlas("LS18_GFX_02");
      FrameAnimation frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_hand_links_"), 12.0F);
      // action is built from seven layers stacked in this order: the left hand and arm moves, the
      // right hand and arm moves, then dampf, schweiss and arme_steif.
      CompositeAnimation composite = new CompositeAnimation(frames, 0, 0, false);
      this.animHandler.addAnimation(composite, "action");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_arm_links_move_"), 12.0F);
      this.animHandler.addClip(frames, "action", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_hand_rechts_"), 12.0F);
      this.animHandler.addClip(frames, "action", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_arm_rechts_move_"), 12.0F);
      this.animHandler.addClip(frames, "action", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_dampf_"), 12.0F);
      this.animHandler.addClip(frames, "action", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_schweiss_"), 12.0F);
      this.animHandler.addClip(frames, "action", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_arme_steif_"), 12.0F);
      this.animHandler.addClip(frames, "action", 0, 0);
      // Only action receives a frame name; neither idle variant gets one.
      composite.setFrameName("CH_32D/CH32D_action", 1);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_arme_schelle_rechts_0001"), 12.0F);
      // Idle_P02 and Idle_P03 share the same two schelle layers, whose prefixes end in _0001, and
      // differ only in their P02 or P03 arm frames; Idle_P02 gets true here and Idle_P03 gets
      // false.
      composite = new CompositeAnimation(frames, 0, 0, true);
      this.animHandler.addAnimation(composite, "Idle_P02");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_arme_schelle_links_0001"), 12.0F);
      this.animHandler.addClip(frames, "Idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P02_arme_idle_move_"), 12.0F);
      this.animHandler.addClip(frames, "Idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P02_arme_idle_steif_"), 12.0F);
      this.animHandler.addClip(frames, "Idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_arme_schelle_rechts_0001"), 12.0F);
      composite = new CompositeAnimation(frames, 0, 0, false);
      this.animHandler.addAnimation(composite, "Idle_P03");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P01_arme_schelle_links_0001"), 12.0F);
      this.animHandler.addClip(frames, "Idle_P03", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P03_arme_idle_move_"), 12.0F);
      this.animHandler.addClip(frames, "Idle_P03", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32D_A01_P03_arme_idle_steif_"), 12.0F);
      this.animHandler.addClip(frames, "Idle_P03", 0, 0);
      // Starting with action means onGlow's first branch, the one that activates arms, is the one
      // that applies to the starting animation.
      this.animHandler.play("action", true);
      this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);
      this.addActor(this.animHandler);
      this.addListener("enterFrame", this.touchListener);
      // offset and position2 are the same point, (610, 380) scaled by uiScale and rounded; at
      // uiScale 2 both are (1220, 760).
      this.offset = new Vector2((float)Math.round(610.0F * MainGame.getInstance().uiScale), (float)Math.round(380.0F * MainGame.getInstance().uiScale));
      this.position2 = new Vector2((float)Math.round(610.0F * MainGame.getInstance().uiScale), (float)Math.round(380.0F * MainGame.getInstance().uiScale));
   }

   @Override
   public final void onGlow(NamedEvent event) {
      if(event.animationName.equals("action")) {
         // activate is called on whichever scene GameController holds as current when the event
         // arrives.
         GameController.getInstance().currentScene.activate("arms");
      } else if(!event.animationName.equals("Idle_P02") && event.animationName.equals("Idle_P03")) {
         this.animHandler.play("Idle_P02", true);
      }

   }
}
