/*
 * Builds one character's layered sprite animations from a single texture atlas, registers them by
 * name with an AnimationController, and then controls which one plays. Each named composite starts
 * from a base strip and stacks icon, body, arm, lever or mouth strips on top of it. The three talk
 * composites also carry eye strips filed under names such as default and blink. After
 * construction, control runs through callbacks: onGlow reacts to a finished animation by starting
 * the next one and swapping enterFrame listeners, onAnimationFinished arms a one-time pull
 * sequence, and onIdle counts calls before showing the blink slot. The fields talking2,
 * blinkCounter, blinkInterval, pullStarted, pullDuration and nextAnimation carry state between
 * these callbacks.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Keeps its animations in the animator field, and in this class reads the game reference only
 * inside the constructor, to fetch the atlas.
 */
public final class Chapter06Screen extends CharacterActor
{
    /**
     * Registers every animation, slot, frame and listener, then starts idle_P01; this code does
     * not check atlas prefixes or animation names, so a misspelt string is not caught here.
     */
    public Chapter06Screen(LocationAtlasManager game)
    {
        // Passes the CH_06 id to CharacterActor; the same string begins the names given to
        // setFrameName below, so keep them in step if either changes.
        super("CH_06");
        this.game = game;
        // The controller must exist before any addAnimation, addClip, addSlot or addFrame call
        // below, since they all go through this field.
        this.animator = new AnimationController(12);
        
        // Every strip and single region below is looked up in this one atlas; the result is not
        // checked for null here.
        TextureAtlas atlas = this.game.getAtlas("LS03_GFX_03");

        // Each composite gets its own FrameAnimation even when the prefix repeats, so no two
        // composites hold the same FrameAnimation object.
        FrameAnimation slotDisp0 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_slotDisplay"), 12f);
        // The fourth argument is true only for idle_P01 and the three talk composites; every
        // composite whose end onGlow reacts to is built with false.
        CompositeAnimation idle_P01 = new CompositeAnimation(slotDisp0, 0, 0, true);
        animator.addAnimation(idle_P01, "idle_P01");
        
        // Clips attach to a composite through the exact name string given to addAnimation; every
        // clip here uses offset 0,0, like the base strip.
        FrameAnimation DP01_in4_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons4_"), 12f);
        animator.addClip(DP01_in4_idle, "idle_P01", 0, 0);
        FrameAnimation DP01_in3_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons3_"), 12f);
        animator.addClip(DP01_in3_idle, "idle_P01", 0, 0);
        FrameAnimation DP01_in2_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons2_"), 12f);
        animator.addClip(DP01_in2_idle, "idle_P01", 0, 0);
        FrameAnimation DP01_in1_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons1_"), 12f);
        animator.addClip(DP01_in1_idle, "idle_P01", 0, 0);
        
        // Every full composite adds its layers in this order, four icon strips then body then arm,
        // so keep that order when adding another composite.
        FrameAnimation idle_P01_body = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_body_"), 12f);
        animator.addClip(idle_P01_body, "idle_P01", 0, 0);
        FrameAnimation idle_P01_arm = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_arm_"), 12f);
        animator.addClip(idle_P01_arm, "idle_P01", 0, 0);

        // idle_P02 reuses the P01 slot-display strip but has its own P02 icon, body and arm
        // strips; when it ends, onGlow sends the actor back to idle_P01.
        FrameAnimation slotDisp2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_slotDisplay"), 12f);
        CompositeAnimation idle_P02 = new CompositeAnimation(slotDisp2, 0, 0, false);
        animator.addAnimation(idle_P02, "idle_P02");
        
        FrameAnimation DP02_in4_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P02_icons4_"), 12f);
        animator.addClip(DP02_in4_idle, "idle_P02", 0, 0);
        FrameAnimation DP02_in3_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P02_icons3_"), 12f);
        animator.addClip(DP02_in3_idle, "idle_P02", 0, 0);
        FrameAnimation DP02_in2_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P02_icons2_"), 12f);
        animator.addClip(DP02_in2_idle, "idle_P02", 0, 0);
        FrameAnimation DP02_in1_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P02_icons1_"), 12f);
        animator.addClip(DP02_in1_idle, "idle_P02", 0, 0);
        
        FrameAnimation idle_P02_body = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P02_body_"), 12f);
        animator.addClip(idle_P02_body, "idle_P02", 0, 0);
        FrameAnimation idle_P02_arm = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P02_arm_"), 12f);
        animator.addClip(idle_P02_arm, "idle_P02", 0, 0);
        
        // Only idle_P02 and pullString receive setFrameName, and both pass 1 as the second
        // argument.
        idle_P02.setFrameName("CH_06/C06_A01_P02_SD", 1);
        
        // A07_rippingCloth adds a lever strip between the icons and the body, and onGlow has no
        // branch for its end, so nothing in this class moves on from it.
        FrameAnimation slotDisp4 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_slotDisplay"), 12f);
        CompositeAnimation rippingCloth = new CompositeAnimation(slotDisp4, 0, 0, false);
        animator.addAnimation(rippingCloth, "A07_rippingCloth");
        
        FrameAnimation DP04_in4_A07_02 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons4_"), 12f);
        animator.addClip(DP04_in4_A07_02, "A07_rippingCloth", 0, 0);
        FrameAnimation DP04_in3_A07_02 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons3_"), 12f);
        animator.addClip(DP04_in3_A07_02, "A07_rippingCloth", 0, 0);
        FrameAnimation DP04_in2_A07_02 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons2_"), 12f);
        animator.addClip(DP04_in2_A07_02, "A07_rippingCloth", 0, 0);
        FrameAnimation DP04_in1_A07_02 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons1_"), 12f);
        animator.addClip(DP04_in1_A07_02, "A07_rippingCloth", 0, 0);
        
        FrameAnimation A07_P02_lever = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A07_P02_lever_"), 12f);
        animator.addClip(A07_P02_lever, "A07_rippingCloth", 0, 0);
        FrameAnimation A07_P02_body = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A07_P02_body_"), 12f);
        animator.addClip(A07_P02_body, "A07_rippingCloth", 0, 0);
        FrameAnimation A07_P02_arm = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A07_P02_arm_"), 12f);
        animator.addClip(A07_P02_arm, "A07_rippingCloth", 0, 0);
        
        // A07_pullString has no lever strip; when it ends, onGlow returns to idle_P01 and then
        // runs onAnimationFinished.
        FrameAnimation slotDisp5 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_slotDisplay"), 12f);
        CompositeAnimation pullString = new CompositeAnimation(slotDisp5, 0, 0, false);
        animator.addAnimation(pullString, "A07_pullString");
        FrameAnimation DP05_in4_A07_02 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons4_"), 12f);
        animator.addClip(DP05_in4_A07_02, "A07_pullString", 0, 0);
        FrameAnimation DP05_in3_A07_02 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons3_"), 12f);
        animator.addClip(DP05_in3_A07_02, "A07_pullString", 0, 0);
        FrameAnimation DP05_in2_A07_02 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons2_"), 12f);
        animator.addClip(DP05_in2_A07_02, "A07_pullString", 0, 0);
        FrameAnimation DP05_in1_A07_02 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons1_"), 12f);
        animator.addClip(DP05_in1_A07_02, "A07_pullString", 0, 0);
        FrameAnimation A07_P01_body = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A07_P01_body_"), 12f);
        animator.addClip(A07_P01_body, "A07_pullString", 0, 0);
        FrameAnimation A07_P01_arm = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A07_P01_arm_"), 12f);
        animator.addClip(A07_P01_arm, "A07_pullString", 0, 0);
        
        pullString.setFrameName("CH_06/C06_A07_P01", 1);
        
        
        // talk_P00 uses the A02 P00 body and arm, then adds eye slots and a mouth frame that the
        // plain composites lack.
        FrameAnimation DP0_a1 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_slotDisplay"), 12f);
        CompositeAnimation talk_P00 = new CompositeAnimation(DP0_a1, 0, 0, true);
        animator.addAnimation(talk_P00, "talk_P00");
        
        FrameAnimation DP0_in4_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons4_"), 12f);
        animator.addClip(DP0_in4_a2, "talk_P00", 0, 0);
        FrameAnimation DP0_in3_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons3_"), 12f);
        animator.addClip(DP0_in3_a2, "talk_P00", 0, 0);
        FrameAnimation DP0_in2_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons2_"), 12f);
        animator.addClip(DP0_in2_a2, "talk_P00", 0, 0);
        FrameAnimation DP0_in1_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons1_"), 12f);
        animator.addClip(DP0_in1_a2, "talk_P00", 0, 0);
        
        FrameAnimation DP0_body_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_P00_body_"), 12f);
        animator.addClip(DP0_body_a2, "talk_P00", 0, 0);
        FrameAnimation DP0_arm_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_P00_arm_"), 12f);
        animator.addClip(DP0_arm_a2, "talk_P00", 0, 0);
        
        // The third argument is the name later passed to setSkin or showSlot: onGlow calls
        // setSkin("default") on entering talk_P00, and onIdle calls showSlot("blink").
        FrameAnimation DP0eyeToRobert_D1 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D01_eyes_toRobert_"), 12f);
        AnimationPlayer talk_P00_slot1 = new AnimationPlayer(DP0eyeToRobert_D1);
        animator.addSlot(talk_P00_slot1, "talk_P00", "default");
        
        // The toRobert slot uses the same eye prefix as default, but as a separate FrameAnimation.
        FrameAnimation DP0eyeToRobert_D2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D01_eyes_toRobert_"), 12f);
        AnimationPlayer talk_P00_slot2 = new AnimationPlayer(DP0eyeToRobert_D2);
        animator.addSlot(talk_P00_slot2, "talk_P00", "toRobert");
        
        FrameAnimation DP0eyeToRobertBlink_D2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D01_eyes_toRobertBlink_"), 12f);
        AnimationPlayer talk_P00_slot3 = new AnimationPlayer(DP0eyeToRobertBlink_D2);
        animator.addSlot(talk_P00_slot3, "talk_P00", "blink");
        
        // rolled, toSlotM and narrow exist only in talk_P00, and no call in this class selects
        // them by name.
        FrameAnimation DP0eyeBig_D3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D01_eyes_rolled_"), 12f);
        AnimationPlayer talk_P00_slot4 = new AnimationPlayer(DP0eyeBig_D3);
        animator.addSlot(talk_P00_slot4, "talk_P00", "rolled");
        
        FrameAnimation DP0eyeToSlotM_D3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D01_eyes_toSlotM_"), 12f);
        AnimationPlayer talk_P00_slot5 = new AnimationPlayer(DP0eyeToSlotM_D3);
        animator.addSlot(talk_P00_slot5, "talk_P00", "toSlotM");
        
        FrameAnimation DP0eyeNarrow_D3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D01_eyes_narrow_"), 12f);
        AnimationPlayer talk_P00_slot6 = new AnimationPlayer(DP0eyeNarrow_D3);
        animator.addSlot(talk_P00_slot6, "talk_P00", "narrow");

        
        // Mouth strips are built with 10f where every other strip uses 12f.
        FrameAnimation DP0mouth_D1 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D01_mouth_talking_"), 10f);
        // A single named region rather than a prefixed strip; libGDX findRegion returns null when
        // the name is absent, and that null would be passed on to RegionFrame unchecked.
        AtlasRegion DP0mouthClosed_FrameN = atlas.findRegion("C06_A02_D01_mouth_closed_0024");
        // Pairs the closed-mouth region with the talking strip, and addFrame attaches the pair to
        // talk_P00.
        RegionFrame mouthClosed_D1 = new RegionFrame(DP0mouthClosed_FrameN, DP0mouth_D1, 0, 0);
        animator.addFrame(mouthClosed_D1, "talk_P00");

        
        // talk_P01 repeats the talk_P00 layout with the A02 P01 body and arm and the D02 mouth and
        // eyes, but has only default and blink slots.
        FrameAnimation DP1_a1 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_slotDisplay"), 12f);
        CompositeAnimation talk_P01 = new CompositeAnimation(DP1_a1, 0, 0, true);
        animator.addAnimation(talk_P01, "talk_P01");
        
        FrameAnimation DP1_in4_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons4_"), 12f);
        animator.addClip(DP1_in4_a2, "talk_P01", 0, 0);
        FrameAnimation DP1_in3_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons3_"), 12f);
        animator.addClip(DP1_in3_a2, "talk_P01", 0, 0);
        FrameAnimation DP1_in2_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons2_"), 12f);
        animator.addClip(DP1_in2_a2, "talk_P01", 0, 0);
        FrameAnimation DP1_in1_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons1_"), 12f);
        animator.addClip(DP1_in1_a2, "talk_P01", 0, 0);
        
        FrameAnimation DP1_body_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_P01_body_"), 12f);
        animator.addClip(DP1_body_a2, "talk_P01", 0, 0);
        FrameAnimation DP1_arm_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_P01_arm_"), 12f);
        animator.addClip(DP1_arm_a2, "talk_P01", 0, 0);
        
        FrameAnimation DP1mouth_D2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D02_mouth_talking_"), 10f);
        AtlasRegion DP1mouthClosed_FrameN = atlas.findRegion("C06_A02_D02_mouth_closed_0064");
        RegionFrame mouthClosed_D2 = new RegionFrame(DP1mouthClosed_FrameN, DP1mouth_D2, 0, 0);
        animator.addFrame(mouthClosed_D2, "talk_P01");
        
        FrameAnimation DP0eyeToRobert_D3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D02_eyes_toRobert_"), 12f);
        AnimationPlayer talk_P01_slot1 = new AnimationPlayer(DP0eyeToRobert_D3);
        animator.addSlot(talk_P01_slot1, "talk_P01", "default");
        
        FrameAnimation DP0eyeToRobertBlink_D3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D02_eyes_toRobertBlink_"), 12f);
        AnimationPlayer talk_P01_slot2 = new AnimationPlayer(DP0eyeToRobertBlink_D3);
        animator.addSlot(talk_P01_slot2, "talk_P01", "blink");
        
        // talk_P02 uses the D03 open-eye and blink strips as its default and blink slots.
        FrameAnimation DP2_a1 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_slotDisplay"), 12f);
        CompositeAnimation talk_P02 = new CompositeAnimation(DP2_a1, 0, 0, true);
        animator.addAnimation(talk_P02, "talk_P02");
        
        FrameAnimation DP2_in4_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons4_"), 12f);
        animator.addClip(DP2_in4_a2, "talk_P02", 0, 0);
        FrameAnimation DP2_in3_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons3_"), 12f);
        animator.addClip(DP2_in3_a2, "talk_P02", 0, 0);
        FrameAnimation DP2_in2_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons2_"), 12f);
        animator.addClip(DP2_in2_a2, "talk_P02", 0, 0);
        FrameAnimation DP2_in1_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons1_"), 12f);
        animator.addClip(DP2_in1_a2, "talk_P02", 0, 0);
        
        FrameAnimation DP2_body_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_P02_body_"), 12f);
        animator.addClip(DP2_body_a2, "talk_P02", 0, 0);
        FrameAnimation DP2_arm_a2 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_P02_arm_"), 12f);
        animator.addClip(DP2_arm_a2, "talk_P02", 0, 0);
        
        FrameAnimation DP2mouth_D3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D03_mouth_talking_"), 10f);
        AtlasRegion DP2mouthClosed_FrameN = atlas.findRegion("C06_A02_D03_mouth_closed_0281");
        RegionFrame mouthClosed_D3 = new RegionFrame(DP2mouthClosed_FrameN, DP2mouth_D3, 0, 0);
        animator.addFrame(mouthClosed_D3, "talk_P02");
        
        FrameAnimation DP2eye_D3 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D03_eyes_open_"), 12f);
        AnimationPlayer talk_P02_slot1 = new AnimationPlayer(DP2eye_D3);
        animator.addSlot(talk_P02_slot1, "talk_P02", "default");
        
        FrameAnimation DP2eye_D4 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D03_eyes_blink_"), 12f);
        AnimationPlayer talk_P02_slot2 = new AnimationPlayer(DP2eye_D4);
        animator.addSlot(talk_P02_slot2, "talk_P02", "blink");
        
        // trans_Idle_P00 plays the Ti-p0 body strip under the P00 arm; its end is what onGlow uses
        // to enter talk_P00.
        FrameAnimation slotDisp_2FG_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_slotDisplay"), 12f);
        CompositeAnimation trans_Idle_P00 = new CompositeAnimation(slotDisp_2FG_idle, 0, 0, false);
        animator.addAnimation(trans_Idle_P00, "trans_Idle_P00");
        
        FrameAnimation DP839_A2In4_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons4_"), 12f);
        animator.addClip(DP839_A2In4_idle, "trans_Idle_P00", 0, 0);
        FrameAnimation DP839_A2In3_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons3_"), 12f);
        animator.addClip(DP839_A2In3_idle, "trans_Idle_P00", 0, 0);
        FrameAnimation DP839_A2In2_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons2_"), 12f);
        animator.addClip(DP839_A2In2_idle, "trans_Idle_P00", 0, 0);
        FrameAnimation DP839_A2In1_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons1_"), 12f);
        animator.addClip(DP839_A2In1_idle, "trans_Idle_P00", 0, 0);
        
        FrameAnimation DP839_A2_body_Ti = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_Ti-p0_body_"), 12f);
        animator.addClip(DP839_A2_body_Ti, "trans_Idle_P00", 0, 0);
        FrameAnimation DP839_A2_arm_idle = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_P00_arm_"), 12f);
        animator.addClip(DP839_A2_arm_idle, "trans_Idle_P00", 0, 0);
        
        // trans_P00_idle mirrors trans_Idle_P00, and its end returns the actor to idle_P01.
        FrameAnimation slotDisp_2FG_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_slotDisplay"), 12f);
        CompositeAnimation trans_P00_idle = new CompositeAnimation(slotDisp_2FG_trans, 0, 0, false);
        animator.addAnimation(trans_P00_idle, "trans_P00_idle");
        
        FrameAnimation DP839_A2In4_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons4_"), 12f);
        animator.addClip(DP839_A2In4_trans, "trans_P00_idle", 0, 0);
        FrameAnimation DP839_A2In3_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons3_"), 12f);
        animator.addClip(DP839_A2In3_trans, "trans_P00_idle", 0, 0);
        FrameAnimation DP839_A2In2_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons2_"), 12f);
        animator.addClip(DP839_A2In2_trans, "trans_P00_idle", 0, 0);
        FrameAnimation DP839_A2In1_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons1_"), 12f);
        animator.addClip(DP839_A2In1_trans, "trans_P00_idle", 0, 0);
        
        // same body frames as the idle-to-talk transition, played backwards
        FrameAnimation DP839_A2_body_Ti_P = new FrameAnimation(RegionLoader.findRegionsReversed(atlas, "C06_A02_Ti-p0_body_"), 12f);
        animator.addClip(DP839_A2_body_Ti_P, "trans_P00_idle", 0, 0);
        // Only the body is reversed; the arm strip is the same forward P00 arm used by
        // trans_Idle_P00.
        FrameAnimation DP839_A2_arm_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_P00_arm_"), 12f);
        animator.addClip(DP839_A2_arm_trans, "trans_P00_idle", 0, 0);
        
        // The P00-to-P01 and P01-to-P00 transitions are each a single body strip with no icon or
        // arm layers; onGlow starts talk_P01 or talk_P00 when they end.
        FrameAnimation DP840_p0Esc = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_Tp0-p1_body_"), 12f);
        CompositeAnimation trans_P00_P01 = new CompositeAnimation(DP840_p0Esc, 0, 0, false);
        animator.addAnimation(trans_P00_P01, "trans_P00_P01");
        
        FrameAnimation DP840_p12p0 = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_Tp1-p0_body_"), 12f);
        CompositeAnimation trans_P01_P00 = new CompositeAnimation(DP840_p12p0, 0, 0, false);
        animator.addAnimation(trans_P01_P00, "trans_P01_P00");
        
        // trans_talk_P02 stacks the P02 body and arm, then the closed mouth and open eyes as plain
        // clips rather than as a RegionFrame or slots, so setSkin and showSlot names do not reach
        // those layers.
        FrameAnimation slotDisp_3FG_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_slotDisplay"), 12f);
        CompositeAnimation trans_talk_P02 = new CompositeAnimation(slotDisp_3FG_trans, 0, 0, false);
        animator.addAnimation(trans_talk_P02, "trans_talk_P02");
        
        FrameAnimation DP840_A2In4_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons4_"), 12f);
        animator.addClip(DP840_A2In4_trans, "trans_talk_P02", 0, 0);
        FrameAnimation DP840_A2In3_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons3_"), 12f);
        animator.addClip(DP840_A2In3_trans, "trans_talk_P02", 0, 0);
        FrameAnimation DP840_A2In2_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons2_"), 12f);
        animator.addClip(DP840_A2In2_trans, "trans_talk_P02", 0, 0);
        FrameAnimation DP840_A2In1_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A01_P01_icons1_"), 12f);
        animator.addClip(DP840_A2In1_trans, "trans_talk_P02", 0, 0);
        
        FrameAnimation DP840_A2_body_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_P02_body_"), 12f);
        animator.addClip(DP840_A2_body_trans, "trans_talk_P02", 0, 0);
        FrameAnimation DP840_A2_arm_trans = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_P02_arm_"), 12f);
        animator.addClip(DP840_A2_arm_trans, "trans_talk_P02", 0, 0);
        
        // The prefix here is a complete region name, the same one talk_P02 pairs as its closed
        // mouth.
        FrameAnimation DP840_mouthClosed = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D03_mouth_closed_0281"), 12f);
        animator.addClip(DP840_mouthClosed, "trans_talk_P02", 0, 0);
        
        FrameAnimation DP840_eye = new FrameAnimation(RegionLoader.findRegions(atlas, "C06_A02_D03_eyes_open"), 12f);
        animator.addClip(DP840_eye, "trans_talk_P02", 0, 0);
        
        // Listeners are wired only after every animation is registered, and the controller's end
        // event is routed to animEndListener.
        animator.addListener("animHandlerAnimREnd", animEndListener);
        // The controller itself is added as a listener of this actor.
        addListener(animator);
        addListener("enterFrame", enterFrameListener2);
        
        float sc4 = MainGame.getInstance().uiScale;
        // Both vectors get the same values, 300 and 210 times the UI scale, each rounded to an
        // int; with uiScale 1.5 that gives 450 by 315.
        this.position3 = new Vector2(Math.round(300f * sc4), Math.round(210f * sc4));
        this.size = new Vector2(Math.round(300f * sc4), Math.round(210f * sc4));
        // talkFrameListener starts out registered while idle; onGlow removes it on entering
        // talk_P00 or talk_P02 and adds it back after trans_P00_idle.
        this.addListener("enterFrame", talkFrameListener);
        
        // Starts in idle_P01 with false as the second argument, while every play call in onGlow
        // passes true.
        animator.play("idle_P01", false);
    }
    
