/*
 * Builds the layered sprite animations for one location-screen character and switches between them
 * when talking is requested or an animation ends. The constructor registers every idle, talk and
 * transition animation under a string key in one AFAnimationHandler, starts idle_P01 and attaches
 * the frame and animation-end listeners. startTalk and stopTalk start a one-shot transition. When
 * it ends, rcvAnimationHandlerEvent plays the held pose that follows it and swaps the idle counter
 * listener for the dynamics counter listener, or the reverse. The inherited fields inTalkingPos,
 * waitingForIdle, dynCounter and the counter limits record which phase is active.
 */
package com.seldatro.gameobjects.chapter1.LS04;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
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
 * All animation keys are hard-coded strings. The keys passed to playAnimationWithKey and compared
 * with equals in the methods below must match the keys registered in the constructor character for
 * character, or a transition end is silently ignored.
 */
public final class LS04Zira extends AFCharacterObject {
    /**
     * Every clip is cut from the one atlas returned for LS02_GFX. Adding or renaming a layer
     * therefore means adding frames with the matching name to that atlas. The constructor finishes
     * by starting idle_P01, so the object is animating as soon as it is built.
     */
    public LS04Zira(AFLSAtlasManager theAtlasMgr) {
        super("CH_04");
        atlasMgr = theAtlasMgr;

        // The handler holds every named animation together with its eye and mouth layers. It is
        // built with 12, the same number used as the frame rate of every body clip below. The
        // constructor adds it as this object's child once all keys are registered.
        actAnimationHandler = new AFAnimationHandler(12);
        // The same atlas reference serves every getRegions and findRegion call in the constructor,
        // so all layers of all animations come from one texture set.
        TextureAtlas tmpAtlas = atlasMgr.getAtlasByName("LS02_GFX");

        //-------------------
        //------- idle
        //-------------------

        //------- P01

        MovieClip tmpLayerClip;
        // tmpLayerClip and tmpContainer are reused for every group. Each addAnimation or
        // addAnimationLayer call receives the clip built just before it, so the order of the two
        // statements in each pair matters.
        AFCharacterAnimation tmpContainer;
        // Each animation group follows the same order: the first clip is wrapped in an
        // AFCharacterAnimation and registered with addAnimation, which creates the key. Every
        // later addAnimationLayer call in the group attaches another clip to that same key.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // The boolean is true for the held poses (idle_P01, idle_P03 and talk_P00 to talk_P04). It
        // is false for idle_P02 and for every transition, and each of those false entries has a
        // branch in rcvAnimationHandlerEvent that reacts when it ends.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, true);
        // idle_P01 is the pose played when the constructor finishes, the pose standStill checks
        // for, and the pose every return-to-idle path ends on.
        actAnimationHandler.addAnimation(tmpContainer,"idle_P01");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        // Idle layers are added in a fixed sequence: Fosfos body, Fosfos eyes, pulley, baby body,
        // baby eyes, left arm, body, bow, eyes, mouth, right arm. Every later group repeats this
        // sequence, and every layer in this class is placed at offset 0,0.
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P01",0,0);

        // In the idle poses the mouth is an ordinary looping layer. Only the talk poses hand the
        // mouth to addMouthLayer.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_mouth_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P01",0,0);

        //------- P02

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // idle_P02 is registered with false. When it ends, rcvAnimationHandlerEvent plays idle_P01
        // again, which makes it a single variation inserted into the idle loop. standStill names
        // it as the queued idle animation.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, false);
        actAnimationHandler.addAnimation(tmpContainer,"idle_P02");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P02",0,0);

        // Compared with idle_P01, this pose swaps in the P02 baby body, baby eyes, left arm, eyes
        // and mouth. It keeps the P01 Fosfos, pulley, body, bow and right arm clips.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P02_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P02_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P02_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P02_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P02_mouth_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P02",0,0);

        //------- P03

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // idle_P03 loops like idle_P01. It is built from the idle_P02 layers except for the P03
        // bow and P03 right arm.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, true);
        actAnimationHandler.addAnimation(tmpContainer,"idle_P03");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P02_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P02_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P02_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P03",0,0);

        // This bow and the right arm below are the only layers in which idle_P03 differs from
        // idle_P02.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P03_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P02_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P02_mouth_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P03_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"idle_P03",0,0);

        //-------------------
        //------- transition idle=>talk
        //-------------------

        //------- to P00

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_0001"), 12);
        // trans_idle_talkP00 is the one-shot animation startTalk plays when the character is not
        // in a talk pose. When it ends, rcvAnimationHandlerEvent starts talk_P00 and switches to
        // the dynamics counter.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, false);
        actAnimationHandler.addAnimation(tmpContainer,"trans_idle_talkP00");

        // For the Fosfos body, Fosfos eyes, eyes and mouth layers, this transition asks for names
        // ending in 0001 rather than the bare prefixes used by idle_P01. The other layers reuse
        // the full idle_P01 clips.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_0001"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_eyes_0001"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP00",0,0);

        // This mouth layer belongs only to the transition. The talk pose that follows leaves the
        // mouth to the separate mouth layer.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_mouth_0001"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP00",0,0);

        //------- to p03

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_0001"), 12);
        // trans_idle_talkP03 has the same layers as trans_idle_talkP00 except for the baby body.
        // When it ends, rcvAnimationHandlerEvent plays talk_P03 instead of talk_P00.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, false);
        actAnimationHandler.addAnimation(tmpContainer,"trans_idle_talkP03");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_0001"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP03",0,0);

