/*
 * Builds the settings screen shown both in-game and from the main menu: three volume sliders and a
 * subtitle checkbox, plus manual, main-menu and code-entry buttons in-game only. Each control's
 * listener copies its new value into the shared AFGlobalSettings and persists it. Volume changes
 * also make the sound manager refresh. The no-argument constructor loads its own atlas and dispose
 * releases it, while the other constructor borrows one. When the app listener is a
 * TIWAndroidMainFireTV, a nested key navigator moves a highlight through the controls and calls
 * the same handlers. Leaving is signalled by a "closeOptionScreen" event or a "backToMainMenu"
 * menu event.
 */
package com.seldatro.screen.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.util.ASUtils;
import com.prirorio.animation.IFunction;
import com.prirorio.core.Starling;
import com.prirorio.display.Button;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.CustomKeyNavigator;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.prirorio.text.TextField;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.ScaledTextureAtlas;
import com.seldatro.TIWAndroidMain;
import com.seldatro.TIWAndroidMainFireTV;
import com.seldatro.iface.AFInterfaceGlobalData;
import com.seldatro.iface.inventory.AFItem;
import com.seldatro.savesystem.AFGlobalSettings;
import com.seldatro.savesystem.AFSaveFileSerializer;
import com.seldatro.screen.AFCustomSlider;
import com.seldatro.screen.menu.AFMenuButton;
import com.seldatro.screen.menu.AFMenuEvent;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStateLSSet;
import com.seldatro.statemachine.AFGameStates;

public final class AFSettingsMenuContainer extends Sprite {

	public TextureAtlas	ta;

	private AFMenuButton	backButton;
	Button								topicimage;
	Button								checkBox;

	Button								manualButton;
	AFCustomSlider				sfxSlider;
	AFCustomSlider				musicSlider;
	AFCustomSlider				speechSlider;
	Button								nextButton;
	/**
	 * Defaults to true so the no-argument constructor builds the in-game layout. setup reads this
	 * flag to decide whether the in-game-only controls and the hider exist.
	 */
	boolean								isIngame		= true;
	/**
	 * Mirrors the checkbox picture currently shown and is copied into AFGlobalSettings.showText on
	 * each toggle.
	 */
	boolean								toggleBox;
	TextField							topicLabel;
	TextField							textLabelSubtitles;
	TextField							textLabelMusic;
	TextField							textLabelSpeech;
	TextField							textLabelSounds;
	TextField							nextLabel;
	Button								fixMeButton;

