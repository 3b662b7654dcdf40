/*
 * Builds location screen 18, the laboratory, in two stages. The constructor starts loading atlas
 * set 18, and recieveAtlasMgrReadyEvent assembles the scene when "mgrLoaded" arrives. Assembly
 * loads walk, interactive, script and lipsync data, then adds layers, animated puppets,
 * characters, Laura, the player, game objects and foreground in stacking order.
 * executeCustomCodeWithID serves script requests: "arms" restarts the band and arm animations, and
 * the two remi IDs mirror and move CH_32B. Every call ends with a "customCodeFinished" event,
 * including calls with unknown IDs.
 */
package com.seldatro.locationscreens.chapter4;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter4.LS18.LS18Arme;
import com.seldatro.gameobjects.chapter4.LS18.LS18Reminepo;
import com.seldatro.gameobjects.chapter4.LS18.LS18ReminepoB;
import com.seldatro.gameobjects.universal.PCLaura;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

	public final class LS18Labor extends AFLocationScreen
	{
		
		/**
		 * Kept as a field rather than a local so executeCustomCodeWithID can restart its "move"
		 * animation later.
		 */
		private AFPuppetObject vorneBaender;
		
		/**
		 * Only starts the atlas load and registers for "mgrLoaded"; the scene is built later in
		 * recieveAtlasMgrReadyEvent.
		 */
		public LS18Labor()
		{
			actDevice = AFFonkContainer.getTheFonk().actDevice;
			actAtlasMgr = new AFLSAtlasManager(18);
			actAtlasMgr.loadAtlas();
			actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		}
		

		@Override
		public final void recieveAtlasMgrReadyEvent()
		{
			// Removing the listener first stops a repeated "mgrLoaded" from building the scene
			// twice.
			actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
			
			Event eventToSend = new Event("mgrLoaded");
			dispatchEvent(eventToSend);
			
			actPlayer = new PlayerFlute(actDevice);
			
			// setup Walk Container
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS18/LS18_WA.xml");
			
			
			
			// Set Up Interactive Area
			actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS18/LS18_IA.xml");
			
			
			
			// Setup Script Handler
			actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS18_Labor.xml");
			
			// Setup Lipsync Data
			actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS18.txt");			
			
			
			// Marks chapter CH4 in the shared game data whenever this screen loads.
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH4");
			
			// Add BG Layer
			gfxAtlas = actAtlasMgr.getAtlasByName("LS18_GFX");
			// bgGraphics is the bottom layer and later receives the touch listener.
			bgGraphics = new AFLocationScreenMGFX( gfxAtlas.findRegion("LS18_MG01"), 1.0F);
			gfxContainer.addChild(bgGraphics);
			
			// English graphics load a separate XML for GO_18.30, but both branches register the
			// same ID, so the rest of the code sees one object.
			if(AFFonkContainer.getTheFonk().getLocalizationEndingForGFX().equals("_EN"))
			{
				addGOObject("SingleGameObjects/LS18/GO_18.30_EN.xml", "GO_18.30", "MG", "startState", true);
			}
			else
			{
				addGOObject("SingleGameObjects/LS18/GO_18.30.xml", "GO_18.30", "MG", "startState", true);
			}
			
			// add layers and objects
			gfxAtlas = actAtlasMgr.getAtlasByName("LS18_GFX_02");
			// MG00 is taken from the second atlas and placed as a background layer; gfxAtlas is
			// then set back to LS18_GFX for the middle-ground layers below.
			addBGLayerWithGivenName("LS18_MG00", 1.0F, 0.0F, 0.0F);
			
			// Band
			gfxAtlas = actAtlasMgr.getAtlasByName("LS18_GFX");
			// The band and the three Zeug puppets each name LS18_GFX and their own animation file
			// explicitly.
			vorneBaender = new AFPuppetObject(actAtlasMgr, "Band");
			vorneBaender.setAtlasName("LS18_GFX", "Data/AnimationData/LS18/LS18_BGAnim_Band.txt");
			vorneBaender.playAnimationWithGivenKey("move");
			addObject( vorneBaender, "MG", 1.0F, 0.0F, 0.0F );
			// remi a
			addMGLayerWithGivenName("LS18_MG03", 1.0F, 0.0F);
			addMGLayerWithGivenName("LS18_MG04", 1.0F, 0.0F);
			// Remi A (CH_32A) is stacked between MG04 and MG02, so those layers sit behind and in
			// front of it.
			addCharObject(new LS18Reminepo(actAtlasMgr) , "CH_32A", "MG", "idle_P01", true);
			addMGLayerWithGivenName("LS18_MG02", 1.0F, 0.0F);
			addMGLayerWithGivenName("LS18_MG06", 1.0F, 0.0F);
			
			// Zeugs 1
			AFPuppetObject zeug1Puppet = new AFPuppetObject(actAtlasMgr, "Zeug1");
			zeug1Puppet.setAtlasName("LS18_GFX", "Data/AnimationData/LS18/LS18_BGAnim_Zeug1.txt");
			zeug1Puppet.playAnimationWithGivenKey("idle");
			// The Zeug puppets go into the BG group rather than MG.
			addObject( zeug1Puppet, "BG", 1.0F, 0.0F, 0.0F );
			
			
			// Zeugs 2
			AFPuppetObject zeug2Puppet = new AFPuppetObject(actAtlasMgr, "Zeug2");
			zeug2Puppet.setAtlasName("LS18_GFX", "Data/AnimationData/LS18/LS18_BGAnim_Zeug2.txt");
			zeug2Puppet.playAnimationWithGivenKey("idle");
			addObject( zeug2Puppet, "BG", 1.0F, 0.0F, 0.0F );
			
			// Zeugs 3
			AFPuppetObject zeug3Puppet = new AFPuppetObject(actAtlasMgr, "Zeug3");
			zeug3Puppet.setAtlasName("LS18_GFX", "Data/AnimationData/LS18/LS18_BGAnim_Zeug3.txt");
			zeug3Puppet.playAnimationWithGivenKey("idle");
			addObject( zeug3Puppet, "BG", 1.0F, 0.0F, 0.0F );
			
			// arms
			addBGLayerWithGivenName("LS18_MG05", 1.0F, 0.0F, 0.0F);
			// The arms start on the "action" animation; the "arms" custom code replays that same
			// key.
			addCharObject(new LS18Arme(actAtlasMgr) , "CH_32D", "MG", "action", true);
			
			// conroy
			characterArray.add(new LS01ConroyPuppet());
			
			// blasen
			addGOObject("SingleGameObjects/LS18/GO_18.Blasen.xml", "GO_18.Blasen", "MG", "startState", true);
			
			// remi B
			LS18ReminepoB remiB = new LS18ReminepoB(actAtlasMgr);
			// Added with false as the last flag, unlike CH_32A and CH_32D.
			addCharObject(remiB , "CH_32B", "MG", "idle_P01", false);
			// reset registration point
			remiB.y(60.0F);
			// With the pivot at half the width, x locates the sprite's centre, so the scaleX flips
			// in executeCustomCodeWithID mirror it in place. For example, with deviceMultiplier 2
			// the centre sits at 1024.
			remiB.pivotX(remiB.width() * 0.5F);
			remiB.x(512.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
			
			// 170
			addGOObject("SingleGameObjects/LS18/GO_18.170.xml", "GO_18.170", "MG", "startState", true);
			
			// laura
			PCLaura pcLaura = new PCLaura(3);
			// Laura goes into both the display container and characterArray, while Conroy is only
			// put into characterArray.
			gfxContainer.addChild(pcLaura);
			characterArray.add(pcLaura);
			// Position is scaled by deviceMultiplier, e.g. 340 and 520 become 680 and 1040 at
			// multiplier 2, and the sprite is drawn at 0.6 scale.
			pcLaura.x(340.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
			pcLaura.y(520.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
			pcLaura.scaleX(0.6F);
			pcLaura.scaleY(0.6F);
			
			
			// player
			gfxContainer.addChild(actPlayer);
			
			// gameObjects on top
			addGOObject("SingleGameObjects/LS18/GO_18.80.xml", "GO_18.80", "MG", "startState", true);
			// These objects are added after the player so they stack above it; 18.80 and 18.120
			// pass true, and the rest pass false.
			addGOObject("SingleGameObjects/LS18/GO_18.120.xml", "GO_18.120", "MG", "startState", true);
			addGOObject("SingleGameObjects/LS18/GO_18.150.xml", "GO_18.150", "MG", "startState", false);
			addGOObject("SingleGameObjects/LS18/GO_18.160.xml", "GO_18.160", "MG", "startState", false);
			addGOObject("SingleGameObjects/LS18/GO_18.180.xml", "GO_18.180", "MG", "startState", false);
			addGOObject("SingleGameObjects/LS18/GO_18.200.xml", "GO_18.200", "MG", "startState", false);
			addGOObject("SingleGameObjects/LS18/GO_18.210.xml", "GO_18.210", "MG", "startState", false);
			
			// FG Layer
			addFGLayerWithGivenName("LS18_FG01", 1.0F, 0.0F, 0.0F);
			
			// setup touch event listener
			bgGraphics.addEventListener("touch", rcvTouchEventListener);
			// init interactive zones array
			interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
			
			
			// The walk container is added late and bound to the flute player created at the top of
			// this method.
			gfxContainer.addChild(actWalkContainer);
			actWalkContainer.actCharacter = actPlayer;

			
			// set temptype and highlight glow for all enabled interactive areas
			setIAInteractionModes();
			
			// Follows setIAInteractionModes, as in the other screens.
			setupHighlightGlows();
			
			// place player at saved entry point
			setPlayerToSavedEntryPoint();
			
			// Runs only after the player has been placed at the saved entry point.
			handleFadeInScriptBefore(true);
			
			// Sound
			AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS18_BGM.mp3");
			
			AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
			
		}
		
		@Override
		public final void executeCustomCodeWithID(String gCodeID)
		{
			// Replays the band's "move" and the arms' "action" together.
			if(gCodeID.equals("arms"))
			{
				vorneBaender.playAnimationWithGivenKey("move");
				((AFCharacterObject) getCharacterByID("CH_32D")).playAnimationWithGivenKey("action");
			}
			else if(gCodeID.equals("switchRemiRight"))
			{
				// Mirrors CH_32B and moves its centre to 357, e.g. 357 at multiplier 1.
				AFCharacterObject tempCHAR = (AFCharacterObject) getCharacterByID("CH_32B");
				tempCHAR.scaleX(-1.0F);
				tempCHAR.x(357.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
			}
			else if(gCodeID.equals("switchRemiLeft"))
			{
				// Restores the unmirrored scale and the x of 512 set when the scene was built.
				AFCharacterObject tempCHAR = (AFCharacterObject) getCharacterByID("CH_32B");
				tempCHAR.scaleX(1.0F);
				tempCHAR.x(512.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
			}

			
			// Sent after every branch, so a script waiting on this event is answered even for an
			// unrecognised ID.
			Event eventToSend = new Event("customCodeFinished", true);
			
			dispatchEvent(eventToSend);
		}
		
	}