    /**
     * Dispatches on the name of the animation that just ended: each known name starts the next
     * animation, and some branches also swap enterFrame listeners and the talking2 flag. Names are
     * compared by calling String.equals on event.animationName, so a null name throws
     * NullPointerException, and any name not listed, such as A07_rippingCloth or any talk_ name,
     * is ignored.
     */
    @Override
    public final void onGlow(NamedEvent event)
    {
        // Local copy of the field, which the branches below read instead of this.animator.
        AnimationController animator = this.animator;
        
        if (event.animationName.equals("trans_Idle_P00"))
        {
            // Entering talk: talk_P00 starts first, and then the talk listener is swapped for the
            // blink listener.
            animator.play("talk_P00", true);
            this.removeListener("enterFrame", talkFrameListener);
            // Blink interval is frameRate times 2, truncated to int: frameRate 30 gives 60, and
            // frameRate 25 gives 50.
            this.blinkInterval = (int)(GameContext.getInstance().getSettings().frameRate * 2f);
            // Selects the slots filed as default, which in talk_P00 is the toRobert eye strip.
            animator.setSkin("default");
            addListener("enterFrame", blinkFrameListener);
            // talking2 is set here and cleared only in the trans_P00_idle branch.
            talking2 = true;
        }
        else if (event.animationName.equals("trans_P00_P01"))
        {
            // Switching between P00 and P01 changes only the playing composite; listeners, skin
            // and talking2 stay as they were.
            animator.play("talk_P01", true);
        }
        else if (event.animationName.equals("trans_P01_P00"))
        {
            animator.play("talk_P00", true);
        }
        else if (event.animationName.equals("trans_talk_P02"))
        {
            // talk_P02 drops the talk listener but, unlike the talk_P00 branch, sets no skin,
            // blink interval or blink listener here.
            animator.play("talk_P02", true);
            removeListener("enterFrame", talkFrameListener);
        }
        else if (event.animationName.equals("idle_P02"))
        {
            // After idle_P02 ends, the actor returns to idle_P01 and the blink listener is
            // removed, while talkFrameListener is left as it is.
            animator.play("idle_P01", true);
            removeListener("enterFrame", blinkFrameListener);
        }
        else if (event.animationName.equals("trans_P00_idle"))
        {
            // Leaving talk: restores idle_P01, re-adds the talk listener and drops the blink
            // listener, reversing the trans_Idle_P00 branch.
            animator.play("idle_P01", true);
            addListener("enterFrame", talkFrameListener);
            removeListener("enterFrame", blinkFrameListener);
            talking2 = false;
        }
        else if (event.animationName.equals("A07_pullString"))
        {
            animator.play("idle_P01", true);
            // Runs the pull check straight away, and it only acts if pullStarted is false and
            // currentAnimation equals idle_P01.
            onAnimationFinished();
        }
    }
    
