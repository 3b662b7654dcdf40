/*
 * Builds a vertically scrolling location screen with four LS16WachenBallettPuppet objects and runs
 * short animation scripts for them. The constructor only starts atlas loading. Once the atlas
 * manager sends mgrLoaded, recieveAtlasMgrReadyEvent builds the rest of the scene: walk area,
 * interactive areas, script handler, background, game objects, characters, and puppets that resume
 * saved animations. It then places the player and runs the fade-in scripts. Code IDs passed to
 * executeCustomCodeWithID or executeWachenPuppetCodeWithID become one-off scripts of play-anim
 * steps, and one shared listener feeds their finishes into cCFinished, which sends
 * customCodeFinished only after nine. Dialogue events become speech bubbles with derived sound
 * names, and taps on active areas or dialogue script events start blocks in actScriptHandler.
 */
package com.seldatro.locationscreens.chapter4;

import com.seldevan.util.ASUtils;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter4.LS16.LS16Vogel;
import com.seldatro.gameobjects.chapter4.LS16.LS16Wache;
import com.seldatro.gameobjects.chapter4.LS16.LS16WachenBallettPuppet;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.locationscreen.scrolling.AFScrollHandler;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.scripttype.AFScriptPlayAnim;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

/**
 * Each puppet is added both to the MG layer and to characterArray, and is bound to one LS16Wache
 * character through setSpriteObjectForAllAnimations and a matching wachenID. Script steps then
 * name either the puppet key, such as "Wache_rv", or the character ID, such as "CH_28".
 */
public final class LS16Wachenballett extends AFLocationScreen {
	
	/**
	 * Kept as a single instance so that every addEventListener on a script can be undone by
	 * removeEventListener with the same object, on the script that finished.
	 */
	private final EventListener cCFinishedListener = new EventListener() {
		@Override
		public final void listenTo(final Event _event) {
			//************************************
			_event.target().removeEventListener("scriptFinished", this);
			cCFinished();
			//************************************
		}
	};
	/**
	 * Pairings set below: wacheEinsPuppet is "Wache_rv" with CH_29, wacheZweiPuppet "Wache_lh"
	 * with CH_301, wacheDreiPuppet "Wache_lv" with CH_28, wacheVierPuppet "Wache_rh" with CH_30.
	 */
	public LS16WachenBallettPuppet wacheEinsPuppet, wacheZweiPuppet, wacheDreiPuppet, wacheVierPuppet;
	/**
	 * Holds only the most recent custom script; every code call replaces it, while earlier scripts
	 * keep the shared listener until they finish.
	 */
	private AFScript myScript;
	/**
	 * Finished custom scripts since the last customCodeFinished; between cCFinished calls it stays
	 * in the range 0 to 8.
	 */
	private int scriptCount;
	//*********************************************************************

	public LS16Wachenballett() {
		this.actDevice = AFFonkContainer.getTheFonk().actDevice;
		this.actAtlasMgr = new AFLSAtlasManager(16);
		this.actAtlasMgr.loadAtlas();
		// Everything else waits for the atlas manager built with 16 to send mgrLoaded, which
		// recieveAtlasMgrReadyEvent handles.
		this.actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
	}

