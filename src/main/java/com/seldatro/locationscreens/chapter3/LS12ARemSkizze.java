/*
 * Sets up a chapter-three location screen with one background, one extra game object and an empty
 * player sprite that does not walk. The constructor starts loading atlas 121 asynchronously; its
 * "mgrLoaded" event triggers recieveAtlasMgrReadyEvent, which loads this screen's interactive
 * areas, script and lipsync data, builds the graphics, sets interaction modes and glows, places
 * the player and starts the fade-in. Area taps and script-issued IDs both start script blocks on
 * the same handler.
 */
package com.seldatro.locationscreens.chapter3;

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

public final class LS12ARemSkizze extends AFLocationScreen
{
	/**
	 * The atlas loads asynchronously, so all setup waits for its "mgrLoaded" event in
	 * recieveAtlasMgrReadyEvent.
	 */
	public LS12ARemSkizze()
	{
		actDevice=AFFonkContainer.getTheFonk().actDevice; 
		actAtlasMgr= new AFLSAtlasManager(121);
		actAtlasMgr.loadAtlas();
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		return;
	}
	
	/* Set up the Location and all necessary data, then start the ChapterScript */
	@Override
	public final void recieveAtlasMgrReadyEvent()
	{
		// The listener is detached first, so a repeated "mgrLoaded" from the manager cannot
		// rebuild the screen.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		Event event2send= new Event("mgrLoaded");
		// The screen re-announces "mgrLoaded" so that its own listeners learn loading is complete.
		dispatchEvent(event2send);
		actPlayer= new EmptyPlayerSprite();
		actInteractiveAreaContainer= new AFInteractiveAreaContainer("Data/InteractiveAreas/LS12A/LS12A_IA.xml");
		actScriptHandler= new AFScriptHandler("Data/Scripting/GO_LS12A_Poster.xml");
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS12A.txt");
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH3");
		this.gfxAtlas= actAtlasMgr.getAtlasByName("LS12A_GFX");
		this.bgGraphics= new AFLocationScreenMGFX(this.gfxAtlas.findRegion("GFX_12A_MG01"),1.0f);
		gfxContainer.addChild(this.bgGraphics);
		this.interactiveZoneArray= this.actInteractiveAreaContainer.interactiveZoneArray;
		// The object is added after the background and before the player, so it sits between them
		// in the container's child order.
		this.addGOObject("SingleGameObjects/LS12A/GO_12A.10.xml","GO_12A.10","MG","startState",true);
		gfxContainer.addChild(this.actPlayer);
		this.bgGraphics.addEventListener("touch", rcvTouchEventListener);
		this.walkable= false;
		this.setIAInteractionModes();
		// Here the highlight glows are set up after the interaction modes, later than in the other
		// location screen.
		this.setupHighlightGlows();
		this.setPlayerToSavedEntryPoint();
		this.handleFadeInScriptBefore(true);
		return;
	}


	@Override
	public final void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount)
	{
		// Taps on inactive areas are ignored. Only a double tap interacts; any other count
		// passes false.
		if (gArea.isActive)
		{
			boolean interact=false;
			// A tap count of 1 or 3 passes false; only exactly 2 interacts.
			if(gTapCount==2)
			{
				interact=true;
			}
			this.actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
		}
		return;
	}
	
	@Override
	public final void startScriptWithID(String gID)
	{
		// Unlike taps, starts from a script always interact.
		this.actScriptHandler.startScriptBlockWithIDAndInteract(gID, true);
		return;
	}
}
