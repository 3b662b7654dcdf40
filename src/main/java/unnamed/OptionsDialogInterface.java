/*
 * Dialog choice bar that shows the current block's selectable options as a centred row of
 * DialogOption tiles and reports the chosen one to the DialogManager. Tiles appear and disappear
 * one at a time through PinholeEffect animations chained by pinholeEnd events (forward in
 * onPinholeEnd, backward in onPinholeReverse), and locked and animating block touch input
 * meanwhile. A touch on touchArea highlights and selects a tile; after that tile's timer,
 * fadeOutOptions calls host.advance and waits for the scene's stepActionDone. finishStep then
 * either lays out the next options or animates the tiles out and closes the dialog. The continue
 * button, the back button and the back key end the current block through host.finishBlock.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class OptionsDialogInterface extends ActionGroup {
    /**
     * The option under the pointer during a touch; after touch end it is the chosen option until
     * fadeOutOptions clears it.
     */
    private DialogOption selectedOption;
    /**
     * The option list from the last build; isNewOption compares the next list against it.
     */
    private Array options;
    /**
     * The list held during the out-animation after a block change; restoreOptions builds it
     * afterwards.
     */
    private Array pendingOptions;
    /**
     * True from a build that adds new options until the last pinhole ends; it blocks onTouchBegan.
     */
    private boolean animating;
    private int selectedIndex;
    /**
     * Index of the pinhole now playing; it counts up in onPinholeEnd and down in onPinholeReverse.
     */
    private int stepIndex;
    /**
     * True when the block id differs from the one at the previous layout.
     */
    private boolean optionsChanged;
    public boolean actionDone;
    /**
     * Listener instances are kept in fields so that every removeEventListener call passes the same
     * object that was added.
     */
    final EventListener touchBeganListener = new OptionsTouchBeganListener(this);
    final EventListener touchMovedListener = new TouchMovedListener(this);
    final EventListener touchEndedListener = new TouchEndedListener(this);
    final EventListener exitTouchListener = new ExitTouchListener(this);
    public final EventListener continueListener = new ContinueListener(this);
    final EventListener closeListener = new CloseListener(this);
    final EventListener fadeOutListener = new FadeOutListener2(this);
    final EventListener restoreListener = new RestoreOptionsListener(this);
    final EventListener pinholeEndListener = new PinholeEndListener(this);
    final EventListener pinholeReverseListener = new PinholeReverseListener(this);
    final Callback tweenEndListener = new SelectionRestoreListener(this);
    final EventListener keyDownListener = new KeyEventListener(this);
    private DialogManager host;
    public ActionGroup container;
    private Canvas2 topBar;
    /**
     * Horizontal step of 144 between tiles, also used to work out the centred row position.
     */
    private final int optionSpacing;
    /**
     * True while a chosen option or a continue press waits for stepActionDone; onTouchDone
     * finishes the step only while it is true.
     */
    public boolean stepRunning;
    private Canvas2 touchArea;
    private ExitButton continueButton;
    private BackButton exitButton;
    /**
     * Pinhole effects queued for the current animation chain; they are played in order and cleared
     * when the chain ends.
     */
    private Array pinholes;
    /**
     * Tiles currently built, in layout order.
     */
    private Array optionElements;
    private int correctCount;
    /**
     * Block id at the last layout, compared in layoutOptions to detect a block change.
     */
    private int lastStep;
    /**
     * Makes the first layoutOptions build directly with pin-in instead of animating old tiles out.
     */
    private boolean firstShow;
    /**
     * Blocks touch handling; it starts true and is first cleared when the opening pin-in chain
     * completes.
     */
    private boolean locked;

    public OptionsDialogInterface(DialogManager manager) {
        var bg = new Canvas2(1920.0f, DisplayConfig.hudTop, 0x0);
        bg.setAlpha(1.0f);
        this.addChild(bg);
        // Registers on the singleton input source, so dispose must remove this same instance or
        // onKeyEvent would keep being called.
        GameContext.getInstance().getInput().addEventListener("keyDown", this.keyDownListener);
        host = manager;
        container = new ActionGroup();
        this.addChild(container);
        optionSpacing = 144;
        container.setY(22.0f);

        var viewport = MainGame.getInstance().viewport;
        // Full-viewport white layer with alpha 0, whose y is hudTop minus the viewport height so
        // that y plus height equals hudTop; its touches go to onTouchDone.
        topBar = new Canvas2(viewport.width, viewport.height, 0xffffff);
        topBar.setY(-(viewport.height - DisplayConfig.hudTop));
        topBar.setAlpha(0.0f);
        stepRunning = false;
        this.addChild(topBar);

        // Invisible layer of hudTop height that receives the option touches handled by
        // onTouchBegan.
        touchArea = new Canvas2(viewport.width, DisplayConfig.hudTop);
        touchArea.setAlpha(0.0f);
        this.addChild(touchArea);

        topBar.addEventListener("touch", this.touchMovedListener);
        touchArea.addEventListener("touch", this.touchBeganListener);

        continueButton = new ExitButton();
        this.addChild(continueButton);
        // x is scaled by uiScale and rounded; y adds half the button height to 50, so a button 40
        // high lands at y 70.
        continueButton.setX(Math.round(971f * MainGame.getInstance().uiScale));
        continueButton.setY(Math.round(50.0 + (continueButton.getHeight() * 0.5)));
        continueButton.visible = false;
        continueButton.addEventListener("touch", this.touchEndedListener);

        exitButton = new BackButton();
        this.addChild(exitButton);
        exitButton.setX(Math.round(909f * MainGame.getInstance().uiScale));
        exitButton.setY(Math.round(63.0 + (continueButton.getHeight() * 0.5)));
        exitButton.visible = false;
        exitButton.addEventListener("touch", this.exitTouchListener);

        // For dialogId 175 both buttons are taken off the display list, but the fields still refer
        // to them, so later enabled and visible writes do not throw.
        if (manager.dialogId == 175) {
            this.removeChild(continueButton, false);
            this.removeChild(exitButton, false);
        }

        pinholes = new Array();
        optionElements = new Array();
        correctCount = 0;
        lastStep = 0;
        firstShow = true;
        locked = true;
    }

    /**
     * Hit-tests a point in container coordinates against each DialogOption's x and y with its
     * fixed width and height, and returns the first match in child order or null. Non-option
     * children such as pinholes are skipped. Example: a tile at x 288 with width 120 contains
     * pointer x values from 288 to 408, both included.
     */
    private DialogOption findOptionAt(Vector2 pointerPos) {
        for (int i = 0; i < container.children.size; i++) {
            if (container.getChildAt(i) instanceof DialogOption) {
                DialogOption element = (DialogOption) container.getChildAt(i);

                var rect = new Rectangle(element.getX(), element.getY(), element.width, element.height);

                if (rect.contains(pointerPos)) {
                    return element;
                }
            }

        }

        return null;
    }

    /**
     * Chooses how to show a new option list. The first call builds with pin-in. A changed block id
     * animates the old tiles out and defers the build of the new list to restoreOptions on
     * optionsOutAnimEnd. The same block clears the tiles at once and rebuilds without pin-in, so
     * only new options get pinholes. host.currentBlock must be non-null. Example: after laying out
     * block 2, a call for block 3 sets optionsChanged and records 3.
     */
    private void layoutOptions(Array symbolStates) {
        if (lastStep != host.currentBlock.id) {
            optionsChanged = true;
            lastStep = host.currentBlock.id;
        } else {
            optionsChanged = false;
        }

        if (firstShow) {
            buildOptions(symbolStates, true);
            firstShow = false;
        } else if (optionsChanged) {
            showOptions(true);
            pendingOptions = symbolStates;
            this.addEventListener("optionsOutAnimEnd", restoreListener);
        } else {
            showOptions(false);
            buildOptions(symbolStates, false);
        }
    }

    /**
     * Creates one tile per SymbolState at x optionSpacing*i and queues pinholes, then sets button
     * visibility and centres the row. An empty list returns early with both buttons disabled and
     * their visibility and the options field left unchanged.
     */
    private void buildOptions(Array symbolStates, boolean pinIn) {
        stepIndex = 0;
        correctCount = 0;
        continueButton.enabled = false;
        exitButton.enabled = false;

        if (symbolStates.size == 0) {
            return;
        }

        for (int i = 0; i < symbolStates.size; i++) {
            SymbolState opt;
            int x;
            int y;
            String textureId;
            String label;
            DialogOption optionButton;

            opt = (SymbolState) symbolStates.get(i);

            // The texture name joins dialogId, the block id times 10, and the option id plus 1
            // times 10; for example, dialog 7, block 3 and option id 0 give GFX_D_7.30.10.
            x = host.currentBlock.id * 10;
            y = (opt.id + 1) * 10;

            textureId = "GFX_D_" + host.dialogId + "." + x + "." + y;
            label = opt.label;

            optionButton = new DialogOption(textureId, opt.id);
            optionButton.label = label;

            optionButton.labelImage = new TagLabel(optionButton.label);

            optionButton.addChild(optionButton.labelImage);

            optionButton.labelImage.setX(optionButton.center.x - optionButton.labelImage.getWidth() * 0.5f);
            optionButton.labelImage.setY(-50.0f);
            optionButton.labelImage.visible = false;

            // A dimmed state sets enabled and half alpha on the tile's container; enabled starts
            // false on a new tile, so only dimmed decides.
            if (opt.dimmed && !optionButton.enabled) {
                optionButton.enabled = true;
                optionButton.container.setAlpha(0.5f);
            }

            // Tile x grows by 144 per index: 0, 144, 288 and so on.
            optionButton.setX(this.optionSpacing * i);
            container.addChild(optionButton);
            optionElements.add(optionButton);

            if (pinIn) {
                // every option opens with a pinhole, one after another
                locked = true;
                optionButton.visible = false;

                continueButton.enabled = false;
                exitButton.enabled = false;

                PinholeEffect pinhole = new PinholeEffect();
                Vector2 pinCenter = new Vector2(optionButton.center.x + optionButton.getX(), optionButton.center.y);
                pinhole.setX(pinCenter.x);
                pinhole.setY(pinCenter.y);

                container.addChild(pinhole);
                pinholes.add(pinhole);

                // Only the first pinhole plays now; onPinholeEnd starts each next one and reveals
                // the tile at the same index, since pinholes and optionElements are filled
                // together here.
                if (pinholes.size == 1) {
                    stepIndex = 0;
                    pinhole.playIn();
                    pinhole.addEventListener("pinholeEnd", this.pinholeEndListener);
                    ((DialogOption) optionElements.get(stepIndex)).visible = true;
                }
            } else {
                // only options that were not shown before get a pinhole
                locked = false;

                optionButton.visible = true;
                // Needs options from an earlier build; only tiles whose id is absent there count
                // as new and get a pinhole.
                optionButton.correct = isNewOption(opt);

                if (optionButton.correct) {
                    correctCount += 1;
                    animating = true;

                    PinholeEffect pinhole = new PinholeEffect();
                    Vector2 pinCenter = new Vector2(optionButton.center.x + optionButton.getX(), optionButton.center.y);
                    pinhole.setX(pinCenter.x);
                    pinhole.setY(pinCenter.y);

                    container.addChild(pinhole);

                    locked = true;
                    pinholes.add(pinhole);

                    // The first new tile is hidden and its index saved; restartPinholes reveals it
                    // and plays the first pinhole after the centering tween ends.
                    if (pinholes.size == 1) {
                        stepIndex = 0;
                        selectedIndex = i;
                        optionButton.visible = false;
                    }
                }

                continueButton.enabled = true;
                exitButton.enabled = true;
            }
        }

        // Continue is visible for non-last blocks and back for the last block, so exactly one of
        // the two has visible set.
        continueButton.visible = !host.currentBlock.isLast;
        exitButton.visible = host.currentBlock.isLast;
        var exitVisible = exitButton.visible;
        // Stored so that the next non-animated build can tell new options from old.
        this.options = symbolStates;

        // With new options, the row first jumps right by correctCount*144 from a position centred
        // on the current width, then tweens over 0.5 to the centred position for the full list,
        // and the tween end calls restartPinholes. Example: viewport 1920 and 4 options give
        // totalWidth 576 and target x 960-288 = 672.
        if (this.animating) {
            container.setX(Math.round((MainGame.getInstance().viewport.width * 0.5) - (container.getWidth() * 0.5f) + (correctCount * optionSpacing)));

            var centerTween = new Tween(container, 0.5f, "easeInOut");
            float totalWidth = optionSpacing * symbolStates.size;
            centerTween.to("x", MainGame.getInstance().viewport.width * 0.5f - totalWidth * 0.5f);

            GameController.getInstance().currentScene.tweens.add(centerTween);
            centerTween.onComplete = this.tweenEndListener;
        } else {
            // Without new options the row snaps to the same centred x, rounded.
            float totalWidth = optionSpacing * symbolStates.size;
            container.setX((float) Math.round(MainGame.getInstance().viewport.width * 0.5f - totalWidth * 0.5f));
        }
    }

    /**
     * Linear search of the previous options for the same id; it returns true only when the id is
     * absent. options must be non-null.
     */
    private boolean isNewOption(SymbolState state) {
        boolean result = false;
        int id = state.id;

        for (int i = 0; i < options.size; i++) {
            if (((SymbolState) options.get(i)).id == id) {
                return result;
            }
        }

        result = true;

        return result;
    }

    /**
     * Restores full alpha and enabled buttons after fadeOutOptions dimmed them to 0.3, and unlocks
     * touch; the null checks cover fields that dispose has nulled.
     */
    private void resetState() {
        if (container != null) {
            container.setAlpha(1.0f);
        }

        if (continueButton != null) {
            continueButton.setAlpha(1.0f);
            continueButton.enabled = true;
        }

        if (exitButton != null) {
            exitButton.setAlpha(1.0f);
            exitButton.enabled = true;
        }

        locked = false;
    }

    /**
     * Detaches every container child, pinholes included, and empties optionElements.
     */
    private void clearOptions() {
        container.removeChildren(0, -1, false);
        optionElements.clear();
    }

    public final void onKeyEvent(KeyEvent e) {
        // key code 4 is the back key
        if (e.keyCode == 4) {
            // Each branch repeats one button's handler: the back branch matches onExitTouch, and
            // the continue branch matches onTouchEnded.
            if (exitButton != null && exitButton.visible && exitButton.enabled) {
                exitButton.enabled = false;
                host.finishBlock();
                // Before the option layout, so the buttons it disables for the out-animation stay
                // disabled.
                resetState();
                locked = true;

                if (host != null) {
                    layoutOptions(host.getSelectableOptions());
                }

                locked = true;
                stepRunning = false;
            }

            if (continueButton != null && continueButton.visible && continueButton.enabled) {
                continueButton.enabled = false;
                actionDone = true;
                stepRunning = true;
                locked = true;

                GameController.getInstance().currentScene.addEventListener("stepActionDone", this.continueListener);
                host.finishBlock();
            }
        }
    }

    /**
     * Handles a continue button press once per enable, because enabled is cleared first. With
     * actionDone set, the later finishStep animates the tiles out and closes instead of laying out
     * new options. The stepActionDone listener is registered before finishBlock is called.
     */
    final void onTouchEnded(TouchEvent e) {
        var pointer = e.getTouch(continueButton, "ended");

        if (pointer != null && continueButton.enabled) {
            continueButton.enabled = false;
            actionDone = true;
            stepRunning = true;
            locked = true;

            GameController.getInstance().currentScene.addEventListener("stepActionDone", this.continueListener);
            host.finishBlock();
        }
    }

    /**
     * Advances the pin-in chain. It detaches the finished pinhole, then plays the next one and
     * reveals its tile. After the last one it clears the queue, unlocks touch, clears animating,
     * enables both buttons and shows the dialog tutorial if the flag reads EMPTY. Example: with
     * three pinholes, ends at stepIndex 0 and 1 advance, and the end at 2 takes the else branch
     * because 2 is not less than 2.
     */
    final void onPinholeEnd(DialogEvent e) {

        e.getTarget().removeEventListener("pinholeEnd", this.pinholeEndListener);
        var pinhole = (PinholeEffect) e.getTarget();

        if (container != null) {
            container.removeChild(pinhole, false);
        }

        if (stepIndex < pinholes.size - 1) {
            stepIndex += 1;

            var pin = (PinholeEffect) pinholes.get(stepIndex);
            pin.playIn();
            pin.addEventListener("pinholeEnd", this.pinholeEndListener);

            ((DialogOption) optionElements.get(stepIndex)).visible = true;
        } else {
            pinholes.clear();

            locked = false;

            if (animating) {
                animating = false;
            }

            // The flag is written before the tutorial is shown, so later chain ends skip it.
            if (GameState.getInstance().getString("firstTimeDialogInterface").equals("EMPTY")) {
                GameState.getInstance().putString("firstTimeDialogInterface", "USED");

                LocationScreen scene = GameController.getInstance().currentScene;
                LocationScreen.showTutorial("dialogTutorial");
            }

            continueButton.enabled = true;
            exitButton.enabled = true;
        }

    }

    /**
     * Handles a back button press. It ends the block, restores the buttons, then lays out the
     * manager's next selectable options. locked is forced true after the layout, overriding the
     * false that a non-animated build sets, and stepRunning is cleared.
     */
    final void onExitTouch(TouchEvent e) {
        var touch = e.getTouch(exitButton, "ended");

        if (touch != null && exitButton.enabled) {
            exitButton.enabled = false;
            host.finishBlock();
            resetState();
            locked = true;

            if (host != null) {
                layoutOptions(host.getSelectableOptions());
            }

            locked = true;
            stepRunning = false;
        }
    }

    /**
     * Removes the current tiles from view. In the animated case, when tiles exist, it disables
     * both buttons, queues one pinhole per tile and plays them out from the last tile backward
     * through onPinholeReverse, which dispatches optionsOutAnimEnd at the end; actionDone is
     * reset. Otherwise it hides and clears the tiles at once and dispatches no event.
     */
    public final void showOptions(boolean animate) {
        DialogOption element;
        Actor button;
        Vector2 pinholeCenter;
        PinholeEffect pinhole;
        int i;

        locked = true;

        if (animate && optionElements.size != 0) {
            exitButton.enabled = false;
            continueButton.enabled = false;

            for (i = 0; i < optionElements.size; i++) {
                element = (DialogOption) optionElements.get(i);

                pinhole = new PinholeEffect();
                pinholeCenter = new Vector2(element.center.x + element.getX(), element.center.y);
                pinhole.setX(pinholeCenter.x);
                pinhole.setY(pinholeCenter.y);
                container.addChild(pinhole);

                pinholes.add(pinhole);
            }

            // Playback starts from the last tile: for example, 4 tiles set stepIndex to 3, and
            // onPinholeReverse steps down to 0.
            pinhole = (PinholeEffect) pinholes.get(pinholes.size - 1);

            stepIndex = pinholes.size - 1;
            pinhole.playOut();
            pinhole.addEventListener("pinholeEnd", this.pinholeReverseListener);

            if (optionElements.size > stepIndex) {
                button = (Actor) optionElements.get(stepIndex);

                if (button != null)
                    button.visible = true;
            }

            this.actionDone = false;
        } else {
            for (i = 0; i < optionElements.size; i++) {
                element = (DialogOption) optionElements.get(i);
                element.visible = false;
            }

            clearOptions();
        }

    }

    /**
     * A touch on the full-screen top layer that ends while a step is running finishes the step at
     * once, without waiting for stepActionDone.
     */
    final void onTouchDone(TouchEvent e) {
        if (e.getTouch(this, "ended") != null && stepRunning)
            finishStep();

    }

    /**
     * One step of the out-animation: it hides the current tile, lowers stepIndex and plays that
     * pinhole out. At index 0 it removes every pinhole and tile, re-enables the buttons and
     * dispatches optionsOutAnimEnd, which restoreListener or closeListener handle.
     */
    final void onPinholeReverse(Event e) {
        e.getTarget().removeEventListener("pinholeEnd", this.pinholeReverseListener);

        if (stepIndex <= 0) {
            for (Object pinhole : pinholes) {
                container.removeChild((PinholeEffect) pinhole, false);
            }
            pinholes.clear();

            clearOptions();

            if (exitButton != null) {
                exitButton.enabled = true;
            }

            if (continueButton != null) {
                continueButton.enabled = true;
            }

            dispatchEvent(new Event("optionsOutAnimEnd"));
        } else {
            ((DialogOption) optionElements.get(stepIndex)).visible = false;
            stepIndex -= 1;
            PinholeEffect pinhole = (PinholeEffect) pinholes.get(stepIndex);
            pinhole.playOut();
            pinhole.addEventListener("pinholeEnd", this.pinholeReverseListener);
        }
    }

    /**
     * One touch event on touchArea may carry began, moved and ended phases, and each is checked in
     * turn; the whole handler is skipped while locked or animating.
     */
    final void onTouchBegan(TouchEvent touchEvent) {
        if (locked || animating) {
            return;
        }

        var touch = touchEvent.getTouch(touchArea, "began");

        if (touch != null) {
            Gdx.app.log("TOUCH", "down");
            var pos = touch.toLocal(container);
            // On began, the tile under the pointer shows its label and shrinks.
            selectedOption = findOptionAt(pos);

            if (selectedOption != null) {
                selectedOption.showLabel();
                selectedOption.shrink();
            }
        }

        // On moved, the highlight switches to the tile now under the pointer, or the selection
        // clears over empty space; every other child then returns to full size with its label
        // hidden.
        touch = touchEvent.getTouch(touchArea, "moved");

        if (touch != null) {
            Gdx.app.log("TOUCH", "moved");

            var pos = touch.toLocal(container);
            var currentOption = findOptionAt(pos);

            if (currentOption != null) {
                if (currentOption != selectedOption) {
                    selectedOption = currentOption;
                    selectedOption.showLabel();
                    selectedOption.shrink();
                }
            } else {
                selectedOption = null;
            }

            for (int i = 0; i < container.children.size; i++) {
                var jelement = (DialogOption) container.getChildAt(i);

                if (jelement != selectedOption) {
                    jelement.hideLabel();
                    jelement.grow();
                }
            }
        }

        // On ended, the tile under the pointer is chosen: input locks, the tile is tinted, and its
        // 750.0 timer starts, whose firing runs the option's onPlayedSelected; the option's
        // playedSelectedAnim then calls fadeOutOptions.
        touch = touchEvent.getTouch(touchArea, "ended");

        if (touch != null) {
            Gdx.app.log("TOUCH", "ENDED");

            var pos = touch.toLocal(container);
            selectedOption = findOptionAt(pos);

            if (selectedOption != null) {
                locked = true;
                selectedOption.grow();
                selectedOption.setTint(0xcdb892);
                selectedOption.showLabel();

                var playedSelectedAnim = selectedOption.timerListener;
                selectedOption.timerAnim = new EventTimer(750.0f);
                selectedOption.timerAnim.addEventListener("timer", playedSelectedAnim);
                selectedOption.timerAnim.start();
                selectedOption.addEventListener("playedSelectedAnim", this.fadeOutListener);
            }

            for (int i = 0; i < container.children.size; i++) {
                var jelement = (DialogOption) container.getChildAt(i);

                if (jelement != selectedOption) {
                    jelement.hideLabel();
                    jelement.grow();
                }
            }
        }
    }

    /**
     * Removes the keyDown listener from the singleton input first, then detaches and disposes
     * children, releases every SymbolState in options and pendingOptions, and nulls host and the
     * other fields so the null checks elsewhere skip them.
     */
    @Override
    public final void dispose() {
        DialogOption jelement;
        SymbolState opt;
        PinholeEffect pinhole;

        GameContext.getInstance().getInput().removeEventListener("keyDown", this.keyDownListener);

        removeChildren(0, -1, false);

        if (selectedOption != null) {
            selectedOption.removeEventListener("playedSelectedAnim", this.fadeOutListener);
            selectedOption.dispose();

            selectedOption = null;
        }

        if (container != null) {
            container.removeChildren(0, -1, false);
            container.dispose();

            container = null;
        }

        if (topBar != null) {
            topBar.dispose();

            topBar = null;
        }

        if (touchArea != null) {
            touchArea.dispose();

            touchArea = null;
        }

        if (continueButton != null) {
            continueButton.dispose();

            continueButton = null;
        }

        if (exitButton != null) {
            exitButton.dispose();

            exitButton = null;
        }

        if (options != null) {
            for (Object option : options) {
                opt = (SymbolState) option;
                opt.release();
            }

            options.clear();
            options = null;
        }

        if (pendingOptions != null) {
            for (Object pendingOption : pendingOptions) {
                opt = (SymbolState) pendingOption;
                opt.release();
            }

            pendingOptions.clear();
            pendingOptions = null;
        }

        if (pinholes != null) {
            for (Object pinhole2 : pinholes) {
                pinhole = (PinholeEffect) pinhole2;
                pinhole.dispose();
            }

            pinholes.clear();
            pinholes = null;
        }

        if (optionElements != null) {
            for (Object optionElement : optionElements) {
                jelement = (DialogOption) optionElement;
                jelement.dispose();
            }

            optionElements.clear();
            optionElements = null;
        }

        host = null;

        super.dispose();
    }

    /**
     * Runs on stepActionDone and finishes the step only when no scene script is running; otherwise
     * it stays registered for the next stepActionDone.
     */
    public final void resumeIfIdle() {
        if (!GameController.getInstance().currentScene.scriptRunning) {
            finishStep();
        }
    }

    /**
     * Closes any open speech bubble, then asks the host whether the dialog continues. When
     * continueDialog returns false, it stops listening for stepActionDone, then either animates
     * the tiles out and closes the dialog (actionDone was set by continue) or restores the buttons
     * and lays out the next options. When it returns true, nothing more happens here.
     */
    public final void finishStep() {
        SpeechBubble bb;

        if (GameController.getInstance().currentScene.speechBubble != null) {
            bb = GameController.getInstance().currentScene.speechBubble;
            GameController.getInstance().currentScene.closeSpeechBubble(GameController.getInstance().currentScene.speechBubble);
            GameController.getInstance().currentScene.speechBubble = null;
            GameController.getInstance().currentScene.resetCharacterStates();

            SoundManager.getInstance().release();
        }

        if (host != null && !host.continueDialog()) {

            GameController.getInstance().currentScene.removeEventListener("stepActionDone", this.continueListener);

            stepRunning = false;

            if (actionDone) {
                if (GameController.getInstance().currentScene.speechBubble != null) {
                    bb = GameController.getInstance().currentScene.speechBubble;
                    GameController.getInstance().currentScene.closeSpeechBubble(GameController.getInstance().currentScene.speechBubble);
                    GameController.getInstance().currentScene.speechBubble = null;
                    GameController.getInstance().currentScene.resetCharacterStates();

                    SoundManager.getInstance().release();
                }

                showOptions(true);
                // closeListener calls closeDialog once onPinholeReverse dispatches
                // optionsOutAnimEnd.
                this.addEventListener("optionsOutAnimEnd", closeListener);
            } else {
                if (GameController.getInstance().currentScene.speechBubble != null) {
                    bb = GameController.getInstance().currentScene.speechBubble;
                    GameController.getInstance().currentScene.closeSpeechBubble(GameController.getInstance().currentScene.speechBubble);
                    GameController.getInstance().currentScene.speechBubble = null;
                    GameController.getInstance().currentScene.resetCharacterStates();

                    SoundManager.getInstance().release();
                }

                resetState();
                layoutOptions(host.getSelectableOptions());
            }

        }
    }

    /**
     * Removes its own trigger listener so it runs once, dispatches a bubbling closeDialogIF event,
     * and starts the loader fade and the save animation.
     */
    final void closeDialog() {
        this.removeEventListener("optionsOutAnimEnd", closeListener);
        this.dispatchEvent(new DialogEvent("closeDialogIF", true));

        MainGame.getInstance().fadeOutLoader();
        MainGame.getInstance().startSaveAnim();
    }

    /**
     * Runs after the chosen tile's animation. It clears the scene's scriptRunning flag, reports
     * the option index to host.advance, disables the buttons, dims everything to alpha 0.3
     * (resetState restores it) and waits for stepActionDone. selectedOption must be non-null.
     */
    final void fadeOutOptions() {
        GameController.getInstance().currentScene.scriptRunning = false;
        // The listener is detached first because selectedOption is nulled at the end of this
        // method.
        selectedOption.removeEventListener("playedSelectedAnim", this.fadeOutListener);

        host.advance(selectedOption.index);

        locked = true;

        if (continueButton != null) {
            continueButton.enabled = false;
        }

        if (exitButton != null) {
            exitButton.enabled = false;
        }

        if (container == null) {
            Gdx.app.error(this.getClass().getName(), "AFDialogInterface: CRIT-ERROR! fadeOutCurrentOptionsAnimated called - but NULL DIALOGELEMENTCONTAINER!");
        } else {
            container.setAlpha(0.3f);
            continueButton.setAlpha(0.3f);
            exitButton.setAlpha(0.3f);
        }

        stepRunning = true;
        selectedOption = null;

        GameController.getInstance().currentScene.addEventListener("stepActionDone", this.continueListener);
    }

    /**
     * Runs on optionsOutAnimEnd after a block change: it detaches itself, then builds the pending
     * list with pin-in.
     */
    final void restoreOptions() {
        this.removeEventListener("optionsOutAnimEnd", restoreListener);
        buildOptions(pendingOptions, true);
    }

    /**
     * Completion callback of the centering tween. It reveals the first new tile at selectedIndex
     * and plays the first queued pinhole, and the chain continues through onPinholeEnd; with no
     * queued pinholes it does nothing.
     */
    final void restartPinholes() {
        if (pinholes != null && pinholes.size > 0) {
            var pin = (PinholeEffect) pinholes.get(0);
            ((DialogOption) optionElements.get(selectedIndex)).visible = true;

            pin.playIn();
            pin.addEventListener("pinholeEnd", this.pinholeEndListener);
        }
    }

}
