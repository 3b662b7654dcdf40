/*
 * Builds and runs one location screen from data files, then handles its dialogue, custom script
 * code and taps. The constructor starts loading the screen's atlas and waits for the manager's
 * "mgrLoaded" event; recieveAtlasMgrReadyEvent then assembles the scene: game objects, a walk area
 * picked from saved game state, interactive areas, scripts, layers and characters, and finally
 * music and a starting script block. Dialogue events become speech bubbles with derived sound
 * names or named script blocks. executeCustomCodeWithID ends each branch with a
 * "customCodeFinished" event, either at once or after a built jump script reports back through
 * cCFinishedListener.
 */
package com.seldatro.locationscreens.chapter3;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter3.LS12.LS12Kochkaefer;
import com.seldatro.gameobjects.chapter3.LS12.LS12Steve;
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

public final class LS12Empfang extends AFLocationScreen 
{
	//Variables
	private AFScript myScript;
	
	/**
	 * Forwards the "scriptFinished" event of myScript to cCFinished, which sends the pending
	 * "customCodeFinished".
	 */
	private final EventListener cCFinishedListener = new EventListener() 
	{
		@Override
		public final void listenTo(Event event) 
		{
			cCFinished();
		}
	};
	
	
	//Constructor
	
	public LS12Empfang() 
	{
		// Takes the device from the shared container; the player created later is built with it.
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		//1. Create Atlas Manager and load it
		actAtlasMgr = new AFLSAtlasManager(12);
		// Loading starts here, but the scene is only built once the manager reports "mgrLoaded".
		actAtlasMgr.loadAtlas();
		
		//2. Add Receiver EventListener for the managerReady Event
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}
	
	
	//Receive Event Method
	
	@Override
	public final void recieveAtlasMgrReadyEvent() 
	{
		// Detaches first, so another "mgrLoaded" from the manager cannot run this whole scene
		// setup a second time.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		
		// Passes the same "mgrLoaded" event on to listeners of this screen before the scene is
		// filled.
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
	
		//---------------------------------------------------------------
		
		actPlayer = new PlayerJump(actDevice);
		
		addGOObject("SingleGameObjects/LS12/GO_12.340.xml", "GO_12.340", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.350.xml", "GO_12.350", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.360.xml", "GO_12.360", "MG", "startState", false);
		
		// The first matching check wins: each of GO_12.340, GO_12.350 and GO_12.360 picks its own
		// S1, S2 or S3 area; if none matches and either the LS13 or the LS14 state is active, WA2
		// is used, otherwise the default WA. Example: no position matches and GO_14.140 is active
		// in LS14, giving LS12_WA2.xml.
		if(AFGameStates.getSharedGameDataInstance().checkIfLS("LS12", "GO_12.340")) 
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS12/LS12_WA_S1.xml");
		else if(AFGameStates.getSharedGameDataInstance().checkIfLS("LS12", "GO_12.350")) 
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS12/LS12_WA_S2.xml");
		else if(AFGameStates.getSharedGameDataInstance().checkIfLS("LS12", "GO_12.360")) 
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS12/LS12_WA_S3.xml");
		else if(AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_13.205", "LS13") || AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_14.140", "LS14")) 
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS12/LS12_WA2.xml"); 
		else 
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS12/LS12_WA.xml");
		
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS12/LS12_IA.xml");
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS12_Empfang.xml");
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS12.txt");
		
		// Records CH3 as the current chapter in the shared custom data set each time this screen
		// is built.
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH3");
		
		//3. Use the activeAtlasManager to load the gfx atlas and use it
		gfxAtlas = actAtlasMgr.getAtlasByName("LS12_GFX");
	
