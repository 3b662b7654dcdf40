/*
 * Builds a layered animation set for one scene character from a single texture atlas and decides
 * which state plays next. Each state is a CompositeAnimation registered under a name and then
 * given more part layers by that name, built from the wTail, wBody_, wLegF_ and wHead_ regions;
 * the idle, talk and transition states differ mostly in which wHead_ frames they use. The
 * constructor starts idle_P01 and wires the listeners. onGlow then moves each finished one-shot
 * state into the next steady state, and onAnimationFinished arms a single switch to the idle_P02
 * variation through the inherited talking, maxFrames and pendingAnimation fields.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class Character05bScene extends CharacterActor {

    public Character05bScene(LocationAtlasManager manager) {
        super("CH_05B");

        atlas = manager;

        animHandler = new AnimationController(12);

        // Every region of every state is looked up in this one atlas.
        TextureAtlas tAtlas = atlas.getAtlas("LS03_GFX_02");

        //------ idle
        FrameSprite fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wTail"), 12);
        // The wTail sprite is the base of the composite, and each addClip below adds a layer to
        // the animation registered under the same name, so addAnimation has to run before its
        // clips. The last argument is true for idle_P01 and the talk states and false for the
        // states that onGlow chains out of.
        CompositeAnimation anim = new CompositeAnimation(fsp, 0, 0, true);
        animHandler.addAnimation(anim, "idle_P01");

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wBody_"), 12);
        animHandler.addClip(fsp, "idle_P01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wLegF_"), 12);
        animHandler.addClip(fsp, "idle_P01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wHead_"), 12);
        animHandler.addClip(fsp, "idle_P01", 0, 0);

        // idle_P02 keeps the P01 tail and body and swaps in the P02 legs and head.
        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wTail"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "idle_P02");

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wBody_"), 12);
        animHandler.addClip(fsp, "idle_P02", 0, 0);
        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P02_wLegF_"), 12);
        animHandler.addClip(fsp, "idle_P02", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P02_wHead_"), 12);
        animHandler.addClip(fsp, "idle_P02", 0, 0);

        // anim still refers to idle_P02 here, because it was last reassigned when that state was
        // built; moving this call below the next new CompositeAnimation would apply it to idle_P03
        // instead.
        anim.setFrameName("CH_05/C05B_A01_P02_SD", 1);

        // idle_P03 swaps only the tail to P03 and reuses the P01 body, legs and head.
        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P03_wTail"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "idle_P03");

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wBody_"), 12);
        animHandler.addClip(fsp, "idle_P03", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wLegF_"), 12);
        animHandler.addClip(fsp, "idle_P03", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wHead_"), 12);
        animHandler.addClip(fsp, "idle_P03", 0, 0);

        anim.setFrameName("CH_05/C05B_A01_P03_SD", 1);

        //------ talk
        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wTail"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, true);
        animHandler.addAnimation(anim, "talk_P01");

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wBody_"), 12);
        animHandler.addClip(fsp, "talk_P01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wLegF_"), 12);
        animHandler.addClip(fsp, "talk_P01", 0, 0);

        // talk_P01 matches idle_P01 except for the A02_P01 head layer.
        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A02_P01_wHead_"), 12);
        animHandler.addClip(fsp, "talk_P01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wTail"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, true);
        animHandler.addAnimation(anim, "talk_P02");

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wBody_"), 12);
        animHandler.addClip(fsp, "talk_P02", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wLegF_"), 12);
        animHandler.addClip(fsp, "talk_P02", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A02_P02_wHead_"), 12);
        animHandler.addClip(fsp, "talk_P02", 0, 0);

        //------ idle to talk
        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wTail"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "trans_idle_P01");

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wBody_"), 12);
        animHandler.addClip(fsp, "trans_idle_P01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wLegF_"), 12);
        animHandler.addClip(fsp, "trans_idle_P01", 0, 0);

        // Both transitions change only the head layer, so tail, body and legs stay the same across
        // the switch between idle and talk.
        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A02_Ti-p1_wHead_"), 12);
        animHandler.addClip(fsp, "trans_idle_P01", 0, 0);

        //------ talk back to idle
        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wTail"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "trans_P01_idle");

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wBody_"), 12);
        animHandler.addClip(fsp, "trans_P01_idle", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A01_P01_wLegF_"), 12);
        animHandler.addClip(fsp, "trans_P01_idle", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(tAtlas, "C05B_A02_Tp1-i_wHead_"), 12);
        animHandler.addClip(fsp, "trans_P01_idle", 0, 0);

        animHandler.play("idle_P01", true);

        animHandler.addListener("animHandlerAnimREnd", glowListener);

        addAnimationListener(animHandler);

        addListener("enterFrame", touchListener);
    }

    @Override
    public final void onGlow(NamedEvent evt) {
        // Each finished one-shot state hands off to a steady state: the idle-to-talk transition
        // leads to talk_P01, while the back transition and both idle variations return to
        // idle_P01. Names not matched here, such as idle_P01 or the talk states, change nothing.
        if (evt.animationName.equals("trans_idle_P01")) {
            animHandler.play("talk_P01", true);
        } else if (evt.animationName.equals("trans_P01_idle")) {
            animHandler.play("idle_P01", true);
        } else if (evt.animationName.equals("idle_P02")) {
            animHandler.play("idle_P01", true);
        } else if (evt.animationName.equals("idle_P03")) {
            animHandler.play("idle_P01", true);
        }
    }

    @Override
    public final void onAnimationFinished() {
        // schedule the next idle variation once, while idling
        if (!talking && animHandler.currentAnimation.equals("idle_P01")) {
            // The scale is multiplied by 6 and truncated to int, so a display scale of 1.5 gives 9
            // and 0.75 gives 4. Setting talking afterwards stops later finishes from arming this
            // again; idle_P02 is the only variation this method schedules.
            maxFrames = (int) (GameContext.getInstance().getDisplay().scale * 6.0F);
            this.addListener("enterFrame", enterFrameListener);
            pendingAnimation = "idle_P02";
            talking = true;
        }
    }
}
