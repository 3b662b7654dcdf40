/*
 * Runs the game's root actor: it stacks layered actor groups and moves the player between a splash
 * sequence, the start menu, a running game engine, the credits roll and a save indicator. Most
 * transitions are driven by named events. The end of the splash brings in the background.
 * Start-menu events start a new engine, switch the language or open the credits. The engine's save
 * request writes the save and shows the indicator, and the end or skip of the credits rebuilds the
 * start menu. Each screen gets its listeners when it is created, and teardown removes the same
 * listener pairs before the screen is detached, disposed and its field nulled, so creation and
 * disposal code must stay paired. A static instance, set by the constructor and cleared by
 * dispose, is how closeIngame and the language listeners reach the live object.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Singleton root actor of the game. Owns the screen layers and drives the splash screens,
 * the start menu, the credits, the save animation and the lifecycle of the game engine.
 */
public final class MainGame extends ActionGroup 
{
	// Fields
	public  static MainGame instance = null;
	/**
	 * Static so it outlives any one engine. It is set true when startFreshEngine or a successful
	 * loadEngine creates an engine, and set false by resetToCredits, resetEngineState and
	 * resetAfterCredits.
	 */
	public  static boolean engineLoaded = false;
	
	/**
	 * Holds the running engine or the credits screen. resetToCredits and resetEngineState wipe it
	 * with clearActors before a replacement is added.
	 */
	private final ActionGroup mainLayer;
	/**
	 * Receives every TutorialScreen made by setBackground; earlier ones are not removed when a new
	 * one arrives.
	 */
	private final ActionGroup backgroundLayer;
	/**
	 * Hosts the start menu and the splash sequence, which are each removed from it one at a time
	 * rather than by clearing the layer.
	 */
	private final ActionGroup menuLayer;
	/**
	 * Added to the root after dialogScreen and holds only the save indicator; stopSaveAnim clears
	 * all of its children at once.
	 */
	private final ActionGroup overlayLayer;
	
	/**
	 * Replaced by a fresh SaveManager on every return to the start menu; updateLoader and
	 * fadeOutLoader write through whichever instance is current.
	 */
	public SaveManager loader;
	public Mixer menuScreen;
	public MoviePlayer dialogScreen;
	/**
	 * Tracks only the most recent background made by setBackground.
	 */
	public TutorialScreen background;

	private MainMenuScreen2 startMenu;
	private CreditsScreen credits; 
	private SplashScreens splashScreen;
	/**
	 * Null until an engine is created and again after resetToCredits or resetEngineState disposes
	 * it. A loaded or LS30 engine exists before it is placed in mainLayer, which only happens once
	 * its engineReady event fires.
	 */
	private GameController engine;
	private SaveAnimScreen saveAnim;
	
	/**
	 * Both language flags are derived by setLanguage; a code other than DE or EN leaves both
	 * false.
	 */
	private boolean isGerman;
	private boolean isEnglish;
	public  boolean introDone;
	/**
	 * Cleared by closeIngame.
	 */
	public  boolean ingameOpen;
	public  boolean loadingDone;
	public  boolean creditsActive;
	/**
	 * Read by both credits end handlers to choose whether wFinale is written as true or false.
	 */
	public  boolean finaleActive;
	public  boolean engineReady;
	/**
	 * Set by startFreshEngine for an unsaved run and cleared by resetToCredits and
	 * resetEngineState.
	 */
	public  boolean restartPending;
	public  boolean viewportSet;
	
	private String language;
    /**
     * Starts as a 1920 by 1080 rectangle at the origin.
     */
    public  Rectangle viewport;  
    /**
     * Multiplies the pixel gaps around the logo block in buildCreditsRoll.
     */
    public  float uiScale;
	/**
	 * Passed to engine.setState whenever an engine is attached; the constructor sets it to 3.
	 */
	public  int scale;
	public  boolean paused;
	public  boolean muted;
	
	// Listeners
    final EventListener onStartNewGame = new EventListener()
    {
        // The start menu's startNEWGame event always starts a fresh engine, never a saved one.
        @Override
		public boolean handle( final Event event ) 
        {
		    startFreshEngine();
		return true;
	    }
    };
    
    /**
     * Registered together with onChangeToEnglishAlt under the same changeLanguageToEN event. Both
     * go through the static instance, so each one that fires sets English and writes the settings
     * again.
     */
    final EventListener onChangeToEnglish = new EventListener() 
    {  
    	@Override
	    public boolean handle( final Event event ) 
        {
    		instance.setLanguageEN();
    		instance.changeLanguage( "EN" );
    	return true;
	    }
    };
    
    final EventListener onChangeToEnglishAlt = new EventListener()
    {
        @Override
        public boolean handle( final Event event )
        {
            instance.setLanguageEN();
            instance.changeLanguage( "EN" );
        return true;
	    }
    };
    
    /**
     * Turns the start menu's flutenoseGame event into the credits roll through showCredits.
     */
    final EventListener onFlutenoseGame = new EventListener() 
    {  
    	@Override
	    public boolean handle( final Event event ) 
        {
    		showCredits();
        	
    	return true;
	    }
    };
    
    /**
     * Fired by the splash sequence when it is finished; finishSplash removes this listener itself.
     */
    final EventListener onSplashFinished = new EventListener() 
    {  
    	@Override
	    public boolean handle( final Event event ) 
        {
    		finishSplash();    		
		    return true;
	    }
    };
    
    /**
     * The save is written first and the indicator shown afterwards, so the animation starts only
     * after saveGame returns.
     */
    final EventListener onPlsSaveState = new EventListener() 
    {  
    	@Override
	    public boolean handle( final Event event ) 
        {
		    updateLoader();
		    startSaveAnim();
		return true;
	    }
    };
    
    /**
     * One-shot: initEngineScreen removes this listener before attaching the loaded engine.
     */
    final EventListener onEngineReady = new EventListener() 
    {  
    	@Override
	    public boolean handle( final Event event ) 
        {
		    initEngineScreen();
		    return true; 
	    }
    };
    
