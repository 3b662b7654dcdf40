package com.seldatro.locationscreens.chapter1;

import com.prirorio.core.Starling;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter1.LS03.LS03Maleus;
import com.seldatro.gameobjects.chapter1.LS03.LS03Otilie;
import com.seldatro.gameobjects.chapter1.LS03.LS03Wulluf;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.WCPlayerSprite;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

/**
 * Location screen 3. Every dialogue script event is routed to an "LS03-" script block.
 */
public final class LS03Bar extends AFLocationScreen
{
	public LS03Bar()
	{
		//set actual device member
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		//load atlas containing scene artwork
		actAtlasMgr = new AFLSAtlasManager(3);
		actAtlasMgr.loadAtlas();
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}
	
	//overwrite dh events
	@Override
	public final void onRCVDHEvent(AFDialogHandlerEvent event)
	{
		String sentenceID;
		// Sentence IDs below 10 are zero-padded so sound names stay two digits.
		if (event.givenSentenceID < 10)
			sentenceID = "S0" + event.givenSentenceID;
		else
			sentenceID = "S" + event.givenSentenceID;
		
		String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;
		
		this.showSpeechBubbleWithGivenTextAndPos(event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, false, false, tempSoundName);
		// talkingCharacterID must already be non-null; it is not set in this method. Only the
		// player gets a talk animation here.
		if (talkingCharacterID.equals("CH_00")) {
			actPlayer.startTalkingWithKey(event.givenMouth);
		}
		
		if (event.givenCharacterID.equals("CH_00")) {
			actPlayer.startMood(event.givenMood);
			actPlayer.startTransFor(event.givenPos);
		}
	}
	
