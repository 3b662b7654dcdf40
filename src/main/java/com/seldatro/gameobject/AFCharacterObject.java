/*
 * Base for animated characters: it drives an animation handler, writes the played animation key
 * into the saved state of the active location screen, and runs idle and talking sequences through
 * event listeners. Frame events reach onEnterFrameHandler, which advances the handler only while
 * the game is not paused. The idle sequence counts calls, plays the queued idle animation once the
 * handler is free, and when it ends clears the queue and calls the standStill hook. standStill,
 * handleFluteNotes, rcvAnimationHandlerEvent and dynamicsCounter do nothing here, so subclasses
 * supply that behaviour.
 */
package com.seldatro.gameobject;

import com.badlogic.gdx.math.Vector2;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStateLSSet;
import com.seldatro.statemachine.AFGameStates;
import com.seldatro.statemachine.gamestateobjects.AFGSCharObject;

public class AFCharacterObject extends AFGeneralGameObject
{
  public AFLSAtlasManager atlasMgr;
  public AFAnimationHandler actAnimationHandler;
  protected int                          dynCounterMax;
  protected int                          dynCounter;
  protected int                          idleCounter;
  protected int                          idleCounterMax;
  protected boolean                      waitingForIdle;
  protected String                       queuedIdleAnimName;
  
  public Vector2       bubbleAnchorPointL;
  public Vector2       bubbleAnchorPointR;
  public int           defaultBubblePos;
  
  public boolean       inTalkingPos;
  
  public AFCharacterObject(String gOID)
  {
    super(gOID);
    this.actScale = 1.0f;
    this.defaultBubblePos = 1; 
    
    this.inTalkingPos = false;
    
  }
  

