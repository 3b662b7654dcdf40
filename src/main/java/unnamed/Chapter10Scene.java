/*
 * Sets up one location in the same way: the constructor starts atlas loading, and onLoaded builds
 * the walk map, hotspots, script, lip sync data and a deep stack of MG and FG artwork, overlays
 * and characters before fading in. During play, onHotspotAction passes hotspot actions to the
 * ScriptRunner, and onSceneReady turns each dialogue line into a speech display with a padded
 * sound key. onSceneShown runs the script for each shown line. If no script matches the line, it
 * closes the dialog screen and removes the listener it just added.
 */
package unnamed;

public final class Chapter10Scene extends LocationScreen {

	public Chapter10Scene() {
		this.status = MainGame.getInstance().scale;
		this.layoutTransition = new LocationAtlasManager(10);
		this.layoutTransition.loadLocationAtlases();
		this.layoutTransition.addListener("mgrLoaded", this.speechDoneListener);
	}

	@Override
	public void onSceneReady(final SpeechLine speech) {
		String tmpSound = "";

		// Durations below 10 get a leading zero, so 3 becomes "S03" and 15 stays "S15"; the dialog
		// prefix and an underscore go in front.
		if (speech.duration < 10) {
			tmpSound = "S0" + speech.duration;
		} else {
			tmpSound = "S" + speech.duration;
		}
		tmpSound = this.dialog.getPrefix() + "_" + tmpSound;

		super.showSpeechFor(speech.name, speech.portrait, speech.sound,
				speech.animation, speech.text, speech.duration, false, false,
				tmpSound);

		// CH_17, CH_18 and CH_19 are found by id and told their animation ended, and the player
		// plays the line's animation itself.
		if (this.currentCharacter.equals("CH_01")) {
			this.player.playAnimation(speech.animation);
		} else if (this.currentCharacter.equals("CH_17")) {
			((CharacterActor) super.findObject(super.currentCharacter))
					.onAnimationEnd();
		} else if (this.currentCharacter.equals("CH_18")) {
			((CharacterActor) super.findObject(super.currentCharacter))
					.onAnimationEnd();
		} else if (this.currentCharacter.equals("CH_19")) {
			((CharacterActor) super.findObject(super.currentCharacter))
					.onAnimationEnd();
		}

		// This uses the portrait, not currentCharacter, to decide whether the player receives the
		// text and sound event.
		if (speech.portrait.equals("CH_01")) {
			this.player.setText(speech.text);
			this.player.onAnimEvent(speech.sound);
		}
	}

	@Override
	public void onHotspotAction(final InteractiveArea area,
			final int actionType) {
		if (area.enabled) {

			// Only action type 2 counts as secondary; the area name goes to the script unchanged.
			final boolean secondary = actionType == 2;
			this.script.triggerObject(area.name, secondary);
		}
	}

