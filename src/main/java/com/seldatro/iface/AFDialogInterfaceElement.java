/*
 * Builds one round dialog-option button from a filler circle and an icon looked up by ID, both
 * inside gfxHolder, whose pivot sits at the filler's centre so buttonDown and buttonUp scale
 * around the middle. startSelectedAnim tints the filler with the highlight colour, shows actTag
 * and starts a Timer of 750.0f. When it fires, stopSelectedAnim restores the base colour,
 * dispatches "playedSelectedAnim" and fades the tag out on the location screen's juggler, and
 * fadeOutComplete then hides it and resets its alpha. actTag must be assigned before showTag,
 * hideTag or startSelectedAnim run, since showTag and hideTag dereference it without a check.
 * dispose cancels any pending timer before releasing children.
 */
package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.seldevan.util.Timer;
import com.prirorio.animation.IFunction;
import com.prirorio.animation.Tween;
import com.prirorio.display.Circle;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;

public final class AFDialogInterfaceElement extends AFDialogInterfaceGeneralElement {
    
    /*
     * Constructor.
     */
    public AFDialogInterfaceElement(String gIconID, int gOptionID) {
        iconID = gIconID;
        optionID = gOptionID;
        composeObjects = new Array<DisplayObject>();
        
        // Every visual goes into this holder, so the press scale and the pivot apply to filler and
        // icon together.
        this.gfxHolder = new Sprite();
        addChild(this.gfxHolder);
        
        /*
         * Creating the visuals...
         */
        TextureAtlas actTextureAtlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
        
        int additionalWidth = (int)((Math.random()*Math.round(AFFonkContainer.getTheFonk().deviceMultiplier))+1);
        tileWidth = 16;
        rightTileStartX = 74;
        
        buttonWidth = 120;
        buttonHeight = 120;
                
        filler = new Circle();
        gfxHolder.addChild(this.filler);
        
        /*
         * Giving the composeObjects the right color (depending upon greyness state).
         */
        filler.color(0x4E463D);
        disabled = false;
        int globalColor = (this.disabled) ? 0x342E2B : 0x4E463D;
        for(int counter=0; counter<this.composeObjects.size; counter++) {
            composeObjects.get(counter).color(globalColor);
        }
         
        // The filler's centre in local coordinates; for example, a filler at (0,0) that is 120
        // wide gives x = 60. It is used for the pivot and to centre the icon.
        this.middlePoint = new Vector2(this.filler.x()+(this.filler.width()*0.5f), this.filler.y()+(this.filler.height()*0.5f));
        middlePoint = middlePoint;
          
        // Setting the pivot to the centre and then moving the holder by the same amount leaves the
        // visuals where they were drawn, while later scale changes shrink them around the centre
        // rather than the top-left corner.
        this.gfxHolder.pivotX(middlePoint.x);
        this.gfxHolder.pivotY(middlePoint.y);
            
        gfxHolder.x(middlePoint.x);
        gfxHolder.y(middlePoint.y);
        
        /*
         * Adding the icon itself...
         */
        TextureAtlas atlas = AFInterfaceGlobalData.getSharedGameDataInstance().dialogIconTextureAtlas;
        TextureAtlas.AtlasRegion tempText = atlas.findRegion(gIconID);
        // findRegion returns null when the atlas has no region of that name. A fixed default
        // region is used instead, so the element always has an icon, while iconID keeps the
        // requested ID.
        if(tempText!=null) {
            actDialogIcon = new AFDialogIcon(new Image(tempText), gIconID);
        } else {
            actDialogIcon = new AFDialogIcon(new Image(atlas.findRegion("GFX_D_10.10.10")), gIconID);
        }
        
        // Centres the icon on middlePoint; an icon 40 wide with middlePoint.x at 60 is placed at x
        // 40.
        actDialogIcon.x(middlePoint.x-(actDialogIcon.width()*0.5f));
        actDialogIcon.y(middlePoint.y-(actDialogIcon.height()*0.5f));
        gfxHolder.addChild(actDialogIcon);
                
        fresh = false;
    }
    
    private Circle filler;
    public int buttonWidth;
    public int buttonHeight;
    private int tileWidth;
    private int rightTileStartX;
    
    private Array<DisplayObject> composeObjects; 
    public boolean greyedOut;
    public boolean fresh;
    
    public AFDialogIcon actDialogIcon;
    public String iconID;
    
    public int optionID;
    
    private boolean disabled;
    private float passedTimeTillNow;
    private Timer myTimer;
    
    public Vector2 middlePoint;
    
    public String descText;
    
    /*
     * Gfx holder. The selection effect is done on this one.
     */
    final Sprite gfxHolder;
                
    AFTagBubble actTag;
    
    private float timeToWait;
    private boolean timerActivated;
    
    private IFunction savedSelector;
    
