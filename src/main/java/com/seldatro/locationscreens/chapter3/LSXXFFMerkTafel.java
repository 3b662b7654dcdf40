/*
 * Builds a location screen with six LSXXFosfos characters laid out as three columns in two rows
 * over one background, and hands taps on its hotspots to a script handler. The constructor only
 * starts loading atlas 99. recieveAtlasMgrReadyEvent does all setup once the atlas manager reports
 * mgrLoaded: it reads each character's saved animation and onScreen flag from the LSXX state set
 * and switches off 24 hotspots before the fade-in script runs. handleFoundInteractiveArea then
 * turns a tap on an active area into a look or use script block named after the area's UID.
 */
package com.seldatro.locationscreens.chapter3;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.gameobjects.universal.LSXXFosfos;
import com.seldatro.gameobjects.universal.WCPlayerSprite;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.iface.inventory.AFItem;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.statemachine.AFGameStateLSSet;
import com.seldatro.statemachine.AFGameStates;

public final class LSXXFFMerkTafel extends AFLocationScreen
{
	public LSXXFFMerkTafel( )
	{
		super( );
		
		// Init members
		actDevice = AFFonkContainer.getTheFonk( ).actDevice;
		actAtlasMgr = new AFLSAtlasManager( 99 );
		actAtlasMgr.loadAtlas( );
		// Everything else is built in recieveAtlasMgrReadyEvent once the manager reports
		// "mgrLoaded". Nothing may read the atlas before that.
		actAtlasMgr.addEventListener( "mgrLoaded", recieveAtlasMgrReadyEventListener );
	}
	
