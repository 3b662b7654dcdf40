package com.seldatro.locationscreens.chapter5;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobjects.chapter5.LS24.LS24StevePete;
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

public final class LS24Empfang_Finale extends AFLocationScreen
{
	public LS24Empfang_Finale()
	{
		// Loading may finish later, so the rest of the setup waits in recieveAtlasMgrReadyEvent
		// for the manager's "mgrLoaded" event.
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		actAtlasMgr = new AFLSAtlasManager(24);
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
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS24/LS24_WA1.xml");
		
		//init interactive areas
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS24/LS24_IA.xml");
		
		//init sharedScriptHandler
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS24_Empfang.xml");
		
		//Now start lipsync Handler for this ss
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS24.txt");
		
		//set current Chapter in GameStates
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH5");
		
		//start Graphics
		gfxAtlas = actAtlasMgr.getAtlasByName("LS24_GFX");
		
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS24_MG01"), 1.0f);

		// Children are drawn in the order they are added, so the background goes in first and
		// everything after sits above it.
		gfxContainer.addChild(bgGraphics);
		
		//Add steve&pete..(CH_22)
		LS24StevePete ch22 = new LS24StevePete(actAtlasMgr);
		addCharObject(ch22, "CH_22", "MG", "idle_P01", true);
		
		//Add MG Lyr 2
		addMGLayerWithGivenName("LS24_MG02", 1.0f, 0.0f);
		
		//Add MG GOs
		addGOObject("SingleGameObjects/LS24/GO_24.20.xml", "GO_24.20", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS24/GO_24.50.xml", "GO_24.50", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS24/GO_24.55.xml", "GO_24.55", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS24/GO_24.70.xml", "GO_24.70", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS24/GO_24.80.xml", "GO_24.80", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS24/GO_24.100.xml", "GO_24.100", "MG", "startState", false);
		
		//Add npcs 98 & 95..
		CHFosFos npc98 = new CHFosFos(3,3,5);
		addCharObject(npc98, "CH_98", "MG", "idle_sleep", false);
		// Positions are base coordinates times deviceMultiplier; with a multiplier of 2, x 434
		// becomes 868.
		npc98.x(434.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		npc98.y(329.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		npc98.scaleX(0.61f);
		npc98.scaleY(0.61f);
		// Only npc98 goes into fosfosArray; npc95 is placed but not listed there.
		fosfosArray.add(npc98);
		
		SleepingFosFos npc95 = new SleepingFosFos("LS24_GFX");
		addCharObject(npc95, "CH_95", "MG", "idle", false);
		npc95.x(428.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		npc95.y(326.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		npc95.scaleX(0.7f);
		npc95.scaleY(0.7f);
		
		//Add Player object to stage
		gfxContainer.addChild(actPlayer);
		
		//Add MG layer 01 02
		addMGLayerWithGivenName("LS24_FG01_02", 1.0f, 0.0f);
		
		//Add MG layer 01 03
		addMGLayerWithGivenName("LS24_FG01_03", 1.0f, 0.0f);		
		
		//Add FG 01 01
		addFGLayerWithGivenName("LS24_FG01_01", 1.0f, 0.0f, 0.0f);
		
		//touch listener...
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		//Initialization of Interactive Zones
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		//set GO_24.70/80 to false right away
		setActiveStateForHotspotWithIDAndCheck("GO_24.70", false);
		// Both hotspots start inactive even though their GOs were added above.
		setActiveStateForHotspotWithIDAndCheck("GO_24.80", false);
		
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
		if(event2handle.givenText.equals("SwitchToPete"))
		{
			((AFCharacterObject) this.getCharacterByID("CH_22")).defaultBubblePos = 1;
		} else {
			if(event2handle.givenText.equals("SwitchToSteve"))
			{
				((AFCharacterObject) this.getCharacterByID("CH_22")).defaultBubblePos = 2;
			}
		}
		
		//Start Script with given ID here & add eventListener
		actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
		// The block ID is the screen prefix plus the dialogue text, so "Foo" becomes "LS24-Foo".
		boolean success = actScriptHandler.startScriptBlockWithID("LS24-"+event2handle.givenText);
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
				AFScriptStep tempScriptStep = new AFScriptPlayMovie("MOV_974", false);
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
				AFScriptStep tempScriptStep = new AFScriptPlayMovie("MOV_974", false);
				myScript.addScriptStep(tempScriptStep);
				tempScriptStep = new AFScriptPlayMovie("MOV_984", false);
				myScript.addScriptStep(tempScriptStep);
				
				AFScriptEnqueue tempScriptStepEnqueue = new AFScriptEnqueue("LS24-async_FireLaser", 0.0f);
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
			LS24Empfang_Finale.this.cCFinished();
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
