/*
 * Builds the game's root display tree and switches it between splash screens, the start screen, a
 * running game and the credits, all driven by events from the child screens. The constructor
 * stacks the layers and registers the static handle theFonk. It then either plays the splash
 * sequence or, in debug mode, fires its end event at once; either way initMenu follows. The start
 * screen's events lead into startGame, loadGameWithGivenFile or rcvFluteNoseGame, and
 * backToMainMenu or the credits handlers lead back to a fresh start screen. Each listener is held
 * in a final field so the same object can later be passed to removeEventListener.
 */
package com.seldatro;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirorio.animation.Juggler;
import com.prirorio.animation.Tween;
import com.prirorio.core.Starling;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.iface.AFInterfaceContainer;
import com.seldatro.movieplayer.AFMoviePlayer;
import com.seldatro.savesystem.AFGlobalSettings;
import com.seldatro.savesystem.AFSaveFileSerializer;
import com.seldatro.savesystem.AFSaveObjectHandler;
import com.seldatro.screen.credits.AFCreditScreen;
import com.seldatro.screen.save.AFSavingIcon;
import com.seldatro.screen.splash.AFImageSplashScreen;
import com.seldatro.screen.splash.AFSplashScreenEvent;
import com.seldatro.screen.splash.AFSplashScreenManager;
import com.seldatro.screen.startscreen.AFStartScreenContainer;
import com.seldatro.screen.tutorial.AFTutorialHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class AFFonkContainer extends Sprite {

	/**
	 * Set by the constructor and reset to null in dispose; static helpers such as triggerUnpause
	 * dereference it, so they need a live instance.
	 */
	public static AFFonkContainer theFonk = null;

	/*
	 * device-vars - cross-platform support 
	 */
	public boolean isSteam;
	/**
	 * This class never assigns it, so it stays at Java's default 0.0f until other code sets it;
	 * creditsLoaded multiplies the logo spacing by it.
	 */
	public float deviceMultiplier;
	/**
	 * Origin at 0,0, sized from the Globals game width and height.
	 */
	public Rectangle screenSize;
	/**
	 * Passed through setDevice to every game container this class creates; the constructor sets it
	 * to 3.
	 */
	public int actDevice;

	/**
	 * Read and cleared only in triggerUnpause, and only while a movie is playing.
	 */
	public boolean movieHidden;
	public boolean isPaused;
	public boolean prototype;
	public boolean enSwitch;
	public boolean inFluteNoseHero;
	/**
	 * Set true only by startGame; backToMainMenu and startCredits clear it, while the save-load
	 * path leaves it untouched.
	 */
	public boolean newGame;

	/**
	 * Written only through setLanguage, so the two flags below always match this string.
	 */
	private String language;
	private boolean isLanguageDE;
	private boolean isLanguageEN;

	/**
	 * The three final layers are created once in the constructor; the order in which they are
	 * added there decides what draws over what.
	 */
	private final Sprite gameLayer;
	private final Sprite menuLayer;
	private final Sprite infoLayer;

	/**
	 * Static, so every instance shares it; startGame and the load branch of loadGameWithGivenFile
	 * set it, and backToMainMenu, startCredits and resetMainMenuAndStates clear it.
	 */
	public static boolean inGame; // global flag indicating we're in-game

	/**
	 * Null until a start path runs; backToMainMenu and getRandomQuoteContainer dereference it
	 * directly, so they must only be called while a game container exists.
	 */
	private AFGameContainer actGameContainer;
	private AFStartScreenContainer actStartScreen;
	private AFSplashScreenManager actSplashScreenManager;

	/**
	 * isLoading is only ever cleared here, by the two engineReady handlers; loading records
	 * whether the last loadGameWithGivenFile found a save.
	 */
	public boolean isLoading;
	public boolean loading;

	/**
	 * Replaced with a new instance, not reused, by backToMainMenu and resetMainMenuAndStates, so
	 * the save list is read from disk again.
	 */
	public AFSaveObjectHandler actSaveObjectHandler = null;
	private AFCreditScreen creditLayer;
	private AFSavingIcon actSaveAnim;

	/**
	 * Each startTutorialHandler call overwrites this reference and adds another handler to
	 * tutorialLayer; earlier handlers stay attached.
	 */
	public AFTutorialHandler actTutorialHandler;
	private final Sprite tutorialLayer;

	/**
	 * A private Juggler instance; triggerAutoSave and showSaveAnim schedule on the global
	 * Starling.juggler() instead.
	 */
	public Juggler juggler;
	public AFMoviePlayer moviePlayer;

	public AFFonkContainer() {

		// Assigned before any child is built, so the static handle is already set while the rest
		// of the constructor runs.
		theFonk = this;

		// DEVICE_SETTINGS

		this.isSteam = false;
		this.screenSize = new Rectangle(0, 0, Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
		this.actDevice = 3;
		this.prototype = false;
		this.enSwitch = false;

		// setLanguage calls equals on this value, so the stored setting must be non-null or the
		// constructor throws NullPointerException.
		this.setLanguage(AFGlobalSettings.getSharedSettings().theLanguage);

		this.gameLayer = new Sprite();
		this.tutorialLayer = new Sprite();
		this.menuLayer = new Sprite();
		this.infoLayer = new Sprite();

		// Bottom-to-top order: gameLayer, menuLayer, tutorialLayer; the movie player and infoLayer
		// are added at the end to sit above all three.
		this.addChild(this.gameLayer);

		this.addChild(this.menuLayer);
		this.addChild(this.tutorialLayer);

		// Save files are read before the start screen exists and before any load path calls
		// loadSaveFileWithID.
		this.actSaveObjectHandler = new AFSaveObjectHandler();
		this.actSaveObjectHandler.loadSaveFiles();

		this.juggler = new Juggler();
		this.moviePlayer = new AFMoviePlayer();

		// The start screen goes into menuLayer first, and the splash manager added after it covers
		// it; once initMenu removes the splash manager, the start screen shows.
		this.actStartScreen = new AFStartScreenContainer();
		this.menuLayer.addChild(this.actStartScreen);
		this.actStartScreen.addEventListener("startNEWGame", startGameListener);
		this.actStartScreen.addEventListener("changeLanguageToDE", rcvChangeToDEEventListener);
		this.actStartScreen.addEventListener("changeLanguageToEN", rcvChangeToENEventListener);
		this.actStartScreen.addEventListener("flutenoseGame", rcvFluteNoseGameListener);

		// SPLASHSCREEN
		this.actSplashScreenManager = new AFSplashScreenManager();
		this.menuLayer.addChild(this.actSplashScreenManager);
		// initMenu runs off this event in both branches below.
		this.actSplashScreenManager.addEventListener("splashScreenFinished", initMenuListener);

		// Debug path: hides the backdrop quad, detaches the advance listener and stops the timer
		// so no splash advances, then dispatches the finished event itself, so initMenu runs while
		// the constructor is still executing.
		if (TIWAndroidMain.debug) {
			this.actSplashScreenManager.bgQuad.mVisible = false;
			this.actSplashScreenManager.removeEventListener("nextSplashScreen", actSplashScreenManager.nextSplashScreenListener);
			this.actSplashScreenManager.stopOwnTimer();
			this.actSplashScreenManager.dispatchEvent(new AFSplashScreenEvent("splashScreenFinished"));
		} else {
			// Two quad screens are queued, then two image screens whose files depend on
			// Globals.useHDTextures.
			this.actSplashScreenManager.addSplashScreenWithQuad(1.0f);
			this.actSplashScreenManager.addSplashScreenWithQuad(1.666666666f);
			this.actSplashScreenManager.addSplashScreenWithImage( Globals.useHDTextures ? "media/AppStuff/Desktop/SS_HD-HU.png" : "media/AppStuff/Desktop/SS_SD-HU.png");
			this.actSplashScreenManager.addSplashScreenWithImage( Globals.useHDTextures ? "media/AppStuff/Desktop/SS_HD-FB.png" : "media/AppStuff/Desktop/SS_SD-FB.png" );
			// The last screen is created directly, set as the current screen and appended to
			// SplashScreenArray by hand; changeSplashScreen then starts the sequence.
			this.actSplashScreenManager.actSplashScreen = new AFImageSplashScreen("data/bbg.jpg", false);
			this.actSplashScreenManager.SplashScreenArray.add(this.actSplashScreenManager.actSplashScreen);
			this.actSplashScreenManager.changeSplashScreen();
		}

		// keep this last, so movies get overlayed!
		this.addChild(this.moviePlayer);
		// Added after the movie player, so the saving icon placed here draws even over movies.
		this.addChild(this.infoLayer);

		this.movieHidden = false;
		this.isPaused = false;

		// Debug-Vars
		this.seqModeON = false;

	}

	/**
	 * Only the exact strings "DE" and "EN" set a flag; any other value, such as "de", leaves both
	 * false, and the localization endings then return "".
	 */
	private void setLanguage(String newLanguage) {
		this.language = newLanguage;
		this.isLanguageDE = this.language.equals("DE");
		this.isLanguageEN = this.language.equals("EN");
	}

	public final boolean isLanguageDE() {
		return this.isLanguageDE;
	}

	public final boolean isLanguageEN() {
		return this.isLanguageEN;
	}

	public final String getLanguage() {
		return this.language;
	}

	/**
	 * The listener is removed first so this runs once per splash manager. removeChild with false
	 * only detaches it, so dispose is called explicitly before the reference is dropped.
	 */
	final void initMenu() {
		this.actSplashScreenManager.removeEventListener("splashScreenFinished", initMenuListener);
		this.menuLayer.removeChild(this.actSplashScreenManager, false);
		this.actSplashScreenManager.dispose();
		this.actSplashScreenManager = null;

		// Boards
		this.startTutorialHandler("");

		// StarlingBackend
		Starling.current().mBackend.inMainMenu();
	}

	/**
	 * Builds the handler with the given ID and adds it to tutorialLayer, which was added above
	 * menuLayer in the constructor.
	 */
	public final void startTutorialHandler(String givenID) {
		this.actTutorialHandler = new AFTutorialHandler(givenID);
		this.tutorialLayer.addChild(this.actTutorialHandler);
	}

	/**
	 * The null check lets this run when no start screen exists, for example on a second call or
	 * after credits already removed it; otherwise it detaches the screen, drops all four
	 * listeners, disposes it and clears the field.
	 */
	private void cleanupMenu() {
		if (this.actStartScreen != null) {
			this.menuLayer.removeChild(this.actStartScreen, false);
			this.actStartScreen.removeEventListener("startNEWGame", startGameListener);
			this.actStartScreen.removeEventListener("changeLanguageToDE", rcvChangeToDEEventListener);
			this.actStartScreen.removeEventListener("changeLanguageToEN", rcvChangeToENEventListener);
			this.actStartScreen.removeEventListener("flutenoseGame", rcvFluteNoseGameListener);
			this.actStartScreen.dispose();
			this.actStartScreen = null;
		}
	}

	// ########## INTERNAL GAME-HIERACHY MGMT ##########

	final void startGame() {
		// The menu is torn down before the game container is built, so its listeners cannot start
		// a second game.
		this.cleanupMenu();

		// The chained assignment sets the instance flag newGame and the static inGame together.
		this.newGame = AFFonkContainer.inGame = true;

		// Unlike the two load paths, this container is attached and wired before completeHandler,
		// with no wait for engineReady.
		this.actGameContainer = new AFGameContainer();
		this.actGameContainer.setDevice(this.actDevice);
		this.gameLayer.addChild(this.actGameContainer);
		this.actGameContainer.addEventListener("plsSaveState", rcvRequestSaveEventListener);
		this.actGameContainer.completeHandler();
	}

	/**
	 * Requires an active game container. It stops music, detaches and disposes the game, reloads
	 * saves, clears the shared game data and rebuilds the start screen with the same four
	 * listeners as the constructor.
	 */
	public final void backToMainMenu() {

		AFSoundManager.getSharedSoundManager().stopMusic();

		this.newGame = this.inGame = false;
		// Indices 0 to -1 detach every child of gameLayer without disposing them; the game
		// container is disposed explicitly on the next lines.
		this.gameLayer.removeChildren(0, -1, false);
		this.actGameContainer.removeEventListener("plsSaveState", rcvRequestSaveEventListener);
		this.actGameContainer.dispose();
		this.actGameContainer = null;

		// A fresh handler replaces the old one and rereads the save files, so the menu sees saves
		// written during the session.
		this.actSaveObjectHandler = null;
		this.actSaveObjectHandler = new AFSaveObjectHandler();
		this.actSaveObjectHandler.loadSaveFiles();

		AFGameStates.clearSharedGameDataInstance();

		this.actStartScreen = new AFStartScreenContainer();
		this.menuLayer.addChild(this.actStartScreen);
		this.actStartScreen.addEventListener("startNEWGame", startGameListener);
		this.actStartScreen.addEventListener("changeLanguageToDE", rcvChangeToDEEventListener);
		this.actStartScreen.addEventListener("changeLanguageToEN", rcvChangeToENEventListener);
		this.actStartScreen.addEventListener("flutenoseGame", rcvFluteNoseGameListener);

		// StarlingBackend
		Starling.current().mBackend.inMainMenu();
	}

	/**
	 * Builds a container with the true flag and waits for engineReady; until onFluteNoseGameLoaded
	 * runs, the container is not on the stage and the menu stays visible.
	 */
	final void rcvFluteNoseGame() {
		this.actGameContainer = new AFGameContainer(true);
		this.actGameContainer.addEventListener("engineReady", onFluteNoseGameLoadedListener);
		this.actGameContainer.completeHandler();
	}

	/**
	 * Called on engineReady: the menu is removed only now, and the container loads fixed level and
	 * entry-point IDs before it is attached to gameLayer.
	 */
	final void onFluteNoseGameLoaded() {
		this.isLoading = false;
		this.cleanupMenu();

		this.actGameContainer.removeEventListener("engineReady", onFluteNoseGameLoadedListener);
		this.actGameContainer.loadLSWithIDAndEntryPointID("LS30","EN_30.10");

		this.actGameContainer.setDevice(this.actDevice);
		this.gameLayer.addChild(this.actGameContainer);
		this.actGameContainer.addEventListener("plsSaveState", rcvRequestSaveEventListener);
	}

	final void rcvChangeToDEEvent() {
		this.setLanguage("DE");
	}

	final void rcvChangeToENEvent() {
		this.setLanguage("EN");
	}

	/**
	 * loading is true exactly when loadSaveFileWithID returns non-null. With no save found, a new
	 * game starts at once; otherwise a loading container is built and the rest happens in
	 * onGCLoaded after engineReady.
	 */
	public final void loadGameWithGivenFile(String theFileID) {

		this.loading = (this.actSaveObjectHandler.loadSaveFileWithID(theFileID) == null ? false : true);

		// well, we have no existing saves, nevermind
		if (!this.loading) {
			// -> start a new game then
			this.startGame();
		} else {
			// inGame is set here before the engine is ready, while newGame keeps its previous
			// value.
			AFFonkContainer.inGame = true;

			this.actGameContainer = new AFGameContainer(this.loading);
			this.actGameContainer.addEventListener("engineReady", onGCLoadedListener);
			this.actGameContainer.completeHandler();
		}
	}

	/**
	 * The menu stays on screen until the loaded engine reports ready, then is swapped for the game
	 * container.
	 */
	final void onGCLoaded() {
		this.isLoading = false;
		this.cleanupMenu();

		this.actGameContainer.removeEventListener("engineReady", onGCLoadedListener);

		// Load the level
		Vector2 playerPos = new Vector2( AFGameStates.getSharedGameDataInstance().currentPlayerPos.x, AFGameStates.getSharedGameDataInstance().currentPlayerPos.y);
		// The level ID and the player position come from the shared game-state instance. The
		// position is copied into a new Vector2 built from its x and y.
		this.actGameContainer.loadLSWithIDAndLastPoint( AFGameStates.getSharedGameDataInstance().currentLSID, playerPos);

		this.actGameContainer.setDevice(this.actDevice);
		this.gameLayer.addChild(this.actGameContainer);
		this.actGameContainer.addEventListener("plsSaveState", rcvRequestSaveEventListener);
	}

	/**
	 * Every plsSaveState event from the game container ends up here and writes the save states at
	 * once.
	 */
	public final void rcvRequestSaveEvent() {
		// save game
		this.actSaveObjectHandler.saveStates();
	}

	//Auto Save
	public final void triggerAutoSave() {
		// delayed save, followed by an immediate one
		Starling.juggler().delayCall(actSaveObjectHandler.saveStates, 0.2f);
		this.actSaveObjectHandler.saveStates();
	}

	/**
	 * Writes the inherited touch flag directly.
	 */
	public final void setTouchable(boolean givenVal) {
		this.mTouchable = givenVal;
	}

	// WARNING: only used for gfx
	public final String getLocalizationEndingForGFX() {
		// Returns "_EN" only when the language is "EN"; "DE" and any other value give "".
		return (this.isLanguageEN) ? "_EN" : "";
	}

	public final String getLocalizationEnding() {
		return (this.isLanguageEN) ? "_EN" : "";
	}

	/**
	 * Unlike rcvChangeToDEEvent and rcvChangeToENEvent, which change only the in-memory flags,
	 * this also stores the language in the shared settings and writes them out twice, through the
	 * serializer and then through writeExternal.
	 */
	public final void setLanguageTo(String newLang) {
		this.setLanguage(newLang);
		AFGlobalSettings.getSharedSettings().theLanguage = this.language;
		AFSaveFileSerializer.writeSettings(AFGlobalSettings.getSharedSettings());
		AFGlobalSettings.getSharedSettings().writeExternal();
	}

	/**
	 * Requires an active game container; it reads the quote handler straight off it.
	 */
	public final Array<AFStandardQuoteContainer> getRandomQuoteContainer() {
		return this.actGameContainer.actStandardQuoteHandler.getRandomQuoteContainer();
	}

	// ########## MOVIE HELPERS ###########

	public static void updateClickPos() {
	}

	// the unpause-trigger that's sent when closing/back-ing from the ingame-menu
	public static void triggerUnpause() {

		theFonk.isPaused = false;
		AFSoundManager.getSharedSoundManager().resumeEverything();

		if (AFGameContainer.getGC().actInterface != null) {
			AFInterfaceContainer actInterface = AFGameContainer.getGC().actInterface;
			if (actInterface.actIngameMenuContainer != null) {
				actInterface.actIngameMenuContainer.removeEventListener("closeIngame", actInterface.closeIngameMenuListener);
				actInterface.actIngameMenuContainer.removeEventListener("closeAndBackToMain", actInterface.closeIngameBackListener);
				actInterface.removeChild(actInterface.actIngameMenuContainer, false);
				actInterface.actIngameMenuContainer.dispose();
				actInterface.actIngameMenuContainer = null;

				// movieHidden is cleared only when a movie is still playing; otherwise it keeps
				// its value.
				if (theFonk.movieHidden) {
					if (theFonk.moviePlayer.movieIsPlaying && theFonk.movieHidden) {
						theFonk.movieHidden = false;
					}
				}
			}
		}
	}

	// Debug Var
	public boolean seqModeON;
	/**
	 * Returns null before the constructor has run and after dispose.
	 */
	public static AFFonkContainer getTheFonk() { // we'll need this on all kind of situations ..
		return AFFonkContainer.theFonk;
	}

	// ########## CREDITS-HANDLING ##########

	public final void triggerCredits() {

		this.cleanupMenu();

		this.creditLayer = new AFCreditScreen();
		this.gameLayer.addChild(this.creditLayer);
		this.creditLayer.addEventListener("creditsReady", creditsLoadedListener);
		this.creditLayer.startLoad();
	}

	/**
	 * Credits started from a game: both flags are cleared, every gameLayer child is detached, and
	 * the game container, if any, is disposed before the credit screen is built.
	 */
	public final void startCredits() {

		this.newGame = this.inGame = false;
		this.gameLayer.removeChildren(0, -1, false);
		if (this.actGameContainer != null) {
			this.actGameContainer.removeEventListener("plsSaveState", rcvRequestSaveEventListener);
			this.actGameContainer.dispose();
			this.actGameContainer = null;
		}
		this.creditLayer = new AFCreditScreen();
		this.gameLayer.addChild(this.creditLayer);
		this.creditLayer.addEventListener("creditsReady", creditsLoadedListener);
		this.creditLayer.startLoad();
	}

	/**
	 * Lays out the whole scroll by a running y position. Each create call draws at yVal and
	 * returns the amount to advance, and the spacing constants titleYVal and headYVal add gaps
	 * between groups.
	 */
	final void creditsLoaded() {

		this.creditLayer.removeEventListener("creditsReady", creditsLoadedListener);

		AFCreditScreen cd = this.creditLayer;
		int yVal = 0;


		// Publisher
		yVal = 55;
		// Each animation block adds 55, places the animation, then adds its height minus 60, so
		// the following title overlaps the animation's bottom 60 units; with a height of 200, yVal
		// goes from 55 to 195 before titleYVal.
		cd.anims[0] = cd.createAnim("LoadingHack", yVal, 2);
		yVal += cd.anims[0].height() - 60;
		yVal += cd.titleYVal;
		yVal += cd.createTitle("Northwind  Publishing  Ltd.", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Managing  Director", yVal);
		yVal += cd.createName("Karl  Brenner", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Producing", yVal);
		yVal += cd.createName("Lukas  Feldner", yVal);
		yVal += cd.createName("Jonas  Kramm", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("PR  &  Marketing", yVal);
		yVal += cd.createName("Milan  Ostrow", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Sales", yVal);
		yVal += cd.createName("Timo  Lenz", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Development", yVal);
		yVal += cd.createName("Felix  Feldner", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Special  thanks  to", yVal);
		yVal += cd.createName("Oskar  Winter  (Indie Advisor)", yVal);
		yVal += cd.createName("Rainer  Vogt  (Webdesign)", yVal);
		yVal += cd.createName("Bernd  Sauer  (SK Düren)", yVal);

		// developer header - centered, using the height of anim #1
		yVal += 55;
		// Animation slots are filled in the order 0, 1, 5, 2, 3, 4; the index is a slot in
		// cd.anims, not the order on screen.
		cd.anims[1] = cd.createAnim("LoadingFonk", yVal, 5);
		yVal += cd.anims[1].height() - 60; // PAD 1 past first idle
		yVal += cd.titleYVal; // PAD 4 for nextTitle

		yVal += cd.createTitle("KOBALT  WORKS", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Game-Director", yVal);
		yVal += cd.createName("Tilo  Hansen", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Story", yVal);
		yVal += cd.createName("Greta  Lorenz  &  Tilo  Hansen", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Screenplay  &  Dialogues", yVal);
		yVal += cd.createName("Greta  Lorenz", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Game-Design", yVal);
		yVal += cd.createName("Nico  Adler  &  Tilo  Hansen", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("Lead  Producer", yVal);
		yVal += cd.createName("Vera  Krause", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Producer", yVal);
		yVal += cd.createName("Ole  Brandt", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("Technical  Director  &  Lead  Programmer", yVal);
		yVal += cd.createName("Henrik  Falk", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Programmer", yVal);
		yVal += cd.createName("Dirk  Hollmann", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Programming  Support", yVal);
		yVal += cd.createName("Ute  Kessler", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Gameplay  Scripter", yVal);
		yVal += cd.createName("Emil  Rothe", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("Art  Director", yVal);
		yVal += cd.createName("Clara  Weidner", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Concept-Art  &  Backgrounds", yVal);
		yVal += cd.createName("Arne  Lichter  &   Clara  Weidner", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Lead-Animator", yVal);
		yVal += cd.createName("Gustav  Reimer", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Animator", yVal);
		yVal += cd.createName("Yara  Dost", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Puppet  Animator", yVal);
		yVal += cd.createName("Malte  Horn", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Additional  Animators", yVal);
		yVal += cd.createName("Sabine  Eck", yVal);
		yVal += cd.createName("Nora  Pfeil", yVal);
		yVal += cd.createName("Hanna  Stolz", yVal);
		yVal += cd.createName("Rita  Gerber", yVal);
		yVal += cd.createName("Edda  Kranz", yVal);
		yVal += cd.createName("Wiebke  Sturm", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Coloration", yVal);
		yVal += cd.createName("Rita  Gerber  &  Lisa  Moor", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Character  Design", yVal);
		yVal += cd.createName("Clara  Weidner", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Interface  Design", yVal);
		yVal += cd.createName("Malte  Horn", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("VFX  &  Digital  Compositing", yVal);
		yVal += cd.createName("Malte  Horn", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("Sounddesign  &  SFX  Mixture", yVal);
		yVal += cd.createName("Holger  Ruhl", yVal);
		yVal += cd.createName("Klangkeller  Ltd.  (Lindenau)", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Technical  Lead  &  Voice-Over  Recordings", yVal);
		yVal += cd.createName("Holger  Ruhl", yVal);
		yVal += cd.createName("Klangkeller  Ltd.  (Lindenau)", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Music", yVal);
		yVal += cd.createName("Uwe  Saalfeld", yVal);
		yVal += cd.createName("Notenhaus  (Düsseldorf)", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Music-Producer", yVal);
		yVal += cd.createName("Raphael  Teich", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Voice  Actor  Casting", yVal);
		yVal += cd.createName("Bodo  Kern", yVal);
		yVal += cd.createName("Sprecherhaus  (Krefeld)", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Additional  Voice  Actor  Casting", yVal);
		yVal += cd.createName("Leon  Fuchs", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Voice  Over  Director  (Cologne)", yVal);
		yVal += cd.createName("Leon   Fuchs", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Voice  Over  Director  (Ludwigsburg)", yVal);
		yVal += cd.createName("Tilo  Hansen", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Voice  Over  Casting  EN  &  Voice  Over  Director  EN", yVal);
		yVal += cd.createName("Leon  Fuchs", yVal);
		yVal += cd.createName("Ralf  Ebner", yVal);
		yVal += cd.createName("Castinghaus  Nordlicht  (Cologne)", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Voice  Over  Recordings  German", yVal);
		yVal += cd.createName("Holger  Ruhl", yVal);
		yVal += cd.createName("Sven  Hartig-Lohe", yVal);
		yVal += cd.createName("Hallwerk  Studio  (Cologne)", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Voice  Over  Recordings  EN", yVal);
		yVal += cd.createName("Tonhalle  Birkenfeld  (Cologne)", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("Puzzle  Help  System", yVal);
		yVal += cd.createName("Nico  Adler", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("External  QA", yVal);
		yVal += cd.createName("Jörn  Haber", yVal);
		yVal += cd.createName("Testlab  Partners", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Internal  QA", yVal);
		yVal += cd.createName("Nico  Adler", yVal);
		yVal += cd.createName("Ole  Brandt", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Internal  QA  Testers", yVal);
		yVal += cd.createName("Kai  Merten,  Till  Bremer,  Helga  Thiel,  Peer  Weidner,", yVal);
		yVal += cd.createName("Lars  Pohl,  Mirko  Dahl,  Frida  Laske,  Udo  Kessel,  Omar  Haddi,", yVal);
		yVal += cd.createName("Petra  Ludwig,  Mia  Grothe,  Dennis  Wulf,  Tanja  Moll,  Vera  Krause,  Erik  Stahl", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("Marketing  &  PR  Kobalt", yVal);
		yVal += cd.createName("Ole  Brandt  &   Clara  Weidner", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Sales  Concept", yVal);
		yVal += cd.createName("Kai  Merten", yVal);
		yVal += cd.createName("Greta  Lorenz", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Knitted  Marketing  Specials", yVal);
		yVal += cd.createName("Inge  Weidner", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Peck  Crochet  Pattern", yVal);
		yVal += cd.createName("Marta  Brenner", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("Translation", yVal);
		yVal += cd.createName("Carla  Henning  &   Lisa  Moor", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Editorial  (German)", yVal);
		yVal += cd.createName("Carla  Henning", yVal);
		yVal += cd.createName("Vera  Krause", yVal);
		yVal += cd.createName("Doris  Krause", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Editorial  (English)", yVal);
		yVal += cd.createName("Lisa  Moor", yVal);
		yVal += cd.createName("Vera  Krause", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("German  Voice  Actors", yVal);
		yVal += cd.createName("Torben  Abel  -  Robert", yVal);
		yVal += cd.createName("Selin  Arda  -  Laura", yVal);
		yVal += cd.createName("Rolf  Becker-Lang  -  Conroy,  Conroypuppe,  Latz,  Tritonus", yVal);
		yVal += cd.createName("Pedro  Alves  -  Müllhändler,  Maleus", yVal);
		yVal += cd.createName("Judith  Kaiser  -  Zira,  Durea", yVal);
		yVal += cd.createName("Enzo  Rauch  -  Schneider,  Sündomat,  Ocario", yVal);
		yVal += cd.createName("Gesa  Tamm  -  Ottilie", yVal);
		yVal += cd.createName("Gustav  Reimer  -  Detze", yVal);
		yVal += cd.createName("Jasper  Lind  -  Schrof,  Steve,  Pete", yVal);
		yVal += cd.createName("Romy  Esche  -  Schrofeline", yVal);
		yVal += cd.createName("Leon  Fuchs  -  Tolle", yVal);
		yVal += cd.createName("Iván  Kessing  -  Wams", yVal);
		yVal += cd.createName("Sven  Hartig-Lohe -  Conroys  Wachen", yVal);
		yVal += cd.createName("Bastian  Ohm-Richter  -  Pandur,  Sgt.  Piepmatz", yVal);
		yVal += cd.createName("Wilhelm  Otto  Brückner  -  Intro,  Trailer", yVal);
		yVal += cd.createName("Anton  Seidl  -  Mechaterstück,  Reminepo", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("We  also  would  like  to  thank:", yVal);
		yVal += cd.createName("Ilka  Brand  &   Victor  Mahl", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("English  Voice  Actors", yVal);
		yVal += cd.createName("Glen  Harlow  -  Robert", yVal);
		yVal += cd.createName("Nina  Scholl  -  Laura", yVal);
		yVal += cd.createName("Ray  Kettering  -  Conroy,  Conroypuppet,  Maleus,  Tailor,  Pandur,  Intro", yVal);
		yVal += cd.createName("Pedro  Alves  -  Garbage  Dealer", yVal);
		yVal += cd.createName("Ruth  Malinowski  -  Zira,  Durea", yVal);
		yVal += cd.createName("Grace  Whitlock  -  Ottilie", yVal);
		yVal += cd.createName("Neil  Ashdown  -  Steve,  Pete,  Tolle", yVal);
		yVal += cd.createName("Kate  Ashdown  -  Gorfelina", yVal);
		yVal += cd.createName("Dean  Parrish  -  Wams,  Detze", yVal);
		yVal += cd.createName("Brian  Colton  -  Gorf,  Srgt.  Birdie", yVal);
		yVal += cd.createName("Gareth  Penn  -  Conroys  Guards,  Latz,  Ocario,  Sin-o-Mat", yVal);
		yVal += cd.createName("Roy  Mercer  -  Reminepo,  Tritonus,  Off-Voice  Mechatre", yVal);


		// Cruelty free
		yVal += 55; // PAD 1 for nextTitle
		cd.anims[5] = cd.createAnim("LoadingWollmaus", yVal, 3);;
		yVal += cd.anims[5].height() - 60; // PAD 2 for idle

		yVal += cd.titleYVal; // PAD 4 for nextTitle
		yVal += cd.createTitle("Iron  Crane  Interactive", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("010000110100111101000100010010010100111001000111", yVal);
		yVal += cd.createName("Dominik R. Halser", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Psychiatrist", yVal);
		yVal += cd.createName("Silke Auer", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Controlling", yVal);
		yVal += cd.createName("Zoran Vidic", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Crash Test Dummies", yVal);
		yVal += cd.createName("Fabio Lenhart // Northwind Publishing", yVal);
		yVal += cd.createName("Benno Auer", yVal);
		// Three heading gaps in a row leave blank space before the next name line.
		yVal += cd.headYVal;
		yVal += cd.headYVal;
		yVal += cd.headYVal;
		yVal += cd.createName("www.ironcrane.example", yVal);
		yVal += cd.headYVal;

		// Wull-Wull-Wuluff
		yVal += 55; // PAD 3 for nextAnim
		cd.anims[2] = cd.createAnim("LoadingWuluff", yVal, 3);
		yVal += cd.anims[2].height() - 60; // PAD 2 for idle
		yVal += cd.titleYVal; // PAD 4 for nextTitle

		yVal += cd.createTitle("MFG", yVal);
		yVal += cd.createName("Financed  with  the  help  of  the  Digital  Content  Fund  of  the  MFG", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Medien-  und  Filmgesellschaft  Baden-Württemberg  mbH", yVal);
		yVal += cd.createName("Yvonne  Busch", yVal);
		yVal += cd.createName("Harald  Timm", yVal);
		yVal += cd.createName("Bettina  Krull", yVal);
		yVal += cd.createName("Gerd  Hofer", yVal);
		yVal += cd.titleYVal;
		yVal += cd.createHead("Betreuung  L-Bank", yVal);
		yVal += cd.createName("Irene  Stoll", yVal);

		// Wull-Wull-Eule mit blue Maus ... ;)
		yVal += 55; // PAD 3 for nextAnim
		cd.anims[3] = cd.createAnim("LoadingWollmaus", yVal, 4);
		yVal += cd.anims[3].height() - 60; // PAD 2 for idle
		yVal += cd.titleYVal; // PAD 4 for nextTitle

		yVal += cd.createTitle("Filmakademie", yVal);
		yVal += cd.createName("Based  on  a  Project  at  the  Filmacademy  Baden-Wuerttemberg", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Studies  Interactive  Media", yVal);
		yVal += cd.createName("Meike  von  Hollen", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Mentors", yVal);
		yVal += cd.createName("Jakob  Norberg", yVal);
		yVal += cd.createName("Rüdiger  Kampe", yVal);
		yVal += cd.createName("Florin  Basch", yVal);
		yVal += cd.createName("Adrian  Pelz", yVal);
		yVal += cd.createName("Horst  Ebel", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Institute  of  Animation", yVal);
		yVal += cd.createName("Prof.  Werner  Lindholm", yVal);
		yVal += cd.createName("Sascha  Brink", yVal);
		yVal += cd.createName("Ingo  Kroll", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Script", yVal);
		yVal += cd.createName("Hannes  Wiek", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Concept  Artist", yVal);
		yVal += cd.createName("Min  Su  Park", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Producers", yVal);
		yVal += cd.createName("Vivian  Roloff", yVal);
		yVal += cd.createName("Armin  Tesch", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Animation", yVal);
		yVal += cd.createName("Svenja  Doll", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Sounddesign", yVal);
		yVal += cd.createName("Konrad  Frey", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("Prototype  Boardgame", yVal);
		yVal += cd.createName("Matthias  Kühn", yVal);
		yVal += cd.createName("Norbert  Vesper", yVal);

		// Six title gaps open a large blank stretch before the logo image.
		yVal += cd.titleYVal;
		yVal += cd.titleYVal;
		yVal += cd.titleYVal;
		yVal += cd.titleYVal;
		yVal += cd.titleYVal;
		yVal += cd.titleYVal;

		// LOGOS
		cd.logoTex = new Texture(TIWAndroidMain.fileAccess.get("media/Graphics/Interface/Logos_Credits.png"));
		cd.image = new Sprite(cd.logoTex);
		cd.scrollingLayer.addChild(cd.image);
		cd.image.y( yVal + (100.0f * theFonk.deviceMultiplier) );
		yVal += cd.image.height();
		// yVal is an int, so the compound assignment drops the fraction; with a multiplier of
		// 1.25, 375.0f adds 375, and 0.5 times 300 adds 150.
		yVal += 300.0f * theFonk.deviceMultiplier;

		yVal += cd.createTitle("Wir  danken  unseren  Familien  für  die  Unterstützung", yVal);
		yVal += cd.createName("Ohne  den  Rückhalt  unserer  eigenen  Erzeuger,", yVal);
		yVal += cd.createName("den  Weidners,  den  Krauses,  den  Falks  und  den  Hansens", yVal);
		yVal += cd.createName("wäre  dieses  erste  große  eigene  digitale  Baby  nicht  möglich  gewesen.", yVal);

		yVal += cd.titleYVal;
		yVal += cd.titleYVal;
		yVal += cd.createHead("From the team", yVal);
		yVal += cd.headYVal;
		// The manual adjustments here total minus 8, then plus 8 three times; the second line is
		// pulled up 8 units and the block ends 16 units lower than plain stacking.
		yVal += cd.createName("Tilo  Hansen  -  Dank ans Team für die Leidenschaft, der Frau für viel Geduld, meiner Familie für die Neugier, Mr. Toothrot für´s Schwarzpulver", yVal); yVal -= 8;
		yVal += cd.createName("Clara  Weidner  -  Thanks  to  Lars,  Schnaps  &  Disneyland.", yVal); yVal += 8;
		yVal += 8;
		yVal += cd.createName("Henrik  Falk  -  Dear  lucifer,  from  the  bottom  of  my  heart  thank  you  for  moonlight  booze'n'cigarettes  and  women.  Well done.", yVal);
		yVal += 8;
		yVal += cd.createName("Vera  Krause  -  Ein  Teil  der  Inner  World  Familie  zu  werden  war  die  beste  Schnapsidee  die  ich  je  hatte!", yVal);
		yVal += cd.createName("Ole  Brandt  -  Thx  to  my  parents  &  friends  for  letting  me  do  this.  Order  66’s  come!", yVal);
		yVal += cd.createName("Greta  Lorenz  -  Danke  an  Papolino,  Mamacita  und  Tweety!", yVal);
		yVal += cd.createName("Nico  Adler  -  Robert,  warum  hast  du  nichts  gelernt?", yVal);
		yVal += cd.createName("Malte  Horn  -  For  my  nephew  Timon", yVal);
		yVal += cd.createName("Dirk  Hollmann  -  for  each (var  person:*  in  Friends&Family){  person.thankYou()  }  );", yVal);
		yVal += cd.createName("Gustav  Reimer  -  Thanks  to  my  family,  my  Lisalisa,  the  FACTS  and  Kinder  Riegel.", yVal);
		yVal += cd.createName("Yara  Dost  -  Great  work  with great  guys!  Thank  you  for  the  creative  and  intense  Time,  go  for  Gold  Kobalt!", yVal);
		yVal += cd.createName("Rita  Gerber  -  Merci  à  vous  deux  pour  votre  soutien  et  les  beaux  dimanches  :)  Danke  Henrik  für  Balou!", yVal);
		yVal += cd.createName("Lisa  Moor  -  Thanks  to  all  those  who  have  supported  me  &  made  me  feel  welcome  in  Germany.", yVal);
		yVal += cd.createName("Holger  Ruhl  -  Danke an Schlurpi, Murpi und Mo. HEYAAH!", yVal);
		yVal += cd.createName("Uwe  Saalfeld  -  Many  thanks  to  all  who  support,  love,  help  me  through  all  times!", yVal);
		yVal += cd.createName("Raphael  Teich  -  Danke  an  meine  Freundin  Smilla  für  die  viele  Geduld!", yVal);

		yVal += 55; // PAD 3 for nextAnim
		cd.anims[4] = cd.createAnim("LoadingHack", yVal, 2);

		// The closing animation subtracts only 20, so the final title overlaps it less than the
		// other blocks.
		yVal += cd.anims[4].height() - 20; // PAD 2 for idle
		yVal += cd.createTitle("tHaNkS  FOR  pLayIng!", yVal);
		yVal += cd.headYVal;
		yVal += cd.createHead("www.game.example", yVal);

		// Bind Touches
		cd.addEventListener("touch", cd.rcvTouchEventListener);
		cd.addEventListener("enterFrame", cd.onEnterFrameListener);
		AFSoundManager.getSharedSoundManager().playMusicWithFileName( "Credits_BGM.mp3", false);
		Starling.current().stage().addEventListener("keyDown", cd.keyDownHandlerListener);
		this.creditLayer.addEventListener("creditsReachedEnd", creditsReachedEndListener);
		this.creditLayer.addEventListener("creditsSkipped", creditsSkippedListener);
	}

	/**
	 * Records the wFinale entry as true, then removes the credits and rebuilds the menu.
	 */
	final void creditsReachedEnd() {
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("wFinale", "true");

		this.cleanUpCredits();
		this.resetMainMenuAndStates();
	}

	/**
	 * Requires a non-null creditLayer: it drops both end listeners, then detaches and disposes the
	 * screen before clearing the field.
	 */
	private void cleanUpCredits() {

		this.creditLayer.removeEventListener("creditsReachedEnd", creditsReachedEndListener);
		this.creditLayer.removeEventListener("creditsSkipped", creditsSkippedListener);
		this.gameLayer.removeChild(this.creditLayer, false);
		this.creditLayer.dispose();
		this.creditLayer = null;
	}

	/**
	 * Same teardown as creditsReachedEnd, but records the wFinale entry as false.
	 */
	final void creditsSkipped() {
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("wFinale", "false");

		this.cleanUpCredits();
		this.resetMainMenuAndStates();
	}

	/**
	 * Calls animReachedEnd first, so any icon still showing is removed before a new one is added.
	 * The new icon fades to alpha 1 over 0.5 seconds on the global juggler and then calls its own
	 * fadeInCompleteFunction.
	 */
	public final void showSaveAnim() {
		this.animReachedEnd();
		this.actSaveAnim = new AFSavingIcon();
		this.infoLayer.addChild(this.actSaveAnim);

		this.actSaveAnim.addEventListener("saveAnimReachedEnd", animReachedEndListener);

		// fade the icon in
		Tween tween = new Tween(this.actSaveAnim.img, 0.5f, "easeOut");
		tween.animate("alpha", 1.0f);
		tween.mOnComplete = this.actSaveAnim.fadeInCompleteFunction;
		Starling.juggler().add(tween);
	}

	/**
	 * The null check lets this run with no icon showing. removeChildren with 0 and -1 detaches
	 * every child of infoLayer, not only the icon.
	 */
	final void animReachedEnd() {
		if (this.actSaveAnim != null) {
			this.actSaveAnim.removeEventListener("saveAnimReachedEnd", animReachedEndListener);
			this.infoLayer.removeChildren(0, -1, false);
			this.actSaveAnim.dispose();
			this.actSaveAnim = null;
		}
	}

	/**
	 * Shared by both credit endings: rebuilds the save handler and start screen like
	 * backToMainMenu, but neither stops music nor touches a game container.
	 */
	private void resetMainMenuAndStates() {
		this.actSaveObjectHandler = null;
		this.actSaveObjectHandler = new AFSaveObjectHandler();
		this.actSaveObjectHandler.loadSaveFiles();

		// inGame is static, so this clears the shared flag.
		this.inGame = false;
		AFGameStates.clearSharedGameDataInstance();

		this.actStartScreen = new AFStartScreenContainer();
		this.menuLayer.addChild(this.actStartScreen);
		this.actStartScreen.addEventListener("startNEWGame", startGameListener);
		this.actStartScreen.addEventListener("changeLanguageToDE", rcvChangeToDEEventListener);
		this.actStartScreen.addEventListener("changeLanguageToEN", rcvChangeToENEventListener);
		this.actStartScreen.addEventListener("flutenoseGame", rcvFluteNoseGameListener);

		// StarlingBackend
		Starling.current().mBackend.inMainMenu();
	}

	@Override
	public final void dispose() {

		// Cleared before the children are disposed, so getTheFonk returns null from here on.
		AFFonkContainer.theFonk = null;

		// Children are detached and disposed by this call. super.dispose then releases
		// this sprite.
		this.removeChildren(0, -1, true);

		super.dispose();
	}

	/**
	 * Kept as a field so the same object can be passed to removeEventListener in cleanupMenu.
	 */
	final EventListener startGameListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			startGame();
		}
	};

	final EventListener rcvChangeToDEEventListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			rcvChangeToDEEvent();
		}
	};

	final EventListener rcvChangeToENEventListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			rcvChangeToENEvent();
		}
	};

	final EventListener rcvFluteNoseGameListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			rcvFluteNoseGame();
		}
	};

	/**
	 * Registered only on the splash manager and removed by initMenu itself.
	 */
	final EventListener initMenuListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			initMenu();
		}
	};

	final EventListener rcvRequestSaveEventListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			rcvRequestSaveEvent();
		}
	};

	/**
	 * Added in loadGameWithGivenFile and removed in onGCLoaded, once per loading container.
	 */
	final EventListener onGCLoadedListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			onGCLoaded();
		}
	};

	final EventListener creditsLoadedListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			creditsLoaded();
		}
	};

	final EventListener creditsReachedEndListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			creditsReachedEnd();
		}
	};

	final EventListener creditsSkippedListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			creditsSkipped();
		}
	};

	/**
	 * Fires when the saving icon finishes; it also runs directly at the start of showSaveAnim.
	 */
	final EventListener animReachedEndListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			animReachedEnd();
		}
	};

	/**
	 * Added in rcvFluteNoseGame and removed in onFluteNoseGameLoaded.
	 */
	final EventListener onFluteNoseGameLoadedListener = new EventListener() {
		@Override
		public final void listenTo(Event e) {
			onFluteNoseGameLoaded();
		}
	};

}
