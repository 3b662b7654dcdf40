/*
 * Builds a character actor whose constructor loads every frame from the "LS09_GFX_03" atlas and
 * registers layered animations under string keys in one AnimationController: three idle poses, two
 * talk poses, and transitions between them. onGlow switches to the next animation according to the
 * animationName carried by an event. The idle poses follow each other in a cycle, and each
 * transition leads into the loop it names. setReadyToTalk and clearReadyToTalk start the
 * transitions into and out of talking, and the readyToTalk flag, set in onGlow, records which side
 * the character is on. onIdle advances a counter bounded by frameLimit, which onGlow sets when
 * talking begins.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * All state used here (atlas, animHandler, readyToTalk, frameIndex, frameLimit, offset, position2
 * and the listeners) is inherited from CharacterActor, so this class only fills it in and
 * overrides the hooks.
 */
public final class Chapter20Character extends CharacterActor {

	/**
	 * Precondition: the manager must hold an atlas named "LS09_GFX_03" containing every region
	 * prefix below. Every animation must be registered before the play call at the end, because
	 * play and onGlow refer to them only by key.
	 */
	public Chapter20Character(LocationAtlasManager atlas) {
		// "CH_20" is the same prefix used by the frame names given to setFrameName for the three
		// idle poses.
		super("CH_20");

		this.atlas = atlas;
		// The 12 given here is the same rate given to every FrameAnimation in this constructor
		// except the two talking mouths, which use 10.
		this.animHandler = new AnimationController(12);

		TextureAtlas localatlas;

		/** P01 */
		localatlas = atlas.getAtlas("LS09_GFX_03");
		// Each pose or transition follows the same recipe: a rope FrameAnimation is wrapped as the
		// base CompositeAnimation and registered with addAnimation under a key, then each body
		// layer is attached to that key with addClip. The layers are added in the same order in
		// every set (back arm, upper body, lower body, eyes, mouth, right arm, shell, front arm),
		// so a new layer should follow that order.
		FrameAnimation 	an_act_p01_rope = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_rope_"), 12);
		// The boolean is false for the three idle sets and every transition, and true only for the
		// two talk sets.
		CompositeAnimation act_p01_rope = new CompositeAnimation(an_act_p01_rope, 0,0, false);
		// "idle_P01" is also the string compared in onGlow and passed to play below. Renaming it
		// here without changing those leaves the pose unreachable.
		animHandler.addAnimation(act_p01_rope, "idle_P01");

		FrameAnimation an_act_p01_armback =new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_armback_"), 12);
		// Every clip in this file passes 0,0 for its two position arguments.
		animHandler.addClip(an_act_p01_armback, "idle_P01", 0,0);

		FrameAnimation an_act_p01_upperbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_upperbody_"), 12);
		animHandler.addClip(an_act_p01_upperbody, "idle_P01", 0,0);

		FrameAnimation an_act_p01_lowerbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_lowerbody_"), 12);
		animHandler.addClip(an_act_p01_lowerbody, "idle_P01", 0,0);

		FrameAnimation an_act_p01_eyes = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_eyes_"), 12);
		animHandler.addClip(an_act_p01_eyes, "idle_P01", 0,0);

		FrameAnimation an_act_p01_mouth = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_mouth_"), 12);
		animHandler.addClip(an_act_p01_mouth, "idle_P01", 0,0);

		FrameAnimation an_act_p01_armr = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_armr_"), 12);
		animHandler.addClip(an_act_p01_armr, "idle_P01", 0,0);

		FrameAnimation an_act_p01_shell = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_shell_"), 12);
		animHandler.addClip(an_act_p01_shell, "idle_P01", 0,0);

		FrameAnimation an_act_p01_armlFront = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_armlFront_"), 12);
		animHandler.addClip(an_act_p01_armlFront, "idle_P01", 0,0);


		// setFrameName is called only on the three idle base animations. The talk and transition
		// sets never receive a frame name.
		act_p01_rope.setFrameName("CH_20/LS09_CH20_A01_P01_SD", 1);



		/** P02 */
		FrameAnimation an_act_p02_rope = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_rope_"), 12);
		// The rope base reuses the P01 rope prefix. Every set in the file does the same, and every
		// set also reuses the P01 shell prefix, so only the body, eye, mouth and arm layers differ
		// between poses.
		CompositeAnimation act_p02_rope = new CompositeAnimation(an_act_p02_rope, 0,0, false);
		// onGlow switches here when idle_P01 ends and leaves here for idle_P03 when this pose
		// ends.
		animHandler.addAnimation(act_p02_rope, "idle_P02");

		FrameAnimation an_act_p02_armback =new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P02_armback_"), 12);
		animHandler.addClip(an_act_p02_armback, "idle_P02", 0,0);

		FrameAnimation an_act_p02_upperbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P02_upperbody_"), 12);
		animHandler.addClip(an_act_p02_upperbody, "idle_P02", 0,0);

		FrameAnimation an_act_p02_lowerbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P02_lowerbody_"), 12);
		animHandler.addClip(an_act_p02_lowerbody, "idle_P02", 0,0);

		FrameAnimation an_act_p02_eyes = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P02_eyes_"), 12);
		animHandler.addClip(an_act_p02_eyes, "idle_P02", 0,0);

		FrameAnimation an_act_p02_mouth = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P02_mouth_"), 12);
		animHandler.addClip(an_act_p02_mouth, "idle_P02", 0,0);

		FrameAnimation an_act_p02_armr = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P02_armr_"), 12);
		animHandler.addClip(an_act_p02_armr, "idle_P02", 0,0);

		FrameAnimation an_act_p02_shell = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_shell_"), 12);
		animHandler.addClip(an_act_p02_shell, "idle_P02", 0,0);

		FrameAnimation an_act_p02_armlFront = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P02_armlFront_"), 12);
		animHandler.addClip(an_act_p02_armlFront, "idle_P02", 0,0);


		// Each idle pose gets its own frame name, differing only in the P01, P02 or P03 part.
		act_p02_rope.setFrameName("CH_20/LS09_CH20_A01_P02_SD", 1);



		/** P03 */
		FrameAnimation an_act_p03_rope = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_rope_"), 12);
		// Unlike P01 and P02, this pose adds no armlFront clip. It ends with the shell layer.
		CompositeAnimation act_p03_rope = new CompositeAnimation(an_act_p03_rope, 0,0, false);
		// When this pose ends, onGlow plays idle_P01 again, which closes the idle cycle P01, P02,
		// P03, P01.
		animHandler.addAnimation(act_p03_rope, "idle_P03");

		FrameAnimation an_act_p03_armback =new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P03_armback_"), 12);
		animHandler.addClip(an_act_p03_armback, "idle_P03", 0,0);

		FrameAnimation an_act_p03_upperbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P03_upperbody_"), 12);
		animHandler.addClip(an_act_p03_upperbody, "idle_P03", 0,0);

		FrameAnimation an_act_p03_lowerbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P03_lowerbody_"), 12);
		animHandler.addClip(an_act_p03_lowerbody, "idle_P03", 0,0);

		FrameAnimation an_act_p03_eyes = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P03_eyes_"), 12);
		animHandler.addClip(an_act_p03_eyes, "idle_P03", 0,0);

		FrameAnimation an_act_p03_mouth = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P03_mouth_"), 12);
		animHandler.addClip(an_act_p03_mouth, "idle_P03", 0,0);

		FrameAnimation an_act_p03_armr = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P03_armr_"), 12);
		animHandler.addClip(an_act_p03_armr, "idle_P03", 0,0);

		FrameAnimation an_act_p03_shell = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_shell_"), 12);
		animHandler.addClip(an_act_p03_shell, "idle_P03", 0,0);


		// This is the last idle pose; the talk sets that follow are built with addSlot and
		// addFrameTo as well as addClip.
		act_p03_rope.setFrameName("CH_20/LS09_CH20_A01_P03_SD", 1);

		/** P01 talk*/
		FrameAnimation an_talk_p01_rope = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_rope_"), 12);
		// This is the first set whose base CompositeAnimation passes true.
		CompositeAnimation talk_p01_rope = new CompositeAnimation(an_talk_p01_rope, 0,0, true);
		// onGlow plays this key when trans_idelP02_talkP01 or trans_talkP02_talkP01 ends.
		animHandler.addAnimation(talk_p01_rope, "talk_P01");

		FrameAnimation an_talk_p01_armback =new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_P01_armback_"), 12);
		animHandler.addClip(an_talk_p01_armback, "talk_P01", 0,0);

		FrameAnimation an_talk_p01_upperbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_P01_upperbody_"), 12);
		animHandler.addClip(an_talk_p01_upperbody, "talk_P01", 0,0);

		FrameAnimation an_talk_p01_lowerbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_P01_lowerbody_"), 12);
		animHandler.addClip(an_talk_p01_lowerbody, "talk_P01", 0,0);

		FrameAnimation an_talk_p01_eyes_defaultOpen = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_D01_EYES_evil_open_"), 12);
		// Eye variants are wrapped in an AnimationPlayer and registered with addSlot under a skin
		// name. The skin name string, not the variable name, is what setSkin selects.
		AnimationPlayer talk_p01_eyes_defaultOpen = new AnimationPlayer(an_talk_p01_eyes_defaultOpen);
		// "default" is the skin onGlow selects when talking begins. It loads the same
		// "C20_D01_EYES_evil_open_" prefix as the "evilOpen" slot below.
		animHandler.addSlot(talk_p01_eyes_defaultOpen, "talk_P01", "default");

		// Unlike the other lookups, this one passes a name that ends in a frame number rather than
		// a prefix ending in an underscore.
		FrameAnimation an_talk_p01_eyes_satringOpen = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_D01_EYES_staring_open_0268"), 12);
		AnimationPlayer talk_p01_eyes_satringOpen = new AnimationPlayer(an_talk_p01_eyes_satringOpen);
		animHandler.addSlot(talk_p01_eyes_satringOpen, "talk_P01", "satringOpen");

		FrameAnimation an_talk_p01_eyes_evilOpen = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_D01_EYES_evil_open_"), 12);
		AnimationPlayer talk_p01_eyes_evilOpen = new AnimationPlayer(an_talk_p01_eyes_evilOpen);
		animHandler.addSlot(talk_p01_eyes_evilOpen, "talk_P01", "evilOpen");

		FrameAnimation an_talk_p01_eyes_closed = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_D01_EYES_closed_"), 12);
		AnimationPlayer talk_p01_eyes_closed = new AnimationPlayer(an_talk_p01_eyes_closed);
		animHandler.addSlot(talk_p01_eyes_closed, "talk_P01", "defaultBlink");

		// The mouth is the only animation built at 10 instead of 12.
		FrameAnimation an_talk_p01_mouth_talking =  new FrameAnimation(RegionLoader.findRegions(localatlas,  "C20_D01_MOUTH_talking_"), 10); // 말하는 애니메이션
		// The closed-mouth region and the talking animation are paired in one RegionFrame.
		RegionFrame talk_p01_mouth_talking = new RegionFrame( localatlas.findRegion("C20_D01_MOUTH_closed_0254"), an_talk_p01_mouth_talking, 0,0 );
		// The RegionFrame is added with addFrameTo under the "default" skin, the same skin name
		// onGlow passes to setSkin.
		animHandler.addFrameTo(talk_p01_mouth_talking, "talk_P01", "default");

		FrameAnimation an_talk_p01_armr = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_P01_armr_"), 12);
		animHandler.addClip(an_talk_p01_armr, "talk_P01", 0,0);

		FrameAnimation an_talk_p01_shell = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_shell_"), 12);
		animHandler.addClip(an_talk_p01_shell, "talk_P01", 0,0);



		/** P02 talk*/
		FrameAnimation an_talk_p02_rope = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_rope_"), 12);
		CompositeAnimation talk_p02_rope = new CompositeAnimation(an_talk_p02_rope, 0,0, true);
		// onGlow plays this key when trans_talkP01_talkP02 ends. No code in this file sets a skin
		// for it.
		animHandler.addAnimation(talk_p02_rope, "talk_P02");

		FrameAnimation an_talk_p02_armback =new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_P02_armback_"), 12);
		animHandler.addClip(an_talk_p02_armback, "talk_P02", 0,0);

		FrameAnimation an_talk_p02_upperbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_P02_upperbody_"), 12);
		animHandler.addClip(an_talk_p02_upperbody, "talk_P02", 0,0);

		FrameAnimation an_talk_p02_lowerbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_P02_lowerbody_"), 12);
		animHandler.addClip(an_talk_p02_lowerbody, "talk_P02", 0,0);

		// P02 registers the skins "wideOpen", "evilOpen" and "defaultBlink". The variable names
		// reuse the P01 names, so go by the quoted slot names: the "satringOpen" variable holds
		// the evil-open frames and the "evilOpen" variable holds the closed frames.
		FrameAnimation an_talk_p02_eyes_defaultOpen = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_D02_EYES_wide_open_"), 12);
		AnimationPlayer talk_p02_eyes_defaultOpen = new AnimationPlayer(an_talk_p02_eyes_defaultOpen);
		animHandler.addSlot(talk_p02_eyes_defaultOpen, "talk_P02", "wideOpen");

		FrameAnimation an_talk_p02_eyes_satringOpen = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_D02_EYES_evil_open_"), 12);
		AnimationPlayer talk_p02_eyes_satringOpen = new AnimationPlayer(an_talk_p02_eyes_satringOpen);
		animHandler.addSlot(talk_p02_eyes_satringOpen, "talk_P02", "evilOpen");

		FrameAnimation an_talk_p02_eyes_evilOpen = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_D02_EYES_closed_"), 12);
		AnimationPlayer talk_p02_eyes_evilOpen = new AnimationPlayer(an_talk_p02_eyes_evilOpen);
		animHandler.addSlot(talk_p02_eyes_evilOpen, "talk_P02", "defaultBlink");

		FrameAnimation an_talk_p02_mouth_talking =  new FrameAnimation(RegionLoader.findRegions(localatlas,  "C20_D02_MOUTH_talking_"), 10); // 말하는 애니메이션
		// The closed-mouth region is looked up by a full region name with findRegion rather than
		// by prefix.
		RegionFrame talk_p02_mouth_talking = new RegionFrame( localatlas.findRegion("C20_D02_MOUTH_closed_0283"), an_talk_p02_mouth_talking, 0,0 );
		// As in P01, the mouth frame goes under "default" even though this set registers no eye
		// slot by that name.
		animHandler.addFrameTo(talk_p02_mouth_talking, "talk_P02", "default");

		FrameAnimation an_talk_p02_armr = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_P02_armr_"), 12);
		animHandler.addClip(an_talk_p02_armr, "talk_P02", 0,0);

		FrameAnimation an_talk_p02_shell = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_shell_"), 12);
		animHandler.addClip(an_talk_p02_shell, "talk_P02", 0,0);



		/** idle P02 to talk P01 */
		FrameAnimation an_trans_idelP02_talkP01_rope = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_rope_"), 12);
		// The key "trans_idelP02_talkP01" must match the string in setReadyToTalk and in onGlow
		// exactly, spelling included.
		CompositeAnimation trans_idelP02_talkP01_rope = new CompositeAnimation(an_trans_idelP02_talkP01_rope, 0,0, false);
		// This transition is played once by setReadyToTalk when readyToTalk is false. When it
		// ends, onGlow starts the talk loop.
		animHandler.addAnimation(trans_idelP02_talkP01_rope, "trans_idelP02_talkP01");


		// The transition layers come from the "Tip01-tp01" frame series, while rope and shell keep
		// the P01 prefixes.
		FrameAnimation an_trans_idelP02_talkP01_armback =new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip01-tp01_armback_"), 12);
		animHandler.addClip(an_trans_idelP02_talkP01_armback, "trans_idelP02_talkP01", 0,0);

		FrameAnimation an_trans_idelP02_talkP01_upperbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip01-tp01_upperbody_"), 12);
		animHandler.addClip(an_trans_idelP02_talkP01_upperbody, "trans_idelP02_talkP01", 0,0);

		FrameAnimation an_trans_idelP02_talkP01_lowerbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip01-tp01_lowerbody_"), 12);
		animHandler.addClip(an_trans_idelP02_talkP01_lowerbody, "trans_idelP02_talkP01", 0,0);

		FrameAnimation an_trans_idelP02_talkP01_eyes = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip01-tp01_eyes_"), 12);
		animHandler.addClip(an_trans_idelP02_talkP01_eyes, "trans_idelP02_talkP01", 0,0);

		FrameAnimation an_trans_idelP02_talkP01_mouth = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip01-tp01_mouth_"), 12);
		animHandler.addClip(an_trans_idelP02_talkP01_mouth, "trans_idelP02_talkP01", 0,0);

		FrameAnimation an_trans_idelP02_talkP01_armr = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip01-tp01_armr_"), 12);
		animHandler.addClip(an_trans_idelP02_talkP01_armr, "trans_idelP02_talkP01", 0,0);

		FrameAnimation an_trans_idelP02_talkP01_shell = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_shell_"), 12);
		animHandler.addClip(an_trans_idelP02_talkP01_shell, "trans_idelP02_talkP01", 0,0);



		/** talk P01 to idle P02 (reversed frames) */
		FrameAnimation an_trans_talkP01_idelP02_rope = new FrameAnimation(RegionLoader.findRegionsReversed(localatlas, "C20_A01_P01_rope_"), 12);
		// The reverse transition is built from the same prefixes as trans_idelP02_talkP01, but
		// loaded through findRegionsReversed so the frames run in the opposite order. No separate
		// artwork is needed to return to idle.
		CompositeAnimation trans_talkP01_idelP02_rope = new CompositeAnimation(an_trans_talkP01_idelP02_rope, 0,0, false);
		// This key is spelled "idleP02" while the forward key is spelled "idelP02".
		// clearReadyToTalk and onGlow both use this exact spelling.
		animHandler.addAnimation(trans_talkP01_idelP02_rope, "trans_talkP01_idleP02");


		FrameAnimation an_trans_talkP01_idelP02_armback =new FrameAnimation(RegionLoader.findRegionsReversed(localatlas, "C20_A02_Tip01-tp01_armback_"), 12);
		animHandler.addClip(an_trans_talkP01_idelP02_armback, "trans_talkP01_idleP02", 0,0);

		FrameAnimation an_trans_talkP01_idelP02_upperbody = new FrameAnimation(RegionLoader.findRegionsReversed(localatlas, "C20_A02_Tip01-tp01_upperbody_"), 12);
		animHandler.addClip(an_trans_talkP01_idelP02_upperbody, "trans_talkP01_idleP02", 0,0);

		FrameAnimation an_trans_talkP01_idelP02_lowerbody = new FrameAnimation(RegionLoader.findRegionsReversed(localatlas, "C20_A02_Tip01-tp01_lowerbody_"), 12);
		animHandler.addClip(an_trans_talkP01_idelP02_lowerbody, "trans_talkP01_idleP02", 0,0);

		FrameAnimation an_trans_talkP01_idelP02_eyes = new FrameAnimation(RegionLoader.findRegionsReversed(localatlas, "C20_A02_Tip01-tp01_eyes_"), 12);
		animHandler.addClip(an_trans_talkP01_idelP02_eyes, "trans_talkP01_idleP02", 0,0);

		FrameAnimation an_trans_talkP01_idelP02_mouth = new FrameAnimation(RegionLoader.findRegionsReversed(localatlas, "C20_A02_Tip01-tp01_mouth_"), 12);
		animHandler.addClip(an_trans_talkP01_idelP02_mouth, "trans_talkP01_idleP02", 0,0);

		FrameAnimation an_trans_talkP01_idelP02_armr = new FrameAnimation(RegionLoader.findRegionsReversed(localatlas, "C20_A02_Tip01-tp01_armr_"), 12);
		animHandler.addClip(an_trans_talkP01_idelP02_armr, "trans_talkP01_idleP02", 0,0);

		FrameAnimation an_trans_talkP01_idelP02_shell = new FrameAnimation(RegionLoader.findRegionsReversed(localatlas, "C20_A01_P01_shell_"), 12);
		// Even the shell layer is reversed, keeping every layer's frame order aligned with the
		// reversed rope base.
		animHandler.addClip(an_trans_talkP01_idelP02_shell, "trans_talkP01_idleP02", 0,0);


		/** idle P03 to talk P01 */
		FrameAnimation an_trans_idelP03_talkP01_rope = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_rope_"), 12);
		// This set mirrors trans_idelP02_talkP01 but draws its body layers from the "Tip03-tp01"
		// frames.
		CompositeAnimation trans_idelP03_talkP01_rope = new CompositeAnimation(an_trans_idelP03_talkP01_rope, 0,0, false);
		animHandler.addAnimation(trans_idelP03_talkP01_rope, "trans_idelP03_talkP01");


		FrameAnimation an_trans_idelP03_talkP01_armback =new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip03-tp01_armback_"), 12);
		animHandler.addClip(an_trans_idelP03_talkP01_armback, "trans_idelP03_talkP01", 0,0);

		FrameAnimation an_trans_idelP03_talkP01_upperbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip03-tp01_upperbody_"), 12);
		animHandler.addClip(an_trans_idelP03_talkP01_upperbody, "trans_idelP03_talkP01", 0,0);

		FrameAnimation an_trans_idelP03_talkP01_lowerbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip03-tp01_lowerbody_"), 12);
		animHandler.addClip(an_trans_idelP03_talkP01_lowerbody, "trans_idelP03_talkP01", 0,0);

		FrameAnimation an_trans_idelP03_talkP01_eyes = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip03-tp01_eyes_"), 12);
		animHandler.addClip(an_trans_idelP03_talkP01_eyes, "trans_idelP03_talkP01", 0,0);

		FrameAnimation an_trans_idelP03_talkP01_mouth = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip03-tp01_mouth_"), 12);
		animHandler.addClip(an_trans_idelP03_talkP01_mouth, "trans_idelP03_talkP01", 0,0);

		FrameAnimation an_trans_idelP03_talkP01_armr = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Tip03-tp01_armr_"), 12);
		animHandler.addClip(an_trans_idelP03_talkP01_armr, "trans_idelP03_talkP01", 0,0);

		FrameAnimation an_trans_idelP03_talkP01_shell = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_shell_"), 12);
		animHandler.addClip(an_trans_idelP03_talkP01_shell, "trans_idelP03_talkP01", 0,0);

		/** P01 to P02 transition */

		FrameAnimation an_trans_talkP01_talkP02_rope = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_rope_"), 12);
		// When this transition ends, onGlow plays talk_P02. The layers use the "Ttp01-tp02"
		// frames.
		CompositeAnimation trans_talkP01_talkP02_rope = new CompositeAnimation(an_trans_talkP01_talkP02_rope, 0,0, false);
		animHandler.addAnimation(trans_talkP01_talkP02_rope, "trans_talkP01_talkP02");


		FrameAnimation an_trans_talkP01_talkP02_armback =new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp01-tp02_armback_"), 12);
		animHandler.addClip(an_trans_talkP01_talkP02_armback, "trans_talkP01_talkP02", 0,0);

		FrameAnimation an_trans_talkP01_talkP02_upperbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp01-tp02_upperbody_"), 12);
		animHandler.addClip(an_trans_talkP01_talkP02_upperbody, "trans_talkP01_talkP02", 0,0);

		FrameAnimation an_trans_talkP01_talkP02_lowerbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp01-tp02_lowerbody_"), 12);
		animHandler.addClip(an_trans_talkP01_talkP02_lowerbody, "trans_talkP01_talkP02", 0,0);

		FrameAnimation an_trans_talkP01_talkP02_eyes = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp01-tp02_eyes_"), 12);
		animHandler.addClip(an_trans_talkP01_talkP02_eyes, "trans_talkP01_talkP02", 0,0);

		FrameAnimation an_trans_talkP01_talkP02_mouth = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp01-tp02_mouth_"), 12);
		animHandler.addClip(an_trans_talkP01_talkP02_mouth, "trans_talkP01_talkP02", 0,0);

		FrameAnimation an_trans_talkP01_talkP02_armr = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp01-tp02_armr_"), 12);
		animHandler.addClip(an_trans_talkP01_talkP02_armr, "trans_talkP01_talkP02", 0,0);

		FrameAnimation an_trans_talkP01_talkP02_shell = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_shell_"), 12);
		animHandler.addClip(an_trans_talkP01_talkP02_shell, "trans_talkP01_talkP02", 0,0);


		/** P02 to P01 transition */
		FrameAnimation an_trans_talkP02_talkP01_rope = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_rope_"), 12);
		// When this transition ends, onGlow plays talk_P01, completing a round trip between the
		// two talk poses.
		CompositeAnimation trans_talkP02_talkP01_rope = new CompositeAnimation(an_trans_talkP02_talkP01_rope, 0,0, false);
		animHandler.addAnimation(trans_talkP02_talkP01_rope, "trans_talkP02_talkP01");


		FrameAnimation an_trans_talkP02_talkP01_armback =new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp02-tp01_armback_"), 12);
		animHandler.addClip(an_trans_talkP02_talkP01_armback, "trans_talkP02_talkP01", 0,0);

		FrameAnimation an_trans_talkP02_talkP01_upperbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp02-tp01_upperbody_"), 12);
		animHandler.addClip(an_trans_talkP02_talkP01_upperbody, "trans_talkP02_talkP01", 0,0);

		FrameAnimation an_trans_talkP02_talkP01_lowerbody = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp02-tp01_lowerbody_"), 12);
		animHandler.addClip(an_trans_talkP02_talkP01_lowerbody, "trans_talkP02_talkP01", 0,0);

		FrameAnimation an_trans_talkP02_talkP01_eyes = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp02-tp01_eyes_"), 12);
		animHandler.addClip(an_trans_talkP02_talkP01_eyes, "trans_talkP02_talkP01", 0,0);

		FrameAnimation an_trans_talkP02_talkP01_mouth = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp02-tp01_mouth_"), 12);
		animHandler.addClip(an_trans_talkP02_talkP01_mouth, "trans_talkP02_talkP01", 0,0);

		FrameAnimation an_trans_talkP02_talkP01_armr = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A02_Ttp02-tp01_armr_"), 12);
		animHandler.addClip(an_trans_talkP02_talkP01_armr, "trans_talkP02_talkP01", 0,0);

		FrameAnimation an_trans_talkP02_talkP01_shell = new FrameAnimation(RegionLoader.findRegions(localatlas, "C20_A01_P01_shell_"), 12);
		animHandler.addClip(an_trans_talkP02_talkP01_shell, "trans_talkP02_talkP01", 0,0);

		// This call is the starting state. From here onGlow advances the idle cycle each time it
		// receives an event for the pose that is playing.
		animHandler.play("idle_P01", true);

		// glowListener is attached to the controller's "animHandlerAnimREnd" event. setReadyToTalk
		// attaches animHandlerEndListener to the same event.
		animHandler.addListener("animHandlerAnimREnd",glowListener);

		// Adding the controller as a child actor comes after all registrations and after the first
		// play call.
		addActor(animHandler);

		// At construction only touchListener is on "enterFrame". onGlow later removes
		// enterFrameListener and adds or removes idleListener on the same event.
		addListener("enterFrame", touchListener);

		// Both vectors get the same values: 280 and 100 multiplied by the device scale, each
		// rounded. For example, a deviceScale of 1.5 gives (420, 150), and a scale of 1 gives
		// (280, 100).
		offset = new Vector2(Math.round(280 * GToolkit.getInstance().deviceScale),	Math.round(GToolkit.getInstance().deviceScale * 100));
		position2 = new Vector2(Math.round(280 * GToolkit.getInstance().deviceScale),Math.round(GToolkit.getInstance().deviceScale * 100));

	}

