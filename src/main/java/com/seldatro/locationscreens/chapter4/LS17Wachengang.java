/*
 * Builds location screen 17 in two stages. The constructor starts loading atlas set 17 and
 * subscribes to its "mgrLoaded" event, and recieveAtlasMgrReadyEvent assembles the scene once that
 * event arrives. Assembly loads the areas, script and lipsync data and picks one of two walk areas
 * from saved game state. It then stacks background, game objects, player, localized overlays, the
 * guard and foreground, and finally wires touch, hotspots, entry point, fade-in and sound.
 * onRCVDHEvent turns each dialog line into a speech bubble plus mouth and mood animations for the
 * player or the guard.
 */
package com.seldatro.locationscreens.chapter4;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter4.LS17.LS17TuerWache;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

	public final class LS17Wachengang extends AFLocationScreen
	{
		
		/**
		 * Construction leaves the scene empty; nothing is drawn or interactive until the atlas
		 * manager raises "mgrLoaded" and the registered listener runs recieveAtlasMgrReadyEvent.
		 */
		public LS17Wachengang (){
			actDevice = AFFonkContainer.getTheFonk().actDevice;
			actAtlasMgr = new AFLSAtlasManager(17);
			actAtlasMgr.loadAtlas();
			actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		}
			
		
		
		@Override
		public final void recieveAtlasMgrReadyEvent()
		{
			// Unsubscribing first means a repeated "mgrLoaded" from the manager cannot build the
			// scene a second time.
			actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
			
			// Re-raises the same event name from this screen so its own listeners learn the
			// atlases are ready.
			Event eventToSend = new Event("mgrLoaded");
			dispatchEvent(eventToSend);
			
			actPlayer = new PlayerFlute(actDevice);
			
			
			// Set Up Interactive Area
			actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS17/LS17_IA.xml");
			
			
			
			// Setup Script Handler
			actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS17_Wachengang.xml");
			
			// Setup Lipsync Data
			actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS17.txt");
			
			// setup walk container
			if(AFGameStates.getSharedGameDataInstance().getLSSetForID("LS17").getActiveStatusForID("GO_17.80") == true)
			{
				// The active flag of GO_17.80 in the saved LS17 set picks the walk area: true
				// loads WA1, and anything else loads WA2.
				actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS17/LS17_WA1.xml");
			}
			else
			{
				actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS17/LS17_WA2.xml");
			}
			
			
			
			// Records CH4 as the current chapter in the shared game data each time this screen is
			// built.
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH4");
			
			// add bg layer
			gfxAtlas = actAtlasMgr.getAtlasByName("LS17_GFX");
			// bgGraphics is the bottom layer and also the touch target registered further down, so
			// it must exist before that listener is added.
			bgGraphics = new AFLocationScreenMGFX( gfxAtlas.findRegion("LS17_MG01"), 1.0F);
			gfxContainer.addChild(bgGraphics);
			
			// add gameobject
			addGOObject("SingleGameObjects/LS17/GO_17.60.xml", "GO_17.60", "MG", "startState", true);
			// GO_17.60, blitze and viech pass true as the last flag, while 17.70 and 17.100 pass
			// false.
			addGOObject("SingleGameObjects/LS17/GO_17.70.xml", "GO_17.70", "MG", "startState", false);
			addGOObject("SingleGameObjects/LS17/GO_17.100.xml", "GO_17.100", "MG", "startState", false);
			addGOObject("SingleGameObjects/LS17/GO_17.blitze.xml", "GO_17.blitze", "MG", "startState", true);
			addGOObject("SingleGameObjects/LS17/GO_17.viech.xml", "GO_17.viech", "MG", "startState", true);
			// The lookup only succeeds because GO_17.viech was added on the line above, so this
			// call must stay after that addGOObject.
			getObjectByID("GO_17.viech").setDelay(10.0F);
			
			// player
			gfxContainer.addChild(actPlayer);
			
			// English localized layers
			if(AFFonkContainer.getTheFonk().getLocalizationEndingForGFX().equals("_EN"))
			{
				// gfxAtlas is left pointing at the English atlas after this block, which is why it
				// is reset to LS17_GFX before the foreground layers.
				gfxAtlas = actAtlasMgr.getAtlasByName("LS17_GFX_local_EN");
				addMGLayerWithGivenName("LS17_MG01_01_EN", 1.0F, 0.0F);
				addMGLayerWithGivenName("LS17_MG01_02_EN", 1.0F, 0.0F);
				addMGLayerWithGivenName("LS17_MG01_03_EN", 1.0F, 0.0F);
			}
			
			// conroy
			// Conroy goes only into characterArray. It is never added to gfxContainer here.
			characterArray.add(new LS01ConroyPuppet());
			
			// Wache
			addCharObject(new LS17TuerWache(actAtlasMgr) , "CH_31", "MG", "idle_P01", true);
			
			// FG Layer
			gfxAtlas = actAtlasMgr.getAtlasByName("LS17_GFX");
			// The two foreground layers come from different atlases: FG02 from LS17_GFX, then FG01
			// from LS17_GFX_02, so gfxAtlas is switched between the calls.
			addFGLayerWithGivenName("LS17_FG02", 1.0F, 0.0F, 0.0F);
			gfxAtlas = actAtlasMgr.getAtlasByName("LS17_GFX_02");
			addFGLayerWithGivenName("LS17_FG01", 1.0F, 0.0F, 0.0F);
			
			// setup touch event listener
			bgGraphics.addEventListener("touch", rcvTouchEventListener);
			// init interactive zones array
			interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
			// deactivate hotspots
			setActiveStateForHotspotWithIDAndCheck("GO_17.20", false);
			// Both hotspots start switched off every time the screen is built, before interaction
			// modes and highlight glows are set up below.
			setActiveStateForHotspotWithIDAndCheck("GO_17.30", false);
			
			// add walk container
			gfxContainer.addChild(actWalkContainer);
			// Binds the walk container to the flute player created at the top of this method.
			actWalkContainer.actCharacter = actPlayer;
			
			// set temptype and highlight glow for all enabled interactive areas
			setIAInteractionModes();
			// Runs after setIAInteractionModes, keeping the same order as the other screens.
			setupHighlightGlows();
			
			// place player at entry point
			setPlayerToSavedEntryPoint();
			
			// Called only after the player is placed at the entry point.
			handleFadeInScriptBefore(true);
			
			// Sound
			AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS15_BGM.mp3");
			
			AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
			
			
		}
		
		@Override
		public final void onRCVDHEvent(AFDialogHandlerEvent dataObj)
		{
			// get correct sentenceID
			String sentenceID;
			
			// Pads single-digit IDs to two digits, so 7 gives "S07" and 12 gives "S12". The sound
			// key then becomes the current sentence description plus "_S07".
			if(dataObj.givenSentenceID < 10)
			{
				sentenceID = "S0" + dataObj.givenSentenceID;
			}
			else
			{
				sentenceID = "S" + dataObj.givenSentenceID;
			}
			
			// check and build soundDescription Key for Sound String
			String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;
			
			// show speech bubble
			showSpeechBubbleWithGivenTextAndPos(dataObj.givenText, dataObj.givenCharacterID, dataObj.givenPos, dataObj.givenMouth, dataObj.givenMood, dataObj.givenSentenceID, false, false, tempSoundName);
			
			// check mouth code corresponding to talking character and start specific talk for given mouth
			if(talkingCharacterID.equals("CH_00"))
			{
				// talkingCharacterID is inherited state read after the bubble is shown; only CH_00
				// and the guard CH_31 get a mouth animation, and any other ID gets none.
				actPlayer.startTalkingWithKey(dataObj.givenMouth);
			}
			else if(talkingCharacterID.equals("CH_31"))
			{
				((AFCharacterObject) getCharacterByID("CH_31")).startTalkingWithKey(dataObj.givenMouth);
			}
			
			// start mood and transition for the player
			if(dataObj.givenCharacterID.equals("CH_00"))
			{
				// Mood and position transition are keyed on givenCharacterID and applied only when
				// the speaker is the player CH_00.
				actPlayer.startMood(dataObj.givenMood);
				actPlayer.startTransFor(dataObj.givenPos);
			}
		}
		
	}
