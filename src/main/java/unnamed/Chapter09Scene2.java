/*
 * Builds and runs one location screen. The constructor starts the LocationAtlasManager loading and
 * attaches a listener for its "mgrLoaded" event. onLoaded then pulls atlases from that manager and
 * builds the walk map, hotspots, ScriptRunner, lip sync data, layered artwork, characters and
 * overlays, then fades in with looping music. During play, hotspot actions go to onHotspotAction
 * and on to the ScriptRunner, dialogue lines pass through onSceneReady and onSceneShown, and
 * script signals go to onAudio. GameState entries in the LS09 sheet choose the walk map and where
 * CH_88 sits at load.
 */
package unnamed;

public final class Chapter09Scene2 extends LocationScreen {

	public Chapter09Scene2() {
		this.status = MainGame.getInstance().scale;
		this.layoutTransition = new LocationAtlasManager(9);
		this.layoutTransition.loadLocationAtlases();
		this.layoutTransition.addListener("mgrLoaded", this.speechDoneListener);
	}

	@Override
	public void onSceneReady(final SpeechLine speech) {
		// Builds the sound key from the line's duration, zero-padded to two digits: duration 7
		// gives "S07" and 12 gives "S12", so with dialog prefix P the key becomes "P_S07".
		String tmpSound = "";

		if (speech.duration < 10) {
			tmpSound = "S0" + speech.duration;
		} else {
			tmpSound = "S" + speech.duration;
		}
		tmpSound = this.dialog.getPrefix() + "_" + tmpSound;

		super.showSpeechFor(speech.name, speech.portrait, speech.sound,
				speech.animation, speech.text, speech.duration, false, false,
				tmpSound);

		// Checked after showSpeechFor runs, so this sees whatever currentCharacter holds once that
		// call returns. The player animates the line itself, while CH_88 and CH_20 are looked up
		// by id and told their animation has ended.
		if (this.currentCharacter.equals("CH_01")) {
			this.player.playAnimation(speech.animation);
		} else if (this.currentCharacter.equals("CH_88")) {
			((CharacterActor) super.findObject(super.currentCharacter))
					.onAnimationEnd();
		} else if (this.currentCharacter.equals("CH_20")) {
			((CharacterActor) super.findObject(super.currentCharacter))
					.onAnimationEnd();
		}

		// This keys on the portrait rather than currentCharacter, so the player's text and sound
		// event follow whichever line shows the CH_01 portrait.
		if (speech.portrait.equals("CH_01")) {
			this.player.setText(speech.text);
			this.player.onAnimEvent(speech.sound);
		}
	}

	@Override
	public void onHotspotAction(final InteractiveArea area,
			final int actionType) {
		// Disabled areas are ignored entirely, so nothing reaches the script for them.
		if (area.enabled) {

			boolean secondary = false;
			// Action type 2 is passed to the script as the secondary action; every other value
			// counts as primary.
			if (actionType == 2) {
				secondary = true;

				// For these three areas CH_88 starts the idle-to-talk transition before the script
				// runs; onSceneShown plays the reverse transition on "end_Robert_Talk".
				if (area.name.equals("GO_09.40") || area.name.equals("GO_09.50")
						|| area.name.equals("GO_09.60")) {
					((CharacterActor) super.findObject("CH_88"))
							.say("trans_idleP01_talkP01");
				}
			}

			this.script.triggerObject(area.name, secondary);
		}
	}

