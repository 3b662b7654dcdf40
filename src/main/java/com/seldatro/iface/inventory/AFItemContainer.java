/*
 * Runs the inventory strip of the lower interface. It keeps an ordered list of item slots laid out
 * left to right and turns touches on a transparent overlay into taps, hovers, drags, drops and
 * context-menu choices. It also animates items into and out of the strip. Adding or removing an
 * item updates the shared per-item stats and the in-inventory flag, plays a pinhole transition
 * and, after removals, tweens the remaining slots left to close the gap. A drop on another slot
 * runs a combination script keyed by both item IDs, while a drop above the strip (negative y) is
 * passed to the current location screen's interactive areas. The combination animation is a chain
 * of tween callbacks from feedbackReachedEnd to itemToSlotReachedEnd that shares itemA, itemB,
 * newItem and the darken layer, and it reports progress through the bubbling events
 * "interfaceAnimComplete" and "tagAnimComplete".
 */
package com.seldatro.iface.inventory;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirorio.animation.IFunction;
import com.prirorio.animation.Tween;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;
import com.prirorio.utils.StarlingUtils;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.gameobject.AFGameObjectDataContainer;
import com.seldatro.iface.AFActionFeedback;
import com.seldatro.iface.AFDialogInterfaceEvent;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.iface.AFInterfaceElementTransAnim;
import com.seldatro.iface.AFInterfaceGlobalData;
import com.seldatro.iface.AFTagBubble;
import com.seldatro.iface.touchinterface.AFContextMenu;
import com.seldatro.iface.touchinterface.AFContextMenuEvent;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class AFItemContainer extends Sprite {
    /**
     * Slot order matches on-screen order: after rearrangeItemGraphics, index i sits at slotXStart
     * + i * slotXInc. The combination animation treats the last entry as the slot of the newly
     * created item.
     */
    public Array<AFItemSlot> inventoryItems;
    /**
     * itemA is the slot grabbed at touch began (the drag source) and itemB the slot under the
     * finger at touch end (the drop target). touchedSlot is the slot whose context menu was opened
     * and is read when a menu choice arrives. lastAddedItemSlot holds the newest slot until its
     * tag is hidden.
     */
    public AFItemSlot itemA, itemB, touchedSlot, lastAddedItemSlot;
    /**
     * The context menu currently open over a slot, or null; checkForActCM simply tests this field.
     */
    public AFContextMenu actCM;
    public Sprite itemLayer;
    public final int itemMaxCount;
    public AFItemContainerButton scrollLeftButton, scrollRightButton;
    /**
     * combining suppresses the "interfaceAnimComplete" event in removeAnimReachedEnd and is
     * cleared in moveItemSlotReachedEnd. dragging is set once a grabbed item has moved more than
     * 10 units, and at touch end it decides whether a release is a tap (open the menu) or a drop.
     */
    public boolean combining, dragging;
    public AFItem newItem;
    /**
     * The darken layer spans the game width and the full height above the strip plus 2 units; the
     * constructor moves it up by its own height so that its bottom edge meets the top of the
     * strip.
     */
    private Quad darkenLayer = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT + (Globals.lowerInterfaceHeight + 2.0f)), touchLayer;
    /**
     * Slot x positions follow slotXStart + index * slotXInc; with 42 and 120, the slot at index 3
     * sits at x = 42 + 3 * 120 = 402.
     */
    public final int slotXStart, slotXInc;
    /**
     * timerActivated arms the enter-frame timer. itemDragSwitch marks the first move of a drag so
     * the one-time lift of 32 units and the pick-up sound happen once per drag; touch ended resets
     * it.
     */
    private boolean timerActivated, itemDragSwitch;
    /**
     * Queue of item IDs waiting to be removed. removeAnimReachedEnd consumes it from the end and
     * sets it back to null once it is empty.
     */
    private Array<String> toRemoveItemIDs;
    private AFItemSlot touchedItem;
    /**
     * passedTimeTillNow adds up enter-frame seconds until it reaches timeToWait, which is in
     * seconds.
     */
    private float passedTimeTillNow, timeToWait;
    /**
     * touchBeganLoc is the reference point for the 10-unit drag threshold; both vectors are in
     * this container's coordinates.
     */
    Vector2 touchBeganLoc, touchMovedLoc;

    private AFActionFeedback feedbackPreview;
    private AFTagBubble newItemTag;

    /**
     * Callback that runs once when the enter-frame timer expires; onEnterFrameForTimer clears it
     * right after the call.
     */
    public IFunction savedSelector;


    /**
     * Builds children in draw order: background, darken layer, item layer, scroll arrows, and
     * finally the touch layer, which goes last so it lies above everything and receives every
     * touch on the strip.
     */
    public AFItemContainer() {
        super();
        darkenLayer.name = "Item Container darken";
        slotXStart = 42;
        slotXInc = 120;

        // A black strip 3840 wide starting at x = -1920, so it reaches 1920 units to each side of
        // the container's origin; 85% alpha lets the scene show through faintly.
        Quad bg = new Quad(3840.0f, Globals.lowerInterfaceHeight, 0x000000);
        bg.x(-1920.0f);
        bg.alpha(.85f);
        addChild(bg);
        // Placed directly above the strip, fully transparent and not touchable, so it neither
        // shows nor blocks input until the combination animation fades it in.
        darkenLayer.y(-(darkenLayer.height()));
        darkenLayer.color(0);
        darkenLayer.mTouchable = false;
        darkenLayer.alpha(0.0f);
        addChild(darkenLayer);

        itemLayer = new Sprite();
        addChild(itemLayer);
        // Slots are laid out inside itemLayer, which is offset 22 units below the strip's top
        // edge.
        itemLayer.y(22.0f);

        passedTimeTillNow = 0.0f;

        inventoryItems = new Array<>();

        TextureAtlas atlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
        scrollLeftButton = new AFItemContainerButton(atlas.findRegion("Menu_Arrow_L"), true);
        addChild(scrollLeftButton);

        scrollRightButton = new AFItemContainerButton(atlas.findRegion("Menu_Arrow_R"), false);
        addChild(scrollRightButton);

        // The scroll arrows appear only once the slot count exceeds this value, so the 16th item
        // is the first to show them.
        itemMaxCount = 15;

        scrollLeftButton.y(31.0f);
        scrollRightButton.y(31.0f);
        scrollLeftButton.x(26.0f);
        scrollRightButton.x(1889.0f);


        touchLayer = new Quad(Globals.GAME_WIDTH, Globals.lowerInterfaceHeight);
        // When continuing a saved game rather than starting a new one, the slots are rebuilt from
        // the saved inventory IDs in order, with initFromSG true so the IT_GOT count is not raised
        // again.
        if (!AFFonkContainer.getTheFonk().newGame && AFFonkContainer.getTheFonk().loading) {
            Array<String> itIDs = AFGameStates.getSharedGameDataInstance()
                    .getItemsIDcurrentlyInInventory();

            for (int i = 0; i < itIDs.size; i++) {
                String testID = itIDs.get(i);
                AFItem test = new AFItem(testID);
                addItem(test, true);
            }
        }
        // The touch layer is invisible at alpha 0, but all touch handling for the strip goes
        // through the listener attached to it.
        addChild(touchLayer);
        touchLayer.alpha(0.0f);

        // Both arrows start hidden; addItem shows them once the slot count passes itemMaxCount.
        scrollLeftButton.mVisible = false;
        scrollRightButton.mVisible = false;

        touchLayer.addEventListener("touch", touchHandlerListener);

        // The whole strip is scaled by the interface scale, and feedbackReachedEnd divides the
        // screen width by the same factor to work in local units.
        this.scaleX(Globals.INTERFACE_SCALE);
        this.scaleY(Globals.INTERFACE_SCALE);


    }

    public final int numInventoryItems() {
        return inventoryItems.size;
    }

    public final boolean checkForActCM() {
        boolean hasActCM = false;
        if (actCM != null) {
            hasActCM = true;
        }
        return hasActCM;
    }

    /**
     * Does nothing when no menu is open. The close listener is detached before the menu is
     * removed, so a discarded menu can no longer call rcvCMEvent.
     */
    public final void removeActCM() {
        if (checkForActCM()) {
            actCM.removeEventListener("cmCloseEvent", rcvCMEventListener);
            removeChild(actCM, false);
            actCM = null;
        }
    }

    /**
     * The slot's tag is hidden so it does not overlap the menu. The menu is placed at the slot's
     * middle point converted to container x by adding the slot x and itemLayer x; for example, a
     * slot at x = 402 with a middle point x of 48 and itemLayer at x = 0 gives a menu x of 450.
     * The y adds only the slot y.
     */
    public final void addNewCMForGivenIA(AFItemSlot gIS) {
        gIS.hideTag();
        actCM = new AFContextMenu(gIS.actItem.getItemDesc(), 2);
        addChild(actCM);
        actCM.x(gIS.actMiddlePoint.x + gIS.x() + itemLayer.x());
        actCM.y(gIS.actMiddlePoint.y + gIS.y());
        actCM.addEventListener("cmCloseEvent", rcvCMEventListener);
        actCM.startFadeIn();
    }

    /**
     * The menu is closed first whatever was chosen. Choice 10001 runs the look handling (tap count
     * 1) for touchedSlot, and 10002 runs the use handling (tap count 2). Any other value only
     * closes the menu.
     */
    public final void rcvCMEvent(AFContextMenuEvent event) {
        removeActCM();
        switch (event.chosenInteraction) {
            case 10001:
                if (touchedSlot != null) {
                    handleFoundItemSlot(touchedSlot, 1);
                }
                break;
            case 10002:
                if (touchedSlot != null) {
                    handleFoundItemSlot(touchedSlot, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The listeners are kept in fields so the same instance can be passed to removeEventListener
     * later.
     */
    final EventListener touchHandlerListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            touchHandler((TouchEvent) event);
        }
    };
    final EventListener rcvCMEventListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            rcvCMEvent((AFContextMenuEvent) event);
        }
    };

    /**
     * Handles the began, moved, hover and ended phases of one event in that order, with state
     * between events held in itemA, itemB, dragging, itemDragSwitch and touchBeganLoc. Any context
     * menu open on the location screen is closed before anything else.
     */
    public final void touchHandler(TouchEvent event) {
        if (AFGameContainer.getGC().actLS.checkForActCM()) {
            AFGameContainer.getGC().actLS.removeActCM();
        }

        Touch touchBegan = event.getTouch(this, "began");
        Touch touchMoved = event.getTouch(this, "moved");
        Touch touchEnded = event.getTouch(this, "ended");
        Touch touchHover = event.getTouch(this, "hover");

        // touch BEGAN
        if (touchBegan != null) {
            // Touching a slot while no menu is open makes it the drag source, shrinks its
            // background to 90% as pressed feedback, and forgets any earlier drop target.
            touchBeganLoc = touchBegan.getLocation(this);
            AFItemSlot tempSlot = getSlotByTouchPos(touchBeganLoc);
            if (tempSlot != null) {
                if (!checkForActCM()) {
                    itemA = tempSlot;
                    itemA.bgSprite.scaleX(0.9f);
                    itemA.bgSprite.scaleY(0.9f);
                    itemB = null;

                    // Swap the touched slot with the topmost child so it is drawn above the others
                    DisplayObjectContainer itemLayer = this.itemLayer;
                    // The two entries are exchanged directly in mChildren, without a remove and
                    // re-add. When the slot is already the last child, both indices are equal and
                    // the swap changes nothing.
                    DisplayObject topChild = this.itemLayer.getChildAt(this.itemLayer.mChildren.size - 1);
                    int slotIndex = itemLayer.getChildIndex(tempSlot);
                    int topIndex = itemLayer.getChildIndex(topChild);
                    if ((slotIndex != -1) && (topIndex != -1)) {
                        DisplayObject slotObject = itemLayer.getChildAt(slotIndex);
                        DisplayObject topObject = itemLayer.getChildAt(topIndex);
                        itemLayer.mChildren.set(slotIndex, topObject);
                        itemLayer.mChildren.set(topIndex, slotObject);
                    }
                }
            }
        }

        // touch MOVED
        if (touchMoved != null) {
            touchMovedLoc = touchMoved.getLocation(this);

            // Moves within 10 units of the start point are ignored, so a slightly shaky tap still
            // counts as a tap at touch end. This relies on touchBeganLoc having been set by an
            // earlier began phase.
            if (touchMovedLoc.dst(touchBeganLoc) > 10) {
                AFItemSlot tempSlot = getSlotByTouchPos(touchMovedLoc);

                if (!checkForActCM()) {
                    // y = 0 is the strip's top edge. Entering the strip shows the lower interface
                    // again and moves the dragged item down 240 units; leaving it hides the
                    // interface, moves the item up 240 units and clears every slot highlight.
                    if (touchMovedLoc.y > 0) {
                        if (!AFGameContainer.getGC().actLS.lowerInterfaceShows) {
                            AFGameContainer.getGC().actLS.lowerInterfaceShows = true;
                            AFGameContainer.getGC().actInterface.actItemCont.y(Globals.lowerInterfaceTop);
                            if (itemA != null) {
                                itemA.actItem.y(itemA.actItem.y() + 240.0f);
                            }
                        }
                    } else {
                        if (AFGameContainer.getGC().actLS.lowerInterfaceShows) {
                            AFGameContainer.getGC().actLS.hideInterface();
                            if (itemA != null) {
                                itemA.actItem.y(itemA.actItem.y() - 240.0f);
                            }
                            turnOffAllHighlightItems();
                        }
                    }
                    // Whichever slot is under the finger is highlighted and every other slot is
                    // dimmed; the source slot and any other slot are treated the same way.
                    if (tempSlot != null) {
                        if (tempSlot != itemA) {
                            tempSlot.highlightGraphic();
                            turnOffHighlightsAtAllItemsExceptFor(tempSlot);
                        } else {
                            itemA.highlightGraphic();
                            turnOffHighlightsAtAllItemsExceptFor(tempSlot);
                        }
                    }
                    if (itemA != null) {
                        // The item follows the finger by the delta since the previous location. On
                        // the first move the y also gets an extra -32, so a delta of (4, -4) moves
                        // it by (4, -36) and later moves by (4, -4).
                        Vector2 prevLoc = touchMoved.getPreviousLocation(this);
                        Vector2 dist = new Vector2(touchMovedLoc.x - prevLoc.x, touchMovedLoc.y - prevLoc.y);
                        itemA.actItem.x(itemA.actItem.x() + dist.x);

                        if (!itemDragSwitch) {
                            itemA.actItem.y(itemA.actItem.y() + dist.y - 32.0f);
                            itemDragSwitch = true;
                            itemA.dragged = true;
                            AFSoundManager
                                    .getSharedSoundManager()
                                    .playSoundEffectWithFileName("Interface/TiW_Interface_Rausnehmen");
                        } else {
                            itemA.actItem.y(itemA.actItem.y() + dist.y);
                        }
                        dragging = true;

                        // While above the strip, the pointer is tested against the location
                        // screen's interactive areas. An active area gets a tag bubble, which is
                        // rebuilt only when the area changes or the bubble is missing; no area
                        // removes the bubble.
                        if (touchMovedLoc.y < 0) {
                            AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
                            AFInteractiveArea area = tempLS
                                    .checkTouchForInteractiveArea(
                                            touchMoved.getLocation(tempLS));

                            if (area != null && area.isActive) {
                                if (area.UID.equals(tempLS.actTagBubbleID)) {
                                    if (tempLS.actTagBubble == null) {
                                        tempLS.showTagBubbleAtGivenIA(area);
                                    }
                                } else {
                                    tempLS.showTagBubbleAtGivenIA(area);
                                }
                            } else {
                                tempLS.removeActTagBubble();
                            }
                            tempLS.showHighlights();
                        }
                    }
                }
            }
        }

        // touch HOVER
        if (touchHover != null) {
            // Hover comes from a mouse. It flags the pointer as over the lower interface and
            // highlights only the slot beneath it. With a menu open, a hover inside the menu is
            // forwarded to it, and a hover outside triggers the menu's out-of-menu handling.
            Vector2 touchHoverLoc = touchHover.getLocation(this);

            AFItemSlot tempSlot = getSlotByTouchPos(touchHoverLoc);
            AFGameContainer.getGC().actLS.mouseOverLowerInterface = true;

            if (tempSlot != null && actCM == null) {
                if (tempSlot.highlighted != true) {
                    turnOffAllHighlightItems();
                    tempSlot.highlightGraphic();
                } else {
                    tempSlot.highlightGraphic();
                }
            } else if (actCM != null) {
                if (!actCM.bounds().contains(touchHoverLoc)) {
                    actCM.touchOutOfCM();
                } else {
                    actCM.touchHandler(event);
                }
            } else {
                turnOffAllHighlightItems();
            }
        }

        // touch ENDED
        if (touchEnded != null) {
            // Three outcomes follow: a release outside an open menu closes it; a release inside
            // the menu is forwarded to it; otherwise the release is treated as a tap on a slot, a
            // drop on a slot, or a drop elsewhere.
            Vector2 touchEndedLoc = touchEnded.getLocation(this);
            itemDragSwitch = false;

            if (checkForActCM() && !actCM.bounds().contains(touchEndedLoc)) {
                actCM.touchOutOfCM();
                removeActCM();
                dragging = false;
            } else if (actCM != null && actCM.bounds().contains(touchEndedLoc)) {
                actCM.touchHandler(event);
                dragging = false;
            } else {
                // A release on a slot without dragging is a tap: it opens the menu, records
                // touchedSlot for rcvCMEvent, and sends "itemDEselected" for the grabbed item.
                AFItemSlot tempSlot = getSlotByTouchPos(touchEndedLoc);
                if (tempSlot != null && actCM == null) {
                    if (!dragging) {
                        addNewCMForGivenIA(tempSlot);
                        touchedSlot = tempSlot;
                        if (itemA != null) {
                            itemA.turnOffHighlightGraphic();
                        }
                        turnOffHighlightsAtAllItemsExceptFor(itemA);

                        // Tell listeners the item is no longer selected
                        if (itemA != null && itemA.actItem != null
                                && itemA.actItem.itemID != null) {
                            AFItemEvent event2send = new AFItemEvent(
                                    "itemDEselected", itemA.actItem.itemID);
                            dispatchEvent(event2send);
                        }
                    }
                    // The release slot becomes the drop target. For IDs "a" and "b" the script ID
                    // is "a-b", so the order of drag source then target matters. A tap has the
                    // same slot as source and target and always takes the else branch.
                    dragging = false;
                    itemB = tempSlot;
                    if (itemA != null && itemB != null) {
                        if (itemA != itemB
                                && AFGameObjectDataContainer.getSharedDataInstance()
                                .checkItemScriptWithScriptID(itemA.actItem.itemID
                                        + "-" + itemB.actItem.itemID)) {
                            // After a matched script the item goes back to its slot, but itemA and
                            // itemB stay set; feedbackReachedEnd later reads both for the
                            // combination animation.
                            AFGameObjectDataContainer.getSharedDataInstance()
                                    .handleItemScriptWithScriptID(
                                            itemA.actItem.itemID + "-"
                                                    + itemB.actItem.itemID);
                            itemA.actItem.x(itemA.actMiddlePoint.x);
                            itemA.actItem.y(itemA.actMiddlePoint.y);
                            itemA.turnOffHighlightGraphic();
                            itemB.turnOffHighlightGraphic();
                        } else {
                            // No combination applies: the item returns to its slot's middle point,
                            // the slot is released, and the drag source is cleared.
                            itemA.actItem.x(itemA.actMiddlePoint.x);
                            itemA.actItem.y(itemA.actMiddlePoint.y);
                            itemA.turnOffHighlightGraphic();
                            turnOffHighlightsAtAllItemsExceptFor(itemA);
                            itemA.buttonUp();
                            AFSoundManager.getSharedSoundManager().playSoundEffectWithFileName("Interface/TiW_Interface_Hineinlegen");
                            itemA = null;
                        }
                    }
                } else {
                    // A release outside every slot. Above the strip, a drop on an interactive area
                    // hands the dragged item to the location screen; otherwise the tag bubble and
                    // hotspots are cleared. In every case the item then returns to its slot and
                    // both selections are cleared.
                    dragging = false;
                    if (touchEndedLoc.y < 0) {
                        AFLocationScreen temparray = AFGameContainer.getGC().actLS;
                        AFInteractiveArea foundIA = temparray
                                .checkTouchForInteractiveArea(touchEnded
                                        .getLocation(temparray));

                        if (foundIA != null && itemA != null) {
                            AFGameContainer.getGC().actLS
                                    .handleInteractiveArea(foundIA,
                                            itemA.actItem);
                            AFGameContainer.getGC().actLS.hideHighlights();
                        } else {
                            AFGameContainer.getGC().actLS.removeActTagBubble();
                            AFGameContainer.getGC().actLS.removeAllHotspots();
                        }
                    }
                    if(itemA != null) {
                        itemA.actItem.x(itemA.actMiddlePoint.x);
                        itemA.actItem.y(itemA.actMiddlePoint.y);
                        itemA.turnOffHighlightGraphic();
                        turnOffHighlightsAtAllItemsExceptFor(itemA);
                        itemA.buttonUp();
                        itemA.dragged = false;
                        AFSoundManager.getSharedSoundManager().playSoundEffectWithFileName("Interface/TiW_Interface_Hineinlegen");
                    }
                    itemA = null;
                    itemB = null;
                }
            }
        }
    }

    /**
     * Sets the pair that combineItems works on.
     */
    public final void setItems(AFItemSlot itemA, AFItemSlot itemB) {
        this.itemA = itemA;
        this.itemB = itemB;
    }

    /**
     * Uses the same combination test and outcomes as a drop, except that itemA is not cleared in
     * either branch. It does nothing unless both slots are set.
     */
    public final void combineItems() {
        if (itemA != null && itemB != null) {
            if (itemA != itemB
                    && AFGameObjectDataContainer.getSharedDataInstance().
                    checkItemScriptWithScriptID(itemA.actItem.itemID + "-"
                            + itemB.actItem.itemID)) {
                AFGameObjectDataContainer.getSharedDataInstance()
                        .handleItemScriptWithScriptID(
                                itemA.actItem.itemID + "-"
                                        + itemB.actItem.itemID);
                itemA.actItem.x(itemA.actMiddlePoint.x);
                itemA.actItem.y(itemA.actMiddlePoint.y);
                itemA.turnOffHighlightGraphic();
                itemB.turnOffHighlightGraphic();
            } else {
                itemA.actItem.x(itemA.actMiddlePoint.x);
                itemA.actItem.y(itemA.actMiddlePoint.y);
                itemA.turnOffHighlightGraphic();
                turnOffHighlightsAtAllItemsExceptFor(itemA);
                itemA.buttonUp();
                AFSoundManager.getSharedSoundManager().playSoundEffectWithFileName("Interface/TiW_Interface_Hineinlegen");
            }
        }
    }

    /**
     * Shifts the grabbed item 114 units down; it has no effect when nothing is grabbed.
     */
    public final void moveActItemDown() {
        if (itemA != null) {
            itemA.actItem.y(itemA.actItem.y() + 114.0f);
        }
    }

    /**
     * Dims every slot, with no exceptions.
     */
    public final void turnOffAllHighlightItems() {
        for (int i = 0; i < inventoryItems.size; i++) {
            inventoryItems.get(i).turnOffHighlightGraphic();
        }
    }

    /**
     * Removes the preview only if it is still a child, then drops the reference; it can be called
     * when no preview exists.
     */
    private void destroyFeedbackPreviw() {
        if (contains(feedbackPreview)) {
            removeChild(feedbackPreview, false);
        }

        if (feedbackPreview != null) {
            feedbackPreview = null;
        }
    }

    /**
     * Tap count 1 runs the item's "-look" script and raises IT_LOOKED by one, for example from 2
     * to 3. Any other count runs the "-use" script and raises IT_USED. touchedItem holds the slot
     * only for the length of this call.
     */
    public final void handleFoundItemSlot(AFItemSlot gSlot, int gTapCount) {
        destroyFeedbackPreviw();

        if (gTapCount == 1) {
            touchedItem = gSlot;

            // Touched in inventory and handle script
            AFGameObjectDataContainer
                    .getSharedDataInstance()
                    .handleItemScriptWithScriptID(
                            touchedItem.actItem.itemID + "-look");
            int oldVal = AFGameStates.getSharedGameDataInstance()
                    .getItemData(touchedItem.actItem.itemID, AFGameStates.IT_LOOKED);
            AFGameStates
                    .getSharedGameDataInstance()
                    .updateItemData(touchedItem.actItem.itemID, AFGameStates.IT_LOOKED, oldVal + 1);
            touchedItem.hideTag();
            touchedItem = null;
        } else {
            touchedItem = gSlot;


            // touched in inventory and handle script button
            AFGameObjectDataContainer
                    .getSharedDataInstance()
                    .handleItemScriptWithScriptID(
                            touchedItem.actItem.itemID + "-use");
            int oldVal = AFGameStates.getSharedGameDataInstance()
                    .getItemData(touchedItem.actItem.itemID, AFGameStates.IT_USED);
            AFGameStates
                    .getSharedGameDataInstance()
                    .updateItemData(touchedItem.actItem.itemID, AFGameStates.IT_USED, oldVal + 1);
            touchedItem.hideTag();
            touchedItem = null;
        }

        destroyFeedbackPreviw();
    }

    final public EventListener feedbackReachedEndListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            feedbackReachedEnd(event);
        }
    };

    /**
     * Starts the combination animation when the feedback icon sends "iconCanBeKilled", which also
     * removes the icon. Two targets are placed 180 units left and right of the screen centre in
     * local units; a width of 1920 at scale 1 gives x values of 780 and 1140. Subtracting each
     * slot's x and adding its y minus the container's y turns these into coordinates for each
     * slot's item.
     */
    public final void feedbackReachedEnd(Event event) {
        event.target().removeEventListener("iconCanBeKilled", feedbackReachedEndListener);

        this.removeChild((DisplayObject) event.target(), false);

        float xPoint1 = AFFonkContainer.getTheFonk().screenSize.width / Globals.INTERFACE_SCALE * 0.5f - 180.0f;
        float xPoint2 = AFFonkContainer.getTheFonk().screenSize.width / Globals.INTERFACE_SCALE * 0.5f + 180.0f;

        float yPoint = AFFonkContainer.getTheFonk().screenSize.height * 0.5f
                - 30.0f;

        Vector2 pos1 = new Vector2(xPoint1, yPoint);
        Vector2 pos2 = new Vector2(xPoint2, yPoint);

        pos1.x -= this.itemA.x();
        pos2.x -= this.itemB.x();

        pos1.y += this.itemA.y() - this.y();
        pos2.y += this.itemB.y() - this.y();

        // Each meeting point moves 180 units back toward the screen centre, so both items converge
        // on the centre, each in its own slot's coordinates.
        Vector2 middlePoint1 = new Vector2(pos1.x + 180.0f, pos1.y);
        Vector2 middlePoint2 = new Vector2(pos2.x - 180.0f, pos1.y);

        // The items first fly out and grow for one second. The spin to the middle starts after
        // that second plus 0.56 seconds, leaving a pause. Only the first middle tween has a
        // completion callback, so the next step runs once.
        Tween tween1 = tweenObject(itemA.actItem, pos1);
        Tween tween2 = tweenObject(itemB.actItem, pos2);

        Starling.juggler().add(tween1);
        Starling.juggler().add(tween2);

        Tween tweenMiddle1 = rotateToMiddleTweenWithObject(itemA.actItem,
                middlePoint1);
        Tween tweenMiddle2 = rotateToMiddleTweenWithObject(itemB.actItem,
                middlePoint2);

        tweenMiddle1.mOnComplete = middleTweenReachedEndFunction;

        tweenMiddle1.delay(tween1.mTotalTime + 0.56f);
        tweenMiddle2.delay(tween2.mTotalTime + 0.56f);

        Starling.juggler().add(tweenMiddle1);
        Starling.juggler().add(tweenMiddle2);

        // The darken layer fades to half alpha over 0.3 seconds and becomes touchable, which
        // blocks touches underneath until itemToSlotReachedEnd turns it off again.
        Tween darkenLayerFadeIn = new Tween(darkenLayer, 0.3F);
        darkenLayerFadeIn.animate("alpha", 0.5F);
        Starling.juggler().add(darkenLayerFadeIn);
        darkenLayer.mTouchable = true;

    }

    IFunction middleTweenReachedEndFunction = new IFunction() {
        @Override
        public void apply(Object thisArg) {
            middleTweenReachedEnd();
        }
    };

    /**
     * Reveals the new item and the last slot (the one it belongs to), hides both source items,
     * then spins the new item four full turns (1440 degrees) while scaling it to 2.38 over 1.6
     * seconds.
     */
    public final void middleTweenReachedEnd() {
        newItem.mVisible = true;
        inventoryItems.get(inventoryItems.size - 1).mVisible = true;

        if (itemA != null && itemA.actItem != null) {
            itemA.actItem.mVisible = false;
        }
        if (itemB != null && itemB.actItem != null) {
            itemB.actItem.mVisible = false;
        }

        if (newItem != null) {
            Tween rotateNewItem = new Tween(newItem, 1.6F, "easeOut");
            rotateNewItem.animate("rotation", StarlingUtils.deg2rad((360.0f * 4)));
            rotateNewItem.animate("scaleX", 2.38F);
            rotateNewItem.animate("scaleY", 2.38F);

            Starling.juggler().add(rotateNewItem);

            rotateNewItem.mOnComplete = scaleUpTweenCompleteFunction;
        }
    }

    IFunction scaleUpTweenCompleteFunction = new IFunction() {
        @Override
        public void apply(Object thisArg) {
            scaleUpTweenComplete();
        }
    };

    /**
     * Queues both source item IDs for removal and shows the new item's description bubble under
     * it. The bubble fades out over 0.3 seconds after a delay of 2 seconds.
     */
    public final void scaleUpTweenComplete() {
        toRemoveItemIDs = new Array<>();
        toRemoveItemIDs.add(itemA.actItem.itemID);
        toRemoveItemIDs.add(itemB.actItem.itemID);

        AFItemSlot newSlot = inventoryItems.get(inventoryItems.size - 1);

        newItemTag = new AFTagBubble(newItem.getItemDesc());

        // Centres the bubble horizontally on the new item in container coordinates by subtracting
        // half the bubble width and adding the slot x. The y places it half the item's height
        // below the item, raised by 15.
        newItemTag.x(newItem.x() - newItemTag.width() * .5f + newSlot.x());

        newItemTag.y(newItem.y() + newItem.height() * .5f + newSlot.y()
                - 15.0f);

        addChild(newItemTag);

        Tween taglineFadeOut = new Tween(newItemTag, 0.3F);
        taglineFadeOut.delay(2.0F);
        taglineFadeOut.animate("alpha", 0.0F);

        Starling.juggler().add(taglineFadeOut);

        taglineFadeOut.mOnComplete = taglineWasShownFunction;
    }

    IFunction taglineWasShownFunction = new IFunction() {
        @Override
        public void apply(Object thisArg) {
            taglineWasShown();
        }
    };

    /**
     * Removes the bubble and tweens the new item back to scale 1 at its slot's middle point over
     * 0.6 seconds. It then starts the pinhole removal of the two source items and a first
     * rearrangement; the slots themselves are removed later in removeAnimReachedEnd.
     */
    public final void taglineWasShown() {
        removeChild(newItemTag, false);
        AFItemSlot newSlot = inventoryItems.get(inventoryItems.size - 1);

        float targetX;
        float targetY;

        Tween itemToSlot = new Tween(newItem, 0.6F);
        itemToSlot.animate("scaleY", 1.0F);
        itemToSlot.animate("scaleX", 1.0F);
        targetX = newSlot.actMiddlePoint.x;
        targetY = newSlot.y() + newSlot.actMiddlePoint.y;
        itemToSlot.animate("x", targetX);
        itemToSlot.animate("y", targetY);

        Starling.juggler().add(itemToSlot);
        itemToSlot.mOnComplete = itemToSlotReachedEndFunction;
        removeItemsWithID();
        rearrangeItemGraphics();
    }

    IFunction itemToSlotReachedEndFunction = new IFunction() {
        @Override
        public void apply(Object thisArg) {
            itemToSlotReachedEnd();
        }
    };

    /**
     * Ends the combination chain: listeners learn the animation is over, and the darken layer
     * stops catching touches.
     */
    public final void itemToSlotReachedEnd() {
        Event event2send = new Event("interfaceAnimComplete", true);
        dispatchEvent(event2send);

        // Let touches pass through the darken layer again
        darkenLayer.mTouchable = false;
    }


    /**
     * The scale is divided by the interface scale so the item appears 2.38 times its size on
     * screen whatever the container scale; at a scale of 0.5 the local scale is 4.76.
     */
    private static Tween tweenObject(Sprite gObject, Vector2 gPos) {
        Tween toReturn = new Tween(gObject, 1.0F, "easeInOut");
        toReturn.animate("x", gPos.x);
        toReturn.animate("y", gPos.y);
        toReturn.animate("scaleX", (2.38f / Globals.INTERFACE_SCALE));
        toReturn.animate("scaleY", (2.38f / Globals.INTERFACE_SCALE));
        return toReturn;
    }

    /**
     * Moves the item to the meeting point over 0.5 seconds while shrinking it to 0.3 and turning
     * it one full revolution.
     */
    private static Tween rotateToMiddleTweenWithObject(Sprite gObject, Vector2 gMiddle) {
        Tween toReturn = new Tween(gObject, 0.5F, "easeInOut");
        toReturn.animate("x", gMiddle.x);
        toReturn.animate("y", gMiddle.y);
        toReturn.animate("scaleX", 0.3F);
        toReturn.animate("scaleY", 0.3F);
        toReturn.animate("rotation", StarlingUtils.deg2rad((360.0f)));
        return toReturn;
    }

    /**
     * Passing null dims every slot.
     */
    private void turnOffHighlightsAtAllItemsExceptFor(AFItemSlot gSlot) {
        AFItemSlot tempSlot;
        for (int i = 0; i < inventoryItems.size; i++) {
            tempSlot = inventoryItems.get(i);
            if (tempSlot != gSlot) {
                tempSlot.turnOffHighlightGraphic();
            }
        }
    }

    /**
     * Every slot is released as a side effect of the lookup. The hit test uses each background's
     * bounds in container coordinates; when bounds overlap, the slot with the highest index wins.
     * Returns null when no slot contains the point.
     */
    private AFItemSlot getSlotByTouchPos(Vector2 gPos) {
        AFItemSlot foundSlot = null;
        AFItemSlot tempSlot;
        for (int i = 0; i < inventoryItems.size; i++) {
            tempSlot = inventoryItems.get(i);
            tempSlot.buttonUp();

            if (tempSlot.bgSprite.getBounds(this, null).contains(gPos.x, gPos.y)) {
                foundSlot = tempSlot;
            }
        }

        return foundSlot;
    }

    /**
     * Returns the first slot holding the given item ID, or null when none does.
     */
    public final AFItemSlot getSlotByID(String gID) {
        AFItemSlot toReturn = null;
        AFItemSlot tempSlot;
        for (int i = 0; i < inventoryItems.size; i++) {
            tempSlot = inventoryItems.get(i);
            if (tempSlot.actItem.itemID.equals(gID)) {
                return tempSlot;
            }
        }
        return toReturn;
    }

    /**
     * A normal pickup, which counts toward IT_GOT.
     */
    public final void addItem(AFItem gItem) {
        addItem(gItem, false);
    }

    /**
     * The slot is appended at the next free x from the current count; with 4 slots present, the
     * new one goes to 42 + 4 * 120 = 522, which keeps it consistent with rearrangeItemGraphics.
     */
    public final void addItem(AFItem gItem, boolean initFromSG) {

        AFItemSlot tempSlot = new AFItemSlot(gItem);
        tempSlot.x(slotXStart + inventoryItems.size * slotXInc);

        inventoryItems.add(tempSlot);

        itemLayer.addChild(tempSlot);

        AFInterfaceElementTransAnim tempAnim = new AFInterfaceElementTransAnim();

        // The pinhole transition is placed at the slot's middle point in itemLayer coordinates and
        // removes itself through pinholeReachedEnd.
        Vector2 slotPos = new Vector2(tempSlot.actMiddlePoint.x + tempSlot.x(), tempSlot.actMiddlePoint.y);

        tempAnim.x(slotPos.x);
        tempAnim.y(slotPos.y);

        itemLayer.addChild(tempAnim);

        tempAnim.playTransUp();
        tempAnim.addEventListener("pinholeEnd", pinholeReachedEndListener);

        // The item starts invisible at a y of minus twice its middle point y and drops to the
        // middle point while fading in over 0.7 seconds; the slot's own callback runs at the end.
        tempSlot.actItem.y(-(tempSlot.actMiddlePoint.y * 2.0f) * 1.0f);
        tempSlot.actItem.alpha(0.0f);

        Tween tween = new Tween(tempSlot.actItem, 0.7F, "easeOut");
        tween.animate("y", tempSlot.actMiddlePoint.y);
        tween.animate("alpha", 1.0F);
        tween.mOnComplete = tempSlot.onMoveReachedEndFunction;

        Starling.juggler().add(tween);

        // Exceeding itemMaxCount reveals both scroll arrows.
        if (inventoryItems.size > itemMaxCount) {
            scrollLeftButton.mVisible = true;
            scrollRightButton.mVisible = true;
        }

        // A tag still pending from an earlier pickup is cut short: its timer is stopped and
        // hideTagAfterDelay hides the tag at once (and sends "tagAnimComplete") before the new
        // slot takes its place.
        if (lastAddedItemSlot != null) {
            removeEventListener("enterFrame", onEnterFrameForTimerListener);
            timerActivated = false;
            passedTimeTillNow = 0.0f;
            hideTagAfterDelay();
        }
        lastAddedItemSlot = tempSlot;
        lastAddedItemSlot.addEventListener("itemMovedToSlotFinished", addItemSlotAnimReachedEndListener);

        // The added-count stat (IT_GOT) is raised only for real pickups, not when rebuilding from
        // a saved game. The in-inventory flag is set in both cases.
        if (!initFromSG) {
            int currCount = AFGameStates.getSharedGameDataInstance().getItemData(gItem.itemID, AFGameStates.IT_GOT);
            AFGameStates
                    .getSharedGameDataInstance()
                    .updateItemData(gItem.itemID, AFGameStates.IT_GOT, currCount + 1);
        }
        AFGameStates.getSharedGameDataInstance().setItemInInventoryStatFor(gItem.itemID, true);
    }

    final EventListener addItemSlotAnimReachedEndListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            addItemSlotAnimReachedEnd();
        }
    };

    /**
     * Runs when the new slot reports that its item has settled. The tag, the two-second timer and
     * "interfaceAnimComplete" happen only when the item container sits at lowerInterfaceTop, that
     * is, when the lower interface is shown; otherwise only the listener is removed.
     */
    public final void addItemSlotAnimReachedEnd() {
        if (lastAddedItemSlot != null) {
            lastAddedItemSlot.removeEventListener("itemMovedToSlotFinished", addItemSlotAnimReachedEndListener);
        }
        if (AFGameContainer.getGC().actInterface.actItemCont.y() == Globals.lowerInterfaceTop) {
            // Show Tag
            if (lastAddedItemSlot != null) {
                lastAddedItemSlot.showTag();
            }

            // Hide the tag again after two seconds
            savedSelector = hideTagAfterDelayFunction;
            timeToWait = 2;
            timerActivated = true;
            addEventListener("enterFrame", onEnterFrameForTimerListener);

            Event event2send = new Event("interfaceAnimComplete", true);
            dispatchEvent(event2send);
        }
    }

    IFunction hideTagAfterDelayFunction = new IFunction() {
        @Override
        public void apply(Object thisArg) {
            hideTagAfterDelay();
        }
    };

    /**
     * Also used directly by addItem to end a pending tag early; it sends "tagAnimComplete" even
     * when no slot is pending.
     */
    public final void hideTagAfterDelay() {
        if (lastAddedItemSlot != null) {
            lastAddedItemSlot.hideTag();
            lastAddedItemSlot = null;
        }
        Event event2send = new Event("tagAnimComplete", true);
        dispatchEvent(event2send);
    }

    final EventListener pinholeReachedEndListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            pinholeReachedEnd((AFDialogInterfaceEvent) event);
        }
    };

    /**
     * Removes the pickup transition once it has played.
     */
    public final void pinholeReachedEnd(AFDialogInterfaceEvent event) {
        event.target().removeEventListener("pinholeEnd", pinholeReachedEndListener);

        AFInterfaceElementTransAnim tempAnim = (AFInterfaceElementTransAnim) event.target();

        this.itemLayer.removeChild(tempAnim, false);
    }

    /**
     * Queues every current item ID and starts their removal. With an empty inventory and no
     * earlier queue, nothing is queued and nothing is removed.
     */
    public final void removeEveryItem() {
        AFItemSlot tempSlot;
        for (int i = 0; i < inventoryItems.size; i++) {
            tempSlot = inventoryItems.get(i);
            addItemsToDelete(tempSlot.actItem.itemID);
        }

        if (toRemoveItemIDs != null) {
            removeItemsWithID();
        }
    }

    /**
     * Creates the queue when needed; the same ID can be queued more than once.
     */
    public final void addItemsToDelete(String gItemID) {
        if (toRemoveItemIDs != null) {
            toRemoveItemIDs.add(gItemID);
        } else {
            toRemoveItemIDs = new Array<>();
            toRemoveItemIDs.add(gItemID);
        }
    }

    /**
     * For each queued ID the position of the last matching slot is found. If a slot is found, the
     * stats change at once and a downward pinhole plays, while the slot itself is removed in
     * removeAnimReachedEnd. If none is found, the ID is dropped and i is stepped back so the next
     * ID, shifted into its index, is still checked; for a queue of [a, b, c] with b missing, c is
     * checked next.
     */
    public final void removeItemsWithID() {
        for (int i = 0; i < toRemoveItemIDs.size; i++) {
            String tempRemID = toRemoveItemIDs.get(i);

            Vector2 slotPos = null;
            AFItemSlot tempSlot;
            for (int j = 0; j < inventoryItems.size; j++) {
                tempSlot = inventoryItems.get(j);
                if (tempRemID.equals(tempSlot.actItem.itemID)) {
                    slotPos = new Vector2(tempSlot.actMiddlePoint.x + tempSlot.x(), tempSlot.actMiddlePoint.y);
                }
            }

            if (slotPos != null) {
                // Each removal raises the removed-count stat (IT_SPENT) and clears the in-inventory
                // flag before the animation starts.
                int oldVal = AFGameStates.getSharedGameDataInstance().getItemData(tempRemID, AFGameStates.IT_SPENT);
                AFGameStates.getSharedGameDataInstance().updateItemData(tempRemID, AFGameStates.IT_SPENT, oldVal + 1);
                AFGameStates.getSharedGameDataInstance().setItemInInventoryStatFor(tempRemID, false);

                AFInterfaceElementTransAnim tempAnim = new AFInterfaceElementTransAnim();
                tempAnim.x(slotPos.x);
                tempAnim.y(slotPos.y);

                itemLayer.addChild(tempAnim);

                tempAnim.playTransDown();
                tempAnim.addEventListener("pinholeEnd", removeAnimReachedEndListener);

            } else {
                toRemoveItemIDs.removeIndex(i);
                i--;

                Event event2send = new Event("interfaceAnimComplete", true);
                dispatchEvent(event2send);
            }
        }
    }

    /**
     * Kept in a field so removeAnimReachedEnd can detach this same listener from the finished
     * transition.
     */
    final EventListener removeAnimReachedEndListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            removeAnimReachedEnd((AFDialogInterfaceEvent) event);
        }
    };

    /**
     * Each finished transition takes the ID at the end of the queue, removes the matching slots
     * and pops the ID. When the queue empties, the remaining slots are tweened into place and the
     * queue is reset to null. "interfaceAnimComplete" is sent unless a combination is running.
     */
    public final void removeAnimReachedEnd(AFDialogInterfaceEvent event) {
        event.target().removeEventListener("pinholeEnd", removeAnimReachedEndListener);

        AFInterfaceElementTransAnim tempAnim = (AFInterfaceElementTransAnim) event.target();

        this.itemLayer.removeChild(tempAnim, false);

        if (toRemoveItemIDs != null) {
            String tempID = toRemoveItemIDs.get(toRemoveItemIDs.size - 1);

            for (int i = 0; i < inventoryItems.size; i++) {
                AFItemSlot tempSlot = inventoryItems.get(i);

                if (tempID.equals(tempSlot.actItem.itemID)) {
                    itemLayer.removeChild(tempSlot, false);
                    inventoryItems.removeIndex(inventoryItems.indexOf(tempSlot, true));
                }
            }
            toRemoveItemIDs.pop();

            if (toRemoveItemIDs.size <= 0) {
                rearrangeItemGraphics();
                toRemoveItemIDs = null;
            }
        }

        if (!combining) {
            Event event2send = new Event("interfaceAnimComplete", true);
            dispatchEvent(event2send);
        }
    }

    final EventListener onEnterFrameForTimerListener = new EventListener() {
        @Override
        public void listenTo(Event event) {
            onEnterFrameForTimer((EnterFrameEvent) event);
        }
    };

    /**
     * Time does not accumulate while the game is paused. At 60 frames per second each frame adds
     * about 0.0167 seconds, so a two-second wait takes about 120 unpaused frames. The callback
     * fires once, after which the listener and the callback are cleared.
     */
    public final void onEnterFrameForTimer(EnterFrameEvent event) {
        if (!AFFonkContainer.getTheFonk().isPaused) {
            passedTimeTillNow += event.passedTime();
            if (passedTimeTillNow >= timeToWait && timerActivated == true) {
                removeEventListener("enterFrame", onEnterFrameForTimerListener);
                passedTimeTillNow = 0.0f;
                timerActivated = false;
                savedSelector.apply(savedSelector);
                savedSelector = null;
            }
        }
    }

    /**
     * Returns null for any index outside 0 to size - 1 instead of failing.
     */
    public final AFItemSlot getItemAt(int index) {
        if (index >= 0 && index < inventoryItems.size) {
            return inventoryItems.get(index);
        }
        return null;
    }

    /**
     * Only slots away from their target are tweened, over 0.6 seconds. After index 1 of three
     * slots is removed, the slot at 282 becomes index 1 and moves to 42 + 120 = 162. When nothing
     * moves, no callback runs, so the darken fade and the reset of combining do not happen.
     */
    private void rearrangeItemGraphics() {
        for (int i = 0; i < inventoryItems.size; i++) {
            AFItemSlot tempItem = inventoryItems.get(i);
            if (tempItem.x() != slotXStart + slotXInc * i) {
                // Move is necessary
                int slotX = slotXStart + slotXInc * i;

                Tween tween = new Tween(tempItem, 0.6F, "easeInOut");
                tween.animate("x", slotX);

                Starling.juggler().add(tween);

                tween.mOnComplete = moveItemSlotReachedEndFunction;

            }
        }
    }

    IFunction moveItemSlotReachedEndFunction = new IFunction() {
        @Override
        public void apply(Object thisArg) {
            moveItemSlotReachedEnd();
        }
    };

    /**
     * Called once for every slot that moved, so the fade-out and the reset of combining can run
     * several times in one rearrangement.
     */
    public final void moveItemSlotReachedEnd() {
        Tween darkenLayerFadeOut = new Tween(this.darkenLayer, 0.3F);
        darkenLayerFadeOut.animate("alpha", 0.0F);

        Starling.juggler().add(darkenLayerFadeOut);

        combining = false;
    }

    /**
     * Children are detached from this container first, then the slots, layers, arrows and any open
     * menu are disposed one by one. The touch listener is removed before the touch layer is
     * disposed.
     */
    @Override
    public final void dispose() {
        removeChildren(0, -1, false);
        for (AFItemSlot slot : inventoryItems) {
            slot.dispose();
        }
        inventoryItems.clear();
        inventoryItems = null;

        if (darkenLayer != null) {
            darkenLayer.dispose();
            darkenLayer = null;
        }

        if (itemLayer != null) {
            itemLayer.removeChildren(0, -1, false);
            itemLayer.dispose();
            itemLayer = null;
        }

        if (touchLayer != null) {
            touchLayer.removeEventListener("touch", touchHandlerListener);
            touchLayer.dispose();
            touchLayer = null;
        }

        if (scrollLeftButton != null) {
            scrollLeftButton.dispose();
            scrollLeftButton = null;
        }

        if (scrollRightButton != null) {
            scrollRightButton.dispose();
            scrollRightButton = null;
        }

        if (actCM != null) {
            actCM.dispose();
            actCM = null;
        }
        super.dispose();
    }
}