	@Override
	public final void recieveAtlasMgrReadyEvent()
	{
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
		
		/*****************************************START LOADING OF ALL NECESSARY STUFF*************************************************/
		//1)
		/***************************************************LOAD THE PLAYER**************************************************/
		actPlayer = new WCPlayerSprite(actDevice);
		
		//2)
		/***************************************************LOAD THE WALKCONTAINER*******************************************/
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS03/LS03_WA.xml");
		
		//3)
		/************************************LOAD THE INTERACTIVE AREAS FOR THAT LOCATION SCREEN*******************************/
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS03/LS03_IA.xml");
		
		//4)
		/*************************************LOAD THE SCRIPTING FOR THAT LOCATION SCREEN**************************************/
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS03_Bar.xml");
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS03.txt");
		
		//5) set the current chapter
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH1");
		
		//6) and go!
		gfxAtlas = actAtlasMgr.getAtlasByName("LS03_GFX");
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS03_MG01"), 1.0F);
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		gfxContainer.addChild(bgGraphics);
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		addGOObject("SingleGameObjects/LS03/GO_03.115.xml", "GO_03.115", "MG", "startState", true);
		
		/***********************
		 * MG CHAR LAYER 01 *
		 *********************/
		addCharObject(new LS03Otilie(actAtlasMgr), "CH_05A", "MG", "idle_P01", true);
		LS03Wulluf wulluf = new LS03Wulluf(actAtlasMgr);
		addCharObject(wulluf, "CH_05B", "MG", "idle_P01", true);
		// Called once after adding, so Wulluf starts from his standing state.
		wulluf.standStill();
		addCharObject(new LS03Maleus(actAtlasMgr), "CH_06", "MG", "idle_P01", true);
		
		/***********************
		 * MG FOS STUFF *
		 *********************/
		CHFosFos tempFosfos = new CHFosFos(2, 2, 2);
		addCharObject(tempFosfos, "CH_98", "MG", "idle_sleep", true);
		tempFosfos.scaleX(0.88F);
		tempFosfos.scaleY(0.88F);
		tempFosfos.x(512.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		tempFosfos.y(65.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		CHFosFos tempFosfos02 = new CHFosFos(1, 1, 5);
		addCharObject(tempFosfos02, "CH_98", "MG", "idle_sleep", true);
		tempFosfos02.scaleX(0.45F);
		tempFosfos02.scaleY(0.45F);
		tempFosfos02.x(54.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		tempFosfos02.y(150.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		// English builds lay a cover graphic from their own atlas over the localized sign.
		if (AFFonkContainer.getTheFonk().getLocalizationEndingForGFX().equals("_EN"))
		{
			gfxAtlas = actAtlasMgr.getAtlasByName("LS03_local_EN");
			addMGLayerWithGivenName("LS03_BGCOVER_EN", 1.0F, 0.0F);
		}
		// Reset because the English branch may have switched gfxAtlas.
		gfxAtlas = actAtlasMgr.getAtlasByName("LS03_GFX");
		
		//add the actplayer
		gfxContainer.addChild(actPlayer);
		
		/***********************
		 * MG GO LAYER 01 *
		 *********************/
		addGOObject("SingleGameObjects/LS03/GO_03.151.xml", "GO_03.151", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS03/GO_03.152.xml", "GO_03.152", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS03/GO_03.BG_blasen_gross.xml", "GO_03.BG_blasen_gross", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS03/GO_03.BG_blasen_klein.xml", "GO_03.BG_blasen_klein", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS03/GO_03.BG_murmeln.xml", "GO_03.BG_murmeln", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS03/GO_03.BG_spider.xml", "GO_03.BG_spider", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS03/GO_03.BG_windwheel.xml", "GO_03.BG_windwheel", "MG", "startState", true);
		
		/***********************
		 * add conroy *
		 *********************/
		characterArray.add(new LS01ConroyPuppet());
		
		/***********************
		 * FG GFX LAYER 01 *
		 *********************/
		addFGLayerWithGivenName("LS03_FG01_01", 1.0F, 0.0F, 0.0F);
		addFGLayerWithGivenName("LS03_FG01_02", 1.0F, 0.0F, 0.0F);
		
		addGOObject("SingleGameObjects/LS03/GO_03.110.xml", "GO_03.110", "FG", "startState", true);
		// The sound files are added only after both objects exist; getObjectByID needs them added
		// first.
		getObjectByID("GO_03.110").addSoundFile("LS03/BG_Char1_SD", "startState");
		getObjectByID("GO_03.115").addSoundFile("LS03/BG_Char2_SD", "startState");
		
		gfxContainer.addChild(actWalkContainer);
		
		actWalkContainer.actCharacter = actPlayer;
		
		setActiveStateForHotspotWithIDAndCheck("GO_03.42", false);
		setActiveStateForHotspotWithIDAndCheck("GO_03.22", false);
		setActiveStateForHotspotWithIDAndCheck("GO_03.55", false);
		setActiveStateForHotspotWithIDAndCheck("GO_03.132", false);
		
		setIAInteractionModes();
		
		setupHighlightGlows();
		
		setPlayerToSavedEntryPoint();
		
		/*
		 * HANDLE SOUNDS FOR THE GIVEN LOCATIONSCREEN
		 */
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS03_BGM.mp3");
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
		
		handleFadeInScriptBefore(true);
	}
	
	//overwrite dh + scp events
	@Override
	public final void onRcvDHScriptEvent(AFDialogHandlerEvent event)
	{
		//add listening event to scripthandler
		actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
		// An event text "x" runs "LS03-x". If no script block is found, the dialogue continues
		// directly and the listener is dropped again.
		if (!actScriptHandler.startScriptBlockWithID("LS03-" + event.givenText)) {
			actDI.handleAdvanceDialogue();
			actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
		}
	}
	
	/**
	 * is used for custom achievement checking
	 */
	@Override
	public final void executeCustomCodeWithID(String gCodeID)
	{
		// Unlocks only when both counts are above zero. "customCodeFinished" is dispatched on every
		// path, so the caller always gets it.
		if (gCodeID.equals("checkAchievment12")) {
			if (AFGameStates.getSharedGameDataInstance().getIntValFromName("D40_20_10-count") <= 0 || AFGameStates.getSharedGameDataInstance().getIntValFromName("D40_20_20-count") <= 0) {
				Event event2send = new Event("customCodeFinished", true);
				dispatchEvent(event2send);
			} else {
				Starling.current().mBackend.unlockAchievementGPGS("Achie12");
				Event event2send = new Event("customCodeFinished", true);
				dispatchEvent(event2send);
			}
		} else {
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		}
	}
}