	@Override
	public void onLoaded() {
		// Detaches the listener the constructor attached to the atlas manager, then fires this
		// screen's own "mgrLoaded" event.
		this.layoutTransition.removeListener("mgrLoaded",
				this.speechDoneListener);
		super.fireEvent(new GameEvent("mgrLoaded"));

		this.player = new CharacterAnimator(this.status);
		this.player.setMode(1);

		// A stored "GO_09.20" key in the LS09 sheet switches to the second walk-area file;
		// otherwise the default one loads.
		if (GameState.getInstance().hasSheetKey("GO_09.20", "LS09")) {
			this.walker = new WalkMap(
					"Data/WalkAreas/LS09/LS09_WA2.xml");
		} else {
			this.walker = new WalkMap(
					"Data/WalkAreas/LS09/LS09_WA.xml");
		}

		this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS09/LS09_IA.xml");
		this.script = new ScriptRunner(
				"Data/Scripting/GO_LS09_PandursBaumhaus.xml");
		this.lipSync.load("Data/LipsyncData/LSD_LS09.txt");

		MainGame.getInstance().setBackground("Tutorial_Atlas");
		GameState.getInstance().putString("currentChapter", "CH2");

		// super.atlas is reassigned several times below, and each group of add calls runs against
		// whichever atlas was assigned last, so moving a call across one of these assignments
		// changes the atlas current when it runs.
		super.atlas = super.layoutTransition.getAtlas("LS09_GFX_02");
		this.frameEvents = new ScrollingBackground(super.atlas
				.findRegion("GFX_09_MG01"), 1f);

		super.hotspotList = this.hotspots.polys;
		this.frameEvents.addListener("touch", this.updateListener);
		super.mainLayer.addActor(this.frameEvents);

		super.atlas = super.layoutTransition.getAtlas("LS09_GFX");
		super.addForegroundRegion("GFX_09_BG01", 1.0f, 0.0f, 0.0f);
		super.addForegroundRegion("GFX_09_BG02", 1.0f, 0.0f, 0.0f);
		super.addForegroundRegion("GFX_09_BG03", 1.0f, 0.0f, 0.0f);
		super.addForegroundRegion("GFX_09_BG04", 1.0f, 0.0f, 0.0f);

		super.atlas = super.layoutTransition.getAtlas("LS09_GFX_02");
		super.addBackgroundRegion("GFX_09_MG02", 1.0f, 0.0f);
		super.addOverlayItem("SingleGameObjects/LS09/GO_09.70.xml",
				"GO_09.70", "MG", "startState", false);
		super.addOverlayItem("SingleGameObjects/LS09/GO_09.100.xml",
				"GO_09.100", "MG", "startState", true);
		super.addOverlayItem("SingleGameObjects/LS09/GO_09.110.xml",
				"GO_09.110", "MG", "startState", false);
		super.addOverlayItem("SingleGameObjects/LS09/GO_09.150.xml",
				"GO_09.150", "MG", "startState", false);
		super.addOverlayItem("SingleGameObjects/LS09/GO_09.170.xml",
				"GO_09.170", "MG", "startState", true);

		CharacterCh88 character = new CharacterCh88(this.layoutTransition);
		super.sceneObjects.add(character);
		super.addCharacter(character, "CH_88", "MG", "idle_P01", true);
		character.setX(466);
		character.setY(464);
		// The starting rotation speed is -0.008, and the tween (4f, easeInOut) targets a rotation
		// of +0.008, the opposite sign.
		character.setRotationSpeed(-0.008f);
		final Tween ch88RotationTween = new Tween(character, 4f, "easeInOut");
		ch88RotationTween.setProperty("rotation", 0.008f);
		MainGame.getInstance().engine.addTween(ch88RotationTween);

		super.addCharacter(new Chapter20Character(this.layoutTransition),
				"CH_20", "MG", "idle_P01", true);

		super.atlas = super.layoutTransition.getAtlas("LS09_GFX_03");
		super.addOverlayItem(
				"SingleGameObjects/LS09/GO_09.140.xml",
				"GO_09.140", "MG", "startState", false);
		super.findOverlay("GO_09.140").setAnimation(
				"LS09/LS09_Fliegen", "startState");

		super.atlas = super.layoutTransition.getAtlas("LS09_GFX_02");
		super.addOverlayItem(
				"SingleGameObjects/LS09/GO_09.180.xml",
				"GO_09.180", "MG", "startState", true);
		super.addOverlayItem(
				"SingleGameObjects/LS09/GO_09_Spinne.xml",
				"GO_09_Spinne", "MG", "startState", true);

		super.addBackgroundRegion("GFX_09_MG03", 1.0f, 0.0f);

		final FluffCreature fluff1 = new FluffCreature(2, 2, 2);
		super.addCharacter(fluff1, "CH_98", "MG", "idle_sleep", true);
		fluff1.setScaleX(0.75f);
		fluff1.setScaleY(0.75f);
		// Y and depth are scaled by uiScale, so at a uiScale of 2 this creature sits at Y 1400
		// with depth 380.
		fluff1.setY(700 * MainGame.getInstance().uiScale);
		fluff1.setDepth(190 * MainGame.getInstance().uiScale);

		final FluffCreature fluff2 = new FluffCreature(3, 1, 3);
		super.addCharacter(fluff2, "CH_98", "MG", "idle_sleep", true);
		fluff2.setScaleX(0.5f);
		fluff2.setScaleY(0.5f);
		fluff2.setY(680 * MainGame.getInstance().uiScale);
		fluff2.setDepth(500 * MainGame.getInstance().uiScale);

		final FluffCreature fluff3 = new FluffCreature(1, 1, 4);
		super.addCharacter(fluff3, "CH_98", "MG", "idle_sleep", true);
		fluff3.setScaleX(0.35f);
		fluff3.setScaleY(0.35f);
		fluff3.setY(20 * MainGame.getInstance().uiScale);
		fluff3.setDepth(175 * MainGame.getInstance().uiScale);

		super.mainLayer.addActor(this.player);

		// These hotspots start disabled here, before refreshHotspotStates and createHotspots run
		// further down.
		super.setHotspotEnabledById("GO_09.20", false);
		super.setHotspotEnabledById("GO_09.50", false);
		super.setHotspotEnabledById("GO_09.60", false);
		super.setHotspotEnabledById("GO_09.70", false);
		super.setHotspotEnabledById("GO_09.110", false);
		super.setHotspotEnabledById("GO_09.140", false);
		super.setHotspotEnabledById("GO_09.150", false);

		// Saved progress replays the same signals the script uses. If both keys are set, both
		// offsets apply in turn, so at a uiScale of 1, position2.y and offset.y move by -225 in
		// total.
		if (GameState.getInstance().hasSheetKey("GO_09.50", "LS09")) {
			this.onAudio("robertPosTwo");
		}
		if (GameState.getInstance().hasSheetKey("GO_09.60", "LS09")) {
			this.onAudio("robertPosThree");
		}

		final TalkCharacter talkCharacter = new TalkCharacter();
		super.sceneObjects.add(talkCharacter);
		// The walk map gets the player as its walker before it is added to the layer and before
		// hotspots are built and the position is applied.
		this.walker.walker = this.player;
		super.mainLayer.addActor(this.walker);
		super.refreshHotspotStates();
		super.createHotspots();
		super.applyPosition();
		super.fadeIn(true);

		SoundManager.getInstance().playLoopingMusic("LS09_BGM.mp3");
		SoundManager.getInstance();
		SoundManager.isMuted();
	}

