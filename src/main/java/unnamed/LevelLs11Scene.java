/*
 * Builds and runs the LS11 location. The constructor starts atlas loading, and onLoaded then
 * assembles the scene: player, walk map, hotspots, script controller, overlay items, creatures,
 * puppet animations and foreground layers. After that it runs the LS11-checkForSteve script and
 * starts the music. Hotspot taps and finished speech lines are passed to the GameObjectController
 * by object name, or as "LS11-" plus the speech name. Scripts call back into onAudio by name, and
 * each branch there answers with "customCodeFinished", either at once or, for the jump sequences,
 * through toggleBars once the built sequence ends. currentScript is shared by onAudio and
 * toggleBars.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

/**
 * @description ls11 main scene class
 */
public final class LevelLs11Scene extends LocationScreen {
	
	/**
	 * Holds the jump sequence last built by onAudio. toggleBars reads it, so it must be assigned
	 * by a checkRobertsPosition branch before that listener can run.
	 */
	private ScriptSequence currentScript;
	/**
	 * One kept instance, so onAudio can add it to a sequence and toggleBars can remove that same
	 * object. Its handler calls back into toggleBars on this scene.
	 */
	private final EventListener scriptFinishedListener2 = new ScriptFinishedListener3(this);

	/**
	 * creates the scene and starts loading its atlases
	 */
	public LevelLs11Scene() {
		// The game-wide scale, later handed to the CharacterAnimator built in onLoaded.
		status = MainGame.getInstance().scale; // initiate
		layoutTransition = new LocationAtlasManager(11);
		layoutTransition.loadLocationAtlases();
		// onLoaded removes this same registration as its first step, so it only serves the current
		// load.
		layoutTransition.addListener("mgrLoaded", speechDoneListener); // notify layout for loaded atlases
	}

	/**
	 * shows the flute window sprite for every id but 0
	 * @param id
	 * @param state
	 */
	@Override
	public final void setFluteNose(int id, boolean state) {
		// Id 0 hides the CH_37 sprite and every other id shows it. For example, id 0 gives hidden
		// and id 3 gives visible; the state flag plays no part here.
		if (id == 0) {
			findObject("CH_37").visible = false;
		} else {
			findObject("CH_37").visible = true;
		}
		// The base class still runs after the sprite change, so this override only adds the
		// visibility rule.
		super.setFluteNose(id, state);
	}

	/**
	 * shows a speech line and passes it on to the speaking character
	 * @param line
	 */
	@Override
	public final void onSceneReady(SpeechLine line) {
		String key = "";
		// The duration becomes a two-digit tag when it is below 10. For example, 7 gives "S07" and
		// 12 gives "S12", so the key reads "<dialogId>_S07". Values of 100 or more keep all their
		// digits.
		String wavefileLength = "S" + line.duration;
		
		// values below 10 get a leading zero
		if(line.duration < 10){
			wavefileLength = "S0" + line.duration;
		}
		
		key = dialog.getDialogId() + "_" + wavefileLength;
		showSpeechFor(line.name, line.portrait, line.sound, line.animation, line.text, line.duration, true, false, key);
		
		// The current speaker picks who animates. CH_00 sets the player animation at once, CH_01
		// queues it on its found character, and any other speaker gets no animation from this
		// method.
		if (currentCharacter.equals("CH_00")) {
			player.setAnimation(line.animation);
		} else if (currentCharacter.equals("CH_01")) {
			findCharacter(currentCharacter).queueAnimation(line.animation);
		}
		
		// Text and sound go to the player when the portrait is CH_00, whatever currentCharacter
		// is.
		if (line.portrait.equals("CH_00")) {
			player.setText(line.text);
			player.setSound(line.sound);
		}
		
	}

	/**
	 * interaction class. calls go xml file based on go name to start dialog
	 * @param p - poly object
	 * @param id - interaction type
	 */
	@Override
	public final void onHotspotAction(Hotspot p, int id) {
		// Null or disabled hotspots are ignored, so no script is triggered for them.
		if (p != null && p.enabled) {
			// Only id 2 passes true to triggerObject; every other id passes false.
			boolean action = false;
			
			// custom action for schrofeline
			if (id == 2) {
				// start schrofeline talking
				if (p.name.equals("GO_11.25")) {
					((CharacterActor) findObject("CH_21")).say("trans_idleP01_talkP01");
				}
				action = true;
			}
			// Runs for every id on an enabled hotspot, after the optional CH_21 talk animation has
			// been started.
			script.triggerObject(p.name, action);
		}
	}

