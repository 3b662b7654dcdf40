/*
 * Runs a flute rhythm mini-game: once the atlas manager reports it has loaded, the screen builds
 * the stage, turns the notes parsed by GuitarHero into sprites inside fosfosHolder, and scrolls
 * that holder down at a fixed rate on every frame. Each frame, fosfosHolderUpdate advances the
 * parser's note index from the song clock passedTimeForNotes. It then compares the note last
 * reported through handleFlute with the current target note and updates the score. A start overlay
 * stays up until myTimer fires, and waitCounterFunction starts that timer one frame after setup.
 * The back key, the exit button or a -99 note all call endGame, which shows the result;
 * handleClose then returns to the main menu and reports the score.
 */
package com.seldatro.locationscreens.extras;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.seldevan.util.Timer;
import com.prirorio.animation.IFunction;
import com.prirorio.core.Starling;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.prirorio.events.TouchEvent;
import com.prirorio.text.TextField;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.TIWAndroidMainFireTV;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.screen.menu.AFMenuEvent;
import com.seldatro.screen.menu.AFMenuTextButton;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LSFluteNoseNovice extends AFLocationScreen {

	// Variables:
	private int actToPlayNoteID;
	/**
	 * Last note id reported by handleFlute, kept until the next report. fosfosHolderUpdate
	 * compares it with actToPlayNoteID, which holds the translated id of the current target note,
	 * or 0 when no note is due.
	 */
	private int actPlayedNoteID;
	private int actScore;
	private int actScoreInc;
	/**
	 * Streak multiplier: reset to 1 on a wrong note and raised by one for each newly hit note, up
	 * to scoreModMax (7).
	 */
	private int actScoreMod;
	private int scoreModMax;
	/**
	 * Parser index of the note whose first correct frame last raised the multiplier; a mismatch
	 * with the parser's actNoteIndex means a new note is being hit.
	 */
	private int actNoteIndex;
	/**
	 * Scroll speed and note spacing in units per second of song time; at 350, a note starting at
	 * 2.0 s sits 700 units above the holder's origin.
	 */
	private float actNoteScale;
	float elapsedTime;
	private int waitFrameCount;
	private int currWaitCounter;
	/**
	 * Song clock, advanced only while fosfosHolderUpdate runs unpaused; it decides which parsed
	 * note is current.
	 */
	private float passedTimeForNotes;
	//
	private boolean songPlaying;
	/**
	 * Lets endGame run only once, even when the back key, the exit button and the end of the song
	 * all trigger it.
	 */
	private boolean gameEnded;
	private TextField scoreField;
	//
	private Sprite fosfosHolder;
	/**
	 * The same sprites added to fosfosHolder, kept in a list for the per-frame visibility pass.
	 */
	private Array<AFNoteSprite> noteSpriteArray;
	//
	private GuitarHero actMidiParser;
	//
	private AFMenuTextButton exitButton;
	private TextField startMsg;
	/**
	 * Dimming quad behind startMsg; both are set to null once removed, so handleClose can tell
	 * whether they are still shown.
	 */
	private Quad gameHider;
	//
	private final EventListener fosfosHolderUpdateListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			LSFluteNoseNovice.this.fosfosHolderUpdate((EnterFrameEvent) _event);
		}
	};
	private final EventListener onExitTouchedListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			LSFluteNoseNovice.this.onExitTouched((TouchEvent) _event);
		}
	};
	private final EventListener waitCounterFunctionListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			LSFluteNoseNovice.this.waitCounterFunction((EnterFrameEvent) _event);
		}
	};
	final EventListener rcvButtonEventListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			LSFluteNoseNovice.this.rcvButtonEvent((AFMenuEvent) _event);
		}
	};
	
	
	// TIMER STUFF ----------------------------------------------------------------------------------------------------------------------
	// Delays the start of the song after the wait counter has fired
	private final Timer myTimer;
	
	
	public LSFluteNoseNovice () {
		
		// Fires after the delay set here; timerListener then stops, resets and detaches it before
		// taking the start overlay away.
		this.myTimer = new Timer(4400.0f);
		this.actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		this.actAtlasMgr = new AFLSAtlasManager(30);
		this.actAtlasMgr.loadAtlas();
		// Setup continues in recieveAtlasMgrReadyEvent when the manager sends "mgrLoaded".
		this.actAtlasMgr.addEventListener("mgrLoaded", this.recieveAtlasMgrReadyEventListener);
		
	}
	
	
	@Override
	public final void recieveAtlasMgrReadyEvent() {
		
		// Detaching first keeps this setup from running a second time if the manager sends
		// "mgrLoaded" again.
		this.actAtlasMgr.removeEventListener("mgrLoaded", this.recieveAtlasMgrReadyEventListener);
		
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
		
		AFFonkContainer.getTheFonk().inFluteNoseHero = true;
		
		this.actPlayer = new PlayerFlute(this.actDevice);
		this.actPlayer.x(1500f);
		this.actPlayer.y(850f);
		this.actPlayer.setScaleToValue(.7f);
		this.actPlayer.setOrientationTo(1);
		this.actWalkContainer = null;
		this.actInteractiveAreaContainer = null;
		this.actScriptHandler = null;
		
		// BACKGROUNDS
		this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS06_GFX");
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("_0121_BG_XX"), 1.0f);
		// Layers are added back to front, so each later addChild draws over the earlier ones; none
		// of them take touches.
		this.gfxContainer.addChild(this.bgGraphics);
		this.bgGraphics.mTouchable = false;
		
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("_0120_FallT\u00fcr"), 1.0f);
		this.gfxContainer.addChild(this.bgGraphics);
		this.bgGraphics.mTouchable = false;
		
		this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS06_GFX_05");
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("_0119_B\u00fchne06"), 1.0f);
		this.gfxContainer.addChild(this.bgGraphics);
		this.bgGraphics.mTouchable = false;
		
		// NOTE LINES:
		this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS06_GFX_03");
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("_0118_Schnur"), 1.0f);
		this.gfxContainer.addChild(this.bgGraphics);
		this.bgGraphics.mTouchable = false;
		
		this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS06_GFX_05");
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("_0113_ERDKREIS"), 1.0f);
		this.gfxContainer.addChild(this.bgGraphics);
		this.bgGraphics.mTouchable = false;
		
		this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS06_GFX_03");
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("_0083_B\u00fchne05"), 1.0f);
		this.gfxContainer.addChild(this.bgGraphics);
		this.bgGraphics.mTouchable = false;
		
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("_0081_B\u00fchne04"), 1.0f);
		this.gfxContainer.addChild(this.bgGraphics);
		this.bgGraphics.mTouchable = false;
		
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("_0056_B\u00fchne03"), 1.0f);
		this.gfxContainer.addChild(this.bgGraphics);
		this.bgGraphics.mTouchable = false;
		
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("_0015_B\u00fchne02"), 1.0f);
		this.gfxContainer.addChild(this.bgGraphics);
		this.bgGraphics.mTouchable = false;
		
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("_0006_B\u00fchne01"), 1.0f);
		this.gfxContainer.addChild(this.bgGraphics);
		this.bgGraphics.mTouchable = false;
		
		this.addMGLayerWithGivenName("_0001_Vorhang_Links", 1.0f, 0.0f);
		
		this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS06_GFX_04");
		this.addMGLayerWithGivenName("_0055_Vorhang_rechts", 1.0f, 0.0f);
		
		// The player goes in front of every stage layer, and fosfosHolder is added after it, so
		// notes draw over the player.
		this.gfxContainer.addChild(this.actPlayer);
		
		this.fosfosHolder = new Sprite();
		// The holder starts at y 900 and moves down every frame. A note placed at -startSec×350
		// inside it reaches y 900, just below the hit line at 885, when the song clock reaches
		// startSec.
		this.fosfosHolder.y(900.0f);
		this.gfxContainer.addChild(this.fosfosHolder);
		
		this.scoreField = new TextField(480, 150, "0", "MottiFont-Regular", 52, 0xFFFFFF);
		this.gfxContainer.addChild(this.scoreField);
		this.scoreField.x(720.0f);
		this.scoreField.y(0.0f);
		
		this.songPlaying = false;
		this.actScore = 0;
		this.actScoreInc = 5;
		this.actScoreMod = 1;
		this.scoreModMax = 7;
		
		this.actNoteScale = 350.0f;
		this.passedTimeForNotes = 0.0f;
		this.actToPlayNoteID = 0;
		
		this.updateScoreDisplay();
		
		Quad hitLine = new Quad(Globals.GAME_WIDTH, 5, 0xFFFFFF);
		hitLine.y(885.0f);
		this.gfxContainer.addChild(hitLine);
		
		CHFosFos fos = new CHFosFos(1, 2, 5);
		// Four sleeping characters mark the four holes, at x 253.75, 560, 857.5 and 1137.5, just
		// above the hit line.
		fos.x(80 + 173.75f);
		fos.y(840.0f);
		fos.scaleX(0.8f);
		fos.scaleY(0.8f);
		fos.playAnimationWithGivenKey("idle_sleep");
		this.gfxContainer.addChild(fos);
		this.fosfosArray.add(fos);
		
		fos = new CHFosFos(1, 2, 5);
		fos.x(80 + 480.0f);
		fos.y(840.0f);
		fos.scaleX(0.8f);
		fos.scaleY(0.8f);
		fos.playAnimationWithGivenKey("idle_sleep");
		this.gfxContainer.addChild(fos);
		this.fosfosArray.add(fos);
		
		fos = new CHFosFos(1, 2, 5);
		fos.x(80 + 777.5f);
		fos.y(840.0f);
		fos.scaleX(0.8f);
		fos.scaleY(0.8f);
		fos.playAnimationWithGivenKey("idle_sleep");
		this.gfxContainer.addChild(fos);
		this.fosfosArray.add(fos);
		
		fos = new CHFosFos(1, 2, 5);
		fos.x(80 + 1057.5f);
		fos.y(840.0f);
		fos.scaleX(0.8f);
		fos.scaleY(0.8f);
		fos.playAnimationWithGivenKey("idle_sleep");
		this.gfxContainer.addChild(fos);
		this.fosfosArray.add(fos);
		
		AFSoundManager.getSharedSoundManager().stopMusic();
		
		// The loop below reads parsedNotes right after this, so the notes must already be filled
		// once the parser is constructed and added.
		this.actMidiParser = new GuitarHero();
		this.gfxContainer.addChild(this.actMidiParser);
		
		// This already hooks the per-frame scroll and sets songPlaying, so notes start moving on
		// the next frame; timerListener calls it again to remove the start overlay that is built
		// further down.
		this.startFluteNoseSongA();

		this.noteSpriteArray = new Array<AFNoteSprite>();
		// generate note sprites
		AFMidiNote middiNote;
		AFNoteSprite nSprite;
		for(int i = 0; i < this.actMidiParser.parsedNotes.size; i++) {
			
			middiNote = this.actMidiParser.parsedNotes.get(i);
			// Entries with midiID -99 get no sprite, but they stay in parsedNotes, so parser
			// indexes and sprite positions do not line up one to one.
			if(middiNote.midiID == -99) continue;
			nSprite = new AFNoteSprite(middiNote.midiID, middiNote.length, this.actNoteScale);
			this.fosfosHolder.addChild(nSprite);
			// Example: startSec 2.0 gives y = floor(-700) = -700; after 2 s of scrolling at 350
			// units per second the holder has moved down 700, bringing the note to the holder's
			// start height.
			nSprite.y((float) Math.floor(-middiNote.startSec * this.actNoteScale));
			nSprite.mVisible = true;
			
			// generate bar: each decimal digit of the note id stands for one hole
			int tmpNoteID = nSprite.noteID;
			// countingDigit names holes 1 to 4 as placeValue steps 1000, 100, 10, 1.
			int countingDigit = 1;
			for(int placeValue = 1000; placeValue > 0; placeValue /= 10) {
				
				// Integer division already drops the remainder. Subtracting placeValue after a
				// match clears that digit so the lower places see only what is left: for 1010,
				// hole 1 matches (tmp 10), hole 2 sees 0, hole 3 matches (tmp 0) and hole 4 sees
				// 0.
				if (Math.floor(tmpNoteID / placeValue) == 1.0) { // hole is closed, draw trailer bar
					// Bar height is duration × scale, e.g. 0.5 s × 350 = 175. It is moved up by
					// its own height, so it extends toward later song time and passes the hit line
					// just as the note ends.
					Quad nBar = new Quad(40.0f, nSprite.noteDuration * nSprite.noteScale, 0xFCE49F);
					nSprite.addChild(nBar);
					nBar.y(nBar.y() - nBar.height());
					nBar.alpha(0.6f);
					
					switch(countingDigit) {
						case 1: // put the bar on hole 1
							// Subtracting half of the 40-unit width centres each bar on x 245,
							// 560, 848.75 or 1137.5.
							nBar.x((80 + 165.0f) - nBar.width() * 0.5f);
							break;
						
						case 2: // put the bar on hole 2
							nBar.x((80 + 480.0f) - nBar.width() * 0.5f);
							break;
						
						case 3: // put the bar on hole 3
							nBar.x((80 + 768.75f) - nBar.width() * 0.5f);
							break;
						
						case 4: // put the bar on hole 4
							nBar.x((80 + 1057.5f) - nBar.width() * 0.5f);
							break;
						
						default:
							break;
					}
					tmpNoteID -= placeValue;
				}
				
				countingDigit += 1; // go to next digit
			}
			
			this.noteSpriteArray.add(nSprite);
		}
		
		// waitCounterFunction runs on the next frame and hands the start delay over to myTimer.
		this.waitFrameCount = 45;
		this.currWaitCounter = 0;
		this.addEventListener("enterFrame", this.waitCounterFunctionListener);
		
		// Size is scaled by the device multiplier; the label depends on whether the localization
		// ending is "_EN".
		this.exitButton = new AFMenuTextButton(
			(int) (240.0f * AFFonkContainer.getTheFonk().deviceMultiplier), 
			(int) (50.0f * AFFonkContainer.getTheFonk().deviceMultiplier), 
			AFFonkContainer.getTheFonk().getLocalizationEnding().equals("_EN") ? "exiT":"beEndEn",
			52
		);
		// Only "buttonTouch" is listened for here, and rcvButtonEvent handles it.
		this.exitButton.addEventListener("buttonTouch", this.rcvButtonEventListener);
		//
		// start interface stuff
		this.startMsg = new TextField(
			(int) (500.0f * AFFonkContainer.getTheFonk().deviceMultiplier), 
			(int) (500.0f * AFFonkContainer.getTheFonk().deviceMultiplier), 
			"exit", "MottiFont-Regular", 
			52);
		this.startMsg.hAlign(1);
		this.startMsg.vAlign(1);
		this.startMsg.color(0xFFFFFF);
		// Putting the pivot at the centre makes the x and y below place the middle of the text at
		// the middle of the screen.
		this.startMsg.pivotX(this.startMsg.width() * 0.5f);
		this.startMsg.pivotY(this.startMsg.height() * 0.5f);
		this.startMsg.x(AFFonkContainer.getTheFonk().screenSize.width * 0.5f);
		this.startMsg.y(AFFonkContainer.getTheFonk().screenSize.height * 0.5f);
		this.exitButton.x(60.0f * 2);
		this.exitButton.y(50.0f * 2);
		Starling.current().stage().addChild(this.exitButton);
		// On Fire TV the button is hidden, and the back key in keyDownHandler still ends the game.
		if(Gdx.app.getApplicationListener() instanceof TIWAndroidMainFireTV) {
		   this.exitButton.mVisible = false; // we don't need the button but the messages on fire tv
		}
		
		if(AFFonkContainer.getTheFonk().getLocalizationEnding().equals("_EN")) this.startMsg.text("sOuND on\nand\nget Ready!");
		else this.startMsg.text("Ton an\nund\nlos gehts!");
		
		// Full-screen quad of colour 0 at half alpha, dimming the game behind startMsg until the
		// timer fires.
		this.gameHider = new Quad(AFFonkContainer.getTheFonk().screenSize.width, AFFonkContainer.getTheFonk().screenSize.height, 0);
		this.gameHider.name = "FNN game hider";
		this.gameHider.alpha(0.5f);
		AFGameContainer.getGC().actInterface.addChild(this.gameHider);
		AFGameContainer.getGC().actInterface.addChild(this.startMsg);
		// end of interface stuff

		AFSoundManager.getSharedSoundManager().playMusicWithFileName("FNS_song1.mp3");
	}
	
	
	/**
	 * Reacts only to events from exitButton. Removing the listener first keeps further touches out
	 * while endGame winds things down.
	 */
	public final void rcvButtonEvent (AFMenuEvent e) {
		
		if (e.target() == this.exitButton) {
			this.exitButton.removeEventListener("buttonTouch", this.rcvButtonEventListener);
			this.endGame();
		}
	}
	
	
	/**
	 * Removes the start overlay and nulls both fields so handleClose skips them, then hooks
	 * fosfosHolderUpdate to "enterFrame"; songPlaying lets that handler run.
	 */
	private void startFluteNoseSongA() {
		
		AFGameContainer.getGC().actInterface.removeChild(this.startMsg, false);
		this.startMsg = null;
		AFGameContainer.getGC().actInterface.removeChild(this.gameHider, false);
		this.gameHider = null;
		this.addEventListener("enterFrame", this.fosfosHolderUpdateListener);
		this.songPlaying = true;
	}
	
	
	/**
	 * Only records the note; it is scored on the next frame in fosfosHolderUpdate. Because the
	 * value stays until the next report, a held note keeps scoring.
	 */
	@Override
	public final void handleFlute (int gNote, boolean gGlow) {
		
		this.actPlayedNoteID = gNote;
	}
	
	
	/**
	 * Nothing happens in the before phase. After the fade-in, it sets a custom data entry, shows
	 * interface 60006 (which endGame hides again) and plays "StartFlute" on the current location
	 * screen's player.
	 */
	@Override
	public final void handleFadeInScriptBefore (boolean gBefore) {
		
		if (gBefore == false) {
			// After: show the interface
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeFluteNoseInterface", "USED");
			AFGameContainer.getGC().actInterface.showInterfaceWithID(60006);
			AFGameContainer.getGC().actLS.actPlayer.playAnimationWithGivenKey("StartFlute");
		}
		
		return;
	}
	
	
	/**
	 * Runs for one frame: it adds that frame's time to elapsedTime, detaches itself and starts
	 * myTimer, so the start delay counts from the first frame after setup.
	 */
	final void waitCounterFunction (EnterFrameEvent e) {
		
		this.elapsedTime += e.passedTime();
		
		this.removeEventListener("enterFrame", this.waitCounterFunctionListener);
		this.myTimer.addEventListener("timer", this.timerListener);
		this.myTimer.start();
	}
	
	
	public final void fosfosHolderUpdate(EnterFrameEvent e) {
		
		// While paused neither the holder nor the song clock moves, so notes and clock stay in
		// step.
		if ((this.songPlaying == false) || (AFFonkContainer.getTheFonk().isPaused == true)) return;
		
		// Bounds are taken in the holder's space and shifted by the holder's y, then tested
		// against the game area; sprites outside it are hidden each frame.
		Rectangle note_rect = new Rectangle();
		Rectangle vis_rect = new Rectangle();
		vis_rect.x = 0.0f;
		vis_rect.y = 0.0f;
		vis_rect.width = Globals.GAME_WIDTH;
		vis_rect.height = Globals.GAME_HEIGHT;
		int len = this.noteSpriteArray.size;
		for(int i = 0; i < len; i++) {
			AFNoteSprite ns = this.noteSpriteArray.get(i);
			ns.getBounds(this.fosfosHolder, note_rect);
			note_rect.y += this.fosfosHolder.y();
			ns.mVisible = note_rect.overlaps(vis_rect);
		}
		
		// At 1/60 s per frame the holder moves about 5.83 units; the clock advances by the same
		// time, so the holder has always moved 350 × passedTimeForNotes.
		this.fosfosHolder.y(this.fosfosHolder.y() + e.passedTime() * this.actNoteScale);
		this.passedTimeForNotes += e.passedTime();
		
		// Advance the parser to the note that belongs to the passed time
		GuitarHero parser = this.actMidiParser;
		float notesTime = this.passedTimeForNotes;
		// Moves at most one index per frame. Example with note0 0.0–0.5 s and note1 1.0–1.4 s: at
		// 0.7 s there is no current note; at 1.02 s the time is past 0.5 and past 1.0, so the
		// index moves to 1.
		if(parser.parsedNotes.size != 0 && parser.actNoteIndex < parser.parsedNotes.size) {
			AFMidiNote note = parser.parsedNotes.get(parser.actNoteIndex);
			int nextIndex = parser.actNoteIndex + 1;
			if(nextIndex < parser.parsedNotes.size) {
				AFMidiNote nextNote = parser.parsedNotes.get(nextIndex);
				if(notesTime >= note.startSec && notesTime <= note.endSec) {
					parser.currentNote = parser.parsedNotes.get(parser.actNoteIndex);
				}
				else if(notesTime > note.endSec && notesTime > nextNote.startSec) {
					parser.actNoteIndex++;
					parser.currentNote = parser.parsedNotes.get(parser.actNoteIndex);
				}
				else {
					parser.currentNote = null;
				}
			}
			else {
				// The last note becomes current as soon as the index reaches it, whatever the
				// time. The index then moves past the end, so this block is skipped from then on
				// and currentNote keeps the last note.
				parser.currentNote = parser.parsedNotes.get(parser.actNoteIndex);
				parser.actNoteIndex++;
			}
		}
		
		// Check the played report
		int playedNote = this.actPlayedNoteID;
		// This compares against the target set at the end of the previous frame; a target of 0
		// skips scoring.
		if(this.actToPlayNoteID != 0) {
			if(this.actToPlayNoteID != playedNote) {
				this.actScoreMod = 1;
			}
			else { // the correct note is played
				// Only the first correct frame on a new parser index raises the multiplier.
				if(this.actNoteIndex != this.actMidiParser.actNoteIndex) {
					this.actNoteIndex = this.actMidiParser.actNoteIndex;
					if(this.actScoreMod < this.scoreModMax) {
						this.actScoreMod +=1;
					}
				}
				// Adds 5 on every frame the correct note is held; at 60 frames per second, one
				// second of holding adds 300.
				this.actScore += this.actScoreInc;
			}
			this.updateScoreDisplay();
		}
		// ---
		if(this.actMidiParser.currentNote == null) {
			this.actToPlayNoteID = 0;
			return;
		}
		
		// A translated id of -99 ends the game instead of becoming a target.
		this.actToPlayNoteID = AFNoteSprite.translateMidiId(this.actMidiParser.currentNote.midiID);
		if(this.actToPlayNoteID == -99) {
			this.actToPlayNoteID = 0;
			this.endGame();
		}
	}
	
	
	private void updateScoreDisplay() {
		
		// Called only from setup and on frames that have a target, so the text changes only while
		// a note is due.
		this.scoreField.text("score: " + this.actScore);
	}
	
	
	/**
	 * Ends the game when the touch event carries a touch on exitButton.
	 */
	final void onExitTouched (TouchEvent e) {
		
		if(e.getTouch(this.exitButton) != null) {
			this.endGame();
		}
	}
	
	
	/**
	 * The gameEnded guard lets this run once. It tears down the listeners, the timer, the button,
	 * the music and the scroll, removes the notes and score, then shows the result.
	 */
	private void endGame() {
		
		if (this.gameEnded) return;
		this.gameEnded = true;
		this.removeEventListener("enterFrame", this.waitCounterFunctionListener);
		this.myTimer.stop();
		this.myTimer.removeEventListener("timer", this.timerListener);
		Starling.current().stage().removeChild(this.exitButton, false);
		this.exitButton.removeEventListener("touch", this.onExitTouchedListener);
		AFSoundManager.getSharedSoundManager().stopMusic();
		this.songPlaying = false;
		this.removeEventListener("enterFrame", this.fosfosHolderUpdateListener);
		AFGameContainer.getGC().actInterface.hideInterfaceWithID(60006);
		AFSoundManager.getSharedSoundManager().playFluteNote(0);
		this.gfxContainer.removeChild(this.fosfosHolder, false);
		this.gfxContainer.removeChild(this.scoreField, false);
		
		// This dimming quad is kept only in a local variable, not in the gameHider field that
		// handleClose checks.
		Quad gameHider = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT, 0);
		gameHider.alpha(0.5f);
		AFGameContainer.getGC().actInterface.addChild(gameHider);
		
		// The label is chosen by isLanguageDE.
		String resultMSG = AFFonkContainer.getTheFonk().isLanguageDE() ? "punktezahl:\n\n":"score:\n\n";
		TextField resultField = new TextField(480, 340, resultMSG + this.actScore, "MottiFont-Regular", 52, 0xFFFFFF);
		AFGameContainer.getGC().actInterface.addChild(resultField);
		resultField.x(720.0f);
		resultField.y(330.0f);
		
		// After 4 seconds the juggler calls handleClose through handleCloseFunction.
		Starling.juggler().delayCall(this.handleCloseFunction, 4.0f);
	}
	
	
	/**
	 * Removes the start overlay if the game ended before timerListener cleared it, returns to the
	 * main menu, then reports the final score.
	 */
	final void handleClose() {
		
		// Remove a start overlay that may still be shown
		if(AFGameContainer.getGC().actInterface != null) {
			if(this.gameHider != null) AFGameContainer.getGC().actInterface.removeChild(this.gameHider, false);
			if(this.startMsg != null) AFGameContainer.getGC().actInterface.removeChild(this.startMsg, false);
		}
		
		AFFonkContainer.getTheFonk().backToMainMenu();
		Starling.current().mBackend.reportScore(this.actScore);
	}
	
	
	/**
	 * Detaches itself after stopping and resetting, so the start overlay is cleared only once by
	 * this path.
	 */
	private final EventListener timerListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			LSFluteNoseNovice.this.myTimer.stop();
			LSFluteNoseNovice.this.myTimer.reset();
			LSFluteNoseNovice.this.myTimer.removeEventListener("timer", LSFluteNoseNovice.this.timerListener);
			LSFluteNoseNovice.this.startFluteNoseSongA();
		}
	};
	

	/**
	 * Wraps handleClose as an IFunction so the juggler's delayCall can run it.
	 */
	private final IFunction handleCloseFunction = new IFunction() {
		@Override
		public final void apply(Object _thisArg) {
			LSFluteNoseNovice.this.handleClose();
		}
	};
	
	
	/**
	 * Only the back key is handled; it ends the game the same way the exit button does.
	 */
	@Override
	public final void keyDownHandler (KeyboardEvent kEvent) {
		
		// Android back key
		if (kEvent.keyCode == Keys.BACK) {
			
			this.endGame();
		}
	}

}
