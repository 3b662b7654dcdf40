/*
 * Builds and runs one playable scene in the same way as the other location screens. Atlas 10 loads
 * first, and its "mgrLoaded" event triggers setup. Setup loads the walk area, hotspots, script and
 * lipsync data, adds trigger areas, and stacks midground content, the player, foreground layers,
 * objects and characters. When the localization ending is "_EN", an English cover layer is added.
 * Dialog script events run "LS10-" script blocks and wait for "scriptFinished". When no block
 * exists, they advance the dialogue directly.
 */
package com.seldatro.locationscreens.chapter2;

import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter2.LS10.LS10Latz;
import com.seldatro.gameobjects.chapter2.LS10.LS10Paperplane;
import com.seldatro.gameobjects.chapter2.LS10.LS10SchreiAmeise;
import com.seldatro.gameobjects.chapter2.LS10.LS10Tolle;
import com.seldatro.gameobjects.chapter2.LS10.LS10Wams;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.PCLaura;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS10DieBestenWissenschaftler extends AFLocationScreen {

	public LS10DieBestenWissenschaftler() 
	{
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		actAtlasMgr = new AFLSAtlasManager(10);
		actAtlasMgr.loadAtlas();
		actAtlasMgr.addEventListener("mgrLoaded", this.recieveAtlasMgrReadyEventListener);
	}
	
	@Override
	public void recieveAtlasMgrReadyEvent()
	{
		//remove listener
		actAtlasMgr.removeEventListener("mgrLoaded", this.recieveAtlasMgrReadyEventListener);
		// The screen re-dispatches "mgrLoaded" on itself; the manager listener is removed first so
		// this setup body runs once.
		Event event2send = new Event("mgrLoaded");
		this.dispatchEvent(event2send);

		actPlayer = new PCLaura(actDevice);
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS10/LS10_WA.xml");
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS10/LS10_IA.xml");
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS10_DBW.xml");
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS10.txt");

		//VORSICHT! FORTSETZUNGSVARIABLE!
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH2");
		
		//Special
		gfxAtlas = actAtlasMgr.getAtlasByName("LS10_GFX");
		// setupTriggerAreas runs with gfxAtlas already set to LS10_GFX, before the background
		// graphic exists.
		this.setupTriggerAreas();
		
		
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("GFX_10_MG01"), 1.0f);
		// Touches on the scene reach the screen through this graphic's rcvTouchEventListener.
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		gfxContainer.addChild(bgGraphics);

//TODO: MG START		
//Node ANSICHT 1		
		
//Objekte im Hintergrund		
		this.addGOObject("SingleGameObjects/LS10/GO_10.180.xml", "GO_10.180", "MG", "startState", false);

		
//Mit Characteren und IA		
		this.addMGLayerWithGivenName("GFX_10_MG03", 1.0f, 0);
		this.addGOObject("SingleGameObjects/LS10/GO_10.10.xml", "GO_10.10", "MG", "startState", true);
		this.addGOObject("SingleGameObjects/LS10/GO_10.20.xml", "GO_10.20", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS10/GO_10.30.xml", "GO_10.30", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS10/GO_10.90.xml", "GO_10.90", "MG", "startState", false);
		
//Lauras Position temp festhaken/finden		
gfxContainer.addChild(actPlayer);
		
// Everything added from here on joins gfxContainer after the player, including all foreground
// layers and the characters.
this.addFGLayerWithGivenName("GFX_10_MG02", 1.0f, 0, 0);

//Objekte, die über Lauras Ebene liegen
		this.addGOObject("SingleGameObjects/LS10/GO_10.170.xml", "GO_10.170", "FG", "startState", true);
		this.addGOObject("SingleGameObjects/LS10/GO_10.171.xml", "GO_10.171", "FG", "startState", false);
		this.addGOObject("SingleGameObjects/LS10/GO_10.172.xml", "GO_10.172", "FG", "startState", false);
		this.addGOObject("SingleGameObjects/LS10/GO_10.173.xml", "GO_10.173", "FG", "startState", false);
		this.addGOObject("SingleGameObjects/LS10/GO_10.130.xml", "GO_10.130", "FG", "startState", true);

		//Charactere
		//TODO: WIE MACHE ICH HIER SINNVOLL ANI KOMPLEX? HIER MÜSSEN DIE DBW REIN!!!
		
				this.addCharObject(new LS10Wams(actAtlasMgr), "CH_18", "FG", "idle_P01", true);
				// The paper plane starts in state "out", not in an idle state like the other
				// characters.
				this.addCharObject(new LS10Paperplane(actAtlasMgr), "CH_89", "FG", "out", true);
				this.addCharObject(new LS10Tolle(actAtlasMgr), "CH_19", "FG", "idle_P01", true);
				this.addCharObject(new LS10Latz(actAtlasMgr), "CH_17", "FG", "idle_P01", true);
				
				this.addFGLayerWithGivenName("GFX_10_FG03", 1.0f, 0, 0);
				this.addGOObject("SingleGameObjects/LS10/GO_10.180.xml", "GO_10.180", "FG", "startState", false);
				this.addGOObject("SingleGameObjects/LS10/GO_10.190.xml", "GO_10.190", "FG", "startState", true);
				this.addGOObject("SingleGameObjects/LS10/GO_10.200.xml", "GO_10.200", "FG", "startState", false);
				
				//Am Bildschirm
				this.addFGLayerWithGivenName("GFX_10_FG02", 1.0f, 0, 0);
				this.addGOObject("SingleGameObjects/LS10/GO_10.140.xml", "GO_10.140", "FG", "startState", true);
				this.addGOObject("SingleGameObjects/LS10/GO_10.160.xml", "GO_10.160", "FG", "startState", false);
				this.addGOObject("SingleGameObjects/LS10/GO_10.150.xml", "GO_10.150", "FG", "startState", false);
				this.addCharObject(new LS10SchreiAmeise(actAtlasMgr), "CH_55", "FG", "idle", false);
				
//MG Voll
				this.addFGLayerWithGivenName("GFX_10_FG01", 1.0f, 0, 0);
				
				//Local EN, bevor Cover drüberliegt
				if(AFFonkContainer.getTheFonk().getLocalizationEndingForGFX().equals("_EN"))
				{
				// Only for the "_EN" ending, gfxAtlas switches to the localized atlas for the
				// cover layer. It is not switched back, so the calls below run with this atlas
				// current.
				gfxAtlas = actAtlasMgr.getAtlasByName("LS10_local_EN");
				this.addFGLayerWithGivenName("LS10_MGCover_EN", 1.0f, 0, 0);
				}
				
//TODO: COVER!				
				//TODO: MG CHECKEN
				
				//Char
				CHFosFos fos2 = new CHFosFos(5,2, 2);
				// This character is added to "MG" even though it comes after the foreground layers
				// in the sequence.
				this.addCharObject(fos2, "CH_98", "MG", "idle_sleep", true);
				fos2.scaleX(0.80f);
				fos2.scaleY(0.80f);
				// Positions are scaled by deviceMultiplier; for example, with a multiplier of 1.5
				// this x becomes 1050 and the y below becomes 225.
				fos2.x(700.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
				fos2.y(150.0f*AFFonkContainer.getTheFonk().deviceMultiplier);

				//Alle IA deaktivieren, die nicht von Anfang an da sind 
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.20", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.30", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.45", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.60", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.70", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.90", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.100", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.120", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.150", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.160", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.180", false);
				this.setActiveStateForHotspotWithIDAndCheck("GO_10.200", false);
				
				// Conroy
				this.characterArray.add(new LS01ConroyPuppet());
				
				//WalkContainer
				actWalkContainer.actCharacter = actPlayer;
				gfxContainer.addChild(actWalkContainer);
				
				//Filtererstellung
				setIAInteractionModes();
				setupHighlightGlows();
				setPlayerToSavedEntryPoint();

		
				// Fade-in starts after the player is placed at the saved entry point, and the
				// music follows it.
				handleFadeInScriptBefore(true);

//Sound nur abspielen, nachdem alles int(i) gelaufen ist und der Fadein passt
AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS10_BGM.mp3");
AFSoundManager.getSharedSoundManager().playAtmoWithFileName();			
}

	@Override
	public void onRCVDHEvent(AFDialogHandlerEvent event)
	{
		//Einleitender-Sound-String finden
		String sen;
		// Sentence IDs are zero-padded to two digits: 5 gives "S05", 14 gives "S14".
		if(event.givenSentenceID < 10)
		{
			sen = "S0"+event.givenSentenceID;
		}
		else
		{
			sen = "S"+event.givenSentenceID;
		}
		// The sound name joins the current sentence description and the padded ID with "_".
		String tempSoundName = tempDH.getCurrentSentenceDescriptionString()+"_"+sen;
		
		//Bubble anzeigen
		this.showSpeechBubbleWithGivenTextAndPos(
				event.givenText, 
				event.givenCharacterID, 
				event.givenPos, 
				event.givenMouth, 
				event.givenMood, 
				event.givenSentenceID, 
				false, 
				false, 
				tempSoundName);
		
		//Starte die Sprachausgabe - Wenn es sich um den Hauptcharakter handelt, machen wir
		//das in Laura. Andere nehmen das in LSGH auf und starten evtl. den Char.
		if(talkingCharacterID.equals("CH_01"))
		{
			// talkingCharacterID is read after the bubble call has run. Apart from the player,
			// only CH_17, CH_18 and CH_19 start a talking animation; CH_55 and CH_89 only get the
			// bubble.
			actPlayer.startTalkingWithKey(event.givenMouth);
		}
		
		else if (talkingCharacterID.equals("CH_17"))
		{
			((AFCharacterObject)this.getCharacterByID(talkingCharacterID)).startTalking();
		}
		
		else if (talkingCharacterID.equals("CH_18"))
		{
			((AFCharacterObject)this.getCharacterByID(talkingCharacterID)).startTalking();
		}
		
		else if (talkingCharacterID.equals("CH_19"))
		{
			((AFCharacterObject)this.getCharacterByID(talkingCharacterID)).startTalking();
		}
		
//Beim Helden Stimmung und Transition starten
if(event.givenCharacterID.equals("CH_01"))
{
	actPlayer.startMood(event.givenMood);
	actPlayer.startTransFor(event.givenPos);
}
		
	}
	
	@Override
	public void onRcvDHScriptEvent(AFDialogHandlerEvent event) 
	{
		//addlistener
		actScriptHandler.addEventListener("scriptFinished",  this.dialogScriptEventFinishedListener);
		// startScriptBlockWithID returns false when no block "LS10-" plus the text can be started.
		// The dialogue is then advanced at once, and the listener is removed so it does not stay
		// attached.
		if(!actScriptHandler.startScriptBlockWithID("LS10-"+event.givenText))
		{
			//Wenn es dann keinen ScriptBlock gibt, direkt weiter springen (Dies MUSS nachgeprüft werden!!)
			actDI.handleAdvanceDialogue();
			actScriptHandler.removeEventListener("scriptFinished",  this.dialogScriptEventFinishedListener);
		}
	}

	@Override
	public void onEnterFrameHandler(EnterFrameEvent event) 
	{
		// Lipsync playback is advanced by the time that passed in each frame.
		actLipsyncHandler.advanceTime(event.passedTime());
	}
	
	@Override
	public void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount)
	{
		// Inactive areas are ignored; otherwise the area's UID is passed to the script handler.
		if(gArea.isActive)
		{
		boolean tempInteract = false;

            // Only a tap count of exactly 2 sets the interact flag; every other count passes
            // false.
            if (gTapCount == 2)
            {
                tempInteract = true;
            }
        		actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, tempInteract);
		}
	}
}