	@Override
	public void onScriptUpdate(final FrameEvent event) {
		this.lipSync.update(event.getDelta());
	}

	@Override
	public void onSceneShown(final SpeechLine speech) {
		// "end_Robert_Talk" only returns CH_88 to idle; any other line name runs the script named
		// "LS09-" plus that name.
		if (speech.name.equals("end_Robert_Talk")) {
			((CharacterActor) super.findObject("CH_88"))
					.say("trans_talkP01_idleP01");
		} else {
			this.script.tryRunScript("LS09-" + speech.name);
		}
	}

	@Override
	public void onAudio(final String signal) {
		if (signal.equals("robertPosTwo")) {
			final CharacterActor character = (CharacterActor) super.findObject("CH_88");
			// The shift is truncated to int, so a uiScale of 1.5 gives -112. setY sets y to the
			// shift itself, while position2.y and offset.y add it to what they already hold.
			final int i = (int) (-75 * MainGame.getInstance().uiScale);
			character.setY(i);
			character.position2.y += i;
			character.offset.y += i;

		} else if (signal.equals("robertPosThree")) {
			final int i = (int) (-150 * MainGame.getInstance().uiScale);
			final CharacterActor character = (CharacterActor) super.findObject("CH_88");
			character.setY(i);
			character.position2.y += i;
			character.offset.y += i;

		} else if (signal.equals("removeItems")) {
			GameController.getInstance().interfaceScene.startTag
					.showBottomBar();
		}
		// Fired after every signal, including unknown ones and the two calls made from onLoaded.
		super.fireEvent(new GameEvent("customCodeFinished", true));
	}
}