    /**
     * The credits screen announces readiness after it has been added to mainLayer, and the roll is
     * built only then.
     */
    final EventListener onCreditsReady = new EventListener() 
    {  
    	@Override
	    public boolean handle( final Event event ) 
        {
		    buildCreditsRoll();    		
		    return true;
	    }
    };
    
    /**
     * The end and the skip of the credits lead to the same outcome; only finaleActive decides
     * whether setFinaleOn or setFinaleOff runs.
     */
    final EventListener onCreditsReachedEnd = new EventListener()
    {
        @Override
        public boolean handle( final Event event ) 
        {
            if ( !finaleActive ) setFinaleOff();
            else setFinaleOn();
            return true;
        }
    };
    
    final EventListener onCreditsSkipped = new EventListener()
    {
        @Override
        public boolean handle( final Event event ) 
        {
            if ( !finaleActive ) setFinaleOff();
            else setFinaleOn();
            return true;
        }
    };
    
    /**
     * Removes the indicator when its own animation reports the end.
     */
    final EventListener onSaveAnimEnd = new EventListener()
    {
        @Override
        public boolean handle( final Event event ) 
        {
            stopSaveAnim();
            return true;
        }
    };
    
    /**
     * Same role as onEngineReady, but for the engine made by startLS30Engine.
     */
    final EventListener onEngineReadyLS30 = new EventListener()
    {
        @Override
        public boolean handle( final Event event ) 
        {
            showLS30Screen();
            return true;
        }
    };
	
	
	// Methods
	public MainGame() 
	{
    	// instance is set first so that listeners and static helpers going through
    	// MainGame.instance work during the rest of construction and afterwards.
    	instance = this;
    	
    	this.viewportSet = false;
    	this.viewport = new Rectangle( 0.0F, 0.0F, 1920.0F, 1080.0F ) ;
	    this.scale = 3;
	    paused = false;
	    muted = false;
	    
	    // The stored language must be non-null, because setLanguage calls equals on it.
	    setLanguage( Settings.getInstance().language );
		
		mainLayer = new ActionGroup();
    	backgroundLayer = new ActionGroup();
    	menuLayer = new ActionGroup();
    	overlayLayer = new ActionGroup();
    	
    	// Only three layers are added here; overlayLayer is added at the very end, after
    	// dialogScreen.
    	this.addActor( mainLayer );
    	this.addActor( menuLayer );
    	this.addActor( backgroundLayer );
        
        // Main Menu Screen //
    	loader = new SaveManager();
    	// The returned count is not used here.
    	loader.getSaveCount();
    	    	
    	menuScreen = new Mixer(); 
    	dialogScreen = new MoviePlayer();
    	
    	startMenu = new MainMenuScreen2();
    	menuLayer.addActor( startMenu );
    	
    	// The same four registrations are repeated in resetAfterCredits and resetEngineState, and
    	// disposeStartMenu removes exactly these pairs, so a new one must be added in all four
    	// places.
    	startMenu.addListener( "startNEWGame", this.onStartNewGame );
    	startMenu.addListener( "changeLanguageToEN", this.onChangeToEnglish );
    	startMenu.addListener( "changeLanguageToEN", this.onChangeToEnglishAlt );
    	startMenu.addListener( "flutenoseGame", this.onFlutenoseGame );
    	
    	// Splash Screen //    
	    this.splashScreen = new SplashScreens();
	    this.menuLayer.addActor( splashScreen ); 
	    
	    // Add the screens 
	    this.splashScreen.addListener( "splashScreenFinished", onSplashFinished );
	    // Two timed splashes of 1 and 5/3 seconds (about 1.67) are queued before the image
	    // splashes.
	    this.splashScreen.addTimedSplash( 1f );
	    this.splashScreen.addTimedSplash( 5f / 3f );
	    
	    // Loading Splashes
	    splashScreen.addImageSplash(
	    		DisplayConfig.isEnabled ? "media/AppStuff/Desktop/SS_HD-HU.png" : "media/AppStuff/Desktop/SS_SD-HU.png" 
	    		);
	    // Each image splash picks its HD or SD file from DisplayConfig.isEnabled.
	    splashScreen.addImageSplash(
	    		DisplayConfig.isEnabled ? "media/AppStuff/Desktop/SS_HD-FB.png" : "media/AppStuff/Desktop/SS_SD-FB.png" 
	    		);
	    final SplashScreens splashes = this.splashScreen;
	    splashes.backdrop = new ImageScreen( "data/bbg.jpg", false );
	    // The backdrop goes straight into the splash list after the two image splashes, and the
	    // backdrop field keeps a reference to it.
	    splashes.splashes.add( splashes.backdrop );
	    
	    // Start the process
	    this.splashScreen.showNextSplash();
	    
	    // Add helper / overlay
	    this.addActor( dialogScreen );
	    // Added after dialogScreen, so the save indicator's layer follows the movie player among
	    // the root's children.
	    this.addActor( overlayLayer );
	    
	    // Ready
	    loadingDone = false;
	    // introDone and ingameOpen start false; closeIngame can later clear introDone again.
	    this.introDone = false;
	    this.ingameOpen = false;
	}
	
	
	public static void prepare()
	{
	}
		
	
	/**
	 * Static, so it works through instance, which must be non-null, and it needs
	 * GameController.getInstance() to return an object.
	 */
	public static final void closeIngame()
	{
		instance.ingameOpen = false;
		// Sound is resumed before any check, so it resumes even when no pause menu exists.
		SoundManager.getInstance().resume();
		
	    // Reset to Menu //	    
	    if ( GameController.getInstance().interfaceScene != null )
	    {
		    final GameInterface ui = GameController.getInstance().interfaceScene;

            // Listeners are detached before the menu is removed and disposed. pauseMenu is then
            // nulled, so a second call skips this block.
            if ( ui.pauseMenu != null )
            {
            	ui.pauseMenu.removeListener( "closeIngame", ui.closeIngameListener );
            	ui.pauseMenu.removeListener( "closeAndBackToMain", ui.closeToMainListener );            	
            	ui.removeActor( ui.pauseMenu, false );
            	ui.pauseMenu.dispose();
            	ui.pauseMenu = null;
            	
	    	    // introDone is cleared only when a pause menu was just closed, the intro was done
	    	    // and dialogScreen.enabled is true.
	    	    if ( instance.introDone )
		        {
	    		    final MainGame game = MainGame.instance;
	    	    
		            if ( game.dialogScreen.enabled )
		            {
		        	    if ( game.introDone ) 
				    	{
				    		game.introDone = false;
				    	}
		            }
	            }
            }
	    }
	}
	
	
	/**
	 * A second call finds startMenu null and does nothing. The menu is taken off the layer, then
	 * the four listener pairs are detached, then it is disposed.
	 */
	private void disposeStartMenu()
	{	
		if ( startMenu != null )
    	{
			menuLayer.removeActor( startMenu, false );
			startMenu.removeListener( "startNEWGame", onStartNewGame );
	    	startMenu.removeListener( "changeLanguageToEN", onChangeToEnglish );
	    	startMenu.removeListener( "changeLanguageToEN", onChangeToEnglishAlt );
	    	startMenu.removeListener( "flutenoseGame", onFlutenoseGame );
	    	
			startMenu.dispose();
			startMenu = null;
    	}
	}
	
	
	/**
	 * credits must exist here. The keyDown listener sits on the shared input handler, which
	 * outlives the screen, so it must be removed here or it stays registered after the screen is
	 * disposed.
	 */
	private void disposeCredits()
	{
		credits.removeListener( "creditsReachedEnd", onCreditsReachedEnd );
    	credits.removeListener( "creditsSkipped", onCreditsSkipped );
    	GameContext.getInstance().getInputHandler().removeListener( "keyDown", credits.keyListener );
    	mainLayer.removeActor( credits, false );
    	credits.dispose();
    	credits = null;
	}
	
	
	/**
	 * Returns to the start menu after the credits. It makes a new save manager, clears the static
	 * engine flag and game state, rebuilds the menu with the same four listener pairs and
	 * refreshes the renderer.
	 */
	private void resetAfterCredits()
	{
		loader = null;
    	loader = new SaveManager();
    	loader.getSaveCount();    	
    	engineLoaded = false;
		// Clearing the static state lets the next loadEngine adopt the state of the save it reads.
		GameState.instance = null;
    	
    	startMenu = new MainMenuScreen2();
    	menuLayer.addActor( startMenu );
    	startMenu.addListener( "startNEWGame", onStartNewGame );
    	startMenu.addListener( "changeLanguageToEN", onChangeToEnglish );
    	startMenu.addListener( "changeLanguageToEN", onChangeToEnglishAlt );
    	startMenu.addListener( "flutenoseGame", onFlutenoseGame );
    	
    	GameContext.getInstance().renderer.refresh();
	}
	
	
	/**
	 * Equality is exact and case-sensitive: "en" leaves both flags false, and a null code throws.
	 */
	private final void setLanguage( final String lang )
	{
		language = lang;
		isGerman = language.equals( "DE" );
		isEnglish = language.equals( "EN" );
	}
	
	
	/**
	 * Returns null before the constructor runs and after dispose.
	 */
	public final static MainGame getInstance()
	{
		return instance;
	}
	
	
	/**
	 * Runs when a loaded engine reports ready. The start menu is disposed and the one-shot
	 * listener removed first. Then the scene named by GameState's lastText is loaded at its stored
	 * offset, the scale is applied, and the engine is attached with its save listener.
	 */
	final void initEngineScreen()
	{
		creditsActive = false;
		disposeStartMenu();
		engine.removeListener( "engineReady", onEngineReady );
		
    	// Copies the offset into a new vector, so the engine does not receive the stored offset
    	// object itself.
    	final Vector2 screenpos = new Vector2( GameState.getInstance().offset.x, GameState.getInstance().offset.y );
    	engine.loadSceneAtPosition( GameState.getInstance().lastText, screenpos );
    	engine.setState( scale );
    	mainLayer.addActor( engine );
    	engine.addListener( "plsSaveState", onPlsSaveState );
	}


