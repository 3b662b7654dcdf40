/*
 * Builds and runs one scrolling location screen for chapter 2. The constructor only starts loading
 * the atlas manager; the scene is built in recieveAtlasMgrReadyEvent once the manager reports
 * "mgrLoaded". The build adds background, middle-ground, character, player and foreground layers,
 * then restores saved state from the shared AFGameStates data: Laura's position under
 * "LS08A-LauraPos", and the helmet look from the onScreen flags of GO_08A.230 and GO_08A.240.
 * After that, scripts call back through executeCustomCodeWithID, dialogue events drive speech
 * bubbles and talking animations, and taps on active interactive areas start script blocks.
 */
package com.seldatro.locationscreens.chapter2;

import com.badlogic.gdx.math.Vector2;
import com.seldevan.util.ASUtils;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter2.LS08.GO_08A_200;
import com.seldatro.gameobjects.chapter2.LS08.LS08Schrof;
import com.seldatro.gameobjects.chapter2.LS08.PCRobertWithHelmet;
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

public final class LS08AWurzelwaldrand extends AFLocationScreen
{
	/**
	 * The constructor loads the atlas and subscribes to its ready event; every graphic, walk area
	 * and script needs the loaded atlases, so all further setup waits for that event.
	 */
	public LS08AWurzelwaldrand()
	{	
		super();
		
		actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		actAtlasMgr = new AFLSAtlasManager(81);
		actAtlasMgr.loadAtlas();
		actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);

	}
	
	/**
	 * Removes its own listener first so a later "mgrLoaded" from the manager cannot build the
	 * scene twice, then re-dispatches "mgrLoaded" from the screen for its own listeners.
	 */
	@Override
	public final void recieveAtlasMgrReadyEvent()
	{
		actAtlasMgr.removeEventListener("mgrLoaded",recieveAtlasMgrReadyEventListener);
		Event event2send = new Event("mgrLoaded");
		dispatchEvent(event2send);
		
		// The player is created as PCRobertWithHelmet because executeCustomCodeWithID and the
		// helmet checks below cast actPlayer to that type.
		actPlayer = new PCRobertWithHelmet(actDevice);
		
		actScrollHandler.scrollType = AFScrollHandler.HORIZONTAL;
		
		// Scrolling is horizontal only, and the right border is marked as already reached at 0.
		actScrollHandler.reachedRightBorder = true;
		actScrollHandler.rightBorder = 0;
		
		actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS08/LS08_WA1.xml");
		actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS08/LS08A_IA.xml");
		actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS08A_Wurzelwaldrand.xml");
		
		actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS08.txt");
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH2");
		
		// gfxAtlas is reassigned before each group of layers whose regions sit in a different
		// atlas; the names passed to the add-layer calls are looked up while that atlas is
		// current.
		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX");
		
		setupTriggerAreas();
		

		addGOObject("SingleGameObjects/LS08/GO_08A.230.xml", "GO_08A.230","MG","startState", false);
		addGOObject("SingleGameObjects/LS08/GO_08A.240.xml", "GO_08A.240","MG","startState", false);
		
		addBGLayerWithGivenName("GFX_08_BG04",0.7f,  0,0);
		addBGLayerWithGivenName("GFX_08_BG03",0.8f,  0,0);
		addBGLayerWithGivenName("GFX_08_BG02",0.7f, -104,0);

		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_02");
		
		addBGLayerWithGivenName("GFX_08_BG01",0.85f, -48,0);
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Augen.xml", "GO_08.BG_Augen","BG", "startState",true);
		
		//Wollmaus
		AFPuppetObject characterObject;
		
		// The dust bunny is split into a back puppet and a front puppet. The back one is added to
		// gfxContainer before bgGraphics and the front one after it, so the two sit on either side
		// of that graphic in the container's child order.
		characterObject = new AFPuppetObject(actAtlasMgr, "CH_23_h");
		characterObject.setAtlasName("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Wollmaus_hinten.txt");
		gfxContainer.addChild(characterObject);
		characterArray.add(characterObject);
		characterObject.playAnimationWithGivenKey("out");
		
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_05");
		bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("GFX_08_MG01_01"),1);
		
		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_06");
		
		addMGLayerWithGivenName("GFX_08_MG01_02",1,0);
		
		// The zones come from the interactive-area file loaded above; handleFoundInteractiveArea
		// receives areas from this set.
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		
		// Touches on the middle-ground graphic go to the screen's touch listener, which leads to
		// the interactive-area handling.
		bgGraphics.addEventListener("touch", this.rcvTouchEventListener);
		
		gfxContainer.addChild(bgGraphics);
		
		//Wollmaus
		characterObject = new AFPuppetObject(actAtlasMgr, "CH_23_v");
		characterObject.setAtlasName("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Wollmaus_vorne.txt");
		characterObject.playAnimationWithGivenKey("out");
		
		characterArray.add(characterObject);
		gfxContainer.addChild(characterObject);
		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_02");
		
		addMGLayerWithGivenName("GFX_08_MG03_de", 	1, 0);
		addMGLayerWithGivenName("GFX_08_MG04_de",  	1, 0);
		addMGLayerWithGivenName("GFX_08_MG05_de",  	1, 0);
		addMGLayerWithGivenName("GFX_08_MG07",  	1, 0);
		
		// English covers over the German text in the background
		if(AFFonkContainer.getTheFonk().getLocalizationEndingForGFX().equals("_EN"))
		{
			
			// The English covers are added right after the German middle-ground layers. The atlas
			// is switched back to LS08_GFX_02 afterwards, because the following objects expect it
			// in either language.
			gfxAtlas = actAtlasMgr.getAtlasByName("LS08_local_EN");
			
			addMGLayerWithGivenName("LS08_BGCover1_EN",  1, 0);
			addMGLayerWithGivenName("LS08_BGCover2_EN",  1, 0);
			addMGLayerWithGivenName("LS08_BGCover3_EN",  1, 0);
			
			gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_02");
		}
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Kaefer.xml", "GO_08.BG_Kaefer","MG","startState", true);
		getObjectByID("GO_08.BG_Kaefer").addSoundFile("LS08/LS08_Kaefer", "startState");
		
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Blubble1.xml", "GO_08.BG_Bubble1","MG","startState", true);
		// Each bubble gets its own delay (6, 14, 4 and 20) so that they do not start together.
		getObjectByID("LS08_Bubble1").setDelay(6);
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Blubble2.xml", "GO_08.BG_Bubble2","MG","startState", true);
		getObjectByID("GO_08.BG_Bubble2").setDelay(14);
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Blubble3.xml", "GO_08.BG_Bubble3","MG","startState", true);
		getObjectByID("GO_08.BG_Bubble3").setDelay(4);
		
		addGOObject("SingleGameObjects/LS08/GO_08.BG_Blubble4.xml", "GO_08.BG_Bubble4","MG","startState", true);
		getObjectByID("GO_08.BG_Bubble4").setDelay(20);
		
		
		getObjectByID("LS08_Bubble1").addSoundFile("LS08/LS08_Bubble1", "startState");
		getObjectByID("GO_08.BG_Bubble2").addSoundFile("LS08/LS08_Bubble2", "startState");
		getObjectByID("GO_08.BG_Bubble3").addSoundFile("LS08/LS08_Bubble3", "startState");
		getObjectByID("GO_08.BG_Bubble4").addSoundFile("LS08/LS08_Bubble4", "startState");
		 
		// CH_14 is the character that onRCVDHEvent looks up by ID to play its talking animation.
		addCharObject(new GO_08A_200(actAtlasMgr), "CH_23", "MG","idle_P01", true);		
		addCharObject(new LS08Schrof(actAtlasMgr), "CH_14", "MG","idle_P02", true);
		

		addGOObject("SingleGameObjects/LS08/GO_08A.40.xml", "GO_08A.40","MG","startState", true);
		
		addGOObject("SingleGameObjects/LS08/GO_08A.105.xml", "GO_08A.105","MG","startState", false);
		
		addGOObject("SingleGameObjects/LS08/GO_08A.150.xml", "GO_08A.150","MG","startState", true);
		
		addGOObject("SingleGameObjects/LS08/GO_08A.160.xml", "GO_08A.160","MG","startState", false);
		addGOObject("SingleGameObjects/LS08/GO_08A.170.xml", "GO_08A.170","MG","startState", false);
		
		addGOObject("SingleGameObjects/LS08/GO_08B.70.xml", "GO_08B.170","MG","startState", true);
		
		// Laura is added as an extra character; she is never assigned to actWalkContainer, which
		// only moves actPlayer.
		PCLaura laura = new PCLaura(AFFonkContainer.getTheFonk().actDevice);
		
		gfxContainer.addChild(laura);
		characterArray.add(laura);
			
		// The saved position is stored as "x:y"
		if(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("LS08A-LauraPos").equals("EMPTY"))
		{
			laura.x(415*AFFonkContainer.getTheFonk().deviceMultiplier);
			laura.y(523*AFFonkContainer.getTheFonk().deviceMultiplier);
		}
		else
		{
			String[] entrySPlit = ASUtils.split(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("LS08A-LauraPos"), ":");
			
			Vector2 vector = new Vector2(ASUtils.parseInt(entrySPlit[0]),ASUtils.parseInt(entrySPlit[1]));
		
			laura.x(vector.x*AFFonkContainer.getTheFonk().deviceMultiplier);
			laura.y(vector.y*AFFonkContainer.getTheFonk().deviceMultiplier);
			
		}
		laura.setScaleToValue(0.7305f);
		laura.actPoly = 4;
		
		// The player is added after Laura and the middle ground but before the foreground layers
		// below.
		gfxContainer.addChild(actPlayer);
		
	
		gfxAtlas = actAtlasMgr.getAtlasByName("LS08_GFX_02");
	
		
		addFGLayerWithGivenName("GFX_08_MG06", 1.0f, 0.0f,0.0f);
		addGOObject("SingleGameObjects/LS08/GO_08A.130.xml", "GO_08A.130","FG","startState", true);
		
		addFGLayerWithGivenName("GFX_08_FG01", 1.5f, 0.0f,0.0f);
		addFGLayerWithGivenName("GFX_08_FG02", 1.5f, 0.0f,0.0f);
		addFGLayerWithGivenName("GFX_08_FG03", 1.5f, 0.0f,0.0f);
		addFGLayerWithGivenName("GFX_08_FG04", 1.5f, 0.0f,0.0f);
		
		
		AFPuppetObject fgPuppetObject;
		
		// The two foreground puppets use the same 1.5 factor as the FG layers added just before
		// them.
		fgPuppetObject = new AFPuppetObject(actAtlasMgr,"Kolben_Puppet");
		fgPuppetObject.setAtlasName("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Kolben.txt");
		fgPuppetObject.playAnimationWithGivenKey("idle");
		
		addObject(fgPuppetObject, "FG", 1.5f, 0.0f,0.0f);
		
		
		fgPuppetObject = new AFPuppetObject(actAtlasMgr,"Propeller_Puppet");
		fgPuppetObject.setAtlasName("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Propeller.txt");
		fgPuppetObject.playAnimationWithGivenKey("idle");
		
		addObject(fgPuppetObject, "FG", 1.5f, 0.0f,0.0f);
		
		// These hotspots start inactive; handleFoundInteractiveArea ignores any tap on an area
		// whose isActive is false.
		setActiveStateForHotspotWithIDAndCheck("GO_08A.20", false);
		setActiveStateForHotspotWithIDAndCheck("GO_08A.30", false);
		setActiveStateForHotspotWithIDAndCheck("GO_08A.80", false);
		setActiveStateForHotspotWithIDAndCheck("GO_08A.110", false);
		setActiveStateForHotspotWithIDAndCheck("GO_08A.210", false);
	
		// The Conroy puppet is only put in characterArray and is not added to gfxContainer.
		characterArray.add(new LS01ConroyPuppet());
		
		actScrollHandler.addEventListener("scrollToCoordinates", recieveScrollEventListener);
		
		// The walk container must know its character before it is added to the scene and before
		// setPlayerToSavedEntryPoint places the player.
		actWalkContainer.actCharacter = actPlayer;
		gfxContainer.addChild(actWalkContainer);
		setIAInteractionModes();
		setupHighlightGlows();
		setPlayerToSavedEntryPoint();
		 
		handleFadeInScriptBefore(true);
		
		// Helmet only, or helmet with the dust bunny on it
		if(AFGameStates.getSharedGameDataInstance().getLSSetForID("LS08A").getLSObjectObjectWithID("GO_08A.230").onScreen
				&& !AFGameStates.getSharedGameDataInstance().getLSSetForID("LS08A").getLSObjectObjectWithID("GO_08A.240").onScreen)
		{
			((PCRobertWithHelmet)actPlayer).setHatTo(true, false);
		}
		else if(AFGameStates.getSharedGameDataInstance().getLSSetForID("LS08A").getLSObjectObjectWithID("GO_08A.240").onScreen)
		{
			((PCRobertWithHelmet)actPlayer).setHatTo(true, true);
		}
		
		
		// The background music starts first, then the atmosphere sound with no file name given.
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS08_BGM.mp3");
		
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
		
		
	}
	/**
	 * Handles the string codes sent by scripts. "customCodeFinished" is dispatched after every
	 * code, including unknown ones, so a waiting script always continues.
	 */
	@Override
	public final void executeCustomCodeWithID(String gCodeID)
	{
		PCRobertWithHelmet helmetRobert = (PCRobertWithHelmet)actPlayer;
		
		if(gCodeID.equals("equipHelmet"))
		{
			helmetRobert.setHatTo(true, false);
		
		}
		else if(gCodeID.equals("equipDustBunny"))
		{
			helmetRobert.setHatTo(true, true);
	
		}
		else if(gCodeID.equals("removeHelmet"))
		{
			helmetRobert.setHatTo(false, false);
			// Removing both helmet objects stops the onScreen checks in recieveAtlasMgrReadyEvent
			// from putting the hat back the next time the screen is built.
			removeLSObjectWithGivenID("GO_08A.230");
			removeLSObjectWithGivenID("GO_08A.240");
		}
		else if(gCodeID.equals("saveLauraPos"))
		{
			// Stores a fixed point in the "x:y" form that recieveAtlasMgrReadyEvent parses on the
			// next build of this screen.
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("LS08A-LauraPos","-60:548");
		}
		
		Event event2send = new Event("customCodeFinished",true);	
		dispatchEvent(event2send);
		
	}
	@Override
	public final void onRCVDHEvent(AFDialogHandlerEvent event)
	{
		
		// The sentence number is zero-padded to two digits for the sound name: 7 becomes "S07" and
		// 12 becomes "S12". The result is appended to the current sentence description with "_".
		String sentenceID = "";
		
		if(event.givenSentenceID < 10)
		{
			sentenceID = "S0"+event.givenSentenceID;
		}
		else
		{
			sentenceID = "S"+event.givenSentenceID;
		}
		
		String tempSoundName = tempDH.getCurrentSentenceDescriptionString()+"_"+sentenceID;
		
		showSpeechBubbleWithGivenTextAndPos(event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, false, false,tempSoundName);
		
		// Only the player (CH_00) and CH_14 get talking animations; for any other speaker, only
		// the bubble is shown.
		if(talkingCharacterID.equals("CH_00"))
		{
			actPlayer.startTalkingWithKey(event.givenMouth);
		}
		else if(talkingCharacterID.equals("CH_14"))
		{
			((AFCharacterObject)getCharacterByID(talkingCharacterID)).startTalkingWithKey(event.givenMouth);
		}

		// Mood and position changes apply only when the event's character is the player.
		if(event.givenCharacterID.equals("CH_00"))
		{
			
			actPlayer.startMood(event.givenMood);
			actPlayer.startTransFor(event.givenPos);
			
		}	
		
	}
	
	@Override
	public final void onRcvDHScriptEvent(AFDialogHandlerEvent event)
	{
		// The listener is attached before the block starts so that its finish is caught. If no
		// block "LS08A-" plus the event text starts, the dialogue advances at once and the
		// listener is removed so it cannot fire later.
		actScriptHandler.addEventListener("scriptFinished", dialogScriptEventFinishedListener);
		if(!actScriptHandler.startScriptBlockWithID("LS08A-"+event.givenText))
		{
			actDI.handleAdvanceDialogue();
			actScriptHandler.removeEventListener("scriptFinished", this.dialogScriptEventFinishedListener);
		}
		
		
	}

	@Override
	public final void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount)
	{		
		
		if(gArea.isActive)
		{
		
			boolean interact = false;
			
			// Only a double tap counts as an interaction; a tap count of 1, or anything other than
			// 2, starts the same script block with interact set to false.
			if(gTapCount == 2)
			{
				interact = true;
			}	
			
			actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
		}
	}
	

	

}
