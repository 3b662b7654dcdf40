/*
 * Builds every animation for one character actor in the constructor and then moves between them as
 * animations end. The constructor reads a visibility flag from GameState and looks up texture
 * regions in two atlases, switching the shared `tar` variable between them. It registers idle
 * poses, talk poses, two a07 poses and transition animations with one AnimationController. Each
 * composite starts from "Flag" regions and stacks named and unnamed clips, eye slots and
 * closed-mouth frames on top. onGlow maps the end of each animation to the next one to play and
 * updates `isTalking` and `talkVariant`. setReadyToTalk and clearReadyToTalk move into and out of
 * talking through those same flags, and onIdle steps a wrapping counter.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Declares no fields of its own. `atlas`, `animator`, `isTalking`, `talkVariant`, `cycleIndex`,
 * `cycleLength`, `origin`, `size` and the listeners it registers all come from CharacterActor, so
 * their declarations and defaults live there. The constructor must finish registering every
 * animation before any of the overridden callbacks below can play one by name.
 */
public final class PeteCharacter22 extends CharacterActor {
	public PeteCharacter22(final LocationAtlasManager locationAtlasManager) {
		// The same "CH_22" string also prefixes the frame names passed to setFrameName for
		// idle_P06 and idle_P07 further down.
		super("CH_22");
		this.atlas = locationAtlasManager;
		// Created before any addAnimation call, because every registration below goes through this
		// one controller. The argument 13 is passed through as is.
		animator = new AnimationController(13);
		
		TextureAtlas tar = atlas.getAtlas("LS13_GFX_02");
		// True only when the stored string is exactly "YES", since String.equals is
		// case-sensitive. Any other value, such as "yes" or "NO", hides the named clips. The flag
		// is read once here, so every setClipVisible call in this constructor uses the value
		// present at construction time.
		boolean enabled = GameState.getInstance().getString("peteVisLS13").equals("YES") ? true : false;
		CompositeAnimation comp;
		FrameAnimation anim;
		AnimationPlayer player;
		
		/*
		 * idle
		 */
		
		//animation idle_p01
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Each composite in this constructor follows the same recipe. A "Flag" base is registered
		// under a name, then named clips are added with their visibility set, then unnamed layers
		// follow. Every composite here uses offsets 0,0, and this idle one passes false as its
		// last argument.
		comp = new CompositeAnimation(anim,0,0,false);
		// "idle_P01" is the key that onGlow and clearReadyToTalk pass to play, so renaming it here
		// means renaming every matching string below as well.
		animator.addAnimation(comp,"idle_P01");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_pete_clean_kopf_"), 12f);
		// The clip is given the name "pete" so that the next line can address it. Clips added with
		// addClip carry no name, so nothing in this class can toggle them.
		animator.addClipTo(anim,"idle_P01",0,0,"pete");
		// Placed after addClipTo so that the named clip already exists when its visibility is set.
		// When `enabled` is false, this layer is hidden while the other layers stay as they were
		// added.
		animator.setClipVisible("idle_P01","pete",enabled);
		// The single overlay region "C22_overlay_0001" is layered into every composite in this
		// constructor, each time as a new FrameAnimation.
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"idle_P01",0,0);
		// The remaining layers are added in this fixed sequence and are never addressed by name
		// afterward.
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_koerper+kopf_"), 12f);
		animator.addClip(anim,"idle_P01",0,0);
		// This trousers region is the P01 one, and idle_P02, idle_P03, idle_P04 and the
		// trans_idleP01 blocks reuse it with their own body regions.
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_hose_"), 12f);
		animator.addClip(anim,"idle_P01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_mouth_"), 12f);
		animator.addClip(anim,"idle_P01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_eyes_"), 12f);
		animator.addClip(anim,"idle_P01",0,0);
		
		//animation idle_p02
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"idle_P02");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P02_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"idle_P02",0,0,"pete");
		animator.setClipVisible("idle_P02","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"idle_P02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P02_koerper+kopf_"), 12f);
		animator.addClip(anim,"idle_P02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_hose_"), 12f);
		animator.addClip(anim,"idle_P02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P02_mouth_"), 12f);
		animator.addClip(anim,"idle_P02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P02_eyes_"), 12f);
		animator.addClip(anim,"idle_P02",0,0);
		
		//animation idle_p03
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Same recipe with P03 regions, again sharing the P01 trousers region.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"idle_P03");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P03_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"idle_P03",0,0,"pete");
		animator.setClipVisible("idle_P03","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"idle_P03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P03_koerper+kopf_"), 12f);
		animator.addClip(anim,"idle_P03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_hose_"), 12f);
		animator.addClip(anim,"idle_P03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P03_mouth_"), 12f);
		animator.addClip(anim,"idle_P03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P03_eyes_"), 12f);
		animator.addClip(anim,"idle_P03",0,0);
		
		//animation idle_p04
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"idle_P04");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P04_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"idle_P04",0,0,"pete");
		animator.setClipVisible("idle_P04","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"idle_P04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P04_nur_koerper_"), 12f);
		animator.addClip(anim,"idle_P04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P04_nur_kopf_"), 12f);
		animator.addClip(anim,"idle_P04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_hose_"), 12f);
		animator.addClip(anim,"idle_P04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P04_mouth_"), 12f);
		animator.addClip(anim,"idle_P04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P04_eyes_"), 12f);
		animator.addClip(anim,"idle_P04",0,0);
		
		//animation idle_p06
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// This pose stacks "koerper+hose_", "komplett_", "nur_kopf_" and "nur_arme_" layers, and
		// it has no separate trousers clip.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"idle_P06");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P06_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"idle_P06",0,0,"pete");
		animator.setClipVisible("idle_P06","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"idle_P06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P06_koerper+hose_"), 12f);
		animator.addClip(anim,"idle_P06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P06_komplett_"), 12f);
		animator.addClip(anim,"idle_P06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P06_nur_kopf_"), 12f);
		animator.addClip(anim,"idle_P06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P06_nur_arme_"), 12f);
		animator.addClip(anim,"idle_P06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P06_mouth_"), 12f);
		animator.addClip(anim,"idle_P06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P06_eyes_"), 12f);
		animator.addClip(anim,"idle_P06",0,0);
		comp.setFrameName("CH_22/C22_A01_P06", 1);
		
		//animation idle_p07
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"idle_P07");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P07_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"idle_P07",0,0,"pete");
		animator.setClipVisible("idle_P07","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"idle_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P07_koerper+kopf_"), 12f);
		animator.addClip(anim,"idle_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P07_hose_"), 12f);
		animator.addClip(anim,"idle_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P07_mouth_"), 12f);
		animator.addClip(anim,"idle_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P07_eyes_"), 12f);
		animator.addClip(anim,"idle_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P07_lids_"), 12f);
		animator.addClip(anim,"idle_P07",0,0);
		comp.setFrameName("CH_22/C22_A01_P07", 1);
		
		//animation idle_p08
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// This pose reuses the P07 trousers region and adds separate body, head and arm layers. No
		// mouth or eye clip is added in this block.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"idle_P08");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P08_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"idle_P08",0,0,"pete");
		animator.setClipVisible("idle_P08","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"idle_P08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P08_nur_koerper_"), 12f);
		animator.addClip(anim,"idle_P08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P08_nur_kopf_"), 12f);
		animator.addClip(anim,"idle_P08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P07_hose_"), 12f);
		animator.addClip(anim,"idle_P08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P08_nur_arme_"), 12f);
		animator.addClip(anim,"idle_P08",0,0);
		
		tar = atlas.getAtlas("LS13_GFX_03");
		
		//animation idle_p05
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// idle_P05 layers both a combined "koerper+kopf_" region and separate "komplett_",
		// "nur_koerper_" and "nur_kopf_" regions, followed by trousers, mouth and eyes.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"idle_P05");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P05_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"idle_P05",0,0,"pete");
		animator.setClipVisible("idle_P05","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"idle_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P05_koerper+kopf_"), 12f);
		animator.addClip(anim,"idle_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P05_komplett_"), 12f);
		animator.addClip(anim,"idle_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P05_nur_koerper_"), 12f);
		animator.addClip(anim,"idle_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P05_nur_kopf_"), 12f);
		animator.addClip(anim,"idle_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P05_hose_"), 12f);
		animator.addClip(anim,"idle_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P05_mouth_"), 12f);
		animator.addClip(anim,"idle_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P05_eyes_"), 12f);
		animator.addClip(anim,"idle_P05",0,0);
				
		//animation talk_p01
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		comp = new CompositeAnimation(anim,0,0,true);
		animator.addAnimation(comp,"talk_P01");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P01_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"talk_P01",0,0,"pete");
		animator.setClipVisible("talk_P01","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"talk_P01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P01_nur_koerper_"), 12f);
		animator.addClip(anim,"talk_P01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P01_nur_kopf_"), 12f);
		animator.addClip(anim,"talk_P01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P01_nur_arme_"), 12f);
		animator.addClip(anim,"talk_P01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D02_mouth_talkingToRobert_"), 10f);
		// TextureAtlas.findRegion returns one region by exact name, or null when the atlas has no
		// region with that name. The result is passed straight to RegionFrame without a check.
		AtlasRegion closedMouth = tar.findRegion("C22_D02_mouth_closedToRobert_0435");
		// Pairs the single closed-mouth region with the talking-mouth animation, using offsets
		// 0,0.
		RegionFrame closedMouthRegionFrame = new RegionFrame(closedMouth,anim,0,0);
		// Registered under "default", which is the same name onGlow passes to setSkin after each
		// transition into a talk pose.
		animator.addFrameTo(closedMouthRegionFrame, "talk_P01", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D02_eyes_SteveToRobert_"), 12f);
		// Eye animations are wrapped in AnimationPlayer and added as slots rather than clips.
		// talk_P01 gets a "default" eye slot plus two slots with their own names.
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P01", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D02_eyes_SteveToRobertBlink_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P01", "SteveToPeteBlink");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D02_eyes_SteveToRobertTwitch_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P01", "SteveToPeteTwitch");
		
		//animation talk_p02
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// talk_P02 registers two mouth frames and four eye slots, all from the D03 region set.
		comp = new CompositeAnimation(anim,0,0,true);
		animator.addAnimation(comp,"talk_P02");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P02_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"talk_P02",0,0,"pete");
		animator.setClipVisible("talk_P02","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"talk_P02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P02_nur_koerper_"), 12f);
		animator.addClip(anim,"talk_P02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P02_nur_kopf_"), 12f);
		animator.addClip(anim,"talk_P02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P02_nur_arme_"), 12f);
		animator.addClip(anim,"talk_P02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D03_mouth_talkingToRobert_"), 10f);
		AtlasRegion closedMouthSteveToRobert = tar.findRegion("C22_D03_mouth_closedToRobert_0468");
		RegionFrame closedMouthSteveToRobertRegionFrame = new RegionFrame(closedMouthSteveToRobert,anim,0,0);
		animator.addFrameTo(closedMouthSteveToRobertRegionFrame, "talk_P02", "default");
		// The "talkingToRobert" entry gets its own FrameAnimation, region lookup and RegionFrame,
		// even though it uses the same names as the "default" entry. Because of this, the two
		// entries never share a single object built in this constructor.
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D03_mouth_talkingToRobert_"), 10f);
		AtlasRegion closedMouthSteveToRobertSkinVariant = tar.findRegion("C22_D03_mouth_closedToRobert_0468");
		RegionFrame closedMouthSteveToRobertSkinVariantRegionFrame = new RegionFrame(closedMouthSteveToRobertSkinVariant,anim,0,0);
		animator.addFrameTo(closedMouthSteveToRobertSkinVariantRegionFrame, "talk_P02", "talkingToRobert");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D03_eyes_SteveToRobertBlink_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P02", "SteveToRobertBlink");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D03_eyes_SteveToRobertTwitch_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P02", "SteveToRobertTwitch");
		// Both the "default" slot and the "SteveToRobert" slot use the region prefix
		// "C22_D03_eyes_SteveToRobert_", but each gets a separate AnimationPlayer.
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D03_eyes_SteveToRobert_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P02", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D03_eyes_SteveToRobert_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P02", "SteveToRobert");
		
		//animation talk_p03
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// talk_P03 uses the D04 mouth and eye regions, with two mouth entries under "default" and
		// "talkingToPete".
		comp = new CompositeAnimation(anim,0,0,true);
		animator.addAnimation(comp,"talk_P03");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P03_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"talk_P03",0,0,"pete");
		animator.setClipVisible("talk_P03","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"talk_P03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P03_nur_koerper_"), 12f);
		animator.addClip(anim,"talk_P03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P03_nur_kopf_"), 12f);
		animator.addClip(anim,"talk_P03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P03_nur_arme_"), 12f);
		animator.addClip(anim,"talk_P03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D04_mouth_talkingToPete_"), 10f);
		AtlasRegion closedMouthSteveToPete = tar.findRegion("C22_D04_mouth_closedToPete_0495");
		RegionFrame closedMouthSteveToPeteRegionFrame = new RegionFrame(closedMouthSteveToPete,anim,0,0);
		animator.addFrameTo(closedMouthSteveToPeteRegionFrame, "talk_P03", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D04_mouth_talkingToPete_"), 10f);
		AtlasRegion closedMouthSteveToPeteSkinVariant = tar.findRegion("C22_D04_mouth_closedToPete_0495");
		RegionFrame closedMouthSteveToPeteSkinVariantRegionFrame = new RegionFrame(closedMouthSteveToPeteSkinVariant,anim,0,0);
		animator.addFrameTo(closedMouthSteveToPeteSkinVariantRegionFrame, "talk_P03", "talkingToPete");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D04_eyes_SteveToPeteTwitch_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P03", "SteveToPeteTwitch");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D04_eyes_SteveToPete_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P03", "default");
		
		//animation talk_p04
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// talk_P04 uses the D05 regions, with one closed-mouth frame and three named eye slots.
		comp = new CompositeAnimation(anim,0,0,true);
		animator.addAnimation(comp,"talk_P04");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P04_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"talk_P04",0,0,"pete");
		animator.setClipVisible("talk_P04","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"talk_P04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P04_nur_koerper_"), 12f);
		animator.addClip(anim,"talk_P04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P04_nur_kopf_"), 12f);
		animator.addClip(anim,"talk_P04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P04_nur_arme_"), 12f);
		animator.addClip(anim,"talk_P04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D05_mouth_talking_"), 10f);
		AtlasRegion closedMouthPete = tar.findRegion("C22_D05_mouth_closed_0540");
		RegionFrame closedMouthPeteRegionFrame = new RegionFrame(closedMouthPete,anim,0,0);
		animator.addFrameTo(closedMouthPeteRegionFrame, "talk_P04", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D05_eyes_PeteBlink_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P04", "PeteBlink");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D05_eyes_PeteLookLeft_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P04", "PeteLookLeft");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D05_eyes_PeteLookRight_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P04", "PeteLookRight");
		
		//animation talk_p05
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Built on the same D05 mouth and eye regions as talk_P04, but with false as the last
		// argument.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"talk_P05");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P05_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"talk_P05",0,0,"pete");
		animator.setClipVisible("talk_P05","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"talk_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P05_nur_koerper_"), 12f);
		animator.addClip(anim,"talk_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P05_nur_kopf_"), 12f);
		animator.addClip(anim,"talk_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P05_nur_arme_"), 12f);
		animator.addClip(anim,"talk_P05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D05_mouth_talking_"), 10f);
		AtlasRegion closedMouthPeteSkinVariant = tar.findRegion("C22_D05_mouth_closed_0540");
		RegionFrame closedMouthPeteRegionFrameSkinVariant = new RegionFrame(closedMouthPeteSkinVariant,anim,0,0);
		animator.addFrameTo(closedMouthPeteRegionFrameSkinVariant, "talk_P05", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D05_eyes_PeteBlink_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P05", "PeteBlink");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D05_eyes_PeteLookLeft_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P05", "PeteLookLeft");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D05_eyes_PeteLookRight_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P05", "default");
		
		//animation talk_p06
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// talk_P06 has four separately named clips: "peteKopf", "peteArm", "peteMund" and
		// "peteAugen". Each one is hidden or shown by `enabled`. This pose adds no mouth frame and
		// no eye slot.
		comp = new CompositeAnimation(anim,0,0,true);
		animator.addAnimation(comp,"talk_P06");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P06_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"talk_P06",0,0,"peteKopf");
		animator.setClipVisible("talk_P06","peteKopf",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P06_pete_arm_"), 12f);
		animator.addClipTo(anim,"talk_P06",0,0,"peteArm");
		animator.setClipVisible("talk_P06","peteArm",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P06_pete_mund_"), 12f);
		animator.addClipTo(anim,"talk_P06",0,0,"peteMund");
		animator.setClipVisible("talk_P06","peteMund",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P06_pete_augen_"), 12f);
		animator.addClipTo(anim,"talk_P06",0,0,"peteAugen");
		animator.setClipVisible("talk_P06","peteAugen",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"talk_P06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P06_nur_koerper_"), 12f);
		animator.addClip(anim,"talk_P06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P06_nur_kopf_"), 12f);
		animator.addClip(anim,"talk_P06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P06_hose_"), 12f);
		animator.addClip(anim,"talk_P06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P06_nur_arme_"), 12f);
		animator.addClip(anim,"talk_P06",0,0);
		
		//animation talk_p07
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		comp = new CompositeAnimation(anim,0,0,true);
		animator.addAnimation(comp,"talk_P07");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P07_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"talk_P07",0,0,"peteKopf");
		animator.setClipVisible("talk_P07","peteKopf",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P07_pete_arm_"), 12f);
		animator.addClipTo(anim,"talk_P07",0,0,"peteArm");
		animator.setClipVisible("talk_P07","peteArm",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"talk_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P07_nur_koerper_"), 12f);
		animator.addClip(anim,"talk_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P07_nur_kopf_"), 12f);
		animator.addClip(anim,"talk_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P07_hose_"), 12f);
		animator.addClip(anim,"talk_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P07_nur_arm_linker_"), 12f);
		animator.addClip(anim,"talk_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P07_nur_arme_"), 12f);
		animator.addClip(anim,"talk_P07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_mouth_talkingToRobert_"), 10f);
		AtlasRegion closedMouthPeteToRobert = tar.findRegion("C22_D01_mouth_closedToRobert_0587");
		RegionFrame closedMouthPeteToRobertFrame = new RegionFrame(closedMouthPeteToRobert,anim,0,0);
		animator.addFrameTo(closedMouthPeteToRobertFrame, "talk_P07", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_mouth_talkingToSteve_"), 10f);
		AtlasRegion closedMouthPeteToSteve = tar.findRegion("C22_D01_mouth_closedToSteve_0655");
		RegionFrame closedMouthPeteToSteveFrame = new RegionFrame(closedMouthPeteToSteve,anim,0,0);
		animator.addFrameTo(closedMouthPeteToSteveFrame, "talk_P07", "closedToSteve");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_mouth_talkingToRobert_"), 10f);
		AtlasRegion closedMouthPeteToRobertTwo = tar.findRegion("C22_D01_mouth_closedToRobert_0587");
		RegionFrame closedMouthPeteToRobertFrameTwo = new RegionFrame(closedMouthPeteToRobertTwo,anim,0,0);
		animator.addFrameTo(closedMouthPeteToRobertFrameTwo, "talk_P07", "talkingToRobert");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_eyes_PeteToRobert_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P07", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_eyes_PeteToRobert_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P07", "PeteToRobert");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_eyes_PeteToRobertBlink_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P07", "PeteToRobertBlink");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_eyes_PeteToSteve_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P07", "PeteToSteve");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_eyes_PeteToSteveTwitch_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "talk_P07", "PeteToSteveTwitch");
		
		//animation talk_p08
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		comp = new CompositeAnimation(anim,0,0,true);
		animator.addAnimation(comp,"talk_P08");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P08_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"talk_P08",0,0,"pete");
		animator.setClipVisible("talk_P08","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"talk_P08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P08_nur_koerper_"), 12f);
		animator.addClip(anim,"talk_P08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P08_nur_kopf_"), 12f);
		animator.addClip(anim,"talk_P08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P08_hose_"), 12f);
		animator.addClip(anim,"talk_P08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P08_nur_arme_"), 12f);
		animator.addClip(anim,"talk_P08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P08_eyes_"), 12f);
		animator.addClip(anim,"talk_P08",0,0);
		// Uses the D06 "talkingAngry_" animation with the closed region "C22_D06_closedAngry_0368"
		// as its only mouth entry.
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D06_talkingAngry_"), 10f);
		AtlasRegion closedMouthPeteAngryVariant = tar.findRegion("C22_D06_closedAngry_0368");
		RegionFrame closedMouthPeteAngryVariantFrame = new RegionFrame(closedMouthPeteAngryVariant,anim,0,0);
		animator.addFrameTo(closedMouthPeteAngryVariantFrame, "talk_P08", "default");
		
		//animation a07_p04
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// a07_p04 and a07_p05 use lowercase names, and onGlow has no branch for either. When one
		// of them ends, onGlow therefore plays nothing.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"a07_p04");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P04_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"a07_p04",0,0,"pete");
		animator.setClipVisible("a07_p04","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"a07_p04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P04_nur_koerper_"), 12f);
		animator.addClip(anim,"a07_p04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P04_nur_kopf_"), 12f);
		animator.addClip(anim,"a07_p04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P04_hose_"), 12f);
		animator.addClip(anim,"a07_p04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P04_nur_arme_"), 12f);
		animator.addClip(anim,"a07_p04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P04_mouth_"), 12f);
		animator.addClip(anim,"a07_p04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P04_eyes_"), 12f);
		animator.addClip(anim,"a07_p04",0,0);
		
		//animation a07_p05
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Same layers as a07_p04, with the A07_P05 regions.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"a07_p05");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P05_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"a07_p05",0,0,"pete");
		animator.setClipVisible("a07_p05","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"a07_p05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P05_nur_koerper_"), 12f);
		animator.addClip(anim,"a07_p05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P05_nur_kopf_"), 12f);
		animator.addClip(anim,"a07_p05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P05_hose_"), 12f);
		animator.addClip(anim,"a07_p05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P05_nur_arme_"), 12f);
		animator.addClip(anim,"a07_p05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P05_mouth_"), 12f);
		animator.addClip(anim,"a07_p05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A07_P05_eyes_"), 12f);
		animator.addClip(anim,"a07_p05",0,0);
		
		//animation trans_talkP01-talkP06
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// This name uses a hyphen, as do "trans_talkP01-talkP05" and "trans_talkP05-talkP01". The
		// other transitions use underscores. onGlow compares these strings exactly, so each
		// spelling must match its branch there.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_talkP01-talkP06");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp1-p6_pete_clean_kopf_"), 12f);
		// Four named pete clips are added. Each gets its own setClipVisible call, so all four
		// follow `enabled` together.
		animator.addClipTo(anim,"trans_talkP01-talkP06",0,0,"peteKopf");
		animator.setClipVisible("trans_talkP01-talkP06","peteKopf",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp1-p6_pete_arm_"), 12f);
		animator.addClipTo(anim,"trans_talkP01-talkP06",0,0,"peteArm");
		animator.setClipVisible("trans_talkP01-talkP06","peteArm",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp1-p6_pete_augen_"), 12f);
		animator.addClipTo(anim,"trans_talkP01-talkP06",0,0,"peteAugen");
		animator.setClipVisible("trans_talkP01-talkP06","peteAugen",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp1-p6_pete_mund_"), 12f);
		animator.addClipTo(anim,"trans_talkP01-talkP06",0,0,"peteMund");
		animator.setClipVisible("trans_talkP01-talkP06","peteMund",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_talkP01-talkP06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp1-p6_nur_koerper_"), 12f);
		animator.addClip(anim,"trans_talkP01-talkP06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp1-p6_nur_kopf_"), 12f);
		animator.addClip(anim,"trans_talkP01-talkP06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp1-p6_hose_"), 12f);
		animator.addClip(anim,"trans_talkP01-talkP06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp1-p6_nur_arme_"), 12f);
		animator.addClip(anim,"trans_talkP01-talkP06",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp1-p6_nur_arm_linker_"), 12f);
		animator.addClip(anim,"trans_talkP01-talkP06",0,0);
		
		//animation trans_talkP02_talkP03
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// When this animation ends, onGlow plays talk_P03. It has a single named "pete" clip.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_talkP02_talkP03");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp2-p3_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_talkP02_talkP03",0,0,"pete");
		animator.setClipVisible("trans_talkP02_talkP03","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_talkP02_talkP03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp2-p3_nur_koerper_"), 12f);
		animator.addClip(anim,"trans_talkP02_talkP03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp2-p3_nur_kopf_"), 12f);
		animator.addClip(anim,"trans_talkP02_talkP03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp2-p3_nur_arme_"), 12f);
		animator.addClip(anim,"trans_talkP02_talkP03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp2-p3_mouth_"), 12f);
		animator.addClip(anim,"trans_talkP02_talkP03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp2-p3_eyes_"), 12f);
		animator.addClip(anim,"trans_talkP02_talkP03",0,0);
		
		//animation trans_talkP03_talkP04
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Two named clips, "peteKopf" and "peteMund", are hidden or shown with `enabled`. The rest
		// of the layers come from the "Tp3-p4" regions.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_talkP03_talkP04");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp3-p4_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_talkP03_talkP04",0,0,"peteKopf");
		animator.setClipVisible("trans_talkP03_talkP04","peteKopf",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp3-p4_pete_mund_"), 12f);
		animator.addClipTo(anim,"trans_talkP03_talkP04",0,0,"peteMund");
		animator.setClipVisible("trans_talkP03_talkP04","peteMund",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_talkP03_talkP04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp3-p4_nur_koerper_"), 12f);
		animator.addClip(anim,"trans_talkP03_talkP04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp3-p4_nur_kopf_"), 12f);
		animator.addClip(anim,"trans_talkP03_talkP04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp3-p4_nur_arme_"), 12f);
		animator.addClip(anim,"trans_talkP03_talkP04",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp3-p4_mouth_"), 12f);
		animator.addClip(anim,"trans_talkP03_talkP04",0,0);
		
		//animation trans_talkP06_talkP07
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// When this ends, onGlow switches to talk_P07. It has four named clips and six unnamed
		// layers.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_talkP06_talkP07");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp6-p7_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_talkP06_talkP07",0,0,"peteKopf");
		animator.setClipVisible("trans_talkP06_talkP07","peteKopf",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp6-p7_pete_arm_"), 12f);
		animator.addClipTo(anim,"trans_talkP06_talkP07",0,0,"peteArm");
		animator.setClipVisible("trans_talkP06_talkP07","peteArm",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp6-p7_pete_mund_"), 12f);
		animator.addClipTo(anim,"trans_talkP06_talkP07",0,0,"peteMund");
		animator.setClipVisible("trans_talkP06_talkP07","peteMund",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp6-p7_pete_augen_"), 12f);
		animator.addClipTo(anim,"trans_talkP06_talkP07",0,0,"peteAugen");
		animator.setClipVisible("trans_talkP06_talkP07","peteAugen",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_talkP06_talkP07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp6-p7_nur_koerper_"), 12f);
		animator.addClip(anim,"trans_talkP06_talkP07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp6-p7_nur_kopf_"), 12f);
		animator.addClip(anim,"trans_talkP06_talkP07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp6-p7_hose_"), 12f);
		animator.addClip(anim,"trans_talkP06_talkP07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp6-p7_nur_arm_linker_"), 12f);
		animator.addClip(anim,"trans_talkP06_talkP07",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp6-p7_nur_arme_"), 12f);
		animator.addClip(anim,"trans_talkP06_talkP07",0,0);
		
		//animation trans_talkP07_talkP08
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// When this ends, onGlow switches to talk_P08. This block has no "nur_kopf_" layer.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_talkP07_talkP08");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp7-p8_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_talkP07_talkP08",0,0,"peteKopf");
		animator.setClipVisible("trans_talkP07_talkP08","peteKopf",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp7-p8_pete_mund_"), 12f);
		animator.addClipTo(anim,"trans_talkP07_talkP08",0,0,"peteMund");
		animator.setClipVisible("trans_talkP07_talkP08","peteMund",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp7-p8_pete_augen_"), 12f);
		animator.addClipTo(anim,"trans_talkP07_talkP08",0,0,"peteAugen");
		animator.setClipVisible("trans_talkP07_talkP08","peteAugen",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp7-p8_pete_arm_"), 12f);
		animator.addClipTo(anim,"trans_talkP07_talkP08",0,0,"peteArm");
		animator.setClipVisible("trans_talkP07_talkP08","peteArm",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp7-p8_nur_koerper_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp7-p8_hose_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP08",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_Tp7-p8_nur_arm_linker_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP08",0,0);
		
		//animation trans_talkP01-talkP05
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Built from the talk_P05 body regions, with the D01 mouth and eye entries that talk_P07
		// uses. Its mouth animation runs at 12f instead of the 10f used in the talk poses.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_talkP01-talkP05");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P05_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_talkP01-talkP05",0,0,"pete");
		animator.setClipVisible("trans_talkP01-talkP05","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_talkP01-talkP05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P05_nur_koerper_"), 12f);
		animator.addClip(anim,"trans_talkP01-talkP05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P05_nur_kopf_"), 12f);
		animator.addClip(anim,"trans_talkP01-talkP05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P05_nur_arme_"), 12f);
		animator.addClip(anim,"trans_talkP01-talkP05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_mouth_talkingToRobert_"), 12f);
		AtlasRegion closedMouthPeteToRobert2 = tar.findRegion("C22_D01_mouth_closedToRobert_0587");
		RegionFrame closedMouthPeteToRobertFrame2 = new RegionFrame(closedMouthPeteToRobert2,anim,0,0);
		animator.addFrameTo(closedMouthPeteToRobertFrame2, "trans_talkP01-talkP05", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_eyes_PeteToRobert_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "trans_talkP01-talkP05", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_eyes_PeteToRobert_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "trans_talkP01-talkP05", "PeteToRobert");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_eyes_PeteToRobertBlink_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "trans_talkP01-talkP05", "PeteToRobertBlink");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_eyes_PeteToSteve_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "trans_talkP01-talkP05", "PeteToSteve");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D01_eyes_PeteToSteveTwitch_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "trans_talkP01-talkP05", "PeteToSteveTwitch");
			
		//animation trans_talkP05-talkP01
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Built from the talk_P01 body regions, with D02 mouth and eyes. Its named eye slots are
		// "SteveToRobertBlink" and "SteveToRobertTwitch", which differ from the slot names
		// registered on talk_P01.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_talkP05-talkP01");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P01_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_talkP05-talkP01",0,0,"pete");
		animator.setClipVisible("trans_talkP05-talkP01","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_talkP05-talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P01_nur_koerper_"), 12f);
		animator.addClip(anim,"trans_talkP05-talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P01_nur_kopf_"), 12f);
		animator.addClip(anim,"trans_talkP05-talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A02_P01_nur_arme_"), 12f);
		animator.addClip(anim,"trans_talkP05-talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D02_mouth_talkingToRobert_"), 12f);
		AtlasRegion closedMouthPeteToSteveRobert = tar.findRegion("C22_D02_mouth_closedToRobert_0435");
		RegionFrame closedMouthPeteToSteveRobertFrame = new RegionFrame(closedMouthPeteToSteveRobert,anim,0,0);
		animator.addFrameTo(closedMouthPeteToSteveRobertFrame, "trans_talkP05-talkP01", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D02_eyes_SteveToRobert_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "trans_talkP05-talkP01", "default");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D02_eyes_SteveToRobertBlink_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "trans_talkP05-talkP01", "SteveToRobertBlink");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_D02_eyes_SteveToRobertTwitch_"), 12f);
		player = new AnimationPlayer(anim);
		animator.addSlot(player, "trans_talkP05-talkP01", "SteveToRobertTwitch");
		
		// The remaining transitions look up the A01 idle regions, which live in LS13_GFX_02, so
		// `tar` is switched back before they are built.
		tar = atlas.getAtlas("LS13_GFX_02");
		
		//animation trans_idleP01_talkP01
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Uses exactly the idle_P01 layers. setReadyToTalk plays this animation, and when it ends,
		// onGlow moves to talk_P01 and sets `isTalking`.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_idleP01_talkP01");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_idleP01_talkP01",0,0,"pete");
		animator.setClipVisible("trans_idleP01_talkP01","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_koerper+kopf_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_hose_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_mouth_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_eyes_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP01",0,0);
		
		//animation trans_idleP01_talkP02
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Mirrors idle_P02's layers, including its reuse of the P01 trousers region.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_idleP01_talkP02");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P02_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_idleP01_talkP02",0,0,"pete");
		animator.setClipVisible("trans_idleP01_talkP02","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P02_koerper+kopf_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_hose_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P02_mouth_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP02",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P02_eyes_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP02",0,0);
		
		//animation trans_idleP01_talkP03
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Mirrors idle_P03's layers.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_idleP01_talkP03");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P03_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_idleP01_talkP03",0,0,"pete");
		animator.setClipVisible("trans_idleP01_talkP03","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P03_koerper+kopf_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_hose_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P03_mouth_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP03",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P03_eyes_"), 12f);
		animator.addClip(anim,"trans_idleP01_talkP03",0,0);
		
		//animation trans_talkP08_talkP01
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// Like the next two transitions, this uses the idle_P01 layers, even though its name
		// refers to talk poses.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_talkP08_talkP01");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_talkP08_talkP01",0,0,"pete");
		animator.setClipVisible("trans_talkP08_talkP01","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_talkP08_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_koerper+kopf_"), 12f);
		animator.addClip(anim,"trans_talkP08_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_hose_"), 12f);
		animator.addClip(anim,"trans_talkP08_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_mouth_"), 12f);
		animator.addClip(anim,"trans_talkP08_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_eyes_"), 12f);
		animator.addClip(anim,"trans_talkP08_talkP01",0,0);
		
		//animation trans_talkP07_talkP05
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// When this ends, onGlow plays talk_P05 and leaves `isTalking` and `talkVariant` as they
		// were.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_talkP07_talkP05");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_talkP07_talkP05",0,0,"pete");
		animator.setClipVisible("trans_talkP07_talkP05","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_koerper+kopf_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_hose_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_mouth_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP05",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_eyes_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP05",0,0);
		
		//animation trans_talkP07_talkP01
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "Flag"), 12f);
		// When this ends, onGlow plays talk_P01 without changing `isTalking` or `talkVariant`.
		comp = new CompositeAnimation(anim,0,0,false);
		animator.addAnimation(comp,"trans_talkP07_talkP01");
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_pete_clean_kopf_"), 12f);
		animator.addClipTo(anim,"trans_talkP07_talkP01",0,0,"pete");
		animator.setClipVisible("trans_talkP07_talkP01","pete",enabled);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_overlay_0001"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_koerper+kopf_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_hose_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_mouth_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP01",0,0);
		anim = new FrameAnimation(RegionLoader.findRegions(tar, "C22_A01_P01_eyes_"), 12f);
		animator.addClip(anim,"trans_talkP07_talkP01",0,0);
		
		// Registered only after every animation exists. setReadyToTalk later adds idleEndListener
		// to this same "animHandlerAnimREnd" event name on the controller.
		animator.addListener("animHandlerAnimREnd", animEndListener);
		// Attaches the fully built controller to this actor in one step, after all registrations
		// are done.
		addActor(animator);
		// `enterFrameListener3` is inherited, and it is registered on this actor itself, not on
		// the animator.
		addListener("enterFrame", enterFrameListener3);

		// Both coordinates are scaled by uiScale and rounded to whole numbers. For example, with
		// uiScale 1.5 the result is (675, 405). With uiScale 0.75 it is (338, 203), because
		// Math.round rounds 337.5 and 202.5 up.
		origin = new Vector2(Math.round((float)450*MainGame.getInstance().uiScale), Math.round((float)270*MainGame.getInstance().uiScale));
		// Holds the same numbers as `origin`, but as a separate Vector2, so changing one does not
		// change the other.
		size = new Vector2(Math.round((float)450*MainGame.getInstance().uiScale), Math.round((float)270*MainGame.getInstance().uiScale));
	}
	
	/**
	 * Plays the animation that follows the one named in the event.
	 */
	@Override
	public final void onGlow(NamedEvent event) {
		// The branches compare the finished animation's name with exact strings. A name that
		// matches no branch leaves the current animation and both flags unchanged.
		if (event.animationName.equals("idle_P01")) {
			animator.play("idle_P02", true);
			// Within the idle loop, only the end of idle_P01 clears `isTalking`. The other idle
			// steps leave the flag alone.
			isTalking=false;
		} else if (event.animationName.equals("idle_P02")) {
			animator.play("idle_P03",true);
		} else if (event.animationName.equals("idle_P03")) {
			animator.play("idle_P04",true);
		} else if (event.animationName.equals("idle_P04")) {
			// The loop plays idle_P05 between P04 and P06, even though idle_P05 is registered
			// later and from the other atlas.
			animator.play("idle_P05",true);
		} else if (event.animationName.equals("idle_P05")) {
			animator.play("idle_P06",true);
		} else if (event.animationName.equals("idle_P06")) {
			animator.play("idle_P07",true);
		} else if (event.animationName.equals("idle_P07")) {
			animator.play("idle_P08",true);
		} else if (event.animationName.equals("idle_P08")) {
			// Completes the loop P01 → P02 → … → P08 → P01, so the idle poses repeat for as long
			// as nothing else is played.
			animator.play("idle_P01", true);
		} else if (event.animationName.equals("trans_talkP01-talkP06")) {// p01 to p06
			// Transitions between two talk poses play the target pose and reset the skin to
			// "default". They leave `isTalking` and `talkVariant` untouched.
			animator.play("talk_P06",true);
			animator.setSkin("default");
		} else if (event.animationName.equals("trans_talkP02_talkP03")) {//p02 to p03
			animator.play("talk_P03",true);
			animator.setSkin("default");
		} else if (event.animationName.equals("trans_talkP03_talkP04")) {//p03 to p04
			animator.play("talk_P04",true);
			animator.setSkin("default");
		} else if (event.animationName.equals("trans_talkP06_talkP07")) {//p06 to p07
			animator.play("talk_P07",true);
			animator.setSkin("default");
		} else if (event.animationName.equals("trans_talkP07_talkP08")) {//p07 to p08
			animator.play("talk_P08",true);
			animator.setSkin("default");
		} else if (event.animationName.equals("trans_idleP01_talkP01")) {//idle in p01 to talk in p01
			// For example, setReadyToTalk plays trans_idleP01_talkP01. When it ends, this branch
			// plays talk_P01 and sets `isTalking` to true and `talkVariant` to 1. The next
			// setReadyToTalk call then fires the ready event directly.
			animator.play("talk_P01",true);
			animator.setSkin("default");
			isTalking=true;
			this.talkVariant=1;
		} else if (event.animationName.equals("trans_idleP01_talkP02")) {//idle in p01 to talk in p02
			// Unlike the talk_P01 entry branch, this branch and the talk_P03 branch set
			// `isTalking` but keep whatever `talkVariant` held before.
			animator.play("talk_P02",true);
			animator.setSkin("default");
			isTalking=true;
		} else if (event.animationName.equals("trans_idleP01_talkP03")) {//idle in p01 to talk in p03
			animator.play("talk_P03",true);
			animator.setSkin("default");
			isTalking=true;
		} else if (event.animationName.equals("trans_talkP01_idleP01")) {//talk in p01 to idle in p01
			// These three branches return to idle_P01 and clear `isTalking`, which puts the next
			// setReadyToTalk back on the transition path.
			animator.play("idle_P01",true);
			isTalking=false;
		} else if (event.animationName.equals("trans_talkP02_idleP01")) {//talk in p02 to idle in p01
			animator.play("idle_P01",true);
			isTalking=false;
		} else if (event.animationName.equals("trans_talkP03_idleP01")) {//talk in p03 to idle in p01
			animator.play("idle_P01",true);
			isTalking=false;
		} else if (event.animationName.equals("trans_talkP07_talkP05")) {
			animator.play("talk_P05",true);
			animator.setSkin("default");
		} else if (event.animationName.equals("trans_talkP05-talkP01")) {
			animator.play("talk_P01",true);
			animator.setSkin("default");
			this.talkVariant=1;
			isTalking=true;
		} else if (event.animationName.equals("trans_talkP07_talkP01")) {
			// This branch and the talk_P08 branch also end in talk_P01, but they leave
			// `talkVariant` and `isTalking` as they were.
			animator.play("talk_P01",true);
			animator.setSkin("default");
		} else if (event.animationName.equals("trans_talkP08_talkP01")) {
			animator.play("talk_P01",true);
			animator.setSkin("default");
		} else if (event.animationName.equals("trans_talkP01-talkP05")) {
			// The only branch that sets `talkVariant` to 2. So 2 means the last change of variant
			// was this move into talk_P05.
			animator.play("talk_P05",true);
			animator.setSkin("default");
			this.talkVariant=2;
			isTalking=true;
		}
	}

	/**
	 * Starts the transition into the talk state, or reports readiness right away when already talking.
	 */
	@Override
	public final void setReadyToTalk() {
		// When not yet talking, the readiness event is not sent here. It is expected to come
		// through idleEndListener once the transition ends, and at that point onGlow also sets
		// `isTalking`.
		if(!isTalking) {
			animator.play("trans_idleP01_talkP01",false);
			// The listener is added on every call that takes this branch. It is attached right
			// after play starts, before the transition can end.
			animator.addListener("animHandlerAnimREnd", idleEndListener);
		} else {
			// When already talking, no transition is needed, so the readiness event is fired at
			// once on this actor.
			fireEvent(new Event("characterIsReadyToTalk",true));
		}
	}

	/**
	 * Leaves talking in one of two ways. If "peteAbgelenkt" is exactly "EMPTY", it clears
	 * `isTalking` and jumps straight to idle_P01 without any transition. For any other value, it
	 * hands off to the inherited onAnimationEnd and leaves `isTalking` as it is here.
	 */
	@Override
	public final void clearReadyToTalk() {
		if(GameState.getInstance().getString("peteAbgelenkt").equals("EMPTY")) {
			isTalking=false;
			// Unlike every play call in onGlow, this one passes false as the second argument.
			animator.play("idle_P01",false);
		} else {
			onAnimationEnd();
		}
	}
	
	/**
	 * Advances the cycle index, wrapping back to zero once it reaches cycleLength.
	 */
	@Override
	public final void onIdle() {
		// The index reaches cycleLength itself before it wraps. For example, with cycleLength 3,
		// repeated calls give 1, 2, 3, 0, 1, so the counter takes cycleLength + 1 distinct values.
		// If cycleIndex ever starts above cycleLength, the next call resets it to 0.
		if (!(cycleIndex < cycleLength)) {
			cycleIndex = 0;
		} else {
			++cycleIndex;
		}
	}
}
