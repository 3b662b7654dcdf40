package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;

/*
 * Input-object for all interface buttons which are animation-based. Detects touches on a given movieClip and dispatches events.
 */
public final class AFInterfaceAnimatedButton extends Sprite {
    
    /*
     * Constructor takes a TextureAtlas and the identifier. It then tries to read out all textures with the identifier as a prefix.
     */
    public AFInterfaceAnimatedButton(String textureString, TextureAtlas atlas) {    
        // The clip uses every region in the atlas whose name starts with textureString.
        animation = new MovieClip(AtlasUtils.getRegions(atlas, textureString));
        this.addChild(animation);
        
        // Centre pivot, so scaling works around the middle and x/y place the button's centre.
        this.pivotX(animation.width()*0.5f);
        this.pivotY(animation.height()*0.5f);
        
        animation.addEventListener("touch", onTouchListener);
        // Plays on the global Starling juggler, not on a location screen's juggler.
        Starling.juggler().add(animation);
        
        activated = false;
        switchable = true;
    }
    
    final EventListener onTouchListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            onTouch((TouchEvent)event);
        }
    };
    
    @Override
    public void dispose() {
        Starling.juggler().remove(animation);
        super.dispose();
    }
    
    /*
     * Vars.
     */
    public MovieClip animation;
    public boolean activated;
    public boolean switchable;
        
    private boolean highlighted;
    
    /*
     * Touch method.
     */
    final void onTouch(TouchEvent event) {
        // Only touches that target the clip count; the "moved" lookup has no effect.
        Touch touchBegan = event.getTouch(animation, "began");
        event.getTouch(animation, "moved");
        Touch touchEnded = event.getTouch(animation, "ended");
                        
        //Check on which phase the user intels. With a began, a moved or an ended
        // First, the began...
        if(touchBegan!=null) {
            // The highlighted flag stops repeated "began" touches from shrinking the button again.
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
                 * Restore the scale.
                 */                
                this.scaleX(1.0f);
                this.scaleY(1.0f);
            }
            
            // Both branches dispatch after any state change. Unlike AFInterfaceButton, there is no
            // colour change here. Any "ended" touch on the clip triggers, even without a matching
            // "began".
            if(this.switchable) {
                /*
                 * Toggle the activated state.
                 */
                activated = (activated) ? false : true;
                dispatchEvent(new AFInterfaceButtonEvent("buttonTriggered"));
            
            } else {
                dispatchEvent(new AFInterfaceButtonEvent("buttonTriggered"));
            }          
        }  
    }
}
