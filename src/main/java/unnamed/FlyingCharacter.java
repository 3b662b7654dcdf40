/*
 * Builds a character actor whose animations are layered composites cut from one texture atlas and
 * registered by name with an AnimationHandler, then starts the first idle clip. Each block creates
 * a CompositeAnimation on a shared paper-stack base, registers it, and adds body, mouth, eyes,
 * paper-stack and arm layers under the same name. Talk clips and some transitions also get
 * switchable eye slots and a mouth frame stored under "default". onGlow receives the name of a
 * finished animation: it cycles the three idle clips and, after a transition, plays the talk clip
 * that transition leads to. setReadyToTalk and clearReadyToTalk use the inherited readyToTalk flag
 * to enter or leave that talk state, and onIdle steps a wrapping frame counter.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Final subclass of CharacterActor that only fills in the constructor and the inherited hooks; the
 * fields it touches (atlas, animHandler, readyToTalk, offset, position2, frameIndex, frameLimit
 * and the listeners) are declared outside this file.
 */
public final class FlyingCharacter extends CharacterActor {

	/**
	 * Builds every clip in one pass, in a fixed pattern per block: register the composite under a
	 * name first, then attach layers to that same name, so a layer call here always refers to a
	 * name that is already registered.
	 */
	public FlyingCharacter(LocationAtlasManager atlasManager) {
		// The identifier passed up is the same one that prefixes the frame names given to
		// setFrameName further down ("CH_18/...").
		super("CH_18");
		atlas = atlasManager;

		// The 12 given to the handler matches the rate passed to almost every FrameAnimation
		// below; only the talking-mouth loops of the talk_P and talk_SA clips use 10.
		animHandler = new AnimationHandler (12);
		// Every region lookup in the constructor goes through this one atlas, so a region renamed
		// or missing there affects only the clip whose name string refers to it.
		TextureAtlas att = atlas.getAtlas("LS10_GFX_03");
		// Reused scratch variable: each findRegions result replaces the previous one right before
		// the FrameAnimation that consumes it is built, so the order of each pair of lines
		// matters.
		Array<TextureAtlas.AtlasRegion> regs;
		
//		CLIPS
		FrameAnimation anim;
		// Holds the composite of the block currently being built; it is reassigned at the start of
		// every block, so any call on it for a given clip has to come before the next block
		// begins.
		CompositeAnimation cAnim;
//		IDLE - P01
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			// The first block declares part2 here; every later block reassigns it with the same
			// base regions instead of sharing one FrameAnimation instance.
			FrameAnimation part2 = new FrameAnimation(regs, 12);
			// Idle and transition composites pass false as the last argument; the seven talk
			// composites (talk_P01 to talk_P04, talk_SA01 to talk_SA03) pass true.
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Registers the composite under "idle_P01"; the addClip calls that follow use the same
			// string, so a typo in any of them would attach a layer to a different name.
			animHandler.addAnimation(cAnim, "idle_P01");
		
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_body_");
			anim = new FrameAnimation(regs, 12);
			// All layers are added at offset 0,0, so the artwork in the atlas has to be aligned
			// already; layers go in the same order in every block: body, mouth, eyes, paper stack,
			// left arm, right arm.
			animHandler.addClip(anim, "idle_P01", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_mouth_");
			anim = new FrameAnimation(regs, 12);
			// The mouth and eyes of the idle clips are plain looping layers, with no slots, so no
			// skin choice affects them.
			animHandler.addClip(anim, "idle_P01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P01", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			// Unlike the prefixes ending in an underscore, this name ends in a frame number, and
			// the same name is used as a layer in every block of the constructor.
			animHandler.addClip(anim, "idle_P01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_arml_");
			anim = new FrameAnimation(regs, 12);
			// Arms come last, after the paper stack, in every block.
			animHandler.addClip(anim, "idle_P01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P01", 0, 0);
		cAnim.setFrameName( "CH_18/C18_A01_P01", 1 );


//		IDLE - P02
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			// The idle_P02 base reuses the P01 under-layer regions, as every block does.
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// A new composite under "idle_P02", the clip onGlow plays after idle_P01 ends.
			animHandler.addAnimation(cAnim, "idle_P02");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A01_P02_body_");
			// From here on the idle_P02 layers use the P02 body, mouth, eyes and arms, while the
			// paper stack stays the P01 one.
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P02", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A01_P02_mouth_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P02", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A01_P02_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P02", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P02", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A01_P02_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P02", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A01_P02_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P02", 0, 0);
		
		// Applied to the idle_P02 composite now held in cAnim, before the next block reassigns it.
		cAnim.setFrameName( "CH_18/C18_A01_P02", 1 );
			
//		IDLE - P03
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Third idle clip; onGlow plays it after idle_P02 and returns to idle_P01 when it
			// ends, giving a three-step idle cycle.
			animHandler.addAnimation(cAnim, "idle_P03");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A01_P03_body_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P03", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A01_P03_mouth_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P03", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A01_P03_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P03", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P03", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A01_P03_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P03", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A01_P03_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "idle_P03", 0, 0);
			
//		TALK - P01
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			// First talk composite, passing true; onGlow plays it after trans_idleP01_talkP01 and
			// after every transition that returns to talk P01.
			cAnim = new CompositeAnimation(part2, 0, 0, true);
			animHandler.addAnimation(cAnim, "talk_P01");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_body_");
			anim = new FrameAnimation(regs, 12);
			// The body layer comes from the A02 set, the same prefix family as the transitions
			// into and out of this clip.
			animHandler.addClip(anim, "talk_P01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D01_EYES_toLaura_");
			anim = new FrameAnimation(regs, 12);
			AnimationPlayer eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P01",  "default");
			
			regs = RegionLoader.findRegions(att, "CH18_D01_EYES_toTolle_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			// Each addSlot gets a fresh AnimationPlayer and FrameAnimation, even where the regions
			// repeat, so no two slots share a player.
			animHandler.addSlot(eye, "talk_P01",  "toTolle");

			regs = RegionLoader.findRegions(att, "CH18_D01_EYES_toTolle_halfopen_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			// A half-open variant of the toTolle eyes, kept as a separate slot name.
			animHandler.addSlot(eye, "talk_P01",  "toTolleHalfOpen");
				
			regs = RegionLoader.findRegions(att, "CH18_D01_EYES_toLatz_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P01",  "toLatz");
			
			regs = RegionLoader.findRegions(att, "CH18_D01_EYES_toLaura_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P01",  "toLaura");
				
			regs = RegionLoader.findRegions(att, "CH18_D01_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			// "defaultBlink" uses a prefix without a trailing underscore, unlike the other eye
			// prefixes in this block.
			animHandler.addSlot(eye, "talk_P01",  "defaultBlink");
				
			// regs is assigned inside the argument list, so the talking-mouth regions also replace
			// regs; the loop runs at 10 rather than the 12 used by the layers around it.
			FrameAnimation loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D01_MOUTH_talking_"), 10);
			// TextureAtlas.findRegion returns a single region, or null if no region has this exact
			// name; this closed-mouth frame is paired with the talking loop on the next line.
			TextureAtlas.AtlasRegion icebird = att.findRegion("CH18_D01_MOUTH_closed_0222");
			// Combines the single closed-mouth region with the talking loop into one frame object
			// at offset 0,0.
			RegionFrame mouth = new RegionFrame(icebird, loop, 0, 0);
			// Stored under "default", the same skin name that onGlow selects with setSkin right
			// after the idle-to-talk transition finishes.
			animHandler.addFrameTo(mouth, "talk_P01", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			// The mouth and eye slots are set up before the paper stack and the arms, so the layer
			// order matches the idle blocks.
			animHandler.addClip(anim, "talk_P01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P01", 0, 0);
			
//		TALK - P02
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			// Second talk composite, reached only through trans_talkP01_talkP02 in onGlow.
			cAnim = new CompositeAnimation(part2, 0, 0, true);
			animHandler.addAnimation(cAnim, "talk_P02");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P02_body_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P02", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_toTolle_");
			// In talk_P02 the "default" and "toTolle" slots both load the D02 toTolle prefix, so
			// the two names give the same frames.
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P02",  "default");
			
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_toTolle_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P02",  "toTolle");

			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_up_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			// The "lookUp" and "lookDown" slot names appear in talk_P02 to talk_P04 and the SA
			// clips, but not in talk_P01.
			animHandler.addSlot(eye, "talk_P02",  "lookUp");
				
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_down_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P02",  "lookDown");
			
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P02",  "defaultBlink");
				
			// The D02 talking loop and the closed frame below are shared by talk_P02, talk_P03 and
			// talk_P04.
			loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D02_MOUTH_talking_"), 10);
			// A different closed-mouth region from the one used in talk_P01.
			icebird = att.findRegion("CH18_D02_MOUTH_closed_0236");
			mouth = new RegionFrame(icebird, loop, 0, 0);
			animHandler.addFrameTo(mouth, "talk_P02", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P02", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P02_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P02", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P02_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P02", 0, 0);		
		
//		TALK - P03
			//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			// Third talk composite, reached through trans_talkP01_talkP03.
			cAnim = new CompositeAnimation(part2, 0, 0, true);
			animHandler.addAnimation(cAnim, "talk_P03");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P04_body_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P03", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_toTolle_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			// Eye slots for talk_P03 repeat the talk_P02 set name for name.
			animHandler.addSlot(eye, "talk_P03",  "default");
			
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_toTolle_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P03",  "toTolle");

			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_up_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P03",  "lookUp");
				
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_down_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P03",  "lookDown");
			
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P03",  "defaultBlink");
				
				
			
			// Same 10-frame-rate D02 mouth loop as in talk_P02.
			loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D02_MOUTH_talking_"), 10);
			icebird = att.findRegion("CH18_D02_MOUTH_closed_0236");
			mouth = new RegionFrame(icebird, loop, 0, 0);
			animHandler.addFrameTo(mouth, "talk_P03", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P03", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P04_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P03", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P04_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P03", 0, 0);
			
//		TALK - P04
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, true);
			// Fourth talk composite, reached through trans_talkP01_talkP04.
			animHandler.addAnimation(cAnim, "talk_P04");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P04_body_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P04", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_toTolle_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P04",  "default");
			
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_toTolle_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P04",  "toTolle");

			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_up_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P04",  "lookUp");
				
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_down_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P04",  "lookDown");
			
			regs = RegionLoader.findRegions(att, "CH18_D02_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_P04",  "defaultBlink");
				
				
			
			loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D02_MOUTH_talking_"), 10);
			icebird = att.findRegion("CH18_D02_MOUTH_closed_0236");
			mouth = new RegionFrame(icebird, loop, 0, 0);
			// The mouth frame goes under "default" here as in every talk block.
			animHandler.addFrameTo(mouth, "talk_P04", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P04", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P04_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P04", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P04_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_P04", 0, 0);
		
//		TRANSITION - 01:IDLE > 01:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			// Transition composites pass false, like the idle composites.
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Name used by setReadyToTalk to leave idle; when it ends, onGlow switches to talk_P01
			// and sets readyToTalk.
			animHandler.addAnimation(cAnim, "trans_idleP01_talkP01");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_Tip01-tp01_body_");
			// Transitions use their own region sets ("Tip01-tp01" here) for body, mouth, eyes and
			// arms, so their artwork is independent of the clips on either side.
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_idleP01_talkP01", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A02_Tip01-tp01_mouth_");
			// Transitions between P poses add mouth and eyes as plain layers, with no slots and no
			// "default" mouth frame.
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_idleP01_talkP01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A02_Tip01-tp01_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_idleP01_talkP01", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_idleP01_talkP01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_Tip01-tp01_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_idleP01_talkP01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_Tip01-tp01_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_idleP01_talkP01", 0, 0);

//		TRANSITION - 01:TALK > 02:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Leads from talk P01 to talk P02; onGlow plays talk_P02 when this one ends.
			animHandler.addAnimation(cAnim, "trans_talkP01_talkP02");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp02_body_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp02_mouth_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp02_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp02_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp02_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP02", 0, 0);
			
//		TRANSITION - 02:TALK > 01:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Reverse of the previous transition; onGlow returns to talk_P01 when it ends.
			animHandler.addAnimation(cAnim, "trans_talkP02_talkP01");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp02-tp01_body_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP02_talkP01", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp02-tp01_mouth_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP02_talkP01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp02-tp01_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP02_talkP01", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP02_talkP01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp02-tp01_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP02_talkP01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp02-tp01_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP02_talkP01", 0, 0);
		
//		TRANSITION - 01:TALK > 03:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Leads to talk_P03.
			animHandler.addAnimation(cAnim, "trans_talkP01_talkP03");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp03_body_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP03", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp03_mouth_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP03", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp03_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP03", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP03", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp03_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP03", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp03_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP03", 0, 0);
			
//		TRANSITION - 03:TALK > 01:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Returns from talk_P03 to talk_P01.
			animHandler.addAnimation(cAnim, "trans_talkP03_talkP01");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp03-tp01_body_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP03_talkP01", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp03-tp01_mouth_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP03_talkP01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp03-tp01_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP03_talkP01", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP03_talkP01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp03-tp01_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP03_talkP01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp03-tp01_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP03_talkP01", 0, 0);
			
//		TRANSITION - 01:TALK > 04:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Leads to talk_P04.
			animHandler.addAnimation(cAnim, "trans_talkP01_talkP04");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp04_body_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP04", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp04_mouth_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP04", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp04_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP04", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP04", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp04_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP04", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp01-tp04_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_talkP04", 0, 0);
		
//		TRANSITION - 04:TALK > 01:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Returns from talk_P04 to talk_P01; every P-pose transition in onGlow goes through
			// talk_P01, none links P02, P03 and P04 directly.
			animHandler.addAnimation(cAnim, "trans_talkP04_talkP01");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp04-tp01_body_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP04_talkP01", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp04-tp01_mouth_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP04_talkP01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp04-tp01_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP04_talkP01", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP04_talkP01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp04-tp01_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP04_talkP01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_Ttp04-tp01_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP04_talkP01", 0, 0);

//		TALK - SA01
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, true);
			// First SA talk composite, passing true like the P talk clips; reached from talk P01
			// through trans_talkP01_SA01.
			animHandler.addAnimation(cAnim, "talk_SA01");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_body_0315");
			// The body name ends in a frame number, so this layer loads the regions that match
			// this full name rather than a prefix.
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toLaura_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			// The SA eye slots are named toLaura, squinting, toDBW, lookUp, lookDown and
			// defaultBlink; none of them is named "default", while the mouth frame below is stored
			// under "default".
			animHandler.addSlot(eye, "talk_SA01",  "toLaura");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_squinting_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA01",  "squinting");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toDBW_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA01",  "toDBW");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_up_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA01",  "lookUp");
				
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_down_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA01",  "lookDown");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA01",  "defaultBlink");
				
			// D03 talking loop at rate 10, with its own closed-mouth region on the next line.
			loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D03_MOUTH_talking_"), 10);
			icebird = att.findRegion("CH18_D03_MOUTH_closed_0316");
			mouth = new RegionFrame(icebird, loop, 0, 0);
			animHandler.addFrameTo(mouth, "talk_SA01", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_arml_0315");
			anim = new FrameAnimation(regs, 12);
			// Left and right arms also use single frame-numbered names in this clip.
			animHandler.addClip(anim, "talk_SA01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_armr_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA01", 0, 0);
			
//		TALK - SA02
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, true);
			// Second SA clip; same body, eyes, mouth and left arm as talk_SA01.
			animHandler.addAnimation(cAnim, "talk_SA02");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_body_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA02", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toLaura_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA02",  "toLaura");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_squinting_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA02",  "squinting");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toDBW_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA02",  "toDBW");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_up_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA02",  "lookUp");
				
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_down_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA02",  "lookDown");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA02",  "defaultBlink");
				
			loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D03_MOUTH_talking_"), 10);
			icebird = att.findRegion("CH18_D03_MOUTH_closed_0316");
			mouth = new RegionFrame(icebird, loop, 0, 0);
			animHandler.addFrameTo(mouth, "talk_SA02", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA02", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_arml_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA02", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_SA02_armr_");
			// The right arm is the only layer whose regions differ from talk_SA01.
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA02", 0, 0);

//		TALK - SA03
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, true);
			// Third SA clip, reached from talk_SA01 through trans_SA01_SA03.
			animHandler.addAnimation(cAnim, "talk_SA03");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_body_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA03", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toLaura_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA03",  "toLaura");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_squinting_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA03",  "squinting");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toDBW_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA03",  "toDBW");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_up_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA03",  "lookUp");
				
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_down_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA03",  "lookDown");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "talk_SA03",  "defaultBlink");
				
			loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D03_MOUTH_talking_"), 10);
			icebird = att.findRegion("CH18_D03_MOUTH_closed_0316");
			mouth = new RegionFrame(icebird, loop, 0, 0);
			animHandler.addFrameTo(mouth, "talk_SA03", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA03", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_arml_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA03", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa01-sa03_armr_0345");
			// As in talk_SA02, only the right-arm region name sets this clip apart from talk_SA01.
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "talk_SA03", 0, 0);

