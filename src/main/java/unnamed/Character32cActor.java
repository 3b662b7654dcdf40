/*
 * Builds the CH_32C character from one texture atlas into an animation controller with two idle
 * composites, two talk composites and three transitions named Ti1-p1, Tp1-p2 and Tp2-i1. onGlow
 * moves from each finished transition to its looping target. The talk targets, talk_P01 and
 * talk_P02, are played with the default skin and set readyToTalk true; idle_P01 is played with
 * readyToTalk set false. The constructor starts no animation itself but attaches glowListener and
 * touchListener, and onIdle only counts frames.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

public final class Character32cActor extends CharacterActor {

  public Character32cActor(final LocationAtlasManager atlasManager) {
    super("CH_32C");

    this.atlas = atlasManager;

    animHandler = new AnimationController(12);
    TextureAtlas textureAtlas = this.atlas.getAtlas("LS15B_GFX_02");

    // A01: Idle
    FrameAnimation anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A01_P01_armHammer"), 12);
    // The four idle and talk composites pass true and the three transitions pass false; every
    // animation onGlow plays is one of the true ones, played with true.
    CompositeAnimation comps = new CompositeAnimation(anim, 0, 0, true);
    animHandler.addAnimation(comps, "idle_P01");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A01_P01_bodyWorking"), 12);
    animHandler.addClip(anim, "idle_P01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A01_P01_armL"), 12);
    animHandler.addClip(anim, "idle_P01", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A01_P01_funken"), 12);
    animHandler.addClip(anim, "idle_P01", 0, 0);

    // comps still holds the idle_P01 composite here, before it is reassigned for idle_P02.
    comps.setFrameName("CH_32C/C32C_A01_P01", 1);

    // P02
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A01_P02_head"), 12);
    comps = new CompositeAnimation(anim, 0, 0, true);
    animHandler.addAnimation(comps, "idle_P02");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A01_P02_body"), 12);
    animHandler.addClip(anim, "idle_P02", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A01_P02_armFront"), 12);
    animHandler.addClip(anim, "idle_P02", 0, 0);

    // Talk
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_P01_body6"), 12);
    comps = new CompositeAnimation(anim, 0, 0, true);
    animHandler.addAnimation(comps, "talk_P01");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_P01_arms4"), 12);
    animHandler.addClip(anim, "talk_P01", 0, 0);

    FrameAnimation animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C32c_D01_mouth_talking"), 10);

    AtlasRegion mouthRegion = textureAtlas.findRegion("C32c_D01_mouth_closed_0077");
    RegionFrame mouthFrame = new RegionFrame(mouthRegion, animation, 0, 0);

    // The mouth frame and the eye slot both go under default, the skin name onGlow sets when
    // either talk animation starts.
    animHandler.addFrameTo(mouthFrame, "talk_P01", "default");

    animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C32c_D01_eyes_open"), 12);

    AnimationPlayer animPlayer = new AnimationPlayer(animation);
    animHandler.addSlot(animPlayer, "talk_P01", "default");

    // Talk P02
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_P02_head"), 12);
    comps = new CompositeAnimation(anim, 0, 0, true);
    animHandler.addAnimation(comps, "talk_P02");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_P02_body"), 12);
    animHandler.addClip(anim, "talk_P02", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_P02_armFront"), 12);
    animHandler.addClip(anim, "talk_P02", 0, 0);

    // talk_P02 gets its own mouth frame and eye slot, built from D02 regions instead of the D01
    // ones used by talk_P01.
    animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C32c_D02_mouth_talking"), 10);

    mouthRegion = textureAtlas.findRegion("C32c_D02_mouth_closed_0110");
    mouthFrame = new RegionFrame(mouthRegion, animation, 0, 0);

    animHandler.addFrameTo(mouthFrame, "talk_P02", "default");

    animation = new FrameAnimation(RegionLoader.findRegions(textureAtlas,
      "C32c_D02_eyes_toLaura"), 12);

    animPlayer = new AnimationPlayer(animation);
    animHandler.addSlot(animPlayer, "talk_P02", "default");

    // To talk
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Ti1-Tp1_body5"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    // When this transition ends, onGlow switches to talk_P01, sets the default skin and marks the
    // character ready to talk.
    animHandler.addAnimation(comps, "Ti1-p1");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Ti1-Tp1_bodyWorking"), 12);
    animHandler.addClip(anim, "Ti1-p1", 0, 0);

    // Talk P01 to talk P02
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Tp1-Tp2_body5"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    // Tp1-p2 stacks six layers, the most of any composite here. When it ends, onGlow hands over to
    // talk_P02.
    animHandler.addAnimation(comps, "Tp1-p2");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Tp1-Tp2_body4"), 12);
    animHandler.addClip(anim, "Tp1-p2", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Tp1-Tp2_arms4"), 12);
    animHandler.addClip(anim, "Tp1-p2", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Tp1-Tp2_head"), 12);
    animHandler.addClip(anim, "Tp1-p2", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Tp1-Tp2_body_"), 12);
    animHandler.addClip(anim, "Tp1-p2", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Tp1-Tp2_armFront"), 12);
    animHandler.addClip(anim, "Tp1-p2", 0, 0);

    // Tp2-i1
    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Tp2-Ti2_head"), 12);
    comps = new CompositeAnimation(anim, 0, 0, false);
    // When Tp2-i1 ends, onGlow returns to looping idle_P01 and clears readyToTalk.
    animHandler.addAnimation(comps, "Tp2-i1");

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Tp2-Ti2_body"), 12);
    animHandler.addClip(anim, "Tp2-i1", 0, 0);

    anim = new FrameAnimation(
      RegionLoader.findRegions(textureAtlas, "C32c_A02_Tp2-Ti2_armFront"), 12);
    animHandler.addClip(anim, "Tp2-i1", 0, 0);

    // glowListener is attached for the controller's animHandlerAnimREnd events, whose animation
    // names onGlow tests.
    animHandler.addListener("animHandlerAnimREnd", glowListener);

    addActor(animHandler);

    addListener("enterFrame", touchListener);

    // Talk and idle positions are the same scaled point; for example, uiScale 2 gives (1220, 500)
    // for both.
    talkPosition = new Vector2(
      Math.round(610 * MainGame.getInstance().uiScale),
      Math.round(250 * MainGame.getInstance().uiScale));

    idlePosition = new Vector2(
      Math.round(610 * MainGame.getInstance().uiScale),
      Math.round(250 * MainGame.getInstance().uiScale));
  }

  @Override
  public final void onGlow(final NamedEvent event) {

    // Each branch tests the name of the animation that ended. The two talk branches call setSkin
    // right after play, while the idle branch sets no skin.
    if(event.animationName.equals("Tp2-i1")) {

      animHandler.play("idle_P01", true);
      readyToTalk = false;
    } else if(event.animationName.equals("Tp1-p2")) {

      animHandler.play("talk_P02", true);
      animHandler.setSkin("default");
      readyToTalk = true;
    } else if(event.animationName.equals("Ti1-p1")) {

      animHandler.play("talk_P01", true);
      animHandler.setSkin("default");
      readyToTalk = true;
    }
  }

  @Override
  public final void onIdle() {

    // frameLimit is not assigned in this class; the counter wraps to 0 at that limit with no other
    // effect.
    if(frameIndex < frameLimit) {
      ++frameIndex;
    } else {
      frameIndex = 0;
    }
  }
}
