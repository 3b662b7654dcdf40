package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.prirorio.display.Button;
import com.prirorio.display.Sprite;
import com.prirorio.events.EventListener;

public final class AFCheatSheet extends Sprite {

    public String pressedThing;
    
    private Array<Button> buttonArray;
    private Array<Button> itButtonArray;
    
    private TextureAtlas atlas;
    
    private Button switchButton;
    
    private Sprite lsHolder, itHolder;
    
    EventListener onSwitchPressedListener, buttonPressedListener;
    
    
    /**
     * The holders, both button arrays and the atlas must be non-null here. Only switchButton is
     * null-checked.
     */
    @Override
    public final void  dispose (){
        
        this.lsHolder.removeChildren(0,-1, false);
        this.itHolder.removeChildren(0,-1, false);
        
        this.removeChildren(0,-1, false);
        if ( this.switchButton != null ){
            this.switchButton.removeEventListener("triggered", onSwitchPressedListener);
            this.switchButton.dispose();
            this.switchButton = null;
        }
        
        // Listeners are detached before the arrays are cleared, so released buttons no longer call
        // back into this sheet.
        for ( int i = 0; i < this.buttonArray.size; i++ ){
            this.buttonArray.get(i).removeEventListener("triggered", buttonPressedListener);
        }
        
        this.buttonArray.clear();
        
        for ( int i = 0; i < this.itButtonArray.size; i++ ){
            this.itButtonArray.get( i ).removeEventListener("triggered", buttonPressedListener);
        }
        
        this.itButtonArray.clear();
        
        // The sheet disposes the atlas, so nothing else may keep using it afterwards.
        this.atlas.dispose();
        this.atlas = null;
        
        super.dispose();
    }
    
    
}
