/*
 * Builds and runs one location screen of the game. The constructor only starts loading the texture
 * atlases. When the atlas manager reports "mgrLoaded", the scene is assembled: walk area,
 * interactive areas, script, lipsync data, graphic layers, characters, player, music and fade-in.
 * After that, dialog-handler events drive speech bubbles and talk animations, and taps on
 * interactive areas start script blocks. A static helper reads each puppet's saved animation from
 * the shared game state, with a fixed default per puppet.
 */
package com.seldatro.locationscreens.chapter1;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter1.LS07.GO_07_10;
import com.seldatro.gameobjects.chapter1.LS07.LS07Hack;
import com.seldatro.gameobjects.chapter1.LS07.LS07Laura;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.WCPlayerSprite;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

// LS07 -- Lauras Versteck

public final class LS07LaurasVersteck extends AFLocationScreen {

	/**
	 * Nothing visible is built here, because the layers and objects look up regions in atlases
	 * that are not ready yet; the rest of setup waits for the "mgrLoaded" event.
	 */
	public LS07LaurasVersteck() {

		this.actDevice = AFFonkContainer.getTheFonk().actDevice;		
		this.actAtlasMgr = new AFLSAtlasManager(7);
		this.actAtlasMgr.loadAtlas();
		this.actAtlasMgr.addEventListener("mgrLoaded", this.recieveAtlasMgrReadyEventListener);
	}
	
	/**
	 * The listener is removed first so that a repeated "mgrLoaded" cannot build the scene a second
	 * time. The event is then passed on to this screen's own listeners before the scene is built.
	 */
	@Override
	public final void recieveAtlasMgrReadyEvent() {

		// Remove Listener
		this.actAtlasMgr.removeEventListener("mgrLoaded", this.recieveAtlasMgrReadyEventListener);
		
		// Handover event to master
		Event event = new Event("mgrLoaded");
		this.dispatchEvent(event);
		
		// Create player object
	    this.actPlayer = new WCPlayerSprite(this.actDevice);
				
		// Create walk area
		this.actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS07/LS07_WA.xml");
		
		// Setup trigger areas
		super.setupTriggerAreas();

		// Create interactive areas
		this.actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS07/LS07_IA.xml");
		
		// Setup Script Handler
		this.actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS07_LaurasVersteck.xml");
		
		// Setup Lipsync Handler -> reads the lipsync dictionary, containing all data for the LS
		this.actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS07.txt");
		
		// Register current chapter in game state
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH1");
				
		// Setup layers	
		
			// BG -- Mid
			this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS07_GFX");
			
			// OPT : MGLayer
			this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("LS07_MG_01"), 1.0f);
							
					// Take over interactive zones
					this.interactiveZoneArray = this.actInteractiveAreaContainer.interactiveZoneArray;
					
			// The middle-ground graphic is added before every other layer and object in this
			// method, and the "FG" layers are added last, after the player, so keep this order
			// when inserting new children.
			this.gfxContainer.addChild(this.bgGraphics);
			
			// OPT : MGLayer
			this.addMGLayerWithGivenName("LS07_Falltuere", 1.0f, 0.0f);		
		
			// OPT : MGLayer
			this.addMGLayerWithGivenName("LS07_FosfosProjektor", 1.0f, 0.0f);		
									 
			// Add Vliese
			this.addGOObject("SingleGameObjects/LS07/GO_07.11.xml", "GO_07.11", "BG", "startState", false);
			
		// Add Conroy Puppet
		AFPuppetObject conroyPuppet = new AFPuppetObject(this.actAtlasMgr, "ConroyPuppet");										
		// The animation data file is assigned before any animation is played, since the start key
		// below must exist in that data.
		conroyPuppet.setAtlasName("LS07_GFX", "Data/AnimationData/LS07/LS07_ConroyPuppet.txt");		
		this.gfxContainer.addChild(conroyPuppet);
		// Uses the saved animation for this screen if the state has an entry for "ConroyPuppet",
		// otherwise "in".
		conroyPuppet.playAnimationWithGivenKey(LS07LaurasVersteck.getSaveStatePlayingAnimForObjWithID("ConroyPuppet"));
		this.characterArray.add(conroyPuppet);	
		
