/*
 * Builds the in-game settings panel and applies its changes. Every widget reports through a
 * listener object kept in a field, and each listener calls a package-private method here that
 * updates Settings, saves it and, for volumes, has SoundManager refresh. The constructor decides
 * atlas ownership: the no-argument one loads its own atlas and switches to a layout with main-menu
 * and preferences buttons, the other borrows one and shows the title caption instead. dispose
 * unsubscribes the keyDown listener and detaches the slider and back listeners before releasing an
 * owned atlas.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class OptionsScreen2 extends ActionGroup
{
	/**
	 * Listeners are held in fields so dispose can remove the very instances that were registered.
	 */
	final EventListener keyDownListener = new OptionsKeyListener(this);

	final EventListener backButtonListener = new CloseOptionsListener2(this);
	
	final EventListener soundSliderListener;
	final EventListener musicSliderListener;
	final EventListener speechSliderListener;
	final EventListener subtitleListener;
	final EventListener manualListener;
	final EventListener backToMenuListener;
	final EventListener preferencesListener;
	/**
	 * True when this screen loaded the atlas itself; it picks the layout in buildUi and whether
	 * dispose releases the atlas.
	 */
	boolean ownsAtlas;
	private RegionButton2 backButton;
	private Slider soundSlider;
	private Slider speechSlider;
	private Slider musicSlider;
	/**
	 * Mirrors Settings.showText and selects which checkbox region is shown.
	 */
	boolean subtitlesOn;
	Button subtitleCheckbox;
	private TextureAtlas atlas;

	public OptionsScreen2()
    {
        this.soundSliderListener = new SoundVolumeListener(this);
        this.musicSliderListener = new MusicVolumeListener(this);
        this.speechSliderListener = new SpeechVolumeListener(this);
        this.subtitleListener = new SubtitleToggleListener(this);
        this.manualListener = new ManualButtonListener(this);
        this.backToMenuListener = new BackToMenuListener(this);
        this.preferencesListener = new PreferencesListener(this);

        // ownsAtlas and atlas must be set before buildUi, which reads both.
        this.ownsAtlas = true;
		// Atlas file chosen by the display resolution suffix and resolved through the settings'
		// file lookup; it belongs to this screen and is disposed with it.
		this.atlas = new ScaledTextureAtlas(MainApp.settings.resolveFile("media/Graphics/Screens/IngameMenu/TIW_IngameMenu_" + DisplayConfig.resolutionSuffix + "_out.atlas"));
		this.buildUi();
	}

	public OptionsScreen2(TextureAtlas pAtlas)
    {
        this.soundSliderListener = new SoundVolumeListener(this);
        this.musicSliderListener = new MusicVolumeListener(this);
        this.speechSliderListener = new SpeechVolumeListener(this);
        this.subtitleListener = new SubtitleToggleListener(this);
        this.manualListener = new ManualButtonListener(this);
        this.backToMenuListener = new BackToMenuListener(this);
        this.preferencesListener = new PreferencesListener(this);

        // The passed atlas stays with the caller; dispose leaves it alone.
        this.atlas = pAtlas;
		this.ownsAtlas = false;
		this.buildUi();
	}

	static void showManual()
    {
        MainGame.getInstance().background.onManualShown();
    }

	private void buildUi()
	{
		// Hidden placeholder canvas, made visible only in the own-atlas layout further down.
		Actor optionsText = new Canvas2(1024.0f * DisplayConfig.scaleX, 90.0f * DisplayConfig.scaleY, 0);
		this.addActor(optionsText);
		optionsText.visible = false;
		
		// Label sizes and positions are design units multiplied by DisplayConfig.scaleX or scaleY,
		// with sizes truncated to int; with scaleX 1.5 this 1024-wide caption becomes 1536 pixels.
		LabelWidget optionsScreenTitleCaption = new LabelWidget((int)(1024.0f * DisplayConfig.scaleX), (int)(100.0f * DisplayConfig.scaleY),
                "- einstellungen -", "MottiFont-Regular", 52, 0xE29D3A);
		optionsScreenTitleCaption.setY(75.0f * DisplayConfig.scaleY);
		optionsScreenTitleCaption.touchable = false;

		// The title caption is added only when the atlas was borrowed; otherwise it is built and
		// translated but never shown.
		if (!this.ownsAtlas) {
			this.addActor(optionsScreenTitleCaption);
		}
		if (MainGame.getInstance().isEnglish())
		{
			optionsScreenTitleCaption.setText("- settings -");
		}
		
		LabelWidget Background = new LabelWidget((int)(250.0f * DisplayConfig.scaleX), (int)(100 * DisplayConfig.scaleY),
                "sounds", "MottiFont-Regular", 44, 0xFFFFFF);
		Background.setX(430.0f * DisplayConfig.scaleX);
		Background.setY(178.0f * DisplayConfig.scaleY);
		// Origin at the right edge together with horizontal align 2; the other row labels repeat
		// the same pair.
		Background.setOriginX(Background.getWidth());
		Background.setHorizontalAlign(2);
		this.addActor(Background);

		LabelWidget speechLabel = new LabelWidget((int)(250.0f * DisplayConfig.scaleX), (int)(100 * DisplayConfig.scaleY),
                "Sprache/Film", "MottiFont-Regular", 44, 0xFFFFFF);
		speechLabel.setX(430.0f * DisplayConfig.scaleX);
		speechLabel.setY(253.0f * DisplayConfig.scaleY);
		speechLabel.setOriginX(speechLabel.getWidth());
		speechLabel.setHorizontalAlign(2);
		this.addActor(speechLabel);
		if (MainGame.getInstance().isEnglish()) {
			speechLabel.setText("SpeEch/Movie");
		}
		
		LabelWidget musicLabel = new LabelWidget((int)(250.0f * DisplayConfig.scaleX), (int)(100 * DisplayConfig.scaleY),
				"Musik", "MottiFont-Regular", 44, 0xFFFFFF);
		musicLabel.setX(430.0f * DisplayConfig.scaleX);
		musicLabel.setY(328.0f * DisplayConfig.scaleY);
		musicLabel.setOriginX(musicLabel.getWidth());
		musicLabel.setHorizontalAlign(2);
		this.addActor(musicLabel);
		if (MainGame.getInstance().isEnglish()) {
			musicLabel.setText("music");
		}
		
		LabelWidget optionsMenuSoundCaption = new LabelWidget((int)(250.0f * DisplayConfig.scaleX), (int)(100 * DisplayConfig.scaleY),
				"Sprechblasen & \n Untertitel", "MottiFont-Regular", 44, 0xFFFFFF);
		optionsMenuSoundCaption.setX(180.0f * DisplayConfig.scaleX);
		optionsMenuSoundCaption.setY(430.0f * DisplayConfig.scaleY);
		this.addActor(optionsMenuSoundCaption);
		if (MainGame.getInstance().isEnglish()) {
			optionsMenuSoundCaption.setText("speech bubbles & \n subtitles");
		}
		optionsMenuSoundCaption.setHorizontalAlign(2);
		// Back button and sliders scale x by aspectScale but keep y unscaled, unlike the labels.
		this.backButton = new RegionButton2(atlas.findRegion("menu_back"));
		this.backButton.setX(50.0f * DisplayConfig.aspectScale);
		this.backButton.setY(70.0f);
		this.backButton.selected = true;
		this.addActor(this.backButton);
		this.backButton.addListener("buttonTouch", this.backButtonListener);
		
		// Subscribed on the shared stage event bus, not on this group, so dispose must unsubscribe
		// it or the bus keeps calling this screen.
		GameContext.getStage().getEventBus().subscribe("keyDown", keyDownListener);

		// Each slider runs from 0 to 100 and starts at the same Settings field its listener later
		// writes back, so opening and closing without dragging keeps the stored value.
		this.soundSlider = new Slider(atlas.findRegion("menu_soundscrolldot"), atlas.findRegion("menu_soundscroll"));
		this.soundSlider.setX(460.0f * DisplayConfig.aspectScale);
		this.soundSlider.setY(322.0f);
		this.soundSlider.startValue = 0.0f;
		this.soundSlider.maxValue = 100.0f;
		this.soundSlider.setProgress(Settings.getInstance().sfxVolume);
		this.addActor(this.soundSlider);
		this.soundSlider.addListener("sliderUpdated", this.soundSliderListener);
		
		this.musicSlider = new Slider(atlas.findRegion("menu_soundscrolldot"), atlas.findRegion("menu_soundscroll"));
		this.musicSlider.setX(460.0f * DisplayConfig.aspectScale);
		this.musicSlider.setY(427.0f);
		this.musicSlider.startValue = 0.0f;
		this.musicSlider.maxValue = 100.0f;
		this.musicSlider.setProgress(Settings.getInstance().speechVolume);
		this.addActor(this.musicSlider);
		this.musicSlider.addListener("sliderUpdated", this.musicSliderListener);
		
		this.speechSlider = new Slider(atlas.findRegion("menu_soundscrolldot"), atlas.findRegion("menu_soundscroll"));
		this.speechSlider.setX(460.0f * DisplayConfig.aspectScale);
		this.speechSlider.setY(536.2f);
		this.speechSlider.startValue = 0.0f;
		this.speechSlider.maxValue = 100.0f;
		this.speechSlider.setProgress(Settings.getInstance().musicVolume);
		this.addActor(this.speechSlider);
		this.speechSlider.addListener("sliderUpdated", this.speechSliderListener);
		
		this.subtitleCheckbox = new Button(atlas.findRegion("menu_checkbox_crossed"));
		this.subtitleCheckbox.setX(460.0f * DisplayConfig.scaleX);
		this.subtitleCheckbox.setY(430.0f * DisplayConfig.scaleY);
		// The default true is overwritten by either branch below, so showText alone decides the
		// start state.
		this.subtitlesOn = true;
		if (Settings.getInstance().showText) {
			this.subtitlesOn = true;
			this.subtitleCheckbox.setRegion(atlas.findRegion("menu_checkbox_crossed"));
		} else {
			this.subtitleCheckbox.setRegion(atlas.findRegion("menu_checkbox"));
			this.subtitlesOn = false;
		}
		this.addActor(this.subtitleCheckbox);
		this.subtitleCheckbox.addListener("triggered", this.subtitleListener);
		
		Button manualButton = new Button(atlas.findRegion("menu_arrow_wiggle_1"));
		manualButton.setX(620.0f * DisplayConfig.scaleX);
		manualButton.setY(644.0f * DisplayConfig.scaleY);
		// For German the arrow sits at 630 instead of 620 design units.
		if (MainGame.getInstance().isGerman()) {
			manualButton.setX(630.0f * DisplayConfig.scaleX);
		}
		this.addActor(manualButton);
		manualButton.setScaleX(DisplayConfig.uiScale);
		manualButton.setScaleY(DisplayConfig.uiScale);
		
		manualButton.addListener("triggered", this.manualListener);
		
		Button iconMapButton = new Button(atlas.findRegion("menu_iconMap"));
		iconMapButton.setX(320.0f * DisplayConfig.scaleX);
		iconMapButton.setY(620.0f * DisplayConfig.scaleY);
		this.addActor(iconMapButton);
		// The arrow and the icon-map button share one listener, both opening the manual.
		iconMapButton.addListener("triggered", this.manualListener);
		
		LabelWidget manualText = new LabelWidget((int)(235.0f * DisplayConfig.scaleX), (int)(260 * DisplayConfig.scaleY),
				"Spieleanleitung", "MottiFont-Regular", 44, 0xE29D3A);
		manualText.setX(460.0f * DisplayConfig.scaleX);
		manualText.setY(548.0f * DisplayConfig.scaleY);
		this.addActor(manualText);
		if (MainGame.getInstance().isEnglish()) {
			manualText.setText("game manual");
		}
		manualText.setHorizontalAlign(0);
		manualText.touchable = false;
		
		// Own-atlas layout: moves the manual widgets, rebinds the first arrow from the manual to
		// the main-menu action, and adds a main-menu label, a second manual arrow and a
		// preferences button that opens the code input.
		if (this.ownsAtlas) {
			this.subtitleCheckbox.setX(460.0f * DisplayConfig.scaleX);
			iconMapButton.setX(320.0f * DisplayConfig.scaleX);
			iconMapButton.setY(80.0f * DisplayConfig.scaleY);
			manualText.setX(430.0f * DisplayConfig.scaleX);
			manualText.setY(15.0f * DisplayConfig.scaleY);
			manualButton.setX(720.0f * DisplayConfig.scaleX);
			manualButton.setY(440.0f * DisplayConfig.scaleY);
			// Removed before the new listener is added, so the arrow fires only the main-menu
			// action rather than both.
			manualButton.removeListener("triggered", this.manualListener);
			manualButton.addListener("triggered", this.backToMenuListener);
			LabelWidget iconMapText = new LabelWidget((int)(500.0f * DisplayConfig.scaleX), (int)(100.0f * DisplayConfig.scaleY),
                    "HauptMen\u00fc", "MottiFont-Regular", 52, 0xFFFFFF);
			iconMapText.setX(570.0f * DisplayConfig.scaleX);
			iconMapText.setY(425.0f * DisplayConfig.scaleY);
			iconMapText.setHorizontalAlign(0);
			iconMapText.touchable = false;
			this.addActor(iconMapText);
			if (MainGame.getInstance().isEnglish()) {
				iconMapText.setText("main menu");
			}
			
			Button manualButton2 = new Button(atlas.findRegion("menu_arrow_wiggle_1"));
			manualButton2.setX(630.0f * DisplayConfig.scaleX);
			if (MainGame.getInstance().isGerman()) {
				manualButton2.setX(680.0f * DisplayConfig.scaleX);
			}
			manualButton2.setY(110.0f * DisplayConfig.scaleY);
			manualButton2.setScaleX(DisplayConfig.uiScale);
			manualButton2.setScaleY(DisplayConfig.uiScale);
			this.addActor(manualButton2);
			manualButton2.addListener("triggered", this.manualListener);
			
			optionsText.visible = true;
			
			// The preferences button uses a region from the shared primary atlas, which this
			// screen never disposes.
			TextureAtlas mainMenuAtlas = AtlasHolder.getInstance().atlasPrimary;
			Button manualFillButton = new Button(mainMenuAtlas.findRegion("Menu_Pref"));
			manualFillButton.setX(950.0f * DisplayConfig.scaleX);
			manualFillButton.setY(110.0f * DisplayConfig.scaleY);
			this.addActor(manualFillButton);
			manualFillButton.addListener("triggered", this.preferencesListener);
			if (MainGame.getInstance().isEnglish()) {
				iconMapText.setText("main menu");
			}
		}
	}

	/**
	 * Only key code 4 closes the screen; every other key is ignored.
	 */
	public final void onKeyDown(KeyEvent event) {
		if (event.keyCode == 4) {
			this.closeOptions();
		}
	}

	@Override
	public final void dispose()
    {
        // Reverses the keyDown, back-button and slider registrations made in buildUi before the
        // fields are nulled.
        GameContext.getStage().getEventBus().unsubscribe("keyDown", this.keyDownListener);
		
		this.backButton.removeListener("buttonTouch", this.backButtonListener);
		this.backButton = null;
		
		this.soundSlider.removeListener("sliderUpdated", this.soundSliderListener);
		this.soundSlider = null;
		
		this.speechSlider.removeListener("sliderUpdated", this.speechSliderListener);
		this.speechSlider = null;
		
		this.musicSlider.removeListener("sliderUpdated", this.musicSliderListener);
		this.musicSlider = null;
		
		// Only an atlas this screen loaded is released; a borrowed one stays valid for its owner.
		if (this.atlas != null && this.ownsAtlas) {
			this.atlas.dispose();
			this.atlas = null;
		}
		super.dispose();
	}

	final void openCodeInput()
    {
		// Queues a CheatCodeListener on the stage's callback queue; once the queue invokes it with
		// a code string, that code is applied and the options screen closes.
		GameContext.getStage().callbackQueue.enqueue(new CheatCodeListener(this));
	}

	final void goBackToMainMenu()
    {
		// Fires a ScreenChangeEvent named backToMainMenu with false as its flag; the switch itself
		// is left to whoever listens.
		this.fire(new ScreenChangeEvent("backToMainMenu", false));
	}
	
	/**
	 * Flips subtitlesOn, swaps the checkbox between crossed and plain regions, and saves the new
	 * state to Settings.showText at once.
	 */
	final void toggleSubtitles() {
		if (!this.subtitlesOn) {
			this.subtitlesOn = true;
			this.subtitleCheckbox.setRegion(atlas.findRegion("menu_checkbox_crossed"));
		} else {
			this.subtitleCheckbox.setRegion(atlas.findRegion("menu_checkbox"));
			this.subtitlesOn = false;
		}
		
		Settings.getInstance().showText = this.subtitlesOn;
		Settings.getInstance().save();
	}
	
	final void setSoundVolume()
    {
		// Stores the slider's current progress (0 to 100), saves Settings, then asks SoundManager
		// to refresh its volumes.
		Settings.getInstance().sfxVolume = this.soundSlider.progress;
		Settings.getInstance().save();
		SoundManager.getInstance().refreshVolumes();
	}
	
	final void setMusicVolume() {
		// Writes the music slider's progress back to the same Settings field the slider was
		// initialised from in buildUi.
		Settings.getInstance().speechVolume = this.musicSlider.progress;
		Settings.getInstance().save();
		SoundManager.getInstance().refreshVolumes();
	}
	
	final void setSpeechVolume() {
		// Writes the speech slider's progress back to the same Settings field it was initialised
		// from in buildUi.
		Settings.getInstance().musicVolume = this.speechSlider.progress;
		Settings.getInstance().save();
		SoundManager.getInstance().refreshVolumes();
	}

	public final void closeOptions()
    {
		// The save is written before closeOptionScreen fires, so settings changed here are on disk
		// before listeners react to the close.
		SaveFile.writeSave(Settings.getInstance());

        this.fire(new Event("closeOptionScreen"));

        // The null checks let this run when no game controller or current scene exists.
        if(GameController.getInstance() != null && GameController.getInstance().currentScene != null) {
	        GameController.getInstance().currentScene.close();
        }
	}
}
