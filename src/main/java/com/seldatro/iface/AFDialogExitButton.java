/*
 * Exit button for the dialog interface: a centred icon that shrinks while pressed and, on each
 * release, flips an activated flag and switches between two tint values.
 */
package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;

public final class AFDialogExitButton extends AFDialogInterfaceGeneralElement{
    
    //Purpose of this is to be able to display a touch button to quit the dialog.
    
    private final Image icon;
    /**
     * highlighted is true between a began touch and an ended touch, and activated flips on every
     * ended touch.
     */
    private boolean highlighted, activated;
    private float defaultScale = 1.75f;
   
    final EventListener onTouchListener = new EventListener(){
          public final void listenTo(Event _event){
            onTouch((TouchEvent)_event);
          }
    };
    
    public AFDialogExitButton(){
        
        TextureAtlas atlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
        
        this.icon = new Image ( atlas.findRegion("Menu_Exit") );
        
        this.addChild(icon);
        
        // Centring the pivot on the icon makes the press scaling shrink toward its middle.
        this.pivotX(icon.width()*0.5f);
        this.pivotY(icon.height()*0.5f);
        
        this.icon.color(7826264);
        
        this.highlighted = false;
        this.activated = false;
        
        this.icon.addEventListener("touch", onTouchListener);
        
        this.scaleX(defaultScale);
        this.scaleY(defaultScale);
        
    }
    
    final void onTouch ( TouchEvent event ){
        
        final Touch touchBegan = event.getTouch(this.icon, "began");
        event.getTouch(this.icon, "moved");
        final Touch touchEnded = event.getTouch(this.icon, "ended");
        
        // The press scale of 0.9 is absolute, so from the default 1.75 the button drops to about
        // half its size.
        if ( touchBegan != null && !this.highlighted ){
            
            this.highlighted = true;
            
            this.scaleX(0.9f);
            this.scaleY(0.9f);
            
        }
        
        if ( touchEnded != null ){
            
            if ( this.highlighted ){
                
                this.highlighted = false;
                
                this.scaleX(defaultScale);
                this.scaleY(defaultScale);
            }
            
                
                // This toggle runs on any ended touch, even one whose began touch was not seen,
                // and the tint follows it: activated gets 13482130, otherwise it returns to the
                // constructor's 7826264.
                this.activated = (this.activated == false)?true:false;
                
                if ( this.activated )
                    this.icon.color(13482130);
                else
                    this.icon.color(7826264);
            
        }
        
    }
    
}
