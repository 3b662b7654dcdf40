/*
 * Builds the character with id CH_03 as a set of named, layered animations held in one
 * AnimationController, and moves it between idle and talking poses. The constructor loads each
 * pose from two texture atlases and stacks body, arm, chest, mouth and map layers onto a base
 * CompositeAnimation. It then starts idle_P01, restores the map layers' visibility from the saved
 * scene state and attaches the controller as a child. setReadyToTalk and clearReadyToTalk start
 * one-shot transitions chosen by the current animation name. onGlow, given the name of a finished
 * animation, plays the pose that follows and updates readyToTalk.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class Chapter03Character extends CharacterActor {
    /**
     * Each mouth block below reassigns this field, so after construction it holds the talk_P03
     * mouth frame; the earlier talk_P00 mouth frames stay registered in the controller.
     */
    private RegionFrame mouth;
    public Chapter03Character(LocationAtlasManager atlasManager) {
        super("CH_03");
        this.atlas = atlasManager;
        // Created before any pose block, because every block registers into it by pose name.
        this.animHandler = new AnimationController(12);
        {
            final TextureAtlas textureAtlas = this.atlas.getAtlas("LS02_GFX_02");
            // Each pose's first FrameAnimation becomes the base CompositeAnimation registered
            // under the pose name. Later addClip calls layer more parts onto that name, so every
            // pose is registered with addAnimation before any addClip that targets it.
            final FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P01_body"), (float) 12);
            // The flag is true here and for idle_P02 and talk_P03; talk_P00 and every transition
            // pass false.
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, true);
            this.animHandler.addAnimation(composite, "idle_P01");
            composite.setFrameName("CH_03/" + "C03_A01_P01_SD_V01", 1);
        }
        {
            // The arms come from LS02_GFX_03 while the body came from LS02_GFX_02, so idle_P01
            // draws from both atlases.
            final TextureAtlas textureAtlas = this.atlas.getAtlas("LS02_GFX_03");
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P01_armL"), (float) 12);
            this.animHandler.addClip(anim, "idle_P01", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P01_armR"), (float) 12);
            this.animHandler.addClip(anim, "idle_P01", 0, 0);
        }
        {
            final TextureAtlas textureAtlas = this.atlas.getAtlas("LS02_GFX_03");
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_body"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, true);
            this.animHandler.addAnimation(composite, "idle_P02");
            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_chest"), (float) 12);
            this.animHandler.addClip(anim, "idle_P02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_armL"), (float) 12);
            this.animHandler.addClip(anim, "idle_P02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_armR"), (float) 12);
            this.animHandler.addClip(anim, "idle_P02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_map"), (float) 12);
            // addClipTo files this layer under the key "map", which lets setClipVisible at the end
            // of the constructor show or hide it by that key.
            this.animHandler.addClipTo(anim, "idle_P02", 0, 0, "map");
        }
        {
            final TextureAtlas textureAtlas = this.atlas.getAtlas("LS02_GFX_03");
            // Builds the same layer set as idle_P02, including the "map" key, from separately
            // named regions; when it ends, onGlow switches to idle_P02. The saved-state restore
            // below only touches the map layers of idle_P02 and talk_P03, not this one.
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_body0042"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "trans_P01_P02");
            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_chest0042"), (float) 12);
            this.animHandler.addClip(anim, "trans_P01_P02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_armL0042"), (float) 12);
            this.animHandler.addClip(anim, "trans_P01_P02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_armR0042"), (float) 12);
            this.animHandler.addClip(anim, "trans_P01_P02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_map0042"), (float) 12);
            this.animHandler.addClipTo(anim, "trans_P01_P02", 0, 0, "map");
        }


        // All transition animations below share a single atlas lookup
        final TextureAtlas transitionAtlas = this.atlas.getAtlas("LS02_GFX_02");
        {
            // When this ends, onGlow plays talk_P03, sets the default skin and marks the character
            // ready to talk. Its last layer reuses the C03_A02_P03_chest region that talk_P03
            // itself draws.
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tip2-p3_body"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "trans_P02_talkP03");
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tip2-p3_armL"), (float) 12);
            this.animHandler.addClip(anim, "trans_P02_talkP03", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tip2-p3_armR"), (float) 12);
            this.animHandler.addClip(anim, "trans_P02_talkP03", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tip2-p3_mouth"), (float) 12);
            this.animHandler.addClip(anim, "trans_P02_talkP03", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_P03_chest"), (float) 12);
            this.animHandler.addClip(anim, "trans_P02_talkP03", 0, 0);
        }
        {
            // Reverse of the previous transition, and it shares the same chest region. onGlow
            // plays idle_P02 when it ends and clears readyToTalk.
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp3-ip2_body"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "trans_talkP03_idleP02");
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp3-ip2_armL"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP03_idleP02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp3-ip2_armR"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP03_idleP02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp3-ip2_mouth"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP03_idleP02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_P03_chest"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP03_idleP02", 0, 0);
        }


        {
            // Chosen by setReadyToTalk whenever the current animation is not idle_P02. onGlow
            // follows it with talk_P00 on the default skin and sets readyToTalk.
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tip01-p0_body"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "trans_P01_talkP00");
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tip01-p0_armL"), (float) 12);
            this.animHandler.addClip(anim, "trans_P01_talkP00", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tip01-p0_armR"), (float) 12);
            this.animHandler.addClip(anim, "trans_P01_talkP00", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tip01-p0_mouth"), (float) 12);
            this.animHandler.addClip(anim, "trans_P01_talkP00", 0, 0);
        }
        {
            // onGlow has no branch for this name, so its end event starts no follow-up animation
            // there.
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p1_body"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "trans_talkP00_talkP01");
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p1_armL"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP00_talkP01", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p1_armR"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP00_talkP01", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p1_mouth"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP00_talkP01", 0, 0);
        }
        {
            // onGlow has no branch for this name either.
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p2_body"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "trans_talkP01_talkP02");
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p2_armL"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p2_armR"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p2_mouth"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
        }
        {
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p2_body"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "trans_talkP01_talkP02");
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p2_armL"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p2_armR"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp0-p2_mouth"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
        }

        {
            // No onGlow branch matches this name.
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp1-p0_body"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "trans_talkP02_talkP01");
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp1-p0_armL"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP02_talkP01", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp1-p0_armR"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP02_talkP01", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp1-p0_mouth"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP02_talkP01", 0, 0);
        }

        {
            // When this ends, onGlow plays talk_P00 and leaves readyToTalk as it was.
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp2-p0_body"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "trans_talkP03_talkP01");
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp2-p0_armL"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP03_talkP01", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp2-p0_armR"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP03_talkP01", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(transitionAtlas, "C03_A02_Tp2-p0_mouth"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP03_talkP01", 0, 0);
        }


        final TextureAtlas talkAtlas = this.atlas.getAtlas("LS02_GFX_02");
        {
            // talk_P00 gets a still body as its base, plus a separate blink slot and two mouth
            // variants below.
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(talkAtlas, "C03_D01_body_still"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "talk_P00");
            anim = new FrameAnimation(RegionLoader.findRegions(talkAtlas, "C03_D01_body_eyeblink"), (float) 12);
            final AnimationPlayer player = new AnimationPlayer(anim);
            // The blink player is added as a slot under the key "defaultBlink" rather than as a
            // clip.
            this.animHandler.addSlot(player, "talk_P00", "defaultBlink");
            {
                // Mouth animations run at 10 frames per second, while every other part in this
                // class runs at 12. Each RegionFrame pairs the shared talking loop with one
                // closed-mouth region and is registered under a variant key, here "default".
                final FrameAnimation mouthAnim = new FrameAnimation(RegionLoader.findRegions(talkAtlas, "C03_D01_mouth_talking"), (float) 10);
                final TextureAtlas.AtlasRegion closedRegion = talkAtlas.findRegion("C03_D01_mouth_serious_closed0014");
                this.mouth = new RegionFrame(closedRegion, mouthAnim, 0, 0);
                this.animHandler.addFrame(this.mouth, "talk_P00", "default");
            }

            {
                final FrameAnimation mouthAnim = new FrameAnimation(RegionLoader.findRegions(talkAtlas, "C03_D01_mouth_talking"), (float) 10);
                // The "happy" variant reuses the same talking frames and differs only in its
                // closed-mouth region.
                final TextureAtlas.AtlasRegion closedRegion = talkAtlas.findRegion("C03_D01_mouth_happy_closed0026");
                this.mouth = new RegionFrame(closedRegion, mouthAnim, 0, 0);
                this.animHandler.addFrame(this.mouth, "talk_P00", "happy");
            }

            anim = new FrameAnimation(RegionLoader.findRegions(talkAtlas, "C03_A02_P00_armR0006"), (float) 12);
            this.animHandler.addClip(anim, "talk_P00", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(talkAtlas, "C03_A02_P00_armL"), (float) 12);
            this.animHandler.addClip(anim, "talk_P00", 0, 0);
        }
        {
            // Played by clearReadyToTalk from any animation other than talk_P03. Its body comes
            // from LS02_GFX_02 and its arms from LS02_GFX_03, matching the split in idle_P01. When
            // it ends, onGlow plays idle_P01.
            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(talkAtlas, "C03_A01_P01_body0001"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, false);
            this.animHandler.addAnimation(composite, "trans_talkP00_idleP01");
            final TextureAtlas armAtlas = this.atlas.getAtlas("LS02_GFX_03");
            anim = new FrameAnimation(RegionLoader.findRegions(armAtlas, "C03_A01_P01_armL0001"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP00_idleP01", 0, 0);
            anim = new FrameAnimation(RegionLoader.findRegions(armAtlas, "C03_A01_P01_armR0001"), (float) 12);
            this.animHandler.addClip(anim, "trans_talkP00_idleP01", 0, 0);
        }


        {
            final TextureAtlas textureAtlas = this.atlas.getAtlas("LS02_GFX_02");
            // talk_P03 is assembled across three blocks. This one registers the looping "Flag"
            // base, so the map layer, body slot and mouth that follow can be added under the same
            // name.
            final FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "Flag"), (float) 12);
            final CompositeAnimation composite = new CompositeAnimation(anim, 0, 0, true);
            this.animHandler.addAnimation(composite, "talk_P03");
        }
        {
            final TextureAtlas textureAtlas = this.atlas.getAtlas("LS02_GFX_03");
            final FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A01_P02_map0042"), (float) 12);
            // The "map" key lets the saved-state restore below toggle this layer the same way as
            // the one in idle_P02.
            this.animHandler.addClipTo(anim, "talk_P03", 0, 0, "map");
        }


        {
            final TextureAtlas textureAtlas = this.atlas.getAtlas("LS02_GFX_02");

            FrameAnimation anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_D04_body_still0088"), (float) 12);
            AnimationPlayer player = new AnimationPlayer(anim);
            // Here the body is a slot under "default", the key that onGlow selects with
            // setSkin("default") after trans_P02_talkP03.
            this.animHandler.addSlot(player, "talk_P03", "default");

            {
                final FrameAnimation mouthAnim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_D04_mouth_talking"), (float) 10);
                final TextureAtlas.AtlasRegion closedRegion = textureAtlas.findRegion("C03_D04_mouth_closed0100");
                this.mouth = new RegionFrame(closedRegion, mouthAnim, 0, 0);
                // Unlike the talk_P00 mouths, this RegionFrame is added with addAnimation and no
                // variant key.
                this.animHandler.addAnimation(this.mouth, "talk_P03");
            }

            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A02_P03_armL"), (float) 12);
            this.animHandler.addClip(anim, "talk_P03", 0, 0);

            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A02_P03_armR0093"), (float) 12);
            this.animHandler.addClip(anim, "talk_P03", 0, 0);

            // Same chest region as both transitions into and out of talk_P03, so the chest layer
            // keeps the same regions across those switches.
            anim = new FrameAnimation(RegionLoader.findRegions(textureAtlas, "C03_A02_P03_chest"), (float) 12);
            this.animHandler.addClip(anim, "talk_P03", 0, 0);


        }
        this.atlas.getAtlas("LS02_GFX_02");
        // The character starts in idle_P01, so the first setReadyToTalk call takes the
        // trans_P01_talkP00 branch.
        this.animHandler.play("idle_P01", true);
        // onGlow's handling of finished animations relies on this listener for the
        // animHandlerAnimREnd event.
        this.animHandler.addEventListener("animHandlerAnimREnd", this.glowListener);
        // Both points are scaled by uiScale and rounded to whole pixels; with uiScale 0.5, offset
        // becomes (609, 158) and position2 becomes (588, 158).
        this.offset = new Vector2(Math.round(1218.0f * MainGame.getInstance().uiScale), Math.round(316.0f * MainGame.getInstance().uiScale));
        this.position2 = new Vector2(Math.round(1176.0f * MainGame.getInstance().uiScale), Math.round(316.0f * MainGame.getInstance().uiScale));
        // Restore the map clips' visibility from the saved state of this scene
        if (GameState.getInstance().getSheet(GameController.getInstance().currentScene.sceneId).getEntity("CH_03") != null) {
            // Visibility is the negation of the saved "map" flag: a flag of true hides the map
            // layer, and false shows it. This must run after the "map" clips are added above. When
            // the scene sheet has no CH_03 entity, the visibility set up during construction is
            // left unchanged.
            this.animHandler.setClipVisible("idle_P02", "map", !GameState.getInstance().getSheet(GameController.getInstance().currentScene.sceneId).getEntity("CH_03").getFrame("idle_P02").getFlag("map"));
            this.animHandler.setClipVisible("talk_P03", "map", !GameState.getInstance().getSheet(GameController.getInstance().currentScene.sceneId).getEntity("CH_03").getFrame("talk_P03").getFlag("map"));
        }
        // The controller is attached only after every pose is built and the map visibility is
        // applied.
        this.addChild((Actor) this.animHandler);
        this.addEventListener("enterFrame", this.touchListener);
    }

    @Override
    public final void onGlow(final NamedEvent e) {
        // Only the six names below get a follow-up; any other finished animation is ignored. Each
        // talking pose is started with looping on, and readyToTalk is set only after the
        // transition into talking has finished.
        if (e.animationName.equals("trans_talkP00_idleP01")) {
            this.animHandler.play("idle_P01", true);
            this.readyToTalk = false;
        } else if (e.animationName.equals("trans_P02_talkP03")) {
            this.animHandler.play("talk_P03", true);
            // Selects the "default" keyed variants, the key used by the talk_P03 body slot and by
            // the first talk_P00 mouth.
            this.animHandler.setSkin("default");
            this.readyToTalk = true;
        } else if (e.animationName.equals("trans_P01_talkP00")) {
            this.animHandler.play("talk_P00", true);
            this.animHandler.setSkin("default");
            this.readyToTalk = true;
        } else if (e.animationName.equals("trans_talkP03_idleP02")) {
            this.animHandler.play("idle_P02", true);
            this.readyToTalk = false;
        } else if (e.animationName.equals("trans_talkP03_talkP01")) {
            // Unlike the other branches into a talking pose, this one sets no skin and leaves
            // readyToTalk unchanged.
            this.animHandler.play("talk_P00", true);
        } else if (e.animationName.equals("trans_P01_P02")) {
            // readyToTalk is not touched here, so it keeps whatever value it had before the
            // transition.
            this.animHandler.play("idle_P02", true);
        }
    }

    @Override
    public final void setReadyToTalk() {
        // When not yet ready, a transition is started and readyToTalk becomes true only later,
        // when onGlow sees that transition end. Only idle_P02 leads to trans_P02_talkP03; any
        // other current animation, including idle_P01, leads to trans_P01_talkP00.
        if (!this.readyToTalk) {
            if (this.animHandler.currentAnimation.equals("idle_P02"))
                this.animHandler.play("trans_P02_talkP03", false);
            else
                this.animHandler.play("trans_P01_talkP00", false);
            // stopListener is added on each call that starts a transition, alongside the
            // glowListener added in the constructor.
            this.animHandler.addEventListener("animHandlerAnimREnd", this.stopListener);
        } else {
            // When already ready, no animation changes and the character only announces readiness
            // with this event.
            dispatchEvent(new Event("characterIsReadyToTalk", true));
        }
    }

    @Override
    public final void clearReadyToTalk() {
        // The flag is cleared at once, before the reverse transition plays, so a setReadyToTalk
        // call made during that transition will start a new one.
        this.readyToTalk = false;
        // Only talk_P03 returns to idle_P02; every other current animation returns through
        // trans_talkP00_idleP01 to idle_P01.
        if (this.animHandler.currentAnimation.equals("talk_P03"))
            this.animHandler.play("trans_talkP03_idleP02", false);
        else
            this.animHandler.play("trans_talkP00_idleP01", false);
    }

    @Override
    public final void onIdle() {
        // The counter runs from 0 up to frameLimit inclusive and then wraps; with frameLimit 3 it
        // steps 0, 1, 2, 3, 0.
        if (this.frameIndex < this.frameLimit)
            this.frameIndex++;
        else
            this.frameIndex = 0;
    }

}
