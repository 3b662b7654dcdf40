/*
 * Builds one player character and runs its animation states. The constructor switches between
 * several texture atlases and registers into a single animation handler the walk, stand, idle,
 * take, use and give clips, a talking pose with mouth, eye and arm layers, and the flute clips.
 * After that, events drive the character. standStill arms a per-frame idle timer. When the handler
 * reports that an animation ended, rcvAnimationHandlerEvent moves between idle, talking and flute
 * playing, or returns to standing. startTransFor and transReachedEnd chain an arm transition to
 * its target pose, and they share playingSubAnim and waitingForIdle with the idle and talk code.
 */
package com.seldatro.gameobjects.universal;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.MovieClip;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.animation.AFAnimationEyesLayer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFAnimationSubLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.locationscreen.AFPlayerSprite;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

/**
 * Final subclass of AFPlayerSprite. It overrides the parent's standStill, startTransFor,
 * blinkReachedEnd and idleReachedEnd hooks. It also uses blinkReachedEndListener,
 * idleReachedEndListener, inTalkingPos and lastTimeStandingLeft, which it does not declare, so
 * these come from the parent chain.
 */
public final class PlayerFlute extends AFPlayerSprite
{
    /**
     * Frames since the last blink while talking. It is advanced by dynamicsCounter and
     * reset to 0 after each blink.
     */
    private int dynCounter;
    /**
     * Blink threshold used by dynamicsCounter. It stays 0 until trans_idle_P01 ends, where it is
     * set to 2.6 seconds in frames. At 60 fps that is (int)(2.6 * 60) = 156.
     */
    private int dynCounterMax;
    /**
     * Target sub-animation key. It is set before a transition starts and is started by
     * transReachedEnd when the transition ends.
     */
    private String playingSubAnim;
    /**
     * Frames counted by idleCounterFunc. Every standStill call sets it back to 0, and so does
     * reaching idleCounterMax, so any new stop restarts the wait.
     */
    private int idleCounter;
    /**
     * Length of the idle wait in frames, 45 seconds at the stage frame rate. For example, 60 fps
     * gives 2700 and 30 fps gives 1350. It is set to 0 once the queued idle clip has started.
     */
    private int idleCounterMax;
    /**
     * Idle action chosen by facing when standStill arms the timer: idleBLaction01 for standBL and
     * idleFLaction02 for standFL. It is used to play the clip and later to reset it, and it
     * becomes null after idleReachedEnd.
     */
    private String queuedIdleAnimName;
    /**
     * True from the moment standStill arms the idle timer until idleReachedEnd or StartFlute clears it.
     */
    private boolean waitingForIdle;

