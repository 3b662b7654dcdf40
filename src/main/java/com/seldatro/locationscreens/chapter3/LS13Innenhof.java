/*
 * Sets up a location screen in two phases: the constructor only starts loading atlas 13 and waits
 * for its "mgrLoaded" event, and recieveAtlasMgrReadyEvent then builds the player, areas, script
 * handler, graphics, hotspots and characters before fading in. After that, taps on active areas
 * start the script block named by the area UID. Dialogue script events start "LS13-" blocks or
 * change CH_22's bubble position. Dialogue lines show bubbles and start mouth animations, and
 * custom code IDs write flags into the shared game data.
 */
package com.seldatro.locationscreens.chapter3;

import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.chapter3.LS13.LS13Steve;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.PCLaura;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS13Innenhof extends AFLocationScreen
{
  /* Constructor */
  public LS13Innenhof()
  {
    actDevice = AFFonkContainer.getTheFonk().actDevice;
    
    actAtlasMgr = new AFLSAtlasManager( 13 );
    actAtlasMgr.loadAtlas();
    // Everything that needs graphics waits for recieveAtlasMgrReadyEvent, which this listener
    // triggers when the manager fires "mgrLoaded"; the constructor does no other setup.
    actAtlasMgr.addEventListener( "mgrLoaded", recieveAtlasMgrReadyEventListener );
  }
  
  /* Overridden Methods */
  
  /** This method gets called when the AtlasManager is ready. */
  @Override
  public final void recieveAtlasMgrReadyEvent()
  {
    // Detaching first means a further "mgrLoaded" from the manager cannot run this setup a second
    // time.
    actAtlasMgr.removeEventListener( "mgrLoaded", recieveAtlasMgrReadyEventListener );
    
    // The screen then fires its own "mgrLoaded", so listeners on the screen itself, not on the
    // manager, learn that loading is done.
    Event event2send = new Event( "mgrLoaded" );
    dispatchEvent( event2send );
    
    actPlayer = new PlayerFlute( actDevice );
    actPlayer.x(  303.0f );
    actPlayer.y( 515.0f );
    
    actWalkContainer = new AFWalkContainerNEW( "Data/WalkAreas/LS13/LS13_WA.xml" );
    actInteractiveAreaContainer = new AFInteractiveAreaContainer( "Data/InteractiveAreas/LS13/LS13_IA.xml" );
    // Every later startScriptBlockWithID call in this class goes to the handler built from this
    // file.
    actScriptHandler = new AFScriptHandler( "Data/Scripting/GO_LS13_Innenhof.xml" );
    actLipsyncHandler.executeLipsyncHandlerWithFile( "Data/LipsyncData/LSD_LS13.txt" );
    
    AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry( "currentChapter", "CH3" );
    
    gfxAtlas = actAtlasMgr.getAtlasByName( "LS13_GFX" );
    bgGraphics = new AFLocationScreenMGFX( gfxAtlas.findRegion( "GFX_13.BG" ), 1.0f );
    gfxContainer.addChild( bgGraphics );
    
    interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;   
    
    // Hotspots
    addGOObject( "SingleGameObjects/LS13/GO_13.30.xml", "GO_13.30", "MG", "startState", false );
    addGOObject( "SingleGameObjects/LS13/GO_13.31.xml", "GO_13.31", "MG", "startState", false );
    addGOObject( "SingleGameObjects/LS13/GO_13.40.xml", "GO_13.40", "MG", "startState", true );
    addGOObject( "SingleGameObjects/LS13/GO_13.45.xml", "GO_13.45", "MG", "startState", true );
    addGOObject( "SingleGameObjects/LS13/GO_13.50.xml", "GO_13.50", "MG", "startState", false );
    addGOObject( "SingleGameObjects/LS13/GO_13.51.xml", "GO_13.51", "MG", "startState", false );
    addGOObject( "SingleGameObjects/LS13/GO_13.60.xml", "GO_13.60", "MG", "startState", true );
    addGOObject( "SingleGameObjects/LS13/GO_13.70.xml", "GO_13.70", "MG", "startState", true );
    addGOObject( "SingleGameObjects/LS13/GO_13.80.xml", "GO_13.80", "MG", "startState", true );
    addGOObject( "SingleGameObjects/LS13/GO_13.190.xml", "GO_13.190", "MG", "startState", true );
    addGOObject( "SingleGameObjects/LS13/GO_13.195.xml", "GO_13.195", "MG", "startState", false );
    
    // Laura
    PCLaura laura = new PCLaura( 3 );
    gfxContainer.addChild( laura );
    characterArray.add( laura );
    laura.x( 1125.0f );
    laura.y( 850.0f );
    laura.setScaleToValue( 0.47f );
    laura.mVisible = false;
    laura.setOrientationTo( 1 );
    
    // Pete
    addCharObject( new LS13Steve( actAtlasMgr ), "CH_22", "MG", "idle_P01", false );
    
    // Fosfos
    CHFosFos fos = new CHFosFos( 1, 1, 1 );
    addCharObject( fos, "CH_98", "MG", "idle_sleep", true );
    
    fos.x( 1750.0f );
    fos.y( 150.0f );
    fos.scaleX( 0.9f );
    fos.scaleY( 0.9f );
    fosfosArray.add( fos );
    
    // Conroy
    // Only listed in characterArray and never added to gfxContainer, so it is addressable but not
    // drawn here.
    characterArray.add( new LS01ConroyPuppet() );
    
    
    // Hotspots are switched off only after all objects are added, so GO_13.30, GO_13.50 and
    // GO_13.195 from above exist by now; the other IDs here are not added in this method.
    setActiveStateForHotspotWithIDAndCheck( "GO_13.175", false );
    setActiveStateForHotspotWithIDAndCheck( "GO_13.180", false );
    setActiveStateForHotspotWithIDAndCheck( "GO_13.181", false );
    setActiveStateForHotspotWithIDAndCheck( "GO_13.182", false );
    setActiveStateForHotspotWithIDAndCheck( "GO_13.50", false );
    setActiveStateForHotspotWithIDAndCheck( "GO_13.30", false );
    setActiveStateForHotspotWithIDAndCheck( "GO_13.205", false );
    setActiveStateForHotspotWithIDAndCheck( "GO_13.195", false );
    
    
    // Player
    gfxContainer.addChild( actPlayer );
    
    addFGLayerWithGivenName( "GFX_13.VG", 1.0f, 0.0f, 0.0f );
    bgGraphics.addEventListener( "touch", rcvTouchEventListener );
    gfxContainer.addChild( actWalkContainer );
    actWalkContainer.actCharacter = actPlayer;
    setIAInteractionModes();
    setupHighlightGlows();
    // Runs after the player, walk container and interaction modes exist, so the entry point is
    // applied to a fully set-up player rather than only the (303, 515) start values.
    setPlayerToSavedEntryPoint();
    
    handleFadeInScriptBefore( true );
    actScriptHandler.startScriptBlockWithID( "LS13-checkForTour" );
    
    //Sound
    AFSoundManager.getSharedSoundManager().playMusicWithFileName( "LS12_BGM.mp3" );
    AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
  }
  
  /**
   * onRcvDHScriptEvent
   * @param event AFDialogHandlerEvent
   */
  @Override
  public final void onRcvDHScriptEvent( AFDialogHandlerEvent event )
  {
    // Two event texts are reserved: "SwitchToPete" and "SwitchToSteve" each run their own block
    // and set CH_22's defaultBubblePos to 2 or 1 on the same character object.
    if( event.givenText.equals( "SwitchToPete" ) )
    {
      actScriptHandler.startScriptBlockWithID( "LS13-SwitchToPete" );
      ( ( AFCharacterObject )getCharacterByID( "CH_22" ) ).defaultBubblePos = 2;
      actScriptHandler.addEventListener( "scriptFinished", dialogScriptEventFinishedListener );
    } else if( event.givenText.equals( "SwitchToSteve" ) )
    {
      actScriptHandler.startScriptBlockWithID( "LS13-SwitchToSteve" );
      ( ( AFCharacterObject )getCharacterByID( "CH_22" ) ).defaultBubblePos = 1;
      actScriptHandler.addEventListener( "scriptFinished", dialogScriptEventFinishedListener );
    } else
    {
      // The flag and listener are set before the block starts, so they are in place however
      // quickly the block finishes.
      inDialogScript = true;
      actScriptHandler.addEventListener( "scriptFinished", dialogScriptEventFinishedListener );
      
      // Any other text t runs block "LS13-" + t, e.g. "Greeting" runs "LS13-Greeting"; if the
      // start returns false, the flag and listener are undone and the dialogue advances at once,
      // so a line with no block does not stall it.
      if( ! actScriptHandler.startScriptBlockWithID( "LS13-" + event.givenText ) )
      {
        inDialogScript = false;
        actDI.handleAdvanceDialogue();
        actScriptHandler.removeEventListener( "scriptFinished", dialogScriptEventFinishedListener );
      }
    }
  }
  
  
  /**
   * onRCVDHEvent 
   * @param event AFDialogHandlerEvent
   */
  @Override
  public final void onRCVDHEvent( AFDialogHandlerEvent event )
  {
    // CH_22 gives leftOrRight 1 and CH_01 gives 2; any other speaker keeps the value from the
    // previous line.
    if ( event.givenCharacterID.equals( "CH_22" ) )
    {
      leftOrRight = 1;
    } else if( event.givenCharacterID.equals( "CH_01" ) )
    {
      leftOrRight = 2;
    }
    
    String sentenceID;

    // Pads the sentence number to two digits: 7 gives "S07", 12 gives "S12", while 105 gives
    // "S105".
    if ( event.givenSentenceID < 10 ) {
      sentenceID = "S0" + event.givenSentenceID;
    } else {
      sentenceID = "S" + event.givenSentenceID;
    }

    
    // The sound name is the current sentence description plus that suffix, e.g.
    // "<description>_S07", passed to the bubble call as its last argument.
    String tempSoundName = tempDH.getCurrentSentenceDescriptionString() + "_" + sentenceID;  
    showSpeechBubbleWithGivenTextAndPos( event.givenText, event.givenCharacterID, event.givenPos, event.givenMouth, event.givenMood, event.givenSentenceID, true, false, tempSoundName );
    
    // talkingCharacterID is read after the bubble call, not from the event, and chooses where the
    // talker is found: the player for CH_00, the character list for CH_22, the player objects for
    // CH_01; other IDs start no mouth animation.
    if ( talkingCharacterID.equals( "CH_00" ) )
    {
      actPlayer.startTalkingWithKey( event.givenMouth );
    }
    else if ( talkingCharacterID.equals( "CH_22" ) )
    {
      ( ( AFCharacterObject )getCharacterByID( talkingCharacterID ) ).startTalkingWithKey( event.givenMouth );
    }
    else if ( talkingCharacterID.equals( "CH_01" ) )
    {
      getPlayerObjectByID( talkingCharacterID ).startTalkingWithKey( event.givenMouth );
    }
    
    
    // Mood and transition are applied only when the event's own speaker is CH_00, whatever
    // talkingCharacterID holds.
    if ( event.givenCharacterID.equals( "CH_00" ) )
    {
      actPlayer.startMood( event.givenMood );
      actPlayer.startTransFor( event.givenPos );
    }
  }
  
  
  /**
   * handleFoundInteractiveArea
   * @param gArea AFInteractiveArea
   * @param gTapCount int
   */
  @Override
  public final void handleFoundInteractiveArea( final AFInteractiveArea gArea, final int gTapCount )
  {
    // Inactive areas are ignored entirely, so no script block starts for them.
    if ( gArea.isActive )
    {
      boolean interact = false;
      
      // A double tap interacts; any other tap count starts the same block with interact false.
      if ( gTapCount == 2 )
      {
        interact = true;
        
        // Before the block starts, a double tap on GO_13.200 plays a transition on CH_01, and one
        // on GO_13.180 or GO_13.181 plays one on CH_22.
        if ( gArea.UID.equals( "GO_13.200" ) )
        {
          getPlayerObjectByID( "CH_01" ).playAnimationWithGivenKey( "trans_idle_P01" );
        }
        else if ( gArea.UID.equals( "GO_13.180" ) || gArea.UID.equals( "GO_13.181" ) )
        {
          ( ( AFCharacterObject )getCharacterByID( "CH_22" ) ).playAnimationWithGivenKey( "trans_idleP01_talkP01" );
        }                
        else if ( gArea.UID.equals( "GO_13.181" ) )
        {
          ( ( AFCharacterObject )getCharacterByID( "CH_22" ) ).playAnimationWithGivenKey( "trans_idleP01_talkP01" );
        }
      }
      
      actScriptHandler.startScriptBlockWithIDAndInteract( gArea.UID, interact );
    }
  }
  
  /**
   * executeCustomCodeWithID
   * @param gCodeID String
   */
  @Override
  public final void executeCustomCodeWithID( final String gCodeID )
  {
    if ( gCodeID.equals( "SHOWPETE" ))
    {
      AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry( "peteVisLS13", "YES" );
    }
    else if ( gCodeID.equals( "PETE_ABGELENKT" ))
    {
      AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry( "peteAbgelenkt", "YES" );
    } 
    else if ( gCodeID.equals( "PETE_ABGELENKT_ENDE" ))
    {
      // "EMPTY" replaces the "YES" written by PETE_ABGELENKT, and CH_22's talking is stopped as
      // well.
      AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry( "peteAbgelenkt", "EMPTY" );
      ( ( AFCharacterObject )this.getCharacterByID( "CH_22") ).stopTalk();
    }
    
    // Fired for every ID, including ones that match no branch, so a caller waiting for
    // "customCodeFinished" gets it on each call.
    Event event2send = new Event( "customCodeFinished", true );
    dispatchEvent( event2send );
  }
  
}
