/*
 * Draws a translucent bar over the lower interface area with three buttons: exit, back arrow and
 * forward arrow. When a button dispatches "buttonTriggered", its listener starts a fixed script on
 * the location screen that was read from the game container when the fields initialized, so a
 * location screen must already exist when this object is built. Back and forward are made
 * non-switchable, so they only dispatch, while exit keeps toggling its activated tint on each
 * press. dispose detaches each listener before disposing its button.
 */
package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.locationscreen.AFLocationScreen;

public final class AFDrehbuchInterface extends Sprite {

    /*
     * Constructor.
     */
    public AFDrehbuchInterface() {
        TextureAtlas actTextureAtlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
        
        // Colour 0 makes a black quad spanning the full game width; at 0.85 alpha the scene still
        // shows faintly through it.
        Quad bgQuad = new Quad(Globals.GAME_WIDTH, Globals.lowerInterfaceHeight, 0);        
        bgQuad.x(0);
        bgQuad.y(Globals.lowerInterfaceTop);
        bgQuad.alpha(0.85f);
        this.addChild(bgQuad);
        
        exitButton  = new AFInterfaceButton(actTextureAtlas.findRegion("Menu_Exit"));
        // standardScale sets both scale axes to 2.5 and is also the scale the button returns to
        // when released after a press.
        exitButton.standardScale(2.5f);
        this.addChild(exitButton);
        // AFInterfaceButton centres its pivot, so these absolute coordinates place the button's
        // centre, not its corner.
        exitButton.y(1030.0f);
        exitButton.x(1810.0f);
        
        backButton = new AFInterfaceButton(actTextureAtlas.findRegion("Menu_Arrow_L"));
        backButton.standardScale(2.5f);
        this.addChild(backButton);
        // When not switchable, a release only dispatches "buttonTriggered" and leaves activated
        // and the tint unchanged.
        backButton.switchable = false;
        backButton.y(1030.0f);
        backButton.x(163.0f);
        
        forwardButton = new AFInterfaceButton(actTextureAtlas.findRegion("Menu_Arrow_R"));
        forwardButton.standardScale(2.5f);
        this.addChild(forwardButton);
        forwardButton.switchable = false;
        forwardButton.y(1030.0f);
        forwardButton.x(1600.0f);
        
        /*
         * Adding eventListeners to the buttons.
         */
        exitButton.addEventListener("buttonTriggered", exitScreenListener);
        // The listener fields are initialized before this constructor body runs, so they are
        // non-null here and the same instances can be removed in dispose.
        backButton.addEventListener("buttonTriggered", rewindPageListener);
        forwardButton.addEventListener("buttonTriggered", fFPageListener);
        
    }
    
    /*
     * The eventListeners of the three elements.
     */
    private final EventListener exitScreenListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            exitScreen();
        }
    };
    
    private final EventListener rewindPageListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            rewindPage();
        }
    };
    
    private final EventListener fFPageListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            fFPage();
        }
    };
    
    /*
     * Methods that are to be called when pressing one of the elements.
     */
    final void rewindPage() {
        // Each of the three buttons starts its own fixed script ID on the captured location
        // screen.
        actLocScreen.startScriptWithID("GO_05B.120");
    }
    
    final void fFPage() {
        actLocScreen.startScriptWithID("GO_05B.130");
    }
    
    final void exitScreen() {
        actLocScreen.startScriptWithID("GO_05B.140");
    }
    
    /*
     * Gamefonk state.
     */
    private int actDevice = AFFonkContainer.getTheFonk().actDevice;
    
    /*
     * The dispose method.
     */
    @Override
    public void dispose() {
        // Children are detached without disposal; each button is disposed individually below after
        // its listener is removed.
        this.removeChildren(0, -1, false);
        
        actLocScreen = null;
        
        if(exitButton!=null) {
            // Removing the listener first keeps a late touch from starting a script through a
            // disposed interface.
            exitButton.removeEventListener("buttonTriggered", exitScreenListener);
            exitButton.dispose();
            exitButton = null;
        }
        
        if(backButton!=null) {
            backButton.removeEventListener("buttonTriggered", rewindPageListener);
            backButton.dispose();
            backButton = null;
        }
        
        if(forwardButton!=null) {
            forwardButton.removeEventListener("buttonTriggered", fFPageListener);
            forwardButton.dispose();
            forwardButton = null;
        }
        
        super.dispose();
    }
    
    /*
     * Creating Starling-based fields for the important screen visuals.
     */
    private AFInterfaceButton exitButton;
    private AFInterfaceButton backButton;
    private AFInterfaceButton forwardButton;
    
    /*
     * The actually visible location screen.
     */
    private AFLocationScreen actLocScreen = AFGameContainer.getGC().actLS; 

}
