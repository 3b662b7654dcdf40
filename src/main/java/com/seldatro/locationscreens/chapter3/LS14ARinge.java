/*
 * Builds a location screen without walking: the constructor starts loading atlas 141, and once the
 * manager reports "mgrLoaded" the callback creates an empty player sprite, areas, scripts,
 * background, glow symbols, one hotspot object and an invisible CH_22 character. Taps and dialogue
 * script events then start script blocks, and dialogue lines show a bubble and play a speech file.
 * Flute notes reach the glow symbols before the base flute handling.
 */
package com.seldatro.locationscreens.chapter3;

import com.badlogic.gdx.math.Vector2;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFGlowSymbols;
import com.seldatro.gameobjects.universal.CHInvisible;
import com.seldatro.gameobjects.universal.EmptyPlayerSprite;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS14ARinge extends AFLocationScreen
{
  /*Members */
  private AFGlowSymbols glowSymbols;
  
  
  /* Constructor */
  public LS14ARinge()
  {
    actDevice = AFFonkContainer.getTheFonk().actDevice;
    
    actAtlasMgr = new AFLSAtlasManager( 141 );
    actAtlasMgr.loadAtlas();
    actAtlasMgr.addEventListener( "mgrLoaded", recieveAtlasMgrReadyEventListener );
  }
  
  /* Overridden Methods */
  
  /** This method gets called when the AtlasManager is ready. */
  @Override
  public final void recieveAtlasMgrReadyEvent()
  {
    actAtlasMgr.removeEventListener( "mgrLoaded", recieveAtlasMgrReadyEventListener );
    
    Event event2send = new Event( "mgrLoaded" );
    dispatchEvent( event2send );
    
    // No walk container is built for this screen and walkable is set false below, so this sprite
    // only fills the player slot.
    actPlayer = new EmptyPlayerSprite();
    
    actInteractiveAreaContainer = new AFInteractiveAreaContainer( "Data/InteractiveAreas/LS14A/LS14A_IA.xml" );
    actScriptHandler = new AFScriptHandler( "Data/Scripting/GO_LS14A_Ringe.xml" );
    actLipsyncHandler.executeLipsyncHandlerWithFile( "Data/LipsyncData/LSD_LS14A.txt" );
    
    AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry( "currentChapter", "CH3" );
    
    gfxAtlas = actAtlasMgr.getAtlasByName( "LS14A_GFX" );
    
    bgGraphics = new AFLocationScreenMGFX( gfxAtlas.findRegion( "GFX_14A_MG01" ), 1.0f );
    gfxContainer.addChild( bgGraphics );
    
    // Glow Indicators
    glowSymbols = new AFGlowSymbols( "LS14A_GFX" );
    // Created here because handleFlute forwards every note to it; it must exist before any flute
    // input reaches the screen.
    gfxContainer.addChild( glowSymbols );
    
    addGOObject( "SingleGameObjects/LS14A/GO_14A.140.xml", "GO_14A.140", "MG", "startState", false );
    
    // CH_22 is registered as a CHInvisible at (100, 380), so dialogue events naming CH_22 have a
    // character object on this screen.
    addCharObject( new CHInvisible( "CH_22", new Vector2( 100.0f, 380.0f ) ), "CH_22", "MG", "idle", false );
    
    interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
    
    gfxContainer.addChild( actPlayer );
    bgGraphics.addEventListener( "touch", rcvTouchEventListener );
    walkable = false;
    setIAInteractionModes();
    setupHighlightGlows();
    setPlayerToSavedEntryPoint();
    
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
    if ( gArea.isActive )
    {
      boolean interact = false;
      
      // Only a double tap sets interact; the block named by the area UID starts on any tap of an
      // active area.
      if ( gTapCount == 2 )
      {
        interact = true;
      }
      
      actScriptHandler.startScriptBlockWithIDAndInteract( gArea.UID, interact );
    }
  }
  
  /**
   * onRCVDHEvent 
   * @param event AFDialogHandlerEvent
   */
  @Override
  public final void onRCVDHEvent( AFDialogHandlerEvent event )
  {
    // CH_22 gives leftOrRight 1 and CH_01 gives 2; other speakers keep the previous value.
    if ( event.givenCharacterID.equals( "CH_22" ) )
    {
      leftOrRight = 1;
    } else if( event.givenCharacterID.equals( "CH_01" ) )
    {
      leftOrRight = 2;
    }
        
    // The bubble gets "none" as its sound name; the speech file is built and played separately
    // below.
    showSpeechBubbleWithGivenTextAndPos( event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, false, false, "none" );
        
    // Sentence 3 gives "<description>_S03.caf", sentence 12 "<description>_S12.caf".
    String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + (event.givenSentenceID < 10 ? "_S0" : "_S") + event.givenSentenceID + ".caf";
    // talkingCharacterID is set straight from the event before the speech starts.
    talkingCharacterID = event.givenCharacterID;
    AFSoundManager.getSharedSoundManager().playSpeechWithFileName( tempSoundName );
  }
  
  /**
   * stopLipsyncTimer
   */
  @Override
  public final void stopLipsyncTimer()
  {
    // Detaches the three lipsync listeners and the enterFrame handler, without calling the base
    // version.
    actLipsyncHandler.removeEventListener( "stopLipSyncEvent", stopLipSyncEventListener );
    actLipsyncHandler.removeEventListener( "startLipSyncEvent", startLipSyncEventListener );
    actLipsyncHandler.removeEventListener( "stopLipsyncTimer", stopLipsyncTimerListener );
    
    removeEventListener( "enterFrame", onEnterFrameHandlerListener );
  }
  
  /**
   * onRcvDHScriptEvent
   * @param event AFDialogHandlerEvent
   */
  @Override
  public final void onRcvDHScriptEvent( AFDialogHandlerEvent event )
  {
    // The three transition texts are ignored; any other text is used unchanged as a script block
    // ID, with no prefix and no check of whether the start succeeded.
    if (  ! event.givenText.equals( "trans_P01_P02" ) &&  ! event.givenText.equals( "trans_P02SA00_idle" ) &&  ! event.givenText.equals( "trans_P01_idle" ) )
    {
      actScriptHandler.startScriptBlockWithID( event.givenText );
    }
  }
  
  /**
   * handleFlute
   * Hat Einfluss auf die Glowindikatoren.
   * @param gNote int
   * @param gGlow boolean
   */
  @Override
  public final void handleFlute( int gNote, boolean gGlow )
  {
    // The glow symbols get the note before the base flute handling runs.
    glowSymbols.handleFluteNotes( gNote, gGlow );
    
    super.handleFlute( gNote, gGlow );
  }
  
}
