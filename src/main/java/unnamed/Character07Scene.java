/*
 * Sets up a scene character whose animations are layered from the LS04_GFX atlas and runs a small
 * talk state machine on top of them. The idle, talk, take and knitting states are each a
 * CompositeAnimation with bars, armR, armL and object layers added by name. talk_P00 is the hub:
 * every other talk pose is entered and left through a transition state, which onGlow chains onward
 * to the pose or back to talk_P00. setReadyToTalk and clearReadyToTalk start the moves between
 * idle and talk. onGlow completes each move by setting readyToTalk and removing or adding the
 * enterFrame listener that onAnimationFinished also registers.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class Character07Scene extends CharacterActor {

    public Character07Scene(LocationAtlasManager manager) {
        super("CH_07");

        atlas = manager;

        animHandler = new AnimationController(12);

        TextureAtlas gfx = atlas.getAtlas("LS04_GFX");
        // The A01_P01 bars sprite is the base layer of every state except take and knitting; each
        // addClip attaches to the animation last registered under the given name.
        FrameSprite fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);

        CompositeAnimation anim = new CompositeAnimation(fsp, 0, 0, true);
        animHandler.addAnimation(anim, "idle_P01");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_armR_"), 12);
        animHandler.addClip(fsp, "idle_P01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_armL_"), 12);
        animHandler.addClip(fsp, "idle_P01", 0, 0);

        // idle_P02 adds an objectF layer that idle_P01 lacks, on top of the P02 arms.
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "idle_P02");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P02_armR_"), 12);
        animHandler.addClip(fsp, "idle_P02", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P02_armL_"), 12);
        animHandler.addClip(fsp, "idle_P02", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P02_objectF_"), 12);
        animHandler.addClip(fsp, "idle_P02", 0, 0);

        //------ idle to talk 0
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "trans_idle01_talk00");

        // Leaving idle changes only the arms; the bars base stays on the same A01_P01 frames.
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Ti-p0_armR_"), 12);
        animHandler.addClip(fsp, "trans_idle01_talk00", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Ti-p0_armL_"), 12);
        animHandler.addClip(fsp, "trans_idle01_talk00", 0, 0);

        //------ talk
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, true);
        animHandler.addAnimation(anim, "talk_P00");

        // talk_P00 is the steady pose that both the idle transitions and every other talk pose
        // return to.
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P00_armR_"), 12);
        animHandler.addClip(fsp, "talk_P00", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P00_armL_"), 12);
        animHandler.addClip(fsp, "talk_P00", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "trans_talk00_idle01");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Tp0-i_armR_"), 12);
        animHandler.addClip(fsp, "trans_talk00_idle01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Tp0-i_armL_"), 12);
        animHandler.addClip(fsp, "trans_talk00_idle01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "trans_talk00_talk01");

        // For the talk01 and talk03 poses the armR layer keeps the P00 frames through the
        // transitions and the pose, and only armL changes.
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P00_armR_"), 12);
        animHandler.addClip(fsp, "trans_talk00_talk01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Tp0-p1_armL_"), 12);
        animHandler.addClip(fsp, "trans_talk00_talk01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, true);
        animHandler.addAnimation(anim, "talk_P01");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P00_armR_"), 12);
        animHandler.addClip(fsp, "talk_P01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P01_armL_"), 12);
        animHandler.addClip(fsp, "talk_P01", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "trans_talk01_talk00");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P00_armR_"), 12);
        animHandler.addClip(fsp, "trans_talk01_talk00", 0, 0);
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Tp1-p0_armL"), 12);
        animHandler.addClip(fsp, "trans_talk01_talk00", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "trans_talk00_talk02");

        // The talk02 transitions swap both arms, unlike the talk01 and talk03 ones.
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Tp0-p2_armR_"), 12);
        animHandler.addClip(fsp, "trans_talk00_talk02", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Tp0-p2_armL_"), 12);
        animHandler.addClip(fsp, "trans_talk00_talk02", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, true);
        animHandler.addAnimation(anim, "talk_P02");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P02_armR_"), 12);
        animHandler.addClip(fsp, "talk_P02", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P02_armL_"), 12);
        animHandler.addClip(fsp, "talk_P02", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "trans_talk02_talk00");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Tp2-p0_armR_"), 12);
        animHandler.addClip(fsp, "trans_talk02_talk00", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Tp2-p0_armL_"), 12);
        animHandler.addClip(fsp, "trans_talk02_talk00", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "trans_talk00_talk03");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P00_armR_"), 12);
        animHandler.addClip(fsp, "trans_talk00_talk03", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Tp0-p3_armL_"), 12);
        animHandler.addClip(fsp, "trans_talk00_talk03", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, true);
        animHandler.addAnimation(anim, "talk_P03");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P00_armR_"), 12);
        animHandler.addClip(fsp, "talk_P03", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P03_armL_"), 12);
        animHandler.addClip(fsp, "talk_P03", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A01_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "trans_talk03_talk00");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_P00_armR_"), 12);
        animHandler.addClip(fsp, "trans_talk03_talk00", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A02_Tp3-p0_armL_"), 12);
        animHandler.addClip(fsp, "trans_talk03_talk00", 0, 0);

        //take paper
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A04_P01_bars_"), 12);
        // take sits on the A04_P01 bars frames instead of A01_P01, and onGlow returns it to
        // idle_P01 when it ends.
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "take");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A04_P01_armR_"), 12);
        animHandler.addClip(fsp, "take", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A04_P01_armL_"), 12);
        animHandler.addClip(fsp, "take", 0, 0);

        // knitting shares take's A04 bars base and stacks four A07 layers on it; onGlow sends it
        // to talk_P00 without touching readyToTalk.
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A04_P01_bars_"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "knitting");

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A07_P01_objectB_"), 12);
        animHandler.addClip(fsp, "knitting", 0, 0);
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A07_P01_armR_"), 12);
        animHandler.addClip(fsp, "knitting", 0, 0);
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A07_P01_armL_"), 12);
        animHandler.addClip(fsp, "knitting", 0, 0);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "C07_A07_P01_objectF_"), 12);
        animHandler.addClip(fsp, "knitting", 0, 0);

        // Both vectors start at the same scaled point, rounded to whole pixels: at a scale of 0.5,
        // 503 becomes 251.5, which rounds to 252, and 987 becomes 493.5, which rounds to 494.
        offset = new Vector2(Math.round(ScreenInfo.getInstance().scale * 503.0F),
            Math.round(ScreenInfo.getInstance().scale * 987.0F));
        position2 = new Vector2(Math.round(ScreenInfo.getInstance().scale * 503.0F),
            Math.round(ScreenInfo.getInstance().scale * 987.0F));

        mode = 2;

        animHandler.play("idle_P01", true);

        animHandler.addListener("animHandlerAnimREnd", glowListener);

        addAnimationListener(animHandler);

        this.addListener("enterFrame", touchListener);
    }

    @Override
    public final void onGlow(NamedEvent evt) {
        // Every branch starts the state that follows the finished one-shot animation, so adding a
        // transition means adding its name here as well, or it will stop on its last frame with
        // nothing following.
        if (evt.animationName.equals("idle_P02")) {
            animHandler.play("idle_P01", true);
        } else if (evt.animationName.equals("trans_idle01_talk00")) {
            // The enterFrame listener is removed for as long as the character talks and is added
            // back only when the return transition to idle ends.
            removeListener("enterFrame", enterFrameListener);
            animHandler.play("talk_P00", true);
            // readyToTalk becomes true only once the transition has played through, not when it
            // was requested.
            readyToTalk = true;
        } else if (evt.animationName.equals("trans_talk00_idle01")) {
            addListener("enterFrame", enterFrameListener);
            animHandler.play("idle_P01", true);
            readyToTalk = false;
        } else if (evt.animationName.equals("trans_talk00_talk01")) {
            animHandler.play("talk_P01", true);
        } else if (evt.animationName.equals("trans_talk01_talk00")) {
            animHandler.play("talk_P00", true);
        } else if (evt.animationName.equals("trans_talk00_talk02")) {
            animHandler.play("talk_P02", true);
        } else if (evt.animationName.equals("trans_talk02_talk00")) {
            animHandler.play("talk_P00", true);
        } else if (evt.animationName.equals("trans_talk00_talk03")) {
            animHandler.play("talk_P03", true);
        } else if (evt.animationName.equals("trans_talk03_talk00")) {
            animHandler.play("talk_P00", true);
        } else if (evt.animationName.equals("take")) {
            animHandler.play("idle_P01", true);
        } else if (evt.animationName.equals("knitting")) {
            animHandler.play("talk_P00", true);
        }
    }

    @Override
    public final void onAnimationFinished() {
        // schedule the next idle variation once, while idling
        if (!talking && animHandler.currentAnimation.equals("idle_P01")) {
            // Here the factor is the double 3.5, and the product is truncated: a scale of 2 gives
            // 7, and a scale of 1 gives 3.
            maxFrames = (int) (GameContext.getInstance().getDisplay().scale * 3.5);
            this.addListener("enterFrame", enterFrameListener);
            pendingAnimation = "idle_P02";
            talking = true;
        }
    }

    @Override
    public final void setReadyToTalk() {
        // When readyToTalk is false, the idle-to-talk transition is started and the extra end
        // listener is attached after it. When the flag is already true, the characterIsReadyToTalk
        // event is sent at once with no animation.
        if (!readyToTalk) {
            animHandler.play("trans_idle01_talk00", false);
            animHandler.addListener("animHandlerAnimREnd", animHandlerEndListener);
        } else {
            dispatchEvent(new GameEvent("characterIsReadyToTalk", true));
        }
    }

    @Override
    public final void clearReadyToTalk() {
        // The flag is cleared as soon as the return starts, so a setReadyToTalk call during the
        // return transition plays the idle-to-talk transition again; the end of the return still
        // runs the trans_talk00_idle01 branch of onGlow.
        readyToTalk = false;
        animHandler.play("trans_talk00_idle01", false);
    }
}