  /**
   * Plays gKey, then stores it in the saved character entry for this objectID in the active
   * location screen's set. A new entry takes the current x and y, an empty layer name and false
   * for the last flag. An existing entry keeps its stored position, layer and onScreen flag, and
   * only its key changes.
   */
  public void      playAnimationWithGivenKey(String gKey)
  {
    this.actAnimationHandler.playAnimationWithKey(gKey, true);
    
    /**
     * check if there is an entry in the data set 
     */
    
    
    if(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).checkStatusOfObject(AFGameStateLSSet.LS_OBJ_CHAR, this.objectID) == AFGameStateLSSet.LS_GS_UNDEFINED)
    {
      AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).setCharObjectWithID(this.objectID, new Vector2(this.x(), this.y()), new String(""), gKey, false);
    }
    else
    {
      AFGSCharObject tempGSCharO = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(this.objectID);
      
      AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).setCharObjectWithID(this.objectID, new Vector2(tempGSCharO.position.x, tempGSCharO.position.y), tempGSCharO.currLayer, gKey, tempGSCharO.onScreen);
    }
  }
  
  /**
   * Passed time is dropped while paused rather than stored, so animations resume where they
   * stopped instead of jumping ahead.
   */
  public final void  onEnterFrameHandler(EnterFrameEvent enterFrameEvent)
  {
    if (!AFFonkContainer.getTheFonk().isPaused)
    {
      this.actAnimationHandler.advanceTime(enterFrameEvent.passedTime());
    }
  }
  
  public final AFAnimationHandler 	getActAnimationHandler()
  {
    return this.actAnimationHandler;
  }
  
  public void     stopTalking()
  {
    
    if (this.actAnimationHandler != null)
    {
      this.actAnimationHandler.stopTalkAnimation();
    }
  }
  
  public void     startTalking()
  {
    AFAnimationHandler  		iHandler	= this.actAnimationHandler;
    // Looks up the animation object for the key now playing; if the lookup gives null or it has no
    // mouth layer, nothing starts.
    AFCharacterAnimation    actCharAnim = (AFCharacterAnimation)iHandler.animationsDictionary.get(iHandler.currentPlayingAnimation);
    
    if (actCharAnim != null && actCharAnim.actMouthLayer != null)
    {
      actCharAnim.actMouthLayer.startTalkAnimation();
    }
  }
  
  public void     startTalkingWithKey(String gKey)
  {
    this.actAnimationHandler.startTalkAnimationWithKey(gKey);
  }
  
  public final void    startMood(String emo)
  {
  	
    this.actAnimationHandler.startMoodAnimationWithKey(emo);
  }
  
  
  
  /**
   * Listeners are kept in final fields so that the same object handed to addEventListener can
   * later be handed to removeEventListener, as idleCounterFunc and readyToTalk do.
   */
  final protected EventListener     idleCounterFuncListener = new EventListener()
  {
    public final void	listenTo(Event	_event) { idleCounterFunc(); }
  };
  
  /**
   * Each unpaused call counts one step, and the call after the count reaches idleCounterMax takes
   * the else branch; with idleCounterMax 3, that is the fourth call. If the handler is busy at
   * that point, counting starts over for another full cycle. Otherwise the enterFrame listener is
   * detached, the queued idle animation plays, and its end is awaited.
   */
  public final void idleCounterFunc()
  {
    if (AFFonkContainer.getTheFonk().isPaused)
    {
      return;
    }
    if (idleCounter < idleCounterMax)
    {
      idleCounter++;
    }
    else	// counter max reached
    {
      idleCounter = 0;	// reset counter, wait again
      if (!this.actAnimationHandler.isBusy)	// check again to be sure
      {
        this.removeEventListener("enterFrame", idleCounterFuncListener);
        idleCounterMax = 0; // reset counter
        this.actAnimationHandler.playAnimationWithKey(queuedIdleAnimName, false);
        this.addEventListener("animationReachedEnd", idleReachedEndListener);
      }
    }
  }
  
  final protected EventListener 	idleReachedEndListener = new EventListener()
  {
    public final void 	listenTo(Event _event) { idleReachedEnd(); }
  };
  
  /**
   * Removes its own listener first, so it runs once per idle play. It resets the finished
   * animation so it can play again, clears waitingForIdle and the queue, and then hands over to
   * standStill.
   */
  final void				idleReachedEnd()
  {
    this.removeEventListener("animationReachedEnd", idleReachedEndListener);
    if (queuedIdleAnimName != null)
    {
      this.actAnimationHandler.resetAnimationWithKey(queuedIdleAnimName);
    }
    waitingForIdle = false;
    queuedIdleAnimName = null;
    standStill();
  }
  
  
  public void  standStill()
  {
    // to be overwritten by sub classes
  }
  
  
  
  public void    startTalk()
  {
    this.inTalkingPos = true;
    
    Event   iEvent = new Event("characterIsReadyToTalk", true);
    this.dispatchEvent(iEvent);
  }
  
  public void     stopTalk()
  {
    this.inTalkingPos = false;
  }
  
  final protected EventListener    readyToTalkListener = new EventListener()
  {
    public final void	listenTo(Event	_event) { readyToTalk(); }
  };
  
  /**
   * Detaches itself from the handler's animHandlerAnimREnd event first, so it fires once per
   * registration, then sets the talking position and dispatches the same event as startTalk.
   */
  public final void    readyToTalk()
  {
    this.actAnimationHandler.removeEventListener("animHandlerAnimREnd", readyToTalkListener);
    
    this.inTalkingPos = true;
    
    Event   iEvent = new Event("characterIsReadyToTalk", true);
    this.dispatchEvent(iEvent);
  }
  
  
  public void 	handleFluteNotes(int _note, boolean _isKeyPressed)
  {
    // to be overwritten by sub classes
  }
  
  
  
  protected final EventListener     onEnterFrameHandlerListener   = new EventListener()
  {
    public final void	listenTo(Event	_event) { onEnterFrameHandler((EnterFrameEvent)_event); }
  };
  
  protected final EventListener       rcvAnimationHandlerEventListener  = new EventListener()
  {
    public final void	listenTo(Event	_event) { rcvAnimationHandlerEvent((AFAnimationHandlerEvent)_event); }
  };
  
  public void          rcvAnimationHandlerEvent(AFAnimationHandlerEvent theEvent)
  {
    // overwritten
  }
  
  protected final EventListener     dynamicsCounterListener = new EventListener()
  {
    public final void	listenTo(Event	_event) { dynamicsCounter(); }
  };
  
  public void    dynamicsCounter()
  {
    // to be overwritten by sub classes
  }
  
  public void    dispose()
  {
    // The handler is disposed and nulled before super.dispose runs, so a repeated call skips it;
    // super.dispose then clears objectID and depthPoint.
    this.removeChildren(0, -1, false);
    if (actAnimationHandler != null)
    {
      actAnimationHandler.dispose();
      actAnimationHandler = null;
    }
    
    this.atlasMgr         = null;
    
    super.dispose();
  }
}
