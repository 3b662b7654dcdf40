/*
 * Sets up a location screen with no walkable player. After atlas 151 reports mgrLoaded,
 * recieveAtlasMgrReadyEvent loads the LS15A hotspots, script and lipsync data and records CH4 as
 * the current chapter in shared game data. It then builds the background, the English text layers
 * when English is set, and one game object. Last, it places the player at its saved entry point
 * and starts the fade-in script.
 */
package com.seldatro.locationscreens.chapter4;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.gameobjects.universal.EmptyPlayerSprite;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.statemachine.AFGameStates;

/**
 * LS15A - WACHENGALERIE
 */
public final class LS15AWachengalerie extends AFLocationScreen
{
	public LS15AWachengalerie( )
	{
		super( );
		
		// Init members
		actDevice = AFFonkContainer.getTheFonk( ).actDevice;
		actAtlasMgr = new AFLSAtlasManager( 151 );
		actAtlasMgr.loadAtlas( );
		actAtlasMgr.addEventListener( "mgrLoaded", recieveAtlasMgrReadyEventListener );
	}
	
	@Override
	public final void recieveAtlasMgrReadyEvent( )
	{
		// AtlasManager hat Bescheid gegeben, daher ist er jetzt fertig.
		actAtlasMgr.removeEventListener( "mgrLoaded", recieveAtlasMgrReadyEventListener );
		
		// Jetzt die eigentliche Arbeit
		Event L_event2send = new Event( "mgrLoaded" );
		dispatchEvent( L_event2send );
		
		// Fertig, Initialisieren
		// Kein Spieler
		actPlayer = new EmptyPlayerSprite( );
		actInteractiveAreaContainer = new AFInteractiveAreaContainer( "Data/InteractiveAreas/LS15A/LS15A_IA.xml" );
		actScriptHandler = new AFScriptHandler( "Data/Scripting/GO_LS15A_Wachengalerie.xml" );
		actLipsyncHandler.executeLipsyncHandlerWithFile( "Data/LipsyncData/LSD_LS15A.txt" );
		
		// Custom Data anpassen
		AFGameStates.getSharedGameDataInstance( ).setCustomDataSetEntry( "currentChapter", "CH4" );
		
		gfxAtlas = actAtlasMgr.getAtlasByName( "LS15A_GFX" );
		bgGraphics = new AFLocationScreenMGFX( gfxAtlas.findRegion( "LS15A_MG01" ), 1.0F );
		gfxContainer.addChild( bgGraphics );
		
		// Language we have?
		if( AFFonkContainer.getTheFonk( ).isLanguageEN( ) )
		{
			gfxAtlas = actAtlasMgr.getAtlasByName( "LS15A_GFX_local_EN" );
			addMGLayerWithGivenName( "LS15A_MG01_01_EN", 1.0F, 0.0F );
			addMGLayerWithGivenName( "LS15A_MG01_02_EN", 1.0F, 0.0F );
			addMGLayerWithGivenName( "LS15A_MG01_03_EN", 1.0F, 0.0F );
		}
		
		// Game object GO_15A.10 is loaded from its own XML file into the MG layer in its
		// startState.
		addGOObject( "SingleGameObjects/LS15A/GO_15A.10.xml", "GO_15A.10", "MG", "startState", true );
		
		gfxContainer.addChild( actPlayer );
		walkable = false;
		bgGraphics.addEventListener( "touch", rcvTouchEventListener );
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		setIAInteractionModes( );
		setupHighlightGlows( );
		
		setPlayerToSavedEntryPoint( );
		
		handleFadeInScriptBefore( true );
	}
}
