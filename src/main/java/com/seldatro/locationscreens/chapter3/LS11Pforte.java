/*
 * Builds and runs one location screen. The constructor only starts loading the atlas manager; the
 * scene is assembled in recieveAtlasMgrReadyEvent once the manager reports "mgrLoaded", and ends
 * by starting the "LS11-checkForSteve" script block and the music. After that, callbacks from the
 * dialog handler, the flute, tapped interactive areas and scripts are routed into script blocks or
 * into executeCustomCodeWithID. Every custom-code branch ends by dispatching "customCodeFinished",
 * either at once or, for the jump-down sequences, through cCFinished once a script built on the
 * fly has finished. Scene state that must outlive the screen, such as "fosFosPos", is kept in the
 * shared AFGameStates data.
 */
package com.seldatro.locationscreens.chapter3;

import com.badlogic.gdx.math.Vector2;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter3.LS11.LS11Motte;
import com.seldatro.gameobjects.chapter3.LS11.LS11Schrofeline;
import com.seldatro.gameobjects.chapter3.LS11.LS11_FosfosSymbol;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.PCLaura;
import com.seldatro.gameobjects.universal.PlayerJump;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.AFScriptStep;
import com.seldatro.script.scripttype.AFScriptCustomCode;
import com.seldatro.script.scripttype.AFScriptModOrientation;
import com.seldatro.script.scripttype.AFScriptModifyChar;
import com.seldatro.script.scripttype.AFScriptModifyLsGfx;
import com.seldatro.script.scripttype.AFScriptPlayAnim;
import com.seldatro.script.scripttype.AFScriptWarpCharacter;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS11Pforte extends AFLocationScreen {

	/**
	 * Holds the most recent script built by the checkRobertsPosition branch, so that cCFinished
	 * can detach its listener from that same script; each jump sequence replaces it.
	 */
	private AFScript myScript;
	
	/**
	 * Relays the built script's "scriptFinished" event into cCFinished.
	 */
	private final EventListener cCFinishedListener = new EventListener() {
		@Override
		public final void listenTo(Event event) {
			cCFinished();
		}
	};

	/**
	 * Nothing of the scene exists yet after this constructor; all setup waits for the "mgrLoaded"
	 * event handled in recieveAtlasMgrReadyEvent.
	 */
	public LS11Pforte() {
		actDevice = AFFonkContainer.getTheFonk().actDevice;

		actAtlasMgr = new AFLSAtlasManager(11);
		actAtlasMgr.loadAtlas();
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}

	@Override
	public void recieveAtlasMgrReadyEvent() {
		// Detaching the listener first means a repeated "mgrLoaded" from the manager cannot run
		// this setup twice.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);

		// Re-dispatches "mgrLoaded" from the screen itself for its own listeners; it is sent
		// before any scene object below is created.
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);		

		// This is the starting position; setPlayerToSavedEntryPoint near the end of setup may move
		// the player.
		actPlayer = new PlayerJump(actDevice);
		actPlayer.x(303);
		actPlayer.y(515);

		// WA1 is only the initial walk area; the checkWALS11 custom code later swaps between WA1
		// and WA4 depending on scene state.
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS11/LS11_WA1.xml");

		super.setupTriggerAreas();

		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS11/LS11_IA.xml");

		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS11_Pforte.xml");

		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS11.txt");
		AFFonkContainer.getTheFonk().startTutorialHandler("Tutorial_Atlas");

		// Records the chapter in the shared game data, which persists beyond this screen.
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH3");

		// gfxAtlas is first pointed at LS11_GFX_2 to take the MG01 region for the background.
		gfxAtlas = actAtlasMgr.getAtlasByName("LS11_GFX_2");
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("GFX_11_MG01"), 1);

		// It is then reset to LS11_GFX, so any code reading gfxAtlas after this point sees that
		// atlas.
		gfxAtlas = actAtlasMgr.getAtlasByName("LS11_GFX");

		gfxContainer.addChild(bgGraphics);
		gfxContainer.addChild(actWalkContainer);


		// The walk container moves actPlayer, the same object added to gfxContainer at the end of
		// setup.
		actWalkContainer.actCharacter = actPlayer;

		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;

		// Object IDs registered here are the ones later disabled as hotspots or tested with
		// checkIfLS; for example, GO_11.220 to GO_11.250 are switched off below and read by
		// checkRobertsPosition.
		addGOObject("SingleGameObjects/LS11/GO_11.20.xml", "GO_11.20", "MG", "startState", true);

		addGOObject("SingleGameObjects/LS11/GO_11.30.xml", "GO_11.30", "FG", "startState", true);

		addGOObject("SingleGameObjects/LS11/GO_11.40.xml", "GO_11.40", "MG", "startState", true);


		addGOObject("SingleGameObjects/LS11/GO_11.45.xml", "GO_11.45", "MG", "startState", false);

		addGOObject("SingleGameObjects/LS11/GO_11.46.xml", "GO_11.46", "MG", "startState", false);

		addGOObject("SingleGameObjects/LS11/GO_11.48.xml", "GO_11.48", "MG", "startState", false);

		addGOObject("SingleGameObjects/LS11/GO_11.60.xml", "GO_11.60", "MG", "startState", true);

		addGOObject("SingleGameObjects/LS11/GO_11.75.xml", "GO_11.75", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS11/GO_11.80.xml", "GO_11.80", "MG", "startState", true);		
		addGOObject("SingleGameObjects/LS11/GO_11.85.xml", "GO_11.85", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS11/GO_11.100.xml", "GO_11.100", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS11/GO_11.105.xml", "GO_11.105", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS11/GO_11.110B.xml", "GO_11.110B", "MG", "startState", true);		

		addGOObject("SingleGameObjects/LS11/GO_11.120B.xml", "GO_11.120B", "MG", "startState", false);		
		addGOObject("SingleGameObjects/LS11/GO_11.130B.xml", "GO_11.130B", "MG", "startState", true);		

		addGOObject("SingleGameObjects/LS11/GO_11.220.xml", "GO_11.220", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS11/GO_11.230.xml", "GO_11.230", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS11/GO_11.240.xml", "GO_11.240", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS11/GO_11.250.xml", "GO_11.250", "MG", "startState", false);

		addGOObject("SingleGameObjects/LS11/GO_11.10.xml", "GO_11.10", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS11/GO_11.11.xml", "GO_11.11", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS11/GO_11.12.xml", "GO_11.12", "MG", "startState", false);

		// The CH_35 object is registered under its ID, placed at (550, 700) and kept in
		// fosfosArray; the CH_35_ani puppet below drives its animations.
		CHFosFos tempFos = new CHFosFos(1,1,1,"CH_35");
		addCharObject(tempFos, "CH_35", "MG", "idle_sleep", false);
		tempFos.x(550);
		tempFos.y(700);
		fosfosArray.add(tempFos);


		// CH_36_1 to CH_36_3 must stay LS11Motte instances: the glow custom codes cast them to
		// LS11Motte by ID, and any other type would throw a ClassCastException.
		LS11Motte tempMotte1 = new LS11Motte("CH_36_1");
		addCharObject(tempMotte1, "CH_36_1", "MG", "idle", false);

		LS11Motte tempMotte2 = new LS11Motte("CH_36_2");
		addCharObject(tempMotte2, "CH_36_2", "MG", "idle", false);

		LS11Motte tempMotte3 = new LS11Motte("CH_36_3");
		addCharObject(tempMotte3, "CH_36_3", "MG", "idle", false);
		// mirror the third moth horizontally
		tempMotte3.width(-tempMotte3.width());

		// Goes into characterArray only and is not added to gfxContainer here.
		characterArray.add(new LS01ConroyPuppet());

		// Seeds "fosFosPos" with "left" only when the shared entry reads "EMPTY"; a value saved on
		// an earlier visit is kept. The value is used directly as a start animation key below, and
		// "left" is one of the registered keys.
		if (AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("fosFosPos").equals("EMPTY")) {
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("fosFosPos", "left");
		}

		// The puppet plays named animations and maps each key to the CH_35 sprite, so all seven
		// keys (left, right, out and the in/out transitions) animate the same object. Its starting
		// key comes from the shared "fosFosPos".
		AFPuppetObject tempPuppet = new AFPuppetObject(actAtlasMgr, "CH_35_ani");
		tempPuppet.setAtlasName("LS11_GFX", "Data/AnimationData/LS11/LS11_Fosfos.txt");
		tempPuppet.playAnimationWithGivenKey(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("fosFosPos"));
		characterArray.add(tempPuppet);
		gfxContainer.addChild(tempPuppet);

		tempPuppet.setSpriteObjectForAnimation("left_out", tempFos);
		tempPuppet.setSpriteObjectForAnimation("right_out", tempFos);

		tempPuppet.setSpriteObjectForAnimation("out", tempFos);

		tempPuppet.setSpriteObjectForAnimation("left_in", tempFos);		
		tempPuppet.setSpriteObjectForAnimation("right_in", tempFos);

		tempPuppet.setSpriteObjectForAnimation("right", tempFos);
		tempPuppet.setSpriteObjectForAnimation("left", tempFos);

		// Only the four in/out transitions get a sound; the resting "left", "right" and "out" keys
		// play silently.
		tempPuppet.actAnimationHandler.getAnimByKey("left_out").playSoundWithFileName("LS11/LS11_Fosfos_out_SD", 1);
		tempPuppet.actAnimationHandler.getAnimByKey("right_out").playSoundWithFileName("LS11/LS11_Fosfos_out_SD", 1);
		tempPuppet.actAnimationHandler.getAnimByKey("left_in").playSoundWithFileName("LS11/LS11_Fosfos_in_SD", 1);
		tempPuppet.actAnimationHandler.getAnimByKey("right_in").playSoundWithFileName("LS11/LS11_Fosfos_in_SD", 1);


		// Each moth puppet repeats the CH_35 pattern with its own animation file. Each also starts
		// from "fosFosPos", so the moths begin in the same position state as CH_35.
		tempPuppet = new AFPuppetObject(actAtlasMgr, "CH_36_1_ani");
		tempPuppet.setAtlasName("LS11_GFX", "Data/AnimationData/LS11/LS11_Motte_1.txt");
		tempPuppet.playAnimationWithGivenKey(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("fosFosPos"));
		characterArray.add(tempPuppet);
		gfxContainer.addChild(tempPuppet);

		tempPuppet.setSpriteObjectForAnimation("left_out", tempMotte1);
		tempPuppet.setSpriteObjectForAnimation("right_out", tempMotte1);

		tempPuppet.setSpriteObjectForAnimation("out", tempMotte1);
		tempPuppet.setSpriteObjectForAnimation("left_in", tempMotte1);		
		tempPuppet.setSpriteObjectForAnimation("right_in", tempMotte1);
		tempPuppet.setSpriteObjectForAnimation("right", tempMotte1);		
		tempPuppet.setSpriteObjectForAnimation("left", tempMotte1);


		tempPuppet = new AFPuppetObject(actAtlasMgr, "CH_36_2_ani");
		tempPuppet.setAtlasName("LS11_GFX", "Data/AnimationData/LS11/LS11_Motte_2.txt");
		tempPuppet.playAnimationWithGivenKey(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("fosFosPos"));
		characterArray.add(tempPuppet);
		gfxContainer.addChild(tempPuppet);

		tempPuppet.setSpriteObjectForAnimation("left_out", tempMotte2);
		tempPuppet.setSpriteObjectForAnimation("right_out", tempMotte2);

		tempPuppet.setSpriteObjectForAnimation("out", tempMotte2);
		tempPuppet.setSpriteObjectForAnimation("left_in", tempMotte2);		
		tempPuppet.setSpriteObjectForAnimation("right_in", tempMotte2);

		tempPuppet.setSpriteObjectForAnimation("right", tempMotte2);		
		tempPuppet.setSpriteObjectForAnimation("left", tempMotte2);

		tempPuppet = new AFPuppetObject(actAtlasMgr, "CH_36_3_ani");
		tempPuppet.setAtlasName("LS11_GFX", "Data/AnimationData/LS11/LS11_Motte_3.txt");
		tempPuppet.playAnimationWithGivenKey(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("fosFosPos"));
		characterArray.add(tempPuppet);
		gfxContainer.addChild(tempPuppet);

		tempPuppet.setSpriteObjectForAnimation("left_out", tempMotte3);
		tempPuppet.setSpriteObjectForAnimation("right_out", tempMotte3);

		tempPuppet.setSpriteObjectForAnimation("out", tempMotte3);
		tempPuppet.setSpriteObjectForAnimation("left_in", tempMotte3);		
		tempPuppet.setSpriteObjectForAnimation("right_in", tempMotte3);

		tempPuppet.setSpriteObjectForAnimation("right", tempMotte3);		
		tempPuppet.setSpriteObjectForAnimation("left", tempMotte3);

		// The second middle-ground layer is added after the character puppets.
		addMGLayerWithGivenName("GFX_11_MG02", 1.5f, 0.0f);

		// The CH_00_Jump puppet starts on "out". JumpDown_1 to JumpDown_3 are the keys that
		// checkRobertsPosition plays in sequence. Every jump key gets a down or up sound.
		tempPuppet = new AFPuppetObject(actAtlasMgr, "CH_00_Jump");
		tempPuppet.setAtlasName("LS11_GFX_2", "Data/AnimationData/LS11/LS11_Robert_jump_AFPuppetAnim.txt");
		tempPuppet.playAnimationWithGivenKey("out");
		tempPuppet.actAnimationHandler.getAnimByKey("JumpDown_1").playSoundWithFileName("CH_00/C00_A07_JumpDown", 1);
		tempPuppet.actAnimationHandler.getAnimByKey("JumpDown_2").playSoundWithFileName("CH_00/C00_A07_JumpDown", 1);
		tempPuppet.actAnimationHandler.getAnimByKey("JumpDown_3").playSoundWithFileName("CH_00/C00_A07_JumpDown", 1);
		tempPuppet.actAnimationHandler.getAnimByKey("JumpUp_1").playSoundWithFileName("CH_00/C00_A07_JumpUp", 1);
		tempPuppet.actAnimationHandler.getAnimByKey("JumpUp_2").playSoundWithFileName("CH_00/C00_A07_JumpUp", 1);
		tempPuppet.actAnimationHandler.getAnimByKey("JumpUp_3").playSoundWithFileName("CH_00/C00_A07_JumpUp", 1);

		characterArray.add(tempPuppet);		
		gfxContainer.addChild(tempPuppet);

		// CH_37 starts hidden at 70 percent opacity; handleFlute toggles its visibility.
		LS11_FosfosSymbol tempObject = new LS11_FosfosSymbol("CH_37");
		addCharObject(tempObject, "CH_37", "MG", "idle", true);
		tempObject.x(1122);

		tempObject.alpha(0.7f);
		tempObject.mVisible = false;

		// Foreground layers are added after every middle-ground object above.
		addFGLayerWithGivenName("GFX_11_FG01", 1.5f, 0.0f, 0.0f);
		addFGLayerWithGivenName("GFX_11_FG02", 1.5f, 0.0f, 0.0f);
		addFGLayerWithGivenName("GFX_11_FG03", 1.5f, 0.0f, 0.0f);

		addGOObject("SingleGameObjects/LS11/GO_11.210.xml", "GO_11.210", "FG", "startState", false);

		// Switches off hotspots at entry. The list mixes IDs created by addGOObject above with
		// others, such as GO_11.26, that this file never adds.
		setActiveStateForHotspotWithIDAndCheck("GO_11.11", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.12", false);

		setActiveStateForHotspotWithIDAndCheck("GO_11.26", false);

		setActiveStateForHotspotWithIDAndCheck("GO_11.47", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.45", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.48", false);

		setActiveStateForHotspotWithIDAndCheck("GO_11.65", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.67", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.68", false);

		setActiveStateForHotspotWithIDAndCheck("GO_11.105", false);

		setActiveStateForHotspotWithIDAndCheck("GO_11.110A", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.120B", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.130A", false);

		setActiveStateForHotspotWithIDAndCheck("GO_11.210", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.220", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.230", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.240", false);
		setActiveStateForHotspotWithIDAndCheck("GO_11.250", false);

		// Laura is placed at (180, 1040), scaled to 0.6, given actPoly 5 and hidden; she appears
		// only if a script makes her visible.
		PCLaura tempLaura = new PCLaura(3);
		gfxContainer.addChild(tempLaura);
		characterArray.add(tempLaura);
		tempLaura.x(180);
		tempLaura.y(1040);
		tempLaura.setScaleToValue(0.6f);
		tempLaura.actPoly = 5;
		tempLaura.mVisible = false;

		// CH_21 is later cast to AFCharacterObject, both for the GO_11.25 double tap and in
		// SchrofelineOnStone.
		LS11Schrofeline tempSchro = new LS11Schrofeline(actAtlasMgr);
		addCharObject(tempSchro, "CH_21", "MG", "idle_P01", true);

		// The player is the last character child added to gfxContainer in this setup.
		gfxContainer.addChild(actPlayer);

		// Touches on the background graphic are what reach the screen's touch handling.
		bgGraphics.addEventListener("touch", rcvTouchEventListener);

		setIAInteractionModes();

		setupHighlightGlows();
		

		// Runs after every object exists, so the saved entry point can override the start position
		// set earlier.
		setPlayerToSavedEntryPoint();
		
		handleFadeInScriptBefore(true);
		
		// The first script block runs only after the whole scene is built and the fade-in script
		// has been handled.
		actScriptHandler.startScriptBlockWithID("LS11-checkForSteve");
		
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS11_BGM.mp3");
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();

	}

	/**
	 * Builds the voice file name as the current sentence description, an underscore, and the
	 * sentence ID padded to two digits. For example, ID 7 gives "S07" and ID 12 gives "S12", so a
	 * description X yields "X_S07". IDs of 100 or more are not padded.
	 */
	@Override
	public void onRCVDHEvent(AFDialogHandlerEvent ge) {
		String tempSentence;

		if (ge.givenSentenceID < 10) {
			tempSentence = "S0" + ge.givenSentenceID;
		} else {
			tempSentence = "S" + ge.givenSentenceID;
		}
		
		String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + "_" + tempSentence;
		
		showSpeechBubbleWithGivenTextAndPos(ge.givenText, ge.givenCharacterID, ge.givenPos, ge.givenMouth, ge.givenMood, ge.givenSentenceID, true, false, tempSoundName);

		// The mouth animation follows talkingCharacterID, and only CH_00 and CH_01 get one. Mood
		// and position transition follow the event's own character ID and apply only to CH_00.
		if (talkingCharacterID.equals("CH_00")) {
			actPlayer.startTalkingWithKey(ge.givenMouth);
		} else if (talkingCharacterID.equals("CH_01")) {
			getPlayerObjectByID(talkingCharacterID).startTalkingWithKey(ge.givenMouth);
		}

		if (ge.givenCharacterID.equals("CH_00")) {
			actPlayer.startMood(ge.givenMood);
			actPlayer.startTransFor(ge.givenPos);
		}
	}

	/**
	 * A note of 0 hides the CH_37 symbol and any other note shows it. The base class then handles
	 * the note and glow as usual.
	 */
	@Override
	public void handleFlute(int gNote, boolean gGlow) {
		if (gNote == 0) {
			getCharacterByID("CH_37").mVisible = false;			
		} else {
			getCharacterByID("CH_37").mVisible = true;
		}
		super.handleFlute(gNote, gGlow);		
	}


	@Override
	public void onRcvDHScriptEvent(AFDialogHandlerEvent de) {
		// The listener is attached before the block starts, so a block that finishes during
		// startScriptBlockWithID still reports back.
		actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);

		// The block ID is "LS11-" plus the event text; for example, the text "Gate" looks up
		// "LS11-Gate". When no block starts, the dialogue advances at once and the listener is
		// removed again.
		if (!actScriptHandler.startScriptBlockWithID("LS11-" + de.givenText)) {
			actDI.handleAdvanceDialogue();
			actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
		}		
	}

	/**
	 * Taps on a null or inactive area are ignored.
	 */
	@Override
	public void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount) {
		if ((gArea != null) && (gArea.isActive)) {

			boolean interact = false;

			// Only a tap count of exactly 2 sets interact to true; every other count still starts
			// the area's block, with interact false.
			if (gTapCount == 2) {
				interact = true;
				
				// Double-tapping GO_11.25 first plays CH_21's talk transition, then starts the
				// area's script block.
				if (gArea.UID.equals("GO_11.25")) {
					((AFCharacterObject)getCharacterByID("CH_21")).playAnimationWithGivenKey("trans_idleP01_talkP01");
				}		
			}

			actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
		}		
	}

	/**
	 * Every branch, including unknown IDs, ends by dispatching "customCodeFinished". The jump
	 * branches of checkRobertsPosition do so later, through cCFinished.
	 */
	@Override
	public void executeCustomCodeWithID(String gCodeID) {
		if (gCodeID.equals("checkWALS11")) {
			// pick the walk area matching the current state of the scene
			if (AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_11.105", "LS11")) {
				switchWalkContainer("Data/WalkAreas/LS11/LS11_WA4.xml");
			} else {
				if (!AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_11.20", "LS11")) {
					switchWalkContainer("Data/WalkAreas/LS11/LS11_WA3.xml");
				} else {
					if (AFGameStates.getSharedGameDataInstance().checkIfLS("LS11", "GO_11.46")) {
						switchWalkContainer("Data/WalkAreas/LS11/LS11_WA2.xml");
					} else {
						switchWalkContainer("Data/WalkAreas/LS11/LS11_WA1.xml");
					}
				}
			}

			// Sent only after the walk area has been switched, so whatever waits on it sees the
			// new area.
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);	
		} else if (gCodeID.equals("checkRobertsPosition")) {
			// if the player stands on a raised spot, let him jump down step by step

			if (AFGameStates.getSharedGameDataInstance().checkIfLS("LS11", "GO_11.220")) {

				// The three jump branches differ only in how many JumpDown steps they play,
				// counting down to JumpDown_1: GO_11.220 plays one step, GO_11.230 two and
				// GO_11.240 three. Each then warps CH_00 to (447, 455). GO_11.220 is tested first,
				// so it wins if several states hold.
				AFScriptHandler tempHandler = new AFScriptHandler();
				// Stored in the field rather than a local, so that cCFinished can remove its
				// listener afterwards.
				myScript = new AFScript("customCode");

				AFScriptStep tempScriptStep = new AFScriptModOrientation("CH_00", 1);
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptModifyChar("CH_00", 1, "LS11");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_1", "");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptWarpCharacter("CH_00", 447, 455);
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptModifyChar("CH_00", 2, "LS11");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptModifyLsGfx("GO_11.220", 1, 4, "");
				myScript.addScriptStep(tempScriptStep);

				// Putting checkWALS11 last makes the walk area be chosen again only after the
				// player has been warped and the object graphic changed.
				tempScriptStep = new AFScriptCustomCode("checkWALS11");
				myScript.addScriptStep(tempScriptStep);

				// The listener is attached before handleCustomScript starts the script, so the
				// finish event is not missed.
				myScript.addEventListener("scriptFinished", cCFinishedListener);
				tempHandler.handleCustomScript(myScript);
			} else if (AFGameStates.getSharedGameDataInstance().checkIfLS("LS11", "GO_11.230")) {

				AFScriptHandler tempHandler = new AFScriptHandler();
				myScript = new AFScript("customCode");

				AFScriptStep tempScriptStep = new AFScriptModOrientation("CH_00", 1);
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptModifyChar("CH_00", 1, "LS11");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_2", "");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_1", "");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptWarpCharacter("CH_00", 447, 455);
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptModifyChar("CH_00", 2, "LS11");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptModifyLsGfx("GO_11.230", 1, 4, "");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptCustomCode("checkWALS11");
				myScript.addScriptStep(tempScriptStep);

				myScript.addEventListener("scriptFinished", cCFinishedListener);
				tempHandler.handleCustomScript(myScript);
			} else if (AFGameStates.getSharedGameDataInstance().checkIfLS("LS11", "GO_11.240")) {
				AFScriptHandler tempHandler = new AFScriptHandler();
				myScript = new AFScript("customCode");

				AFScriptStep tempScriptStep = new AFScriptModOrientation("CH_00", 1);
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptModifyChar("CH_00", 1, "LS11");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_3", "");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_2", "");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_1", "");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptWarpCharacter("CH_00", 447, 455);
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptModifyChar("CH_00", 2, "LS11");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptModifyLsGfx("GO_11.240", 1, 4, "");
				myScript.addScriptStep(tempScriptStep);

				tempScriptStep = new AFScriptCustomCode("checkWALS11");
				myScript.addScriptStep(tempScriptStep);

				myScript.addEventListener("scriptFinished", cCFinishedListener);
				tempHandler.handleCustomScript(myScript);
			} else {
				// With none of the three raised states set, no script is built and completion is
				// reported at once.
				Event event2send = new Event("customCodeFinished", true);
				dispatchEvent(event2send);	
			}
		} else if (gCodeID.equals("AddGlowBrown")) {
			((LS11Motte) getCharacterByID("CH_36_1")).changeColor("brown", true);
			((LS11Motte) getCharacterByID("CH_36_2")).changeColor("brown", true);
			((LS11Motte) getCharacterByID("CH_36_3")).changeColor("brown", true);
			// Each Add/Remove glow code makes the same change on all three moths, and only the
			// colour string and on/off flag differ between them.
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		} else if (gCodeID.equals("AddGlowGold")) {

			((LS11Motte) getCharacterByID("CH_36_1")).changeColor("gold", true);
			((LS11Motte) getCharacterByID("CH_36_2")).changeColor("gold", true);
			((LS11Motte) getCharacterByID("CH_36_3")).changeColor("gold", true);
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		} else if (gCodeID.equals("AddGlowGreen")) {
			((LS11Motte) getCharacterByID("CH_36_1")).changeColor("green", true);
			((LS11Motte) getCharacterByID("CH_36_2")).changeColor("green", true);
			((LS11Motte) getCharacterByID("CH_36_3")).changeColor("green", true);
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		} else if (gCodeID.equals("RemoveGlowBrown")) {
			((LS11Motte) getCharacterByID("CH_36_1")).changeColor("brown", false);
			((LS11Motte) getCharacterByID("CH_36_2")).changeColor("brown", false);
			((LS11Motte) getCharacterByID("CH_36_3")).changeColor("brown", false);
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		} else if (gCodeID.equals("RemoveGlowGold")) {

			((LS11Motte) getCharacterByID("CH_36_1")).changeColor("gold", false);
			((LS11Motte) getCharacterByID("CH_36_2")).changeColor("gold", false);
			((LS11Motte) getCharacterByID("CH_36_3")).changeColor("gold", false);
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		} else if (gCodeID.equals("RemoveGlowGreen")) {
			((LS11Motte) getCharacterByID("CH_36_1")).changeColor("green", false);
			((LS11Motte) getCharacterByID("CH_36_2")).changeColor("green", false);
			((LS11Motte) getCharacterByID("CH_36_3")).changeColor("green", false);
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		} else if (gCodeID.equals("EnableFlutenose")) {
			// The flag is saved in the shared data before the button is shown, so it outlasts this
			// screen.
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("fluteNoseEnabled", "YES");
			AFGameContainer.getGC().actInterface.showFluteNoseButton();

			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);			
		} else if (gCodeID.equals("SchrofelineOnStone")) {
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("SchrofelineOnStone", "YES");
			
			AFCharacterObject tempObject = (AFCharacterObject)getCharacterByID("CH_21");
			
			// The right bubble anchor is scaled by deviceMultiplier and rounded; for example, a
			// multiplier of 1.5 gives (1080, 570).
			tempObject.bubbleAnchorPointR = new Vector2(Math.round(720 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380 * AFFonkContainer.getTheFonk().deviceMultiplier));	
			
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);	
		} else {
			// Unknown IDs still report completion, so a script calling one is not left waiting on
			// this screen.
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		}
	}

	/**
	 * Detaches from whatever script myScript holds when the finish arrives, then reports
	 * completion to the screen's listeners.
	 */
	public void cCFinished() {
		myScript.removeEventListener("scriptFinished", cCFinishedListener);
		
		Event event2send = new Event("customCodeFinished", true);
		dispatchEvent(event2send);
	}
}
