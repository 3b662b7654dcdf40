/*
 * Wraps one image together with an ID string and disposes that image along with itself.
 */
package com.seldatro.iface;

import com.prirorio.display.Image;
import com.prirorio.display.Sprite;

public final class AFDialogIcon extends Sprite{
    
    private Image icon;
    private String iconID;
    
    public AFDialogIcon( Image gIcon, String gID ){
        
        this.icon = gIcon;
        this.iconID = gID;
        this.addChild(icon);
        
    }
    
    /**
     * The image is detached and then disposed, so the image passed to the constructor must not be
     * reused once this icon is disposed.
     */
    @Override
    public final void dispose(){
        
        this.removeChildren(0,-1,false);
        this.icon.dispose();
        this.icon = null;
        this.iconID = null;
        
        super.dispose();
        
    }
    
}
