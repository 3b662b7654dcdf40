/*
 * Builds one layered character and switches it between idle, talking and transition animations.
 * The constructor stacks body, mouth, arm, eye and prop sequences from one texture atlas into
 * named composites inside a single AnimationController. setReadyToTalk and clearReadyToTalk start
 * the transitions between idle and talking. onGlow reads the name of a finished animation and
 * starts the loop that follows it. The inherited readyToTalk flag, shared by these three methods,
 * records whether a talking loop has been reached. Once talking starts, an enterFrame listener is
 * added, and onIdle counts calls to time the blink eye slot.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * Passes its fixed identifier string to CharacterActor and declares no fields of its own. assets,
 * animationHandler, readyToTalk, blinkCounter, blinkInterval and the listeners are all inherited.
 */
public final class Ch05ACharacterController extends CharacterActor
{
    /**
     * Every sequence comes from the one atlas fetched here, so the manager must already hold it
     * when the constructor runs. Each name is first created by addAnimation with a body sequence,
     * and only then given extra layers through addClip, addFrame or addSlot under that same name.
     */
    public Ch05ACharacterController(final LocationAtlasManager assets) {
        super("CH_05A");
        this.assets = assets;
        this.animationHandler = new AnimationController(12);
        final TextureAtlas tex = this.assets.getAtlas("LS03_GFX_02");
        // Nearly every sequence is built at 12.0f. Only the talking-mouth sequences inside the
        // RegionFrame layers use 10.0f.
        FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A01_P01_body"), 12.0f);
        // The fourth argument is true for idle_P01 and all four talk_P loops. It is false for
        // idle_P02 and for every trans_ animation, and onGlow reacts only to the end of trans_
        // animations.
        final CompositeAnimation comp = new CompositeAnimation(anim, 0, 0, true);
        this.animationHandler.addAnimation(comp, "idle_P01");
        // setFrameName is called on only three composites: idle_P01 here, and trans_idle_P00 and
        // trans_P00_idle further down. Each call passes 1 as the second argument.
        comp.setFrameName("CH_05/C05A_A01_P01_SD", 1);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A01_P01_mouth_"), 12.0f);
        // Layers, like bases, are always added with 0, 0 as their two integer arguments.
        this.animationHandler.addClip(anim, "idle_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A01_P01_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "idle_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A01_P01_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "idle_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A01_P01_eyes_"), 12.0f);
        this.animationHandler.addClip(anim, "idle_P01", 0, 0);
        // idle_P02 gets the same four layers as idle_P01, but onGlow never plays it. Leaving
        // talking always returns to idle_P01.
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A01_P02_body"), 12.0f);
        final CompositeAnimation comp2 = new CompositeAnimation(anim, 0, 0, false);
        this.animationHandler.addAnimation(comp2, "idle_P02");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A01_P02_mouth_"), 12.0f);
        this.animationHandler.addClip(anim, "idle_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A01_P02_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "idle_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A01_P02_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "idle_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A01_P02_eyes_"), 12.0f);
        this.animationHandler.addClip(anim, "idle_P02", 0, 0);
        // The P00 body sequence is reused by four names: talk_P00, talk_P01, trans_P00_P01 and
        // trans_P01_P00. Each use builds its own FrameAnimation and CompositeAnimation.
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P00_body"), 12.0f);
        final CompositeAnimation comp3 = new CompositeAnimation(anim, 0, 0, true);
        this.animationHandler.addAnimation(comp3, "talk_P00");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D01_mouth_talking_"), 10.0f);
        // The mouth layer of each talk loop pairs one fixed closed-mouth region with the 10 fps
        // talking sequence. Each loop gets a new RegionFrame rather than a shared one.
        final RegionFrame anim2 = new RegionFrame(tex.findRegion("C05A_A02_D01_mouth_closed_0164"), anim, 0, 0);
        this.animationHandler.addFrame(anim2, "talk_P00");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P00_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P00_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P00", 0, 0);
        // Three eye slots are registered per talk loop. "default" and "open" are built from the
        // same eyes_open prefix but as separate AnimationPlayer objects, and "blink" comes from
        // eyes_blink. onGlow selects among them with setSkin("default"), and onIdle with
        // showSlot("blink").
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D01_eyes_open_"), 12.0f);
        final AnimationPlayer player1 = new AnimationPlayer(anim);
        this.animationHandler.addSlot(player1, "talk_P00", "default");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D01_eyes_open_"), 12.0f);
        final AnimationPlayer player2 = new AnimationPlayer(anim);
        this.animationHandler.addSlot(player2, "talk_P00", "open");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D01_eyes_blink_"), 12.0f);
        final AnimationPlayer player3 = new AnimationPlayer(anim);
        this.animationHandler.addSlot(player3, "talk_P00", "blink");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P00_body"), 12.0f);
        final CompositeAnimation comp4 = new CompositeAnimation(anim, 0, 0, true);
        this.animationHandler.addAnimation(comp4, "talk_P01");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D01_mouth_talking_"), 10.0f);
        final RegionFrame anim3 = new RegionFrame(tex.findRegion("C05A_A02_D01_mouth_closed_0164"), anim, 0, 0);
        this.animationHandler.addFrame(anim3, "talk_P01");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P01_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P01_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P01", 0, 0);
        // talk_P01 repeats the mouth and eye setup of talk_P00 with fresh objects, then adds glass
        // and ottiArmF layers that talk_P00 lacks.
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D01_eyes_open_"), 12.0f);
        final AnimationPlayer player4 = new AnimationPlayer(anim);
        this.animationHandler.addSlot(player4, "talk_P01", "default");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D01_eyes_open_"), 12.0f);
        final AnimationPlayer player5 = new AnimationPlayer(anim);
        this.animationHandler.addSlot(player5, "talk_P01", "open");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D01_eyes_blink_"), 12.0f);
        final AnimationPlayer player6 = new AnimationPlayer(anim);
        this.animationHandler.addSlot(player6, "talk_P01", "blink");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P01_glass_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P01_ottiArmF_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P02_body"), 12.0f);
        final CompositeAnimation comp5 = new CompositeAnimation(anim, 0, 0, true);
        this.animationHandler.addAnimation(comp5, "talk_P02");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D02_mouth_talking_"), 10.0f);
        final RegionFrame anim4 = new RegionFrame(tex.findRegion("C05A_A02_D02_mouth_closed_0219"), anim, 0, 0);
        this.animationHandler.addFrame(anim4, "talk_P02");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P02_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P02_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P02", 0, 0);
        // talk_P02 takes its eyes as an ordinary clip, not the three slots. Its onGlow branch also
        // makes no setSkin call.
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P02_eyes_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P02_glass_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P03_body"), 12.0f);
        final CompositeAnimation comp6 = new CompositeAnimation(anim, 0, 0, true);
        this.animationHandler.addAnimation(comp6, "talk_P03");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D03_mouth_talking_"), 10.0f);
        final RegionFrame anim5 = new RegionFrame(tex.findRegion("C05A_A02_D03_mouth_closed_0287"), anim, 0, 0);
        this.animationHandler.addFrame(anim5, "talk_P03");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P03_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P03_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P03", 0, 0);
        // talk_P03 has its own D03 mouth and eye sequences, unlike talk_P01, which reuses the D01
        // ones from talk_P00.
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D03_eyes_open_"), 12.0f);
        final AnimationPlayer player7 = new AnimationPlayer(anim);
        this.animationHandler.addSlot(player7, "talk_P03", "default");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D03_eyes_open_"), 12.0f);
        final AnimationPlayer player8 = new AnimationPlayer(anim);
        this.animationHandler.addSlot(player8, "talk_P03", "open");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_D03_eyes_blink_"), 12.0f);
        final AnimationPlayer player9 = new AnimationPlayer(anim);
        this.animationHandler.addSlot(player9, "talk_P03", "blink");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P03_glass_"), 12.0f);
        this.animationHandler.addClip(anim, "talk_P03", 0, 0);
        // From here on, each trans_ animation gets a body and then matching mouth, arm, eye and,
        // where present, glass layers from its own prefix. onGlow then maps the end of each one to
        // a talk or idle loop.
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Ti-p0_body"), 12.0f);
        final CompositeAnimation comp7 = new CompositeAnimation(anim, 0, 0, false);
        this.animationHandler.addAnimation(comp7, "trans_idle_P00");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Ti-p0_mouth_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_idle_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Ti-p0_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_idle_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Ti-p0_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_idle_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Ti-p0_eyes_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_idle_P00", 0, 0);
        comp7.setFrameName("CH_05/C05A_A02_Ti-p0_SD", 1);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-i_body"), 12.0f);
        final CompositeAnimation comp8 = new CompositeAnimation(anim, 0, 0, false);
        this.animationHandler.addAnimation(comp8, "trans_P00_idle");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-i_mouth_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_idle", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-i_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_idle", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-i_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_idle", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-i_eyes_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_idle", 0, 0);
        comp8.setFrameName("CH_05/C05A_A02_Tp0-i_SD", 1);
        // trans_P00_P01 and trans_P01_P00 have no body sequence of their own and reuse the P00
        // body. They also carry no mouth or eye layers, only arms and props.
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P00_body"), 12.0f);
        final CompositeAnimation comp9 = new CompositeAnimation(anim, 0, 0, false);
        this.animationHandler.addAnimation(comp9, "trans_P00_P01");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-1_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-1_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-1_glass_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-1_ottiArmF_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P01", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_P00_body"), 12.0f);
        final CompositeAnimation comp10 = new CompositeAnimation(anim, 0, 0, false);
        this.animationHandler.addAnimation(comp10, "trans_P01_P00");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp1-0_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P01_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp1-0_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P01_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp1-0_glass_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P01_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-2_body"), 12.0f);
        final CompositeAnimation comp11 = new CompositeAnimation(anim, 0, 0, false);
        this.animationHandler.addAnimation(comp11, "trans_P00_P02");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-2_mouth_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-2_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-2_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-2_eyes_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-2_glass_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P02", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp2-0_body"), 12.0f);
        final CompositeAnimation comp12 = new CompositeAnimation(anim, 0, 0, false);
        this.animationHandler.addAnimation(comp12, "trans_P02_P00");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp2-0_mouth_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P02_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp2-0_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P02_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp2-0_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P02_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp2-0_eyes_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P02_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp2-0_glass_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P02_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-3_body"), 12.0f);
        final CompositeAnimation comp13 = new CompositeAnimation(anim, 0, 0, false);
        this.animationHandler.addAnimation(comp13, "trans_P00_P03");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-3_mouth_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-3_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-3_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-3_eyes_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp0-3_glass_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P00_P03", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp3-0_body"), 12.0f);
        final CompositeAnimation comp14 = new CompositeAnimation(anim, 0, 0, false);
        this.animationHandler.addAnimation(comp14, "trans_P03_P00");
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp3-0_mouth_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P03_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp3-0_armL_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P03_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp3-0_armR_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P03_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp3-0_eyes_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P03_P00", 0, 0);
        anim = new FrameAnimation(RegionLoader.findRegions(tex, "C05A_A02_Tp3-0_glass_"), 12.0f);
        this.animationHandler.addClip(anim, "trans_P03_P00", 0, 0);
        // The end listener goes on only after every name is registered. This means any end event
        // that arrives can already be matched against a complete set of animations.
        this.animationHandler.addListener("animHandlerAnimREnd", this.glowListener);
        // The controller becomes a child actor, so it is drawn as part of this character. Then the
        // per-frame touch listener is attached to the character itself.
        this.addActor((DisplayObject)this.animationHandler);
        this.addListener("enterFrame", this.touchListener);
        // Both label positions are base coordinates times the UI scale, rounded to whole units.
        // With uiScale 1.5, 685 gives 1027.5, rounded to 1028, and 125 gives 187.5, rounded to
        // 188. With uiScale 1.0 the base values stay unchanged.
        this.labelPosition = new Vector2(Math.round(685.0f * MainGame.getInstance().uiScale), Math.round(125.0f * MainGame.getInstance().uiScale));
        this.nameLabelPosition = new Vector2(Math.round(590.0f * MainGame.getInstance().uiScale), Math.round(122.0f * MainGame.getInstance().uiScale));
    }
    
    // Chains the next animation once a transition has finished playing.
    @Override
    public final void onGlow(final NamedEvent event) {
        // Each branch matches one transition name and starts the loop that follows it. Names not
        // listed, such as the idle and talk loops, fall through and change nothing.
        if (event.animationName.equals("trans_idle_P00")) {
            this.readyToTalk = true;
            this.animationHandler.play("talk_P00", true);
            // The interval comes from the screen density and is truncated by the int cast. Density
            // 2.0 gives 3.6, truncated to 3. Any density below about 0.56 gives 0, so onIdle shows
            // the blink on every call.
            this.blinkInterval = (int)(GameContext.getInstance().getDisplayInfo().density * 1.8);
            this.animationHandler.setSkin("default");
            // The enterFrame idle listener is added only on entering talking and removed only in
            // the trans_P00_idle branch. So blink timing runs just while a talk loop or a
            // transition between talk poses is active.
            this.addListener("enterFrame", this.idleListener);
        }
        else if (event.animationName.equals("trans_P00_idle")) {
            // The idle listener is removed before idle_P01 starts, so blink timing stops once the
            // character is back to idle.
            this.removeListener("enterFrame", this.idleListener);
            this.animationHandler.play("idle_P01", true);
            this.readyToTalk = false;
        }
        else if (event.animationName.equals("trans_P00_P01")) {
            // Transitions between talk poses P00 and P01 leave readyToTalk unchanged. It stays
            // true from when trans_idle_P00 ended, and so does the trans_P03_P00 branch below.
            this.animationHandler.play("talk_P01", true);
        }
        else if (event.animationName.equals("trans_P01_P00")) {
            this.animationHandler.play("talk_P00", true);
        }
        else if (event.animationName.equals("trans_P02_P00")) {
            // Leaving or entering P02 sets readyToTalk to true again, even though it should
            // already be true after the earlier entry transition.
            this.readyToTalk = true;
            this.animationHandler.play("talk_P00", true);
        }
        else if (event.animationName.equals("trans_P00_P02")) {
            this.readyToTalk = true;
            this.animationHandler.play("talk_P02", true);
        }
        else if (event.animationName.equals("trans_P03_P00")) {
            this.animationHandler.play("talk_P00", true);
        }
        else if (event.animationName.equals("trans_P00_P03")) {
            // setSkin("default") is called again here because talk_P03 has its own set of eye
            // slots. trans_idle_P00 is the only other branch that calls setSkin("default").
            this.animationHandler.play("talk_P03", true);
            this.animationHandler.setSkin("default");
            this.readyToTalk = true;
        }
    }
    
    /**
     * If the character is not ready, this plays the one-shot entry transition and registers an
     * extra end listener. readyToTalk stays false until onGlow handles the end of trans_idle_P00,
     * so a call before then plays the transition again. If already ready, it instead dispatches
     * "characterIsReadyToTalk" at once with true as its second argument.
     */
    @Override
    public final void setReadyToTalk() {
        if (!this.readyToTalk) {
            this.animationHandler.play("trans_idle_P00", false);
            this.animationHandler.addListener("animHandlerAnimREnd", this.animHandlerEndListener);
        }
        else {
            this.dispatch(new GameEvent("characterIsReadyToTalk", true));
        }
    }
    
    /**
     * Acts only when GameState reports the sheet key "GO_03.10" for "LS03"; otherwise the flag and
     * the current animation stay as they are. When it acts, the flag drops at once, before the
     * outgoing transition finishes. onGlow then plays idle_P01 and removes the idle listener when
     * trans_P00_idle ends.
     */
    @Override
    public final void clearReadyToTalk() {
        if (GameState.getInstance().hasSheetKey("GO_03.10", "LS03")) {
            this.readyToTalk = false;
            this.animationHandler.play("trans_P00_idle", false);
        }
    }
    
    // Counts frames and plays a blink once the interval has elapsed.
    @Override
    public final void onIdle() {
        // Blinks fire once every blinkInterval + 1 calls, not every blinkInterval calls. With an
        // interval of 3, three calls raise the counter from 0 to 3, and the fourth shows the blink
        // slot and resets it to 0. Because the counter is never cleared on leaving talking, the
        // next talk session resumes from the old count.
        if (this.blinkCounter < this.blinkInterval) {
            ++this.blinkCounter;
        }
        else {
            this.animationHandler.showSlot("blink");
            this.blinkCounter = 0;
        }
    }
}