//		TRANSITION - 01:TALK > SA01:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Transition from talk P01 into the SA set, built like the other P-pose transitions
			// with plain mouth and eyes layers.
			animHandler.addAnimation(cAnim, "trans_talkP01_SA01");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_body_");
			// Uses the "Tsa00-sa01" prefix without a frame number, so it loads the whole sequence
			// whose single frame 0315 serves as the SA body.
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_SA01", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_mouth_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_SA01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_SA01", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_SA01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_SA01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_talkP01_SA01", 0, 0);
		
//		TRANSITION - SA01:TALK > 01:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Reverse transition; onGlow plays talk_P01 when it ends.
			animHandler.addAnimation(cAnim, "trans_SA01_talkP01");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa01-sa00_body_");
			// The "Tsa01-sa00" sets run the SA entry in the other direction.
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_talkP01", 0, 0);
		//Mouth
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa01-sa00_mouth_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_talkP01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa01-sa00_eyes_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_talkP01", 0, 0);
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_talkP01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa01-sa00_arml_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_talkP01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa01-sa00_armr_");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_talkP01", 0, 0);
		
		
//		TRANSITION - SA01:TALK > SA02:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// SA-to-SA transitions are built like the SA talk clips, with eye slots and a
			// "default" mouth frame, but pass false as the composite flag.
			animHandler.addAnimation(cAnim, "trans_SA01_SA02");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_body_0315");
			anim = new FrameAnimation(regs, 12);
			// Body, eyes, mouth and left arm match talk_SA01, so only the right arm moves between
			// the two poses.
			animHandler.addClip(anim, "trans_SA01_SA02", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toLaura_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA02",  "toLaura");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_squinting_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA02",  "squinting");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toDBW_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA02",  "toDBW");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_up_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA02",  "lookUp");
				
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_down_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA02",  "lookDown");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA02",  "defaultBlink");
				
			// In the SA-to-SA transitions the talking loop runs at 12, not the 10 used in the SA
			// talk clips.
			loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D03_MOUTH_talking_"), 12);
			icebird = att.findRegion("CH18_D03_MOUTH_closed_0316");
			mouth = new RegionFrame(icebird, loop, 0, 0);
			animHandler.addFrameTo(mouth, "trans_SA01_SA02", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_SA02", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_arml_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_SA02", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa01-sa02_armr_");
			anim = new FrameAnimation(regs, 12);
			// Right-arm sequence "Tsa01-sa02" carries the change from SA01 to SA02.
			animHandler.addClip(anim, "trans_SA01_SA02", 0, 0);
			
		
//		TRANSITION - SA02:TALK > SA01:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Reverse of the previous transition; when it ends onGlow plays talk_SA01.
			animHandler.addAnimation(cAnim, "trans_SA02_SA01");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_body_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA02_SA01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toLaura_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA02_SA01",  "toLaura");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_squinting_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA02_SA01",  "squinting");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toDBW_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA02_SA01",  "toDBW");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_up_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA02_SA01",  "lookUp");
				
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_down_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA02_SA01",  "lookDown");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA02_SA01",  "defaultBlink");
		
			// Again rate 12 for the mouth loop in this transition.
			loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D03_MOUTH_talking_"), 12);
			icebird = att.findRegion("CH18_D03_MOUTH_closed_0316");
			mouth = new RegionFrame(icebird, loop, 0, 0);
			animHandler.addFrameTo(mouth, "trans_SA02_SA01", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA02_SA01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_arml_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA02_SA01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa02-sa01_armr_");
			// The "Tsa02-sa01" right-arm sequence runs the arm back.
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA02_SA01", 0, 0);
		
		
//		TRANSITION - SA01:TALK > SA03:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Leads from talk_SA01 to talk_SA03.
			animHandler.addAnimation(cAnim, "trans_SA01_SA03");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_body_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_SA03", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toLaura_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA03",  "toLaura");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_squinting_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA03",  "squinting");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toDBW_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA03",  "toDBW");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_up_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA03",  "lookUp");
				
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_down_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA03",  "lookDown");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA01_SA03",  "defaultBlink");
				
			loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D03_MOUTH_talking_"), 12);
			icebird = att.findRegion("CH18_D03_MOUTH_closed_0316");
			mouth = new RegionFrame(icebird, loop, 0, 0);
			animHandler.addFrameTo(mouth, "trans_SA01_SA03", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_SA03", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_arml_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_SA03", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa01-sa03_armr_");
			// The "Tsa01-sa03" prefix has no frame number, while talk_SA03 loads the single frame
			// "Tsa01-sa03_armr_0345" from the same family.
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA01_SA03", 0, 0);
			
		
//		TRANSITION - SA03:TALK > SA01:TALK
		//Baustein
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_under");
			part2 = new FrameAnimation(regs, 12);
			cAnim = new CompositeAnimation(part2, 0, 0, false);
			// Last transition; onGlow returns to talk_SA01 when it ends.
			animHandler.addAnimation(cAnim, "trans_SA03_SA01");
		//Body
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_body_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA03_SA01", 0, 0);
		//Eyes
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toLaura_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA03_SA01",  "toLaura");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_squinting_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA03_SA01",  "squinting");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_toDBW_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA03_SA01",  "toDBW");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_up_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA03_SA01",  "lookUp");
				
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_down_");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA03_SA01",  "lookDown");
			
			regs = RegionLoader.findRegions(att, "CH18_D03_EYES_blinking");
			anim = new FrameAnimation(regs, 12);
			eye = new AnimationPlayer(anim);
			animHandler.addSlot(eye, "trans_SA03_SA01",  "defaultBlink");
				
			loop = new FrameAnimation(regs = RegionLoader.findRegions(att, "CH18_D03_MOUTH_talking_"), 12);
			icebird = att.findRegion("CH18_D03_MOUTH_closed_0316");
			mouth = new RegionFrame(icebird, loop, 0, 0);
			animHandler.addFrameTo(mouth, "trans_SA03_SA01", "default");
			
		//Papperstack
			regs = RegionLoader.findRegions(att, "CH18_A01_P01_paperstack_0001");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA03_SA01", 0, 0);
		//Hands
			//Left
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa00-sa01_arml_0315");
			anim = new FrameAnimation(regs, 12);
			animHandler.addClip(anim, "trans_SA03_SA01", 0, 0);
			//Right
			regs = RegionLoader.findRegions(att, "CH18_A02_P01_Tsa03-sa01_armr_");
			anim = new FrameAnimation(regs, 12);
			// After this layer every clip is registered, so the play call and listener hookup that
			// follow can refer to any of the names above.
			animHandler.addClip(anim, "trans_SA03_SA01", 0, 0);
		
		//Starting the idle animation.
		animHandler.play("idle_P01", true);
		//hooking up the listeners
		animHandler.addListener("animHandlerAnimREnd", glowListener);
		
		// The handler is added as a child actor only after all clips are registered and playback
		// has started.
		addActor(animHandler);
		
		// touchListener, declared outside this file, is registered on the actor for the
		// "enterFrame" event.
		addListener("enterFrame", touchListener);
		
		// Scales a fixed 733 by 287 point by uiScale and rounds to whole pixels; with uiScale 1.5,
		// 1099.5 rounds to 1100 and 430.5 rounds to 431.
		offset = new Vector2(Math.round(733f*MainGame.getInstance().uiScale), Math.round(287f*MainGame.getInstance().uiScale));
		// Same values as offset but a separate Vector2 object, so changing one vector leaves the
		// other as it is.
		position2 = new Vector2(Math.round(733f*MainGame.getInstance().uiScale), Math.round(287f*MainGame.getInstance().uiScale));

	}

	/**
	 * Matches the finished animation's name against each clip name registered in the constructor;
	 * names with no branch, such as the talk clips themselves, cause no change.
	 */
	@Override
	public final void onGlow(NamedEvent p_evt) {
			/* When an animation ends, the next idle clip, or the talk clip that the
			 * finished transition leads to, is played.
			 */
		if ( p_evt.animationName.equals("idle_P01")){
			// Leaving idle_P01 also clears readyToTalk, so a character that went back to idle must
			// pass through the idle-to-talk transition again.
			animHandler.play("idle_P02", true);
			readyToTalk=false;
			
		} else if ( p_evt.animationName.equals("idle_P02") ) {
			// idle_P02 hands over to idle_P03.
			animHandler.play("idle_P03", true);
			
		} else if ( p_evt.animationName.equals("idle_P03") ) {
			// idle_P03 returns to idle_P01, closing the cycle P01, P02, P03, P01.
			animHandler.play("idle_P01", true);
			
			
		} else if (p_evt.animationName.equals("trans_idleP01_talkP01")) {
			// The only branch that enters talk mode from idle.
			animHandler.play("talk_P01", true);
			// Selects the "default" skin, the name under which every talk clip stores its mouth
			// frame.
			animHandler.setSkin("default");
			// Set after the transition has fully played, so setReadyToTalk fires its event only on
			// calls made after this point.
			readyToTalk = true;
		
		} else if (p_evt.animationName.equals("trans_talkP01_talkP02")) {
			// Each talk-to-talk branch plays the target pose named in the finished transition,
			// with the same true flag used for every play call in this method.
			animHandler.play("talk_P02", true);
			
		} else if (p_evt.animationName.equals("trans_talkP02_talkP01")) {
			// talk P02 returns to P01.
			animHandler.play("talk_P01", true);
			
		} else if (p_evt.animationName.equals("trans_talkP01_talkP03")) {
			// talk P01 moves on to P03.
			animHandler.play("talk_P03", true);
			
		} else if (p_evt.animationName.equals("trans_talkP03_talkP01")) {
			// talk P03 returns to P01.
			animHandler.play("talk_P01", true);
			
		} else if (p_evt.animationName.equals("trans_talkP01_talkP04")) {
			// talk P01 moves on to P04.
			animHandler.play("talk_P04", true);

		} else if (p_evt.animationName.equals("trans_talkP04_talkP01")) {
			// talk P04 returns to P01.
			animHandler.play("talk_P01", true);
				
		} else if (p_evt.animationName.equals("trans_talkP01_SA01")) {
			// Enters the SA set from talk P01.
			animHandler.play("talk_SA01", true);

		} else if (p_evt.animationName.equals("trans_SA01_talkP01")) {
			// Leaves the SA set and returns to talk P01.
			animHandler.play("talk_P01", true);
			
		} else if (p_evt.animationName.equals("trans_SA01_SA02")) {
			// SA01 moves on to SA02.
			animHandler.play("talk_SA02", true);
		
		} else if (p_evt.animationName.equals("trans_SA02_SA01")) {
			// SA02 returns to SA01.
			animHandler.play("talk_SA01", true);

		} else if (p_evt.animationName.equals("trans_SA01_SA03")) {
			// SA01 moves on to SA03.
			animHandler.play("talk_SA03", true);
			
		} else if (p_evt.animationName.equals("trans_SA03_SA01")) {
			// SA03 returns to SA01.
			animHandler.play("talk_SA01", true);
		}
	}
	
	@Override
	public final void onAnimationFinished() {
		
	}

	/**
	 * Two-phase handshake: the first call plays the idle-to-talk transition, and only a call made
	 * after onGlow has set readyToTalk fires the ready event.
	 */
	@Override
	public final void setReadyToTalk() {
		if (!readyToTalk) {
			// Played with false, unlike the idle and talk clips that onGlow and the constructor
			// start with true.
			animHandler.play("trans_idleP01_talkP01", false);
			// animHandlerEndListener is added on each call made while readyToTalk is false, in
			// addition to glowListener on the same event name.
			animHandler.addListener("animHandlerAnimREnd", animHandlerEndListener);
		} else {
			// Fires with true once readyToTalk is set; no transition is played on this path.
			fire(new CharacterEvent("characterIsReadyToTalk", true));
		}
	}
	
	/**
	 * Returns to idle without any transition clip: the flag is cleared first, then idle_P01 starts
	 * directly.
	 */
	@Override
	public final void clearReadyToTalk() {
		readyToTalk = false;
		// Passes false where the constructor's idle start passes true.
		animHandler.play("idle_P01", false);
	}

	/**
	 * Steps frameIndex up to frameLimit and then wraps to 0, so it takes frameLimit + 1 values;
	 * with frameLimit 3 it runs 0, 1, 2, 3, 0.
	 */
	@Override
	public final void onIdle() {
		// The check is strict, so frameIndex reaches frameLimit itself before it wraps; a
		// frameIndex already above frameLimit also resets to 0 here.
		if (frameIndex < frameLimit) {
			frameIndex++;
		} else {
			frameIndex = 0;
		}
	}
}
