/*
 * Turns the on-screen nose into a four-hole flute. Touches on four side-by-side strips, number
 * keys 1 to 4, or on Fire TV a D-pad navigator each close or open a hole through usefinger, which
 * lights that hole's overlay and switches the player's PlayFlute animation layers. After every
 * input, whichSound folds the four hole states into one code. When that code changes, it starts a
 * per-frame counter that plays the note a few frames later, so quick chord changes collapse into
 * the last one. All input paths share the noteHoles array, the Note and oldNote codes, and the
 * timer fields.
 */
package com.seldatro.iface.flutenose;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.CustomKeyNavigator;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.prirorio.events.TouchProcessor;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.ScaledTextureAtlas;
import com.seldatro.TIWAndroidMain;
import com.seldatro.TIWAndroidMainFireTV;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.iface.AFInterfaceButton;
import com.seldatro.iface.AFInterfaceGlobalData;
import com.seldatro.sound.AFSoundManager;

public final class AFFluteNoseInterface extends Sprite
implements TouchProcessor.TouchInputAdapter {
    private AFInterfaceButton fluteButton;
    private Quad bgQuad;
    private Image wholeNose;

    /**
     * One overlay per hole, indexed by hole number minus one; its alpha shows whether that hole is
     * closed.
     */
    private final AFFlutePart[] noses_on = new AFFlutePart[4];
    /**
     * True where a hole is closed; index i is hole i+1 and becomes one decimal digit in
     * whichSound.
     */
    private final boolean[] noteHoles = new boolean[4];
    /**
     * Note is the code built by the latest whichSound call; oldNote holds the previous call's code
     * so a change can be detected.
     */
    private int oldNote, Note;
    public AFSoundManager actSoundManager;
    /**
     * True exactly while countTimerListener is attached by startTimer.
     */
    private boolean timerRunning;
    /**
     * Counts enterFrame ticks since the timer last started.
     */
    private int check;

    /**
     * Touches currently down; touchUp uses zero as the signal to open every hole.
     */
    int touchCount;
    /**
     * Created only on Fire TV; stays null otherwise.
     */
    public FluteNoseKeyNavigator customKeyHandler;

    AFInterfaceButton[] fluteNavButtons = new AFInterfaceButton[4];

    /**
     * Fire TV navigator: left and right move a selection across the four holes with wraparound, up
     * closes the selected hole, down opens it, and center opens all of them. Its constructor
     * copies fluteNavButtons, so the buttons must exist before it is built.
     */
    public final class FluteNoseKeyNavigator extends CustomKeyNavigator {
        DisplayObject[] navObjects = new DisplayObject[4];
        int oldNavItem = 0;
        int curNavItem = 0;

        public FluteNoseKeyNavigator() {
            for (int i = 0; i < 4; i++) {
                navObjects[i] = fluteNavButtons[i];
            }
            updateUI();
        }

        /**
         * Hides every marker and shows only the selected one; oldNavItem just records the last
         * index shown.
         */
        final void updateUI() {
            for (int i = 0; i<4; i++) navObjects[i].alpha(0.f);
            navObjects[curNavItem].alpha(1.f);
            oldNavItem = curNavItem;
        }


        @Override
        public final void keyDownHandler(final KeyboardEvent kboardEvent) {
            Gdx.app.log(getClass().getName(), "key handler");
            switch (kboardEvent.keyCode) {

                case Input.Keys.DPAD_UP: { // D-pad up: close the selected hole
                    // curNavItem is 0-based, while usefinger takes hole numbers 1 to 4.
                    usefinger(curNavItem+1, true);
                    whichSound(noteHoles[0], noteHoles[1], noteHoles[2], noteHoles[3]);
                    updateUI();
                    break;
                }
                case Input.Keys.DPAD_DOWN: { // D-pad down: open the selected hole
                    usefinger(curNavItem + 1, false);
                    whichSound(noteHoles[0], noteHoles[1], noteHoles[2], noteHoles[3]);
                    updateUI();
                    break;
                }
                case Input.Keys.DPAD_LEFT: { // D-pad left
                    // Wraps around, so 0 goes to 3 and, on the right key, 3 goes to 0.
                    if (curNavItem > 0) curNavItem -= 1;
                    else curNavItem = 3;
                    updateUI();
                    break;
                }
                case Input.Keys.DPAD_RIGHT: { // D-pad right
                    if (curNavItem < 3) curNavItem += 1;
                    else curNavItem = 0;
                    updateUI();
                    break;
                }
                case Input.Keys.DPAD_CENTER: { // D-pad center: open all holes
                    for (int i=1; i<=4; i++) {
                        usefinger(i, false);
                    }
                    whichSound(noteHoles[0], noteHoles[1], noteHoles[2], noteHoles[3]);
                    updateUI();
                    break;
                }
            }
        }
    }

    /**
     * setup runs first because it creates the note rectangles used below to place the Fire TV
     * markers.
     */
    public AFFluteNoseInterface() {
        setup();
        if (Gdx.app.getApplicationListener() instanceof TIWAndroidMainFireTV) {
            TextureAtlas.AtlasRegion reg = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas.findRegion("Menu_Flute");
            for (int i=0; i<4; i++) {
                fluteNavButtons[i] = new AFInterfaceButton(reg);
                fluteNavButtons[i].color(0xcdb892);
                addChild(fluteNavButtons[i]);
            }
            // Each marker sits at its strip's left edge plus a multiple of the region width w;
            // marker 0 lands at 0 + 0.5w + 3w = 3.5w.
            fluteNavButtons[0].x(note1Rect.x + (0.5f * reg.getRegionWidth()) + (3.f* reg.getRegionWidth()));
            fluteNavButtons[0].y(1025);
            fluteNavButtons[1].x(note2Rect.x + (0.5f * reg.getRegionWidth()) + (2.f* reg.getRegionWidth()));
            fluteNavButtons[1].y(1025);
            fluteNavButtons[2].x(note3Rect.x + (0.f * reg.getRegionWidth()) + (3.f* reg.getRegionWidth()));
            fluteNavButtons[2].y(1025);

            fluteNavButtons[3].x(note4Rect.x + (0.f * reg.getRegionWidth()) + (3.f* reg.getRegionWidth()));
            fluteNavButtons[3].y(1025);

            // Built only after the markers exist, since the navigator's constructor reads them.
            customKeyHandler = new FluteNoseKeyNavigator();
            customKeyHandler.curNavItem = 0;
            customKeyHandler.updateUI();
        }
    }

    /**
     * Four touch strips at y 950, laid edge to edge and filled in once by setup.
     */
    Rectangle note1Rect, note2Rect, note3Rect, note4Rect;
    boolean inited;

    /**
     * Field initializers run before the constructor body, so this atlas is already loaded when
     * setup reads regions from it, even though it is declared further down.
     */
    private TextureAtlas atlas =
            new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Interface/FluteNose/Nose_Interface_" + Globals.SDHD + "_out.atlas"));
    private void setup() {
        bgQuad = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
        bgQuad.y(0);
        bgQuad.name = "FluteNoseInterface bg";
        addChild(bgQuad);
        bgQuad.color(0xff0000);
        bgQuad.alpha(0.f);

        Quad lowerBg = new Quad(Globals.GAME_WIDTH, Globals.lowerInterfaceHeight);
        lowerBg.y(Globals.lowerInterfaceTop);
        addChild(lowerBg);
        lowerBg.color(0x000000);

        // The base nose and each overlay are stretched by the same 1.75 factor so their layout
        // stays matched.
        wholeNose = new Image(atlas.findRegion("nose"));
        wholeNose.scaleX(1.75f);
        noses_on[0] = new AFFlutePart(atlas.findRegion("nose1_on"));
        noses_on[1] = new AFFlutePart(atlas.findRegion("nose2_on"));
        noses_on[2] = new AFFlutePart(atlas.findRegion("nose3_on"));
        noses_on[3] = new AFFlutePart(atlas.findRegion("nose4_on"));
        for (int i=0; i<4; i++) noteHoles[i] = false;
        oldNote = 0;
        actSoundManager = AFSoundManager.getSharedSoundManager();

        // Overlays are added after the nose so they draw over it.
        addChild(wholeNose);
        for (int i=0; i<4; i++) {
            noses_on[i].scaleX(1.75f);
            addChild(noses_on[i]);
        }

        timerRunning = false;

        TextureAtlas tempAtlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;

        fluteButton = new AFInterfaceButton(tempAtlas.findRegion("Menu_Flute"));
        addChild(fluteButton);
        fluteButton.y(1025);
        fluteButton.x(1810);
        fluteButton.addEventListener("buttonTriggered", fluteButtonPressedEventListener);

        addEventListener("touch", onTouchListener);

        // Routes raw touch down and up to touchDown and touchUp; dispose clears this again.
        Starling.current().touchProcessor().inputAdapter = this;

        // Each strip starts at the previous one's right edge; with devMultiplier 1 they span x
        // 0–204, 204–354, 354–490 and 490–638.
        if (!inited) {
            note1Rect = new Rectangle(0, 950, 204 * Globals.devMultiplier, 110);
            note2Rect = new Rectangle(note1Rect.x + note1Rect.width, 950, 150 * Globals.devMultiplier, 130);
            note3Rect = new Rectangle(note2Rect.x + note2Rect.width, 950, 136 * Globals.devMultiplier, 130);
            note4Rect = new Rectangle(note3Rect.x + note3Rect.width, 950, 148 * Globals.devMultiplier, 130);
            inited = true;
        }
    }

    static void onTouch() {
    }

    /**
     * Called when the flute button fires; asks the game's interface to move the nose out.
     */
    static void fluteButtonPressed() {
        AFGameContainer.getGC().actInterface.moveNoseOut();
    }

    /**
     * Encodes closed holes as decimal digits, hole 1 in the thousands down to hole 4 in the ones;
     * holes 1 and 3 closed give 1010, none gives 0. Only a change from the last code touches the
     * timer, and a change while it runs resets the count, so only the latest combination plays.
     */
    public final void whichSound(final boolean hole1, final boolean hole2, final boolean hole3,
                          final boolean hole4) {
        Note = 0;
        if (hole1) Note += 1000;
        if (hole2) Note +=100;
        if (hole3) Note +=10;
        if (hole4) Note +=1;
        if (Note != oldNote) {
            if (!timerRunning) {
                startTimer();
            } else {
                removeEventListener("enterFrame", countTimerListener);
                check = 0;
                startTimer();
            }
        }
        // Updated on every call, even when the code is unchanged.
        oldNote = Note;
    }

    /**
     * Runs once per frame while the timer is on. The note plays on the fifth tick, when check
     * reaches 5, or on the first tick when all holes are open (code 0). The timer then detaches
     * itself.
     */
    public final void countTimer() {
        check++;
        if (check > 4 || Note == 0) {
            actSoundManager.playFluteNote(Note);
            timerRunning = false;
            check = 0;
            removeEventListener("enterFrame", countTimerListener);
        }
    }

    private void startTimer() {
        timerRunning = true;
        check = 0;
        addEventListener("enterFrame", countTimerListener);
    }

    /**
     * Number keys 1 to 4 close the matching hole while held; any other key still re-runs
     * whichSound, which does nothing when the code is unchanged.
     */
    public final void keyDownHandler (final KeyboardEvent kboardEvent) {
        if (kboardEvent.keyCode == Input.Keys.NUM_1) {
            usefinger(1, true);
        } else if (kboardEvent.keyCode == Input.Keys.NUM_2) {
            usefinger(2, true);
        } else if (kboardEvent.keyCode == Input.Keys.NUM_3) {
            usefinger(3, true);
        } else if (kboardEvent.keyCode == Input.Keys.NUM_4) {
            usefinger(4, true);
        }
        whichSound(noteHoles[0],noteHoles[1],noteHoles[2],noteHoles[3]);
    }

    /**
     * Releasing the key opens that hole again.
     */
    public final void keyUpHandler(final KeyboardEvent kboardEvent) {
        if (kboardEvent.keyCode == Input.Keys.NUM_1) {
            usefinger(1, false);
        } else if (kboardEvent.keyCode == Input.Keys.NUM_2) {
            usefinger(2, false);
        } else if (kboardEvent.keyCode == Input.Keys.NUM_3) {
            usefinger(3, false);
        } else if (kboardEvent.keyCode == Input.Keys.NUM_4) {
            usefinger(4, false);
        }
        whichSound(noteHoles[0],noteHoles[1],noteHoles[2],noteHoles[3]);
    }


    public EventListener keyDownHandlerListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
            keyDownHandler((KeyboardEvent) event);
        }
    };

    public EventListener keyUpHandlerListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
            keyUpHandler((KeyboardEvent) event);
        }
    };

    /**
     * gFinger must be a hole number from 1 to 4. An open hole's overlay drops to alpha 0.01, the
     * same value AFFlutePart starts with. Each call shows exactly one of the "Non" and "Noff"
     * PlayFlute layers for that hole.
     */
    final void usefinger(final int gFinger, final boolean gPress) {
        noteHoles[gFinger - 1] = gPress;
        noses_on[gFinger - 1].alpha(gPress ? 1.f : 0.01f);
        AFAnimationHandler handler = AFGameContainer.getGC().actLS.actPlayer.getActAnimationHandler();
        if (gPress) {
            handler.setLayerOfAnim("PlayFlute", gFinger + "on", true);
            handler.setLayerOfAnim("PlayFlute", gFinger + "off", false);
        } else {
            handler.setLayerOfAnim("PlayFlute", gFinger + "on", false);
            handler.setLayerOfAnim("PlayFlute", gFinger + "off", true);
        }
    }
    private final EventListener fluteButtonPressedEventListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
            fluteButtonPressed();
        }
    };

    private final EventListener countTimerListener = new EventListener(){
        @Override
        public final void listenTo(Event event) {
            countTimer();
        }
    };

    final EventListener onTouchListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
            onTouch();
        }
    };

    /**
     * Releases the touch routing first, then detaches the children and disposes the overlays, the
     * nose image and the atlas this class loaded; nulling the fields makes a repeated call skip
     * them.
     */
    @Override
    public final void dispose() {
        Starling.current().touchProcessor().inputAdapter = null;
       removeChildren(0, -1, false);
       for (int i = 0; i < 4; ++i) {
           if (noses_on[i] != null) {
               noses_on[i].dispose();
               noses_on[i] = null;
           }
       }
       if (wholeNose != null) {
           wholeNose.dispose();
           wholeNose = null;
       }
       if (atlas != null) {
           atlas.dispose();
           atlas = null;
       }
       super.dispose();
    }

    @Override
    public final void touchDown(int screenX, int screenY) {
        touchCount++;
        if (note1Rect.contains(screenX, screenY)) {
            usefinger(1, true);
        } else if (note2Rect.contains(screenX, screenY)) {
            usefinger(2, true);
        } else if (note3Rect.contains(screenX, screenY)) {
            usefinger(3, true);
        } else if (note4Rect.contains(screenX, screenY)) {
            usefinger(4, true);
        }
        whichSound(noteHoles[0], noteHoles[1], noteHoles[2], noteHoles[3]);
    }

    @Override
    public final void touchUp(int screenX, int screenY) {
        // A touch that slid off its strip before lifting matches no rectangle below, which is why
        // the count reaching zero is checked afterwards.
        touchCount--;
        if (note1Rect.contains(screenX, screenY)) {
            usefinger(1, false);
        } else if (note2Rect.contains(screenX, screenY)) {
            usefinger(2, false);
        } else if (note3Rect.contains(screenX, screenY)) {
            usefinger(3, false);
        } else if (note4Rect.contains(screenX, screenY)) {
            usefinger(4, false);
        }
        if (touchCount == 0) {
            // No touch left: release all holes.
            usefinger(1, false);
            usefinger(2, false);
            usefinger(3, false);
            usefinger(4, false);
        }
        whichSound(noteHoles[0], noteHoles[1], noteHoles[2], noteHoles[3]);
    }
}
