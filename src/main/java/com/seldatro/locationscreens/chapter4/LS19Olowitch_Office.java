/*
 * Builds location screen 19, the office, in two stages. The constructor starts loading atlas set
 * 19, and recieveAtlasMgrReadyEvent assembles the scene when "mgrLoaded" arrives. The player is an
 * empty sprite with walking switched off, so the screen still gets its walk container, touch
 * listener and entry-point placement. Six animated band puppets are interleaved with static layers
 * so that each band sits under the layer added right after it. The character Olowitch (CH_33) is
 * stacked among them.
 */
package com.seldatro.locationscreens.chapter4;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter4.LS19.LS19Olowitch;
import com.seldatro.gameobjects.universal.EmptyPlayerSprite;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

	public final class LS19Olowitch_Office extends AFLocationScreen
	{
		
		/**
		 * Only starts the atlas load and subscribes; the scene is assembled in
		 * recieveAtlasMgrReadyEvent.
		 */
		public LS19Olowitch_Office (){
			actDevice = AFFonkContainer.getTheFonk().actDevice;
			actAtlasMgr = new AFLSAtlasManager(19);
			actAtlasMgr.loadAtlas();
			actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
		}
		
		
		@Override
		public final void recieveAtlasMgrReadyEvent()
		{
			// Unsubscribing first keeps a repeated "mgrLoaded" from rebuilding the scene.
			actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
			
			// Re-raises the same event name from this screen for its own listeners.
			Event eventToSend = new Event("mgrLoaded");
			
			dispatchEvent(eventToSend);
			
			// invisible player, walking disabled
			actPlayer = new EmptyPlayerSprite();
			// Places the empty sprite at x 900, e.g. 1800 at deviceMultiplier 2.
			actPlayer.x(900.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
			// Even with walking off, the walk container is still built below and bound to the
			// empty sprite.
			walkable = false;
			
			// setup Walk Container
			actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS19/LS19_WA.xml");
			
			// Set Up Interactive Area
			actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS19/LS19_IA.xml");
			
			// Setup Script Handler
			actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS19_Olowitch.xml");
			
			// Setup Lipsync Data
			actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS19.txt");
			
			// Sets CH4 as the current chapter in the shared game data.
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH4");
			
			// Add BG Layer
			gfxAtlas = actAtlasMgr.getAtlasByName("LS19_GFX");
			// bgGraphics is the bottom layer and later receives the touch listener.
			bgGraphics = new AFLocationScreenMGFX( gfxAtlas.findRegion("LS19_MG01"), 1.0F);
			gfxContainer.addChild(bgGraphics);
			
			// add layers and objects
			
			// Animations!
			
			// Animation Band 5
			AFPuppetObject puppetBand5 = new AFPuppetObject(actAtlasMgr, "Band5");
			// Every band puppet names LS19_GFX and its own animation file and starts on "idle".
			puppetBand5.setAtlasName("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band5.txt");
			puppetBand5.playAnimationWithGivenKey("idle");
			addObject( puppetBand5, "MG", 1.0F, 0.0F, 0.0F );
			// Each band is followed by the layer or layers that stack over it, so moving a pair
			// changes which parts hide which.
			addMGLayerWithGivenName("LS19_MG07", 1.0F, 0.0F);
			
			// Animation Band 4
			AFPuppetObject puppetBand4 = new AFPuppetObject(actAtlasMgr, "Band4");
			puppetBand4.setAtlasName("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band4.txt");
			puppetBand4.playAnimationWithGivenKey("idle");
			addObject( puppetBand4, "MG", 1.0F, 0.0F, 0.0F );
			addMGLayerWithGivenName("LS19_MG02", 1.0F, 0.0F);
			
			
			// Animation Band 3
			AFPuppetObject puppetBand3 = new AFPuppetObject(actAtlasMgr, "Band3");
			puppetBand3.setAtlasName("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band3.txt");
			puppetBand3.playAnimationWithGivenKey("idle");
			addObject( puppetBand3, "MG", 1.0F, 0.0F, 0.0F );
			addMGLayerWithGivenName("LS19_MG05", 1.0F, 0.0F);
			// FG01 and, later, FG02 are added through the middle-ground helper, so they stay among
			// the band layers rather than in the foreground group.
			addMGLayerWithGivenName("LS19_FG01", 1.0F, 0.0F);
			
			
			// Animation Band 1
			AFPuppetObject puppetBand1 = new AFPuppetObject(actAtlasMgr, "Band1");
			puppetBand1.setAtlasName("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band1.txt");
			puppetBand1.playAnimationWithGivenKey("idle");
			addObject( puppetBand1, "MG", 1.0F, 0.0F, 0.0F );
			addMGLayerWithGivenName("LS19_FG02", 1.0F, 0.0F);
			addMGLayerWithGivenName("LS19_MG06", 1.0F, 0.0F);
			
			// Animation Band 2
			AFPuppetObject puppetBand2 = new AFPuppetObject(actAtlasMgr, "Band2");
			puppetBand2.setAtlasName("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band2.txt");
			puppetBand2.playAnimationWithGivenKey("idle");
			addObject( puppetBand2, "MG", 1.0F, 0.0F, 0.0F );
			addMGLayerWithGivenName("LS19_MG04", 1.0F, 0.0F);
			
			// Olowitch
			addCharObject(new LS19Olowitch(actAtlasMgr) , "CH_33", "MG", "idle_P01", true);
			// MG08 is added right after Olowitch, so it stacks above the character.
			addMGLayerWithGivenName("LS19_MG08", 1.0F, 0.0F);
			
			// Animation Band 6
			AFPuppetObject puppetBand6 = new AFPuppetObject(actAtlasMgr, "Band6");
			puppetBand6.setAtlasName("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band6.txt");
			puppetBand6.playAnimationWithGivenKey("idle");
			addObject( puppetBand6, "MG", 1.0F, 0.0F, 0.0F );
			
			// conroy
			characterArray.add(new LS01ConroyPuppet());
			
			// FG Layer
			gfxAtlas = actAtlasMgr.getAtlasByName("LS19_GFX_02");
			// gfxAtlas is switched to the second atlas only for MG09, which is added as the
			// foreground layer.
			addFGLayerWithGivenName("LS19_MG09", 1.0F, 0.0F, 0.0F);
			
			// player
			gfxContainer.addChild(actPlayer);
			
			// setup touch event listener
			bgGraphics.addEventListener("touch", rcvTouchEventListener);
			// init interactive zones array
			interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
			
			// add walk container
			gfxContainer.addChild(actWalkContainer);
			// Binds the walk container to the empty player sprite.
			actWalkContainer.actCharacter = actPlayer;
			
			// set temptype and highlight glow for all enabled interactive areas
			setIAInteractionModes();
			// Follows setIAInteractionModes, as in the other screens.
			setupHighlightGlows();
			
			// place player at entry point
			setPlayerToSavedEntryPoint();
			
			// Runs after the empty player is placed at the saved entry point.
			handleFadeInScriptBefore(true);
			
			// Sound
			AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS18_BGM.mp3");
			
			
		}
		
	}
