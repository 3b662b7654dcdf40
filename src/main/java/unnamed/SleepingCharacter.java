/*
 * Builds the character with id "CH_95" from a named location atlas, holding two frame animations,
 * "wakeUp" and "goBackToSleep", in an AnimationController. The controller's "animHandlerAnimREnd"
 * events go to the inherited glowListener, and the actor's own "enterFrame" events go to the
 * inherited touchListener. onGlow is overridden to do nothing.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class SleepingCharacter extends CharacterActor {
   private final Scene scene;

   public SleepingCharacter(String atlas) {
      this(atlas, "CH_95");
   }

   private SleepingCharacter(String atlas, String id) {
      super(id);

      // The controller is built with 12, the same rate used for both frame sprites below.
      this.animHandler = new AnimationController(12);
      this.scene = new Scene();
      this.addActor(this.scene);
      // The atlas is looked up by the name passed in, so the frame names below must exist in that
      // location atlas.
      TextureAtlas assets = LocationAtlasManager.instance.getAtlas(atlas);
      int fps = 12;
      FrameSprite wakeUp = new FrameSprite(AtlasFrames.findRegions(assets, "C98_Fosfos_Wakeup"), (float)fps);
      AnimationClip wakeUpC = new AnimationClip(wakeUp, 0, 0, false);
      this.animHandler.addAnimation(wakeUpC, "wakeUp");
      FrameSprite backToSleep = new FrameSprite(AtlasFrames.findRegions(assets, "C98_Fosfos_Einschlaf"), (float)fps);
      AnimationClip goBackToSleep = new AnimationClip(backToSleep, 0, 0, false);
      this.animHandler.addAnimation(goBackToSleep, "goBackToSleep");
      this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);
      // The controller sits inside an inner scene so the offsets below move the animations without
      // moving the actor itself.
      this.scene.addActor(this.animHandler);
      this.addListener("enterFrame", this.touchListener);
      // Shifts the animations by (-85, -135) relative to the actor's own origin.
      this.animHandler.setX(-85.0F);
      this.animHandler.setY(-135.0F);
   }

   @Override
   public final void onGlow(AnimationEvent event) {
   }
}
