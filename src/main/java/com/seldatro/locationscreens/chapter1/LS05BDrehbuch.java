/*
 * Builds a still screen for atlas set 52 that the player cannot walk in. Once the atlas loads, it
 * places a background and eight single game objects, choosing the graphics file for GO_05B.10 by
 * language. It then disables one hotspot and passes taps and outside requests to the
 * GO_LS05B_Drehbuch.xml script.
 */
package com.seldatro.locationscreens.chapter1;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.gameobjects.universal.EmptyPlayerSprite;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.statemachine.AFGameStates;

public final class LS05BDrehbuch extends AFLocationScreen
{
	public LS05BDrehbuch()
	{
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		actAtlasMgr = new AFLSAtlasManager(52);
		actAtlasMgr.loadAtlas();
		
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}
	
	// EVENTS
	
	@Override
	public void recieveAtlasMgrReadyEvent()
	{
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
		
		actPlayer = new EmptyPlayerSprite();
		
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS05B/LS05B_IA.xml");
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS05B_Drehbuch.xml");
		
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS05B.txt");
		
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH1");
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS05B_GFX");
		
		// Here the background is added to gfxContainer before the game objects below, rather than
		// in the scene-add section.
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS05B_Background"), 1.f);
		gfxContainer.addChild(bgGraphics);
			
		// INJECTION ZONE
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		// With the '_EN' graphics ending GO_05B.11.xml is loaded, otherwise GO_05B.10.xml. Both
		// register under the ID GO_05B.10, so the script refers to a single ID in every language.
		if(AFFonkContainer.getTheFonk().getLocalizationEndingForGFX().equals("_EN")) {
			addGOObject("SingleGameObjects/LS05B/GO_05B.11.xml", "GO_05B.10", "MG", "startState", true);
		} else {
			addGOObject("SingleGameObjects/LS05B/GO_05B.10.xml", "GO_05B.10", "MG", "startState", true);
		}
		
		// The other seven objects are added with false as the last argument, whereas GO_05B.10
		// passes true.
		addGOObject("SingleGameObjects/LS05B/GO_05B.20.xml", "GO_05B.20", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS05B/GO_05B.30.xml", "GO_05B.30", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS05B/GO_05B.40.xml", "GO_05B.40", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS05B/GO_05B.50.xml", "GO_05B.50", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS05B/GO_05B.60.xml", "GO_05B.60", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS05B/GO_05B.70.xml", "GO_05B.70", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS05B/GO_05B.80.xml", "GO_05B.80", "MG", "startState", false);
		
		// DISABLE OBJECTS
		
		setActiveStateForHotspotWithIDAndCheck("GO_05B.75", false);
		
		// SCENE ADD
		
		gfxContainer.addChild(actPlayer);
			
		// EVENT INJECTION
		
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		// Walking is off and no walk container or saved entry point is set, so the only input path
		// is touches on bgGraphics.
		walkable = false;
		
		setIAInteractionModes();
		setupHighlightGlows();
		
		handleFadeInScriptBefore(true);
	}
	
	@Override
	public void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount)
	{
		// A tap count of 2 interacts and any other count does not; either way the block named by
		// the area's UID is started.
		boolean interact = false;
		if(gTapCount == 2) {
			interact = true;
		}
		
		actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
	}
	
	@Override
	public void startScriptWithID(String gID)
	{
		// Outside requests always start the block with interact set to true.
		actScriptHandler.startScriptBlockWithIDAndInteract(gID, true);
	}
}