	@Override
	public final void recieveAtlasMgrReadyEvent() {
		// Removing the listener first makes this a one-time handler, so a repeated mgrLoaded from
		// the manager does not build the scene a second time.
		this.actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		// The screen re-sends mgrLoaded from itself, so its own listeners hear it before any of
		// the scene objects below are created.
		final Event event2send = new Event("mgrLoaded");
		this.dispatchEvent(event2send);
		//*****************************************************************
		////Player auf den Bildschirm setzen
		this.actPlayer = new PlayerFlute(this.actDevice);
		////Einstellen der Border für den ScrollHandler
		this.actScrollHandler.scrollType = AFScrollHandler.VERTICAL;
		// The border scales with the device: a multiplier of 1.0 gives -151 and 2.0 gives -302,
		// while 1.5 gives -226.5, which the int cast truncates to -226.
		this.actScrollHandler.downBorder = (int)(-151 * AFFonkContainer.getTheFonk().deviceMultiplier);
		//////Walkarea laden
		this.actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS16/LS16_WA1.xml");
		//////InteractiveArea laden
		this.actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS16/LS16_IA.xml");
		//////ScriptHandler laden
		this.actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS16_Wachenballett.xml");
		
		//Setup ScrollArea Callbacks
		this.actScrollHandler.addEventListener("scrollToCoordinates", recieveScrollEventListener);
		
		
		//Lipsync
		this.actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS16.txt");
		
		//SharedGameStates holen
		//Aktuelles Kapitel speichern
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH4");
		//AFLocationscreen Einsetzen
		////Atlas holen
		this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS16_GFX");
		////Hintergrundgraphiken laden
		this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("LS16_MG01"), 1.0f);
		// The background goes into gfxContainer first; the player and walk container are added to
		// the same container near the end.
		this.gfxContainer.addChild(this.bgGraphics);
		////GO/WayPoints zum LS Zufügen
		this.addGOObject("SingleGameObjects/LS16/GO_16.Fahnen.xml", "GO_16.Fahnen", "MG", "startState", true);
		this.addGOObject("SingleGameObjects/LS16/GO_16.Wache1.xml", "GO_16.Wache1", "MG", "startState", true);
		this.addGOObject("SingleGameObjects/LS16/GO_16.Wache2.xml", "GO_16.Wache2", "MG", "startState", true);
		
		// These three objects get their y forced to 143 after they are added.
		this.getObjectByID("GO_16.Wache2").y(143);
		this.getObjectByID("GO_16.Wache1").y(143);
		this.getObjectByID("GO_16.Fahnen").y(143);
		
		////Charakter zum LS Zufügen
		final LS16Wache wache = new LS16Wache(this.actAtlasMgr, "CH_30");
		// The four LS16Wache characters start in idle_h or idle_v. Each one later serves as the
		// sprite object for exactly one puppet.
		this.addCharObject(wache, "CH_30", "MG", "idle_h", true);
		
		final LS16Wache wache1 = new LS16Wache(this.actAtlasMgr, "CH_301");
		this.addCharObject(wache1, "CH_301", "MG", "idle_v", true);
		
		final LS16Wache wache2 = new LS16Wache(this.actAtlasMgr, "CH_28");
		this.addCharObject(wache2, "CH_28", "MG", "idle_v", true);
		
		final LS16Wache wache3 = new LS16Wache(this.actAtlasMgr, "CH_29");
		this.addCharObject(wache3, "CH_29", "MG", "idle_h", true);
		
		this.wacheEinsPuppet = new LS16WachenBallettPuppet(this.actAtlasMgr, "Wache_rv");
		this.wacheEinsPuppet.setAtlasName("LS16_GFX", "Data/AnimationData/LS16/Wache_rv_AFPuppetAnim.txt");
		// Looks up the saved set of the current screen by its lsID. Without a stored "Wache_rv"
		// entry the puppet starts in "pos4_idle"; otherwise it resumes that entry's saved
		// playingAnim. The other three puppets below follow the same rule.
		if(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("Wache_rv") == null) {
			this.wacheEinsPuppet.playAnimationWithGivenKey("pos4_idle");
		} else {
			this.wacheEinsPuppet.playAnimationWithGivenKey(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("Wache_rv").playingAnim);
		}
		// Added to the MG layer with factor 1.0 and zero offsets, before its sprite object is set.
		this.addObject(this.wacheEinsPuppet, "MG", 1.0f, 0f, 0f);
		// Links the puppet to the CH_29 character; wachenID repeats that same character ID.
		this.wacheEinsPuppet.setSpriteObjectForAllAnimations(wache3);
		this.wacheEinsPuppet.wachenID = "CH_29";
		this.characterArray.add(this.wacheEinsPuppet);
		
		this.wacheZweiPuppet = new LS16WachenBallettPuppet(this.actAtlasMgr, "Wache_lh");
		this.wacheZweiPuppet.setAtlasName("LS16_GFX", "Data/AnimationData/LS16/Wache_lh_AFPuppetAnim.txt");
		if(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("Wache_lh") == null) {
			this.wacheZweiPuppet.playAnimationWithGivenKey("pos4_idle");
		} else {
			this.wacheZweiPuppet.playAnimationWithGivenKey(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("Wache_lh").playingAnim);
		}
		this.addObject(this.wacheZweiPuppet, "MG", 1.0f, 0f, 0f);
		// Links to CH_301, the character that started in idle_v.
		this.wacheZweiPuppet.setSpriteObjectForAllAnimations(wache1);
		this.wacheZweiPuppet.wachenID = "CH_301";
		this.characterArray.add(this.wacheZweiPuppet);
		
