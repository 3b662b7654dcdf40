/*
 * Overlays a close-up location screen with a dimmed lower bar, an exit button and, on LS14A only,
 * a flute button. Exiting, whether from the button or the device back key, starts a
 * location-specific script on the screen captured at construction, while the flute button hands
 * off to the main interface's flute nose panel. The back key listener is registered on the stage,
 * so dispose must run to unregister it.
 */
package com.seldatro.iface;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.core.Starling;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.locationscreen.AFLocationScreen;

public final class AFCloseUpInterface extends Sprite{

    /**
     * Both values are read once when the object is created, so exitScreen uses the ID of the
     * screen that was active at construction.
     */
    private AFLocationScreen actLocScreen = AFGameContainer.getGC().actLS;
    private int actDevice = AFFonkContainer.getTheFonk().actDevice;
    
    
    final EventListener fluteButtonPressedListener = new EventListener(){
          public final void listenTo(Event _event){
            fluteButtonPressed();
          }
    };
    
    final EventListener exitScreenListener = new EventListener(){
          public final void listenTo(Event _event){
            exitScreen();
          }
    };
    
    final EventListener keyDownHandlerListener = new EventListener(){
          public final void listenTo(Event _event){
            keyDownHandler( (KeyboardEvent)_event );
          }
    };
    
    public AFInterfaceButton fluteButton, exitButton;
    
    public AFCloseUpInterface(){
        
        TextureAtlas actTextureAtlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
        
        // A Quad with colour 0 at 0.85 alpha covers the full game width across the lower interface
        // band.
        Quad interFaceQuad = new Quad ( Globals.GAME_WIDTH, Globals.lowerInterfaceHeight, 0 );
        interFaceQuad.x(0.0f);
        interFaceQuad.y(Globals.lowerInterfaceTop);
        interFaceQuad.alpha(0.85f);
        
        this.addChild( interFaceQuad );
        
        this.exitButton = new AFInterfaceButton ( actTextureAtlas.findRegion("Menu_Exit") );
        this.addChild (exitButton);
        exitButton.y(1030.0f);
        exitButton.x(1810.0f);
        exitButton.standardScale(1.5f);
        
        // Only LS14A gets a flute button; on every other screen fluteButton stays null.
        if ( actLocScreen.lsID.equals("LS14A") ){
            
            fluteButton = new AFInterfaceButton ( actTextureAtlas.findRegion("Menu_Flute") );
            this.addChild ( fluteButton );
            fluteButton.y(1025.0f);
            fluteButton.x(1740.0f);
            fluteButton.addEventListener ( "buttonTriggered", fluteButtonPressedListener );
            
            
        }
        
        // The stage key listener added below outlives this sprite unless dispose removes it, and
        // until then the back key keeps firing exitScreen.
        this.exitButton.addEventListener ( "buttonTriggered", exitScreenListener );
         
        //Add back key listener
        Starling.current().stage().addEventListener("keyDown", keyDownHandlerListener);
        
        
    }
    
    
    @Override
    public final void dispose ( ){
        
        //Remove the back button listener
        Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);
            
            super.dispose();
    }
    
    /**
     * Hides both buttons and deactivates the flute so it cannot be pressed again; nothing here
     * shows them again.
     */
    final void fluteButtonPressed ( ){
        
        this.fluteButton.mVisible = false;
        this.fluteButton.activated = false;
        this.exitButton.mVisible = false;
        AFGameContainer.getGC().actInterface.showFluteNoseInterface();
    }
    
    /**
     * Each close-up ID maps to its own exit script, and any other ID does nothing, so a new
     * close-up screen needs its own branch here.
     */
    final void exitScreen (){
        
        if ( actLocScreen.lsID.equals("LS11A") ){
            
            actLocScreen.startScriptWithID("GO_11A.20");
        }else if ( actLocScreen.lsID.equals("LS12A") ){
            
            actLocScreen.startScriptWithID("GO_12A.30");
        }else if ( actLocScreen.lsID.equals("LS05A") ){
            
            actLocScreen.startScriptWithID("GO_05A.20");
        }else if ( actLocScreen.lsID.equals("LS14A") ){
            
            actLocScreen.startScriptWithID("GO_14A.150");
        }else if ( actLocScreen.lsID.equals("LS15A") ){
            
            actLocScreen.startScriptWithID("GO_15A.150");
        }
        
    }
    
    
    /**
     * Back-key presses take the same exit path as the exit button.
     */
    public final void keyDownHandler ( KeyboardEvent _event ){
        
        // Key code 4 is the back key
        if ( _event.keyCode == Input.Keys.BACK){
            this.exitScreen();
        }
        
    }
}
