/*
 * Builds one horizontally scrolling location screen and routes its dialogue, script and tap
 * events. The constructor starts loading the atlases, and nothing else is built until the manager
 * reports "mgrLoaded". That event handler then creates the player, the walk, interactive-area,
 * script and lipsync handlers, and the layered graphics, objects and characters, before it
 * positions the player and starts the fade-in and the music. After setup, dialogue events become
 * speech bubbles and talking animations, script events run named script blocks, and taps on active
 * areas start that area's script block.
 */
package com.seldatro.locationscreens.chapter2;

import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter2.LS08.LS08Schrof;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.PCLaura;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.locationscreen.scrolling.AFScrollHandler;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS08BWurzelwaldrand extends AFLocationScreen {

	public LS08BWurzelwaldrand() {
		// The device is fetched before the atlas manager is created, so the player and setup code
		// that run later can use it.
		actDevice = AFFonkContainer.getTheFonk().actDevice;

		actAtlasMgr = new AFLSAtlasManager(8);
		actAtlasMgr.loadAtlas();
		// The listener is registered after loadAtlas is called, so it relies on "mgrLoaded" being
		// dispatched at some later point rather than during loadAtlas itself.
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}

	@Override
	public final void recieveAtlasMgrReadyEvent() {
		// Removing the listener first means a later "mgrLoaded" from the manager cannot run this
		// whole setup a second time.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		
		Event mgrLoadedEvent = new Event("mgrLoaded");
		// The screen sends its own "mgrLoaded" so that code listening on the screen, not on the
		// manager, learns that the atlases are ready.
		dispatchEvent(mgrLoadedEvent);
		
		actPlayer = new PCLaura(actDevice);
		characterArray.add(actPlayer);

		actScrollHandler.scrollType = AFScrollHandler.HORIZONTAL;
		actScrollHandler.reachedRightBorder = false;
		// The border scales with the device: a multiplier of 1.25 gives -565.0, and the int cast
		// keeps -565; any fractional product is cut toward zero.
		actScrollHandler.rightBorder = (int) (-452 * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS08/LS08_WA2.xml");
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS08/LS08B_IA.xml");
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS08B_Wurzelwaldrand.xml");
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS08.txt");
		// Records "CH2" under "currentChapter" in the shared game data each time this screen is
		// set up.
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH2");
		
		/* START LOADING GFX */

		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX");
		addBGLayerWithGivenName("GFX_08_BG04", 0.7F, 0, 0);
		addBGLayerWithGivenName("GFX_08_BG03", 0.8F, 0, 0);
		addBGLayerWithGivenName("GFX_08_BG02", 0.7F, -104, 0);
		
		// gfxAtlas is switched before each group of layer names, so each group is added while
		// gfxAtlas points at the atlas named just above it.
		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_02");
		addBGLayerWithGivenName("GFX_08_BG01", 0.85F, -48, 0);
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Augen.xml", "GO_08.BG_Augen", "BG", "startState", true);
		getObjectByID("GO_08.BG_Augen").scrollFactor = 0.85F;
		getObjectByID("GO_08.BG_Augen").x(-48 * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Wurm.xml", "GO_08.BG_Wurm", "BG", "startState", true);
		getObjectByID("GO_08.BG_Wurm").scrollFactor = 0.85F;
		getObjectByID("GO_08.BG_Wurm").x(-48 * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		getObjectByID("GO_08.BG_Wurm").addSoundFile("LS08/LS08_Wurm", "startState");

		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_05");
		// bgGraphics is built from a region of LS08_GFX_05 and later gets the touch listener, so
		// taps on the scene arrive through this layer.
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("GFX_08_MG01_01"), 1);
		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_06");
		addMGLayerWithGivenName("GFX_08_MG01_02", 1, 0);
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		gfxContainer.addChild(bgGraphics);
		
		AFPuppetObject schilfPuppet = new AFPuppetObject(actAtlasMgr, "Schilf_Puppet");
		schilfPuppet.setAtlasName("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Schilf.txt");
		schilfPuppet.playAnimationWithGivenKey("idle");
		gfxContainer.addChild(schilfPuppet);
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_02");
		addMGLayerWithGivenName("GFX_08_MG03_de", 1, 0);
		addMGLayerWithGivenName("GFX_08_MG04_de", 1, 0);
		addMGLayerWithGivenName("GFX_08_MG05_de", 1, 0);
		addMGLayerWithGivenName("GFX_08_MG07", 1, 0);

		// The three cover layers are added only when the graphics localization ending is exactly
		// "_EN"; any other ending skips them.
		if (AFFonkContainer.getTheFonk().getLocalizationEndingForGFX().equals("_EN")) {
			gfxAtlas = actAtlasMgr.getAtlasByName("LS08_local_EN");
			addMGLayerWithGivenName("LS08_BGCover1_EN", 1, 0);
			addMGLayerWithGivenName("LS08_BGCover2_EN", 1, 0);
			addMGLayerWithGivenName("LS08_BGCover3_EN", 1, 0);
			
			// gfxAtlas is reset here so that everything added after this block runs with it
			// pointing at LS08_GFX_02, in both language paths.
			gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_02");
		}
		
		// Each ambient object gets its own delay in the middle-ground group that follows, and each
		// bubble is given a sound for its "startState".
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Kaefer.xml", "GO_08.BG_Kaefer", "MG", "startState", true);
		getObjectByID("GO_08.BG_Kaefer").addSoundFile("LS08/LS08_Kaefer", "startState");
		getObjectByID("GO_08.BG_Kaefer").setDelay(2);
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Blubble1.xml", "GO_08.BG_Bubble1", "MG", "startState", true);
		getObjectByID("LS08_Bubble1").setDelay(6);

		addGOObject("SingleGameObjects/LS08/GO_08.BG_Blubble2.xml", "GO_08.BG_Bubble2", "MG", "startState", true);
		getObjectByID("GO_08.BG_Bubble2").setDelay(14);
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Blubble3.xml", "GO_08.BG_Bubble3", "MG", "startState", true);
		getObjectByID("GO_08.BG_Bubble3").setDelay(4);
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Blubble4.xml", "GO_08.BG_Bubble4", "MG", "startState", true);
		getObjectByID("GO_08.BG_Bubble4").setDelay(20);

		getObjectByID("LS08_Bubble1").addSoundFile("LS08/LS08_Bubble1", "startState");
		getObjectByID("GO_08.BG_Bubble2").addSoundFile("LS08/LS08_Bubble2", "startState");
		getObjectByID("GO_08.BG_Bubble3").addSoundFile("LS08/LS08_Bubble3", "startState");
		getObjectByID("GO_08.BG_Bubble4").addSoundFile("LS08/LS08_Bubble4", "startState");
		
		addCharObject(new LS08Schrof(actAtlasMgr), "CH_14", "MG", "idle_P02", true);
		addGOObject("SingleGameObjects/LS08/GO_08B.25.xml", "GO_08B.25", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS08/GO_08A.105.xml", "GO_08A.105", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS08/GO_08A.170.xml", "GO_08A.170", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS08/GO_08B.70.xml", "GO_08B.70", "MG", "startState", true);
		
		addGOObject("SingleGameObjects/LS08/GO_08B.100.xml", "GO_08B.100", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS08/GO_08B.110.xml", "GO_08B.110", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS08/GO_08B.120.xml", "GO_08B.120", "MG", "startState", false);
		
		// The player joins gfxContainer after the middle-ground objects and before the foreground
		// layers and puppets are added.
		gfxContainer.addChild(actPlayer);

		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_02");
		addFGLayerWithGivenName("GFX_08_MG06", 1, 0, 0);
		addFGLayerWithGivenName("GFX_08_FG01", 1.5F, 0, 0);
		addFGLayerWithGivenName("GFX_08_FG02", 1.5F, 0, 0);
		addFGLayerWithGivenName("GFX_08_FG03", 1.5F, 0, 0);
		addFGLayerWithGivenName("GFX_08_FG04", 1.5F, 0, 0);
		
		AFPuppetObject kolbenPuppet = new AFPuppetObject(actAtlasMgr, "Kolben_Puppet");
		kolbenPuppet.setAtlasName("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Kolben.txt");
		kolbenPuppet.playAnimationWithGivenKey("idle");
		addObject(kolbenPuppet, "FG", 1.5F, 0, 0);

		AFPuppetObject propellerPuppet = new AFPuppetObject(actAtlasMgr, "Propeller_Puppet");
		propellerPuppet.setAtlasName("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Propeller.txt");
		propellerPuppet.playAnimationWithGivenKey("idle");
		addObject(propellerPuppet, "FG", 1, 0, 0);

		CHFosFos fos = new CHFosFos(4, 2, 2);
		addCharObject(fos, "CH_98", "MG", "idle_sleep", true);
		fos.scaleX(0.75F);
		fos.scaleY(0.75F);
		// The position is multiplied by the device factor, like the scroll border: with 1.25 the x
		// becomes 1481.25 and the y becomes 137.5.
		fos.x(1185 * AFFonkContainer.getTheFonk().deviceMultiplier);
		fos.y(110 * AFFonkContainer.getTheFonk().deviceMultiplier);

		// These hotspots start inactive. The handler below ignores any area whose isActive is
		// false.
		setActiveStateForHotspotWithIDAndCheck("GO_08B.20", false);
		setActiveStateForHotspotWithIDAndCheck("GO_08B.30", false);
		setActiveStateForHotspotWithIDAndCheck("GO_08B.40", false);
		setActiveStateForHotspotWithIDAndCheck("GO_08B.60", false);

		setActiveStateForHotspotWithIDAndCheck("GO_08B.100", false);
		setActiveStateForHotspotWithIDAndCheck("GO_08B.110", false);
		setActiveStateForHotspotWithIDAndCheck("GO_08B.120", false);
		
		characterArray.add(new LS01ConroyPuppet());

		// Scroll requests from the scroll handler reach this screen only through this listener.
		actScrollHandler.addEventListener("scrollToCoordinates", recieveScrollEventListener);
				
		// The walk container needs its character set before it is added to the display.
		actWalkContainer.actCharacter = actPlayer;
		gfxContainer.addChild(actWalkContainer);

		// Interaction modes and glows are set up after every object and hotspot exists. The player
		// is placed at its saved entry point before the fade-in script runs.
		setIAInteractionModes();
		setupHighlightGlows();
		setPlayerToSavedEntryPoint();
		
		handleFadeInScriptBefore(true);

		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS08_BGM.mp3");
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
	}
	
	@Override
	public final void onRCVDHEvent(AFDialogHandlerEvent gFEvent) {
		String sentenceID;
		
		// Sentence IDs are padded to two digits: 7 gives "S07", and 12 gives "S12".
		if (gFEvent.givenSentenceID < 10) {
			sentenceID = "S0" + gFEvent.givenSentenceID;
		} else {
			sentenceID = "S" + gFEvent.givenSentenceID;
		}
		
		// The sound name is the current sentence description, an underscore, then the padded ID; a
		// description "D1" with sentence 7 gives "D1_S07".
		String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;

		showSpeechBubbleWithGivenTextAndPos(gFEvent.givenText, gFEvent.givenCharacterID, gFEvent.givenPos, gFEvent.givenMouth, gFEvent.givenMood, gFEvent.givenSentenceID, false, false, tempSoundName);
		
		// talkingCharacterID is read after the bubble call. Only the player ("CH_00") and "CH_14"
		// get a talking animation; any other speaker gets none.
		if (talkingCharacterID.equals("CH_00")) {
			actPlayer.startTalkingWithKey(gFEvent.givenMouth);
		} else if (talkingCharacterID.equals("CH_14")) {
			((AFCharacterObject) getCharacterByID(talkingCharacterID)).startTalkingWithKey(gFEvent.givenMouth);
		}

		// Mood and transition are applied only when the event's own character is the player.
		if (gFEvent.givenCharacterID.equals("CH_00")) {
			actPlayer.startMood(gFEvent.givenMood);
			actPlayer.startTransFor(gFEvent.givenPos);
		}
	}
	
	@Override
	public final boolean showSpeechBubbleWithGivenTextAndPos(String gText, String gCID, String gPos, String gMouth, String gMood, int gSID, boolean gAT, boolean gLastOne, String gSpeechID) {
		return super.showSpeechBubbleWithGivenTextAndPos(gText, gCID, gPos, gMouth, gMood, gSID, gAT, gLastOne, gSpeechID);
	}
	
	@Override
	public final void onRcvDHScriptEvent(AFDialogHandlerEvent gFEvent) {
		// The finish listener is attached before the block starts, so a "scriptFinished" from that
		// block is caught.
		actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
		
		// The block ID is "LS08B-" plus the event text, so "Intro" runs "LS08B-Intro". If no block
		// starts, the dialogue advances at once and the listener is removed, so it cannot fire for
		// some later script.
		if (!actScriptHandler.startScriptBlockWithID("LS08B-" + gFEvent.givenText)) {
			actDI.handleAdvanceDialogue();
			actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
		}
	}
	
	@Override
	public final void onEnterFrameHandler(EnterFrameEvent gEvent) {
		// Each frame only moves the lipsync timing forward by the frame's elapsed time.
		actLipsyncHandler.advanceTime(gEvent.passedTime());
	}

	@Override
	public final void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount) {
		// A null or inactive area is ignored. Otherwise the area's script block always starts;
		// only a tap count of exactly 2 asks it to interact, so 1 or 3 taps pass false.
		if (gArea != null && gArea.isActive) {
			boolean interact = false;
			
			// a double tap interacts with the area
			if (gTapCount == 2) {
				interact = true;
			}
			
			actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
		}
	}
}
