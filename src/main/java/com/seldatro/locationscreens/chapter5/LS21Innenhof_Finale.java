/*
 * Builds the chapter-five courtyard finale screen with the same two-phase atlas load, plus
 * dialogue, script and custom-code handling. A dialogue event shows a speech bubble with a sound
 * name derived from the sentence ID. It also starts the talking animation for the player or CH_27.
 * A dialogue script event runs the "LS21-" block named by the event text, or advances the dialogue
 * if that block does not start. executeCustomCodeWithID serves three code IDs and reports
 * "customCodeFinished" in every branch. It does so either at once or, for the two scripted
 * branches, through cCFinished when the built script fires "scriptFinished". myScript is the state
 * shared between those two methods. Each frame advances lipsync, taps start script blocks, and
 * flute note 0 is ignored.
 */
package com.seldatro.locationscreens.chapter5;

import com.prirorio.core.Starling;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobjects.chapter5.LS21.LS21Hack;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.iface.AFInteractiveArea;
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

public final class LS21Innenhof_Finale extends AFLocationScreen {

	/**
	 * Holds the script built in executeCustomCodeWithID, so that cCFinished detaches its listener
	 * from the same object.
	 */
	private AFScript myScript;
	/**
	 * Kept as one instance so that the add in executeCustomCodeWithID and the remove in cCFinished
	 * refer to the same listener.
	 */
	private final EventListener cCFinishedListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			cCFinished();
		}
	};
	
	/**
	 * Starts loading the atlases for screen 21; the scene is built in recieveAtlasMgrReadyEvent
	 * once "mgrLoaded" arrives.
	 */
	public LS21Innenhof_Finale() {
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		actAtlasMgr = new AFLSAtlasManager(21);
		
		actAtlasMgr.loadAtlas();
		
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}
	
	/**
	 * Same load-then-build sequence as the other screens. This one sets no scroll type or border,
	 * and every graphic here comes from LS21_GFX_02.
	 */
	@Override
	public final void recieveAtlasMgrReadyEvent() {
		
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
		
		actPlayer = new PlayerFlute(actDevice);
		
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS21/LS21_WA1.xml");
		
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS21/LS21_IA.xml");
		
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS21_Innenhof.xml");
		
		
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS21.txt");
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS21_GFX_02");
		
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS21_MG01"), 1);
		gfxContainer.addChild(bgGraphics);
		
		addGOObject("SingleGameObjects/LS21/GO_21.30.xml", "GO_21.30", "MG", "startState", true);
		
		addGOObject("SingleGameObjects/LS21/GO_21.60.xml", "GO_21.60", "FG", "startState", false);
		addGOObject("SingleGameObjects/LS21/GO_21.70.xml", "GO_21.70", "FG", "startState", false);
		addGOObject("SingleGameObjects/LS21/GO_21.80.xml", "GO_21.80", "FG", "startState", false);
		
		addGOObject("SingleGameObjects/LS21/GO_21.100.xml", "GO_21.100", "MG", "startState", false);
		
		addGOObject("SingleGameObjects/LS21/GO_21.130.xml", "GO_21.130", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS21/GO_21.140.xml", "GO_21.140", "MG", "startState", true);
		
		addGOObject("SingleGameObjects/LS21/GO_21.150.xml", "GO_21.150", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS21/GO_21.160.xml", "GO_21.160", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS21/GO_21.170.xml", "GO_21.170", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS21/GO_21.200.xml", "GO_21.200", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS21/GO_21.230.xml", "GO_21.230", "MG", "startState", false);
		
		addGOObject("SingleGameObjects/LS21/GO_21.220.xml", "GO_21.220", "MG", "startState", false);
		
		addGOObject("SingleGameObjects/LS21/GO_21.240.xml", "GO_21.240", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS21/GO_21.250.xml", "GO_21.250", "MG", "startState", false);
		
		addGOObject("SingleGameObjects/LS21/GO_21.275.xml", "GO_21.275", "MG", "startState", true);
		
		addGOObject("SingleGameObjects/LS21/GO_21.280.xml", "GO_21.280", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS21/GO_21.285.xml", "GO_21.285", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS21/GO_21.290.xml", "GO_21.290", "MG", "startState", false);
		
		
		addGOObject("SingleGameObjects/LS21/GO_21.320.xml", "GO_21.320", "MG", "startState", false);
		
		
		addGOObject("SingleGameObjects/LS21/GO_21.330.xml", "GO_21.330", "MG", "startState", false);
		
		// Hack
		addCharObject(new LS21Hack(actAtlasMgr), "CH_38", "MG", "idle", false);
		
		
		
		// The player goes in before the foreground layer, so LS21_FG01 follows the player in the
		// add order.
		gfxContainer.addChild(actPlayer);
		
		addFGLayerWithGivenName("LS21_FG01", 1, 0, 0);

		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		setActiveStateForHotspotWithIDAndCheck("GO_21.60", false);
		setActiveStateForHotspotWithIDAndCheck("GO_21.70", false);
		setActiveStateForHotspotWithIDAndCheck("GO_21.80", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_21.100", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_21.150", false);
		setActiveStateForHotspotWithIDAndCheck("GO_21.160", false);
		setActiveStateForHotspotWithIDAndCheck("GO_21.170", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_21.200", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_21.220", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_21.240", false);
		setActiveStateForHotspotWithIDAndCheck("GO_21.250", false);
		// GO_21.260, GO_21.270 and GO_21.310 have their hotspots disabled although no objects with
		// those IDs are added above.
		setActiveStateForHotspotWithIDAndCheck("GO_21.260", false);
		setActiveStateForHotspotWithIDAndCheck("GO_21.270", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_21.280", false);
		setActiveStateForHotspotWithIDAndCheck("GO_21.285", false);
		setActiveStateForHotspotWithIDAndCheck("GO_21.290", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_21.310", false);
		
		gfxContainer.addChild(actWalkContainer);
		actWalkContainer.actCharacter = actPlayer;
		
		
		// Records "CH5" under "currentChapter" in the shared game data.
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH5");
		
		setIAInteractionModes();
		setupHighlightGlows();
		setPlayerToSavedEntryPoint();
		
		handleFadeInScriptBefore(true);
		
		// A false MOV_935 flag under "LSXX" plays LS21_BGM; a true flag switches to LS22_BGM.
		if (AFGameStates.getSharedGameDataInstance().getBoolValForKey("MOV_935", "LSXX") == false) {
			AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS21_BGM.mp3");
		} else {
			AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS22_BGM.mp3");
		}
		
	}

	@Override
	public final void onRCVDHEvent(AFDialogHandlerEvent event) {
		
		// With sentence description X and sentence ID 3 this gives "X_S03.mp3", ID 12 "X_S12.mp3".
		String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + (event.givenSentenceID < 10 ? "_S0" : "_S") + event.givenSentenceID + ".mp3";
		
		// The final argument is the sound name built above, such as "X_S03.mp3".
		showSpeechBubbleWithGivenTextAndPos(event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, false, false, tempSoundName);
		
		// This choice uses the talkingCharacterID field, not the event's character ID. Only CH_00
		// and CH_27 start a talking animation here; any other speaker gets a bubble only.
		if (talkingCharacterID.equals("CH_00")) {
			actPlayer.startTalkingWithKey(event.givenMouth);
		} else if (talkingCharacterID.equals("CH_27")) {
			// If the lookup finds no character, the talking animation is skipped.
			AFCharacterObject tempMH = (AFCharacterObject) getCharacterByID(talkingCharacterID);
			if (tempMH != null) {
				tempMH.startTalking();
			}
		}
		
		// Mood and transform follow the event's own character ID and apply only to the player.
		if (event.givenCharacterID.equals("CH_00")) {
			actPlayer.startMood(event.givenMood);
			actPlayer.startTransFor(event.givenPos);
		}
		
	}
	
	/**
	 * Attaches the finish listener, then tries block "LS21-" plus the event text (text "abc" gives
	 * "LS21-abc"). If the start returns false, the dialogue advances at once and the listener is
	 * removed again.
	 */
	@Override
	public final void onRcvDHScriptEvent(AFDialogHandlerEvent event) {
		actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
		if (!actScriptHandler.startScriptBlockWithID("LS21-" + event.givenText)) {
			actDI.handleAdvanceDialogue();
			actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
		}
	}
	
	/**
	 * Each branch ends in "customCodeFinished". The two "HackFliegtLos" branches send it later
	 * through cCFinished; the other branches send it directly.
	 */
	@Override
	public final void executeCustomCodeWithID(String gCodeID) {
		if (gCodeID.equals("HackFliegtLos")) {
			// Takes the movie path only when the count for item 1040 is exactly 1; a count of 0 or
			// 2 takes the enqueue path.
			if (AFGameContainer.getGC().actInterface.recieveItemCountForID(1040) == 1) {
				// 976 - 982 - "Das hat nicht ganz geklappt."
				AFScriptHandler tempHandler = new AFScriptHandler();
				
				// A fresh script is stored in myScript, and a separate handler instance runs it.
				myScript = new AFScript("customCode");
				
				AFScriptStep tempScriptStep = new AFScriptPlayMovie("MOV_976", false);
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptPlayMovie("MOV_982", false);
				myScript.addScriptStep(tempScriptStep);
				
				// The bubble text depends on the language setting, while the speech ID stays the
				// same for both languages.
				AFScriptDisplayBubble tempDisplayBubble = new AFScriptDisplayBubble("CH_00", "default");
				if (AFFonkContainer.getTheFonk().isLanguageEN()) {
					tempDisplayBubble.text = "That didn't work out.";
				} else {
					tempDisplayBubble.text = "Das hat nicht ganz geklappt.";
				}
				tempDisplayBubble.setSpeechIDWithString("LS01_7D775908");
				myScript.addScriptStep(tempDisplayBubble);
				
				myScript.addEventListener("scriptFinished", cCFinishedListener);
				
				tempHandler.handleCustomScript(myScript);
				
			} else {
				// Builds a one-step script that enqueues "LS21-async_DontNeedHack", and also ends
				// through cCFinished.
				AFScriptHandler tempHandler = new AFScriptHandler();
				myScript = new AFScript("customCode");
				AFScriptStep tempScriptStep = new AFScriptEnqueue("LS21-async_DontNeedHack", 0.0F);
				myScript.addScriptStep(tempScriptStep);
				myScript.addEventListener("scriptFinished", cCFinishedListener);
				tempHandler.handleCustomScript(myScript);
				
			}
		} else if (gCodeID.equals("CheckForAch6")) {
			// Achie06 unlocks only if none of the five dialogue checks returns NOT_FOUND. A single
			// NOT_FOUND blocks it.
			if (AFGameStates.getSharedGameDataInstance().checkForDialogueDataAvailible("D20") != AFGameStates.NOT_FOUND) {
				if (AFGameStates.getSharedGameDataInstance().checkForDialogueDataAvailible("D50") != AFGameStates.NOT_FOUND) {
					if (AFGameStates.getSharedGameDataInstance().checkForDialogueDataAvailible("D80") != AFGameStates.NOT_FOUND) {
						if (AFGameStates.getSharedGameDataInstance().checkForDialogueDataAvailible("D180") != AFGameStates.NOT_FOUND) {
							if (AFGameStates.getSharedGameDataInstance().checkForDialogueDataAvailible("D210") != AFGameStates.NOT_FOUND) {
								Starling.current().mBackend.unlockAchievementGPGS("Achie06");
							}
						}
					}
				}
			}

			// Dispatched whether or not the achievement was unlocked, with the event's second
			// argument set to true as in every branch.
			Event event2send3 = new Event("customCodeFinished", true);
			dispatchEvent(event2send3);
		} else if (gCodeID.equals("CheckForAch7")) {
			// Any stored value other than "YES" unlocks Achie07.
			if (!AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("HSWasUsed").equals("YES")) {
				Starling.current().mBackend.unlockAchievementGPGS("Achie07");
			}
			
			Event event2send2 = new Event("customCodeFinished", true);
			dispatchEvent(event2send2);
		} else {
			// Unrecognised code IDs do nothing but still send the same finished event.
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		}
	}
	
	/**
	 * Called when myScript fires "scriptFinished". It removes the listener before reporting so
	 * that listener cannot fire again for that script.
	 */
	public final void cCFinished() {
		myScript.removeEventListener("scriptFinished", cCFinishedListener);
		Event event2send2 = new Event("customCodeFinished", true);
		dispatchEvent(event2send2);
	}
	
	
	/**
	 * Per frame, only the lipsync handler is advanced by the elapsed time; super is not called.
	 */
	@Override
	public final void onEnterFrameHandler(EnterFrameEvent _event) {
		actLipsyncHandler.advanceTime(_event.passedTime());
	}
	
	/**
	 * GO_21.110 stops the walking player before the active check, so it stops the player even when
	 * that area is inactive. A tap count of 2 starts the block with interact true; 1 or 3 gives
	 * false.
	 */
	@Override
	public final void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount) {
		if (gArea != null) {
			if (gArea.UID.equals("GO_21.110")) {
				actWalkContainer.stopCharacter();
			}
			if (gArea.isActive) {
				boolean interact = false;
				if (gTapCount == 2) {
					interact = true;
				}
				actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
			}
		}
	}
	
	/**
	 * Note 0 is dropped here; every other note goes to the base handler unchanged.
	 */
	@Override
	public final void handleFlute(int gNote, boolean gGlow) {
		if (gNote != 0) {
			super.handleFlute(gNote, gGlow);
		}
		
	}
	
}