		this.wacheDreiPuppet = new LS16WachenBallettPuppet(this.actAtlasMgr, "Wache_lv");
		this.wacheDreiPuppet.setAtlasName("LS16_GFX", "Data/AnimationData/LS16/Wache_lv_AFPuppetAnim.txt");
		if(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("Wache_lv") == null) {
			this.wacheDreiPuppet.playAnimationWithGivenKey("pos4_idle");
		} else {
			this.wacheDreiPuppet.playAnimationWithGivenKey(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("Wache_lv").playingAnim);
		}
		this.addObject(this.wacheDreiPuppet, "MG", 1.0f, 0f, 0f);
		// Links to CH_28, the character that started in idle_v.
		this.wacheDreiPuppet.setSpriteObjectForAllAnimations(wache2);
		this.wacheDreiPuppet.wachenID = "CH_28";
		this.characterArray.add(this.wacheDreiPuppet);
		
		this.wacheVierPuppet = new LS16WachenBallettPuppet(this.actAtlasMgr, "Wache_rh");
		this.wacheVierPuppet.setAtlasName("LS16_GFX", "Data/AnimationData/LS16/Wache_rh_AFPuppetAnim.txt");
		if(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("Wache_rh") == null) {
			this.wacheVierPuppet.playAnimationWithGivenKey("pos4_idle");
		} else {
			this.wacheVierPuppet.playAnimationWithGivenKey(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("Wache_rh").playingAnim);
		}
		this.addObject(this.wacheVierPuppet, "MG", 1.0f, 0f, 0f);
		// Links to CH_30, the character that started in idle_h.
		this.wacheVierPuppet.setSpriteObjectForAllAnimations(wache);
		this.wacheVierPuppet.wachenID = "CH_30";
		this.characterArray.add(this.wacheVierPuppet);
		
		// This puppet goes into characterArray only, with no addObject into a layer.
		this.characterArray.add(new LS01ConroyPuppet());
		
		// A second MG layer from region LS16_MG02 comes after the puppets, followed by the CH_26
		// LS16Vogel character in idle_P01.
		this.addMGLayerWithGivenName("LS16_MG02", 1.0f, 0f);
		this.addCharObject(new LS16Vogel(this.actAtlasMgr), "CH_26", "MG", "idle_P01", true);
		
		////InteractiveArea zum LS Zufügen
		this.interactiveZoneArray = this.actInteractiveAreaContainer.interactiveZoneArray;
		
		// These objects are added after interactiveZoneArray is taken. The first two pass true as
		// the last argument, and the rest pass false.
		this.addGOObject("SingleGameObjects/LS16/GO_16.Wand.xml", "GO_16.Wand", "MG", "startState", true);
		this.addGOObject("SingleGameObjects/LS16/GO_16.20.xml", "GO_16.20", "MG", "startState", true);
		this.addGOObject("SingleGameObjects/LS16/GO_16.40.xml", "GO_16.40", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS16/GO_16.110.xml", "GO_16.110", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS16/GO_16.140.xml", "GO_16.140", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS16/GO_16.walk1.xml", "GO_16.walk1", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS16/GO_16.walk2.xml", "GO_16.walk2", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS16/GO_16.walk3.xml", "GO_16.walk3", "MG", "startState", false);
		this.addGOObject("SingleGameObjects/LS16/GO_16.walk4.xml", "GO_16.walk4", "MG", "startState", false);
		
		////Hotspots deaktivieren
		this.setActiveStateForHotspotWithIDAndCheck("GO_16.40", false);
		// These hotspots start inactive.
		this.setActiveStateForHotspotWithIDAndCheck("GO_16.80", false);
		this.setActiveStateForHotspotWithIDAndCheck("GO_16.110", false);
		this.setActiveStateForHotspotWithIDAndCheck("GO_16.130", false);
		
		////Rest machen
		////Player zum Levelsetzen
		this.gfxContainer.addChild(this.actPlayer);
		// Touches on the background go to rcvTouchEventListener.
		this.bgGraphics.addEventListener("touch", this.rcvTouchEventListener);
		////WalkArea zum LS Zufügen
		this.gfxContainer.addChild(this.actWalkContainer);
		////Referenz zum Spieler
		this.actWalkContainer.actCharacter = this.actPlayer;
		this.actPlayer.mVisible = true;
		
		//Setup Triggerareas
		super.setupTriggerAreas();
		
		//NachSpielerSetzen
		this.setIAInteractionModes();
		
		// Interaction modes and highlight glows are set only once the player, walk area and
		// interactive zones exist.
		this.setupHighlightGlows();
		
		//Spieler auf richtige Position am LS setzen
		this.setPlayerToSavedEntryPoint();
		
		
		
		
		//Fadeinscripts ausführen
		this.handleFadeInScriptBefore(true);
		
		//BGM/Atmo starten
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS15_BGM.mp3");
		// Background music and atmosphere start last, after the fade-in scripts are called.
		AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
		
	}
	
