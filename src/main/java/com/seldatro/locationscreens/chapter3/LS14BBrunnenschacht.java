/*
 * Builds a location screen from atlas 142: once the manager reports "mgrLoaded", the callback
 * creates a WCPlayerSprite, walk area, interactive areas and script handler. It then adds the
 * background, player and walk container and turns walking off. Taps start the script block named
 * by the area UID, and startScriptWithID always starts its block with interact true.
 */
package com.seldatro.locationscreens.chapter3;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.gameobjects.universal.WCPlayerSprite;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.statemachine.AFGameStates;

public final class LS14BBrunnenschacht extends AFLocationScreen
{    
  /* Constructor */
  public LS14BBrunnenschacht()
  {
    actDevice = AFFonkContainer.getTheFonk().actDevice;
    
    actAtlasMgr = new AFLSAtlasManager( 142 );
    actAtlasMgr.loadAtlas();
    actAtlasMgr.addEventListener( "mgrLoaded", recieveAtlasMgrReadyEventListener );
  }
  
  /* Overridden Methods */
  
  /** This method gets called when the AtlasManager is ready. */
  @Override
  public final void recieveAtlasMgrReadyEvent()
  {
    // Detached first so a further "mgrLoaded" cannot run this setup again.
    actAtlasMgr.removeEventListener( "mgrLoaded", recieveAtlasMgrReadyEventListener );
    
    Event event2send = new Event( "mgrLoaded" );
    dispatchEvent( event2send );
    
    actPlayer = new WCPlayerSprite( actDevice );
    
    actWalkContainer = new AFWalkContainerNEW( "Data/WalkAreas/LS14/LS14B_WA.xml" );
    actInteractiveAreaContainer = new AFInteractiveAreaContainer( "Data/InteractiveAreas/LS14/LS14B_IA.xml" );
    actScriptHandler = new AFScriptHandler( "Data/Scripting/GO_LS14B_Brunnenschacht.xml" );
    actLipsyncHandler.executeLipsyncHandlerWithFile( "Data/LipsyncData/LSD_LS14B.txt" );
    
    AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry( "currentChapter", "CH3" );
    
    gfxAtlas = actAtlasMgr.getAtlasByName( "LS14_GFX" );
    
    bgGraphics = new AFLocationScreenMGFX( gfxAtlas.findRegion( "GFX_14.BG" ), 1.0f );
    interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
    
    setupHighlightGlows();
    
    gfxContainer.addChild( bgGraphics );
    gfxContainer.addChild( actPlayer );
    bgGraphics.addEventListener( "touch", rcvTouchEventListener );
    gfxContainer.addChild( actWalkContainer );
    
    // Walking is switched off, yet the walk container is still built, added to the display and
    // bound to the player.
    walkable = false;
    actWalkContainer.actCharacter = actPlayer;
    
    handleFadeInScriptBefore( true );
  }
  
  /**
   * handleFoundInteractiveArea
   * @param gArea AFInteractiveArea
   * @param gTapCount int
   */
  @Override
  public final void handleFoundInteractiveArea( final AFInteractiveArea gArea, final int gTapCount )
  {
    // No isActive check is made here, so every found area starts its block; only a double tap sets
    // interact.
    boolean interact = false;
      
    if ( gTapCount == 2 )
    {
      interact = true;
    }
    
    actScriptHandler.startScriptBlockWithIDAndInteract( gArea.UID, interact );
  }
  
  /**
   * startScriptWithID
   * @param gID String
   */
  @Override
  public final void startScriptWithID( final String gID )
  {    
    // Takes no tap count: blocks started by ID always run with interact true.
    actScriptHandler.startScriptBlockWithIDAndInteract( gID, true );
  }
  
}
