/*
 * Back button for the dialog interface, built like the exit button: a centred Menu_Back icon that
 * shrinks while pressed and flips an activated flag on each release.
 */
package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;

public final class  AFDialogGoUpButton extends AFDialogInterfaceGeneralElement{
   
    private final Image icon;
    private boolean highlighted, activated;
    /**
     * The default scale is 1.5, so the press scale of 0.9 takes the button to 60 percent of that.
     */
    private float defaultScale = 1.5f;
    
    final EventListener onTouchListener = new EventListener(){
          public final void listenTo(Event _event){
            onTouch((TouchEvent)_event);
          }
    };
    
    public AFDialogGoUpButton(){
        
        TextureAtlas atlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
        
        this.icon = new Image ( atlas.findRegion("Menu_Back") );
        
        this.addChild(this.icon);
        
        this.pivotX(this.icon.width()*0.5f);
        this.pivotY(this.icon.height()*0.5f);
        
        // Both branches in onTouch apply this same tint value, so the colour never changes after
        // construction.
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
        
        // The highlighted guard stops repeated began touches from applying the shrink again.
        if ( touchBegan != null && !this.highlighted ){
            
            this.highlighted = true;
            
            this.scaleX(0.9f);
            this.scaleY(0.9f);
            
        }
        
        // A release restores the default scale before the toggle runs.
        if ( touchEnded != null ){
            
            if ( this.highlighted ){
                
                this.highlighted = false;
                
                this.scaleX(defaultScale);
                this.scaleY(defaultScale);
            }
            
                
                // This toggles on every ended touch, pressed or not; activated is read only for
                // the tint choice below.
                this.activated = (this.activated == false)?true:false;
                
                if ( this.activated )
                    this.icon.color(7826264);
                else
                    this.icon.color(7826264);
            
        }
        
    }
    
    
}
