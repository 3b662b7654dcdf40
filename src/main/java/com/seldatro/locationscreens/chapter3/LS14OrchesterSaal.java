/*
 * Builds one vertically scrolling location screen in two phases: the constructor starts loading
 * the screen's atlas, and recieveAtlasMgrReadyEvent does the rest of the setup once the atlas
 * manager reports "mgrLoaded". That setup creates the walk areas, interactive areas, script
 * handler, layers, game objects and characters, then fades in and starts the music. At runtime,
 * taps on active areas start script blocks, dialog-handler messages become speech bubbles or
 * script runs, and custom code IDs write shared game data that later visits read back, such as
 * Laura's saved position.
 */
package com.seldatro.locationscreens.chapter3;

import com.badlogic.gdx.math.Vector2;
import com.seldevan.util.ASUtils;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFGlowSymbols;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter3.LS14.LS14Steve;
import com.seldatro.gameobjects.universal.PCLaura;
import com.seldatro.gameobjects.universal.PlayerFlute;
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

public final class LS14OrchesterSaal extends AFLocationScreen
{
	/**
	 * Assigned only in recieveAtlasMgrReadyEvent, so handleFlute depends on that setup having
	 * already run.
	 */
	private AFGlowSymbols glowSymbols;
	
	// *********************************************************
	
