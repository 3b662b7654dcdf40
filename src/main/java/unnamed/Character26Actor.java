/*
 * Builds the CH_26 character from one texture atlas: a back image, an animation controller holding
 * idle, talk and transition animations, and a front image. It then runs a small state machine
 * between idle and talking. setReadyToTalk starts the idle-to-talk transition only from idle_P01.
 * onGlow chains each finished non-looping animation into its looping follow-up and updates
 * readyToTalk. While talking, idleListener is attached so onIdle counts frames, shows the blink
 * slot and periodically plays the talk_P01_SA01 variant; clearReadyToTalk goes back through the
 * return transition.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

public final class Character26Actor extends CharacterActor {

  public Character26Actor(final LocationAtlasManager atlasManager) {
    super("CH_26");

    this.atlas = atlasManager;

    animHandler = new AnimationController(12);
    final TextureAtlas textureAtlas = this.atlas.getAtlas("LS16_GFX_03");

    // This image is added before the animation controller and the second image is added last, so
    // the controller sits between the two images in the child order.
    Image image = new Image(textureAtlas.findRegion("C26_Kaefig_hinten_0001"));
    addActor(image);

    ///// ** IDLE ANIMATIONS **
    // P01
    FrameAnimation anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A01_P01_BQ_body_"), 12);
    // Only idle_P01 and talk_P01 pass true here, and they are the only two this class plays with
    // true; the other idle variants and the transitions pass false.
    CompositeAnimation comps = new CompositeAnimation(anim, 0, 0, true);
    animHandler.addAnimation(comps, "idle_P01");

    // P02
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A01_P02_BQ_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "idle_P02");
    // comps still refers to the idle_P02 composite created just above; the variable is reused for
    // every animation, so each setFrameName call must come before comps is reassigned.
    comps.setFrameName("CH_26/C26_A01_P02", 1);

    // P03
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A01_P03_BQ_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "idle_P03");
    comps.setFrameName("CH_26/C26_A01_P03", 1);

    // P04
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A01_P04_FQ_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "idle_P04");
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A01_P04_FQ_eyes_"), 12);
    animHandler.addClip(anim, "idle_P04", 0, 0);
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A01_P04_FQ_mouth_0433"), 12);
    animHandler.addClip(anim, "idle_P04", 0, 0);

    // P06
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A01_P06_BQ_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "idle_P06");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A01_P06_BQ_mouth_"), 12);
    animHandler.addClip(anim, "idle_P06", 0, 0);
    // This call comes after the mouth clip was added, but comps still points at the idle_P06
    // composite, so it renames that composite.
    comps.setFrameName("CH_26/C26_A01_P06", 1);

    // P01 TALK
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A02_P01_FQ_body_0041"), 12);
    comps = new CompositeAnimation(anim, 0, 0, true);
    animHandler.addAnimation(comps, "talk_P01");

    FrameAnimation animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C26_D01_mouth_talking"), 10);

    AtlasRegion mouthRegion = textureAtlas.findRegion("C26_D01_mouth_closed_0043");
    RegionFrame mouthFrame = new RegionFrame(mouthRegion, animation, 0, 0);

    // The mouth pairs the closed-mouth region with the talking animation, which passes 10 where
    // the others pass 12. It is registered under skin name default, the skin onGlow selects when
    // talk_P01 starts.
    animHandler.addFrameTo(mouthFrame, "talk_P01", "default");

    animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C26_D01_eyes_toRobert_0043"), 12);

    AnimationPlayer animPlayer = new AnimationPlayer(animation);
    // talk_P01 gets four eye slots: default and lookAway, each with a blink variant. onIdle only
    // ever shows defaultBlink.
    animHandler.addSlot(animPlayer, "talk_P01", "default");

    animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C26_D01_eyes_toRobertBlink_"), 12);

    animPlayer = new AnimationPlayer(animation);
    animHandler.addSlot(animPlayer, "talk_P01", "defaultBlink");

    animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C26_D01_eyes_lookaway_0079"), 12);

    animPlayer = new AnimationPlayer(animation);
    animHandler.addSlot(animPlayer, "talk_P01", "lookAway");

    animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C26_D01_eyes_lookawayBlink_"), 12);

    animPlayer = new AnimationPlayer(animation);
    animHandler.addSlot(animPlayer, "talk_P01", "lookAwayBlink");

    // P01-SA01 TALK
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A02_SA01_FQ_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "talk_P01_SA01");
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A02_SA01_FQ_feet_"), 12);
    animHandler.addClip(anim, "talk_P01_SA01", 0, 0);

    animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C26_D01_mouth_talking"), 10);

    mouthRegion = textureAtlas.findRegion("C26_D01_mouth_closed_0043");
    mouthFrame = new RegionFrame(mouthRegion, animation, 0, 0);

    animHandler.addFrameTo(mouthFrame, "talk_P01_SA01", "default");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A02_SA01_FQ_eyes_0035"), 12);
    animHandler.addClip(anim, "talk_P01_SA01", 0, 0);

    // TRANSITIONS
    // Tp1_Tp4 - To talk
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A01_Tp1-Tp4_BQzuFQ_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "trans_idleP01_talkP01");
    comps.setFrameName("CH_26/C26_A01_Tp1-Tp4", 1);

    // Tp4_Tp1 - Return from talk
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C26_A01_Tp4-Tp1_FQzuBQ_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "trans_talkP01_idleP01");
    comps.setFrameName("CH_26/C26_A01_Tp4-Tp1", 1);

    animHandler.play("idle_P01", true);
    animHandler.addListener("animHandlerAnimREnd", glowListener);

    addActor(animHandler);

    addListener("enterFrame", touchListener);

    talkPosition = new Vector2(
      Math.round(400 * MainGame.getInstance().uiScale),
      Math.round(380 * MainGame.getInstance().uiScale));

    idlePosition = new Vector2(
      Math.round(400 * MainGame.getInstance().uiScale),
      Math.round(380 * MainGame.getInstance().uiScale));

    image = new Image(textureAtlas.findRegion("C26_Kaefig_vorne_0001"));
    addActor(image);
  }

  @Override
  public final void onGlow(final NamedEvent event) {

    if(event.animationName.equals("trans_idleP01_talkP01")) {

      animHandler.play("talk_P01", true);
      // Entering talk sets frameLimit to 16 times the configured frame rate, truncated to int. For
      // example, 30 gives 480 onIdle ticks before the SA01 variant plays. Attaching idleListener
      // starts those ticks.
      frameLimit = (int) (GameContext.getGame().getConfig().frameRate * 16.0f);
      animHandler.setSkin("default");
      addListener("enterFrame", idleListener);
      readyToTalk = true;
    } else if(event.animationName.equals("trans_talkP01_idleP01")) {

      removeListener("enterFrame", idleListener);
      animHandler.play("idle_P01", true);
      readyToTalk = false;
    } else if(event.animationName.equals("talk_P01_SA01")) {

      animHandler.play("talk_P01", true);
      readyToTalk = true;
    } else if(event.animationName.equals("idle_P06")) {

      animHandler.play("idle_P01", true);
    }
  }

  @Override
  public final void setReadyToTalk() {

    // When readyToTalk is false and the current animation is anything other than idle_P01 (for
    // example idle_P02), the event is dispatched at once with no transition, and readyToTalk stays
    // false.
    if(!readyToTalk) {
      if(animHandler.currentAnimation.equals("idle_P01")) {
        animHandler.play("trans_idleP01_talkP01", false);
        animHandler.addListener("animHandlerAnimREnd", animHandlerEndListener);
      } else {
        dispatchEvent(new Event("characterIsReadyToTalk", true));
      }
    } else {
      dispatchEvent(new Event("characterIsReadyToTalk", true));
    }
  }

  @Override
  public final void clearReadyToTalk() {
    // idleListener is detached before the return transition starts, so onIdle cannot run during
    // that transition.
    removeListener("enterFrame", idleListener);
    readyToTalk = false;
    animHandler.play("trans_talkP01_idleP01", false);
  }

  @Override
  public final void onIdle() {

    if(frameIndex < frameLimit) {
      ++frameIndex;

      // frameIndex is taken modulo frameRate * 3 as a float. At 30 this is 90, so defaultBlink is
      // shown at ticks 90, 180, and so on up to 450 of each 480-tick cycle.
      if(frameIndex % (GameContext.getGame().getConfig().frameRate * 3.0f) == 0) {
        animHandler.showSlot("defaultBlink");
      }
    } else {
      // This branch is reached on the call after frameIndex equals frameLimit. The counter
      // restarts, SA01 plays without looping, and onGlow returns to talk_P01 when it ends.
      frameIndex = 0;
      animHandler.play("talk_P01_SA01", false);
      resetAnimation();
    }
  }
}
