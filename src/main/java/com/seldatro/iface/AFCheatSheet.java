/*
 * Tears down a sprite that has two holder sprites, two button lists, a switch button and its own
 * texture atlas, unhooking the triggered listeners before dropping references.
 */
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
     * The holders, both button arrays, the atlas and switchButton may be null here; each is
     * null-checked.
     */
    @Override
    public final void  dispose (){
        
        // The holders are emptied first without disposing their children (false flag), then this
        // sprite's own children are removed.
        if ( this.lsHolder != null ) this.lsHolder.removeChildren(0,-1, false);
        if ( this.itHolder != null ) this.itHolder.removeChildren(0,-1, false);
        
        this.removeChildren(0,-1, false);
        if ( this.switchButton != null ){
            this.switchButton.removeEventListener("triggered", onSwitchPressedListener);
            this.switchButton.dispose();
            this.switchButton = null;
        }
        
        // The null check sits in the loop condition, so a null list simply skips the loop; both
        // lists share buttonPressedListener.
        for ( int i = 0; this.buttonArray != null && i < this.buttonArray.size; i++ ){
            this.buttonArray.get(i).removeEventListener("triggered", buttonPressedListener);
        }
        
        // Clearing only drops the list entries; the buttons themselves are not disposed here.
        if ( this.buttonArray != null ) this.buttonArray.clear();
        
        for ( int i = 0; this.itButtonArray != null && i < this.itButtonArray.size; i++ ){
            this.itButtonArray.get( i ).removeEventListener("triggered", buttonPressedListener);
        }
        
        if ( this.itButtonArray != null ) this.itButtonArray.clear();
        
        // The atlas is disposed here, so it must not be one that other sprites still draw from.
        if ( this.atlas != null ) this.atlas.dispose();
        this.atlas = null;
        
        super.dispose();
    }
    
    
}
