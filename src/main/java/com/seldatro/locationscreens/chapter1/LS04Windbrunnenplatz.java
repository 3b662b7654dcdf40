/*
 * Builds the LS04 scene once its texture atlases have loaded, then sends taps and dialogue events
 * to its script file. The constructor only starts loading atlas set 4 and waits for 'mgrLoaded'.
 * recieveAtlasMgrReadyEvent then creates the player, walk area, interactive areas and script
 * handler, and stacks layers and objects from back to front. It also disables a fixed set of
 * hotspots and starts the music and fade-in. Taps and dialogue-script events both go to the same
 * AFScriptHandler, while onRCVDHEvent turns each dialogue line into a speech bubble with a
 * matching sound name and talking animation.
 */
package com.seldatro.locationscreens.chapter1;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.Globals;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter1.LS04.LS04Fax;
import com.seldatro.gameobjects.chapter1.LS04.LS04Schneider;
import com.seldatro.gameobjects.chapter1.LS04.LS04Suendomat;
import com.seldatro.gameobjects.chapter1.LS04.LS04Wache;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.WCPlayerSprite;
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

public final class LS04Windbrunnenplatz extends AFLocationScreen
{
	public LS04Windbrunnenplatz()
	{
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		// The scene is not built here: the constructor only starts loading atlas set 4 and
		// registers for the manager's 'mgrLoaded' event, and recieveAtlasMgrReadyEvent does the
		// rest.
		actAtlasMgr = new AFLSAtlasManager(4);
		actAtlasMgr.loadAtlas();
		
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}
	
	// EVENTS
	
