/*
 * Sets up one scrollable location and reacts to speech, hotspot, dialogue and script-code events
 * while it is shown. The constructor starts loading atlas set 14. onLoaded then builds the walk
 * map, hotspots, script controller, layered graphics, overlays and characters, restores a saved
 * standing position and fades in. At runtime, onSceneReady shows speech lines, onHotspotAction and
 * onSceneShown hand work to the script controller, and onAudio runs named codes. onAudio writes
 * GameState strings such as the position keys, and onLoaded reads those keys back on the next
 * load. gfxLayer is assigned only in onLoaded, so setFluteNose needs loading to have finished
 * first.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

import java.util.Set;

public final class ChapterLS14Scene extends LocationScreen {
	/**
	 * Puzzle layer built from the LS14_GFX atlas in onLoaded. It is null until then, and
	 * setFluteNose dereferences it without a check.
	 */
	private SymbolPuzzle gfxLayer;

	public ChapterLS14Scene() {
		super();
		// status holds the game's scale and is later passed to the player's CharacterAnimator2.
		this.status = MainGame.getInstance().scale;
		this.layoutTransition = new LocationAtlasManager(14);
		this.layoutTransition.loadLocationAtlases();
		// onLoaded removes this listener from the atlas manager again as its first step.
		this.layoutTransition.addListener("mgrLoaded", this.speechDoneListener);
	}

	@Override
	public final void setFluteNose(final int eventId, final boolean pressed) {
		// The puzzle layer sees the event first, then the base class handles it as usual.
		this.gfxLayer.setFluteNose(eventId, pressed);
		super.setFluteNose(eventId, pressed);
	}

	@Override
	public final void onSceneReady(final SpeechLine data) {
		// A CH_22 line sets dragState to 1 and a CH_01 line sets it to 2. Lines from any other
		// portrait leave dragState as it was.
		if (data.portrait.equals("CH_22")) {
			this.dragState = 1;
		} else if (data.portrait.equals("CH_01")) {
			this.dragState = 2;
		}
		// Durations below 10 get a leading zero: 7 becomes "S07" and 12 becomes "S12". The result
		// is joined to the language suffix with an underscore.
		final String durationStr = (data.duration 
				< 10 ? ("S0" + data.duration) : ("S" + data.duration));
		
		this.showSpeechFor(data.name, data.portrait, data.sound, data.animation, data.text, 

				data.duration, true, false, this.dialog.getLanguageSuffix() + "_" + durationStr);
		// For the player's own portrait, the line's text and sound fields are also passed to the
		// player animator.
		if (data.portrait.equals("CH_00")) {
			this.player.setSound(data.text);
			this.player.onAnimEvent(data.sound);
		}
	}

	@Override
	public final void onHotspotAction(final InteractiveArea area, final int action) {
		// A null area or a disabled area is ignored completely.
		if (area != null && area.enabled) {
			boolean show = false;
			// Only action 2 sets the show flag. For areas GO_14.60 and GO_14.61, it also makes
			// CH_22 play a talk animation, and the cast requires findObject to return a
			// CharacterActor.
			if (action == 2) {
				if (area.name.equals("GO_14.60") || area.name.equals("GO_14.61")) {
					((CharacterActor) this.findObject("CH_22")).say("trans_idleP01_talkP01");
				}
				show = true;
			}
			// Every enabled area reaches the script controller. The show flag is true only for
			// action 2.
			this.script.triggerObject(area.name, show);
		}
	}

	@Override
	public final void onLoaded() {
		// This unhooks the listener the constructor registered, so it no longer receives
		// "mgrLoaded" from the atlas manager.
		this.layoutTransition.removeListener("mgrLoaded", this.speechDoneListener);
		this.fireEvent(new Event("mgrLoaded"));
		this.player = new CharacterAnimator2(this.status);
		// Starting camera scroll position for this location.
		this.cursor.scrollX = 2002;
		this.cursor.scrollY = -450;
		this.walker = new WalkMap("Data/WalkAreas/LS14/LS14_WA1.xml");
		this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS14/LS14_IA.xml");
		this.script = new GameObjectController("Data/Scripting/GO_LS14_Koenigssaal.xml");
		this.cursor.addListener("scrollToCoordinates", this.lipSyncTimerListener);
		this.lipSync.load("Data/LipsyncData/LSD_LS14.txt");
		// Records "CH3" as the current chapter in GameState.
		GameState.getInstance().putString("currentChapter", "CH3");
		// Regions are looked up by name after the atlas field is set. The field points to
		// LS14_GFX_05 only while GFX_14_MG01 is added, then goes back to LS14_GFX for everything
		// after.
		this.atlas = this.layoutTransition.getAtlas("LS14_GFX");
		this.frameEvents = new ScrollingBackground(this.atlas.findRegion("GFX_14_BG01"), 1.0f);
		this.mainLayer.addActor((Actor) this.frameEvents);
		this.addBackgroundRegion("GFX_14_MG02", 1.0f, 0.0f);
		this.atlas = this.layoutTransition.getAtlas("LS14_GFX_05");
		this.addBackgroundRegion("GFX_14_MG01", 1.0f, 0.0f);
		this.atlas = this.layoutTransition.getAtlas("LS14_GFX");
		// hotspotList is filled here, ahead of the setHotspotEnabledById and createHotspots calls
		// further down.
		this.hotspotList = this.hotspots.polys;
		this.addBackgroundItem("GFX_14_FG01", 1.0f, 0.0f, 0.0f);
		// All overlays go on the MG layer. The final flag is true for 14.50, 14.75, 14.70 and
		// 14.80, and false for 14.90, 14.91 and 14.200.
		this.addOverlayItem("SingleGameObjects/LS14/GO_14.50.xml", "GO_14.50", "MG", "startState", true);
		this.addOverlayItem("SingleGameObjects/LS14/GO_14.75.xml", "GO_14.75", "MG", "startState", true);
		this.addOverlayItem("SingleGameObjects/LS14/GO_14.70.xml", "GO_14.70", "MG", "startState", true);
		this.addOverlayItem("SingleGameObjects/LS14/GO_14.80.xml", "GO_14.80", "MG", "startState", true);
		this.addOverlayItem("SingleGameObjects/LS14/GO_14.90.xml", "GO_14.90", "MG", "startState", false);
		this.addOverlayItem("SingleGameObjects/LS14/GO_14.91.xml", "GO_14.91", "MG", "startState", false);
		this.addOverlayItem("SingleGameObjects/LS14/GO_14.200.xml", "GO_14.200", "MG", "startState", false);
		// Second standing character. Its position comes from the GameState keys that onAudio
		// saves.
		final CharacterAnimator characterAnimator = new CharacterAnimator(3);
		this.mainLayer.addActor((Actor) characterAnimator);
		this.sceneObjects.add(characterAnimator);
		// Restore the saved standing position, or use the default one when none is saved
		if (GameState.getInstance().getString("LS14-LauraPos1").equals("EMPTY") && 
				GameState.getInstance().getString("LS14-LauraPos2").equals("EMPTY")) {
			// This default position is used as given. The saved positions below are multiplied by
			// uiScale.
			characterAnimator.setX(1360.0f);
			characterAnimator.setY(1480.0f);
		} else if (GameState.getInstance().getString("LS14-LauraPos1").equals("EMPTY")) {
			final String[] coords = TextUtils.split(GameState.getInstance().getString("LS14-LauraPos2"), ":");
			// "740:770" splits into "740" and "770". With a uiScale of 2, that places the
			// character at 1480, 1540.
			final Vector2 p = new Vector2(TextUtils.parseNumber(coords[0]), TextUtils.parseNumber(coords[1]));
			characterAnimator.setX(p.x * MainGame.getInstance().uiScale);
			characterAnimator.setY(p.y * MainGame.getInstance().uiScale);
		} else {
			final String[] coords = TextUtils.split(GameState.getInstance().getString("LS14-LauraPos1"), ":");
			final Vector2 p = new Vector2(TextUtils.parseNumber(coords[0]), TextUtils.parseNumber(coords[1]));
			characterAnimator.setX(p.x * MainGame.getInstance().uiScale);
			characterAnimator.setY(p.y * MainGame.getInstance().uiScale);
		}
		// The character is drawn at 0.6 scale whichever branch set its position.
		characterAnimator.setScale(0.6f);
		characterAnimator.turn(1);
		final TalkCharacter talkCharacter = new TalkCharacter();
		this.sceneObjects.add(talkCharacter);
		// From here on, setFluteNose has a puzzle layer to forward to.
		this.gfxLayer = new SymbolPuzzle("LS14_GFX");
		this.mainLayer.addActor((Actor) this.gfxLayer);
		// These six hotspots start disabled each time the scene loads.
		this.setHotspotEnabledById("GO_14.60", false);
		this.setHotspotEnabledById("GO_14.61", false);
		this.setHotspotEnabledById("GO_14.62", false);
		this.setHotspotEnabledById("GO_14.90", false);
		this.setHotspotEnabledById("GO_14.91", false);
		this.setHotspotEnabledById("GO_14.140", false);
		this.mainLayer.addActor((Actor) this.player);
		final Chapter22Character chapter22Character = new Chapter22Character(this.layoutTransition);
		// CH_22 is added hidden, at an offset of 13, -53 multiplied by uiScale.
		chapter22Character.visible = false;
		this.addCharacter(chapter22Character, "CH_22", "FG", "idle_P01", false);
		chapter22Character.setX(13.0f * MainGame.getInstance().uiScale);
		chapter22Character.setY(-53.0f * MainGame.getInstance().uiScale);
		// Touches on the background go to updateListener.
		this.frameEvents.addListener("touch", this.updateListener);
		this.mainLayer.addActor((Actor) this.walker);
		// The walk map moves the player actor created at the start of onLoaded.
		this.walker.walker = this.player;
		this.player.visible = true;
		this.refreshHotspotStates();
		this.createHotspots();
		this.applyPosition();
		this.fadeIn(true);
		// This mirrors the background sprite's x about zero, so 150 becomes -150.
		this.frameEvents.sprite.setX(0.0f - this.frameEvents.sprite.getX());
		// Starts the location's looping background music.
		SoundManager.getInstance().playLoopingMusic("LS14_BGM.mp3");
		SoundManager.getInstance();
		SoundManager.isMuted();
	}

	@Override
	public final void onSceneShown(final SpeechLine data) {
		// These two branches run fixed scripts and set CH_22's mode to 2 or 1. They do not look at
		// tryRunScript's result and do not touch scriptRunning.
		if (data.name.equals("SwitchToPete")) {
			this.script.tryRunScript("LS14-SwitchToPete");
			((CharacterActor) this.findObject("CH_22")).mode = 2;
			this.script.addListener("scriptFinished", this.scriptFinishedListener);
		} else if (data.name.equals("SwitchToSteve")) {
			this.script.tryRunScript("LS14-SwitchToSteve");
			((CharacterActor) this.findObject("CH_22")).mode = 1;
			this.script.addListener("scriptFinished", this.scriptFinishedListener);
		} else {
			// Any other choice runs "LS14-" plus the line name, so "Intro" runs "LS14-Intro". The
			// listener is registered before the run starts.
			this.scriptRunning = true;
			this.script.addListener("scriptFinished", this.scriptFinishedListener);
			if (!this.script.tryRunScript("LS14-" + data.name)) {
				// When no script ran, the running flag is reset, the dialog is closed and the
				// listener is removed, so a later scriptFinished is not handled here.
				this.scriptRunning = false;
				this.dialogScreen.close();
				this.script.removeListener("scriptFinished", this.scriptFinishedListener);
			}
		}
	}

	@Override
	public final void onAudio(final String code) {
		if (code.equals("SHOWPETE")) {
			final CharacterActor character = (CharacterActor) this.findObject("CH_22");
			// Show the pete parts in every animation of the character
			for (final String animName : (Set<String>) character.animHandler.subanimEndListener.keySet()) {
				character.animHandler.setPartVisible(animName, "pete", true);
				character.animHandler.setPartVisible(animName, "peteArm", true);
				character.animHandler.setPartVisible(animName, "peteKopf", true);
				character.animHandler.setPartVisible(animName, "peteAugen", true);
				character.animHandler.setPartVisible(animName, "peteMund", true);
			}
			// Records in GameState that the pete parts have been shown.
			GameState.getInstance().putString("peteVisLS14", "YES");
		} else if (code.equals("saveLauraPos1")) {
			// Each save stores fixed "x:y" text and clears the other key to EMPTY. onLoaded parses
			// this value on the next load.
			GameState.getInstance().putString("LS14-LauraPos1", "320:815");
			GameState.getInstance().putString("LS14-LauraPos2", "EMPTY");
		} else if (code.equals("saveLauraPos2")) {
			GameState.getInstance().putString("LS14-LauraPos2", "740:770");
			GameState.getInstance().putString("LS14-LauraPos1", "EMPTY");
		} else if (code.equals("removeItems")) {
			// Removes five specific items and then calls clearItems on the inventory.
			GameController.getInstance().interfaceScene.inventory.removeItem("IT_670");
			GameController.getInstance().interfaceScene.inventory.removeItem("IT_640");
			GameController.getInstance().interfaceScene.inventory.removeItem("IT_550");
			GameController.getInstance().interfaceScene.inventory.removeItem("IT_750");
			GameController.getInstance().interfaceScene.inventory.removeItem("IT_570");
			GameController.getInstance().interfaceScene.inventory.clearItems();
		} else if (code.equals("PETE_ABGELENKT")) {
			GameState.getInstance().putString("peteAbgelenkt", "YES");
		} else if (code.equals("PETE_ABGELENKT_ENDE")) {
			// Resets the flag to EMPTY and clears CH_22's ready-to-talk state.
			GameState.getInstance().putString("peteAbgelenkt", "EMPTY");
			((CharacterActor) this.findObject("CH_22")).clearReadyToTalk();
		}
		// Fires for every code, including unknown ones, so whatever waits on customCodeFinished is
		// always released.
		this.fireEvent(new Event("customCodeFinished", true));
	}
}