	/**
	 * The listener is removed first, so a later mgrLoaded from the manager cannot rebuild the
	 * screen. The same event is then re-sent from the screen itself before any object that reads
	 * the atlas is built.
	 */
	@Override
	public final void recieveAtlasMgrReadyEvent( )
	{
		// AtlasManager hat Bescheid gegeben, daher ist er jetzt fertig.
		actAtlasMgr.removeEventListener( "mgrLoaded", recieveAtlasMgrReadyEventListener );
		
		// Jetzt die eigentliche Arbeit
		Event L_event2send = new Event( "mgrLoaded" );
		dispatchEvent( L_event2send );
		
		// Fertig, Initialisieren
		actPlayer = new WCPlayerSprite( actDevice );
		actPlayer.x( 10.0F );
		actPlayer.y( 900.0F );
		actPlayer.scaleX( 0.5F );
		actPlayer.scaleY( 0.5F );
		// The player sprite is built at half scale near the lower left but kept hidden; the walk
		// container still gets it as its character further down.
		actPlayer.mVisible = false;
		actWalkContainer = new AFWalkContainerNEW( "LSXX_WA.xml" );
		
		actInteractiveAreaContainer = new AFInteractiveAreaContainer( "LSXX_IA.xml" );
		actScriptHandler = new AFScriptHandler( "GO_LSXX_FFMerktafel.xml" );
		
		// The background region comes from the LSXX_GFX_iPad atlas, which may only be read now
		// that the manager has reported it is loaded.
		gfxAtlas = actAtlasMgr.getAtlasByName( "LSXX_GFX_iPad" );
		bgGraphics = new AFLocationScreenMGFX( gfxAtlas.findRegion( "LSXX_bg" ), 1.0F );
		
		interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
		
		setupHighlightGlows( );
		
		gfxContainer.addChild( bgGraphics );
		// Only the background carries the touch listener, so taps anywhere on it reach
		// rcvTouchEventListener.
		bgGraphics.addEventListener( "touch", rcvTouchEventListener );
		gfxContainer.addChild( actPlayer );
		
		LSXXFosfos L_myChar;
		// LS_OBJ_CHAR - MG
		L_myChar = new LSXXFosfos( actAtlasMgr, "XX.Fosfos_1" );
		// Each character joins characterArray before its state is checked, so it is listed even
		// when its saved onScreen flag keeps it off the display.
		characterArray.add( L_myChar );
		// A status of LS_GS_UNDEFINED starts the character idle and always places it. Any other status
		// restores its saved animation and places it only if its saved onScreen flag is set.
		if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).checkStatusOfObject( AFGameStateLSSet.LS_OBJ_CHAR, "XX.Fosfos_1" ) == AFGameStateLSSet.LS_GS_UNDEFINED )
		{
			L_myChar.playAnimationWithGivenKey( "idle" );
			// The last two arguments of addObject step the six characters across as 0, 312, 624
			// and down as 0, 250.
			addObject( L_myChar, "MG", 1.0F, 0, 0 );
		}
		else
		{
			// Replays the animation key saved for this character in the LSXX set instead of
			// starting from idle.
			L_myChar.playAnimationWithGivenKey( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_1" ).playingAnim );
			if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_1" ).onScreen )
			{
				addObject( L_myChar, "MG", 1.0F, 0, 0 );
			}			
		}
		
		// Set after either branch, so the character is untouchable whether or not it was placed.
		L_myChar.mTouchable = false;
		
		// The remaining five characters repeat the same pattern and differ only in their ID and
		// addObject offset; Fosfos_2 sits in the first row at 312, 0.
		L_myChar = new LSXXFosfos( actAtlasMgr, "XX.Fosfos_2" );
		characterArray.add( L_myChar );
		if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).checkStatusOfObject( AFGameStateLSSet.LS_OBJ_CHAR, "XX.Fosfos_2" ) == AFGameStateLSSet.LS_GS_UNDEFINED )
		{
			L_myChar.playAnimationWithGivenKey( "idle" );
			addObject( L_myChar, "MG", 1.0F, 312, 0 );
		}
		else
		{
			L_myChar.playAnimationWithGivenKey( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_2" ).playingAnim );
			if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_2" ).onScreen )
			{
				addObject( L_myChar, "MG", 1.0F, 312, 0 );
			}
		}
		L_myChar.mTouchable = false;
		
		L_myChar = new LSXXFosfos( actAtlasMgr, "XX.Fosfos_3" );
		characterArray.add( L_myChar );
		if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).checkStatusOfObject( AFGameStateLSSet.LS_OBJ_CHAR, "XX.Fosfos_3" ) == AFGameStateLSSet.LS_GS_UNDEFINED )
		{
			L_myChar.playAnimationWithGivenKey( "idle" );
			addObject( L_myChar, "MG", 1.0F, 624, 0 );
		}
		else
		{
			L_myChar.playAnimationWithGivenKey( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_3" ).playingAnim );
			if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_3" ).onScreen )
			{
				addObject( L_myChar, "MG", 1.0F, 624, 0 );
			}			
		}
		L_myChar.mTouchable = false;
		
		// Fosfos_4 starts the second row, at offset 0, 250.
		L_myChar = new LSXXFosfos( actAtlasMgr, "XX.Fosfos_4" );
		characterArray.add( L_myChar );
		if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).checkStatusOfObject( AFGameStateLSSet.LS_OBJ_CHAR, "XX.Fosfos_4" ) == AFGameStateLSSet.LS_GS_UNDEFINED )
		{
			L_myChar.playAnimationWithGivenKey( "idle" );
			addObject( L_myChar, "MG", 1.0F, 0, 250 );
		}
		else
		{
			L_myChar.playAnimationWithGivenKey( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_4" ).playingAnim );
			if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_4" ).onScreen )
			{
				addObject( L_myChar, "MG", 1.0F, 0, 250 );
			}			
		}
		L_myChar.mTouchable = false;
		
		L_myChar = new LSXXFosfos( actAtlasMgr, "XX.Fosfos_5" );
		characterArray.add( L_myChar );
		if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).checkStatusOfObject( AFGameStateLSSet.LS_OBJ_CHAR, "XX.Fosfos_5" ) == AFGameStateLSSet.LS_GS_UNDEFINED )
		{
			L_myChar.playAnimationWithGivenKey( "idle" );
			addObject( L_myChar, "MG", 1.0F, 312, 250 );
		}
		else
		{
			L_myChar.playAnimationWithGivenKey( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_5" ).playingAnim );
			if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_5" ).onScreen )
			{
				addObject( L_myChar, "MG", 1.0F, 312, 250 );
			}
		}
		L_myChar.mTouchable = false;
		
		L_myChar = new LSXXFosfos( actAtlasMgr, "XX.Fosfos_6" );
		characterArray.add( L_myChar );
		if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).checkStatusOfObject( AFGameStateLSSet.LS_OBJ_CHAR, "XX.Fosfos_6" ) == AFGameStateLSSet.LS_GS_UNDEFINED )
		{
			L_myChar.playAnimationWithGivenKey( "idle" );
			addObject( L_myChar, "MG", 1.0F, 624, 250 );
		}
		else
		{
			L_myChar.playAnimationWithGivenKey( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_6" ).playingAnim );
			if( AFGameStates.getSharedGameDataInstance( ).getLSSetForID( "LSXX" ).getCharObjectWithID( "XX.Fosfos_6" ).onScreen )
			{
				addObject( L_myChar, "MG", 1.0F, 624, 250 );
			}
		}
		L_myChar.mTouchable = false;
		
		// Keine dieser Hotspots sind aktiv, ausser es sind schon Sprites da, daher
		// gehen wir jetzt mal alle von Hand durch.
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.11", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.21", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.31", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.41", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.51", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.61", false );
		
		// The IDs run from GO_XX.11 to GO_XX.241 in steps of ten, 24 in four blocks of six. Every
		// call passes false, whatever characters were placed above.
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.71", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.81", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.91", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.101", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.111", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.121", false );
		
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.131", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.141", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.151", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.161", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.171", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.181", false );
		
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.191", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.201", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.211", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.221", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.231", false );
		setActiveStateForHotspotWithIDAndCheck( "GO_XX.241", false );
		
		// The walk container goes onto the display list only after the hotspots are set, and
		// walkable is set false for this screen.
		gfxContainer.addChild( actWalkContainer );
		walkable = false;
		
		actWalkContainer.actCharacter = actPlayer;
		// The walk container is tied to the hidden player, and actPoly is set to 1.
		actPlayer.actPoly = 1;
		
		// The fade-in script starts last, after every object, hotspot and the walk container are
		// in place.
		handleFadeInScriptBefore( true );
	}
	
	/**
	 * A tap on an inactive area does nothing. For an active area with UID 11, a double tap starts
	 * block "11-use" with feedback type 2. A single tap, or any count other than 2, starts
	 * "11-look" with type 5.
	 */
	@Override
	public final void handleFoundInteractiveArea( AFInteractiveArea gArea, int gTapCount )
	{
		if( gArea.isActive )
		{
			if( gTapCount == 2 )
			{
				// Double Tap
				actScriptHandler.startScriptBlockWithIDAndWaitForFeedback( String.valueOf( gArea.UID ) + "-use" );
				showFeedbackWithType( 2, gArea );
			}
			else
			{
				actScriptHandler.startScriptBlockWithIDAndWaitForFeedback( String.valueOf( gArea.UID ) + "-look" );
				showFeedbackWithType( 5, gArea );
			}
		}
	}
	
	// Wird aufgerufen, wenn wir eine InteractiveArea haben, und ein Item hierauf fallen lassen
	@Override
	public final void handleInteractiveArea( AFInteractiveArea gArea, AFItem gItem )
	{
		// Dropping an item on an area only reads its active flag; no script block is started and
		// no feedback is shown.
		boolean L_isActive = gArea.isActive;
	}
}
