package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;

/*
 * Actual input-object for all interface buttons. Detects touches on a given textureObject and dispatches events.
 */
public class AFInterfaceButton extends Sprite {
    
    /*
     * Constructor takes the AtlasRegion parameter.
     */
    public AFInterfaceButton(TextureAtlas.AtlasRegion gTexture) {
        // The centre pivot means callers position the button by its middle, for example x 1810.
        buttonTexture = new Image(gTexture);
        this.addChild(buttonTexture);
        
        // Scaling happens around the centre because of this pivot.
        this.pivotX(buttonTexture.width()*0.5f);
        this.pivotY(buttonTexture.height()*0.5f);
        
        buttonTexture.addEventListener("touch", onTouchListener);
        
        // 0x776B58 is the idle tint; 0xCDB892 marks the activated state.
        buttonTexture.color(0x776B58);
        
        activated = false;
        switchable = true;
        // Only a restore value: the constructor does not apply it, so the button shows at scale 1
        // until released or until standardScale(...) is called.
        standardScale = 1.25f;
    }
    
    final private EventListener onTouchListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            onTouch((TouchEvent)event);
        }
    };
    
    /*
     * Vars.
     */
    public Image buttonTexture;
    public boolean activated;
        
    private boolean highlighted;
    
    /*
     * Flag for taking care of whether this is a switch button or not.
     */
    public boolean switchable;
    
    /*
     * The standard scale that is restored after the button is released.
     */
    private float standardScale;
    
    /**
     * Stores the restore scale and applies it immediately, even while the button is pressed.
     */
    public final void standardScale(float _scale) {
        standardScale = _scale;
        this.scaleX(standardScale);
        this.scaleY(standardScale);
    }
    
    /*
     * Touch method.
     */
    final void onTouch(TouchEvent event) {
        Touch touchBegan = event.getTouch(buttonTexture, "began");
        event.getTouch(buttonTexture, "moved");
        Touch touchEnded = event.getTouch(buttonTexture, "ended");
                        
        //Check on which phase the user intels. With a began, a moved or an ended
        // First, the began...
        if(touchBegan!=null) {
            // Pressing sets an absolute scale of 0.9 rather than a relative one, so a button at
            // 2.5 drops to 0.9 while held.
            if(!highlighted) {                                  
                highlighted = true;
                
                /*
                 * Shrink the button while pressed.
                 */
                this.scaleX(0.9f);
                this.scaleY(0.9f);
            }
        }
                
        /*
         * Now, the ended.
         */
        if(touchEnded!=null) {
            if(highlighted) {     
                highlighted = false;
                
                /*
                 * Restore the standard scale.
                 */                
                this.scaleX(standardScale);
                this.scaleY(standardScale);
            }
            
            // activated and the tint change before dispatching, so listeners see the new state.
            // Any "ended" touch on the image triggers, even without a matching "began".
            if(this.switchable) {
                /*
                 * Toggle the activated state and color.
                 */
                activated = (activated) ? false : true;
                
                if(activated) {
                    buttonTexture.color(0xCDB892);
                } else {
                    buttonTexture.color(0x776B58);
                }
                
                dispatchEvent(new AFInterfaceButtonEvent("buttonTriggered"));
            
            } else {
                dispatchEvent(new AFInterfaceButtonEvent("buttonTriggered"));
            }          
        }  
    }
    
    /*
     * The super-dispose method.
     */
    @Override
    public void dispose() {
        // The image is detached, unhooked and then disposed, so no touch handler remains on it.
        this.removeChildren(0, -1, false);
    
        if(this.buttonTexture!=null) {
            this.buttonTexture.removeEventListener("touch", onTouchListener);
            this.buttonTexture.dispose();
            this.buttonTexture = null;
        }
        
        super.dispose();
    }
}
