/*
 * Runs an item bar: a row of slot panels, each holding an item icon, laid out from x 42 in steps
 * of 120. Touches reach it through a transparent overlay and drive pressing, dragging, tapping and
 * dropping. A tap opens a verb button whose commands run an item's look or use script. Dropping
 * onto another slot runs a combination script when the inventory lists one, and dropping below the
 * bar hands the item to a scene hotspot. Added items arrive through a pinhole effect, and names
 * queued in pendingIcons are removed through one pinhole each. Tween completion callbacks and
 * fired events chain the combination animation, the darken overlay and the post-add label timer,
 * all sharing leftSlot, rightSlot, centerIcon and the slot list.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.Collection;

public final class Bag extends ActionGroup {
    /**
     * Each forwarder class shown holds this bag and calls one of its methods. Keeping the
     * instances in fields lets removeListener receive the same object that addListener was given.
     */
    final EventListener touchListener = new TouchEventForwarder(this);
    final EventListener closeListener = new CloseEventForwarder(this);
    public final EventListener iconKillListener = new IconKillForwarder(this);
    final EventListener pinholeOpenListener = new PinholeOpenForwarder(this);
    final EventListener movedListener = new MovedToSlotForwarder(this);
    final EventListener pinholeCloseListener = new PinholeCloseForwarder(this);
    final EventListener itemSelectListener = new ItemSelectForwarder(this);
    /**
     * Tween completion callbacks, in field order: the left spin in onIconKillable, the centre spin
     * in startSpin, the tag fade in showTagLabel, the centre shrink in hideTagLabel, the post-move
     * timer in onMovedToSlot and the relayout tweens in layoutSlots.
     */
    Callback screenSetupCallback = new ScreenSetupForwarder(this);
    Callback screenResumeCallback = new ScreenResumeForwarder(this);
    Callback hideTagCallback = new HideTagCallback(this);
    Callback hideDarkenCallback = new HideDarkenCallback(this);
    Callback finishMoveCallback = new FinishMoveCallback(this);
    Callback fadeDarkenCallback = new FadeDarkenCallback(this);
    /**
     * touchStart is recorded on a began pointer and is the origin for the 10-unit drag threshold.
     * touchPos is the latest moved position.
     */
    Vector2 touchStart, touchPos;
    /**
     * onPinholeClosed fires interfaceAnimComplete only while this is false; fadeDarken clears it.
     */
    public boolean darkenVisible;
    /**
     * Set once a move passes the threshold while a slot is held. A release on a slot with this
     * still false counts as a tap and opens the verb button.
     */
    public boolean dragging;
    /**
     * Run once by onFrame after waitTime seconds, then cleared.
     */
    public Callback pendingCallback;
    /**
     * leftSlot is the slot pressed at touch start: the dragged item and the first half of a
     * combination name. rightSlot is the slot under the release point. onIconKillable, startSpin
     * and showTagLabel read both.
     */
    public CoinSlotPanel leftSlot;
    public CoinSlotPanel rightSlot;
    /**
     * Not assigned in this class. startSpin, showTagLabel and hideTagLabel need it non-null, and
     * they treat its coordinates as relative to the last slot panel.
     */
    public ItemIcon centerIcon;
    /**
     * Slot order matches position: index i is placed at firstSlotX + slotSpacing * i. For example,
     * index 3 sits at 42 + 360 = 402.
     */
    public Array slots;
    /**
     * addItem shows both arrows once the slot count exceeds this.
     */
    public final int maxVisibleSlots;
    public FlaggedRegionSprite leftArrow, rightArrow;
    public final int firstSlotX;
    public final int slotSpacing;
    public ActionGroup content;
    /**
     * Item names waiting to be removed from the bar, in queue order; the field is null when
     * nothing is queued. processPendingIcons must only be called while it is non-null.
     */
    private Array pendingIcons;
    /**
     * The most recently added slot, tracked until its slide-in ends and its label is hidden again.
     */
    private CoinSlotPanel movingItem;
    private CoinSlotPanel activeSlot;
    private FeedbackIcon feedbackIcon;
    private VerbCoinButton verbButton;
    /**
     * The slot whose verb button was opened; onCommand applies the chosen verb to it.
     */
    private CoinSlotPanel lastSlot;
    private TagLabel tagLabel;
    /**
     * Timer state for onFrame: waiting arms it, waitTime is the delay, and elapsed accumulates
     * frame deltas.
     */
    private boolean waiting;
    private float waitTime;
    private float elapsed;
    private Canvas2 darken;
    private Canvas2 touchCatcher;
    private boolean soundPlayed;

    public Bag() {
        // The overlay spans the 1920-wide screen and the full height plus hudTop and 2 more units.
        // Setting y to minus its height places it entirely at negative y, the side onTouch treats
        // as the scene. It starts hidden at alpha 0.
        darken = new Canvas2(1920.0F, 1080.0F + (DisplayConfig.hudTop + 2.0F));
        darken.name = "Item Container darken";
        firstSlotX = 42;
        slotSpacing = 120;
        darken.setY(-darken.getHeight());
        darken.setLayer(0);
        darken.visible = false;
        darken.setAlpha(0.f);
        // 3840 wide starting at x -1920, so the 85% opaque backdrop also reaches a full screen
        // width to the left of the bar.
        Canvas2 backdrop = new Canvas2(1920 + 1920, DisplayConfig.hudTop, 0);
        backdrop.setX(-1920);
        backdrop.setAlpha(0.85f);
        addActor(backdrop);
        addActor(darken);
        content = new ActionGroup();
        addActor(content);
        // Slots and pinholes are children of content, so every position they use is offset by
        // these 22 units from this group.
        content.setY(22);
        elapsed = 0;
        slots = new Array();
        final TextureAtlas textureAtlas = AtlasHolder.getInstance().atlasPrimary;
        leftArrow = new FlaggedRegionSprite(textureAtlas.findRegion("Menu_Arrow_L"), true);
        addActor(leftArrow);
        rightArrow = new FlaggedRegionSprite(textureAtlas.findRegion("Menu_Arrow_R"), false);
        addActor(rightArrow);
        maxVisibleSlots = 15;
        leftArrow.setY(31);
        rightArrow.setY(31);
        leftArrow.setX(26);
        rightArrow.setX(1920 - 31);
        // A transparent layer the size of the bar that receives its touches. It is added after the
        // restored slots, as the constructor's last child.
        touchCatcher = new Canvas2(1920, DisplayConfig.hudTop);
        // restore the items already collected in the saved state
        if (!MainGame.getInstance().restartPending && MainGame.getInstance().engineReady) {
            final GameState gameState = GameState.getInstance();
            Array<String> labels = new Array<>();
            // Restored slots follow the iteration order of the saved variable map's values, and
            // only entries with locked set are restored.
            for (Bounds entry : (Collection<Bounds>) gameState.variables.getMap().values()) {
                if (entry.locked) labels.add(entry.label);
            }
            for (int i = 0; i < labels.size; i++) {
                final String label = labels.get(i);
                // restored=true makes addItem skip counter index 1, so reloading does not count an
                // item as acquired twice.
                addItem(new ItemIcon(label), true);
            }
        }
        addActor(touchCatcher);
        touchCatcher.setAlpha(0);
        leftArrow.visible = false;
        rightArrow.visible = false;
        touchCatcher.addListener("touch", touchListener);
        // Because the whole bar is scaled by uiScale, onIconKillable divides the viewport width by
        // it and createMoveTween divides its target scale by it.
        this.setScaleX(DisplayConfig.uiScale);
        this.setScaleY(DisplayConfig.uiScale);
    }

    /**
     * Works whether the field is null or the icon was never added as a child.
     */
    private void removeFeedbackIcon() {
        if (hasActor(feedbackIcon)) {
            removeActor(feedbackIcon, false);
        }
        if (feedbackIcon != null) {
            feedbackIcon = null;
        }
    }

    /**
     * Slides each out-of-place slot to 42 + 120 * i over 0.6 s. For example, after index 1 of
     * three slots is removed, the old index 2 at 282 becomes index 1 and tweens to 162. Each
     * started tween calls fadeDarken on completion; if no slot moves, no fade is started.
     */
    private void layoutSlots() {
        for (int i = 0; i < slots.size; i++) {
            final CoinSlotPanel slot = (CoinSlotPanel) slots.get(i);
            if (slot.getX() != firstSlotX + slotSpacing * i) {
                final int targetX = firstSlotX + slotSpacing * i;
                final Tween tween = new Tween(slot, 0.6f, "easeInOut");
                tween.setProperty("x", targetX);
                GameContext.getTweenManager().add(tween);
                tween.onComplete = fadeDarkenCallback;
            }
        }
    }

    /**
     * Moves the target for 1 s and scales it to 2.38 / uiScale, so its size is 2.38 after the
     * bar's own uiScale scaling. With uiScale 0.5, for example, the local scale becomes 4.76.
     */
    private static Tween createMoveTween(final ActionGroup actionGroup, final Vector2 vector2) {
        final Tween tween = new Tween(actionGroup, 1.0f, "easeInOut");
        tween.setProperty("x", vector2.x);
        tween.setProperty("y", vector2.y);
        tween.setProperty("scaleX", 2.38f / DisplayConfig.uiScale);
        tween.setProperty("scaleY", 2.38f / DisplayConfig.uiScale);
        return tween;
    }

    /**
     * Hit-tests in this group's coordinates. As a side effect it resets every slot's scale,
     * undoing the 0.9 press. When bounds overlap, the last matching slot in the list wins.
     */
    private CoinSlotPanel findSlotAt(final Vector2 vector2) {
        CoinSlotPanel found = null;
        for (int i = 0; i < slots.size; i++) {
            final CoinSlotPanel slot = (CoinSlotPanel) slots.get(i);
            slot.resetScale();
            if (slot.slotGroup.getBounds(this, (Rectangle) null).contains(vector2.x, vector2.y)) {
                CoinSlotPanel hit = slot;
                found = hit;
            }
        }
        return found;
    }

    /**
     * Passing null unhighlights every slot.
     */
    private void unhighlightExcept(final CoinSlotPanel coinSlotPanel) {
        for (int i = 0; i < slots.size; i++) {
            final CoinSlotPanel slot = (CoinSlotPanel) slots.get(i);
            if (slot != coinSlotPanel) {
                slot.unhighlight();
            }
        }
    }

    /**
     * n == 1 runs the item's "-look" script and increments variable index 4. Any other value runs
     * "-use" and increments index 3. activeSlot is set only for the duration of the call.
     */
    private void performAction(final CoinSlotPanel coinSlotPanel, final int n) {
        removeFeedbackIcon();
        if (n == 1) {
            activeSlot = coinSlotPanel;
            Inventory.getInstance().runScript(activeSlot.item.name + "-look");
            final int lookCount = GameState.getInstance().getVariable(activeSlot.item.name, 4);
            GameState.getInstance().setVariable(activeSlot.item.name, 4, lookCount + 1);
            activeSlot.hideLabel();
            activeSlot = null;
        } else {
            activeSlot = coinSlotPanel;
            Inventory.getInstance().runScript(activeSlot.item.name + "-use");
            final int useCount = GameState.getInstance().getVariable(activeSlot.item.name, 3);
            GameState.getInstance().setVariable(activeSlot.item.name, 3, useCount + 1);
            activeSlot.hideLabel();
            activeSlot = null;
        }
        removeFeedbackIcon();
    }

    /**
     * Over 0.5 s, shrinks the target to 0.3 while it turns one full rotation and moves to the
     * given point.
     */
    private static Tween createSpinTween(final ActionGroup actionGroup, final Vector2 vector2) {
        final Tween tween = new Tween(actionGroup, 0.5f, "easeInOut");
        tween.setProperty("x", vector2.x);
        tween.setProperty("y", vector2.y);
        tween.setProperty("scaleX", 0.3f);
        tween.setProperty("scaleY", 0.3f);
        tween.setProperty("rotation", MathUtil.toRadians(360));
        return tween;
    }

    /**
     * Queues every slot's item and then processes the queue. Each slot therefore gets a pinhole
     * and is removed when that pinhole ends. With no slots and no earlier queue, nothing happens.
     */
    public final void queueAllSlots() {
        for (int i = 0; i < slots.size; i++) {
            final CoinSlotPanel slot = (CoinSlotPanel) slots.get(i);
            queueIcon(slot.item.name);
        }
        if (pendingIcons != null) {
            processPendingIcons();
        }
    }

    /**
     * Requires pendingIcons to be non-null. A pinhole is placed at the matching slot's centre, in
     * content coordinates; if several slots share the name, the last match wins. The slot itself
     * is only removed later, in onPinholeClosed.
     */
    public final void processPendingIcons() {
        for (int i = 0; i < pendingIcons.size; i++) {
            final String name = (String) pendingIcons.get(i);
            Vector2 position = null;
            for (int j = 0; j < slots.size; j++) {
                final CoinSlotPanel slot = (CoinSlotPanel) slots.get(j);
                Vector2 candidate = position;
                if (name.equals(slot.item.name)) {
                    candidate = new Vector2(slot.center.x + slot.getX(), slot.center.y);
                }
                position = candidate;
            }
            // A name with no slot is dropped and interfaceAnimComplete is fired once for it. The
            // i-- keeps the loop on the element that shifted into index i after removeIndex.
            if (position == null) {
                pendingIcons.removeIndex(i);
                i--;
                fire(new Event("interfaceAnimComplete", true));
            } else {
                // Increments variable index 2 and clears the item's flag; addItem sets that flag
                // back to true.
                final int count = GameState.getInstance().getVariable(name, 2);
                GameState.getInstance().setVariable(name, 2, count + 1);
                GameState.getInstance().setVariableFlag(name, false);
                final PinholeEffect pinhole = new PinholeEffect();
                pinhole.setX(position.x);
                pinhole.setY(position.y);
                content.addActor(pinhole);
                pinhole.playOpen();
                // The end of this pinhole drives onPinholeClosed, which removes the slot.
                pinhole.addListener("pinholeEnd", pinholeCloseListener);
            }
        }
    }

    /**
     * Fades the overlay to alpha 0 over 0.3 s. darken.visible stays true until hideDarken clears
     * it.
     */
    public final void fadeDarken() {
        final Tween tween = new Tween(darken, 0.3f);
        tween.setProperty("alpha", 0.0f);
        GameContext.getTweenManager().add(tween);
        darkenVisible = false;
    }

    /**
     * Time only accumulates while ingameOpen is false. When armed and elapsed reaches waitTime, it
     * removes itemSelectListener from enterFrame, resets the timer and runs pendingCallback once.
     */
    public final void onFrame(final FrameEvent frameEvent) {
        if (!MainGame.getInstance().ingameOpen) {
            elapsed += frameEvent.getDelta();
            if (elapsed >= waitTime && waiting) {
                removeListener("enterFrame", itemSelectListener);
                elapsed = 0.0f;
                waiting = false;
                pendingCallback.call(pendingCallback);
                pendingCallback = null;
            }
        }
    }

    /**
     * Any open scene popup is closed first. Began, moved, hover and ended pointers are then
     * handled in that order, so one event carrying several of them passes through each branch.
     */
    public final void onTouch(TouchEvent touchEvent) {
        if (GameController.getInstance().currentScene.hasPopup()) {
            GameController.getInstance().currentScene.closePopup();
        }
        final Pointer beganPointer = touchEvent.getPointer(this, "began");
        final Pointer movedPointer = touchEvent.getPointer(this, "moved");
        final Pointer endedPointer = touchEvent.getPointer(this, "ended");
        final Pointer hoverPointer = touchEvent.getPointer(this, "hover");
        // Presses a slot: it shrinks to 0.9 and becomes leftSlot, unless a verb button is open.
        // Any previous rightSlot is cleared.
        if (beganPointer != null) {
            touchStart = beganPointer.getPosition(this);
            final CoinSlotPanel touched = findSlotAt(touchStart);
            if (touched != null && !isVerbOpen()) {
                leftSlot = touched;
                final CoinSlotPanel pressed = leftSlot;
                pressed.slotGroup.setScaleX(0.9f);
                pressed.slotGroup.setScaleY(0.9f);
                rightSlot = null;
                // swap the touched slot with the topmost child so it is drawn in front
                final ActionGroup group = content;
                final Actor topChild = group.getChild(group.children.size - 1);
                final int touchedIndex = group.indexOf(touched);
                final int topIndex = group.indexOf(topChild);
                // The -1 checks skip the swap when the touched slot is not a child of content.
                if (touchedIndex != -1 && topIndex != -1) {
                    final Actor touchedActor = group.getChild(touchedIndex);
                    final Actor topActor = group.getChild(topIndex);
                    group.children.set(touchedIndex, topActor);
                    group.children.set(topIndex, touchedActor);
                }
            }
        }
        if (movedPointer != null) {
            touchPos = movedPointer.getPosition(this);
            // Moves within 10 units of the start point are ignored, so a slight wobble still
            // counts as a tap on release.
            if (touchPos.dst(touchStart) > 10.0f) {
                final CoinSlotPanel hovered = findSlotAt(touchPos);
                if (!isVerbOpen()) {
                    // Crossing above y 0 sets bottomBarShown, moves the interface content to
                    // hudBottom, and raises the held icon by 240. Crossing back to y 0 or below
                    // calls showBottomBar and lowers it by 240, so the two adjustments cancel.
                    if (touchPos.y > 0.0f) {
                        if (!GameController.getInstance().currentScene.bottomBarShown) {
                            GameController.getInstance().currentScene.bottomBarShown = true;
                            GameController.getInstance().interfaceScene.content.setY(DisplayConfig.hudBottom);
                            if (leftSlot != null) {
                                final ItemIcon icon = leftSlot.item;
                                icon.setY(icon.getY() + 240.0f);
                            }
                        }
                    } else if (GameController.getInstance().currentScene.bottomBarShown) {
                        GameController.getInstance().currentScene.showBottomBar();
                        if (leftSlot != null) {
                            final ItemIcon icon = leftSlot.item;
                            icon.setY(icon.getY() - 240.0f);
                        }
                        unhighlightAll();
                    }
                    if (hovered != null) {
                        if (hovered != leftSlot) {
                            hovered.highlight();
                            unhighlightExcept(hovered);
                        } else {
                            leftSlot.highlight();
                            unhighlightExcept(hovered);
                        }
                    }
                    // The held icon follows the pointer delta. On the first move of a touch it
                    // shifts an extra 32 down, plays the pick-up sound and locks the slot;
                    // soundPlayed is reset on ended.
                    if (leftSlot != null) {
                        final Vector2 delta = movedPointer.getDelta(this);
                        final Vector2 offset = new Vector2(delta.x, delta.y);
                        final ItemIcon draggedIcon = leftSlot.item;
                        draggedIcon.setX(draggedIcon.getX() + offset.x);
                        if (!soundPlayed) {
                            final ItemIcon liftedIcon = leftSlot.item;
                            liftedIcon.setY(liftedIcon.getY() + offset.y - 32.0f);
                            soundPlayed = true;
                            leftSlot.locked = true;
                            SoundManager.getInstance().playSound("Interface/TiW_Interface_Rausnehmen");
                        } else {
                            final ItemIcon movedIcon = leftSlot.item;
                            movedIcon.setY(movedIcon.getY() + offset.y);
                        }
                        dragging = true;
                        // Over the scene, the hotspot under the pointer gets a tag bubble. If it
                        // is already the selected hotspot, the bubble is only created when none
                        // exists.
                        if (touchPos.y < 0.0f) {
                            final LocationScreen scene = GameController.getInstance().currentScene;
                            Vector2 scenePos = movedPointer.getPosition(scene);
                            final InteractiveArea hotspot = scene.findHotspotAt(scenePos);
                            if (hotspot != null && hotspot.enabled) {
                                if (hotspot.name.equals(scene.selectedHotspotName)) {
                                    if (scene.tagBubble == null) {
                                        scene.showTagBubble(hotspot);
                                    }
                                } else {
                                    scene.showTagBubble(hotspot);
                                }
                            } else {
                                scene.clearTagBubble();
                            }
                            scene.showHotspotsIfIdle();
                        }
                    }
                }
            }
        }
        // On hover with no verb button open, the hovered slot is highlighted alone. With a verb
        // button open, hover is passed to the button inside its bounds, and outside them the
        // button's colours are reset.
        if (hoverPointer != null) {
            final Vector2 position = hoverPointer.getPosition(this);
            final CoinSlotPanel hovered = findSlotAt(position);
            GameController.getInstance().currentScene.bottomBarHiding = true;
            if (hovered != null && verbButton == null) {
                if (!hovered.highlighted) {
                    unhighlightAll();
                    hovered.highlight();
                } else {
                    hovered.highlight();
                }
            } else if (verbButton != null) {
                if (!verbButton.getBounds().contains(position)) {
                    verbButton.resetColors();
                } else {
                    verbButton.onInteraction(touchEvent);
                }
            } else {
                unhighlightAll();
            }
        }
        // A release outside an open verb button closes it, a release inside it forwards the event,
        // and any other release is treated as a drop or tap on the bar or scene.
        if (endedPointer != null) {
            final Vector2 position = endedPointer.getPosition(this);
            soundPlayed = false;
            if (isVerbOpen() && !verbButton.getBounds().contains(position)) {
                verbButton.resetColors();
                closeVerbButton();
                dragging = false;
            } else if (verbButton != null && verbButton.getBounds().contains(position)) {
                verbButton.onInteraction(touchEvent);
                dragging = false;
            } else {
                final CoinSlotPanel released = findSlotAt(position);
                if (released != null && verbButton == null) {
                    if (!dragging) {
                        // A tap on a slot, with no drag, opens the verb button at that slot's
                        // centre and remembers the slot in lastSlot for onCommand.
                        verbButton = new VerbCoinButton(released.item.loadDescription(), 2);
                        addActor(verbButton);
                        verbButton.setX(released.center.x + released.getX());
                        verbButton.setY(released.center.y + released.getY());
                        verbButton.addListener("cmCloseEvent", closeListener);
                        verbButton.fadeIn();
                        lastSlot = released;
                        if (leftSlot != null) {
                            leftSlot.unhighlight();
                        }
                        // If leftSlot is null here, every slot is unhighlighted.
                        unhighlightExcept(leftSlot);
                        if (leftSlot != null && leftSlot.item != null && leftSlot.item.name != null) {
                            fire(new StringEvent("itemDEselected", leftSlot.item.name));
                        }
                    }
                    dragging = false;
                    rightSlot = released;
                    // A combination name is built in drag order. For example, dragging "key" onto
                    // "box" looks up "key-box", not "box-key". On a match, return skips the
                    // snap-back sound, scale reset and unlock, and leaves leftSlot and rightSlot
                    // set.
                    if (leftSlot != null && rightSlot != null) {
                        if (leftSlot != rightSlot) {
                            final Inventory inventory = Inventory.getInstance();
                            final String combination = leftSlot.item.name + "-" + rightSlot.item.name;
                            if (inventory.data.contains(combination)) {
                                Inventory.getInstance().runScript(leftSlot.item.name + "-" + rightSlot.item.name);
                                leftSlot.item.setX(leftSlot.center.x);
                                leftSlot.item.setY(leftSlot.center.y);
                                leftSlot.unhighlight();
                                rightSlot.unhighlight();
                                return;
                            }
                        }
                        // When the drop is on the same slot or no combination is listed, the icon
                        // snaps back to its slot centre.
                        leftSlot.item.setX(leftSlot.center.x);
                        leftSlot.item.setY(leftSlot.center.y);
                        leftSlot.unhighlight();
                        unhighlightExcept(leftSlot);
                        leftSlot.resetScale();
                        SoundManager.getInstance().playSound("Interface/TiW_Interface_Hineinlegen");
                    }
                } else {
                    // A drop below the bar gives the held item to the hotspot under the pointer.
                    // With no hotspot, or nothing held, the tag bubble and hotspots are cleared.
                    if (position.y < 0.0f) {
                        dragging = false;
                        final LocationScreen scene = GameController.getInstance().currentScene;
                        final Vector2 hotSpotHitLocation = endedPointer.getPosition(scene);
                        final InteractiveArea hotspot = scene.findHotspotAt(hotSpotHitLocation);
                        if (hotspot != null && leftSlot != null) {
                            GameController.getInstance().currentScene.onHotspotClicked(hotspot, this.leftSlot.item);
                            GameController.getInstance().currentScene.hideHotspotsIfShown();
                        } else {
                            GameController.getInstance().currentScene.clearTagBubble();
                            GameController.getInstance().currentScene.hideHotspots();
                        }
                    }
                    // Snaps the icon back, unlocks the slot and forgets the pair.
                    if (leftSlot != null) {
                        leftSlot.item.setX(leftSlot.center.x);
                        leftSlot.item.setY(leftSlot.center.y);
                        leftSlot.unhighlight();
                        unhighlightExcept(leftSlot);
                        leftSlot.resetScale();
                        leftSlot.locked = false;
                        SoundManager.getInstance().playSound("Interface/TiW_Interface_Hineinlegen");
                    }
                    leftSlot = null;
                    rightSlot = null;
                }
            }
        }
    }

    /**
     * Handles the end of the pinhole that addItem plays. It unregisters itself and removes the
     * effect.
     */
    public final void onPinholeOpened(final DialogEvent dialogEvent) {
        dialogEvent.getTarget().removeListener("pinholeEnd", this.pinholeOpenListener);
        content.removeActor((PinholeEffect) dialogEvent.getTarget(), false);
    }

    public final void addItem(final ItemIcon itemIcon) {
        addItem(itemIcon, false);
    }

    /**
     * The new slot's x uses the count before it is added, so it lands at the next index; with two
     * slots, for example, it goes to 42 + 240 = 282.
     */
    public final void addItem(final ItemIcon itemIcon, final boolean restored) {
        final CoinSlotPanel slot = new CoinSlotPanel(itemIcon);
        slot.setX(firstSlotX + slots.size * slotSpacing);
        slots.add(slot);
        content.addActor(slot);
        final PinholeEffect pinhole = new PinholeEffect();
        final Vector2 position = new Vector2(slot.center.x + slot.getX(), slot.center.y);
        pinhole.setX(position.x);
        pinhole.setY(position.y);
        content.addActor(pinhole);
        pinhole.playClose();
        pinhole.addListener("pinholeEnd", pinholeOpenListener);
        // The icon starts below its slot at -2 * center.y with alpha 0, then rises to center.y
        // while fading in over 0.7 s. For center.y 40, for example, it starts at -80.
        slot.item.setY(-(slot.center.y * 2.0f) * 1.0f);
        slot.item.setAlpha(0.0f);
        final Tween tween = new Tween(slot.item, 0.7f, "easeOut");
        tween.setProperty("y", slot.center.y);
        tween.setProperty("alpha", 1.0f);
        tween.onComplete = slot.moveListener;
        GameContext.getTweenManager().add(tween);
        if (slots.size > maxVisibleSlots) {
            leftArrow.visible = true;
            rightArrow.visible = true;
        }
        // A previously moving slot is finished first: its label is hidden and tagAnimComplete is
        // fired before the new slot takes over.
        if (movingItem != null) {
            finishMovingItem();
        }
        movingItem = slot;
        movingItem.addListener("itemMovedToSlotFinished", movedListener);
        // Index 1 counts acquisitions, except for restored items. The flag below is set in both
        // cases.
        if (!restored) {
            final int count = GameState.getInstance().getVariable(itemIcon.name, 1);
            GameState.getInstance().setVariable(itemIcon.name, 1, count + 1);
        }
        GameState.getInstance().setVariableFlag(itemIcon.name, true);
    }

    /**
     * The verb button is always closed first. 10001 applies look and 10002 applies use to
     * lastSlot; any other code, or a null lastSlot, only closes the button.
     */
    public final void onCommand(CloseEvent closeEvent) {
        this.closeVerbButton();
        final int code = closeEvent.code;
        switch (code) {
            case 10001: {
                if (lastSlot != null) {
                    performAction(lastSlot, 1);
                }
                break;
            }
            case 10002: {
                if (lastSlot != null) {
                    performAction(lastSlot, 2);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each pinhole end consumes the last queued name, whichever pinhole actually ended, and
     * removes every slot holding that name. When the queue empties, the remaining slots are relaid
     * and the queue is set to null.
     */
    public final void onPinholeClosed(final DialogEvent dialogEvent) {
        dialogEvent.getTarget().removeListener("pinholeEnd", this.pinholeCloseListener);
        content.removeActor((PinholeEffect) dialogEvent.getTarget(), false);
        if (pendingIcons != null) {
            final String name = (String) pendingIcons.get(pendingIcons.size - 1);
            for (int i = 0; i < slots.size; i++) {
                final CoinSlotPanel slot = (CoinSlotPanel) slots.get(i);
                if (name.equals(slot.item.name)) {
                    content.removeActor(slot, false);
                    slots.removeIndex(slots.indexOf(slot, true));
                }
            }
            pendingIcons.pop();
            if (pendingIcons.size <= 0) {
                layoutSlots();
                pendingIcons = null;
            }
        }
        if (!darkenVisible) {
            fire(new Event("interfaceAnimComplete", true));
        }
    }

    /**
     * Returns the first slot whose item name equals s, or null if there is none.
     */
    public final CoinSlotPanel findSlot(final String s) {
        for (int i = 0; i < slots.size; i++) {
            final CoinSlotPanel slot = (CoinSlotPanel) slots.get(i);
            if (slot.item.name.equals(s)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Requires both leftSlot and rightSlot. Targets lie 180 units either side of the viewport
     * centre in unscaled units, converted into each slot's coordinates. For example, with a
     * 1920-wide viewport and uiScale 1, leftX is 780 and rightX is 1140.
     */
    public final void onIconKillable(Event event) {
        event.getTarget().removeListener("iconCanBeKilled", this.iconKillListener);
        removeActor(event.getTarget(), false);
        float leftX = (MainGame.getInstance().viewport.width / DisplayConfig.uiScale * 0.5f) - 180.0f;
        float rightX = (MainGame.getInstance().viewport.width / DisplayConfig.uiScale * 0.5f) + 180.0f;
        float centerY = MainGame.getInstance().viewport.height * 0.5f - 30.0f;
        Vector2 leftTarget = new Vector2(leftX, centerY);
        Vector2 rightTarget = new Vector2(rightX, centerY);
        leftTarget.x -= leftSlot.getX();
        rightTarget.x -= rightSlot.getX();
        leftTarget.y += leftSlot.getY() - this.getY();
        rightTarget.y += rightSlot.getY() - this.getY();
        // Each spin target is 180 units toward the middle, so both icons converge on the centre
        // line.
        Vector2 leftSpinTarget = new Vector2(leftTarget.x + 180.0f, leftTarget.y);
        Vector2 rightSpinTarget = new Vector2(rightTarget.x - 180.0f, leftTarget.y);
        Tween leftMove = createMoveTween(leftSlot.item, leftTarget);
        Tween rightMove = createMoveTween(rightSlot.item, rightTarget);
        GameContext.getTweenManager().add(leftMove);
        GameContext.getTweenManager().add(rightMove);
        Tween leftSpin = createSpinTween(leftSlot.item, leftSpinTarget);
        Tween rightSpin = createSpinTween(rightSlot.item, rightSpinTarget);
        // Only the left spin carries a callback, so screenSetupCallback runs once per combination.
        leftSpin.onComplete = screenSetupCallback;
        // Each spin starts 0.56 s after its move's delay, overlapping the last 0.44 s of the 1 s
        // move.
        leftSpin.setDelay(leftMove.delay + 0.56f);
        rightSpin.setDelay(rightMove.delay + 0.56f);
        GameContext.getTweenManager().add(leftSpin);
        GameContext.getTweenManager().add(rightSpin);
        // The overlay is made visible and faded to half opacity over 0.3 s.
        Tween darkenFade = new Tween(darken, 0.3f);
        darkenFade.setProperty("alpha", 0.5f);
        GameContext.getTweenManager().add(darkenFade);
        darken.visible = true;
    }

    /**
     * Children are detached first. Each owned actor is then disposed and its field nulled, and
     * super.dispose runs last.
     */
    @Override
    public final void dispose() {
        this.clearChildren(0, -1, false);
        for (CoinSlotPanel slot : (Iterable<CoinSlotPanel>) slots) {
            slot.dispose();
        }
        slots.clear();
        slots = null;
        if (darken != null) {
            darken.dispose();
            darken = null;
        }
        if (content != null) {
            content.clearChildren(0, -1, false);
            content.dispose();
            content = null;
        }
        if (touchCatcher != null) {
            // The touch listener is removed before the catcher is disposed.
            touchCatcher.removeListener("touch", touchListener);
            touchCatcher.dispose();
            touchCatcher = null;
        }
        if (leftArrow != null) {
            leftArrow.dispose();
            leftArrow = null;
        }
        if (rightArrow != null) {
            rightArrow.dispose();
            rightArrow = null;
        }
        if (verbButton != null) {
            verbButton.dispose();
            verbButton = null;
        }
        super.dispose();
    }

    /**
     * The queue is created on the first call. Duplicate names are kept, and each duplicate
     * produces its own pinhole.
     */
    public final void queueIcon(final String item) {
        if (pendingIcons != null) {
            pendingIcons.add(item);
        } else {
            pendingIcons = new Array();
            pendingIcons.add(item);
        }
    }

    public final int getSlotCount() {
        return slots.size;
    }

    public final boolean isVerbOpen() {
        return verbButton != null;
    }

    /**
     * Does nothing when no verb button is open, so calling it repeatedly has no further effect.
     */
    public final void closeVerbButton() {
        if (isVerbOpen()) {
            verbButton.removeListener("cmCloseEvent", closeListener);
            removeActor(verbButton, false);
            verbButton = null;
        }
    }

    /**
     * Raises the held icon by 114; does nothing when no slot is held.
     */
    public final void shiftLeftSlot() {
        if (leftSlot != null) {
            leftSlot.item.setY(leftSlot.item.getY() + 114.f);
        }
    }

    public final void unhighlightAll() {
        for (int i = 0; i < slots.size; i++) {
            final CoinSlotPanel slot = (CoinSlotPanel) slots.get(i);
            slot.unhighlight();
        }
    }

    /**
     * Hides the two source icons and shows centerIcon and the last slot. centerIcon then makes
     * four full turns while growing to 2.38 over 1.6 s.
     */
    public final void startSpin() {
        centerIcon.visible = true;
        ((CoinSlotPanel) slots.get(slots.size - 1)).visible = true;
        leftSlot.item.visible = false;
        rightSlot.item.visible = false;
        Tween spin = new Tween(centerIcon, 1.6f, "easeOut");
        spin.setProperty("rotation", MathUtil.toRadians(360 + 360 + 360 + 360));
        spin.setProperty("scaleX", 2.38f);
        spin.setProperty("scaleY", 2.38f);
        GameContext.getTweenManager().add(spin);
        spin.onComplete = screenResumeCallback;
    }

    /**
     * Replaces any queue with the two source item names. The description label is centred on
     * centerIcon, offset by the last panel's x into this group's space and placed 15 below the
     * icon's vertical middle. It fades out after a 2 s hold.
     */
    public final void showTagLabel() {
        pendingIcons = new Array();
        pendingIcons.add(leftSlot.item.name);
        pendingIcons.add(rightSlot.item.name);
        CoinSlotPanel lastPanel = (CoinSlotPanel) slots.get(slots.size - 1);
        tagLabel = new TagLabel(centerIcon.loadDescription());
        tagLabel.setX(centerIcon.getX() - tagLabel.getWidth() * 0.5f + lastPanel.getX());
        final TagLabel label = tagLabel;
        final float iconMiddleY = centerIcon.getY() + centerIcon.getHeight() * 0.5f;
        label.setY(lastPanel.getY() + iconMiddleY - 15.f);
        addActor(tagLabel);
        Tween fadeOut = new Tween(tagLabel, 0.3f);
        fadeOut.setDelay(2.f);
        fadeOut.setProperty("alpha", 0.f);
        GameContext.getTweenManager().add(fadeOut);
        fadeOut.onComplete = hideTagCallback;
    }

    /**
     * Shrinks centerIcon back to scale 1 at the last panel's centre. It then starts removing the
     * queued source slots through pinholes and relays the rest.
     */
    public final void hideTagLabel() {
        removeActor(tagLabel, false);
        CoinSlotPanel lastPanel = (CoinSlotPanel) slots.get(slots.size - 1);
        Tween tween = new Tween(centerIcon, 0.6f);
        tween.setProperty("scaleY", 1.f);
        tween.setProperty("scaleX", 1.f);
        float targetX = lastPanel.center.x;
        float panelY = lastPanel.getY();
        float targetY = lastPanel.center.y + panelY;
        tween.setProperty("x", targetX);
        tween.setProperty("y", targetY);
        GameContext.getTweenManager().add(tween);
        tween.onComplete = hideDarkenCallback;
        processPendingIcons();
        layoutSlots();
    }

    /**
     * Fires interfaceAnimComplete and hides the overlay, which fadeDarken only made transparent.
     */
    public final void hideDarken() {
        fire(new Event("interfaceAnimComplete", true));
        darken.visible = false;
    }

    /**
     * Arms the 2 s timer only when the interface content sits at hudBottom. It shows the label and
     * fires interfaceAnimComplete; otherwise only the listener is removed, and no label or timer
     * follows.
     */
    public final void onMovedToSlot() {
        if (movingItem != null) {
            movingItem.removeListener("itemMovedToSlotFinished", movedListener);
        }
        if (GameController.getInstance().interfaceScene.content.getY() == DisplayConfig.hudBottom) {
            if (movingItem != null) {
                movingItem.showLabel();
            }
            final Callback callback = finishMoveCallback;
            waitTime = 2.0f;
            waiting = true;
            pendingCallback = callback;
            addListener("enterFrame", itemSelectListener);
            fire(new Event("interfaceAnimComplete", true));
        }
    }

    /**
     * Fires tagAnimComplete even when no slot is moving.
     */
    public final void finishMovingItem() {
        if (movingItem != null) {
            movingItem.hideLabel();
            movingItem = null;
        }
        fire(new Event("tagAnimComplete", true));
    }
}
