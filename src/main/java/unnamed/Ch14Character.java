/*
 * Builds every layered animation for the CH_14 character, then moves it between idle, talking,
 * puppet-talking and eating poses. The constructor first makes sure the current scene's sheet has
 * a CH_14 entity. It then assembles each named composite from regions looked up by prefix in two
 * atlases, sets the honey overlays' visibility from the entity's stored state, and starts
 * idle_P02. Talking is a two-step handshake: setReadyToTalk plays an entry transition, and when
 * onGlow receives an event naming that transition it starts the talk loop and sets readyToTalk,
 * after which another setReadyToTalk fires characterIsReadyToTalk at once. clearReadyToTalk plays
 * the exit transition, onGlow lands on the matching idle pose, and a finished eat animation is
 * followed by a different eat animation chosen at random.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Every field this class assigns (atlasManager, animHandler, readyToTalk, position2, offset, mode,
 * frameIndex, frameLimit) is inherited from CharacterActor, as are the listeners it registers; the
 * class only fills them in and overrides the hooks below.
 */
public final class Ch14Character extends CharacterActor {

    /**
     * Every region lookup in the body goes through the given manager, which must be able to hand
     * out both LS08_GFX_03 and LS08_GFX_04.
     */
    public Ch14Character(LocationAtlasManager atlasManager) {
        // The id passed up is the same CH_14 key used below to find this character's entity in the
        // scene sheet.
        super("CH_14");
        this.atlasManager = atlasManager;
        animHandler = new AnimationController(12);
        // charAtlas is reassigned several times below, and each findRegions or findRegion call
        // reads whichever atlas it holds at that moment. Each getAtlas reassignment must therefore
        // stay in front of the lookups it serves; moving a lookup across a switch would search the
        // other atlas for that prefix.
        TextureAtlas charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");

        // Both singletons are read repeatedly, and the sheet is always chosen by the sheetKey of
        // the controller's current scene, so the entity belongs to whichever scene is current at
        // construction.
        GameState gameState = GameState.getInstance();
        GameController gameCtrl = GameController.getInstance();
        // Only the first construction for a sheet registers CH_14, with idle_P02 as the name it is
        // given. Later constructions find the stored entity and reuse it, so state kept on it,
        // such as honey, carries over to each new instance of this actor.
        if (gameState.getSheet(gameCtrl.currentScene.sheetKey).getEntity("CH_14") == null) {
            gameState.getSheet(GameController.getInstance().currentScene.sheetKey).putEntity("CH_14", new Vector2(0f, 0f), "MG", "idle_P02", true);
        }

        // Each set starts with one FrameAnimation handed to the CompositeAnimation constructor and
        // registered under the set's name. Every later part joins that set through addClip with
        // the same string, so the names in addAnimation and addClip must match exactly.
        FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_tail_"), 12f);
        // Idle, talk and talk_puppet composites pass true as the last argument, while every eat
        // and transition composite passes false; all the names onGlow reacts to belong to the
        // false ones.
        CompositeAnimation idle_P01Composite = new CompositeAnimation(anim, 0, 0, true);
        animHandler.addAnimation(idle_P01Composite, "idle_P01");

        // idle_P01 is built from tail, right foot, left foot, belly, head and eyes, all at offset
        // 0,0 and 12f; the eat and idle sets repeat this part sequence with extra parts added.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_footR_"), 12f);
        animHandler.addClip(anim, "idle_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_footL_"), 12f);
        animHandler.addClip(anim, "idle_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_belly_"), 12f);
        animHandler.addClip(anim, "idle_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_head_"), 12f);
        animHandler.addClip(anim, "idle_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_eyes_"), 12f);
        animHandler.addClip(anim, "idle_P01", 0, 0);


        // idle_P02 is the name the entity is registered with and the set played at the end of the
        // constructor; it adds two front feet, a tongue and a separately named honey clip to the
        // P01 parts.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_tail_"), 12f);
        CompositeAnimation idle_P02Composite = new CompositeAnimation(anim, 0, 0, true);
        animHandler.addAnimation(idle_P02Composite, "idle_P02");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_footR_"), 12f);
        animHandler.addClip(anim, "idle_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_footL_"), 12f);
        animHandler.addClip(anim, "idle_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_belly_"), 12f);
        animHandler.addClip(anim, "idle_P02", 0, 0);
        // The front feet are appended after the belly, between the back parts and the head.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_footLFront_"), 12f);
        animHandler.addClip(anim, "idle_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_footRFront_"), 12f);
        animHandler.addClip(anim, "idle_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_head_"), 12f);
        animHandler.addClip(anim, "idle_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_eyes_"), 12f);
        animHandler.addClip(anim, "idle_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_tounge_"), 12f);
        animHandler.addClip(anim, "idle_P02", 0, 0);
        // The honey part is loaded here but attached only after setFrameName, through addClipTo
        // with the clip name honey, which is what lets setClipVisible address it by name.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_honey_"), 12f);
        // setFrameName is given the atlas-qualified SD name and 1; the three side eat sets later
        // make the same call with their own SA names.
        idle_P02Composite.setFrameName("CH_14/C14_A01_P02_SD", 1);
        animHandler.addClipTo(anim, "idle_P02", 0, 0, "honey");
        // Hidden by default; near the end of the constructor this is overwritten from the entity's
        // stored state whenever the entity exists.
        animHandler.setClipVisible("idle_P02", "honey", false);


        // Calls setState with idle_P02 and then honey on the returned object and ignores the
        // result; the same call is repeated after each transition that gets a honey clip.
        gameState.getSheet(gameCtrl.currentScene.sheetKey).getEntity("CH_14").setState("idle_P02").setState("honey");

        // The four eat sets use region prefixes SA01 to SA04 and are registered as eat_resisting,
        // eat_left, eat_middle and eat_right; onGlow relies on their shared eat prefix to chain
        // them.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA01_tail_"), 12f);

        CompositeAnimation eat_resistingComposite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(eat_resistingComposite, "eat_resisting");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA01_footR_"), 12f);
        animHandler.addClip(anim, "eat_resisting", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA01_footL_"), 12f);
        animHandler.addClip(anim, "eat_resisting", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA01_belly_"), 12f);
        animHandler.addClip(anim, "eat_resisting", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA01_head_"), 12f);
        animHandler.addClip(anim, "eat_resisting", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA01_eyes_"), 12f);
        animHandler.addClip(anim, "eat_resisting", 0, 0);
        // eat_resisting has no tongue clip, and neither does eat_middle; only eat_left and
        // eat_right add one. Honey is an ordinary clip in every eat set, so setClipVisible cannot
        // target it by name.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA01_honey_"), 12f);
        animHandler.addClip(anim, "eat_resisting", 0, 0);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA02_tail_"), 12f);

        CompositeAnimation eat_leftComposite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(eat_leftComposite, "eat_left");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA02_footR_"), 12f);
        animHandler.addClip(anim, "eat_left", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA02_footL_"), 12f);
        animHandler.addClip(anim, "eat_left", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA02_belly_"), 12f);
        animHandler.addClip(anim, "eat_left", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA02_head_"), 12f);
        animHandler.addClip(anim, "eat_left", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA02_eyes_"), 12f);
        animHandler.addClip(anim, "eat_left", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA02_tounge_"), 12f);
        animHandler.addClip(anim, "eat_left", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA02_honey_"), 12f);
        animHandler.addClip(anim, "eat_left", 0, 0);
        // Unlike idle_P02, the eat sets call setFrameName after all their clips are added;
        // eat_resisting makes no such call.
        eat_leftComposite.setFrameName("CH_14/C14_A01_P03_SA02_SD", 1);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA03_tail_"), 12f);

        CompositeAnimation eat_middleComposite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(eat_middleComposite, "eat_middle");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA03_footR_"), 12f);
        animHandler.addClip(anim, "eat_middle", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA03_footL_"), 12f);
        animHandler.addClip(anim, "eat_middle", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA03_belly_"), 12f);
        animHandler.addClip(anim, "eat_middle", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA03_head_"), 12f);
        animHandler.addClip(anim, "eat_middle", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA03_eyes_"), 12f);
        animHandler.addClip(anim, "eat_middle", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA03_honey_"), 12f);
        animHandler.addClip(anim, "eat_middle", 0, 0);
        eat_middleComposite.setFrameName("CH_14/C14_A01_P03_SA03_SD", 1);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA04_tail_"), 12f);

        CompositeAnimation eat_rightComposite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(eat_rightComposite, "eat_right");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA04_footR_"), 12f);
        animHandler.addClip(anim, "eat_right", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA04_footL_"), 12f);
        animHandler.addClip(anim, "eat_right", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA04_belly_"), 12f);
        animHandler.addClip(anim, "eat_right", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA04_head_"), 12f);
        animHandler.addClip(anim, "eat_right", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA04_eyes_"), 12f);
        animHandler.addClip(anim, "eat_right", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA04_tounge_"), 12f);
        animHandler.addClip(anim, "eat_right", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P03_SA04_honey_"), 12f);
        animHandler.addClip(anim, "eat_right", 0, 0);
        eat_rightComposite.setFrameName("CH_14/C14_A01_P03_SA04_SD", 1);

        // talk_P00 carries only the lower body (tail, feet, belly); the head and mouth come from
        // the named frame sets added next.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);

        CompositeAnimation talk_P00Composite = new CompositeAnimation(anim, 0, 0, true);
        animHandler.addAnimation(talk_P00Composite, "talk_P00");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_footR_"), 12f);
        animHandler.addClip(anim, "talk_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_footL_"), 12f);
        animHandler.addClip(anim, "talk_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_belly_"), 12f);
        animHandler.addClip(anim, "talk_P00", 0, 0);

        // Talking mouths run at 10f, while the body parts run at 12f.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D01_talking_"), 10f);
        // TextureAtlas.findRegion returns null when no region has this exact name, so the still
        // frame must exist in the atlas charAtlas holds at this point.
        TextureAtlas.AtlasRegion atlasRegion = charAtlas.findRegion("C14_D01_still_0001");
        // RegionFrame pairs the still region with the talking animation. addFrameTo stores the
        // pair under default in talk_P00; playAnimation's showFrame calls and onGlow's setSkin
        // call refer to these names.
        RegionFrame frame = new RegionFrame(atlasRegion, anim, 0, 0);
        animHandler.addFrameTo(frame, "talk_P00", "default");


        // The D02 pair is stored as talkingWithHoney; playAnimation switches to it whenever the
        // entity does not hold the honey state.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D02_talking_"), 10f);
        atlasRegion = charAtlas.findRegion("C14_D02_still_0001");
        frame = new RegionFrame(atlasRegion, anim, 0, 0);
        animHandler.addFrameTo(frame, "talk_P00", "talkingWithHoney");

        // talk_P01 and talk_P02 reuse talk_P00's tail, right foot, belly and both mouth sets; only
        // the left-foot prefix changes (P01_footL, P02_footL).
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);

        CompositeAnimation talk_P01Composite = new CompositeAnimation(anim, 0, 0, true);
        animHandler.addAnimation(talk_P01Composite, "talk_P01");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_footR_"), 12f);
        animHandler.addClip(anim, "talk_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P01_footL_"), 12f);
        animHandler.addClip(anim, "talk_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_belly_"), 12f);
        animHandler.addClip(anim, "talk_P01", 0, 0);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D01_talking_"), 10f);
        atlasRegion = charAtlas.findRegion("C14_D01_still_0001");
        frame = new RegionFrame(atlasRegion, anim, 0, 0);
        animHandler.addFrameTo(frame, "talk_P01", "default");


        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D02_talking_"), 10f);
        atlasRegion = charAtlas.findRegion("C14_D02_still_0001");
        frame = new RegionFrame(atlasRegion, anim, 0, 0);
        animHandler.addFrameTo(frame, "talk_P01", "talkingWithHoney");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);

        CompositeAnimation talk_P02Composite = new CompositeAnimation(anim, 0, 0, true);
        animHandler.addAnimation(talk_P02Composite, "talk_P02");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_footR_"), 12f);
        animHandler.addClip(anim, "talk_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P02_footL_"), 12f);
        animHandler.addClip(anim, "talk_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_belly_"), 12f);
        animHandler.addClip(anim, "talk_P02", 0, 0);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D01_talking_"), 10f);
        atlasRegion = charAtlas.findRegion("C14_D01_still_0001");
        frame = new RegionFrame(atlasRegion, anim, 0, 0);
        animHandler.addFrameTo(frame, "talk_P02", "default");


        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D02_talking_"), 10f);
        atlasRegion = charAtlas.findRegion("C14_D02_still_0001");
        frame = new RegionFrame(atlasRegion, anim, 0, 0);
        animHandler.addFrameTo(frame, "talk_P02", "talkingWithHoney");

        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");

        // talk_P03 takes its tail from LS08_GFX_03 but its feet, belly and both mouth sets from
        // LS08_GFX_04, hence the switch between the composite and its first clip.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);

        CompositeAnimation talk_P03Composite = new CompositeAnimation(anim, 0, 0, true);
        animHandler.addAnimation(talk_P03Composite, "talk_P03");

        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P03_footR_"), 12f);
        animHandler.addClip(anim, "talk_P03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P03_footL_"), 12f);
        animHandler.addClip(anim, "talk_P03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P03_belly_"), 12f);
        animHandler.addClip(anim, "talk_P03", 0, 0);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D03_talking_"), 10f);
        // The P03 mouth stills are frame 0085, not 0001, and both are found in LS08_GFX_04 because
        // charAtlas has not been switched back yet.
        atlasRegion = charAtlas.findRegion("C14_D03_still_0085");
        frame = new RegionFrame(atlasRegion, anim, 0, 0);
        animHandler.addFrameTo(frame, "talk_P03", "default");


        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D04_talking_"), 10f);
        atlasRegion = charAtlas.findRegion("C14_D04_still_0085");
        frame = new RegionFrame(atlasRegion, anim, 0, 0);
        animHandler.addFrameTo(frame, "talk_P03", "talkingWithHoney");

        // Switches back to LS08_GFX_03 because each transition starts from talk_P00's tail region
        // there.
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);
        // Each talk transition mixes talk_P00 parts from LS08_GFX_03 with transition-specific foot
        // regions (the Ttp prefixes) from LS08_GFX_04. The atlas switch sits directly before each
        // lookup that needs the other atlas.
        CompositeAnimation trans_talkP00_talkP01_composite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(trans_talkP00_talkP01_composite, "trans_talkP00_talkP01");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_footR_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_belly_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP01", 0, 0);

        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp00-tp01_footLFront_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP01", 0, 0);

        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        // Here the D01 and D02 stills are added as plain clips through addClip, not through
        // addFrameTo as in the talk sets, so the transition draws fixed still heads rather than
        // talking mouths.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D01_still_0001"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP01", 0, 0);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D02_still_0001"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP01", 0, 0);

        // trans_talkP01_talkP00 also adds a transition-specific left foot from LS08_GFX_04, which
        // the P00-to-P01 direction does not; the P00/P02 pair that follows has the same part list
        // as this one.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);
        CompositeAnimation trans_talkP01_talkP00_composite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(trans_talkP01_talkP00_composite, "trans_talkP01_talkP00");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_footR_"), 12f);
        animHandler.addClip(anim, "trans_talkP01_talkP00", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp01-tp00_footL_"), 12f);
        animHandler.addClip(anim, "trans_talkP01_talkP00", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_belly_"), 12f);
        animHandler.addClip(anim, "trans_talkP01_talkP00", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp01-tp00_footLFront_"), 12f);
        animHandler.addClip(anim, "trans_talkP01_talkP00", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D01_still_0001"), 12f);
        animHandler.addClip(anim, "trans_talkP01_talkP00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D02_still_0001"), 12f);
        animHandler.addClip(anim, "trans_talkP01_talkP00", 0, 0);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);
        CompositeAnimation trans_talkP00_talkP02_composite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(trans_talkP00_talkP02_composite, "trans_talkP00_talkP02");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_footR_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP02", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp00-tp02_footL_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP02", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_belly_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP02", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp00-tp02_footLFront_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP02", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D01_still_0001"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D02_still_0001"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP02", 0, 0);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);
        CompositeAnimation trans_talkP02_talkP00_composite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(trans_talkP02_talkP00_composite, "trans_talkP02_talkP00");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_footR_"), 12f);
        animHandler.addClip(anim, "trans_talkP02_talkP00", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp02-tp00_footL_"), 12f);
        animHandler.addClip(anim, "trans_talkP02_talkP00", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_belly_"), 12f);
        animHandler.addClip(anim, "trans_talkP02_talkP00", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp02-tp00_footLFront_"), 12f);
        animHandler.addClip(anim, "trans_talkP02_talkP00", 0, 0);
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D01_still_0001"), 12f);
        animHandler.addClip(anim, "trans_talkP02_talkP00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_D02_still_0001"), 12f);
        animHandler.addClip(anim, "trans_talkP02_talkP00", 0, 0);

        // Transitions to and from talk_P03 take feet, belly and a combined head-with-eyes region
        // from LS08_GFX_04, plus a head-with-honey variant attached as the named honey clip.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);
        CompositeAnimation trans_talkP00_talkP03_composite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(trans_talkP00_talkP03_composite, "trans_talkP00_talkP03");
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp00-tp03_footR_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp00-tp03_footL_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp00-tp03_belly_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp00-tp03_footLFront_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp00-tp03_headWithEyes_"), 12f);
        animHandler.addClip(anim, "trans_talkP00_talkP03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp00-tp03_headWithEyesAndHoney_"), 12f);
        animHandler.addClipTo(anim, "trans_talkP00_talkP03", 0, 0, "honey");

        // Hidden at creation, like idle_P02's honey clip; the constructor's final visibility block
        // sets it again from the entity state.
        animHandler.setClipVisible("trans_talkP00_talkP03", "honey", false);

        gameState.getSheet(gameCtrl.currentScene.sheetKey).getEntity("CH_14").setState("trans_talkP00_talkP03").setState("honey");

        // trans_talkP03_talkP00 takes its tail from LS08_GFX_03 and every other part from
        // LS08_GFX_04.
        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);
        CompositeAnimation trans_talkP03_talkP00_composite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(trans_talkP03_talkP00_composite, "trans_talkP03_talkP00");

        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp03-tp00_footR_"), 12f);
        animHandler.addClip(anim, "trans_talkP03_talkP00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp03-tp00_footL_"), 12f);
        animHandler.addClip(anim, "trans_talkP03_talkP00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp03-tp00_belly_"), 12f);
        animHandler.addClip(anim, "trans_talkP03_talkP00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp03-tp00_headWithEyes_"), 12f);
        animHandler.addClip(anim, "trans_talkP03_talkP00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_Ttp03-tp00_headWithEyesAndHoney_"), 12f);
        animHandler.addClipTo(anim, "trans_talkP03_talkP00", 0, 0, "honey");

        animHandler.setClipVisible("trans_talkP03_talkP00", "honey", false);

        gameState.getSheet(gameCtrl.currentScene.sheetKey).getEntity("CH_14").setState("trans_talkP03_talkP00").setState("honey");

        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        // The transitions between idle_P02 and talk_P00 pass frame-numbered names ending in 0103
        // instead of bare prefixes, and both directions are built from the same regions.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_tail_0103"), 12f);
        CompositeAnimation trans_idleP02_talkP00_composite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(trans_idleP02_talkP00_composite, "trans_idleP02_talkP00");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_footR_0103"), 12f);
        animHandler.addClip(anim, "trans_idleP02_talkP00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_footL_0103"), 12f);
        animHandler.addClip(anim, "trans_idleP02_talkP00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_belly_0103"), 12f);
        animHandler.addClip(anim, "trans_idleP02_talkP00", 0, 0);

        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_head_0103"), 12f);
        animHandler.addClip(anim, "trans_idleP02_talkP00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_eyes_0103"), 12f);
        animHandler.addClip(anim, "trans_idleP02_talkP00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_honey_0103"), 12f);
        // This is the third set to get a honey clip, after idle_P02 and the two talk_P03
        // transitions; it is hidden here and set again by the final visibility block.
        animHandler.addClipTo(anim, "trans_idleP02_talkP00", 0, 0, "honey");
        animHandler.setClipVisible("trans_idleP02_talkP00", "honey", false);

        gameState.getSheet(gameCtrl.currentScene.sheetKey).getEntity("CH_14").setState("trans_idleP02_talkP00").setState("honey");

        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        // Same regions as the transition above, registered under the reverse name; onGlow tells
        // the two apart only by name, landing in talk_P00 or idle_P02.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_tail_0103"), 12f);
        CompositeAnimation trans_talkP00_idleP02_Composite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(trans_talkP00_idleP02_Composite, "trans_talkP00_idleP02");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_footR_0103"), 12f);
        animHandler.addClip(anim, "trans_talkP00_idleP02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_footL_0103"), 12f);
        animHandler.addClip(anim, "trans_talkP00_idleP02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_belly_0103"), 12f);
        animHandler.addClip(anim, "trans_talkP00_idleP02", 0, 0);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_head_0103"), 12f);
        animHandler.addClip(anim, "trans_talkP00_idleP02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_eyes_0103"), 12f);
        animHandler.addClip(anim, "trans_talkP00_idleP02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P02_honey_0103"), 12f);
        animHandler.addClipTo(anim, "trans_talkP00_idleP02", 0, 0, "honey");

        animHandler.setClipVisible("trans_talkP00_idleP02", "honey", false);

        gameState.getSheet(gameCtrl.currentScene.sheetKey).getEntity("CH_14").setState("trans_talkP00_idleP02").setState("honey");

        charAtlas = this.atlasManager.getAtlas("LS08_GFX_03");
        // The puppet transitions reuse idle_P01 regions numbered 0494, identical in both
        // directions, and have no honey clip.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_tail_0494"), 12f);
        CompositeAnimation trans_idleP01_talk_puppet_composite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(trans_idleP01_talk_puppet_composite, "trans_idleP01_talk_puppet");

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_footR_0494"), 12f);
        animHandler.addClip(anim, "trans_idleP01_talk_puppet", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_footL_0494"), 12f);
        animHandler.addClip(anim, "trans_idleP01_talk_puppet", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_belly_0494"), 12f);

        animHandler.addClip(anim, "trans_idleP01_talk_puppet", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_head_0494"), 12f);
        animHandler.addClip(anim, "trans_idleP01_talk_puppet", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_eyes_0494"), 12f);
        animHandler.addClip(anim, "trans_idleP01_talk_puppet", 0, 0);

        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_tail_0494"), 12f);
        CompositeAnimation trans_talk_puppet_idleP01_Composite = new CompositeAnimation(anim, 0, 0, false);
        animHandler.addAnimation(trans_talk_puppet_idleP01_Composite, "trans_talk_puppet_idleP01");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_footR_0494"), 12f);
        animHandler.addClip(anim, "trans_talk_puppet_idleP01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_footL_0494"), 12f);
        animHandler.addClip(anim, "trans_talk_puppet_idleP01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_belly_0494"), 12f);

        animHandler.addClip(anim, "trans_talk_puppet_idleP01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_head_0494"), 12f);
        animHandler.addClip(anim, "trans_talk_puppet_idleP01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A01_P01_eyes_0494"), 12f);
        animHandler.addClip(anim, "trans_talk_puppet_idleP01", 0, 0);

        // talk_puppet takes its tail from talk_P00 in LS08_GFX_03 and every other part, including
        // the puppet and eyes, from the A07 regions in LS08_GFX_04. It registers no mouth frame
        // sets.
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A02_P00_tail_"), 12f);

        CompositeAnimation talk_puppetComposite = new CompositeAnimation(anim, 0, 0, true);
        animHandler.addAnimation(talk_puppetComposite, "talk_puppet");

        charAtlas = this.atlasManager.getAtlas("LS08_GFX_04");
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A07_P01_footR_"), 12f);
        animHandler.addClip(anim, "talk_puppet", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A07_P01_footL_"), 12f);
        animHandler.addClip(anim, "talk_puppet", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A07_P01_belly_"), 12f);
        animHandler.addClip(anim, "talk_puppet", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A07_P01_head_"), 12f);
        animHandler.addClip(anim, "talk_puppet", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A07_P01_puppet_"), 12f);
        animHandler.addClip(anim, "talk_puppet", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(charAtlas, "C14_A07_P01_eyes_"), 12f);
        animHandler.addClip(anim, "talk_puppet", 0, 0);

        // Played only after every set is registered, so each name that onGlow, setReadyToTalk and
        // clearReadyToTalk may request already exists in the controller.
        animHandler.play("idle_P02", true);

        // The inherited end listener is attached to the controller's animHandlerAnimREnd event,
        // the same event to which setReadyToTalk later attaches talkTransitionListener.
        animHandler.addListener("animHandlerAnimREnd", animHandlerEndListener);
        // The controller becomes a child of this actor, and touchListener is then bound to this
        // actor's enterFrame event.
        addChild(animHandler);
        addListener("enterFrame", touchListener);

        // The honey overlays stay visible until the idle_P02 state of the entity holds "honey"
        if (GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetKey).getEntity("CH_14") != null) {
            boolean handlestate = GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetKey).getEntity("CH_14").setState("idle_P02").hasState("honey");
            // These five names are exactly the sets given a honey clip through addClipTo above. A
            // new honey clip needs its own line here, or it keeps the hidden default from its
            // creation.
            animHandler.setClipVisible("idle_P02", "honey", !handlestate);
            animHandler.setClipVisible("trans_talkP00_talkP03", "honey", !handlestate);
            animHandler.setClipVisible("trans_talkP03_talkP00", "honey", !handlestate);
            animHandler.setClipVisible("trans_idleP02_talkP00", "honey", !handlestate);
            animHandler.setClipVisible("trans_talkP00_idleP02", "honey", !handlestate);

        }
        // Design coordinates are scaled by uiScale and rounded to whole pixels; with uiScale 1.5,
        // position2 becomes (585, 360) and offset (855, 360).
        position2 = new Vector2(Math.round(390f * MainGame.getInstance().uiScale), Math.round(240f * MainGame.getInstance().uiScale));
        offset = new Vector2(Math.round(570f * MainGame.getInstance().uiScale), Math.round(240f * MainGame.getInstance().uiScale));
        mode = 1;
    }

    /**
     * Dispatches on the event's animation name. Each talk-pose transition moves into its target
     * talk loop, the idle/talk transitions also switch readyToTalk, and any name whose text before
     * the first underscore is eat chains into another eat animation. Names matching none of these,
     * such as the idle and talk loops, are ignored.
     */
    @Override
    public final void onGlow(AnimationEvent event) {
        // The three talk-pose pairs are symmetric: leaving talk_P00 lands in P01, P02 or P03, and
        // each reverse transition returns to talk_P00. These play calls pass true, while the idle,
        // puppet and eat calls below pass false.
        if (event.animationName.equals("trans_talkP00_talkP01")) {
            animHandler.play("talk_P01", true);
        } else if (event.animationName.equals("trans_talkP01_talkP00")) {
            animHandler.play("talk_P00", true);


        } else if (event.animationName.equals("trans_talkP00_talkP02")) {
            animHandler.play("talk_P02", true);
        } else if (event.animationName.equals("trans_talkP02_talkP00")) {
            animHandler.play("talk_P00", true);


        } else if (event.animationName.equals("trans_talkP00_talkP03")) {
            animHandler.play("talk_P03", true);
        } else if (event.animationName.equals("trans_talkP03_talkP00")) {
            animHandler.play("talk_P00", true);


        } else if (event.animationName.equals("trans_idleP02_talkP00")) {
            // Ending the idle-to-talk transition completes the handshake begun in setReadyToTalk.
            // talk_P00 starts, default is selected through setSkin, and readyToTalk becomes true,
            // so the next setReadyToTalk fires characterIsReadyToTalk immediately.
            animHandler.play("talk_P00", false);
            animHandler.setSkin("default");

            readyToTalk = true;

        } else if (event.animationName.equals("trans_talkP00_idleP02")) {
            animHandler.play("idle_P02", false);
            // clearReadyToTalk has already cleared the flag before starting this transition;
            // clearing it again keeps it false whenever this end name arrives.
            readyToTalk = false;

        } else if (event.animationName.equals("trans_idleP01_talk_puppet")) {
            // In this class the puppet entry transition is played only by setReadyToTalk, when
            // idle_P01 is current, so this branch moves from idle_P01 to talk_puppet.
            animHandler.play("talk_puppet", false);
            readyToTalk = true;

        } else if (event.animationName.equals("trans_talk_puppet_idleP01")) {
            animHandler.play("idle_P01", false);
            readyToTalk = false;

        } else if (TextUtils.split(event.animationName, "_")[0].equals("eat")) {
            // Follow up with a random eat animation other than the one that just ended
            String finished = event.animationName;
            // TextUtils.split on underscore, index 0, keeps the text before the first underscore,
            // so eat_left reaches this branch. When eat_left ends, choices becomes [eat_right,
            // eat_middle, eat_resisting]. A name starting with eat_ that is none of the four keeps
            // all four.
            Array<String> choices = new Array<String>();
            if (!finished.equals("eat_left")) {
                choices.add("eat_left");
            }
            if (!finished.equals("eat_right")) {
                choices.add("eat_right");
            }
            if (!finished.equals("eat_middle")) {
                choices.add("eat_middle");
            }
            if (!finished.equals("eat_resisting")) {
                choices.add("eat_resisting");
            }
            // The index is the rounded value of (size - 1) times random. With three choices and
            // Math.random() returning 0.3, 2 × 0.3 = 0.6 rounds to 1 and picks the second entry.
            // Because random stays below 1, the index never exceeds size - 1.
            animHandler.play(choices.get((int) Math.round((choices.size - 1) * Math.random())), false);
        }
    }

    /**
     * The argument is used only as a frame name for showFrame. When the entity exists and lacks
     * the honey state, it is replaced by talkingWithHoney, the D02 or D04 frame set registered in
     * each talk set.
     */
    @Override
    public final void playAnimation(String animation) {

        boolean hasHoneyState;

        if (GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetKey).getEntity("CH_14") != null) {
            // hasHoneyState is true when hasState reports no honey. This is the same condition
            // under which the constructor makes the honey overlays visible, so the honey talking
            // frames match the visible overlays.
            hasHoneyState = !GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetKey).getEntity("CH_14").setState("idle_P02").hasState("honey");

            if (hasHoneyState) {
                animHandler.showFrame("talkingWithHoney");
            } else {
                animHandler.showFrame(animation);
            }


        } else {

            // With no entity on the sheet, the requested name is shown unchanged.
            animHandler.showFrame(animation);
        }

    }

    /**
     * Chooses the entry transition from the current animation: idle_P01 leads to the puppet
     * transition, and any other animation leads to trans_idleP02_talkP00. readyToTalk becomes true
     * only once onGlow sees that transition's name.
     */
    @Override
    public final void setReadyToTalk() {
        if (readyToTalk == false) {
            if (animHandler.currentAnimation.equals("idle_P01")) {
                animHandler.play("trans_idleP01_talk_puppet", false);
                // talkTransitionListener is added on every call that starts a transition, on the
                // same end event as the constructor's listener.
                animHandler.addListener("animHandlerAnimREnd", talkTransitionListener);

            } else {
                animHandler.play("trans_idleP02_talkP00", false);
                animHandler.addListener("animHandlerAnimREnd", talkTransitionListener);
            }

        } else {

            // Already in a talk pose: characterIsReadyToTalk is fired with true as its second
            // argument right away instead of replaying a transition.
            fireEvent(new Event("characterIsReadyToTalk", true));
        }
    }

    @Override
    public final void clearReadyToTalk() {
        // The flag is cleared first, so a setReadyToTalk that arrives during the exit transition
        // starts a fresh entry transition instead of firing characterIsReadyToTalk.
        readyToTalk = false;
        if (animHandler.currentAnimation.equals("talk_puppet")) {
            animHandler.play("trans_talk_puppet_idleP01", false);

        } else {
            // Any current animation other than talk_puppet, including talk_P01 to talk_P03 and the
            // eat sets, exits through trans_talkP00_idleP02 and so ends in idle_P02.
            animHandler.play("trans_talkP00_idleP02", false);
        }
    }


    @Override
    public final void onIdle(){
      // Advances frameIndex by one per call and resets it to 0 once it reaches frameLimit, so it
      // cycles from 0 to frameLimit inclusive. With frameLimit 3 the sequence is 0, 1, 2, 3, 0,
      // and a value already above frameLimit drops straight to 0.
      if(frameIndex < frameLimit ){
          frameIndex++ ;
      }else{
          frameIndex = 0;
      }
    }

}