	/**
	 * The normal constructor (for ingame)
	 * 
	 */
	public AFSettingsMenuContainer() {

		// The atlas variant is picked by Globals.SDHD in the path. Because this instance creates
		// it, dispose releases it when isIngame is true.
		this.ta = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Screens/IngameMenu/TIW_IngameMenu_"
				+ Globals.SDHD + "_out.atlas"));
		// setup must run after ta is assigned, since every control region is looked up in it.
		this.setup();
		
		// The navigator is registered after setup because its constructor reads the controls setup
		// creates; the back button is hidden since navigation goes through keys instead.
		if (Gdx.app.getApplicationListener() instanceof TIWAndroidMainFireTV) {
			// we are on fireTV, add a keyNavigator and hide the back button
			Starling.current().addKeyNavigator(new SettingsMenuCustomKeyNavigator());
			this.backButton.mVisible = false;
		}

	}

	/**
	 * The special constructor with a given texture atlas (for Main menu)
	 * 
	 * @param gAtlas
	 *          the texture atlas
	 */
	public AFSettingsMenuContainer(TextureAtlas gAtlas) {
		this.ta = gAtlas;
		// Must be cleared before setup runs, so the main-menu layout skips the in-game-only
		// controls and keeps the hider hidden.
		this.isIngame = false;
		this.setup();
		
		if (Gdx.app.getApplicationListener() instanceof TIWAndroidMainFireTV) {
			// we are on fireTV, add a keyNavigator and hide the back button
			Starling.current().addKeyNavigator(new SettingsMenuCustomKeyNavigator());
			this.backButton.mVisible = false;
		}

	}

	/**
	 * Shared setup method
	 */
	private void setup() {
		// hider quad, only shown ingame
		Quad hider = new Quad(1024 * Globals.IPAD_H, 90 * Globals.IPAD_V, 0x000000);
		// Added first so it sits beneath every later child; it stays hidden unless the in-game
		// branch below makes it visible.
		this.addChild(hider);
		hider.mVisible = false;

		// create header-------------------------------------
		TextField textLabel = new TextField((int) (1024 * Globals.IPAD_H), (int) (100 * Globals.IPAD_V),
				"- einstellungen -", "MottiFont-Regular", 52, 0xe29d3a);
		textLabel.y(75 * Globals.IPAD_V);
		textLabel.mTouchable = false;

		// The header is attached only for the main-menu layout; in-game it is created but never
		// added.
		if (!this.isIngame) {
			this.addChild(textLabel);
		}

		// German text is the default and each label is switched to English when the language is
		// EN; the same pattern repeats for every label below.
		if (AFFonkContainer.getTheFonk().isLanguageEN()) {
			textLabel.text("- settings -");
		}

		// main part *****************************************************************
		// create labels
		this.textLabelSounds = new TextField((int) (250 * Globals.IPAD_H), (int) (100 * Globals.IPAD_V), "sounds",
				"MottiFont-Regular", 44, 0xffffff);
		this.textLabelSounds.x(430 * Globals.IPAD_H);
		this.textLabelSounds.y(178 * Globals.IPAD_V);
		// Setting the pivot to the label's own width puts its right edge at x, so all three volume
		// labels share a right edge at 430 * IPAD_H.
		this.textLabelSounds.pivotX(this.textLabelSounds.width());
		this.textLabelSounds.hAlign(2);

		this.addChild(this.textLabelSounds);

		// create labels
		this.textLabelSpeech = new TextField((int) (250 * Globals.IPAD_H), (int) (100 * Globals.IPAD_V), "Sprache/Film",
				"MottiFont-Regular", 44, 0xffffff);
		this.textLabelSpeech.x(430 * Globals.IPAD_H);
		this.textLabelSpeech.y(253 * Globals.IPAD_V);
		this.textLabelSpeech.pivotX(this.textLabelSpeech.width());
		this.textLabelSpeech.hAlign(2);

		this.addChild(this.textLabelSpeech);

		if (AFFonkContainer.getTheFonk().isLanguageEN()) {
			this.textLabelSpeech.text("SpeEch/Movie");
		}

		// create labels
		this.textLabelMusic = new TextField((int) (250 * Globals.IPAD_H), (int) (100 * Globals.IPAD_V), "Musik",
				"MottiFont-Regular", 44, 0xffffff);
		this.textLabelMusic.x(430 * Globals.IPAD_H);
		this.textLabelMusic.y(328 * Globals.IPAD_V);
		this.textLabelMusic.pivotX(this.textLabelMusic.width());
		this.textLabelMusic.hAlign(2);
		this.addChild(this.textLabelMusic);

		if (AFFonkContainer.getTheFonk().isLanguageEN()) {
			this.textLabelMusic.text("music");
		}

		// create labels
		this.textLabelSubtitles = new TextField((int) (250 * Globals.IPAD_H), (int) (100 * Globals.IPAD_V),
				"Sprechblasen & \n Untertitel", "MottiFont-Regular", 44, 0xffffff);
		// The subtitles label sets no pivot, so x places its left edge rather than its right edge
		// like the volume labels.
		this.textLabelSubtitles.x(180 * Globals.IPAD_H);
		this.textLabelSubtitles.y(430 * Globals.IPAD_V);
		this.addChild(this.textLabelSubtitles);

		if (AFFonkContainer.getTheFonk().isLanguageEN()) {
			this.textLabelSubtitles.text("speech bubbles & \n subtitles");
		}

		this.textLabelSubtitles.hAlign(2);

		// create button
		this.backButton = new AFMenuButton(this.ta.findRegion("menu_back"));
		// x is scaled by devMultiplier while y is a raw 70; the sliders below follow the same mix
		// of scaled x and unscaled y.
		this.backButton.x(50.0f * Globals.devMultiplier);
		this.backButton.y(70.0f);
		this.backButton.activated = true;
		this.addChild(this.backButton);
		// The back button reports "buttonTouch" rather than the "triggered" event the plain
		// Buttons use.
		this.backButton.addEventListener("buttonTouch", this.backPressedListener);
		// Registered on the stage, not on this sprite, so the key arrives regardless of which
		// child has focus. dispose removes this exact listener; otherwise the stage would keep
		// calling backPressed after the screen is gone.
		Starling.current().stage().addEventListener("keyDown", this.keyDownHandlerListener);

		///////// SLIDERS

		// create slider
		this.sfxSlider = new AFCustomSlider(this.ta.findRegion("menu_soundscrolldot"), this.ta.findRegion("menu_soundscroll"));
		this.sfxSlider.x(460.0f * Globals.devMultiplier);
		this.sfxSlider.y(322f);
		// The 0 to 100 range is set before the stored volume is applied. Later updates read
		// percentage back into the same settings field.
		this.sfxSlider.min = 0.0f;
		this.sfxSlider.max = 100.0f;

		this.sfxSlider.setPercentage(AFGlobalSettings.getSharedSettings().sfxVol);
		this.addChild(this.sfxSlider);

		this.sfxSlider.addEventListener("sliderUpdated", this.onSFXValueChangeListener);

		// create slider
		this.speechSlider = new AFCustomSlider(this.ta.findRegion("menu_soundscrolldot"), this.ta.findRegion("menu_soundscroll"));
		this.speechSlider.x(460.0f * Globals.devMultiplier);
		this.speechSlider.y(427f);
		this.speechSlider.min = 0.0f;
		this.speechSlider.max = 100.0f;

		this.speechSlider.setPercentage(AFGlobalSettings.getSharedSettings().speechVol);
		this.addChild(this.speechSlider);

		this.speechSlider.addEventListener("sliderUpdated", this.onSpeechValueChangeListener);

		// create slider
		this.musicSlider = new AFCustomSlider(this.ta.findRegion("menu_soundscrolldot"), this.ta.findRegion("menu_soundscroll"));
		this.musicSlider.x(460.0f * Globals.devMultiplier);
		this.musicSlider.y(536.2f);
		this.musicSlider.min = 0.0f;
		this.musicSlider.max = 100.0f;

		this.musicSlider.setPercentage(AFGlobalSettings.getSharedSettings().musicVol);
		this.addChild(this.musicSlider);

		this.musicSlider.addEventListener("sliderUpdated", this.onMusicValueChangeListener);

		// create button
		this.checkBox = new Button(this.ta.findRegion("menu_checkbox_crossed"));
		this.checkBox.x(460f * Globals.IPAD_H);
		this.checkBox.y(430f * Globals.IPAD_V);
		// Overwritten immediately below from the stored showText value, which picks both the flag
		// and the matching checkbox picture.
		this.toggleBox = true;

		if (AFGlobalSettings.getSharedSettings().showText) {
			this.toggleBox = true;
			this.checkBox.upState(this.ta.findRegion("menu_checkbox_crossed"));
		}
		else {
			this.checkBox.upState(this.ta.findRegion("menu_checkbox"));
			this.toggleBox = false;
		}
		this.addChild(this.checkBox);

		// Each "triggered" flips toggleBox and persists it through checkboxClicked.
		this.checkBox.addEventListener("triggered", this.checkboxClickedListener);
		// additional controls if ingame
		if (this.isIngame) {
			// Its first position and watchPressed listener are replaced further down, so in the
			// end this arrow leads to the main menu.
			this.nextButton = new Button(this.ta.findRegion("menu_arrow_wiggle_1"));
			this.nextButton.x(620.0f * Globals.IPAD_H);
			this.nextButton.y(644f * Globals.IPAD_V);

			if (AFFonkContainer.getTheFonk().isLanguageDE()) {
				this.nextButton.x(630.0f * Globals.IPAD_H);
			}

			this.addChild(this.nextButton);
			// Both arrow buttons are scaled by INTERFACE_SCALE, while the other controls keep
			// their natural size.
			this.nextButton.scaleX(Globals.INTERFACE_SCALE);
			this.nextButton.scaleY(Globals.INTERFACE_SCALE);

			this.nextButton.addEventListener("triggered", this.watchPressedListener);

			// topicimage and manualButton both call watchPressed, so either one opens the explain
			// screen.
			this.topicimage = new Button(this.ta.findRegion("menu_iconMap"));
			this.topicimage.x(320f * Globals.IPAD_H);
			this.topicimage.y(620f * Globals.IPAD_V);
			this.addChild(this.topicimage);
			this.topicimage.addEventListener("triggered", this.watchPressedListener);

			this.topicLabel = new TextField((int) (235 * Globals.IPAD_H), (int) (260 * Globals.IPAD_V), "Spieleanleitung",
					"MottiFont-Regular", 44, 0xe29d3a);
			this.topicLabel.x(460f * Globals.IPAD_H);
			this.topicLabel.y(548f * Globals.IPAD_V);

			this.addChild(this.topicLabel);

			if (AFFonkContainer.getTheFonk().isLanguageEN()) {
				this.topicLabel.text("game manual");
			}

			this.topicLabel.hAlign(0);
			this.topicLabel.mTouchable = false;

			// These later coordinates replace the ones set earlier in this branch and are the
			// positions actually shown.
			this.checkBox.x(460f * Globals.IPAD_H);

			this.topicimage.x(320f * Globals.IPAD_H);
			this.topicimage.y(80f * Globals.IPAD_V);

			this.topicLabel.x(430f * Globals.IPAD_H);
			this.topicLabel.y(15f * Globals.IPAD_V);

			this.nextButton.x(720f * Globals.IPAD_H);
			this.nextButton.y(440f * Globals.IPAD_V);

			// The old listener is removed first so a tap calls mainPressed only, not both
			// handlers.
			this.nextButton.removeEventListener("triggered", this.watchPressedListener);
			this.nextButton.addEventListener("triggered", this.mainPressedListener);

			this.nextLabel = new TextField((int) (500 * Globals.IPAD_H), (int) (100 * Globals.IPAD_V), "Hauptmenü",
					"MottiFont-Regular", 52, 0xffffff);
			this.nextLabel.x(570f * Globals.IPAD_H);
			this.nextLabel.y(425f * Globals.IPAD_V);
			this.nextLabel.hAlign(0);
			this.nextLabel.mTouchable = false;
			this.addChild(this.nextLabel);

			if (AFFonkContainer.getTheFonk().isLanguageEN()) {
				this.nextLabel.text("main menu");
			}

			// Reuses the arrow region; German text moves it right, from 630 to 680 * IPAD_H.
			this.manualButton = new Button(this.ta.findRegion("menu_arrow_wiggle_1"));
			this.manualButton.x(630f * Globals.IPAD_H);

			if (AFFonkContainer.getTheFonk().isLanguageDE()) {
				this.manualButton.x(680f * Globals.IPAD_H);
			}

			this.manualButton.y(110f * Globals.IPAD_V);
			this.manualButton.scaleX(Globals.INTERFACE_SCALE);
			this.manualButton.scaleY(Globals.INTERFACE_SCALE);
			this.addChild(this.manualButton);
			this.manualButton.addEventListener("triggered", this.watchPressedListener);

			// The black strip created at the start is only visible in the in-game layout.
			hider.mVisible = true;

			// This button's region comes from the interface atlas held by AFInterfaceGlobalData,
			// not from ta.
			TextureAtlas interfaceAtlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
			this.fixMeButton = new Button(interfaceAtlas.findRegion("Menu_Pref"));
			this.fixMeButton.x(950f * Globals.IPAD_H);
			this.fixMeButton.y(110f * Globals.IPAD_V);
			this.addChild(this.fixMeButton);
			this.fixMeButton.addEventListener("triggered", this.fixMeClickedListener);

			if (AFFonkContainer.getTheFonk().isLanguageEN()) {
				textLabel.text("main menu");
			}
		}
	}

	/**
	 * These listeners are field initializers, which Java runs before the constructor body. They
	 * are therefore ready when setup registers them. Keeping the same instances in fields is what
	 * lets dispose remove them again.
	 */
	final EventListener	keyDownHandlerListener	= new EventListener() {
																							@Override
																							public final void listenTo(Event event) {
																								AFSettingsMenuContainer.this.keyDownHandler((KeyboardEvent) event);
																							}
																						};
	final EventListener	backPressedListener			= new EventListener() {
																							@Override
																							public final void listenTo(Event event) {
																								AFSettingsMenuContainer.this.backPressed();
																							}
																						};
	final EventListener	onSFXValueChangeListener		= new EventListener() {
																							@Override
																							public final void listenTo(Event event) {
																								AFSettingsMenuContainer.this.onSFXValueChange();
																							}
																						};
	final EventListener	onSpeechValueChangeListener	= new EventListener() {
																							@Override
																							public final void listenTo(Event event) {
																								AFSettingsMenuContainer.this.onSpeechValueChange();
																							}
																						};
	final EventListener	onMusicValueChangeListener	= new EventListener() {
																							@Override
																							public final void listenTo(Event event) {
																								AFSettingsMenuContainer.this.onMusicValueChange();
																							}
																						};
	final EventListener	checkboxClickedListener			= new EventListener() {
																							@Override
																							public final void listenTo(Event event) {
																								AFSettingsMenuContainer.this.checkboxClicked();
																							}
																						};
	/**
	 * Calls a static method, and the same instance is attached to topicimage and manualButton.
	 */
	final EventListener	watchPressedListener				= new EventListener() {
																							@Override
																							public final void listenTo(Event event) {
																								AFSettingsMenuContainer.watchPressed();
																							}
																						};
	final EventListener	mainPressedListener					= new EventListener() {
																							@Override
																							public final void listenTo(Event event) {
																								AFSettingsMenuContainer.this.mainPressed();
																							}
																						};
	final EventListener	fixMeClickedListener				= new EventListener() {
																							@Override
																							public final void listenTo(Event event) {
																								AFSettingsMenuContainer.this.fixMeClicked();
																							}
																						};

	/**
	 * Opens the backend's input dialog. The callback treats the returned text, in order, as a
	 * screen key, then an item ID, then a code word. Afterwards it may save settings, then always
	 * hides the interface and dispatches "closeOptionScreen".
	 */
	final void fixMeClicked() {
		Starling.current().mBackend.showWishingWell(new IFunction() {

			@Override
			public final void apply(Object hope) {
				// Stays empty unless the entered text starts with "IT", which keeps the item
				// branch from running for other text.
				String ITEM_ID = "";
				
				String wish = (String) hope;
				String params = null;
				// Starts true, and each branch that does not apply anything clears it. Only a
				// cleared flag leads on to the code-word lookup.
				boolean dataChanged = true;

				// Maps each screen key to "screenID-params". Several keys share a target: "LS05A"
				// and "LS05B" both give "LS05-EN_05.10".
				if (wish.equals("LS01")){	params = "LS01-EN_01.10"; }
				else if (wish.equals("LS02")){params = "LS02-EN_02.10"; }
				else if (wish.equals("LS03")){params = "LS03-EN_03.10"; }
				else if (wish.equals("LS04")){params = "LS04-EN_04.10"; }
				else if (wish.equals("LS05")){params = "LS05-EN_05.10"; }
				else if (wish.equals("LS05A")){params = "LS05-EN_05.10"; }
				else if (wish.equals("LS05B")){params = "LS05-EN_05.10"; }
				else if (wish.equals("LS06A")){params = "LS06-EN_06.10"; }
				else if (wish.equals("LS06B")){params = "LS06-EN_06.10"; }
				else if (wish.equals("LS07")){params = "LS07-EN_07.10"; }
				else if (wish.equals("LS08A")){params = "LS08A-EN_08A.10"; }
				else if (wish.equals("LS09")){params = "LS09-EN_09.10"; }
				else if (wish.equals("LS10")){params = "LS10-EN_10.10"; }
				else if (wish.equals("LS08B")){params = "LS08B-EN_08B.20"; }
				else if (wish.equals("LS11")){params = "LS11-EN_11.10"; }
				else if (wish.equals("LS12")){params = "LS12-EN_12.10"; }
				else if (wish.equals("LS13")){params = "LS13-EN_13.10"; }
				else if (wish.equals("LS14")){params = "LS14-EN_14.10"; }
				else if (wish.equals("LS15")){params = "LS15-EN_15.10"; }
				else if (wish.equals("LS15B")){params = "LS15B-EN_15B.10"; }
				else if (wish.equals("LS16")){params = "LS16-EN_16.10"; }
				else if (wish.equals("LS17")){params = "LS17-EN_17.10"; }
				else if (wish.equals("LS18")){params = "LS18-EN_18.10"; }
				else if (wish.equals("LS19")){params = "LS19-EN_19.10"; }
				else if (wish.equals("LS20")){params = "LS20-EN_20.10"; }
				else if (wish.equals("LS21")){params = "LS21-EN_21.10"; }
				else if (wish.equals("LS22")){params = "LS22-EN_22.10"; }
				else if (wish.equals("LS23")){params = "LS23-EN_23.10"; }
				else if (wish.equals("LS24")){params = "LS24-EN_24.10"; }
				
				// Example: "LS08B" gives params "LS08B-EN_08B.20". The split pieces are screen ID
				// "LS08B" and parameters "EN_08B.20". dataChanged stays true, so settings are
				// written afterwards.
				if(params != null && !params.isEmpty())
				{
					String[] splitted = ASUtils.split(params, "-");
					String goTo_LS_ID = splitted[0];
					String goTo_params = splitted[1];
					// actLocScreen is pointed at the currently shown actLS before the request, so
					// the change starts from the screen on display.
					AFGameContainer.getGC().actInterface.actLocScreen = AFGameContainer.getGC().actLS;
					AFGameContainer.getGC().actInterface.actLocScreen.requestChangeScreenToID(goTo_LS_ID, goTo_params);
				}
				else if(AFGameContainer.getGC().actInterface.actItemCont.numInventoryItems() <= 15)
				{
					if(wish.startsWith("IT"))
					{
						// Example: "IT240" becomes "IT_240".
						ITEM_ID = "IT_"+wish.substring(2);
					}
					// An empty ID or an item AFItem reports as unavailable clears dataChanged, so
					// the text is tried as a code word next.
					if(!ITEM_ID.isEmpty() && AFItem.isItemAvailable(ITEM_ID))
					{
						AFGameContainer.getGC().actInterface.addItemToInvByItemID(ITEM_ID);
					}
					else
					{
						dataChanged = false;
					}
				}
				else
				{
					dataChanged = false;
				}

				if(!dataChanged)
				{
					// Text matching no word leaves code at -1, no case runs, and the screen just
					// closes.
					int code =-1;
					if(wish.equals("yourlasthope")){code = 1;}
					else if(wish.equals("nutcracker")){code = 2;}
					else if(wish.equals("craftingtime")){code = 3;}
					else if(wish.equals("gorfsaregreat")){code = 4;}
					else if(wish.equals("myprecious")){code = 5;}
					else if(wish.equals("nowfinishhim")){code = 6;}
					else if(wish.equals("knititwithyarn")){code = 7;}
					else if(wish.equals("startchapter1")){code = 8;}
					else if(wish.equals("startchapter2")){code = 9;}
					else if(wish.equals("startchapter3")){code = 10;}
					else if(wish.equals("startchapter4")){code = 11;}
					else if(wish.equals("startchapter5")){code = 12;}
					else if(wish.equals("ilikeithot")){code = 13;}
					else if(wish.equals("iseedouble")){code = 14;}
					else if(wish.equals("takethenet")){code = 15;}
					else if(wish.equals("gimmethedough")){code = 16;}

					// Codes 8 to 12 reset the game state and jump to a chapter start; the others
					// change inventory items or hotspots.
					switch(code)
					{
						case 8:		//"startchapter1":
							// reset game data, set chapter to CH1, change to the first LS and clear the inventory
							AFGameStates.getSharedGameDataInstance();
							// Cleared before the entries below are set, so they land in the fresh
							// instance returned by the next get call.
							AFGameStates.clearSharedGameDataInstance();
							AFGameContainer.getGC().actInterface.hideFluteNoseButton();
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH1");
							AFGameContainer.getGC().actInterface.actLocScreen.requestChangeScreenToID("LS01", "EN_01.10");
							AFGameContainer.getGC().actInterface.actItemCont.removeEveryItem();
							// Each chapter jump clears the flag, so settings are not written for
							// these codes.
							dataChanged = false;
							break;
						case 9:		//"startchapter2":
							// reset game data, set chapter to CH2, change to the first LS of the chapter and set up the inventory
							AFGameStates.getSharedGameDataInstance();
							AFGameStates.clearSharedGameDataInstance();
							AFGameContainer.getGC().actInterface.hideFluteNoseButton();
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeDialogInterface", "USED");
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH2");
							AFGameContainer.getGC().actInterface.actLocScreen.requestChangeScreenToID("LS08A", "EN_08A.10");
							AFGameContainer.getGC().actInterface.actItemCont.removeEveryItem();
							{
								// Chapter 2 starts with IT_240 in the otherwise emptied inventory.
								AFItem player = new AFItem("IT_240");
								AFGameContainer.getGC().actInterface.actItemCont.addItem(player);
							}
							dataChanged = false;
							break;
						case 10:			//"startchapter3":
							// reset game data, set chapter to CH3, change to the first LS of the chapter and clear the inventory
							AFGameStates.getSharedGameDataInstance();
							AFGameStates.clearSharedGameDataInstance();
							AFGameContainer.getGC().actInterface.hideFluteNoseButton();
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeDialogInterface", "USED");
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH3");
							AFGameContainer.getGC().actInterface.actLocScreen.requestChangeScreenToID("LS11", "EN_11.10");
							AFGameContainer.getGC().actInterface.actItemCont.removeEveryItem();
							dataChanged = false;
							break;
						case 11:			//"startchapter4":
							// reset game data, set chapter to CH4, change to the first LS of the chapter and enable the flutenose
							AFGameStates.getSharedGameDataInstance();
							AFGameStates.clearSharedGameDataInstance();
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH4");
							AFGameContainer.getGC().actInterface.actLocScreen.requestChangeScreenToID("LS15", "EN_15.10");
							AFGameContainer.getGC().actInterface.actItemCont.removeEveryItem();
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeFluteNoseInterface", "USED");
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeDialogInterface", "USED");
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("fluteNoseEnabled", "YES");
							AFGameContainer.getGC().actInterface.showFluteNoseButton();
							
							// Added after removeEveryItem, so IT_113 survives the clearing as
							// chapter 4's starting item.
							AFItem player = new AFItem("IT_113");
							AFGameContainer.getGC().actInterface.actItemCont.addItem(player);
							
							dataChanged = false;
							break;
						case 12:			//"startchapter5":
							// reset game data, enable the flutenose, set chapter to CH5 and change to the first LS of the chapter
							AFGameStates.getSharedGameDataInstance();
							AFGameStates.clearSharedGameDataInstance();
							// Chapter 5 enables the flute nose like chapter 4 but adds no starting
							// item.
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeFluteNoseInterface", "USED");
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeDialogInterface", "USED");
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("fluteNoseEnabled", "YES");
							AFGameContainer.getGC().actInterface.showFluteNoseButton();
							
							AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH5");
							AFGameContainer.getGC().actInterface.actLocScreen.requestChangeScreenToID("LS21", "EN_21.10");
							AFGameContainer.getGC().actInterface.actItemCont.removeEveryItem();
							dataChanged = false;
							break;
							
						// --------------------- PuzzleFix:
						case 1:			//"yourlasthope"(full)
							// Codes 1 to 5 set dataChanged, so settings are written. Codes 6, 7
							// and 13 to 16 leave it false, so they are not.
							AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_910");
							dataChanged = true;
							break;
						case 2:			//"nutcracker"(full)
							AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_300");
							dataChanged = true;
							break;
						case 3:			//"craftingtime"(full)
							// Removes five items and adds the single IT_290 in their place.
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_230");
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_250");
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_260");
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_270");
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_280");
							AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_290");
							dataChanged = true;
							break;

						case 4:			//"gorfsaregreat"(full)
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_330");
							AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_340");
							dataChanged = true;
							break;
						case 5:			//"myprecious"(full)
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_140");
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_180");
							AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_150");
							dataChanged = true;
							break;
						case 6:			//"nowfinishhim"(full)
							AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_1060");
							break;
						case 7:			//"knititwithyarn"(full)
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_170");
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_190");
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_160");
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_220");
							AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_200");
							break;
						
						case 13:			//"ilikeithot"(full)
							AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_475");
							break;
						case 14:			//"iseedouble"(full)
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_665");
							break;
						case 15:			//"takethenet"(full)
							// When the current screen's lsID is "LS06", the hotspots change live.
							// Otherwise the change is stored in the saved state set for "LS06".
							if(AFGameContainer.getGC().actInterface.actLocScreen.lsID.equals("LS06")){
								AFGameContainer.getGC().actInterface.actLocScreen.setActiveStateForHotspotWithID("GO_06.10", false);
								AFGameContainer.getGC().actInterface.actLocScreen.setActiveStateForHotspotWithID("GO_06.11", false);
								AFGameContainer.getGC().actInterface.actLocScreen.setActiveStateForHotspotWithID("GO_06.12", false);
								AFGameContainer.getGC().actInterface.actLocScreen.setActiveStateForHotspotWithID("GO_06.13", true);
							}else{
								AFGameStateLSSet setLS06 = AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06");
								setLS06.setIAWithID("GO_06.10", false);
								setLS06.setIAWithID("GO_06.11", false);
								setLS06.setIAWithID("GO_06.12", false);
								setLS06.setIAWithID("GO_06.13", true);
							}
							break;
						case 16:			//"gimmethedough"(full)
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_720");
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_730");
							AFGameContainer.getGC().actInterface.removeItemFromInvByItemID("IT_650");
							AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_740");
							break;
					}
				}
				// Writes AFGlobalSettings through the same serializer call backPressed uses.
				if(dataChanged){
					AFSaveFileSerializer.writeSettings(AFGlobalSettings.getSharedSettings());
				}
				// for both cases hide and close.
				AFGameContainer.getGC().actLS.hideInterface();
				Event event2send = new Event("closeOptionScreen");
				dispatchEvent(event2send);
			}
		});
	}

	/**
	 * Only dispatches the event; leaving the screen is left to whoever listens for
	 * "backToMainMenu".
	 */
	final void mainPressed() {
		AFMenuEvent event2send = new AFMenuEvent("backToMainMenu", false);
		this.dispatchEvent(event2send);
	}

	/**
	 * Example: with toggleBox false, a click sets it true and shows "menu_checkbox_crossed".
	 * Either way, the result is stored and written out.
	 */
	final void checkboxClicked() {
		if (!this.toggleBox) {
			this.toggleBox = true;
			this.checkBox.upState(this.ta.findRegion("menu_checkbox_crossed"));
		}
		else {
			this.checkBox.upState(this.ta.findRegion("menu_checkbox"));
			this.toggleBox = false;
		}
		AFGlobalSettings.getSharedSettings().showText = this.toggleBox;
		AFGlobalSettings.getSharedSettings().writeExternal();
	}

	/**
	 * Each slider handler copies the slider's percentage into the shared settings and persists it.
	 * It then has the sound manager re-read the volumes.
	 */
	final void onSFXValueChange() {
		AFGlobalSettings.getSharedSettings().sfxVol = this.sfxSlider.percentage;
		AFGlobalSettings.getSharedSettings().writeExternal();
		AFSoundManager.getSharedSoundManager().actualizeVolumeSettings();
	}

	final void onSpeechValueChange() {
		AFGlobalSettings.getSharedSettings().speechVol = this.speechSlider.percentage;
		AFGlobalSettings.getSharedSettings().writeExternal();
		AFSoundManager.getSharedSoundManager().actualizeVolumeSettings();
	}

	final void onMusicValueChange() {
		AFGlobalSettings.getSharedSettings().musicVol = this.musicSlider.percentage;
		AFGlobalSettings.getSharedSettings().writeExternal();
		AFSoundManager.getSharedSoundManager().actualizeVolumeSettings();
	}

	/**
	 * Ingame back press - leave options screen
	 */
	public final void backPressed() {
		// Settings are written before the close event is dispatched.
		AFSaveFileSerializer.writeSettings(AFGlobalSettings.getSharedSettings());
		Event event2send = new Event("closeOptionScreen");
		this.dispatchEvent(event2send);
		// Both null checks guard the hideInterface call, which needs a game container with a
		// current actLS.
		if (AFGameContainer.getGC() != null) {
			if (AFGameContainer.getGC().actLS != null) {
				AFGameContainer.getGC().actLS.hideInterface();
			}
		}

	}

	/**
	 * Static, so it uses no instance state and can be called from the listener and the key
	 * navigator alike.
	 */
	static void watchPressed() {
		AFFonkContainer.getTheFonk().actTutorialHandler.showExplainScreen();
	}

	@Override
	public final void dispose() {
		// Removes the stage listener added in setup, then clears the key navigator; the navigator
		// is cleared unconditionally, even if none was registered.
		Starling.current().stage().removeEventListener("keyDown", this.keyDownHandlerListener);
		Starling.current().addKeyNavigator(null);
		this.backButton.removeEventListener("buttonTouch", this.backPressedListener);
		this.backButton = null;

		this.sfxSlider.removeEventListener("sliderUpdated", this.onSFXValueChangeListener);
		this.sfxSlider = null;

		this.musicSlider.removeEventListener("sliderUpdated", this.onMusicValueChangeListener);
		this.musicSlider = null;

		this.speechSlider.removeEventListener("sliderUpdated", this.onSpeechValueChangeListener);
		this.speechSlider = null;

		if (this.ta != null) {
			// Only the in-game atlas is disposed, because this instance created it; an atlas
			// passed in by the caller is left alone.
			if (this.isIngame) {
				this.ta.dispose();
				this.ta = null;
			}
		}

		super.dispose();
	}

	/**
	 * Only the BACK key is handled; every other key is ignored here.
	 */
	public final void keyDownHandler(KeyboardEvent event) {
		if (event.keyCode == Input.Keys.BACK) {
			this.backPressed();
		}
	}
	
	/**
	 * Key navigation for a TIWAndroidMainFireTV app. Up and down move a selection index with
	 * wrap-around, and left and right nudge the selected slider. Center activates the selected
	 * button. updateUI dims every control and its label, then restores the selected pair.
	 */
	final class SettingsMenuCustomKeyNavigator extends CustomKeyNavigator {
		
		/**
		 * Parallel to txtObjects: index i of each array holds a control and its label.
		 */
		DisplayObject[] navObjects; 		// arrays with the navigable objects
		float[] navAlphas;							// their original alpha values
		
		DisplayObject[] txtObjects;			// arrays with the navigable textfields
		float[] txtAlphas;							// and their orig. alpha values
		
		/**
		 * 7 in-game and 4 from the main menu. Only the first numNavObjs slots of each array are
		 * used.
		 */
		int numNavObjs;									// how many of them to capture in this state
		int oldNavItem;  		// the index of the formerly used object
		int curNavItem;				// the index of the currently used object
		
		public SettingsMenuCustomKeyNavigator() {
			
			// Sized for the in-game count; the main menu fills only the first four slots.
			navObjects = new DisplayObject [7];
			navAlphas =  new float[7];
			
			txtObjects = new DisplayObject [7];
			txtAlphas =  new float[7];
			
			oldNavItem = 0;
			
			if (isIngame) {
				numNavObjs = 7;
				// manualButton is hidden because it has no slot in navObjects and could never be
				// selected.
				manualButton.visible(false);
			} else {
				numNavObjs = 4;
			}
			
			curNavItem = 0;
			
			if (isIngame) {
				// load the navigable objects into an array
				navObjects[0] = topicimage;
				navObjects[1] =	sfxSlider;
				navObjects[2] =	speechSlider;
				navObjects[3] =	musicSlider;
				navObjects[4] =	checkBox;
				navObjects[5] =	nextButton;
				navObjects[6] =	fixMeButton;
				
				// load the navigable txts into an array
				txtObjects[0] = topicLabel;
				txtObjects[1] = textLabelSounds;
				txtObjects[2] = textLabelSpeech;
				txtObjects[3] = textLabelMusic;
				txtObjects[4] = textLabelSubtitles;
				txtObjects[5] = nextLabel;
				txtObjects[6] = new TextField(0,0,"");
			} else {
				// load the navigable objects into an array
				navObjects[0] =	sfxSlider;
				navObjects[1] =	speechSlider;
				navObjects[2] =	musicSlider;
				navObjects[3] =	checkBox;
				
				// load the navigable txts into an array
				txtObjects[0] = textLabelSounds;
				txtObjects[1] = textLabelSpeech;
				txtObjects[2] = textLabelMusic;
				txtObjects[3] = textLabelSubtitles;
			}
			
			// load the alpha values into an array
			for (int i=0; i < numNavObjs; i++) {
				txtAlphas[i] = txtObjects[i].alpha();
				navAlphas[i] = navObjects[i].alpha();
			}
			
			
			updateUI();
			
		}
		
		private void updateUI() {
			// dim every non-selected UI item
			for (int i=0; i < numNavObjs; i++) {
				// Example: a control with alpha 1.0 drops to 0.25, and the selected one is then
				// set back to 1.0.
				navObjects[i].alpha(navAlphas[i]*0.25f);
				txtObjects[i].alpha(txtAlphas[i]*0.25f);
			}
			// highlight the selected one
			navObjects[curNavItem].alpha(navAlphas[curNavItem]);
			txtObjects[curNavItem].alpha(txtAlphas[curNavItem]);
			
			oldNavItem = curNavItem;  // remember the last selected element
		}
		
		@Override
		public final void keyDownHandler(KeyboardEvent e) {
			// Logs every key press before it is dispatched.
			Gdx.app.log(this.getClass().getName(), "key handler");
			switch (e.keyCode) {
			
			case Input.Keys.DPAD_UP:
				// Wraps around. Example: in-game with curNavItem 0, UP selects 6; from the main
				// menu with curNavItem 3, DOWN selects 0.
				if (curNavItem > 0) {
					curNavItem--;
				} else {
					curNavItem = numNavObjs-1;
				}
				
				updateUI();
				break;
			case Input.Keys.DPAD_DOWN:
				if (curNavItem < numNavObjs-1) {
					curNavItem++;
				} else {
					curNavItem = 0;
				}
				
				updateUI();
				break;
			case Input.Keys.DPAD_LEFT:
				
				// Controls are matched by identity, so only a selected slider reacts. After the
				// nudge, the same handler as a touch drag persists the value.
				if (navObjects[curNavItem] == sfxSlider) {
					sfxSlider.addPercentage(-0.1f);
					onSFXValueChange();
				}
				if (navObjects[curNavItem] == speechSlider) {
					speechSlider.addPercentage(-0.1f);
					onSpeechValueChange();
				}
				if (navObjects[curNavItem] == musicSlider) {
					musicSlider.addPercentage(-0.1f);
					onMusicValueChange();
				}
				
				// Re-applies the highlight; the selection itself is unchanged by left or right.
				updateUI();
				break;
			case Input.Keys.DPAD_RIGHT:
				
				if (navObjects[curNavItem] == sfxSlider) {
					sfxSlider.addPercentage(0.1f);
					onSFXValueChange();
				}
				if (navObjects[curNavItem] == speechSlider) {
					speechSlider.addPercentage(0.1f);
					onSpeechValueChange();
				}
				if (navObjects[curNavItem] == musicSlider) {
					musicSlider.addPercentage(0.1f);
					onMusicValueChange();
				}
				
				updateUI();
				break;
			// Sliders have no center action; only the checkbox and the three buttons respond.
			case Input.Keys.DPAD_CENTER:
				
				if (navObjects[curNavItem] == checkBox) {
					checkboxClicked();
				}
				if (navObjects[curNavItem] == fixMeButton) {
					fixMeClicked();
				}
				if (navObjects[curNavItem] == nextButton) {
					mainPressed();
				}
				if (navObjects[curNavItem] == topicimage) {
					// topicimage maps to the static watchPressed, the same action its touch
					// listener triggers.
					watchPressed();
				}
				break;
			}
			
		}
	}


}
