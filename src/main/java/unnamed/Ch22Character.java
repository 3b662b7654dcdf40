/*
 * Builds a single character actor whose animator holds named, layered animations: eight idle
 * poses, eight talk poses, two further poses and a set of transitions, all cut from two texture
 * atlases fetched through the LocationAtlasManager passed to the constructor. Each named entry
 * starts as a CompositeAnimation over one base FrameAnimation, and more FrameAnimations,
 * closed-mouth RegionFrames and AnimationPlayers are then attached under the same name, the last
 * two also under a second key such as "default". onGlow reads the animationName carried by each
 * event it receives and picks the next entry to play, cycling the idle poses and moving each
 * transition into its talk pose while resetting the skin to "default". The talking3 flag is shared
 * by onGlow, setReadyToTalk and clearReadyToTalk: setReadyToTalk starts the idle-to-talk
 * transition only while it is false, and otherwise dispatches "characterIsReadyToTalk". onIdle
 * steps a counter that wraps back to zero after reaching frameLimit.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Final subclass of CharacterActor in which all animation setup happens in the constructor; the
 * four overrides then only choose among the entries registered there and maintain the talking3
 * flag and the counters inherited from the superclass.
 */
public final class Ch22Character extends CharacterActor {
    
    /**
     * The manager must be able to supply the atlases "LS12_GFX_02" and "LS12_GFX_03", since every
     * entry is built from them right here. A name that onGlow, setReadyToTalk or clearReadyToTalk
     * later plays resolves only if one of the blocks below registered it with exactly the same
     * spelling, hyphens and underscores included.
     */
    public Ch22Character(LocationAtlasManager game) {
        // The character id string goes to CharacterActor first, because Java requires the super
        // call before any field of this object is assigned.
        super("CH_22");
        // game must be stored before any atlas is fetched, because every getAtlas call below reads
        // it through this.game; moving this assignment further down would make those calls run on
        // whatever the field held before.
        this.game = game;
        
        // The single controller that every block below registers into. It has to exist before the
        // first addAnimation call and is handed to addActor only near the end of the constructor.
        // It receives 12, the same number most FrameAnimations here get as their second argument;
        // the talking-mouth animations get 10.
        this.animator = new AnimationController(12);
        
        //IdleP01
        TextureAtlas atlasIdlePete1 = this.game.getAtlas("LS12_GFX_02"); //Idle
        // Base layer of idle_P01. The atlas read just above supplies all idle poses except
        // idle_P05, which comes from the second atlas.
        FrameAnimation animIdlePose01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P01_koerper+kopf_"), 12);
        // The base animation is wrapped at offset 0, 0 with false as the fourth argument. Idle
        // poses and most transitions pass false, while the talk poses, both a07 entries and
        // trans_talkP07_talkP08 pass true.
        CompositeAnimation compositeAnimIdlePose01 = new CompositeAnimation(animIdlePose01, 0, 0, false);
        // This string is the key that the following addClip calls and the onGlow branches use to
        // address the entry; any difference in spelling would make them refer to a different,
        // possibly absent, entry.
        this.animator.addAnimation(compositeAnimIdlePose01, "idle_P01");
        // The "C22_A01_P01_hose_" set is requested again, each time into a fresh FrameAnimation,
        // by idle poses P02, P03 and P04 and by every transition built further down from the idle
        // atlas.
        FrameAnimation animHose_01idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P01_hose_"), 12);
        // Every clip, RegionFrame and composite in this constructor uses offsets 0, 0, so no layer
        // is shifted relative to its base by these calls.
        this.animator.addClip(animHose_01idle, "idle_P01",0, 0);
        FrameAnimation animMouth_01idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P01_mouth_"), 12);
        // The mouth layer sits between the trousers and the clean-head layer, and idle poses P02
        // and P03 repeat the same order: base, hose, mouth, clean head, eyes.
        this.animator.addClip(animMouth_01idle, "idle_P01", 0, 0);
        FrameAnimation atlas_CleanHead_01idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P01_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_CleanHead_01idle, "idle_P01",0, 0);
        FrameAnimation animIdlePose01EyeFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P01_eyes_"), 12);
        // Eyes are added last in idle_P01. idle_P02, idle_P03 and idle_P04 also end with an eyes
        // layer, while idle_P07 adds a lids layer after its eyes.
        this.animator.addClip(animIdlePose01EyeFix, "idle_P01",0, 0);
        
        
        //IdlePose02
        FrameAnimation animIdlePose02 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P02_koerper+kopf_"), 12);
        // idle_P02 is built like idle_P01, with the same P01 trousers set but the P02 body, mouth,
        // clean-head and eye sets.
        CompositeAnimation compositeAnimIdlePose02 = new CompositeAnimation(animIdlePose02, 0, 0, false);
        this.animator.addAnimation(compositeAnimIdlePose02, "idle_P02");
        FrameAnimation animHose_01idle2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P01_hose_"), 12);
        this.animator.addClip(animHose_01idle2, "idle_P02",0, 0);
        FrameAnimation animMouth_02idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P02_mouth_"), 12);
        this.animator.addClip(animMouth_02idle, "idle_P02", 0, 0);
        FrameAnimation atlas_CleanHead_02idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P02_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_CleanHead_02idle, "idle_P02",0, 0);
        FrameAnimation animIdlePose02EyeFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P02_eyes_"), 12);
        this.animator.addClip(animIdlePose02EyeFix, "idle_P02",0, 0);
        
        //IdlePose03
        FrameAnimation animIdlePose03 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P03_koerper+kopf_"), 12);
        // idle_P03 follows the same five-layer pattern, again reusing the P01 trousers with P03
        // regions for the rest.
        CompositeAnimation compositeAnimIdlePose03 = new CompositeAnimation(animIdlePose03, 0, 0, false);
        this.animator.addAnimation(compositeAnimIdlePose03, "idle_P03");
        FrameAnimation animHose_01idle3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P01_hose_"), 12);
        this.animator.addClip(animHose_01idle3, "idle_P03",0, 0);
        FrameAnimation animMouth_03idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P03_mouth_"), 12);
        this.animator.addClip(animMouth_03idle, "idle_P03", 0, 0);
        FrameAnimation atlas_CleanHead_03idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P03_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_CleanHead_03idle, "idle_P03",0, 0);
        FrameAnimation animIdlePose03EyeFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P03_eyes_"), 12);
        this.animator.addClip(animIdlePose03EyeFix, "idle_P03",0, 0);
        
        
        //IdlePose04
        FrameAnimation animIdlePose04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P04_nur_koerper_"), 12);
        // Unlike P01 to P03, the base here is the "nur_koerper_" set rather than "koerper+kopf_",
        // so the head has to come from its own "C22_A01_P04_nur_kopf_" layer, which gives idle_P04
        // six layers in all.
        CompositeAnimation compositeAnimIdlePose04 = new CompositeAnimation(animIdlePose04, 0, 0, false);
        this.animator.addAnimation(compositeAnimIdlePose04, "idle_P04");
        FrameAnimation animHose_01idle4 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P01_hose_"), 12);
        this.animator.addClip(animHose_01idle4, "idle_P04",0, 0);
        // The variable name mentions a mouth, but the regions it receives are the "nur_kopf_" head
        // set; the mouth regions follow in the next layer, held in a variable named for a clean
        // mouth.
        FrameAnimation animMouth_04idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P04_nur_kopf_"), 12);
        this.animator.addClip(animMouth_04idle, "idle_P04", 0, 0);
        FrameAnimation atlas_MouthClean_04idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P04_mouth_"), 12);
        this.animator.addClip(atlas_MouthClean_04idle, "idle_P04",0, 0);
        FrameAnimation atlas_CleanHead_04idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P04_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_CleanHead_04idle, "idle_P04",0, 0);
        FrameAnimation animIdlePose04EyeFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P04_eyes_"), 12);
        this.animator.addClip(animIdlePose04EyeFix, "idle_P04",0, 0);
        
        
        //IdlePose06
        FrameAnimation animIdlePose06 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P06_koerper+hose_"), 12);
        // The idle_P06 base is the "koerper+hose_" set, so no separate trousers layer is added. On
        // top of it come the "komplett_", "nur_kopf_" and "nur_arme_" sets, the clean head, mouth
        // and eyes, seven layers in all.
        CompositeAnimation compositeAnimIdlePose06 = new CompositeAnimation(animIdlePose06, 0, 0, false);
        this.animator.addAnimation(compositeAnimIdlePose06, "idle_P06");
        FrameAnimation animIdle_komplettIdlePose06 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P06_komplett_"), 12);
        this.animator.addClip(animIdle_komplettIdlePose06, "idle_P06",0, 0);
        FrameAnimation animMouth_06idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P06_nur_kopf_"), 12);
        this.animator.addClip(animMouth_06idle, "idle_P06", 0, 0);
        // Held in a variable named for a clean mouth, but the regions requested are the
        // "nur_arme_" arm set.
        FrameAnimation atlas_MouthClean_06idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P06_nur_arme_"), 12);
        this.animator.addClip(atlas_MouthClean_06idle, "idle_P06",0, 0);
        FrameAnimation atlas_CleanHead_06idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P06_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_CleanHead_06idle, "idle_P06",0, 0);
        // The variable name says IdleFix, yet it carries the P06 mouth regions; the eyes follow as
        // the last layer.
        FrameAnimation animIdlePose06IdleFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P06_mouth_"), 12);
        this.animator.addClip(animIdlePose06IdleFix, "idle_P06",0, 0);
        FrameAnimation animIdlePose06EyeFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P06_eyes_"), 12);
        this.animator.addClip(animIdlePose06EyeFix, "idle_P06",0, 0);
        
        
        //IdlePose07
        FrameAnimation animIdlePose07 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P07_koerper+kopf_"), 12);
        // idle_P07 uses its own P07 trousers set instead of the P01 one, and it is the only idle
        // pose given a lids layer after its eyes.
        CompositeAnimation compositeAnimIdlePose07 = new CompositeAnimation(animIdlePose07, 0, 0, false);
        this.animator.addAnimation(compositeAnimIdlePose07, "idle_P07");
        FrameAnimation animHose_07idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P07_hose_"), 12);
        this.animator.addClip(animHose_07idle, "idle_P07",0, 0);
        // The variable name says mouth, but the regions are the P07 clean-head set; the mouth
        // regions come in the next layer.
        FrameAnimation atlas_MouthClean_07idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P07_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_MouthClean_07idle, "idle_P07",0, 0);
        FrameAnimation animMouth_07idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P07_mouth_"), 12);
        this.animator.addClip(animMouth_07idle, "idle_P07",0, 0);
        FrameAnimation animIdlePose07EyeFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P07_eyes_"), 12);
        this.animator.addClip(animIdlePose07EyeFix, "idle_P07",0, 0);
        FrameAnimation animIdlePose07_lidsFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P07_lids_"), 12);
        this.animator.addClip(animIdlePose07_lidsFix, "idle_P07",0, 0);
        
        //IdlePose08
        FrameAnimation animIdlePose08 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P08_nur_koerper_"), 12);
        // idle_P08 starts from a body-only base and reuses the "C22_A01_P07_hose_" set; it adds
        // head, clean head and arms, but no mouth or eye layer.
        CompositeAnimation compositeAnimIdlePose08 = new CompositeAnimation(animIdlePose08, 0, 0, false);
        this.animator.addAnimation(compositeAnimIdlePose08, "idle_P08");
        FrameAnimation animHose_08idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P07_hose_"), 12);
        this.animator.addClip(animHose_08idle, "idle_P08",0, 0);
        FrameAnimation atlas_MouthClean_08idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P08_nur_kopf_"), 12);
        this.animator.addClip(atlas_MouthClean_08idle, "idle_P08",0, 0);
        FrameAnimation atlas_CleanHead_08idle = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P08_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_CleanHead_08idle, "idle_P08",0, 0);
        // Named as a head layer, but the requested regions are the "nur_arme_" arm set, which
        // makes it the last of five layers for idle_P08.
        FrameAnimation animIdlePose08_HeadFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete1, "C22_A01_P08_nur_arme_"), 12);
        this.animator.addClip(animIdlePose08_HeadFix, "idle_P08",0, 0);
        
        
        //IdlePose05
        TextureAtlas atlasIdlePete2 = this.game.getAtlas("LS12_GFX_03"); //Talk = Verschiedene Posen
        // From here on every entry is built from the second atlas, "LS12_GFX_03", until the idle
        // atlas is fetched again further down.
        FrameAnimation animTalkingPose01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A01_P05_koerper+kopf_"), 12);
        CompositeAnimation compositeAnimTalkingPose01 = new CompositeAnimation(animTalkingPose01, 0, 0, false);
        // Although the variables say talking pose, this entry is registered as idle_P05 with false
        // as the composite flag. onGlow reaches it from idle_P04 and leaves it for idle_P06, so it
        // is part of the idle ring.
        this.animator.addAnimation(compositeAnimTalkingPose01, "idle_P05");
        FrameAnimation animIdle_komplettTalkingPose01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A01_P05_komplett_"), 12);
        // idle_P05 stacks eight layers in all: the "komplett_", body-only, head-only and trousers
        // sets, then mouth, clean head and eyes.
        this.animator.addClip(animIdle_komplettTalkingPose01, "idle_P05",0, 0);
        FrameAnimation atlas_Normal_koerperTalkingP01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A01_P05_nur_koerper_"), 12);
        this.animator.addClip(atlas_Normal_koerperTalkingP01, "idle_P05",0, 0);
        FrameAnimation animMouth_koerper = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A01_P05_nur_kopf_"), 12);
        this.animator.addClip(animMouth_koerper, "idle_P05",0, 0);
        FrameAnimation atlas_koerper_01TalkFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A01_P05_hose_"), 12);
        this.animator.addClip(atlas_koerper_01TalkFix, "idle_P05",0, 0);
        FrameAnimation animHandIdlePose05_01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A01_P05_mouth_"), 12);
        this.animator.addClip(animHandIdlePose05_01, "idle_P05",0, 0);
        FrameAnimation atlas_cleanBody_ArmIdle_01TalkPose = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A01_P05_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_cleanBody_ArmIdle_01TalkPose, "idle_P05",0, 0);
        FrameAnimation animIdlePose05EyeFix = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A01_P05_eyes_"), 12);
        this.animator.addClip(animIdlePose05EyeFix, "idle_P05",0, 0);
        
        
        //talkP01
        FrameAnimation atlas_CompTalkTalkP02 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P01_nur_koerper_"), 12);
        // The heading says talkP01 and the variable names say P02, but the key is "talk_P01". Its
        // base is the A02_P01 body-only set, and the head, clean-head and arm sets follow as plain
        // clips.
        CompositeAnimation compositeAnimTalkP02 = new CompositeAnimation(atlas_CompTalkTalkP02, 0, 0, true);
        this.animator.addAnimation(compositeAnimTalkP02, "talk_P01");
        FrameAnimation atlas_TalkingPP1i = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P01_nur_kopf_"), 12);
        this.animator.addClip(atlas_TalkingPP1i, "talk_P01",0, 0);
        FrameAnimation atlas_cleanBodyTalkingP01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P01_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_cleanBodyTalkingP01, "talk_P01",0, 0);
        FrameAnimation animTalkingHandTalkingPose01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P01_nur_arme_"), 12);
        this.animator.addClip(animTalkingHandTalkingPose01, "talk_P01",0, 0);
        // This talking mouth gets 10 instead of 12, as every talking-mouth FrameAnimation in this
        // constructor does. It is not added as a clip; it is handed to the RegionFrame built two
        // lines below.
        FrameAnimation animTalkingPoseTalkingToRobert = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D02_mouth_talkingToRobert_"), 10);
        // TextureAtlas.findRegion looks up one exact region name, numeric suffix included, and
        // returns null when the atlas holds no region with that name, so this string has to match
        // the packed atlas character for character.
        AtlasRegion pete_mouth_ClosedRegionTalkRob = atlasIdlePete2.findRegion("C22_D02_mouth_closedToRobert_0435");
        // Pairs the single closed-mouth region with the talking-mouth animation so that both
        // travel together as one RegionFrame.
        RegionFrame pete_mouth_closedTalkingRobert = new RegionFrame(pete_mouth_ClosedRegionTalkRob, animTalkingPoseTalkingToRobert, 0, 0);
        // The second key, "default", is the same string that onGlow passes to setSkin after every
        // transition it handles.
        this.animator.addFrameTo(pete_mouth_closedTalkingRobert, "talk_P01","default");
        FrameAnimation blink_koerper01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D02_eyes_SteveToRobertBlink_"), 12);
        AnimationPlayer eyeBlinkExpr1 = new AnimationPlayer(blink_koerper01);
        // Each eye AnimationPlayer is registered as a slot under its own key. In talk_P01 the
        // three slots use "SteveToRobertBlink", "SteveToRobertTwitch" and "default".
        this.animator.addSlot(eyeBlinkExpr1, "talk_P01", "SteveToRobertBlink");
        FrameAnimation atlas_pete_TwitchEyes = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D02_eyes_SteveToRobertTwitch_"), 12);
        AnimationPlayer atlas_AnimPlayerTwitchEyes = new AnimationPlayer(atlas_pete_TwitchEyes);
        this.animator.addSlot(atlas_AnimPlayerTwitchEyes, "talk_P01","SteveToRobertTwitch");
        FrameAnimation atlas_SteveToRobertEyeSwitch = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D02_eyes_SteveToRobert_"), 12);
        AnimationPlayer atlas_AnimPlayerSteveRobertSW = new AnimationPlayer(atlas_SteveToRobertEyeSwitch);
        // The slot keyed "default" holds the plain D02 SteveToRobert eye set, as opposed to the
        // blink and twitch variants above.
        this.animator.addSlot(atlas_AnimPlayerSteveRobertSW, "talk_P01","default");
        
        
        //talkP02
        FrameAnimation atlas_CompTalkTalkP02_P03 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P02_nur_koerper_"), 12);
        // talk_P02 repeats the talk_P01 layout with the A02_P02 body sets and switches mouth and
        // eyes to the D03 sets.
        CompositeAnimation compositeAnimTalkP02_P03 = new CompositeAnimation(atlas_CompTalkTalkP02_P03, 0, 0, true);
        this.animator.addAnimation(compositeAnimTalkP02_P03, "talk_P02");
        FrameAnimation atlas_TalkingPP02i = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P02_nur_kopf_"), 12);
        this.animator.addClip(atlas_TalkingPP02i, "talk_P02",0, 0);
        FrameAnimation atlas_cleanBodyTalkingP02 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P02_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_cleanBodyTalkingP02, "talk_P02",0, 0);
        FrameAnimation animTalkingHandTalkingPose02 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P02_nur_arme_"), 12);
        this.animator.addClip(animTalkingHandTalkingPose02, "talk_P02",0, 0);
        FrameAnimation animTalkingPoseTalkingToRobert2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D03_mouth_talkingToRobert_"), 10);
        // Each mouth set has its own closed region, named with its own numeric suffix, and each
        // must exist in "LS12_GFX_03" under exactly that name.
        AtlasRegion pete_mouth_ClosedRegionTalkRob2 = atlasIdlePete2.findRegion("C22_D03_mouth_closedToRobert_0468");
        RegionFrame pete_mouth_closedTalkingRobert2 = new RegionFrame(pete_mouth_ClosedRegionTalkRob2, animTalkingPoseTalkingToRobert2, 0, 0);
        this.animator.addFrameTo(pete_mouth_closedTalkingRobert2, "talk_P02","default");
        FrameAnimation blink_koerper2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D03_eyes_SteveToRobertBlink_"),12);
        AnimationPlayer eyeBlinkExpr2 = new AnimationPlayer(blink_koerper2);
        this.animator.addSlot(eyeBlinkExpr2, "talk_P02", "SteveToRobertBlink");
        FrameAnimation atlas_pete_TwitchEyes2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D03_eyes_SteveToRobertTwitch_"), 12);
        AnimationPlayer atlas_AnimPlayerTwitchEyes2 = new AnimationPlayer(atlas_pete_TwitchEyes2);
        this.animator.addSlot(atlas_AnimPlayerTwitchEyes2, "talk_P02", "SteveToRobertTwitch");
        FrameAnimation atlas_SteveToRobertEyeSwitch2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D03_eyes_SteveToRobert_"), 12);
        AnimationPlayer atlas_AnimPlayerSteveRobertSW2 = new AnimationPlayer(atlas_SteveToRobertEyeSwitch2);
        this.animator.addSlot(atlas_AnimPlayerSteveRobertSW2,"talk_P02", "default");
        
        
        //talkP03
        FrameAnimation atlas_CompTalkTalkP03 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P03_nur_koerper_"), 12);
        // talk_P03 uses the A02_P03 body sets and takes its mouth from the D04 "ToPete" set.
        CompositeAnimation compositeAnimTalkP03 = new CompositeAnimation(atlas_CompTalkTalkP03, 0, 0, true);
        this.animator.addAnimation(compositeAnimTalkP03, "talk_P03");
        FrameAnimation atlas_TalkingPP03i = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P03_nur_kopf_"), 12);
        this.animator.addClip(atlas_TalkingPP03i, "talk_P03", 0, 0);
        FrameAnimation atlas_cleanBodyTalkingP03 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P03_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_cleanBodyTalkingP03, "talk_P03", 0, 0);
        FrameAnimation animTalkingHandTalkingPose03 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P03_nur_arme_"), 12);
        this.animator.addClip(animTalkingHandTalkingPose03, "talk_P03", 0, 0);
        FrameAnimation animTalkingPoseTalkingTPete = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D04_mouth_talkingToPete_"), 10);
        AtlasRegion pete_mouth_ClosedRegionTalkTP2 = atlasIdlePete2.findRegion("C22_D04_mouth_closedToPete_0495");
        RegionFrame pete_mouth_closedTalkingTP2 = new RegionFrame(pete_mouth_ClosedRegionTalkTP2, animTalkingPoseTalkingTPete, 0, 0);
        this.animator.addFrameTo(pete_mouth_closedTalkingTP2, "talk_P03", "default");
        // The eye slots of talk_P03 reuse the same three D03 sets that talk_P02 uses, each loaded
        // into a new FrameAnimation and AnimationPlayer and registered under the same three keys.
        FrameAnimation blink_koerper3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D03_eyes_SteveToRobertBlink_"), 12);
        AnimationPlayer eyeBlinkExpr3 = new AnimationPlayer(blink_koerper3);
        this.animator.addSlot(eyeBlinkExpr3, "talk_P03", "SteveToRobertBlink");
        FrameAnimation atlas_pete_TwitchEyes3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D03_eyes_SteveToRobertTwitch_"),12);
        AnimationPlayer atlas_AnimPlayerTwitchEyes3 = new AnimationPlayer(atlas_pete_TwitchEyes3);
        this.animator.addSlot(atlas_AnimPlayerTwitchEyes3,"talk_P03", "SteveToRobertTwitch");
        FrameAnimation atlas_SteveToRobertEyeSwitch3= new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D03_eyes_SteveToRobert_"),12);
        AnimationPlayer atlas_AnimPlayerSteveRobertSW3 = new AnimationPlayer(atlas_SteveToRobertEyeSwitch3);
        this.animator.addSlot(atlas_AnimPlayerSteveRobertSW3, "talk_P03", "default");
        
        
        //talkP04
        FrameAnimation atlas_CompTalkTalkP04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P04_nur_koerper_"), 12);
        // talk_P04 keeps the four-layer body build, with D05 sets for mouth and eyes.
        CompositeAnimation compositeAnimTalkP04 = new CompositeAnimation(atlas_CompTalkTalkP04, 0, 0, true);
        this.animator.addAnimation(compositeAnimTalkP04, "talk_P04");
        FrameAnimation atlas_TalkingPP04i = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P04_nur_kopf_"), 12);
        this.animator.addClip(atlas_TalkingPP04i, "talk_P04", 0, 0);
        FrameAnimation atlas_cleanBodyTalkingP04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P04_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_cleanBodyTalkingP04, "talk_P04", 0, 0);
        FrameAnimation animTalkingHandTalkingPose04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P04_nur_arme_"), 12);
        this.animator.addClip(animTalkingHandTalkingPose04, "talk_P04", 0, 0);
        // This D05 mouth set and its closed region "C22_D05_mouth_closed_0540" are requested again
        // for talk_P05, each time into new objects.
        FrameAnimation animTalkingPoseTalkingTPete2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D05_mouth_talking_"), 10);
        AtlasRegion pete_mouth_ClosedRegionTalkTP3 = atlasIdlePete2.findRegion("C22_D05_mouth_closed_0540");
        RegionFrame pete_mouth_closedTalkingTP3 = new RegionFrame(pete_mouth_ClosedRegionTalkTP3, animTalkingPoseTalkingTPete2, 0, 0);
        this.animator.addFrameTo(pete_mouth_closedTalkingTP3, "talk_P04","default");
        // The blink slot of talk_P04 is keyed "PeteBlink" rather than the SteveToRobert keys used
        // by talk_P01 to talk_P03.
        FrameAnimation blink_koerper4 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D05_eyes_PeteBlink_"), 12);
        AnimationPlayer eyeBlinkExpr4 = new AnimationPlayer(blink_koerper4);
        this.animator.addSlot(eyeBlinkExpr4, "talk_P04", "PeteBlink");
        // Despite the TwitchEyes variable name, this slot holds the "PeteLookLeft" regions, and it
        // is the one keyed "default"; the look-right set that follows is keyed "PeteLookRight".
        FrameAnimation atlas_pete_TwitchEyes4 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D05_eyes_PeteLookLeft_"), 12);
        AnimationPlayer atlas_AnimPlayerTwitchEyes4 = new AnimationPlayer(atlas_pete_TwitchEyes4);
        this.animator.addSlot(atlas_AnimPlayerTwitchEyes4, "talk_P04", "default");
        FrameAnimation atlas_SteveToRobertEyeSwitch4 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D05_eyes_PeteLookRight_"), 12);
        AnimationPlayer atlas_AnimPlayerSteveRobertSW4 = new AnimationPlayer(atlas_SteveToRobertEyeSwitch4);
        this.animator.addSlot(atlas_AnimPlayerSteveRobertSW4, "talk_P04", "PeteLookRight");

        
        //talkP05
        FrameAnimation atlas_CompTalkTalkP05 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P05_nur_koerper_"), 12);
        // talk_P05 is the only talk pose besides talk_P07 that receives two mouth frames and four
        // eye slots.
        CompositeAnimation compositeAnimTalkP05 = new CompositeAnimation(atlas_CompTalkTalkP05, 0, 0, true);
        this.animator.addAnimation(compositeAnimTalkP05, "talk_P05");
        FrameAnimation atlas_TalkingPP05i = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P05_nur_kopf_"), 12);
        this.animator.addClip(atlas_TalkingPP05i, "talk_P05", 0, 0);
        FrameAnimation atlas_cleanBodyTalkingP05 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P05_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_cleanBodyTalkingP05, "talk_P05", 0, 0);
        FrameAnimation animTalkingHandTalkingPose05 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P05_nur_arme_"), 12);
        this.animator.addClip(animTalkingHandTalkingPose05, "talk_P05", 0, 0);
        // The first mouth frame is the same D05 set and closed region used by talk_P04, registered
        // here under "default".
        FrameAnimation animTalkingPoseTalkingTPete3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D05_mouth_talking_"),10);
        AtlasRegion pete_mouth_ClosedRegionTalkTP4 = atlasIdlePete2.findRegion("C22_D05_mouth_closed_0540");
        RegionFrame pete_mouth_closedTalkingTP4 = new RegionFrame(pete_mouth_ClosedRegionTalkTP4, animTalkingPoseTalkingTPete3, 0, 0);
        this.animator.addFrameTo(pete_mouth_closedTalkingTP4, "talk_P05", "default");
        // A second mouth frame from the D01 ToSteve set, keyed "talkingToSteve". onGlow only ever
        // passes "default" to setSkin, so nothing in this class selects this key.
        FrameAnimation animTalkingPoseSpeak = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_mouth_talkingToSteve_"), 10);
        AtlasRegion pete_mouth_ClosedRegionSteve = atlasIdlePete2.findRegion("C22_D01_mouth_closedToSteve_0655");
        RegionFrame pete_mouth_closedTalkingSteve = new RegionFrame(pete_mouth_ClosedRegionSteve, animTalkingPoseSpeak, 0, 0);
        this.animator.addFrameTo(pete_mouth_closedTalkingSteve, "talk_P05", "talkingToSteve");
        // The slot keyed "default" in talk_P05 is the plain D01 PeteToRobert eye set, even though
        // the variable name says twitch.
        FrameAnimation atlas_TwitchEyes = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToRobert_"), 12);
        AnimationPlayer atlas_AnimPlayerEyes = new AnimationPlayer(atlas_TwitchEyes);
        this.animator.addSlot(atlas_AnimPlayerEyes, "talk_P05", "default");
        FrameAnimation blink_koerper5 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToRobertBlink_"), 12);
        AnimationPlayer eyeBlinkExpr5 = new AnimationPlayer(blink_koerper5);
        // The two blink sets get keys naming their direction, "PeteToRobertBlink" and
        // "PeteToSteveBlink", and the plain ToSteve set below is keyed "PeteToSteve".
        this.animator.addSlot(eyeBlinkExpr5, "talk_P05", "PeteToRobertBlink");
        FrameAnimation blink_koerper6 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToSteveBlink_"), 12);
        AnimationPlayer eyeBlinkExpr6 = new AnimationPlayer(blink_koerper6);
        this.animator.addSlot(eyeBlinkExpr6, "talk_P05", "PeteToSteveBlink");
        FrameAnimation atlas_TwitchEyes5 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToSteve_"), 12);
        AnimationPlayer atlas_AnimPlayerEyes2 = new AnimationPlayer(atlas_TwitchEyes5);
        this.animator.addSlot(atlas_AnimPlayerEyes2, "talk_P05", "PeteToSteve");
        
        
        //talkP06
        FrameAnimation atlas_CompTalkTalkP06 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P06_nur_koerper_"), 12);
        // talk_P06 uses neither addFrameTo nor addSlot; its mouth ("pete_mund_") and eyes
        // ("pete_augen_") are plain clips, seven clips on top of the base.
        CompositeAnimation compositeAnimTalkP06 = new CompositeAnimation(atlas_CompTalkTalkP06, 0, 0, true);
        this.animator.addAnimation(compositeAnimTalkP06, "talk_P06");
        FrameAnimation atlas_TalkingPP06i = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P06_nur_kopf_"), 12);
        this.animator.addClip(atlas_TalkingPP06i, "talk_P06", 0, 0);
        // The variable name says clean body, but the requested set is the A02_P06 trousers.
        FrameAnimation atlas_cleanBodyTalkingP06 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P06_hose_"), 12);
        this.animator.addClip(atlas_cleanBodyTalkingP06, "talk_P06", 0, 0);
        FrameAnimation animTalkingHandTalkingPose06 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P06_nur_arme_"), 12);
        this.animator.addClip(animTalkingHandTalkingPose06, "talk_P06", 0, 0);
        FrameAnimation animTalkingPoseTalkingTPete4 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P06_pete_clean_kopf_"), 12);
        this.animator.addClip(animTalkingPoseTalkingTPete4, "talk_P06", 0, 0);
        // The "pete_arm_" set is added in addition to "nur_arme_"; talk_P07 and the transitions
        // that use "pete_arm_" also carry both.
        FrameAnimation animTalkingPoseTalkingTPete5 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P06_pete_arm_"), 12);
        this.animator.addClip(animTalkingPoseTalkingTPete5, "talk_P06", 0, 0);
        FrameAnimation animTalkingPoseTalkingTPete6 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P06_pete_mund_"), 12);
        this.animator.addClip(animTalkingPoseTalkingTPete6, "talk_P06", 0, 0);
        FrameAnimation animTalkingPoseTalkingTPete7 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P06_pete_augen_"),12);
        this.animator.addClip(animTalkingPoseTalkingTPete7, "talk_P06", 0, 0);
        
        
        //talkP07
        FrameAnimation atlas_CompTalkTalkP07 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P07_nur_koerper_"), 12);
        // talk_P07 has the richest layer stack of the talk poses: head, trousers, a left-arm set,
        // both arm sets and the clean head, followed by two mouth frames and four eye slots.
        CompositeAnimation compositeAnimTalkP07 = new CompositeAnimation(atlas_CompTalkTalkP07, 0, 0, true);
        this.animator.addAnimation(compositeAnimTalkP07, "talk_P07");
        FrameAnimation atlas_TalkingPP07i = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P07_nur_kopf_"), 12);
        this.animator.addClip(atlas_TalkingPP07i, "talk_P07", 0, 0);
        FrameAnimation atlas_cleanBodyTalkingP07 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P07_hose_"), 12);
        this.animator.addClip(atlas_cleanBodyTalkingP07, "talk_P07", 0, 0);
        FrameAnimation animTalkingHandTalkingPose07 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P07_nur_arm_linker_"), 12);
        this.animator.addClip(animTalkingHandTalkingPose07, "talk_P07", 0, 0);
        FrameAnimation animTalkingPoseTalkingTPete7_2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P07_nur_arme_"),12);
        this.animator.addClip(animTalkingPoseTalkingTPete7_2, "talk_P07", 0, 0);
        FrameAnimation animTalkingPoseTalkingTPete8 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P07_pete_arm_"),12);
        this.animator.addClip(animTalkingPoseTalkingTPete8, "talk_P07", 0, 0);
        FrameAnimation animTalkingPoseTalkingToRobert7 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P07_pete_clean_kopf_"), 12);
        this.animator.addClip(animTalkingPoseTalkingToRobert7, "talk_P07", 0, 0);
        // Despite the blink_koerper7 name, this holds the D01 talking-to-Robert mouth at 10, which
        // becomes the "default" mouth frame of talk_P07.
        FrameAnimation blink_koerper7 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_mouth_talkingToRobert_"), 10);
        AtlasRegion pete_mouth_ClosedRegionTalkRob6 = atlasIdlePete2.findRegion("C22_D01_mouth_closedToRobert_0587");
        RegionFrame pete_mouth_closedTalkingRobert6 = new RegionFrame(pete_mouth_ClosedRegionTalkRob6, blink_koerper7, 0, 0);
        this.animator.addFrameTo(pete_mouth_closedTalkingRobert6, "talk_P07", "default");
        // The second mouth frame, from the D01 ToSteve set with its own closed region, is keyed
        // "talking", not "talkingToSteve" as in talk_P05.
        FrameAnimation pete_mouthTalkingSteve = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_mouth_talkingToSteve_"), 10);
        AtlasRegion pete_mouth_ClosedRegionTalkSteve7 = atlasIdlePete2.findRegion("C22_D01_mouth_closedToSteve_0655");
        RegionFrame pete_mouth_closedTalkingRobert7 = new RegionFrame(pete_mouth_ClosedRegionTalkSteve7, pete_mouthTalkingSteve, 0, 0);
        this.animator.addFrameTo(pete_mouth_closedTalkingRobert7, "talk_P07", "talking");
        // Four eye slots follow. Only the plain PeteToRobert set is keyed "default"; the two blink
        // sets and the plain ToSteve set carry their direction as key.
        FrameAnimation atlas_pete_BlinkEyesToRobert = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToRobertBlink_"), 12);
        AnimationPlayer atlas_AnimPlayerEyesRobertTBlink = new AnimationPlayer(atlas_pete_BlinkEyesToRobert);
        this.animator.addSlot(atlas_AnimPlayerEyesRobertTBlink, "talk_P07", "PeteToRobertBlink");
        FrameAnimation atlas_pete_EyesToRobert = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToRobert_"), 12);
        AnimationPlayer atlas_AnimPlayerEyesRobert = new AnimationPlayer(atlas_pete_EyesToRobert);
        this.animator.addSlot(atlas_AnimPlayerEyesRobert, "talk_P07", "default");
        FrameAnimation atlas_pete_EyesBlinkToSteve = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToSteveBlink_"), 12);
        AnimationPlayer atlas_AnimPlayerEyesSteveTBlink = new AnimationPlayer(atlas_pete_EyesBlinkToSteve);
        this.animator.addSlot(atlas_AnimPlayerEyesSteveTBlink, "talk_P07", "PeteToSteveBlink");
        FrameAnimation atlas_pete_EyesToSteve = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToSteve_"), 12);
        AnimationPlayer atlas_AnimPlayerEyesSteve = new AnimationPlayer(atlas_pete_EyesToSteve);
        this.animator.addSlot(atlas_AnimPlayerEyesSteve, "talk_P07", "PeteToSteve");
        
        
        //talkP08
        FrameAnimation atlas_CompTalkTalkP08 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P08_nur_koerper_"), 12);
        // talk_P08 registers no eye slots: its eyes come from the "C22_A02_P08_eyes_" set as a
        // plain clip, and only the mouth is a RegionFrame.
        CompositeAnimation compositeAnimTalkP08 = new CompositeAnimation(atlas_CompTalkTalkP08, 0, 0, true);
        this.animator.addAnimation(compositeAnimTalkP08, "talk_P08");
        
        // The trousers layer is added first here, before the head, unlike talk_P06 and talk_P07,
        // which add the head before the trousers.
        FrameAnimation atlas_cleanBodyTalkingP08 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P08_hose_"), 12);
        this.animator.addClip(atlas_cleanBodyTalkingP08, "talk_P08", 0, 0);
        FrameAnimation animTalkingHandTalkingPose08_1 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P08_nur_kopf_"), 12);
        this.animator.addClip(animTalkingHandTalkingPose08_1, "talk_P08", 0, 0);
        FrameAnimation animTalkingPoseTalkingTPete8_2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P08_nur_arme_"),12);
        this.animator.addClip(animTalkingPoseTalkingTPete8_2, "talk_P08", 0, 0);
        FrameAnimation animTalkingPoseTalkingToRobert8 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P08_pete_clean_kopf_"), 12);
        this.animator.addClip(animTalkingPoseTalkingToRobert8, "talk_P08", 0, 0);
        FrameAnimation blink_koerper8 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P08_eyes_"), 12);
        this.animator.addClip(blink_koerper8, "talk_P08", 0, 0);
        // The "default" mouth for talk_P08 comes from the D06 angry set, with
        // "C22_D06_mouth_closedAngry_0368" as its closed region.
        FrameAnimation pete_mouthTalkingSteve8 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D06_mouth_talkingAngry_"), 10);
        AtlasRegion pete_mouth_ClosedRegionTalkSteve8 = atlasIdlePete2.findRegion("C22_D06_mouth_closedAngry_0368");
        RegionFrame pete_mouth_closedTalkingRobert8 = new RegionFrame(pete_mouth_ClosedRegionTalkSteve8, pete_mouthTalkingSteve8, 0, 0);
        this.animator.addFrameTo(pete_mouth_closedTalkingRobert8, "talk_P08", "default");
        
        
        //a07_p04
        FrameAnimation atlas_CompTalkA07P04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P04_nur_koerper_"), 12);
        // a07_p04 is built from plain clips only: head, trousers, clean head, arms, mouth and eyes
        // from the "C22_A07_P04_" sets, with true as the composite flag.
        CompositeAnimation compositeAnimA07P04 = new CompositeAnimation(atlas_CompTalkA07P04, 0, 0, true);
        this.animator.addAnimation(compositeAnimA07P04, "a07_p04");
        
        FrameAnimation atlas_cleanBodyTalkingA07P04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P04_nur_kopf_"), 12);
        this.animator.addClip(atlas_cleanBodyTalkingA07P04, "a07_p04", 0, 0);
        FrameAnimation animTalkingHandTalkingPoseA07P01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P04_hose_"), 12);
        this.animator.addClip(animTalkingHandTalkingPoseA07P01, "a07_p04", 0, 0);
        FrameAnimation animTalkingPoseTalkingTPete8_2A07P04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P04_pete_clean_kopf_"), 12);
        this.animator.addClip(animTalkingPoseTalkingTPete8_2A07P04, "a07_p04", 0, 0);
        FrameAnimation animTalkingPoseTalkingToRobertA07P01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P04_nur_arme_"), 12);
        this.animator.addClip(animTalkingPoseTalkingToRobertA07P01, "a07_p04", 0, 0);
        FrameAnimation blink_koerperA07P04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P04_mouth_"), 12);
        this.animator.addClip(blink_koerperA07P04, "a07_p04", 0, 0);
        FrameAnimation pete_mouthTalkingSteveA07P04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P04_eyes_"), 12);
        this.animator.addClip(pete_mouthTalkingSteveA07P04, "a07_p04", 0, 0);
        
        
        //a07_p05
        FrameAnimation atlas_CompTalkA07P05 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P05_nur_koerper_"), 12);
        // a07_p05 has the same six layers as a07_p04, but the clean head comes before the
        // trousers.
        CompositeAnimation compositeAnimA07P05 = new CompositeAnimation(atlas_CompTalkA07P05, 0, 0, true);
        this.animator.addAnimation(compositeAnimA07P05, "a07_p05");
        
        FrameAnimation atlas_cleanBodyTalkingA07P05 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P05_nur_kopf_"), 12);
        this.animator.addClip(atlas_cleanBodyTalkingA07P05, "a07_p05", 0, 0);
        FrameAnimation animTalkingHandTalkingPoseA07P04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P05_pete_clean_kopf_"), 12);
        this.animator.addClip(animTalkingHandTalkingPoseA07P04, "a07_p05", 0, 0);
        FrameAnimation animTalkingPoseTalkingTPete8_2A07P05 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P05_hose_"), 12);
        this.animator.addClip(animTalkingPoseTalkingTPete8_2A07P05, "a07_p05", 0, 0);
        FrameAnimation animTalkingPoseTalkingToRobertA07P05 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P05_nur_arme_"), 12);
        this.animator.addClip(animTalkingPoseTalkingToRobertA07P05, "a07_p05", 0, 0);
        FrameAnimation blink_koerperA07P05 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P05_mouth_"), 12);
        this.animator.addClip(blink_koerperA07P05, "a07_p05", 0, 0);
        FrameAnimation pete_mouthTalkingSteveA07P05 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A07_P05_eyes_"), 12);
        this.animator.addClip(pete_mouthTalkingSteveA07P05, "a07_p05", 0, 0);
        
        
        //Transition von TalkP01 zu 06
        FrameAnimation transP01_P06 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp1-p6_nur_koerper_"), 12);
        // This key is spelled with a hyphen, "trans_talkP01-talkP06", while most transition keys
        // use an underscore. onGlow compares names with equals, so the exact spelling must be kept
        // in both places.
        CompositeAnimation compositetransP01_P06 = new CompositeAnimation(transP01_P06, 0, 0, false);
        this.animator.addAnimation(compositetransP01_P06, "trans_talkP01-talkP06");
        FrameAnimation transP01_P06T1 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp1-p6_pete_clean_kopf_"), 12);
        this.animator.addClip(transP01_P06T1, "trans_talkP01-talkP06", 0, 0);
        FrameAnimation transP01_P06T2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp1-p6_nur_kopf_"), 12);
        this.animator.addClip(transP01_P06T2, "trans_talkP01-talkP06", 0, 0);
        FrameAnimation transP01_P06T3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp1-p6_pete_arm_"), 12);
        this.animator.addClip(transP01_P06T3, "trans_talkP01-talkP06", 0, 0);
        FrameAnimation transP01_P06T4 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp1-p6_hose_"), 12);
        this.animator.addClip(transP01_P06T4, "trans_talkP01-talkP06", 0, 0);
        FrameAnimation transP01_P06T5 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp1-p6_nur_arm_linker_"), 12);
        this.animator.addClip(transP01_P06T5, "trans_talkP01-talkP06", 0, 0);
        FrameAnimation transP01_P06T6 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp1-p6_nur_arme_"), 12);
        this.animator.addClip(transP01_P06T6, "trans_talkP01-talkP06", 0, 0);
        FrameAnimation transP01_P06_animPlayer = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp1-p6_pete_augen_"), 12);
        this.animator.addClip(transP01_P06_animPlayer, "trans_talkP01-talkP06", 0, 0);
        // The last layers of this transition are the "pete_augen_" and "pete_mund_" sets, the same
        // layer kinds that talk_P06 carries as plain clips.
        FrameAnimation transP01_P06_teeth = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp1-p6_pete_mund_"), 12);
        this.animator.addClip(transP01_P06_teeth, "trans_talkP01-talkP06", 0, 0);
        
        
        //Transition von TalkP02 zu 03
        FrameAnimation transP02_P03 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp2-p3_nur_koerper_"), 12);
        // Transition into talk_P03, built from the dedicated "Tp2-p3" sets, with false as the
        // composite flag.
        CompositeAnimation compositetransP02_P03 = new CompositeAnimation(transP02_P03, 0, 0, false);
        this.animator.addAnimation(compositetransP02_P03, "trans_talkP02_talkP03");
        FrameAnimation transP02_P03T1 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp2-p3_nur_kopf_"), 12);
        this.animator.addClip(transP02_P03T1, "trans_talkP02_talkP03", 0, 0);
        FrameAnimation transP02_P03T2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp2-p3_pete_clean_kopf_"), 12);
        this.animator.addClip(transP02_P03T2, "trans_talkP02_talkP03", 0, 0);
        FrameAnimation transP02_P03T3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp2-p3_nur_arme_"), 12);
        this.animator.addClip(transP02_P03T3, "trans_talkP02_talkP03", 0, 0);
        FrameAnimation transP02_P03T4 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp2-p3_mouth_"), 12);
        this.animator.addClip(transP02_P03T4, "trans_talkP02_talkP03", 0, 0);
        FrameAnimation transP02_P03T6 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp2-p3_eyes_"), 12);
        this.animator.addClip(transP02_P03T6, "trans_talkP02_talkP03", 0, 0);
        
        
        //Transtion von TalkP03 zu 04
        FrameAnimation transP03_P04 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp3-p4_nur_koerper_"),12);
        // Transition into talk_P04 from the "Tp3-p4" sets; it carries both a "mouth_" and a
        // "pete_mund_" layer as well as an eyes layer.
        CompositeAnimation compositetransP03_P04 = new CompositeAnimation(transP03_P04, 0, 0, false);
        this.animator.addAnimation(compositetransP03_P04, "trans_talkP03_talkP04");
        FrameAnimation transP03_P04T1 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp3-p4_nur_kopf_"), 12);
        this.animator.addClip(transP03_P04T1, "trans_talkP03_talkP04", 0, 0);
        FrameAnimation transP03_P04T2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp3-p4_pete_clean_kopf_"),12);
        this.animator.addClip(transP03_P04T2, "trans_talkP03_talkP04", 0, 0);
        FrameAnimation transP03_P04T3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp3-p4_nur_kopf_"), 12);
        this.animator.addClip(transP03_P04T3, "trans_talkP03_talkP04", 0, 0);
        FrameAnimation transP03_P04T6 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp3-p4_nur_arme_"), 12);
        this.animator.addClip(transP03_P04T6, "trans_talkP03_talkP04", 0, 0);
        FrameAnimation transP03_P04_mouth = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp3-p4_mouth_"), 12);
        this.animator.addClip(transP03_P04_mouth, "trans_talkP03_talkP04", 0, 0);
        FrameAnimation transP03_P04_mouth2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp3-p4_pete_mund_"), 12);
        this.animator.addClip(transP03_P04_mouth2, "trans_talkP03_talkP04", 0, 0);
        FrameAnimation transP03_P04_animPlayer = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp3-p4_eyes_"), 12);
        this.animator.addClip(transP03_P04_animPlayer, "trans_talkP03_talkP04", 0, 0);
        
        
        //Transition von Pose 06 zu 07
        FrameAnimation transP06_P07 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp6-p7_nur_koerper_"), 12);
        // Transition into talk_P07 from the "Tp6-p7" sets, including the left-arm and "pete_arm_"
        // layers that talk_P07 itself uses.
        CompositeAnimation compositetransP06_P07 = new CompositeAnimation(transP06_P07, 0, 0, false);
        this.animator.addAnimation(compositetransP06_P07, "trans_talkP06_talkP07");
        FrameAnimation transP06_P07T1 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp6-p7_nur_kopf_"), 12);
        this.animator.addClip(transP06_P07T1, "trans_talkP06_talkP07", 0, 0);
        FrameAnimation transP06_P07T3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp6-p7_pete_clean_kopf_"), 12);
        this.animator.addClip(transP06_P07T3, "trans_talkP06_talkP07", 0, 0);
        FrameAnimation transP06_P07T4 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp6-p7_pete_arm_"), 12);
        this.animator.addClip(transP06_P07T4, "trans_talkP06_talkP07", 0, 0);
        FrameAnimation transP06_P07T5 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp6-p7_hose_"), 12);
        this.animator.addClip(transP06_P07T5, "trans_talkP06_talkP07", 0, 0);
        FrameAnimation transP06_P07T6 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp6-p7_nur_arm_linker_"), 12);
        this.animator.addClip(transP06_P07T6, "trans_talkP06_talkP07", 0, 0);
        FrameAnimation transP06_P07T2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp6-p7_nur_arme_"), 12);
        this.animator.addClip(transP06_P07T2, "trans_talkP06_talkP07", 0, 0);
        FrameAnimation transP06_P07T7 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp6-p7_pete_mund_"), 12);
        this.animator.addClip(transP06_P07T7, "trans_talkP06_talkP07", 0, 0);
        FrameAnimation transP06_P07_animPlayer = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp6-p7_pete_augen_"), 12);
        this.animator.addClip(transP06_P07_animPlayer, "trans_talkP06_talkP07", 0, 0);
        
        
        //Transition von Pose 07 zu 08
        FrameAnimation transP07_P08 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp7-p8_nur_koerper_"), 12);
        // Unlike the other transitions, this one passes true as the composite flag, the same value
        // the talk poses use.
        CompositeAnimation compositetransP07_P08 = new CompositeAnimation(transP07_P08, 0, 0, true);
        this.animator.addAnimation(compositetransP07_P08, "trans_talkP07_talkP08");
        FrameAnimation transP07_P08T1 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp7-p8_nur_kopf_"), 12);
        this.animator.addClip(transP07_P08T1, "trans_talkP07_talkP08", 0, 0);
        FrameAnimation transP07_P08T2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp7-p8_pete_arm_"), 12);
        this.animator.addClip(transP07_P08T2, "trans_talkP07_talkP08", 0, 0);
        FrameAnimation transP07_P08T3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp7-p8_hose_"), 12);
        this.animator.addClip(transP07_P08T3, "trans_talkP07_talkP08", 0, 0);
        FrameAnimation transP07_P08T4 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp7-p8_pete_clean_kopf_"), 12);
        this.animator.addClip(transP07_P08T4, "trans_talkP07_talkP08", 0, 0);
        FrameAnimation transP07_P08T5 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp7-p8_nur_arm_linker_"), 12);
        this.animator.addClip(transP07_P08T5, "trans_talkP07_talkP08", 0, 0);
        FrameAnimation transP07_P08T6 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp7-p8_nur_arme_"), 12);
        this.animator.addClip(transP07_P08T6, "trans_talkP07_talkP08", 0, 0);
        FrameAnimation transP07_P08T7 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp7-p8_pete_mund_"), 12);
        this.animator.addClip(transP07_P08T7, "trans_talkP07_talkP08", 0, 0);
        FrameAnimation transP07_P08_animPlayer = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_Tp7-p8_pete_augen_"), 12);
        this.animator.addClip(transP07_P08_animPlayer, "trans_talkP07_talkP08", 0, 0);
        
        
        //Transition von Pose 01 zu 05
        FrameAnimation transP01_P05 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P05_nur_koerper_"), 12);
        // This transition uses no "Tp" sets: it takes the same A02_P05 body, head, clean-head and
        // arm sets that talk_P05 uses, plus the D01 mouth and eye sets.
        CompositeAnimation compositetransP01_P05 = new CompositeAnimation(transP01_P05, 0, 0, false);
        this.animator.addAnimation(compositetransP01_P05, "trans_talkP01-talkP05");
        FrameAnimation transP01_P05T1 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P05_nur_kopf_"), 12);
        this.animator.addClip(transP01_P05T1, "trans_talkP01-talkP05", 0, 0);
        FrameAnimation transP01_P05T2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P05_pete_clean_kopf_"), 12);
        this.animator.addClip(transP01_P05T2, "trans_talkP01-talkP05", 0, 0);
        FrameAnimation transP01_P05T3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P05_nur_arme_"), 12);
        this.animator.addClip(transP01_P05T3, "trans_talkP01-talkP05", 0, 0);
        // Mouth for the transition into talk_P05, from the D01 talking-to-Robert set with the same
        // closed region "C22_D01_mouth_closedToRobert_0587" that talk_P07 uses.
        FrameAnimation transP01_P05_mouth = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_mouth_talkingToRobert_"), 10);
        AtlasRegion pete_mouth_ClosedRegionTransTalkRob2 = atlasIdlePete2.findRegion("C22_D01_mouth_closedToRobert_0587");
        RegionFrame pete_mouth_closedTransTalkingRobert2 = new RegionFrame(pete_mouth_ClosedRegionTransTalkRob2, transP01_P05_mouth, 0, 0);
        this.animator.addFrameTo(pete_mouth_closedTransTalkingRobert2, "trans_talkP01-talkP05", "default");
        // Here the plain PeteToRobert eyes are keyed "PeteToRobert" and the PeteToRobertBlink set
        // is keyed "default", the opposite of talk_P05 and talk_P07, where the plain PeteToRobert
        // set is "default".
        FrameAnimation transP01_P05_EyesToRobert= new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToRobert_"), 12);
        AnimationPlayer atlas_AnimPlayerEyesT = new AnimationPlayer(transP01_P05_EyesToRobert);
        this.animator.addSlot(atlas_AnimPlayerEyesT, "trans_talkP01-talkP05", "PeteToRobert");
        FrameAnimation transP01_P05_EyesToRobertBlink = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToRobertBlink_"), 12);
        AnimationPlayer atlas_AnimTransPlayerEyesT = new AnimationPlayer(transP01_P05_EyesToRobertBlink);
        this.animator.addSlot(atlas_AnimTransPlayerEyesT, "trans_talkP01-talkP05", "default");
        FrameAnimation transP01_P05_EyesToSteveBlink = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToSteveBlink_"), 12);
        AnimationPlayer atlas_AnimTransPlayerEyesS = new AnimationPlayer(transP01_P05_EyesToSteveBlink);
        this.animator.addSlot(atlas_AnimTransPlayerEyesS, "trans_talkP01-talkP05", "PeteToSteveBlink");
        FrameAnimation transP01_P05_EyesToSteve = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D01_eyes_PeteToSteve_"), 12);
        AnimationPlayer atlas_AnimTransPlayerEyesSteve = new AnimationPlayer(transP01_P05_EyesToSteve);
        this.animator.addSlot(atlas_AnimTransPlayerEyesSteve, "trans_talkP01-talkP05", "PeteToSteve");
        
        
        //Transition von Pose 05 zu 01
        FrameAnimation transP05_P01 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P01_nur_koerper_"), 12);
        // Mirrors the previous block. It is built from the talk_P01 regions with the D02 mouth and
        // eye sets.
        CompositeAnimation compositetransP05_P01 = new CompositeAnimation(transP05_P01, 0, 0, false);
        this.animator.addAnimation(compositetransP05_P01, "trans_talkP05-talkP01");
        FrameAnimation transP05_P01T1 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P01_nur_kopf_"), 12);
        this.animator.addClip(transP05_P01T1, "trans_talkP05-talkP01", 0, 0);
        FrameAnimation transP05_P01T2 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P01_pete_clean_kopf_"), 12);
        this.animator.addClip(transP05_P01T2, "trans_talkP05-talkP01", 0, 0);
        FrameAnimation transP05_P01T3 = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_A02_P01_nur_arme_"), 12);
        this.animator.addClip(transP05_P01T3, "trans_talkP05-talkP01", 0, 0);
        FrameAnimation transP05_P01_mouth = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D02_mouth_talkingToRobert_"), 10);
        AtlasRegion pete_mouth_ClosedRegionTransTalkRob3 = atlasIdlePete2.findRegion("C22_D02_mouth_closedToRobert_0435");
        RegionFrame pete_mouth_closedTransTalkingRobert3 = new RegionFrame(pete_mouth_ClosedRegionTransTalkRob3, transP05_P01_mouth, 0, 0);
        this.animator.addFrameTo(pete_mouth_closedTransTalkingRobert3, "trans_talkP05-talkP01", "default");
        // The three eye slots reuse the D02 sets of talk_P01 with the same keys, so "default" here
        // is also the plain SteveToRobert set.
        FrameAnimation transP05_P01_EyesToRobert= new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D02_eyes_SteveToRobertBlink_"), 12);
        AnimationPlayer atlas_AnimPlayerEyesT2 = new AnimationPlayer(transP05_P01_EyesToRobert);
        this.animator.addSlot(atlas_AnimPlayerEyesT2, "trans_talkP05-talkP01", "SteveToRobertBlink");
        FrameAnimation transP05_P01_EyesToRobertBlink = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D02_eyes_SteveToRobertTwitch_"), 12);
        AnimationPlayer atlas_AnimTransPlayerEyesT2 = new AnimationPlayer(transP05_P01_EyesToRobertBlink);
        this.animator.addSlot(atlas_AnimTransPlayerEyesT2, "trans_talkP05-talkP01", "SteveToRobertTwitch");
        FrameAnimation transP05_P01_EyesToSteveBlink = new FrameAnimation(RegionLoader.findRegions(atlasIdlePete2, "C22_D02_eyes_SteveToRobert_"), 12);
        AnimationPlayer atlas_AnimTransPlayerEyesS2 = new AnimationPlayer(transP05_P01_EyesToSteveBlink);
        this.animator.addSlot(atlas_AnimTransPlayerEyesS2, "trans_talkP05-talkP01", "default");
         
        
        // Reads "LS12_GFX_02" again under a second variable; it is the same name atlasIdlePete1
        // came from, and all remaining entries draw from it.
        TextureAtlas idleAtlas1 = this.game.getAtlas("LS12_GFX_02"); 
        
        //Transition von idelP1 > talkP01        
        FrameAnimation compositeAnimtrans_idleP01_TalkP01 = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_koerper+kopf_"), 12);
        // The transition that setReadyToTalk plays is made of exactly the five idle_P01 region
        // sets. When onGlow receives this name it plays talk_P01, resets the skin, sets talking3
        // and sets pendingTarget to 2.
        CompositeAnimation CompAnimtrans_idleP01_TalkP01 = new CompositeAnimation(compositeAnimtrans_idleP01_TalkP01, 0, 0, false);
        this.animator.addAnimation(CompAnimtrans_idleP01_TalkP01, "trans_idleP01_talkP01");
        FrameAnimation compositeAnimtrans_idleP01_TalkP01_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_hose_"), 12);
        this.animator.addClip(compositeAnimtrans_idleP01_TalkP01_hose, "trans_idleP01_talkP01", 0, 0);
        FrameAnimation idleAtlas_1Mouth_idleFix = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_mouth_"), 12);
        this.animator.addClip(idleAtlas_1Mouth_idleFix, "trans_idleP01_talkP01", 0, 0);
        FrameAnimation atlas_ClnHead_MouthFix = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_pete_clean_kopf_"), 12);
        this.animator.addClip(atlas_ClnHead_MouthFix, "trans_idleP01_talkP01", 0, 0);
        FrameAnimation atlas_ClnHead_MouthFlt = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_eyes_"), 12);
        this.animator.addClip(atlas_ClnHead_MouthFlt, "trans_idleP01_talkP01", 0, 0);
        
        // trans_idleP01_talkP02 uses the idle_P02 body, mouth, clean-head and eye sets with the
        // P01 trousers, matching the idle_P02 layers; onGlow moves from it to talk_P02.
        FrameAnimation trans_idl_1TalkPose2 = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P02_koerper+kopf_"), 12);
        CompositeAnimation CompAnimtrans_idl_1TalkPose2 = new CompositeAnimation(trans_idl_1TalkPose2, 0, 0, false);
        this.animator.addAnimation(CompAnimtrans_idl_1TalkPose2, "trans_idleP01_talkP02");
        FrameAnimation compositeAnimtrans_idleP01_P2_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_hose_"), 12);
        this.animator.addClip(compositeAnimtrans_idleP01_P2_hose, "trans_idleP01_talkP02", 0, 0);
        FrameAnimation trans_idleP01_P2_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P02_mouth_"), 12);
        this.animator.addClip(trans_idleP01_P2_hose, "trans_idleP01_talkP02", 0, 0);
        FrameAnimation trans_idleP01_P3_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P02_pete_clean_kopf_"),12);
        this.animator.addClip(trans_idleP01_P3_hose, "trans_idleP01_talkP02", 0, 0);
        FrameAnimation trans_idleP01_P4_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P02_eyes_"), 12);
        this.animator.addClip(trans_idleP01_P4_hose, "trans_idleP01_talkP02", 0, 0);
        
        
        // trans_idleP01_talkP03 is built the same way from the idle_P03 sets; onGlow moves from it
        // to talk_P03 and sets talking3.
        FrameAnimation trans_1_TalkPose3 = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P03_koerper+kopf_"),12);
        CompositeAnimation CompAnimtrans_1_TalkPose3 = new CompositeAnimation(trans_1_TalkPose3, 0, 0, false);
        this.animator.addAnimation(CompAnimtrans_1_TalkPose3, "trans_idleP01_talkP03");
        FrameAnimation compositeAnimtrans_idleP01_P3_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_hose_"), 12);
        this.animator.addClip(compositeAnimtrans_idleP01_P3_hose, "trans_idleP01_talkP03", 0, 0);
        FrameAnimation trans_idleP01_P5_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P03_mouth_"), 12);
        this.animator.addClip(trans_idleP01_P5_hose, "trans_idleP01_talkP03", 0, 0);
        FrameAnimation trans_idleP01_P6_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P03_pete_clean_kopf_"), 12);
        this.animator.addClip(trans_idleP01_P6_hose, "trans_idleP01_talkP03", 0, 0);
        FrameAnimation trans_idleP01_P7_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P03_eyes_"), 12);
        this.animator.addClip(trans_idleP01_P7_hose, "trans_idleP01_talkP03", 0, 0);
        
        
        //trans_talkP08_talkP01
        FrameAnimation compositeAnimtrans_talkP08_TalkP01 = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_koerper+kopf_"), 12);
        // Built from the five idle_P01 sets rather than talk_P08 or talk_P01 art; onGlow moves
        // from it to talk_P01.
        CompositeAnimation CompAnimtrans_talkP08_TalkP01 = new CompositeAnimation(compositeAnimtrans_talkP08_TalkP01, 0, 0, false);
        this.animator.addAnimation(CompAnimtrans_talkP08_TalkP01, "trans_talkP08_talkP01");
        FrameAnimation compositeAnimtrans_talkP08_TalkP01_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_hose_"), 12);
        this.animator.addClip(compositeAnimtrans_talkP08_TalkP01_hose, "trans_talkP08_talkP01", 0, 0);
        FrameAnimation trans_talkP01_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_mouth_"), 12);
        this.animator.addClip(trans_talkP01_hose, "trans_talkP08_talkP01", 0, 0);
        FrameAnimation trans_talkP01_clnbody = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_pete_clean_kopf_"), 12);
        this.animator.addClip(trans_talkP01_clnbody, "trans_talkP08_talkP01", 0, 0);
        FrameAnimation trans_talkP01_eyes = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_eyes_"), 12);
        this.animator.addClip(trans_talkP01_eyes, "trans_talkP08_talkP01", 0, 0);
        
        
        //trans_talkP07_talkP05
        FrameAnimation compositeAnimtrans_talkP07_TalkP05 = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_koerper+kopf_"), 12);
        // Also built from the idle_P01 sets; onGlow moves from it to talk_P05 and resets the skin.
        CompositeAnimation CompAnimtrans_talkP07_TalkP05 = new CompositeAnimation(compositeAnimtrans_talkP07_TalkP05, 0, 0, false);
        this.animator.addAnimation(CompAnimtrans_talkP07_TalkP05, "trans_talkP07_talkP05");
        FrameAnimation compositeAnimtrans_talkP07_TalkP05_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_hose_"), 12);
        this.animator.addClip(compositeAnimtrans_talkP07_TalkP05_hose, "trans_talkP07_talkP05", 0, 0);
        FrameAnimation compositeAnimtrans_talkP07_TalkP05_mouth = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_mouth_"), 12);
        this.animator.addClip(compositeAnimtrans_talkP07_TalkP05_mouth, "trans_talkP07_talkP05", 0, 0);
        FrameAnimation compositeAnimtrans_talkP07_TalkP05_clnbody = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_pete_clean_kopf_"), 12);
        this.animator.addClip(compositeAnimtrans_talkP07_TalkP05_clnbody, "trans_talkP07_talkP05", 0, 0);
        FrameAnimation compositeAnimtrans_talkP07_TalkP05_eyes = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_eyes_"), 12);
        this.animator.addClip(compositeAnimtrans_talkP07_TalkP05_eyes, "trans_talkP07_talkP05", 0, 0);
        
        //trans_talkP07_talkP01
        FrameAnimation compositeAnimtrans_talkP07_TalkP01 = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_koerper+kopf_"), 12);
        // A third transition from the same idle_P01 sets, which onGlow follows with talk_P01.
        CompositeAnimation CompAnimtrans_talkP07_TalkP01 = new CompositeAnimation(compositeAnimtrans_talkP07_TalkP01, 0, 0, false);
        this.animator.addAnimation(CompAnimtrans_talkP07_TalkP01, "trans_talkP07_talkP01");
        FrameAnimation compositeAnimtrans_talkP07_TalkP01_hose = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_hose_"), 12);
        this.animator.addClip(compositeAnimtrans_talkP07_TalkP01_hose, "trans_talkP07_talkP01", 0, 0);
        FrameAnimation trans_talkP07_TalkP01_mouth = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_mouth_"), 12);
        this.animator.addClip(trans_talkP07_TalkP01_mouth, "trans_talkP07_talkP01", 0, 0);
        FrameAnimation trans_talkP07_TalkP01_clnbody = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_pete_clean_kopf_"), 12);
        this.animator.addClip(trans_talkP07_TalkP01_clnbody, "trans_talkP07_talkP01", 0, 0);
        FrameAnimation compositeAnimtrans_talkP07_TalkP01_eyes = new FrameAnimation(RegionLoader.findRegions(idleAtlas1, "C22_A01_P01_eyes_"), 12);
        this.animator.addClip(compositeAnimtrans_talkP07_TalkP01_eyes, "trans_talkP07_talkP01", 0, 0);
        // This listener is registered only after every entry exists. animEndListener is not
        // declared in this class, so it comes from CharacterActor, and setReadyToTalk later adds
        // idleEndListener under the same "animHandlerAnimREnd" name.
        this.animator.addListener("animHandlerAnimREnd", animEndListener);
        
        // The fully populated animator is passed to addActor only now, after every entry, clip,
        // frame and slot has been registered.
        addActor(animator);
        // enterFrameListener5 is not declared in this class either; it is hooked to the
        // "enterFrame" event name on the actor itself, not on the animator.
        addListener("enterFrame", enterFrameListener5);
        
        //Positions
        talkPosition = new Vector2(Math.round(733f * MainGame.getInstance().uiScale), Math.round(MainGame.getInstance().uiScale * 260f));
        // talkPosition, set just above, and idlePosition come from the same 733 and 260 scaled by
        // uiScale and rounded, so both poses share one spot. Example: with uiScale 1.5 the
        // products are 1099.5 and 390, which Math.round turns into 1100 and 390.
        idlePosition = new Vector2(Math.round(733f * MainGame.getInstance().uiScale), Math.round(MainGame.getInstance().uiScale * 260f));
    }

    /**
     * Picks the next entry from event.animationName alone, through one else-if chain of equals
     * tests. A name matching no branch leaves the animator, talking3 and pendingTarget untouched.
     * Every play call here passes true as the second argument.
     */
    @Override
    public final void onGlow(NamedEvent event) {
        //IdlePose
        if(event.animationName.equals("idle_P01")){
            // The eight idle poses form a ring, P01 to P02 and so on up to P08 and back to P01,
            // and idle_P05 sits between P04 and P06 even though its art comes from the other
            // atlas.
            animator.play("idle_P02", true);
            // Clearing talking3 whenever an event names idle_P01 means the next setReadyToTalk
            // call starts the idle-to-talk transition again instead of dispatching the ready
            // event.
            talking3 = false;
        }else if(event.animationName.equals("idle_P02")){
            animator.play("idle_P03", true);
        }else if(event.animationName.equals("idle_P03")){
            animator.play("idle_P04", true);
        }else if(event.animationName.equals("idle_P04")){
            animator.play("idle_P05", true);
        }else if(event.animationName.equals("idle_P05")){
            animator.play("idle_P06", true);
        }else if(event.animationName.equals("idle_P06")){
            animator.play("idle_P07", true);
        }else if(event.animationName.equals("idle_P07")){
            animator.play("idle_P08", true);
        }else if(event.animationName.equals("idle_P08")){
            animator.play("idle_P01", true);
        //TalkingPose//
        }else if(event.animationName.equals("trans_talkP01-talkP06")){
            // Each branch that handles a transition between talk poses plays its target pose and
            // sets the skin to "default", the key the constructor uses for the main mouth frame
            // and main eye slot wherever a pose has them.
            animator.play("talk_P06", true);
            animator.setSkin("default");
        }else if(event.animationName.equals("trans_talkP02_talkP03")){
            animator.play("talk_P03", true);
            animator.setSkin("default");
        }else if(event.animationName.equals("trans_talkP03_talkP04")){
            animator.play("talk_P04", true);
            animator.setSkin("default");
        }else if(event.animationName.equals("trans_talkP06_talkP07")){
            animator.play("talk_P07", true);
            animator.setSkin("default");
        }else if(event.animationName.equals("trans_talkP07_talkP08")){
            animator.play("talk_P08", true);
            animator.setSkin("default");
        }else if(event.animationName.equals("trans_idleP01_talkP01")){
            // The first transition from idle to talk ends up here: talk_P01 plays, talking3 turns
            // true and pendingTarget becomes 2.
            animator.play("talk_P01", true);
            animator.setSkin("default");
            // With talking3 true, the next setReadyToTalk call dispatches "characterIsReadyToTalk"
            // instead of starting this transition again.
            talking3 = true;
            // pendingTarget is set to 2 here and after trans_talkP05-talkP01, and to 1 after
            // trans_talkP01-talkP05; every other branch leaves it unchanged.
            pendingTarget = 2;
        }else if(event.animationName.equals("trans_idleP01_talkP02")){
            animator.play("talk_P02", true);
            animator.setSkin("default");
            // Entering talk_P02 or talk_P03 from idle also sets talking3, but unlike the talk_P01
            // branch it leaves pendingTarget as it was.
            talking3 = true;
        }else if(event.animationName.equals("trans_idleP01_talkP03")){
            animator.play("talk_P03", true);
            animator.setSkin("default");
            talking3 = true;
        }else if(event.animationName.equals("trans_talkP01_idleP01")){
            // This branch and the next clear talking3 when they return to idle_P01. The
            // trans_talkP03_idleP01 branch below also returns to idle_P01, but resets the skin
            // instead and leaves talking3 as it was.
            animator.play("idle_P01", true);
            talking3 = false;
        }else if(event.animationName.equals("trans_talkP02_idleP01")){
            animator.play("idle_P01", true);
            talking3 = false;
        }else if(event.animationName.equals("trans_talkP03_idleP01")){
            animator.play("idle_P01", true);
            animator.setSkin("default");
        }else if(event.animationName.equals("trans_talkP07_talkP05")){
            animator.play("talk_P05", true);
            animator.setSkin("default");
        }else if(event.animationName.equals("trans_talkP08_talkP01")){
            animator.play("talk_P01", true);
            animator.setSkin("default");
        }else if(event.animationName.equals("trans_talkP07_talkP01")){
            animator.play("talk_P01", true);
            animator.setSkin("default");
        }else if(event.animationName.equals("trans_talkP01-talkP05")){
            // Entering talk_P05 through this transition sets talking3 and pendingTarget = 1, the
            // only place pendingTarget gets the value 1.
            animator.play("talk_P05", true);
            animator.setSkin("default");
            talking3 = true;
            pendingTarget =1;
        }else if(event.animationName.equals("trans_talkP05-talkP01")){
            // The reverse move back to talk_P01 sets pendingTarget to 2, the same value the
            // idle-to-talk_P01 branch uses.
            animator.play("talk_P01", true);
            animator.setSkin("default");
            pendingTarget =2;
            talking3 = true;
        }
    }

    /**
     * Has two outcomes depending on talking3. While it is false, this plays trans_idleP01_talkP01
     * and hooks idleEndListener; the talk_P01 target then comes from the matching branch in
     * onGlow, which also sets talking3. While it is true, the ready event is dispatched at once.
     */
    @Override
    public final void setReadyToTalk() {
        if (!this.talking3) {
            // play gets false as its second argument here, unlike the true that every call in
            // onGlow passes.
            animator.play("trans_idleP01_talkP01", false);
            // This line runs on every call made while talking3 is still false, so repeated calls
            // before onGlow sets the flag reach addListener again each time.
            animator.addListener("animHandlerAnimREnd", idleEndListener);
        } else {
            // talking3 is set true only by onGlow branches that enter a talk pose, so no animation
            // is started here; the Event is built with the event name and true.
            dispatch(new Event("characterIsReadyToTalk",true));
        }
    }
    /**
     * Undoes setReadyToTalk: the flag is cleared first, then idle_P01 is played. pendingTarget is
     * not touched.
     */
    @Override
    public final void clearReadyToTalk() {
        this.talking3 = false;
        // Like setReadyToTalk, this passes false as play's second argument; once onGlow handles
        // idle_P01, the idle ring continues with idle_P02.
        this.animator.play("idle_P01", false);
    }

    /**
     * A counter that steps once per call and wraps, rather than an animation change.
     */
    @Override
    public final void onIdle() {
        // frameCounter3 climbs until it equals frameLimit and the following call resets it to 0,
        // so one full cycle takes frameLimit + 1 calls. Example: with frameLimit 3, starting at 0,
        // successive calls give 1, 2, 3, 0, 1. With frameLimit 0 or below and a counter starting
        // at 0, every call leaves it at 0.
        if (frameCounter3 < frameLimit) {
            frameCounter3++;
        } else {
            // The reset happens on the call after the counter has reached frameLimit, so
            // frameLimit itself is a value the counter holds for one call.
            frameCounter3 = 0;
        }
    }
}
