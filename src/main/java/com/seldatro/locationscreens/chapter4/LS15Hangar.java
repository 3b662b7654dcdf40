/*
 * Builds the hangar location screen in two stages. The constructor starts loading the atlas set
 * for screen 15 and waits for the manager's "mgrLoaded" event. recieveAtlasMgrReadyEvent then sets
 * up the player, the horizontal scroll limit, the data files, the graphic layers, the characters
 * and game objects, the hotspot states, the entry point, the fade-in and the audio. The other
 * methods are callbacks: dialog lines become speech bubbles with a derived sound name, dialog
 * script events run "LS15-" script blocks, taps on active areas start that area's script, and
 * custom code IDs trigger an optional action before "customCodeFinished" is announced.
 */
package com.seldatro.locationscreens.chapter4;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter4.LS15.LS15IngenieursWache;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.locationscreen.scrolling.AFScrollHandler;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS15Hangar extends AFLocationScreen {	
	
	public LS15Hangar() {
		
		// The shared device is stored here because the player is built from it once the atlases
		// are ready.
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		actAtlasMgr = new AFLSAtlasManager(15);
		actAtlasMgr.loadAtlas();
		// Everything that needs the atlases waits for the manager's "mgrLoaded" event, which calls
		// recieveAtlasMgrReadyEvent.
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}
	
	public final void recieveAtlasMgrReadyEvent() {
		
		// The listener is dropped first, so a repeated "mgrLoaded" from the manager cannot run
		// this setup twice.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		
		Event event2send = new Event("mgrLoaded");
		// The screen re-announces readiness with its own "mgrLoaded" event before it starts
		// building its contents.
		dispatchEvent(event2send);
		
		actPlayer = new PlayerFlute(actDevice);
		actScrollHandler.scrollType = AFScrollHandler.HORIZONTAL;
		// The scroll limit is scaled by the device multiplier and truncated by the cast; a
		// multiplier of 1.5 gives -510, and 1.25 gives -425.
		actScrollHandler.rightBorder = (int) (-340.0f * AFFonkContainer.getTheFonk().deviceMultiplier);

		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS15/LS15_WA.xml");
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS15/LS15_IA.xml");
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS15_Hangar.xml");
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS15.txt");
		// Records in the shared game data that this screen belongs to chapter "CH4".
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH4");
		
		
		actScrollHandler.addEventListener("scrollToCoordinates", recieveScrollEventListener);

		
		// gfxAtlas is reassigned before each group of layers below, so each group of names is
		// looked up with the atlas set just before it.
		gfxAtlas = actAtlasMgr.getAtlasByName("LS15_GFX");
		// Mainbg overlay
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS15_MG01_01"), 1);
		gfxContainer.addChild(bgGraphics);
		
		// <H1>add Localizations <globalGFX> __________________________<BEGIN>
		if(AFFonkContainer.getTheFonk().getLocalizationEndingForGFX().equals("_EN")) {
			// Only an exact "_EN" ending adds this localized overlay; any other ending skips the
			// layer.
			gfxAtlas = actAtlasMgr.getAtlasByName("LS15_GFX_local_EN");
			addMGLayerWithGivenName("LS15_MG01_EN", 1.0f, 0.0f);
		}
		// <H1>add Localizations <globalGFX> __________________________<END>
		
		// <H1>add Second background overlay __________________________<BEGIN>
		gfxAtlas = actAtlasMgr.getAtlasByName("LS15_GFX_02");
		// The second background overlay comes from its own atlas, LS15_GFX_02.
		addMGLayerWithGivenName("LS15_MG01_02", 1.0f, 0.0f);
		// <H1>add Second background overlay __________________________<END>
		
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS15_GFX");
		// Switches back to the main atlas, because the previous step left gfxAtlas on LS15_GFX_02.
		addMGLayerWithGivenName("LS15_MG03", 1.0f, 0.0f);
		
		//<MG>add Hangar Props ____________________________[BEGIN]
		
		addCharObject(new LS15IngenieursWache(actAtlasMgr), "CH_27", "FG", "idle_P01", true);
		
		// This character goes straight into characterArray, with no atlas, layer or start state,
		// unlike the guard added above.
		characterArray.add(new LS01ConroyPuppet());
		
		
		// Game objects GO_15.50, .70, .90, .120 and .185 are added with false as the last
		// argument, and their hotspots are also switched off further down.
		addGOObject("SingleGameObjects/LS15/GO_15.20.xml", "GO_15.20", "FG", "startState", true);
		addGOObject("SingleGameObjects/LS15/GO_15.40.xml", "GO_15.40", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS15/GO_15.50.xml", "GO_15.50", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS15/GO_15.60.xml", "GO_15.60", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS15/GO_15.70.xml", "GO_15.70", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS15/GO_15.90.xml", "GO_15.90", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS15/GO_15.100.xml", "GO_15.100", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS15/GO_15.110.xml", "GO_15.110", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS15/GO_15.120.xml", "GO_15.120", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS15/GO_15.185.xml", "GO_15.185", "FG", "startState", false);
		addGOObject("SingleGameObjects/LS15/GO_15.200.xml", "GO_15.200", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS15/GO_15.210.xml", "GO_15.210", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS15/GO_15.230.xml", "GO_15.230", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS15/GO_15.240.xml", "GO_15.240", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS15/GO_15.250.xml", "GO_15.250", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS15/GO_15.260.xml", "GO_15.260", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS15/GO_15.270.xml", "GO_15.270", "MG", "startState", false);
		
		//bg Wache
		addGOObject("SingleGameObjects/LS15/GO_15.BG_Wache1.xml", "GO_15.BG_Wache1", "MG", "startState", true);
		// The background guards and the welding prop are all added to the MG layer in startState.
		addGOObject("SingleGameObjects/LS15/GO_15.BG_Wache2.xml", "GO_15.BG_Wache2", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS15/GO_15.BG_Schweiss.xml", "GO_15.BG_Schweiss", "MG", "startState", true);
		
		// The welding loop sound is tied to the welding prop's startState.
		getObjectByID("GO_15.BG_Schweiss").addSoundFile("LS15/LS15_BG_schweissen", "startState");
		// The three background props are positioned after creation, each at x 320.
		getObjectByID("GO_15.BG_Wache1").x(320.0f);
		getObjectByID("GO_15.BG_Wache2").x(320.0f);
		getObjectByID("GO_15.BG_Schweiss").x(320.0f);
		
		//<FG>add player to the GFX Container ______________________[BEGIN]
		gfxContainer.addChild(actPlayer);
		//<FG>add player to the GFX Container ______________________[END]
		
		//<MG>add Hangar Props ____________________________[END]
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS15_GFX");
		//<MG>add Konveyor Band ____________________________[BEGIN]
		addMGLayerWithGivenName("LS15_MG02", 1.0f, 0.0f);
		//<MG>add Konveyor Band ____________________________[END]	
		
		//<FG>add FG Layer ____________________________[BEGIN]
		addFGLayerWithGivenName("LS15_FG01", 1.0f, 0.0f, 0.0f);
		//<FG>add FG Layer ____________________________[END]
	
		// touch listener on the background
		bgGraphics.addEventListener("touch", rcvTouchEventListener);		
		
		
		
		
		
		// get interactive areas from the interactive area container
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		// Hotspots are switched off only after interactiveZoneArray has been taken from the
		// container.
		setActiveStateForHotspotWithIDAndCheck("GO_15.50", false);
		setActiveStateForHotspotWithIDAndCheck("GO_15.70", false);
		setActiveStateForHotspotWithIDAndCheck("GO_15.90", false);
		setActiveStateForHotspotWithIDAndCheck("GO_15.120", false);	
		setActiveStateForHotspotWithIDAndCheck("GO_15.185", false);			

		// walk container
		gfxContainer.addChild(actWalkContainer);
		// The walk container moves the player, so it must hold actPlayer before the player is
		// placed at the entry point.
		actWalkContainer.actCharacter = actPlayer;

		// Interaction modes and highlight glows are set up after the hotspot states above.
		setIAInteractionModes();
		setupHighlightGlows();
		// The saved entry point is applied before the fade-in script runs.
		setPlayerToSavedEntryPoint();
		
		// The fade-in script runs with true before the music and atmosphere start.
		handleFadeInScriptBefore(true);   

		//############### SFX /Music ##############################
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS15_BGM.mp3");
		// The atmosphere track is started with no file name, right after the level music.
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
	}
	
	public
	// ###################################### DIALOG HANDLER ############################################################################
	// overwrite dialog handler listeners
	final void onRCVDHEvent(AFDialogHandlerEvent event) {		
		//# Compose line description							
		String sentenceID;
		// Sentence numbers below 10 get a leading zero: 7 gives "S07", while 12 gives "S12" and
		// 105 gives "S105".
		if (event.givenSentenceID < 10) { sentenceID = "S0" + event.givenSentenceID; } else { sentenceID = "S" + event.givenSentenceID; }
		// The sound name joins the current sentence description and the sentence ID, for example
		// description "D1" and ID 7 give "D1_S07".
		String tempSoundName	= tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;
				
		//showSpeechbubble
		showSpeechBubbleWithGivenTextAndPos(event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, false, false, tempSoundName);
		// check for player
		if (talkingCharacterID.equals("CH_00")) {
			// The mouth animation runs only when talkingCharacterID is "CH_00".
			actPlayer.startTalkingWithKey(event.givenMouth);
		}
		// Mood and transition are applied only when the event's own character is "CH_00".
		if (event.givenCharacterID.equals("CH_00")) {
			actPlayer.startMood(event.givenMood);
			actPlayer.startTransFor(event.givenPos);
		}
	}
	
	public
	final void onRcvDHScriptEvent(AFDialogHandlerEvent event) {
		// The finish listener is attached before the block starts, so a block that ends at once is
		// still caught.
		actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
		// The block ID is "LS15-" plus the event text, so the text "Intro" runs "LS15-Intro".
		if (actScriptHandler.startScriptBlockWithID("LS15-" +event.givenText) == false) {
			// When no block starts, the dialog advances at once and the listener is removed, so it
			// cannot fire later.
			actDI.handleAdvanceDialogue(); 
			actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
		}		
	}
	
	public
	final void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount) {
		// Taps on a missing area or an inactive area are ignored.
		if (gArea != null && gArea.isActive == true) {
			boolean interact = false;
			// Only exactly two taps count as interaction; one or three taps run the block with
			// false.
			if (gTapCount == 2) { interact = true; }
			actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
		}				
	}
	
	public
	final void executeCustomCodeWithID(String gCodeID) {
		// "unHideScreen" is the only ID with an action, and every other ID goes straight to the
		// finish event.
		if (gCodeID.equals("unHideScreen")) {
			unhideScreen();
		}
		// "customCodeFinished" is dispatched for every ID, recognized or not.
		Event event2send2 = new Event("customCodeFinished", true);
		dispatchEvent(event2send2);
	}	
	
	// ###################################### DIALOG HANDLER ############################################################################
}