		// The background at scale 1.0 is the first child of gfxContainer, ahead of every layer,
		// object and character added below.
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("GFX_12_MG01"), 1.0f);
		gfxContainer.addChild(bgGraphics);
		
		//4. Handover IA array to LS so the LS can apply it to the graphics objects
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		// Both foreground layers use the same trailing arguments 1, 0, 0.
		addFGLayerWithGivenName("GFX_12_FG01", 1, 0, 0);
		addFGLayerWithGivenName("GFX_12_FG02", 1, 0, 0);
		
		// Each call loads one game object from its XML file, registers it under the given ID in
		// the MG layer and starts it in "startState"; the last flag differs per object and is
		// passed on as given.
		addGOObject("SingleGameObjects/LS12/GO_12.10.xml", "GO_12.10", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS12/GO_12.20.xml", "GO_12.20", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS12/GO_12.50.xml", "GO_12.50", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.42.xml", "GO_12.42", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS12/GO_12.44.xml", "GO_12.44", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.60.xml", "GO_12.60", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.120.xml", "GO_12.120", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.130.xml", "GO_12.130", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS12/GO_12.190.xml", "GO_12.190", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS12/GO_12.230.xml", "GO_12.230", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS12/GO_12.196.xml", "GO_12.196", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.197.xml", "GO_12.197", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.198.xml", "GO_12.198", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.199.xml", "GO_12.199", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.260B.xml", "GO_12.260B", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.270B.xml", "GO_12.270B", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS12/GO_12.280B.xml", "GO_12.280B", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.370.xml", "GO_12.370", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.400.xml", "GO_12.400", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS12/GO_12.500.xml", "GO_12.500", "MG", "startState", true);
		
		// A separate puppet under the ID CH_00_Jump, whose JumpDown animations are played by the
		// scripts built in checkRobertsPosition.
		AFPuppetObject jumpPuppet = new AFPuppetObject(actAtlasMgr, "CH_00_Jump");
		jumpPuppet.setAtlasName("LS12_GFX_04", "Data/AnimationData/LS12/LS12_Robert_jump.txt");
		jumpPuppet.playAnimationWithGivenKey("out");
		
		// All three JumpDown variants share one sound file and all three JumpUp variants share
		// another, each with the same argument 1.
		jumpPuppet.actAnimationHandler.getAnimByKey("JumpDown_1").playSoundWithFileName("CH_00/C00_A07_JumpDown", 1);
		jumpPuppet.actAnimationHandler.getAnimByKey("JumpDown_2").playSoundWithFileName("CH_00/C00_A07_JumpDown", 1);
		jumpPuppet.actAnimationHandler.getAnimByKey("JumpDown_3").playSoundWithFileName("CH_00/C00_A07_JumpDown", 1);
		jumpPuppet.actAnimationHandler.getAnimByKey("JumpUp_1").playSoundWithFileName("CH_00/C00_A07_JumpUp", 1);
		jumpPuppet.actAnimationHandler.getAnimByKey("JumpUp_2").playSoundWithFileName("CH_00/C00_A07_JumpUp", 1);
		jumpPuppet.actAnimationHandler.getAnimByKey("JumpUp_3").playSoundWithFileName("CH_00/C00_A07_JumpUp", 1);
		
		// The puppet is registered as a character and also added as a display child.
		characterArray.add(jumpPuppet);
		gfxContainer.addChild(jumpPuppet);
		
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		// Laura is placed at (700, 850) at half scale, with polygon 5 and orientation 2 set
		// directly on the object.
		PCLaura laura = new PCLaura(3);
		gfxContainer.addChild(laura);
		characterArray.add(laura);
		laura.x(700);
		laura.y(850);
		laura.setScaleToValue(0.5f);
		laura.actPoly = 5;
		laura.setOrientationTo(2);
		
		// This puppet only goes into characterArray and is never added to gfxContainer.
		characterArray.add(new LS01ConroyPuppet());
		
		// CH_24 starts in "idle"; the next character, CH_22, starts in "idle_P01" and is cast to
		// AFCharacterObject by the dialogue and tap handlers.
		addCharObject(new LS12Kochkaefer(actAtlasMgr), "CH_24", "MG", "idle", true);
		
		addCharObject(new LS12Steve(actAtlasMgr), "CH_22", "MG", "idle_P01", true);
		
		// These middle layers are added after the characters above, each with the arguments 1, 0.
		addMGLayerWithGivenName("GFX_12_MG04", 1, 0);
		
		addMGLayerWithGivenName("GFX_12_MG02", 1, 0);
		
		addMGLayerWithGivenName("GFX_12_MG03", 1, 0);
		
		// These three objects follow the middle layers in add order.
		addGOObject("SingleGameObjects/LS12/GO_12.theke.xml", "GO_12.theke", "MG", "startState", true);
		
		addGOObject("SingleGameObjects/LS12/GO_12.110.xml", "GO_12.110", "MG", "startState", true);
		
		addGOObject("SingleGameObjects/LS12/GO_12.100.xml", "GO_12.100", "MG", "startState", true);
		
		// After adding, the character is moved to (810, 280), scaled to 0.75 on both axes and also
		// kept in fosfosArray.
		CHFosFos fos = new CHFosFos(1, 1, 1);
		addCharObject(fos, "CH_98", "MG", "idle_sleep", true);
		fos.x(810);
		fos.y(280);
		fos.scaleX(0.75f);
		fos.scaleY(0.75f);
		
		fosfosArray.add(fos);
		
		// Each listed hotspot is switched inactive at setup; handleFoundInteractiveArea ignores
		// taps on areas whose isActive is false.
		setActiveStateForHotspotWithIDAndCheck("GO_12.50", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.60", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.110", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.120", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.130", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.190", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.191", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.192", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.193", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.194", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.195", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.220", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.260B", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.270A", false);
		setActiveStateForHotspotWithIDAndCheck("GO_12.280B", false);
		
		// The player and then the walk container are added after every other child, and the walk
		// container is bound to the player.
		gfxContainer.addChild(actPlayer);
		
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		gfxContainer.addChild(actWalkContainer);
		actWalkContainer.actCharacter = actPlayer;
		
		actPlayer.mVisible = true;
		
		// The order runs from interaction modes and glows to the saved entry point and the
		// fade-in, and only then starts the first script block and the sound.
		setIAInteractionModes();
		setupHighlightGlows();
		setPlayerToSavedEntryPoint();
		handleFadeInScriptBefore(true);
		actScriptHandler.startScriptBlockWithID("LS12-checkForSteve");
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS12_BGM.mp3");
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
		
	}
	
	@Override
	public final void onRCVDHEvent(AFDialogHandlerEvent event) 
	{
		// Pads the sentence number to two digits: 7 gives "S07", 12 gives "S12", and 100 stays
		// "S100".
		String sentenceID;
		if(event.givenSentenceID < 10) 
		{
			sentenceID = "S0" + event.givenSentenceID;
		} 
		else 
		{
			sentenceID = "S" + event.givenSentenceID;
		}
		// The sound name joins the current sentence description with the ID, so a description "D"
		// and sentence 7 give "D_S07".
		String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;
		
		showSpeechBubbleWithGivenTextAndPos(event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, true, false, tempSoundName);
		// The talking animation depends on the inherited talkingCharacterID, while mood and
		// transition below depend on the event's own character ID.
		if(talkingCharacterID.equals("CH_00")) 
			actPlayer.startTalkingWithKey(event.givenMouth);
		
		if(event.givenCharacterID.equals("CH_00"))
		{
			actPlayer.startMood(event.givenMood);
			actPlayer.startTransFor(event.givenPos);
		}
	}
	@Override
	public final void onRcvDHScriptEvent(AFDialogHandlerEvent event) 
	{
		// The two switch events start fixed blocks and set CH_22's defaultBubblePos to 1 or 2;
		// their listener is added after the block starts.
		if(event.givenText.equals("SwitchToPete")) 
		{
			actScriptHandler.startScriptBlockWithID("LS12-SwitchToPete");
			((AFCharacterObject)getCharacterByID("CH_22")).defaultBubblePos = 1;
			actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
		} 
		else if(event.givenText.equals("SwitchToSteve")) 
		{
			actScriptHandler.startScriptBlockWithID("LS12-SwitchToSteve");
			((AFCharacterObject)getCharacterByID("CH_22")).defaultBubblePos = 2;
			actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
		} 
		else 
		{
			// Any other text is prefixed with "LS12-", so "Foo" starts block "LS12-Foo"; the
			// listener is added before the start.
			actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
			// A false result means no block was started, so the dialogue advances at once and the
			// listener is detached again.
			if(actScriptHandler.startScriptBlockWithID("LS12-" + event.givenText) ==false) 
			{
				actDI.handleAdvanceDialogue();
				actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
			}
		}
	}
	@Override
	public final void executeCustomCodeWithID(String gCodeID) 
	{
		// GO_12.200 active in LS12 selects the default walk area, otherwise WA2; the finished
		// event is sent right after the switch.
		if(gCodeID.equals("checkWALS12")) 
		{
			if(AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_12.200", "LS12")) 
			{
				switchWalkContainer("Data/WalkAreas/LS12/LS12_WA.xml");
			} 
			else 
			{
				switchWalkContainer("Data/WalkAreas/LS12/LS12_WA2.xml");
			}
			
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
			
		} 
		else if(gCodeID.equals("checkRobertsPosition")) 
		{
			// Builds a jump script matching the saved position: GO_12.340 plays JumpDown_1,
			// GO_12.350 plays JumpDown_2 then 1, and GO_12.360 plays 3, 2 then 1. All three then
			// warp CH_00 to (191, 457), modify the character and the matching game object, and
			// re-enter this method with "checkWALS12" to pick the walk area again.
			if(AFGameStates.getSharedGameDataInstance().checkIfLS("LS12", "GO_12.340")) 
			{
				// Each run uses a fresh handler instead of actScriptHandler and stores the script
				// in myScript for cCFinished.
				AFScriptHandler tempHandler = new AFScriptHandler();
				
				myScript = new AFScript("customCode");
				
				AFScriptStep tempScriptStep = new AFScriptModOrientation("CH_00", 1);
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptModifyChar("CH_00", 1, "LS12");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_1", "");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptWarpCharacter("CH_00", 191, 457);
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptModifyChar("CH_00", 2, "LS12");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptModifyLsGfx("GO_12.340", 1, 4, "");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptCustomCode("checkWALS12");
				myScript.addScriptStep(tempScriptStep);
				
				// The listener is attached before the script is handed over, so the end of the
				// sequence reaches cCFinished.
				myScript.addEventListener("scriptFinished", cCFinishedListener);
				
				tempHandler.handleCustomScript(myScript);
			} 
			
			else if(AFGameStates.getSharedGameDataInstance().checkIfLS("LS12", "GO_12.350")) 
			{
				AFScriptHandler tempHandler = new AFScriptHandler();
				
				myScript = new AFScript("customCode");
				
				AFScriptStep tempScriptStep = new AFScriptModOrientation("CH_00", 1);
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptModifyChar("CH_00", 1, "LS12");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_2", "");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_1", "");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptWarpCharacter("CH_00", 191, 457);
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptModifyChar("CH_00", 2, "LS12");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptModifyLsGfx("GO_12.350", 1, 4, "");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptCustomCode("checkWALS12");
				myScript.addScriptStep(tempScriptStep);
				
				myScript.addEventListener("scriptFinished", cCFinishedListener);
				
				tempHandler.handleCustomScript(myScript);
			}
			
			else if(AFGameStates.getSharedGameDataInstance().checkIfLS("LS12", "GO_12.360")) 
			{
				AFScriptHandler tempHandler = new AFScriptHandler();
				
				myScript = new AFScript("customCode");
				
				AFScriptStep tempScriptStep = new AFScriptModOrientation("CH_00", 1);
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptModifyChar("CH_00", 1, "LS12");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_3", "");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_2", "");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptPlayAnim("CH_00_Jump", "JumpDown_1", "");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptWarpCharacter("CH_00", 191, 457);
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptModifyChar("CH_00", 2, "LS12");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptModifyLsGfx("GO_12.360", 1, 4, "");
				myScript.addScriptStep(tempScriptStep);
				
				tempScriptStep = new AFScriptCustomCode("checkWALS12");
				myScript.addScriptStep(tempScriptStep);
				
				myScript.addEventListener("scriptFinished", cCFinishedListener);
				
				tempHandler.handleCustomScript(myScript);
			}
			
			else
			{
				// No saved position matched, so nothing is played and the code finishes at once.
				Event event2send = new Event("customCodeFinished", true);
				dispatchEvent(event2send);
			}
		}
		else
		{
			// Unknown code IDs still send "customCodeFinished", so whatever waits for it receives
			// it.
			Event event2send = new Event("customCodeFinished", true);
			dispatchEvent(event2send);
		}
	}
	
	/**
	 * Runs when the jump script ends; it detaches from myScript first and then reports the custom
	 * code as finished.
	 */
	public final void cCFinished()
	{
		myScript.removeEventListener("scriptFinished", cCFinishedListener);
		
		Event event2send = new Event("customCodeFinished", true);
		dispatchEvent(event2send);
	}
	
	@Override
	public final void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount)
	{
		// Taps on inactive areas do nothing; a tap count of exactly 2 means interact, any other
		// count starts the same block with interact false.
		if(gArea.isActive) 
		{
			boolean interact = false;
			if(gTapCount == 2) 
			{
				interact = true;
				// Only a double tap on GO_12.200 makes CH_22 play its talk transition and CH_01
				// start talking before the block runs.
				if(gArea.UID.equals("GO_12.200")) 
				{
					((AFCharacterObject)getCharacterByID("CH_22")).playAnimationWithGivenKey("trans_idleP01_talkP01");
				}
				if(gArea.UID.equals("GO_12.200")) 
				{
					getPlayerObjectByID("CH_01").startTalk();
				}
			}
			
			actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
		}
	}
	
	@Override
	public final void dispose()
	{
		// Drops the last built jump script before the base class disposes of the room.
		myScript = null;
		
		//Call super dispose to finish the room
		super.dispose();
	}
}