	public LS14OrchesterSaal()
	{ 
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		actAtlasMgr = new AFLSAtlasManager(14);
		actAtlasMgr.loadAtlas();
		// Everything else waits for this event; the constructor only starts the atlas loading.
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);	
	}
	@Override
	public final void recieveAtlasMgrReadyEvent()
	{	
		// Removing the listener first means the setup below runs once, even if the manager
		// dispatches "mgrLoaded" again.
		actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);

		// Passes the ready signal on to this screen's own listeners before the heavy setup starts.
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
		
		// create player instance and set references
		actPlayer = new PlayerFlute(actDevice);
		
		// set scrollHandler Type
		actScrollHandler.scrollType = AFScrollHandler.VERTICAL;
		// The scroll handler is switched to vertical-only, and this sets its lower limit.
		actScrollHandler.downBorder = -450;
		
		// init WalkContainer
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS14/LS14_WA1.xml");
		
		// init InteractiveAreaContainer
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS14/LS14_IA.xml");
		
		// init ScriptHandler with right xml-File
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS14_Koenigssaal.xml");
		
		actScrollHandler.addEventListener("scrollToCoordinates", recieveScrollEventListener);
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS14.txt");
		
		// Records in shared game data that the player is now in chapter 3.
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH3");
		
		// Add Main Graphics to gfxContainer
		gfxAtlas = actAtlasMgr.getAtlasByName("LS14_GFX");
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("GFX_14_BG01"), 1.0f);
		gfxContainer.addChild(bgGraphics);
		
		// These layer helpers take their regions from the current gfxAtlas, so the order matters:
		// MG02 comes from LS14_GFX and MG01 from LS14_GFX_05.
		addMGLayerWithGivenName("GFX_14_MG02", 1, 0);
		gfxAtlas = actAtlasMgr.getAtlasByName("LS14_GFX_05");
		addMGLayerWithGivenName("GFX_14_MG01", 1, 0);
		
		// Switching back to the main atlas is required because the foreground layer below is
		// looked up in LS14_GFX.
		gfxAtlas = actAtlasMgr.getAtlasByName("LS14_GFX");
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		addFGLayerWithGivenName("GFX_14_FG01", 1, 0, 0);
		
		// Add gameObjects
		addGOObject("SingleGameObjects/LS14/GO_14.50.xml", "GO_14.50", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS14/GO_14.75.xml", "GO_14.75", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS14/GO_14.70.xml", "GO_14.70", "MG", "startState", true);
		addGOObject("SingleGameObjects/LS14/GO_14.80.xml", "GO_14.80", "MG", "startState", true);

		addGOObject("SingleGameObjects/LS14/GO_14.90.xml", "GO_14.90", "MG", "startState", false);
		addGOObject("SingleGameObjects/LS14/GO_14.91.xml", "GO_14.91", "MG", "startState", false);
		
		addGOObject("SingleGameObjects/LS14/GO_14.200.xml", "GO_14.200", "MG", "startState", false);

		// Add Characters
		PCLaura laura = new PCLaura(3);
		gfxContainer.addChild(laura);
		characterArray.add(laura);
		
		// Picks Laura's position. If both saved entries are "EMPTY", she gets the fixed default
		// 1360,1480, which is not scaled. Otherwise Pos2 is used when Pos1 is "EMPTY", and Pos1 is
		// used in all other cases. For example, "740:770" splits on ":" into 740 and 770, and each
		// is multiplied by deviceMultiplier.
		if(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("LS14-LauraPos1").equals("EMPTY") && AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("LS14-LauraPos2").equals("EMPTY"))
		{
			laura.x(1360);
			laura.y(1480);
		}
		else if(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("LS14-LauraPos1").equals("EMPTY"))
		{
			String[] posString = ASUtils.split(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("LS14-LauraPos2"), ":");
			Vector2 actPos = new Vector2(ASUtils.parseInt(posString[0]), ASUtils.parseInt(posString[1]));
			laura.x(actPos.x*AFFonkContainer.getTheFonk().deviceMultiplier);
			laura.y(actPos.y*AFFonkContainer.getTheFonk().deviceMultiplier);
		}	
		else
		{
			String[] posString = ASUtils.split(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("LS14-LauraPos1"), ":");
			Vector2 actPos = new Vector2(ASUtils.parseInt(posString[0]), ASUtils.parseInt(posString[1]));
			laura.x(actPos.x*AFFonkContainer.getTheFonk().deviceMultiplier);
			laura.y(actPos.y*AFFonkContainer.getTheFonk().deviceMultiplier);
		}
		laura.setScaleToValue(0.6f);
		laura.setOrientationTo(1);
		
		
		// The puppet is registered as a character but, unlike Laura, is never added to
		// gfxContainer.
		characterArray.add(new LS01ConroyPuppet());
		
		// Add glowSymbols from Flute
		glowSymbols = new AFGlowSymbols("LS14_GFX");
		gfxContainer.addChild(glowSymbols);
		
		// These hotspots start inactive, and handleFoundInteractiveArea ignores any area whose
		// isActive flag is false.
		setActiveStateForHotspotWithIDAndCheck("GO_14.60", false);
		setActiveStateForHotspotWithIDAndCheck("GO_14.61", false);
		setActiveStateForHotspotWithIDAndCheck("GO_14.62", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_14.90", false);
		setActiveStateForHotspotWithIDAndCheck("GO_14.91", false);
		
		setActiveStateForHotspotWithIDAndCheck("GO_14.140", false);
		
		gfxContainer.addChild(actPlayer);
		
		LS14Steve steve = new LS14Steve(actAtlasMgr);
		// Steve is registered under ID "CH_22" in the foreground layer but starts hidden. His
		// offset of 13,-53 is scaled by deviceMultiplier in the same way as saved positions.
		steve.mVisible = false;
		addCharObject(steve, "CH_22", "FG", "idle_P01", false);
		steve.x(13 * AFFonkContainer.getTheFonk().deviceMultiplier);
		steve.y(-53 * AFFonkContainer.getTheFonk().deviceMultiplier);
		
		// recieve Touch Event
		bgGraphics.addEventListener("touch", rcvTouchEventListener);
		
		// Add stuff from WalkContainer etc to gfxContainer
		gfxContainer.addChild(actWalkContainer);
		
		// Assign player referency to walkContainer and enable player
		actWalkContainer.actCharacter = actPlayer;
		// The player is shown only after the walk container has been given the player as its
		// character.
		actPlayer.mVisible = true;
		
		setIAInteractionModes();
		
		// Highlight Glows
		setupHighlightGlows();
		
		// Positioning Character
		setPlayerToSavedEntryPoint();
		
		handleFadeInScriptBefore(true);
		
		// Shifts the background graphic left by its texture x offset.
		bgGraphics.gfx.x(0 - bgGraphics.gfx.texX());
		
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS14_BGM.mp3");
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
	}
	
	/**
	 * Null or inactive areas are ignored. A tap count of exactly 2 sends interact=true, and any
	 * other count sends false. On a double tap of GO_14.60 or GO_14.61, CH_22's talk transition
	 * animation starts before the script block does.
	 */
	public final void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount)
	{
		if(gArea != null && gArea.isActive)
		{
			boolean interact = false;
			
			if(gTapCount == 2)
			{
				interact = true;
				if(gArea.UID.equals("GO_14.60") || gArea.UID.equals("GO_14.61"))
				{
					((AFCharacterObject)getCharacterByID("CH_22")).playAnimationWithGivenKey("trans_idleP01_talkP01");
				}
			}
			actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
		}
	}
	
	/**
    * Function to handle new messages from DialogHandler
	* 
	* @param event		// contains the parameters of the new message
    */
    public final void onRCVDHEvent(AFDialogHandlerEvent event)
    {
         // leftOrRight becomes 1 for CH_22 and 2 for CH_01; for any other speaker it keeps its
         // previous value.
         if(event.givenCharacterID.equals("CH_22"))	leftOrRight = 1;
		 else if(event.givenCharacterID.equals("CH_01"))	leftOrRight = 2;
		 
         String sentenceID;
		 // Pads the sentence number to two digits: 7 gives "S07", 12 gives "S12", and 100 gives
		 // "S100".
		 if (event.givenSentenceID<10) sentenceID = "S0" + event.givenSentenceID;	// String to check for sound file
		 else sentenceID = "S" + event.givenSentenceID;
		 
		 // The sound name is the current sentence description plus the padded ID, for example
		 // description + "_S07".
		 String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;			// Check for Sound File
			
		showSpeechBubbleWithGivenTextAndPos(event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, true, false, tempSoundName);
		
		// When the speaker is CH_00, the player character also changes mood and runs its position
		// transition.
		if(event.givenCharacterID.equals("CH_00"))
      	{
      		actPlayer.startMood(event.givenMood);
      		actPlayer.startTransFor(event.givenPos);
      	}
    }
	
	public final void onRcvDHScriptEvent(AFDialogHandlerEvent event)
    {
		// Both switch branches run a fixed script block and set which bubble position CH_22 uses,
		// 2 for Pete and 1 for Steve. Unlike the general branch, they do not set inDialogScript.
		if(event.givenText.equals("SwitchToPete"))
		{
			 actScriptHandler.startScriptBlockWithID("LS14-" + "SwitchToPete");
			 
			 ((AFCharacterObject)getCharacterByID("CH_22")).defaultBubblePos = 2;
			 
			 actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);	
		}
		else if(event.givenText.equals("SwitchToSteve"))
		{
			 actScriptHandler.startScriptBlockWithID("LS14-" + "SwitchToSteve");
			 
			 ((AFCharacterObject)getCharacterByID("CH_22")).defaultBubblePos = 1;					 
			 actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);	
		}
		 else
		 {
			 // The flag and the finish listener are set before the block starts. If no block named
			 // "LS14-" + text exists, the start returns false, both are undone and the dialogue
			 // advances straight away.
			 inDialogScript = true;
			 actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);	
			 
			 if(!actScriptHandler.startScriptBlockWithID("LS14-" + event.givenText))
			 {	
				inDialogScript = false;
			 	actDI.handleAdvanceDialogue();
			 	actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
			 }
		 }
    }
	
    public final void handleFlute(int gNote, boolean gGlow)
    {
		// The glow symbols are updated first, then the shared flute handling in the base class
		// runs.
		glowSymbols.handleFluteNotes(gNote, gGlow);
		super.handleFlute(gNote, gGlow);
	}
	
	public final void executeCustomCodeWithID(String gCodeID)
	{
		if(gCodeID.equals("SHOWPETE"))
		{
			AFCharacterObject tempMH = (AFCharacterObject)getCharacterByID("CH_22");
			// For every animation key that CH_22 has, the five pete layers are switched on, so
			// Pete shows whichever animation is playing. The game data flag below records that he
			// has been revealed.
			for(String k: tempMH.actAnimationHandler.animationsDictionary.keySet())
			{
				tempMH.actAnimationHandler.setLayerOfAnim(k, "pete", true);
				tempMH.actAnimationHandler.setLayerOfAnim(k, "peteArm", true);
				tempMH.actAnimationHandler.setLayerOfAnim(k, "peteKopf", true);
				tempMH.actAnimationHandler.setLayerOfAnim(k, "peteAugen", true);
				tempMH.actAnimationHandler.setLayerOfAnim(k, "peteMund", true);
			}
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("peteVisLS14", "YES");
		}
		else if(gCodeID.equals("saveLauraPos1"))
		{
			// Each save code writes its own fixed coordinate and clears the other entry. After
			// either code runs, at most one entry is not "EMPTY", which the branch selection in
			// recieveAtlasMgrReadyEvent relies on.
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("LS14-LauraPos1", "320:815");
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("LS14-LauraPos2", "EMPTY");
		}
		else if(gCodeID.equals("saveLauraPos2"))
		{
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("LS14-LauraPos2", "740:770");
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("LS14-LauraPos1", "EMPTY");
		}
		else if(gCodeID.equals("removeItems"))
		{
			// The five item IDs are only queued here; removeItemsWithID below removes them in a
			// single pass.
			AFGameContainer.getGC().actInterface.actItemCont.addItemsToDelete("IT_670");
			AFGameContainer.getGC().actInterface.actItemCont.addItemsToDelete("IT_640");
			AFGameContainer.getGC().actInterface.actItemCont.addItemsToDelete("IT_550");
			AFGameContainer.getGC().actInterface.actItemCont.addItemsToDelete("IT_750");
			AFGameContainer.getGC().actInterface.actItemCont.addItemsToDelete("IT_570");
			
			AFGameContainer.getGC().actInterface.actItemCont.removeItemsWithID();
		}
		else if(gCodeID.equals("PETE_ABGELENKT"))	AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("peteAbgelenkt", "YES");
		else if(gCodeID.equals("PETE_ABGELENKT_ENDE"))
		{
			// Resets the distraction flag to "EMPTY" and stops CH_22 from talking.
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("peteAbgelenkt", "EMPTY");
			((AFCharacterObject)getCharacterByID("CH_22")).stopTalk();
		}
		
		// This is dispatched after every code ID, including ones that match no branch, so the
		// caller always gets "customCodeFinished".
		Event event2send = new Event("customCodeFinished", true);
		dispatchEvent(event2send);
	}
}
