/*
 * Builds and runs one playable scene. The constructor starts loading atlas 9, and all other setup
 * waits for the manager's "mgrLoaded" event, which calls recieveAtlasMgrReadyEvent. That method
 * picks a walk area from saved state, then loads the hotspots, script and lipsync data. It adds
 * layers, objects and characters in a fixed sequence, applies stored positions for CH_88, and then
 * starts the fade-in and music. After setup, taps on active hotspots and dialog events are handed
 * to the script handler and to the characters' talking animations.
 */
package com.seldatro.locationscreens.chapter2;

import com.prirorio.animation.Tween;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter2.LS09.LS09Pandur;
import com.seldatro.gameobjects.chapter2.LS09.LS09Robert;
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

public final class LS09PandursBaumhaus extends AFLocationScreen {

	public LS09PandursBaumhaus() 
	{
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		//TODO: CHECK ATLAS MANAGER
		actAtlasMgr = new AFLSAtlasManager(9);
		actAtlasMgr.loadAtlas();
		// The listener is registered after loadAtlas, and everything else in the screen is built
		// only when the manager dispatches "mgrLoaded".
		actAtlasMgr.addEventListener("mgrLoaded", this.recieveAtlasMgrReadyEventListener);
	}
	
	@Override
	public void recieveAtlasMgrReadyEvent()
	{
		//remove listener
		actAtlasMgr.removeEventListener("mgrLoaded", this.recieveAtlasMgrReadyEventListener);
		// The screen re-dispatches "mgrLoaded" on itself for its own listeners; the manager
		// listener is removed first so this setup body runs once.
		Event event2send = new Event("mgrLoaded");
		this.dispatchEvent(event2send);

		actPlayer = new PCLaura(actDevice);
		actPlayer.setOrientationTo(1);
		
		// Saved state picks the walk area: if hotspot GO_09.20 is stored as active for LS09, the
		// WA2 file is loaded, otherwise the default WA file.
		if(AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_09.20", "LS09"))
		{
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS09/LS09_WA2.xml");
		}
		else
		{
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS09/LS09_WA.xml");
		}
		
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS09/LS09_IA.xml");
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS09_PandursBaumhaus.xml");
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS09.txt");

		//Starterfordernis der Tutorial
		AFFonkContainer.getTheFonk().startTutorialHandler("Tutorial_Atlas");
		
		//VORSICHT! FORTSETZUNGSVARIABLE!
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH2");

		
		// gfxAtlas is switched several times below, before each group of layers and objects, so
		// moving a call also changes which atlas is current for it.
		gfxAtlas = actAtlasMgr.getAtlasByName("LS09_GFX_02");
		
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("GFX_09_MG01"), 1.0f);
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		// Touches on the scene reach the screen through this midground graphic's
		// rcvTouchEventListener.
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		gfxContainer.addChild(bgGraphics);
		
//TODO: Node ANSICHTEN START		
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS09_GFX");
		
		this.addBGLayerWithGivenName("GFX_09_BG01", 1.0f, 0, 0);
		this.addBGLayerWithGivenName("GFX_09_BG02", 1.0f, 0, 0);
		this.addBGLayerWithGivenName("GFX_09_BG03", 1.0f, 0, 0);
		this.addBGLayerWithGivenName("GFX_09_BG04", 1.0f, 0, 0);
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS09_GFX_02");
		this.addMGLayerWithGivenName("GFX_09_MG02", 1.0f, 0);
		this.addGOObject("SingleGameObjects/LS09/GO_09.70.xml", "GO_09.70", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS09/GO_09.100.xml", "GO_09.100", "MG", "startState", true);
		this.addGOObject("SingleGameObjects/LS09/GO_09.110.xml", "GO_09.110", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS09/GO_09.150.xml", "GO_09.150", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS09/GO_09.170.xml", "GO_09.170", "MG", "startState", true);
		
		LS09Robert rbt = new LS09Robert(actAtlasMgr);
		this.characterArray.add(rbt);
		this.addCharObject(rbt, "CH_88", "MG", "idle_P01", true);
		// With the pivot at 466 and x at 464, the rotation below turns the object around a point
		// almost on its own x position.
		rbt.pivotX(466.00f);
		rbt.x(464.00f);
		rbt.rotation(-0.008f);

		// create a tween to rotate the Robert object
		Tween robTween = new Tween(rbt, 4.0f, "easeInOut");
		// The rotation starts at -0.008 and eases to +0.008 over 4.0 seconds, a total swing of
		// 0.016 units.
		robTween.animate("rotation", +0.008f);
		// The tween only advances once it is added to the shared juggler.
		AFFonkContainer.getTheFonk().juggler.add(robTween);
		
		LS09Pandur pandur = new LS09Pandur(actAtlasMgr);
		this.addCharObject(pandur, "CH_20", "MG", "idle_P01", true);
		
		//Funktioneller Hintergrund
		gfxAtlas = actAtlasMgr.getAtlasByName("LS09_GFX_03");
		this.addGOObject("SingleGameObjects/LS09/GO_09.140.xml", "GO_09.140", "MG", "startState", false);
		// getObjectByID must find GO_09.140, so this line has to follow the addGOObject call that
		// creates it.
		this.getObjectByID("GO_09.140").addSoundFile("LS09/LS09_Fliegen", "startState");
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS09_GFX_02");
		this.addGOObject("SingleGameObjects/LS09/GO_09.180.xml", "GO_09.180", "MG", "startState", true);
		this.addGOObject("SingleGameObjects/LS09/GO_09_Spinne.xml", "GO_09_Spinne", "MG", "startState", true);
		this.addMGLayerWithGivenName("GFX_09_MG03", 1.0f, 0);
		
		//Fosfos
		CHFosFos fos = new CHFosFos(2,2, 2);
		this.addCharObject(fos, "CH_98", "MG", "idle_sleep", true);
		fos.scaleX(0.75f);
		fos.scaleY(0.75f);
		// Positions are given in base units and scaled by deviceMultiplier; for example, with a
		// multiplier of 2 this x becomes 1400 and the y below becomes 380.
		fos.x(700.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		fos.y(190.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		
		//Auf Baumast
		CHFosFos fos3 = new CHFosFos(3,1, 3);
		this.addCharObject(fos3, "CH_98", "MG", "idle_sleep", true);
		fos3.scaleX(0.5f);
		fos3.scaleY(0.5f);
		fos3.x(680.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		fos3.y(500.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		
		//Auf Hand
		CHFosFos fos4 = new CHFosFos(1,1, 4);
		this.addCharObject(fos4, "CH_98", "MG", "idle_sleep", true);
		fos4.scaleX(0.35f);
		fos4.scaleY(0.35f);
		fos4.x(20.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		fos4.y(175.0f*AFFonkContainer.getTheFonk().deviceMultiplier);
		
		// The player joins gfxContainer after all midground objects and characters, and before the
		// walk container.
		gfxContainer.addChild(actPlayer);
		
		//Interactive Areas deactivieren
		this.setActiveStateForHotspotWithIDAndCheck("GO_09.20", false);
		this.setActiveStateForHotspotWithIDAndCheck("GO_09.50", false);
		this.setActiveStateForHotspotWithIDAndCheck("GO_09.60", false);
		this.setActiveStateForHotspotWithIDAndCheck("GO_09.70", false);
		this.setActiveStateForHotspotWithIDAndCheck("GO_09.110", false);
		this.setActiveStateForHotspotWithIDAndCheck("GO_09.140", false);
		this.setActiveStateForHotspotWithIDAndCheck("GO_09.150", false);
		
		//Robert je nach Spielstand versetzen
		if(AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_09.50", "LS09"))
		{
			// Both checks can be true; then robertPosThree runs second and its y wins. Each call
			// also dispatches "customCodeFinished".
			this.executeCustomCodeWithID("robertPosTwo");
		}
		if(AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_09.60", "LS09"))
		{
			this.executeCustomCodeWithID("robertPosThree");
		}
		
		this.characterArray.add(new LS01ConroyPuppet());
		
		//WalkContainer
		actWalkContainer.actCharacter = actPlayer;
		gfxContainer.addChild(actWalkContainer);
		
		//Filtererstellung
		setIAInteractionModes();
		setupHighlightGlows();
		setPlayerToSavedEntryPoint();
		
		// The player is placed at the saved entry point before the fade-in script starts, and the
		// music starts only after both.
		handleFadeInScriptBefore(true);
		
//Sound nur abspielen, nachdem alles int(i) gelaufen ist und der Fadein passt
AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS09_BGM.mp3");
AFSoundManager.getSharedSoundManager().playAtmoWithFileName();		
	}

	@Override
	public void executeCustomCodeWithID(String gCodeID)
	{
		if(gCodeID.equals("robertPosTwo"))
		{
			// The target y is truncated to int; for example, with a multiplier of 2 it is -150.
			// Both bubble anchors move by the same delta (target minus current y), so this must
			// run before rob.y() changes the current y.
			AFCharacterObject rob = (AFCharacterObject) this.getCharacterByID("CH_88");
			int y2 = (int) (-75.00f*AFFonkContainer.getTheFonk().deviceMultiplier);
			rob.bubbleAnchorPointL.y += y2 - rob.y();
			rob.bubbleAnchorPointR.y += y2 - rob.y();
			rob.y(y2);
		}
		else if(gCodeID.equals("robertPosThree"))
		{
			// The same shift as robertPosTwo with twice the offset; for example, with a multiplier
			// of 2 the target y is -300.
			int y3 = (int) (-150.00f*AFFonkContainer.getTheFonk().deviceMultiplier);
			AFCharacterObject rob = (AFCharacterObject) this.getCharacterByID("CH_88");
			rob.bubbleAnchorPointL.y += y3 - rob.y();
			rob.bubbleAnchorPointR.y += y3 - rob.y();
			rob.y(y3);
		}
		else if(gCodeID.equals("removeItems"))
		{
	// Clears every item from the item container of the game interface.
	AFGameContainer.getGC().actInterface.actItemCont.removeEveryItem();
	
		}
		//trigger
		Event event2send = new Event("customCodeFinished", true);
		this.dispatchEvent(event2send);
	}

	@Override
	public void onRCVDHEvent(AFDialogHandlerEvent event)
	{
		//Einleitender-Sound-String finden
		String sen;
		// Sentence IDs are zero-padded to two digits: 7 gives "S07", 12 gives "S12", and IDs of
		// 100 or more keep all their digits.
		if(event.givenSentenceID < 10)
		{
			sen = "S0"+event.givenSentenceID;
		}
		else
		{
			sen = "S"+event.givenSentenceID;
		}
		// The sound name joins the current sentence description and the padded ID with "_", for
		// example "<description>_S07".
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
			// This check reads the field talkingCharacterID after
			// showSpeechBubbleWithGivenTextAndPos has run, while the mood and transition below use
			// event.givenCharacterID. Among the other speakers, only CH_88 and CH_20 start a
			// talking animation.
			actPlayer.startTalkingWithKey(event.givenMouth);
		}
		else if (talkingCharacterID.equals("CH_88") || talkingCharacterID.equals("CH_20"))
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
		//Stop to Rx-Trans
		if(event.givenText.equals("end_Robert_Talk"))
		{
		// "end_Robert_Talk" returns CH_88 from talk to idle, undoing the transition started on a
		// double tap in handleFoundInteractiveArea.
		AFCharacterObject robert = (AFCharacterObject) this.getCharacterByID("CH_88");
		robert.playAnimationWithGivenKey("trans_talkP01_idleP01");
		}
		else
		{
		// Any other text runs the script block named "LS09-" plus the text.
		actScriptHandler.startScriptBlockWithID("LS09-"+event.givenText);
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
		// Inactive areas are ignored entirely.
		if(gArea.isActive)
		{
		boolean tempInteract = false;

            // Only a tap count of exactly 2 sets the interact flag; counts of 1 or 3 pass false.
            if (gTapCount == 2)
            {
                tempInteract = true;
            	//TODO:CHECK AUS /PRÜFEN
            	if(gArea.UID.equals("GO_09.40") || gArea.UID.equals("GO_09.50") || gArea.UID.equals("GO_09.60"))
            	{
            		// On hotspots GO_09.40, GO_09.50 and GO_09.60, a double tap also starts
            		// CH_88's idle-to-talk transition.
            		AFCharacterObject robert = (AFCharacterObject) this.getCharacterByID("CH_88");
            		robert.playAnimationWithGivenKey("trans_idleP01_talkP01");
            	}
            }
 
		actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, tempInteract);
		}
	}
}
