/*
 * Builds the layered animation set for character CH_31 from atlas LS17_GFX_02 and switches between
 * its poses. The constructor registers the resting states idle_P01, idle_P02 and lookPoster, a
 * talk state talk_P01, and the trans_ clips between them. Each is a body composite with arm, mouth
 * and eye layers stacked on it under the same name. onGlow takes an event carrying an animation
 * name and plays the state each trans_ name leads into; the constructor subscribes glowListener to
 * animHandlerAnimREnd. setReadyToTalk and clearReadyToTalk drive the talk cycle and share the
 * readyToTalk flag with onGlow.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

public final class Character31Scene extends CharacterActor {
   /**
    * Each addClip call names the animation registered by the addAnimation just above it, so a
    * state's composite is added before its layers.
    */
   public Character31Scene(LocationAtlasManager atlas) {
      super("CH_31");
      this.atlas = atlas;
      this.animHandler = new AnimationController(12);
      // Every region for this character, reversed and talk frames included, is looked up in this
      // one atlas; the manager is also kept in the atlas field.
      TextureAtlas atlas2 = atlas.getAtlas("LS17_GFX_02");
      // Each FrameAnimation in this constructor runs at 12.0 except the talking mouth frames,
      // which use 10.0.
      FrameAnimation frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_P01_body_"), 12.0F);
      // The fourth argument is true for the resting and talk composites and false for every trans_
      // composite; every layer here uses offsets 0, 0.
      CompositeAnimation composite = new CompositeAnimation(frames, 0, 0, true);
      this.animHandler.addAnimation(composite, "idle_P01");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_P01_armL_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_P01_armR_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_P01_mouth_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_P01_eyes_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P01", 0, 0);
      // setReadyToTalk and clearReadyToTalk change the controller's flip and position when leaving
      // or returning to idle_P02.
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_P02_body_"), 12.0F);
      composite = new CompositeAnimation(frames, 0, 0, true);
      this.animHandler.addAnimation(composite, "idle_P02");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_P02_armL_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_P02_armR_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_P02_mouth_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_P02_eyes_"), 12.0F);
      this.animHandler.addClip(frames, "idle_P02", 0, 0);
      // The Tp2-Tp1 frames played forward lead from idle_P02 back to idle_P01; onGlow answers this
      // name by playing idle_P01.
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_Tp2-Tp1_body_"), 12.0F);
      composite = new CompositeAnimation(frames, 0, 0, false);
      this.animHandler.addAnimation(composite, "trans_idleP02_idleP01");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_Tp2-Tp1_armL_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP02_idleP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_Tp2-Tp1_armR_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP02_idleP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_Tp2-Tp1_mouth_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP02_idleP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A01_Tp2-Tp1_eyes_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP02_idleP01", 0, 0);
      // the reverse transition plays the same frames backwards
      frames = new FrameAnimation(RegionLoader.findRegionsReversed(atlas2, "C31_A01_Tp2-Tp1_body_"), 12.0F);
      // These reversed frames feed trans_idleP01_idleP02, which onGlow follows with idle_P02.
      composite = new CompositeAnimation(frames, 0, 0, false);
      this.animHandler.addAnimation(composite, "trans_idleP01_idleP02");
      frames = new FrameAnimation(RegionLoader.findRegionsReversed(atlas2, "C31_A01_Tp2-Tp1_armL_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_idleP02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegionsReversed(atlas2, "C31_A01_Tp2-Tp1_armR_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_idleP02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegionsReversed(atlas2, "C31_A01_Tp2-Tp1_mouth_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_idleP02", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegionsReversed(atlas2, "C31_A01_Tp2-Tp1_eyes_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_idleP02", 0, 0);
      // talk_P01 gets only body and arm layers through addClip; its mouth and eyes come from the
      // named frame and slots added below.
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_P01_body_0202"), 12.0F);
      composite = new CompositeAnimation(frames, 0, 0, true);
      this.animHandler.addAnimation(composite, "talk_P01");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_P01_armL_0202"), 12.0F);
      this.animHandler.addClip(frames, "talk_P01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_P01_armR_0202"), 12.0F);
      this.animHandler.addClip(frames, "talk_P01", 0, 0);
      // The talk mouth pairs a closed-mouth still with the talking frames in one RegionFrame,
      // stored under the name default.
      FrameAnimation talkFrames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_D01_mouth_talking_"), 10.0F);
      AtlasRegion closedMouth = atlas2.findRegion("C31_A02_D01_mouth_closed_0197");
      RegionFrame mouthFrame = new RegionFrame(closedMouth, talkFrames, 0, 0);
      this.animHandler.addFrameTo(mouthFrame, "talk_P01", "default");
      // Each eye set is wrapped in its own AnimationPlayer and added as a named slot of talk_P01;
      // onGlow selects suspectLeft with setSkin when trans_idleP01_talkP01 arrives.
      talkFrames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_D01_eyes_default_0303"), 12.0F);
      AnimationPlayer eyesPlayer = new AnimationPlayer(talkFrames);
      this.animHandler.addSlot(eyesPlayer, "talk_P01", "default");
      talkFrames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_D01_eyes_suspectLeft_0202"), 12.0F);
      eyesPlayer = new AnimationPlayer(talkFrames);
      this.animHandler.addSlot(eyesPlayer, "talk_P01", "suspectLeft");
      talkFrames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_D01_eyes_suspectFront_0228"), 12.0F);
      eyesPlayer = new AnimationPlayer(talkFrames);
      this.animHandler.addSlot(eyesPlayer, "talk_P01", "suspectFront");
      talkFrames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_D01_eyes_suspectRight_0255"), 12.0F);
      eyesPlayer = new AnimationPlayer(talkFrames);
      this.animHandler.addSlot(eyesPlayer, "talk_P01", "suspectRight");
      talkFrames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_D01_eyes_normalFront_0281"), 12.0F);
      eyesPlayer = new AnimationPlayer(talkFrames);
      this.animHandler.addSlot(eyesPlayer, "talk_P01", "normalFront");
      // Unlike the idle pair, the talk transitions use separate Ti-Tp1 and Tp1-Ti frame sets
      // rather than one set read in both directions.
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_Ti-Tp1_body_"), 12.0F);
      composite = new CompositeAnimation(frames, 0, 0, false);
      this.animHandler.addAnimation(composite, "trans_idleP01_talkP01");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_Ti-Tp1_armL_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_talkP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_Ti-Tp1_armR_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_talkP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_Ti-Tp1_mouth_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_talkP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_Ti-Tp1_eyes_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_talkP01", 0, 0);
      // clearReadyToTalk plays this transition in its non-negative branch, and onGlow follows it
      // with idle_P01 and clears readyToTalk.
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_Tp1-Ti_body_"), 12.0F);
      composite = new CompositeAnimation(frames, 0, 0, false);
      this.animHandler.addAnimation(composite, "trans_talkP01_idleP01");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_Tp1-Ti_armL_"), 12.0F);
      this.animHandler.addClip(frames, "trans_talkP01_idleP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_Tp1-Ti_armR_"), 12.0F);
      this.animHandler.addClip(frames, "trans_talkP01_idleP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_Tp1-Ti_mouth_"), 12.0F);
      this.animHandler.addClip(frames, "trans_talkP01_idleP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A02_Tp1-Ti_eyes_"), 12.0F);
      this.animHandler.addClip(frames, "trans_talkP01_idleP01", 0, 0);
      // onGlow plays lookPoster only after trans_idleP01_lookPoster, whose frames are built next.
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A07_P01_body_"), 12.0F);
      composite = new CompositeAnimation(frames, 0, 0, true);
      this.animHandler.addAnimation(composite, "lookPoster");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A07_P01_armL_"), 12.0F);
      this.animHandler.addClip(frames, "lookPoster", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A07_P01_armR_"), 12.0F);
      this.animHandler.addClip(frames, "lookPoster", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A07_P01_mouth_"), 12.0F);
      this.animHandler.addClip(frames, "lookPoster", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A07_P01_eyes_"), 12.0F);
      this.animHandler.addClip(frames, "lookPoster", 0, 0);
      // Both lookPoster transitions are built from the same frames and, like the idle pair, use
      // findRegionsReversed for the way back.
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A07_Tp2-Tp1_body_0331"), 12.0F);
      composite = new CompositeAnimation(frames, 0, 0, false);
      this.animHandler.addAnimation(composite, "trans_idleP01_lookPoster");
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A07_Tp2-Tp1_armL_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_lookPoster", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A07_Tp2-Tp1_armR_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_lookPoster", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A07_Tp2-Tp1_mouth_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_lookPoster", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegions(atlas2, "C31_A07_Tp2-Tp1_eyes_"), 12.0F);
      this.animHandler.addClip(frames, "trans_idleP01_lookPoster", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegionsReversed(atlas2, "C31_A07_Tp2-Tp1_body_0331"), 12.0F);
      composite = new CompositeAnimation(frames, 0, 0, false);
      this.animHandler.addAnimation(composite, "trans_lookPoster_idleP01");
      frames = new FrameAnimation(RegionLoader.findRegionsReversed(atlas2, "C31_A07_Tp2-Tp1_armL_"), 12.0F);
      this.animHandler.addClip(frames, "trans_lookPoster_idleP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegionsReversed(atlas2, "C31_A07_Tp2-Tp1_armR_"), 12.0F);
      this.animHandler.addClip(frames, "trans_lookPoster_idleP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegionsReversed(atlas2, "C31_A07_Tp2-Tp1_mouth_"), 12.0F);
      this.animHandler.addClip(frames, "trans_lookPoster_idleP01", 0, 0);
      frames = new FrameAnimation(RegionLoader.findRegionsReversed(atlas2, "C31_A07_Tp2-Tp1_eyes_"), 12.0F);
      this.animHandler.addClip(frames, "trans_lookPoster_idleP01", 0, 0);
      // Starting in idle_P01 means a first setReadyToTalk call skips the flip and shift and plays
      // trans_idleP01_talkP01 directly.
      this.animHandler.play("idle_P01", true);
      // glowListener is subscribed once here; setReadyToTalk adds animHandlerEndListener to the
      // same event name when it starts the talk transition.
      this.animHandler.addListener("animHandlerAnimREnd", this.glowListener);
      // The controller is a child actor, so the flip and X/Y changes in the talk methods apply to
      // it and not to this actor.
      this.addActor(this.animHandler);
      this.addListener("enterFrame", this.touchListener);
      // offset and position2 are scaled by uiScale and rounded to whole pixels; with uiScale 1.5
      // offset is (990, 330) and position2 is (915, 330).
      this.offset = new Vector2((float)Math.round(660.0F * MainGame.getInstance().uiScale), (float)Math.round(220.0F * MainGame.getInstance().uiScale));
      this.position2 = new Vector2((float)Math.round(610.0F * MainGame.getInstance().uiScale), (float)Math.round(220.0F * MainGame.getInstance().uiScale));
   }

   @Override
   public final void onGlow(NamedEvent event) {
      if(event.animationName.equals("trans_idleP01_talkP01")) {
         this.animHandler.play("talk_P01", true);
         // suspectLeft has to match one of the slot names added to talk_P01 in the constructor.
         this.animHandler.setSkin("suspectLeft");
         this.readyToTalk = true;
      } else if(event.animationName.equals("trans_talkP01_idleP01")) {
         this.animHandler.play("idle_P01", true);
         this.readyToTalk = false;
      } else if(event.animationName.equals("trans_idleP01_idleP02")) {
         this.animHandler.play("idle_P02", true);
      } else if(event.animationName.equals("trans_idleP02_idleP01")) {
         this.animHandler.play("idle_P01", true);
      } else if(event.animationName.equals("trans_idleP01_lookPoster")) {
         this.animHandler.play("lookPoster", true);
      } else if(event.animationName.equals("trans_lookPoster_idleP01")) {
         this.animHandler.play("idle_P01", true);
      }

   }

   @Override
   public final void setReadyToTalk() {
      if(!this.readyToTalk) {
         // the mirrored pose is flipped back and shifted before the talk transition
         if(this.animHandler.currentAnimation.equals("idle_P02")) {
            this.animHandler.setFlip(-1.0F);
            // Example: with X at 100 and computeOffset() returning 50, X becomes 559;
            // clearReadyToTalk subtracts the same 50 + 409 to get back to 100, provided
            // computeOffset() then returns the same value.
            this.animHandler.setX(this.animHandler.getX() + this.computeOffset() + 409.0F);
            this.animHandler.setY(this.animHandler.getY() - 10.0F);
         }

         this.animHandler.play("trans_idleP01_talkP01", false);
         this.animHandler.addListener("animHandlerAnimREnd", this.animHandlerEndListener);
      } else {
         // The event is dispatched from this actor, not from the controller, with true passed
         // alongside its name.
         this.dispatchEvent(new Event("characterIsReadyToTalk", true));
      }

   }

   @Override
   public final void clearReadyToTalk() {
      this.readyToTalk = false;
      if(this.animHandler.playbackPosition < 0.0F) {
         this.animHandler.setFlip(1.0F);
         this.animHandler.setX(this.animHandler.getX() - this.computeOffset() - 409.0F);
         this.animHandler.setY(this.animHandler.getY() + 10.0F);
         this.animHandler.play("idle_P02", false);
      } else {
         this.animHandler.play("trans_talkP01_idleP01", false);
      }

   }
}
