/*
 * Builds one character's whole set of layered animations from a single texture atlas, then
 * switches among idle poses, talking poses and the one-shot transitions between them. The
 * constructor registers each named animation on an AnimationController and starts the idle_P01
 * loop. Animation-end events reach onGlow, which chains each transition to the pose that follows
 * it and swaps the per-frame listeners. setReadyToTalk and clearReadyToTalk start the transitions
 * into and out of talking. onIdle and onAnimationFinished drive blinking and the occasional
 * idle_P02 variation through the shared counters and the readyToTalk and talking flags.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Character actor whose animations all live in one AnimationController child. The fields atlas,
 * animHandler, readyToTalk, talking, frameIndex, frameLimit, maxFrames, pendingAnimation, offset
 * and position2 are not declared here, so they come from a superclass; the overridden callbacks
 * below read and change that shared state.
 */
public final class FosfosCharacter extends CharacterActor {
    /**
     * Every graphic is looked up in the "LS02_GFX" atlas held by the given manager. Each named
     * animation is built in the same way: addAnimation registers a base layer, then addClip calls
     * add further layers under the same name. Every addClip, addSlot and addFrame call here names
     * an animation that addAnimation registered earlier in this constructor.
     */
    public FosfosCharacter(LocationAtlasManager atlasManager) {
        super("CH_04");

        this.atlas = atlasManager;
        // The 12 passed here matches the 12.0f rate given to most FrameAnimation instances below;
        // only the mouth-talking sequences use 10.0f.
        this.animHandler = new AnimationController(12);

        // This local TextureAtlas has the same name as the field this.atlas, which holds the
        // manager. Inside the constructor, "atlas" means the texture atlas and "this.atlas" means
        // the manager.
        TextureAtlas atlas = this.atlas.getAtlas("LS02_GFX");
        // Every composite in this constructor starts from a base layer built from a Fosfos_body
        // name at offset 0,0. The idle and talk poses pass true as the last CompositeAnimation
        // argument. The transitions, and idle_P02, pass false. This matches the play calls, which
        // pass true for poses and false for transitions.
        FrameAnimation frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        // frameAnim and compositeAnim are reused for every layer. Each new instance only replaces
        // the local reference, because the previous one has already been handed to the controller.
        CompositeAnimation compositeAnim = new CompositeAnimation(frameAnim, 0, 0, true);

        // Animation names are plain string keys. They must stay identical to the literals compared
        // in onGlow, onAnimationFinished and setReadyToTalk, or the chain of transitions stops at
        // that step.
        this.animHandler.addAnimation(compositeAnim, "idle_P01");

        // idle_P01 gets ten clips on top of its base layer, all at offset 0,0: Fosfos eyes,
        // pulley, baby body, baby eyes, left arm, body, bow, eyes, mouth and right arm. The other
        // composites keep this order and swap individual sequences.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_mouth_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P01", 0, 0);

        // idle_P02 matches idle_P01 except for the baby body, baby eyes, left arm, eyes and mouth
        // layers, which use the P02 sequences. onAnimationFinished stores this name in
        // pendingAnimation, and when idle_P02 ends, onGlow plays idle_P01 again.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, false);
        this.animHandler.addAnimation(compositeAnim, "idle_P02");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P02_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P02_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P02_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P02_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P02_mouth_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P02", 0, 0);

        // idle_P03 matches idle_P02 except that its bow and right-arm layers use the P03
        // sequences.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, true);
        this.animHandler.addAnimation(compositeAnim, "idle_P03");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P02_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P02_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P02_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P03_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P02_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P02_mouth_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P03_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "idle_P03", 0, 0);