	@Override
	public final void executeCustomCodeWithID(final String gCodeID) {
		// Splitting on "#" picks the path: one part means a named position or an unknown code, and
		// two or more mean an ID plus an animation key.
		final String[] components = ASUtils.split(gCodeID, "#");
		if(components.length < 2) {
			// pos1 to pos4 build the same seven-step script except for the puppet key posN_turn.
			// The four puppets come first, then CH_28 turnUp, CH_30 turnDown and CH_301 turnv;
			// CH_29 gets no step.
			if(gCodeID.equals("pos1")) {
				// A fresh handler per call runs this script on its own, apart from
				// actScriptHandler.
				final AFScriptHandler tempHandler = new AFScriptHandler();
				this.myScript = new AFScript("customCode");
					
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_rv", "pos1_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_lh", "pos1_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_lv", "pos1_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_rh", "pos1_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_28", "turnUp", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_30", "turnDown", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_301", "turnv", "", false));
				
				// The listener is attached before handleCustomScript, so a finish during that call
				// is still counted.
				this.myScript.addEventListener("scriptFinished", this.cCFinishedListener);
				tempHandler.handleCustomScript(this.myScript);
			} else if(gCodeID.equals("pos2")) {
				final AFScriptHandler tempHandler = new AFScriptHandler();
				this.myScript = new AFScript("customCode");
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_rv", "pos2_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_lh", "pos2_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_lv", "pos2_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_rh", "pos2_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_28", "turnUp", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_30", "turnDown", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_301", "turnv", "", false));
				
				this.myScript.addEventListener("scriptFinished", this.cCFinishedListener);
				tempHandler.handleCustomScript(this.myScript);
			} else if(gCodeID.equals("pos3")) {
				final AFScriptHandler tempHandler = new AFScriptHandler();
				this.myScript = new AFScript("customCode");
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_rv", "pos3_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_lh", "pos3_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_lv", "pos3_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_rh", "pos3_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_28", "turnUp", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_30", "turnDown", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_301", "turnv", "", false));
				
				this.myScript.addEventListener("scriptFinished", this.cCFinishedListener);
				tempHandler.handleCustomScript(this.myScript);
			} else if(gCodeID.equals("pos4")) {
				final AFScriptHandler tempHandler = new AFScriptHandler();
				this.myScript = new AFScript("customCode");
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_rv", "pos4_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_lh", "pos4_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_lv", "pos4_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("Wache_rh", "pos4_turn", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_28", "turnUp", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_30", "turnDown", "", false));
				
				this.myScript.addScriptStep(new AFScriptPlayAnim("CH_301", "turnv", "", false));
				
				this.myScript.addEventListener("scriptFinished", this.cCFinishedListener);
				tempHandler.handleCustomScript(this.myScript);
			} else {
				// An unknown single-part code finishes at once, sending customCodeFinished with
				// true as its second argument and leaving scriptCount unchanged.
				final Event event2send = new Event("customCodeFinished", true);
				this.dispatchEvent(event2send);
			}
		} else {
			// Example: "CH_28#turnUp" gives wachenID "CH_28" and anim "turnUp"; "a#b#c" uses only
			// "a" and "b".
			final String wachenID = components[0];
			final String anim = components[1];
			final AFScriptHandler tempHandler = new AFScriptHandler();
			this.myScript = new AFScript("customCode");
				
			this.myScript.addScriptStep(new AFScriptPlayAnim(wachenID, anim, "", false));
			
			// Uses the same shared listener, so this one-step script adds one to scriptCount when
			// it ends.
			this.myScript.addEventListener("scriptFinished", this.cCFinishedListener);
			tempHandler.handleCustomScript(this.myScript);
		}
		
	}
	
	@Override
	public final void executeWachenPuppetCodeWithID(final String gCodeID) {
		// Unlike executeCustomCodeWithID, there is no single-part branch: gCodeID is expected to
		// contain a "#" so that components[1] exists.
		final String[] components = ASUtils.split(gCodeID, "#");
		final String wachenID = components[0];
		final String anim = components[1];
		final AFScriptHandler tempHandler = new AFScriptHandler();
		this.myScript = new AFScript("customCode");
			
		this.myScript.addScriptStep(new AFScriptPlayAnim(wachenID, anim, "", false));
		
		this.myScript.addEventListener("scriptFinished", this.cCFinishedListener);
		// The finish goes to cCFinished like every other custom script, so puppet code and custom
		// code share one count toward the ninth finish.
		tempHandler.handleCustomScript(this.myScript);
	}
	
	/**
	 * Counts finished custom scripts and only the ninth call sends customCodeFinished, then the
	 * count restarts at 0. Example: calls one to eight only raise scriptCount to 8; call nine
	 * makes it 9, which is above 8, so the event goes out and the count is 0 again.
	 */
	public final void cCFinished() {
		//Erst nach mehr als acht beendeten Skripten wird customCodeFinished gesendet
		this.scriptCount++;
		if(this.scriptCount > 8) {
			// The count resets before dispatch, so a listener that starts new scripts while
			// handling the event counts from zero.
			this.scriptCount = 0;
			final Event event2send = new Event("customCodeFinished", true);
			this.dispatchEvent(event2send);
		}
	}
	
	//*********************************************************************
	
	@Override
	public final void onRCVDHEvent(final AFDialogHandlerEvent event) {
		String sentenceID;
		// IDs below 10 are padded: 7 gives "S07" and 12 gives "S12".
		if(event.givenSentenceID < 10) {
			sentenceID = "S0" + event.givenSentenceID;
		} else {
			sentenceID = "S" + event.givenSentenceID;
		}
		// The sound name joins the dialog handler's current sentence description and sentenceID
		// with "_". For example, description D and ID 7 give "D_S07".
		final String tempSoundName = this.tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;
		this.showSpeechBubbleWithGivenTextAndPos(event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, false, false, tempSoundName);
		// talkingCharacterID decides whether the mouth moves, while the event's own
		// givenCharacterID decides mood and transition; both are compared against "CH_00".
		if(this.talkingCharacterID.equals("CH_00")) {
			this.actPlayer.startTalkingWithKey(event.givenMouth);
		}
		if(event.givenCharacterID.equals("CH_00")) {
			this.actPlayer.startMood(event.givenMood);
			this.actPlayer.startTransFor(event.givenPos);
		}
		
	}

	

	
	//*********************************************************************
	
	@Override
	public final void handleFoundInteractiveArea(final AFInteractiveArea gArea, final int gTapCount) {
		// Inactive areas are ignored entirely, and no script block starts.
		if(gArea.isActive == true) {
			boolean interact = false;
			// Only exactly two taps request interaction; one tap or three taps start the same
			// block with interact set to false.
			if(gTapCount == 2) {
				interact = true;
			}
			this.actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
		}
		
	}
	
	@Override
	public final void onRcvDHScriptEvent(final AFDialogHandlerEvent event) {
		// The listener goes on before the block starts, so a block that finishes during the start
		// is still caught.
		this.actScriptHandler.addEventListener("scriptFinished", this.dialogScriptEventFinishedListener);
		// Block IDs take the "LS16-" prefix, so givenText "X" starts "LS16-X". When no block
		// starts, the dialogue advances at once and the listener is removed, so it cannot fire for
		// a later script.
		if(this.actScriptHandler.startScriptBlockWithID("LS16-" + event.givenText) == false) {
			this.actDI.handleAdvanceDialogue();
			this.actScriptHandler.removeEventListener("scriptFinished", this.dialogScriptEventFinishedListener);
		}
	}

}
