/*
 * Builds the main menu as a group of actors from a resolution-specific texture atlas, with a
 * wiggling logo animation and a language-dependent set of labels and icon buttons. Two layouts
 * exist and the constructor flag picks one: an in-game button set (save, continue, cheat sheet) or
 * the title menu with play, options, credits, game center, more games, flutenose and a language
 * toggle. Every button reports to one shared listener, which calls onButtonEvent. That method
 * tells the buttons apart by comparing the event target with the widget fields, then fires a
 * screen-change event or calls an app service. dispose detaches that listener from each widget
 * that was built, disposes the widgets, and disposes the atlas last.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class MainMenuScreen extends ActionGroup {

    /**
     * One listener instance is registered on every button, so dispose can remove the same object
     * from each widget it was added to.
     */
    final EventListener buttonListener = new MainMenuListener(this);
    /**
     * Chooses which of the two layouts the constructor builds.
     */
    private final boolean inGameMode;
    /**
     * Every icon region comes from this atlas, so it must outlive all of the icons; dispose frees
     * it only after the widgets.
     */
    public TextureAtlas atlas;
    private FrameAnimation logoWiggle;
    private TextButton2 saveButton;
    private TextButton2 continueButton;
    private TextButton2 howToPlayButton;
    private TextButton2 backButton;
    private TextButton2 cheatButton;
    private LabelWidget optionsLabel;
    private LabelWidget achievementsLabel;
    private LabelWidget playLabel;
    private LabelWidget flutenoseLabel;
    private LabelWidget creditsLabel;
    private LabelWidget languageLabel;
    private LabelWidget moreGamesLabel;
    private RegionButton2 playIcon;
    private RegionButton2 optionsIcon;
    private RegionButton2 creditsIcon;
    private RegionButton2 gameCenterIcon;
    private RegionButton2 deutschIcon;
    private RegionButton2 englishIcon;
    private RegionButton2 gamesIcon;
    private RegionButton2 flutenoseIcon;

    public MainMenuScreen() {
        this.inGameMode = false;
        // The path joins a fixed "DE" folder with the display's resolution suffix, so the same
        // atlas is loaded whatever the language; labels are switched by setting their text
        // instead.
        atlas = new ScaledTextureAtlas(MainApp.settings.resolveFile("media/Graphics/Screens/MainMenu/" + "DE"
                + "/TIW_MainMenu_" + DisplayConfig.resolutionSuffix + "_out.atlas"));
        // The logo frames are all the regions found under the "menu_Logo_wiggle_" prefix, played
        // as a FrameAnimation with 12.0f as its second argument.
        logoWiggle = new FrameAnimation(RegionLoader.findRegions(this.atlas, "menu_Logo_wiggle_"), 12.0f);
        // The origin is set before the 1.35 scale, so the scale is applied around the point (1024,
        // 768).
        logoWiggle.setOriginX(1024.0f);
        logoWiggle.setOriginY(768.0f);
        logoWiggle.setScaleX(1.35f);
        logoWiggle.setScaleY(1.35f);
        // Not touchable, so touches pass through the logo to the buttons placed over it.
        logoWiggle.touchable = false;
        this.addActor(this.logoWiggle);
        this.logoWiggle.setX(960.0f);
        this.logoWiggle.setY(540.0f);
        // The logo is registered with the shared scheduler so that it updates; dispose removes it
        // from the scheduler before disposing it.
        GameContext.getScheduler().add(this.logoWiggle);
        if (this.inGameMode) {
            this.saveButton = new TextButton2(300, 80, "speicheRn", 56);
            this.saveButton.setX(960.0f);
            this.saveButton.setY(500.0f);
            this.addActor(this.saveButton);
            // The save button is dimmed to half alpha and made untouchable while the main game
            // reports loadingDone or the interface scene reports inGame.
            if (MainGame.getInstance().loadingDone || GameController.getInstance().interfaceScene.inGame) {
                this.saveButton.setAlpha(0.5f);
                this.saveButton.touchable = false;
            }
            this.continueButton = new TextButton2(300, 80, "weiterspielEN", 56);
            this.continueButton.setX(960.0f);
            this.continueButton.setY(580.0f);
            this.continueButton.setScaleX(DisplayConfig.uiScale);
            this.continueButton.setScaleY(DisplayConfig.uiScale);
            this.addActor(this.continueButton);
            // The cheat-sheet button exists only in fullscreen mode, so it may be null below and
            // in dispose.
            if (DisplayConfig.isFullscreen) {
                this.cheatButton = new TextButton2(300, 80, "cheat-sheet", 56);
                this.cheatButton.setX(960.0f);
                this.cheatButton.setY(980.0f);
                this.addActor(this.cheatButton);
            }
            this.saveButton.addListener("buttonTouch", this.buttonListener);
            this.continueButton.addListener("buttonTouch", this.buttonListener);
            this.optionsIcon.addListener("buttonTouch", this.buttonListener);
            this.howToPlayButton.addListener("buttonTouch", this.buttonListener);
            this.backButton.addListener("buttonTouch", this.buttonListener);
            if (this.cheatButton != null) {
                this.cheatButton.addListener("buttonTouch", this.buttonListener);
            }
            // The German captions above are replaced when the alternate language suffix is "_EN".
            if (MainGame.getInstance().getLanguageSuffixAlt().equals("_EN")) {
                this.saveButton.setText("savE gAme");
                this.continueButton.setText("conTINue");
                this.howToPlayButton.setText("hoW to PlAy");
                this.backButton.setText("back to MaIn mEnu");
            }
        } else {
            (this.optionsLabel = new LabelWidget(225, 70, "v1.5.0", "MottiFont-Regular", 44, 14851386)).setY(1026.5625f);
            this.optionsLabel.setX(1612.5f);
            this.addActor(this.optionsLabel);
            (this.optionsLabel = new LabelWidget(262, 140, "optionen", "MottiFont-Regular", 44, 14851386)).setY(911.25f);
            this.optionsLabel.setX(82.5f);
            this.addActor(this.optionsLabel);
            (this.achievementsLabel = new LabelWidget(337, 140, "erfolge", "MottiFont-Regular", 44, 14851386)).setY(911.25f);
            this.achievementsLabel.setX(412.5f);
            this.addActor(this.achievementsLabel);
            (this.playLabel = new LabelWidget(225, 140, "spielen", "MottiFont-Regular", 44, 14851386)).setY(911.25f);
            this.playLabel.setX(836.25f);
            this.addActor(this.playLabel);
            (this.flutenoseLabel = new LabelWidget(225, 140, "flötennase\nspielen", "MottiFont-Regular", 44, 14851386)).setWrap(false);
            this.flutenoseLabel.setHorizontalAlign(1);
            this.flutenoseLabel.setX(1087.5f);
            this.flutenoseLabel.setY(42.1875f);
            this.addActor(this.flutenoseLabel);
            (this.creditsLabel = new LabelWidget(225, 140, "credits", "MottiFont-Regular", 44, 14851386)).setY(911.25f);
            this.creditsLabel.setX(1207.5f);
            this.addActor(this.creditsLabel);
            (this.languageLabel = new LabelWidget(262, 140, "sprache", "MottiFont-Regular", 44, 14851386)).setY(911.25f);
            this.languageLabel.setX(1582.5f);
            this.addActor(this.languageLabel);
            (this.moreGamesLabel = new LabelWidget(450, 135, "mehr spiele", "MottiFont-Regular", 44, 14851386)).setX(112.5f);
            this.addActor(this.moreGamesLabel);
            // The labels are created with German text and overwritten here when the game is in
            // English, so the order must stay create-then-translate.
            if (MainGame.getInstance().isEnglish()) {
                this.optionsLabel.setText("options");
                this.playLabel.setText("play");
                this.languageLabel.setText("language");
                this.moreGamesLabel.setText("more games");
                this.flutenoseLabel.setText("play\nflutenose");
                this.achievementsLabel.setText("achievements");
            }
            (this.playIcon = new RegionButton2(this.atlas.findRegion("menu_icon_play"))).setX(937.5f);
            this.playIcon.setY(835.3125f);
            this.playIcon.setAlpha(1.0f);
            this.playIcon.selected = true;
            this.addActor(this.playIcon);
            (this.optionsIcon = new RegionButton2(this.atlas.findRegion("menu_icon_options"))).setX(213.75f);
            this.optionsIcon.setY(857.8125f);
            this.optionsIcon.setAlpha(1.0f);
            this.optionsIcon.selected = true;
            this.addActor(this.optionsIcon);
            (this.creditsIcon = new RegionButton2(this.atlas.findRegion("menu_icon_credits"))).setX(1312.5f);
            this.creditsIcon.setY(857.8125f);
            this.creditsIcon.setAlpha(1.0f);
            this.creditsIcon.selected = true;
            this.addActor(this.creditsIcon);
            (this.gameCenterIcon = new RegionButton2(this.atlas.findRegion("menu_icon_gamecenter"))).setX(562.5f);
            this.gameCenterIcon.setY(857.8125f);
            this.gameCenterIcon.setAlpha(1.0f);
            this.gameCenterIcon.selected = true;
            this.addActor(this.gameCenterIcon);
            (this.deutschIcon = new RegionButton2(this.atlas.findRegion("menu_icon_deutsch"))).setX(1713.75f);
            this.deutschIcon.setY(857.8125f);
            this.deutschIcon.setAlpha(1.0f);
            this.deutschIcon.touchable = true;
            this.deutschIcon.selected = true;
            this.addActor(this.deutschIcon);
            (this.englishIcon = new RegionButton2(this.atlas.findRegion("menu_icon_english"))).setX(1713.75f);
            this.englishIcon.setY(857.8125f);
            this.englishIcon.setAlpha(0.0f);
            this.englishIcon.touchable = false;
            this.englishIcon.selected = false;
            this.addActor(this.englishIcon);
            // In English mode the pair is swapped: the German icon is hidden and untouchable, and
            // the English icon is shown and touchable.
            if (MainGame.getInstance().isEnglish()) {
                this.deutschIcon.setAlpha(0.0f);
                this.deutschIcon.touchable = false;
                this.deutschIcon.selected = false;
                this.englishIcon.setAlpha(1.0f);
                this.englishIcon.touchable = true;
                this.englishIcon.selected = true;
            }
            (this.gamesIcon = new RegionButton2(this.atlas.findRegion("menu_icon_games"))).setX(this.gamesIcon.getWidth() / 2.0f + 37.5f);
            this.gamesIcon.setY(this.gamesIcon.getHeight() / 2.0f + 28.125f);
            this.gamesIcon.setAlpha(1.0f);
            this.gamesIcon.selected = true;
            this.addActor(this.gamesIcon);
            this.gamesIcon.addListener("buttonTouch", this.buttonListener);
            (this.flutenoseIcon = new RegionButton2(this.atlas.findRegion("menu_icon_flutenose"))).setX(930.0f);
            this.flutenoseIcon.setY(112.5f);
            this.flutenoseIcon.setAlpha(1.0f);
            this.flutenoseIcon.selected = true;
            this.addActor(this.flutenoseIcon);
            // Listeners are attached once every icon exists, so each registration targets a built
            // widget.
            this.gameCenterIcon.addListener("buttonTouch", this.buttonListener);
            this.playIcon.addListener("buttonTouch", this.buttonListener);
            this.optionsIcon.addListener("buttonTouch", this.buttonListener);
            this.creditsIcon.addListener("buttonTouch", this.buttonListener);
            this.englishIcon.addListener("buttonTouch", this.buttonListener);
            this.deutschIcon.addListener("buttonTouch", this.buttonListener);
            this.flutenoseIcon.addListener("buttonTouch", this.buttonListener);

            // Menu music starts through MenuMusicCallback one second after the menu is built, not
            // at once.
            GameContext.getScheduler().schedule(new MenuMusicCallback(this), 1.0f);
        }
        this.touchable = true;
    }

    /**
     * The first field that is identical to the event target decides the action; widgets of the
     * layout that was not built are null and cannot match a real target.
     */
    public final void onButtonEvent(final ScreenChangeEvent screenChangeEvent) {
        if (screenChangeEvent.getTarget() == this.gamesIcon) {
            // The games and game-center icons open external app services and fire no screen
            // change.
            GameContext.getApp().services.openGames();
        } else if (screenChangeEvent.getTarget() == this.gameCenterIcon) {
            GameContext.getApp().services.openGameCenter();
        } else if (screenChangeEvent.getTarget() == this.flutenoseIcon) {
            this.fire(new ScreenChangeEvent("flutenoseGame", true));
        } else if (screenChangeEvent.getTarget() == this.playIcon) {
            this.fire(new ScreenChangeEvent("startGame", true));
        } else if (screenChangeEvent.getTarget() == this.optionsIcon) {
            this.fire(new ScreenChangeEvent("options", true));
        } else if (screenChangeEvent.getTarget() == this.creditsIcon) {
            this.fire(new ScreenChangeEvent("creditScreen", true));
        } else if (screenChangeEvent.getTarget() == this.howToPlayButton) {
            MainGame.getInstance().background.showHowToPlay();
        } else if (screenChangeEvent.getTarget() == this.saveButton) {
            // Saving stores the player's current scene position as the game-state offset and
            // starts the loader fade-out, then fires the same "continue" event as the continue
            // button.
            final float x = GameController.getInstance().currentScene.player.getX();
            final float y = GameController.getInstance().currentScene.player.getY();
            GameState.getInstance().setOffset(x, y);
            MainGame.getInstance().fadeOutLoader();
            this.fire(new ScreenChangeEvent("continue", false));
        } else if (screenChangeEvent.getTarget() == this.continueButton) {
            this.fire(new ScreenChangeEvent("continue", false));
        } else if (screenChangeEvent.getTarget() == this.backButton) {
            this.fire(new ScreenChangeEvent("backToMainMenu", false));
        } else if (screenChangeEvent.getTarget() == this.cheatButton){
            this.fire(new ScreenChangeEvent("cheatScreen", true));
        } else if (screenChangeEvent.getTarget() == this.deutschIcon) {
            // The German icon is visible only while German is active; this guard makes a tap while
            // already in English do nothing.
            if (!MainGame.getInstance().isEnglish()) {
                this.optionsLabel.setText("options");
                this.playLabel.setText("play");
                this.languageLabel.setText("language");
                this.moreGamesLabel.setText("more games");
                this.flutenoseLabel.setText("play\nflutenose");
                this.achievementsLabel.setText("achievements");
                this.deutschIcon.touchable = false;
                this.englishIcon.touchable = true;
                this.deutschIcon.selected = false;
                this.englishIcon.selected = true;
                this.deutschIcon.setAlpha(0.0f);
                this.englishIcon.setAlpha(1.0f);
                // The labels and icons are switched before the language change is passed to the
                // main game.
                MainGame.getInstance().changeLanguage("EN");
            }
        } else if (screenChangeEvent.getTarget() == this.englishIcon && MainGame.getInstance().isEnglish()) {
            this.optionsLabel.setText("optionen");
            this.playLabel.setText("spielen");
            this.languageLabel.setText("sprache");
            this.moreGamesLabel.setText("mehr spiele");
            this.flutenoseLabel.setText("flötennase\nspielen");
            this.achievementsLabel.setText("erfolge");
            this.deutschIcon.touchable = true;
            this.englishIcon.touchable = false;
            this.deutschIcon.selected = true;
            this.englishIcon.selected = false;
            this.deutschIcon.setAlpha(1.0f);
            this.englishIcon.setAlpha(0.0f);
            MainGame.getInstance().changeLanguage("DE");
        }
    }

    @Override
    public final void dispose() {
        // Pending actions are cleared before any child is disposed.
        this.clearActions(0, -1, false);
        // The logo is removed from the scheduler before it is disposed, so the scheduler does not
        // keep a disposed animation.
        GameContext.getScheduler().remove(this.logoWiggle);
        if (this.logoWiggle != null) {
            this.logoWiggle.dispose();
            this.logoWiggle = null;
        }
        // Each widget is checked for null because the two layouts build different sets of buttons;
        // each one has its shared listener removed, is disposed, and its field is cleared.
        if (this.saveButton != null) {
            this.saveButton.removeListener("buttonTouch", this.buttonListener);
            this.saveButton.dispose();
            this.saveButton = null;
        }
        if (this.continueButton != null) {
            this.continueButton.removeListener("buttonTouch", this.buttonListener);
            this.continueButton.dispose();
            this.continueButton = null;
        }
        if (this.playIcon != null) {
            this.playIcon.removeListener("buttonTouch", this.buttonListener);
            this.playIcon.dispose();
            this.playIcon = null;
        }
        if (this.optionsIcon != null) {
            this.optionsIcon.removeListener("buttonTouch", this.buttonListener);
            this.optionsIcon.dispose();
            this.optionsIcon = null;
        }
        if (this.creditsIcon != null) {
            this.creditsIcon.removeListener("buttonTouch", this.buttonListener);
            this.creditsIcon.dispose();
            this.creditsIcon = null;
        }
        if (this.gameCenterIcon != null) {
            this.gameCenterIcon.removeListener("buttonTouch", this.buttonListener);
            this.gameCenterIcon.dispose();
            this.gameCenterIcon = null;
        }
        if (this.gamesIcon != null) {
            this.gamesIcon.removeListener("buttonTouch", this.buttonListener);
            this.gamesIcon.dispose();
            this.gamesIcon = null;
        }
        if (this.flutenoseIcon != null) {
            this.flutenoseIcon.removeListener("buttonTouch", this.buttonListener);
            this.flutenoseIcon.dispose();
            this.flutenoseIcon = null;
        }
        if (this.backButton != null) {
            this.backButton.removeListener("buttonTouch", this.buttonListener);
            this.backButton.dispose();
            this.backButton = null;
        }
        if (this.howToPlayButton != null) {
            this.howToPlayButton.removeListener("buttonTouch", this.buttonListener);
            this.howToPlayButton.dispose();
            this.howToPlayButton = null;
        }
        if (this.cheatButton != null) {
            this.cheatButton.removeListener("buttonTouch", this.buttonListener);
            this.cheatButton.dispose();
            this.cheatButton = null;
        }
        if (this.deutschIcon != null) {
            this.deutschIcon.removeListener("buttonTouch", this.buttonListener);
            this.deutschIcon.dispose();
            this.deutschIcon = null;
        }
        if (this.englishIcon != null) {
            this.englishIcon.removeListener("buttonTouch", this.buttonListener);
            this.englishIcon.dispose();
            this.englishIcon = null;
        }
        // The atlas is disposed after every widget that draws from its regions.
        if (this.atlas != null) {
            this.atlas.dispose();
        }
        super.dispose();
    }
}
