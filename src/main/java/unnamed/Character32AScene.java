/*
 * Builds character CH_32A from atlas LS18_GFX_02 and makes it bob up and down. The constructor
 * registers idle_P01 and idle_P02 from the same seven prefixes and starts idle_P01. It also hooks
 * a Character32ATickHandler to enterFrame, so every frame calls updateWobble. updateWobble uses
 * the amplitude, frequency and phase fields to set the controller's Y on a sine wave.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class Character32AScene extends CharacterActor {
   /**
    * Created with this scene so its enterFrame callback can reach updateWobble; it is registered
    * in the constructor.
    */
   private final EventListener tickListener = new Character32ATickHandler(this);
   /**
    * Peak vertical displacement; the constructor sets it to 5.0, so Y stays within -5 to 5.
    */
   public float amplitude;
   /**
    * Cycles per unit of accumulated delta: 0.5 gives one full up-and-down every 2 seconds of
    * delta.
    */
   public float frequency;
   /**
    * Time into the current cycle, advanced by frame delta and reset to 0 in updateWobble.
    */
   public float phase;

   public Character32AScene(LocationAtlasManager atlas) {
      super("CH_32A");
      this.atlas = atlas;
      this.animHandler = new AnimationController(12);
      TextureAtlas atlas2 = atlas.getAtlas("LS18_GFX_02");
      // This composite is built on the armL layer, and the kabel, body, legs, feet, armR and
      // finger2 layers are stacked on it in that order.
      FrameAnimation frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_armL_"), 12.0F);
      CompositeAnimation composite = new CompositeAnimation(frames, 0, 0, true);
      this.animHandler.addAnimation(composite, "idle_P01");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_kabel_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_body_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_legs_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_feet_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_armR_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P02_finger2_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P01", 0, 0);
      // Only idle_P01 receives a frame name; idle_P02 is built from the same prefixes without one.
      composite.setFrameName("CH_32A/C32A_A01_P01", 1);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_armL_"), 12.0F);
      composite = new CompositeAnimation(frames, 0, 0, true);
      this.animHandler.addAnimation(composite, "idle_P02");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_kabel_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_body_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_legs_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_feet_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P01_armR_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C32a_A01_P02_finger2_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P02", 0, 0);
      this.animHandler.play("idle_P01", true);
      this.addActor(this.animHandler);
      this.addListener("enterFrame", this.touchListener);
      this.addListener("enterFrame", this.tickListener);
      this.offset = new Vector2((float)Math.round(610.0F * MainGame.getInstance().uiScale), (float)Math.round(380.0F * MainGame.getInstance().uiScale));
      this.position2 = new Vector2((float)Math.round(610.0F * MainGame.getInstance().uiScale), (float)Math.round(380.0F * MainGame.getInstance().uiScale));
      this.amplitude = 5.0F;
      this.frequency = 0.5F;
      // Math.random() lies in [0, 1), so phase starts between 0 and 0.5 into the cycle.
      this.phase = (float)(Math.random() * (double)this.frequency);
   }

   // bobs the character vertically along a sine wave while the game is not paused
   public final void updateWobble(FrameEvent event) {
      if(!MainGame.getInstance().ingameOpen) {
         // The cycle resets once phase * frequency passes 1; with frequency 0.5 that happens after
         // phase exceeds 2, and on that frame Y is computed from phase 0.
         if(this.phase * this.frequency <= 1.0F) {
            this.phase += event.getDelta();
         } else {
            this.phase = 0.0F;
         }

         // Example: phase 0.5 gives 0.25 of a cycle, angle π/2 and Y = 5; phase 1.5 gives angle
         // 3π/2 and Y = -5.
         float angle = (float)((double)(this.phase * this.frequency) * 2.0D * Math.PI);
         // Y is set absolutely, replacing the controller's previous Y on each frame.
         this.animHandler.setY((float)(Math.sin((double)angle) * (double)this.amplitude));
      }
   }
}