	/**
	 * Each branch compares the event's animationName with one key registered in the constructor
	 * and plays the next animation. A name with no branch, such as "talk_P01" itself or
	 * "trans_idelP03_talkP01", changes nothing.
	 */
	@Override
	public final void onGlow(NamedEvent event) {

		// When the idle-to-talk transition ends, talking begins: the loop starts, the enter-frame
		// listener is swapped for idleListener, the "default" skin is chosen, and readyToTalk
		// becomes true so the next setReadyToTalk call fires the ready event instead of replaying
		// the transition.
		if( event.animationName.equals("trans_idelP02_talkP01") ){
			animHandler.play("talk_P01", true);
			removeListener("enterFrame", enterFrameListener);
			// frameLimit is 1.8 times the display height, truncated by the int cast. For a height
			// of 1080 this is 1944.0, so frameLimit becomes 1944.
			frameLimit = (int) (GameContext.getDisplay().getMetrics().height * 1.8);
			animHandler.setSkin("default");
			addListener("enterFrame", idleListener);
			readyToTalk = true;
		}else if( event.animationName.equals("trans_talkP01_idleP02") ){
			// After the reverse transition the character returns to idle_P02 rather than idle_P01,
			// and idleListener is dropped so onIdle stops being driven from this listener.
			animHandler.play("idle_P02", true);
			removeListener("enterFrame", idleListener);
			// readyToTalk is already false if clearReadyToTalk started this transition; setting it
			// again keeps the flag right if the transition was played by another path.
			readyToTalk = false;
		}else if( event.animationName.equals("trans_talkP01_talkP02") ){
			// Transitions between talk poses change only the looping animation; readyToTalk and
			// the listeners stay as they were.
			animHandler.play("talk_P02", true);
		}else if( event.animationName.equals("trans_talkP02_talkP01")){
			animHandler.play("talk_P01", true);
		}else if( event.animationName.equals("idle_P01") ){
			// Each idle step removes idleListener before moving on, so the counter attached to it
			// does not keep running while idling.
			removeListener("enterFrame", idleListener);
			animHandler.play("idle_P02", true);
		}else if( event.animationName.equals("idle_P02")){
			removeListener("enterFrame", idleListener);
			animHandler.play("idle_P03", true);
		}else if( event.animationName.equals("idle_P03")){
			removeListener("enterFrame", idleListener);
			animHandler.play("idle_P01", true);
		}

	}


