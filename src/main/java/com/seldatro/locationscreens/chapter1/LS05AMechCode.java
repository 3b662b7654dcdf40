/*
 * Builds a still screen with no walking once atlas set 51 has loaded: a background, interactive
 * areas and a script handler for GO_LS05A_Code.xml. Taps and outside requests both start blocks in
 * that script, and executeCustomCodeWithID lets the script set the Achiev13Flag entry while
 * answering every code ID with 'customCodeFinished'.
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

public final class LS05AMechCode extends AFLocationScreen
{
	public LS05AMechCode()
	{
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		actAtlasMgr = new AFLSAtlasManager(51);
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
		
		// The player is an EmptyPlayerSprite, no walk container is created, and walkable is set to
		// false below.
		actPlayer = new EmptyPlayerSprite();
		
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS05A/LS05A_IA.xml");
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS05A_Code.xml");
		
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS05A.txt");
		
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH1");
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS05A_GFX");
			
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS05A_MG01"), 1.f);
			
		// INJECTION ZONE
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
			
		// SCENE ADD
		
		gfxContainer.addChild(bgGraphics);
		
		gfxContainer.addChild(actPlayer);
			
		// EVENT INJECTION
		
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		walkable = false;
		
		setIAInteractionModes();
		setupHighlightGlows();
		setPlayerToSavedEntryPoint();
		
		handleFadeInScriptBefore(true);
	}
	
	@Override
	public void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount)
	{
		if(gArea.isActive) {
			
			boolean interact = false;
			// A tap count of 2 interacts; a single tap starts the same block with interact set to
			// false.
			if(gTapCount == 2) {
				interact = true;
			}
			
			actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
		}
	}
	
	@Override
	public void startScriptWithID(String gID)
	{
		// If the script handler does not exist yet, the request is dropped; otherwise outside
		// requests always start the block with interact set to true.
		if(actScriptHandler != null) {
			actScriptHandler.startScriptBlockWithIDAndInteract(gID, true);
		}
	}
	
	@Override
	public void executeCustomCodeWithID(String gCodeID)
	{
		// Both branches dispatch 'customCodeFinished' with true, so the caller gets an answer even
		// for an unknown ID; only SetAchiev13Flag also stores 'YES' under Achiev13Flag first.
		if(gCodeID.equals("SetAchiev13Flag")) {
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("Achiev13Flag", "YES");
			
			Event event2send2 = new Event("customCodeFinished", true);
			dispatchEvent(event2send2);
		} else {
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		}
	}
}
