/*
 * Builds and runs the layered animation set for the character registered as "CH_22". The
 * constructor reads region sequences from the LS14_GFX_02, LS14_GFX_03 and LS14_GFX_04 atlases and
 * registers 31 named composites in one AnimationController: eight idle poses, eight talk poses,
 * two a07 poses and thirteen transitions. Every pete clip is shown or hidden by one game-state
 * flag. onGlow chains animations by the name carried in its event, looping the idle poses and
 * handing each transition on to its target talk pose. setReadyToTalk and clearReadyToTalk move
 * between idle and talking through the inherited isTalking flag, and onIdle advances a wrap-around
 * counter.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Final subclass of CharacterActor. It declares no fields of its own: assets, animHandler,
 * isTalking, talkIndex, the listener fields, headPosition, mouthPosition, frameCounter2 and
 * frameLimit are all inherited. This class fills them in and reacts to events.
 */
public final class Chapter22Character extends CharacterActor {

	/**
	 * Builds every animation eagerly in this one call. Each atlas is fetched by its string key
	 * through the manager passed in, so all three atlas keys are looked up during construction
	 * rather than on first play.
	 */
	public Chapter22Character(final LocationAtlasManager assets) {
		// The identifier passed up here also starts the two frame names given to setFrameName
		// further down, both of which begin with "CH_22/".
		super("CH_22");
		
        // Stored before any atlas lookup, because every getAtlas call below goes through
        // this.assets rather than the parameter.
        this.assets = assets;
        
        // One controller holds all 31 animations registered below. The 12 here is a separate
        // constructor argument; it is not derived from the 12.0f passed to most FrameAnimation
        // instances.
        this.animHandler = new AnimationController(12);
        
        // First of three lookups of the LS14_GFX_02 key, with ls14Gfx02b and ls14Gfx02c to follow.
        // This reference supplies idle poses P01 to P04.
        final TextureAtlas ls14Gfx02a = this.assets.getAtlas("LS14_GFX_02");
        
        // Pete's layers are only visible once the game state says so
        String visPete = GameState.getInstance().getString("peteVisLS14");
        // petVis is computed once here and reused by every setClipVisible call in this
        // constructor. No other method in this class calls setClipVisible, so a later change to
        // peteVisLS14 shows up only on a newly built character.
        boolean petVis = false;
        // The test is exact and case-sensitive: "yes", " YES" or any other stored value leaves
        // petVis false, which hides every pete clip registered below.
        if(visPete.equals("YES")){
        	petVis = true;
        }
        
        // Every animation follows the same recipe. A base FrameAnimation over the "Flag" regions
        // at 12.0f is wrapped in a CompositeAnimation at offset 0,0 and registered under a name.
        // Layers are then added to that name, all at offset 0,0. Idle, a07 and transition
        // composites pass false as the last CompositeAnimation argument; the talk_P composites
        // pass true.
        final FrameAnimation av_P01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "Flag"), 12.0f);
        final CompositeAnimation ca_P01 = new CompositeAnimation(av_P01, 0, 0, false);
        // This name is the key used by every later addClip, addClipTo, setClipVisible and play
        // call for this pose. The layer calls for idle_P01 follow this registration so the name
        // already exists when they refer to it.
        this.animHandler.addAnimation(ca_P01, "idle_P01");
        final FrameAnimation av_kopf_P01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P01_pete_clean_kopf_"), 12.0f);
        // addClipTo attaches the layer under the clip name "pete", which gives setClipVisible a
        // handle for it. Layers added with plain addClip get no name, so this class cannot toggle
        // them later.
        this.animHandler.addClipTo(av_kopf_P01, "idle_P01", 0, 0, "pete");
        // Placed right after addClipTo because it refers to the "pete" clip inside idle_P01 by
        // name. The same two-call pair recurs for every composite that carries pete layers, always
        // with the same petVis.
        this.animHandler.setClipVisible("idle_P01", "pete", petVis);
        // idle_P01 stacks its layers in this order: the pete clip, then "koerper+kopf", hose,
        // mouth and eyes. The transitions built from ls14Gfx02c repeat this exact set.
        final FrameAnimation av_koerper_P01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P01_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerper_P01, "idle_P01", 0, 0);
        final FrameAnimation av_hose_P01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P01_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_P01, "idle_P01", 0, 0);
        final FrameAnimation av_mouth_P01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P01_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_P01, "idle_P01", 0, 0);
        final FrameAnimation av_eyes_P01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P01_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_P01, "idle_P01", 0, 0);
        // A new FrameAnimation is created for each pose even when the region prefix repeats, as
        // with "Flag" here. The composites therefore hold separate animation objects rather than
        // sharing one instance.
        final FrameAnimation av_P02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "Flag"), 12.0f);
        final CompositeAnimation ca2_P02 = new CompositeAnimation(av_P02, 0, 0, false);
        this.animHandler.addAnimation(ca2_P02, "idle_P02");
        final FrameAnimation av_kopf_P02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P02_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P02, "idle_P02", 0, 0, "pete");
        this.animHandler.setClipVisible("idle_P02", "pete", petVis);
        final FrameAnimation av_koerper_P02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P02_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerper_P02, "idle_P02", 0, 0);
        // Uses the P01 hose prefix rather than a P02 one; P03 and P04 below do the same. Editing
        // the "C22_A01_P01_hose_" regions therefore changes four idle poses and every transition
        // built from idle P01 to P03.
        final FrameAnimation av_hose_P02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P01_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_P02, "idle_P02", 0, 0);
        final FrameAnimation av_mouth_P02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P02_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_P02, "idle_P02", 0, 0);
        final FrameAnimation av_eyes_P02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P02_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_P02, "idle_P02", 0, 0);
        final FrameAnimation av_P03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "Flag"), 12.0f);
        final CompositeAnimation ca2_P03 = new CompositeAnimation(av_P03, 0, 0, false);
        this.animHandler.addAnimation(ca2_P03, "idle_P03");
        // idle_P03 has the same five-layer structure as P01 and P02. Only the prefixes for the
        // pete head, body, mouth and eyes switch to P03.
        final FrameAnimation av_kopf_P03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P03_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P03, "idle_P03", 0, 0, "pete");
        this.animHandler.setClipVisible("idle_P03", "pete", petVis);
        final FrameAnimation av_koerper_P03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P03_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerper_P03, "idle_P03", 0, 0);
        final FrameAnimation av_hose_P03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P01_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_P03, "idle_P03", 0, 0);
        final FrameAnimation av_mouth_P03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P03_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_P03, "idle_P03", 0, 0);
        final FrameAnimation av_eyes_P03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P03_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_P03, "idle_P03", 0, 0);
        final FrameAnimation av_P04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "Flag"), 12.0f);
        final CompositeAnimation ca2_P04 = new CompositeAnimation(av_P04, 0, 0, false);
        this.animHandler.addAnimation(ca2_P04, "idle_P04");
        final FrameAnimation av_kopf_P04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P04_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P04, "idle_P04", 0, 0, "pete");
        this.animHandler.setClipVisible("idle_P04", "pete", petVis);
        // From idle P04 on, body and head arrive as separate layers, "nur_koerper" then hose then
        // "nur_kopf", instead of the combined "koerper+kopf" sequence that P01 to P03 use. The
        // hose layer therefore sits between body and head.
        final FrameAnimation av_nurKoerper_P04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P04_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nurKoerper_P04, "idle_P04", 0, 0);
        final FrameAnimation av_hose_P04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P01_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_P04, "idle_P04", 0, 0);
        final FrameAnimation av_nurKopf_P04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P04_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nurKopf_P04, "idle_P04", 0, 0);
        final FrameAnimation av_mouth_P04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P04_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_P04, "idle_P04", 0, 0);
        final FrameAnimation av_eyes_P04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02a, "C22_A01_P04_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_P04, "idle_P04", 0, 0);
        // Idle P06 alone is drawn from LS14_GFX_04, so the idle cycle spans two atlases. All of
        // them must be loadable by this manager for the chain in onGlow to play through.
        final TextureAtlas ls14Gfx04a = this.assets.getAtlas("LS14_GFX_04");
        final FrameAnimation av_ls14_P06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx04a, "Flag"), 12.0f);
        final CompositeAnimation ca4_P06 = new CompositeAnimation(av_ls14_P06, 0, 0, false);
        this.animHandler.addAnimation(ca4_P06, "idle_P06");
        final FrameAnimation av_kopf_P06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx04a, "C22_A01_P06_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P06, "idle_P06", 0, 0, "pete");
        this.animHandler.setClipVisible("idle_P06", "pete", petVis);
        // P06 uses a combined "koerper+hose" layer, so it has no separate hose clip, unlike P01 to
        // P05.
        final FrameAnimation av_koerperHose_P06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx04a, "C22_A01_P06_koerper+hose_"), 12.0f);
        this.animHandler.addClip(av_koerperHose_P06, "idle_P06", 0, 0);
        // In this block the local names do not match their prefixes. av_nur_kopf_P06 loads
        // "komplett", av_nur_arme_P06 loads "nur_kopf" and av_nur_hose_P06 loads "nur_arme". The
        // prefix string decides what is drawn, so go by it when reordering or replacing a layer.
        final FrameAnimation av_nur_kopf_P06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx04a, "C22_A01_P06_komplett_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_P06, "idle_P06", 0, 0);
        final FrameAnimation av_nur_arme_P06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx04a, "C22_A01_P06_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P06, "idle_P06", 0, 0);
        final FrameAnimation av_nur_hose_P06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx04a, "C22_A01_P06_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_hose_P06, "idle_P06", 0, 0);
        final FrameAnimation av_mouth_P06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx04a, "C22_A01_P06_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_P06, "idle_P06", 0, 0);
        final FrameAnimation av_eyes_P06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx04a, "C22_A01_P06_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_P06, "idle_P06", 0, 0);
        // Only the idle P06 and P07 composites receive a frame name in this class, each with the
        // argument 1. The call is made after all of the pose's layers have been added.
        ca4_P06.setFrameName("CH_22/C22_A01_P06", 1);
        // Requests the LS14_GFX_02 key again, the same key used for ls14Gfx02a. Idle poses P07,
        // P08 and P05 are built from this reference.
        final TextureAtlas ls14Gfx02b = this.assets.getAtlas("LS14_GFX_02");
        final FrameAnimation av_P07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "Flag"), 12.0f);
        final CompositeAnimation ca_P07 = new CompositeAnimation(av_P07, 0, 0, false);
        this.animHandler.addAnimation(ca_P07, "idle_P07");
        final FrameAnimation av_kopf_P07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P07_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P07, "idle_P07", 0, 0, "pete");
        this.animHandler.setClipVisible("idle_P07", "pete", petVis);
        final FrameAnimation av_koerperKopf_P07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P07_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerperKopf_P07, "idle_P07", 0, 0);
        // P07 has its own hose prefix, unlike P02 to P04, which borrow the P01 hose.
        final FrameAnimation av_hose_P07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P07_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_P07, "idle_P07", 0, 0);
        final FrameAnimation av_mouth_P07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P07_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_P07, "idle_P07", 0, 0);
        final FrameAnimation av_eyes_P07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P07_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_P07, "idle_P07", 0, 0);
        // P07 is the only idle pose with a separate "lids" layer, added after the eyes.
        final FrameAnimation av_lids_P07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P07_lids_"), 12.0f);
        this.animHandler.addClip(av_lids_P07, "idle_P07", 0, 0);
        // Same call as on ca4_P06, with this pose's own name under the "CH_22/" path and the same
        // 1.
        ca_P07.setFrameName("CH_22/C22_A01_P07", 1);
        final FrameAnimation av_P08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "Flag"), 12.0f);
        final CompositeAnimation ca2_P08 = new CompositeAnimation(av_P08, 0, 0, false);
        this.animHandler.addAnimation(ca2_P08, "idle_P08");
        final FrameAnimation av_kopf_P08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P08_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P08, "idle_P08", 0, 0, "pete");
        this.animHandler.setClipVisible("idle_P08", "pete", petVis);
        // idle_P08 has no mouth or eyes layer of its own: its stack ends with "nur_arme". The pete
        // clip is its only toggleable part.
        final FrameAnimation av_nurKoerper_P08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P08_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nurKoerper_P08, "idle_P08", 0, 0);
        // Borrows the P07 hose sequence rather than a P08 one, so changes to "C22_A01_P07_hose_"
        // show in both poses.
        final FrameAnimation av_hose_P08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P07_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_P08, "idle_P08", 0, 0);
        final FrameAnimation av_nurKopf_P08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P08_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nurKopf_P08, "idle_P08", 0, 0);
        final FrameAnimation av_nur_arme_P08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P08_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P08, "idle_P08", 0, 0);
        // idle_P05 is registered after P08, yet onGlow plays it between P04 and P06. Playback
        // order comes from the name chain in onGlow, not from the order of addAnimation calls
        // here.
        final FrameAnimation av_P05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "Flag"), 12.0f);
        final CompositeAnimation ca2_P05 = new CompositeAnimation(av_P05, 0, 0, false);
        this.animHandler.addAnimation(ca2_P05, "idle_P05");
        final FrameAnimation av_kopf_P05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P05_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P05, "idle_P05", 0, 0, "pete");
        this.animHandler.setClipVisible("idle_P05", "pete", petVis);
        final FrameAnimation av_koerper_P05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P05_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerper_P05, "idle_P05", 0, 0);
        // P05 stacks eight layers: pete clip, "koerper+kopf", "komplett", "nur_koerper",
        // "nur_kopf", hose, mouth and eyes. Several locals are named after a different prefix than
        // they load, such as av_nur_kopf_P05 holding "komplett" and av_nur_arme_P05 holding
        // "nur_koerper".
        final FrameAnimation av_nur_kopf_P05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P05_komplett_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_P05, "idle_P05", 0, 0);
        final FrameAnimation av_nur_arme_P05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P05_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P05, "idle_P05", 0, 0);
        final FrameAnimation av_nur_nur_kopf_P05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P05_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_nur_kopf_P05, "idle_P05", 0, 0);
        final FrameAnimation av_koerperHose_P05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P05_hose_"), 12.0f);
        this.animHandler.addClip(av_koerperHose_P05, "idle_P05", 0, 0);
        final FrameAnimation av_mouth_P05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P05_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_P05, "idle_P05", 0, 0);
        final FrameAnimation av_eyes_P05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02b, "C22_A01_P05_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_P05, "idle_P05", 0, 0);
        // LS14_GFX_03 supplies all eight talk poses, both a07 poses and the first seven
        // transitions.
        final TextureAtlas ls14Gfx03a = this.assets.getAtlas("LS14_GFX_03");
        final FrameAnimation av_P_talk01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        // The talk composites are the ones that pass true as the last CompositeAnimation argument;
        // every other composite in this class passes false.
        final CompositeAnimation ca3_P_talk01 = new CompositeAnimation(av_P_talk01, 0, 0, true);
        this.animHandler.addAnimation(ca3_P_talk01, "talk_P01");
        final FrameAnimation av_kopf_P_talk01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P01_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P_talk01, "talk_P01", 0, 0, "pete");
        this.animHandler.setClipVisible("talk_P01", "pete", petVis);
        // Talk poses start from the A02 body set: pete clip, "nur_koerper", "nur_kopf" and
        // "nur_arme", with mouth and eyes added afterwards as slots rather than clips.
        final FrameAnimation av_nurkoerper_P_talk01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P01_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nurkoerper_P_talk01, "talk_P01", 0, 0);
        final FrameAnimation av_nur_kopf_P_talk01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P01_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_P_talk01, "talk_P01", 0, 0);
        final FrameAnimation av_nur_arme_P_talk01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P01_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P_talk01, "talk_P01", 0, 0);
        // The mouth comes from a dialogue sequence, the "C22_D02_" prefix, rather than from the
        // pose's own A02 prefix. It is created at 10.0f instead of the 12.0f used by the body
        // layers.
        final FrameAnimation av_mouth_P_talk01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D02_mouth_talkingToRobert_"), 10.0f);
        // findRegion looks up a single region by its exact name, numeric suffix included. The
        // libGDX TextureAtlas returns null when no region has that name, and that null would be
        // handed straight to the RegionFrame below.
        final AtlasRegion atlasRegion_P_talk_default = ls14Gfx03a.findRegion("C22_D02_mouth_closedToRobert_0435");
        // RegionFrame pairs the single closed-mouth region with the talking sequence at offset
        // 0,0. The pair is registered as one slot, not as a clip.
        final RegionFrame rf_mouth_P_talk_default = new RegionFrame(atlasRegion_P_talk_default, av_mouth_P_talk01, 0, 0);
        // Slots are keyed by animation name plus skin name. "default" is the skin name onGlow
        // passes to setSkin after each transition into a talk pose.
        this.animHandler.addSlot(rf_mouth_P_talk_default, "talk_P01", "default");
        final FrameAnimation av_eyes_P_talk01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D02_eyes_SteveToRobert_"), 12.0f);
        // Eye sequences are wrapped in an AnimationPlayer before being added as slots, while
        // mouths use RegionFrame. The two kinds share skin names, so "default" names both a mouth
        // slot and an eyes slot on this pose.
        final AnimationPlayer ap_eyes_P_talk_default = new AnimationPlayer(av_eyes_P_talk01);
        this.animHandler.addSlot(ap_eyes_P_talk_default, "talk_P01", "default");
        // The blink and twitch skins register alternative eye slots under their own names. onGlow
        // selects only "default", so these are reached only by setSkin calls made outside this
        // class.
        final FrameAnimation av_eyes2_P_talk01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D02_eyes_SteveToRobertBlink_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk_SteveToRobertBlink = new AnimationPlayer(av_eyes2_P_talk01);
        this.animHandler.addSlot(ap_eyes_P_talk_SteveToRobertBlink, "talk_P01", "SteveToRobertBlink");
        final FrameAnimation av_eyes3_P_talk01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D02_eyes_SteveToRobertTwitch_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk_SteveToRobertTwitch = new AnimationPlayer(av_eyes3_P_talk01);
        this.animHandler.addSlot(ap_eyes_P_talk_SteveToRobertTwitch, "talk_P01", "SteveToRobertTwitch");
        final FrameAnimation av_P_talk02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_P_talk02 = new CompositeAnimation(av_P_talk02, 0, 0, true);
        this.animHandler.addAnimation(ca3_P_talk02, "talk_P02");
        final FrameAnimation av_kopf_P_talk02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P02_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P_talk02, "talk_P02", 0, 0, "pete");
        this.animHandler.setClipVisible("talk_P02", "pete", petVis);
        final FrameAnimation av_nurkoerper_P_talk02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P02_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nurkoerper_P_talk02, "talk_P02", 0, 0);
        final FrameAnimation av_nur_kopf_P_talk02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P02_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_P_talk02, "talk_P02", 0, 0);
        final FrameAnimation av_nur_arme_P_talk02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P02_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P_talk02, "talk_P02", 0, 0);
        // talk_P02 switches to the D03 sequences and their own closed region, but keeps the same
        // mouth-plus-three-eye-skin layout as talk_P01.
        final FrameAnimation av_mouth_P_talk02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D03_mouth_talkingToRobert_"), 10.0f);
        final AtlasRegion atlasRegion_P_talk02_default = ls14Gfx03a.findRegion("C22_D03_mouth_closedToRobert_0468");
        final RegionFrame rf_mouth_P_talk02_default = new RegionFrame(atlasRegion_P_talk02_default, av_mouth_P_talk02, 0, 0);
        this.animHandler.addSlot(rf_mouth_P_talk02_default, "talk_P02", "default");
        // Here the blink and twitch slots are added before the default eyes slot. The skin names
        // are the same as on talk_P01, so code that calls setSkin with them works on either pose.
        final FrameAnimation av_eyes3_P_talk02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D03_eyes_SteveToRobertBlink_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk02_SteveToRobertBlink = new AnimationPlayer(av_eyes3_P_talk02);
        this.animHandler.addSlot(ap_eyes_P_talk02_SteveToRobertBlink, "talk_P02", "SteveToRobertBlink");
        final FrameAnimation av_eyes4_P_talk02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D03_eyes_SteveToRobertTwitch_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk02_SteveToRobertTwitch = new AnimationPlayer(av_eyes4_P_talk02);
        this.animHandler.addSlot(ap_eyes_P_talk02_SteveToRobertTwitch, "talk_P02", "SteveToRobertTwitch");
        final FrameAnimation av_eyes2_P_talk02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D03_eyes_SteveToRobert_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk02_default = new AnimationPlayer(av_eyes2_P_talk02);
        this.animHandler.addSlot(ap_eyes_P_talk02_default, "talk_P02", "default");
        final FrameAnimation av_P_talk03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_P_talk03 = new CompositeAnimation(av_P_talk03, 0, 0, true);
        this.animHandler.addAnimation(ca3_P_talk03, "talk_P03");
        final FrameAnimation av_kopf_P_talk03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P03_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P_talk03, "talk_P03", 0, 0, "pete");
        this.animHandler.setClipVisible("talk_P03", "pete", petVis);
        final FrameAnimation av_nurkoerper_P_talk03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P03_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nurkoerper_P_talk03, "talk_P03", 0, 0);
        final FrameAnimation av_nur_kopf_P_talk03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P03_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_P_talk03, "talk_P03", 0, 0);
        final FrameAnimation av_nur_arme_P_talk03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P03_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P_talk03, "talk_P03", 0, 0);
        // talk_P03 switches to the D04 "ToPete" sequences and has only a twitch variant besides
        // "default"; it has no blink skin.
        final FrameAnimation av_mouth_P_talk03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D04_mouth_talkingToPete_"), 10.0f);
        final AtlasRegion atlasRegion_P_talk03_default = ls14Gfx03a.findRegion("C22_D04_mouth_closedToPete_0495");
        final RegionFrame rf_mouth_P_talk03_default = new RegionFrame(atlasRegion_P_talk03_default, av_mouth_P_talk03, 0, 0);
        this.animHandler.addSlot(rf_mouth_P_talk03_default, "talk_P03", "default");
        final FrameAnimation av_eyes3_P_talk03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D04_eyes_SteveToPeteTwitch_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk03_SteveToPeteTwitch = new AnimationPlayer(av_eyes3_P_talk03);
        this.animHandler.addSlot(ap_eyes_P_talk03_SteveToPeteTwitch, "talk_P03", "SteveToPeteTwitch");
        final FrameAnimation av_eyes2_P_talk03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D04_eyes_SteveToPete_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk03_default = new AnimationPlayer(av_eyes2_P_talk03);
        this.animHandler.addSlot(ap_eyes_P_talk03_default, "talk_P03", "default");
        final FrameAnimation av_P_talk04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_P_talk04 = new CompositeAnimation(av_P_talk04, 0, 0, true);
        this.animHandler.addAnimation(ca3_P_talk04, "talk_P04");
        final FrameAnimation av_kopf_P_talk04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P04_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P_talk04, "talk_P04", 0, 0, "pete");
        this.animHandler.setClipVisible("talk_P04", "pete", petVis);
        final FrameAnimation av_nurkoerper_P_talk04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P04_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nurkoerper_P_talk04, "talk_P04", 0, 0);
        final FrameAnimation av_nur_kopf_P_talk04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P04_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_P_talk04, "talk_P04", 0, 0);
        final FrameAnimation av_nur_arme_P_talk04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P04_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P_talk04, "talk_P04", 0, 0);
        // talk_P04 and talk_P05 load the same D05 mouth and eye prefixes and the same closed
        // region, as separate instances. Only their body layers, A02_P04 against A02_P05, differ.
        final FrameAnimation av_mouth_P_talk04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D05_mouth_talking_"), 10.0f);
        final AtlasRegion atlasRegion_P_talk04_default = ls14Gfx03a.findRegion("C22_D05_mouth_closed_0540");
        final RegionFrame rf_mouth_P_talk04_default = new RegionFrame(atlasRegion_P_talk04_default, av_mouth_P_talk04, 0, 0);
        this.animHandler.addSlot(rf_mouth_P_talk04_default, "talk_P04", "default");
        final FrameAnimation av_eyes3_P_talk04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D05_eyes_PeteBlink_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk04_PeteBlink = new AnimationPlayer(av_eyes3_P_talk04);
        this.animHandler.addSlot(ap_eyes_P_talk04_PeteBlink, "talk_P04", "PeteBlink");
        // On this pose the default eyes are the "PeteLookLeft" sequence. "PeteBlink" and
        // "PeteLookRight" are the named alternatives.
        final FrameAnimation av_eyes2_P_talk04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D05_eyes_PeteLookLeft_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk04_default = new AnimationPlayer(av_eyes2_P_talk04);
        this.animHandler.addSlot(ap_eyes_P_talk04_default, "talk_P04", "default");
        final FrameAnimation av_eyes4_P_talk04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D05_eyes_PeteLookRight_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk04_PeteLookRight = new AnimationPlayer(av_eyes4_P_talk04);
        this.animHandler.addSlot(ap_eyes_P_talk04_PeteLookRight, "talk_P04", "PeteLookRight");
        final FrameAnimation av_P_talk05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_P_talk05 = new CompositeAnimation(av_P_talk05, 0, 0, true);
        this.animHandler.addAnimation(ca3_P_talk05, "talk_P05");
        final FrameAnimation av_kopf_P_talk05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P05_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P_talk05, "talk_P05", 0, 0, "pete");
        this.animHandler.setClipVisible("talk_P05", "pete", petVis);
        final FrameAnimation av_nurkoerper_P_talk05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P05_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nurkoerper_P_talk05, "talk_P05", 0, 0);
        final FrameAnimation av_nur_kopf_P_talk05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P05_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_P_talk05, "talk_P05", 0, 0);
        final FrameAnimation av_nur_arme_P_talk05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P05_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P_talk05, "talk_P05", 0, 0);
        final FrameAnimation av_mouth_P_talk05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D05_mouth_talking_"), 10.0f);
        final AtlasRegion atlasRegion_P_talk05_default = ls14Gfx03a.findRegion("C22_D05_mouth_closed_0540");
        final RegionFrame rf_mouth_P_talk05_default = new RegionFrame(atlasRegion_P_talk05_default, av_mouth_P_talk05, 0, 0);
        this.animHandler.addSlot(rf_mouth_P_talk05_default, "talk_P05", "default");
        final FrameAnimation av_eyes3_P_talk05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D05_eyes_PeteBlink_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk05_PeteBlink = new AnimationPlayer(av_eyes3_P_talk05);
        this.animHandler.addSlot(ap_eyes_P_talk05_PeteBlink, "talk_P05", "PeteBlink");
        final FrameAnimation av_eyes2_P_talk05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D05_eyes_PeteLookLeft_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk05_default = new AnimationPlayer(av_eyes2_P_talk05);
        this.animHandler.addSlot(ap_eyes_P_talk05_default, "talk_P05", "default");
        final FrameAnimation av_eyes4_P_talk05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D05_eyes_PeteLookRight_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk05_PeteLookRight = new AnimationPlayer(av_eyes4_P_talk05);
        this.animHandler.addSlot(ap_eyes_P_talk05_PeteLookRight, "talk_P05", "PeteLookRight");
        // talk_P06 carries four toggleable clips instead of one, named "peteKopf", "peteArm",
        // "peteMund" and "peteAugen". Each is shown or hidden by its own setClipVisible call with
        // the same petVis.
        final FrameAnimation av_P_talk06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_P_talk06 = new CompositeAnimation(av_P_talk06, 0, 0, true);
        this.animHandler.addAnimation(ca3_P_talk06, "talk_P06");
        final FrameAnimation av_kopf_P_talk06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P06_pete_clean_kopf_"), 12.0f);
        // setClipVisible on the next line must use this same name. A call that named "pete" would
        // not reach this clip, because no clip on talk_P06 has that name.
        this.animHandler.addClipTo(av_kopf_P_talk06, "talk_P06", 0, 0, "peteKopf");
        this.animHandler.setClipVisible("talk_P06", "peteKopf", petVis);
        final FrameAnimation av_petearm_P_talk06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P06_pete_arm_"), 12.0f);
        this.animHandler.addClipTo(av_petearm_P_talk06, "talk_P06", 0, 0, "peteArm");
        this.animHandler.setClipVisible("talk_P06", "peteArm", petVis);
        final FrameAnimation av_peteMund_P_talk06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P06_pete_mund_"), 12.0f);
        this.animHandler.addClipTo(av_peteMund_P_talk06, "talk_P06", 0, 0, "peteMund");
        this.animHandler.setClipVisible("talk_P06", "peteMund", petVis);
        final FrameAnimation av_peteAugen_P_talk06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P06_pete_augen_"), 12.0f);
        this.animHandler.addClipTo(av_peteAugen_P_talk06, "talk_P06", 0, 0, "peteAugen");
        this.animHandler.setClipVisible("talk_P06", "peteAugen", petVis);
        // talk_P06 registers no slots. Its visible parts are the four pete clips plus the body,
        // head, hose and arms layers.
        final FrameAnimation av_nurkoerper_P_talk06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P06_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nurkoerper_P_talk06, "talk_P06", 0, 0);
        final FrameAnimation av_nur_kopf_P_talk06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P06_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_P_talk06, "talk_P06", 0, 0);
        final FrameAnimation av_nur_hose_P_talk06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P06_hose_"), 12.0f);
        this.animHandler.addClip(av_nur_hose_P_talk06, "talk_P06", 0, 0);
        final FrameAnimation av_nur_arme_P_talk06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P06_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P_talk06, "talk_P06", 0, 0);
        // Like talk_P06, talk_P07 has separate "peteKopf" and "peteArm" clips, but no "peteMund"
        // or "peteAugen" clip.
        final FrameAnimation av_P_talk07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_P_talk07 = new CompositeAnimation(av_P_talk07, 0, 0, true);
        this.animHandler.addAnimation(ca3_P_talk07, "talk_P07");
        final FrameAnimation av_kopf_P_talk07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P07_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P_talk07, "talk_P07", 0, 0, "peteKopf");
        this.animHandler.setClipVisible("talk_P07", "peteKopf", petVis);
        final FrameAnimation av_petearm_P_talk07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P07_pete_arm_"), 12.0f);
        this.animHandler.addClipTo(av_petearm_P_talk07, "talk_P07", 0, 0, "peteArm");
        this.animHandler.setClipVisible("talk_P07", "peteArm", petVis);
        final FrameAnimation av_nur_arme_P_talk07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P07_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P_talk07, "talk_P07", 0, 0);
        final FrameAnimation av_nur_hose_P_talk07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P07_hose_"), 12.0f);
        this.animHandler.addClip(av_nur_hose_P_talk07, "talk_P07", 0, 0);
        final FrameAnimation av_nur_kopf_P_talk07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P07_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_P_talk07, "talk_P07", 0, 0);
        // talk_P07 is the only talk pose with two mouth slots. "default" uses the D01 "ToRobert"
        // sequences and "talking" uses the D01 "ToSteve" ones, each with its own closed region.
        final FrameAnimation av_mouth_P_talk07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D01_mouth_talkingToRobert_"), 10.0f);
        final AtlasRegion atlasRegion_P_talk07_default = ls14Gfx03a.findRegion("C22_D01_mouth_closedToRobert_0587");
        final RegionFrame rf_mouth_P_talk07_default = new RegionFrame(atlasRegion_P_talk07_default, av_mouth_P_talk07, 0, 0);
        this.animHandler.addSlot(rf_mouth_P_talk07_default, "talk_P07", "default");
        final FrameAnimation av_mouth2_P_talk07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D01_mouth_talkingToSteve_"), 10.0f);
        final AtlasRegion atlasRegion_P_talk07_talking = ls14Gfx03a.findRegion("C22_D01_mouth_closedToSteve_0655");
        final RegionFrame rf_mouth_P_talk07_talking = new RegionFrame(atlasRegion_P_talk07_talking, av_mouth2_P_talk07, 0, 0);
        this.animHandler.addSlot(rf_mouth_P_talk07_talking, "talk_P07", "talking");
        // Four eye skins are registered here: "default", "PeteToRobertBlink", "PeteToSteve" and
        // "PeteToSteveBlink". A skin name that has a mouth slot but no eyes slot, or the reverse,
        // depends on how setSkin treats a missing slot.
        final FrameAnimation av_eyes_P_talk07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D01_eyes_PeteToRobert_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk07_default = new AnimationPlayer(av_eyes_P_talk07);
        this.animHandler.addSlot(ap_eyes_P_talk07_default, "talk_P07", "default");
        final FrameAnimation av_eyes2_P_talk07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D01_eyes_PeteToRobertBlink_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk07_PeteToRobertBlink = new AnimationPlayer(av_eyes2_P_talk07);
        this.animHandler.addSlot(ap_eyes_P_talk07_PeteToRobertBlink, "talk_P07", "PeteToRobertBlink");
        final FrameAnimation av_eyes_P_talk07_PeteToSteve = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D01_eyes_PeteToSteve_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk07_PeteToSteve = new AnimationPlayer(av_eyes_P_talk07_PeteToSteve);
        this.animHandler.addSlot(ap_eyes_P_talk07_PeteToSteve, "talk_P07", "PeteToSteve");
        final FrameAnimation av_eyes2_P_talk07_PeteToSteveBlink = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D01_eyes_PeteToSteveBlink_"), 12.0f);
        final AnimationPlayer ap_eyes_P_talk07_PeteToSteveBlink = new AnimationPlayer(av_eyes2_P_talk07_PeteToSteveBlink);
        this.animHandler.addSlot(ap_eyes_P_talk07_PeteToSteveBlink, "talk_P07", "PeteToSteveBlink");
        // talk_P08 goes back to a single "pete" clip, even though the transition into it,
        // trans_talkP07_talkP08, toggles four named pete clips.
        final FrameAnimation av_P_talk08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_P_talk08 = new CompositeAnimation(av_P_talk08, 0, 0, true);
        this.animHandler.addAnimation(ca3_P_talk08, "talk_P08");
        final FrameAnimation av_kopf_P_talk08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P08_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_P_talk08, "talk_P08", 0, 0, "pete");
        this.animHandler.setClipVisible("talk_P08", "pete", petVis);
        final FrameAnimation av_nur_koerper_P_talk08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P08_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nur_koerper_P_talk08, "talk_P08", 0, 0);
        final FrameAnimation av_hose_P_talk08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P08_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_P_talk08, "talk_P08", 0, 0);
        final FrameAnimation av_nur_arme_P_talk08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P08_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_P_talk08, "talk_P08", 0, 0);
        // Here the eyes are a plain clip rather than a slot, so setSkin has no eyes slot to choose
        // on talk_P08. The mouth below is its only slot.
        final FrameAnimation av_eyes_P_talk08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P08_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_P_talk08, "talk_P08", 0, 0);
        // The D06 "Angry" sequences supply the single "default" mouth slot of talk_P08.
        final FrameAnimation av_mouth_P_talk08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D06_mouth_talkingAngry_"), 10.0f);
        final AtlasRegion atlasRegion_P_talk08_default = ls14Gfx03a.findRegion("C22_D06_mouth_closedAngry_0368");
        final RegionFrame rf_mouth_P_talk08_default = new RegionFrame(atlasRegion_P_talk08_default, av_mouth_P_talk08, 0, 0);
        this.animHandler.addSlot(rf_mouth_P_talk08_default, "talk_P08", "default");
        // The two a07 poses are non-talk composites from LS14_GFX_03. onGlow has no branch naming
        // them, so nothing in this class chains into or out of them.
        final FrameAnimation av_ls14_a07_p04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_a07_p04 = new CompositeAnimation(av_ls14_a07_p04, 0, 0, false);
        this.animHandler.addAnimation(ca3_a07_p04, "a07_p04");
        final FrameAnimation av_kopf_a07_p04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P04_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_a07_p04, "a07_p04", 0, 0, "pete");
        this.animHandler.setClipVisible("a07_p04", "pete", petVis);
        final FrameAnimation av_koerperHose_a07_p04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P04_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_koerperHose_a07_p04, "a07_p04", 0, 0);
        final FrameAnimation av_nur_kopf_a07_p04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P04_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_a07_p04, "a07_p04", 0, 0);
        // As with idle P06, the local names and prefixes disagree: av_nur_arme_a07_p04 loads
        // "hose" and av_nur_hose_a07_p04 loads "nur_arme".
        final FrameAnimation av_nur_arme_a07_p04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P04_hose_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_a07_p04, "a07_p04", 0, 0);
        final FrameAnimation av_nur_hose_a07_p04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P04_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_hose_a07_p04, "a07_p04", 0, 0);
        final FrameAnimation av_mouth_a07_p04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P04_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_a07_p04, "a07_p04", 0, 0);
        final FrameAnimation av_eyes_a07_p04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P04_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_a07_p04, "a07_p04", 0, 0);
        final FrameAnimation av_ls14_a07_p05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_a07_p05 = new CompositeAnimation(av_ls14_a07_p05, 0, 0, false);
        this.animHandler.addAnimation(ca3_a07_p05, "a07_p05");
        final FrameAnimation av_kopf_a07_p05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P05_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_a07_p05, "a07_p05", 0, 0, "pete");
        this.animHandler.setClipVisible("a07_p05", "pete", petVis);
        // a07_p05 reuses the P04 "nur_koerper" sequence; all its other layers use P05 prefixes.
        final FrameAnimation av_koerperHose_a07_p05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P04_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_koerperHose_a07_p05, "a07_p05", 0, 0);
        final FrameAnimation av_nur_kopf_a07_p05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P05_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_a07_p05, "a07_p05", 0, 0);
        final FrameAnimation av_nur_arme_a07_p05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P05_hose_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_a07_p05, "a07_p05", 0, 0);
        final FrameAnimation av_nur_hose_a07_p05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P05_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_hose_a07_p05, "a07_p05", 0, 0);
        final FrameAnimation av_mouth_a07_p05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P05_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_a07_p05, "a07_p05", 0, 0);
        final FrameAnimation av_eyes_a07_p05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A07_P05_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_a07_p05, "a07_p05", 0, 0);
        // Transition composites pass false, like the idle poses. Three transition names, this one,
        // "trans_talkP01-talkP05" and "trans_talkP05-talkP01", use a hyphen between the pose names
        // while the others use an underscore. onGlow compares names exactly, so each separator
        // must be kept as written.
        final FrameAnimation av_ls14_trans_talkP01_talkP06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_talkP01_talkP06 = new CompositeAnimation(av_ls14_trans_talkP01_talkP06, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_talkP01_talkP06, "trans_talkP01-talkP06");
        // The Tp1-p6 layers use the same four clip names as talk_P06, so the pete head, arm, eyes
        // and mouth are toggled consistently across the hand-off.
        final FrameAnimation av_kopf_trans_talkP01_talkP06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp1-p6_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_talkP01_talkP06, "trans_talkP01-talkP06", 0, 0, "peteKopf");
        this.animHandler.setClipVisible("trans_talkP01-talkP06", "peteKopf", petVis);
        final FrameAnimation av_petearm_trans_talkP01_talkP06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp1-p6_pete_arm_"), 12.0f);
        this.animHandler.addClipTo(av_petearm_trans_talkP01_talkP06, "trans_talkP01-talkP06", 0, 0, "peteArm");
        this.animHandler.setClipVisible("trans_talkP01-talkP06", "peteArm", petVis);
        final FrameAnimation av_peteAugen_trans_talkP01_talkP06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp1-p6_pete_augen_"), 12.0f);
        this.animHandler.addClipTo(av_peteAugen_trans_talkP01_talkP06, "trans_talkP01-talkP06", 0, 0, "peteAugen");
        this.animHandler.setClipVisible("trans_talkP01-talkP06", "peteAugen", petVis);
        final FrameAnimation av_peteMund_trans_talkP01_talkP06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp1-p6_pete_mund_"), 12.0f);
        this.animHandler.addClipTo(av_peteMund_trans_talkP01_talkP06, "trans_talkP01-talkP06", 0, 0, "peteMund");
        this.animHandler.setClipVisible("trans_talkP01-talkP06", "peteMund", petVis);
        final FrameAnimation av_nur_koerper_trans_talkP01_talkP06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp1-p6_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nur_koerper_trans_talkP01_talkP06, "trans_talkP01-talkP06", 0, 0);
        final FrameAnimation av_nur_kopf_trans_talkP01_talkP06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp1-p6_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_trans_talkP01_talkP06, "trans_talkP01-talkP06", 0, 0);
        final FrameAnimation av_nur_hose_trans_talkP01_talkP06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp1-p6_hose_"), 12.0f);
        this.animHandler.addClip(av_nur_hose_trans_talkP01_talkP06, "trans_talkP01-talkP06", 0, 0);
        // This is the only animation with a "nur_arm_linker" layer, placed before the general arms
        // layer.
        final FrameAnimation av_nur_arm_linker_trans_talkP01_talkP06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp1-p6_nur_arm_linker_"), 12.0f);
        this.animHandler.addClip(av_nur_arm_linker_trans_talkP01_talkP06, "trans_talkP01-talkP06", 0, 0);
        final FrameAnimation av_nur_arme_trans_talkP01_talkP06 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp1-p6_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_trans_talkP01_talkP06, "trans_talkP01-talkP06", 0, 0);
        final FrameAnimation av_ls14_trans_talkP02_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_talkP02_talkP03 = new CompositeAnimation(av_ls14_trans_talkP02_talkP03, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_talkP02_talkP03, "trans_talkP02_talkP03");
        // trans_talkP02_talkP03 has a single "pete" clip and plain mouth and eyes clips, with no
        // slots, even though talk_P02 and talk_P03 on either side use slots.
        final FrameAnimation av_kopf_trans_talkP02_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp2-p3_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_talkP02_talkP03, "trans_talkP02_talkP03", 0, 0, "pete");
        this.animHandler.setClipVisible("trans_talkP02_talkP03", "pete", petVis);
        final FrameAnimation av_nur_koerper_trans_talkP02_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp2-p3_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nur_koerper_trans_talkP02_talkP03, "trans_talkP02_talkP03", 0, 0);
        final FrameAnimation av_nur_kopf_trans_talkP02_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp2-p3_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_trans_talkP02_talkP03, "trans_talkP02_talkP03", 0, 0);
        final FrameAnimation av_nur_arme_trans_talkP02_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp2-p3_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_trans_talkP02_talkP03, "trans_talkP02_talkP03", 0, 0);
        final FrameAnimation av_mouth_trans_talkP02_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp2-p3_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_trans_talkP02_talkP03, "trans_talkP02_talkP03", 0, 0);
        final FrameAnimation av_eyes_trans_talkP02_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp2-p3_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_trans_talkP02_talkP03, "trans_talkP02_talkP03", 0, 0);
        final FrameAnimation av_ls14_trans_talkP03_talkP04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_talkP03_talkP04 = new CompositeAnimation(av_ls14_trans_talkP03_talkP04, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_talkP03_talkP04, "trans_talkP03_talkP04");
        // Tp3-p4 toggles only "peteKopf" and "peteMund"; it adds no arm or eyes clips for pete.
        final FrameAnimation av_kopf_trans_talkP03_talkP04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp3-p4_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_talkP03_talkP04, "trans_talkP03_talkP04", 0, 0, "peteKopf");
        this.animHandler.setClipVisible("trans_talkP03_talkP04", "peteKopf", petVis);
        final FrameAnimation av_peteMund_trans_talkP03_talkP04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp3-p4_pete_mund_"), 12.0f);
        this.animHandler.addClipTo(av_peteMund_trans_talkP03_talkP04, "trans_talkP03_talkP04", 0, 0, "peteMund");
        this.animHandler.setClipVisible("trans_talkP03_talkP04", "peteMund", petVis);
        final FrameAnimation av_nur_koerper_trans_talkP03_talkP04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp3-p4_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nur_koerper_trans_talkP03_talkP04, "trans_talkP03_talkP04", 0, 0);
        final FrameAnimation av_nur_kopf_trans_talkP03_talkP04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp3-p4_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_trans_talkP03_talkP04, "trans_talkP03_talkP04", 0, 0);
        final FrameAnimation av_nur_arme_trans_talkP03_talkP04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp3-p4_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_trans_talkP03_talkP04, "trans_talkP03_talkP04", 0, 0);
        final FrameAnimation av_mouth_trans_talkP03_talkP04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp3-p4_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_trans_talkP03_talkP04, "trans_talkP03_talkP04", 0, 0);
        final FrameAnimation av_eyes_trans_talkP03_talkP04 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp3-p4_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_trans_talkP03_talkP04, "trans_talkP03_talkP04", 0, 0);
        final FrameAnimation av_ls14_trans_talkP06_talkP07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_talkP06_talkP07 = new CompositeAnimation(av_ls14_trans_talkP06_talkP07, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_talkP06_talkP07, "trans_talkP06_talkP07");
        // Tp6-p7 toggles the same four named clips as talk_P06, in the order head, arm, mouth,
        // eyes.
        final FrameAnimation av_kopf_trans_talkP06_talkP07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp6-p7_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_talkP06_talkP07, "trans_talkP06_talkP07", 0, 0, "peteKopf");
        this.animHandler.setClipVisible("trans_talkP06_talkP07", "peteKopf", petVis);
        final FrameAnimation av_petearm_trans_talkP06_talkP07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp6-p7_pete_arm_"), 12.0f);
        this.animHandler.addClipTo(av_petearm_trans_talkP06_talkP07, "trans_talkP06_talkP07", 0, 0, "peteArm");
        this.animHandler.setClipVisible("trans_talkP06_talkP07", "peteArm", petVis);
        final FrameAnimation av_peteMund_trans_talkP06_talkP07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp6-p7_pete_mund_"), 12.0f);
        this.animHandler.addClipTo(av_peteMund_trans_talkP06_talkP07, "trans_talkP06_talkP07", 0, 0, "peteMund");
        this.animHandler.setClipVisible("trans_talkP06_talkP07", "peteMund", petVis);
        final FrameAnimation av_peteAugen_trans_talkP06_talkP07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp6-p7_pete_augen_"), 12.0f);
        this.animHandler.addClipTo(av_peteAugen_trans_talkP06_talkP07, "trans_talkP06_talkP07", 0, 0, "peteAugen");
        this.animHandler.setClipVisible("trans_talkP06_talkP07", "peteAugen", petVis);
        final FrameAnimation av_nur_koerper_trans_talkP06_talkP07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp6-p7_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nur_koerper_trans_talkP06_talkP07, "trans_talkP06_talkP07", 0, 0);
        final FrameAnimation av_nur_kopf_trans_talkP06_talkP07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp6-p7_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_trans_talkP06_talkP07, "trans_talkP06_talkP07", 0, 0);
        final FrameAnimation av_nur_hose_trans_talkP06_talkP07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp6-p7_hose_"), 12.0f);
        this.animHandler.addClip(av_nur_hose_trans_talkP06_talkP07, "trans_talkP06_talkP07", 0, 0);
        final FrameAnimation av_nur_arme_trans_talkP06_talkP07 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp6-p7_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_trans_talkP06_talkP07, "trans_talkP06_talkP07", 0, 0);
        final FrameAnimation av_ls14_trans_talkP07_talkP08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_talkP07_talkP08 = new CompositeAnimation(av_ls14_trans_talkP07_talkP08, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_talkP07_talkP08, "trans_talkP07_talkP08");
        // Tp7-p8 carries four named pete clips, while its target talk_P08 has only the single
        // "pete" clip.
        final FrameAnimation av_kopf_trans_talkP07_talkP08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp7-p8_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_talkP07_talkP08, "trans_talkP07_talkP08", 0, 0, "peteKopf");
        this.animHandler.setClipVisible("trans_talkP07_talkP08", "peteKopf", petVis);
        final FrameAnimation av_petearm_trans_talkP07_talkP08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp7-p8_pete_arm_"), 12.0f);
        this.animHandler.addClipTo(av_petearm_trans_talkP07_talkP08, "trans_talkP07_talkP08", 0, 0, "peteArm");
        this.animHandler.setClipVisible("trans_talkP07_talkP08", "peteArm", petVis);
        final FrameAnimation av_peteMund_trans_talkP07_talkP08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp7-p8_pete_mund_"), 12.0f);
        this.animHandler.addClipTo(av_peteMund_trans_talkP07_talkP08, "trans_talkP07_talkP08", 0, 0, "peteMund");
        this.animHandler.setClipVisible("trans_talkP07_talkP08", "peteMund", petVis);
        final FrameAnimation av_peteAugen_trans_talkP07_talkP08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp7-p8_pete_augen_"), 12.0f);
        this.animHandler.addClipTo(av_peteAugen_trans_talkP07_talkP08, "trans_talkP07_talkP08", 0, 0, "peteAugen");
        this.animHandler.setClipVisible("trans_talkP07_talkP08", "peteAugen", petVis);
        final FrameAnimation av_nur_koerper_trans_talkP07_talkP08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp7-p8_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nur_koerper_trans_talkP07_talkP08, "trans_talkP07_talkP08", 0, 0);
        final FrameAnimation av_nur_kopf_trans_talkP07_talkP08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp7-p8_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_trans_talkP07_talkP08, "trans_talkP07_talkP08", 0, 0);
        final FrameAnimation av_nur_hose_trans_talkP07_talkP08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp7-p8_hose_"), 12.0f);
        this.animHandler.addClip(av_nur_hose_trans_talkP07_talkP08, "trans_talkP07_talkP08", 0, 0);
        final FrameAnimation av_nur_arme_trans_talkP07_talkP08 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_Tp7-p8_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_trans_talkP07_talkP08, "trans_talkP07_talkP08", 0, 0);
        // Built from the talk_P05 body layers and the D01 "ToRobert" mouth and eyes, the same
        // prefixes talk_P07 uses for its default skin. The mouth sequence is created at 12.0f
        // here, against 10.0f in talk_P07.
        final FrameAnimation av_ls14_trans_talkP01_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_talkP01_talkP05 = new CompositeAnimation(av_ls14_trans_talkP01_talkP05, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_talkP01_talkP05, "trans_talkP01-talkP05");
        final FrameAnimation av_kopf_trans_talkP01_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P05_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_talkP01_talkP05, "trans_talkP01-talkP05", 0, 0, "pete");
        this.animHandler.setClipVisible("trans_talkP01-talkP05", "pete", petVis);
        final FrameAnimation av_nurkoerper_trans_talkP01_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P05_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nurkoerper_trans_talkP01_talkP05, "trans_talkP01-talkP05", 0, 0);
        final FrameAnimation av_nur_kopf_trans_talkP01_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P05_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_trans_talkP01_talkP05, "trans_talkP01-talkP05", 0, 0);
        final FrameAnimation av_nur_arme_trans_talkP01_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P05_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_trans_talkP01_talkP05, "trans_talkP01-talkP05", 0, 0);
        // The closed region looked up below is the same one talk_P07 uses, looked up again through
        // the same atlas reference.
        final FrameAnimation av_mouth_trans_talkP01_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D01_mouth_talkingToRobert_"), 12.0f);
        final AtlasRegion atlasRegion_trans_talkP01_talkP05_default = ls14Gfx03a.findRegion("C22_D01_mouth_closedToRobert_0587");
        final RegionFrame rf_mouth_trans_talkP01_talkP05_default = new RegionFrame(atlasRegion_trans_talkP01_talkP05_default, av_mouth_trans_talkP01_talkP05, 0, 0);
        this.animHandler.addSlot(rf_mouth_trans_talkP01_talkP05_default, "trans_talkP01-talkP05", "default");
        final FrameAnimation av_eyes_trans_talkP01_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D01_eyes_PeteToRobert_"), 12.0f);
        final AnimationPlayer ap_eyes_trans_talkP01_talkP05_default = new AnimationPlayer(av_eyes_trans_talkP01_talkP05);
        this.animHandler.addSlot(ap_eyes_trans_talkP01_talkP05_default, "trans_talkP01-talkP05", "default");
        final FrameAnimation av_eyes2_trans_talkP01_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D01_eyes_PeteToRobertBlink_"), 12.0f);
        final AnimationPlayer ap_eyes_trans_talkP01_talkP05_PeteToRobertBlink = new AnimationPlayer(av_eyes2_trans_talkP01_talkP05);
        this.animHandler.addSlot(ap_eyes_trans_talkP01_talkP05_PeteToRobertBlink, "trans_talkP01-talkP05", "PeteToRobertBlink");
        // The reverse transition uses the talk_P01 body layers together with the D02 slots of
        // talk_P01, including its blink and twitch skins.
        final FrameAnimation av_ls14_trans_talkP05_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_talkP05_talkP01 = new CompositeAnimation(av_ls14_trans_talkP05_talkP01, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_talkP05_talkP01, "trans_talkP05-talkP01");
        final FrameAnimation av_kopf_trans_talkP05_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P01_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_talkP05_talkP01, "trans_talkP05-talkP01", 0, 0, "pete");
        this.animHandler.setClipVisible("trans_talkP05-talkP01", "pete", petVis);
        final FrameAnimation av_nur_koerper_trans_talkP05_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P01_nur_koerper_"), 12.0f);
        this.animHandler.addClip(av_nur_koerper_trans_talkP05_talkP01, "trans_talkP05-talkP01", 0, 0);
        final FrameAnimation av_nur_kopf_trans_talkP05_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P01_nur_kopf_"), 12.0f);
        this.animHandler.addClip(av_nur_kopf_trans_talkP05_talkP01, "trans_talkP05-talkP01", 0, 0);
        final FrameAnimation av_nur_arme_trans_talkP05_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_A02_P01_nur_arme_"), 12.0f);
        this.animHandler.addClip(av_nur_arme_trans_talkP05_talkP01, "trans_talkP05-talkP01", 0, 0);
        // Despite its local name, this holds the D02 talking mouth sequence, and it feeds the
        // RegionFrame below. The "nur_arme" locals that follow hold eye sequences.
        final FrameAnimation av_nur_hose_trans_talkP05_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D02_mouth_talkingToRobert_"), 12.0f);
        final AtlasRegion atlasRegion_trans_talkP05_talkP01_default = ls14Gfx03a.findRegion("C22_D02_mouth_closedToRobert_0435");
        final RegionFrame rf_mouth_trans_talkP05_talkP01_default = new RegionFrame(atlasRegion_trans_talkP05_talkP01_default, av_nur_hose_trans_talkP05_talkP01, 0, 0);
        this.animHandler.addSlot(rf_mouth_trans_talkP05_talkP01_default, "trans_talkP05-talkP01", "default");
        final FrameAnimation av_nur_arme_trans_talkP05_talkP01_SteveToRobert = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D02_eyes_SteveToRobert_"), 12.0f);
        final AnimationPlayer ap_eyes_trans_talkP05_talkP01_default = new AnimationPlayer(av_nur_arme_trans_talkP05_talkP01_SteveToRobert);
        this.animHandler.addSlot(ap_eyes_trans_talkP05_talkP01_default, "trans_talkP05-talkP01", "default");
        final FrameAnimation av_nur_arme_trans_talkP05_talkP01_SteveToRobertBlink = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D02_eyes_SteveToRobertBlink_"), 12.0f);
        final AnimationPlayer ap_eyes_trans_talkP05_talkP01_SteveToRobertBlink = new AnimationPlayer(av_nur_arme_trans_talkP05_talkP01_SteveToRobertBlink);
        this.animHandler.addSlot(ap_eyes_trans_talkP05_talkP01_SteveToRobertBlink, "trans_talkP05-talkP01", "SteveToRobertBlink");
        final FrameAnimation av_nur_arme_trans_talkP05_talkP01_SteveToRobertTwitch = new FrameAnimation(RegionLoader.findRegions(ls14Gfx03a, "C22_D02_eyes_SteveToRobertTwitch_"), 12.0f);
        final AnimationPlayer ap_eyes_trans_talkP05_talkP01_SteveToRobertTwitch = new AnimationPlayer(av_nur_arme_trans_talkP05_talkP01_SteveToRobertTwitch);
        this.animHandler.addSlot(ap_eyes_trans_talkP05_talkP01_SteveToRobertTwitch, "trans_talkP05-talkP01", "SteveToRobertTwitch");
        // Third lookup of the LS14_GFX_02 key. The six transitions below are built entirely from
        // idle-pose layers of this atlas.
        final TextureAtlas ls14Gfx02c = this.assets.getAtlas("LS14_GFX_02");
        // trans_idleP01_talkP01 repeats the idle_P01 layer set as new instances. When its name
        // reaches onGlow, talk_P01 starts and talkIndex becomes 1.
        final FrameAnimation av_ls14Gfx02c_trans_idleP01_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_idleP01_talkP01 = new CompositeAnimation(av_ls14Gfx02c_trans_idleP01_talkP01, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_idleP01_talkP01, "trans_idleP01_talkP01");
        final FrameAnimation av_kopf_trans_idleP01_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_idleP01_talkP01, "trans_idleP01_talkP01", 0, 0, "pete");
        this.animHandler.setClipVisible("trans_idleP01_talkP01", "pete", petVis);
        final FrameAnimation av_koerper_trans_idleP01_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerper_trans_idleP01_talkP01, "trans_idleP01_talkP01", 0, 0);
        final FrameAnimation av_hose_trans_idleP01_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_trans_idleP01_talkP01, "trans_idleP01_talkP01", 0, 0);
        final FrameAnimation av_mouth_trans_idleP01_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_trans_idleP01_talkP01, "trans_idleP01_talkP01", 0, 0);
        final FrameAnimation av_eyes_trans_idleP01_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_trans_idleP01_talkP01, "trans_idleP01_talkP01", 0, 0);
        // The idle-to-talkP02 entry uses the idle_P02 layers, including the shared P01 hose.
        final FrameAnimation av_ls14Gfx02c_trans_idleP01_talkP02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_idleP01_talkP02 = new CompositeAnimation(av_ls14Gfx02c_trans_idleP01_talkP02, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_idleP01_talkP02, "trans_idleP01_talkP02");
        final FrameAnimation av_kopf_trans_idleP01_talkP02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P02_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_idleP01_talkP02, "trans_idleP01_talkP02", 0, 0, "pete");
        this.animHandler.setClipVisible("trans_idleP01_talkP02", "pete", petVis);
        final FrameAnimation av_koerper_trans_idleP01_talkP02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P02_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerper_trans_idleP01_talkP02, "trans_idleP01_talkP02", 0, 0);
        final FrameAnimation av_hose_trans_idleP01_talkP02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_trans_idleP01_talkP02, "trans_idleP01_talkP02", 0, 0);
        final FrameAnimation av_mouth_trans_idleP01_talkP02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P02_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_trans_idleP01_talkP02, "trans_idleP01_talkP02", 0, 0);
        final FrameAnimation av_eyes_trans_idleP01_talkP02 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P02_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_trans_idleP01_talkP02, "trans_idleP01_talkP02", 0, 0);
        // The idle-to-talkP03 entry likewise uses the idle_P03 layers and the shared P01 hose.
        final FrameAnimation av_ls14Gfx02c_trans_idleP01_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_idleP01_talkP03 = new CompositeAnimation(av_ls14Gfx02c_trans_idleP01_talkP03, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_idleP01_talkP03, "trans_idleP01_talkP03");
        final FrameAnimation av_kopf_trans_idleP01_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P03_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_idleP01_talkP03, "trans_idleP01_talkP03", 0, 0, "pete");
        this.animHandler.setClipVisible("trans_idleP01_talkP03", "pete", petVis);
        final FrameAnimation av_koerper_trans_idleP01_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P03_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerper_trans_idleP01_talkP03, "trans_idleP01_talkP03", 0, 0);
        final FrameAnimation av_hose_trans_idleP01_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_trans_idleP01_talkP03, "trans_idleP01_talkP03", 0, 0);
        final FrameAnimation av_mouth_trans_idleP01_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P03_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_trans_idleP01_talkP03, "trans_idleP01_talkP03", 0, 0);
        final FrameAnimation av_eyes_trans_idleP01_talkP03 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P03_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_trans_idleP01_talkP03, "trans_idleP01_talkP03", 0, 0);
        // trans_talkP08_talkP01, trans_talkP07_talkP05 and trans_talkP07_talkP01 are all built
        // from the same idle_P01 prefixes. They differ only in their registered names, and
        // therefore in which onGlow branch they trigger.
        final FrameAnimation av_ls14Gfx02c_trans_talkP08_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_talkP08_talkP01 = new CompositeAnimation(av_ls14Gfx02c_trans_talkP08_talkP01, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_talkP08_talkP01, "trans_talkP08_talkP01");
        final FrameAnimation av_kopf_trans_talkP08_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_talkP08_talkP01, "trans_talkP08_talkP01", 0, 0, "pete");
        this.animHandler.setClipVisible("trans_talkP08_talkP01", "pete", petVis);
        final FrameAnimation av_koerper_trans_talkP08_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerper_trans_talkP08_talkP01, "trans_talkP08_talkP01", 0, 0);
        final FrameAnimation av_hose_trans_talkP08_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_trans_talkP08_talkP01, "trans_talkP08_talkP01", 0, 0);
        final FrameAnimation av_mouth_trans_talkP08_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_trans_talkP08_talkP01, "trans_talkP08_talkP01", 0, 0);
        final FrameAnimation av_eyes_trans_talkP08_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_trans_talkP08_talkP01, "trans_talkP08_talkP01", 0, 0);
        final FrameAnimation av_ls14Gfx02c_trans_talkP07_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_talkP07_talkP05 = new CompositeAnimation(av_ls14Gfx02c_trans_talkP07_talkP05, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_talkP07_talkP05, "trans_talkP07_talkP05");
        final FrameAnimation av_kopf_trans_talkP07_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_talkP07_talkP05, "trans_talkP07_talkP05", 0, 0, "pete");
        this.animHandler.setClipVisible("trans_talkP07_talkP05", "pete", petVis);
        final FrameAnimation av_koerper_trans_talkP07_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerper_trans_talkP07_talkP05, "trans_talkP07_talkP05", 0, 0);
        final FrameAnimation av_hose_trans_talkP07_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_trans_talkP07_talkP05, "trans_talkP07_talkP05", 0, 0);
        final FrameAnimation av_mouth_trans_talkP07_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_trans_talkP07_talkP05, "trans_talkP07_talkP05", 0, 0);
        final FrameAnimation av_eyes_trans_talkP07_talkP05 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_trans_talkP07_talkP05, "trans_talkP07_talkP05", 0, 0);
        final FrameAnimation av_ls14Gfx02c_trans_talkP07_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "Flag"), 12.0f);
        final CompositeAnimation ca3_trans_talkP07_talkP01 = new CompositeAnimation(av_ls14Gfx02c_trans_talkP07_talkP01, 0, 0, false);
        this.animHandler.addAnimation(ca3_trans_talkP07_talkP01, "trans_talkP07_talkP01");
        final FrameAnimation av_kopf_trans_talkP07_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_pete_clean_kopf_"), 12.0f);
        this.animHandler.addClipTo(av_kopf_trans_talkP07_talkP01, "trans_talkP07_talkP01", 0, 0, "pete");
        this.animHandler.setClipVisible("trans_talkP07_talkP01", "pete", petVis);
        final FrameAnimation av_koerper_trans_talkP07_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_koerper+kopf_"), 12.0f);
        this.animHandler.addClip(av_koerper_trans_talkP07_talkP01, "trans_talkP07_talkP01", 0, 0);
        final FrameAnimation av_hose_trans_talkP07_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_hose_"), 12.0f);
        this.animHandler.addClip(av_hose_trans_talkP07_talkP01, "trans_talkP07_talkP01", 0, 0);
        final FrameAnimation av_mouth_trans_talkP07_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_mouth_"), 12.0f);
        this.animHandler.addClip(av_mouth_trans_talkP07_talkP01, "trans_talkP07_talkP01", 0, 0);
        final FrameAnimation av_eyes_trans_talkP07_talkP01 = new FrameAnimation(RegionLoader.findRegions(ls14Gfx02c, "C22_A01_P01_eyes_"), 12.0f);
        this.animHandler.addClip(av_eyes_trans_talkP07_talkP01, "trans_talkP07_talkP01", 0, 0);
        // Subscribes the inherited animEndListener to the controller's "animHandlerAnimREnd" event
        // once all animations exist. setReadyToTalk later adds idleEndListener under the same
        // event name.
        this.animHandler.addEventListener("animHandlerAnimREnd", this.animEndListener);
        // The controller is attached as a child only after it has been fully populated.
        this.addChild((Actor)this.animHandler);
        // Per-frame work goes through the inherited enterFrameListener4.
        this.addEventListener("enterFrame", this.enterFrameListener4);
        // Scaled by uiScale and rounded to whole units. With uiScale 1.5, 200 becomes 300 and 580
        // becomes 870, so the head sits at (300, 870). Math.round on a float returns an int, which
        // is widened back to float for Vector2.
        this.headPosition = new Vector2(Math.round(200.0f * MainGame.getInstance().uiScale), Math.round(580.0f * MainGame.getInstance().uiScale));
        // Shares the head's x and is 100 larger in y before scaling. At uiScale 2 the mouth is
        // (400, 1360) against a head at (400, 1160).
        this.mouthPosition = new Vector2(Math.round(200.0f * MainGame.getInstance().uiScale), Math.round(680.0f * MainGame.getInstance().uiScale));
	}

	@Override
	public final void onGlow(final NamedEvent namedEvent) {
        // Dispatches on the event's animationName with exact string equality, testing one branch
        // after another. A name matching no branch makes the method do nothing. Ending idle_P01
        // starts the chain P02, P03, P04, P05, P06, P07, P08 and back to P01; this is the one idle
        // branch that also clears isTalking.
        if (namedEvent.animationName.equals("idle_P01")) {
            this.animHandler.play("idle_P02", true);
            this.isTalking = false;
        }
        else if (namedEvent.animationName.equals("idle_P02")) {
            this.animHandler.play("idle_P03", true);
        }
        else if (namedEvent.animationName.equals("idle_P03")) {
            this.animHandler.play("idle_P04", true);
        }
        else if (namedEvent.animationName.equals("idle_P04")) {
            this.animHandler.play("idle_P05", true);
        }
        else if (namedEvent.animationName.equals("idle_P05")) {
            this.animHandler.play("idle_P06", true);
        }
        else if (namedEvent.animationName.equals("idle_P06")) {
            this.animHandler.play("idle_P07", true);
        }
        else if (namedEvent.animationName.equals("idle_P07")) {
            this.animHandler.play("idle_P08", true);
        }
        else if (namedEvent.animationName.equals("idle_P08")) {
            // Closes the loop. Each idle ending that reaches this method starts the next pose, so
            // the cycle repeats until another call plays something else.
            this.animHandler.play("idle_P01", true);
        }
        else if (namedEvent.animationName.equals("trans_talkP01-talkP06")) {
            this.animHandler.play("talk_P06", true);
            // setSkin follows play, so the skin is chosen after the target pose has been started.
            this.animHandler.setSkin("default");
        }
        else if (namedEvent.animationName.equals("trans_talkP02_talkP03")) {
            this.animHandler.play("talk_P03", true);
            this.animHandler.setSkin("default");
        }
        else if (namedEvent.animationName.equals("trans_talkP03_talkP04")) {
            this.animHandler.play("talk_P04", true);
            this.animHandler.setSkin("default");
        }
        else if (namedEvent.animationName.equals("trans_talkP06_talkP07")) {
            this.animHandler.play("talk_P07", true);
            this.animHandler.setSkin("default");
        }
        else if (namedEvent.animationName.equals("trans_talkP07_talkP08")) {
            this.animHandler.play("talk_P08", true);
            this.animHandler.setSkin("default");
        }
        else if (namedEvent.animationName.equals("trans_idleP01_talkP01")) {
            this.animHandler.play("talk_P01", true);
            this.animHandler.setSkin("default");
            this.isTalking = true;
            this.talkIndex = 1;
        }
        else if (namedEvent.animationName.equals("trans_idleP01_talkP02")) {
            this.animHandler.play("talk_P02", true);
            this.animHandler.setSkin("default");
            this.isTalking = true;
        }
        else if (namedEvent.animationName.equals("trans_idleP01_talkP03")) {
            this.animHandler.play("talk_P03", true);
            this.animHandler.setSkin("default");
            this.isTalking = true;
        }
        else if (namedEvent.animationName.equals("trans_talkP01_idleP01")) {
            this.animHandler.play("idle_P01", true);
            this.isTalking = false;
        }
        else if (namedEvent.animationName.equals("trans_talkP02_idleP01")) {
            this.animHandler.play("idle_P01", true);
            this.isTalking = false;
        }
        else if (namedEvent.animationName.equals("trans_talkP03_idleP01")) {
            this.animHandler.play("idle_P01", true);
            this.isTalking = false;
        }
        else if (namedEvent.animationName.equals("trans_talkP07_talkP05")) {
        	this.animHandler.play("talk_P05",true);
        	this.animHandler.setSkin("default");
        }
        else if (namedEvent.animationName.equals("trans_talkP08_talkP01")) {
        	this.animHandler.play("talk_P01",true);
        	this.animHandler.setSkin("default");
        }
        else if (namedEvent.animationName.equals("trans_talkP07_talkP01")) {
        	this.animHandler.play("talk_P01",true);
        	this.animHandler.setSkin("default");
        }
        else if (namedEvent.animationName.equals("trans_talkP01-talkP05")) {
        	this.animHandler.play("talk_P05",true);
        	this.animHandler.setSkin("default");
        	this.talkIndex = 2;
        	this.isTalking = true;
        }
        else if (namedEvent.animationName.equals("trans_talkP05-talkP01")) {
        	this.animHandler.play("talk_P01",true);
        	this.animHandler.setSkin("default");
        	this.talkIndex = 1;
        	this.isTalking = true;
        }
	}

	@Override
    public final void setReadyToTalk() {
        // Trace: with isTalking false, the entry transition is played and idleEndListener is
        // added. When a NamedEvent naming trans_idleP01_talkP01 reaches onGlow, talk_P01 plays and
        // isTalking becomes true with talkIndex 1. A later call then takes the else branch and
        // dispatches "characterIsReadyToTalk" at once.
        if (!this.isTalking) {
            // Passes false as the second play argument, unlike the true passed by every play call
            // in onGlow.
            this.animHandler.play("trans_idleP01_talkP01", false);
            // Added after play has been started, on the same "animHandlerAnimREnd" event name as
            // animEndListener. Each call that finds isTalking false adds it again.
            this.animHandler.addEventListener("animHandlerAnimREnd", this.idleEndListener);
        }
        else {
            // When already talking, no animation starts. The readiness event is dispatched
            // directly with true as the Event's second argument.
            this.dispatchEvent(new Event("characterIsReadyToTalk", true));
        }
    }
	
	@Override
    public final void clearReadyToTalk() {
		// Compares the peteAbgelenkt value with the literal word "EMPTY", not with an empty
		// string. Only that exact value sends the character straight back to idle_P01; any other
		// value defers to the inherited onAnimationEnd.
		if (GameState.getInstance().getString("peteAbgelenkt").equals("EMPTY")) {
	        this.isTalking = false;
	        // isTalking is cleared before this call rather than when an animation ends, so a
	        // following setReadyToTalk starts the entry transition again. As in setReadyToTalk,
	        // play gets false here.
	        this.animHandler.play("idle_P01", false);
		}
		else this.onAnimationEnd();
    }
	
	@Override
    public final void onIdle() {
        // Counts calls from 0 up to frameLimit inclusive, then wraps to 0, so one cycle takes
        // frameLimit + 1 calls: with frameLimit 3 the values run 0, 1, 2, 3, 0. With frameLimit 0
        // or below it stays at 0. This class advances frameCounter2 here but never reads it.
        if (this.frameCounter2 < this.frameLimit) {
            ++this.frameCounter2;
        }
        else {
            this.frameCounter2 = 0;
        }
	}
}
