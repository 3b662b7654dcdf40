/*
 * Builds a horizontally scrolling hangar screen for atlas 152 and overrides how speech bubbles are
 * removed and how one custom script code is handled. After the atlas manager reports mgrLoaded,
 * recieveAtlasMgrReadyEvent sets the scroll limit and loads walk areas, the shared LS15 hotspots
 * and lipsync data. It then layers the background, an LS15BReminepo character, Laura, the flute
 * player and a foreground, places the player and starts the fade-in script. Both bubble-removal
 * methods detach listeners from the sound manager, and only the after-speech one reports
 * stepActionDone back to the script.
 */
package com.seldatro.locationscreens.chapter4;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.gameobjects.chapter4.LS15B.LS15BReminepo;
import com.seldatro.gameobjects.universal.PCLaura;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.locationscreen.scrolling.AFScrollHandler;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptEvent;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.speechbubbles.AFSpeechBubble;
import com.seldatro.statemachine.AFGameStates;

/**
 * LS15B - HANGAR FLUCHT
 */
public final class LS15BHangarFlucht extends AFLocationScreen
{
	public LS15BHangarFlucht( )
	{
		super( );
		
		// Init members
		actDevice = AFFonkContainer.getTheFonk( ).actDevice;
		actAtlasMgr = new AFLSAtlasManager( 152 );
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
		actPlayer = new PlayerFlute( actDevice );
		
		// Scrollhandler anpassen
		actScrollHandler.scrollType = AFScrollHandler.HORIZONTAL;
		// The right scroll border scales with deviceMultiplier and is cast to int: a multiplier of
		// 1.5 gives -510, and 2 gives -680.
		actScrollHandler.rightBorder = (int) ( -340.0F * AFFonkContainer.getTheFonk( ).deviceMultiplier );
		
		actWalkContainer = new AFWalkContainerNEW( "Data/WalkAreas/LS15B/LS15B_WA.xml" );
		// Hotspots and lipsync come from the shared LS15 files, while the walk areas and the
		// script belong to LS15B alone.
		actInteractiveAreaContainer = new AFInteractiveAreaContainer( "Data/InteractiveAreas/LS15/LS15_IA.xml" );
		actScriptHandler = new AFScriptHandler( "Data/Scripting/GO_LS15B_HangarFlucht.xml" );
		actLipsyncHandler.executeLipsyncHandlerWithFile( "Data/LipsyncData/LSD_LS15.txt" );
		
		// Custom Data anpassen
		AFGameStates.getSharedGameDataInstance( ).setCustomDataSetEntry( "currentChapter", "CH4" );
		
		// Scrollhandler anpassen
		actScrollHandler.addEventListener( "scrollToCoordinates", recieveScrollEventListener );
		
		gfxAtlas = actAtlasMgr.getAtlasByName( "LS15B_GFX" );
		bgGraphics = new AFLocationScreenMGFX( gfxAtlas.findRegion( "GFX_15B.MG01_01" ), 1.0F );
		gfxContainer.addChild( bgGraphics );
		
		// gfxAtlas is switched to LS15B_GFX_02 for the second MG layer at 680, and back to
		// LS15B_GFX before GFX_15B.MG02 is added.
		gfxAtlas = actAtlasMgr.getAtlasByName( "LS15B_GFX_02" );
		addMGLayerWithGivenName( "GFX_15B.MG01_02", 1.0F, 680.0F );
		
		// Jetzt Kerl rein setzen und am Boden festtackern
		LS15BReminepo L_myChar = new LS15BReminepo( actAtlasMgr );
		addCharObject( L_myChar, "CH_32C", "MG", "idle_P01", true );
		// The x position is set after addCharObject and scaled by deviceMultiplier, so 170 becomes
		// 340 at a multiplier of 2.
		L_myChar.x( 170.0F * AFFonkContainer.getTheFonk( ).deviceMultiplier );
		
		gfxAtlas = actAtlasMgr.getAtlasByName( "LS15B_GFX" );
		addMGLayerWithGivenName( "GFX_15B.MG02", 1.0F, 0.0F );
		
		// Ops, da fehlt ja noch wer
		PCLaura L_laura = new PCLaura( 3 );
		gfxContainer.addChild( L_laura );
		characterArray.add( L_laura );
		L_laura.x( 730.0F * AFFonkContainer.getTheFonk( ).deviceMultiplier );
		L_laura.y( 520.0F * AFFonkContainer.getTheFonk( ).deviceMultiplier );
		L_laura.setScaleToValue( 0.6F );
		L_laura.mVisible = true;
		L_laura.setOrientationTo( 1 );
		
		// The player is added after Laura and before the foreground layer.
		gfxContainer.addChild( actPlayer );
		addFGLayerWithGivenName( "GFX_15B.FG01", 1.0F, 0.0F, 0.0F );
		
		bgGraphics.addEventListener( "touch", rcvTouchEventListener );
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		gfxContainer.addChild( actWalkContainer );
		actWalkContainer.actCharacter = actPlayer;
		
		setIAInteractionModes( );
		setupHighlightGlows( );
		
		setPlayerToSavedEntryPoint( );
		
		handleFadeInScriptBefore( true );
	}
	
	/**
	 * Lip sync is stopped even when gBubble is null. Only a real bubble is cleared, unhooked from
	 * the sound manager and from itself, disposed and dropped from actBubble. Unlike
	 * removeSpeechBubbleAfterSpeech, this method sends no stepActionDone.
	 */
	@Override
	public final void removeSpeechBubbleTriggered( AFSpeechBubble gBubble )
	{
		stopLipSyncTriggered( );
		
		if( gBubble != null )
		{
			bubbleContainer.removeChildren( 0, -1, false );
			AFSoundManager.getSharedSoundManager( ).removeEventListener( "speechCompleted", removeSpeechBubbleAfterSpeechListener );
			gBubble.removeEventListener( "removeSpeechBubble", removeSpeechBubbleAfterSpeechListener );
			gBubble.dispose( );
			actBubble = null;
		}
	}
	
	/**
	 * Runs when speech ends. It detaches the speechCompleted listener, stops lip sync, clears the
	 * bubble container and disposes actBubble if one is set. It always sends stepActionDone so the
	 * waiting script step can go on, even when there was no bubble.
	 */
	@Override
	protected final void removeSpeechBubbleAfterSpeech( )
	{
		AFSoundManager.getSharedSoundManager( ).removeEventListener( "speechCompleted", removeSpeechBubbleAfterSpeechListener );
		stopLipSyncTriggered( );
		bubbleContainer.removeChildren( 0, -1, false );
		
		if( actBubble != null )
		{
			actBubble.removeEventListener( "removeSpeechBubble", removeSpeechBubbleListener );
			actBubble.dispose( );
			actBubble = null;
		}
		
		AFScriptEvent L_event2send = new AFScriptEvent( "stepActionDone" );
		dispatchEvent( L_event2send );
	}
	
	/**
	 * Only the ID "removeItems" does anything, emptying the inventory item container.
	 * customCodeFinished is dispatched for every ID, known or not, so the script gets a reply in
	 * each case.
	 */
	@Override
	public final void executeCustomCodeWithID( String gCodeID )
	{
		if( gCodeID.equals( "removeItems" ) )
		{
			AFGameContainer.getGC( ).actInterface.actItemCont.removeEveryItem( );
		}
		Event L_event2send = new Event( "customCodeFinished", true );
		dispatchEvent( L_event2send );
	}
}