    /**
     * Each callback is stored in a final field so that removeEventListener can be handed the same
     * object that addEventListener received. This pairing is used for every listener in this
     * class.
     */
    final EventListener rcvAnimationHandlerEventListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            // The cast assumes that only AFAnimationHandlerEvent instances arrive here. The
            // listener is registered for "animHandlerAnimREnd" on the handler. Any other event
            // type would throw a ClassCastException.
            rcvAnimationHandlerEvent((AFAnimationHandlerEvent)_event);
        }
    };
    final EventListener onEnterFrameHandlerListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            // Registered for "enterFrame", so the incoming event is expected to be an
            // EnterFrameEvent.
            onEnterFrameHandler((EnterFrameEvent)_event);
        }
    };
    final EventListener transReachedEndListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            // The event object itself is ignored. Being registered for "subanimationReachedEnd" is
            // what tells the method that the transition finished.
            transReachedEnd();
        }
    };
    final EventListener idleCounterFuncListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            // Called once per frame while the idle timer is armed by standStill or by the end of
            // trans_P01_idle.
            idleCounterFunc();
        }
    };
    final EventListener dynamicsCounterListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            // Called once per frame while the talking pose is active. It is added when
            // trans_idle_P01 ends and removed when trans_P01_idle ends.
            dynamicsCounter();
        }
    };
    
    /**
     * The public constructor passes a byte 0 to the private one. That byte only makes the private
     * signature distinct, and the private body never reads it.
     */
    public PlayerFlute(int gDevice)
    {
        this(gDevice, (byte)0);
    }
    
    private PlayerFlute(int gDevice, byte gAtlas /* Dummy */)
    {
        // The parent is built with a null second argument. Everything after this configures the
        // inherited fields and the handler.
        super(gDevice, null);
        mTouchable = false;
        objectID = "CH_00";
        // The handler must exist before any addAnimation call, because every registration below
        // goes into this one object.
        actAnimationHandler = new AFAnimationHandler(12);

        if (textureAtlas == null)
        {
            textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
        }

        // Movement speeds per direction. The diagonal (9) and vertical (8) values are lower than
        // the horizontal value (14).
        charHorizSpeed = 14.0f;
        charDiagSpeed = 9.0f;
        charVertSpeed = 8.0f;

        // The textureAtlas field is reassigned before each group of clips. Each
        // AtlasUtils.getRegions call reads whatever atlas the field holds at that moment. Moving a
        // block across one of these assignments therefore changes which atlas its region prefixes
        // are searched in. The front and front-quarter walks come from _03.
        textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_03");
        
        // Animation 00
        MovieClip sa00FrontHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_F_head_"), 12.0f);
        // Only the head clip is scaled by scaleFactor here. The body clip is passed to
        // addAnimationLayer exactly as built. The same pattern repeats for every walk direction.
        sa00FrontHead.scaleX(scaleFactor);
        sa00FrontHead.scaleY(scaleFactor);
        // The head clip becomes the main clip of the walkFront animation, with offsets 0, 0 and
        // the flag true. The same arguments are used for all five walk directions.
        AFCharacterAnimation walkFrontAnim = new AFCharacterAnimation(sa00FrontHead, 0, 0, true);
        actAnimationHandler.addAnimation(walkFrontAnim, "walkFront");
        
        MovieClip sa00FrontBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_F_body_"), 12.0f);
        // The body layer is attached by key. addAnimation for "walkFront" must therefore run first
        // so that the key exists in the handler.
        actAnimationHandler.addAnimationLayer(sa00FrontBody, "walkFront", 0, 0);
        // Each walk direction gets the same sound file, with the second argument 1.
        walkFrontAnim.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);
        
        // Animation 01
        MovieClip sa01FrontQHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_FQ_head_"), 12.0f);
        sa01FrontQHead.scaleX(scaleFactor);
        sa01FrontQHead.scaleY(scaleFactor);
        AFCharacterAnimation walkFrontLeftAnim = new AFCharacterAnimation(sa01FrontQHead, 0, 0, true);
        // The front-quarter walk is registered under "walkQuarterLowerLeft".
        actAnimationHandler.addAnimation(walkFrontLeftAnim, "walkQuarterLowerLeft");
        
        MovieClip sa01FrontQBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_FQ_body_"), 12.0f);
        actAnimationHandler.addAnimationLayer(sa01FrontQBody, "walkQuarterLowerLeft", 0, 0);
        walkFrontLeftAnim.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);

        // Animation 02
        textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_02");
        MovieClip sa02LeftHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_S_head_"), 12.0f);
        sa02LeftHead.scaleX(scaleFactor);
        sa02LeftHead.scaleY(scaleFactor);
        AFCharacterAnimation walkLeftAnim = new AFCharacterAnimation(sa02LeftHead, 0, 0, true);
        actAnimationHandler.addAnimation(walkLeftAnim, "walkLeft");
        
        MovieClip sa02LeftBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_S_body_"), 12.0f);
        actAnimationHandler.addAnimationLayer(sa02LeftBody, "walkLeft", 0, 0);
        walkLeftAnim.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);
        
        // Animation 03
        MovieClip sa03BackQHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_head_"), 12.0f);
        sa03BackQHead.scaleX(scaleFactor);
        sa03BackQHead.scaleY(scaleFactor);
        AFCharacterAnimation walkBackLeftAnim = new AFCharacterAnimation(sa03BackQHead, 0, 0, true);
        // The back-quarter walk is registered under "walkQuarterUpperLeft".
        actAnimationHandler.addAnimation(walkBackLeftAnim, "walkQuarterUpperLeft");
        
        MovieClip sa03BackQBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_body_"), 12.0f);
        actAnimationHandler.addAnimationLayer(sa03BackQBody, "walkQuarterUpperLeft", 0, 0);
        walkBackLeftAnim.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);
        
        // Animation 04
        MovieClip sa04BackHead = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_B_head_"), 12.0f);
        sa04BackHead.scaleX(scaleFactor);
        sa04BackHead.scaleY(scaleFactor);
        AFCharacterAnimation walkBackAnim = new AFCharacterAnimation(sa04BackHead, 0, 0, true);
        actAnimationHandler.addAnimation(walkBackAnim, "walkBack");
        
        MovieClip sa04BackBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_B_body_"), 12.0f);
        actAnimationHandler.addAnimationLayer(sa04BackBody, "walkBack", 0, 0);
        walkBackAnim.playSoundWithFileName("CH_00/WC_Robert_Stone_Short", 1);
        
        // Animation 05
        MovieClip sa05Right = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A03_BQ_head_"), 12.0f);
        sa05Right.scaleX(scaleFactor);
        sa05Right.scaleY(scaleFactor);
        
        // Animation 06
        textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
        // A new Array is created for each key instead of clearing the old one. Later adds
        // therefore never reach a list that was already handed to addAnimationWithFrameBases.
        Array<String> actFrames = new Array<String>();
        
        // STANDFL
        actFrames.add("C00_A01_FQ_SA00");
        actFrames.add("XXX");
        actFrames.add("C00_A01_FQ_SA00");
        actFrames.add("C00_A01_FQ_SA00");
        actFrames.add("C00_A01_FQ_SA00");
        actFrames.add("C00_A01_FQ_SA00");
        // Each frame list passed here has six entries. The two stand keys are registered with
        // true, while every idle, take, use, give and transition key below uses false.
        addAnimationWithFrameBases(actFrames, "standFL", true);
        
        // STANDBL
        actFrames = new Array<String>();
        actFrames.add("C00_A01_BQ_SA00");
        actFrames.add("XXX");
        actFrames.add("XXX");
        actFrames.add("XXX");

        actFrames.add("C00_A01_BQ_SA00");
        actFrames.add("XXX");
        addAnimationWithFrameBases(actFrames, "standBL", true);
        
        // ACTION 1
        actFrames = new Array<String>();
        actFrames.add("C00_A01_BQ_SA00");
        actFrames.add("XXX");
        actFrames.add("XXX");
        actFrames.add("XXX");
        actFrames.add("C00_A01_BQ_SA01");
        actFrames.add("XXX");
        addAnimationWithFrameBases(actFrames, "idleBLaction01", false);
        // The sound is attached after registration by looking the animation up with getAnimByKey.
        // That lookup only finds the key once addAnimationWithFrameBases has added it.
        actAnimationHandler.getAnimByKey("idleBLaction01").playSoundWithFileName("CH_00/C00_A01_BQ_P01_SD", 1);

        actFrames = new Array<String>();
        actFrames.add("C00_A01_FQ_SA00");
        actFrames.add("XXX");
        actFrames.add("C00_A01_FQ_SA00");
        actFrames.add("C00_A01_FQ_SA03");
        actFrames.add("C00_A01_FQ_SA00");
        actFrames.add("C00_A01_FQ_SA00");
        // idleFLaction03 is the short clip that idleCounterFunc plays every five seconds while the
        // character stands as standFL. blinkReachedEnd resets it afterwards. No sound is attached
        // to it.
        addAnimationWithFrameBases(actFrames, "idleFLaction03", false);

        // ACTION 2
        actFrames = new Array<String>();
        actFrames.add("C00_A01_FQ_SA01");
        actFrames.add("XXX");
        actFrames.add("C00_A01_FQ_SA01");
        actFrames.add("C00_A01_FQ_SA01");
        actFrames.add("C00_A01_FQ_SA01");
        actFrames.add("C00_A01_FQ_SA01");
        addAnimationWithFrameBases(actFrames, "idleFLaction01", false);
        
        // ACTION 3
        actFrames = new Array<String>();
        actFrames.add("C00_A01_FQ_SA02");
        actFrames.add("XXX");
        actFrames.add("C00_A01_FQ_SA02");
        actFrames.add("C00_A01_FQ_SA02");
        actFrames.add("C00_A01_FQ_SA02");
        actFrames.add("C00_A01_FQ_SA02");
        addAnimationWithFrameBases(actFrames, "idleFLaction02", false);
        // idleFLaction02 is the clip that standStill queues for a front-left stop, to be played
        // once the 45-second wait runs out.
        actAnimationHandler.getAnimByKey("idleFLaction02").playSoundWithFileName("CH_00/C00_A01_FQ_SA02_SD_V01", 1);
        
        // 01 TAKE ACTION
        textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_04");
        // Take and use clips read from the _04 atlas. When any of them ends,
        // rcvAnimationHandlerEvent calls standStill.
        actFrames = new Array<String>();
        actFrames.add("C00_A04_FQ_P01");
        actFrames.add("XXX");
        actFrames.add("C00_A04_FQ_P01");
        actFrames.add("C00_A04_FQ_P01");
        actFrames.add("C00_A04_FQ_P01");
        actFrames.add("C00_A04_FQ_P01");
        addAnimationWithFrameBases(actFrames, "take01", false);
        actAnimationHandler.getAnimByKey("take01").playSoundWithFileName("CH_00/C00_A04_FQ_P01_SD", 1);
        
        // 02 TAKE ACTION
        actFrames = new Array<String>();
        actFrames.add("C00_A04_FQ_P02");
        actFrames.add("XXX");
        actFrames.add("C00_A04_FQ_P02");
        actFrames.add("C00_A04_FQ_P02");
        actFrames.add("C00_A04_FQ_P02");
        actFrames.add("C00_A04_FQ_P02");
        addAnimationWithFrameBases(actFrames, "take02", false);
        actAnimationHandler.getAnimByKey("take02").playSoundWithFileName("CH_00/C00_A04_FQ_P02_SD", 1);
        
        // 03 TAKE ACTION
        actFrames = new Array<String>();
        actFrames.add("C00_A04_FQ_P03");
        actFrames.add("XXX");
        actFrames.add("C00_A04_FQ_P03");
        actFrames.add("C00_A04_FQ_P03");
        actFrames.add("C00_A04_FQ_P03");
        actFrames.add("C00_A04_FQ_P03");
        addAnimationWithFrameBases(actFrames, "take03", false);
        actAnimationHandler.getAnimByKey("take03").playSoundWithFileName("CH_00/C00_A04_FQ_P03_SD", 1);
        
        // 01 USE ACTION
        actFrames = new Array<String>();
        actFrames.add("C00_A06_FQ_P01");
        actFrames.add("XXX");
        actFrames.add("C00_A06_FQ_P01");
        actFrames.add("C00_A06_FQ_P01");
        actFrames.add("C00_A06_FQ_P01");
        actFrames.add("C00_A06_FQ_P01");
        addAnimationWithFrameBases(actFrames, "use01", false);
        actAnimationHandler.getAnimByKey("use01").playSoundWithFileName("CH_00/C00_A06_FQ_P01_SD", 1);
        
        // 02 USE ACTION
        actFrames = new Array<String>();
        actFrames.add("C00_A06_FQ_P02");
        actFrames.add("XXX");
        actFrames.add("C00_A06_FQ_P02");
        actFrames.add("C00_A06_FQ_P02");
        actFrames.add("C00_A06_FQ_P02");
        actFrames.add("C00_A06_FQ_P02");
        addAnimationWithFrameBases(actFrames, "use02", false);
        actAnimationHandler.getAnimByKey("use02").playSoundWithFileName("CH_00/C00_A06_FQ_P02_SD", 1);
        
        // 03 USE ACTION
        actFrames = new Array<String>();
        actFrames.add("C00_A06_FQ_P03");
        actFrames.add("XXX");
        actFrames.add("C00_A06_FQ_P03");
        actFrames.add("C00_A06_FQ_P03");
        actFrames.add("C00_A06_FQ_P03");
        actFrames.add("C00_A06_FQ_P03");
        addAnimationWithFrameBases(actFrames, "use03", false);
        actAnimationHandler.getAnimByKey("use03").playSoundWithFileName("CH_00/C00_A06_FQ_P03_SD", 1);
        
        // Transition from idle to talking
        textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
        actFrames = new Array<String>();
        actFrames.add("C00_A02_FQ_P01_SA00_Ti-p1");
        actFrames.add("XXX");
        actFrames.add("C00_A02_FQ_P01_SA00_Ti-p1");
        actFrames.add("C00_A02_FQ_P01_SA00_Ti-p1");
        actFrames.add("C00_A02_FQ_P01_SA00_Ti-p1");
        actFrames.add("C00_A02_FQ_P01_SA00_Ti-p1");
        // When trans_idle_P01 ends, rcvAnimationHandlerEvent switches to talk_P01 and starts the
        // mood, arm and blink handling.
        addAnimationWithFrameBases(actFrames, "trans_idle_P01", false);

        // GIVE BACK
        textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_04");
        // The give clips also come from _04. The give_back list follows the same six-entry pattern
        // as standBL.
        actFrames = new Array<String>();
        actFrames.add("C00_A05_BQ");
        actFrames.add("XXX");
        actFrames.add("XXX");
        actFrames.add("XXX");
        actFrames.add("C00_A05_BQ");
        actFrames.add("XXX");
        addAnimationWithFrameBases(actFrames, "give_back", false);
        actAnimationHandler.getAnimByKey("give_back").playSoundWithFileName("CH_00/C00_A05_BQ_SD_V03", 1);
        
        // GIVE FRONT
        actFrames = new Array<String>();
        actFrames.add("C00_A05_FQ");
        actFrames.add("XXX");
        actFrames.add("C00_A05_FQ");
        actFrames.add("C00_A05_FQ");
        actFrames.add("C00_A05_FQ");
        actFrames.add("C00_A05_FQ");
        addAnimationWithFrameBases(actFrames, "give_front", false);
        actAnimationHandler.getAnimByKey("give_front").playSoundWithFileName("CH_00/C00_A05_FQ_SD_V02", 1);
        // The talking pose and all its layers read from the base atlas again.
        textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas");
        
        // TALK
        actFrames = new Array<String>();
        actFrames.add("C00_A02_FQ_P01_SA00");
        actFrames.add("XXX");
        actFrames.add("XXX");
        actFrames.add("XXX");
        actFrames.add("XXX");
        actFrames.add("XXX");
        // talk_P01 is the key that every mouth, eye and sub-animation layer below is registered
        // against. All of those calls depend on this registration coming first.
        addAnimationWithFrameBases(actFrames, "talk_P01", true);
        
        // Mouth layer
        MovieClip talk_happyTalking_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10.0f);
        // TextureAtlas.findRegion returns null when no region has that exact name, so each
        // closed-mouth name must exist in the current atlas. Each mouth layer pairs this still
        // frame with a talking clip that runs at 10 fps, while the eye clips run at 12 fps.
        TextureAtlas.AtlasRegion closedHappy_Frame = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291"); 
        AFAnimationMouthLayer happyTalkingLayer = new AFAnimationMouthLayer(closedHappy_Frame, talk_happyTalking_AFL, 0, 0);
        actAnimationHandler.addMouthLayer(happyTalkingLayer, "talk_P01", "happyTalking");
        
        MovieClip talk_happyTalking_AFL2 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10.0f);
        TextureAtlas.AtlasRegion closedHappy_Frame2 = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291"); 
        // The "default" mouth uses the same happy asset names as "happyTalking" but gets its own
        // clip and region objects, so the two keys do not share an instance.
        AFAnimationMouthLayer defaultLayer = new AFAnimationMouthLayer(closedHappy_Frame2, talk_happyTalking_AFL2, 0, 0);
        actAnimationHandler.addMouthLayer(defaultLayer, "talk_P01", "default");
        
        MovieClip talk_seriousTalking_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_seriousTalking"), 10.0f);
        TextureAtlas.AtlasRegion closedSerious_Frame = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_seriousClosed_0302"); 
        AFAnimationMouthLayer seriousTalkingLayer = new AFAnimationMouthLayer(closedSerious_Frame, talk_seriousTalking_AFL, 0, 0);
        actAnimationHandler.addMouthLayer(seriousTalkingLayer, "talk_P01", "seriousTalking");
        
        MovieClip talk_surprised_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_surprised"), 10.0f);
        TextureAtlas.AtlasRegion closedSurprised_Frame = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_surprised_0312"); 
        AFAnimationMouthLayer surprisedLayer = new AFAnimationMouthLayer(closedSurprised_Frame, talk_surprised_AFL, 0, 0);
        actAnimationHandler.addMouthLayer(surprisedLayer, "talk_P01", "surprised");
        
        MovieClip talk_whispering_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_whisper"), 10.0f);
        TextureAtlas.AtlasRegion closedWhisper_Frame = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_whisperClosed_0327"); 
        AFAnimationMouthLayer whispLayer = new AFAnimationMouthLayer(closedWhisper_Frame, talk_whispering_AFL, 0, 0);
        actAnimationHandler.addMouthLayer(whispLayer, "talk_P01", "whispering");
        
        MovieClip talk_small_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_mouth_small"), 10.0f);
        TextureAtlas.AtlasRegion closedSmall_Frame = textureAtlas.findRegion("C00_A02_FQ_D01_mouth_small_0332"); 
        AFAnimationMouthLayer smallLayer = new AFAnimationMouthLayer(closedSmall_Frame, talk_small_AFL, 0, 0);
        actAnimationHandler.addMouthLayer(smallLayer, "talk_P01", "small");
        
        // Eye layer
        MovieClip talk_default_eyes_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_up_0326"), 12.0f);
        // Eye layers take only a clip, with no closed frame. "default" is built from the same
        // eyes_up regions as "up".
        AFAnimationEyesLayer defltEyeLayer = new AFAnimationEyesLayer(talk_default_eyes_AFL);
        actAnimationHandler.addEyesLayer(defltEyeLayer, "talk_P01", "default");
        
        MovieClip talk_up_eyes_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_up_0326"), 12.0f);
        AFAnimationEyesLayer upEyeLayer = new AFAnimationEyesLayer(talk_up_eyes_AFL);
        actAnimationHandler.addEyesLayer(upEyeLayer, "talk_P01", "up");
        
        MovieClip talk_upBlink_eyes_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_upBlink"), 12.0f);
        AFAnimationEyesLayer upBlinkEyeLayer = new AFAnimationEyesLayer(talk_upBlink_eyes_AFL);
        // Blink variants are keyed as the base name plus "Blink". dynamicsCounter depends on this
        // pairing when it picks the blink to start.
        actAnimationHandler.addEyesLayer(upBlinkEyeLayer, "talk_P01", "upBlink");
        
        MovieClip talk_middle_eyes_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_middle_"), 12.0f);
        AFAnimationEyesLayer centEyeLayer = new AFAnimationEyesLayer(talk_middle_eyes_AFL);
        actAnimationHandler.addEyesLayer(centEyeLayer, "talk_P01", "middle");
        
        MovieClip talk_middleBlink_eyes_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_middleBlink"), 12.0f);
        AFAnimationEyesLayer centBlinkEyeLayer = new AFAnimationEyesLayer(talk_middleBlink_eyes_AFL);
        actAnimationHandler.addEyesLayer(centBlinkEyeLayer, "talk_P01", "middleBlink");
        
        MovieClip talk_down_eyes_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_down_"), 12.0f);
        AFAnimationEyesLayer downEyeLayer = new AFAnimationEyesLayer(talk_down_eyes_AFL);
        actAnimationHandler.addEyesLayer(downEyeLayer, "talk_P01", "down");
        
        MovieClip talk_downBlink_eyes_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_downBlink"), 12.0f);
        AFAnimationEyesLayer downBlinkEyeLayer = new AFAnimationEyesLayer(talk_downBlink_eyes_AFL);
        actAnimationHandler.addEyesLayer(downBlinkEyeLayer, "talk_P01", "downBlink");
        
        MovieClip talk_toCam_eyes_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_toCam_0338"), 12.0f);
        AFAnimationEyesLayer camEyeLayer = new AFAnimationEyesLayer(talk_toCam_eyes_AFL);
        actAnimationHandler.addEyesLayer(camEyeLayer, "talk_P01", "toCam");
        
        MovieClip talk_toCamBlink_eyes_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_toCamBlink"), 12.0f);
        AFAnimationEyesLayer camBlinkEyeLayer = new AFAnimationEyesLayer(talk_toCamBlink_eyes_AFL);
        actAnimationHandler.addEyesLayer(camBlinkEyeLayer, "talk_P01", "toCamBlink");
        
        MovieClip talk_happyEmo_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo1"), 12.0f);
        AFAnimationEyesLayer happyEyeLayer = new AFAnimationEyesLayer(talk_happyEmo_AFL);
        actAnimationHandler.addEyesLayer(happyEyeLayer, "talk_P01", "happy");
        
        MovieClip talk_suspiciousEmo_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo2_"), 12.0f);
        AFAnimationEyesLayer suspiciousEyeLayer = new AFAnimationEyesLayer(talk_suspiciousEmo_AFL);
        actAnimationHandler.addEyesLayer(suspiciousEyeLayer, "talk_P01", "suspicious");
        
        MovieClip talk_suspiciousEmoBlink_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo2Blink"), 12.0f);
        AFAnimationEyesLayer suspiciousEyeBlinkLayer = new AFAnimationEyesLayer(talk_suspiciousEmoBlink_AFL);
        actAnimationHandler.addEyesLayer(suspiciousEyeBlinkLayer, "talk_P01", "suspiciousBlink");
        
        MovieClip talk_madEmo_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo3_"), 12.0f);
        AFAnimationEyesLayer madEyeLayer = new AFAnimationEyesLayer(talk_madEmo_AFL);
        actAnimationHandler.addEyesLayer(madEyeLayer, "talk_P01", "mad");
        
        MovieClip talk_madEmoBlink_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo3Blink"), 12.0f);
        AFAnimationEyesLayer madEyeBlinkLayer = new AFAnimationEyesLayer(talk_madEmoBlink_AFL);
        actAnimationHandler.addEyesLayer(madEyeBlinkLayer, "talk_P01", "madBlink");
        
        MovieClip talk_questioningEmo_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo4_"), 12.0f);
        AFAnimationEyesLayer questionEyeLayer = new AFAnimationEyesLayer(talk_questioningEmo_AFL);
        actAnimationHandler.addEyesLayer(questionEyeLayer, "talk_P01", "questioning");
        
        MovieClip talk_questioningEmoBlink_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo4Blink"), 12.0f);
        AFAnimationEyesLayer questionEyeBlinkLayer = new AFAnimationEyesLayer(talk_questioningEmoBlink_AFL);
        actAnimationHandler.addEyesLayer(questionEyeBlinkLayer, "talk_P01", "questioningBlink");
        
        MovieClip talk_shockedEmo_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo5_"), 12.0f);
        AFAnimationEyesLayer shockedEyeLayer = new AFAnimationEyesLayer(talk_shockedEmo_AFL);
        actAnimationHandler.addEyesLayer(shockedEyeLayer, "talk_P01", "shocked");
        
        MovieClip talk_shockedEmoBlink_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo5Blink"), 12.0f);
        AFAnimationEyesLayer shockedEyeBlinkLayer = new AFAnimationEyesLayer(talk_shockedEmoBlink_AFL);
        actAnimationHandler.addEyesLayer(shockedEyeBlinkLayer, "talk_P01", "shockedBlink");
        
        MovieClip talk_asideEmo_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo6_"), 12.0f);
        AFAnimationEyesLayer asideEyeLayer = new AFAnimationEyesLayer(talk_asideEmo_AFL);
        actAnimationHandler.addEyesLayer(asideEyeLayer, "talk_P01", "aside");
        
        MovieClip talk_asideEmoBlink_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo6Blink"), 12.0f);
        AFAnimationEyesLayer asideEyeBlinkLayer = new AFAnimationEyesLayer(talk_asideEmoBlink_AFL);
        actAnimationHandler.addEyesLayer(asideEyeBlinkLayer, "talk_P01", "asideBlink");
        
        MovieClip talk_sadEmo_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo7_"), 12.0f);
        AFAnimationEyesLayer sadEyeLayer = new AFAnimationEyesLayer(talk_sadEmo_AFL);
        actAnimationHandler.addEyesLayer(sadEyeLayer, "talk_P01", "sad");
        
        MovieClip talk_sadEmoBlink_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo7Blink"), 12.0f);
        AFAnimationEyesLayer sadEyeBlinkLayer = new AFAnimationEyesLayer(talk_sadEmoBlink_AFL);
        actAnimationHandler.addEyesLayer(sadEyeBlinkLayer, "talk_P01", "sadBlink");
        
        MovieClip talk_upasideEmo_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo8_"), 12.0f);
        AFAnimationEyesLayer upasideEyeLayer = new AFAnimationEyesLayer(talk_upasideEmo_AFL);
        actAnimationHandler.addEyesLayer(upasideEyeLayer, "talk_P01", "upaside");
        
        MovieClip talk_upasideEmoBlink_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_D01_eyes_Emo8Blink"), 12.0f);
        AFAnimationEyesLayer upasideEyeBlinkLayer = new AFAnimationEyesLayer(talk_upasideEmoBlink_AFL);
        actAnimationHandler.addEyesLayer(upasideEyeBlinkLayer, "talk_P01", "upasideBlink");
        
        // Subanimations
        MovieClip talk_SA01L_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_armL"), 12.0f);
        // Each arm pose is one sub layer, with the left-arm clip as its main clip and the
        // right-arm clip added to it. Both are built with true.
        AFAnimationSubLayer sa01Layer = new AFAnimationSubLayer(talk_SA01L_AFL, true);
        MovieClip talk_SA01R_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_armR"), 12.0f);
        sa01Layer.addAnimationLayer(talk_SA01R_AFL);
        actAnimationHandler.addSubAnimLayer(sa01Layer, "talk_P01", "SA01");
        
        MovieClip talk_SA00L_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armL"), 12.0f);
        AFAnimationSubLayer sa00Layer = new AFAnimationSubLayer(talk_SA00L_AFL, true);
        MovieClip talk_SA00R_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armR"), 12.0f);
        sa00Layer.addAnimationLayer(talk_SA00R_AFL);
        actAnimationHandler.addSubAnimLayer(sa00Layer, "talk_P01", "SA00");
        
        MovieClip talk_default_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armL"), 12.0f);
        AFAnimationSubLayer defaultArmLayer = new AFAnimationSubLayer(talk_default_AFL, true);
        MovieClip talk_defaultR_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA00_armR"), 12.0f);
        defaultArmLayer.addAnimationLayer(talk_defaultR_AFL);
        // "default" and "SA00" are built from the same arm regions. startTransFor handles the two
        // names in the same branch.
        actAnimationHandler.addSubAnimLayer(defaultArmLayer, "talk_P01", "default");
        
        MovieClip talk_SA02L_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_armL"), 12.0f);
        AFAnimationSubLayer sa02Layer = new AFAnimationSubLayer(talk_SA02L_AFL, true);
        MovieClip talk_SA02R_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_armR"), 12.0f);
        sa02Layer.addAnimationLayer(talk_SA02R_AFL);
        actAnimationHandler.addSubAnimLayer(sa02Layer, "talk_P01", "SA02");

        // Transitions
        MovieClip talk_TSA00SA01L_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T0-1_armL"), 12.0f);
        // Transition layers are built with false, where the pose layers above use true.
        // transReachedEnd starts the target pose only when a subanimationReachedEnd event
        // arrives.
        AFAnimationSubLayer transSA00SA01Layer = new AFAnimationSubLayer(talk_TSA00SA01L_AFL, false);
        MovieClip talk_TSA00SA01R_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T0-1_armR"), 12.0f);
        transSA00SA01Layer.addAnimationLayer(talk_TSA00SA01R_AFL);
        actAnimationHandler.addSubAnimLayer(transSA00SA01Layer, "talk_P01", "trans_P01_SA00-P01_SA01");
        
        MovieClip talk_TSA01SA00L_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T1-0_armL"), 12.0f);
        AFAnimationSubLayer transSA01SA00Layer = new AFAnimationSubLayer(talk_TSA01SA00L_AFL, false);
        MovieClip talk_TSA01SA00R_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA01_T1-0_armR"), 12.0f);
        transSA01SA00Layer.addAnimationLayer(talk_TSA01SA00R_AFL);
        actAnimationHandler.addSubAnimLayer(transSA01SA00Layer, "talk_P01", "trans_P01_SA01-P01_SA00");
        
        MovieClip talk_TSA00SA02L_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T0-2_armL"), 12.0f);
        AFAnimationSubLayer transSA00SA02Layer = new AFAnimationSubLayer(talk_TSA00SA02L_AFL, false);
        MovieClip talk_TSA00SA02R_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T0-2_armR"), 12.0f);
        transSA00SA02Layer.addAnimationLayer(talk_TSA00SA02R_AFL);
        actAnimationHandler.addSubAnimLayer(transSA00SA02Layer, "talk_P01", "trans_P01_SA00-P01_SA02");
        
        MovieClip talk_TSA02SA00L_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T2-0_armL"), 12.0f);
        AFAnimationSubLayer transSA02SA00Layer = new AFAnimationSubLayer(talk_TSA02SA00L_AFL, false);
        MovieClip talk_TSA02SA00R_AFL = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A02_FQ_P01_SA02_T2-0_armR"), 12.0f);
        transSA02SA00Layer.addAnimationLayer(talk_TSA02SA00R_AFL);
        actAnimationHandler.addSubAnimLayer(transSA02SA00Layer, "talk_P01", "trans_P01_SA02-P01_SA00");
        
        // Back to idle
        actFrames = new Array<String>();
        actFrames.add("C00_A02_FQ_P01_SA00_Tp1-i");
        actFrames.add("XXX");
        actFrames.add("C00_A02_FQ_P01_SA00_Tp1-i");
        actFrames.add("C00_A02_FQ_P01_SA00_Tp1-i");
        actFrames.add("C00_A02_FQ_P01_SA00_Tp1-i");
        actFrames.add("C00_A02_FQ_P01_SA00_Tp1-i");
        // When trans_P01_idle ends, rcvAnimationHandlerEvent stops the blink counter, restarts the
        // idle timer and plays standFL.
        addAnimationWithFrameBases(actFrames, "trans_P01_idle", false);
        
        // The flute clips read from the _07 atlas. Since this is the last atlas assignment,
        // textureAtlas keeps this value after construction.
        textureAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_00_Atlas_07");

        MovieClip fluteStart = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FluteStart"), 12.0f);
        // StartFlute is registered with false. When it ends, rcvAnimationHandlerEvent switches to
        // PlayFlute.
        AFCharacterAnimation startFlute = new AFCharacterAnimation(fluteStart, 0, 0, false);
        actAnimationHandler.addAnimation(startFlute, "StartFlute");

        MovieClip fluteBody = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Body_"), 12.0f);
        // PlayFlute's main clip is the flute body. The finger clips below are layered onto it
        // under named layer keys.
        AFCharacterAnimation playFlute = new AFCharacterAnimation(fluteBody, 0, 0, true);
        actAnimationHandler.addAnimation(playFlute, "PlayFlute");
        
        MovieClip flute1On = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger1_on"), 12.0f);
        // Finger numbers and layer names run in opposite directions: Finger1 is stored as "4on"
        // and "4off", and Finger4 as "1on" and "1off". Code that addresses these layers by name
        // has to use the reversed number.
        actAnimationHandler.addAnimationLayer(flute1On, "PlayFlute", 0, 0, "4on");

        MovieClip flute2On = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger2_on"), 12.0f);
        actAnimationHandler.addAnimationLayer(flute2On, "PlayFlute", 0, 0, "3on");
        
        MovieClip flute3On = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger3_on"), 12.0f);
        actAnimationHandler.addAnimationLayer(flute3On, "PlayFlute", 0, 0, "2on");
        
        MovieClip flute4On = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger4_on"), 12.0f);
        actAnimationHandler.addAnimationLayer(flute4On, "PlayFlute", 0, 0, "1on");

        MovieClip flute1Off = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger1_off"), 12.0f);
        actAnimationHandler.addAnimationLayer(flute1Off, "PlayFlute", 0, 0, "4off");

        MovieClip flute2Off = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger2_off"), 12.0f);
        actAnimationHandler.addAnimationLayer(flute2Off, "PlayFlute", 0, 0, "3off");
        
        MovieClip flute3Off = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger3_off"), 12.0f);
        actAnimationHandler.addAnimationLayer(flute3Off, "PlayFlute", 0, 0, "2off");
        
        MovieClip flute4Off = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FlutePlay_Finger4_off"), 12.0f);
        actAnimationHandler.addAnimationLayer(flute4Off, "PlayFlute", 0, 0, "1off");
        
        // All four "on" layers are passed false right after being added, while the "off" layers
        // are left as they were added.
        actAnimationHandler.setLayerOfAnim("PlayFlute", "1on", false);
        actAnimationHandler.setLayerOfAnim("PlayFlute", "2on", false);
        actAnimationHandler.setLayerOfAnim("PlayFlute", "3on", false);
        actAnimationHandler.setLayerOfAnim("PlayFlute", "4on", false);
        
        // stop flute
        MovieClip fluteEnd = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C00_A07_FluteEnd"), 12.0f);
        // When StopFlute ends, rcvAnimationHandlerEvent calls standStill, which can re-arm the
        // idle timer.
        AFCharacterAnimation stopFlute = new AFCharacterAnimation(fluteEnd, 0, 0, false);
        actAnimationHandler.addAnimation(stopFlute, "StopFlute");

        // The handler is added as a display child and then positioned from the size of the
        // StopFlute clip. For example, a 200 by 300 clip gives x = -100 + 10 = -90 and y = -300 +
        // 38 = -262.
        addChild(actAnimationHandler);
        actAnimationHandler.x(-1.0f * fluteEnd.width()/2f + 10.0f);
        actAnimationHandler.y(-1.0f*  fluteEnd.height() + 38.0f);
        // A single listener handles the end of every animation. rcvAnimationHandlerEvent then
        // branches on the animation name.
        actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
        lastTimeStandingLeft = false;
        // This per-frame handler stays registered. The idle and blink counters are added and
        // removed separately as the state changes.
        addEventListener("enterFrame", onEnterFrameHandlerListener);
        setOrientationTo(2);
        // The character starts in standFL. The first standStill call therefore queues
        // idleFLaction02.
        actAnimationHandler.playAnimationWithKey("standFL", false);
        
        // playingSubAnim must not be null before startTransFor runs, because that method calls
        // equals on it.
        playingSubAnim = "default";
    }
    
    /**
     * Per-frame blink timer used while talking. After dynCounterMax frames it starts the blink
     * variant of the eye layer that is currently playing. For example, with a max of 156, the
     * counter climbs from 0 to 156 across 156 calls, and the 157th call resets it and blinks.
     */
    public final void dynamicsCounter()
    {
        if (dynCounter < dynCounterMax)
        {
            ++dynCounter;
        }
        else
        {
            // The counter is reset before the blink is chosen, so the next interval starts
            // counting from this frame whichever branch runs.
            dynCounter = 0;
            
            // currentPlayingEyelayer must be non-null here, because equals is called on it.
            if (actAnimationHandler.currentPlayingEyelayer.equals("toCam"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("toCamBlink");
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("up"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("upBlink");
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("middle"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("middleBlink");
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("down"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("downBlink");
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("happy"))
            {
                // The happy eye layer has no blink animation
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("suspicious"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("suspiciousBlink");
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("mad"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("madBlink");
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("questioning"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("questioningBlink");
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("shocked"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("shockedBlink");
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("aside"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("asideBlink");
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("sad"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("sadBlink");
            }
            else if (actAnimationHandler.currentPlayingEyelayer.equals("upaside"))
            {
                actAnimationHandler.startDynEyeAnimationWithKey("upasideBlink");
            }
            else
            {
                // Any other eye layer (e.g. "default") uses the up eyes
                actAnimationHandler.startDynEyeAnimationWithKey("upBlink");
            }
        }
    }
    
    /**
     * Moves the arms to the pose gPos. For SA01 and SA02 it plays a transition out of SA00 and
     * leaves the target to transReachedEnd. For SA00 or default, it plays the reverse transition
     * only from SA01 or SA02. Any other key starts directly. For example, going from "default" to
     * "SA02" sets playingSubAnim to SA02, plays trans_P01_SA00-P01_SA02 and waits for the end
     * event.
     */
    @Override
    public final void startTransFor(String gPos)
    {
        // Asking for SA01 while it is already the current pose does nothing.
        if (gPos.equals("SA01"))
        {
            // The transition clip always starts from SA00, whatever sub-animation was current
            // before. playingSubAnim is set to the target before the transition starts, so
            // transReachedEnd can start the target when the transition ends.
            if (!playingSubAnim.equals(gPos))
            {
                this.playingSubAnim = gPos;
                this.startSubAnimationWith("trans_P01_SA00-P01_SA01");
                this.addEventListener("subanimationReachedEnd", transReachedEndListener);
            }
        }
        else if (gPos.equals("SA02"))
        {
            if (!playingSubAnim.equals(gPos))
            {
                this.playingSubAnim = gPos;
                this.startSubAnimationWith("trans_P01_SA00-P01_SA02");
                this.addEventListener("subanimationReachedEnd", transReachedEndListener);
            }
        }
        else if (gPos.equals("SA00") || gPos.equals("default"))
        {
            // When the current pose is already SA00 or default, nothing runs and playingSubAnim
            // keeps its old value. So a request for "SA00" while "default" is current leaves
            // "default".
            if (playingSubAnim.equals("SA01"))
            {
                playingSubAnim = gPos;
                this.startSubAnimationWith("trans_P01_SA01-P01_SA00");
                this.addEventListener("subanimationReachedEnd", transReachedEndListener);
            }
            else if (playingSubAnim.equals("SA02"))
            {
                playingSubAnim = gPos;
                this.startSubAnimationWith("trans_P01_SA02-P01_SA00");
                this.addEventListener("subanimationReachedEnd", transReachedEndListener);
            }
        }
        else
        {
            // Keys outside the three handled cases start at once, with no transition clip and no
            // end listener.
            playingSubAnim = gPos;
            this.startSubAnimationWith(gPos);
        }
    }
    
    /**
     * Finishes a transition started by startTransFor. The listener is removed first so that a
     * later subanimationReachedEnd, for example one from the target pose itself, does not start
     * the pose again.
     */
    public final void transReachedEnd()
    {
        this.removeEventListener("subanimationReachedEnd", transReachedEndListener);
        this.startSubAnimationWith(playingSubAnim);
    }
    
    /**
     * Called on every stop. The parent's handling runs first, then the idle count restarts from 0.
     * If no wait is pending, the idle timer is armed when the current animation is a stand clip.
     */
    @Override
    public final void standStill()
    {
        super.standStill();
        // Every call restarts the count, so repeated stops push the queued idle action further
        // away.
        idleCounter = 0;
        
        // waitingForIdle stays true from arming until idleReachedEnd or StartFlute. This keeps repeated
        // standStill calls from adding idleCounterFuncListener more than once.
        if (!waitingForIdle)
        {
            // This check runs after super.standStill, so it sees whatever animation that call left
            // playing. For any animation other than standBL or standFL, no timer is armed.
            if (actAnimationHandler.currentPlayingAnimation.equals("standBL"))
            {
                // Converts 45 seconds to frames. For example, a 60 fps stage gives 2700 and a 30
                // fps stage gives 1350.
                idleCounterMax = (int)(45.0f * Starling.current().stage().frameRate);
                addEventListener("enterFrame", idleCounterFuncListener);
                queuedIdleAnimName = "idleBLaction01";
                waitingForIdle = true;
                // Arming the idle timer also marks the character as no longer in the talking
                // position.
                inTalkingPos = false;
            }
            else if (actAnimationHandler.currentPlayingAnimation.equals("standFL"))
            {
                idleCounterMax = (int)(45.0f * Starling.current().stage().frameRate);
                addEventListener("enterFrame", idleCounterFuncListener);
                queuedIdleAnimName = "idleFLaction02";
                waitingForIdle = true;
                inTalkingPos = false;
            }
        }
    }
    
    /**
     * Per-frame idle timer. While counting up to idleCounterMax, it plays idleFLaction03 every
     * five seconds of frames if the handler is free and standFL is current. When the count reaches
     * the max, it plays the queued idle action, or it restarts the whole wait if the handler is
     * busy.
     */
    public final void idleCounterFunc()
    {
        if (idleCounter < idleCounterMax)
        {
            ++idleCounter;
            // Nothing is started while the handler reports it is busy, but the count still
            // advances.
            if (!actAnimationHandler.isBusy)
            {
                // The modulo is computed in float. At 60 fps the step is 300.0, so the check
                // passes at 300, 600, and so on up to 2700, which is at most nine times per wait.
                if (((idleCounter % (5.0f * Starling.current().stage().frameRate)) == 0) &&
                     actAnimationHandler.currentPlayingAnimation.equals("standFL"))
                {
                    // The end listener is added before the clip starts, so the end of this play is
                    // caught by blinkReachedEnd.
                    addEventListener("animationReachedEnd", blinkReachedEndListener);
                    actAnimationHandler.playAnimationWithKey("idleFLaction03", false);
                }
            }
        }
        else
        {
            // The count is reset even when the handler is busy. In that case the listener stays
            // registered and a full new wait begins.
            idleCounter = 0;
            if (!actAnimationHandler.isBusy)
            {
                // The timer detaches itself before the queued clip plays, so the idle action fires
                // once per armed wait.
                removeEventListener("enterFrame", idleCounterFuncListener);
                idleCounterMax = 0;
                actAnimationHandler.playAnimationWithKey(queuedIdleAnimName, false);
                addEventListener("animationReachedEnd", idleReachedEndListener);
            }
        }
    }
    
    /**
     * Ends one idleFLaction03 play. It resets that clip and calls the parent's standStill instead
     * of this class's, so idleCounter and waitingForIdle are left as they were and the idle wait
     * continues.
     */
    @Override
    public final void blinkReachedEnd()
    {
        removeEventListener("animationReachedEnd", blinkReachedEndListener);
        actAnimationHandler.resetAnimationWithKey("idleFLaction03");
        super.standStill();
    }
    
    /**
     * Ends the queued idle action. waitingForIdle is cleared before standStill is called, which
     * lets that call arm a fresh 45-second wait for the current facing.
     */
    @Override
    public final void idleReachedEnd()
    {
        removeEventListener("animationReachedEnd", idleReachedEndListener);
        // The clip is reset while queuedIdleAnimName still holds its key; the field is cleared
        // only afterwards.
        actAnimationHandler.resetAnimationWithKey(queuedIdleAnimName);
        waitingForIdle = false;
        queuedIdleAnimName = null;
        standStill();
    }
    
    /**
     * Reacts to the end of a named animation. Talking transitions switch between the idle timer
     * and the blink counter. The one-shot take, use, give and StopFlute clips return to
     * standStill, and StartFlute moves on to PlayFlute.
     */
    public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
    {
        // Listens to events fired by the animation handler object.
        if (event.animName != null)
        {
            // Events without a name, and any names not listed below, are ignored.
            if (event.animName.equals("trans_idle_P01"))
            {
                // Entering the talking pose stops the idle timer. It then plays talk_P01, sets the
                // blink threshold from the frame rate, and starts the default mood and arm pose.
                removeEventListener("enterFrame", idleCounterFuncListener);
                actAnimationHandler.playAnimationWithKey("talk_P01", true);
                // 2.6 seconds in frames. For example, 60 fps gives (int)156.0 = 156, and 30 fps
                // gives 78.
                dynCounterMax = (int)(2.6d * Starling.current().stage().frameRate);
                actAnimationHandler.startMoodAnimationWithKey("default");
                actAnimationHandler.playSubAnimationWithKey("default");
                // playingSubAnim is set to "default" to match the arm pose just started, so the
                // next startTransFor compares against the pose actually shown.
                playingSubAnim = "default";
                addEventListener("enterFrame", dynamicsCounterListener);
            }
            else if (event.animName.equals("trans_P01_idle"))
            {
                // Leaving the talking pose stops blinking and restarts the idle timer before
                // standFL plays.
                removeEventListener("enterFrame", dynamicsCounterListener);
                addEventListener("enterFrame", idleCounterFuncListener);
                actAnimationHandler.playAnimationWithKey("standFL", true);
            }
            else if (event.animName.equals("take01"))
            {
                // When a take clip ends, standStill runs, which returns the character to a stand
                // and can re-arm the idle timer.
                standStill();
            }
            else if (event.animName.equals("take02"))
            {
                standStill();
            }
            else if (event.animName.equals("take03"))
            {
                standStill();
            }
            else if (event.animName.equals("take04"))
            {
                standStill();
            }
            else if (event.animName.equals("take05"))
            {
                standStill();
            }
            else if (event.animName.equals("take06"))
            {
                standStill();
            }
            else if (event.animName.equals("use01"))
            {
                // When a use clip ends, the same standStill path runs.
                standStill();
            }
            else if (event.animName.equals("use02"))
            {
                standStill();
            }
            else if (event.animName.equals("use03"))
            {
                standStill();
            }
            else if (event.animName.equals("use04"))
            {
                standStill();
            }
            else if (event.animName.equals("use05"))
            {
                standStill();
            }
            else if (event.animName.equals("use06"))
            {
                standStill();
            }
            else if (event.animName.equals("give_back"))
            {
                // When a give clip ends, the same standStill path runs.
                standStill();
            }
            else if (event.animName.equals("give_front"))
            {
                standStill();
            }
            else if (event.animName.equals("StartFlute"))
            {
                // The idle timer is removed and waitingForIdle is cleared, so the next standStill,
                // for example after StopFlute, can arm a new wait.
                removeEventListener("enterFrame", idleCounterFuncListener);
                waitingForIdle = false;
                actAnimationHandler.playAnimationWithKey("PlayFlute", true);
            }
            else if (event.animName.equals("StopFlute"))
            {
                // The end of StopFlute returns to standing through the same path as the one-shot
                // action clips.
                standStill();
            }
        }
    }
}
