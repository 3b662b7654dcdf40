/*
 * Builds and runs the LS04 location. The constructor starts loading atlas set 4 and registers
 * speechDoneListener for "mgrLoaded". onLoaded removes that listener, fires "mgrLoaded" and
 * assembles the scene from walk map, hotspot, script and lipsync files plus layered regions,
 * puppets and characters. onHotspotAction hands hotspot names to the GameObjectController script,
 * onSceneReady reacts to dialog lines, and onSceneShown starts a script for a line; onLoaded
 * assigns the player and script that these handlers use.
 */
package unnamed;

public final class Ls04Scene extends LocationScreen {
	public Ls04Scene() {
		// status keeps the game-wide scale; onLoaded passes it to the CharacterPuppet it creates.
		status = MainGame.getInstance().scale;
		atlasManager = new LocationAtlasManager(4);
		atlasManager.loadLocationAtlases();
		// The listener is removed from the atlas manager again at the start of onLoaded.
		atlasManager.addListener("mgrLoaded", speechDoneListener);
	}

	@Override
	public final void onSceneReady(SpeechLine line) {
		// Pads the line duration to two digits for a cue key: duration 7 gives "S07" and 12 gives
		// "S12". The key below is then the dialog name, an underscore and that suffix.
		String s = line.duration < 10 ? "S0" + line.duration : "S" + line.duration;
		String s2 = dialog.getName() + "_" + s;
        showSpeechFor(line.name, line.portrait, line.sound, line.animation, line.text, line.duration, false, false, s2);

		// currentCharacter decides who reacts: for CH_00 the player queues the line's animation,
		// and for CH_09 that actor's onAnimationEnd is called. Any other speaker gets no extra
		// call.
		if (currentCharacter.equals("CH_00")) {
            player.queueAnimation(line.animation);
		} else if (this.currentCharacter.equals("CH_09")) {
			((CharacterActor)findObject(this.currentCharacter)).onAnimationEnd();
		}

		// This check is separate from currentCharacter: a line whose portrait is CH_00 also makes
		// the player say its text and take its sound.
		if (line.portrait.equals("CH_00")) {
            player.say(line.text);
            player.setSound(line.sound);
		}
	}

	@Override
	public final void onHotspotAction(InteractiveArea hotspot, int action) {
		// A null or disabled hotspot is ignored entirely, so the script never receives it.
		if (hotspot != null && hotspot.enabled == true) {
			boolean hasTouched = false;
			// Action 2 is the only value that sets hasTouched. GO_04.21 and GO_04.22 make CH_07
			// say a line and GO_04.70 makes CH_08 say one, all before the script is triggered.
			// Every other action value reaches the script with false.
			if (action == 2) {
				if (hotspot.name.equals("GO_04.21") || hotspot.name.equals("GO_04.22")) {
					((CharacterActor)findObject("CH_07")).say("trans_idle01_talk00");
				}
				if (hotspot.name.equals("GO_04.70")) {
					((CharacterActor)findObject("CH_08")).say("trans_idle01_talk01");
				}
				hasTouched = true;
			}
			
			script.triggerObject(hotspot.name, hasTouched);
		}
	}

