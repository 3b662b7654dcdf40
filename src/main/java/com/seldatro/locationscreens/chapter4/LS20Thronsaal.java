/*
 * Builds the chapter-four throne-hall screen in two phases. The constructor starts loading the
 * atlases for screen 20 and waits for "mgrLoaded". The overridden callback then does all setup
 * that needs those graphics. It creates the player and the scroll, walk, interactive-area and
 * script handlers from data files, and stacks background, midground, character and foreground
 * graphics. It places four sleeping NPCs, disables a set of hotspots, puts the player at the saved
 * entry point, fades in and starts music. gfxAtlas is reassigned between the layer calls, so the
 * order of these statements decides which atlas is current for each add call.
 */
package com.seldatro.locationscreens.chapter4;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter4.LS20.LS20Fonk;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.locationscreen.scrolling.AFScrollHandler;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS20Thronsaal extends AFLocationScreen {
	
	/**
	 * Only starts the asynchronous atlas load; everything that needs graphics waits for the
	 * "mgrLoaded" event handled below.
	 */
	public LS20Thronsaal() {
		
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		actAtlasMgr = new AFLSAtlasManager(20);
		
		actAtlasMgr.loadAtlas();
		
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}
	
	/**
	 * Runs once the atlas manager reports it is loaded and builds the whole scene in the order
	 * that follows.
	 */
	@Override
	public final void recieveAtlasMgrReadyEvent() {
		
		// Detaching first means a later "mgrLoaded" from the manager cannot run this setup a
		// second time.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		
		// Passes the readiness on to listeners of this screen before the scene itself is built.
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
		
		actPlayer = new PlayerFlute(actDevice);
		
		actScrollHandler.scrollType = AFScrollHandler.HORIZONTAL;
		// The border scales with the device multiplier and the cast truncates toward zero: a
		// multiplier of 2 gives -680, and 1.5 gives -510.
		actScrollHandler.rightBorder = (int) (-340*AFFonkContainer.getTheFonk().deviceMultiplier);
		
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS20/LS20_WA1.xml");
		
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS20/LS20_IA.xml");
		
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS20_Thronsaal.xml");
		
		actScrollHandler.addEventListener("scrollToCoordinates", recieveScrollEventListener);
		
		
		super.setupTriggerAreas();
		
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS20.txt");
		
		// Records "CH4" under "currentChapter" in the shared game data.
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH4");
		
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS20_GFX");
		
		addBGLayerWithGivenName("LS20_BG01", 1, 0, 0);
		
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS20_MG01_01"), 1);
		gfxContainer.addChild(bgGraphics);
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS20_GFX_02");
		
		addMGLayerWithGivenName("LS20_MG01_02", 1, 0);
		
		// Switched back to LS20_GFX for the character, then to LS20_GFX_02 again for the
		// foreground layer.
		gfxAtlas = actAtlasMgr.getAtlasByName("LS20_GFX");
		addCharObject(new LS20Fonk(actAtlasMgr), "CH_34", "MG", "idle_P01", true);

		gfxAtlas = actAtlasMgr.getAtlasByName("LS20_GFX_02");
		addFGLayerWithGivenName("LS20_FG01", 1, 0, 0);
		
		
		// >> G.O's:
		addGOObject("SingleGameObjects/LS20/GO_20.20.xml", "GO_20.20", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS20/GO_20.10.xml", "GO_20.10", "MG", "startState", true);
		
		addGOObject("SingleGameObjects/LS20/GO_20.30.xml", "GO_20.30", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS20/GO_20.40.xml", "GO_20.40", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS20/GO_20.70.xml", "GO_20.70", "MG", "startState", false);
		
		addGOObject("SingleGameObjects/LS20/GO_20.82.xml", "GO_20.82", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS20/GO_20.80.xml", "GO_20.80", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS20/GO_20.81.xml", "GO_20.81", "MG", "startState", false);
		
		addGOObject("SingleGameObjects/LS20/GO_20.140.xml", "GO_20.140", "FG", "startState", true);
		
		addGOObject("SingleGameObjects/LS20/GO_20.160.xml", "GO_20.160", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS20/GO_20.170.xml", "GO_20.170", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS20/GO_20.180.xml", "GO_20.180", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS20/GO_20.190.xml", "GO_20.190", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS20/GO_20.200.xml", "GO_20.200", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS20/GO_20.210.xml", "GO_20.210", "MG", "startState", false);
		
		addGOObject("SingleGameObjects/LS20/GO_20.220.xml", "GO_20.220", "FG", "startState", true);
		addGOObject("SingleGameObjects/LS20/GO_20.266.xml", "GO_20.266", "FG", "startState", false);
		
		addGOObject("SingleGameObjects/LS20/GO_20.BGBasyl.xml", "GO_20.BGBasyl", "BG", "startState", true);
		// The background object can only be moved after addGOObject has created it and it can be
		// looked up by ID.
		getObjectByID("GO_20.BGBasyl").x(340);
		
		
		// >> NPCs
		CHFosFos temp = new CHFosFos(1, 1, 1);
		// The same temp variable is reused for all four NPCs. Each is added, then positioned and
		// scaled, and kept in fosfosArray. The *1 factor leaves x unchanged.
		addCharObject(temp, "CH_98", "MG", "idle_sleep", true);
		temp.x(360*1);
		temp.y(356);
		temp.scaleX(0.5F);
		temp.scaleY(0.5F);
		fosfosArray.add(temp);
		
		temp = new CHFosFos(1, 1, 1);
		addCharObject(temp, "CH_98", "MG", "idle_sleep", true);
		temp.x(567*1);
		temp.y(198);
		temp.scaleX(0.65F);
		temp.scaleY(0.65F);
		fosfosArray.add(temp);
		
		// This NPC passes "CH_88" to the constructor and is added under CH_88 instead of CH_98.
		temp = new CHFosFos(1, 1, 1, "CH_88");
		addCharObject(temp, "CH_88", "MG", "idle_sleep", true);
		temp.x(1033*1);
		temp.y(75);
		temp.scaleX(0.85F);
		temp.scaleY(0.85F);
		fosfosArray.add(temp);
		
		temp = new CHFosFos(1, 1, 1);
		addCharObject(temp, "CH_98", "MG", "idle_sleep", true);
		temp.x(1605*1);
		temp.y(60);
		temp.scaleX(0.85F);
		temp.scaleY(0.85F);
		fosfosArray.add(temp);
		
		// Goes into characterArray directly, not through addCharObject like the other characters.
		characterArray.add(new LS01ConroyPuppet());
		

		gfxAtlas = actAtlasMgr.getAtlasByName("LS20_GFX");
		
		// These three midground layers come after the NPCs and objects above in the add order.
		addMGLayerWithGivenName("LS20_MG02", 1, 0);
		addMGLayerWithGivenName("LS20_MG03", 1, 0);
		addMGLayerWithGivenName("LS20_MG04", 1, 0);
		
		addGOObject("SingleGameObjects/LS20/GO_20.191.xml", "GO_20.191", "MG", "startState", true);
		
		// The player is added after the layers above it.
		gfxContainer.addChild(actPlayer);

		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		// Taken before the hotspot calls that follow. GO_20.90 is disabled here even though no
		// object with that ID is added in this screen.
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		setActiveStateForHotspotWithIDAndCheck("GO_20.10", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_20.70", false);
		setActiveStateForHotspotWithIDAndCheck("GO_20.90", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_20.170", false);
		setActiveStateForHotspotWithIDAndCheck("GO_20.180", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_20.200", false);
		setActiveStateForHotspotWithIDAndCheck("GO_20.210", false);
		
		// The walk container is bound to the player, and the player is made visible before the
		// entry point is applied.
		gfxContainer.addChild(actWalkContainer);
		actWalkContainer.actCharacter = actPlayer;
		actPlayer.mVisible = true;
		
		setIAInteractionModes();
		setupHighlightGlows();
		setPlayerToSavedEntryPoint();
		
		handleFadeInScriptBefore(true);
		
		// Music starts only after the fade-in script call.
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS20_BGM.mp3");
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
		
	}
	
}