    /*
     * onEnterFrame Listeners for ticking off passedTimeTillNow.
     */
    final EventListener onEnterFrameForTimerListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            onEnterFrameForTimer((EnterFrameEvent)event);
        }
    };
    
    final EventListener stopSelectedAnimListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            stopSelectedAnim();
        }
    };
    
    final IFunction fadeOutCompleteFunction = new IFunction() {
        @Override
        public void apply(Object thisArg) {
            fadeOutComplete();
        }
    };
    
    /*
     * Dispose method.
     */
    @Override
    public void dispose() { 
        if(myTimer!=null) {
            // The task is cancelled and the listener removed before the reference is dropped, so
            // stopSelectedAnim cannot fire on a disposed element.
            myTimer.timerTask.cancel();
            myTimer.removeEventListener("timer", stopSelectedAnimListener);
            myTimer = null;
        }
        
        // The -1 end index covers all children, and false leaves disposal to the explicit dispose
        // calls below.
        removeChildren(0, -1, false);
        gfxHolder.removeChildren(0, -1, false);
        gfxHolder.dispose();
        if(composeObjects!=null) {
            for(DisplayObject i: composeObjects) {
                i.dispose();
            }
            composeObjects.clear();
            composeObjects = null;
        }
        
        if(actDialogIcon!=null) {
            actDialogIcon.dispose();
            actDialogIcon = null;
        }
        
        descText = null;
        iconID = null;
                        
        if(filler!=null) filler.dispose();
        filler = null;
        middlePoint = null;
        
        if(actTag!=null) {
            actTag.dispose();
            actTag = null;
        }
                
        super.dispose();
    }
    
    /*
     * Button down method.
     */
    public void buttonDown() {
        // Because the pivot is at the centre, the 0.9 scale shrinks the button toward its middle
        // while it is pressed.
        gfxHolder.scaleX(0.9f);
        gfxHolder.scaleY(0.9f);
    }
    
    /*
     * Button up method.
     */
    public void buttonUp() {       
        gfxHolder.scaleX(1.0f);
        gfxHolder.scaleY(1.0f);
    }
    
    public void showTag() {     
        actTag.mVisible = true;
    }
    
    public void hideTag() {
        actTag.mVisible = false;
    }
    
    /*
     * onEnterFrameTimer.
     */
    final void onEnterFrameForTimer(EnterFrameEvent event) {
        // Elapsed time is not accumulated while the game is paused, so the wait pauses with it.
        if(!AFFonkContainer.getTheFonk().isPaused) {
            this.passedTimeTillNow+=event.passedTime();

            // The check fires once. The listener is removed and the counter and flag are reset
            // before the stored callback runs, and the callback is cleared so it runs at most
            // once.
            if(this.passedTimeTillNow>=timeToWait && this.timerActivated) {
                this.removeEventListener("enterFrame", onEnterFrameForTimerListener);
                this.passedTimeTillNow = 0.0f;
                this.timerActivated = false;
                
                if(savedSelector!=null) {
                    this.savedSelector.apply(savedSelector);
                    this.savedSelector = null;
                }
            }
        }
    }
    
    public void startSelectedAnim() {
        setColor(0xCDB892);
        
        showTag();
        
        EventListener listener = stopSelectedAnimListener;
        // Restarting replaces any pending timer, so only one stopSelectedAnim is scheduled per
        // selection.
        if(myTimer!=null) {
            myTimer.timerTask.cancel();
            myTimer.removeEventListener("timer", stopSelectedAnimListener);
        }
        myTimer = new Timer(750.0f);
        myTimer.addEventListener("timer", listener);
        myTimer.start();
    }
    
    final void stopSelectedAnim() {
        if(myTimer!=null) {
            myTimer.timerTask.cancel();
            myTimer.removeEventListener("timer", stopSelectedAnimListener);
            myTimer = null;
        }
        
        setColor(0x4E463D);
        
        Event event2send = new Event("playedSelectedAnim");
        dispatchEvent(event2send); 
    
        // The tag fades to alpha 0 over 0.15 on the location screen's juggler. fadeOutComplete
        // then hides it and puts alpha back to 1, so the next showTag shows it fully opaque.
        Tween fadeout = new Tween(actTag, 0.15f, "easeInOut");
        fadeout.animate("alpha", 0.0f);
        fadeout.mOnComplete = fadeOutCompleteFunction;
        AFGameContainer.getGC().actLS.lsJuggler.add(fadeout);
    }
    
    final void fadeOutComplete() {
        if(actTag!=null) {
            actTag.mVisible = false;
            actTag.alpha(1.0f);
        }
    }
    
    /*
     * setColor
     */
    private void setColor(int gColor) {
        // Recolours the compose objects and the filler. The code uses 0x4E463D for the resting
        // state and 0xCDB892 while selected.
        for(int counter=0; counter<composeObjects.size; counter++) {
            composeObjects.get(counter).color(gColor);
        }
        
        filler.color(gColor);
    }
}
