/*
 * Builds a character actor whose animations come from the LS11_GFX atlas and registers them by
 * name on one AnimationController: four idle poses, two talk poses, and transitions from idle_P01
 * into each talk pose and back. Each name is created by addAnimation with a tail
 * CompositeAnimation and then layered with body-part clips through addClip, while the talk poses
 * get their head through addFrameTo. The constructor starts idle_P01, registers glowListener for
 * the controller's animHandlerAnimREnd event, and sets position2 and offset from uiScale and a
 * game-state flag. onGlow turns an incoming animation name into the next play call, cycling the
 * idle poses and, after a transition, playing its target pose and updating readyToTalk, which
 * setReadyToTalk and clearReadyToTalk drive by starting the talk_P01 transitions. onIdle steps a
 * wrapping frame counter.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

public final class Character21Actor extends CharacterActor {

    public Character21Actor(
            final LocationAtlasManager atlasManager
    ) {
        super("CH_21");
        // Must be set before getAtlas below, which reads it through this.atlas; every region in
        // this constructor then comes from the one LS11_GFX atlas it returns.
        this.atlas = atlasManager;

        // configure animation handler
        this.animHandler = new AnimationController(12);

        //----------------
        // idle animation
        //----------------

        final TextureAtlas ls11Atlas = this.atlas.getAtlas("LS11_GFX");

        // tail idle_P01
        final FrameAnimation tailDefaultFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P01_tail_0001"), 12);
        // Every named animation begins with its tail wrapped in a CompositeAnimation; the 12 given
        // to each FrameAnimation matches the controller's 12, and only the two talking heads use
        // 10.
        final CompositeAnimation tailDefaultAnim =
                new CompositeAnimation(tailDefaultFrames, 0, 0, false);
        // addAnimation registers idle_P01, and the foot, belly, head and eyes clips below are
        // attached to that same name with addClip, so this call comes first for each name; each
        // part passes 0, 0 as its last two arguments, as every clip in this constructor does.
        animHandler.addAnimation(tailDefaultAnim, "idle_P01");

        // foot left idle_P01
        final FrameAnimation footLeftDefaultFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P01_footL_0001"), 12);
        // Each idle_P01 part requests one frame name ending in _0001, while idle_P02 to idle_P04
        // pass names ending in an underscore to RegionLoader.findRegions.
        animHandler.addClip(footLeftDefaultFrames, "idle_P01", 0, 0);

        // foot right idle_P01
        final FrameAnimation footRightDefaultFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P01_footR_0001"), 12);
        animHandler.addClip(footRightDefaultFrames, "idle_P01", 0, 0);

        // belly idle_P01
        final FrameAnimation bellyDefaultFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P01_belly_0001"), 12);
        animHandler.addClip(bellyDefaultFrames, "idle_P01", 0, 0);

        // head idle_P01
        final FrameAnimation headDefaultFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P01_head_0001"), 12);
        animHandler.addClip(headDefaultFrames, "idle_P01", 0, 0);

        // eyes idle_P01
        final FrameAnimation eyesDefaultFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P01_eyes_0001"), 12);
        animHandler.addClip(eyesDefaultFrames, "idle_P01", 0, 0);

        // tail idle_P02
        final FrameAnimation tailPose2Frames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P01_tail_0001"), 12);
        // idle_P02 and idle_P03 take their tail from the same C21_A01_P01_tail_0001 name as
        // idle_P01, each through a new FrameAnimation and CompositeAnimation; only idle_P04 has a
        // tail name of its own.
        final CompositeAnimation tailPose2Anim = new CompositeAnimation(
                tailPose2Frames, 0, 0, false);
        animHandler.addAnimation(tailPose2Anim, "idle_P02");

        // foot right idle_P02
        final FrameAnimation footRightPose2Frames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P02_footR_"), 12);
        // In idle_P02 the right foot is added before the left, the reverse of idle_P01; idle_P03
        // and idle_P04 go back to left first.
        animHandler.addClip(footRightPose2Frames, "idle_P02", 0, 0);

        // foot left idle_P02
        final FrameAnimation footLeftPose2Frames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P02_footL_"), 12);
        animHandler.addClip(footLeftPose2Frames, "idle_P02", 0, 0);

        // belly idle_P02
        final FrameAnimation bellyPose2Frames = new FrameAnimation(
                RegionLoader.findRegions(ls11Atlas, "C21_A01_P02_belly_"), 12);
        animHandler.addClip(bellyPose2Frames, "idle_P02", 0, 0);

        // head idle_P02
        final FrameAnimation headPose2Frames = new FrameAnimation(
                RegionLoader.findRegions(ls11Atlas, "C21_A01_P02_head_"), 12);
        animHandler.addClip(headPose2Frames, "idle_P02", 0, 0);

        // eyes idle_P02
        final FrameAnimation eyesPose2Frames = new FrameAnimation(
                RegionLoader.findRegions(ls11Atlas, "C21_A01_P02_eyes_"), 12);
        animHandler.addClip(eyesPose2Frames, "idle_P02", 0, 0);

        // tail idle_P03
        final FrameAnimation tailPose3Frames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P01_tail_0001"), 12);
        final CompositeAnimation tailPose3Anim =
                new CompositeAnimation(tailPose3Frames, 0, 0, false);
        animHandler.addAnimation(tailPose3Anim, "idle_P03");

        // foot left idle_P03
        final FrameAnimation footLeftPose3Frames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P03_footL_"), 12);
        animHandler.addClip(footLeftPose3Frames, "idle_P03", 0, 0);

        // foot right idle_P03
        final FrameAnimation footRightPose3Frames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A01_P03_footR_"), 12);
        animHandler.addClip(footRightPose3Frames, "idle_P03", 0, 0);

        // belly idle_P03
        final FrameAnimation bellyPose3Frames = new FrameAnimation(
                RegionLoader.findRegions(ls11Atlas, "C21_A01_P03_belly_"), 12);
        animHandler.addClip(bellyPose3Frames, "idle_P03", 0, 0);

        // head idle_P03
        final FrameAnimation headPose3Frames = new FrameAnimation(
                RegionLoader.findRegions(ls11Atlas, "C21_A01_P03_head_"), 12);
        animHandler.addClip(headPose3Frames, "idle_P03", 0, 0);

        // eyes idle_P03
        final FrameAnimation eyesPose3Frames = new FrameAnimation(
                RegionLoader.findRegions(ls11Atlas, "C21_A01_P03_eyes_"), 12);
        animHandler.addClip(eyesPose3Frames, "idle_P03", 0, 0);

        // tail idle_P04
		final FrameAnimation tailAltPoseFrames = new FrameAnimation(RegionLoader
				.findRegions(ls11Atlas, "C21_A01_P04_tail_"), 12);
		final CompositeAnimation tailAltPoseAnim = new CompositeAnimation(
				tailAltPoseFrames, 0, 0, false);
		// idle_P04 is the last pose in the idle cycle; onGlow starts idle_P01 again when this name
		// reaches it.
		animHandler.addAnimation(tailAltPoseAnim, "idle_P04");

        // foot left idle_P04
		final FrameAnimation footLeftAltPoseFrames = new FrameAnimation(
				RegionLoader.findRegions(ls11Atlas, "C21_A01_P04_footL_"),
                12);
		animHandler.addClip(footLeftAltPoseFrames, "idle_P04", 0, 0);

        // foot right idle_P04
		final FrameAnimation footRightAltPoseFrames = new FrameAnimation(
				RegionLoader.findRegions(ls11Atlas, "C21_A01_P04_footR_"),
                12);
		animHandler.addClip(footRightAltPoseFrames, "idle_P04", 0, 0);

        // belly idle_P04
		final FrameAnimation bellyAltPoseFrames = new FrameAnimation(
				RegionLoader.findRegions(ls11Atlas, "C21_A01_P04_belly_"),
                12);
		animHandler.addClip(bellyAltPoseFrames, "idle_P04", 0, 0);

        // head idle_P04
		final FrameAnimation headAltPoseFrames = new FrameAnimation(
				RegionLoader.findRegions(ls11Atlas, "C21_A01_P04_head_"),
                12);
		animHandler.addClip(headAltPoseFrames, "idle_P04", 0, 0);

        // eyes idle_P04
		final FrameAnimation eyesAltPoseFrames = new FrameAnimation(
				RegionLoader.findRegions(ls11Atlas, "C21_A01_P04_eyes_"),
                12);
		animHandler.addClip(eyesAltPoseFrames, "idle_P04", 0, 0);

        //-------------------------
        // talk animation P01
        //-------------------------

        // Tail talk_P01
        final FrameAnimation tailUntermanPoseFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A02_P01_tail_"), 12);
        // Both talk tails pass true as the last CompositeAnimation argument, where every idle and
        // transition tail passes false.
        final CompositeAnimation tailUntermanPoseAnim = new CompositeAnimation(
                tailUntermanPoseFrames, 0, 0, true);
        // talk_P01 is the pose setReadyToTalk leads to, started by onGlow after
        // trans_idleP01_talkP01.
        animHandler.addAnimation(tailUntermanPoseAnim, "talk_P01");

        // Foot left talk_P01
        final FrameAnimation footLeftUntermanFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A02_P01_footL_"), 12);
        animHandler.addClip(footLeftUntermanFrames, "talk_P01", 0, 0);

        // right foot talk_P01
        final FrameAnimation footRightUntermanFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A02_P02_footR"), 12);
        animHandler.addClip(footRightUntermanFrames, "talk_P01", 0, 0);

        // belly talk_P01
        final FrameAnimation bellyUntermanFrames = new FrameAnimation(
                RegionLoader.findRegions(ls11Atlas, "C21_A02_P01_belly_"), 12);
        animHandler.addClip(bellyUntermanFrames, "talk_P01", 0, 0);

        // head talk_P01
        final FrameAnimation headUntermanFrames = new FrameAnimation(
                RegionLoader.findRegions(ls11Atlas, "C21_D01_talking_"), 10);
        // TextureAtlas.findRegion returns null when no region has this exact name, so the name
        // must exist in LS11_GFX or RegionFrame is handed null.
        final AtlasRegion headUntermanClosed =
                ls11Atlas.findRegion("C21_D01_closed_0023");
        // The head is added with addFrameTo under the sub-name default instead of addClip: a
        // RegionFrame pairs the single region above with the talking sequence built at 10 rather
        // than 12.
        animHandler.addFrameTo(new RegionFrame(headUntermanClosed,
                headUntermanFrames, 0, 0), "talk_P01", "default");

        //----------------------------
        // talk animation P02
        //----------------------------

        // Tail talk_P02
        final FrameAnimation tailObermaennerFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A02_P02_tail_"), 12);
        final CompositeAnimation tailObermaennerAnim = new CompositeAnimation(
                tailObermaennerFrames, 0, 0, true);
        // talk_P02 is started only from onGlow's trans_idleP01_talkP02 branch.
        animHandler.addAnimation(tailObermaennerAnim, "talk_P02");

        // foot right talk_P02
        final FrameAnimation footRightObermaennerFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A02_P02_footR_"), 12);
        animHandler.addClip(footRightObermaennerFrames, "talk_P02", 0, 0);

        // belly talk_P02
        final FrameAnimation bellyObermaennerFrames = new FrameAnimation(
                RegionLoader.findRegions(ls11Atlas, "C21_A02_P02_belly_"), 12);
        animHandler.addClip(bellyObermaennerFrames, "talk_P02", 0, 0);

        // foot left front talk_P02
        final FrameAnimation footLeftObermaennerFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                        "C21_A02_P02_footL_Front_"), 12);
        // talk_P02 draws its left foot from the footL_Front names, the part both P02 transitions
        // also add; neither talk pose adds an eyes clip.
        animHandler.addClip(footLeftObermaennerFrames, "talk_P02", 0, 0);

        // head talk_P02
        final FrameAnimation headObermaennerFrames = new FrameAnimation(
                RegionLoader.findRegions(ls11Atlas, "C21_D02_talking_"), 10);
        final AtlasRegion headObermaennerClosed =
                ls11Atlas.findRegion("C21_D02_closed_0120");
        // Built like the talk_P01 head, from the D02 talking sequence and its own single region,
        // which findRegion also returns as null if the name is absent.
        RegionFrame headObermaennerFrame = new RegionFrame(headObermaennerClosed,
                headObermaennerFrames, 0, 0);
        animHandler.addFrameTo(headObermaennerFrame, "talk_P02", "default");

        //-----------------------
        // idle to talk P01
        //-----------------------

        // tail
        final FrameAnimation transIdleTalk1TailFrame =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp1_tail_0001"), 12);
        // Transitions are named trans_ followed by the start and end pose; onGlow compares against
        // these exact strings to pick the next animation, so a rename here must be matched there.
        final CompositeAnimation transIdleTalk1TailAnim =
                new CompositeAnimation(transIdleTalk1TailFrame, 0, 0, false);
        animHandler.addAnimation(transIdleTalk1TailAnim,
                "trans_idleP01_talkP01");

        // foot left
        final FrameAnimation transIdleTalk1FootLeftFrame =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp1_footL_0001"), 12);
        animHandler.addClip(transIdleTalk1FootLeftFrame,
                "trans_idleP01_talkP01", 0, 0);

        // foot right
        final FrameAnimation transIdleTalk1FootRightFrame =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_P02_footR_0121"), 12);
        animHandler.addClip(transIdleTalk1FootRightFrame,
                "trans_idleP01_talkP01", 0, 0);

        // belly
        final FrameAnimation transIdleTalk1BellyFrame =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp1_belly_0001"), 12);
        animHandler.addClip(transIdleTalk1BellyFrame, "trans_idleP01_talkP01",
                0, 0);

        // head
        final FrameAnimation transIdleTalk1HeadFrame =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp1_head_0001"), 12);
        animHandler.addClip(transIdleTalk1HeadFrame, "trans_idleP01_talkP01", 0,
                0);

        // eyes
        final FrameAnimation transIdleTalk1EyesFrame =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp1_eyes_0001"), 12);
        animHandler.addClip(transIdleTalk1EyesFrame, "trans_idleP01_talkP01", 0,
                0);

        //-------------------------
        // idle to talk P02
        //-------------------------

        // tail
        final FrameAnimation transIdleTalk2TailFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp2_tail_"), 12);
        // Unlike the transition above, whose parts each name one numbered frame, the parts here
        // pass shorter names to RegionLoader.findRegions.
        final CompositeAnimation transIdleTalk2TailAnim =
                new CompositeAnimation(transIdleTalk2TailFrames, 0, 0, false);

        animHandler.addAnimation(transIdleTalk2TailAnim,
                "trans_idleP01_talkP02");

        // foot left
        final FrameAnimation transIdleTalk2FootLeftFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp2_footL_0"), 12);
        // The name ends in _0, so it differs from the footL_Front name added last in this
        // transition from that character onward.
        animHandler.addClip(transIdleTalk2FootLeftFrames,
                "trans_idleP01_talkP02", 0, 0);

        // foot right
        final FrameAnimation transIdleTalk2FootRightFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp2_footR_"), 12);
        animHandler.addClip(transIdleTalk2FootRightFrames,
                "trans_idleP01_talkP02", 0, 0);

        // belly
        final FrameAnimation transIdleTalk2BellyFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp2_belly_"), 12);
        animHandler.addClip(transIdleTalk2BellyFrames,
                "trans_idleP01_talkP02", 0, 0);

        // head
        final FrameAnimation transIdleTalk2HeadFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp2_head_"), 12);
        animHandler.addClip(transIdleTalk2HeadFrames, "trans_idleP01_talkP02",
                0, 0);

        // eyes
        final FrameAnimation transIdleTalk2EyesFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Ti1-Tp2_eyes_"), 12);
        animHandler.addClip(transIdleTalk2EyesFrames, "trans_idleP01_talkP02",
                0, 0);

        //left front foot
        final FrameAnimation transIdleTalk2FootLeftFrontFrames = new FrameAnimation(RegionLoader.findRegions(ls11Atlas, "C21_A02_Ti1-Tp2_footL_Front"), 12);
        // The front left foot is added after the eyes here, whereas the return transition adds it
        // before the head.
        animHandler.addClip(transIdleTalk2FootLeftFrontFrames, "trans_idleP01_talkP02", 0, 0);

        //-------------------------
        // talk P01 to idle
        //-------------------------

        // tail
        final FrameAnimation transTalk1Idle1TailFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp1-Ti1_tail_"), 12);
        final CompositeAnimation transTalk1Idle1TailAnim =
                new CompositeAnimation(transTalk1Idle1TailFrames, 0, 0, false);
        // clearReadyToTalk plays this transition; when its name reaches onGlow, idle_P01 starts
        // and readyToTalk is set to false.
        animHandler.addAnimation(transTalk1Idle1TailAnim,
                "trans_talkP01_idleP01");

        // foot left
        final FrameAnimation transTalk1Idle1FootLeftFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp1-Ti1_footL_"), 12);
        animHandler.addClip(transTalk1Idle1FootLeftFrames,
                "trans_talkP01_idleP01", 0, 0);

        // foot right
        final FrameAnimation transTalk1Idle1FootRightFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_P02_footR"), 12);
        animHandler.addClip(transTalk1Idle1FootRightFrames,
                "trans_talkP01_idleP01", 0, 0);

        // belly
        final FrameAnimation transTalk1Idle1BellyFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp1-Ti1_belly_"), 12);
        animHandler.addClip(transTalk1Idle1BellyFrames,
                "trans_talkP01_idleP01", 0, 0);

        // head
        final FrameAnimation transTalk1Idle1HeadFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp1-Ti1_head_"), 12);
        animHandler.addClip(transTalk1Idle1HeadFrames,
                "trans_talkP01_idleP01", 0, 0);

        // eyes
        final FrameAnimation transTalk1Idle1EyesFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp1-Ti1_eyes_"), 12);
        animHandler.addClip(transTalk1Idle1EyesFrames,
                "trans_talkP01_idleP01", 0, 0);

        //------------------------
        // talk P02 to idle
        //------------------------

        // Tail
        final FrameAnimation transTalk2Idle1TailFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp2-Ti1_tail_0152"), 12);
        // The tail of the return from talk_P02 names a single frame, _0152, while its other parts
        // pass shorter names.
        final CompositeAnimation transTalk2Idle1TailAnim =
                new CompositeAnimation(transTalk2Idle1TailFrames, 0, 0, false);
        // Registered like trans_talkP01_idleP01 and, through onGlow, also ending in idle_P01.
        animHandler.addAnimation(transTalk2Idle1TailAnim,
                "trans_talkP02_idleP01");

        // Foot right
        final FrameAnimation transTalk2Idle1FootRightFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp2-Ti1_footR_"), 12);
        animHandler.addClip(transTalk2Idle1FootRightFrames,
                "trans_talkP02_idleP01", 0, 0);

        // Foot left
        final FrameAnimation transTalk2Idle1FootLeftFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp2-Ti1_footL_0"), 12);
        animHandler.addClip(transTalk2Idle1FootLeftFrames,
                "trans_talkP02_idleP01", 0, 0);

        // Belly
        final FrameAnimation transTalk2Idle1BellyFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp2-Ti1_belly_"), 12);
        animHandler.addClip(transTalk2Idle1BellyFrames,
                "trans_talkP02_idleP01", 0, 0);

        // Foot left front
        final FrameAnimation transTalk2Idle1FrontLeftFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp2-Ti1_footL_Front"), 12);
        animHandler.addClip(transTalk2Idle1FrontLeftFrames,
                "trans_talkP02_idleP01", 0, 0);

        // Head
        final FrameAnimation transTalk2Idle1HeadFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp2-Ti1_head_"), 12);
        animHandler.addClip(transTalk2Idle1HeadFrames,
                "trans_talkP02_idleP01", 0, 0);

        // Eyes
        final FrameAnimation transTalk2Idle1EyesFrames =
                new FrameAnimation(RegionLoader.findRegions(ls11Atlas,
                "C21_A02_Tp2-Ti1_eyes_"), 12);
        animHandler.addClip(transTalk2Idle1EyesFrames,
                "trans_talkP02_idleP01", 0, 0);

        //------------------------------
        // final setup
        //------------------------------

        this.animHandler.play("idle_P01", true);

        // listen to animation end
        this.animHandler.addListener("animHandlerAnimREnd",
                this.glowListener);
        // add animation handler to character container
        this.addActor(animHandler);

        // Before this line, idle_P01 is started, glowListener is registered for the controller's
        // animHandlerAnimREnd event and the controller is added as a child, so all of that is in
        // place before the enterFrame listener is attached.
        this.addListener("enterFrame", this.touchListener);

        // Math.round snaps the scaled coordinates to whole numbers; with uiScale 1.5, position2 is
        // (915, 570).
        this.position2 = new Vector2(Math.round(610 * MainGame.getInstance().uiScale), Math.round(380 * MainGame.getInstance().uiScale));
        // equals is called on the value getString returns, so it must not be null; only the exact
        // string YES selects the wider offset.
        if (GameState.getInstance().getString("SchrofelineOnStone").equals("YES")) {
            // With uiScale 1.5 this offset is (1080, 570), 165 units right of position2.
            this.offset = new Vector2(Math.round(720 * MainGame.getInstance().uiScale), Math.round(380 * MainGame.getInstance().uiScale));
        } else {
            // Otherwise offset equals position2, both built from (610, 380) before scaling.
            this.offset = new Vector2(Math.round(610 * MainGame.getInstance().uiScale), Math.round(380 * MainGame.getInstance().uiScale));
        }
    }

    /**
     * Reacts only to event.animationName: the first chain cycles idle_P01 to idle_P04, the second
     * moves from each transition to its end pose and sets readyToTalk to match; a name in neither
     * chain, such as talk_P01, changes nothing.
     */
    @Override
	public final void onGlow(
			final NamedEvent event
	) {
		// With these four branches the idle poses follow one another in the order P01, P02, P03,
		// P04 and back to P01 for as long as their names keep arriving here.
		if (event.animationName.equals("idle_P01")) {
			// idle pose 2
			this.animHandler.play("idle_P02", true);
		}
        else if (event.animationName.equals("idle_P02")) {
			// idle pose 3
			this.animHandler.play("idle_P03", true);
		}
        else if (event.animationName.equals("idle_P03")) {
			// idle pose 4
			this.animHandler.play("idle_P04", true);
		}
        else if (event.animationName.equals("idle_P04")) {
			// idle pose 1
			this.animHandler.play("idle_P01", true);
		}

		//----------------
		// transitions
		//----------------

		if (event.animationName.equals("trans_idleP01_talkP01")) {
			// readyToTalk becomes true only here and in the trans_idleP01_talkP02 branch, once a
			// transition into a talk pose has finished. It does not become true when the transition starts.
			this.animHandler.play("talk_P01", true);
			this.readyToTalk = true;
		}
        else if (event.animationName.equals("trans_idleP01_talkP02")) {
			// The two chains are separate if statements, but no name occurs in both, so one event
			// leads to at most one play call.
			this.animHandler.play("talk_P02", true);
			this.readyToTalk = true;
		}
        else if (event.animationName.equals("trans_talkP01_idleP01")) {
			// Both returns land on idle_P01, so the idle cycle always restarts from its first pose
			// after talking.
			this.animHandler.play("idle_P01", true);
			this.readyToTalk = false;
		}
        else if (event.animationName.equals("trans_talkP02_idleP01")) {
			this.animHandler.play("idle_P01", true);
			this.readyToTalk = false;
		}
	}

    /**
     * Either starts the talk_P01 transition and returns, or, when the flag is already set,
     * dispatches characterIsReadyToTalk with no animation change.
     */
    @Override
    public final void setReadyToTalk() {
        // if not ready yet, play transition
        if (!readyToTalk) {
            // Only the talk_P01 transition is started here, so this method leads to talk_P01 and
            // never to talk_P02.
            this.animHandler.play("trans_idleP01_talkP01", false);
            // Added on the same animHandlerAnimREnd event as glowListener in the constructor, so
            // both listeners are registered for that event once this branch has run.
            this.animHandler.addListener(
                    "animHandlerAnimREnd", animHandlerEndListener
            );
        }
        // already in talk pose
        else {
            // notify that the character is ready to talk
			dispatch(new Event("characterIsReadyToTalk",true));
        }
    }

    @Override
    public final void clearReadyToTalk() {
        // The flag is cleared before the transition plays, so the actor reports not ready for the
        // whole return animation.
        this.readyToTalk = false;
        // onGlow's trans_talkP01_idleP01 branch then starts idle_P01 once this animation's name
        // reaches it.
        this.animHandler.play("trans_talkP01_idleP01", false);
    }

    @Override
    public final void onIdle() {
        // frameIndex runs from 0 up to and including frameLimit, then wraps: with frameLimit 3
        // successive calls give 1, 2, 3, 0, a cycle of frameLimit + 1 values.
        if (frameIndex < frameLimit) {
            frameIndex += 1;
        }
        else {
            // Reset instead of increment, so frameIndex never passes frameLimit as long as it
            // starts at or below it.
            frameIndex = 0;
        }
    }
}