		// Both movement animations play the same sound file, so one effect covers the puppet
		// moving in and moving out.
		conroyPuppet.actAnimationHandler.getAnimByKey("move_out").playSoundWithFileName("LS06/B_Conroy_UP", 1);
		conroyPuppet.actAnimationHandler.getAnimByKey("move_in").playSoundWithFileName("LS06/B_Conroy_UP", 1);		
		
		// Add Conroy Puppet mit Kleber
		AFPuppetObject conroyKleberPuppet = new AFPuppetObject(actAtlasMgr, "ConroyPuppet_Kleber");										
		conroyKleberPuppet.setAtlasName("LS07_GFX", "Data/AnimationData/LS07/LS07_ConroyKleberPuppet.txt");		
		this.gfxContainer.addChild(conroyKleberPuppet);
		// With no saved entry, this puppet starts with "out", unlike the plain puppet's default of
		// "in".
		conroyKleberPuppet.playAnimationWithGivenKey(LS07LaurasVersteck.getSaveStatePlayingAnimForObjWithID("ConroyPuppet_Kleber"));
		this.characterArray.add(conroyKleberPuppet);
		
		// Add Fosfos 
		CHFosFos fos = new CHFosFos(1, 1, 5);
		// Scale and position are set after registration, on the same object instance that was
		// handed over.
		this.addCharObject(fos, "CH_98", "MG", "idle_sleep", true);
		fos.scaleX(0.65f);
		fos.scaleY(0.65f);
		// The coordinates are base values scaled for the device; with a multiplier of 2 the
		// position becomes 1920 by 240.
		fos.x(960 * AFFonkContainer.getTheFonk().deviceMultiplier);
		fos.y(120 * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		// OPT : MGLayer
		// Int Hebel
		this.addMGLayerWithGivenName("GFX_07.10_still_LeverStill0008", 1.0f, 0.0f);		
		
		// Add Fahrstuhlhebel
		this.addMGLayerWithGivenName("GFX_07.99_still_ElevatorLever0026", 1.0f, 0.0f);		

		// Load 02
		this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS07_GFX_02");
		
		// Add Hacking Object 
		this.addCharObject(new LS07Hack(this.actAtlasMgr), "CH_10", "MG", "idle", true);
				
		// Add Laura
		this.addCharObject(new LS07Laura(this.actAtlasMgr), "CH_01B", "MG", "idle", true);
		
		// Add Lauras Hebel
		this.addCharObject(new GO_07_10(this.actAtlasMgr), "GO_07.10", "MG", "idle_P01", false);
		
		// Create new conroy puppet
		this.characterArray.add(new LS01ConroyPuppet());
							
		// Add player
		this.gfxContainer.addChild(this.actPlayer);
									
		// Register touch listener
		this.bgGraphics.addEventListener("touch", rcvTouchEventListener);
				
		// FG
		this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS07_GFX");
		
		// These five foreground strips are added after the player, using the "LS07_GFX" atlas
		// restored just above.
		this.addFGLayerWithGivenName("LS07_FG01_01", 1.0f, 0.0f, 0.0f);
		this.addFGLayerWithGivenName("LS07_FG01_02", 1.0f, 0.0f, 0.0f);
		this.addFGLayerWithGivenName("LS07_FG01_03", 1.0f, 0.0f, 0.0f);		
		this.addFGLayerWithGivenName("LS07_FG01_04", 1.0f, 0.0f, 0.0f);		
		this.addFGLayerWithGivenName("LS07_FG01_05", 1.0f, 0.0f, 0.0f);						
						
		// Set default state for hotspot
		this.setActiveStateForHotspotWithIDAndCheck("GO_07.25", false);

		// Add walk container with player
		this.gfxContainer.addChild(this.actWalkContainer);	
		
		// Set the actual character which is to move in the scene		
		this.actWalkContainer.actCharacter = this.actPlayer;
		
		// The player is made visible only after the walk container has been given it as the moving
		// character.
		this.actPlayer.mVisible = true;
		
		// The container offset and the scroll target are both reset to 0, so the view starts at
		// the left edge and the scroll handler does not move it elsewhere.
		this.gfxContainer.x(0.0f);
		this.actScrollHandler.actScrollToPos = 0;
		
		// Interaction Modes
		this.setIAInteractionModes();

		// Create glow
		this.setupHighlightGlows();

		// Position player
		this.setPlayerToSavedEntryPoint();					

		// Music is started before the fade-in script runs.
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS07_BGM.mp3");
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
		
				// Handle FadeIn
		this.handleFadeInScriptBefore(true);
	}
	
