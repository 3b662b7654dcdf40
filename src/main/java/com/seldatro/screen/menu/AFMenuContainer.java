/*
 * Builds the menu sprite: it loads the menu atlas and adds a looping logo animation. In the
 * main-menu branch it also lays out icon buttons with captions, a version label and a
 * German/English toggle, then starts the menu music after one second. The private constructor's
 * flag can instead build an in-game set of text buttons. Every button reports to one shared
 * listener, and rcvButtonEvent maps the pressed button to one of three things: a backend call, a
 * language switch done in place, or a new AFMenuEvent dispatched from this sprite. When the app
 * listener is a TIWAndroidMainFireTV, a nested key navigator drives the same handler from the
 * D-pad. dispose undoes the setup, dropping listeners before disposing children and the atlas
 * last.
 */
package com.seldatro.screen.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.animation.IFunction;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.MovieClip;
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
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class AFMenuContainer extends Sprite
{
	/**
	 * Created only in the in-game branch, so it stays null on the main menu; dispose checks for
	 * that before touching it.
	 */
	private AFMenuTextButton continueButton;

	/**
	 * Registered with the shared juggler in the constructor so it animates; dispose must remove it
	 * from the juggler again.
	 */
	private MovieClip logoAnim;
	
	/**
	 * These buttons are created only in the main-menu branch and are told apart by reference in
	 * rcvButtonEvent.
	 */
	AFMenuButton playFlutenose;
	AFMenuButton creditsButton;
	AFMenuButton optionsButton;
	AFMenuButton newGameButton;
	private AFMenuTextButton saveButton;
	
	/**
	 * The language pair sits on the same spot. Exactly one is visible, touchable and activated at
	 * a time: the one matching the current language. Pressing it switches to the other language.
	 */
	AFMenuButton DEButton, ENButton;
	private AFMenuButton gamesButton;

	private AFMenuButton gameCenterButton;
	
	
	/**
	 * Every icon region and the logo frames come from this atlas, so dispose releases it only
	 * after them.
	 */
	public  TextureAtlas 	atlasDE;
	private AFMenuTextButton mainMenuButton;
	private AFMenuTextButton helpButton;
	private final boolean isIngame;
	private AFMenuTextButton cheatButton;
	
	
	/**
	 * Captions under the icons, built only in the main-menu branch; their text is swapped between
	 * German and English both at construction and on each language toggle.
	 */
	TextField textLabelVersion;
	TextField textLabelOpt;
	TextField textLabelGC;
	TextField textLabelPlay;
	TextField textLabelFlutenose;
	TextField textLabelCred;
	TextField textLabelSpeech;
	private TextField textLabelGames;

	/**
	 * Two-line captions for the flutenose button; the embedded newline supplies the break because
	 * wrapping is turned off for that label.
	 */
	String fluteNoseTextDE = "flötennase\nspielen";
	String fluteNoseTextEN = "play\nflutenose";

	
	/**
	 * Builds the main-menu variant.
	 */
	public AFMenuContainer()
	{
		this(false);
	}

	
	/**
	 * The flag picks between the in-game button set and the main-menu layout; the logo,
	 * touchability and the optional key navigator are set up for both.
	 */
	private AFMenuContainer(boolean isInGame)
	{
		super();
		
		this.isIngame = false;
		// The file name embeds Globals.SDHD, so which atlas file is loaded depends on that value.
		atlasDE = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Screens/MainMenu/DE/TIW_MainMenu_" + Globals.SDHD + "_out.atlas"));
		
		// Frames are the atlas regions found under that name, played at 12 frames per second.
		logoAnim = new MovieClip(AtlasUtils.getRegions(atlasDE, "menu_Logo_wiggle_"), 12F);

		// Pivot 1024,768 is the point placed at 960,540 below, and the 1.35 scale is applied
		// around it.
		logoAnim.pivotX(1024F);
		logoAnim.pivotY(768F);
		logoAnim.scaleX(1.35F);
		logoAnim.scaleY(1.35F);
		// Excluded from touch handling so the logo never receives touches.
		logoAnim.mTouchable = false;
		this.addChild(logoAnim);
		logoAnim.x(960F);
		logoAnim.y(540F);
		// The juggler advances the clip's frames each tick; without this the logo would not
		// animate.
		Starling.juggler().add(logoAnim); 

		if(isInGame)
		{
			
			saveButton = new AFMenuTextButton(300, 80, "speicheRn", 56);
			saveButton.x(960F);
			saveButton.y(500F);
			this.addChild(saveButton);
			
			// The save button is dimmed to half alpha and made untouchable while sequence mode or
			// dialogue mode is on.
			if(AFFonkContainer.getTheFonk().seqModeON||AFGameContainer.getGC().actInterface.dialogeModeOn)
			{
				saveButton.alpha(0.5F);
				saveButton.mTouchable = false;
			}					
			
			continueButton = new AFMenuTextButton(300, 80, "weiterspielEN", 56);
			continueButton.x(960F);
			continueButton.y(580F);

			continueButton.scaleX(Globals.INTERFACE_SCALE);
			continueButton.scaleY(Globals.INTERFACE_SCALE);

			this.addChild(continueButton);
			
			// The cheat button exists only when Globals.debugCheat is set, hence the null check
			// before its listener is added.
			if(Globals.debugCheat)
			{
				cheatButton = new AFMenuTextButton(300, 80, "cheat-sheet", 56);
				cheatButton.x(960F);
				cheatButton.y(980F);
				this.addChild(cheatButton);					
			}
			
			
			saveButton.addEventListener("buttonTouch", rcvButtonEventListener);
			continueButton.addEventListener("buttonTouch", rcvButtonEventListener);
			optionsButton.addEventListener("buttonTouch", rcvButtonEventListener);
			helpButton.addEventListener("buttonTouch", rcvButtonEventListener);
			mainMenuButton.addEventListener("buttonTouch", rcvButtonEventListener);
			if(cheatButton!=null)
			cheatButton.addEventListener("buttonTouch", rcvButtonEventListener);

			
			// English captions are chosen here by the localization ending equal to "_EN".
			if (AFFonkContainer.getTheFonk().getLocalizationEnding().equals("_EN"))
			{
				saveButton.changeTextTo("savE gAme");
				continueButton.changeTextTo("conTINue");
				helpButton.changeTextTo("hoW to PlAy");
				mainMenuButton.changeTextTo("back to MaIn mEnu");
			}
			
		}
		else
		{
			
		// Positions are written as multiples of 37.5; here x = 43*37.5 = 1612.5 and y =
		// 27.375*37.5 = 1026.5625.
		textLabelVersion = new TextField(225, 70, "v1.7.0", "MottiFont-Regular", 44, 0xe29d3a); // pWidth, pHeight, pText, pFontName, pFontSize, pColor
		textLabelVersion.y(27.375F*37.5F);
		textLabelVersion.x(43*37.5F);
		this.addChild(textLabelVersion);
			
			
		textLabelOpt = new TextField(262, 140, "optionen", "MottiFont-Regular", 44, 0xe29d3a); // pWidth, pHeight, pText, pFontName, pFontSize, pColor
		// Bottom-row captions share y = 24.3*37.5 = 911.25, with x stepping across the row from
		// 2.2 to 42.2 units.
		textLabelOpt.y(24.3F*37.5F);
		textLabelOpt.x(2.2F*37.5F);
		this.addChild(textLabelOpt);

		textLabelGC = new TextField(337, 140, "erfolge", "MottiFont-Regular", 44, 0xe29d3a); // pWidth, pHeight, pText, pFontName, pFontSize, pColor
		textLabelGC.y(24.3F*37.5F);
		textLabelGC.x(11F*37.5F);
		this.addChild(textLabelGC);
		
		textLabelPlay = new TextField(225, 140, "spielen", "MottiFont-Regular", 44, 0xe29d3a); // pWidth, pHeight, pText, pFontName, pFontSize, pColor
		textLabelPlay.y(24.3F*37.5F);
		textLabelPlay.x(22.3F*37.5F);
		this.addChild(textLabelPlay);
		
		
		textLabelFlutenose = new TextField(225, 140, fluteNoseTextDE, "MottiFont-Regular", 44, 0xe29d3a);
		// Wrapping off keeps the caption to exactly the two lines set by its newline.
		textLabelFlutenose.setWrap(false);
		textLabelFlutenose.hAlign(1);
		textLabelFlutenose.x(29F*37.5F);
		textLabelFlutenose.y(1.125F*37.5F);
		this.addChild(textLabelFlutenose);

		
		textLabelCred = new TextField(225, 140, "credits", "MottiFont-Regular", 44, 0xe29d3a); // pWidth, pHeight, pText, pFontName, pFontSize, pColor
		textLabelCred.y(24.3F*37.5F);
		textLabelCred.x(32.2F*37.5F);
		this.addChild(textLabelCred);
		
		textLabelSpeech = new TextField(262, 140, "sprache", "MottiFont-Regular", 44, 0xe29d3a); // pWidth, pHeight, pText, pFontName, pFontSize, pColor
		textLabelSpeech.y(24.3F*37.5F);
		textLabelSpeech.x(42.2F*37.5F);
		this.addChild(textLabelSpeech);
	
		
		textLabelGames = new TextField(450, 135, "mehr spiele", "MottiFont-Regular", 44, 0xe29d3a); // pWidth, pHeight, pText, pFontName, pFontSize, pColor
		// Only x is set, so this label keeps its default y.
		textLabelGames.x(3F*37.5F);
		this.addChild(textLabelGames);		
		
		// Captions are created in German and switched to English when that language is already
		// active.
		if(AFFonkContainer.getTheFonk().isLanguageEN())
		{
			this.textLabelOpt.text("options");
			this.textLabelPlay.text("play");
			this.textLabelSpeech.text("language");
			this.textLabelGames.text("more games");
			this.textLabelFlutenose.text(fluteNoseTextEN);
			this.textLabelGC.text("achievements");
		}		

		// Row icons sit at y = 22.875*37.5 = 857.8125, except the play icon at 22.275*37.5 =
		// 835.3125.
		newGameButton = new AFMenuButton(atlasDE.findRegion("menu_icon_play"));
		newGameButton.x(25F*37.5F);
		newGameButton.y(22.275F*37.5F);
		newGameButton.alpha(1F);
		newGameButton.activated = true;
		addChild(newGameButton);
		
		
		optionsButton = new AFMenuButton(atlasDE.findRegion("menu_icon_options"));
		optionsButton.x(5.7F*37.5F);
		optionsButton.y(22.875F*37.5F);
		optionsButton.alpha(1F);
		optionsButton.activated = true;
		addChild(optionsButton);			
		
		creditsButton = new AFMenuButton(atlasDE.findRegion("menu_icon_credits"));
		creditsButton.x(35F*37.5F);
		creditsButton.y(22.875F*37.5F);
		creditsButton.alpha(1F);
		creditsButton.activated = true;
		addChild(creditsButton);		

		
		gameCenterButton = new AFMenuButton(atlasDE.findRegion("menu_icon_gamecenter"));
		gameCenterButton.x(15F*37.5F);
		gameCenterButton.y(22.875F*37.5F);
		gameCenterButton.alpha(1F);
		gameCenterButton.activated = true;
		addChild(gameCenterButton);
		

		// Both language buttons share x = 45.7*37.5 = 1713.75; DE starts visible and touchable, EN
		// hidden, and the block below flips them when English is active.
		DEButton = new AFMenuButton(atlasDE.findRegion("menu_icon_deutsch"));
		DEButton.x(45.7F*37.5F);
		DEButton.y(22.875F*37.5F);
		DEButton.alpha(1F);
		DEButton.mTouchable = true;
		DEButton.activated = true;
		addChild(DEButton);	
		
		ENButton = new AFMenuButton(atlasDE.findRegion("menu_icon_english"));
		ENButton.x(45.7F*37.5F);
		ENButton.y(22.875F*37.5F);
		ENButton.alpha(1F);
		ENButton.mTouchable = false;
		ENButton.mVisible = false;
		ENButton.activated = false;
		addChild(ENButton);		
			
		if(AFFonkContainer.getTheFonk().isLanguageEN())
		{
			DEButton.mVisible = false;
			DEButton.mTouchable = false;
			DEButton.activated = false;
			ENButton.mVisible = true;
			ENButton.mTouchable = true;
			ENButton.activated = true;
		}
		
		gamesButton = new AFMenuButton(atlasDE.findRegion("menu_icon_games"));

		// Offsets by half the button's own width and height plus 37.5 horizontally and 0.75*37.5 =
		// 28.125 vertically.
		gamesButton.x(gamesButton.width()/2+1*37.5F);
		gamesButton.y(gamesButton.height()/2+0.75F*37.5F);
		gamesButton.alpha(1F);
		gamesButton.activated = true;
		addChild(gamesButton);	
		gamesButton.addEventListener("buttonTouch", rcvButtonEventListener);
		
		playFlutenose = new AFMenuButton(atlasDE.findRegion("menu_icon_flutenose"));
		playFlutenose.x(930F);
		playFlutenose.y(3F*37.5F);
		playFlutenose.alpha(1F);
		playFlutenose.activated = true;
		addChild(playFlutenose);

		

		// All main-menu buttons feed the same listener; rcvButtonEvent tells them apart by event
		// target.
		gameCenterButton.addEventListener("buttonTouch", rcvButtonEventListener);
		newGameButton.addEventListener("buttonTouch", rcvButtonEventListener);
		optionsButton.addEventListener("buttonTouch", rcvButtonEventListener);
		creditsButton.addEventListener("buttonTouch", rcvButtonEventListener);
		
		ENButton.addEventListener("buttonTouch", rcvButtonEventListener);
		DEButton.addEventListener("buttonTouch", rcvButtonEventListener);

		playFlutenose.addEventListener("buttonTouch", rcvButtonEventListener);

		// The juggler runs this once after a one-second delay to start the menu music.
		Starling.juggler().delayCall(new IFunction()
		{
			
			@Override
			public final void apply(Object thisArg)
			{
				AFSoundManager.getSharedSoundManager().playMusicWithFileName("Menue_BGM.mp3");
			}
		}, 1F);
		}
		
		this.mTouchable = true;
		
		// The D-pad navigator is installed only when the running application listener is a
		// TIWAndroidMainFireTV; dispose clears it by passing null.
		if (Gdx.app.getApplicationListener() instanceof TIWAndroidMainFireTV)
		{
			Starling.current().addKeyNavigator(new AFMenuContainer.MenuCustomKeyNavigator());
		}
	}

	/**
	 * Shared adapter for every button. It casts each event to AFMenuEvent, so only that type may
	 * arrive as buttonTouch here. dispose passes this same instance to removeEventListener.
	 */
	final EventListener rcvButtonEventListener = new EventListener()
	{
		@Override
		public final void listenTo(Event event)
		{
			rcvButtonEvent((AFMenuEvent) event);
		}
	};

	/**
	 * Matches the event target against each button by reference. Depending on the button, it calls
	 * the backend, switches language in place, or dispatches a new AFMenuEvent from this sprite.
	 * The second constructor argument is the event's bubbles flag: true for screen changes and the
	 * cheat screen, false for continue and back-to-main-menu. The key navigator calls this
	 * directly with a synthetic event.
	 */
	public final void rcvButtonEvent(AFMenuEvent event)
	{
		if (event.target() == gamesButton)
		{
			Starling.current().mBackend.moreGames();
		}
		else if (event.target() == gameCenterButton)
		{
			Starling.current().mBackend.playGames();
		}
		else if (event.target() == playFlutenose)
		{
			final AFMenuEvent menuEvent = new AFMenuEvent("flutenoseGame", true);
			this.dispatchEvent(menuEvent);
		}
		else if (event.target() == newGameButton)
		{

			final AFMenuEvent menuEvent = new AFMenuEvent("startGame", true);
			this.dispatchEvent(menuEvent);
			
		}
		else if (event.target() == optionsButton)
		{

			final AFMenuEvent menuEvent = new AFMenuEvent("options", true);
			this.dispatchEvent(menuEvent);
		}
		else if (event.target() == creditsButton)
		{

			final AFMenuEvent menuEvent = new AFMenuEvent("creditScreen", true);
			this.dispatchEvent(menuEvent);
		}
		else if (event.target() == helpButton)
		{
			AFFonkContainer.getTheFonk().actTutorialHandler.showExplainScreen();
		}
		else if (event.target() == saveButton)
		{
			
			// The player's coordinates are written to the shared game data before triggerAutoSave
			// is called. The menu is then closed with continue, as the continue button does.
			final float playerX = AFGameContainer.getGC().actLS.actPlayer.x();
			final float playerY = AFGameContainer.getGC().actLS.actPlayer.y();
			AFGameStates.getSharedGameDataInstance().updateCurrentPlayerPosX(playerX, playerY);
		
	        AFFonkContainer.getTheFonk().triggerAutoSave();

			final AFMenuEvent menuEvent = new AFMenuEvent("continue", false);
			this.dispatchEvent(menuEvent);

		}
		else if (event.target() == continueButton)
		{
	        
			final AFMenuEvent menuEvent = new AFMenuEvent("continue", false);
			this.dispatchEvent(menuEvent);
		}
		else if (event.target() == mainMenuButton)
		{
			final AFMenuEvent menuEvent = new AFMenuEvent("backToMainMenu", false);
			this.dispatchEvent(menuEvent);
		}
		else if (event.target() == cheatButton)
		{
			final AFMenuEvent menuEvent = new AFMenuEvent("cheatScreen", true);
			this.dispatchEvent(menuEvent);
		}
		else if (event.target() == DEButton)
		{
			// A visible DE button means German is active; pressing it switches captions and
			// buttons to English, and the guard turns a repeated press into a no-op.
			if(!AFFonkContainer.getTheFonk().isLanguageEN())
			{
				this.textLabelOpt.text("options");
				this.textLabelPlay.text("play");
				this.textLabelSpeech.text("language");
				this.textLabelGames.text("more games");
				this.textLabelFlutenose.text(fluteNoseTextEN);
				this.textLabelGC.text("achievements");
				DEButton.mTouchable = false;
				ENButton.mTouchable = true;
				
				DEButton.activated = false;
				ENButton.activated = true;
				
				DEButton.mVisible = false;
				ENButton.mVisible = true;
				

				AFFonkContainer.getTheFonk().setLanguageTo("EN");
			}
			
		}
		else if (event.target() == ENButton)
		{
			// Mirror of the DE case: switches back to German only while English is active.
			if(AFFonkContainer.getTheFonk().isLanguageEN())
			{
				this.textLabelOpt.text("optionen");
				this.textLabelPlay.text("spielen");
				this.textLabelSpeech.text("sprache");
				this.textLabelGames.text("mehr spiele");
				this.textLabelFlutenose.text(fluteNoseTextDE);
				this.textLabelGC.text("erfolge");
				
				DEButton.mTouchable = true;
				ENButton.mTouchable = false;

				DEButton.activated = true;
				ENButton.activated = false;

				DEButton.mVisible = true;
				ENButton.mVisible = false;

				AFFonkContainer.getTheFonk().setLanguageTo("DE");

			}
			
		}

	}

	/**
	 * Clears the key navigator, detaches the children, then disposes each member that was created;
	 * the null checks skip buttons the other constructor branch never built.
	 */
	@Override
	public final void dispose()
	{
		
		Starling.current().addKeyNavigator(null);
		
		// Children are removed from this sprite first; the calls below dispose each one
		// individually.
		this.removeChildren(0, -1, false);

		Starling.juggler().remove(logoAnim); 
		if (logoAnim != null)
		{
			logoAnim.dispose();
			logoAnim = null;
		}
		
		// Each button drops the shared listener before it is disposed and its field nulled.
		if (saveButton != null)
		{
			saveButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			saveButton.dispose();
			saveButton = null;
		}
		
		if (continueButton != null)
		{
			continueButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			continueButton.dispose();
			continueButton = null;
		}
		
		
		if (newGameButton != null)
		{
			newGameButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			newGameButton.dispose();
			newGameButton = null;
		}
		
		if (optionsButton != null)
		{
			optionsButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			optionsButton.dispose();
			optionsButton = null;
		}
		
		if (creditsButton != null)
		{
			creditsButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			creditsButton.dispose();
			creditsButton = null;
		}
		
		if (gameCenterButton != null)
		{
			gameCenterButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			gameCenterButton.dispose();
			gameCenterButton = null;
		}
		
		if (gamesButton != null)
		{
			gamesButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			gamesButton.dispose();
			gamesButton = null;
		}
		
		
		if (playFlutenose != null)
		{
			playFlutenose.removeEventListener("buttonTouch", rcvButtonEventListener);
			playFlutenose.dispose();
			playFlutenose = null;
		}

		
		if (mainMenuButton != null)
		{
			mainMenuButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			mainMenuButton.dispose();
			mainMenuButton = null;			
		}


		if (helpButton != null)
		{
			helpButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			helpButton.dispose();
			helpButton = null;
		}


		if (cheatButton != null)
		{
			cheatButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			cheatButton.dispose();
			cheatButton = null;
		}
		
		if (DEButton != null)
		{
			DEButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			DEButton.dispose();
			DEButton = null;
		}
		
		if (ENButton != null)
		{
			ENButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			ENButton.dispose();
			ENButton = null;
		}
		
		if (textLabelVersion != null) textLabelVersion.dispose();
		if (textLabelOpt != null) textLabelOpt.dispose();
		if (textLabelGC != null) textLabelGC.dispose();
		if (textLabelPlay != null) textLabelPlay.dispose();
		if (textLabelFlutenose != null) textLabelFlutenose.dispose();
		if (textLabelCred != null) textLabelCred.dispose();
		if (textLabelSpeech != null) textLabelSpeech.dispose();
		if (textLabelGames != null) textLabelGames.dispose();
		
		// Disposed after the logo and buttons, whose textures come from this atlas.
		if (this.atlasDE != null)
		{
			this.atlasDE.dispose();
		}

		super.dispose();
	}


	/**
	 * D-pad navigation over a bottom row of six button slots and five captions, plus the flutenose
	 * button above the row. It shows the selection by dimming everything else to a quarter of its
	 * starting alpha. It activates the selection by passing a synthetic buttonTouch event to
	 * rcvButtonEvent.
	 */
	final class MenuCustomKeyNavigator extends CustomKeyNavigator
	{

		/**
		 * Bottom-row buttons in screen order, DE and EN both included; navAlphas keeps each one's
		 * alpha at construction as its full-brightness value.
		 */
		DisplayObject[] navObjects = new DisplayObject[6];
		float[] navAlphas = new float[6];

		/**
		 * Five bottom captions, walked by curTxtItem separately from curNavItem; the version and
		 * games labels are not among them.
		 */
		DisplayObject[] txtObjects = new DisplayObject[5];
		float[] txtAlphas = new float[5];
		
		float fluteNoseObjAlpha;
		float fluteNoseTxtAlpha;

		int oldNavItem = 0;
		/**
		 * True while the flutenose button is selected; left and right then change no index.
		 */
		boolean inFlutenose = false;
		/**
		 * Both indices start at 2, the play button and its caption.
		 */
		int curTxtItem = 2;
		int curNavItem = 2;

		/**
		 * Reads buttons and captions built only in the main-menu branch, so those must exist when
		 * it is constructed; it also hides the version label.
		 */
		public MenuCustomKeyNavigator()
		{
			navObjects[0] = optionsButton;
			navObjects[1] = gameCenterButton;
			navObjects[2] = newGameButton;
			navObjects[3] = creditsButton;
			navObjects[4] = DEButton;
			navObjects[5] = ENButton;

			for (int i = 0; i < 6; i ++)
			{
				navAlphas[i] = navObjects[i].alpha();
			}
			
			fluteNoseObjAlpha = playFlutenose.alpha();

			textLabelVersion.visible(false);
			
			
			txtObjects[0] = textLabelOpt;
			txtObjects[1] = textLabelGC;
			txtObjects[2] = textLabelPlay;
			txtObjects[3] = textLabelCred;
			txtObjects[4] = textLabelSpeech;
			
			// determine initial alphas
			for (int i = 0; i < 5; i ++)
			{
				txtAlphas[i] = txtObjects[i].alpha();
			}	
			
			fluteNoseTxtAlpha = textLabelFlutenose.alpha();

			updateUI();

		}



	    /**
	     * Sets each item to 25% of its captured alpha, then restores the selected one; a button
	     * captured at 1.0 shows 0.25 unless selected. The flutenose button and caption are the
	     * selection while inFlutenose is set, otherwise the current row slot.
	     */
	    private void updateUI() {
	    	
			// dim all, then highlight the selected item
			
			for (int i = 0; i < 6; i ++)
			{
				navObjects[i].alpha(navAlphas[i]*0.25F);
			}			
			
			playFlutenose.alpha(fluteNoseObjAlpha*0.25F);
			
			if (inFlutenose == false)
			{
				navObjects[curNavItem].alpha(navAlphas[curNavItem]);
			}
			else
			{
				playFlutenose.alpha(fluteNoseObjAlpha);
			}
			
			for (int i = 0; i < 5; i ++)
			{
				txtObjects[i].alpha(txtAlphas[i]*0.25F);
			}	
			
			textLabelFlutenose.alpha(fluteNoseTxtAlpha*0.25F);

			if (inFlutenose == false)
			{
				txtObjects[curTxtItem].alpha(txtAlphas[curTxtItem]);
			}
			else
				textLabelFlutenose.alpha(fluteNoseTxtAlpha);
			
			

			oldNavItem = curNavItem;


		}



		@Override
		public final void keyDownHandler(KeyboardEvent event)
		{
			Gdx.app.log(this.getClass().getName(), "key handler");
			
			switch (event.keyCode)
			{
			
            // Up selects the flutenose button and down returns to the row; the row indices are
            // kept, so coming back restores the previous slot.
            case Input.Keys.DPAD_UP:
            	
            	inFlutenose = true;
            	updateUI();
                break;

            case Input.Keys.DPAD_DOWN:

            	inFlutenose = false;
            	updateUI();
                break;
                
            case Input.Keys.DPAD_LEFT:
 
            	// Steps left with wraparound from 0 to 5, then one step further if that slot is
            	// untouchable, so at most one slot is skipped. With German active, EN at 5 is
            	// untouchable, so left from 0 goes to 5, then 4.
            	if(inFlutenose == false)
            	{
                	if(curNavItem > 0)
                	{
                		curNavItem--;
                	}
                	else
                	{
                		curNavItem = 5;
                	}
                	
                	// skip the hidden language button
                	if (navObjects[curNavItem].touchable() == false)
                	{
                    	if(curNavItem > 0)
                    	{
                    		curNavItem--;
                    	}
                    	else
                    	{
                    		curNavItem = 5;
                    	}                		
                	}
                	
                	// The caption index wraps over 0..4 on its own and is not derived from
                	// curNavItem.
                	if(curTxtItem > 0)
                	{
                		curTxtItem--;
                	}
                	else
                	{
                		curTxtItem = 4;
                	}                	
            	}
            	updateUI();
                break;
                
            case Input.Keys.DPAD_RIGHT:
            	
            	// Right mirrors left: with German active, right from 4 reaches the untouchable 5
            	// and wraps on to 0.
            	if(inFlutenose == false)
            	{
                	if(curNavItem<5)
                	{
                		curNavItem++;
                	}
                	else
                	{
                		curNavItem = 0;
                	}
                	
                	// skip the hidden language button
                	if (navObjects[curNavItem].touchable() == false)
                	{
                    	if(curNavItem<5)
                    	{
                    		curNavItem++;
                    	}
                    	else
                    	{
                    		curNavItem = 0;
                    	}                		
                	}
                	
                	if(curTxtItem < 4)
                	{
                		curTxtItem++;
                	}
                	else
                	{
                		curTxtItem = 0;
                	}
            	}
            	updateUI();
                break;

            case Input.Keys.DPAD_CENTER:
           	 
            	// Activates the selection by calling rcvButtonEvent directly with an event
            	// targeted at it, not by dispatching it.
            	if(inFlutenose)
            	{
            		AFMenuEvent menu_event = new AFMenuEvent("buttonTouch", false);
            		menu_event.setTarget(playFlutenose);
            		AFMenuContainer.this.rcvButtonEvent(menu_event);
            	}
            	else
            	{
            		
            		AFMenuEvent menu_event;
            		
            		menu_event = new AFMenuEvent("buttonTouch", false);
            		menu_event.setTarget(navObjects[curNavItem]);
            		AFMenuContainer.this.rcvButtonEvent(menu_event);
            		// the language buttons swap places after a toggle
            		if(curNavItem == 4)
            		{
            			// Pressing DE at 4 switches to English and makes EN visible and touchable,
            			// so the selection moves to 5 to stay on the shown button.
            			curNavItem = 5;
            			this.updateUI();
            		}
            		else if(curNavItem == 5)
            		{
            			curNavItem = 4;
            			this.updateUI();
            		}


            	}
            	
            	break;

            default:
               break;
		}
	}		



	}
}