    /**
     * Arms the pull sequence at most once, only when pullStarted is false and the controller's
     * current animation is idle_P01. pullStarted is never set back to false in this class, so
     * later calls do nothing. currentAnimation is compared by calling equals on it, so a null
     * value throws NullPointerException.
     */
    @Override
    public final void onAnimationFinished()
    {
        if (!pullStarted && animator.currentAnimation.equals("idle_P01"))
        {
            // pullDuration is frameRate times 2.5, truncated to int: frameRate 30 gives 75, and
            // frameRate 25 gives 62.
            pullDuration = (int)(GameContext.getInstance().getSettings().frameRate * 2.5);
            addListener("enterFrame", talkFrameListener);
            // Stores idle_P02 as the next animation; this method does not play it.
            nextAnimation = "idle_P02";
            pullStarted = true;
        }
    }
    
    /**
     * Counts calls up to blinkInterval, then shows the blink slot and restarts the count. The
     * counter resets only in the else branch, so with blinkInterval 60 the count runs from 0 to 60
     * over 60 calls and the 61st call shows the blink.
     */
    @Override
    public final void onIdle()
    {
        if (blinkCounter < blinkInterval)
        {
            blinkCounter++;
        }
        else
        {
            // talk_P00, talk_P01 and talk_P02 each register a slot named blink.
            animator.showSlot("blink");
            blinkCounter = 0;
        }
    }
    
}