	@Override
	public void onLoaded() {
		this.layoutTransition.removeListener("mgrLoaded",
				this.speechDoneListener);
		// The atlas manager's listener is removed before this screen fires its own "mgrLoaded"
		// event.
		super.fireEvent(new GameEvent("mgrLoaded"));

		this.player = new CharacterAnimator(this.status);

		this.walker = new WalkMap(
				"Data/WalkAreas/LS10/LS10_WA.xml");
		this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS10/LS10_IA.xml");
		this.script = new ScriptRunner(
				"Data/Scripting/GO_LS10_DBW.xml");
		this.lipSync.load("Data/LipsyncData/LSD_LS10.txt");

		GameState.getInstance().putString("currentChapter", "CH2");

		super.atlas = super.layoutTransition.getAtlas("LS10_GFX");
		// Walker listeners are added after the LS10_GFX atlas is set and before any artwork is
		// added.
		super.addWalkerListeners();

		this.frameEvents = new ScrollingBackground(super.atlas
				.findRegion("GFX_10_MG01"), 1f);
		this.frameEvents.addListener("touch", this.updateListener);

		super.hotspotList = this.hotspots.polys;
		super.mainLayer.addActor(this.frameEvents);

		super.addOverlayItem("SingleGameObjects/LS10/GO_10.180.xml",
				"GO_10.180", "MG", "startState", false);

		super.addBackgroundRegion("GFX_10_MG03", 1f, 0f);

		super.addOverlayItem("SingleGameObjects/LS10/GO_10.10.xml",
				"GO_10.10", "MG", "startState", true);
		super.addOverlayItem("SingleGameObjects/LS10/GO_10.20.xml",
				"GO_10.20", "MG", "startState", false);

		super.addOverlayItem("SingleGameObjects/LS10/GO_10.30.xml",
				"GO_10.30", "MG", "startState", false);

		super.addOverlayItem("SingleGameObjects/LS10/GO_10.90.xml",
				"GO_10.90", "MG", "startState", false);

		// The player is added between the MG objects above and the FG items below, and the add
		// calls run in this order.
		super.mainLayer.addActor(this.player);

		super.addBackgroundItem("GFX_10_MG02", 1f, 0f, 0f);

		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.170.xml",
				"GO_10.170", "FG", "startState", true);
		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.171.xml",
				"GO_10.171", "FG", "startState", false);
		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.172.xml",
				"GO_10.172", "FG", "startState", false);
		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.173.xml",
				"GO_10.173", "FG", "startState", false);
		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.130.xml",
				"GO_10.130", "FG", "startState", true);

		super.addCharacter(new FlyingCharacter(this.layoutTransition),
				"CH_18", "FG", "idle_P01", true);
		super.addCharacter(
				new PaperPlaneCharacter(this.layoutTransition), "CH_89",
				"FG", "out", true);
		super.addCharacter(new TalkingCharacterScene(
				this.layoutTransition), "CH_19", "FG", "idle_P01", true);
		super.addCharacter(
				new CharacterCh17(this.layoutTransition), "CH_17", "FG",
				"idle_P01", true);

		super.addBackgroundItem("GFX_10_FG03", 1f, 0f, 0f);

		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.180.xml",
				"GO_10.180", "FG", "startState", false);
		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.190.xml",
				"GO_10.190", "FG", "startState", true);
		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.200.xml",
				"GO_10.200", "FG", "startState", false);

		super.addBackgroundItem("GFX_10_FG02", 1f, 0f, 0f);

		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.140.xml",
				"GO_10.140", "FG", "startState", true);
		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.160.xml",
				"GO_10.160", "FG", "startState", false);
		super.addOverlayItem(
				"SingleGameObjects/LS10/GO_10.150.xml",
				"GO_10.150", "FG", "startState", false);
		super.addCharacter(new AntCharacter(this.layoutTransition),
				"CH_55", "FG", "idle", false);

		super.addBackgroundItem("GFX_10_FG01", 1f, 0f, 0f);

		// The English cover only loads when the language suffix is exactly "_EN". The atlas then
		// stays switched to LS10_local_EN for every call after this block.
		if (MainGame.getInstance().getLanguageSuffix().equals("_EN")) {
			super.atlas = super.layoutTransition
					.getAtlas("LS10_local_EN");
			super.addBackgroundItem("LS10_MGCover_EN", 1f, 0f, 0f);
		}

		// Position and depth scale with uiScale, so at a uiScale of 1 this creature sits at Y 700
		// with depth 150.
		final FluffCreature fluff1 = new FluffCreature(5, 2, 2);
		super.addCharacter(fluff1, "CH_98", "MG", "idle_sleep", true);
		fluff1.setScaleX(0.8f);
		fluff1.setScaleY(0.8f);
		fluff1.setY(700 * MainGame.getInstance().uiScale);
		fluff1.setDepth(150 * MainGame.getInstance().uiScale);

		// These twelve hotspots start disabled, before refreshHotspotStates and createHotspots run
		// below.
		super.setHotspotEnabledById("GO_10.20", false);
		super.setHotspotEnabledById("GO_10.30", false);
		super.setHotspotEnabledById("GO_10.45", false);
		super.setHotspotEnabledById("GO_10.60", false);
		super.setHotspotEnabledById("GO_10.70", false);
		super.setHotspotEnabledById("GO_10.90", false);
		super.setHotspotEnabledById("GO_10.100", false);
		super.setHotspotEnabledById("GO_10.120", false);
		super.setHotspotEnabledById("GO_10.150", false);
		super.setHotspotEnabledById("GO_10.160", false);
		super.setHotspotEnabledById("GO_10.180", false);
		super.setHotspotEnabledById("GO_10.200", false);

		final TalkCharacter talkCharacter = new TalkCharacter();
		super.sceneObjects.add(talkCharacter);
		this.walker.walker = this.player;
		super.mainLayer.addActor(this.walker);
		super.refreshHotspotStates();
		super.createHotspots();
		super.applyPosition();
		super.fadeIn(true);

		SoundManager.getInstance().playLoopingMusic("LS10_BGM.mp3");
		SoundManager.getInstance();
		SoundManager.isMuted();
	}

	@Override
	public void onScriptUpdate(final FrameEvent event) {
		this.lipSync.update(event.getDelta());
	}

	@Override
	public void onSceneShown(final SpeechLine speech) {
		// The listener goes on before the script is tried. If tryRunScript reports false, the
		// dialog closes and the listener comes off again, so it does not stay attached with no
		// script running.
		super.script.addListener("scriptFinished", super.scriptFinishedListener);

		if (!this.script.tryRunScript("LS10-" + speech.name)) {
			super.dialogScreen.close();
			super.script.removeListener("scriptFinished",
					super.scriptFinishedListener);
		}
	}
}
