/*
 * Builds a scripted character whose constructor loads its poses, transitions and talking layers
 * from one texture atlas into a single animation handler, then starts the looping first idle pose.
 * Non-looping transitions drive the flow: when one ends, rcvAnimationHandlerEvent switches to the
 * pose it leads into and keeps inTalkingPos in step. startTalk and stopTalk are the dialogue entry
 * points; they choose the transition from the current pose and mirror or un-mirror the handler
 * when the character talks from the second idle pose. The inTalkingPos flag lets startTalk answer
 * at once when the character is already in position.
 */
package com.seldatro.gameobjects.chapter4.LS17;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationEyesLayer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

/**
 * Adds only the animation set and the talk handling to AFCharacterObject; the fields it fills
 * (atlasMgr, actAnimationHandler, inTalkingPos and the bubble anchors) are inherited.
 */
public final class LS17TuerWache
  extends AFCharacterObject
{
  public LS17TuerWache(AFLSAtlasManager gAtlasMgr)
  {
    super("CH_31");
    
    this.atlasMgr = gAtlasMgr;
    // Every MovieClip below is created with 12.0 as its second argument except the talking mouth
    // clip, which uses 10.0.
    this.actAnimationHandler = new AFAnimationHandler(12);
    // All clips read from this single atlas through the atlas manager, so the manager must already
    // hold LS17_GFX_02 when the character is built.
    TextureAtlas acAtlas = this.atlasMgr.getAtlasByName("LS17_GFX_02");
    
    // Each pose is a body clip wrapped in an AFCharacterAnimation and registered under a key; arm,
    // mouth and eyes clips are then layered onto that same key at offset 0,0, so the key strings
    // must match exactly. The fourth constructor argument is true for the idle, talk and
    // lookPoster poses and false for every trans_ key.
    MovieClip clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_P01_body_"), 12.0F);
    AFCharacterAnimation animation = new AFCharacterAnimation(clip, 0, 0, true);
    this.actAnimationHandler.addAnimation(animation, "idle_P01");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_P01_armL_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "idle_P01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_P01_armR_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "idle_P01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_P01_mouth_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "idle_P01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_P01_eyes_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "idle_P01", 0, 0);
    
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_P02_body_"), 12.0F);
    animation = new AFCharacterAnimation(clip, 0, 0, true);
    this.actAnimationHandler.addAnimation(animation, "idle_P02");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_P02_armL_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "idle_P02", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_P02_armR_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "idle_P02", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_P02_mouth_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "idle_P02", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_P02_eyes_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "idle_P02", 0, 0);
    
    
    // Plays the Tp2-Tp1 frames through getRegions, leading from the second idle pose to the first;
    // when it ends, rcvAnimationHandlerEvent starts idle_P01.
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_Tp2-Tp1_body_"), 12.0F);
    animation = new AFCharacterAnimation(clip, 0, 0, false);
    this.actAnimationHandler.addAnimation(animation, "trans_idleP02_idleP01");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_Tp2-Tp1_armL_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP02_idleP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_Tp2-Tp1_armR_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP02_idleP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_Tp2-Tp1_mouth_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP02_idleP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A01_Tp2-Tp1_eyes_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP02_idleP01", 0, 0);
    
    
    
    // The opposite transition has no frames of its own: it reads the same Tp2-Tp1 prefixes through
    // getRegionsReverse instead of getRegions. When it ends, idle_P02 starts.
    clip = new MovieClip(AtlasUtils.getRegionsReverse(acAtlas, "C31_A01_Tp2-Tp1_body_"), 12.0F);
    animation = new AFCharacterAnimation(clip, 0, 0, false);
    this.actAnimationHandler.addAnimation(animation, "trans_idleP01_idleP02");
    
    clip = new MovieClip(AtlasUtils.getRegionsReverse(acAtlas, "C31_A01_Tp2-Tp1_armL_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_idleP02", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegionsReverse(acAtlas, "C31_A01_Tp2-Tp1_armR_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_idleP02", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegionsReverse(acAtlas, "C31_A01_Tp2-Tp1_mouth_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_idleP02", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegionsReverse(acAtlas, "C31_A01_Tp2-Tp1_eyes_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_idleP02", 0, 0);
    
    
    // talk_P01 loops and, unlike the other poses, gets a dedicated mouth layer and a set of eyes
    // layers keyed by mood instead of plain mouth and eyes clips.
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_P01_body_0202"), 12.0F);
    animation = new AFCharacterAnimation(clip, 0, 0, true);
    this.actAnimationHandler.addAnimation(animation, "talk_P01");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_P01_armL_0202"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "talk_P01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_P01_armR_0202"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "talk_P01", 0, 0);
    
    // The talking mouth clip is built with 10.0 rather than 12.0, and the closed-mouth region is
    // handed to the mouth layer alongside it. The layer is registered under the mood key default.
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_D01_mouth_talking_"), 10.0F);
    TextureAtlas.AtlasRegion acStartRegion = acAtlas.findRegion("C31_A02_D01_mouth_closed_0197"); 
          
    AFAnimationMouthLayer acMouthLayer = new AFAnimationMouthLayer(acStartRegion, clip, 0, 0);
    this.actAnimationHandler.addMouthLayer(acMouthLayer, "talk_P01", "default");
    
    
    // Five eyes layers share talk_P01, each under its own mood key. startMoodAnimationWithKey
    // selects one by that key, as rcvAnimationHandlerEvent does with suspectLeft once the talk
    // entry transition ends.
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_D01_eyes_default_0303"), 12.0F);
    AFAnimationEyesLayer acEyesLayer = new AFAnimationEyesLayer(clip);
    this.actAnimationHandler.addEyesLayer(acEyesLayer, "talk_P01", "default");

    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_D01_eyes_suspectLeft_0202"), 12.0F);
    acEyesLayer = new AFAnimationEyesLayer(clip);
    this.actAnimationHandler.addEyesLayer(acEyesLayer, "talk_P01", "suspectLeft");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_D01_eyes_suspectFront_0228"), 12.0F);
    acEyesLayer = new AFAnimationEyesLayer(clip);
    this.actAnimationHandler.addEyesLayer(acEyesLayer, "talk_P01", "suspectFront");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_D01_eyes_suspectRight_0255"), 12.0F);
    acEyesLayer = new AFAnimationEyesLayer(clip);
    this.actAnimationHandler.addEyesLayer(acEyesLayer, "talk_P01", "suspectRight");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_D01_eyes_normalFront_0281"), 12.0F);
    acEyesLayer = new AFAnimationEyesLayer(clip);
    this.actAnimationHandler.addEyesLayer(acEyesLayer, "talk_P01", "normalFront");
    
    
    // Entry into the talking pose from idle_P01. startTalk plays it, and when it ends the
    // character switches to talk_P01 and inTalkingPos is set.
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_Ti-Tp1_body_"), 12.0F);
    animation = new AFCharacterAnimation(clip, 0, 0, false);
    this.actAnimationHandler.addAnimation(animation, "trans_idleP01_talkP01");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_Ti-Tp1_armL_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_Ti-Tp1_armR_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_Ti-Tp1_mouth_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_Ti-Tp1_eyes_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_talkP01", 0, 0);
    
    
    // Exit from talking back to idle_P01. stopTalk plays it only when the handler is not mirrored.
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_Tp1-Ti_body_"), 12.0F);
    animation = new AFCharacterAnimation(clip, 0, 0, false);
    this.actAnimationHandler.addAnimation(animation, "trans_talkP01_idleP01");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_Tp1-Ti_armL_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01_idleP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_Tp1-Ti_armR_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01_idleP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_Tp1-Ti_mouth_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01_idleP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A02_Tp1-Ti_eyes_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_talkP01_idleP01", 0, 0);
    
    
    
    // lookPoster loops like the idle poses and has its own pair of transitions to and from
    // idle_P01.
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_P01_body_"), 12.0F);
    animation = new AFCharacterAnimation(clip, 0, 0, true);
    this.actAnimationHandler.addAnimation(animation, "lookPoster");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_P01_armL_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "lookPoster", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_P01_armR_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "lookPoster", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_P01_mouth_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "lookPoster", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_P01_eyes_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "lookPoster", 0, 0);
    
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_Tp2-Tp1_body_0331"), 12.0F);
    animation = new AFCharacterAnimation(clip, 0, 0, false);
    this.actAnimationHandler.addAnimation(animation, "trans_idleP01_lookPoster");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_Tp2-Tp1_armL_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_lookPoster", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_Tp2-Tp1_armR_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_lookPoster", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_Tp2-Tp1_mouth_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_lookPoster", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_Tp2-Tp1_eyes_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_idleP01_lookPoster", 0, 0);
    

    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_Tp2-Tp1_body_0331"), 12.0F);
    animation = new AFCharacterAnimation(clip, 0, 0, false);
    this.actAnimationHandler.addAnimation(animation, "trans_lookPoster_idleP01");
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_Tp2-Tp1_armL_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_lookPoster_idleP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_Tp2-Tp1_armR_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_lookPoster_idleP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_Tp2-Tp1_mouth_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_lookPoster_idleP01", 0, 0);
    
    clip = new MovieClip(AtlasUtils.getRegions(acAtlas, "C31_A07_Tp2-Tp1_eyes_"), 12.0F);
    this.actAnimationHandler.addAnimationLayer(clip, "trans_lookPoster_idleP01", 0, 0);
    
    // Starts on the looping first idle pose, so the first startTalk call finds a pose other than
    // idle_P02 and plays the entry transition without mirroring.
    this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
    // Subscribes the inherited rcvAnimationHandlerEventListener to animHandlerAnimREnd. The
    // transition chaining in rcvAnimationHandlerEvent depends on end events arriving here.
    this.actAnimationHandler.addEventListener("animHandlerAnimREnd", this.rcvAnimationHandlerEventListener);
    
    // The handler is added as a child so its layers draw with the character. The enterFrame
    // listener is registered only after the animations are set up.
    addChild(this.actAnimationHandler);
    addEventListener("enterFrame", this.onEnterFrameHandlerListener);
    
    // Bubble anchors scale with the device multiplier and are rounded to whole pixels. With a
    // multiplier of 1.5, the right anchor is (990, 330) and the left is (915, 330); the two differ
    // only in x, by 50 before scaling.
    this.bubbleAnchorPointR = new Vector2(Math.round(660.0F * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(220.0F * AFFonkContainer.getTheFonk().deviceMultiplier));
    this.bubbleAnchorPointL = new Vector2(Math.round(610.0F * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(220.0F * AFFonkContainer.getTheFonk().deviceMultiplier));
    
  }
  
  @Override
  public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
  {
    // Only the four transitions between idle_P01, idle_P02 and talk_P01 are matched; any other
    // animation end is ignored here.
    if(event.animName.equals("trans_idleP01_talkP01")) {
      // Reaching talk_P01 starts the looping talk pose and selects the suspectLeft eyes mood, and
      // only then marks the character as in position. A startTalk during the entry transition
      // therefore still finds the flag false and replays the transition.
      this.actAnimationHandler.playAnimationWithKey("talk_P01", true);
      this.actAnimationHandler.startMoodAnimationWithKey("suspectLeft");
      this.inTalkingPos = true;
    } else if(event.animName.equals("trans_talkP01_idleP01")) {
      this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
      this.inTalkingPos = false;
    } else if(event.animName.equals("trans_idleP01_idleP02")) {
      this.actAnimationHandler.playAnimationWithKey("idle_P02", true);
    } else if(event.animName.equals("trans_idleP02_idleP01")) {
      this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
    }
  }
  
  @Override
  public final void startTalk()
  {
    // When the flag is set, no transition is needed. Otherwise the entry transition plays and
    // readyToTalkListener is subscribed to its end event.
    if(!this.inTalkingPos) {
      // from the second idle pose the guard is mirrored and shifted so he faces the speaker
      if(this.actAnimationHandler.currentPlayingAnimation.equals("idle_P02")) {
      this.actAnimationHandler.scaleX(-1.0F);
      // The x shift and the 10-unit lift are undone by the mirrored branch of stopTalk. For
      // example, x 100 with width 300 becomes 809 here and returns to 100 there if the width is
      // unchanged.
      this.actAnimationHandler.x(this.actAnimationHandler.x()+this.width()+409.0F);
      this.actAnimationHandler.y(this.actAnimationHandler.y()-10);
      }  
      // The same entry transition is played from either idle pose; from idle_P02 it runs on the
      // mirrored handler.
      this.actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false);
      // This listener is added after the play call. It hears the same animHandlerAnimREnd event as
      // the constructor's listener, so both react when the transition ends.
      this.actAnimationHandler.addEventListener("animHandlerAnimREnd", this.readyToTalkListener);
    } else {
      // Sent straight away when already in position, so callers get the same
      // characterIsReadyToTalk signal whether or not a transition was needed.
      Event acEvent = new Event("characterIsReadyToTalk", true);
      this.dispatchEvent(acEvent);
    }
  }
  
  @Override
  public final void stopTalk() {
    // The flag drops immediately, before any exit animation finishes. A startTalk during the exit
    // therefore plays the entry transition again.
    this.inTalkingPos = false;
    // A negative scaleX means startTalk mirrored the handler from idle_P02. This branch reverses
    // the mirror and both offsets and returns straight to idle_P02 without an exit transition.
    if(this.actAnimationHandler.mScaleX < 0.0F) {
        this.actAnimationHandler.scaleX(1.0F);
        this.actAnimationHandler.x(this.actAnimationHandler.x()-this.width()-409.0F);
        this.actAnimationHandler.y(this.actAnimationHandler.y()+10);
        this.actAnimationHandler.playAnimationWithKey("idle_P02", false);
    } else this.actAnimationHandler.playAnimationWithKey("trans_talkP01_idleP01", false);
    
    
  }
}
