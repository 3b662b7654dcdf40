/*
 * Builds and runs the chapter one main-street location screen. The constructor only starts loading
 * the scene atlas and waits for "mgrLoaded". recieveAtlasMgrReadyEvent then assembles everything
 * in a fixed order: scroll limits, player, walk areas, interactive areas, scripting and lipsync,
 * the graphic layers, characters and game objects, and finally music and the fade-in.
 * Dialogue-handler events later drive speech bubbles and talk animations, and script events either
 * play set animations or run "D30-" script blocks. Taps on active interactive areas start that
 * area's script block.
 */
package com.seldatro.locationscreens.chapter1;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter1.LS02.LS02Detze;
import com.seldatro.gameobjects.chapter1.LS04.LS04Zira;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.WCPlayerSprite;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS02Hauptstrasse extends AFLocationScreen
{
	/**
	 * Nothing is built here; the scene waits until the atlas manager signals "mgrLoaded", which
	 * calls recieveAtlasMgrReadyEvent.
	 */
	public LS02Hauptstrasse()
	{
		//set actual device member
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		//load atlas containing scene artwork
		actAtlasMgr = new AFLSAtlasManager(2);
		actAtlasMgr.loadAtlas();
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}
	
	@Override
	public final void recieveAtlasMgrReadyEvent()
	{		
		// The manager's listener is removed first, so another "mgrLoaded" from it cannot rebuild
		// the scene. The screen then dispatches its own "mgrLoaded" to its own listeners.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
		
		// Scroll values scale with the device multiplier. With a multiplier of 2.0, rightBorder
		// becomes round(-1120.0) = -1120 and the speed becomes 16.
		actScrollHandler.rightBorder = Math.round(-560.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		actScrollHandler.actScrollToPos = 0;
		actScrollHandler.scrollingSpeed = Math.round(8.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		debug = false;
		
		actScrollHandler.addEventListener("scrollToCoordinates", recieveScrollEventListener);
		
		/*****************************************START LOADING OF ALL NECESSARY STUFF*************************************************/
		//1)
		/***************************************************LOAD THE PLAYER**************************************************/
		actPlayer = new WCPlayerSprite(actDevice);
		
		//2)
		/***************************************************LOAD THE WALKCONTAINER*******************************************/
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS02/LS02_WA.xml");
		
		//3)
		/************************************LOAD THE INTERACTIVE AREAS FOR THAT LOCATION SCREEN*******************************/
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS02/LS02_IA.xml");
		
		//4)
		/*************************************LOAD THE SCRIPTING FOR THAT LOCATION SCREEN**************************************/
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS02_Bargasse.xml");
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS02.txt");
		
		//5) set the current chapter
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH1");
		
		//6) and go!
		/***********************
		 * DECLARE AND SETUP ALL OBJECTS AND LAYERS HERE !!!
		 *********************/
		gfxAtlas = actAtlasMgr.getAtlasByName("LS02_GFX_04");
		// gfxAtlas is reassigned several times below, before groups of layer calls that pass only
		// region names, so the order of those reassignments matters.
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS02_MG01_01"), 1.0F);
		
		/***************
		 * first create clickarea for gobjects
		 *************/
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		/***********************
		 * BG LAYER 01 *
		 *********************/
		addBGLayerWithGivenName("LS02_BG04_01", 0.8F, 0.0F, 0.0F);
		addBGLayerWithGivenName("LS02_BG04_02", 0.7F, -168.0F, 0.0F);
		addBGLayerWithGivenName("LS02_BG03", 0.75F, -140.0F, 0.0F);
		
		addBGLayerWithGivenName("LS02_BG02", 0.8F, -112.0F, 0.0F);
		
		// This game object goes into "BG" between the BG02 and BG01 layer calls, not with the
		// midground objects.
		addGOObject("SingleGameObjects/LS02/GO_02.Windrad_rechts.xml", "GO_02.Windrad_rechts", "BG", "startState", true);
		
		addBGLayerWithGivenName("LS02_BG01_01", 0.9F, 0.0F, 0.0F);
		addBGLayerWithGivenName("LS02_BG01_02", 0.9F, -54.0F, 0.0F);
		
		// bgGraphics is added to gfxContainer after all background layers and before any midground
		// layer.
		gfxContainer.addChild(bgGraphics);
		
		// The English cover layers are added only when the localization ending is exactly "_EN".
		// For any other ending none are added, and the atlas switch further down still applies.
		if (AFFonkContainer.getTheFonk().getLocalizationEndingForGFX().equals("_EN"))
		{
			gfxAtlas = actAtlasMgr.getAtlasByName("LS02_local_EN");
			
			addMGLayerWithGivenName("GFX_02.ENCover_Barsign", 1.0F, 0.0F);
			addMGLayerWithGivenName("GFX_02.ENCover_Poster", 1.0F, 0.0F);
			addMGLayerWithGivenName("GFX_02.ENCover_Shield", 1.0F, 0.0F);
		}
		
		/***********************
		 * MG GFX LAYER 01 *
		 *********************/
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS02_GFX_05");
		addMGLayerWithGivenName("LS02_MG01_02", 1.0F, 0.0F);
		
		// Touches on the midground graphic go to rcvTouchEventListener.
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		/***********************
		 * MG FOS STUFF *
		 *********************/
		CHFosFos tempFosfos = new CHFosFos(2, 1, 3);
		// Both sleeping figures are registered under the same ID "CH_98". Their positions scale
		// with the multiplier, so at 1.5 the first one sits at x = 922.5.
		addCharObject(tempFosfos, "CH_98", "MG", "idle_sleep", true);
		tempFosfos.scaleX(0.6F);
		tempFosfos.scaleY(0.6F);
		tempFosfos.x(615.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		tempFosfos.y(225.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		CHFosFos tempFosfos02 = new CHFosFos(2, 1, 3);
		addCharObject(tempFosfos02, "CH_98", "MG", "idle_sleep", true);
		tempFosfos02.scaleX(0.6F);
		tempFosfos02.scaleY(0.6F);
		tempFosfos02.x(930.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		tempFosfos02.y(220.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		/***********************
		 * MG CHAR LAYER 01 *
		 *********************/
		
		LS04Zira zira = new LS04Zira(actAtlasMgr);
		
		addCharObject(zira, "CH_04", "MG", "idle_P01", true);
		zira.x(15.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		zira.y(70.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		zira.standStill();
		
		LS02Detze detze = new LS02Detze(actAtlasMgr);
		
		addCharObject(detze, "CH_03", "MG", "idle_P01", true);
		// Unlike Zira and the FosFos figures, Detze's coordinates are rounded after scaling.
		detze.x(Math.round(1113.0F * AFFonkContainer.getTheFonk().deviceMultiplier));
		detze.y(Math.round(140.0F * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		/***********************
		 * MG GO LAYER 01 *
		 *********************/
		
		//introduce go´s:
		addGOObject("SingleGameObjects/LS02/GO_02.40.xml", "GO_02.40", "MG", "startState", true);
		// The file name carries the localization ending, e.g. "GO_02.75_EN.xml" for English. This
		// is the only object added with false as its last argument, and its hotspot is switched
		// off just below.
		addGOObject("SingleGameObjects/LS02/GO_02.75" + AFFonkContainer.getTheFonk().getLocalizationEndingForGFX() + ".xml", "GO_02.75", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS02/GO_02.Windpfeil.xml", "GO_02.Windpfeil", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS02/GO_02.Windrad_klein.xml", "GO_02.Windrad_klein", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS02/GO_02.Windspiel_links.xml", "GO_02.Windspiel_links", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS02/GO_02.Windspiel_rechts.xml", "GO_02.Windspiel_rechts", "MG", "startState", true);
		
		setActiveStateForHotspotWithIDAndCheck("GO_02.71", false);
		setActiveStateForHotspotWithIDAndCheck("GO_02.75", false);
		
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS02_GFX_04");
		/***********************
		 * MG GFX LAYER 02 *
		 *********************/

		addMGLayerWithGivenName("LS02_MG02_01", 1.0F, 0.0F);
		addMGLayerWithGivenName("LS02_MG02_02", 1.0F, 0.0F);
		

		/***********************
		 * MG GFX LAYER 03 *
		 *********************/ 
		//add the actplayer first
		gfxContainer.addChild(actPlayer);
		actPlayer.setOrientationTo(1);
		
		/***********************
		 * add conroy *
		 *********************/
		
		characterArray.add(new LS01ConroyPuppet());
		
		/***********************
		 * FG GFX LAYER 01 *
		 *********************/
		addFGLayerWithGivenName("LS02_FG01_01", 1.2F, 0.0F, 0.0F);
		addFGLayerWithGivenName("LS02_FG01_02_01", 1.2F, 116.0F, 0.0F);		addFGLayerWithGivenName("LS02_FG01_02_02", 1.2F, 116.0F, 0.0F);
		
		// The walk container is added after the foreground layers and then bound to actPlayer as
		// the character it moves.
		gfxContainer.addChild(actWalkContainer);
		
		actWalkContainer.actCharacter = actPlayer;
		
		// set activity of 112 to false
		setActiveStateForHotspotWithIDAndCheck("GO_02.112", false);
		
		// Interaction modes, glows and the entry point run only after every area, object and
		// hotspot state has been set.
		setIAInteractionModes();
		
		setupHighlightGlows();
		
		setPlayerToSavedEntryPoint();
		
		/*
		 * HANDLE SOUNDS FOR THE GIVEN LOCATIONSCREEN
		 */
		
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS02_BGM.mp3");
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
		
		// The fade-in comes last, after the music and atmosphere have started.
		handleFadeInScriptBefore(true);
	}
	
	//overwrite dh events
	@Override
	public final void onRCVDHEvent(AFDialogHandlerEvent event)
	{
		// Sentence numbers are padded to two digits: 7 becomes "S07" and 12 becomes "S12". That
		// gives a sound name such as the sentence description followed by "_S07".
		String sentenceID;
		if (event.givenSentenceID < 10)
			sentenceID = "S0" + event.givenSentenceID;
		else
			sentenceID = "S" + event.givenSentenceID;
			
		
		String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;
		
		this.showSpeechBubbleWithGivenTextAndPos(event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, false, false, tempSoundName);
		// The talk animation is chosen from the talkingCharacterID field, read after the speech
		// bubble is shown. Characters other than CH_00, CH_03 and CH_04 get no talk animation.
		if (talkingCharacterID.equals("CH_00")) {
			actPlayer.startTalkingWithKey(event.givenMouth);
		} else if (talkingCharacterID.equals("CH_03")) {
			AFCharacterObject tempMH2 = (AFCharacterObject) getCharacterByID(talkingCharacterID);
			tempMH2.startTalking();
		} else if (talkingCharacterID.equals("CH_04")) {
			AFCharacterObject tempMH3 = (AFCharacterObject) getCharacterByID(talkingCharacterID);
			tempMH3.startTalking();
		}
		
		// Mood and the position transition are applied only to the player, and this check uses the
		// event's own character ID.
		if (event.givenCharacterID.equals("CH_00")) {
			actPlayer.startMood(event.givenMood);
			actPlayer.startTransFor(event.givenPos);
		}
	}
	
	//overwrite dh + scp events
	
	@Override
	public final void onRcvDHScriptEvent(AFDialogHandlerEvent event)
	{
		// Three event texts are handled directly as animations. Any other text goes to the script
		// handler.
		if (event.givenText.equals("trans_P01_talkP00")) {
			AFCharacterObject tempDetze = (AFCharacterObject) getCharacterByID("CH_03");
			tempDetze.playAnimationWithGivenKey(event.givenText);
		} else if (event.givenText.equals("end_Detze_Talk")) {
			AFCharacterObject tempMH2 = (AFCharacterObject) getCharacterByID("CH_03");
			// Detze returns to idle by a transition chosen from its current animation. "talk_P03"
			// leads to idle P02, and anything else to idle P01.
			if (tempMH2.actAnimationHandler.currentPlayingAnimation.equals("talk_P03"))
				tempMH2.playAnimationWithGivenKey("trans_talkP03_idleP02");
			else
				tempMH2.playAnimationWithGivenKey("trans_talkP00_idleP01");
			// The dialogue is advanced only while one is running, so an animation event outside a
			// dialogue just plays.
			if (checkIfDialogueIsRunning())
				actDI.handleAdvanceDialogue();
		} else if (event.givenText.equals("end_Zira_Talk")) {
			AFCharacterObject tempZira = (AFCharacterObject) getCharacterByID("CH_04");
			tempZira.playAnimationWithGivenKey("trans_talkP00_idleP01");
			if (checkIfDialogueIsRunning())
				actDI.handleAdvanceDialogue();
		} else {
			
			//add listening event to scripthandler
			actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
			// Script blocks for dialogue events are looked up as "D30-" followed by the event
			// text. If no script block is found, the dialogue continues directly.
			if (!actScriptHandler.startScriptBlockWithID("D30-" + event.givenText)) {
				// With no script block, nothing will fire "scriptFinished". The dialogue is
				// therefore advanced at once and the listener removed, so it is not left waiting
				// for a later script.
				actDI.handleAdvanceDialogue();
				actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
			}
		}
	}
	
	@Override
	public final void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount) {
		
		// Null and inactive areas are ignored. A tap count of exactly 2 starts the block with
		// interaction, and any other count (1 or 3, say) starts it without.
		if (gArea != null) {
			if (gArea.isActive) {
				boolean interact = false;
				if (gTapCount == 2) {
					interact = true;
				}
				
				actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
			}
		}
	}
	
}
