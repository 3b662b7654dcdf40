/*
 * Builds one location screen in two phases: the constructor only starts loading atlases, and
 * recieveAtlasMgrReadyEvent assembles everything once the atlas manager dispatches mgrLoaded.
 * Assembly fills gfxContainer with background, mid-ground, character, puppet, player and
 * foreground graphics, then loads objects and scripts, disables some hotspots, places the player
 * and starts sound and fade-in. Taps on interactive areas start script blocks. Dialog events show
 * speech bubbles and make CH_00 or CH_02 talk. Dialog script events either play a CH_02 animation
 * and advance the dialogue when it ends, or run a script block.
 */
package com.seldatro.locationscreens.chapter1;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.gameobjects.chapter1.LS01.GO_01_100D;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter1.LS01.LSHack;
import com.seldatro.gameobjects.chapter1.LS01.LSMuellhaendler;
import com.seldatro.gameobjects.chapter1.LS01.LSWurm;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.WCPlayerSprite;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.scripttype.AFScriptPlayAnim;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS01Hinterhof extends AFLocationScreen {
	
	/**
	 * Constructor
	 * creates the atlas manager, loads the atlas
	 * and waits for the manager to be loaded
	 */
	public LS01Hinterhof(int gDevice) {
		// Nothing visual is built here; the device value is kept for the player sprite created
		// later in recieveAtlasMgrReadyEvent.
		actDevice = gDevice;
		actAtlasMgr = new AFLSAtlasManager(1);
		actAtlasMgr.loadAtlas();
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}
	
	/**
	 * builds the location screen once the atlas manager is loaded
	 */
	@Override
	public void recieveAtlasMgrReadyEvent() {
		
		// Unregistering first means a later mgrLoaded from the manager cannot run this whole build
		// a second time.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		
		// The screen re-dispatches mgrLoaded under its own name, so code listening on the location
		// screen learns that its atlases are ready.
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
		
		// Pixel values in this method are scaled by deviceMultiplier and rounded; with a
		// multiplier of 2 the right border becomes -556.
		actScrollHandler.rightBorder = Math.round(-278 * AFFonkContainer.getTheFonk().deviceMultiplier);		
		
		/*
		 * Create the standard player Sprite
		 */
		actPlayer = new WCPlayerSprite(actDevice, actAtlasMgr.getAtlasByName("CH_00_Atlas"));		
		/*
		 * Set the scrolling speed
		 */
		actScrollHandler.scrollingSpeed = Math.round(8 * AFFonkContainer.getTheFonk().deviceMultiplier);
		/*
		 * Load the lipsync data of this location
		 */
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS01.txt");
		/*
		 * Run TutorialHandler
		 */
		AFFonkContainer.getTheFonk().startTutorialHandler("Tutorial_Atlas");
		
		/*
		 * Give the GameState its current chapter
		 */
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH1");
			
		// Walk areas and interactive areas come from per-location XML files; the interactive zones
		// are copied into interactiveZoneArray a few steps later.
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS01/LS01_WA.xml");
		super.setupTriggerAreas();	
		
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS01/LS01_IA.xml");
		
		//     *******      GRAFIKEN           ******
		
		/*
		 * MG GFX 01
		 */
		gfxAtlas = actAtlasMgr.getAtlasByName("LS01_GFX_02");		
		// This first mid-ground layer is only held in bgGraphics here; it is added to gfxContainer
		// after the background layers and LS01_MG01_02, and it is the object that later receives
		// the touch listener.
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS01_MG01_01"), 1.0f);	
		/*
		 * BG GFX
		 */
		addBGLayerWithGivenName("LS01_BG03_01", 0.8f, 65.0f, 0.0f);  
		// The three background groups use scroll factors 0.8, 0.85 and 0.90, all below the 1.0 of
		// the mid-ground and the 1.6 of the foreground; the last two numbers are x and y.
		addBGLayerWithGivenName("LS01_BG03_02", 0.8f, 445.0f, 95.0f);       			
		addBGLayerWithGivenName("LS01_BG03_03", 0.8f, 774.0f, 0.0f);
		
		addBGLayerWithGivenName("LS01_BG02_01", 0.85f, 226.0f, 194.0f);
		addBGLayerWithGivenName("LS01_BG02_02", 0.85f, 483.0f, 206.0f);
		addBGLayerWithGivenName("LS01_BG02_03", 0.85f, 780.0f, 179.0f);
		
		addBGLayerWithGivenName("LS01_BG01_01", 0.90f, 448.0f, 174.0f);
		addBGLayerWithGivenName("LS01_BG01_02", 0.90f, 878.0f, 212.0f);
		/*
		 * Take the interactive zones from the interactive area container
		 */
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		/*
		 * MG GFX 02
		 */
		gfxAtlas = actAtlasMgr.getAtlasByName("LS01_GFX_03");		
		// gfxAtlas is reassigned before each group of layer calls (LS01_GFX_03 here, LS01_GFX_02
		// again before the foreground), so keep each layer call after its matching assignment.
		addMGLayerWithGivenName("LS01_MG01_02", 1.0f, 0.0f);	
		// MG 01 graphics
		gfxContainer.addChild(bgGraphics);
		/*
		 * CHAR OBJECTS
		 */		
		//  Create char-object with given name		
		addCharObject(new LSMuellhaendler(actAtlasMgr), "CH_02", "MG", "idle", true);
		//  CHECK FOR LANGUAGE BASED GRAPHIC ELEMENTS
		if(AFFonkContainer.getTheFonk().getLocalizationEndingForGFX().equals("_EN")) {
				// Only an _EN localization ending adds this cover layer from its own atlas; any
				// other ending gets no cover.
				gfxAtlas = actAtlasMgr.getAtlasByName("LS01_local_EN");		
				addMGLayerWithGivenName("LS01_BGCover_EN", 1.0f, 0.0f);									
		}
		
		// This puppet goes into characterArray directly instead of through addCharObject.
		characterArray.add(new LS01ConroyPuppet());			
		
		/*
		 * FOSFOS
		 */		
		CHFosFos fosChar = new CHFosFos(1, 1, 1);	
		//CLASS	 		declarationID 		layer    animationKey		
		addCharObject(fosChar, "CH_98", "MG", "idle_sleep", true);
		// FosFos is shrunk to three quarters and placed by hand: with a multiplier of 2, x is 85 +
		// 430 = 515 and y is 135 + 180 = 315, since only the second term is scaled.
		fosChar.scaleX(0.75f);
		fosChar.scaleY(0.75f);
		fosChar.x(85.0f + 215.0f * AFFonkContainer.getTheFonk().deviceMultiplier);
		fosChar.y(135.0f + 90.0f * AFFonkContainer.getTheFonk().deviceMultiplier);
			
		/*
		 * PUPPETS
		 *
		 */		
		AFPuppetObject puppet1 = new AFPuppetObject(actAtlasMgr, "Windrad_01");
		// Both windmill puppets take their atlas and animation data file before
		// playAnimationWithGivenKey is called.
		puppet1.setAtlasName("LS01_GFX", "Data/AnimationData/LS01/LS01_Windrad_klein.txt");
		puppet1.playAnimationWithGivenKey("idle");
		gfxContainer.addChild(puppet1);
		
		AFPuppetObject puppet2 = new AFPuppetObject(actAtlasMgr, "Windrad_02");		
		puppet2.setAtlasName("LS01_GFX", "Data/AnimationData/LS01/LS01_Windrad_gross-MOD.txt");
		puppet2.playAnimationWithGivenKey("idle");
		gfxContainer.addChild(puppet2);
		// These lines reach the sprite through lastPA, so they stay after
		// playAnimationWithGivenKey("idle"); with a multiplier of 1.5 the pivot becomes 84, 92 and
		// the position 1076, 99.
		puppet2.lastPA.animationClip.spriteObject.pivotX(Math.round(56 * AFFonkContainer.getTheFonk().deviceMultiplier));
		puppet2.lastPA.animationClip.spriteObject.pivotY(Math.round(61 * AFFonkContainer.getTheFonk().deviceMultiplier));
		puppet2.lastPA.animationClip.spriteObject.x(Math.round(717 * AFFonkContainer.getTheFonk().deviceMultiplier));
		puppet2.lastPA.animationClip.spriteObject.y(Math.round(66 * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		/*
		 * WURM
		 * 
		 */
		addCharObject(new LSWurm(actAtlasMgr), "GO_01.40", "MG", "idle", true);
		
		/*
		 * ADD PLAYER
		 */
		gfxContainer.addChild(actPlayer);		
		/*
		 * FG GFX
		 */
		gfxAtlas = actAtlasMgr.getAtlasByName("LS01_GFX_02");
		// Foreground pieces use scroll factor 1.6, and they are added after the player.
		addFGLayerWithGivenName("LS01_FG01_01", 1.6f, 0.0f, 218.0f);
		addFGLayerWithGivenName("LS01_FG01_02", 1.6f, 228.0f, 446.0f);
		addFGLayerWithGivenName("LS01_FG01_03", 1.6f, 530.0f, 538.0f);
		addFGLayerWithGivenName("LS01_FG01_04", 1.6f, 794.0f, 516.0f);
		addFGLayerWithGivenName("LS01_FG01_05", 1.6f, 1340.0f, 10.0f);
		
		// LSHack sits on the FG layer and is then shifted left by 2 scaled pixels.
		LSHack hack = new LSHack(actAtlasMgr);
		addCharObject(hack, "GO_01.110A", "FG", "pos_01_idle", true);
		hack.x(-2 * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		addCharObject(new GO_01_100D(actAtlasMgr), "GO_01.100D", "MG", "idle_P01", false);
		
		// The script handler must exist before the CH02_PressPuppet script is put into its
		// scriptDictionary further down.
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS01_Hinterhof.xml");
		
		/*
		 * CREATE SINGULAR GOBJECTS
		           file with data                      UID			layer      animkey
		*/
		addGOObject("SingleGameObjects/LS01/GO_01.70.xml", "GO_01.70", "MG", "startState", true);
		// Each UID given here is the key that getObjectByID uses just below.
		addGOObject("SingleGameObjects/LS01/GO_01.100A.xml", "GO_01.100A", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS01/GO_01.100C.xml", "GO_01.100C", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS01/GO_01.100D.xml", "GO_01.100D", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS01/GO_01.80.xml", "GO_01.80", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS01/GO_01.30.xml", "GO_01.30", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS01/GO_01.125.xml", "GO_01.125", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS01/GO_01.Fischoel.xml", "GO_01.Fischoel", "MG", "startState", false);
		
		// These offsets look up objects by the UIDs added above, so they stay after the
		// addGOObject calls; with a multiplier of 2, GO_01.Fischoel moves to x -6.
		getObjectByID("GO_01.Fischoel").x(-3 * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		getObjectByID("GO_01.100A").x(-2 * AFFonkContainer.getTheFonk().deviceMultiplier);
		getObjectByID("GO_01.100C").x(0);
		
		// bgGraphics is the touchable mid-ground layer, so touches on it reach
		// rcvTouchEventListener.
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		// The walk container is added after the player and foreground, and it is told to move
		// actPlayer.
		gfxContainer.addChild(actWalkContainer);
		actWalkContainer.actCharacter = actPlayer;
		actPlayer.mVisible = true;
		// Container offset and scroll target both start at 0, and scroll requests arrive through
		// scrollToCoordinates.
		gfxContainer.x(0);					
		actScrollHandler.actScrollToPos = 0;		
		actScrollHandler.addEventListener("scrollToCoordinates", recieveScrollEventListener);
		
		/*
		 * EXPLICIT SETTING OF INACTIVE HOTSPOTS
		 */
		setActiveStateForHotspotWithIDAndCheck("GO_01.110B", false);
		// These hotspots are switched off once the interactive areas exist;
		// handleFoundInteractiveArea ignores inactive areas.
		setActiveStateForHotspotWithIDAndCheck("GO_01.110C", false);
		setActiveStateForHotspotWithIDAndCheck("GO_01.110D", false);		
		setActiveStateForHotspotWithIDAndCheck("GO_01.100C", false);
		setActiveStateForHotspotWithIDAndCheck("GO_01.80", false);
		setActiveStateForHotspotWithIDAndCheck("GO_01.45", false);
		setActiveStateForHotspotWithIDAndCheck("GO_01.50", false);
				
		// This script is built in code with one step that plays press_Puppet on CH02, and it is
		// stored under the same key as its name.
		AFScript _script2add = new AFScript("CH02_PressPuppet");
		_script2add.addScriptStep(new AFScriptPlayAnim("CH02", "press_Puppet", "", true));
		actScriptHandler.scriptDictionary.set("CH02_PressPuppet", _script2add);		
		
		/*
		 * Set interaction modes for interactive areas
		 */
		setIAInteractionModes();		
		
		/* 
		 * SETUP FOR HIGHLIGHT GLOWS
		 */
		setupHighlightGlows();
		
		/*
		 * Finally set player to entrance
		 */		
		setPlayerToSavedEntryPoint();
		
		/*
		 * MUSIC
		 */				
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS01_BGM.mp3");
		// The background music is started and paused right away, before atmosphere playback
		// begins.
		AFSoundManager.getSharedSoundManager().pauseCurrentMusic();
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();		
		
		// The fade-in runs last, once the whole screen is assembled.
		handleFadeInScriptBefore(true);
		
	}
	
	/**
	 *@param gArea
	 * the clicked or tapped interactive area
	 * @param gTapCount
	 * number of taps, a tap count of 2 means interact
	 */		
	@Override
	public void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount) {	
		// A null or inactive area does nothing. Only a tap count of 2 starts the area's script
		// block with interact true; counts of 1 or 3 start it with false.
		if (gArea != null) {
			if (gArea.isActive == true) {
				boolean interact = false;
				// TapCount 2 means interact
				if (gTapCount == 2) {
					interact = true;
				}
				actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
			}
		}
	}

		
	/**
	 * Speech bubble and talk animation are driven from one dialog event, with the sound name built
	 * from the current sentence description and the sentence number.
	 */
	@Override
	/**
	 * shows the speech bubble and starts talking of the speaking character
	 */
	public void onRCVDHEvent(AFDialogHandlerEvent _adhe) {
	
		String sentenceID;
		// The sentence number is zero-padded to two digits: 7 gives S07 and 12 gives S12; the
		// sound name then reads like <description>_S07.
		if(_adhe.givenSentenceID < 10) {
			 sentenceID = "S0" + _adhe.givenSentenceID;
		} else {
			 sentenceID = "S" + _adhe.givenSentenceID;
		}
		String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;
		showSpeechBubbleWithGivenTextAndPos(_adhe.givenText, _adhe.givenCharacterID, _adhe.givenPos, _adhe.givenMouth, _adhe.givenMood, _adhe.givenSentenceID, false, false, tempSoundName);
		talkingCharacterID = _adhe.givenCharacterID;
		// Only CH_00 and CH_02 get a talk animation. The CH_02 branch casts characterArray.get(0),
		// so index 0 must hold the LSMuellhaendler.
		if(talkingCharacterID.equals("CH_00")) {
			actPlayer.startTalkingWithKey(_adhe.givenMouth);
		} else
			if(talkingCharacterID.equals("CH_02")) {
				((LSMuellhaendler)characterArray.get(0)).startTalking();
			}	
		
		// Mood and position transition apply only to the player, CH_00.
		if(_adhe.givenCharacterID.equals("CH_00")) {
			actPlayer.startMood(_adhe.givenMood);						
			actPlayer.startTransFor(_adhe.givenPos);
		}
		
	}
	
	
	/**
	* handles custom events the dialog handler dispatches
	* 
	* @param _adhe: AFDialogHandlerEvent, _adhe.givenText is the custom event id to execute
	*/
	@Override
	public void onRcvDHScriptEvent(AFDialogHandlerEvent _adhe) {		
		// Animation events play on CH_02 and wait for animHandlerAnimREnd to advance the dialogue.
		// Script events listen for scriptFinished and start a script block. Any other text is
		// ignored.
		if(_adhe.givenText.equals("trans_P01_P02")) {
			AFCharacterObject tempMH = (AFCharacterObject)getCharacterByID("CH_02");	
			tempMH.playAnimationWithGivenKey(_adhe.givenText);			
			tempMH.addEventListener("animHandlerAnimREnd", dialogScriptReachedEndListener);
		} else 
			if(_adhe.givenText.equals("trans_P02SA00_idle")) {
				AFCharacterObject tempMH = (AFCharacterObject)getCharacterByID("CH_02");
				tempMH.playAnimationWithGivenKey(_adhe.givenText);				
				tempMH.addEventListener("animHandlerAnimREnd", dialogScriptReachedEndListener);
			} else if(_adhe.givenText.equals("rem_food_puppet")) {				
				/*
				 * Hide puppet and pidgeon food layers in the animations and store it in the game state
				 */
				AFCharacterObject tempMH = (AFCharacterObject)getCharacterByID("CH_02");
				// Hiding layers on the live animation handler changes the CH_02 shown now. The
				// addHiddenLayerName calls record the same six animation and layer pairs in the
				// game state of the current screen, so keep both lists in step.
				AFAnimationHandler tempAH = tempMH.actAnimationHandler;
				tempAH.setLayerOfAnim("trans_P01_P02", "puppet", false);
				tempAH.setLayerOfAnim("trans_P01_P02", "pidgeonFood", false);
				
				tempAH.setLayerOfAnim("talk_P02", "puppet", false);
				tempAH.setLayerOfAnim("talk_P02", "pidgeonFood", false);
				
				tempAH.setLayerOfAnim("trans_P02SA00_idle", "puppet", false);
				tempAH.setLayerOfAnim("trans_P02SA00_idle", "pidgeonFood", false);
				
				AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("talk_P02").addHiddenLayerName("puppet");							
				AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("talk_P02").addHiddenLayerName("pidgeonFood");
				AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("trans_P01_P02").addHiddenLayerName("puppet");							
				AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("trans_P01_P02").addHiddenLayerName("pidgeonFood");
				AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("trans_P02SA00_idle").addHiddenLayerName("puppet");							
				AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_02").getLayerPropForAnimID("trans_P02SA00_idle").addHiddenLayerName("pidgeonFood");
				// Unlike the other branches, this one continues through a script block and its
				// scriptFinished listener instead of an animation end.
				actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);		
				actScriptHandler.startScriptBlockWithID("LS01-d10GetItems");
			} else if(_adhe.givenText.equals("CH02_PressPuppet")) {
				AFCharacterObject tempMH = (AFCharacterObject)getCharacterByID("CH_02");					
				tempMH.playAnimationWithGivenKey("press_Puppet");
				tempMH.addEventListener("animHandlerAnimREnd", dialogScriptReachedEndListener);
			} 
			else if(_adhe.givenText.equals("GreetingsGarbageCollector")) {
				actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);		
				actScriptHandler.startScriptBlockWithID("LS01-GreetingsGarbageCollector");
			}
	}
	
	/**
	 * One shared listener instance is kept so that dialogScriptReachedEnd can remove exactly the
	 * object that was registered.
	 */
	private final EventListener dialogScriptReachedEndListener = new EventListener() {

		@Override
		public void listenTo(Event eve) {
			dialogScriptReachedEnd();
		}					
	};
	
	/** 
	 * callback method to process ending of current dialog script
	 */
	final void dialogScriptReachedEnd() {
			// Removing the listener keeps later CH_02 animation ends from advancing the dialogue
			// again. The dialogue only advances if one is still running.
			AFCharacterObject tempMH = (AFCharacterObject)getCharacterByID("CH_02");	
			tempMH.removeEventListener("animHandlerAnimREnd", dialogScriptReachedEndListener);			
			if(checkIfDialogueIsRunning()) {
				actDI.handleAdvanceDialogue();
			}
		}	
}
