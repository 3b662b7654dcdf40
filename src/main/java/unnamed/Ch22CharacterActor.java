/*
 * Builds one character actor whose constructor loads every animation it can play from two texture
 * atlases and registers each under a name on a single AnimationController, then picks what plays
 * next by name in onGlow. Each named animation starts from a base FrameAnimation wrapped in a
 * CompositeAnimation, and further layers are attached to that same name with addClip, lip-sync
 * frames with addFrameTo and eye players with addSlot. The idle poses idle_P01 to idle_P08 chain
 * into a loop through onGlow, while the transition animations hand over to talk poses and update
 * the inherited readyToTalk and mode fields. setReadyToTalk and clearReadyToTalk start or undo
 * that hand-over, and onIdle steps an inherited frame counter.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * Final subclass of CharacterActor that declares no fields of its own, so atlas, animHandler,
 * offset, position2, mode, readyToTalk, frameIndex, frameLimit and the three listeners it touches
 * are all inherited.
 */
public final class Ch22CharacterActor extends CharacterActor {
	
	/**
	 * Takes the manager that resolves atlas keys to TextureAtlas objects. Registration order
	 * matters per name: every addClip, addFrameTo and addSlot call below targets a name that an
	 * earlier addAnimation call in this constructor has already registered, so moving one of those
	 * calls above its addAnimation breaks that pairing.
	 */
	public Ch22CharacterActor(LocationAtlasManager atlasManager) {
		// Passes the identifier CH_22, which is the same prefix the two setFrameName calls further
		// down put in front of their frame names.
		super("CH_22");
		
		// The atlas field has to be assigned here, before any lookup, because every getAtlas call
		// below reads the field and not the parameter.
		atlas = atlasManager;
		// Creates the one controller that every animation, clip, frame and slot in this
		// constructor is registered on; it is added as a display child only after all registration
		// is done.
		animHandler = new AnimationController(12);
		
		// Seven of the eight idle poses (all but idle_P05) take their regions from this atlas;
		// idle_P05 comes from the second atlas fetched further down.
		TextureAtlas gfx02 = atlas.getAtlas("LS12_GFX_02");
		

        // Each FrameAnimation here is built from the region list RegionLoader.findRegions returns
        // for this atlas and name string, played at 12.0F; that rate is used for every body, head,
        // clothing and eye layer in the class, and only the talking-mouth animations wrapped in a
        // RegionFrame use 10.0F.
        FrameAnimation frameAnim1 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P01_koerper+kopf_"), 12.0F);
        // The first layer of every named animation is wrapped in a CompositeAnimation. The two 0
        // arguments match the 0, 0 passed to every addClip and RegionFrame call in the class, and
        // the boolean is false for all idle poses and all but one transition, but true for
        // talk_P01 to talk_P08, a07_p04, a07_p05 and trans_talkP07_talkP08.
        CompositeAnimation composite1 = new CompositeAnimation( frameAnim1, 0, 0, false );
        // Registers the base under idle_P01; the four addClip calls that follow stack their layers
        // onto this same name, so their name strings must match it exactly.
        animHandler.addAnimation( composite1, "idle_P01" );
		
        // idle_P01 through idle_P04 all layer the same C22_A01_P01_hose_ regions, each time as a
        // fresh FrameAnimation, so the difference between those four poses lies in their other
        // layers.
        FrameAnimation frameAnim2 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P01_hose_"), 12.0F);
        animHandler.addClip( frameAnim2, "idle_P01", 0, 0 );

        FrameAnimation frameAnim3 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P01_mouth_"), 12.0F);
        animHandler.addClip( frameAnim3, "idle_P01", 0, 0 );

        FrameAnimation frameAnim4 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P01_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim4, "idle_P01", 0, 0 );

        FrameAnimation frameAnim5 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P01_eyes_"), 12.0F);
        animHandler.addClip( frameAnim5, "idle_P01", 0, 0 );

        // idle_P02 repeats the idle_P01 layout with its own P02 body, mouth, head and eye regions;
        // onGlow starts it when an event named idle_P01 arrives and clears readyToTalk on that
        // same step.
        FrameAnimation frameAnim6 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P02_koerper+kopf_"), 12.0F);
        CompositeAnimation composite2 = new CompositeAnimation( frameAnim6, 0, 0, false );
        animHandler.addAnimation( composite2, "idle_P02" );
		
        // Reuses the P01 hose regions rather than a P02 set, as a separate FrameAnimation object
        // from the one idle_P01 holds.
        FrameAnimation frameAnim7 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P01_hose_"), 12.0F);
        animHandler.addClip( frameAnim7, "idle_P02", 0, 0 );
		
        FrameAnimation frameAnim8 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P02_mouth_"), 12.0F);
        animHandler.addClip( frameAnim8, "idle_P02", 0, 0 );
		