	public final void updateLoader()
	{
		// Writes through whichever loader is current at call time.
		loader.saveGame();
	}
	
	
	/**
	 * saveGame is called right after fadeOut is requested, without waiting for the 0.2-second
	 * fade.
	 */
	public final void fadeOutLoader()
	{
		GameContext.getInstance();
		GameContext.getTweenManager().fadeOut( loader.gameState, 0.2f );
        loader.saveGame();
	}
	

	/**
	 * Only English yields "_EN"; German and any other code give an empty suffix, so German uses
	 * the base name.
	 */
	public final String getLanguageSuffix()
	{
		final String suffix = isEnglish ? "_EN" : "";
		
		return suffix;
	}
	

	/**
	 * Returns the same value as getLanguageSuffix.
	 */
	public final String getLanguageSuffixAlt()
	{
		final String suffix = isEnglish ? "_EN" : "";
		
		return suffix;
	}
	
	
	/**
	 * Needs a live engine and throws while engine is null.
	 */
	public final Array getEngineItems()
	{
		return engine.standardQuotes.getItems();
	}
	
	
	/**
	 * Reached from the start menu. The roll is filled in only when creditsReady fires and
	 * buildCreditsRoll runs.
	 */
	public final void showCredits()
	{
    	disposeStartMenu();
    	
    	credits = new CreditsScreen();
    	mainLayer.addActor( credits );
    	credits.addListener( "creditsReady", onCreditsReady );
    	credits.notifyReady();	
	}
	
	
	/**
	 * Tears the engine down without restoring the start menu; the menu comes back in
	 * resetAfterCredits once the credits end. Unlike resetEngineState, it accepts a null engine.
	 */
	public final void resetToCredits()
	{
		restartPending = false;
		engineLoaded = false;
    	// clearActors detaches the engine, and anything else in mainLayer, before the engine is
    	// disposed.
    	mainLayer.clearActors( 0, -1, false );
    	if ( engine != null )
    	{
    		engine.removeListener( "plsSaveState", onPlsSaveState );
        	engine.dispose();
        	engine = null;
    	}
    	    
    	credits = new CreditsScreen();
    	mainLayer.addActor( credits );
    	credits.addListener( "creditsReady", onCreditsReady );
    	credits.notifyReady();
	}
	
	
	/**
	 * Lays out the roll top to bottom in one running offset y. Every add call gets the current y
	 * and its returned amount is added to it. Entries in a block are separated by lineSpacing,
	 * blocks by sectionGap, and each image is preceded by a fixed 55.
	 */
	final void buildCreditsRoll()
	{
		// Removed first so a second creditsReady cannot build the roll twice.
		credits.removeListener( "creditsReady", onCreditsReady );
		int y = 55;
		// Each image section starts at y; the text continues below the image
    	credits.images[0] = credits.addImage( "LoadingHack", y, 2 );
    	// y is an int, so the compound assignment truncates the float sum. With an image height of
    	// 300.5, y goes from 55 to (int)295.5 = 295. Subtracting 60 makes the following title
    	// start 60 units above the image's bottom edge.
    	y += credits.images[0].getHeight() - 60.0F;
    	
    	y += credits.sectionGap;
    	// addTitle, addSubtitle and addBodyText each place text at the given y and return the
    	// amount y must move to clear that entry.
    	y += credits.addTitle( "Brightfold Publishing AG", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Managing  Director", y );
    	y += credits.addBodyText( "Harald  Vogtmann", y ); 
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Producing", y );
    	y += credits.addBodyText( "Jonas  Rehbein", y );
    	y += credits.addBodyText( "Uwe  Kaltenbach", y );
    			
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "PR  &  Marketing", y );
    	y += credits.addBodyText( "Samir  Belkadi", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Sales", y );
    	y += credits.addBodyText( "Kevin  Brandl", y );
    	 			
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Development", y );
    	y += credits.addBodyText( "Dirk  Rehbein", y );
    	
        
        y += credits.lineSpacing;
        y += credits.addSubtitle( "Special  thanks  to", y );
        y += credits.addBodyText( "Pascal  Ortlieb  (Indie Advisor)", y );
        y += credits.addBodyText( "Gernot  Wilke  (Webdesign)", y );
        y += credits.addBodyText( "Lukas  Brenner  (TV Bergdorf)", y );
        // Fixed gap that closes the section before the next image.
        y += 55;
    	    	
    	
    	credits.images[1] = credits.addImage( "LoadingFonk", y, 5 );
    	y += credits.images[1].getHeight() - 60.0F;
    	
    	y += credits.sectionGap;
    	y += credits.addTitle( "WeRkStAtT  KoLiBrI", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Game-Director", y );
    	y += credits.addBodyText( "Henrik  Abendroth", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Story", y );
    	y += credits.addBodyText( "Lisa  Varenne  &  Henrik  Abendroth", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Screenplay  &  Dialogues", y );
    	y += credits.addBodyText( "Lisa  Varenne", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Game-Design", y );
       	y += credits.addBodyText( "Matthias  Kolbeck  &  Henrik  Abendroth", y );
       	
    	y += credits.sectionGap;
    	y += credits.addSubtitle( "Lead  Producer", y );
    	y += credits.addBodyText( "Birgit  Hollmann", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Producer", y );
    	y += credits.addBodyText( "Niklas  Sommerfeld", y );
    	
    	y += credits.sectionGap;
    	y += credits.addSubtitle( "Technical  Director  &  Lead  Programmer", y );
    	y += credits.addBodyText( "Konrad  Flöter", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Programmer", y );
    	y += credits.addBodyText( "Torsten  Weigl", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Programming  Support", y );
    	y += credits.addBodyText( "Carolin  Mertes", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Gameplay  Scripter", y );
    	y += credits.addBodyText( "Emil  Novak", y );
    	    	
    	y += credits.sectionGap;
    	y += credits.addSubtitle( "Art  Director", y );
    	y += credits.addBodyText( "Svenja  Lindqvist", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Concept-Art  &  Backgrounds", y );
    	y += credits.addBodyText( "Benedikt  Strasser  &   Svenja  Lindqvist", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Lead-Animator", y );
    	y += credits.addBodyText( "Leopold  Wiesner", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Animator", y );
    	y += credits.addBodyText( "Linh  Tran", y );
    	    
    	y += credits.lineSpacing;
        y += credits.addSubtitle( "Puppet  Animator", y );
        y += credits.addBodyText( "Dominik  Seeger", y );
    	
    	y += credits.lineSpacing;
        y += credits.addSubtitle( "Additional  Animators", y );
        y += credits.addBodyText( "Petra  Ahlborn", y );
        y += credits.addBodyText( "Tanja  Rieger", y );
        y += credits.addBodyText( "Sophie  Ebeling", y );
        y += credits.addBodyText( "Nadine  Roux", y );
        y += credits.addBodyText( "Hanna  Lenz", y );
        y += credits.addBodyText( "Greta  Wollny", y );
        
        y += credits.lineSpacing;
        y += credits.addSubtitle( "Coloration", y );
        y += credits.addBodyText( "Nadine  Roux  &  Abby  Carlton", y );
        
       	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Character  Design", y );
    	y += credits.addBodyText( "Svenja  Lindqvist", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Interface  Design", y );
    	y += credits.addBodyText( "Dominik  Seeger", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "VFX  &  Digital  Compositing", y );
    	y += credits.addBodyText( "Dominik  Seeger", y );
    	
    	y += credits.sectionGap;
    	y += credits.addSubtitle( "Sounddesign  &  SFX  Mixture", y );
    	y += credits.addBodyText( "Volker  Hain", y );
    	y += credits.addBodyText( "Klangraum  KG  (Orching)", y );
    				  	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Technical  Lead  &  Voice-Over  Recordings", y );
    	y += credits.addBodyText( "Volker  Hain", y );
    	y += credits.addBodyText( "Klangraum  KG  (Orching)", y );
    	    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Music", y );
    	y += credits.addBodyText( "Ruben  Falk", y );
    	y += credits.addBodyText( "Notenschmiede  (Düsseldorf)", y );
    	
       	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Music-Producer", y );
    	y += credits.addBodyText( "Timo  Ressel", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Voice  Actor  Casting", y );
    	y += credits.addBodyText( "Armin  Kessler", y );
    	y += credits.addBodyText( "Stimmgarten  (Krefeld)", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Additional  Voice  Actor  Casting", y );
    	y += credits.addBodyText( "Holger  Brandt", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Voice  Over  Director  (Cologne)", y );
    	y += credits.addBodyText( "Holger   Brandt", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Voice  Over  Director  (Ludwigsburg)", y );
    	y += credits.addBodyText( "Henrik  Abendroth", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Voice  Over  Casting  EN  &  Voice  Over  Director  EN", y );
    	y += credits.addBodyText( "Holger  Brandt", y );
    	y += credits.addBodyText( "Jörn  Pape", y );
    	y += credits.addBodyText( "Sprechwerk  Rhein  (Cologne)", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Voice  Over  Recordings  German", y );
    	y += credits.addBodyText( "Volker  Hain", y );
    	y += credits.addBodyText( "Rainer  Hübel-Sand", y );
    	y += credits.addBodyText( "Hallkammer  Studios  (Cologne)", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Voice  Over  Recordings  EN", y );
    	y += credits.addBodyText( "Aufnahmehaus  Lindenhof  (Cologne)", y );
    	
    	y += credits.sectionGap;
    	y += credits.addSubtitle( "Puzzle  Help  System", y );
    	y += credits.addBodyText( "Matthias  Kolbeck", y );
    	
    	y += credits.sectionGap;
    	y += credits.addSubtitle( "External  QA", y );
    	y += credits.addBodyText( "Marco  Deister", y );
    	y += credits.addBodyText( "Prüfwerk  Partner  OHG", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Internal  QA", y );
    	y += credits.addBodyText( "Matthias  Kolbeck", y );
    	y += credits.addBodyText( "Niklas  Sommerfeld", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Internal  QA  Testers", y );
    	y += credits.addBodyText( "Felix  Trampe,  Lars  Heuer,  Helga  Birk,  Erik  Lindqvist,", y );
    	y += credits.addBodyText( "Olaf  Kutscher,  Ralf  Bode,  Anja  Wendt,  Sven  Ritter,  Yusuf  Amrani,", y );
    	y += credits.addBodyText( "Doris  Pohl,  Mia  Grünwald,  Ulf  Dornbusch,  Silke  Pfeiffer,  Birgit  Hollmann,  Dennis  Vogel", y );
    	    	
    	y += credits.sectionGap;
    	y += credits.addSubtitle( "Marketing  &  PR  Kolibri", y );
    	y += credits.addBodyText( "Niklas  Sommerfeld  &   Svenja  Lindqvist", y );
    	    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Sales  Concept", y );
    	y += credits.addBodyText( "Felix  Trampe", y );
    	y += credits.addBodyText( "Lisa  Varenne", y );
    	    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Knitted  Marketing  Specials", y );
    	y += credits.addBodyText( "Marta  Lindqvist", y );
    	    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Peck  Crochet  Pattern", y );
    	y += credits.addBodyText( "Ingrid  Vogtmann", y );
    	
    	y += credits.sectionGap; 
    	y += credits.addSubtitle( "Translation", y );
    	y += credits.addBodyText( "Renate  Molin  &   Abby  Carlton", y );
    	    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Editorial  (German)", y );
    	y += credits.addBodyText( "Renate  Molin", y );
    	y += credits.addBodyText( "Birgit  Hollmann", y );
    	y += credits.addBodyText( "Gisela  Hollmann", y );
    	    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Editorial  (English)", y );
    	y += credits.addBodyText( "Abby  Carlton", y );
    	y += credits.addBodyText( "Birgit  Hollmann", y );
    	     	
    	y += credits.sectionGap;
    	y += credits.addSubtitle( "German  Voice  Actors", y );
    	y += credits.addBodyText( "Bastian  Kröger  -  Robert", y );
    	y += credits.addBodyText( "Selin  Aksoy  -  Laura", y );
    	y += credits.addBodyText( "Gerd  Hansen-Lohr  -  Conroy,  Conroypuppe,  Latz,  Tritonus", y );
    	y += credits.addBodyText( "Diego  Marín  -  Müllhändler,  Maleus", y );
    	y += credits.addBodyText( "Lena  Kaiser  -  Zira,  Durea", y );
    	y += credits.addBodyText( "Enrico  Walz  -  Schneider,  Sündomat,  Ocario", y );
    	y += credits.addBodyText( "Wiebke  Janssen  -  Ottilie", y );
    	y += credits.addBodyText( "Leopold  Wiesner  -  Detze", y );
    	y += credits.addBodyText( "Till  Amsel  -  Schrof,  Steve,  Pete", y );
    	y += credits.addBodyText( "Kerstin  Loos  -  Schrofeline", y );
    	y += credits.addBodyText( "Holger  Brandt  -  Tolle", y );
    	y += credits.addBodyText( "Iván  Gerlach  -  Wams", y );
    	y += credits.addBodyText( "Rainer  Hübel-Sand -  Conroys  Wachen", y );
    	y += credits.addBodyText( "Jannik  Lorenz-Hoff  -  Pandur,  Sgt.  Piepmatz", y );
    	y += credits.addBodyText( "Heinrich  Otto  Brämer  -  Intro,  Trailer", y );
    	y += credits.addBodyText( "Volkmar  Tesch  -  Mechaterstück,  Reminepo", y );
    	   	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "We  also  would  like  to  thank:", y );
    	y += credits.addBodyText( "Maren  Falkner  &   Patrick  Esser", y );
    	
    	y += credits.sectionGap;
    	y += credits.addSubtitle( "English  Voice  Actors", y );
    	y += credits.addBodyText( "Gavin  O'Reilly  -  Robert", y );
    	y += credits.addBodyText( "Clara  Winkel  -  Laura", y );
    	y += credits.addBodyText( "Neil  Hartley  -  Conroy,  Conroypuppet,  Maleus,  Tailor,  Pandur,  Intro", y );
    	y += credits.addBodyText( "Diego  Marín  -  Garbage  Dealer", y );
    	y += credits.addBodyText( "Vera  Kolesnik  -  Zira,  Durea", y );
    	y += credits.addBodyText( "Naomi  Fairchild  -  Ottilie", y );
    	y += credits.addBodyText( "Glen  Ashby  -  Steve,  Pete,  Tolle", y );
    	y += credits.addBodyText( "Kate  Ashby  -  Gorfelina", y );
    	y += credits.addBodyText( "Rhys  Petrov  -  Wams,  Detze", y );
    	y += credits.addBodyText( "Colin  Mercer  -  Gorf,  Srgt.  Birdie", y );
    	y += credits.addBodyText( "Brian  Keller  -  Conroys  Guards,  Latz,  Ocario,  Sin-o-Mat", y );
    	y += credits.addBodyText( "Stuart  Pryce  -  Reminepo,  Tritonus,  Off-Voice  Mechatre", y );
    	y += 55;
    	
    	
    	credits.images[5] = credits.addImage( "LoadingWollmaus", y, 3 );
    	y += credits.images[5].getHeight() - 60.0F;
    	
    	y += credits.sectionGap;
        y += credits.addTitle( "paper crane studio", y );
        y += credits.lineSpacing;
        y += credits.addSubtitle( "010000110100111101000100010010010100111001000111", y );
        y += credits.addBodyText( "Viktor J. Lambert", y );
        
        y += credits.lineSpacing;
        y += credits.addSubtitle( "Psychiatrist", y );
        y += credits.addBodyText( "Ronja Haller", y );
        
        y += credits.lineSpacing;
        y += credits.addSubtitle( "Toolsmith", y );
        y += credits.addBodyText( "Ivo Kranich", y );
        
        y += credits.lineSpacing;
        y += credits.addSubtitle( "Crash Test Dummies", y );
        y += credits.addBodyText( "Leander Frey // Brightfold Publishing", y );
        y += credits.addBodyText( "Malte Haller", y );
        
        // Three line spacings leave an extra-wide gap before the last line of this block.
        y += credits.lineSpacing + credits.lineSpacing + credits.lineSpacing;
        y += credits.addBodyText( "www.papercrane.example", y );
        y += credits.lineSpacing;
        
        
    	// Fixed gap before the next image.
    	y += 55;    	
    	credits.images[2] = credits.addImage( "LoadingWuluff", y, 3 );
    	y += credits.images[2].getHeight() - 60.0F;
    	
    	y += credits.sectionGap;
    	y += credits.addTitle( "MFG", y );	
    	y += credits.addBodyText( "Financed  with  the  help  of  the  Digital  Content  Fund  of  the  MFG", y );
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Medien-  und  Filmgesellschaft  Baden-Württemberg  mbH", y );
    	y += credits.addBodyText( "Corinna  Heil", y );
    	y += credits.addBodyText( "Arne  Sievers", y );
    	y += credits.addBodyText( "Ulrike  Stamm", y );
    	y += credits.addBodyText( "Detlef  Ruhl", y );
    	
    	y += credits.sectionGap;
    	y += credits.addSubtitle( "Betreuung  L-Bank", y );
    	y += credits.addBodyText( "Hildegard  Bauer", y );
    	
    	
    	y += 55;   
    	credits.images[3] = credits.addImage( "LoadingWollmaus", y, 4 );
    	y += credits.images[3].getHeight() - 60.0F;
    	
    	y += credits.sectionGap;
    	y += credits.addTitle( "Filmakademie", y );
    	y += credits.addBodyText( "Based  on  a  Project  at  the  Filmacademy  Baden-Wuerttemberg", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Studies  Interactive  Media", y );
    	y += credits.addBodyText( "Ilka  Marquardt", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Mentors", y );
    	y += credits.addBodyText( "Anders  Holm", y );
    	y += credits.addBodyText( "Gunnar  Ahrens", y );
    	y += credits.addBodyText( "Roland  Fischbach", y );
    	y += credits.addBodyText( "Norbert  Haase", y );
    	y += credits.addBodyText( "Wolfgang  Reindl", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Institute  of  Animation", y );
    	y += credits.addBodyText( "Prof.  Eberhard  Wenzel", y );
    	y += credits.addBodyText( "Rüdiger  Stein", y );
    	y += credits.addBodyText( "Frank  Becker", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Script", y );
    	y += credits.addBodyText( "Sascha  Hein", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Concept  Artist", y );
    	y += credits.addBodyText( "Min  Jun  Park", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Producers", y );
    	y += credits.addBodyText( "Yvonne  Lambrecht", y );
    	y += credits.addBodyText( "Bernd  Kühl", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Animation", y );
    	y += credits.addBodyText( "Jasmin  Ortmann", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Sounddesign", y );
    	y += credits.addBodyText( "Kai  Winter", y );
    	
    	y += credits.lineSpacing;
    	y += credits.addSubtitle( "Prototype  Boardgame", y );
    	y += credits.addBodyText( "Jonathan  Seidel", y );
    	y += credits.addBodyText( "Georg  Hanke", y );    	 
    	    	
    	// Six section gaps leave an empty stretch before the logo picture.
    	y += credits.sectionGap; 
    	y += credits.sectionGap; 
    	y += credits.sectionGap; 
    	y += credits.sectionGap; 
    	y += credits.sectionGap; 
    	y += credits.sectionGap; 
    	
    	// The file path is resolved through MainApp.settings, and the texture is kept in
    	// credits.backdrop.
    	credits.backdrop = new Texture( MainApp.settings.resolveFile( "media/Graphics/Interface/Logos_Credits.png" ) );
    	credits.overlay = new ActionGroup( credits.backdrop );
    	// Added straight to credits.scrollTarget rather than through addImage, so y is advanced by
    	// hand below.
    	credits.scrollTarget.addActor( credits.overlay );
    	// The logo block starts 100*uiScale below the current y.
    	credits.overlay.setY( y + 100.0F * instance.uiScale );
    	
    	y += credits.overlay.getHeight();
    	// Adding the overlay height plus 300*uiScale puts the next title 200*uiScale under the
    	// overlay's bottom edge. With uiScale 1, y 10000 and a 400-high overlay, the overlay spans
    	// 10100 to 10500 and y becomes 10700.
    	y += 300.0F * instance.uiScale;
        y += credits.addTitle( "Wir  danken  unseren  Familien  für  die  Unterstützung", y );
        y += credits.addBodyText( "Ohne  den  Rückhalt  unserer  eigenen  Erzeuger,", y );
        y += credits.addBodyText( "den  Lindqvists,  den  Hollmanns,  den  Flöters  und  den  Abendroths", y );
        y += credits.addBodyText( "wäre  dieses  erste  große  eigene  digitale  Baby  nicht  möglich  gewesen.", y );
        
        y += credits.sectionGap; 
        y += credits.sectionGap; 
        
        // wSpace shifts the gaps in this block: 8 less after the first line, 16 more after the
        // second and 8 more after the third.
        final int wSpace = 8;
        y += credits.addSubtitle(  "From the team", y );
        y += credits.lineSpacing;
        y += credits.addBodyText( "Henrik  Abendroth  -  Dank ans Team für die Leidenschaft, der Frau für viel Geduld, meiner Familie für die Neugier, Mr. Toothrot für´s Schwarzpulver", y );
        y += -wSpace;
        y += credits.addBodyText( "Svenja  Lindqvist  -  Thanks  to  Ole,  Schnaps  &  Disneyland.", y );
        y += wSpace + wSpace;
        y += credits.addBodyText( "Konrad  Flöter  -  Dear  lucifer,  from  the  bottom  of  my  heart  thank  you  for  moonlight  booze'n'cigarettes  and  women.  Well done.", y );
        y += wSpace;
        y += credits.addBodyText( "Birgit  Hollmann  -  Ein  Teil  der  Inner  World  Familie  zu  werden  war  die  beste  Schnapsidee  die  ich  je  hatte!", y );
        y += credits.addBodyText( "Niklas  Sommerfeld  -  Thx  to  my  parents  &  friends  for  letting  me  do  this.  Order  66’s  come!", y );
        y += credits.addBodyText( "Lisa  Varenne  -  Danke  an  Paps,  Mamsell  und  Spatzl!", y );
        y += credits.addBodyText( "Matthias  Kolbeck  -  Robert,  warum  hast  du  nichts  gelernt?", y );
        y += credits.addBodyText( "Dominik  Seeger  -  For  my  nephew  Noah", y );
        y += credits.addBodyText( "Torsten  Weigl  -  for  each (var  person:*  in  Friends&Family){  person.thankYou()  }  );", y );
        y += credits.addBodyText( "Leopold  Wiesner  -  Thanks  to  my  family,  my  Abbyabby,  the  FACTS  and  Kinder  Riegel.", y );
        y += credits.addBodyText( "Linh  Tran  -  Great  work  with great  guys!  Thank  you  for  the  creative  and  intense  Time,  go  for  Gold  Kolibri!", y );
       	y += credits.addBodyText( "Nadine  Roux  -  Merci  à  vous  deux  pour  votre  soutien  et  les  beaux  dimanches  :)  Danke  Robin  für  Bruno!", y );
       	y += credits.addBodyText( "Abby  Carlton  -  Thanks  to  all  those  who  have  supported  me  &  made  me  feel  welcome  in  Germany.", y );
       	y += credits.addBodyText( "Volker  Hain  -  Danke an Flocke, Krümel und Bo. HEYAAH!", y );
       	y += credits.addBodyText( "Ruben  Falk  -  Many  thanks  to  all  who  support,  love,  help  me  through  all  times!", y );
       	y += credits.addBodyText( "Timo  Ressel  -  Danke  an  meine  Freundin  Maja  für  die  viele  Geduld!", y );
       	y += 55; 
       	    	
       	    	
       	credits.images[4] = credits.addImage( "LoadingHack", y, 2 );
       	// Only 20 is subtracted here, so the closing title overlaps this image less than other
       	// sections overlap theirs.
       	y += credits.images[4].getHeight() - 20.0F;	
       	   	
       	y += credits.addTitle( "tHaNkS  FOR  pLayIng!", y );
       	y += credits.lineSpacing;
       	y += credits.addSubtitle( "www.ourgame.example", y );
       	
        
        // Add endtrigger //
        credits.addListener( "touch", credits.endedListener );
        // The touch and frame listeners are the credits screen's own objects.
        credits.addListener( "enterFrame", credits.frameListener );

        // Set Music up
        SoundManager.getInstance().playMusic( "Credits_BGM.mp3", false );
        
        // Add a keyboard listener to skip //
        final GameContext context = GameContext.getInstance();
        final InputHandler input = context.getInputHandler();
        // Registered on the shared input handler rather than on the screen; disposeCredits removes
        // it again.
        input.addListener( "keyDown", credits.keyListener );       
        
        // Listen for the end or the skip of the credits
        credits.addListener( "creditsReachedEnd", onCreditsReachedEnd );
        // Both outcomes lead to setFinaleOn or setFinaleOff, which dispose the credits and rebuild
        // the start menu.
        credits.addListener( "creditsSkipped", onCreditsSkipped );
	}
	
	
	/**
	 * The flag is written to the current GameState before resetAfterCredits clears
	 * GameState.instance.
	 */
	final void setFinaleOn()
	{
		GameState.getInstance().putString( "wFinale", "true" );
    	disposeCredits();
    	resetAfterCredits();
	}
	
	
	final void setFinaleOff()
	{
		GameState.getInstance().putString( "wFinale", "false" );
    	disposeCredits();
    	resetAfterCredits();
	}
	
	
	/**
	 * Calling stopSaveAnim first keeps at most one indicator alive, so a save request during a
	 * running animation restarts it.
	 */
	public final void startSaveAnim()
	{
		stopSaveAnim();
		saveAnim = new SaveAnimScreen();
		overlayLayer.addActor( saveAnim );
		saveAnim.addListener( "saveAnimReachedEnd", onSaveAnimEnd );
		
		// Fade the save indicator in
		final Tween fadeIn = new Tween( saveAnim.icon, 0.5F, "easeOut" );
		fadeIn.to( "alpha", 1.0F );
		fadeIn.onComplete = saveAnim.onShown;
		GameContext.getTweenManager().add( fadeIn );
	}
	
	
	/**
	 * Does nothing when no indicator exists. clearActors removes everything on overlayLayer, not
	 * only the indicator.
	 */
	final void stopSaveAnim()
	{
		if ( saveAnim != null )
    	{
			saveAnim.removeListener( "saveAnimReachedEnd", onSaveAnimEnd );
			overlayLayer.clearActors( 0, -1, false );
			saveAnim.dispose();
			saveAnim = null;
    	}
    	
	}
	
	
	/**
	 * Sets the inherited suspended flag; the public paused field is not touched.
	 */
	public final void setPaused( boolean p )
	{
		this.suspended = p;
	}
	
	
	/**
	 * Each call adds one more TutorialScreen. Earlier ones remain in backgroundLayer and only the
	 * background reference moves.
	 */
	public final void setBackground( final String bg )
	{		
		final TutorialScreen newBackground = new TutorialScreen( bg );
		backgroundLayer.addActor( newBackground );
		background = newBackground;
	}
	
	
	/**
	 * instance is cleared first, so getInstance returns null from then on; children are detached
	 * before the superclass disposes.
	 */
	@Override
	public final void dispose() 
	{
		instance = null;
		this.clearActors( 0, -1, false );
		super.dispose();	
	}
	
	
	/**
	 * Reads the save stored under the given key. Its GameState is adopted only when no static
	 * state is active, so an existing state takes precedence over the save's. If no save could be
	 * read, a fresh engine is started instead.
	 */
	public final void loadEngine( final String save )
	{
		// Read the save slot and adopt its game state if none is active yet
		final SaveManager manager = this.loader;
		manager.currentSave = (SaveData) SaveFile.readSave( (FileHandle) manager.saveFiles.lookup( save ) );
		if ( manager.currentSave != null )
		{
			final GameState state = manager.currentSave.state;
			if ( GameState.instance == null )
			{
				GameState.instance = state;
			}
		}
		// engineReady is true exactly when a save was read, so the engine constructor below always
		// receives true.
		engineReady = manager.currentSave != null;
		if ( !engineReady ) 
		{
			startFreshEngine();
		}
		else
		{
	    	engineLoaded = true;
	    	// The engine is not added to mainLayer here; initEngineScreen does that when
	    	// engineReady fires.
	    	engine = new GameController( engineReady );
	    	engine.addListener( "engineReady", onEngineReady );
	    	engine.initInterface();
	    	
		}		
	}

	
	/**
	 * Updates the live flags and the shared Settings, then persists the settings twice: once
	 * through SaveFile.writeSave and once through Settings.save.
	 */
	public final void changeLanguage( final String lang ) 
	{
		this.setLanguage( lang );
		            
		Settings.getInstance().language = this.language;   
		SaveFile.writeSave( Settings.getInstance() );
	    Settings.getInstance().save();
	}
	
	
	public final boolean isGerman()
	{
		return isGerman;
	}
	
	
	public final boolean isEnglish()
	{
		return isEnglish;
	}
	
	
	public final String getLanguage()
	{
		return language;
	}
	
	
	/**
	 * Only changes the live flags; nothing is written to the settings.
	 */
	final void setLanguageDE() {
		this.setLanguage( "DE" ); 
	}

	
	final void setLanguageEN() {
		this.setLanguage( "EN" ); 
	}
	
	
	/**
	 * Detaches its own listener, removes and disposes the splash sequence, then adds a background
	 * built from an empty name and refreshes the renderer.
	 */
	final void finishSplash()
	{
		splashScreen.removeListener( "splashScreenFinished", onSplashFinished );
		        		
		menuLayer.removeActor( splashScreen, false );
		splashScreen.dispose();
		splashScreen = null;
		
		// Let's Rock
		this.setBackground( "" );
		GameContext.getInstance().renderer.refresh();
	}    		
	
	/**
	 * Builds an engine without a save. Unlike the loaded path, it is attached to mainLayer at
	 * once, and initInterface runs last, after the save listener is in place.
	 */
	final void startFreshEngine()
	{
    	disposeStartMenu();	    		
		restartPending = true;
		engineLoaded = true;
		engine = new GameController();
	 	engine.setState( scale );		
	 	mainLayer.addActor( engine );
	 	engine.addListener( "plsSaveState", onPlsSaveState );
	 	engine.initInterface();		
	}		
	
	
	/**
	 * Returns from a running game to the start menu. engine must be non-null, because its listener
	 * is removed without a check.
	 */
	public final void resetEngineState()
	{
		final SoundManager sound = SoundManager.getInstance();
    	// Music stops before the menu is rebuilt.
    	sound.stopMusic();		
    	
    	restartPending = false;
    	engineLoaded = false;
    	
    	// Detaches the engine, and anything else in mainLayer, before the engine is disposed.
    	mainLayer.clearActors( 0, -1, false );
    
    	engine.removeListener("plsSaveState", onPlsSaveState );
    	engine.dispose();
    	engine = null;
    	loader = null;
    	loader = new SaveManager();
    	loader.getSaveCount();
    	// Cleared so the next loadEngine adopts the state from the save it reads.
    	GameState.instance = null;		
    	    	    	    	
    	startMenu = new MainMenuScreen2();
    	menuLayer.addActor( startMenu );    	    	

    	startMenu.addListener( "startNEWGame", onStartNewGame );
    	startMenu.addListener( "changeLanguageToEN", onChangeToEnglish );
    	startMenu.addListener( "changeLanguageToEN", onChangeToEnglishAlt );
    	startMenu.addListener( "flutenoseGame", onFlutenoseGame );
    	    	
    	GameContext.getInstance().renderer.refresh();	
	}
	
	
	/**
	 * Builds an engine with the same true argument as a loaded save, but readiness leads to
	 * showLS30Screen instead of initEngineScreen, and the engine is attached only then.
	 */
	final void startLS30Engine()
	{
		engine = new GameController( true );
		engine.addListener( "engineReady", onEngineReadyLS30 );
		engine.initInterface();
		
	}
	
	
	/**
	 * Works like initEngineScreen, except the engine receives the pair passed to setValue instead
	 * of loading a scene from GameState.
	 */
	final void showLS30Screen()
	{
		creditsActive = false;
		disposeStartMenu();
		engine.removeListener( "engineReady", onEngineReadyLS30 );
		engine.setValue( "LS30", "EN_30.10" );
    	engine.setState( scale );
    	mainLayer.addActor( engine );
    	engine.addListener( "plsSaveState", onPlsSaveState );
	}
	
	
}	// class MainGame