	/**
	 * end of loading resources
	 */
	@Override
	public final void onLoaded() {
		// Drops the constructor's registration before the scene fires its own "mgrLoaded".
		layoutTransition.removeListener("mgrLoaded", speechDoneListener);
		fireEvent(new Event("mgrLoaded"));

		// The player starts at 303, 515 and is assigned as the walker's actor further down.
		player = new CharacterAnimator(status);
		player.setX(303.0f);
		player.setY(515.0f);

		// WA1 is the starting walk area; onAudio's "checkWALS11" later swaps between WA1 and WA4
		// through loadWalker.
		walker = new WalkMap("Data/WalkAreas/LS11/LS11_WA1.xml");
		// Called after walker is assigned, so the listeners attach to this walk map.
		super.registerWalkerListeners();

		hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS11/LS11_IA.xml");
		script = new GameObjectController("Data/Scripting/GO_LS11_Pforte.xml");

		lipSync.load("Data/LipsyncData/LSD_LS11.txt");

		MainGame.getInstance().setBackground("Tutorial_Atlas");

		GameState.getInstance().putString("currentChapter", "CH3");
		// The scrolling background comes from LS11_GFX_2. atlas is then repointed to LS11_GFX, so
		// any later use of atlas sees that atlas.
		atlas = layoutTransition.getAtlas("LS11_GFX_2");
		frameEvents = new ScrollingBackground(atlas.findRegion("GFX_11_MG01"), 1.0f);

		atlas = layoutTransition.getAtlas("LS11_GFX");
		mainLayer.addActor(frameEvents);
		
		mainLayer.addActor(walker);
		// The player is set on the walk map only after the map is on mainLayer.
		walker.walker = player;
		hotspotList = hotspots.polys; // get world hotspots

		// go items
		addOverlayItem("SingleGameObjects/LS11/GO_11.20.xml"   , "GO_11.20"	, "MG", "startState", true);
		// GO_11.30 is the only item in this block placed on the FG layer; the others go to MG. The
		// last flag differs per item.
		addOverlayItem("SingleGameObjects/LS11/GO_11.30.xml"   , "GO_11.30"	, "FG", "startState", true);
		addOverlayItem("SingleGameObjects/LS11/GO_11.40.xml"   , "GO_11.40"	, "MG", "startState", true);
		addOverlayItem("SingleGameObjects/LS11/GO_11.45.xml"   , "GO_11.45"	, "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.46.xml"   , "GO_11.46"	, "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.48.xml"   , "GO_11.48"	, "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.60.xml"   , "GO_11.60"	, "MG", "startState", true);
		addOverlayItem("SingleGameObjects/LS11/GO_11.75.xml"   , "GO_11.75"	, "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.80.xml"   , "GO_11.80"	, "MG", "startState", true);
		addOverlayItem("SingleGameObjects/LS11/GO_11.85.xml"   , "GO_11.85"	, "MG", "startState", false);	
		addOverlayItem("SingleGameObjects/LS11/GO_11.100.xml"  , "GO_11.100", "MG", "startState", true);
		addOverlayItem("SingleGameObjects/LS11/GO_11.105.xml"  , "GO_11.105", "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.110B.xml" , "GO_11.110B", "MG", "startState", true);
		addOverlayItem("SingleGameObjects/LS11/GO_11.120B.xml" , "GO_11.120B", "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.130B.xml" , "GO_11.130B", "MG", "startState", true);
		addOverlayItem("SingleGameObjects/LS11/GO_11.220.xml"  , "GO_11.220", "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.230.xml"  , "GO_11.230", "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.240.xml"  , "GO_11.240", "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.250.xml"  , "GO_11.250", "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.10.xml"   , "GO_11.10", "MG", "startState", true);
		addOverlayItem("SingleGameObjects/LS11/GO_11.11.xml"   , "GO_11.11", "MG", "startState", false);
		addOverlayItem("SingleGameObjects/LS11/GO_11.12.xml"   , "GO_11.12", "MG", "startState", false);
		
		// npc creatures
		FluffCreature f = new FluffCreature(1, 1, 1, "CH_35");
		// Positioned after addCharacter and tracked in npcList.
		addCharacter(f, "CH_35", "MG", "idle_sleep", false);
		f.setX(550.0f);
		f.setY(700.0f);
		npcList.add(f);

		MothController m1 = new MothController("CH_36_1");
		addCharacter(m1, "CH_36_1", "MG", "idle", false);
		
		MothController m2 = new MothController("CH_36_2");
		addCharacter(m2, "CH_36_2", "MG", "idle", false);
		
		MothController m3 = new MothController("CH_36_3");
		addCharacter(m3, "CH_36_3", "MG", "idle", false);
		// Places the third moth with its right edge at x 0.
		m3.setX(-m3.getWidth());

		TalkCharacter robertPuppetAnimation = new TalkCharacter();
		// Kept in sceneObjects only; it is never added to mainLayer here.
		sceneObjects.add(robertPuppetAnimation);

		// Defaults the Fosfos position to "left" when the state reports "EMPTY". This must run
		// before the setCurrentLayer calls below, which read this value.
		if (GameState.getInstance().getString("fosFosPos").equals("EMPTY")) {
			GameState.getInstance().putString("fosFosPos", "left");
		}

		// fosfos puppet animation
		PuppetAnimation2 gibitelPicker = new PuppetAnimation2(layoutTransition, "CH_35_ani");
		// The Fosfos puppet loads from LS11_GFX. All seven layer names are bound to the same
		// creature f, so switching layers moves f.
		gibitelPicker.loadAnimation("LS11_GFX", "Data/AnimationData/LS11/LS11_Fosfos.txt");
		gibitelPicker.setCurrentLayer(GameState.getInstance().getString("fosFosPos"));
		sceneObjects.add(gibitelPicker);
		mainLayer.addActor(gibitelPicker);
		gibitelPicker.applyToLayer("left_out"	, f);
		gibitelPicker.applyToLayer("right_out"	, f);
		gibitelPicker.applyToLayer("out"		, f);
		gibitelPicker.applyToLayer("left_in"	, f);
		gibitelPicker.applyToLayer("right_in"	, f);
		gibitelPicker.applyToLayer("right"		, f);
		gibitelPicker.applyToLayer("left"		, f);


		// animation clips
		gibitelPicker.clips.getClip("left_out").setSource("LS11/LS11_Fosfos_out_SD", 1);
		// Left and right share one source each for the out and in clips.
		gibitelPicker.clips.getClip("right_out").setSource("LS11/LS11_Fosfos_out_SD", 1);
		gibitelPicker.clips.getClip("left_in").setSource("LS11/LS11_Fosfos_in_SD", 1);
		gibitelPicker.clips.getClip("right_in").setSource("LS11/LS11_Fosfos_in_SD", 1);

		// Moth 1 animation
		PuppetAnimation2 m1Flap = new PuppetAnimation2(layoutTransition, "CH_36_1_ani");
		// Each moth puppet follows the same fosFosPos layer as Fosfos and binds the same seven
		// layer names to its own moth.
		m1Flap.loadAnimation("LS11_GFX", "Data/AnimationData/LS11/LS11_Motte_1.txt");
		m1Flap.setCurrentLayer(GameState.getInstance().getString("fosFosPos"));
		sceneObjects.add(m1Flap);
		mainLayer.addActor(m1Flap);
		m1Flap.applyToLayer("left_out"	, m1);
		m1Flap.applyToLayer("right_out"		, m1);
		m1Flap.applyToLayer("out"		  , m1);
		m1Flap.applyToLayer("left_in"	  , m1);
		m1Flap.applyToLayer("right_in"	  , m1);
		m1Flap.applyToLayer("right"		  , m1);
		m1Flap.applyToLayer("left"		  , m1);
				
		PuppetAnimation2 m2Flap = new PuppetAnimation2(layoutTransition, "CH_36_2_ani");
		m2Flap.loadAnimation("LS11_GFX", "Data/AnimationData/LS11/LS11_Motte_2.txt");
		m2Flap.setCurrentLayer(GameState.getInstance().getString("fosFosPos"));
		sceneObjects.add(m2Flap);
		mainLayer.addActor(m2Flap);
		m2Flap.applyToLayer("left_out"	, m2);
		m2Flap.applyToLayer("right_out"		, m2);
		m2Flap.applyToLayer("out"		  , m2);
		m2Flap.applyToLayer("left_in"	  , m2);
		m2Flap.applyToLayer("right_in"	  , m2);
		m2Flap.applyToLayer("right"		  , m2);
		m2Flap.applyToLayer("left"		  , m2);
		
		PuppetAnimation2 m3Flap = new PuppetAnimation2(layoutTransition, "CH_36_3_ani");
		m3Flap.loadAnimation("LS11_GFX", "Data/AnimationData/LS11/LS11_Motte_3.txt");
		m3Flap.setCurrentLayer(GameState.getInstance().getString("fosFosPos"));
		sceneObjects.add(m3Flap);
		mainLayer.addActor(m3Flap);
		m3Flap.applyToLayer("left_out"	, m3);
		m3Flap.applyToLayer("right_out"		, m3);
		m3Flap.applyToLayer("out"		  , m3);
		m3Flap.applyToLayer("left_in"	  , m3);
		m3Flap.applyToLayer("right_in"	  , m3);
		m3Flap.applyToLayer("right"		  , m3);
		m3Flap.applyToLayer("left"		  , m3);
		
		// Adds the second midground region with factor 1.5 and offset 0.
		addBackgroundRegion("GFX_11_MG02", 1.5f, 0.0f);

		PuppetAnimation2 jumpAnimation = new PuppetAnimation2(layoutTransition, "CH_00_Jump");
		// The jump puppet uses LS11_GFX_2 and starts on the "out" layer. The three JumpDown clips
		// share one source, and the three JumpUp clips share another. onAudio plays JumpDown_1 to
		// JumpDown_3 by these names.
		jumpAnimation.loadAnimation("LS11_GFX_2", "Data/AnimationData/LS11/LS11_Robert_jump_AFPuppetAnim.txt");
		jumpAnimation.setCurrentLayer("out");
		jumpAnimation.clips.getClip("JumpDown_1").setSource("CH_00/C00_A07_JumpDown", 1);
		jumpAnimation.clips.getClip("JumpDown_2").setSource("CH_00/C00_A07_JumpDown", 1);
		jumpAnimation.clips.getClip("JumpDown_3").setSource("CH_00/C00_A07_JumpDown", 1);
		jumpAnimation.clips.getClip("JumpUp_1").setSource("CH_00/C00_A07_JumpUp", 1);
		jumpAnimation.clips.getClip("JumpUp_2").setSource("CH_00/C00_A07_JumpUp", 1);
		jumpAnimation.clips.getClip("JumpUp_3").setSource("CH_00/C00_A07_JumpUp", 1);
		sceneObjects.add(jumpAnimation); // jumping anim
		mainLayer.addActor(jumpAnimation);
		// jumping anim end

		SymbolGlowActor fluteWindowSprite = new SymbolGlowActor("CH_37");
		// The flute window sprite sits at x 1122 with scale 0.7 and starts hidden; setFluteNose
		// toggles it later.
		addCharacter(fluteWindowSprite, "CH_37", "MG", "idle", true);
		fluteWindowSprite.setX(1122.0f);
		fluteWindowSprite.setScale(0.7f);
		fluteWindowSprite.visible = false;

		// foreground movement
		addBackgroundItem("GFX_11_FG01", 1.5f, 0.0f, 0.0f);
		addBackgroundItem("GFX_11_FG02", 1.5f, 0.0f, 0.0f);
		addBackgroundItem("GFX_11_FG03", 1.5f, 0.0f, 0.0f);

		// Added after the foreground layers, on FG.
		addOverlayItem("SingleGameObjects/LS11/GO_11.210.xml"   , "GO_11.210", "FG", "startState", false);

		// disable hotspots by default
		setHotspotEnabledById("GO_11.11", false);
		setHotspotEnabledById("GO_11.12", false);
		setHotspotEnabledById("GO_11.26", false);
		setHotspotEnabledById("GO_11.47", false);
		setHotspotEnabledById("GO_11.45", false);
		setHotspotEnabledById("GO_11.48", false);
		setHotspotEnabledById("GO_11.65", false);
		setHotspotEnabledById("GO_11.67", false);
		setHotspotEnabledById("GO_11.68", false);
		setHotspotEnabledById("GO_11.105", false);
		setHotspotEnabledById("GO_11.110A", false);
		setHotspotEnabledById("GO_11.120B", false);
		setHotspotEnabledById("GO_11.130A", false);
		setHotspotEnabledById("GO_11.210", false);
		setHotspotEnabledById("GO_11.220", false);
		setHotspotEnabledById("GO_11.230", false);
		setHotspotEnabledById("GO_11.240", false);
		setHotspotEnabledById("GO_11.250", false);
		// hotspot end

		StandInCharacter jumpingRobert = new StandInCharacter(3);
		// A hidden actor at 180, 1040 with scale 0.6 and depth 5, kept in sceneObjects.
		mainLayer.addActor(jumpingRobert);
		sceneObjects.add(jumpingRobert);
		jumpingRobert.setX(180.0f);
		jumpingRobert.setY(1040.0f);
		jumpingRobert.setScale(0.6f);
		jumpingRobert.depth = 5;

		jumpingRobert.visible = (false);

		Character21Actor schrofeline = new Character21Actor(layoutTransition);
		// onHotspotAction and the "SchrofelineOnStone" branch look this up as CH_21 and cast it to
		// CharacterActor.
		addCharacter(schrofeline, "CH_21", "MG", "idle_P01", true);
		
		// Added to mainLayer after every other actor in this method.
		mainLayer.addActor(player);

		// Touch input, hotspot state, hotspot creation and positioning are all set up before
		// fadeIn starts.
		frameEvents.addListener("touch", updateListener);
		refreshHotspotStates();
		createHotspots();
		applyPosition();
		fadeIn(true);

		// Tries the entry script once the scene is built. The boolean result is not used here.
		script.tryRunScript("LS11-checkForSteve");
		
		SoundManager.getInstance().playLoopingMusic("LS11_BGM.mp3");

		SoundManager.getInstance().isMuted();

	}
	