	@Override
	public void setReadyToTalk() {
		// readyToTalk becomes true only in onGlow after trans_idelP02_talkP01 ends. A second call
		// before then takes this branch again, restarting the transition and adding
		// animHandlerEndListener once more.
		if( !readyToTalk ){
			animHandler.play("trans_idelP02_talkP01", false);
			animHandler.addListener("animHandlerAnimREnd", animHandlerEndListener);
		}else{
			// The character is already in the talk state, so the caller is told at once by firing
			// a "characterIsReadyToTalk" event from this actor.
			this.fireEvent(new Event("characterIsReadyToTalk",true));
		}
	}

	@Override
	public void clearReadyToTalk() {
		// The flag is cleared before the reverse transition finishes, so a setReadyToTalk call
		// made during that transition starts the idle-to-talk transition again instead of firing
		// the ready event.
		this.readyToTalk = false;
		// The false argument matches the other one-shot transition played in setReadyToTalk. When
		// it ends, onGlow switches to idle_P02.
		this.animHandler.play("trans_talkP01_idleP02",false);
	}


	// 프레임 카운터를 frameLimit까지 올린 뒤 0으로 되돌림.
	@Override
	public final void onIdle(){
		// Worked example with frameLimit 3: successive calls give 1, 2, 3, then 0, so the counter
		// takes frameLimit + 1 distinct values. If frameLimit is 0 or negative, the counter stays
		// at 0. If frameLimit is lowered below the current value, the next call resets it to 0.
		if(frameIndex < frameLimit )
			frameIndex++;
		else
			frameIndex = 0;
	}

}
