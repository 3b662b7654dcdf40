/*
 * Heads-up layer over the current chapter scene. It owns the bag, the side buttons and the
 * flute-nose button, and it creates the help screen, flute interface, pause menu and other panels
 * on demand. Each Listener and Callback field is a small adapter built once in the constructor
 * that calls back into one Hud method, so the same instance can be added and later removed. The
 * flute runs showFlute and then attachFluteNose from the slide-in tween's callback; hideFlute's
 * tween callback runs finishMoveNose, which fires moveNoseFinished. onCommandOn and onCommandOff
 * pair by command number to create or tear down each element, and much of the work reaches into
 * Game.getInstance().currentScene and GameState.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class Hud extends Scene {
   
	public int slotCount;
    public Bag bag;
    /**
     * Set when command 10001 on hides a visible overlay, so that 10001 off can show it again;
     * commands 40004 and 70007 on clear it.
     */
    public boolean pendingRestore;
    public boolean fluteActive;
    private WheelControl counters;
    public OptionsScreen pauseMenu;
    public BaseChapterScene gameWorld;
    public boolean dialogOpen;
    private IconActor iconPanel;
    public FluteNoseInterface flute;
    public boolean paused;
    public DialogScreen overlay;
    public RegionButton leftButton;
    public RegionButton rightButton;
    public RegionButton fluteNose;
    /**
     * Gates the ended-pointer branch of handleTouch; enableIconDrop and disableIconDrop set it.
     */
    public boolean touchDropEnabled;
    public ScaledBackgroundScreen animator;
    private HelpScreen dialogPanel;
    private ScreenHider overlayPanel;
    public ScreenHider backdrop;
    private ScreenMain tutorialPanel;
    private MenuDialog popupScreen;
    public final Listener showListener;
    public final Listener buttonListener;
    public final Listener resumeListener;
    public final Listener fluteActionListener;
    public final Listener panelListener;
    public final Listener closeIngameListener;
    public final Listener closeToMainListener;
    final Listener iconKilledListener;
    final Listener backdropTouchListener;
    final Listener screenLoadedListener;
    final Listener screenUnloadListener;
    public final Listener dialogListener;
    final Listener animCompleteListener;
    final Callback fluteStartListener;
    final Callback fluteStopListener;
    public final Listener stateListener;
    
	/**
	 * Each adapter is created once here, so every later removeListener call passes the same object
	 * that was added.
	 */
	public Hud() {
        this.showListener = new ShowListener(this);
        this.buttonListener = new ButtonEventListener(this);
        this.resumeListener = new ResumeListener(this);
        this.fluteActionListener = new FluteActionListener(this);
        this.panelListener = new PanelListener(this);
        this.closeIngameListener = new CloseIngameListener(this);
        this.closeToMainListener = new CloseToMainListener(this);
        this.iconKilledListener = new IconKilledListener(this);
        this.backdropTouchListener = new BackdropTouchListener(this);
        this.screenLoadedListener = new ScreenLoadedListener(this);
        this.screenUnloadListener = new ScreenUnloadListener(this);
        this.dialogListener = new DialogListener(this);
        this.animCompleteListener = new AnimCompleteListener(this);
        this.fluteStartListener = new FluteStartListener(this);
        this.fluteStopListener = new FluteStopListener(this);
        this.stateListener = new StateChangeListener(this);
    }

    /**
     * ResumeListener calls this to show the current scene's hotspots when it is idle.
     */
    public static void resumeWorld() {
        Game.getInstance().currentScene.showHotspotsIfIdle();
    }

    public static void pauseWorld() {
        Game.getInstance().currentScene.hideHotspotsIfShown();
    }

    static void resetEngine() {
        GameContext.getInstance();
        GameContext.closeIngame();
    }

    /**
     * Runs when the flute slide-in tween ends. Without a tutorial panel, the flute-nose button is
     * taken out of the bag and loses its trigger listener, so it cannot reopen the flute while the
     * flute is shown; finishMoveNose puts both back. The key listeners are added here rather than
     * in showFlute, so key input reaches the flute only after it has slid in.
     */
    final void attachFluteNose() {
        if (this.tutorialPanel == null) {
            this.bag.removeActor(this.fluteNose, false);
            this.fluteNose.removeListener("buttonTriggered", this.buttonListener);
        }
        AppContext.getInput().getEvents().addListener("keyDown", this.flute.touchDownListener);
        AppContext.getInput().getEvents().addListener("keyUp", this.flute.touchUpListener);
        // EMPTY means the flute tutorial text has not been shown; writing USED before showing it
        // limits it to one showing.
        if (GameState.getInstance().getString("firstTimeFluteNoseInterface").equals("EMPTY")) {
            GameState.getInstance().putString("firstTimeFluteNoseInterface", "USED");
            BaseChapterScene baseChapterScene = Game.getInstance().currentScene;
            BaseChapterScene.showTutorialText("fluteTutorial");
        }
    }

    /**
     * Reverses showFlute. It slides the flute to x -1920 and the bag back to x 0 over 0.6 seconds.
     * fluteActive drops at once, while teardown waits for the flute tween's callback.
     */
    public final void hideFlute() {
        this.fluteActive = false;
        Tween t1 = new Tween(this.flute, 0.6f, "linear");
        t1.set("x", -1920.0f);
        AppContext.getStage().add(t1);
        t1.callback = this.fluteStopListener;
        Tween t2 = new Tween(this.bag, 0.6f, "linear");
        t2.set("x", 0);
        AppContext.getStage().add(t2);
    }

    /**
     * Undoes attachFluteNose. It resets the flute session, removes the key listeners and disposes
     * the flute. It then either shows the tutorial panel's buttons or returns the flute-nose
     * button to the bag. The flute field is not nulled here; cleanupFlute does that.
     * moveNoseFinished is fired even when flute is null.
     */
    final void finishMoveNose() {
        if (this.flute != null) {
            this.flute.session.setState(0);
            AppContext.getInput().getEvents().removeListener("keyDown", this.flute.touchDownListener);
            AppContext.getInput().getEvents().removeListener("keyUp", this.flute.touchUpListener);
            this.flute.dispose();
            if (this.tutorialPanel != null) {
                this.tutorialPanel.fluteButton.visible = true;
                this.tutorialPanel.exitButton.visible = true;
            } else {
                this.bag.addActor((Leaf) this.fluteNose);
                this.fluteNose.addListener("buttonTriggered", this.buttonListener);
                // Position and scale are divided by Layout.uiScale: with uiScale 2 the button sits
                // at 910, 35 with scale 0.5.
                this.fluteNose.setX(1820.0f / Layout.uiScale);
                this.fluteNose.setY(70.0f / Layout.uiScale);
                this.fluteNose.setScaleX(1.0f / Layout.uiScale);
                this.fluteNose.setScaleY(1.0f / Layout.uiScale);
            }
        }
        fire(new ButtonEvent("moveNoseFinished"));
    }

    /**
     * Detaches the flute and nulls it, then restores the scene. That means the top bar (except in
     * a FluteGameScreen), the touch update listener that showFlute removed, the StopFlute
     * animation when the player is not flute-active, and the overlay and side buttons.
     */
    final void cleanupFlute() {
        if (this.flute != null) {
            if (containsActor(this.flute)) {
                removeActor(this.flute, false);
            }
            this.flute = null;
        }
        if (!(this.gameWorld instanceof FluteGameScreen)) {
            Game.getInstance().currentScene.showTopBar();
        }
        Game.getInstance().currentScene.frameEvents.addListener("touch", Game.getInstance().currentScene.updateListener);
        if (!Game.getInstance().currentScene.player.fluteActive) {
            Game.getInstance().currentScene.player.playAnimation("StopFlute");
        }
        if (Game.getInstance().currentScene.script != null) {
            // Runs the script named from the location id, e.g. location "L1" runs
            // "L1-FluteNose_Finished".
            Game.getInstance().currentScene.script.tryRunScript(new StringBuilder(String.valueOf(Game.getInstance().currentScene.locationId)).append("-FluteNose_Finished").toString());
        }
        if (this.overlay != null) {
            this.overlay.visible = true;
        }
        if (this.leftButton != null) {
            this.leftButton.visible = true;
        }
        if (this.rightButton != null) {
            this.rightButton.visible = true;
        }
    }

    /**
     * Runs once the help screen reports screenLoaded. It drops that listener so a second load does
     * not bind twice, then routes both the close button and key input to unbindScreenListeners,
     * the key input through StateChangeListener.
     */
    public final void bindScreenListeners() {
        this.dialogPanel.removeListener("screenLoaded", this.screenLoadedListener);
        this.dialogPanel.closeButton.addListener("buttonTriggered", this.screenUnloadListener);
        AppContext.getInput().getEvents().addListener("keyDown", this.stateListener);
    }

    /**
     * Reverses bindScreenListeners and the creation in onButtonEvent. Nulling dialogPanel lets the
     * right button open a new help screen, and it means this may run only once per help screen.
     */
    public final void unbindScreenListeners() {
        AppContext.getInput().getEvents().removeListener("keyDown", this.stateListener);
        removeActor(this.dialogPanel, false);
        this.dialogPanel.closeButton.removeListener("buttonTriggered", this.screenUnloadListener);
        this.dialogPanel.clearHelpData();
        this.dialogPanel.dispose();
        this.dialogPanel = null;
    }

    /**
     * Visibility and toggled change together; disableFluteNose clears both.
     */
    public final void enableFluteNose() {
        this.fluteNose.visible = true;
        this.fluteNose.toggled = true;
    }

    public final void disableFluteNose() {
        this.fluteNose.visible = false;
        this.fluteNose.toggled = false;
    }

    /**
     * Handles touches on the backdrop panel from setupOverlay. A began pointer replaces any
     * existing IconActor with a new one at the touch's stage position, removing the
     * iconCanBeKilled listener from the old icon first. When drops are enabled, an ended pointer
     * detaches characterReadyListener from the current character and finishes any running scene
     * script and item script.
     */
    final void handleTouch(PointerDispatcher dispatcher) {
        PointerEvent began = dispatcher.getPointer(this.overlayPanel, "began");
        PointerEvent ended = dispatcher.getPointer(this.overlayPanel, "ended");
        if (began != null) {
            Vector2 pos = began.stagePosition(this);
            if (this.iconPanel != null) {
                this.iconPanel.removeListener("iconCanBeKilled", this.iconKilledListener);
                removeActor(this.iconPanel, false);
                this.iconPanel = null;
            }
            this.iconPanel = new IconActor();
            addActor((Leaf) this.iconPanel);
            this.iconPanel.addListener("iconCanBeKilled", this.iconKilledListener);
            this.iconPanel.setX(pos.x);
            this.iconPanel.setY(pos.y);
        }
        if (this.touchDropEnabled && ended != null) {
            BaseChapterScene scene = Game.getInstance().currentScene;
            if (scene.currentCharacter != null) {
                // CH_00 and CH_01 are looked up with findCharacter; any other id is looked up as
                // an object with findObject.
                if (scene.currentCharacter.equals("CH_00") || scene.currentCharacter.equals("CH_01")) {
                    if (scene.findCharacter(scene.currentCharacter) != null) {
                        scene.findCharacter(scene.currentCharacter).removeListener("characterIsReadyToTalk", scene.characterReadyListener);
                    }
                } else if (scene.findObject(scene.currentCharacter) != null) {
                    scene.findObject(scene.currentCharacter).removeListener("characterIsReadyToTalk", scene.characterReadyListener);
                }
            }
            ScriptRunner scriptRunner = Game.getInstance().currentScene.script;
            if (scriptRunner.currentScript != null) {
                scriptRunner.currentScript.finish();
            }
            ItemScripts itemScripts = Inventory.getInstance().data;
            if (itemScripts.script != null) {
                itemScripts.script.finish();
            }
        }
    }

    /**
     * Handles only closeDialogIF. It disposes the dialog overlay and restores the bag and side
     * buttons. The flute-nose button is shown only when the fluteNoseEnabled string is YES. It
     * then tears down the scene's dialog and its two listeners.
     */
    final void onDialogEvent(DialogEvent event) {
        if (event.getName().equals("closeDialogIF")) {
            this.fluteActive = false;
            // The listener comes off before the overlay is disposed and the field is nulled.
            this.overlay.removeListener("closeDialogIF", this.dialogListener);
            removeActor(this.overlay, false);
            this.overlay.dispose();
            this.overlay = null;
            this.bag.visible = true;
            this.leftButton.visible = true;
            this.rightButton.visible = true;
            if (GameState.getInstance().getString("fluteNoseEnabled").equals("YES")) {
                this.fluteNose.visible = true;
            }
            // gameWorld is refreshed from the current scene before its player and dialog are used.
            this.gameWorld = Game.getInstance().currentScene;
            this.gameWorld.player.stopAnimation();
            this.gameWorld.dialog.removeListener("showTextOnScreen", this.gameWorld.showTextListener);
            this.gameWorld.dialog.removeListener("dialogScriptFound", this.gameWorld.dialogFoundListener);
            this.gameWorld.dialog.clear();
            this.gameWorld.dialog = null;
            this.dialogOpen = false;
        }
    }

    /**
     * The left button is ignored here. The flute-nose button opens the flute, clears its own
     * toggled flag and hides the top bar when a game world is set. The right button opens a help
     * screen only when none is open.
     */
    public final void onButtonEvent(ButtonEvent event) {
        if (event.getTarget() != this.leftButton) {
            if (event.getTarget() == this.fluteNose) {
                showFlute();
                this.fluteNose.toggled = false;
                if (this.gameWorld != null) {
                    this.gameWorld.hideTopBar();
                }
            } else if (event.getTarget() == this.rightButton && this.dialogPanel == null) {
            	// The screenLoaded listener is added before create() is called, so it is already
            	// in place for anything create fires.
            	this.dialogPanel = new HelpScreen();
            	this.dialogPanel.addListener("screenLoaded", this.screenLoadedListener);
            	this.dialogPanel.create();
            	addActor((Leaf) this.dialogPanel);
            }
        }
    }

    /**
     * Sets the bag's from and to slots, shifts the source item toward the target, and starts an
     * IconActor at the source slot. It then appends a hidden new slot for the item, adds one to
     * the item's variable and flags it, marks the bag busy and listens for interfaceAnimComplete.
     * The method returns true in every case.
     */
    public final boolean addItem(String initialSlotId, String targetItemId, String itemId) {
        Bag bag = this.bag;
        bag.from = bag.findSlot(initialSlotId);
        bag.to = bag.findSlot(targetItemId);
        bag.from.item.setX(bag.to.center.x - bag.from.getX() + bag.to.getX());
        bag.from.item.setY(bag.to.center.y - bag.from.getY() + bag.to.getY());
        IconActor icon = new IconActor(2);
        bag.addActor((Leaf) icon);
        icon.setX(bag.from.center.x + bag.from.getX());
        icon.setY(bag.from.center.y + bag.from.getY());
        icon.addListener("iconCanBeKilled", bag.iconKilledListener);
        bag.itemIcon = new OptionChoice(itemId);
        OptionChoice item = bag.itemIcon;
        CoinSlotPanel slot = new CoinSlotPanel(item);
        // Slot x is the start plus the current count times the spacing: start 100, spacing 150 and
        // 3 existing slots give 550.
        slot.setX((float) (bag.slotStartX + (bag.slots.size * bag.slotSpacing)));
        bag.slots.add(slot);
        bag.container.addActor((Leaf) slot);
        // Only the width is divided by uiScale. The item is placed at the viewport centre relative
        // to its slot, 30 units lower. For a 1920 by 1080 viewport, uiScale 1, slot at 550, 0 and
        // bag y 0, the item goes to 410, 510.
        float x = (GameContext.getInstance().viewport.width / Layout.uiScale) * 0.5f;
        float y = GameContext.getInstance().viewport.height * 0.5f;
        Vector2 targetPos = new Vector2(x, y);
        targetPos.x -= slot.getX();
        targetPos.y += slot.getY() - bag.getY();
        Vector2 adjustedPosition = new Vector2(targetPos.x, targetPos.y);
        item.setX(adjustedPosition.x);
        item.setY(adjustedPosition.y - 30.0f);
        // Scroll arrows appear once the slot count exceeds maxSlots.
        if (bag.slots.size > bag.maxSlots) {
            bag.scrollLeft.visible = true;
            bag.scrollRight.visible = true;
        }
        item.visible = false;
        slot.visible = false;
        int itemCount = GameState.getInstance().getVariable(item.name, 1);
        GameState.getInstance().setVariable(item.name, 1, itemCount + 1);
        GameState.getInstance().setVariableFlag(item.name, true);
        bag.busy = true;
        addListener("interfaceAnimComplete", this.animCompleteListener);
        return true;
    }

    /**
     * Each case has a matching case in onCommandOff; a command number not listed does nothing.
     */
    public final void onCommandOn(int command) {
        switch (command) {
          // Makes the bag touchable and, if the overlay is showing, hides it and records
          // pendingRestore.
          case 10001:
                if (this.bag != null) {
                    this.bag.setAlpha(1.0f);
                    this.bag.touchable = true;
                    if (this.overlay != null && this.overlay.visible) {
                        this.pendingRestore = true;
                        this.overlay.visible = false;
                    }
                }
                break;
            case 20002:
                if (this.overlay != null) {
                    this.overlay.visible = true;
                    this.fluteActive = true;
                }
                break;
            case 30003:
                if (!(this.leftButton == null || this.rightButton == null)) {
                    this.leftButton.visible = true;
                    this.rightButton.visible = true;
                }
                break;
            case 40004:
                // While this ScreenMain exists, attachFluteNose and finishMoveNose leave the
                // flute-nose button in the bag and use the panel's buttons instead.
                this.tutorialPanel = new ScreenMain();
                addActor((Leaf) this.tutorialPanel);
                this.pendingRestore = false;
                break;
            case 50005:
                // Any existing WheelControl is removed first, so repeating this command does not
                // stack controls.
                if (this.counters != null) {
                    if (containsActor(this.counters)) {
                        removeActor(this.counters, true);
                    }
                    this.counters = null;
                }
                Array hotspots = Game.getInstance().currentScene.getHotspots();
                Array characters = Game.getInstance().currentScene.getCharacters();
                Array npcs = Game.getInstance().currentScene.getNpcs();
                Array overlays = Game.getInstance().currentScene.getOverlays();
                int itemValue = 0;

                // Each loop keeps the originY of the last idle entity in its list, or 0 when none
                // is idle: if the second and fourth hotspots are idle, itemValue comes from the
                // fourth. npcZPos is read from characters and characterZPos from npcs, and they
                // reach WheelControl in that order.
                for (int i = 0; i < hotspots.size; i++) {
                    if (GameState.getInstance().getSheet(Game.getInstance().currentScene.locationId).getEntity((String) hotspots.get(i)).state.equals("idle")) {
                        itemValue = Integer.valueOf(((PuppetAnimator) Game.getInstance().currentScene.findObject((String) hotspots.get(i))).originY);
                    }
                }
                int hotspotZPos = 0;
                for (int i = 0; i < overlays.size; i++) {
                    if (GameState.getInstance().getSheet(Game.getInstance().currentScene.locationId).getEntity((String) overlays.get(i)).state.equals("idle")) {
                    	hotspotZPos =  Integer.valueOf(((PuppetAnimator) Game.getInstance().currentScene.findObject((String) overlays.get(i))).originY);
                    }
                }
                int npcZPos = 0;
                for (int i = 0; i < characters.size; i++) {
                    if (GameState.getInstance().getSheet(Game.getInstance().currentScene.locationId).getEntity((String) characters.get(i)).state.equals("idle")) {
                    	npcZPos = Integer.valueOf(((PuppetAnimator) Game.getInstance().currentScene.findObject((String) characters.get(i))).originY);
                    }
                }
                int characterZPos = 0;
                for (int i = 0; i < npcs.size; i++) {
                    if (GameState.getInstance().getSheet(Game.getInstance().currentScene.locationId).getEntity((String) npcs.get(i)).state.equals("idle")) {
                    	characterZPos =  Integer.valueOf(((PuppetAnimator) Game.getInstance().currentScene.findObject((String) npcs.get(i))).originY);
                    }
                }
                this.counters = new WheelControl(npcZPos, characterZPos, itemValue, hotspotZPos);
                addActor((Leaf) this.counters);
                // As with the flute, EMPTY means the tutorial has not been shown, and writing USED
                // limits it to one showing.
                if (GameState.getInstance().getString("firstTimeMechInterface").equals("EMPTY")) {
                    GameState.getInstance().putString("firstTimeMechInterface", "USED");
                    BaseChapterScene baseChapterScene = Game.getInstance().currentScene;
                    BaseChapterScene.showTutorialText("mechaterTutorial");
                    break;
                }
                break;
            case 60006:
                showFlute();
                break;
            case 70007:
                this.popupScreen = new MenuDialog();
                addActor((Leaf) this.popupScreen);
                this.pendingRestore = false;
                break;
        }
    }

    public final void onCommandOff(int command) {
        switch (command) {
            // Makes the bag untouchable. If 10001 on hid the overlay and it is still hidden, the
            // overlay comes back and the bag's alpha goes to 0.
            case 10001:
                if (this.bag != null) {
                    this.bag.setAlpha(1.0f);
                    this.bag.touchable = false;
                    if (this.pendingRestore && this.overlay != null && !this.overlay.visible) {
                        this.pendingRestore = false;
                        this.overlay.visible = true;
                        this.bag.setAlpha(0);
                    }
                }
                break;
            case 20002:
                if (this.overlay != null) {
                    this.overlay.visible = false;
                    this.fluteActive = false;
                }
                break;
            case 30003:
                if (this.leftButton != null) {
                }
                break;
            case 40004:
                // Removes what 40004 on created; it expects that panel to exist.
                removeActor(this.tutorialPanel, false);
                this.tutorialPanel = null;
                break;
            case 50005:
                // Removes what 50005 on created; it expects counters to be set.
                removeActor(this.counters, true);
                this.counters = null;
                break;
            case 60006:
                hideFlute();
                break;
            case 70007:
                removeActor(this.popupScreen, false);
                this.popupScreen = null;
                break;
        }
    }

    /**
     * Handles both tagAnimComplete from playTagAnimation and interfaceAnimComplete from addItem.
     * Removing the interfaceAnimComplete registration before the fire below stops that event from
     * coming back into this method. After a tag animation it marks the bottom bar shown unless the
     * scene's bar is hiding.
     */
    public final void onAnimComplete(GameEvent event) {
        removeListener("interfaceAnimComplete", this.animCompleteListener);
        if (event.getName().equals("tagAnimComplete") && !(Game.getInstance().currentScene == null || Game.getInstance().currentScene.bottomBarHiding)) {
            Game.getInstance().currentScene.bottomBarShown = true;
        }
        fire(new GameEvent("interfaceAnimComplete", true));
    }

    /**
     * Moves the bag to Layout.hudBottom and adds an OptionChoice for the tag scene, then waits for
     * tagAnimComplete.
     */
    public final void playTagAnimation(String bTagScene) {
        OptionChoice tagContainer = new OptionChoice(bTagScene);
        this.bag.setY(Layout.hudBottom);
        this.bag.add(tagContainer, false);
        addListener("tagAnimComplete", this.animCompleteListener);
    }

    @Override
    public final void dispose() {
        clearActors(0, -1, false);
        if (this.bag != null) {
            this.bag.dispose();
            this.bag = null;
        }
        super.dispose();
    }

    /**
     * Counts slots whose item name is IT_ followed by the index: countItems(5) counts IT_5 items,
     * and an empty bag gives 0.
     */
    public final int countItems(int itemIndex) {
        Bag bag = this.bag;
        int counter = 0;
        for (int i = 0; i < bag.slots.size; i++) {
            if (((CoinSlotPanel) bag.slots.get(i)).item.name.equals("IT_" + itemIndex)) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Slots are laid out again after the label changes.
     */
    public final void setLabel(String label) {
        this.bag.setLabel(label);
        this.bag.layoutSlots();
    }

    /**
     * Marks the in-game menu open, pauses audio, moves the interface scene's animator to
     * -Layout.hudLeft and opens the options screen with its two close listeners.
     */
    public final void openIngame() {
        GameContext.getInstance().ingameOpen = true;
        AudioManager2.getInstance().pause();
        Game.getInstance().interfaceScene.animator.setY(-Layout.hudLeft);
        this.pauseMenu = new OptionsScreen();
        addActor((Leaf) this.pauseMenu);
        this.pauseMenu.addListener("closeIngame", this.closeIngameListener);
        this.pauseMenu.addListener("closeAndBackToMain", this.closeToMainListener);
    }

    /**
     * Reverses openIngame and must follow it, since pauseMenu is dereferenced; afterwards it
     * resets the engine state.
     */
    public final void closeIngame() {
        GameContext.getInstance().ingameOpen = false;
        AudioManager2.getInstance().resume();
        this.pauseMenu.removeListener("closeIngame", this.closeIngameListener);
        this.pauseMenu.removeListener("closeAndBackToMain", this.closeToMainListener);
        removeActor(this.pauseMenu, false);
        this.pauseMenu.dispose();
        this.pauseMenu = null;
        GameContext.getInstance().resetEngineState();
    }

    public final void enableIconDrop() {
        this.touchDropEnabled = true;
    }

    public final void disableIconDrop() {
        this.touchDropEnabled = false;
    }

    /**
     * The containment check lets this run when the icon is already gone; the field is nulled
     * either way.
     */
    public final void removeIcon() {
        if (containsActor(this.iconPanel)) {
            removeActor(this.iconPanel, false);
        }
        this.iconPanel = null;
    }

    /**
     * Adds a transparent 1920 by 1080 ScreenHider that takes touches for handleTouch. The buttons
     * and bag stay fully opaque but become untouchable. When an overlay already exists, nothing
     * changes.
     */
    public final void setupOverlay() {
        if (this.overlayPanel == null) {
            this.overlayPanel = new ScreenHider(1920, 1080);
            addActor(this.overlayPanel);
            this.overlayPanel.setAlpha(0);
            this.leftButton.setAlpha(1.0f);
            this.leftButton.touchable = false;
            this.rightButton.setAlpha(1.0f);
            this.rightButton.touchable = false;
            this.bag.setAlpha(1.0f);
            this.bag.touchable = false;
            this.fluteNose.setAlpha(1.0f);
            this.fluteNose.touchable = false;
            if (this.overlayPanel != null) {
                this.overlayPanel.addListener("touch", this.backdropTouchListener);
            }
        }
    }

    /**
     * Reverses setupOverlay, and restores touchability for the buttons and bag even when no
     * overlay was set up.
     */
    public final void hideOverlay() {
        if (this.overlayPanel != null) {
            this.overlayPanel.removeListener("touch", this.backdropTouchListener);
            removeActor(this.overlayPanel, false);
            this.overlayPanel = null;
        }
        this.leftButton.setAlpha(1.0f);
        this.leftButton.touchable = true;
        this.rightButton.setAlpha(1.0f);
        this.rightButton.touchable = true;
        this.bag.setAlpha(1.0f);
        this.bag.touchable = true;
        this.fluteNose.setAlpha(1.0f);
        this.fluteNose.touchable = true;
    }

    /**
     * Expects the WheelControl from command 50005 to exist; showSecondaryItems skips the null
     * case.
     */
    public final void hideSecondaryItems() {
        this.counters.background.touchable = false;
        this.counters.dial.touchable = false;
    }

    public final void showSecondaryItems() {
        if (this.counters != null) {
            this.counters.background.touchable = true;
            this.counters.dial.touchable = true;
        }
    }

    /**
     * Disposes any existing flute first, then removes the scene's touch update listener, which
     * cleanupFlute adds back. It creates a new flute at x -1920 and slides it to 0 while the bag
     * slides to 1920, both over 0.6 seconds. It also hides the overlay and side buttons, which
     * cleanupFlute shows again.
     */
    public final void showFlute() {
        if (this.flute != null) {
            AppContext.getInput().getEvents().removeListener("keyDown", this.flute.touchDownListener);
            AppContext.getInput().getEvents().removeListener("keyUp", this.flute.touchUpListener);
            if (containsActor(this.flute)) {
                removeActor(this.flute, false);
            }
            this.flute.dispose();
            this.flute = null;
        }
        Game.getInstance().currentScene.frameEvents.removeListener("touch", Game.getInstance().currentScene.updateListener);
        this.flute = new FluteNoseInterface();
        addActor((Leaf) this.flute);
        this.flute.setX(-1920.0f);
        Game.getInstance().currentScene.player.playAnimation("StartFlute");
        this.fluteActive = true;
        Tween t1 = new Tween(this.flute, 0.6f, "linear");
        t1.set("x", 0);
        AppContext.getStage().add(t1);
        t1.callback = this.fluteStartListener;
        Tween t2 = new Tween(this.bag, 0.6f, "linear");
        t2.set("x", 1920.0f);
        AppContext.getStage().add(t2);
        if (this.overlay != null) {
            this.overlay.visible = false;
        }
        if (this.leftButton != null) {
            this.leftButton.visible = false;
        }
        if (this.rightButton != null) {
            this.rightButton.visible = false;
        }
    }
}