        // For this transition, the base layer, the Fosfos eyes, the eyes and the mouth are looked
        // up by names that end in 0001 instead of a bare underscore prefix. The other layers reuse
        // the idle_P01 sequences. When it ends, onGlow moves to talk_P00.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_0001"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, false);
        this.animHandler.addAnimation(compositeAnim, "trans_idle_talkP00");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_0001"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_eyes_0001"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_mouth_0001"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP00", 0, 0);

        // Same layers as trans_idle_talkP00, except that the baby body comes from the A02_P03 set
        // used by talk_P03. onGlow answers the end of this transition by playing talk_P03.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_0001"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, false);
        this.animHandler.addAnimation(compositeAnim, "trans_idle_talkP03");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_0001"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_eyes_0001"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_mouth_0001"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_idle_talkP03", 0, 0);

        // talk_P00 has only eight clips: it has no eyes or mouth layer. Those two parts are
        // supplied below by the named slots and by a RegionFrame.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, true);
        this.animHandler.addAnimation(compositeAnim, "talk_P00");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P00", 0, 0);

        // Right arm is the last clip of talk_P00. The slots and the frame that follow are attached
        // to the same animation name.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P00", 0, 0);

        // Each slot wraps a FrameAnimation in its own AnimationPlayer and files it under a key
        // inside talk_P00. onGlow selects "default" through setSkin, and onIdle shows
        // "defaultBlink". "up" is added only to talk_P00, talk_P03 and talk_P04.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_open"), 12.0f);
        AnimationPlayer animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P00", "default");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_blink_"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P00", "defaultBlink");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_up"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P00", "up");

        // The talking-mouth sequence runs at 10.0f instead of 12.0f. The RegionFrame pairs it with
        // the single region mouth_closed_0060. TextureAtlas.findRegion returns null when no region
        // has that name, and that value is passed straight to RegionFrame.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_mouth_talking_"), 10.0f);
        AtlasRegion atlasReg = atlas.findRegion("C04_A02_D01_mouth_closed_0060");
        RegionFrame regionAnim = new RegionFrame(atlasReg, frameAnim, 0, 0);
        this.animHandler.addFrame(regionAnim, "talk_P00");

        // Talk-to-idle transition. The eyes and mouth use the Tp00-i sequences, and the remaining
        // layers match idle_P01. clearReadyToTalk plays it, and when it ends, onGlow restores
        // idle_P01 and the enterFrameListener.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, false);
        this.animHandler.addAnimation(compositeAnim, "trans_talkP00_idleP01");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_idleP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_idleP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_idleP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_idleP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_idleP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_idleP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_idleP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-i_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_idleP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-i_mouth_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_idleP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_idleP01", 0, 0);

        // talk_P01 matches talk_P00 except for the right arm. It also gets no "up" slot, so only
        // "default" and "defaultBlink" exist for this pose.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, true);
        this.animHandler.addAnimation(compositeAnim, "talk_P01");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P01", 0, 0);

        // The right-arm layer is looked up by a name ending in a frame number (0074) instead of an
        // underscore prefix.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P01_armR_0074"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_open"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P01", "default");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_blink_"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P01", "defaultBlink");

        // Same mouth setup as talk_P00: the D01 talking sequence at 10.0f, paired with the region
        // mouth_closed_0060.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_mouth_talking_"), 10.0f);
        atlasReg = atlas.findRegion("C04_A02_D01_mouth_closed_0060");
        regionAnim = new RegionFrame(atlasReg, frameAnim, 0, 0);
        this.animHandler.addFrame(regionAnim, "talk_P01");

        // Transition from talk_P00 to talk_P01. It reuses the Tp00-i eyes and mouth sequences of
        // the talk-to-idle transition, and only the right arm has its own Tp00-p01 sequence. When
        // it ends, onGlow plays talk_P01.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, false);
        this.animHandler.addAnimation(compositeAnim, "trans_talkP00_talkP01");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-i_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-i_mouth_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP01", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-p01_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP01", 0, 0);

        // Reverse of the previous transition, with the right arm taken from Tp01-p00. When it
        // ends, onGlow returns to talk_P00.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, false);
        this.animHandler.addAnimation(compositeAnim, "trans_talkP01_talkP00");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP01_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP01_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP01_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP01_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP01_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP01_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP01_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-i_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP01_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-i_mouth_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP01_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp01-p00_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP01_talkP00", 0, 0);

        // Transition from talk_P00 to talk_P02. Every layer from the baby body onward uses a
        // Tp00-p02 sequence, while the base, Fosfos eyes and pulley stay as in idle_P01. When it
        // ends, onGlow plays talk_P02.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, false);
        this.animHandler.addAnimation(compositeAnim, "trans_talkP00_talkP02");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-p02_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-p02_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-p02_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-p02_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-p02_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-p02_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-p02_mouth_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp00-p02_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP00_talkP02", 0, 0);

        // talk_P02 uses the A02_P02 sequences for the baby, the arms, the body and the bow. Its
        // slots and mouth frame use the D02 sequences and the region mouth_closed_0102 instead of
        // the D01 set and 0060.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, true);
        this.animHandler.addAnimation(compositeAnim, "talk_P02");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P02_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P02_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P02_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P02_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P02_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P02_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P02", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D02_eyes_open_"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P02", "default");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D02_eyes_blink_"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P02", "defaultBlink");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D02_mouth_talking_"), 10.0f);
        atlasReg = atlas.findRegion("C04_A02_D02_mouth_closed_0102");
        regionAnim = new RegionFrame(atlasReg, frameAnim, 0, 0);
        this.animHandler.addFrame(regionAnim, "talk_P02");

        // Transition from talk_P02 back to talk_P00, built from Tp02-p00 sequences. onGlow plays
        // talk_P00 when it ends.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, false);
        this.animHandler.addAnimation(compositeAnim, "trans_talkP02_talkP00");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP02_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP02_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp02-p00_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP02_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp02-p00_baby_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP02_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp02-p00_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP02_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp02-p00_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP02_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp02-p00_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP02_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp02-p00_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP02_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp02-p00_mouth_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP02_talkP00", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp02-p00_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP02_talkP00", 0, 0);

        // talk_P03 uses the A02_P03 sequences. Its baby-eyes layer, D01_baby_eyes_open_, is shared
        // by trans_talkP03_talkP04, talk_P04 and trans_talkP04_talkP03.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, true);
        this.animHandler.addAnimation(compositeAnim, "talk_P03");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_baby_eyes_open_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_open_"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P03", "default");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_blink_"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P03", "defaultBlink");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_up_"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P03", "up");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_mouth_talking_"), 10.0f);
        atlasReg = atlas.findRegion("C04_A02_D01_mouth_closed_0060");
        regionAnim = new RegionFrame(atlasReg, frameAnim, 0, 0);
        this.animHandler.addFrame(regionAnim, "talk_P03");

        // As in trans_idle_talkP00, the base and Fosfos eyes use names ending in 0001. The eyes
        // and mouth layers are the D01 open-eyes and closed-mouth sequences, and the right arm has
        // its own Tp03-p04 sequence. onGlow plays talk_P04 and sets readyToTalk when it ends.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_0001"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, false);
        this.animHandler.addAnimation(compositeAnim, "trans_talkP03_talkP04");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_0001"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP03_talkP04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP03_talkP04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP03_talkP04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_baby_eyes_open_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP03_talkP04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP03_talkP04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP03_talkP04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP03_talkP04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_open_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP03_talkP04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_mouth_closed_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP03_talkP04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp03-p04_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP03_talkP04", 0, 0);

        // Unlike talk_P00 to talk_P03, talk_P04 keeps eyes and mouth clips (D01_eyes_open_ and
        // D01_mouth_closed_). It still receives the same slots and talking-mouth frame further
        // down.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, true);
        this.animHandler.addAnimation(compositeAnim, "talk_P04");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_baby_eyes_open_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_open_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_mouth_closed_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P04", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P04_armR_"), 12.0f);
        this.animHandler.addClip(frameAnim, "talk_P04", 0, 0);

        // Transition back from talk_P04 to talk_P03. It has nine layers, with no eyes or mouth
        // clips, and reuses the P03 body sequences.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_body_0001"), 12.0f);
        compositeAnim = new CompositeAnimation(frameAnim, 0, 0, false);
        this.animHandler.addAnimation(compositeAnim, "trans_talkP04_talkP03");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_Fosfos_eyes_0001"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP04_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A01_P01_pulley_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP04_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_baby_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP04_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_baby_eyes_open_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP04_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_armL_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP04_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_body_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP04_talkP03", 0, 0);

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_P03_bow_"), 12.0f);
        this.animHandler.addClip(frameAnim, "trans_talkP04_talkP03", 0, 0);

        // The right arm is assembled from three regions of the Tp03-p04 arm set, in the order
        // 0148, 0147, 0146. The first comes from RegionLoader and the other two are added one by
        // one. findRegion gives null for a missing name, and that null would be passed to
        // addRegion.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_Tp03-p04_armR_0148"), 12.0f);
        frameAnim.addRegion(atlas.findRegion("C04_A02_Tp03-p04_armR_0147"));
        frameAnim.addRegion(atlas.findRegion("C04_A02_Tp03-p04_armR_0146"));
        this.animHandler.addClip(frameAnim, "trans_talkP04_talkP03", 0, 0);

        // These slots and the mouth frame name talk_P04. They therefore attach to talk_P04, which
        // was registered earlier, even though they follow the definition of trans_talkP04_talkP03.
        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_open_"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P04", "default");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_blink_"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P04", "defaultBlink");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_eyes_up_"), 12.0f);
        animPlayer = new AnimationPlayer(frameAnim);
        this.animHandler.addSlot(animPlayer, "talk_P04", "up");

        frameAnim = new FrameAnimation(RegionLoader.findRegions(atlas, "C04_A02_D01_mouth_talking_"), 10.0f);
        atlasReg = atlas.findRegion("C04_A02_D01_mouth_closed_0060");
        regionAnim = new RegionFrame(atlasReg, frameAnim, 0, 0);
        this.animHandler.addFrame(regionAnim, "talk_P04");

        // Start looping idle_P01, then subscribe animHandlerEndListener to the controller's end
        // event. setReadyToTalk later adds readyToTalkListener to the same event, so both can
        // receive one transition's end.
        this.animHandler.play("idle_P01", true);
        this.animHandler.addListener("animHandlerAnimREnd", this.animHandlerEndListener);
        // Attaching the controller as a child of this actor is the only place it is added. The
        // enterFrame subscription uses touchListener, which is separate from the
        // enterFrameListener and idleListener swapped in onGlow.
        this.addActor(this.animHandler);
        this.addListener("enterFrame", this.touchListener);
        // Both vectors are scaled by uiScale and rounded. For example, uiScale 1.5 gives
        // 145*1.5=217.5, which rounds to 218, and 260*1.5=390. offset and position2 get equal
        // values but are separate Vector2 objects, so changing one leaves the other as it is.
        this.offset = new Vector2(Math.round(145.0f * MainGame.getInstance().uiScale), Math.round(260.0f * MainGame.getInstance().uiScale));
        this.position2 = new Vector2(Math.round(145.0f * MainGame.getInstance().uiScale), Math.round(260.0f * MainGame.getInstance().uiScale));
    }

    /**
     * Handles the end of an animation by comparing event.animationName with the transition names
     * built in the constructor and calling equals on it, so a null name would throw. A name with
     * no branch, such as any talk pose, idle_P01 or idle_P03, falls through without changing
     * anything.
     */
    @Override
    public final void onGlow(NamedEvent event) {
        // Idle-to-talk. enterFrameListener is removed before idleListener is added, so only the
        // blink counter runs per frame while talking. The looping talk_P00 starts with the
        // "default" slot, and readyToTalk is set for setReadyToTalk.
        if (event.animationName.equals("trans_idle_talkP00")) {
            this.removeListener("enterFrame", this.enterFrameListener);
            this.animHandler.play("talk_P00", true);
            // The blink interval scales with screen height, and the cast truncates. For example, a
            // viewport height of 600 gives 600*1.8 = 1080 calls of onIdle between blinks.
            this.frameLimit = (int) (GameContext.getScreenInfo().getViewport().height * 1.8d);
            this.animHandler.setSkin("default");
            this.addListener("enterFrame", this.idleListener);
            this.readyToTalk = true;
        } else if (event.animationName.equals("trans_talkP00_idleP01")) {
            this.removeListener("enterFrame", this.idleListener);
            this.addListener("enterFrame", this.enterFrameListener);
            this.animHandler.play("idle_P01", true);
            this.readyToTalk = false;
        } else if (event.animationName.equals("trans_talkP00_talkP01")) {
            this.animHandler.play("talk_P01", true);
        } else if (event.animationName.equals("trans_talkP01_talkP00")) {
            this.animHandler.play("talk_P00", true);
        } else if (event.animationName.equals("trans_talkP00_talkP02")) {
            this.animHandler.play("talk_P02", true);
        } else if (event.animationName.equals("trans_idle_talkP03")) {
            this.removeListener("enterFrame", this.enterFrameListener);
            this.animHandler.play("talk_P03", true);
            this.frameLimit = (int) (GameContext.getScreenInfo().getViewport().height * 1.8d);
            this.animHandler.setSkin("default");
            this.addListener("enterFrame", this.idleListener);
            this.readyToTalk = true;
        } else if (event.animationName.equals("trans_talkP03_talkP04")) {
            this.animHandler.play("talk_P04", true);
            this.readyToTalk = true;
        } else if (event.animationName.equals("trans_talkP02_talkP00")) {
            this.animHandler.play("talk_P00", true);
        } else if (event.animationName.equals("idle_P02")) {
            this.animHandler.play("idle_P01", true);
        } else if (event.animationName.equals("trans_talkP04_talkP03")) {
            this.animHandler.play("talk_P03", true);
            this.readyToTalk = true;
        }
    }

    /**
     * Queues the idle_P02 variation. It acts only when talking is false and the controller's
     * current animation is idle_P01, and any other pose returns immediately. Once it sets talking,
     * every later call returns at the first check while talking stays true.
     */
    @Override
    public final void onAnimationFinished() {
        if ((this.talking) || (!this.animHandler.currentAnimation.equals("idle_P01"))) {
            return;
        }
        // maxFrames also scales with viewport height, using a float factor of 6. For example, a
        // height of 600 gives 3600.
        this.maxFrames = (int) (GameContext.getScreenInfo().getViewport().height * 6.0f);
        // enterFrameListener is subscribed here as well as in onGlow's return-to-idle branch.
        // pendingAnimation holds idle_P02 for whatever consumes it.
        this.addListener("enterFrame", this.enterFrameListener);
        this.pendingAnimation = "idle_P02";
        this.talking = true;
    }

    /**
     * Three paths. If the character is already ready, the event fires at once. If the current pose
     * is talk_P03, the event fires without a transition and the end listener is added anyway.
     * Otherwise trans_idle_talkP00 plays once, and readyToTalkListener is subscribed to the
     * controller's end event.
     */
    @Override
    public final void setReadyToTalk() {
        if (!this.readyToTalk) {
            // talk_P03 already counts as a talking pose, so there is no transition to wait for.
            // readyToTalk itself stays false on this path.
            if (this.animHandler.currentAnimation.equals("talk_P03")) {
                this.fire(new Event("characterIsReadyToTalk", true));
            } else {
                // Played without looping so that it ends and raises the end event. onGlow then
                // moves to talk_P00 and sets readyToTalk.
                this.animHandler.play("trans_idle_talkP00", false);
            }
            this.animHandler.addListener("animHandlerAnimREnd", this.readyToTalkListener);
        } else {
            // Already in a talking pose with readyToTalk set, so the event fires immediately and
            // no extra listener is added.
            this.fire(new Event("characterIsReadyToTalk", true));
        }
    }

    /**
     * Clears the flag first, then plays trans_talkP00_idleP01 whatever the current pose is. From
     * talk_P02, for example, the controller jumps straight into this transition rather than going
     * back through talk_P00.
     */
    @Override
    public final void clearReadyToTalk() {
        this.readyToTalk = false;
        // The end of this non-looping transition is what makes onGlow restore idle_P01 and the
        // enterFrameListener.
        this.animHandler.play("trans_talkP00_idleP01", false);
    }

    /**
     * Each call either advances frameIndex or, once frameIndex reaches frameLimit, shows the blink
     * and starts the count again. With frameLimit 1080 and frameIndex starting at 0, the first
     * 1080 calls raise it to 1080 and the 1081st shows the blink, so blinks come every 1081 calls.
     * A frameLimit of 0 or less blinks on every call.
     */
    @Override
    public final void onIdle() {
        // Counts frames and blinks once the limit is reached
        if (this.frameIndex < this.frameLimit) {
            this.frameIndex++;
            return;
        }

        // Switches the active talk pose to its "defaultBlink" slot. Resetting frameIndex to 0
        // restarts the interval from zero for the next blink.
        this.animHandler.showSlot("defaultBlink");
        this.frameIndex = 0;
    }
}