	@Override
	public final void onLoaded() {
		// Unregisters the constructor's listener from the atlas manager, then fires "mgrLoaded"
		// from this scene.
		atlasManager.removeListener("mgrLoaded", speechDoneListener);
		fireEvent(new Event("mgrLoaded"));
        player = new CharacterPuppet(status);
		// scrollMax is fixed at 2002 with clamping on. minX scales with uiScale, so uiScale 1.5
		// gives round(-1137.0) = -1137.
		cursor.scrollMax = 2002;
        cursor.clamped = true;
		cursor.minX = Math.round(-758.0f * MainGame.getInstance().uiScale);
		// The saved LS04 sheet decides the walk area: once it holds GO_04.90 the WA2 map is
		// loaded, otherwise WA1. The GO_04.90 hotspot itself is disabled further down in both
		// cases.
		if (GameState.getInstance().hasSheetKey("GO_04.90", "LS04")) {
            walker = new WalkMap("Data/WalkAreas/LS04/LS04_WA2.xml");
		} else {
            walker = new WalkMap("Data/WalkAreas/LS04/LS04_WA1.xml");
		}
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS04/LS04_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS04_Windbrunnenplatz.xml");
		cursor.addListener("scrollToCoordinates", lipSyncTimerListener);

        lipSync.loadData("Data/LipsyncData/LSD_LS04.txt");
		GameState.getInstance().putString("currentChapter", "CH1");
		// atlas is switched before each group of region names, and the helpers that follow take
		// only a name. Each group's names are therefore tied to the atlas selected just before it,
		// as the direct atlas.findRegion call for frameEvents also shows.
		atlas = atlasManager.getAtlas("LS04_GFX_05");
		addForegroundRegion("LS04_BG06", 0.4f, 0.0f, -104.0f);
		addForegroundRegion("LS04_BG05", 0.5f, 0.0f, -104.0f);
		atlas = atlasManager.getAtlas("LS04_GFX_06");
		addForegroundRegion("LS04_BG04", 0.6f, 0.0f, -104.0f);

        PuppetAnimation2 puppet = new PuppetAnimation2(atlasManager, "FosFos");
        puppet.loadAnimation("LS04_GFX", "Data/AnimationData/LS04/LS04_Windbrunnenplatz_FosFos_AFPuppetAnim.txt");
        puppet.playAnimation("idle");
        addObjectToLayer(puppet, "BG", 0.6f, 0.0f, -104.0f);

        // The sleeping creature is scaled to 0.96 and placed at 370, 315 times uiScale, so uiScale
        // 2 gives x 740 and y 630.
        FluffCreature sleep_fox = new FluffCreature(5, 3, 5);
        addCharacter(sleep_fox, "CH_98", "MG", "idle_sleep", true);
        sleep_fox.setScaleX(0.96f);
        sleep_fox.setScaleY(0.96f);
        sleep_fox.setPosY(315 * MainGame.getInstance().uiScale);
        sleep_fox.setPosX(370 * MainGame.getInstance().uiScale);

        PuppetAnimation2 puppet2 = new PuppetAnimation2(atlasManager, "WindradConroy");
        puppet2.loadAnimation("LS04_GFX", "Data/AnimationData/LS04/LS04_Windbrunnenplatz_WindradConroy_AFPuppetAnim.txt");
        puppet2.playAnimation("idle");
        addObjectToLayer(puppet2, "BG", 0.6f, 0.0f, -104.0f);

		atlas = atlasManager.getAtlas("LS04_GFX_04");
		addForegroundRegion("LS04_BG03", 0.85f, 0.0f, -99.0f);
		addForegroundRegion("LS04_BG02", 0.87f, 0.0f, -72.0f);
		addForegroundRegion("LS04_BG01", 0.9f, 0.0f, 0.0f);

        PuppetAnimation2 puppet3 = new PuppetAnimation2(atlasManager, "Windrad1");
        puppet3.loadAnimation("LS04_GFX", "Data/AnimationData/LS04/LS04_Windbrunnenplatz_Windrad1_AFPuppetAnim.txt");
        puppet3.playAnimation("idle");
        addObjectToLayer(puppet3, "BG", 0.9f, 0.0f, 0.0f);

		addBackgroundRegion("LS04_MG_01", 1.0f, 0.0f);
		addBackgroundRegion("LS04_MG_02", 1.0f, 0.0f);
		addBackgroundRegion("LS04_MG_03", 1.0f, 0.0f);
		addBackgroundRegion("LS04_MG_04", 1.0f, 0.0f);
		addBackgroundRegion("LS04_MG_05", 1.0f, 0.0f);
		atlas = atlasManager.getAtlas("LS04_GFX_07");
		// frameEvents is a ScrollingBackground built from LS04_MG_06. It joins mainLayer before
		// the player and later receives the "touch" listener.
		frameEvents = new ScrollingBackground(atlas.findRegion("LS04_MG_06"), 1.0f);
        // hotspotList refers to the same polygon collection the LS04 interactive-area loader
        // parsed.
        hotspotList = hotspots.polys;
		mainLayer.addActor(frameEvents);
		mainLayer.addActor(player);

        Character07Scene mandriku = new Character07Scene(atlasManager);
		addCharacter(mandriku, "CH_07", "MG", "idle_P01", true);
        // Moves CH_07's x by round(66 * aspectScale), so aspectScale 1.25 gives 83 (82.5 rounded
        // up). onAnimationFinished is then called on it at once.
        mandriku.setPosX(mandriku.getPosX() + Math.round(66.0f * DisplayConfig.aspectScale));
        mandriku.onAnimationFinished();

        // GO_04.181 is registered in state "gone" with false as its last argument, and its hotspot
        // is disabled below.
        addCharacter(new PaperFlyingScene(atlasManager), "GO_04.181", "MG", "gone", false);

        TalkCharacter talker = new TalkCharacter();
        // The TalkCharacter is added straight to sceneObjects, with no layer or id.
        sceneObjects.add(talker);

        PuppetAnimation2 puppet4 = new PuppetAnimation2(atlasManager, "Windrad2");
        puppet4.loadAnimation("LS04_GFX", "Data/AnimationData/LS04/LS04_Windbrunnenplatz_Windrad2_AFPuppetAnim.txt");
        puppet4.playAnimation("idle");
        addObjectToLayer(puppet4, "FG", 1.0f, 0.0f, 0.0f);

		addOverlayItem("SingleGameObjects/LS04/GO_04.240.xml", "GO_04.240", "BG", "startState", false);
		addOverlayItem("SingleGameObjects/LS04/LS04_BG_Anim_Kleider.xml", "LS04_BG_Anim_Kleider", "MG", "startState", true);
		addOverlayItem("SingleGameObjects/LS04/LS04_BG_Anim_Tropfen.xml", "LS04_BG_Anim_Tropfen", "BG", "startState", true);

        // The alpha can only be set after addOverlayItem, because findOverlay looks the item up by
        // the id given there.
        findOverlay("LS04_BG_Anim_Tropfen").alpha = 0.9f;

        CharacterEightScene prof = new CharacterEightScene(atlasManager);
		addCharacter(prof, "CH_08", "MG", "idle_P01", true);
		// CH_08's position is rounded after scaling, so uiScale 1.5 gives x 900 and y 263 (262.5
		// rounded up).
		prof.setPosY((float) Math.round(175.0f * MainGame.getInstance().uiScale));
		prof.setPosX(Math.round(600.0f * MainGame.getInstance().uiScale));
		
		addCharacter(new Chapter09Scene(atlasManager), "CH_09", "MG", "talk_P01", true);
		atlas = atlasManager.getAtlas("LS04_GFX_04");
		addBackgroundRegion("LS04_MG_07", 1.0f, 0.0f);
		addBackgroundRegion("LS04_MG_08", 1.0f, 0.0f);
		addBackgroundItem("LS04_FG_01", 1.2f, 0.0f, 150.0f);
		addBackgroundItem("LS04_FG_02", 1.2f, 0.0f, 150.0f);

        PuppetAnimation2 puppet5 = new PuppetAnimation2(atlasManager, "Windrad_gross");
        // This puppet loads from LS04_GFX_04 rather than LS04_GFX, and its y offset is rounded
        // after scaling by uiScale.
        puppet5.loadAnimation("LS04_GFX_04", "Data/AnimationData/LS04/LS04_Windbrunnenplatz_Windradgross_AFPuppetAnim.txt");
        puppet5.playAnimation("idle");
        addObjectToLayer(puppet5, "BG", 1.2f, 0.0f, Math.round(150.0f * MainGame.getInstance().uiScale));

		// These hotspots start disabled, and onHotspotAction skips any hotspot whose enabled flag
		// is false.
		setHotspotEnabledById("GO_04.22", false);
		setHotspotEnabledById("GO_04.50", false);
		setHotspotEnabledById("GO_04.60", false);
		setHotspotEnabledById("GO_04.132", false);
		setHotspotEnabledById("GO_04.141", false);
		setHotspotEnabledById("GO_04.142", false);
		setHotspotEnabledById("GO_04.143", false);
		setHotspotEnabledById("GO_04.144", false);
		setHotspotEnabledById("GO_04.163", false);
		setHotspotEnabledById("GO_04.164", false);
		setHotspotEnabledById("GO_04.181", false);
		setHotspotEnabledById("GO_04.182", false);
		setHotspotEnabledById("GO_04.55", false);
		setHotspotEnabledById("GO_04.90", false);

        // Wiring starts once all actors exist. The walk map joins mainLayer with the player as its
        // walker, the player is made visible and scrolling is reset to 0.
        frameEvents.addListener("touch", updateListener);
        mainLayer.addActor(walker);
        walker.walker = player;
        player.visible = true;
		mainLayer.setScroll(0.0f);
        // refreshHotspotStates, createHotspots and applyPosition run once everything above is
        // registered. After that the music starts looping and the scene fades in.
        refreshHotspotStates();
        createHotspots();
        applyPosition();
		SoundManager.getInstance().playLoopingMusic("LS04_BGM.mp3");
		SoundManager.getInstance().applyMusicVolume();
        fadeIn(true);
	}

	@Override
	public final void onSceneShown(SpeechLine line) {
		// The listener is attached before the script is tried. The script name is "LS04-" plus the
		// line name, so name "D01" gives "LS04-D01".
		script.addListener("scriptFinished", scriptFinishedListener);
		if (!script.tryRunScript("LS04-" + line.name)) {
			// When no such script runs, the dialog script is ended and the listener is detached,
			// so it does not stay registered for a later script.
			dialogScreen.endScript();
			script.removeListener("scriptFinished", scriptFinishedListener);
		}
	}
}
