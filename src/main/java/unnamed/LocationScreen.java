/*
 * Runs one explorable location: it stacks back, main and front world layers with icon, speech and
 * screen-hider layers, and turns pointer, key, gesture and frame events into hotspot highlighting,
 * tag bubbles, context popups, player walking and speech bubbles with audio and lip sync. Pointer
 * positions are turned into main-layer coordinates and matched against hotspotList; the results
 * are stored in activeHotspot, tagBubble, popup and speechBubble, and later handlers read these
 * fields back. Location events become script names made of locationId or a hotspot or area name
 * plus a suffix, which are handed to the ScriptRunner. Character, item and hotspot changes are
 * also written to the location's GameState sheet. Each listener object is created once, so every
 * addListener can be undone with a removeListener of the same instance, and dispose releases these
 * registrations along with the layers and data.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class LocationScreen extends Scene {
    /**
     * Created by showScreenHider on the top hider layer and taken off and disposed by
     * removeScreenHider.
     */
    protected ScreenHider screenHider;
    public TextureAtlas atlas;
    public AnimatedActor player;
    /**
     * True while the hotspot markers are faded in; showHotspotsIfIdle and pauseHotspots set it,
     * hideHotspots clears it, and the pointer and key handlers check it before starting or
     * stopping the idle timer.
     */
    public boolean hotspotsVisible;
    /**
     * True from a pointer press, or from key code 62, until release. While it is set,
     * showTagBubble and clearTagBubble leave the marker fade alone, and pauseHotspots fades
     * markers in only when this is set.
     */
    public boolean pointerHeld;
    public HotspotSet hotspots;
    public SpeechBubble speechBubble;
    /**
     * Name of the hotspot whose tag bubble was last shown; the hover and move handlers compare
     * against it so the same bubble is not rebuilt.
     */
    public String activeHotspotName;
    /**
     * Walk-area map for the location; its own walker field holds the actor being moved, which
     * walkToPoint, the release handler, loadWalker and applyPosition assign before any walk.
     */
    public WalkAreaMap walker;
    public GameContext2 layoutTransition;
    public int status;
    public DialogScript dialog;
    public DialogScreen dialogScreen;
    public ScriptRunner script;
    public String currentCharacter;
    private int hotspotRadius;
    private IconActor icon;
    private HotspotView activeHotspotView;
    private boolean stepFlagA;
    private boolean stepFlagB;
    /**
     * speechText through speechPose, plus bubbleType and speechId, cache the last showSpeech
     * arguments so onWaitForCharacter can build the bubble later, once a character reports it is
     * ready to talk.
     */
    private String speechText;
    private String speechCharacter;
    private String speechAnim;
    private String speechEmotion;
    private String speechPose;
    /**
     * Source of the enterFrame events that drive a walk; walkToPoint and the release handler
     * attach a walk frame listener here and removeWalkerListeners takes it off.
     */
    public RegionSprite frameEvents;
    /**
     * The three bar flags are set along with the bar positions: bottomBarShown becomes true when
     * the bag is placed at Layout.SHOWN_Y and false when it is placed at Layout.HIDDEN_Y or 1080;
     * topBarShown is true when the top animator sits at 0.
     */
    public boolean topBarShown;
    public boolean bottomBarShown;
    public boolean bottomBarHiding;
    public boolean scriptRunning;
    private int bubbleType;
    private String speechId;
    /**
     * Hotspot under the pointer or last chosen; onPopupChoice acts on it and getLocationState
     * compares its center with the player.
     */
    private Hotspot activeHotspot;
    private Popup popup;
    /**
     * Set by useItemOnHotspot and cleared by removeIconAndFeedback; while set, hovering does not
     * move the highlight to another hotspot.
     */
    private boolean hotspotLocked;
    /**
     * Prefix for location script names such as "<locationId>-afterFadeIn" and the key used to get
     * this location's GameState sheet.
     */
    public String locationId;
    /**
     * Entry tag read by applyPosition: either "Pos_<x>:<y>" with raw coordinates or the key of an
     * entry point in the walker's entryPoints.
     */
    public String startTag;
    public boolean disableTouchInput;
    /**
     * Each handler is a single instance bound to this screen and kept in a final field, so the
     * object passed to a later removeListener is the same one that was added.
     */
    private final Listener timerListener = new IdleTimerHandler(this);
    public final Listener updateListener = new UpdateHandler(this);
    final Listener keyDownListener = new KeyDownHandler(this);
    final Listener keyUpListener = new KeyUpHandler(this);
    final Listener mouseMoveListener = new MouseMoveHandler(this);
    protected final Listener speechDoneListener = new SpeechDoneHandler(this);
    protected Listener screenListener = new ScreenHandler(this);
    protected final Listener scriptFinishedListener = new ScriptFinishedHandler(this);
    protected final Listener flingListener = new FlingHandler(this);
    protected final Listener longPressListener = new LongPressHandler(this);
    final Listener enterFrameListener = new EnterFrameHandler(this);
    final Listener fadeOutListener = new FadeOutHandler(this);
    final Listener walkFrameListener = new WalkFrameHandler(this);
    final Listener walkFrameListenerAlt = new WalkFrameAltHandler(this);
    final Listener walkArrivedListener = new WalkArrivedHandler(this);
    final Listener popupCloseListener = new PopupCloseHandler(this);
    private final Callback tweenCallback = new TagFadeHandler(this);
    final Listener iconKilledListener = new IconKilledHandler(this);
    public final Listener characterReadyListener = new CharacterReadyHandler(this);
    protected final Listener speechCompletedListener = new SpeechCompletedHandler(this);
    protected final Listener removeBubbleListener = new RemoveBubbleHandler(this);
    final Listener stepListener = new StepFrameHandler(this);
    final Listener hotspotFrameListener = new HotspotFrameHandler(this);
    public final Listener showTextListener = new ShowTextHandler(this);
    public final Listener dialogFoundListener = new DialogFoundHandler(this);
    private final Listener walkerEnterListener = new WalkerEnterHandler(this);
    private final Listener walkerLeaveListener = new WalkerLeaveHandler(this);
    protected Listener lipSyncTimerListener = new LipSyncTimerHandler(this);
    protected Listener lipSyncStopListener = new LipSyncStopHandler(this);
    protected Listener lipSyncStartListener = new LipSyncStartHandler(this);
    protected Listener lipSyncStopTimerListener = new LipSyncStopTimerHandler(this);
    /**
     * Set when a speech is shown with restoreTalking; the close paths use it to decide whether to
     * stop talking animations and clear readiness flags on characters.
     */
    protected boolean speechPending = false;
    /**
     * hotspotList holds Hotspot data and hotspotViews their markers; the two are linked only by
     * Hotspot.name equalling HotspotView.text, not by index.
     */
    public Array hotspotList = new Array();
    public Array hotspotViews = new Array();
    public Array overlayItems = new Array();
    public Array sceneObjects = new Array();
    /**
     * Every entry is cast to CharacterActor in setFluteNose, so only CharacterActor instances may
     * be added here.
     */
    protected Array unusedItems = new Array();
    /**
     * Six layers making up the screen; the world layers are offset together with mainLayer, and
     * many positions in this code are turned between screen and main-layer coordinates by
     * subtracting or adding mainLayer's x and y.
     */
    private Scene backLayer = new Scene();
    public Scene mainLayer = new Scene();
    private Scene frontLayer = new Scene();
    protected Scene speechLayer = new Scene();
    public Scene iconLayer = new Scene();
    protected Scene hiderLayer = new Scene();
    public boolean isReady;
    /**
     * backItems and frontItems record what was put on the back and front layers; objects placed on
     * the main layer are not recorded in any of these arrays.
     */
    public Array backItems;
    private Array extraItems;
    public Array frontItems;
    /**
     * Scratch vector that onPointerGesture fills with the main layer offset, so touch points can
     * be moved into the layer coordinates used by the popup bounds.
     */
    public Vector2 touchPosition;
    public TagBubble tagBubble;
    /**
     * Screen-local tween manager, used for the tag-bubble fade in removeIconAndFeedback; it
     * advances only through updateScriptTimers.
     */
    public TweenManager tweens;
    public boolean canInteract;
    public int dragState;
    /**
     * Timer whose "timer" event goes to timerListener; it is started on key code 62 or by
     * startIdleTimer and stopped with task.cancel, reset and removeListener on release.
     */
    private final IdleTimer idleTimer;
    /**
     * Half of the viewport size, floored; showTagBubble doubles halfWidth to get the right edge,
     * so a 1025-pixel-wide viewport gives 512 and an edge at 1024.
     */
    private final int halfWidth;
    private final int halfHeight;
    public Cursor cursor;
    public LipSync lipSync;

    public LocationScreen() {
        // Layers are added in a fixed order (back, main, front, icon, speech, hider), and the
        // cursor is added after them. Reordering these calls changes where each layer sits among
        // the screen's children.
        this.addActor((AnimationListener) this.backLayer);
        this.addActor((AnimationListener) this.mainLayer);
        this.addActor((AnimationListener) this.frontLayer);
        this.addActor((AnimationListener) this.iconLayer);
        this.addActor((AnimationListener) this.speechLayer);
        this.addActor((AnimationListener) this.hiderLayer);
        this.isReady = false;
        this.backItems = new Array();
        this.extraItems = new Array();
        this.frontItems = new Array();
        this.touchPosition = new Vector2();
        this.tagBubble = null;
        this.tweens = new TweenManager();
        this.canInteract = true;
        this.dragState = 0;
        // The idle timer is built with 500.0f; this value sets when timerListener can fire after
        // the timer is started.
        this.idleTimer = new IdleTimer(500.0f);
        // Read once at construction, so a later viewport change does not update these halves.
        this.halfWidth = (int) Math.floor(GameContext.getInstance().viewport.width * 0.5);
        this.halfHeight = (int) Math.floor(GameContext.getInstance().viewport.height * 0.5);
        // These global dispatcher registrations outlive the screen unless dispose removes them,
        // which it does for keyDown, keyUp, mouseMove, fling and longpress.
        AppContext.getContext().getDispatcher().addListener("keyDown", this.keyDownListener);
        AppContext.getContext().getDispatcher().addListener("keyUp", this.keyUpListener);
        this.cursor = new Cursor(this);
        this.addActor((AnimationListener) this.cursor);
        this.lipSync = new LipSync();
        AppContext.getContext().getDispatcher().addListener("mouseMove", this.mouseMoveListener);
        this.addListener("enterFrame", this.enterFrameListener);
        // Each new location screen starts with the interface flute turned off; the bar-hiding code
        // checks fluteActive before moving the bag.
        Game.getInstance().interfaceScene.fluteActive = false;
        AppContext.getContext().getDispatcher().addListener("fling", this.flingListener);
        AppContext.getContext().getDispatcher().addListener("longpress", this.longPressListener);
    }

    /**
     * Only one feedback icon exists at a time: any earlier icon is detached from its kill
     * listener, removed and disposed before the new one is built, so a late event from the old
     * icon cannot reach iconKilledListener.
     */
    private void showIcon(int type, Vector2 position) {
        if (this.icon != null) {
            this.icon.removeListener("iconCanBeKilled", this.iconKilledListener);
            this.iconLayer.removeActor(this.icon, false);
            this.icon.dispose();
            this.icon = null;
        }
        this.icon = new IconActor(type);
        this.iconLayer.addActor((AnimationListener) this.icon);
        this.icon.addListener("iconCanBeKilled", this.iconKilledListener);
        // The position is in icon-layer coordinates; the release handler passes the touch point
        // minus the main layer offset.
        this.icon.setX(position.x);
        this.icon.setY(position.y);
    }

    public static void preload() {
    }

    /**
     * Swaps the bars: when the top bar is showing, showBottomBar moves the bag to HIDDEN_Y and
     * hides the top bar; otherwise the bag goes to SHOWN_Y, is refreshed, and the top bar is
     * shown. Key codes 4 and 82 both call this.
     */
    private void toggleBars() {
        if (this.topBarShown) {
            showBottomBar();
        } else {
            this.bottomBarShown = true;
            this.bottomBarHiding = false;
            Game.getInstance().interfaceScene.bag.setY(Layout.SHOWN_Y);
            Game.getInstance().interfaceScene.bag.refresh();
            showTopBar();
        }
    }

    /**
     * Registers the three lip-sync events plus a per-frame timer on this screen;
     * removeLipSyncListeners removes exactly these four, so the two must stay in step when a
     * handler is added or renamed.
     */
    private void addLipSyncListeners() {
        this.lipSync.addListener("stopLipSyncEvent", this.lipSyncStopListener);
        this.lipSync.addListener("startLipSyncEvent", this.lipSyncStartListener);
        this.lipSync.addListener("stopLipsyncTimer", this.lipSyncStopTimerListener);
        this.addListener("enterFrame", this.lipSyncTimerListener);
    }

    /** Moves the bubble back inside the screen's right and bottom edges. */
    private static void clampToScreen(SpeechBubble bubble) {
        // Example: x 900, spike x 40, width 200 and viewport width 1024 give a right edge of 1060,
        // so x becomes 864; y 30 with spike y 50 gives -20, so y becomes 50. Left and top edges
        // are not checked.
        if (bubble.getX() - bubble.spikePosition.x + bubble.getWidth() > GameContext.getInstance().viewport.width) {
            bubble.setX(bubble.getX() - (bubble.getX() - bubble.spikePosition.x + bubble.getWidth() - GameContext.getInstance().viewport.width));
        }
        if (bubble.getY() - bubble.spikePosition.y < 0.0f) {
            bubble.setY(bubble.getY() + -(bubble.getY() - bubble.spikePosition.y));
        }
    }

    /**
     * Does nothing when GameContext has no background tutorial screen; otherwise it builds the
     * bubble fully transparent, hooks its end and explain events, and fades it in.
     */
    public static void showTutorialText(String tutorialText) {
        if (GameContext.getInstance().background != null) {
            TutorialScreen tutorial = GameContext.getInstance().background;
            tutorial.active = true;
            tutorial.tutorial = new TutorialBubble(tutorialText, tutorial.atlas);
            tutorial.tutorial.setAlpha(0.0f);
            tutorial.addActor((AnimationListener) tutorial.tutorial);
            tutorial.tutorial.addListener("EVENT_TYPE_END_TUTORIAL", tutorial.endTutorialListener);
            tutorial.tutorial.addListener("EVENT_TYPE_START_EXPLAINSCREEN", tutorial.startExplainListener);
            // A tutorial with nothing to show here holds only its dimming layer; its constructor sent
            // the end before the listener above was added, so it is ended here.
            if (tutorial.tutorial.children.size == 1) {
                tutorial.endTutorial();
                return;
            }
            // Fades alpha from 0 to 1 over 1.0 using the app-wide tween manager rather than this
            // screen's tweens, which updateScriptTimers stops updating while the in-game menu is
            // open.
            Tween tween = new Tween(tutorial.tutorial, 1.0f);
            tween.to("alpha", 1.0f);
            AppContext.getTweenManager().addTween(tween);
        }
    }

    /**
     * Called at the start of every pointer press: it sets both bottom flags false, moves the bag
     * to Layout.HIDDEN_Y, and then hides the top bar as well.
     */
    public final void showBottomBar() {
        this.bottomBarShown = false;
        this.bottomBarHiding = false;
        Game.getInstance().interfaceScene.bag.setY(Layout.HIDDEN_Y);
        Game.getInstance().interfaceScene.bag.refresh();
        hideTopBar();
    }

    /**
     * Moves the top animator up by Layout.TOP_BAR_OFFSET; showTopBar puts it back at 0.
     */
    public final void hideTopBar() {
        this.topBarShown = false;
        Game.getInstance().interfaceScene.animator.setY(-Layout.TOP_BAR_OFFSET);
    }

    public final void showTopBar() {
        this.topBarShown = true;
        Game.getInstance().interfaceScene.animator.setY(0.0f);
    }

    /**
     * Has the same effect as the key code 62 branch of onKeyEvent, but without its checks on
     * visible hotspots or an open popup.
     */
    public final void startIdleTimer() {
        this.idleTimer.addListener("timer", this.timerListener);
        this.idleTimer.start();
    }

    /**
     * The bottom half runs only when bottomBarShown is false and the flute is off; it collapses an
     * expanded bag, removes the tag bubble and hides markers. The top half then shows the top bar
     * if it is hidden. checkScreenEdge repeats the bottom half for pointer positions below the
     * viewport.
     */
    public final void hideAllBars() {
        if (!this.bottomBarShown && !Game.getInstance().interfaceScene.fluteActive) {
            this.bottomBarShown = true;
            Game.getInstance().interfaceScene.bag.setY(Layout.SHOWN_Y);
            if (Game.getInstance().interfaceScene.bag.expanded) {
                Game.getInstance().interfaceScene.bag.collapse();
            }
            this.bottomBarHiding = true;
            clearTagBubble();
            hideHotspots();
        }
        if (!this.topBarShown) {
            this.topBarShown = true;
            Game.getInstance().interfaceScene.animator.setY(0.0f);
        }
    }

    /**
     * With no active hotspot the player's own status is returned; otherwise 2 when the hotspot
     * center is at or right of the player and 1 when left. Example: center x 400 with player x 300
     * or 400 gives 2, player x 500 gives 1.
     */
    public final int getLocationState() {
        if (this.activeHotspot == null) {
            return this.player.status;
        }
        if (this.activeHotspot.center.x >= this.player.getX()) {
            return 2;
        }
        return 1;
    }

    /**
     * Removes the tag bubble and always drops activeHotspotView; the view is faded out only when
     * neither the pointer is held nor the bag is expanded, so markers stay lit while the user is
     * still pressing.
     */
    public final void clearTagBubble() {
        if (this.tagBubble != null) {
            this.iconLayer.removeActor(this.tagBubble, true);
            this.tagBubble = null;
        }
        if (this.activeHotspotView != null) {
            this.activeHotspotView.updateAlpha();
            if (!this.pointerHeld && !Game.getInstance().interfaceScene.bag.expanded) {
                this.activeHotspotView.fadeOut();
            }
            this.activeHotspotView = null;
        }
    }

    /**
     * Fades out every marker whether or not it is enabled and clears the visible flag.
     */
    public final void hideHotspots() {
        for (int i = 0; i < this.hotspotViews.size; i++) {
            ((HotspotView) this.hotspotViews.get(i)).fadeOut();
        }
        this.hotspotsVisible = false;
    }

    /**
     * Unlike clearTagBubble, this removes the bubble with the false flag and leaves
     * activeHotspotView untouched; it expects tagBubble to be set.
     */
    final void removeTagBubbleNow() {
        this.iconLayer.removeActor(this.tagBubble, false);
        this.tagBubble = null;
    }

    /**
     * Recomputes the walk-area scale, then scales the player for its current y, so it must run
     * after the player's y has changed.
     */
    public final void updateWalkerPosition() {
        this.walker.recomputeScale();
        this.player.setScale(this.walker.scaleAt(this.player.getY()));
    }

    /**
     * Needs icon to be non-null, since its listener is removed first. If the icon is no longer in
     * the icon layer, the field is kept. Any tag bubble fades out over 0.25 with easeOut and
     * tweenCallback runs at the end. Clearing hotspotLocked lets hovering move the highlight
     * again, and the event tells listeners the feedback is gone.
     */
    final void removeIconAndFeedback() {
        this.icon.removeListener("iconCanBeKilled", this.iconKilledListener);
        if (this.iconLayer.containsActor(this.icon)) {
            this.iconLayer.removeActor(this.icon, false);
            this.icon.dispose();
            this.icon = null;
        }
        if (this.tagBubble != null) {
            Tween tween = new Tween(this.tagBubble, 0.25f, "easeOut");
            tween.to("alpha", 0.0f);
            tween.callback = this.tweenCallback;
            this.tweens.addTween(tween);
        }
        this.hotspotLocked = false;
        dispatchEvent(new GameEvent("feedbackWasRemovedFromLS"));
    }

    /**
     * Stops listening for speech audio first so a late completion event does not reach this
     * screen, then resets characters, stops any pending talking, tears down the bubble and signals
     * stepActionDone so a waiting dialog step can continue.
     */
    protected void onSceneExit() {
        AudioManager2.getInstance().removeListener("speechCompleted", this.speechCompletedListener);
        resetCharacterStates();
        if (this.speechPending) {
            if (this.player.talking) {
                this.player.stopTalking();
            }
            this.speechPending = false;
            // CharacterActor is tested before AnimatedActor, so an object matching both only has
            // its ready-to-talk flag cleared.
            for (int i = 0; i < this.sceneObjects.size; i++) {
                SceneObject obj = (SceneObject) this.sceneObjects.get(i);
                if (obj instanceof CharacterActor) {
                    CharacterActor character = (CharacterActor) obj;
                    if (character.readyToTalk) {
                        character.clearReadyToTalk();
                    }
                } else if (obj instanceof AnimatedActor) {
                    AnimatedActor animChar = (AnimatedActor) obj;
                    if (animChar.talking) {
                        animChar.stopTalking();
                    }
                }
            }
        }
        if (this.speechBubble != null) {
            // Clears every child of the speech layer, the same call dispose uses on each layer,
            // before the bubble is detached and disposed.
            this.speechLayer.clearRange(0, -1, false);
            this.speechBubble.removeListener("removeSpeechBubble", this.removeBubbleListener);
            this.speechBubble.dispose();
            this.speechBubble = null;
        }
        dispatchEvent(new StepEvent("stepActionDone"));
    }

    /**
     * Sets animated to false on the player.
     */
    public final void unfreezePlayer() {
        this.player.animated = false;
    }

    /**
     * Adds the per-frame hotspot listener only while the script is not suspended, and
     * stopHotspotUpdates removes it only while it is suspended, so the suspended state at each
     * call decides whether the call has any effect.
     */
    public final void startHotspotUpdates() {
        if (!this.script.suspended) {
            this.addListener("enterFrame", this.hotspotFrameListener);
        }
    }

    public final void stopHotspotUpdates() {
        if (this.script.suspended) {
            this.removeListener("enterFrame", this.hotspotFrameListener);
        }
    }

    /**
     * startStepUpdates and stopStepUpdates add and remove the same stepListener on this screen's
     * enterFrame.
     */
    public final void startStepUpdates() {
        this.addListener("enterFrame", this.stepListener);
    }

    public final void stopStepUpdates() {
        this.removeListener("enterFrame", this.stepListener);
    }

    /**
     * Ignored while the in-game menu is open; otherwise disposes the runner of the script now
     * playing, if any.
     */
    final void cancelCurrentScript() {
        if (!GameContext.getInstance().ingameOpen) {
            ScriptRunner runner = this.script;
            if (runner.currentScript != null) {
                runner.currentScript.runner.dispose();
            }
        }
    }

    public final boolean hasDialog() {
        return this.dialog != null;
    }

    /**
     * Needs dialogScreen to be set. The scriptFinished listener is detached so the next script can
     * attach it again without doubling, then the dialog screen is told its step is finished.
     */
    public final void onScriptFinished() {
        this.scriptRunning = false;
        this.script.removeListener("scriptFinished", this.scriptFinishedListener);
        this.dialogScreen.finishStep();
    }

    /**
     * updateCharacterStates and resetCharacterStates reset the player and every scene object the
     * same way; only resetCharacterStates also resets lip sync.
     */
    public final void updateCharacterStates() {
        this.player.reset();
        for (int i = 0; i < this.sceneObjects.size; i++) {
            if (this.sceneObjects.get(i) instanceof CharacterActor) {
                ((CharacterActor) this.sceneObjects.get(i)).resetAnimation();
            } else if (this.sceneObjects.get(i) instanceof AnimatedActor) {
                ((AnimatedActor) this.sceneObjects.get(i)).reset();
            }
        }
    }

    public final void resetCharacterStates() {
        this.lipSync.reset();
        this.player.reset();
        for (int i = 0; i < this.sceneObjects.size; i++) {
            if (this.sceneObjects.get(i) instanceof CharacterActor) {
                ((CharacterActor) this.sceneObjects.get(i)).resetAnimation();
            } else if (this.sceneObjects.get(i) instanceof AnimatedActor) {
                ((AnimatedActor) this.sceneObjects.get(i)).reset();
            }
        }
    }

    /**
     * Reads currentCharacter, which showSpeech and onWaitForCharacter set. "CH_00" goes to the
     * player; "CH_01" goes to whichever actor findCharacter returns; any other name must be a
     * CharacterActor found by findObject, and when none is found the lip sync is reset.
     */
    public final void sayLineOnCharacter() {
        if (this.currentCharacter.equals("CH_00")) {
            this.player.setSpeechEmotion(this.speechEmotion);
        } else if (this.currentCharacter.equals("CH_01")) {
            if (this.findCharacter(this.currentCharacter) == this.player) {
                this.player.setSpeechEmotion(this.speechEmotion);
            } else {
                this.findCharacter(this.currentCharacter).setSpeechEmotion(this.speechEmotion);
            }
        } else {
            CharacterActor npc = (CharacterActor) this.findObject(this.currentCharacter);
            if (npc != null) {
                npc.playAnimation(this.speechEmotion);
            } else {
                this.lipSync.reset();
            }
        }
    }

    /**
     * Copies each hotspot's order from the script's game objects by name. An order of 7 sets
     * active to true, and nothing here sets it back to false. createHotspots reads active when it
     * builds views, so this must run before it to change the view type.
     */
    public final void refreshHotspotStates() {
        for (int i = 0; i < this.hotspotList.size; i++) {
            Hotspot hotspot = (Hotspot) this.hotspotList.get(i);
            ScriptVariable stateData = (ScriptVariable) this.script.gameObjects.get(hotspot.name);
            if (stateData != null) {
                hotspot.order = stateData.order;
                if (hotspot.order == 7) {
                    hotspot.active = true;
                }
            }
        }
    }

    public Array getHotspots() {
        return null;
    }

    public Array getCharacters() {
        return null;
    }

    /**
     * Turns the screen point into main-layer coordinates and returns the first enabled hotspot in
     * list order that contains it, testing the shape when there is one and the bounding box
     * otherwise. Example: pos (600, 300) with the main layer at x -200 is tested as (800, 300).
     */
    public final Hotspot findHotspotAt(Vector2 pos) {
        if (this.hotspotList.size <= 0) {
            return null;
        }
        Vector2 hotspotPos = new Vector2(pos.x - this.mainLayer.getX(), pos.y - this.mainLayer.getY());
        for (int i = 0; i < this.hotspotList.size; i++) {
            Hotspot current = (Hotspot) this.hotspotList.get(i);
            if (current.shape == null) {
                if (current.bounds.contains(hotspotPos) && current.enabled) {
                    return current;
                }
            } else if (current.shape.contains(hotspotPos) && current.enabled) {
                return current;
            }
        }
        return null;
    }

    /**
     * Advances the screen's own tweens unless the in-game menu is open, which pauses feedback
     * fades such as the tag bubble fade.
     */
    final void updateScriptTimers(float deltaTime) {
        if (!GameContext.getInstance().ingameOpen) {
            this.tweens.update(deltaTime);
        }
    }

    /**
     * Sets a 4-pixel window around each value; -1 selects fixed defaults. Example: width 300 gives
     * left 298 and right 302; width -1 gives 510 and 514; height -1 gives 286 and 290.
     */
    public final void setCursorBounds(int width, int height) {
        Cursor cursor = this.cursor;
        if (width == -1) {
            cursor.leftBound = 510;
            cursor.rightBound = 514;
        } else {
            cursor.leftBound = width - 2;
            cursor.rightBound = width + 2;
        }
        if (height == -1) {
            cursor.bottomBound = 286;
            cursor.topBound = 290;
        } else {
            cursor.bottomBound = height - 2;
            cursor.topBound = height + 2;
        }
    }

    /**
     * Shows the feedback icon of the given type at the hotspot center, then the tag bubble for the
     * hotspot.
     */
    protected final void showTagForHotspot(int type, Hotspot hotspot) {
        showIcon(type, hotspot.center);
        showTagBubble(hotspot);
    }

    /**
     * Every entry in unusedItems is told about the change. On a press, a non-zero p with no scene
     * playing first tries "<locationId>-FluteNose_Any", and every press then tries the numbered
     * script. Example: locationId "LS05" and p 3 try "LS05-FluteNose_Any" then "LS05-FluteNose_3".
     */
    public void setFluteNose(int p, boolean pressed) {
        for (int i = 0; i < this.unusedItems.size; i++) {
            ((CharacterActor) this.unusedItems.get(i)).onValueChange(p, pressed);
        }
        if (pressed) {
            if (p != 0 && !this.script.scenePlaying) {
                this.script.tryRunScript(String.valueOf(this.locationId) + "-FluteNose_Any");
            }
            this.script.tryRunScript(String.valueOf(this.locationId) + "-FluteNose_" + p);
        }
    }

    /**
     * Like onSceneExit, but it stops the player talking without checking talking first, only
     * removes the speechCompleted listener when a bubble is given, and sends no stepActionDone.
     * The speechBubble field is left as it is; showSpeech replaces it.
     */
    public void closeSpeechBubble(SpeechBubble bubble) {
        resetCharacterStates();
        if (this.speechPending) {
            this.player.stopTalking();
            this.speechPending = false;
            for (int i = 0; i < this.sceneObjects.size; i++) {
                SceneObject obj = (SceneObject) this.sceneObjects.get(i);
                if (obj instanceof CharacterActor) {
                    CharacterActor character = (CharacterActor) obj;
                    if (character.readyToTalk) {
                        character.clearReadyToTalk();
                    }
                } else if (obj instanceof AnimatedActor) {
                    AnimatedActor animChar = (AnimatedActor) obj;
                    if (animChar.talking) {
                        animChar.stopTalking();
                    }
                }
            }
        }
        if (bubble != null) {
            this.speechLayer.clearRange(0, -1, false);
            AudioManager2.getInstance().removeListener("speechCompleted", this.speechCompletedListener);
            bubble.removeListener("removeSpeechBubble", this.removeBubbleListener);
            bubble.dispose();
        }
    }

    /**
     * Closes the bubble carried by the event rather than the speechBubble field, releases the
     * speech audio, and signals stepActionDone so a waiting script or dialog step can go on.
     */
    protected final void closeActionBubble(ActionBubbleEvent event) {
        resetCharacterStates();
        if (this.speechPending) {
            if (this.player.talking) {
                this.player.stopTalking();
            }
            this.speechPending = false;
        }
        if (this.speechBubble != null) {
            this.speechBubble.removeListener("removeSpeechBubble", this.removeBubbleListener);
        }
        this.speechLayer.clearRange(0, -1, false);
        event.bubble.dispose();
        AudioManager2.getInstance().release();
        dispatchEvent(new StepEvent("stepActionDone"));
    }

    /**
     * "CH00" selects the player; any other name keeps everything after its first two characters
     * and adds a "CH_" prefix, so "CH05" looks up "CH_05". A walk in progress is stopped before
     * the new target and path are set. The frame listener chosen by cursor.smoothScroll must still
     * match when removeWalkerListeners runs, or the wrong one is removed.
     */
    public final void walkToPoint(Vector2 position, String characterName) {
        if (characterName.equals("CH00")) {
            this.walker.walker = this.player;
        } else {
            String number = characterName.substring(2);
            this.walker.walker = findCharacter("CH_" + number);
        }
        WalkAreaMap walkAreaMap = this.walker;
        walkAreaMap.stopRequested = false;
        if (walkAreaMap.walking) {
            walkAreaMap.stopWalk();
        }
        walkAreaMap.walkTo(position);
        walkAreaMap.planPath();
        if (this.cursor.smoothScroll) {
            this.frameEvents.addListener("enterFrame", this.walkFrameListener);
        } else {
            this.frameEvents.addListener("enterFrame", this.walkFrameListenerAlt);
        }
        this.walker.addListener("walkArrived", this.walkArrivedListener);
    }

    /**
     * Delayed scripts only count up while the runner is suspended. A script fires once elapsed is
     * strictly greater than its delay: a delay of 2.0 with elapsed 1.9 and delta 0.2 reaches 2.1
     * and runs.
     */
    final void updateScriptPlayback(DialogEvent event) {
        if (!GameContext.getInstance().ingameOpen) {
            ScriptRunner runner = this.script;
            float delta = event.getDelta();
            if (runner.delayedEvents.size > 0 && runner.suspended) {
                for (int i = 0; i < runner.delayedEvents.size; i++) {
                    DelayedScript delayed = (DelayedScript) runner.delayedEvents.get(i);
                    delayed.elapsed += delta;
                    if (delayed.elapsed > delayed.delay) {
                        runner.runNestedScript(delayed.scriptName);
                        // After removing an entry, the index is stepped back so the element that
                        // moved into this slot is not skipped.
                        runner.delayedEvents.removeIndex(i);
                        i--;
                    }
                }
            }
            // The runner's queue is processed only after every delayed script has fired.
            if (runner.delayedEvents.size <= 0) {
                runner.processQueue();
            }
        }
    }

    /**
     * Key codes 4 and 82 both toggle the bars. Key code 62 acts like a held pointer and starts the
     * idle timer only when markers are hidden and no popup is open; onKeyRelease undoes it.
     */
    public void onKeyEvent(KeyEvent event) {
        if (event.keyCode == 4) {
            toggleBars();
        }
        if (event.keyCode == 82) {
            toggleBars();
        }
        if (event.keyCode == 62) {
            this.pointerHeld = true;
            if (!this.hotspotsVisible && !hasPopup()) {
                this.idleTimer.addListener("timer", this.timerListener);
                this.idleTimer.start();
            }
        }
    }

    /**
     * Example with viewport y 0 and height 720: event y 750 is past the far edge and runs the
     * bottom-bar branch, event y -5 is before the start and shows the top bar; anything between
     * changes nothing. Both branches do nothing while the flute is active.
     */
    final void checkScreenEdge(StateEvent event) {
        if (AppContext.getContext().getViewport().height + AppContext.getContext().getViewport().y < event.y) {
            if (!this.bottomBarShown && !Game.getInstance().interfaceScene.fluteActive) {
                this.bottomBarShown = true;
                Game.getInstance().interfaceScene.bag.setY(Layout.SHOWN_Y);
                if (Game.getInstance().interfaceScene.bag.expanded) {
                    Game.getInstance().interfaceScene.bag.collapse();
                }
                this.bottomBarHiding = true;
                clearTagBubble();
                hideHotspots();
            }
        } else if (AppContext.getContext().getViewport().y > event.y && !this.topBarShown && !Game.getInstance().interfaceScene.fluteActive) {
            this.topBarShown = true;
            Game.getInstance().interfaceScene.animator.setY(0.0f);
        }
    }

    /**
     * If the bag is open, the gesture only closes it. Otherwise each pointer phase found in the
     * container is handled in turn: began, hover, moved, ended. Popup bounds are tested in
     * main-layer coordinates, so touchPosition is first set to the main layer offset.
     */
    public final void onPointerGesture(PointerDispatcher container) {
        if (Game.getInstance().interfaceScene.bag.isOpen()) {
            Game.getInstance().interfaceScene.bag.close();
            return;
        }
        PointerEvent began = container.getPointer(this, "began");
        PointerEvent hover = container.getPointer(this, "hover");
        PointerEvent moved = container.getPointer(this, "moved");
        PointerEvent ended = container.getPointer(this, "ended");
        this.touchPosition.x = this.mainLayer.getX();
        this.touchPosition.y = this.mainLayer.getY();
        if (!this.disableTouchInput) {
            // A press inside an open popup is passed to it and a press outside asks it to close.
            // With no popup, the bars are reset and a tag bubble is shown for the enabled hotspot
            // under the touch.
            if (began != null) {
                this.pointerHeld = true;
                Vector2 touchPos = began.getPosition(this);
                if (!this.hotspotsVisible) {
                    hasPopup();
                }
                Vector2 popupPos = new Vector2(touchPos.x - this.touchPosition.x, touchPos.y - this.touchPosition.y);
                if (this.popup != null && this.popup.getBounds().contains(popupPos)) {
                    this.popup.onInteraction(container);
                } else if (this.popup != null && !this.popup.getBounds().contains(popupPos)) {
                    this.popup.requestClose();
                } else {
                    showBottomBar();
                    Hotspot pressed = findHotspotAt(touchPos);
                    if (pressed != null && pressed.enabled && !hasPopup()) {
                        this.activeHotspot = pressed;
                        clearTagBubble();
                        showTagBubble(pressed);
                    }
                }
            }
            // Hovering retargets the highlight only when there is no popup, no scene playing and
            // no item lock. When the hovered hotspot has the same name as the last one shown, the
            // bubble is rebuilt only if it has been cleared.
            if (hover != null) {
                Vector2 moveTouchPos = hover.getPosition(this);
                Vector2 movePos = new Vector2(moveTouchPos.x - this.touchPosition.x, moveTouchPos.y - this.touchPosition.y);
                if (this.popup != null && this.popup.getBounds().contains(movePos)) {
                    this.popup.onInteraction(container);
                } else if (this.popup != null && !this.popup.getBounds().contains(movePos)) {
                    this.popup.requestClose();
                }
                if (this.popup == null && !this.script.scenePlaying && !this.hotspotLocked) {
                    Hotspot found = findHotspotAt(moveTouchPos);
                    if (found != this.activeHotspot) {
                        if (found != null && found.enabled) {
                            this.activeHotspot = found;
                            if (found.name == this.activeHotspotName) {
                                if (this.tagBubble == null) {
                                    clearTagBubble();
                                    showTagBubble(found);
                                }
                            } else {
                                clearTagBubble();
                                showTagBubble(found);
                            }
                        } else {
                            clearTagBubble();
                            this.activeHotspot = null;
                        }
                    }
                }
                // Bar edges for hover use fixed values: y below 30 shows the top bar and anything
                // else hides it; y of 1060 or more puts the bag at SHOWN_Y and hides markers,
                // anything less moves the bag to 1080 and refreshes it.
                if (moveTouchPos.y < 30.0f) {
                    if (!this.topBarShown) {
                        this.topBarShown = true;
                        Game.getInstance().interfaceScene.animator.setY(0.0f);
                    }
                } else if (this.topBarShown) {
                    this.topBarShown = false;
                    Game.getInstance().interfaceScene.animator.setY(-Layout.TOP_BAR_OFFSET);
                }
                if (moveTouchPos.y >= 1060.0f) {
                    if (!this.bottomBarShown) {
                        this.bottomBarShown = true;
                        Game.getInstance().interfaceScene.bag.setY(Layout.SHOWN_Y);
                        this.bottomBarHiding = true;
                        clearTagBubble();
                        hideHotspots();
                    }
                } else if (this.bottomBarShown) {
                    this.bottomBarShown = false;
                    this.bottomBarHiding = false;
                    Game.getInstance().interfaceScene.bag.setY(1080.0f);
                    Game.getInstance().interfaceScene.bag.refresh();
                }
            }
            // A drag does the same hotspot retargeting as hover, but ignores scene playback and
            // the item lock; with a popup open, it goes to the popup instead.
            if (moved != null) {
                Vector2 pos = moved.getPosition(this);
                if (this.popup == null) {
                    Hotspot current = findHotspotAt(pos);
                    if (current != this.activeHotspot) {
                        if (current != null && current.enabled) {
                            this.activeHotspot = current;
                            if (current.name.equals(this.activeHotspotName)) {
                                if (this.tagBubble == null) {
                                    clearTagBubble();
                                    showTagBubble(current);
                                }
                            } else {
                                clearTagBubble();
                                showTagBubble(current);
                            }
                        } else {
                            clearTagBubble();
                            this.activeHotspot = null;
                        }
                    }
                } else {
                    Vector2 movedPopupPos = new Vector2(pos.x - this.touchPosition.x, pos.y - this.touchPosition.y);
                    if (this.popup != null && this.popup.getBounds().contains(movedPopupPos)) {
                        this.popup.onInteraction(container);
                    } else if (hasPopup() && !this.popup.getBounds().contains(movedPopupPos)) {
                        this.popup.requestClose();
                    }
                }
            }
            // While the script has input locked, the whole release is skipped, including clearing
            // pointerHeld.
            if (ended != null && !this.script.inputLocked) {
                this.pointerHeld = false;
                Vector2 endPos = ended.getPosition(this);
                Hotspot endHotspot = findHotspotAt(endPos);
                Vector2 endTouchPos = new Vector2(endPos.x - this.touchPosition.x, endPos.y - this.touchPosition.y);
                clearTagBubble();
                boolean action = false;
                // Releasing outside an open popup closes it and returns at once, so no walk starts
                // and the idle timer is not touched.
                if (hasPopup() && this.popup.getBounds().contains(endTouchPos)) {
                    this.popup.onInteraction(container);
                    action = true;
                } else if (hasPopup() && !this.popup.getBounds().contains(endTouchPos)) {
                    this.popup.requestClose();
                    closePopup();
                    return;
                }
                if (!hasPopup() && !action) {
                    // findHotspotAt returns only enabled hotspots, so this walk branch runs only
                    // when nothing was hit, and it never runs together with the popup branch
                    // below.
                    if (endHotspot == null || !endHotspot.enabled && !this.hotspotsVisible) {
                        Vector2 screenTouchPos = container.getPointer(this, "ended").getPosition(this);
                        if (this.canInteract) {
                            this.walker.walker = this.player;
                            PointerEvent end = container.getPointer(this, "ended");
                            WalkAreaMap walkAreaMap = this.walker;
                            walkAreaMap.stopRequested = false;
                            if (walkAreaMap.walking) {
                                walkAreaMap.stopWalk();
                            }
                            if (end != null) {
                                walkAreaMap.walkTo(end.getPosition(walkAreaMap));
                                walkAreaMap.planPath();
                            }
                            if (this.cursor.smoothScroll) {
                                this.frameEvents.addListener("enterFrame", this.walkFrameListener);
                            } else {
                                this.frameEvents.addListener("enterFrame", this.walkFrameListenerAlt);
                            }
                            this.walker.addListener("walkArrived", this.walkArrivedListener);
                            // The walk-target icon is placed in main-layer coordinates. Marking
                            // the interaction and cancelling pending scripts make a tap to walk
                            // interrupt queued script actions.
                            showIcon(1, new Vector2(screenTouchPos.x - this.mainLayer.getX(), screenTouchPos.y - this.mainLayer.getY()));
                            GameContext.getInstance();
                            new Vector2(this.icon.getX(), this.icon.getY());
                            GameContext.markInteraction();
                            this.script.cancelPending();
                            // Turns the icon to face away from the player: the radian angle from
                            // player to icon plus MathUtil.toRadians(90). A target straight to the
                            // right gives atan2 of 0, so only the added 90 degrees remains.
                            float angle = (float) (Math.atan2(this.icon.getY() - this.player.getY(), this.icon.getX() - this.player.getX()) + MathUtil.toRadians(90.0f));
                            this.icon.setRotation(angle);
                        }
                    }
                    // The popup opens at the hotspot center, in main-layer coordinates, with the
                    // hotspot's label and order, and sends cmCloseEvent to popupCloseListener.
                    if (endHotspot != null) {
                        this.popup = new Popup(endHotspot.label, endHotspot.order);
                        this.iconLayer.addActor((AnimationListener) this.popup);
                        this.popup.setX(endHotspot.center.x);
                        this.popup.setY(endHotspot.center.y);
                        this.popup.addListener("cmCloseEvent", this.popupCloseListener);
                        this.popup.fadeIn();
                        Popup popupActor = this.popup;
                        float x = popupActor.getX();
                        float y = popupActor.getY();
                        // keep the popup inside the visible part of the main layer
                        if (x + popupActor.getWidth() * 0.5 > GameContext.getInstance().viewport.width - this.mainLayer.getX()) {
                            x -= popupActor.getWidth() * 0.5f + x - (GameContext.getInstance().viewport.width - this.mainLayer.getX());
                            popupActor.setX(x);
                        }
                        if (y - popupActor.getHeight() * 0.5f < 0.0f) {
                            popupActor.setY(y + -(y - popupActor.getHeight() * 0.5f));
                        }
                        if (x - popupActor.getWidth() * 0.5f + this.mainLayer.getX() < 0.0f) {
                            popupActor.setX(x + -(x - popupActor.getWidth() * 0.5f + this.mainLayer.getX()));
                        }
                    }
                }
                // Releasing hides markers if they are shown; otherwise the idle timer is
                // cancelled, reset and detached, the same steps onKeyRelease uses.
                if (this.hotspotsVisible) {
                    hideHotspots();
                } else {
                    this.idleTimer.task.cancel();
                    this.idleTimer.reset();
                    this.idleTimer.removeListener("timer", this.timerListener);
                }
            }
        }
    }

    public void onSceneReady(SceneEvent event) {
    }

    /**
     * Stops the character on its last frame and records its current position, layer and animation
     * in the location sheet with animated set to false.
     */
    public final void showCharacterAt(CharacterActor character, String layerTag) {
        String layer = !layerTag.equals("FG") && !layerTag.equals("BG") && layerTag == null ? "MG" : layerTag;
        character.animation.holdLastFrame = true;
        character.animated = false;
        GameState.getInstance().getSheet(this.locationId).placeCharacter(character.name, new Vector2(character.getX(), character.getY()), layer, character.animation.currentAnimation, false);
    }

    /**
     * Same as addCharacterOverlay.
     */
    public final void addCharacter(CharacterActor npc, String name, String layerTag, String state, boolean visible) {
        addCharacterOverlay(npc, name, layerTag, state, visible);
    }

    /**
     * x and y are scaled by uiScale and rounded (x 101 at scale 1.5 gives 152), and id is stored
     * both as the object's alpha and as its depth in the sheet. Any layer tag other than "FG",
     * "BG" or "MG" throws.
     */
    public final void addObjectToLayer(SceneObject object, String layerTag, float id, float x, float y) {
        object.setX((float) Math.round(GameContext.getInstance().uiScale * x));
        object.setY(Math.round(GameContext.getInstance().uiScale * y));
        object.alpha = id;
        if (layerTag.equals("FG")) {
            this.frontItems.add(object);
            this.frontLayer.addActor((AnimationListener) object);
        } else if (layerTag.equals("BG")) {
            this.backItems.add(object);
            this.backLayer.addActor((AnimationListener) object);
        } else {
            if (!layerTag.equals("MG")) {
                throw new RuntimeException("ERROR: AFLocationScreen => try to add object to not recognized layer: " + layerTag);
            }
            this.mainLayer.addActor((AnimationListener) object);
        }
        // CharacterActor entries are stored with the raw x and y passed in; NpcCharacter entries
        // are stored with the object's scaled position.
        if (object instanceof CharacterActor) {
            CharacterActor character = (CharacterActor) object;
            GameState.getInstance().getSheet(this.locationId).placeCharacter(character.name, new Vector2(x, y), layerTag, character.animation.currentAnimation, character.animated);
            GameState.getInstance().getSheet(this.locationId).getCharacter(character.name).depth = id;
        } else if (object instanceof NpcCharacter) {
            NpcCharacter item = (NpcCharacter) object;
            GameState.getInstance().getSheet(this.locationId).placeNpc(item.name, new Vector2(object.getX(), object.getY()), layerTag, item.state, item.animated);
            GameState.getInstance().getSheet(this.locationId).getItem(item.name).depth = id;
        }
    }

    /**
     * Puts the region on the main layer at the scaled x, with y always 0, and records it in no
     * item array.
     */
    public final void addBackgroundRegion(String s, float depth, float x) {
        BackgroundRegion br = new BackgroundRegion(this.atlas.findRegion(s), depth);
        br.setX((float) Math.round(GameContext.getInstance().uiScale * x));
        br.setY(Math.round(0.0f * GameContext.getInstance().uiScale));
        this.mainLayer.addActor((AnimationListener) br);
    }

    /**
     * Puts the region on the back layer and records it in backItems so dispose can clear it.
     */
    public final void addForegroundRegion(String s, float offX, float x, float y) {
        BackgroundRegion item = new BackgroundRegion(this.atlas.findRegion(s), offX);
        item.setX((float) Math.round(GameContext.getInstance().uiScale * x));
        item.setY(Math.round(GameContext.getInstance().uiScale * y));
        this.backItems.add(item);
        this.backLayer.addActor((AnimationListener) item);
    }

    /**
     * A previous dialog is detached and disposed first so its events stop reaching this screen.
     * Listeners are attached before start so events fired during start are received. A
     * DialogScreen is then opened over the interface, wired to stepActionDone on the current
     * scene, and finished at once if start returns false.
     */
    public final void showDialog(String characterName, int dialogIndex) {
        if (this.dialog != null) {
            this.dialog.removeListener("showTextOnScreen", this.showTextListener);
            this.dialog.removeListener("dialogScriptFound", this.dialogFoundListener);
            this.dialog.dispose();
            this.dialog = null;
        }
        this.dialog = new DialogScript(dialogIndex, characterName);
        this.dialog.addListener("showTextOnScreen", this.showTextListener);
        this.dialog.addListener("dialogScriptFound", this.dialogFoundListener);
        this.player.startIdle();
        boolean success = this.dialog.start();
        Hud container = Game.getInstance().interfaceScene;
        DialogScript dialog2 = this.dialog;
        // When the interface has a bag, it and both panels are set to not animated while the
        // dialog overlay is open.
        if (container.bag != null) {
            container.bag.animated = false;
            container.upperPanel.animated = false;
            container.lowerPanel.animated = false;
        }
        container.overlay = new DialogScreen(dialog2);
        container.addActor((AnimationListener) container.overlay);
        container.overlay.setY(Layout.SHOWN_Y);
        container.dialogOpen = true;
        container.overlay.addListener("closeDialogIF", container.dialogListener);
        this.dialogScreen = container.overlay;
        DialogScreen screen = this.dialogScreen;
        screen.stepRunning = true;
        Game.getInstance().currentScene.addListener("stepActionDone", screen.continueListener);
        if (!success) {
            this.dialogScreen.finishStep();
        }
    }

    /**
     * Renames the label of the named polygon, if one exists, which is what the tag bubble and
     * popup then show.
     */
    public final void setHotspotTarget(String label, String name) {
        Hotspot polygon = this.hotspots.findPoly(name);
        if (polygon != null) {
            polygon.label = label;
        }
    }

    /**
     * If the sheet holds 999 for this variable under 2002, the given state is used and the item
     * goes at (0, 0) on the target layer. Otherwise the stored state is restored, and the item
     * goes on the target layer if marked visible or on its stored layer if not. Items that are not
     * shown still go on a layer, with animated set to false.
     */
    public final void addOverlayItem(String characterName, String variableName, String target, String state, boolean showLabel) {
        NpcCharacter overlay = new NpcCharacter(characterName, this.layoutTransition);
        this.overlayItems.add(overlay);
        if (GameState.getInstance().getSheet(this.locationId).getValue(2002, variableName) == 999) {
            overlay.setState(state);
            if (showLabel) {
                addObjectToLayer(overlay, target, 1.0f, 0.0f, 0.0f);
            } else {
                overlay.animated = false;
                addObjectToLayer(overlay, target, 1.0f, 0.0f, 0.0f);
            }
        } else {
            ItemData stateData = GameState.getInstance().getSheet(this.locationId).getItem(variableName);
            overlay.setState(stateData.key);
            if (GameState.getInstance().getSheet(this.locationId).getItem(variableName).visible) {
                addObjectToLayer(overlay, target, 1.0f, overlay.getX(), overlay.getY());
            } else {
                overlay.animated = false;
                addObjectToLayer(overlay, stateData.layer, 1.0f, overlay.getX(), overlay.getY());
            }
        }
    }

    /**
     * Finds the marker view whose text equals the hotspot name; with several matches the last one
     * wins. Because clearTagBubble has just cleared activeHotspotView, a hotspot with no view
     * always throws.
     */
    public final void showTagBubble(Hotspot hotspot) {
        String label = "xxxxx";
        clearTagBubble();
        for (int i = 0; i < this.hotspotViews.size; i++) {
            HotspotView view = (HotspotView) this.hotspotViews.get(i);
            if (hotspot.name.equals(view.text)) {
                label = hotspot.label;
                this.activeHotspotName = view.text;
                this.activeHotspotView = view;
            }
        }
        if (this.activeHotspotView == null) {
            throw new RuntimeException("AFLocationScreen showTagBubbleAtGivenIA: ERROR => NOT FOUND HOTSPOT TO SHOW TAGLINE!");
        }
        this.tagBubble = new TagBubble(label);
        // Centers the bubble 60 above the marker: a marker at x 500 with a label 120 wide gives x
        // 440. Overflow past the right edge (halfWidth times 2, allowing for the icon layer
        // offset) is pulled back; otherwise a negative x is set to 0.
        this.tagBubble.setX((float) Math.floor(this.activeHotspotView.position.x - this.tagBubble.label.getWidth() / 2.0f));
        this.tagBubble.setY(this.activeHotspotView.position.y - 60.0f);
        if (this.tagBubble.getX() + this.iconLayer.getX() + this.tagBubble.label.getWidth() > this.halfWidth * 2) {
            float overflow = this.tagBubble.getX() + this.iconLayer.getX() + this.tagBubble.label.getWidth() - this.halfWidth * 2;
            this.tagBubble.setX(this.tagBubble.getX() - overflow);
        } else if (this.tagBubble.getX() < 0.0f) {
            this.tagBubble.setX(0.0f);
        }
        this.iconLayer.addActor((AnimationListener) this.tagBubble);
        // The marker fades in only when the pointer is not held, but it is highlighted either way.
        if (!this.pointerHeld) {
            this.activeHotspotView.fadeIn();
        }
        this.activeHotspotView.highlight();
    }

    /**
     * Runs the object script for an enabled hotspot; action 2 asks for the secondary script and
     * any other value for the primary one. Null or disabled hotspots are ignored.
     */
    public void onHotspotAction(Hotspot hotspot, int action) {
        if (hotspot != null && hotspot.enabled) {
            boolean secondary = action == 2;
            this.script.triggerObject(hotspot.name, secondary);
        }
    }

    /**
     * Runs "<hotspot name>-<item id>", so hotspot "door" with item id 12 runs "door-12". It then
     * shows icon type 2 with the tag and locks the highlight until removeIconAndFeedback.
     */
    public void useItemOnHotspot(Hotspot hotspot, InventoryItem item) {
        String suffix = "-" + item.id;
        if (hotspot.enabled) {
            this.activeHotspot = hotspot;
            this.script.runActionScript(String.valueOf(hotspot.name) + suffix);
            showTagForHotspot(2, hotspot);
            this.hotspotLocked = true;
        }
    }

    /**
     * The popup is closed first, which also hides markers; activeHotspot is kept and used below.
     * Choices 10001 and 10004 send action 1, 10002 and 10005 send action 2, and any other choice
     * only closes the popup.
     */
    final void onPopupChoice(PopupChoiceEvent event) {
        closePopup();
        switch (event.choice) {
            case 10001:
                onHotspotAction(this.activeHotspot, 1);
                break;
            case 10002:
                onHotspotAction(this.activeHotspot, 2);
                break;
            case 10004:
                onHotspotAction(this.activeHotspot, 1);
                break;
            case 10005:
                onHotspotAction(this.activeHotspot, 2);
                break;
            default:
                break;
        }
    }

    /**
     * onEnter and onExit run "<areaId>-onEnter" and "<areaId>-onExit" as nested scripts.
     */
    final void onEnter(EnterExitEvent event) {
        this.script.runNestedScript(String.valueOf(event.areaId) + "-onEnter");
    }

    /**
     * Replaces any current bubble with a plain text bubble centred on its own middle at the
     * floored position. If speech audio starts, the bubble waits for speechCompleted; otherwise it
     * closes on its own removeSpeechBubble event. Unlike showSpeech, restoreTalking is copied even
     * when false, and the result is always true.
     */
    public final boolean showTextBubble(String speechText, String audioId, Vector2 position, boolean restoreTalking) {
        this.speechPending = restoreTalking;
        if (this.speechBubble != null) {
            SpeechBubble previous = this.speechBubble;
            this.speechLayer.clearRange(0, -1, false);
            this.speechBubble.dispose();
            this.speechBubble = null;
        }
        this.speechText = speechText;
        this.bubbleType = 0;
        this.speechBubble = new TextBubble(speechText);
        this.speechLayer.addActor((AnimationListener) this.speechBubble);
        this.speechBubble.setOriginX(this.speechBubble.getWidth() * 0.5f);
        this.speechBubble.setOriginY(this.speechBubble.getHeight() * 0.5f);
        this.speechBubble.setX((float) Math.floor(position.x));
        this.speechBubble.setY((float) Math.floor(position.y));
        if (AudioManager2.getInstance().playSpeech(audioId)) {
            AudioManager2.getInstance().addListener("speechCompleted", this.speechCompletedListener);
        } else {
            this.speechBubble.addListener("removeSpeechBubble", this.removeBubbleListener);
        }
        return true;
    }

    /**
     * Names other than "CH_00" and "CH_01" must match a CharacterActor in sceneObjects, or nothing
     * is shown and false is returned. A matching character that is not ready is asked to prepare,
     * and its bubble is built later by onWaitForCharacter from the cached fields; true is returned
     * in both cases.
     */
    public boolean showSpeech(String speechText, String speechCharacter, String speechAnim, String speechEmotion, String speechPose, int bubbleType, boolean waitForReady, boolean restoreTalking, String speechId) {
        boolean shown = false;
        if (restoreTalking) {
            this.speechPending = restoreTalking;
        }
        if (this.speechBubble != null) {
            SpeechBubble previous = this.speechBubble;
            this.speechLayer.clearRange(0, -1, false);
            this.speechBubble.dispose();
            this.speechBubble = null;
            // Replacing a bubble also releases the speech audio still playing for it.
            AudioManager2.getInstance().release();
        }
        this.speechText = speechText;
        this.speechPose = speechPose;
        this.speechEmotion = speechEmotion;
        this.speechAnim = speechAnim;
        this.speechCharacter = speechCharacter;
        this.bubbleType = bubbleType;
        this.speechId = speechId;
        if (!speechCharacter.equals("CH_00") && !speechCharacter.equals("CH_01")) {
            for (int i = 0; i < this.sceneObjects.size; i++) {
                if (this.sceneObjects.get(i) instanceof CharacterActor) {
                    CharacterActor npc = (CharacterActor) this.sceneObjects.get(i);
                    if (speechCharacter.equals(npc.name)) {
                        if (!npc.readyToTalk) {
                            npc.addListener("characterIsReadyToTalk", this.characterReadyListener);
                            npc.prepareToTalk();
                        } else {
                            Game.getInstance().interfaceScene.speechActive = true;
                            // A mode below 2 uses the character's offset and the spiked bubble
                            // style; otherwise position2 and the other style. The character's own
                            // x and y are not added: main layer x -200, offset x 600 and scale 0.5
                            // give x 100.
                            if (npc.mode < 2) {
                                this.speechBubble = new SpeechBubble(speechText, true);
                                this.speechLayer.addActor((AnimationListener) this.speechBubble);
                                this.speechBubble.setX((float) Math.floor(this.mainLayer.getX() + npc.offset.x * npc.scale));
                                this.speechBubble.setY((float) Math.floor(this.mainLayer.getY() + npc.offset.y * npc.scale));
                            } else {
                                this.speechBubble = new SpeechBubble(speechText, false);
                                this.speechLayer.addActor((AnimationListener) this.speechBubble);
                                this.speechBubble.setX((float) Math.floor(this.mainLayer.getX() + npc.position2.x * npc.scale));
                                this.speechBubble.setY((float) Math.floor(this.mainLayer.getY() + npc.position2.y * npc.scale));
                            }
                            // The bubble pivots on its spike when it has one, otherwise on its
                            // bottom middle, before being kept on screen.
                            if (this.speechBubble.spikePosition != null) {
                                this.speechBubble.setOriginX(this.speechBubble.spikePosition.x);
                                this.speechBubble.setOriginY(this.speechBubble.spikePosition.y);
                            } else {
                                this.speechBubble.setOriginX(this.speechBubble.getWidth() / 2.0f);
                                this.speechBubble.setOriginY(this.speechBubble.getHeight());
                            }
                            clampToScreen(this.speechBubble);
                            npc.playAnimation(this.speechEmotion);
                            npc.queueAnimation(this.speechPose);
                            if (AudioManager2.getInstance().playSpeech(speechId)) {
                                AudioManager2.getInstance().addListener("speechCompleted", this.speechCompletedListener);
                            } else {
                                this.speechBubble.addListener("removeSpeechBubble", this.removeBubbleListener);
                            }
                            // Lip sync is reset and currentCharacter updated before a new lip-sync
                            // track starts, because sayLineOnCharacter reads currentCharacter; the
                            // listeners are added only when a track actually plays.
                            this.lipSync.reset();
                            this.currentCharacter = speechCharacter;
                            if (this.lipSync.playSpeech(speechId)) {
                                addLipSyncListeners();
                            }
                        }
                        return true;
                    }
                }
            }
        } else {
            // For "CH_00" and "CH_01" an actor with that name is used, or else the player; with
            // waitForReady and a speaker not yet ready, the bubble is put off until
            // onWaitForCharacter.
            AnimatedActor speaker = findCharacter(this.speechCharacter);
            if (speaker == null) {
                speaker = this.player;
            }
            if (waitForReady && !speaker.readyToTalk) {
                speaker.addListener("characterIsReadyToTalk", this.characterReadyListener);
                speaker.startIdle();
            } else {
                Game.getInstance().interfaceScene.speechActive = true;
                this.speechBubble = new SpeechBubble(speechText, true);
                this.speechLayer.addActor((AnimationListener) this.speechBubble);
                this.speechBubble.setOriginX(this.speechBubble.spikePosition.x);
                this.speechBubble.setOriginY(this.speechBubble.spikePosition.y);
                // Player-type speakers are placed from their own position plus the main layer
                // offset plus a scaled speech offset: x 400, layer x -100, offset 20 at scale 1
                // gives 320.
                this.speechBubble.setX((float) Math.floor(speaker.getX() + this.mainLayer.getX() + speaker.speechOffset.x * speaker.scale));
                this.speechBubble.setY((float) Math.floor(speaker.getY() + this.mainLayer.getY() + speaker.speechOffset.y * speaker.scale));
                clampToScreen(this.speechBubble);
                if (AudioManager2.getInstance().playSpeech(speechId)) {
                    AudioManager2.getInstance().addListener("speechCompleted", this.speechCompletedListener);
                } else {
                    this.speechBubble.addListener("removeSpeechBubble", this.removeBubbleListener);
                }
                speaker.setSpeechEmotion(this.speechEmotion);
                speaker.setSpeechPose(this.speechPose);
                speaker.setSpeechAnim(this.speechAnim);
                this.lipSync.reset();
                this.currentCharacter = speechCharacter;
                if (this.lipSync.playSpeech(speechId)) {
                    addLipSyncListeners();
                }
            }
            shown = true;
        }
        return shown;
    }

    public Array getItems() {
        return null;
    }

    public Array getOverlays() {
        return null;
    }

    /**
     * Undoes addLipSyncListeners; a lip-sync handler has to call this when the track ends, or the
     * per-frame timer listener stays attached.
     */
    public void removeLipSyncListeners() {
        this.lipSync.removeListener("stopLipSyncEvent", this.lipSyncStopListener);
        this.lipSync.removeListener("startLipSyncEvent", this.lipSyncStartListener);
        this.lipSync.removeListener("stopLipsyncTimer", this.lipSyncStopTimerListener);
        this.removeListener("enterFrame", this.lipSyncTimerListener);
    }

    /**
     * Builds a hider the size of the viewport on the top hider layer; removeScreenHider takes it
     * off and disposes it.
     */
    public final void showScreenHider() {
        this.screenHider = new ScreenHider((int) GameContext.getInstance().viewport.width, (int) GameContext.getInstance().viewport.height, 0);
        this.screenHider.name = "AFLocationScreen screen hider";
        this.hiderLayer.addActor(this.screenHider);
    }

    public final void removeScreenHider() {
        if (this.screenHider != null) {
            this.hiderLayer.removeActor(this.screenHider, false);
            this.screenHider.dispose();
            this.screenHider = null;
        }
    }

    public void onScreenShown() {
    }

    /**
     * Advances lip sync by the frame delta unless the in-game menu is open or lipSync has been
     * cleared by dispose.
     */
    public void updateLipSync(DialogEvent event) {
        if (!GameContext.getInstance().ingameOpen && this.lipSync != null) {
            this.lipSync.update(event.getDelta());
        }
    }

    /**
     * The key code 62 release clears the held state, stops and detaches the idle timer, and hides
     * any markers and tag bubble the hold brought up.
     */
    public final void onKeyRelease(KeyEvent event) {
        if (event.keyCode == 62) {
            this.pointerHeld = false;
            this.idleTimer.task.cancel();
            this.idleTimer.reset();
            this.idleTimer.removeListener("timer", this.timerListener);
            if (this.hotspotsVisible) {
                hideHotspots();
                this.hotspotsVisible = false;
                clearTagBubble();
            }
        }
    }

    /**
     * Finishes the dialog screen's current step when a dialog exists; dialogScreen must then be
     * set too.
     */
    public void onSceneStep(SceneEvent event) {
        if (hasDialog()) {
            this.dialogScreen.finishStep();
        }
    }

    /**
     * The character joins sceneObjects first, so findCharacter and showSpeech can find it. A 999
     * under 2003 uses the given state at (0, 0). Otherwise the stored state is used, and the
     * stored position only when visible. Characters that are not visible are frozen on their last
     * frame but still placed on a layer.
     */
    public final void addCharacterOverlay(CharacterActor npc, String name, String layerTag, String state, boolean visible) {
        this.sceneObjects.add(npc);
        if (GameState.getInstance().getSheet(this.locationId).getValue(2003, name) == 999) {
            npc.setState(state);
            if (visible) {
                addObjectToLayer(npc, layerTag, 1.0f, 0.0f, 0.0f);
            } else {
                npc.animated = false;
                npc.animation.holdLastFrame = true;
                addObjectToLayer(npc, layerTag, 1.0f, 0.0f, 0.0f);
            }
        } else {
            CharacterData stateData = GameState.getInstance().getSheet(this.locationId).getCharacter(name);
            npc.setState(stateData.key);
            if (GameState.getInstance().getSheet(this.locationId).getCharacter(name).visible) {
                addObjectToLayer(npc, layerTag, 1.0f, stateData.position.x, stateData.position.y);
            } else {
                npc.animated = false;
                npc.animation.holdLastFrame = true;
                addObjectToLayer(npc, layerTag, 1.0f, 0.0f, 0.0f);
            }
        }
        npc.isNew = false;
    }

    /**
     * Puts the region on the front layer and records it in frontItems.
     */
    public final void addBackgroundItem(String s, float offX, float x, float y) {
        ForegroundRegion item = new ForegroundRegion(this.atlas.findRegion(s), offX);
        item.setX((float) Math.round(GameContext.getInstance().uiScale * x));
        item.setY(Math.round(GameContext.getInstance().uiScale * y));
        this.frontItems.add(item);
        this.frontLayer.addActor((AnimationListener) item);
    }

    /**
     * Passes both strings on in a changeScene event; this screen does not act on them itself.
     */
    public final void changeScene(String s1, String s2) {
        dispatchEvent(new SceneChangeEvent("changeScene", s1, s2));
    }

    final void onExit(EnterExitEvent event) {
        this.script.runNestedScript(String.valueOf(event.areaId) + "-onExit");
    }

    /**
     * Before the fade it only tries "<locationId>-beforeFadeOut". After the fade, fadeOutListener
     * waits for that script to finish; if "-afterFadeOut" cannot run, the listener is removed at
     * once and the loading screen starts, so the loading screen does not depend on a finish event
     * that will never come.
     */
    public final void fadeOut(boolean before) {
        if (before) {
            this.script.tryRunScript(String.valueOf(this.locationId) + "-beforeFadeOut");
        } else {
            this.script.addListener("scriptFinished", this.fadeOutListener);
            if (!this.script.tryRunScript(String.valueOf(this.locationId) + "-afterFadeOut")) {
                this.script.removeListener("scriptFinished", this.fadeOutListener);
                Game.getInstance().startLoadingScreen();
            }
        }
    }

    /**
     * Every marker with this name is updated, but only the first matching hotspot, after which the
     * method returns. The sheet key comes from the name: "A_07.b" gives "A_07", then "07", so the
     * change is saved in sheet "LS07".
     */
    public final void setHotspotEnabled(String name, boolean enabled) {
        for (int i = 0; i < this.hotspotViews.size; i++) {
            HotspotView current = (HotspotView) this.hotspotViews.get(i);
            if (current.text.equals(name)) {
                current.enabled = enabled;
            }
        }
        for (int i2 = 0; i2 < this.hotspotList.size; i2++) {
            Hotspot hotspot = (Hotspot) this.hotspotList.get(i2);
            if (hotspot.name.equals(name)) {
                hotspot.enabled = enabled;
                String locationNumber = StringHelper.split(StringHelper.split(hotspot.name, ".")[0], "_")[1];
                boolean now = hotspot.enabled;
                GameState.getInstance().getSheet("LS" + locationNumber).setEnabled(hotspot.name, hotspot.enabled);
                return;
            }
        }
    }

    /**
     * Before the fade-in, the loader is faded out and "<locationId>-beforeFadeIn" is tried;
     * afterwards "-afterFadeIn" is tried.
     */
    public void fadeIn(boolean before) {
        if (before) {
            GameContext.getInstance().fadeOutLoader();
            this.script.tryRunScript(String.valueOf(this.locationId) + "-beforeFadeIn");
        } else {
            this.script.tryRunScript(String.valueOf(this.locationId) + "-afterFadeIn");
        }
    }

    /**
     * Runs once per wait, since the ready listener is removed first, and builds the bubble from
     * the fields cached by showSpeech. AnimatedActor targets are placed as in the player path and
     * other targets as in the character path; the origin always comes from spikePosition.
     */
    public final void onWaitForCharacter(GameEvent event) {
        event.getTarget().removeListener("characterIsReadyToTalk", this.characterReadyListener);
        Game.getInstance().interfaceScene.speechActive = true;
        if (event.getTarget() instanceof AnimatedActor) {
            this.speechBubble = new SpeechBubble(this.speechText, true);
            AnimatedActor target = (AnimatedActor) event.getTarget();
            this.speechBubble.setX((float) Math.floor(target.getX() + this.mainLayer.getX() + target.speechOffset.x * target.scale));
            this.speechBubble.setY((float) Math.floor(target.getY() + this.mainLayer.getY() + target.speechOffset.y * target.scale));
            target.setSpeechEmotion(this.speechEmotion);
            target.setSpeechPose(this.speechPose);
            target.setSpeechAnim(this.speechAnim);
        } else {
            CharacterActor target2 = (CharacterActor) event.getTarget();
            if (target2.mode < 2) {
                this.speechBubble = new SpeechBubble(this.speechText, true);
                this.speechBubble.setX((float) Math.floor(this.mainLayer.getX() + target2.offset.x * target2.scale));
                this.speechBubble.setY((float) Math.floor(this.mainLayer.getY() + target2.offset.y * target2.scale));
            } else {
                this.speechBubble = new SpeechBubble(this.speechText, false);
                this.speechBubble.setX((float) Math.floor(this.mainLayer.getX() + target2.position2.x * target2.scale));
                this.speechBubble.setY((float) Math.floor(this.mainLayer.getY() + target2.position2.y * target2.scale));
            }
            target2.playAnimation(this.speechEmotion);
            target2.queueAnimation(this.speechPose);
        }
        this.speechBubble.setOriginX(this.speechBubble.spikePosition.x);
        this.speechBubble.setOriginY(this.speechBubble.spikePosition.y);
        this.speechLayer.addActor((AnimationListener) this.speechBubble);
        clampToScreen(this.speechBubble);
        if (AudioManager2.getInstance().playSpeech(this.speechId)) {
            AudioManager2.getInstance().addListener("speechCompleted", this.speechCompletedListener);
        } else {
            this.speechBubble.addListener("removeSpeechBubble", this.removeBubbleListener);
        }
        this.lipSync.reset();
        this.currentCharacter = this.speechCharacter;
        if (this.lipSync.playSpeech(this.speechId)) {
            addLipSyncListeners();
        }
    }

    /**
     * The item is not taken off any layer: the layer it is on (MG if none) is found, animation is
     * stopped, and the sheet records it as not animated. Every overlay with the name is handled.
     */
    public final void hideOverlayItem(String name) {
        for (int i = 0; i < this.overlayItems.size; i++) {
            NpcCharacter item = (NpcCharacter) this.overlayItems.get(i);
            if (item.name.equals(name)) {
                String layer = "MG";
                if (this.mainLayer.containsActor(item)) {
                    layer = "MG";
                } else if (this.frontLayer.containsActor(item)) {
                    layer = "FG";
                } else if (this.backLayer.containsActor(item)) {
                    layer = "BG";
                }
                item.animated = false;
                GameState.getInstance().getSheet(this.locationId).placeNpc(item.name, new Vector2(item.getX(), item.getY()), layer, item.state, false);
            }
        }
    }

    /**
     * Changes the hotspot only when the sheet holds 4242 for this name under 2001.
     */
    public final void restoreHotspotEnabled(String name, boolean enabled) {
        if (GameState.getInstance().getSheet(this.locationId).getValue(2001, name) == 4242) {
            setHotspotEnabled(name, enabled);
        }
    }

    /**
     * Needs both a dialog screen and a dialog. The dialog continues, the continue listener is
     * removed from the current scene and from this screen, and it jumps by 1 when paused or -1
     * otherwise.
     */
    public final void setSpeechDone(boolean paused) {
        if (this.dialogScreen != null && this.dialog != null) {
            this.dialog.continueDialog();
            DialogScreen screen = this.dialogScreen;
            Game.getInstance().currentScene.removeListener("stepActionDone", screen.continueListener);
            this.removeListener("stepActionDone", this.dialogScreen.continueListener);
            if (paused) {
                this.dialog.jumpTo(1);
            } else {
                this.dialog.jumpTo(-1);
            }
        }
    }

    /**
     * Global listeners come off first so no input reaches a screen being torn down. Each layer is
     * then cleared and disposed, and most fields are set to null. Methods that use these fields
     * without a null check must not run after dispose; super.dispose runs last.
     */
    @Override
    public void dispose() {
        AppContext.getContext().getDispatcher().removeListener("keyDown", this.keyDownListener);
        AppContext.getContext().getDispatcher().removeListener("keyUp", this.keyUpListener);
        AudioManager2.getInstance().removeListener("speechCompleted", this.speechCompletedListener);
        this.layoutTransition = null;
        this.clearRange(0, -1, false);
        if (this.speechLayer != null) {
            this.speechLayer.clearRange(0, -1, false);
            this.speechLayer.dispose();
            this.speechLayer = null;
        }
        if (this.backLayer != null) {
            this.backLayer.clearRange(0, -1, false);
            this.backLayer.dispose();
            this.backLayer = null;
        }
        if (this.mainLayer != null) {
            this.mainLayer.clearRange(0, -1, false);
            this.mainLayer.dispose();
            this.mainLayer = null;
        }
        if (this.frontLayer != null) {
            this.frontLayer.clearRange(0, -1, false);
            this.frontLayer.dispose();
            this.frontLayer = null;
        }
        if (this.iconLayer != null) {
            this.iconLayer.clearRange(0, -1, false);
            this.iconLayer.dispose();
            this.iconLayer = null;
        }
        if (this.hiderLayer != null) {
            this.hiderLayer.clearRange(0, -1, false);
            this.hiderLayer.dispose();
            this.hiderLayer = null;
        }
        // Marker views are disposed one by one before the array is cleared, because clearing alone
        // does not dispose them.
        for (HotspotView view : (Iterable<HotspotView>) this.hotspotViews) {
            view.dispose();
        }
        this.hotspotViews.clear();
        if (this.atlas != null) {
            this.atlas.dispose();
            this.atlas = null;
        }
        if (this.backItems != null) {
            this.backItems.clear();
            this.backItems = null;
        }
        if (this.extraItems != null) {
            this.extraItems.clear();
            this.extraItems = null;
        }
        if (this.frontItems != null) {
            this.frontItems.clear();
            this.frontItems = null;
        }
        if (this.player != null) {
            this.player.dispose();
            this.player = null;
        }
        if (this.sceneObjects != null) {
            for (SceneObject obj : (Iterable<SceneObject>) this.sceneObjects) {
                obj.dispose();
            }
            this.sceneObjects.clear();
            this.sceneObjects = null;
        }
        if (this.overlayItems != null) {
            for (SceneObject obj : (Iterable<SceneObject>) this.overlayItems) {
                obj.dispose();
            }
            this.overlayItems.clear();
            this.overlayItems = null;
        }
        if (this.walker != null) {
            this.walker.dispose();
            this.walker = null;
        }
        if (this.cursor != null) {
            this.cursor.dispose();
            this.cursor = null;
        }
        if (this.frameEvents != null) {
            this.frameEvents.dispose();
            this.frameEvents = null;
        }
        if (this.popup != null) {
            this.popup.dispose();
            this.popup = null;
        }
        if (this.hotspots != null) {
            HotspotSet hotspots2 = this.hotspots;
            // Each polygon has its references and vertex list cleared, and the set is emptied,
            // before the hotspot set is dropped.
            for (Hotspot polygon : (Iterable<Hotspot>) hotspots2.polys) {
                polygon.bounds = null;
                polygon.shape = null;
                polygon.center = null;
                polygon.name = null;
                polygon.label = null;
                polygon.tag = null;
                polygon.vertices.clear();
                polygon.vertices = null;
            }
            hotspots2.polys.clear();
            hotspots2.polys = null;
            hotspots2.currentPoly = null;
            hotspots2.walkContainer = null;
            hotspots2.transferArrays = null;
            this.hotspots = null;
        }
        if (this.icon != null) {
            this.icon.dispose();
            this.icon = null;
        }
        if (this.walker != null) {
            this.walker.dispose();
            this.walker = null;
        }
        if (this.script != null) {
            this.script.dispose();
            this.script = null;
        }
        this.lipSync = null;
        AppContext.getContext().getDispatcher().removeListener("mouseMove", this.mouseMoveListener);
        AppContext.getContext().getDispatcher().removeListener("fling", this.flingListener);
        AppContext.getContext().getDispatcher().removeListener("longpress", this.longPressListener);
        if (this.tweens != null) {
            this.tweens.dispose();
            this.tweens = null;
        }
        super.dispose();
    }

    /**
     * A scene object with this name wins over the player. The player is returned only when no
     * scene object matches, and null when neither matches.
     */
    public final SceneObject findObject(String name) {
        SceneObject result = this.player.name.equals(name) && this.player instanceof SceneObject ? this.player : null;
        for (int i = 0; i < this.sceneObjects.size; i++) {
            SceneObject candidate = (SceneObject) this.sceneObjects.get(i);
            if (candidate.name.equals(name)) {
                return candidate;
            }
        }
        return result;
    }

    public final void setSpeechPaused(String id, boolean paused) {
        if (this.dialog != null) {
            this.dialog.applyScriptFlag(id, paused);
        }
    }

    /**
     * Like findObject but only AnimatedActor entries count; the first match in sceneObjects wins
     * over the player.
     */
    public final AnimatedActor findCharacter(String name) {
        AnimatedActor result = this.player.name.equals(name) ? this.player : null;
        for (int i = 0; i < this.sceneObjects.size; i++) {
            SceneObject candidate = (SceneObject) this.sceneObjects.get(i);
            if (candidate instanceof AnimatedActor && candidate.name.equals(name)) {
                result = (AnimatedActor) candidate;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first overlay whose name matches, cast to NpcCharacter, or null.
     */
    public final NpcCharacter findOverlay(String id) {
        for (int i = 0; i < this.overlayItems.size; i++) {
            SceneObject candidate = (SceneObject) this.overlayItems.get(i);
            if (candidate.name.equals(id)) {
                return (NpcCharacter) candidate;
            }
        }
        return null;
    }

    /**
     * Needs an existing walker. Trigger listeners come off the old map before it is removed, so
     * its enter and leave events stop, and go onto the new map if it has triggers. The new map is
     * added to the main layer and walks the player.
     */
    public final void loadWalker(String newWalker) {
        if (this.walker.hasTriggers) {
            this.walker.removeListener("enter", this.walkerEnterListener);
            this.walker.removeListener("leave", this.walkerLeaveListener);
        }
        this.mainLayer.removeActor(this.walker, true);
        this.walker = null;
        this.walker = new WalkAreaMap(newWalker);
        if (this.walker.hasTriggers) {
            addWalkerListeners();
        }
        this.mainLayer.addActor((AnimationListener) this.walker);
        this.walker.walker = this.player;
    }

    public void playScript(String name) {
        this.script.triggerObject(name, true);
    }

    public void onSceneIdle(String animation) {
    }

    public void onAudio(String audioCommand) {
    }

    public void onSceneEnd(String animation) {
    }

    /**
     * "Pos_120:340" splits into "Pos" and "120:340" and places the player at raw (120, 340). Any
     * other tag is looked up in entryPoints, and the stored point is scaled by uiScale and
     * rounded: 200 at scale 1.5 gives 300. An unknown tag leaves the player where it was; the
     * offset is saved either way.
     */
    public final void applyPosition() {
        String entryPoint = this.startTag;
        String[] bits = StringHelper.split(entryPoint, "_");
        if (bits[0].equals("Pos")) {
            String[] pos = StringHelper.split(bits[1], ":");
            float posX = Float.parseFloat(pos[0]);
            float posY = Float.parseFloat(pos[1]);
            Vector2 position = new Vector2(posX, posY);
            if (this.walker != null) {
                this.player.setX(position.x);
                this.player.setY(position.y);
                this.walker.walker = this.player;
                updateWalkerPosition();
                this.cursor.applyCurrentOffset();
                GameState.getInstance().setOffset(this.player.getX(), this.player.getY());
            }
        } else if (this.walker != null) {
            PositionData currentData = (PositionData) this.walker.entryPoints.get(entryPoint);
            if (currentData != null) {
                boolean currentFacingLeft = currentData.visible;
                this.player.setX((float) Math.round(currentData.position.x * GameContext.getInstance().uiScale));
                this.player.setY((float) Math.round(currentData.position.y * GameContext.getInstance().uiScale));
                updateWalkerPosition();
                this.cursor.applyCurrentOffset();
                this.walker.walker = this.player;
            }
        }
        if (this.player != null) {
            GameState.getInstance().setOffset(this.player.getX(), this.player.getY());
        }
    }

    /**
     * The finish path for fadeOut: detaches fadeOutListener and starts the loading screen.
     */
    public final void endScript() {
        this.script.removeListener("scriptFinished", this.fadeOutListener);
        Game.getInstance().startLoadingScreen();
    }

    /**
     * Only maps with triggers get enter and leave listeners; loadWalker uses the same check when
     * it removes them.
     */
    public final void addWalkerListeners() {
        if (this.walker.hasTriggers) {
            this.walker.addListener("enter", this.walkerEnterListener);
            this.walker.addListener("leave", this.walkerLeaveListener);
        }
    }

    /**
     * Removes the walk frame listener chosen by the current smoothScroll, so it must match the one
     * added at walk start. Then only one of the two step flags is cleared, stepFlagA first.
     */
    final void removeWalkerListeners() {
        if (this.cursor.smoothScroll) {
            this.frameEvents.removeListener("enterFrame", this.walkFrameListener);
        } else {
            this.frameEvents.removeListener("enterFrame", this.walkFrameListenerAlt);
        }
        this.walker.removeListener("walkArrived", this.walkArrivedListener);
        if (this.stepFlagA) {
            this.stepFlagA = false;
        } else if (this.stepFlagB) {
            this.stepFlagB = false;
        }
    }

    /**
     * Makes one marker per hotspot in list order, at the hotspot center or (0, 0) if it has none.
     * Active hotspots get view type 2 and others type 1, and the view takes the hotspot's name and
     * enabled state.
     */
    public final void createHotspots() {
        for (int i = 0; i < this.hotspotList.size; i++) {
            Hotspot temp = (Hotspot) this.hotspotList.get(i);
            Vector2 pos = temp.center;
            if (pos == null) {
                pos = new Vector2(0.0f, 0.0f);
            }
            HotspotView view;
            if (temp.active) {
                view = new HotspotView(pos, this.hotspotRadius, 2);
            } else {
                view = new HotspotView(pos, this.hotspotRadius, 1);
            }
            view.text = temp.name;
            this.hotspotViews.add(view);
            this.iconLayer.addActor((AnimationListener) view);
            view.enabled = temp.enabled;
        }
    }

    /**
     * Fades in the enabled markers only when the pointer is held and they are hidden. The idle
     * timer is always cancelled, reset and detached, so it has to be started again before it can
     * fire.
     */
    final void pauseHotspots() {
        if (this.pointerHeld && !this.hotspotsVisible) {
            for (int i = 0; i < this.hotspotViews.size; i++) {
                HotspotView current = (HotspotView) this.hotspotViews.get(i);
                if (current.enabled) {
                    current.fadeIn();
                }
            }
            this.hotspotsVisible = true;
        }
        this.idleTimer.task.cancel();
        this.idleTimer.reset();
        this.idleTimer.removeListener("timer", this.timerListener);
    }

    /**
     * Shows enabled markers without checking the pointer and without touching the idle timer.
     */
    public final void showHotspotsIfIdle() {
        if (!this.hotspotsVisible) {
            for (int i = 0; i < this.hotspotViews.size; i++) {
                HotspotView current = (HotspotView) this.hotspotViews.get(i);
                if (current.enabled) {
                    current.fadeIn();
                }
            }
            this.hotspotsVisible = true;
        }
    }

    /**
     * Has no effect when markers are already hidden.
     */
    public final void hideHotspotsIfShown() {
        if (this.hotspotsVisible) {
            hideHotspots();
        }
    }

    public final void stopWalker() {
        this.walker.stopWalk();
    }

    public final boolean hasPopup() {
        return this.popup != null;
    }

    /**
     * Detaches the close listener before removing the popup so its close event does not come back
     * here, then hides markers; with no popup open it does nothing.
     */
    public final void closePopup() {
        if (this.popup != null) {
            this.popup.removeListener("cmCloseEvent", this.popupCloseListener);
            this.iconLayer.removeActor(this.popup, true);
            this.popup = null;
            hideHotspots();
        }
    }
}
