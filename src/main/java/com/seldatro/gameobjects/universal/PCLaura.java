/*
 * Builds and drives the animated player character "CH_01". The constructor loads clips from
 * several named atlases into one AFAnimationHandler under string keys: walks, stands, idles,
 * take/use actions, and talk poses with their sub, mouth and eye layers. After that, events drive
 * everything. When the handler fires "animHandlerAnimREnd", rcvAnimationHandlerEvent picks the
 * next animation and attaches or detaches two enter-frame counters. idleCounterFunc plays a queued
 * idle after a long stand, and dynamicsCounter makes the eyes blink while the character talks.
 * startTransFor and transReachedEnd move between talk arm poses: they play a transition
 * sub-animation first and start the target pose when "subanimationReachedEnd" arrives.
 */
package com.seldatro.gameobjects.universal;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.MovieClip;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationEyesLayer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFAnimationSubLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.locationscreen.AFPlayerSprite;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class PCLaura extends AFPlayerSprite
{
   /**
    * Frame counters shared with the enter-frame listeners. Each counter counts up to its Max and
    * resets to 0 when it gets there. dynCounterMax is set only when talking starts from
    * trans_idle_P01. idleCounterMax is set by standStill and cleared when the idle plays.
    */
   private int dynCounter, dynCounterMax, idleCounter, idleCounterMax;
   /**
    * queuedIdleAnimName holds the idle key that idleCounterFunc will play, and is null after
    * idleReachedEnd. playingSubAnim starts as "" so the equals checks in startTransFor work before
    * any pose is set. Afterwards it holds the last requested talk pose key.
    */
   private String queuedIdleAnimName, playingSubAnim = "";
   /**
    * True from the moment standStill arms the idle timer until idleReachedEnd. It stops standStill
    * from queuing a second idle while one is already pending.
    */
   private boolean waitingForIdle;
   /**
    * Both points are set to the same rounded values at the end of the constructor.
    */
   public Vector2 bubbleAnchorPointR, bubbleAnchorPointL;
   public int defaultBubblePos;

   /**
    * Adapters that turn the generic Event callback into calls on this object. The casts throw
    * ClassCastException if an event of another type is delivered to these listeners.
    */
   final EventListener rcvAnimationHandlerEventListener = new EventListener()
   {
      @Override
      public final void listenTo(Event e)
      {
         rcvAnimationHandlerEvent((AFAnimationHandlerEvent) e);
      }
   };

   final EventListener onEnterFrameHandlerListener = new EventListener()
   {
      @Override
      public final void listenTo(Event e)
      {
         onEnterFrameHandler((EnterFrameEvent) e);
      }
   };
   
   /**
    * Attached only while a talk-pose transition sub-animation is running. transReachedEnd detaches
    * it again.
    */
   final EventListener transReachedEndListener = new EventListener()
   {
      @Override
      public final void listenTo(Event e)
      {
         transReachedEnd();
      }
   };
   /**
    * Attached by standStill and by the trans_P01_idle branch. It is detached when the idle plays
    * or when talking starts.
    */
   final EventListener idleCounterFuncListener = new EventListener()
   {
      @Override
      public final void listenTo(Event e)
      {
         idleCounterFunc();
      }
   };
   
   /**
    * Drives dynamicsCounter once per frame, but only while the talk_P01_SA01 pose is active.
    */
   final EventListener dynamicsCounterListener = new EventListener()
   {
      @Override
      public final void listenTo(Event e)
      {
         dynamicsCounter();
      }
   };

   /**
    * Builds every animation before the sprite is shown. super receives gDevice and null, the
    * sprite is made untouchable, and the handler is created with 12, the same value passed as the
    * rate of most clips below. The order of the steps matters: textureAtlas is reassigned between
    * sections, so each clip reads from whichever atlas was assigned last.
    */
   private PCLaura(int gDevice, byte gAtlas)
   {
      super(gDevice, null);
      mTouchable = false;
      objectID = "CH_01";
      actAnimationHandler = new AFAnimationHandler(12);
      if (textureAtlas == null)
      {
         textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_01_Atlas");
      }
      // Movement speeds per direction. Horizontal moves are fastest (14), then diagonal (9), then
      // vertical (8).
      charHorizSpeed = 14;
      charDiagSpeed = 9;
      charVertSpeed = 8;

      MovieClip aClip;
      AFCharacterAnimation aCharacterAnimation;

      //WALK FRONT LAYERS
      textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_01_Atlas_03");
      // Each walk direction is built the same way. A scaled head clip becomes the
      // AFCharacterAnimation, and an unscaled body clip is added to it as a layer under the same
      // key.
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A03_F_head_"), 12);
      aClip.scaleX(scaleFactor);
      aClip.scaleY(scaleFactor);
      aCharacterAnimation = new AFCharacterAnimation(aClip, 0, 0, true);
      actAnimationHandler.addAnimation(aCharacterAnimation, "walkFront");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A03_F_body_"), 12);
      actAnimationHandler.addAnimationLayer(aClip, "walkFront", 0, 0);

      // Every walk animation gets the same sound file name with argument 1.
      aCharacterAnimation.playSoundWithFileName("CH_01/WC_Laura_Stone_Short",1);



      //WALK QUARTER LOWER LEFT LAYERS
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A03_FQ_head_"), 12);
      aClip.scaleX(scaleFactor);
      aClip.scaleY(scaleFactor);
      aCharacterAnimation = new AFCharacterAnimation(aClip, 0, 0, true);
      actAnimationHandler.addAnimation(aCharacterAnimation, "walkQuarterLowerLeft");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A03_FQ_body_"), 12);
      actAnimationHandler.addAnimationLayer(aClip, "walkQuarterLowerLeft", 0, 0);

      aCharacterAnimation.playSoundWithFileName("CH_01/WC_Laura_Stone_Short",1);



      //WALK LEFT LAYERS
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A03_side_head_"), 12);
      aClip.scaleX(scaleFactor);
      aClip.scaleY(scaleFactor);
      // The atlas switches to CH_01_Atlas_02 after the side head clip was cut from CH_01_Atlas_03.
      // So the side body and all the BQ and B walk clips come from CH_01_Atlas_02. Moving this
      // line changes which atlas those regions are looked up in.
      textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_01_Atlas_02");
      aCharacterAnimation = new AFCharacterAnimation(aClip, 0, 0, true);
      actAnimationHandler.addAnimation(aCharacterAnimation, "walkLeft");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A03_side_body_"), 12);
      actAnimationHandler.addAnimationLayer(aClip, "walkLeft", 0, 0);

      aCharacterAnimation.playSoundWithFileName("CH_01/WC_Laura_Stone_Short",1);


      //WALK QUARTER UPPER LEFT LAYERS
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A03_BQ_head_"), 12);
      aClip.scaleX(scaleFactor);
      aClip.scaleY(scaleFactor);
      aCharacterAnimation = new AFCharacterAnimation(aClip, 0, 0, true);
      actAnimationHandler.addAnimation(aCharacterAnimation, "walkQuarterUpperLeft");

      textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_01_Atlas_02");
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A03_BQ_body_"), 12);
      actAnimationHandler.addAnimationLayer(aClip, "walkQuarterUpperLeft", 0, 0);

      aCharacterAnimation.playSoundWithFileName("CH_01/WC_Laura_Stone_Short",1);



      //WALK BACK LAYERS
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A03_B_head_"), 12);
      aClip.scaleX(scaleFactor);
      aClip.scaleY(scaleFactor);
      aCharacterAnimation = new AFCharacterAnimation(aClip, 0, 0, true);
      actAnimationHandler.addAnimation(aCharacterAnimation, "walkBack");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A03_B_body_"), 12);
      actAnimationHandler.addAnimationLayer(aClip, "walkBack", 0, 0);

      aCharacterAnimation.playSoundWithFileName("CH_01/WC_Laura_Stone_Short",1);



      //AUTOMATED MOVEMENTS
      textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_01_Atlas");
      // From here on, stand and idle poses are built through the inherited addAnimationWithFrames.
      // Each list names one region prefix per body part, followed by two flags. Stand poses pass
      // (false, true), the idles pass (false, false), and take02 is the only call that passes
      // (true, false).
      Array<String> anInputNames;

      anInputNames = new Array<String>();
      anInputNames.add("C01_A01_FQ_P00_foot");
      anInputNames.add("C01_A01_FQ_P00_hood");
      anInputNames.add("C01_A01_FQ_P00_armR");
      anInputNames.add("C01_A01_FQ_P00_body");
      anInputNames.add("C01_A01_FQ_P00_armL");
      anInputNames.add("C01_A01_FQ_P00_eyes");
      anInputNames.add("C01_A01_FQ_P00_mouth");
      // standFL is the pose played at the end of the constructor. It is also one of the two
      // animations that let standStill arm the idle timer.
      addAnimationWithFrames(anInputNames, "standFL", false, true);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A01_BQ_P00_armL");
      anInputNames.add("C01_A01_BQ_P00_body");
      anInputNames.add("C01_A01_BQ_P00_armR");
      anInputNames.add("C01_A01_BQ_P00_hood");
      // standBL is the other animation that arms the idle timer. When the timer fires, it queues
      // idleBLaction01.
      addAnimationWithFrames(anInputNames, "standBL", false, true);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A01_BQ_P00_armL");
      anInputNames.add("C01_A01_BQ_P00_body");
      anInputNames.add("C01_A01_BQ_P00_armR");
      anInputNames.add("C01_A01_BQ_P00_hood");
      // Uses the same four region names as standBL, but under another key and with the flags
      // (false, false).
      addAnimationWithFrames(anInputNames, "idleBLaction01", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A01_FQ_P00_foot");
      anInputNames.add("C01_A01_FQ_P00_armR");
      anInputNames.add("C01_A01_FQ_P00_body");
      anInputNames.add("C01_A01_FQ_P00_hood");
      anInputNames.add("C01_A01_FQ_P00_armL");
      anInputNames.add("C01_A01_FQ_P01_eyes");
      anInputNames.add("C01_A01_FQ_P00_mouth");
      // Differs from standFL only in its P01 eyes and in the order of the hood and armL entries.
      // standStill queues only idleFLaction02 for the front pose.
      addAnimationWithFrames(anInputNames, "idleFLaction03", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A01_FQ_P02_foot");
      anInputNames.add("C01_A01_FQ_P00_armR");
      anInputNames.add("C01_A01_FQ_P00_body");
      anInputNames.add("C01_A01_FQ_P00_hood");
      anInputNames.add("C01_A01_FQ_P02_armL");
      anInputNames.add("C01_A01_FQ_P02_eyes");
      anInputNames.add("C01_A01_FQ_P02_mouth");
      addAnimationWithFrames(anInputNames, "idleFLaction01", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A01_FQ_P02_foot");
      anInputNames.add("C01_A01_FQ_P00_armR");
      anInputNames.add("C01_A01_FQ_P00_body");
      anInputNames.add("C01_A01_FQ_P00_hood");
      anInputNames.add("C01_A01_FQ_P03_armL");
      anInputNames.add("C01_A01_FQ_P03_eyes");
      anInputNames.add("C01_A01_FQ_P03_mouth");
      addAnimationWithFrames(anInputNames, "idleFLaction02", false, false);



      //TAKE & USE
      textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_01_Atlas_04");

      anInputNames = new Array<String>();
      anInputNames.add("C01_A04_FQ_P01_foot");
      anInputNames.add("C01_A04_FQ_P01_hood");
      anInputNames.add("C01_A04_FQ_P01_armR");
      anInputNames.add("C01_A04_FQ_P01_body");
      anInputNames.add("C01_A04_FQ_P01_armL");
      anInputNames.add("C01_A04_FQ_P01_eyes");
      anInputNames.add("C01_A04_FQ_P01_mouth");
      // Take and use actions come from CH_01_Atlas_04. Their end events all lead to standStill in
      // rcvAnimationHandlerEvent.
      addAnimationWithFrames(anInputNames, "take02", true, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A04_FQ_P02_foot");
      anInputNames.add("C01_A04_FQ_P02_hood");
      anInputNames.add("C01_A04_FQ_P02_armR");
      anInputNames.add("C01_A04_FQ_P02_body");
      anInputNames.add("C01_A04_FQ_P02_armL");
      anInputNames.add("C01_A04_FQ_P02_eyes");
      anInputNames.add("C01_A04_FQ_P02_mouth");
      addAnimationWithFrames(anInputNames, "take01", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A04_FQ_P03_foot");
      anInputNames.add("C01_A04_FQ_P03_hood");
      anInputNames.add("C01_A04_FQ_P03_armR_");
      anInputNames.add("C01_A04_FQ_P03_body");
      anInputNames.add("C01_A04_FQ_P03_armRFront");
      anInputNames.add("C01_A04_FQ_P03_armL");
      anInputNames.add("C01_A04_FQ_P03_eyes");
      anInputNames.add("C01_A04_FQ_P03_mouth");
      // The P03 variants split the right arm into armR_ and armRFront entries and list eight parts
      // instead of seven.
      addAnimationWithFrames(anInputNames, "take03", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A06_FQ_P01_foot");
      anInputNames.add("C01_A06_FQ_P01_hood");
      anInputNames.add("C01_A06_FQ_P01_armR");
      anInputNames.add("C01_A06_FQ_P01_body");
      anInputNames.add("C01_A06_FQ_P01_armL");
      anInputNames.add("C01_A06_FQ_P01_eyes");
      anInputNames.add("C01_A06_FQ_P01_mouth");
      addAnimationWithFrames(anInputNames, "use02", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A06_FQ_P02_foot");
      anInputNames.add("C01_A06_FQ_P02_hood");
      anInputNames.add("C01_A06_FQ_P02_armR");
      anInputNames.add("C01_A06_FQ_P02_body");
      anInputNames.add("C01_A06_FQ_P02_armL");
      anInputNames.add("C01_A06_FQ_P02_eyes");
      anInputNames.add("C01_A06_FQ_P02_mouth");
      addAnimationWithFrames(anInputNames, "use01", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A06_FQ_P03_foot");
      anInputNames.add("C01_A06_FQ_P03_hood");
      anInputNames.add("C01_A06_FQ_P03_armR_");
      anInputNames.add("C01_A06_FQ_P03_body");
      anInputNames.add("C01_A06_FQ_P03_armRFront");
      anInputNames.add("C01_A06_FQ_P03_armL");
      anInputNames.add("C01_A06_FQ_P03_eyes");
      anInputNames.add("C01_A06_FQ_P03_mouth");
      addAnimationWithFrames(anInputNames, "use03", false, false);





      //TALK
      textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_01_Atlas");

      anInputNames = new Array<String>();
      anInputNames.add("C01_A02_FQ_P00_foot");
      anInputNames.add("C01_A02_FQ_P00_hood");
      anInputNames.add("C01_A02_FQ_P00_armR");
      anInputNames.add("C01_A02_FQ_P00_body");
      anInputNames.add("C01_A02_FQ_P00_armL");
      anInputNames.add("C01_A02_FQ_D01_eyes_middle");
      anInputNames.add("C01_A02_FQ_D01_mouth_seriousClosed");
      // Shares its region list with trans_P01_idle. When it ends, rcvAnimationHandlerEvent
      // switches to talk_P01_SA01 and starts the blink counter.
      addAnimationWithFrames(anInputNames, "trans_idle_P01", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A02_FQ_P00_foot");
      anInputNames.add("C01_A02_FQ_P00_hood");
      // The base of the main talk pose holds only foot and hood. Arms and body come from the sub
      // layers, the mouth from the mouth layers, and the eyes from the eye layers, all registered
      // below under this same key.
      addAnimationWithFrames(anInputNames, "talk_P01_SA01", false, true);

      // The sub layer keys form the arm poses that startTransFor selects. SA02 uses the P01 right
      // arm. SA01 and "default" use identical P00 regions. SA03 uses the P02 left arm. The held
      // poses pass true and the four transition layers pass false.
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P01_armR"), 12);
      AFAnimationSubLayer aSubLayer = new AFAnimationSubLayer(aClip, true);
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_body"), 12));
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_armL"), 12));
      actAnimationHandler.addSubAnimLayer(aSubLayer, "talk_P01_SA01", "SA02");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_armR"), 12);
      aSubLayer = new AFAnimationSubLayer(aClip, true);
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_body"), 12));
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_armL"), 12));
      actAnimationHandler.addSubAnimLayer(aSubLayer, "talk_P01_SA01", "SA01");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_armR"), 12);
      aSubLayer = new AFAnimationSubLayer(aClip, true);
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_body"), 12));
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_armL"), 12));
      actAnimationHandler.addSubAnimLayer(aSubLayer, "talk_P01_SA01", "default");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_armR"), 12);
      aSubLayer = new AFAnimationSubLayer(aClip, true);
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_body"), 12));
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P02_armL"), 12));
      actAnimationHandler.addSubAnimLayer(aSubLayer, "talk_P01_SA01", "SA03");

      // This and the next layer are the right-arm transitions between SA01 and SA02. startTransFor
      // uses them for both directions of that switch.
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_Tp00-p01_armR"), 12);
      aSubLayer = new AFAnimationSubLayer(aClip, false);
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_body"), 12));
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_armL"), 12));
      actAnimationHandler.addSubAnimLayer(aSubLayer, "talk_P01_SA01", "trans_P01_SA01-P01_SA02");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_Tp01-p00_armR"), 12);
      aSubLayer = new AFAnimationSubLayer(aClip, false);
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_body"), 12));
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_armL"), 12));
      actAnimationHandler.addSubAnimLayer(aSubLayer, "talk_P01_SA01", "trans_P01_SA02-P01_SA01");

      // Three extra copies of frame 0273 are appended, so the right arm holds still while the left
      // arm runs its P00-to-P02 transition. At 12 fps that adds 0.25 s.
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_armR"), 12);
      aClip.addFrame(textureAtlas.findRegion("C01_A02_FQ_P00_armR_0273"));
      aClip.addFrame(textureAtlas.findRegion("C01_A02_FQ_P00_armR_0273"));
      aClip.addFrame(textureAtlas.findRegion("C01_A02_FQ_P00_armR_0273"));
      aSubLayer = new AFAnimationSubLayer(aClip, false);
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_body"), 12));
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_Tp00-p02_armL"), 12));
      actAnimationHandler.addSubAnimLayer(aSubLayer, "talk_P01_SA01", "trans_P01_SA01-P01_SA03");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_armR"), 12);
      aClip.addFrame(textureAtlas.findRegion("C01_A02_FQ_P00_armR_0273"));
      aClip.addFrame(textureAtlas.findRegion("C01_A02_FQ_P00_armR_0273"));
      aClip.addFrame(textureAtlas.findRegion("C01_A02_FQ_P00_armR_0273"));
      aSubLayer = new AFAnimationSubLayer(aClip, false);
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_P00_body"), 12));
      aSubLayer.addAnimationLayer(new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_Tp02-p00_armL"), 12));
      actAnimationHandler.addSubAnimLayer(aSubLayer, "talk_P01_SA01", "trans_P01_SA03-P01_SA01");

      // Mouth layers pair a closed texture with a talking clip at 10 fps. The "default" and
      // "serious" entries use identical regions, and "friendly" uses the friendly set.
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D01_mouth_seriousTalking"), 10);
      TextureAtlas.AtlasRegion aTexture = textureAtlas.findRegion("C01_A02_FQ_D01_mouth_seriousClosed_0273");
      AFAnimationMouthLayer aMouthLayer = new AFAnimationMouthLayer(aTexture, aClip, 0, 0);
      actAnimationHandler.addMouthLayer(aMouthLayer, "talk_P01_SA01", "default");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D01_mouth_seriousTalking"), 10);
      aTexture = textureAtlas.findRegion("C01_A02_FQ_D01_mouth_seriousClosed_0273");
      aMouthLayer = new AFAnimationMouthLayer(aTexture, aClip, 0, 0);
      actAnimationHandler.addMouthLayer(aMouthLayer, "talk_P01_SA01", "serious");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D01_mouth_friendlyTalking"), 10);
      aTexture = textureAtlas.findRegion("C01_A02_FQ_D01_mouth_friendlyClosed_0318");
      aMouthLayer = new AFAnimationMouthLayer(aTexture, aClip, 0, 0);
      actAnimationHandler.addMouthLayer(aMouthLayer, "talk_P01_SA01", "friendly");

      // The "default" and "middle" eye keys use the same regions, and dynamicsCounter picks the
      // middle blink for both.
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D01_eyes_middle_"), 12);
      AFAnimationEyesLayer aEyeLayer = new AFAnimationEyesLayer(aClip);
      actAnimationHandler.addEyesLayer(aEyeLayer, "talk_P01_SA01", "default");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D01_eyes_middle_"), 12);
      aEyeLayer = new AFAnimationEyesLayer(aClip);
      actAnimationHandler.addEyesLayer(aEyeLayer, "talk_P01_SA01", "middle");

      // Each blink clip here is registered under the key that dynamicsCounter starts for the
      // matching gaze.
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D01_eyes_middleBlink"), 12);
      aEyeLayer = new AFAnimationEyesLayer(aClip);
      actAnimationHandler.addEyesLayer(aEyeLayer, "talk_P01_SA01", "middleBlink");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D01_eyes_up_"), 12);
      aEyeLayer = new AFAnimationEyesLayer(aClip);
      actAnimationHandler.addEyesLayer(aEyeLayer, "talk_P01_SA01", "up");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D01_eyes_upBlink"), 12);
      aEyeLayer = new AFAnimationEyesLayer(aClip);
      actAnimationHandler.addEyesLayer(aEyeLayer, "talk_P01_SA01", "upBlink");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D01_eyes_down_"), 12);
      aEyeLayer = new AFAnimationEyesLayer(aClip);
      actAnimationHandler.addEyesLayer(aEyeLayer, "talk_P01_SA01", "down");

      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D01_eyes_downBlink"), 12);
      aEyeLayer = new AFAnimationEyesLayer(aClip);
      actAnimationHandler.addEyesLayer(aEyeLayer, "talk_P01_SA01", "downBlink");

      anInputNames = new Array<String>();
      anInputNames.add("C01_A02_FQ_P00_foot");
      anInputNames.add("C01_A02_FQ_P00_hood");
      anInputNames.add("C01_A02_FQ_P00_armR");
      anInputNames.add("C01_A02_FQ_P00_body");
      anInputNames.add("C01_A02_FQ_P00_armL");
      anInputNames.add("C01_A02_FQ_D01_eyes_middle");
      anInputNames.add("C01_A02_FQ_D01_mouth_seriousClosed");
      // This end event takes the character out of talking and back to standing and the idle timer.
      addAnimationWithFrames(anInputNames, "trans_P01_idle", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A02_FQ_P04_foot");
      anInputNames.add("C01_A02_FQ_P04_hood");
      anInputNames.add("C01_A02_FQ_P04_armL");
      anInputNames.add("C01_A02_FQ_P04_body");
      anInputNames.add("C01_A02_FQ_P04_eyes");
      // talk_P02 gets only a "default" mouth layer and no eye layers. Its eyes come from its frame
      // list, which is why the blink counter is detached while it plays.
      addAnimationWithFrames(anInputNames, "talk_P02", false, true);
      
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D02_mouth_talk"), 12);
      aTexture = textureAtlas.findRegion("C01_A02_FQ_D02_mouth_closed_0354");
      aMouthLayer = new AFAnimationMouthLayer(aTexture, aClip, 0, 0);
      actAnimationHandler.addMouthLayer(aMouthLayer, "talk_P02", "default");

      anInputNames = new Array<String>();
      anInputNames.add("C01_A02_FQ_Tp04-p00_foot");
      anInputNames.add("C01_A02_FQ_Tp04-p00_hood");
      anInputNames.add("C01_A02_FQ_Tp04-p00_armR_");
      anInputNames.add("C01_A02_FQ_Tp04-p00_armRFront");
      anInputNames.add("C01_A02_FQ_Tp04-p00_body");
      anInputNames.add("C01_A02_FQ_Tp04-p00_armL");
      anInputNames.add("C01_A02_FQ_Tp04-p00_eyes");
      anInputNames.add("C01_A02_FQ_Tp04-p00_mouth");
      // The return transition from P02 lists eyes and mouth parts. The forward trans_P01_P02 below
      // lists no eyes entry.
      addAnimationWithFrames(anInputNames, "trans_P02_P01", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A02_FQ_Tp00-p04_foot");
      anInputNames.add("C01_A02_FQ_Tp00-p04_hood");
      anInputNames.add("C01_A02_FQ_Tp00-p04_armR_");
      anInputNames.add("C01_A02_FQ_Tp00-p04_armRFront");
      anInputNames.add("C01_A02_FQ_Tp00-p04_body");
      anInputNames.add("C01_A02_FQ_Tp00-p04_armL");
      anInputNames.add("C01_A02_FQ_Tp00-p04_mouth");
      addAnimationWithFrames(anInputNames, "trans_P01_P02", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A02_FQ_P05_foot");
      anInputNames.add("C01_A02_FQ_P05_hood");
      anInputNames.add("C01_A02_FQ_P05_body");
      anInputNames.add("C01_A02_FQ_P05_armRFront");
      anInputNames.add("C01_A02_FQ_P05_eyes");
      // talk_P03 follows the same pattern as talk_P02: base frames with eyes, one "default" mouth
      // layer, and two transitions linking it to P01.
      addAnimationWithFrames(anInputNames, "talk_P03", false, true);
      
      aClip = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C01_A02_FQ_D03_mouth_talking"), 12);
      aTexture = textureAtlas.findRegion("C01_A02_FQ_D03_mouth_closed_0379");
      aMouthLayer = new AFAnimationMouthLayer(aTexture, aClip, 0, 0);
      actAnimationHandler.addMouthLayer(aMouthLayer, "talk_P03", "default");      

      anInputNames = new Array<String>();
      anInputNames.add("C01_A02_FQ_Tp05-p00_foot");
      anInputNames.add("C01_A02_FQ_Tp05-p00_hood");
      anInputNames.add("C01_A02_FQ_Tp05-p00_armR_");
      anInputNames.add("C01_A02_FQ_Tp05-p00_armRFront");
      anInputNames.add("C01_A02_FQ_Tp05-p00_body");
      anInputNames.add("C01_A02_FQ_Tp05-p00_armL");
      anInputNames.add("C01_A02_FQ_Tp05-p00_eyes");
      anInputNames.add("C01_A02_FQ_Tp05-p00_mouth");
      addAnimationWithFrames(anInputNames, "trans_P03_P01", false, false);

      anInputNames = new Array<String>();
      anInputNames.add("C01_A02_FQ_Tp00-p05_foot");
      anInputNames.add("C01_A02_FQ_Tp00-p05_hood");
      anInputNames.add("C01_A02_FQ_Tp00-p05_armR_");
      anInputNames.add("C01_A02_FQ_Tp00-p05_armRFront");
      anInputNames.add("C01_A02_FQ_Tp00-p05_body");
      anInputNames.add("C01_A02_FQ_Tp00-p05_armL");
      anInputNames.add("C01_A02_FQ_Tp00-p05_mouth");
      addAnimationWithFrames(anInputNames, "trans_P01_P03", false, false);

      // Registered before any animation plays, so the end of the first transition is already
      // caught.
      actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);

      // Matches the standFL pose started below: the character starts facing front.
      lastTimeStandingLeft = false;
      lastTimeStandingFront = true;
      addChild(actAnimationHandler);
      // aClip at this point is the talk_P03 mouth clip built last. The handler is offset by its
      // size. For example, a 200×400 clip gives x = -100 + 5 = -95 and y = -400 + 20 = -380.
      actAnimationHandler.x(-aClip.width() / 2 + 5);
      actAnimationHandler.y(-aClip.height()+20);

      //BUBBLE POSITION

      addEventListener("enterFrame", onEnterFrameHandlerListener);

      // Orientation is set before the stand pose starts. The false argument is the same one used
      // for idles and take/use elsewhere.
      setOrientationTo(2);
      actAnimationHandler.playAnimationWithKey("standFL", false);
      // Both anchors scale 364×284 by the device multiplier and round the result. A multiplier of
      // 2 gives (728, 568) for both.
      bubbleAnchorPointR = new Vector2(Math.round(364 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(284 * AFFonkContainer.getTheFonk().deviceMultiplier));
      bubbleAnchorPointL = new Vector2(Math.round(364 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(284 * AFFonkContainer.getTheFonk().deviceMultiplier));
      // These are not rounded. A multiplier of 1.5 gives (135, -495) on the right and (-120, -495)
      // on the left.
      charBubbleAnchorPointR = new Vector2(90f * AFFonkContainer.getTheFonk().deviceMultiplier, -330f * AFFonkContainer.getTheFonk().deviceMultiplier);
      charBubbleAnchorPointL = new Vector2(-80f * AFFonkContainer.getTheFonk().deviceMultiplier, -330f * AFFonkContainer.getTheFonk().deviceMultiplier);

      defaultBubblePos = 1;
   }

   /**
    * The only public way to build this sprite. It passes 0 as the byte argument of the private
    * constructor.
    */
   public PCLaura(int gDevice)
   {
      this(gDevice, (byte) 0);
   }

   // Counts frames while talking and triggers an eye blink when the counter runs out
   public final void dynamicsCounter()
   {
      // dynCounter climbs from 0 to dynCounterMax, and the blink fires on the frame after that.
      // For example, dynCounterMax 150 gives one blink every 151 frames.
      if (dynCounter < dynCounterMax)
      {
         dynCounter++;
      }
      else
      {
         dynCounter = 0;
         // "middle" and "default" share the middle blink and "down" gets its own. Any other
         // current eye key, including "up", falls through to "upBlink".
         if (actAnimationHandler.currentPlayingEyelayer.equals("middle") || actAnimationHandler.currentPlayingEyelayer.equals("default"))
         {
            actAnimationHandler.startDynEyeAnimationWithKey("middleBlink");
         }
         else if (actAnimationHandler.currentPlayingEyelayer.equals("down"))
         {
            actAnimationHandler.startDynEyeAnimationWithKey("downBlink");
         }
         else
         {
            actAnimationHandler.startDynEyeAnimationWithKey("upBlink");
         }
      }
   }

   @Override
   public final void startTransFor(String gPos)
   {
      // Switches talk arm poses. A switch to SA02 or SA03 plays the forward transition unless that
      // pose is already playing, then waits for transReachedEnd to start the pose itself. Any
      // other key except SA01 or "default" starts at once with no transition. SA01 or "default"
      // plays the reverse transition only when coming from SA02 or SA03. From any other state it
      // changes nothing, not even playingSubAnim.
      if (gPos.equals("SA02"))
      {
         // The transition and listener are skipped if this pose is already playing. Without this
         // check, a repeated request would replay the transition.
         if (!playingSubAnim.equals(gPos))
         {
            startSubAnimationWith("trans_P01_SA01-P01_SA02");
            playingSubAnim = gPos;
            addEventListener("subanimationReachedEnd", transReachedEndListener);
         }
      }
      else if (gPos.equals("SA03"))
      {
         if (!playingSubAnim.equals(gPos))
         {
            startSubAnimationWith("trans_P01_SA01-P01_SA03");
            playingSubAnim = gPos;
            addEventListener("subanimationReachedEnd", transReachedEndListener);
         }
      }
      else if (!gPos.equals("SA01") && !gPos.equals("default"))
      {
         playingSubAnim = gPos;
         startSubAnimationWith(gPos);
      }
      else
      {
         // For example, with playingSubAnim "SA02" and gPos "default", this plays
         // trans_P01_SA02-P01_SA01 and stores "default". When the transition ends, transReachedEnd
         // starts "default".
         if (playingSubAnim.equals("SA02"))
         {
            playingSubAnim = gPos;
            startSubAnimationWith("trans_P01_SA02-P01_SA01");
            addEventListener("subanimationReachedEnd", transReachedEndListener);
         }
         else if (playingSubAnim.equals("SA03"))
         {
            playingSubAnim = gPos;
            startSubAnimationWith("trans_P01_SA03-P01_SA01");
            addEventListener("subanimationReachedEnd", transReachedEndListener);
         }
      }
   }
   
   /**
    * Removes its listener first, so later sub-animation endings do not restart the pose. It starts
    * whatever playingSubAnim holds when the event arrives, so a request made during the transition
    * changes the pose that follows it.
    */
   public final void transReachedEnd()
   {
      removeEventListener("subanimationReachedEnd", transReachedEndListener);
      startSubAnimationWith(playingSubAnim);
   }
   
   @Override
   public final void standStill()
   {
      // idleCounter is reset before the waitingForIdle check. Because of that, every call restarts
      // the wait, even while an idle is already queued. In that case no second listener is added.
      super.standStill();
      idleCounter = 0;
      if (!waitingForIdle)
      {
         // Only standBL and standFL arm the idle timer. With any other current animation, the
         // timer stays off until a later call.
         if (actAnimationHandler.currentPlayingAnimation.equals("standBL"))
         {
            // The wait is frameRate × 20 frames, cast to int. At 60 fps that is 1200 frames.
            idleCounterMax = (int) (Starling.current().stage().frameRate * 20);
            addEventListener("enterFrame", idleCounterFuncListener);
            queuedIdleAnimName = "idleBLaction01";
            waitingForIdle = true;
            inTalkingPos = false;
         }
         else if (actAnimationHandler.currentPlayingAnimation.equals("standFL"))
         {
            idleCounterMax = (int) (Starling.current().stage().frameRate * 20);
            addEventListener("enterFrame", idleCounterFuncListener);
            queuedIdleAnimName = "idleFLaction02";
            waitingForIdle = true;
            inTalkingPos = false;
         }
      }
   }

   /**
    * Counts frames up to idleCounterMax. With a maximum of 1200, the idle is tried on frame 1201.
    * If the handler is busy then, the counter restarts and the listener stays attached for another
    * full wait. Otherwise the counter is detached and the queued idle plays.
    */
   public final void idleCounterFunc()
   {
      if (idleCounter < idleCounterMax)
      {
         idleCounter++;
      }
      else
      {
         idleCounter = 0;
         if (!actAnimationHandler.isBusy)
         {
            removeEventListener("enterFrame", idleCounterFuncListener);
            idleCounterMax = 0;
            actAnimationHandler.playAnimationWithKey(queuedIdleAnimName, false);
            // The idle end is caught through the inherited idleReachedEndListener, which leads to
            // idleReachedEnd.
            addEventListener("animationReachedEnd", idleReachedEndListener);
         }
      }
   }
   
   @Override
   public final void idleReachedEnd()
   {
      // Resets the finished idle and clears the queue. waitingForIdle must be false before
      // standStill is called, otherwise standStill's guard would skip re-arming the timer.
      removeEventListener("animationReachedEnd", idleReachedEndListener);
      actAnimationHandler.resetAnimationWithKey(queuedIdleAnimName);
      waitingForIdle = false;
      queuedIdleAnimName = null;
      standStill();
   }

   /**
    * Handles every "animHandlerAnimREnd" event. It matches the finished animation name against the
    * transition and action keys. Names that match nothing, and null names, change only
    * lastTimeStandingFront.
    */
   public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent e)
   {
      // Runs for every event, before the name is checked.
      lastTimeStandingFront = true;
      if (e.animName != null)
      {
         if (e.animName.equals("trans_idle_P01"))
         {
            // Talking starts here: the idle counter is removed and the blink counter takes over.
            removeEventListener("enterFrame", idleCounterFuncListener);
            actAnimationHandler.playAnimationWithKey("talk_P01_SA01", true);
            // For example, at 60 fps this is 150 frames. At 25 fps, 62.5 is truncated to 62.
            dynCounterMax = (int) (Starling.current().stage().frameRate * 2.5);
            actAnimationHandler.startMoodAnimationWithKey("default");
            actAnimationHandler.playSubAnimationWithKey("default");
            playingSubAnim = "default";
            addEventListener("enterFrame", dynamicsCounterListener);
            inTalkingPos = true;
         }
         else if (e.animName.equals("trans_P01_idle"))
         {
            // Leaving talk swaps the blink counter for the idle counter. standStill then resets
            // idleCounter and may queue a new idle.
            removeEventListener("enterFrame", dynamicsCounterListener);
            addEventListener("enterFrame", idleCounterFuncListener);
            inTalkingPos = false;
            standStill();
         }
         else if (e.animName.equals("trans_P01_P02"))
         {
            // The blink counter is detached for talk_P02. The trans_P02_P01 branch adds it back.
            removeEventListener("enterFrame", dynamicsCounterListener);
            actAnimationHandler.playAnimationWithKey("talk_P02", true);
         }
         else if (e.animName.equals("trans_P02_P01"))
         {
            // Returning to talk_P01_SA01 resets mood, sub-animation and playingSubAnim to
            // "default".
            addEventListener("enterFrame", dynamicsCounterListener);
            actAnimationHandler.playAnimationWithKey("talk_P01_SA01", true);
            actAnimationHandler.startMoodAnimationWithKey("default");
            actAnimationHandler.playSubAnimationWithKey("default");
            playingSubAnim = "default";
         }
         else if (e.animName.equals("trans_P01_P03"))
         {
            removeEventListener("enterFrame", dynamicsCounterListener);
            actAnimationHandler.playAnimationWithKey("talk_P03", true);
         }
         else if (e.animName.equals("trans_P03_P01"))
         {
            // The same return to talk_P01_SA01 as for P02: blinking resumes, and mood,
            // sub-animation and playingSubAnim are all reset to "default".
            addEventListener("enterFrame", dynamicsCounterListener);
            actAnimationHandler.playAnimationWithKey("talk_P01_SA01", true);
            actAnimationHandler.startMoodAnimationWithKey("default");
            actAnimationHandler.playSubAnimationWithKey("default");
            playingSubAnim = "default";
         }
         else if (e.animName.equals("take01"))
         {
            // All six take and use actions return to standing through standStill once they end.
            standStill();
         }
         else if (e.animName.equals("take02"))
         {
            standStill();
         }
         else if (e.animName.equals("take03"))
         {
            standStill();
         }
         else if (e.animName.equals("use01"))
         {
            standStill();
         }
         else if (e.animName.equals("use02"))
         {
            standStill();
         }
         else if (e.animName.equals("use03"))
         {
            standStill();
         }
      }
   }
}
