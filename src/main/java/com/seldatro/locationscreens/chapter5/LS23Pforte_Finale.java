package com.seldatro.locationscreens.chapter5;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobjects.chapter5.LS23.LS23Schrofeline;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.gameobjects.universal.SleepingFosFos;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.AFScriptStep;
import com.seldatro.script.scripttype.AFScriptDisplayBubble;
import com.seldatro.script.scripttype.AFScriptEnqueue;
import com.seldatro.script.scripttype.AFScriptPlayMovie;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS23Pforte_Finale extends AFLocationScreen
{
	public LS23Pforte_Finale()
	{
		// Loading may finish later, so the rest of the setup waits in recieveAtlasMgrReadyEvent
		// for the manager's "mgrLoaded" event.
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		actAtlasMgr = new AFLSAtlasManager(23);
		actAtlasMgr.loadAtlas();
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}
	
	//register listener method for AtlasMgrLoaded
	@Override
	public void recieveAtlasMgrReadyEvent()
	{
		// The listener is detached first so the scene setup below runs only once, even if the
		// manager reports loading again.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		
		//just relay the completed loading
		Event event2send = new Event("mgrLoaded");
		// The relay goes out before the scene below is built, so listeners of this screen's
		// "mgrLoaded" run before any layer or character exists.
		this.dispatchEvent(event2send);
		
		actPlayer = new PlayerFlute(actDevice); //evtl. movedown to asset calls later..

		//Part One: Actual Initialization of locationScreen
		//init walking areas first
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS23/LS23_WA1.xml");
		
		//init interactive areas
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS23/LS23_IA.xml");
		
		//init sharedScriptHandler
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS23_Pforte.xml");
		
		//Now start lipsync Handler for this ss
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS23.txt");
		
		//set current Chapter in GameStates
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH5");
		
		//start Graphics
		gfxAtlas = actAtlasMgr.getAtlasByName("LS23_GFX");
		
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS23_MG01"), 1.0f);
		
		// Children are drawn in the order they are added, so the background goes in first and
		// everything after sits above it.
		gfxContainer.addChild(bgGraphics);
		
		//Add Schrofeline..(CH_21)
		LS23Schrofeline schrofeline = new LS23Schrofeline(actAtlasMgr);
		addCharObject(schrofeline, "CH_21", "MG", "idle_P01", true);
		// Positions are base coordinates times deviceMultiplier; with a multiplier of 2, x 13
		// becomes 26.
		schrofeline.x(13.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		schrofeline.y(12.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		
		//Add MG GOs
		addGOObject("SingleGameObjects/LS23/GO_23.10.xml", "GO_23.10", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS23/GO_23.100.xml", "GO_23.100", "MG", "startState", false);
		
		//Add npcs 98 & 95..
		CHFosFos npc98 = new CHFosFos(1,1,1);
		addCharObject(npc98, "CH_98", "MG", "idle_sleep", false);
		npc98.x(288.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		npc98.y(400.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		// Scale is not multiplied by deviceMultiplier, since it is relative to the sprite's own
		// size.
		npc98.scaleX(0.95f);
		npc98.scaleY(0.95f);
		// Only npc98 goes into fosfosArray; npc95 is placed but not listed there.
		fosfosArray.add(npc98);
		
		SleepingFosFos npc95 = new SleepingFosFos("LS23_GFX_02");
		addCharObject(npc95, "CH_95", "MG", "idle", false);
		npc95.x(280.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		npc95.y(400.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
				
		//Add Player object to stage
		gfxContainer.addChild(actPlayer);
		
		//Add FG 
		addFGLayerWithGivenName("LS23_FG01", 1.0f, 0.0f, 0.0f);
		addFGLayerWithGivenName("LS23_FG02_01", 1.0f, 0.0f, 0.0f);
		
		//FG02_02 belongs to LS23_GFX_02, so switch the atlas reference first
		gfxAtlas = actAtlasMgr.getAtlasByName("LS23_GFX_02");
		// From here on gfxAtlas still points at LS23_GFX_02, not LS23_GFX.
		addFGLayerWithGivenName("LS23_FG02_02", 1.0f, 0.0f, 0.0f);
		
		//touch listener...
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		//Initialization of Interactive Zones
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		//set GO_23.30 to false right away
		setActiveStateForHotspotWithIDAndCheck("GO_23.30", false);
		
		
		//After everything else is setup initialize pathfsearch and addWalkContainer

		gfxContainer.addChild(actWalkContainer);
		// The walk container moves actPlayer, so this must come after the player is created.
		actWalkContainer.actCharacter = actPlayer;
		
		//set interaction modes of the interactive areas
		setIAInteractionModes();
		
		//initialize SpritePtr for secondary highlighting by buttons and other means
		setupHighlightGlows();

		//!!Screen is ready!!..Show Fade In..
		setPlayerToSavedEntryPoint();
		// The saved entry point is applied before the fade-in, so the player is already in place
		// when the screen appears.
		handleFadeInScriptBefore(true);
		
		//Init Music of Location..
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS21_BGM.mp3");
	}
	
	@Override
	public void onRCVDHEvent(AFDialogHandlerEvent event2handle)
	{
		//make sure 9 = S09
		String sentenceID;
		// Three-digit IDs get no padding, so 123 becomes "S123".
		if(event2handle.givenSentenceID < 10)
		{
			sentenceID = "S0"+event2handle.givenSentenceID;
		} else {
			sentenceID = "S"+event2handle.givenSentenceID;
		}
		// For a description "X" and sentence 9 the sound name is "X_S09".
		String tempSoundName = this.tempDH.getCurrentSentenceDescriptionString()+"_"+sentenceID;
		
		showSpeechBubbleWithGivenTextAndPos(event2handle.givenText, event2handle.givenCharacterID, event2handle.givenPos, event2handle.givenMouth, event2handle.givenMood, event2handle.givenSentenceID, false, false, tempSoundName);
		//START TALKING FOR PLAYER CHARACTER MANUALLY
		if(this.talkingCharacterID.equals("CH_00"))
		{
			actPlayer.startTalkingWithKey(event2handle.givenMouth);
		}
		
		//if triggered by player himself we need to both morph the mood & trigger walking if necessary..
		if(event2handle.givenCharacterID.equals("CH_00"))
		{
			actPlayer.startMood(event2handle.givenMood);	
			actPlayer.startTransFor(event2handle.givenPos);
		}
	}
	
	@Override
	public void onRcvDHScriptEvent(AFDialogHandlerEvent event2handle)
	{
		//Start Script with given ID here & add eventListener
		actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
		// The block ID is the screen prefix plus the dialogue text, so "Foo" becomes "LS23-Foo".
		boolean success = actScriptHandler.startScriptBlockWithID("LS23-"+event2handle.givenText);
		// No block started, so no "scriptFinished" will come; the dialogue is advanced here and
		// the listener removed so it does not stall.
		if(!success)
		{
			actDI.handleAdvanceDialogue();
			actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
		}
	}
	
	@Override
	public void executeCustomCodeWithID(String gCodeID)
	{
		// Only "HackFliegtLos" is handled here; every other ID finishes at once in the else
		// branch.
		if(gCodeID.equals("HackFliegtLos"))
		{
			//we need to check if the item is in the inventory already!
			if(AFGameContainer.getGC().actInterface.recieveItemCountForID(1040) == 1)
			{
				AFScriptHandler tempHandler = new AFScriptHandler();
				// The script is kept in myScript so cCFinished can detach its listener when it
				// ends.
				myScript = new AFScript("customCode");
				AFScriptStep tempScriptStep = new AFScriptPlayMovie("MOV_972", false);
				myScript.addScriptStep(tempScriptStep);
				tempScriptStep = new AFScriptPlayMovie("MOV_982", false);
				myScript.addScriptStep(tempScriptStep);
				
				//+++ Display a Bubble by Player +++
				AFScriptDisplayBubble tempDisplayBubble = new AFScriptDisplayBubble("CH_00", "default");
				
				
				// Only the text depends on the language; the speech ID is the same for both.
				if(AFFonkContainer.getTheFonk().isLanguageEN())
				{
					tempDisplayBubble.text = "That didn't work out.";
				} else {
					tempDisplayBubble.text = "Das hat nicht ganz geklappt.";
				}
				tempDisplayBubble.setSpeechIDWithString("LS01_7D775908");
				
				myScript.addScriptStep(tempDisplayBubble);
				
				// The listener is attached before the script is handed over, so its end is always
				// caught.
				myScript.addEventListener("scriptFinished", cCFinishedListener);
				
				tempHandler.handleCustomScript(myScript);
			} else {
				AFScriptHandler tempHandler = new AFScriptHandler();
				myScript = new AFScript("customCode");
				AFScriptStep tempScriptStep = new AFScriptPlayMovie("MOV_972", false);
				myScript.addScriptStep(tempScriptStep);
				tempScriptStep = new AFScriptPlayMovie("MOV_984", false);
				myScript.addScriptStep(tempScriptStep);
				
				AFScriptEnqueue tempScriptStepEnqueue = new AFScriptEnqueue("LS23-async_FireLaser", 0.0f);
				myScript.addScriptStep(tempScriptStepEnqueue);
				
				myScript.addEventListener("scriptFinished", cCFinishedListener);
				
				tempHandler.handleCustomScript(myScript);
			}
			
		} else {
			//for all other cases just relay so that we don't get stuck!!
			Event event2send = new Event("customCodeFinished", true);
			// Passing true makes the event bubble up from this screen.
			this.dispatchEvent(event2send);
		}

	}
	
	/**
	 * Each custom-code call overwrites this, and cCFinished detaches from whatever script is
	 * stored here at that moment.
	 */
	public AFScript myScript;
	
	/**
	 * A single final instance is kept so the same listener object can be removed again.
	 */
	private final EventListener cCFinishedListener = new EventListener()
	{
		@Override
		public final void listenTo(Event _event)
		{
			LS23Pforte_Finale.this.cCFinished();
		}
	};
	
	public void cCFinished()
	{
		// The listener is removed before the finish event is relayed, so a later script using the
		// same listener does not trigger a second relay.
		myScript.removeEventListener("scriptFinished", cCFinishedListener);
		
		Event event2send = new Event("customCodeFinished", true);
		this.dispatchEvent(event2send);
	}
}