        FrameAnimation frameAnim9 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P02_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim9, "idle_P02", 0, 0 );
		
        FrameAnimation frameAnim10 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P02_eyes_"), 12.0F);
        animHandler.addClip( frameAnim10, "idle_P02", 0, 0 );
		
        // idle_P03 keeps the same five-part layout with P03 regions, and onGlow starts it after an
        // event named idle_P02.
        FrameAnimation frameAnim11 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P03_koerper+kopf_"), 12.0F);
        CompositeAnimation composite3 = new CompositeAnimation( frameAnim11, 0, 0, false );
        animHandler.addAnimation( composite3, "idle_P03" );
		
        FrameAnimation frameAnim12 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P01_hose_"), 12.0F);
        animHandler.addClip( frameAnim12, "idle_P03", 0, 0 );
		
        FrameAnimation frameAnim13 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P03_mouth_"), 12.0F);
        animHandler.addClip( frameAnim13, "idle_P03", 0, 0 );
		
        FrameAnimation frameAnim14 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P03_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim14, "idle_P03", 0, 0 );
		
        FrameAnimation frameAnim15 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P03_eyes_"), 12.0F);
        animHandler.addClip( frameAnim15, "idle_P03", 0, 0 );
		
        // idle_P04 splits its base into separate nur_koerper and nur_kopf regions instead of one
        // koerper+kopf strip, so it carries five addClip layers on top of the base where idle_P01
        // to idle_P03 carry four.
        FrameAnimation frameAnim16 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P04_nur_koerper_"), 12.0F);
        CompositeAnimation composite4 = new CompositeAnimation( frameAnim16, 0, 0, false );
        animHandler.addAnimation( composite4, "idle_P04" );

        FrameAnimation frameAnim17 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P01_hose_"), 12.0F);
        animHandler.addClip( frameAnim17, "idle_P04", 0, 0 );
		
        FrameAnimation frameAnim18 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P04_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim18, "idle_P04", 0, 0 );
		
        FrameAnimation frameAnim19 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P04_mouth_"), 12.0F);
        animHandler.addClip( frameAnim19, "idle_P04", 0, 0 );
		
        FrameAnimation frameAnim20 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P04_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim20, "idle_P04", 0, 0 );
		
        FrameAnimation frameAnim21 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P04_eyes_"), 12.0F);
        animHandler.addClip( frameAnim21, "idle_P04", 0, 0 );
		
        // idle_P06 uses a koerper+hose base and stacks six clips on it: komplett, nur_kopf,
        // nur_arme, a head layer, mouth and eyes; onGlow reaches it after idle_P05.
        FrameAnimation frameAnim22 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P06_koerper+hose_"), 12.0F);
        CompositeAnimation composite5 = new CompositeAnimation( frameAnim22, 0, 0, false );
        animHandler.addAnimation( composite5, "idle_P06" );
		
        FrameAnimation frameAnim23 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P06_komplett_"), 12.0F);
        animHandler.addClip( frameAnim23, "idle_P06", 0, 0 );
		
        FrameAnimation frameAnim24 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P06_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim24, "idle_P06", 0, 0 );
		
        FrameAnimation frameAnim25 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P06_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim25, "idle_P06", 0, 0 );
		
        FrameAnimation frameAnim26 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P06_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim26, "idle_P06", 0, 0 );
		
        FrameAnimation frameAnim27 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P06_mouth_"), 12.0F);
        animHandler.addClip( frameAnim27, "idle_P06", 0, 0 );
		
		FrameAnimation frameAnim28 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P06_eyes_"), 12.0F);
        animHandler.addClip( frameAnim28, "idle_P06", 0, 0 );
		
		// Called only once all of idle_P06's layers are in place; the frame name is CH_22 plus
		// this pose's region stem, and the second argument 1 is the only value ever passed to
		// setFrameName in this class.
		composite5.setFrameName("CH_22/C22_A01_P06", 1);

        // idle_P07 has its own P07 hose regions and is the only idle pose with a lids layer,
        // giving it five clips on top of the base.
        FrameAnimation frameAnim29 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P07_koerper+kopf_"), 12.0F);
        CompositeAnimation composite6 = new CompositeAnimation( frameAnim29, 0, 0, false );
        animHandler.addAnimation( composite6, "idle_P07" );
		
        FrameAnimation frameAnim30 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P07_hose_"), 12.0F);
        animHandler.addClip( frameAnim30, "idle_P07", 0, 0 );
		
        FrameAnimation frameAnim31 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P07_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim31, "idle_P07", 0, 0 );
		
        FrameAnimation frameAnim32 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P07_mouth_"), 12.0F);
        animHandler.addClip( frameAnim32, "idle_P07", 0, 0 );
		
        FrameAnimation frameAnim33 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P07_eyes_"), 12.0F);
        animHandler.addClip( frameAnim33, "idle_P07", 0, 0 );
		
        FrameAnimation frameAnim34 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P07_lids_"), 12.0F);
        animHandler.addClip( frameAnim34, "idle_P07", 0, 0 );
		
		// Same call as for idle_P06 with the P07 stem; composite5 and composite6 are the only
		// composites that receive a frame name.
		composite6.setFrameName("CH_22/C22_A01_P07", 1);

        // idle_P08 reuses the P07 hose regions and has no mouth or eyes layer of its own, only
        // nur_kopf, a head layer and nur_arme; after an event named idle_P08, onGlow returns to
        // idle_P01 and so closes the eight-pose loop.
        FrameAnimation frameAnim35 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P08_nur_koerper_"), 12.0F);
        CompositeAnimation composite7 = new CompositeAnimation( frameAnim35, 0, 0, false );
        animHandler.addAnimation( composite7, "idle_P08" );

        FrameAnimation frameAnim36 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P07_hose_"), 12.0F);
        animHandler.addClip( frameAnim36, "idle_P08", 0, 0 );
		
        FrameAnimation frameAnim37 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P08_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim37, "idle_P08", 0, 0 );
		
        FrameAnimation frameAnim38 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P08_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim38, "idle_P08", 0, 0 );
		
		FrameAnimation frameAnim39 = new FrameAnimation(RegionLoader.findRegions(gfx02, "C22_A01_P08_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim39, "idle_P08", 0, 0 );
		
		// The second atlas supplies idle_P05, every talk pose, both a07 poses, seven of the
		// thirteen transitions, and every single region fetched with findRegion for a RegionFrame.
		TextureAtlas gfx03 = atlas.getAtlas("LS12_GFX_03");
		
		// idle_P05 is built here rather than beside the other idle poses because its regions are
		// read from the second atlas; in the onGlow loop it still sits between idle_P04 and
		// idle_P06, and with seven clips it has the most layers of any idle pose.
		FrameAnimation frameAnim40 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A01_P05_koerper+kopf_"), 12.0F);
        CompositeAnimation composite8 = new CompositeAnimation( frameAnim40, 0, 0, false );
        animHandler.addAnimation( composite8, "idle_P05" );

        FrameAnimation frameAnim41 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A01_P05_komplett_"), 12.0F);
        animHandler.addClip( frameAnim41, "idle_P05", 0, 0 );
		
        FrameAnimation frameAnim42 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A01_P05_nur_koerper_"), 12.0F);
        animHandler.addClip( frameAnim42, "idle_P05", 0, 0 );
		
        FrameAnimation frameAnim43 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A01_P05_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim43, "idle_P05", 0, 0 );
		
        FrameAnimation frameAnim44 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A01_P05_hose_"), 12.0F);
        animHandler.addClip( frameAnim44, "idle_P05", 0, 0 );
		
        FrameAnimation frameAnim45 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A01_P05_mouth_"), 12.0F);
        animHandler.addClip( frameAnim45, "idle_P05", 0, 0 );
		
        FrameAnimation frameAnim46 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A01_P05_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim46, "idle_P05", 0, 0 );
		
        FrameAnimation frameAnim47 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A01_P05_eyes_"), 12.0F);
        animHandler.addClip( frameAnim47, "idle_P05", 0, 0 );
		
        // talk_P01 opens the talk poses, which pass true to CompositeAnimation unlike every idle
        // pose. Each of talk_P01 to talk_P05 adds a body base plus head, head and arms clips, then
        // a RegionFrame for the mouth and AnimationPlayer slots for the eyes.
        FrameAnimation frameAnim48 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P01_nur_koerper_"), 12.0F);
        CompositeAnimation composite9 = new CompositeAnimation( frameAnim48, 0, 0, true );
        animHandler.addAnimation( composite9, "talk_P01" );

        FrameAnimation frameAnim49 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P01_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim49, "talk_P01", 0, 0 );
		
        FrameAnimation frameAnim50 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P01_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim50, "talk_P01", 0, 0 );
		
        FrameAnimation frameAnim51 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P01_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim51, "talk_P01", 0, 0 );
		
        // The talking-mouth animation runs at 10.0F rather than 12.0F and is not attached with
        // addClip; it is handed to the RegionFrame built two lines down.
        FrameAnimation frameAnim52 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D02_mouth_talkingToRobert_"), 10.0F);
		// findRegion fetches one region by its full name, and libGDX returns null when no region
		// has that name, so a renamed asset would reach RegionFrame as null. The same name is
		// fetched again for trans_talkP05-talkP01.
		TextureAtlas.AtlasRegion atlasRegion1 = gfx03.findRegion("C22_D02_mouth_closedToRobert_0435");
		// Pairs the single fetched region with the 10.0F talking animation at offset 0, 0, the
		// same offset every layer in the class uses.
		RegionFrame regionFrame1 = new RegionFrame(atlasRegion1, frameAnim52, 0, 0);
        // The third argument, default, is the same string onGlow passes to setSkin after each
        // transition into a talk pose, so this frame is the one registered under the name those
        // calls select.
        animHandler.addFrameTo( regionFrame1, "talk_P01", "default" );
		
        FrameAnimation frameAnim53 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D02_eyes_SteveToRobertBlink_"), 12.0F);
		AnimationPlayer player1 = new AnimationPlayer(frameAnim53);
        // Eye animations are wrapped in AnimationPlayer objects and attached with addSlot under a
        // name; talk_P01 gets three, with the plain variant keyed default and the Blink and Twitch
        // variants keyed by their own names.
        animHandler.addSlot( player1, "talk_P01", "SteveToRobertBlink" );
		
        FrameAnimation frameAnim54 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D02_eyes_SteveToRobertTwitch_"), 12.0F);
		AnimationPlayer player2 = new AnimationPlayer(frameAnim54);
        animHandler.addSlot( player2, "talk_P01", "SteveToRobertTwitch" );
		
        FrameAnimation frameAnim55 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D02_eyes_SteveToRobert_"), 12.0F);
		AnimationPlayer player3 = new AnimationPlayer(frameAnim55);
        animHandler.addSlot( player3, "talk_P01", "default" );

        // talk_P02 has the same structure as talk_P01, with A02_P02 body layers and the D03 mouth
        // and eye sets in place of D02.
        FrameAnimation frameAnim56 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P02_nur_koerper_"), 12.0F);
        CompositeAnimation composite10 = new CompositeAnimation( frameAnim56, 0, 0, true );
        animHandler.addAnimation( composite10, "talk_P02" );

        FrameAnimation frameAnim57 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P02_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim57, "talk_P02", 0, 0 );
		
        FrameAnimation frameAnim58 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P02_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim58, "talk_P02", 0, 0 );
		
        FrameAnimation frameAnim59 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P02_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim59, "talk_P02", 0, 0 );
		
        // The D03 talking mouth and its single fetched region are used only by talk_P02; talk_P03
        // switches to a D04 mouth but keeps D03 eyes.
        FrameAnimation frameAnim60 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D03_mouth_talkingToRobert_"), 10.0F);
		TextureAtlas.AtlasRegion atlasRegion2 = gfx03.findRegion("C22_D03_mouth_closedToRobert_0468");
		RegionFrame regionFrame2 = new RegionFrame(atlasRegion2, frameAnim60, 0, 0);
        animHandler.addFrameTo( regionFrame2, "talk_P02", "default" );
		
        FrameAnimation frameAnim61 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D03_eyes_SteveToRobertBlink_"), 12.0F);
		AnimationPlayer player4 = new AnimationPlayer(frameAnim61);
        animHandler.addSlot( player4, "talk_P02", "SteveToRobertBlink" );
		
        FrameAnimation frameAnim62 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D03_eyes_SteveToRobertTwitch_"), 12.0F);
		AnimationPlayer player5 = new AnimationPlayer(frameAnim62);
        animHandler.addSlot( player5, "talk_P02", "SteveToRobertTwitch" );
		
        FrameAnimation frameAnim63 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D03_eyes_SteveToRobert_"), 12.0F);
		AnimationPlayer player6 = new AnimationPlayer(frameAnim63);
        animHandler.addSlot( player6, "talk_P02", "default" );
		
        // talk_P03 follows the talk_P02 layout; onGlow starts it after trans_talkP02_talkP03 and
        // resets the skin to default there.
        FrameAnimation frameAnim64 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P03_nur_koerper_"), 12.0F);
        CompositeAnimation composite11 = new CompositeAnimation( frameAnim64, 0, 0, true );
        animHandler.addAnimation( composite11, "talk_P03" );
		
        FrameAnimation frameAnim65 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P03_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim65, "talk_P03", 0, 0 );
		
        FrameAnimation frameAnim66 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P03_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim66, "talk_P03", 0, 0 );
		
        FrameAnimation frameAnim67 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P03_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim67, "talk_P03", 0, 0 );
		
        // The mouth frame comes from a D04 set, while the three eye slots below reload the D03 eye
        // regions that talk_P02 also uses, as new FrameAnimation and AnimationPlayer objects
        // rather than shared ones.
        FrameAnimation frameAnim68 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D04_mouth_talkingToPete_"), 10.0F);
		TextureAtlas.AtlasRegion atlasRegion3 = gfx03.findRegion("C22_D04_mouth_closedToPete_0495");
		RegionFrame regionFrame3 = new RegionFrame(atlasRegion3, frameAnim68, 0, 0);
        animHandler.addFrameTo( regionFrame3, "talk_P03", "default" );

        FrameAnimation frameAnim69 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D03_eyes_SteveToRobertBlink_"), 12.0F);
		AnimationPlayer player7 = new AnimationPlayer(frameAnim69);
        animHandler.addSlot( player7, "talk_P03", "SteveToRobertBlink" );
		
        FrameAnimation frameAnim70 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D03_eyes_SteveToRobertTwitch_"), 12.0F);
		AnimationPlayer player8 = new AnimationPlayer(frameAnim70);
        animHandler.addSlot( player8, "talk_P03", "SteveToRobertTwitch" );
		
        FrameAnimation frameAnim71 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D03_eyes_SteveToRobert_"), 12.0F);
		AnimationPlayer player9 = new AnimationPlayer(frameAnim71);
        animHandler.addSlot( player9, "talk_P03", "default" );
		
        // talk_P04 uses the D05 mouth set; onGlow reaches it only after trans_talkP03_talkP04.
        FrameAnimation frameAnim72 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P04_nur_koerper_"), 12.0F);
        CompositeAnimation composite12 = new CompositeAnimation( frameAnim72, 0, 0, true );
        animHandler.addAnimation( composite12, "talk_P04" );

        FrameAnimation frameAnim73 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P04_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim73, "talk_P04", 0, 0 );
		
        FrameAnimation frameAnim74 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P04_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim74, "talk_P04", 0, 0 );
		
        FrameAnimation frameAnim75 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P04_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim75, "talk_P04", 0, 0 );
		
        FrameAnimation frameAnim76 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D05_mouth_talking_"), 10.0F);
		TextureAtlas.AtlasRegion atlasRegion4 = gfx03.findRegion("C22_D05_mouth_closed_0540");
		RegionFrame regionFrame4 = new RegionFrame(atlasRegion4, frameAnim76, 0, 0);
        animHandler.addFrameTo( regionFrame4, "talk_P04", "default" );
		
        // In talk_P04 the slot keyed default is the LookLeft variant, while the Blink and
        // LookRight variants keep names of their own, so the key default does not always mean the
        // plain eye set.
        FrameAnimation frameAnim77 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D05_eyes_PeteBlink_"), 12.0F);
		AnimationPlayer player10 = new AnimationPlayer(frameAnim77);
        animHandler.addSlot( player10, "talk_P04", "PeteBlink" );
		
        FrameAnimation frameAnim78 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D05_eyes_PeteLookLeft_"), 12.0F);
		AnimationPlayer player11 = new AnimationPlayer(frameAnim78);
        animHandler.addSlot( player11, "talk_P04", "default" );
		
        FrameAnimation frameAnim79 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D05_eyes_PeteLookRight_"), 12.0F);
		AnimationPlayer player12 = new AnimationPlayer(frameAnim79);
        animHandler.addSlot( player12, "talk_P04", "PeteLookRight" );
		
        // talk_P05 repeats the D05 mouth from talk_P04 under default and adds a second RegionFrame
        // from the D01 set, making it one of only two talk poses with two mouth frames.
        FrameAnimation frameAnim80 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P05_nur_koerper_"), 12.0F);
        CompositeAnimation composite13 = new CompositeAnimation( frameAnim80, 0, 0, true );
        animHandler.addAnimation( composite13, "talk_P05" );
		
        FrameAnimation frameAnim81 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P05_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim81, "talk_P05", 0, 0 );
		
        FrameAnimation frameAnim82 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P05_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim82, "talk_P05", 0, 0 );
		
        FrameAnimation frameAnim83 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P05_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim83, "talk_P05", 0, 0 );
		
        FrameAnimation frameAnim84 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D05_mouth_talking_"), 10.0F);
		TextureAtlas.AtlasRegion atlasRegion5 = gfx03.findRegion("C22_D05_mouth_closed_0540");
		RegionFrame regionFrame5 = new RegionFrame(atlasRegion5, frameAnim84, 0, 0);
        animHandler.addFrameTo( regionFrame5, "talk_P05", "default" );

        // This second frame is registered under a key that no setSkin call in this class passes,
        // unlike the default frame above it.
        FrameAnimation frameAnim85 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_mouth_talkingToSteve_"), 10.0F);
		TextureAtlas.AtlasRegion atlasRegion6 = gfx03.findRegion("C22_D01_mouth_closedToSteve_0655");
		RegionFrame regionFrame6 = new RegionFrame(atlasRegion6, frameAnim85, 0, 0);
        animHandler.addFrameTo( regionFrame6, "talk_P05", "talkingToSteve" );
		
        // talk_P05 takes its four eye slots from the D01 set, with the non-blink variant keyed
        // default; trans_talkP01-talkP05 uses the same four eye sets but gives default to a blink
        // variant instead.
        FrameAnimation frameAnim86 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToRobert_"), 12.0F);
		AnimationPlayer player13 = new AnimationPlayer(frameAnim86);
        animHandler.addSlot( player13, "talk_P05", "default" );
		
        FrameAnimation frameAnim87 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToRobertBlink_"), 12.0F);
		AnimationPlayer player14 = new AnimationPlayer(frameAnim87);
        animHandler.addSlot( player14, "talk_P05", "PeteToRobertBlink" );
		
        FrameAnimation frameAnim88 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToSteveBlink_"), 12.0F);
		AnimationPlayer player15 = new AnimationPlayer(frameAnim88);
        animHandler.addSlot( player15, "talk_P05", "PeteToSteveBlink" );
		
        FrameAnimation frameAnim89 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToSteve_"), 12.0F);
		AnimationPlayer player16 = new AnimationPlayer(frameAnim89);
        animHandler.addSlot( player16, "talk_P05", "PeteToSteve" );
		
        // talk_P06 has no RegionFrame and no eye slots; its mouth and eyes come from plain
        // pete_mund and pete_augen clips, seven addClip layers in all, and onGlow starts it only
        // after trans_talkP01-talkP06.
        FrameAnimation frameAnim90 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P06_nur_koerper_"), 12.0F);
        CompositeAnimation composite14 = new CompositeAnimation( frameAnim90, 0, 0, true );
        animHandler.addAnimation( composite14, "talk_P06" );
		
        FrameAnimation frameAnim91 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P06_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim91, "talk_P06", 0, 0 );
		
        FrameAnimation frameAnim92 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P06_hose_"), 12.0F);
        animHandler.addClip( frameAnim92, "talk_P06", 0, 0 );
		
        FrameAnimation frameAnim93 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P06_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim93, "talk_P06", 0, 0 );
		
        FrameAnimation frameAnim94 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P06_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim94, "talk_P06", 0, 0 );
		
        FrameAnimation frameAnim95 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P06_pete_arm_"), 12.0F);
        animHandler.addClip( frameAnim95, "talk_P06", 0, 0 );
		
        FrameAnimation frameAnim96 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P06_pete_mund_"), 12.0F);
        animHandler.addClip( frameAnim96, "talk_P06", 0, 0 );
		
        FrameAnimation frameAnim97 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P06_pete_augen_"), 12.0F);
        animHandler.addClip( frameAnim97, "talk_P06", 0, 0 );
		
        // talk_P07 stacks six clips, including a separate nur_arm_linker layer beside nur_arme,
        // and then registers two mouth frames and four eye slots from the D01 set.
        FrameAnimation frameAnim98 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P07_nur_koerper_"), 12.0F);
        CompositeAnimation composite15 = new CompositeAnimation( frameAnim98, 0, 0, true );
        animHandler.addAnimation( composite15, "talk_P07" );
		
        FrameAnimation frameAnim99 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P07_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim99, "talk_P07", 0, 0 );
		
        FrameAnimation frameAnim100 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P07_hose_"), 12.0F);
        animHandler.addClip( frameAnim100, "talk_P07", 0, 0 );
		
        FrameAnimation frameAnim101 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P07_nur_arm_linker_"), 12.0F);
        animHandler.addClip( frameAnim101, "talk_P07", 0, 0 );
		
        FrameAnimation frameAnim102 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P07_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim102, "talk_P07", 0, 0 );
		
        FrameAnimation frameAnim103 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P07_pete_arm_"), 12.0F);
        animHandler.addClip( frameAnim103, "talk_P07", 0, 0 );
		
        FrameAnimation frameAnim104 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P07_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim104, "talk_P07", 0, 0 );
		
		// The default mouth frame of talk_P07 reuses the D01 talking set and fetched region that
		// trans_talkP01-talkP05 also registers under default.
		FrameAnimation frameAnim105 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_mouth_talkingToRobert_"), 10.0F);
		TextureAtlas.AtlasRegion atlasRegion7 = gfx03.findRegion("C22_D01_mouth_closedToRobert_0587");
		RegionFrame regionFrame7 = new RegionFrame(atlasRegion7, frameAnim105, 0, 0);
        animHandler.addFrameTo( regionFrame7, "talk_P07", "default" );

        FrameAnimation frameAnim106 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_mouth_talkingToSteve_"), 10.0F);
		TextureAtlas.AtlasRegion atlasRegion8 = gfx03.findRegion("C22_D01_mouth_closedToSteve_0655");
		RegionFrame regionFrame8 = new RegionFrame(atlasRegion8, frameAnim106, 0, 0);
        // Keyed talking, another name no setSkin call in this class passes; talk_P05 registers
        // this same D01 region pair under a different key.
        animHandler.addFrameTo( regionFrame8, "talk_P07", "talking" );

        FrameAnimation frameAnim107 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToRobertBlink_"), 12.0F);
		AnimationPlayer player17 = new AnimationPlayer(frameAnim107);
        animHandler.addSlot( player17, "talk_P07", "PeteToRobertBlink" );
		
        FrameAnimation frameAnim108 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToRobert_"), 12.0F);
		AnimationPlayer player18 = new AnimationPlayer(frameAnim108);
        animHandler.addSlot( player18, "talk_P07", "default" );
		
        FrameAnimation frameAnim109 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToSteveBlink_"), 12.0F);
		AnimationPlayer player19 = new AnimationPlayer(frameAnim109);
        animHandler.addSlot( player19, "talk_P07", "PeteToSteveBlink" );
		
        FrameAnimation frameAnim110 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToSteve_"), 12.0F);
		AnimationPlayer player20 = new AnimationPlayer(frameAnim110);
        animHandler.addSlot( player20, "talk_P07", "PeteToSteve" );

        // talk_P08 has a fixed eyes clip and a single D06 mouth frame but no addSlot players,
        // which makes it the only talk pose with a mouth frame and no eye slots; onGlow reaches it
        // after trans_talkP07_talkP08.
        FrameAnimation frameAnim111 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P08_nur_koerper_"), 12.0F);
        CompositeAnimation composite16 = new CompositeAnimation( frameAnim111, 0, 0, true );
        animHandler.addAnimation( composite16, "talk_P08" );
		
        FrameAnimation frameAnim112 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P08_hose_"), 12.0F);
        animHandler.addClip( frameAnim112, "talk_P08", 0, 0 );
		
        FrameAnimation frameAnim113 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P08_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim113, "talk_P08", 0, 0 );
		
        FrameAnimation frameAnim114 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P08_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim114, "talk_P08", 0, 0 );
		
        FrameAnimation frameAnim115 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P08_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim115, "talk_P08", 0, 0 );
		
        FrameAnimation frameAnim116 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P08_eyes_"), 12.0F);
        animHandler.addClip( frameAnim116, "talk_P08", 0, 0 );

        // The D06 talking mouth and its fetched region are used by talk_P08 alone.
        FrameAnimation frameAnim117 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D06_mouth_talkingAngry_"), 10.0F);
		TextureAtlas.AtlasRegion atlasRegion9 = gfx03.findRegion("C22_D06_mouth_closedAngry_0368");
		RegionFrame regionFrame9 = new RegionFrame(atlasRegion9, frameAnim117, 0, 0);
        animHandler.addFrameTo( regionFrame9, "talk_P08", "default" );
		
        // a07_p04 and a07_p05 are reachable only through a direct play() call, since onGlow has no
        // branch for either name.
        FrameAnimation frameAnim118 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P04_nur_koerper_"), 12.0F);
        // Both a07 poses pass true like the talk poses and carry their mouth and eyes as ordinary
        // clips, six addClip layers each, with no RegionFrame or slot.
        CompositeAnimation composite17 = new CompositeAnimation( frameAnim118, 0, 0, true );
        animHandler.addAnimation( composite17, "a07_p04" );
		
        FrameAnimation frameAnim119 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P04_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim119, "a07_p04", 0, 0 );
		
		FrameAnimation frameAnim120 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P04_hose_"), 12.0F);
        animHandler.addClip( frameAnim120, "a07_p04", 0, 0 );
		
        FrameAnimation frameAnim121 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P04_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim121, "a07_p04", 0, 0 );
		
        FrameAnimation frameAnim122 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P04_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim122, "a07_p04", 0, 0 );
		
        FrameAnimation frameAnim123 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P04_mouth_"), 12.0F);
        animHandler.addClip( frameAnim123, "a07_p04", 0, 0 );
		
        FrameAnimation frameAnim124 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P04_eyes_"), 12.0F);
        animHandler.addClip( frameAnim124, "a07_p04", 0, 0 );
		
        FrameAnimation frameAnim125 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P05_nur_koerper_"), 12.0F);
        CompositeAnimation composite18 = new CompositeAnimation( frameAnim125, 0, 0, true );
        animHandler.addAnimation( composite18, "a07_p05" );
		
        FrameAnimation frameAnim126 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P05_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim126, "a07_p05", 0, 0 );
		
        FrameAnimation frameAnim127 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P05_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim127, "a07_p05", 0, 0 );
		
        FrameAnimation frameAnim128 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P05_hose_"), 12.0F);
        animHandler.addClip( frameAnim128, "a07_p05", 0, 0 );
		
        FrameAnimation frameAnim129 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P05_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim129, "a07_p05", 0, 0 );
		
        FrameAnimation frameAnim130 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P05_mouth_"), 12.0F);
        animHandler.addClip( frameAnim130, "a07_p05", 0, 0 );
		
        FrameAnimation frameAnim131 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A07_P05_eyes_"), 12.0F);
        animHandler.addClip( frameAnim131, "a07_p05", 0, 0 );
		
        // Transition names pair a source and a target pose, and onGlow compares them with equals,
        // so each string must match exactly; this one and trans_talkP01-talkP05 and
        // trans_talkP05-talkP01 use a hyphen where the other transitions use an underscore, and
        // that separator has to stay as written.
        FrameAnimation frameAnim132 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp1-p6_nur_koerper_"), 12.0F);
        CompositeAnimation composite19 = new CompositeAnimation( frameAnim132, 0, 0, false );
        // onGlow follows this transition with talk_P06 and the default skin; its eight clips
        // include arm, mouth and eye layers that match the ones talk_P06 itself uses.
        animHandler.addAnimation( composite19, "trans_talkP01-talkP06" );
		
        FrameAnimation frameAnim133 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp1-p6_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim133, "trans_talkP01-talkP06", 0, 0 );
		
        FrameAnimation frameAnim134 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp1-p6_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim134, "trans_talkP01-talkP06", 0, 0 );
		
        FrameAnimation frameAnim135 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp1-p6_pete_arm_"), 12.0F);
        animHandler.addClip( frameAnim135, "trans_talkP01-talkP06", 0, 0 );
		
        FrameAnimation frameAnim136 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp1-p6_hose_"), 12.0F);
        animHandler.addClip( frameAnim136, "trans_talkP01-talkP06", 0, 0 );
		
        FrameAnimation frameAnim137 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp1-p6_nur_arm_linker_"), 12.0F);
        animHandler.addClip( frameAnim137, "trans_talkP01-talkP06", 0, 0 );
		
        FrameAnimation frameAnim138 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp1-p6_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim138, "trans_talkP01-talkP06", 0, 0 );
		
        FrameAnimation frameAnim139 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp1-p6_pete_augen_"), 12.0F);
        animHandler.addClip( frameAnim139, "trans_talkP01-talkP06", 0, 0 );
		
        FrameAnimation frameAnim140 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp1-p6_pete_mund_"), 12.0F);
        animHandler.addClip( frameAnim140, "trans_talkP01-talkP06", 0, 0 );
		
        // trans_talkP02_talkP03 carries its mouth and eyes as plain clips, and onGlow follows it
        // with talk_P03 and setSkin default.
        FrameAnimation frameAnim141 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp2-p3_nur_koerper_"), 12.0F);
        CompositeAnimation composite20 = new CompositeAnimation( frameAnim141, 0, 0, false );
        animHandler.addAnimation( composite20, "trans_talkP02_talkP03" );
		
        FrameAnimation frameAnim142 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp2-p3_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim142, "trans_talkP02_talkP03", 0, 0 );
		
        FrameAnimation frameAnim143 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp2-p3_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim143, "trans_talkP02_talkP03", 0, 0 );
		
        FrameAnimation frameAnim144 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp2-p3_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim144, "trans_talkP02_talkP03", 0, 0 );
		
        FrameAnimation frameAnim145 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp2-p3_mouth_"), 12.0F);
        animHandler.addClip( frameAnim145, "trans_talkP02_talkP03", 0, 0 );
		
        FrameAnimation frameAnim146 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp2-p3_eyes_"), 12.0F);
        animHandler.addClip( frameAnim146, "trans_talkP02_talkP03", 0, 0 );

        // trans_talkP03_talkP04 is followed in onGlow by talk_P04 and the default skin.
        FrameAnimation frameAnim147 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp3-p4_nur_koerper_"), 12.0F);
        CompositeAnimation composite21 = new CompositeAnimation( frameAnim147, 0, 0, false );
        animHandler.addAnimation( composite21, "trans_talkP03_talkP04" );

        FrameAnimation frameAnim148 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp3-p4_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim148, "trans_talkP03_talkP04", 0, 0 );
		
        FrameAnimation frameAnim149 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp3-p4_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim149, "trans_talkP03_talkP04", 0, 0 );
		
        FrameAnimation frameAnim150 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp3-p4_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim150, "trans_talkP03_talkP04", 0, 0 );
		
        FrameAnimation frameAnim151 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp3-p4_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim151, "trans_talkP03_talkP04", 0, 0 );
		
        FrameAnimation frameAnim152 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp3-p4_mouth_"), 12.0F);
        animHandler.addClip( frameAnim152, "trans_talkP03_talkP04", 0, 0 );
		
        FrameAnimation frameAnim153 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp3-p4_pete_mund_"), 12.0F);
        animHandler.addClip( frameAnim153, "trans_talkP03_talkP04", 0, 0 );
		
        FrameAnimation frameAnim154 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp3-p4_eyes_"), 12.0F);
        animHandler.addClip( frameAnim154, "trans_talkP03_talkP04", 0, 0 );
		
        // trans_talkP06_talkP07 mirrors the trans_talkP01-talkP06 layer set with Tp6-p7 regions,
        // and onGlow follows it with talk_P07.
        FrameAnimation frameAnim155 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp6-p7_nur_koerper_"), 12.0F);
        CompositeAnimation composite22 = new CompositeAnimation( frameAnim155, 0, 0, false );
        animHandler.addAnimation( composite22, "trans_talkP06_talkP07" );
		
        FrameAnimation frameAnim156 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp6-p7_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim156, "trans_talkP06_talkP07", 0, 0 );
		
        FrameAnimation frameAnim157 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp6-p7_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim157, "trans_talkP06_talkP07", 0, 0 );
		
        FrameAnimation frameAnim158 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp6-p7_pete_arm_"), 12.0F);
        animHandler.addClip( frameAnim158, "trans_talkP06_talkP07", 0, 0 );
		
        FrameAnimation frameAnim159 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp6-p7_hose_"), 12.0F);
        animHandler.addClip( frameAnim159, "trans_talkP06_talkP07", 0, 0 );
		
        FrameAnimation frameAnim160 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp6-p7_nur_arm_linker_"), 12.0F);
        animHandler.addClip( frameAnim160, "trans_talkP06_talkP07", 0, 0 );
		
        FrameAnimation frameAnim161 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp6-p7_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim161, "trans_talkP06_talkP07", 0, 0 );
		
        FrameAnimation frameAnim162 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp6-p7_pete_mund_"), 12.0F);
        animHandler.addClip( frameAnim162, "trans_talkP06_talkP07", 0, 0 );
		
        FrameAnimation frameAnim163 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp6-p7_pete_augen_"), 12.0F);
        animHandler.addClip( frameAnim163, "trans_talkP06_talkP07", 0, 0 );
		
        FrameAnimation frameAnim164 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp7-p8_nur_koerper_"), 12.0F);
        // The only transition that passes true to CompositeAnimation, as the talk poses do; onGlow
        // follows it with talk_P08.
        CompositeAnimation composite23 = new CompositeAnimation( frameAnim164, 0, 0, true );
        animHandler.addAnimation( composite23, "trans_talkP07_talkP08" );
		
        FrameAnimation frameAnim165 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp7-p8_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim165, "trans_talkP07_talkP08", 0, 0 );
		
        FrameAnimation frameAnim166 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp7-p8_pete_arm_"), 12.0F);
        animHandler.addClip( frameAnim166, "trans_talkP07_talkP08", 0, 0 );
		
        FrameAnimation frameAnim167 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp7-p8_hose_"), 12.0F);
        animHandler.addClip( frameAnim167, "trans_talkP07_talkP08", 0, 0 );
		
        FrameAnimation frameAnim168 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp7-p8_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim168, "trans_talkP07_talkP08", 0, 0 );
		
        FrameAnimation frameAnim169 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp7-p8_nur_arm_linker_"), 12.0F);
        animHandler.addClip( frameAnim169, "trans_talkP07_talkP08", 0, 0 );
		
        FrameAnimation frameAnim170 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp7-p8_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim170, "trans_talkP07_talkP08", 0, 0 );
		
        FrameAnimation frameAnim171 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp7-p8_pete_mund_"), 12.0F);
        animHandler.addClip( frameAnim171, "trans_talkP07_talkP08", 0, 0 );
		
        FrameAnimation frameAnim172 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_Tp7-p8_pete_augen_"), 12.0F);
        animHandler.addClip( frameAnim172, "trans_talkP07_talkP08", 0, 0 );
		
        // trans_talkP01-talkP05 has no regions of its own: it reuses talk_P05's A02_P05 body, head
        // and arms regions plus D01 mouth and eye sets. Its onGlow branch is the only place mode
        // is set to 1.
        FrameAnimation frameAnim173 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P05_nur_koerper_"), 12.0F);
        CompositeAnimation composite24 = new CompositeAnimation( frameAnim173, 0, 0, false );
        animHandler.addAnimation( composite24, "trans_talkP01-talkP05" );

        FrameAnimation frameAnim174 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P05_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim174, "trans_talkP01-talkP05", 0, 0 );
		
        FrameAnimation frameAnim175 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P05_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim175, "trans_talkP01-talkP05", 0, 0 );
		
        FrameAnimation frameAnim176 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P05_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim176, "trans_talkP01-talkP05", 0, 0 );
		
        FrameAnimation frameAnim177 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_mouth_talkingToRobert_"), 10.0F);
		TextureAtlas.AtlasRegion atlasRegion10 = gfx03.findRegion("C22_D01_mouth_closedToRobert_0587");
		RegionFrame regionFrame10 = new RegionFrame(atlasRegion10, frameAnim177, 0, 0);
        animHandler.addFrameTo( regionFrame10, "trans_talkP01-talkP05", "default" );
		
        FrameAnimation frameAnim178 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToRobert_"), 12.0F);
		AnimationPlayer player21 = new AnimationPlayer(frameAnim178);
        // Here the plain eye variant gets its own key and a blink variant takes default, the
        // reverse of the assignment in talk_P05.
        animHandler.addSlot( player21, "trans_talkP01-talkP05", "PeteToRobert" );
		
        FrameAnimation frameAnim179 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToRobertBlink_"), 12.0F);
		AnimationPlayer player22 = new AnimationPlayer(frameAnim179);
        animHandler.addSlot( player22, "trans_talkP01-talkP05", "default" );
		
        FrameAnimation frameAnim180 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToSteveBlink_"), 12.0F);
		AnimationPlayer player23 = new AnimationPlayer(frameAnim180);
        animHandler.addSlot( player23, "trans_talkP01-talkP05", "PeteToSteveBlink" );
		
        FrameAnimation frameAnim181 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D01_eyes_PeteToSteve_"), 12.0F);
		AnimationPlayer player24 = new AnimationPlayer(frameAnim181);
        animHandler.addSlot( player24, "trans_talkP01-talkP05", "PeteToSteve" );
		
        // trans_talkP05-talkP01 mirrors the block above with talk_P01's A02_P01 layers and D02
        // mouth and eye sets; onGlow follows it with talk_P01, sets mode back to 2 and sets
        // readyToTalk true.
        FrameAnimation frameAnim182 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P01_nur_koerper_"), 12.0F);
        CompositeAnimation composite25 = new CompositeAnimation( frameAnim182, 0, 0, false );
        animHandler.addAnimation( composite25, "trans_talkP05-talkP01" );

        FrameAnimation frameAnim183 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P01_nur_kopf_"), 12.0F);
        animHandler.addClip( frameAnim183, "trans_talkP05-talkP01", 0, 0 );

        FrameAnimation frameAnim184 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P01_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim184, "trans_talkP05-talkP01", 0, 0 );
		
        FrameAnimation frameAnim185 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_A02_P01_nur_arme_"), 12.0F);
        animHandler.addClip( frameAnim185, "trans_talkP05-talkP01", 0, 0 );

        FrameAnimation frameAnim186 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D02_mouth_talkingToRobert_"), 10.0F);
		TextureAtlas.AtlasRegion atlasRegion11 = gfx03.findRegion("C22_D02_mouth_closedToRobert_0435");
		RegionFrame regionFrame11 = new RegionFrame(atlasRegion11, frameAnim186, 0, 0);
        animHandler.addFrameTo( regionFrame11, "trans_talkP05-talkP01", "default" );

        FrameAnimation frameAnim187 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D02_eyes_SteveToRobertBlink_"), 12.0F);
		AnimationPlayer player25 = new AnimationPlayer(frameAnim187);
        animHandler.addSlot( player25, "trans_talkP05-talkP01", "SteveToRobertBlink" );
		
        FrameAnimation frameAnim188 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D02_eyes_SteveToRobertTwitch_"), 12.0F);
		AnimationPlayer player26 = new AnimationPlayer(frameAnim188);
        animHandler.addSlot( player26, "trans_talkP05-talkP01", "SteveToRobertTwitch" );
		
        FrameAnimation frameAnim189 = new FrameAnimation(RegionLoader.findRegions(gfx03, "C22_D02_eyes_SteveToRobert_"), 12.0F);
		AnimationPlayer player27 = new AnimationPlayer(frameAnim189);
        animHandler.addSlot( player27, "trans_talkP05-talkP01", "default" );
		
		// Looks up the LS12_GFX_02 key again; the six transitions that follow are built only from
		// idle-pose regions in this atlas.
		TextureAtlas gfx02b = atlas.getAtlas("LS12_GFX_02");
		
		FrameAnimation frameAnim190 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_koerper+kopf_"), 12.0F);
        CompositeAnimation composite26 = new CompositeAnimation( frameAnim190, 0, 0, false );
        // trans_idleP01_talkP01 is built from exactly the idle_P01 regions, as new FrameAnimation
        // objects rather than the ones idle_P01 holds. setReadyToTalk plays it, and its onGlow
        // branch is what sets readyToTalk true and mode to 2.
        animHandler.addAnimation( composite26, "trans_idleP01_talkP01" );

        FrameAnimation frameAnim191 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_hose_"), 12.0F);
        animHandler.addClip( frameAnim191, "trans_idleP01_talkP01", 0, 0 );
		
        FrameAnimation frameAnim192 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_mouth_"), 12.0F);
        animHandler.addClip( frameAnim192, "trans_idleP01_talkP01", 0, 0 );
		
        FrameAnimation frameAnim193 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim193, "trans_idleP01_talkP01", 0, 0 );
		
        FrameAnimation frameAnim194 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_eyes_"), 12.0F);
        animHandler.addClip( frameAnim194, "trans_idleP01_talkP01", 0, 0 );

        FrameAnimation frameAnim195 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P02_koerper+kopf_"), 12.0F);
        CompositeAnimation composite27 = new CompositeAnimation( frameAnim195, 0, 0, false );
        // trans_idleP01_talkP02 copies the idle_P02 layers, including the P01 hose regions; onGlow
        // follows it with talk_P02 and sets readyToTalk true.
        animHandler.addAnimation( composite27, "trans_idleP01_talkP02" );

        FrameAnimation frameAnim196 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_hose_"), 12.0F);
        animHandler.addClip( frameAnim196, "trans_idleP01_talkP02", 0, 0 );
		
        FrameAnimation frameAnim197 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P02_mouth_"), 12.0F);
        animHandler.addClip( frameAnim197, "trans_idleP01_talkP02", 0, 0 );
		
        FrameAnimation frameAnim198 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P02_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim198, "trans_idleP01_talkP02", 0, 0 );
		
		FrameAnimation frameAnim199 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P02_eyes_"), 12.0F);
        animHandler.addClip( frameAnim199, "trans_idleP01_talkP02", 0, 0 );

        FrameAnimation frameAnim200 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P03_koerper+kopf_"), 12.0F);
        CompositeAnimation composite28 = new CompositeAnimation( frameAnim200, 0, 0, false );
        // trans_idleP01_talkP03 copies the idle_P03 layers in the same way and leads to talk_P03.
        animHandler.addAnimation( composite28, "trans_idleP01_talkP03" );

        FrameAnimation frameAnim201 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_hose_"), 12.0F);
        animHandler.addClip( frameAnim201, "trans_idleP01_talkP03", 0, 0 );
		
        FrameAnimation frameAnim202 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P03_mouth_"), 12.0F);
        animHandler.addClip( frameAnim202, "trans_idleP01_talkP03", 0, 0 );
		
        FrameAnimation frameAnim203 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P03_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim203, "trans_idleP01_talkP03", 0, 0 );
		
        FrameAnimation frameAnim204 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P03_eyes_"), 12.0F);
        animHandler.addClip( frameAnim204, "trans_idleP01_talkP03", 0, 0 );

        FrameAnimation frameAnim205 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_koerper+kopf_"), 12.0F);
        CompositeAnimation composite29 = new CompositeAnimation( frameAnim205, 0, 0, false );
        // trans_talkP08_talkP01 is again built from the idle_P01 regions; onGlow follows it with
        // talk_P01 and the default skin but leaves readyToTalk and mode unchanged.
        animHandler.addAnimation( composite29, "trans_talkP08_talkP01" );
		
        FrameAnimation frameAnim206 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_hose_"), 12.0F);
        animHandler.addClip( frameAnim206, "trans_talkP08_talkP01", 0, 0 );
		
        FrameAnimation frameAnim207 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_mouth_"), 12.0F);
        animHandler.addClip( frameAnim207, "trans_talkP08_talkP01", 0, 0 );
		
        FrameAnimation frameAnim208 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim208, "trans_talkP08_talkP01", 0, 0 );
		
        FrameAnimation frameAnim209 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_eyes_"), 12.0F);
        animHandler.addClip( frameAnim209, "trans_talkP08_talkP01", 0, 0 );
		
        FrameAnimation frameAnim210 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_koerper+kopf_"), 12.0F);
        CompositeAnimation composite30 = new CompositeAnimation( frameAnim210, 0, 0, false );
        // trans_talkP07_talkP05 uses the same idle_P01 regions and leads to talk_P05; unlike
        // trans_talkP01-talkP05, its onGlow branch does not set mode to 1.
        animHandler.addAnimation( composite30, "trans_talkP07_talkP05" );
		
        FrameAnimation frameAnim211 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_hose_"), 12.0F);
        animHandler.addClip( frameAnim211, "trans_talkP07_talkP05", 0, 0 );
		
        FrameAnimation frameAnim212 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_mouth_"), 12.0F);
        animHandler.addClip( frameAnim212, "trans_talkP07_talkP05", 0, 0 );
		
        FrameAnimation frameAnim213 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim213, "trans_talkP07_talkP05", 0, 0 );
		
        FrameAnimation frameAnim214 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_eyes_"), 12.0F);
        animHandler.addClip( frameAnim214, "trans_talkP07_talkP05", 0, 0 );
		
		FrameAnimation frameAnim215 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_koerper+kopf_"), 12.0F);
        CompositeAnimation composite31 = new CompositeAnimation( frameAnim215, 0, 0, false );
        // trans_talkP07_talkP01 is the third transition built from an identical idle_P01 layer
        // set, each as separate objects, and it ends in talk_P01.
        animHandler.addAnimation( composite31, "trans_talkP07_talkP01" );
		
        FrameAnimation frameAnim216 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_hose_"), 12.0F);
        animHandler.addClip( frameAnim216, "trans_talkP07_talkP01", 0, 0 );
		
        FrameAnimation frameAnim217 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_mouth_"), 12.0F);
        animHandler.addClip( frameAnim217, "trans_talkP07_talkP01", 0, 0 );
		
        FrameAnimation frameAnim218 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_pete_clean_kopf_"), 12.0F);
        animHandler.addClip( frameAnim218, "trans_talkP07_talkP01", 0, 0 );
		
        FrameAnimation frameAnim219 = new FrameAnimation(RegionLoader.findRegions(gfx02b, "C22_A01_P01_eyes_"), 12.0F);
        animHandler.addClip( frameAnim219, "trans_talkP07_talkP01", 0, 0 );

        // Subscribes glowListener to the controller's animHandlerAnimREnd event; setReadyToTalk
        // later adds animHandlerEndListener to the same event, so both listeners can be subscribed
        // together.
        animHandler.addEventListener("animHandlerAnimREnd", glowListener);
		// The controller becomes a child only after every animation above has been registered, so
		// it is attached already holding the full set.
		addChild((DisplayObject)animHandler);
		// touchListener is subscribed to enterFrame on this actor itself, not on the controller.
		addEventListener("enterFrame", touchListener);
		
		// Both coordinates are scaled by uiScale and rounded with Math.round; with uiScale 1.5,
		// 733 * 1.5 = 1099.5 rounds to 1100 and 260 * 1.5 = 390, giving (1100, 390).
		offset = new Vector2(Math.round(733 * MainGame.getInstance().uiScale), Math.round(MainGame.getInstance().uiScale * 260));
		// position2 starts at the same scaled point as offset but is a separate Vector2, so
		// changing one's components leaves the other unchanged.
		position2 = new Vector2(Math.round(733 * MainGame.getInstance().uiScale), Math.round(MainGame.getInstance().uiScale * 260));
		
		// mode starts at 2, the value the trans_idleP01_talkP01 and trans_talkP05-talkP01 branches
		// of onGlow restore; only trans_talkP01-talkP05 sets it to 1.
		mode = 2;
    }
	
	/*
	 * Event Handlers
	 */
	
	@Override
	public final void onGlow(NamedEvent event) {
		// Dispatches on the exact name carried by event through one if-else chain, so at most one
		// branch runs per call and a name with no branch changes nothing. Idle names step to the
		// next idle pose and wrap idle_P08 back to idle_P01; transition names play their target
		// pose with true as the second play argument, and most also call setSkin default.
		if (event.animationName.equals("idle_P01"))
			{ animHandler.play("idle_P02", true); readyToTalk = false; }
		else if (event.animationName.equals("idle_P02"))	animHandler.play("idle_P03", true);
		else if (event.animationName.equals("idle_P03"))	animHandler.play("idle_P04", true);
		else if (event.animationName.equals("idle_P04"))	animHandler.play("idle_P05", true);
		else if (event.animationName.equals("idle_P05"))	animHandler.play("idle_P06", true);
		else if (event.animationName.equals("idle_P06"))	animHandler.play("idle_P07", true);
		else if (event.animationName.equals("idle_P07"))	animHandler.play("idle_P08", true);
		else if (event.animationName.equals("idle_P08"))	animHandler.play("idle_P01", true);
		else if (event.animationName.equals("trans_talkP01-talkP06"))
			{ animHandler.play("talk_P06", true); animHandler.setSkin("default"); }
		else if (event.animationName.equals("trans_talkP02_talkP03"))
			{ animHandler.play("talk_P03", true); animHandler.setSkin("default"); }
		else if (event.animationName.equals("trans_talkP03_talkP04"))
			{ animHandler.play("talk_P04", true); animHandler.setSkin("default"); }
		else if (event.animationName.equals("trans_talkP06_talkP07"))
			{ animHandler.play("talk_P07", true); animHandler.setSkin("default"); }
		else if (event.animationName.equals("trans_talkP07_talkP08"))
			{ animHandler.play("talk_P08", true); animHandler.setSkin("default"); }
		else if (event.animationName.equals("trans_idleP01_talkP01"))
		{
			// Entering talk_P01 from idle sets readyToTalk, so the next setReadyToTalk call
			// dispatches characterIsReadyToTalk at once instead of replaying the transition; mode
			// is put back to 2 here as well.
			animHandler.play("talk_P01", true);
			animHandler.setSkin("default");
			readyToTalk = true;
			mode = 2;
		}
		else if (event.animationName.equals("trans_idleP01_talkP02"))
		{
			// Enters talk_P02 and marks the actor ready but, unlike the talk_P01 branch, leaves
			// mode as it was.
			animHandler.play("talk_P02", true);
			animHandler.setSkin("default");
			readyToTalk = true;
		}
		else if (event.animationName.equals("trans_idleP01_talkP03"))
		{
			// Same as the talk_P02 branch but for talk_P03; mode is left unchanged here too.
			animHandler.play("talk_P03", true);
			animHandler.setSkin("default");
			readyToTalk = true;
		}
		else if (event.animationName.equals("trans_talkP01_idleP01"))
		{
			// Returns to idle_P01 and clears readyToTalk; this branch and the next do not call
			// setSkin, while the talk_P03 version below also resets the skin to default.
			animHandler.play("idle_P01", true);
			readyToTalk = false;
		}
		else if (event.animationName.equals("trans_talkP02_idleP01"))
		{
			animHandler.play("idle_P01", true);
			readyToTalk = false;
		}
		else if (event.animationName.equals("trans_talkP03_idleP01"))
		{
			// Plays idle_P01 like the two branches above and additionally resets the skin before
			// clearing readyToTalk.
			animHandler.play("idle_P01", true);
			animHandler.setSkin("default");
			readyToTalk = false;
		}
		else if (event.animationName.equals("trans_talkP07_talkP05"))
			{ animHandler.play("talk_P05", true); animHandler.setSkin("default"); }
		else if (event.animationName.equals("trans_talkP08_talkP01"))
			{ animHandler.play("talk_P01", true); animHandler.setSkin("default"); }
		else if (event.animationName.equals("trans_talkP07_talkP01"))
			{ animHandler.play("talk_P01", true); animHandler.setSkin("default"); }
		else if (event.animationName.equals("trans_talkP01-talkP05"))
			{ animHandler.play("talk_P05", true); animHandler.setSkin("default"); mode = 1; readyToTalk = true; }
		else if (event.animationName.equals("trans_talkP05-talkP01"))
			{ animHandler.play("talk_P01", true); animHandler.setSkin("default"); mode = 2; readyToTalk = true; }
	}
	
	/**
	 * When not yet ready, plays trans_idleP01_talkP01 with false as the second argument and
	 * subscribes animHandlerEndListener to the controller's end event; readyToTalk itself turns
	 * true only in onGlow's branch for that transition. When already ready, it dispatches
	 * characterIsReadyToTalk straight away with true as the second GameEvent argument.
	 */
	@Override
	public final void setReadyToTalk() {
		if (!readyToTalk)
		{
			animHandler.play("trans_idleP01_talkP01", false);
			animHandler.addEventListener("animHandlerAnimREnd", animHandlerEndListener);
		}
		else
		{
			dispatchEvent(new GameEvent("characterIsReadyToTalk", true));
		}
	}

	/**
	 * Clears the flag before playing idle_P01 with false as the second argument, so a later
	 * setReadyToTalk call starts the transition again; when an event named idle_P01 then reaches
	 * onGlow, it moves on to idle_P02 and clears readyToTalk once more.
	 */
	@Override
	public final void clearReadyToTalk() {
		readyToTalk = false;
		animHandler.play("idle_P01", false);
	}
	
	/**
	 * Adds one to frameIndex per call and wraps it to 0 once it has reached frameLimit, so it
	 * covers 0 through frameLimit inclusive; with frameLimit 3 it runs 0, 1, 2, 3, 0. A frameIndex
	 * already above frameLimit also resets to 0 on the next call.
	 */
	@Override
	public final void onIdle() {
		if (frameIndex < frameLimit)	frameIndex++;
		else							frameIndex = 0;
	}
	
}