        // This is the A02_P03 baby body, the clip that talk_P03 itself uses, rather than the
        // A01_P01 clip of the P00 transition.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_eyes_0001"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_mouth_0001"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_idle_talkP03",0,0);

        //-------------------
        //------- talking
        //-------------------

        //------- P00

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // talk_P00 loops and registers nine layers: the idle sequence without its eyes and mouth.
        // Those two parts come from the eye and mouth layers added below, which the handler drives
        // separately.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, true);
        actAnimationHandler.addAnimation(tmpContainer,"talk_P00");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P00",0,0);

        //--- dynamics

        //eye
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_open"), 12);
        // Each eye state gets its own AFAnimationEyesLayer wrapping one clip. The key it is
        // registered under is what startMoodAnimationWithKey and startDynEyeAnimationWithKey later
        // select.
        AFAnimationEyesLayer tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        // "default" is the key started by startMoodAnimationWithKey when talking begins.
        // "defaultBlink" is the key started by dynamicsCounter. "up" is registered only
        // on talk_P00, talk_P03 and talk_P04, not on talk_P01 or talk_P02.
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P00","default");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_blink_"), 12);
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P00","defaultBlink");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_up"), 12);
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P00","up");

        //mouth
        MovieClip tmpMouthAnimation = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_mouth_talking_"), 10);
        // findRegion looks up a single region by its exact name and returns null when the atlas
        // has none. This closed-mouth frame is the start frame the mouth layer is given alongside
        // the talking clip.
        TextureAtlas.AtlasRegion tmpMouthStartFrame = tmpAtlas.findRegion("C04_A02_D01_mouth_closed_0060");
        AFAnimationMouthLayer tmpMouthLayer = new AFAnimationMouthLayer(tmpMouthStartFrame,tmpMouthAnimation,0,0);
        // Each talk pose receives its own newly built mouth layer, even where the frames are the
        // same as another pose's, so no layer object is shared between keys.
        actAnimationHandler.addMouthLayer(tmpMouthLayer,"talk_P00");

        //-------------------
        //------- P00 => idle P01
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // trans_talkP00_idleP01 is played by stopTalk. When it ends, rcvAnimationHandlerEvent
        // removes the dynamics counter, restores the idle counter and loops idle_P01.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, false);
        actAnimationHandler.addAnimation(tmpContainer,"trans_talkP00_idleP01");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_idleP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_idleP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_idleP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_idleP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_idleP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_idleP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_idleP01",0,0);

        // The Tp00-i eyes and mouth clips are what make this transition differ from idle_P01. The
        // P00 to P01 and P01 to P00 talk transitions below reuse the same two clips.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-i_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_idleP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-i_mouth_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_idleP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_idleP01",0,0);

        //-------------------
        //------- P01
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // talk_P01 loops and is reached only when trans_talkP00_talkP01 ends.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, true);
        actAnimationHandler.addAnimation(tmpContainer,"talk_P01");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P01",0,0);

        // This right arm is requested by a name with a frame suffix, 0074, rather than a bare
        // prefix, unlike the arm clips of the neighbouring poses.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P01_armR_0074"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P01",0,0);

        //--- dynamics

        //eye
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_open"), 12);
        // talk_P01 registers only the default and defaultBlink eye keys. Any request for up while
        // this pose plays has no layer registered under that key.
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P01","default");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_blink_"), 12);
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P01","defaultBlink");

        //mouth
        tmpMouthAnimation = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_mouth_talking_"), 10);
        tmpMouthStartFrame = tmpAtlas.findRegion("C04_A02_D01_mouth_closed_0060");
        tmpMouthLayer = new AFAnimationMouthLayer(tmpMouthStartFrame,tmpMouthAnimation,0,0);
        actAnimationHandler.addMouthLayer(tmpMouthLayer,"talk_P01");

        //-------------------
        //------- P00 => P01
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // When this transition ends, rcvAnimationHandlerEvent plays talk_P01. No counter or
        // inTalkingPos change happens in that branch, because the character stays in a talk pose.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, false);
        actAnimationHandler.addAnimation(tmpContainer,"trans_talkP00_talkP01");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-i_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP01",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-i_mouth_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP01",0,0);

        // The Tp00-p01 right arm is the only layer unique to this transition. The rest matches
        // trans_talkP00_idleP01 layer for layer.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-p01_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP01",0,0);

        //-------------------
        //------- P01 => P00
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // The reverse of the previous transition: it ends by looping talk_P00 again, and only its
        // right arm clip, Tp01-p00, differs from the P00 to P01 version.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, false);
        actAnimationHandler.addAnimation(tmpContainer,"trans_talkP01_talkP00");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP01_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP01_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP01_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP01_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP01_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP01_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP01_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-i_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP01_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-i_mouth_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP01_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp01-p00_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP01_talkP00",0,0);

        //-------------------
        //------- P00 => P02
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // This transition replaces eight layers (baby body, baby eyes, left arm, body, bow, eyes,
        // mouth and right arm) with Tp00-p02 clips. Only the Fosfos body, Fosfos eyes and pulley
        // stay on their P01 clips. Its end starts talk_P02.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, false);
        actAnimationHandler.addAnimation(tmpContainer,"trans_talkP00_talkP02");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-p02_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-p02_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-p02_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-p02_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-p02_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-p02_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-p02_mouth_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp00-p02_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP00_talkP02",0,0);

        //-------------------
        //------- P02
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // talk_P02 loops with the A02_P02 body parts. Its eye and mouth layers are the only ones
        // taken from the D02 frame sets instead of D01.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, true);
        actAnimationHandler.addAnimation(tmpContainer,"talk_P02");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P02_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P02_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P02_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P02_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P02_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P02",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P02_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P02",0,0);

        //--- dynamics

        //eye
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D02_eyes_open_"), 12);
        // The default eyes here come from a prefix ending in an underscore, while talk_P00 and
        // talk_P01 use the D01 eyes_open name without one.
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P02","default");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D02_eyes_blink_"), 12);
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P02","defaultBlink");

        //mouth
        tmpMouthAnimation = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D02_mouth_talking_"), 10);
        // The closed frame for the D02 mouth is 0102, not the 0060 used by the D01 mouth layers.
        // The start frame and the talking clip must come from the same frame set.
        tmpMouthStartFrame = tmpAtlas.findRegion("C04_A02_D02_mouth_closed_0102");
        tmpMouthLayer = new AFAnimationMouthLayer(tmpMouthStartFrame,tmpMouthAnimation,0,0);
        actAnimationHandler.addMouthLayer(tmpMouthLayer,"talk_P02");

        //-------------------
        //------- P02 => P00
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // When trans_talkP02_talkP00 ends, rcvAnimationHandlerEvent plays talk_P00. This
        // transition mirrors trans_talkP00_talkP02 with Tp02-p00 clips in the same eight layers.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, false);
        actAnimationHandler.addAnimation(tmpContainer,"trans_talkP02_talkP00");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP02_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP02_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp02-p00_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP02_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp02-p00_baby_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP02_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp02-p00_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP02_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp02-p00_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP02_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp02-p00_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP02_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp02-p00_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP02_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp02-p00_mouth_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP02_talkP00",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp02-p00_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP02_talkP00",0,0);

        //-------------------
        //------- P03
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // talk_P03 loops and is reached from trans_idle_talkP03 or trans_talkP04_talkP03.
        // startTalk also checks for this pose and reports readiness at once when it is playing.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, true);
        actAnimationHandler.addAnimation(tmpContainer,"talk_P03");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P03",0,0);

        // The baby eyes here are the D01 baby eyes_open clip, which talk_P04 and both P03/P04
        // transitions share.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_baby_eyes_open_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P03",0,0);

        //--- dynamics

        //eye
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_open_"), 12);
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P03","default");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_blink_"), 12);
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P03","defaultBlink");

        // Together with talk_P00 and talk_P04, this pose registers an up eye layer, so the up key
        // is valid only while one of those three poses plays.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_up_"), 12);
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P03","up");

        //mouth
        tmpMouthAnimation = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_mouth_talking_"), 10);
        tmpMouthStartFrame = tmpAtlas.findRegion("C04_A02_D01_mouth_closed_0060");
        tmpMouthLayer = new AFAnimationMouthLayer(tmpMouthStartFrame,tmpMouthAnimation,0,0);
        actAnimationHandler.addMouthLayer(tmpMouthLayer,"talk_P03");

        //-------------------
        //------- P03 => P04
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_0001"), 12);
        // trans_talkP03_talkP04 reuses talk_P03's body layers. It uses 0001 names for the Fosfos
        // body and eyes, and the Tp03-p04 right arm. Its end plays talk_P04 and sets inTalkingPos.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, false);
        actAnimationHandler.addAnimation(tmpContainer,"trans_talkP03_talkP04");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_0001"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP03_talkP04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP03_talkP04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP03_talkP04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_baby_eyes_open_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP03_talkP04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP03_talkP04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP03_talkP04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP03_talkP04",0,0);

        // Unlike the earlier talk transitions, this one uses the D01 open-eyes and closed-mouth
        // clips as plain layers instead of dedicated transition clips.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_open_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP03_talkP04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_mouth_closed_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP03_talkP04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp03-p04_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP03_talkP04",0,0);

        //-------------------
        //------- P04
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_"), 12);
        // talk_P04 loops. Unlike talk_P00 to talk_P03, it adds the open-eyes and closed-mouth
        // clips as ordinary layers and then also registers eye and mouth layers with the handler.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, true);
        actAnimationHandler.addAnimation(tmpContainer,"talk_P04");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_baby_eyes_open_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_open_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P04",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_mouth_closed_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P04",0,0);

        // The P04 right arm is the only body layer in which talk_P04 differs from talk_P03.
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P04_armR_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"talk_P04",0,0);

        //--- dynamics

        //eye
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_open_"), 12);
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P04","default");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_blink_"), 12);
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P04","defaultBlink");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_eyes_up_"), 12);
        tmpEyeLayer = new AFAnimationEyesLayer(tmpLayerClip);
        actAnimationHandler.addEyesLayer(tmpEyeLayer,"talk_P04","up");

        //mouth
        tmpMouthAnimation = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_mouth_talking_"), 10);
        tmpMouthStartFrame = tmpAtlas.findRegion("C04_A02_D01_mouth_closed_0060");
        tmpMouthLayer = new AFAnimationMouthLayer(tmpMouthStartFrame,tmpMouthAnimation,0,0);
        actAnimationHandler.addMouthLayer(tmpMouthLayer,"talk_P04");

        //-------------------
        //------- P04 => P03
        //-------------------

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_body_0001"), 12);
        // trans_talkP04_talkP03 has no eye or mouth layers of its own. Its end plays talk_P03 and
        // sets inTalkingPos.
        tmpContainer = new AFCharacterAnimation(tmpLayerClip,0,0, false);
        actAnimationHandler.addAnimation(tmpContainer,"trans_talkP04_talkP03");

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_Fosfos_eyes_0001"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP04_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A01_P01_pulley_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP04_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_baby_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP04_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_D01_baby_eyes_open_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP04_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_armL_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP04_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_body_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP04_talkP03",0,0);

        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_P03_bow_"), 12);
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP04_talkP03",0,0);

        // arm transition P03 => P04 played backwards
        tmpLayerClip = new MovieClip(AtlasUtils.getRegions(tmpAtlas,"C04_A02_Tp03-p04_armR_0148"), 12);
        // addFrame appends to the clip in call order, so the frames run 0148, then 0147, then
        // 0146. The clip therefore finishes on the lowest-numbered arm frame.
        tmpLayerClip.addFrame(tmpAtlas.findRegion("C04_A02_Tp03-p04_armR_0147"));
        tmpLayerClip.addFrame(tmpAtlas.findRegion("C04_A02_Tp03-p04_armR_0146"));
        actAnimationHandler.addAnimationLayer(tmpLayerClip,"trans_talkP04_talkP03",0,0);

        // Starting idle_P01 here gives standStill a known pose to compare against before any talk
        // request arrives.
        actAnimationHandler.playAnimationWithKey("idle_P01", true);
        // Every animation-end event from the handler reaches rcvAnimationHandlerEventListener. The
        // transition chaining in this class runs only if these events arrive.
        actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
        // The handler is added to this object's display list only after all keys are registered
        // and idle_P01 has started.
        addChild(actAnimationHandler);

        // The per-frame listener is attached to this object, while the idle and dynamics counter
        // listeners are added and removed on the same enterFrame event by the methods below.
        this.addEventListener("enterFrame",onEnterFrameHandlerListener);

        // Both coordinates are scaled by the device multiplier and rounded to whole pixels. For
        // example, a multiplier of 2 gives an anchor of 290, 520, and 1.5 gives 217.5 rounded to
        // 218, and 390.
        bubbleAnchorPointR = new Vector2(Math.round(145*AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(260*AFFonkContainer.getTheFonk().deviceMultiplier));
        // The left anchor is computed from the same 145 and 260 as the right one, so a bubble
        // anchored on either side starts from the same point.
        bubbleAnchorPointL = new Vector2(Math.round(145*AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(260*AFFonkContainer.getTheFonk().deviceMultiplier));
    }

    /**
     * Dispatches on the name of the animation that just ended, with one branch for each
     * false-flagged key registered in the constructor. Ends of looping poses or unknown names
     * match no branch and change nothing. animName must not be null, because equals is called on
     * it.
     */
    @Override
    public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent theEvent)    {
        if(theEvent.animName.equals("trans_idle_talkP00"))      {
            // The idle counter is removed first, so a wait started by standStill cannot fire while
            // the character talks.
            removeEventListener("enterFrame",idleCounterFuncListener);

            actAnimationHandler.playAnimationWithKey("talk_P00",true);
            // The blink interval is 1.8 seconds expressed in frames and truncated by the int cast.
            // At a 60 fps stage this gives 108, and at 30 fps it gives 54.
            dynCounterMax = (int)(Starling.current().stage().frameRate * 1.8);
            // Starting the default mood shows the open-eyes layer registered under that key for
            // the new talk pose before any blink is triggered.
            actAnimationHandler.startMoodAnimationWithKey("default");
            // dynamicsCounter runs every frame from here on until the character returns to idle.
            // dynCounter is not reset here, so the first blink may come sooner than dynCounterMax
            // frames.
            addEventListener("enterFrame",dynamicsCounterListener);

            // With inTalkingPos set, a later startTalk dispatches characterIsReadyToTalk at once
            // instead of starting another transition.
            inTalkingPos = true;
        }
        else if(theEvent.animName.equals("trans_talkP00_idleP01"))      {
            // The listeners are swapped the other way round from entering talk: the blink counter
            // stops and the idle counter resumes, so standStill's queued variation can run again.
            removeEventListener("enterFrame",dynamicsCounterListener);
            addEventListener("enterFrame",idleCounterFuncListener);
            actAnimationHandler.playAnimationWithKey("idle_P01",true);
            // stopTalk has already cleared this flag. Clearing it again here keeps the flag
            // consistent on this path even when the transition was started by something other than
            // stopTalk.
            inTalkingPos = false;
        }
        else if(theEvent.animName.equals("trans_talkP00_talkP01"))        {
            // Moving between talk poses keeps the dynamics counter running and leaves inTalkingPos
            // unchanged.
            actAnimationHandler.playAnimationWithKey("talk_P01",true);
        }
        else if(theEvent.animName.equals("trans_talkP01_talkP00"))        {
            actAnimationHandler.playAnimationWithKey("talk_P00",true);
        }
        else if(theEvent.animName.equals("trans_talkP00_talkP02"))        {
            actAnimationHandler.playAnimationWithKey("talk_P02",true);
        }
        else if(theEvent.animName.equals("trans_idle_talkP03")) {
            // The same setup as the trans_idle_talkP00 branch, with the same 1.8 second blink
            // interval, except that the pose it lands on is talk_P03.
            removeEventListener("enterFrame",idleCounterFuncListener);

            actAnimationHandler.playAnimationWithKey("talk_P03",true);
            dynCounterMax = (int)(Starling.current().stage().frameRate * 1.8);
            actAnimationHandler.startMoodAnimationWithKey("default");
            addEventListener("enterFrame",dynamicsCounterListener);

            inTalkingPos = true;
        }
        else if(theEvent.animName.equals("trans_talkP03_talkP04")) {
            // After trans_talkP03_talkP04 ends, talk_P04 loops and inTalkingPos is set, so the
            // character counts as ready to talk in P04.
            actAnimationHandler.playAnimationWithKey("talk_P04",true);
            inTalkingPos = true;
        }
        else if(theEvent.animName.equals("trans_talkP02_talkP00")) {
            actAnimationHandler.playAnimationWithKey("talk_P00",true);
        }
        else if(theEvent.animName.equals("idle_P02"))    {
            // idle_P02 plays once and is followed by idle_P01 looping again. standStill only
            // queues idle_P02 while idle_P01 is playing, so this returns to the same pose.
            actAnimationHandler.playAnimationWithKey("idle_P01",true);
        }
        else if(theEvent.animName.equals("trans_talkP04_talkP03")) {
            // After trans_talkP04_talkP03 ends, talk_P03 loops and inTalkingPos is set.
            actAnimationHandler.playAnimationWithKey("talk_P03",true);
            inTalkingPos = true;
        }
    }

    /**
     * Called once per frame while talking. It increments dynCounter until it reaches
     * dynCounterMax, then triggers the defaultBlink eye layer and resets dynCounter to 0. With
     * dynCounterMax 108 and dynCounter at 0, calls 1 to 108 count up and call 109 blinks, so a
     * blink comes every dynCounterMax plus one calls. A limit of 0 blinks on every call.
     */
    @Override
    final public void dynamicsCounter() {
        if(dynCounter < dynCounterMax)  {
            dynCounter++;
        }
        else    {
            actAnimationHandler.startDynEyeAnimationWithKey("defaultBlink");
            dynCounter = 0;
        }
    }

    /**
     * Arms a one-time idle variation. It acts only when no wait is pending and idle_P01 is the
     * current animation, and it does nothing in a talk pose or during a transition.
     * currentPlayingAnimation must not be null, because equals is called on it.
     */
    @Override
    final public void standStill()   {
        if(!waitingForIdle) {
            if(actAnimationHandler.currentPlayingAnimation.equals("idle_P01")) {
                // The wait is six seconds in frames, truncated by the int cast. At a 60 fps stage
                // idleCounterMax is 360.
                idleCounterMax = (int)(Starling.current().stage().frameRate * 6f);
                // Adding the idle counter listener starts the countdown toward queuedIdleAnimName.
                addEventListener("enterFrame",idleCounterFuncListener);
                queuedIdleAnimName = "idle_P02";
                // Setting waitingForIdle makes repeated standStill calls return without adding the
                // idle counter listener again.
                waitingForIdle = true;
            }
        }
    }

    /**
     * Brings the character into a talk pose and signals characterIsReadyToTalk. If it is already
     * in a talk pose, the signal is sent at once. Otherwise it is sent immediately only when
     * talk_P03 is playing; in every other case trans_idle_talkP00 is started first.
     */
    @Override
    final public void startTalk()    {
        if(!inTalkingPos) {
            // talk_P03 is treated as already ready even though inTalkingPos is false, so the event
            // is dispatched without playing a transition.
            if(actAnimationHandler.currentPlayingAnimation.equals("talk_P03"))  {
                // The second argument of the Event constructor is true, which makes the event
                // bubble up the display list from this object.
                Event tmpRdyEvent = new Event("characterIsReadyToTalk",true);
                dispatchEvent(tmpRdyEvent);
            }
            else {
                // Played with false as the second argument. When it ends, rcvAnimationHandlerEvent
                // moves the character into talk_P00.
                actAnimationHandler.playAnimationWithKey("trans_idle_talkP00", false);
            }
            // readyToTalkListener is attached on both branches of the not-in-position case,
            // including the talk_P03 branch where the ready event has already been dispatched. It
            // then hears the next animation-end event from the handler.
            actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
        }
        else    {
            // When inTalkingPos is set, no animation is started and no listener is added. Only the
            // ready event is dispatched.
            Event tmpRdyEvent = new Event("characterIsReadyToTalk",true);
            dispatchEvent(tmpRdyEvent);
        }
    }

    /**
     * Returns the character toward idle_P01 by starting trans_talkP00_idleP01, whichever talk pose
     * is currently playing.
     */
    @Override
    final public void stopTalk()    {
        // The flag is cleared before the transition runs. A startTalk call made during the
        // transition therefore finds trans_talkP00_idleP01 playing and starts trans_idle_talkP00.
        inTalkingPos = false;
        // The return transition is played with false. Only its end event, handled in
        // rcvAnimationHandlerEvent, restores the idle counter and loops idle_P01.
        actAnimationHandler.playAnimationWithKey("trans_talkP00_idleP01", false);
    }
}
