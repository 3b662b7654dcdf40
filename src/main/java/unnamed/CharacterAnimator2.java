/*
 * Builds one character's animation set and then runs it as a small state machine. The constructor
 * loads clips from several atlases into one AnimationController: walk directions, stand poses,
 * idle actions, the take, use and give clips, the multi-part talk_P01 pose and the flute clips. It
 * then starts in standFL. At runtime, listeners are added and removed on this actor and its
 * controller. stand() arms an idle countdown on enterFrame, updateIdle advances it and starts idle
 * clips, and onIdleEnd and onTalkEnd undo those registrations. onAnimEvent reacts to named clip
 * ends, and blinkEyes and switchSubanimation change the eye slot and the arm clip group while
 * talk_P01 loops.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public final class CharacterAnimator2 extends BaseCharacter {
    /**
     * Name of the arm clip group currently chosen for talk_P01. It starts as "default" at the end
     * of the constructor. switchSubanimation reads and writes it, and restoreSubanimation replays
     * it after a transition.
     */
    private String currentSubanimation;
    /**
     * Idle clip that updateIdle plays once the idle countdown runs out. stand() sets it from the
     * stand pose, and onTalkEnd clears it to null after resetting that clip.
     */
    private String pendingIdleAnim;
    /**
     * True while an idle countdown is armed or its clip is playing. stand() checks it so that
     * idleTickListener is not registered a second time. onTalkEnd and the StartFlute branch clear
     * it.
     */
    private boolean idleActive;
    /**
     * Number of idle-tick calls counted since the last reset. stand() and the expiry branch of
     * updateIdle set it back to 0.
     */
    private int idleFrameCount;
    /**
     * Count of idle ticks before the pending idle clip plays, set by stand() to 45 seconds' worth
     * of frames. For example, at 60 fps it is 2700.
     */
    private int idleFrameLimit;
    /**
     * Number of blinkEyes calls to wait between blinks, set when talk_P01 starts. While it is
     * still 0, every call to blinkEyes triggers a blink.
     */
    private int blinkInterval;
    /**
     * Counter that blinkEyes advances on each call until it reaches blinkInterval.
     */
    private int blinkFrameCount;

    /**
     * Each of the listener fields below wraps this instance. Every one is added and removed under
     * a fixed event name by the methods further down, so one shared instance per field keeps those
     * add and remove calls paired.
     */
    final EventListener animEndListener2 = new CreatureEndRelay(this);
    final EventListener enterFrameListener = new CreatureFrameRelay(this);
    final EventListener subanimEndListener = new CreatureQuitRelay(this);
    final EventListener idleTickListener = new CreatureStopRelay(this);
    final EventListener blinkListener = new CreaturePauseRelay(this);

    /**
     * Public entry point. It delegates to the private constructor with a variant of 0.
     */
    public CharacterAnimator2(int id) {
        this(id, (byte) 0);
    }

    private CharacterAnimator2(int id, byte variant) {
        // Passes the id with null to the base class, then replaces name, animation and atlas on
        // the inherited fields.
        super(id, null);
        this.touchable = false;
        this.name = "CH_00";
        // Creates one controller that holds every clip and slot registered below, which are later
        // looked up by string name.
        this.animation = new AnimationController(12);
        // The atlas field is reassigned throughout the constructor. Each findRegions or findRegion
        // call searches whichever atlas was assigned last, so moving a block past a getAtlas line
        // changes where its regions come from.
        if (atlas == null) {
            atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas");
        }
        // Per-direction speeds are stored on inherited fields before any animation is built.
        leftSpeed = 14.0F;
        quarterSpeed = 9.0F;
        frontSpeed = 8.0F;
        // Atlas _03 supplies the front and front-quarter walk clips. Atlas _02, loaded further
        // down, supplies the side and back ones.
        atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_03");
        // Each walk direction follows the same pattern. A head FrameAnimation at 12 frames per
        // second is scaled by baseScale, wrapped in a CompositeAnimation and registered under the
        // direction name. The body frames are then added as a clip to that same name at offset
        // 0,0. Only the head is scaled explicitly here.
        FrameAnimation walkFrontHead = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_F_head_"), 12.0F);
        walkFrontHead.setScaleX(baseScale);
        walkFrontHead.setScaleY(baseScale);
        CompositeAnimation walkFrontClip = new CompositeAnimation(walkFrontHead, 0, 0, true);
        animation.addAnimation(walkFrontClip, "walkFront");
        FrameAnimation walkFrontBody = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_F_body_"), 12.0F);
        animation.addClip(walkFrontBody, "walkFront", 0, 0);
        // Assigns a named extra frame at position 1 of the walk composite. The other walk
        // directions repeat this with the same name.
        walkFrontClip.setFrameName("CH_00/WC_Robert_Stone_Short", 1);
        FrameAnimation walkQuarterLowerLeftHead = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_FQ_head_"), 12.0F);
        walkQuarterLowerLeftHead.setScaleX(baseScale);
        walkQuarterLowerLeftHead.setScaleY(baseScale);
        CompositeAnimation walkQuarterLowerLeftClip = new CompositeAnimation(walkQuarterLowerLeftHead, 0, 0, true);
        animation.addAnimation(walkQuarterLowerLeftClip, "walkQuarterLowerLeft");
        FrameAnimation walkQuarterLowerLeftBody = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_FQ_body_"), 12.0F);
        animation.addClip(walkQuarterLowerLeftBody, "walkQuarterLowerLeft", 0, 0);
        walkQuarterLowerLeftClip.setFrameName("CH_00/WC_Robert_Stone_Short", 1);
        atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_02");
        FrameAnimation walkLeftHead = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_S_head_"), 12.0F);
        walkLeftHead.setScaleX(baseScale);
        walkLeftHead.setScaleY(baseScale);
        CompositeAnimation walkLeftClip = new CompositeAnimation(walkLeftHead, 0, 0, true);
        animation.addAnimation(walkLeftClip, "walkLeft");
        FrameAnimation walkLeftBody = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_S_body_"), 12.0F);
        animation.addClip(walkLeftBody, "walkLeft", 0, 0);
        walkLeftClip.setFrameName("CH_00/WC_Robert_Stone_Short", 1);
        FrameAnimation walkQuarterUpperLeftHead = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_BQ_head_"), 12.0F);
        walkQuarterUpperLeftHead.setScaleX(baseScale);
        walkQuarterUpperLeftHead.setScaleY(baseScale);
        CompositeAnimation walkQuarterUpperLeftClip = new CompositeAnimation(walkQuarterUpperLeftHead, 0, 0, true);
        animation.addAnimation(walkQuarterUpperLeftClip, "walkQuarterUpperLeft");
        FrameAnimation walkQuarterUpperLeftBody = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_BQ_body_"), 12.0F);
        animation.addClip(walkQuarterUpperLeftBody, "walkQuarterUpperLeft", 0, 0);
        walkQuarterUpperLeftClip.setFrameName("CH_00/WC_Robert_Stone_Short", 1);
        FrameAnimation walkBackHead = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_B_head_"), 12.0F);
        walkBackHead.setScaleX(baseScale);
        walkBackHead.setScaleY(baseScale);
        CompositeAnimation walkBackClip = new CompositeAnimation(walkBackHead, 0, 0, true);
        animation.addAnimation(walkBackClip, "walkBack");
        FrameAnimation walkBackBody = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_B_body_"), 12.0F);
        animation.addClip(walkBackBody, "walkBack", 0, 0);
        walkBackClip.setFrameName("CH_00/WC_Robert_Stone_Short", 1);
        FrameAnimation walkBackHead2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_BQ_head_"), 12.0F);
        walkBackHead2.setScaleX(baseScale);
        walkBackHead2.setScaleY(baseScale);
        // Back to the base atlas for the stand and idle poses. These pass six region names to
        // loadBodyParts together with a flag.
        atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas");
        // The flag passed to loadBodyParts is true only for standFL, standBL and talk_P01. It is
        // false for every clip whose end is handled in onAnimEvent or by the idle listeners.
        Array standFLNames = new Array();
        standFLNames.add("C00_A01_FQ_SA00");
        standFLNames.add("XXX");
        standFLNames.add("C00_A01_FQ_SA00");
        standFLNames.add("C00_A01_FQ_SA00");
        standFLNames.add("C00_A01_FQ_SA00");
        standFLNames.add("C00_A01_FQ_SA00");
        loadBodyParts(standFLNames, "standFL", true);
        Array standBLNames = new Array();
        standBLNames.add("C00_A01_BQ_SA00");
        standBLNames.add("XXX");
        standBLNames.add("XXX");
        standBLNames.add("XXX");
        standBLNames.add("C00_A01_BQ_SA00");
        standBLNames.add("XXX");
        // standBL is one of the two poses that stand() recognises when arming the idle countdown.
        loadBodyParts(standBLNames, "standBL", true);
        Array idleBLaction01Names = new Array();
        idleBLaction01Names.add("C00_A01_BQ_SA00");
        idleBLaction01Names.add("XXX");
        idleBLaction01Names.add("XXX");
        idleBLaction01Names.add("XXX");
        idleBLaction01Names.add("C00_A01_BQ_SA01");
        idleBLaction01Names.add("XXX");
        // The idle actions are one-shot clips. updateIdle plays them, and the end listeners
        // registered there clean up afterwards.
        loadBodyParts(idleBLaction01Names, "idleBLaction01", false);
        // Named frame at position 1 added to this one-shot clip after loadBodyParts has registered
        // it. The getAnimation lookup only works after the clip has been loaded under this name.
        this.animation.getAnimation("idleBLaction01").setFrameName("CH_00/C00_A01_BQ_P01_SD", 1);
        Array idleFLaction03Names = new Array();
        idleFLaction03Names.add("C00_A01_FQ_SA00");
        idleFLaction03Names.add("XXX");
        idleFLaction03Names.add("C00_A01_FQ_SA00");
        idleFLaction03Names.add("C00_A01_FQ_SA03");
        idleFLaction03Names.add("C00_A01_FQ_SA00");
        idleFLaction03Names.add("C00_A01_FQ_SA00");
        // idleFLaction03 is the short fidget that updateIdle may insert every five seconds' worth
        // of idle ticks while standFL is showing.
        loadBodyParts(idleFLaction03Names, "idleFLaction03", false);
        Array idleFLaction01Names = new Array();
        idleFLaction01Names.add("C00_A01_FQ_SA01");
        idleFLaction01Names.add("XXX");
        idleFLaction01Names.add("C00_A01_FQ_SA01");
        idleFLaction01Names.add("C00_A01_FQ_SA01");
        idleFLaction01Names.add("C00_A01_FQ_SA01");
        idleFLaction01Names.add("C00_A01_FQ_SA01");
        loadBodyParts(idleFLaction01Names, "idleFLaction01", false);
        Array idleFLaction02Names = new Array();
        idleFLaction02Names.add("C00_A01_FQ_SA02");
        idleFLaction02Names.add("XXX");
        idleFLaction02Names.add("C00_A01_FQ_SA02");
        idleFLaction02Names.add("C00_A01_FQ_SA02");
        idleFLaction02Names.add("C00_A01_FQ_SA02");
        idleFLaction02Names.add("C00_A01_FQ_SA02");
        // idleFLaction02 is the long idle that stand() selects for the standFL pose.
        loadBodyParts(idleFLaction02Names, "idleFLaction02", false);
        this.animation.getAnimation("idleFLaction02").setFrameName("CH_00/C00_A01_FQ_SA02_SD_V01", 1);
        // Atlas _04 holds the take, use and give clips. Each ends by returning to stand() through
        // onAnimEvent.
        atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_04");
        Array take01Names = new Array();
        take01Names.add("C00_A04_FQ_P01");
        take01Names.add("XXX");
        take01Names.add("C00_A04_FQ_P01");
        take01Names.add("C00_A04_FQ_P01");
        take01Names.add("C00_A04_FQ_P01");
        take01Names.add("C00_A04_FQ_P01");
        loadBodyParts(take01Names, "take01", false);
        this.animation.getAnimation("take01").setFrameName("CH_00/C00_A04_FQ_P01_SD", 1);
        Array take02Names = new Array();
        take02Names.add("C00_A04_FQ_P02");
        take02Names.add("XXX");
        take02Names.add("C00_A04_FQ_P02");
        take02Names.add("C00_A04_FQ_P02");
        take02Names.add("C00_A04_FQ_P02");
        take02Names.add("C00_A04_FQ_P02");
        loadBodyParts(take02Names, "take02", false);
        this.animation.getAnimation("take02").setFrameName("CH_00/C00_A04_FQ_P02_SD", 1);
        Array take03Names = new Array();
        take03Names.add("C00_A04_FQ_P03");
        take03Names.add("XXX");
        take03Names.add("C00_A04_FQ_P03");
        take03Names.add("C00_A04_FQ_P03");
        take03Names.add("C00_A04_FQ_P03");
        take03Names.add("C00_A04_FQ_P03");
        loadBodyParts(take03Names, "take03", false);
        this.animation.getAnimation("take03").setFrameName("CH_00/C00_A04_FQ_P03_SD", 1);
        Array use01Names = new Array();
        use01Names.add("C00_A06_FQ_P01");
        use01Names.add("XXX");
        use01Names.add("C00_A06_FQ_P01");
        use01Names.add("C00_A06_FQ_P01");
        use01Names.add("C00_A06_FQ_P01");
        use01Names.add("C00_A06_FQ_P01");
        loadBodyParts(use01Names, "use01", false);
        this.animation.getAnimation("use01").setFrameName("CH_00/C00_A06_FQ_P01_SD", 1);
        Array use02Names = new Array();
        use02Names.add("C00_A06_FQ_P02");
        use02Names.add("XXX");
        use02Names.add("C00_A06_FQ_P02");
        use02Names.add("C00_A06_FQ_P02");
        use02Names.add("C00_A06_FQ_P02");
        use02Names.add("C00_A06_FQ_P02");
        loadBodyParts(use02Names, "use02", false);
        this.animation.getAnimation("use02").setFrameName("CH_00/C00_A06_FQ_P02_SD", 1);
        Array use03Names = new Array();
        use03Names.add("C00_A06_FQ_P03");
        use03Names.add("XXX");
        use03Names.add("C00_A06_FQ_P03");
        use03Names.add("C00_A06_FQ_P03");
        use03Names.add("C00_A06_FQ_P03");
        use03Names.add("C00_A06_FQ_P03");
        loadBodyParts(use03Names, "use03", false);
        this.animation.getAnimation("use03").setFrameName("CH_00/C00_A06_FQ_P03_SD", 1);
        // trans_idle_P01 comes from the base atlas. Its end event is what switches the character
        // into the looping talk pose.
        atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas");
        Array transIdleP01Names = new Array();
        transIdleP01Names.add("C00_A02_FQ_P01_SA00_Ti-p1");
        transIdleP01Names.add("XXX");
        transIdleP01Names.add("C00_A02_FQ_P01_SA00_Ti-p1");
        transIdleP01Names.add("C00_A02_FQ_P01_SA00_Ti-p1");
        transIdleP01Names.add("C00_A02_FQ_P01_SA00_Ti-p1");
        transIdleP01Names.add("C00_A02_FQ_P01_SA00_Ti-p1");
        loadBodyParts(transIdleP01Names, "trans_idle_P01", false);
        atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_04");
        Array giveBackNames = new Array();
        giveBackNames.add("C00_A05_BQ");
        giveBackNames.add("XXX");
        giveBackNames.add("XXX");
        giveBackNames.add("XXX");
        giveBackNames.add("C00_A05_BQ");
        giveBackNames.add("XXX");
        // give_back and give_front are loaded from atlas _04 again, so the atlas is switched back
        // here.
        loadBodyParts(giveBackNames, "give_back", false);
        this.animation.getAnimation("give_back").setFrameName("CH_00/C00_A05_BQ_SD_V03", 1);
        Array giveFrontNames = new Array();
        giveFrontNames.add("C00_A05_FQ");
        giveFrontNames.add("XXX");
        giveFrontNames.add("C00_A05_FQ");
        giveFrontNames.add("C00_A05_FQ");
        giveFrontNames.add("C00_A05_FQ");
        giveFrontNames.add("C00_A05_FQ");
        loadBodyParts(giveFrontNames, "give_front", false);
        this.animation.getAnimation("give_front").setFrameName("CH_00/C00_A05_FQ_SD_V02", 1);
        // talk_P01 and all its face and arm parts come from the base atlas.
        atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas");
        Array talkP01Names = new Array();
        talkP01Names.add("C00_A02_FQ_P01_SA00");
        talkP01Names.add("XXX");
        talkP01Names.add("XXX");
        talkP01Names.add("XXX");
        talkP01Names.add("XXX");
        talkP01Names.add("XXX");
        // The talk body is loaded first, because the mouth frames, eye slots and arm groups below
        // are attached to it by the name talk_P01.
        loadBodyParts(talkP01Names, "talk_P01", true);
        // Each mouth entry pairs a talking animation at 10 frames per second with a single closed
        // region, stored under a mouth name. happyTalking and default use identical regions.
        FrameAnimation mouthAnim1 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10.0F);
        AtlasRegion mouthRegion1 = atlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291");
        RegionFrame mouthFrame1 = new RegionFrame(mouthRegion1, mouthAnim1, 0, 0);
        this.animation.addFrameTo(mouthFrame1, "talk_P01", "happyTalking");
        FrameAnimation mouthAnim2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10.0F);
        AtlasRegion mouthRegion2 = atlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291");
        RegionFrame mouthFrame2 = new RegionFrame(mouthRegion2, mouthAnim2, 0, 0);
        this.animation.addFrameTo(mouthFrame2, "talk_P01", "default");
        FrameAnimation mouthAnim3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_mouth_seriousTalking"), 10.0F);
        AtlasRegion mouthRegion3 = atlas.findRegion("C00_A02_FQ_D01_mouth_seriousClosed_0302");
        RegionFrame mouthFrame3 = new RegionFrame(mouthRegion3, mouthAnim3, 0, 0);
        this.animation.addFrameTo(mouthFrame3, "talk_P01", "seriousTalking");
        FrameAnimation mouthAnim4 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_mouth_surprised"), 10.0F);
        AtlasRegion mouthRegion4 = atlas.findRegion("C00_A02_FQ_D01_mouth_surprised_0312");
        RegionFrame mouthFrame4 = new RegionFrame(mouthRegion4, mouthAnim4, 0, 0);
        this.animation.addFrameTo(mouthFrame4, "talk_P01", "surprised");
        FrameAnimation mouthAnim5 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_mouth_whisper"), 10.0F);
        AtlasRegion mouthRegion5 = atlas.findRegion("C00_A02_FQ_D01_mouth_whisperClosed_0327");
        RegionFrame mouthFrame5 = new RegionFrame(mouthRegion5, mouthAnim5, 0, 0);
        this.animation.addFrameTo(mouthFrame5, "talk_P01", "whispering");
        FrameAnimation mouthAnim6 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_mouth_small"), 10.0F);
        AtlasRegion mouthRegion6 = atlas.findRegion("C00_A02_FQ_D01_mouth_small_0332");
        RegionFrame mouthFrame6 = new RegionFrame(mouthRegion6, mouthAnim6, 0, 0);
        this.animation.addFrameTo(mouthFrame6, "talk_P01", "small");
        // Each eye entry is an AnimationPlayer registered as a slot under a name. These names are
        // the ones blinkEyes compares against currentSkin and passes to showSlot. The default slot
        // uses the same regions as up.
        FrameAnimation eyesAnim1 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_up_0326"), 12.0F);
        AnimationPlayer eyesPlayer1 = new AnimationPlayer(eyesAnim1);
        this.animation.addSlot(eyesPlayer1, "talk_P01", "default");
        FrameAnimation eyesAnim2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_up_0326"), 12.0F);
        AnimationPlayer eyesPlayer2 = new AnimationPlayer(eyesAnim2);
        this.animation.addSlot(eyesPlayer2, "talk_P01", "up");
        FrameAnimation eyesAnim3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_upBlink"), 12.0F);
        AnimationPlayer eyesPlayer3 = new AnimationPlayer(eyesAnim3);
        this.animation.addSlot(eyesPlayer3, "talk_P01", "upBlink");
        FrameAnimation eyesAnim4 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_middle_"), 12.0F);
        AnimationPlayer eyesPlayer4 = new AnimationPlayer(eyesAnim4);
        this.animation.addSlot(eyesPlayer4, "talk_P01", "middle");
        FrameAnimation eyesAnim5 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_middleBlink"), 12.0F);
        AnimationPlayer eyesPlayer5 = new AnimationPlayer(eyesAnim5);
        this.animation.addSlot(eyesPlayer5, "talk_P01", "middleBlink");
        FrameAnimation eyesAnim6 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_down_"), 12.0F);
        AnimationPlayer eyesPlayer6 = new AnimationPlayer(eyesAnim6);
        this.animation.addSlot(eyesPlayer6, "talk_P01", "down");
        FrameAnimation eyesAnim7 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_downBlink"), 12.0F);
        AnimationPlayer eyesPlayer7 = new AnimationPlayer(eyesAnim7);
        this.animation.addSlot(eyesPlayer7, "talk_P01", "downBlink");
        FrameAnimation eyesAnim8 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_toCam_0338"), 12.0F);
        AnimationPlayer eyesPlayer8 = new AnimationPlayer(eyesAnim8);
        this.animation.addSlot(eyesPlayer8, "talk_P01", "toCam");
        FrameAnimation eyesAnim9 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_toCamBlink"), 12.0F);
        AnimationPlayer eyesPlayer9 = new AnimationPlayer(eyesAnim9);
        this.animation.addSlot(eyesPlayer9, "talk_P01", "toCamBlink");
        FrameAnimation eyesAnim10 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo1"), 12.0F);
        AnimationPlayer eyesPlayer10 = new AnimationPlayer(eyesAnim10);
        // happy has no Blink counterpart, which matches blinkEyes returning without a blink for
        // that skin.
        this.animation.addSlot(eyesPlayer10, "talk_P01", "happy");
        FrameAnimation eyesAnim11 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo2_"), 12.0F);
        AnimationPlayer eyesPlayer11 = new AnimationPlayer(eyesAnim11);
        this.animation.addSlot(eyesPlayer11, "talk_P01", "suspicious");
        FrameAnimation eyesAnim12 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo2Blink"), 12.0F);
        AnimationPlayer eyesPlayer12 = new AnimationPlayer(eyesAnim12);
        this.animation.addSlot(eyesPlayer12, "talk_P01", "suspiciousBlink");
        FrameAnimation eyesAnim13 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo3_"), 12.0F);
        AnimationPlayer eyesPlayer13 = new AnimationPlayer(eyesAnim13);
        this.animation.addSlot(eyesPlayer13, "talk_P01", "mad");
        FrameAnimation eyesAnim14 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo3Blink"), 12.0F);
        AnimationPlayer eyesPlayer14 = new AnimationPlayer(eyesAnim14);
        this.animation.addSlot(eyesPlayer14, "talk_P01", "madBlink");
        FrameAnimation eyesAnim15 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo4_"), 12.0F);
        AnimationPlayer eyesPlayer15 = new AnimationPlayer(eyesAnim15);
        this.animation.addSlot(eyesPlayer15, "talk_P01", "questioning");
        FrameAnimation eyesAnim16 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo4Blink"), 12.0F);
        AnimationPlayer eyesPlayer16 = new AnimationPlayer(eyesAnim16);
        this.animation.addSlot(eyesPlayer16, "talk_P01", "questioningBlink");
        FrameAnimation eyesAnim17 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo5_"), 12.0F);
        AnimationPlayer eyesPlayer17 = new AnimationPlayer(eyesAnim17);
        this.animation.addSlot(eyesPlayer17, "talk_P01", "shocked");
        FrameAnimation eyesAnim18 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo5Blink"), 12.0F);
        AnimationPlayer eyesPlayer18 = new AnimationPlayer(eyesAnim18);
        this.animation.addSlot(eyesPlayer18, "talk_P01", "shockedBlink");
        FrameAnimation eyesAnim19 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo6_"), 12.0F);
        AnimationPlayer eyesPlayer19 = new AnimationPlayer(eyesAnim19);
        this.animation.addSlot(eyesPlayer19, "talk_P01", "aside");
        FrameAnimation eyesAnim20 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo6Blink"), 12.0F);
        AnimationPlayer eyesPlayer20 = new AnimationPlayer(eyesAnim20);
        this.animation.addSlot(eyesPlayer20, "talk_P01", "asideBlink");
        FrameAnimation eyesAnim21 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo7_"), 12.0F);
        AnimationPlayer eyesPlayer21 = new AnimationPlayer(eyesAnim21);
        this.animation.addSlot(eyesPlayer21, "talk_P01", "sad");
        FrameAnimation eyesAnim22 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo7Blink"), 12.0F);
        AnimationPlayer eyesPlayer22 = new AnimationPlayer(eyesAnim22);
        this.animation.addSlot(eyesPlayer22, "talk_P01", "sadBlink");
        FrameAnimation eyesAnim23 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo8_"), 12.0F);
        AnimationPlayer eyesPlayer23 = new AnimationPlayer(eyesAnim23);
        this.animation.addSlot(eyesPlayer23, "talk_P01", "upaside");
        FrameAnimation eyesAnim24 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo8Blink"), 12.0F);
        AnimationPlayer eyesPlayer24 = new AnimationPlayer(eyesAnim24);
        this.animation.addSlot(eyesPlayer24, "talk_P01", "upasideBlink");
        // Each arm pose is a ClipGroup of left and right arm animations. The pose groups SA00,
        // SA01, SA02 and default are constructed with true.
        FrameAnimation armAnim1 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA01_armL"), 12.0F);
        ClipGroup armClipGroup1 = new ClipGroup(armAnim1, true);
        armClipGroup1.addClip(new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA01_armR"), 12.0F));
        this.animation.addClipGroup(armClipGroup1, "talk_P01", "SA01");
        FrameAnimation armAnim2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA00_armL"), 12.0F);
        ClipGroup armClipGroup2 = new ClipGroup(armAnim2, true);
        armClipGroup2.addClip(new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA00_armR"), 12.0F));
        this.animation.addClipGroup(armClipGroup2, "talk_P01", "SA00");
        FrameAnimation armAnim3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA00_armL"), 12.0F);
        ClipGroup armClipGroup3 = new ClipGroup(armAnim3, true);
        armClipGroup3.addClip(new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA00_armR"), 12.0F));
        this.animation.addClipGroup(armClipGroup3, "talk_P01", "default");
        FrameAnimation armAnim4 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA02_armL"), 12.0F);
        ClipGroup armClipGroup4 = new ClipGroup(armAnim4, true);
        armClipGroup4.addClip(new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA02_armR"), 12.0F));
        this.animation.addClipGroup(armClipGroup4, "talk_P01", "SA02");
        FrameAnimation armAnim5 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA01_T0-1_armL"), 12.0F);
        // The four transition groups are constructed with false. Their names are exactly the
        // strings that switchSubanimation passes to setAnimation.
        ClipGroup armClipGroup5 = new ClipGroup(armAnim5, false);
        armClipGroup5.addClip(new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA01_T0-1_armR"), 12.0F));
        this.animation.addClipGroup(armClipGroup5, "talk_P01", "trans_P01_SA00-P01_SA01");
        FrameAnimation armAnim6 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA01_T1-0_armL"), 12.0F);
        ClipGroup armClipGroup6 = new ClipGroup(armAnim6, false);
        armClipGroup6.addClip(new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA01_T1-0_armR"), 12.0F));
        this.animation.addClipGroup(armClipGroup6, "talk_P01", "trans_P01_SA01-P01_SA00");
        FrameAnimation armAnim7 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA02_T0-2_armL"), 12.0F);
        ClipGroup armClipGroup7 = new ClipGroup(armAnim7, false);
        armClipGroup7.addClip(new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA02_T0-2_armR"), 12.0F));
        this.animation.addClipGroup(armClipGroup7, "talk_P01", "trans_P01_SA00-P01_SA02");
        FrameAnimation armAnim8 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA02_T2-0_armL"), 12.0F);
        ClipGroup armClipGroup8 = new ClipGroup(armAnim8, false);
        armClipGroup8.addClip(new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A02_FQ_P01_SA02_T2-0_armR"), 12.0F));
        this.animation.addClipGroup(armClipGroup8, "talk_P01", "trans_P01_SA02-P01_SA00");
        // trans_P01_idle is the clip whose end event takes the character out of talk_P01 and back
        // to standFL.
        Array transP01IdleNames = new Array();
        transP01IdleNames.add("C00_A02_FQ_P01_SA00_Tp1-i");
        transP01IdleNames.add("XXX");
        transP01IdleNames.add("C00_A02_FQ_P01_SA00_Tp1-i");
        transP01IdleNames.add("C00_A02_FQ_P01_SA00_Tp1-i");
        transP01IdleNames.add("C00_A02_FQ_P01_SA00_Tp1-i");
        transP01IdleNames.add("C00_A02_FQ_P01_SA00_Tp1-i");
        loadBodyParts(transP01IdleNames, "trans_P01_idle", false);
        // Atlas _07 holds the flute clips. StartFlute and StopFlute are built as non-looping
        // composites, and PlayFlute as a looping one.
        atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_07");
        FrameAnimation fluteStartFrames = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FluteStart"), 12.0F);
        CompositeAnimation fluteStartClip = new CompositeAnimation(fluteStartFrames, 0, 0, false);
        this.animation.addAnimation(fluteStartClip, "StartFlute");
        FrameAnimation fluteBodyFrames = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FlutePlay_Body_"), 12.0F);
        CompositeAnimation fluteBodyClip = new CompositeAnimation(fluteBodyFrames, 0, 0, true);
        this.animation.addAnimation(fluteBodyClip, "PlayFlute");
        // Finger clips are attached to PlayFlute under on and off names. Finger1 maps to 4 and
        // Finger4 maps to 1, so the clip name and the region name run in opposite orders.
        FrameAnimation fingerOn1 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FlutePlay_Finger1_on"), 12.0F);
        this.animation.addClipTo(fingerOn1, "PlayFlute", 0, 0, "4on");
        FrameAnimation fingerOn2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FlutePlay_Finger2_on"), 12.0F);
        this.animation.addClipTo(fingerOn2, "PlayFlute", 0, 0, "3on");
        FrameAnimation fingerOn3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FlutePlay_Finger3_on"), 12.0F);
        this.animation.addClipTo(fingerOn3, "PlayFlute", 0, 0, "2on");
        FrameAnimation fingerOn4 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FlutePlay_Finger4_on"), 12.0F);
        this.animation.addClipTo(fingerOn4, "PlayFlute", 0, 0, "1on");
        FrameAnimation fingerOff1 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FlutePlay_Finger1_off"), 12.0F);
        this.animation.addClipTo(fingerOff1, "PlayFlute", 0, 0, "4off");
        FrameAnimation fingerOff2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FlutePlay_Finger2_off"), 12.0F);
        this.animation.addClipTo(fingerOff2, "PlayFlute", 0, 0, "3off");
        FrameAnimation fingerOff3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FlutePlay_Finger3_off"), 12.0F);
        this.animation.addClipTo(fingerOff3, "PlayFlute", 0, 0, "2off");
        FrameAnimation fingerOff4 = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FlutePlay_Finger4_off"), 12.0F);
        this.animation.addClipTo(fingerOff4, "PlayFlute", 0, 0, "1off");
        // All four on clips start hidden, so PlayFlute first shows only the off finger layers.
        this.animation.setClipVisible("PlayFlute", "1on", false);
        this.animation.setClipVisible("PlayFlute", "2on", false);
        this.animation.setClipVisible("PlayFlute", "3on", false);
        this.animation.setClipVisible("PlayFlute", "4on", false);
        FrameAnimation fluteEndFrames = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A07_FluteEnd"), 12.0F);
        CompositeAnimation fluteEndClip = new CompositeAnimation(fluteEndFrames, 0, 0, false);
        this.animation.addAnimation(fluteEndClip, "StopFlute");
        // Registers the controller with the actor only after every clip is in place.
        this.addAnimationListener(this.animation);
        // The origin is taken from the StopFlute frames: half the width left of centre plus 10,
        // and the full height up plus 38. For example, a 200 by 300 frame gives an origin of -90,
        // -262.
        this.animation.setOriginX(-fluteEndFrames.getWidth() / 2.0F + 10.0F);
        this.animation.setOriginY(-fluteEndFrames.getHeight() + 38.0F);
        // Clip-end events from the controller arrive through animEndListener2. onAnimEvent's
        // branches handle them by clip name.
        this.animation.addEventListener("animHandlerAnimREnd", this.animEndListener2);
        this.mirrored = false;
        // The per-frame listener is added to the actor itself, while the idle and blink listeners
        // are added and removed later under the same enterFrame event.
        this.addEventListener("enterFrame", this.enterFrameListener);
        // Sets the facing before the first play so that standFL starts in that direction.
        this.turn(2);
        this.animation.play("standFL", false);
        // Assigned last. switchSubanimation calls equals on this field, so it must not be null
        // before that method runs.
        this.currentSubanimation = "default";
    }

    /**
     * Dispatches on the name of the clip that ended and ignores events with no name. Unknown names
     * fall through every branch and change nothing.
     */
    public final void onAnimEvent(NamedEvent event) {
        if (event.animationName != null) {
            if (event.animationName.equals("trans_idle_P01")) {
                // Leaving the idle pose for talking. The idle tick must stop so it cannot start an
                // idle clip over talk_P01, and blinking starts in its place.
                this.removeEventListener("enterFrame", this.idleTickListener);
                this.animation.play("talk_P01", true);
                // The blink gap is 2.6 seconds of frames, truncated. For example, at 60 fps it is
                // 156 calls, and at 30 fps it is 78.
                this.blinkInterval = (int) (GameContext.getInstance().getSettings().fps * 2.6);
                // Resets the eye skin and the arm group to default, so blinkEyes and
                // switchSubanimation start from a known state each time talking begins.
                this.animation.setSkin("default");
                this.animation.showClipGroup("default");
                this.addEventListener("enterFrame", this.blinkListener);
            } else if (event.animationName.equals("trans_P01_idle")) {
                // Reverse of the branch above: blinking stops, the idle tick resumes and standFL
                // plays again. idleActive is left unchanged here.
                this.removeEventListener("enterFrame", this.blinkListener);
                this.addEventListener("enterFrame", this.idleTickListener);
                this.animation.play("standFL", true);
            } else if (event.animationName.equals("take01")) {
                // Every one-shot action listed in these branches, and StopFlute, ends by calling
                // stand(). That returns the character to a stand pose and may re-arm the idle
                // countdown.
                this.stand();
            } else if (event.animationName.equals("take02")) {
                this.stand();
            } else if (event.animationName.equals("take03")) {
                this.stand();
            } else if (event.animationName.equals("take04")) {
                this.stand();
            } else if (event.animationName.equals("take05")) {
                this.stand();
            } else if (event.animationName.equals("take06")) {
                this.stand();
            } else if (event.animationName.equals("use01")) {
                this.stand();
            } else if (event.animationName.equals("use02")) {
                this.stand();
            } else if (event.animationName.equals("use03")) {
                this.stand();
            } else if (event.animationName.equals("use04")) {
                this.stand();
            } else if (event.animationName.equals("use05")) {
                this.stand();
            } else if (event.animationName.equals("use06")) {
                this.stand();
            } else if (event.animationName.equals("give_back")) {
                this.stand();
            } else if (event.animationName.equals("give_front")) {
                this.stand();
            } else if (event.animationName.equals("StartFlute")) {
                // Starting the flute stops the idle tick. Clearing idleActive lets the stand()
                // call after StopFlute register the tick again instead of being blocked by the
                // guard.
                this.removeEventListener("enterFrame", this.idleTickListener);
                this.idleActive = false;
                this.animation.play("PlayFlute", true);
            } else if (event.animationName.equals("StopFlute")) {
                this.stand();
            }
        }
    }

    /**
     * Picks how to move the talk arms to the requested group. SA01 and SA02 always play the
     * transition out of SA00, and only when they are not already current. Any other name except
     * SA00 and default is applied directly with no transition. SA00 and default play the matching
     * return transition only when SA01 or SA02 is current. Otherwise the call does nothing, and
     * currentSubanimation keeps its old value.
     */
    @Override
    public final void switchSubanimation(String subanimation) {
        if (subanimation.equals("SA01")) {
            if (!this.currentSubanimation.equals(subanimation)) {
                this.currentSubanimation = subanimation;
                this.setAnimation("trans_P01_SA00-P01_SA01");
                // Registered after each transition starts and removed again in
                // restoreSubanimation. Repeated switches before that removal add the same listener
                // instance again.
                this.addEventListener("subanimationReachedEnd", this.subanimEndListener);
            }
        } else if (subanimation.equals("SA02")) {
            if (!this.currentSubanimation.equals(subanimation)) {
                this.currentSubanimation = subanimation;
                this.setAnimation("trans_P01_SA00-P01_SA02");
                this.addEventListener("subanimationReachedEnd", this.subanimEndListener);
            }
        } else if (!subanimation.equals("SA00") && !subanimation.equals("default")) {
            // Names other than SA00, SA01, SA02 and default are stored and applied at once, so
            // restoreSubanimation will later reapply that name.
            this.currentSubanimation = subanimation;
            this.setAnimation(subanimation);
        } else if (this.currentSubanimation.equals("SA01")) {
            this.currentSubanimation = subanimation;
            this.setAnimation("trans_P01_SA01-P01_SA00");
            this.addEventListener("subanimationReachedEnd", this.subanimEndListener);
        } else if (this.currentSubanimation.equals("SA02")) {
            this.currentSubanimation = subanimation;
            this.setAnimation("trans_P01_SA02-P01_SA00");
            this.addEventListener("subanimationReachedEnd", this.subanimEndListener);
        }
    }

    /**
     * Counts calls until blinkInterval is reached, and on the next call resets the counter and
     * shows the blink slot for the current eye skin. So a blink happens every blinkInterval + 1
     * calls; with 156 that is every 157th call. The happy skin never blinks, and toCam, middle,
     * down and the other Emo skins map to their Blink slots by name.
     */
    public final void blinkEyes() {
        if (this.blinkFrameCount < this.blinkInterval) {
            this.blinkFrameCount++;
        } else {
            this.blinkFrameCount = 0;
            // currentSkin is compared with equals, so a null skin here would throw. The talk_P01
            // branch of onAnimEvent sets it to default before blinking begins.
            if (this.animation.currentSkin.equals("toCam")) {
                this.animation.showSlot("toCamBlink");
            } else {
                if (!this.animation.currentSkin.equals("up")) {
                    if (this.animation.currentSkin.equals("middle")) {
                        this.animation.showSlot("middleBlink");
                        return;
                    }
                    if (this.animation.currentSkin.equals("down")) {
                        this.animation.showSlot("downBlink");
                        return;
                    }
                    if (this.animation.currentSkin.equals("happy")) {
                        return;
                    }
                    if (this.animation.currentSkin.equals("suspicious")) {
                        this.animation.showSlot("suspiciousBlink");
                        return;
                    }
                    if (this.animation.currentSkin.equals("mad")) {
                        this.animation.showSlot("madBlink");
                        return;
                    }
                    if (this.animation.currentSkin.equals("questioning")) {
                        this.animation.showSlot("questioningBlink");
                        return;
                    }
                    if (this.animation.currentSkin.equals("shocked")) {
                        this.animation.showSlot("shockedBlink");
                        return;
                    }
                    if (this.animation.currentSkin.equals("aside")) {
                        this.animation.showSlot("asideBlink");
                        return;
                    }
                    if (this.animation.currentSkin.equals("sad")) {
                        this.animation.showSlot("sadBlink");
                        return;
                    }
                    if (this.animation.currentSkin.equals("upaside")) {
                        this.animation.showSlot("upasideBlink");
                        return;
                    }
                }
                // "up" and any other eye state fall back to the upward blink
                this.animation.showSlot("upBlink");
            }
        }
    }

    /**
     * Undoes the registration made by switchSubanimation, then applies the stored group name.
     * After SA00 to SA01, for example, the transition group is replaced by SA01, and after a
     * return transition by SA00 or default.
     */
    public final void restoreSubanimation() {
        this.removeEventListener("subanimationReachedEnd", this.subanimEndListener);
        this.setAnimation(this.currentSubanimation);
    }

    /**
     * Runs the base stand logic first, so that currentAnimation already reflects the stand pose
     * when the checks below read it.
     */
    @Override
    public final void stand() {
        super.stand();
        // The tick counter resets on every stand, even when idleActive blocks re-arming.
        this.idleFrameCount = 0;
        // Arms the idle countdown only once per cycle, and only when the current clip is standBL
        // or standFL. Any other current animation leaves the idle state untouched.
        if (!this.idleActive) {
            if (this.animation.currentAnimation.equals("standBL")) {
                // 45 seconds of frames, truncated to an int. For example, 2700 at 60 fps.
                this.idleFrameLimit = (int) (GameContext.getInstance().getSettings().fps * 45.0F);
                this.addEventListener("enterFrame", this.idleTickListener);
                this.pendingIdleAnim = "idleBLaction01";
                this.idleActive = true;
                this.moving = false;
            } else if (this.animation.currentAnimation.equals("standFL")) {
                this.idleFrameLimit = (int) (GameContext.getInstance().getSettings().fps * 45.0F);
                this.addEventListener("enterFrame", this.idleTickListener);
                this.pendingIdleAnim = "idleFLaction02";
                this.idleActive = true;
                this.moving = false;
            }
        }
    }

    /**
     * Advances the idle countdown by one call. Before expiry it may insert the short
     * idleFLaction03 fidget each time the count is a multiple of five seconds' worth of frames. At
     * 60 fps that is 300, 600 and so on up to 2700, as long as standFL is current and the
     * controller has not reached an end.
     */
    public final void updateIdle() {
        if (this.idleFrameCount < this.idleFrameLimit) {
            ++this.idleFrameCount;
            // The standFL check stops a second fidget from starting while idleFLaction03 itself is
            // current. The reachedEnd check skips a tick that lands on a clip end.
            if (!this.animation.reachedEnd && this.idleFrameCount % (GameContext.getInstance().getSettings().fps * 5.0F) == 0.0F && this.animation.currentAnimation.equals("standFL")) {
                // The idle-end listener is inherited. onIdleEnd removes it again when the fidget
                // finishes.
                this.addEventListener("animationReachedEnd", this.idleEndListener);
                this.animation.play("idleFLaction03", false);
            }
        } else {
            // On expiry the counter is reset, even if reachedEnd defers the long idle clip. In
            // that case a full new countdown runs before the next attempt.
            this.idleFrameCount = 0;
            if (!this.animation.reachedEnd) {
                // Stops ticking and zeroes the limit so that nothing else counts while the pending
                // idle clip plays. onTalkEnd and stand() later restart the cycle.
                this.removeEventListener("enterFrame", this.idleTickListener);
                this.idleFrameLimit = 0;
                this.animation.play(this.pendingIdleAnim, false);
                // The long idle clip is ended through the inherited talk-end listener, so
                // onTalkEnd, not onIdleEnd, runs afterwards.
                this.addEventListener("animationReachedEnd", this.talkEndListener);
            }
        }
    }

    /**
     * Cleanup after the fidget clip. It calls super.stand() rather than this.stand(), so
     * idleFrameCount, idleActive and the enterFrame tick stay as they were and the countdown keeps
     * running.
     */
    @Override
    public final void onIdleEnd() {
        this.removeEventListener("animationReachedEnd", this.idleEndListener);
        this.animation.resetState(this.pendingIdleAnim);
        super.stand();
    }

    /**
     * Cleanup after the long idle clip. pendingIdleAnim is reset before it is nulled, because
     * resetState needs the name. Clearing idleActive before the call to stand() lets that call arm
     * a fresh 45-second countdown when a stand pose is current.
     */
    @Override
    public final void onTalkEnd() {
        this.removeEventListener("animationReachedEnd", this.talkEndListener);
        this.animation.resetState(this.pendingIdleAnim);
        this.idleActive = false;
        this.pendingIdleAnim = null;
        this.stand();
    }
}