	/**
	 * The sound file name pads the sentence number to two digits: a description "D01" with
	 * sentence 7 gives "D01_S07.mp3", and sentence 12 gives "D01_S12.mp3". Numbers of 100 or more
	 * are not padded.
	 */
	@Override
	public final void onRCVDHEvent(AFDialogHandlerEvent gEvt) {
		
		// Audio
		String tempSoundName = this.tempDH.getCurrentSentenceDescriptionString() + "_" + (gEvt.givenSentenceID < 10 ? "S0" : "S") + gEvt.givenSentenceID + ".mp3";
		
		this.showSpeechBubbleWithGivenTextAndPos(gEvt.givenText, gEvt.givenCharacterID, gEvt.givenPos, gEvt.givenMouth, gEvt.givenMood, gEvt.givenSentenceID, false, false, tempSoundName);	
				
		// The talking ID is read after the bubble is shown. The player talks with the event's
		// mouth key, CH_01B and CH_10 use their plain talk animation, and any other ID gets no
		// talk animation here.
		if (this.talkingCharacterID.equals("CH_00") == true) {
			this.actPlayer.startTalkingWithKey(gEvt.givenMouth);
		}
		else if (this.talkingCharacterID.equals("CH_01B") == true) {
			((AFCharacterObject) this.getCharacterByID(this.talkingCharacterID)).startTalking();
		}
		else if (this.talkingCharacterID.equals("CH_10") == true) {
			((AFCharacterObject) this.getCharacterByID(this.talkingCharacterID)).startTalking();
		}
		
		// Set Trans / Mood for current dialog character
		if (gEvt.givenCharacterID.equals("CH_00") == true) {
			// Mood and transition are applied only when the event's own character ID is the
			// player's, regardless of who is talking.
			this.actPlayer.startMood(gEvt.givenMood);		
			this.actPlayer.startTransFor(gEvt.givenPos);
		}			
	}
	
	@Override
	public final void onRcvDHScriptEvent(AFDialogHandlerEvent gEvt) {
		
		// Both recognised script texts are used directly as animation keys on CH_01B; any other
		// text is ignored.
		if (gEvt.givenText.equals("trans_idle_talk01")) {
			((AFCharacterObject) this.getCharacterByID("CH_01B")).playAnimationWithGivenKey(gEvt.givenText);
		}
		else if (gEvt.givenText.equals("trans_talk01_idle")) {
			((AFCharacterObject) this.getCharacterByID("CH_01B")).playAnimationWithGivenKey(gEvt.givenText);
		}		
	}
	
	/**
	 * Exactly two taps mean "interact". One tap, or three or more, still runs the area's script
	 * block, but with interact set to false.
	 */
	@Override
	public final void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount) {	

		boolean interact = false;
		
		if (gTapCount == 2) {
			interact = true;
		}

		// Execute script		
		this.actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);					
	}
	
	/**
	 * The keys of this screen's saved character sets are copied into an array and scanned for an
	 * exact match with the given ID. The first match returns its saved playing animation.
	 */
	private static String getSaveStatePlayingAnimForObjWithID(final String gID) {

		String playingAnim = "";

		KeyValueDictionary characterDict = AFGameStates.getSharedGameDataInstance().getLSSetForID("LS07").characterSets;
		Array<String> tempArray = new Array<String>();

		for (String key : characterDict.keySet()) {			                
			tempArray.add(key);
        }

		// Handle object
		for (int k = 0; k < tempArray.size; k++) {

			if (tempArray.get(k).equals(gID) == true) {				
				playingAnim = AFGameStates.getSharedGameDataInstance().getLSSetForID("LS07").getCharObjectWithID(tempArray.get(k)).playingAnim;
				return(playingAnim);
			}
		}
					
		// If not found return default state		
		if (gID.equals("ConroyPuppet") == true) {
			// With no saved entry, "ConroyPuppet" defaults to "in" and every other ID, such as
			// "ConroyPuppet_Kleber", defaults to "out".
			playingAnim = "in";
		}	
		else {
			playingAnim = "out";
		}
		
		return playingAnim ;		
	}
}
