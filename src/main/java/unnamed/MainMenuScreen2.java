/*
 * Main menu host that stacks a background layer, a panel layer and, on top, a full-screen canvas
 * that starts transparent. The menu panel fades in after a 2-second delay; the tween's callback
 * then runs showMenu, which wires the panel's events and the global back-key handler. Opening the
 * save or options screen detaches the panel without disposing it, swaps the sub-screen into the
 * panel layer and drops the key handler; closing reverses this. Choosing a save stores its name,
 * fades the canvas to opaque, and finishSaveChoice then fires startNEWGame for the name "-1" or
 * loads the named save.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;

public final class MainMenuScreen2 extends ActionGroup {

	private SaveGameScreen saveScreen;
	private OptionsScreen2 optionScreen;
	/**
	 * Set by onLoadFile and read by finishSaveChoice; "-1" means a new game.
	 */
	private String selectedSave;
    final EventListener keyDownListener = new EscapeKeyListener(this);

    private final Callback showCallback = new ShowCallback(this);
    /**
     * Although it is named startGameListener, this opens the save screen; showMenu attaches it to
     * the panel's "startGame" event.
     */
    final EventListener startGameListener = new OpenSaveListener(this);

    final EventListener openOptionsListener = new OpenOptionsListener(this);

    /**
     * Attached to the panel's "creditScreen" event; its handler calls startGame, which shows the
     * credits.
     */
    final EventListener creditScreenListener = new StartGameListener(this);
    final EventListener closeSaveListener = new CloseSaveListener(this);



	final EventListener loadFileListener = new LoadFileListener(this);
	final EventListener closeOptionsListener = new CloseOptionsListener3(this);

	private final Callback closeMenuCallback = new CloseMenuCallback(this);
	private ActionGroup menuRoot;
	private ActionGroup panelGroup;
	private Texture background;
	private ActionGroup backgroundGroup;
	private Canvas2 stage;
	private MainMenuScreen menuPanel;

	public MainMenuScreen2() {
        this.menuRoot = new ActionGroup();
        this.addActor(this.menuRoot);

        this.panelGroup = new ActionGroup();

        // DisplayConfig.isEnabled selects the HD background image, otherwise the SD one.
        ScaledTexture image = new ScaledTexture(MainApp.settings.resolveFile(DisplayConfig.isEnabled ? "media/Graphics/menu_bg_HD.jpg" : "media/Graphics/menu_bg_SD.jpg"));

        image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.background = image;

        this.backgroundGroup = new ActionGroup(this.background);
        this.menuRoot.addActor(this.backgroundGroup);

        this.addActor(this.panelGroup);


        // Full-screen canvas added last so it sits above both layers. It starts black, at alpha 0
        // and untouchable, and onLoadFile later fades it in and makes it touchable.
        this.stage = new Canvas2(1920, 1080);
        this.addActor(this.stage);

		this.stage.setColor(0);
		this.stage.setAlpha(0.0f);
		this.stage.touchable = false;

		this.menuPanel = new MainMenuScreen();
		this.panelGroup.addActor(this.menuPanel);
		// The panel starts invisible and transparent; the tween below raises its alpha to 1 over
		// 0.5 s after a 2 s delay.
		this.menuPanel.setAlpha(0.0f);
		this.menuPanel.visible = false;

        // Fade in menu with delay
		Tween tween = new Tween(this.menuPanel, 0.5f, "easeIn");
		tween.addProperty("alpha", 1.0f);
		tween.setDelay(2.0f);
		tween.callback = this.showCallback;
		GameContext.getInstance();
		GameContext.getTweens().add(tween);
	}


    public static void handleKey(KeyEvent keyEvent) {
        int n = keyEvent.keyCode;
        // Only key code 4 acts, and it exits the application through the platform.
        boolean backKey = (n == 4);
        if (!backKey) return;
        MainApp.platform.exit();

        
    }

    static void startGame() {
		MainGame.getInstance().showCredits();
	}

    public final void onLoadFile(LoadFileEvent loadFileEvent) {
        Tween tween = new Tween(this.stage, 1.0f, "easeIn");
        // The canvas becomes touchable as it fades to opaque over 1 s; once the tween ends,
        // closeMenuCallback runs finishSaveChoice.
        this.stage.touchable = true;
        tween.addProperty("alpha", 1.0f);
        tween.callback = this.closeMenuCallback;
        GameContext.getInstance();
        GameContext.getTweens().add(tween);
        this.selectedSave = loadFileEvent.fileName;
        MainGame.getInstance().ingameOpen = true;
    }

	@Override
	public final void dispose() {
		// The global keyDown registration is removed first, because the hub outlives this screen.
		GameContext.getInstance().getEvents().removeListener("keyDown", this.keyDownListener);
		this.clearActors(0, -1, false);
		this.panelGroup.clearActors(0, -1, false);
		this.panelGroup.dispose();
		this.panelGroup = null;
		this.menuRoot.clearActors(0, -1, false);
		this.menuRoot.dispose();
		this.menuRoot = null;
		this.stage.dispose();
		this.stage = null;
		if (this.background != null) {
			this.background.dispose();
			this.background = null;
		}
		if (this.backgroundGroup != null) {
			this.backgroundGroup.dispose();
			this.backgroundGroup = null;
		}
		if (this.menuPanel != null) {
			this.menuPanel.dispose();
			this.menuPanel = null;
		}
		if (this.saveScreen != null) {
			this.saveScreen.dispose();
			this.saveScreen = null;
		}
		if (this.optionScreen != null) {
			this.optionScreen.dispose();
			this.optionScreen = null;
		}
		super.dispose();
	}

	/**
	 * Runs from the delayed fade-in callback. The panel's events and the global key handler are
	 * only wired from this point, so input before the fade ends has no effect.
	 */
	final void showMenu() {
		this.menuPanel.visible = true;
		this.panelGroup.visible = true;
		this.menuPanel.addListener("startGame", this.startGameListener);

        this.menuPanel.addListener("options", this.openOptionsListener);
		this.menuPanel.addListener("creditScreen", this.creditScreenListener);

		GameContext.getInstance().getEvents().addListener("keyDown", this.keyDownListener);
	}

	final void openSaveScreen() {
		// The back-key handler is dropped while a sub-screen is open, so key code 4 cannot exit
		// the app from there; closeSaveScreen adds it back.
		GameContext.getInstance().getEvents().removeListener("keyDown", this.keyDownListener);
		// Passing false keeps the panel alive so it can be re-added later; its atlas is shared
		// with the new save screen.
		this.panelGroup.removeActor(this.menuPanel, false);
		this.saveScreen = new SaveGameScreen(this.menuPanel.atlas);


		this.panelGroup.addActor(this.saveScreen);
		this.saveScreen.addListener("closeSaveScreen", this.closeSaveListener);
		this.saveScreen.addListener("loadFileEvent", this.loadFileListener);

	}

	final void closeSaveScreen() {
		this.panelGroup.removeActor(this.saveScreen, false);
		this.saveScreen.removeListener("closeSaveScreen", this.closeSaveListener);
		this.saveScreen.removeListener("loadFileEvent", this.loadFileListener);
		this.saveScreen.dispose();
		this.saveScreen = null;
		this.panelGroup.addActor(this.menuPanel);
		GameContext.getInstance().getEvents().addListener("keyDown", this.keyDownListener);
	}



	final void openOptionsScreen() {
		GameContext.getInstance().getEvents().removeListener("keyDown", this.keyDownListener);
		this.panelGroup.removeActor(this.menuPanel, false);
		this.optionScreen = new OptionsScreen2(this.menuPanel.atlas);
		this.panelGroup.addActor(this.optionScreen);
		this.optionScreen.addListener("closeOptionScreen", this.closeOptionsListener);
	}

	final void closeOptionsScreen() {
		// Settings are written to the save file before the options screen is torn down.
		SaveFile.writeSave(Settings.getInstance());
		this.panelGroup.removeActor(this.optionScreen, false);
		this.optionScreen.removeListener("closeOptionScreen", this.closeOptionsListener);
		this.optionScreen.dispose();
		this.optionScreen = null;
		this.panelGroup.addActor(this.menuPanel);
		GameContext.getInstance().getEvents().addListener("keyDown", this.keyDownListener);
	}

	final void finishSaveChoice() {
		this.panelGroup.removeActor(this.saveScreen, false);
		this.saveScreen.removeListener("closeSaveScreen", this.closeSaveListener);
		this.saveScreen.removeListener("loadFileEvent", this.loadFileListener);
		this.saveScreen.dispose();
		this.saveScreen = null;
		this.panelGroup.addActor(this.menuPanel);
		// The panel is restored but the whole panel layer is hidden. Unlike the close methods,
		// this does not re-register the key handler.
		this.panelGroup.visible = false;
		MainApp.platform.hideKeyboard();
		// selectedSave must already be set by onLoadFile; "-1" starts a new game and any other
		// value is loaded as a save name.
		if (this.selectedSave.equals("-1")) {
			this.fireEvent(new Event("startNEWGame"));
		} else {
			MainGame.getInstance().loadEngine(new String(this.selectedSave));
		}
	}

}
