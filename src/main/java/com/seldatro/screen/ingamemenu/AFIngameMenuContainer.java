/*
 * Shows the in-game pause overlay: a translucent black layer over the game with the settings menu
 * stacked above it in its own container. The settings menu's events are turned into this sprite's
 * own events, "closeIngame" or "closeAndBackToMain", for the parent to handle. While the overlay
 * is open the upper and lower interface flags of actLS are raised, and closing lowers them again.
 * A cheat-sheet choice either jumps to a screen or adds an item, then closes the overlay.
 */
package com.seldatro.screen.ingamemenu;

import com.seldevan.util.ASUtils;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.iface.AFCheatSheet;
import com.seldatro.screen.save.AFSaveMenuContainer;
import com.seldatro.screen.settings.AFSettingsMenuContainer;

public final class AFIngameMenuContainer extends Sprite {
	private AFSettingsMenuContainer actMenu;
    private AFSaveMenuContainer actSaveMenu;
    private AFCheatSheet tempCheatSheet;
    
    private Sprite menuContainer;
    /**
     * Sized to the full game area so it dims everything underneath; 0.55 alpha keeps the game
     * partly visible.
     */
    private  Quad darkenLayer = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
    public AFIngameMenuContainer() {
    
        darkenLayer.color(0x000000);
        darkenLayer.alpha(0.55f);
        addChild(darkenLayer);
        
        menuContainer = new Sprite();
        // The darken layer is added first, so the menu container draws above it.
        addChild(menuContainer);

        actMenu = new AFSettingsMenuContainer();
        menuContainer.addChild(actMenu);
        actMenu.alpha(1);
        actMenu.mTouchable = true;
        // Both interface flags are raised only when actLS exists. cheatSheetSelected clears them
        // without a null check, so it relies on actLS being set by then.
        if(AFGameContainer.getGC().actLS!=null) {
            AFGameContainer.getGC().actLS.upperInterfaceShows = true;
            AFGameContainer.getGC().actLS.lowerInterfaceShows = true;
        }

        actMenu.addEventListener("closeOptionScreen", rcvContinueListener);
        actMenu.addEventListener("backToMainMenu", rcvMainMenuListener);
    }

    /**
     * Runs when the settings menu sends "closeOptionScreen"; it lowers the interface flags that
     * the constructor raised.
     */
    final void rcvContinue() {
        if(AFGameContainer.getGC().actLS!=null) {
            AFGameContainer.getGC().actLS.upperInterfaceShows = false;
            AFGameContainer.getGC().actLS.lowerInterfaceShows = false;
        }
        Event event2send = new Event("closeIngame");
        dispatchEvent(event2send);
    }

    final void rcvMainMenu() {
		Event event2send = new Event("closeAndBackToMain");
		dispatchEvent(event2send);
	}

    final void cheatSheetSelected() {
        AFGameContainer.getGC().actLS.upperInterfaceShows = false;
        AFGameContainer.getGC().actLS.lowerInterfaceShows = false;
        // Parks the upper interface 96 units above the top edge and the item container just below
        // the bottom edge, both off screen.
        AFGameContainer.getGC().actInterface.actUpperInterface.y(-96);
        AFGameContainer.getGC().actInterface.actItemCont.y(Globals.GAME_HEIGHT);
        // pressedThing has the form "<screenID>-<entryID>"; "IT" as screen ID means an item
        String[] components = ASUtils.split(tempCheatSheet.pressedThing, "-");
        String lsID = components[0];
        String enID = components[1];
        // For example "L3-E1" calls requestChangeScreenToID("L3","E1"), while "IT-key" adds item
        // "key" to the inventory.
        if(!lsID.equals("IT")) {
            // The current screen is made the interface's active location screen first, so the
            // change request runs on it.
            AFGameContainer.getGC().actInterface.actLocScreen = AFGameContainer.getGC().actLS;
            AFGameContainer.getGC().actInterface.actLocScreen.requestChangeScreenToID(lsID,enID);
        } else {
            AFGameContainer.getGC().actInterface.addItemToInvByItemID(enID);
        }

        // The listener is removed before dispose so the disposed sheet keeps no reference back to
        // this container.
        tempCheatSheet.removeEventListener("cheatSheetSelected", cheatSheetSelectedListener);
        removeChild(tempCheatSheet, false);
        tempCheatSheet.dispose();
        tempCheatSheet = null;

        Event event2send = new Event("closeIngame");
        dispatchEvent(event2send);
    }
    @Override
    public final void dispose() {

        // Passing false detaches without disposing; each child is then disposed explicitly below
        // and its field cleared.
        removeChildren(0, -1, false);
        menuContainer.removeChildren(0,-1, false);
        menuContainer.dispose();
        menuContainer = null;
        darkenLayer.dispose();
        darkenLayer = null;

        actMenu.removeEventListener("closeOptionScreen", rcvContinueListener);
        actMenu.removeEventListener("backToMainMenu", rcvMainMenuListener);

        if(actMenu!=null) {
            actMenu.dispose();
            actMenu = null;
        }
        if(actSaveMenu!=null) {
            actSaveMenu.dispose();
            actSaveMenu = null;
        }
        super.dispose();
    }

    private final EventListener rcvContinueListener = new EventListener() {

        @Override
        public final void listenTo(Event _event) {
            rcvContinue();
        }
    };

    private final EventListener rcvMainMenuListener = new EventListener() {

        @Override
        public final void listenTo(Event _event) {
            rcvMainMenu();
        }
    };

    private final EventListener cheatSheetSelectedListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
        cheatSheetSelected();
        }
    };
}