	/**
	 * Resumes the caller of checkRobertsPosition once the jump sequence has ended. It unhooks the
	 * listener from that sequence and fires "customCodeFinished". currentScript must be non-null.
	 */
	public void toggleBars() {
		
		currentScript.removeListener("scriptFinished", scriptFinishedListener2); // delete script listener
		fireEvent(new Event("customCodeFinished", true));
	}

	/**
	 * script execution when character finished talking
	 * @param p
	 */
	@Override
	public final void onSceneShown(SpeechLine p) {

		// The listener is added before the lookup. When no script "LS11-" plus the line name
		// exists, the dialog closes and the listener is removed again. For example, a name
		// "CH_21_01" looks up "LS11-CH_21_01".
		script.addListener("scriptFinished", scriptFinishedListener);
		if (!script.tryRunScript("LS11-" + p.name)) {
			dialogScreen.close();
			script.removeListener("scriptFinished", scriptFinishedListener);
		}

	}

	/**
	 * Dispatches script hooks by name. Every branch fires "customCodeFinished" itself, except the
	 * three jump branches, which leave it to toggleBars. Unknown names fire it at once.
	 */
	@Override
	public final void onAudio(String name) {

		// Picks the walk area. A GO_11.105 sheet key gives WA4. Without it, a missing GO_11.20 key
		// gives WA3. Otherwise the GO_11.46 flag gives WA2, and WA1 when that flag is false. Note
		// that hasSheetKey takes the key first and getSheetFlag takes the sheet first.
		if(name.equals("checkWALS11")){ // wa1 - wa4
			if (GameState.getInstance().hasSheetKey("GO_11.105", "LS11")) {
				loadWalker("Data/WalkAreas/LS11/LS11_WA4.xml");
			} else if (!GameState.getInstance().hasSheetKey("GO_11.20", "LS11")) {
				loadWalker("Data/WalkAreas/LS11/LS11_WA3.xml");
			} else {
				if (GameState.getInstance().getSheetFlag("LS11", "GO_11.46")) {
					loadWalker("Data/WalkAreas/LS11/LS11_WA2.xml");
				} else {
					loadWalker("Data/WalkAreas/LS11/LS11_WA1.xml");
				}
			}
			fireEvent(new Event("customCodeFinished", true));
		} else if (name.equals("checkRobertsPosition")) {


			// GO_11.220, GO_11.230 and GO_11.240 are checked in that order, and the first set flag
			// wins. They play one, two and three JumpDown clips before Robert is placed at 447,
			// 455.
			if (GameState.getInstance().getSheetFlag("LS11", "GO_11.220")) {

				// A fresh controller runs this one-off sequence.
				GameObjectController goc = new GameObjectController();

				// Overwrites any earlier sequence; toggleBars acts only on the one stored here.
				currentScript = new ScriptSequence("customCode");

				// State step 1 and action 1 bracket the jump, with action 2 after it.
				CharacterStateStep removeMovement = new CharacterStateStep("CH_00", 1);
				currentScript.addStep(removeMovement);

				CharacterActionStep change = new CharacterActionStep("CH_00", 1, "LS11");
				currentScript.addStep(change);

				AnimationTask anim = new AnimationTask("CH_00_Jump", "JumpDown_1", ""); // jump down 1 floor / one box
				currentScript.addStep(anim);

				// The same end point is used in all three branches.
				PositionEntityAction posChange = new PositionEntityAction("CH_00", 447, 455); // change robert position to final
				currentScript.addStep(posChange);

				CharacterActionStep changeback = new CharacterActionStep("CH_00", 2, "LS11");
				currentScript.addStep(changeback);

				// Resets the object whose flag picked this branch.
				EntityStateTask entityReset = new EntityStateTask("GO_11.220", 1, 4, "");
				currentScript.addStep(entityReset);
				
				// The nested "checkWALS11" reloads the walk area for the new floor and fires its
				// own "customCodeFinished".
				CustomCodeStep restartDialogScene = new CustomCodeStep("checkWALS11"); // load correct wa
				currentScript.addStep(restartDialogScene);

				// The listener is added before attachScript, so the finish of the sequence is not
				// missed.
				currentScript.addListener("scriptFinished", scriptFinishedListener2);

				goc.attachScript(currentScript);

			} else if (GameState.getInstance().getSheetFlag("LS11", "GO_11.230")) {

				GameObjectController goc = new GameObjectController();

				currentScript = new ScriptSequence("customCode");

				CharacterStateStep removeMovement = new CharacterStateStep("CH_00", 1);
				currentScript.addStep(removeMovement);

				CharacterActionStep change = new CharacterActionStep("CH_00", 1, "LS11");
				currentScript.addStep(change);

				// Two floors play JumpDown_2, then JumpDown_1.
				AnimationTask anim = new AnimationTask("CH_00_Jump", "JumpDown_2", ""); // jump down 2 floors /  two box
				currentScript.addStep(anim);
				
				AnimationTask anim2 = new AnimationTask("CH_00_Jump", "JumpDown_1", ""); // jump down 1 floor / one box
				currentScript.addStep(anim2);

				PositionEntityAction posChange = new PositionEntityAction("CH_00", 447, 455); // change robert position to final
				currentScript.addStep(posChange);

				CharacterActionStep changeback = new CharacterActionStep("CH_00", 2, "LS11");
				currentScript.addStep(changeback);

				EntityStateTask entityReset = new EntityStateTask("GO_11.230", 1, 4, "");
				currentScript.addStep(entityReset);
				
				CustomCodeStep restartDialogScene = new CustomCodeStep("checkWALS11"); // load correct wa
				currentScript.addStep(restartDialogScene);

				currentScript.addListener("scriptFinished", scriptFinishedListener2);

				goc.attachScript(currentScript);

			} else if (GameState.getInstance().getSheetFlag("LS11", "GO_11.240")) {

				GameObjectController goc = new GameObjectController();

				currentScript = new ScriptSequence("customCode");

				CharacterStateStep removeMovement = new CharacterStateStep("CH_00", 1);
				currentScript.addStep(removeMovement);

				CharacterActionStep change = new CharacterActionStep("CH_00", 1, "LS11");
				currentScript.addStep(change);

				// Three floors play JumpDown_3, then JumpDown_2, then JumpDown_1.
				AnimationTask anim = new AnimationTask("CH_00_Jump", "JumpDown_3", ""); // jump down 3 floors / three box
				currentScript.addStep(anim);
				
				AnimationTask anim2 = new AnimationTask("CH_00_Jump", "JumpDown_2", ""); // jump down 2 floors /  two box
				currentScript.addStep(anim2);

				AnimationTask anim3 = new AnimationTask("CH_00_Jump", "JumpDown_1", ""); // jump down 1 floor / one box
				currentScript.addStep(anim3);

				PositionEntityAction posChange = new PositionEntityAction("CH_00", 447, 455); // change robert position to final
				currentScript.addStep(posChange);

				CharacterActionStep changeback = new CharacterActionStep("CH_00", 2, "LS11");
				currentScript.addStep(changeback);

				EntityStateTask entityReset = new EntityStateTask("GO_11.240", 1, 4, "");
				currentScript.addStep(entityReset);

				CustomCodeStep restartDialogScene = new CustomCodeStep("checkWALS11"); // load correct wa
				currentScript.addStep(restartDialogScene);

				currentScript.addListener("scriptFinished", scriptFinishedListener2);

				goc.attachScript(currentScript);

			} else {
				// No jump flag is set, so the script resumes at once.
				fireEvent(new Event("customCodeFinished", true)); // none of the checked flags found
			}
		
		} else if (name.equals("AddGlowBrown")) {
				((MothController) findObject("CH_36_1")).setMothColor("brown", true);
				((MothController) findObject("CH_36_2")).setMothColor("brown", true);
				((MothController) findObject("CH_36_3")).setMothColor("brown", true);
			// All three moths get the same colour toggled, each by its own lookup and cast.
			fireEvent(new Event("customCodeFinished", true));
		} else if (name.equals("AddGlowGold")) {
				((MothController) findObject("CH_36_1")).setMothColor("gold", true);
				((MothController) findObject("CH_36_2")).setMothColor("gold", true);
				((MothController) findObject("CH_36_3")).setMothColor("gold", true);
			fireEvent(new Event("customCodeFinished", true));
		} else if (name.equals("AddGlowGreen")) {
				((MothController) findObject("CH_36_1")).setMothColor("green", true);
				((MothController) findObject("CH_36_2")).setMothColor("green", true);
				((MothController) findObject("CH_36_3")).setMothColor("green", true);
			fireEvent(new Event("customCodeFinished", true));
		} else if (name.equals("RemoveGlowBrown")) {
				((MothController) findObject("CH_36_1")).setMothColor("brown", false);
				((MothController) findObject("CH_36_2")).setMothColor("brown", false);
				((MothController) findObject("CH_36_3")).setMothColor("brown", false);
			fireEvent(new Event("customCodeFinished", true));
		} else if (name.equals("RemoveGlowGold")) {
				((MothController) findObject("CH_36_1")).setMothColor("gold", false);
				((MothController) findObject("CH_36_2")).setMothColor("gold", false); 
				((MothController) findObject("CH_36_3")).setMothColor("gold", false); 
			fireEvent(new Event("customCodeFinished", true));
		} else if (name.equals("RemoveGlowGreen")) {
			((MothController) findObject("CH_36_1")).setMothColor("green", false);
			((MothController) findObject("CH_36_2")).setMothColor("green", false); 
			((MothController) findObject("CH_36_3")).setMothColor("green", false); 
			fireEvent(new Event("customCodeFinished", true));
		} else if (name.equals("EnableFlutenose")) {
			// Stores the flute as enabled in the game state before turning it on in the interface
			// scene.
			GameState.getInstance().putString("fluteNoseEnabled", "YES");
			GameController.getInstance().interfaceScene.enableFlute();
			fireEvent(new Event("customCodeFinished", true));
		} else if (name.equals("SchrofelineOnStone")) {
			// Stores the flag and moves CH_21 by 720, 380 scaled by uiScale and rounded. For
			// example, a uiScale of 0.5 gives an offset of 360, 190.
			GameState.getInstance().putString("SchrofelineOnStone", "YES"); // draw schrofeline on steintisch
			((CharacterActor) findObject("CH_21")).offset = new Vector2(Math.round(720 * MainGame.getInstance().uiScale), Math.round(380 * MainGame.getInstance().uiScale));
			fireEvent(new Event("customCodeFinished", true));
		} else {
			// Names not matched above still release the waiting script.
			fireEvent(new Event("customCodeFinished", true));
		}
	}
}