	@Override
	public void recieveAtlasMgrReadyEvent()
	{
		// The listener is removed first, so a later 'mgrLoaded' from the manager does not reach
		// this method again; the screen then sends its own 'mgrLoaded' to its own listeners.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
		
		actPlayer = new WCPlayerSprite(actDevice);
		
		// Scrolling is vertical only, with the lower limit at -758 scaled by the device multiplier
		// and rounded; for example, a multiplier of 1.5 gives -1137, and reachedDownBorder starts
		// as true.
		actScrollHandler.scrollType = AFScrollHandler.VERTICAL;
		actScrollHandler.reachedDownBorder = true;
		actScrollHandler.downBorder = Math.round(-758 * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		// The walk map depends on the saved state of GO_04.90 in LS04: when it is active WA2 is
		// loaded, otherwise WA1.
		if(AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_04.90", "LS04") == true) {
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS04/LS04_WA2.xml");
		} else {
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS04/LS04_WA1.xml");
		}
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS04/LS04_IA.xml");
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS04_Windbrunnenplatz.xml");
		
		actScrollHandler.addEventListener("scrollToCoordinates", recieveScrollEventListener);
		
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS04.txt");
		
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH1");
		
		// Layers are added from farthest to nearest, and gfxAtlas is switched to the atlas holding
		// each group before that group is added. The float is the scroll factor, which rises from
		// 0.4 at the back through 0.9 to 1.0 for the middle ground and 1.2 for the foreground, so
		// distant layers move less when the view scrolls.
		gfxAtlas = actAtlasMgr.getAtlasByName("LS04_GFX_05");
		
		addBGLayerWithGivenName("LS04_BG06", 0.4f, 0, -104);
			addBGLayerWithGivenName("LS04_BG05", 0.5f, 0, -104);
				gfxAtlas = actAtlasMgr.getAtlasByName("LS04_GFX_06");
				addBGLayerWithGivenName("LS04_BG04", 0.6f, 0, -104);
		
		// Each puppet takes the same scroll factor and offset as the layer it sits on, here 0.6
		// and -104 like LS04_BG04, so it scrolls in step with that layer.
		AFPuppetObject fosPuppet = new AFPuppetObject(actAtlasMgr, "FosFos");
		fosPuppet.setAtlasName("LS04_GFX", "Data/AnimationData/LS04/LS04_Windbrunnenplatz_FosFos_AFPuppetAnim.txt");
		fosPuppet.playAnimationWithGivenKey("idle");
		addObject(fosPuppet, "BG", 0.6f, 0, -104);
		
		// CH_98 is scaled to 96% and placed by hand at (315, 370) times the device multiplier, for
		// example (630, 740) with a multiplier of 2.
		CHFosFos fos = new CHFosFos(5, 3, 5);
		addCharObject(fos, "CH_98", "MG", "idle_sleep", true);
		fos.scaleX(0.96f);
		fos.scaleY(0.96f);
		fos.x(315.0f * AFFonkContainer.getTheFonk().deviceMultiplier);
		fos.y(370.0f * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		AFPuppetObject conroyWindPuppet = new AFPuppetObject(actAtlasMgr, "WindradConroy");
		conroyWindPuppet.setAtlasName("LS04_GFX", "Data/AnimationData/LS04/LS04_Windbrunnenplatz_WindradConroy_AFPuppetAnim.txt");
		conroyWindPuppet.playAnimationWithGivenKey("idle");
		addObject(conroyWindPuppet, "BG", 0.6f, 0, -104);
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS04_GFX_04");
		
		addBGLayerWithGivenName("LS04_BG03", 0.85f, 0, -99);
			addBGLayerWithGivenName("LS04_BG02", 0.87f, 0, -72);
				addBGLayerWithGivenName("LS04_BG01", 0.9f, 0, 0);
				
		AFPuppetObject windrad1Puppet = new AFPuppetObject(actAtlasMgr, "Windrad1");
		windrad1Puppet.setAtlasName("LS04_GFX", "Data/AnimationData/LS04/LS04_Windbrunnenplatz_Windrad1_AFPuppetAnim.txt");
		windrad1Puppet.playAnimationWithGivenKey("idle");
		addObject(windrad1Puppet, "BG", 0.9f, 0, 0);
			
		addMGLayerWithGivenName("LS04_MG_01", 1.0f, 0);
			addMGLayerWithGivenName("LS04_MG_02", 1.0f, 0);
				addMGLayerWithGivenName("LS04_MG_03", 1.0f, 0);
					addMGLayerWithGivenName("LS04_MG_04", 1.0f, 0);
						addMGLayerWithGivenName("LS04_MG_05", 1.0f, 0);
				
		gfxAtlas = actAtlasMgr.getAtlasByName("LS04_GFX_07");
		// The last middle-ground image becomes bgGraphics, which is the node that gets the touch
		// listener further down.
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS04_MG_06"), 1.f);
		
		// INJECTION ZONE
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
			
		// SCENE ADD
		
		gfxContainer.addChild(bgGraphics);
		// The player is added to gfxContainer right after the background, before the characters
		// and the nearer layers added below.
		gfxContainer.addChild(actPlayer);
		
		LS04Schneider schneider = new LS04Schneider(actAtlasMgr);
		addCharObject(schneider, "CH_07", "MG", "idle_P01", true);
		// After adding, CH_07's y is increased by 66 scaled by Globals.devMultiplier and rounded,
		// for example 99 at a multiplier of 1.5.
		schneider.y(schneider.y()+Math.round(66*Globals.devMultiplier));
		schneider.standStill();
		
		// Unlike the other characters, this one is added in state 'gone' with false as the last
		// argument, and its hotspot GO_04.181 is also switched off below.
		addCharObject(new LS04Fax(actAtlasMgr), "GO_04.181", "MG", "gone", false);
		
		// This puppet goes straight into characterArray, without the ID, layer or start state that
		// addCharObject takes.
		characterArray.add(new LS01ConroyPuppet());
		
		AFPuppetObject windrad2Puppet = new AFPuppetObject(actAtlasMgr, "Windrad2");
		windrad2Puppet.setAtlasName("LS04_GFX", "Data/AnimationData/LS04/LS04_Windbrunnenplatz_Windrad2_AFPuppetAnim.txt");
		windrad2Puppet.playAnimationWithGivenKey("idle");
		addObject(windrad2Puppet, "FG", 1, 0, 0);
		
		addGOObject("SingleGameObjects/LS04/GO_04.240.xml", "GO_04.240", "BG", "startState", false);
		
		addGOObject("SingleGameObjects/LS04/LS04_BG_Anim_Kleider.xml", "LS04_BG_Anim_Kleider", "MG", "startState", true);
		
		addGOObject("SingleGameObjects/LS04/LS04_BG_Anim_Tropfen.xml", "LS04_BG_Anim_Tropfen", "BG", "startState", true);
		// The drip animation gets scroll factor 0.9 after adding, so it moves with LS04_BG01 and
		// the Windrad1 puppet, which share that factor.
		getObjectByID("LS04_BG_Anim_Tropfen").scrollFactor = 0.9f;
		
		LS04Wache wache = new LS04Wache(actAtlasMgr);
		addCharObject(wache, "CH_08", "MG", "idle_P01", true);
		// CH_08 is placed by hand at (175, 600) times the device multiplier, with each coordinate
		// rounded.
		wache.x(Math.round(175.0f * AFFonkContainer.getTheFonk().deviceMultiplier));
		wache.y(Math.round(600.0f * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		LS04Suendomat suendo = new LS04Suendomat(actAtlasMgr);
		addCharObject(suendo, "CH_09", "MG", "talk_P01", true);
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS04_GFX_04");
			addMGLayerWithGivenName("LS04_MG_07", 1.0f, 0);
				addMGLayerWithGivenName("LS04_MG_08", 1.0f, 0);
		
		// The foreground layers use factor 1.2 and an offset of 150. The puppet below uses the
		// same offset, but scaled by the device multiplier and rounded.
		addFGLayerWithGivenName("LS04_FG_01", 1.2f, 0, 150);
		addFGLayerWithGivenName("LS04_FG_02", 1.2f, 0, 150);
		
		AFPuppetObject windradGrossPuppet = new AFPuppetObject(actAtlasMgr, "Windrad_gross");
		windradGrossPuppet.setAtlasName("LS04_GFX_04", "Data/AnimationData/LS04/LS04_Windbrunnenplatz_Windradgross_AFPuppetAnim.txt");
		windradGrossPuppet.playAnimationWithGivenKey("idle");
		addObject(windradGrossPuppet, "FG", 1.2f, 0, Math.round(150.0f * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		// DISABLE OBJECTS
		
		setActiveStateForHotspotWithIDAndCheck("GO_04.22", false);
		// Together with GO_04.22 on the line above, these fourteen hotspots are set inactive each
		// time the scene is built, once every object exists. They include GO_04.90, whose saved
		// state already chose the walk map.
		setActiveStateForHotspotWithIDAndCheck("GO_04.50", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.60", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.132", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.141", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.142", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.143", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.144", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.163", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.164", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.181", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.182", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.55", false);
		setActiveStateForHotspotWithIDAndCheck("GO_04.90", false);
			
		// EVENT INJECTION
		
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		// The walk container is added after all objects and is given the player sprite to move.
		// The player is then made visible and the container's x reset to 0.
		gfxContainer.addChild(actWalkContainer);
		actWalkContainer.actCharacter = actPlayer;
		
		actPlayer.mVisible = true;
		gfxContainer.x(0);
		
		// Interaction modes, glows and the saved entry point are applied only after the hotspots,
		// objects and walk container above are in place; music and the fade-in script come last.
		setIAInteractionModes();
		setupHighlightGlows();
		setPlayerToSavedEntryPoint();
		
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS04_BGM.mp3");
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
		
		handleFadeInScriptBefore(true);
	}
	
	@Override
	public void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount)
	{
		// Null or inactive areas are ignored. A tap count of 2 means interact, and any other count
		// starts the same script block with interact set to false.
		if(gArea != null && gArea.isActive) {
			
			boolean interact = false;
			if(gTapCount == 2) {
				interact = true;
				// On a double tap at GO_04.21 or GO_04.22, CH_07 starts its talk transition, and
				// at GO_04.70 CH_08 does, before the script block starts.
				if(gArea.UID.equals("GO_04.21") || gArea.UID.equals("GO_04.22")) {
					((AFCharacterObject)getCharacterByID("CH_07")).playAnimationWithGivenKey("trans_idle01_talk00");
				}
				if(gArea.UID.equals("GO_04.70")) {
					((AFCharacterObject)getCharacterByID("CH_08")).playAnimationWithGivenKey("trans_idle01_talk01");
				}
			}
			
			actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
		}
	}
	
	@Override
	public void onRCVDHEvent(AFDialogHandlerEvent event)
	{
		String sentenceID;
		// Sentence IDs are padded to two digits, so 7 becomes 'S07' and 12 becomes 'S12'; with a
		// description 'X' the sound name is 'X_S07'. IDs of 100 or more keep all their digits.
		if(event.givenSentenceID < 10) {
			sentenceID = "S0" + event.givenSentenceID;
		} else {
			sentenceID = "S" + event.givenSentenceID;
		}
		String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;
		
		showSpeechBubbleWithGivenTextAndPos(event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, false, false, tempSoundName);
		
		// Only CH_00, the player, and CH_09 get a talking animation here, chosen by
		// talkingCharacterID; the player's animation uses the mouth key from the event, and other
		// speakers get only the bubble.
		if(talkingCharacterID.equals("CH_00")) {
			actPlayer.startTalkingWithKey(event.givenMouth);
		} else if (talkingCharacterID.equals("CH_09")) {
			((AFCharacterObject)getCharacterByID(talkingCharacterID)).startTalking();
		}
		
		// Mood and position transition go to the player only when the event itself names CH_00.
		if(event.givenCharacterID.equals("CH_00")) {
			actPlayer.startMood(event.givenMood);
			actPlayer.startTransFor(event.givenPos);
		}
	}
	
	@Override
	public void onRcvDHScriptEvent(AFDialogHandlerEvent event)
	{
		// The listener is attached before the block starts, so the 'scriptFinished' event is not
		// missed. The block ID is the event text with the prefix 'LS04-'.
		actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
		
		// When no block starts, the dialogue is advanced directly and the listener is removed, so
		// it is not left attached for a later script.
		if(actScriptHandler.startScriptBlockWithID("LS04-" + event.givenText) == false) {
			actDI.handleAdvanceDialogue();
			
			actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
		}
	}
}
