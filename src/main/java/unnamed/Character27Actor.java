/*
 * Builds the CH_27 character from one texture atlas into an animation controller with five idle
 * animations, a talk animation and two transitions, each composite stacked from several clips.
 * onGlow sends every finished idle variant from P02 to P05 back to idle_P01, and chains each
 * transition into its looping target while updating readyToTalk. setReadyToTalk starts the to-talk
 * transition from whatever is playing and records this character's name in GameState.
 * clearReadyToTalk plays the return transition, and onIdle only counts frames.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

public final class Character27Actor extends CharacterActor {

  public Character27Actor(final LocationAtlasManager atlasManager) {
    super("CH_27");

    this.atlas = atlasManager;

    // The controller must exist before any addAnimation, addClip or play call below, since all of
    // them go through animHandler.
    animHandler = new AnimationController(12);
    final TextureAtlas textureAtlas = this.atlas.getAtlas("LS15_GFX_03");

    ///// A01_P01
    FrameAnimation anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas,"C27_A01_P01_body_"), 12);
    CompositeAnimation comps = new CompositeAnimation(anim, 0, 0, true);
    // idle_P01 is the only idle composite built with true. It is also the state every idle variant
    // returns to in onGlow.
    animHandler.addAnimation(comps, "idle_P01");

    // Each addClip names the animation it joins; this one and the three after it add four more
    // layers to idle_P01.
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P01_bein_"), 12);
    animHandler.addClip(anim, "idle_P01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P01_arm_zeitung"), 12);
    animHandler.addClip(anim, "idle_P01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P01_oberflach_"), 12);
    animHandler.addClip(anim, "idle_P01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P01_nase_"), 12);
    animHandler.addClip(anim, "idle_P01", 0, 0);

    // comps still refers to the idle_P01 composite here, because it is only reassigned in the next
    // section.
    comps.setFrameName("CH_27/C27_A01_P01", 1);

    ///// A01_P02
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P02_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "idle_P02");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P02_bein_"), 12);
    animHandler.addClip(anim, "idle_P02", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P02_arm_zeitung_"), 12);
    animHandler.addClip(anim, "idle_P02", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P02_oberflach_"), 12);
    animHandler.addClip(anim, "idle_P02", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P02_nase_"), 12);
    animHandler.addClip(anim, "idle_P02", 0, 0);

    comps.setFrameName("CH_27/C27_A01_P02", 1);

    ///// A01_P03
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P03_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "idle_P03");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P03_bein_"), 12);
    animHandler.addClip(anim, "idle_P03", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P03_arms_"), 12);
    animHandler.addClip(anim, "idle_P03", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P03_plan_"), 12);
    animHandler.addClip(anim, "idle_P03", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P03_oberflach_"), 12);
    animHandler.addClip(anim, "idle_P03", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P03_nase_"), 12);
    animHandler.addClip(anim, "idle_P03", 0, 0);

    comps.setFrameName("CH_27/C27_A01_P03", 1);

    ///// A01_P04
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P04_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "idle_P04");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P04_bein_"), 12);
    animHandler.addClip(anim, "idle_P04", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P04_arm_zeitung"), 12);
    animHandler.addClip(anim, "idle_P04", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P04_oberflach_"), 12);
    animHandler.addClip(anim, "idle_P04", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P04_nase_"), 12);
    animHandler.addClip(anim, "idle_P04", 0, 0);

    ///// A01_P05
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P05_body_"), 12);
    // idle_P05 ends up with seven layers, against six for idle_P03 and five for each other idle
    // variant.
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "idle_P05");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P05_bein_"), 12);
    animHandler.addClip(anim, "idle_P05", 0, 0);

    anim = new FrameAnimation(
        RegionLoader.findRegions(textureAtlas, "C27_A01_P05_plan_"), 12);
    animHandler.addClip(anim, "idle_P05", 0, 0);

    anim = new FrameAnimation(
        RegionLoader.findRegions(textureAtlas, "C27_A01_P05_arms2_"), 12);
    animHandler.addClip(anim, "idle_P05", 0, 0);

    anim = new FrameAnimation(
        RegionLoader.findRegions(textureAtlas, "C27_A01_P05_arms3_"), 12);
    animHandler.addClip(anim, "idle_P05", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P05_oberflach_"), 12);
    animHandler.addClip(anim, "idle_P05", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A01_P05_nase_"), 12);
    animHandler.addClip(anim, "idle_P05", 0, 0);

    ///// A02_P01
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_P01_body_"), 12);
    // talk_P01 is built with true, like idle_P01, and is the looping state onGlow enters once the
    // to-talk transition ends.
    comps = new CompositeAnimation(anim, 0, 0, true);
    animHandler.addAnimation(comps, "talk_P01");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_P01_bein_"), 12);
    animHandler.addClip(anim, "talk_P01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_P01_zeitung"), 12);
    animHandler.addClip(anim, "talk_P01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_P01_oberflach_"), 12);
    animHandler.addClip(anim, "talk_P01", 0, 0);

    // The talking-mouth animation passes 10 where every other animation here passes 12, and unlike
    // the reused anim it is final and used once.
    final FrameAnimation animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C27_A02_D01_mouth_talking_"), 10);

    final AtlasRegion mouthRegion = textureAtlas.findRegion("C27_A02_D01_mouth_closed_0169");
    final RegionFrame mouthFrame = new RegionFrame(mouthRegion, animation, 0, 0);

    // The mouth frame is registered under skin name default, and this class makes no setSkin call.
    animHandler.addFrameTo(mouthFrame, "talk_P01", "default");

    ///// Ti1_Tp1 - To talk
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_Ti1-Tp1_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    // This composite is built with false. onGlow waits for it to end before switching to talk_P01
    // and setting readyToTalk.
    animHandler.addAnimation(comps, "trans_idleP01_talkP01");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_Ti1-Tp1_bein_"), 12);
    animHandler.addClip(anim, "trans_idleP01_talkP01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_Ti1-Tp1_zeitung_"), 12);
    animHandler.addClip(anim, "trans_idleP01_talkP01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_Ti1-Tp1_oberflach_"), 12);
    animHandler.addClip(anim, "trans_idleP01_talkP01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_Ti1-Tp1_nase_"), 12);
    animHandler.addClip(anim, "trans_idleP01_talkP01", 0, 0);

    comps.setFrameName("CH_27/C27_A02_Ti1-Tp1", 1);

    ///// Tp1_Ti1 - Return from talk
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_Tp1-Ti1_body_"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    animHandler.addAnimation(comps, "trans_talkP01_idleP01");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_Tp1-Ti1_bein_"), 12);
    animHandler.addClip(anim, "trans_talkP01_idleP01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_Tp1-Ti1_zeitung_"), 12);
    animHandler.addClip(anim, "trans_talkP01_idleP01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_Tp1-Ti1_oberflach_"), 12);
    animHandler.addClip(anim, "trans_talkP01_idleP01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C27_A02_Tp1-Ti1_nase_"), 12);
    animHandler.addClip(anim, "trans_talkP01_idleP01", 0, 0);

    comps.setFrameName("CH_27/C27_A02_Tp1-Ti1", 1);

    // The actor starts in looping idle_P01. glowListener is attached afterwards for the
    // controller's animHandlerAnimREnd events.
    animHandler.play("idle_P01", true);
    animHandler.addListener("animHandlerAnimREnd", glowListener);

    addActor(animHandler);

    addListener("enterFrame", touchListener);

    // Both positions scale base coordinates by uiScale and round them. With uiScale 1.5, idle is
    // (915, 375) and talk is (1110, 375), so only x differs.
    idlePosition = new Vector2(
      Math.round(610 * MainGame.getInstance().uiScale),
      Math.round(250 * MainGame.getInstance().uiScale));

    talkPosition = new Vector2(
      Math.round(740 * MainGame.getInstance().uiScale),
      Math.round(250 * MainGame.getInstance().uiScale));

    layerIndex = 1;
    // anchorPosition is set from raw numbers, without the uiScale factor used for the two
    // positions above.
    anchorPosition = new Vector2(707, 363);
  }

  @Override
  public final void onGlow(final NamedEvent event) {

    // Each idle variant falls back to looping idle_P01 once it ends; the four branches differ only
    // in the name they test.
    if(event.animationName.equals("idle_P02")) {

      animHandler.play("idle_P01", true);
    } else if(event.animationName.equals("idle_P03")) {

      animHandler.play("idle_P01", true);
    } else if(event.animationName.equals("idle_P04")) {

      animHandler.play("idle_P01", true);
    } else if(event.animationName.equals("idle_P05")) {

      animHandler.play("idle_P01", true);
    } else if(event.animationName.equals("trans_idleP01_talkP01")) {

      // The ends of the transitions set readyToTalk: true once talk_P01 loops, and false once
      // idle_P01 loops again.
      animHandler.play("talk_P01", true);
      readyToTalk = true;
    }  else if(event.animationName.equals("trans_talkP01_idleP01")) {

      animHandler.play("idle_P01", true);
      readyToTalk = false;
    }
  }

  @Override
  public final void setReadyToTalk() {

    // The current animation is not checked, so while readyToTalk is false the to-talk transition
    // starts from any state, for example partway through idle_P03.
    if(!readyToTalk) {
      animHandler.play("trans_idleP01_talkP01", false);
      animHandler.addListener("animHandlerAnimREnd", animHandlerEndListener);
      // name is stored under lastTalkingCharacter when the transition begins, not when it ends.
      GameState.getInstance().putString("lastTalkingCharacter", name);
    } else {
      // Already talking, so the ready event is dispatched straight away without replaying the
      // transition.
      dispatchEvent(new Event("characterIsReadyToTalk", true));
    }
  }

  @Override
  public final void clearReadyToTalk() {
    // readyToTalk drops to false before the return transition finishes; onGlow sets it false again
    // when that transition ends.
    readyToTalk = false;
    animHandler.play("trans_talkP01_idleP01", false);
  }

  @Override
  public final void onIdle() {

    // frameLimit is not assigned in this class. The counter climbs to it and restarts at 0 without
    // changing any animation.
    if(frameIndex < frameLimit) {
      ++frameIndex;
    } else {
      frameIndex = 0;
    }
  }
}
