/*
 * Plays queued splash screens in order. Each call to showNextSplash fades the next queued screen
 * in over 0.5 s. A screen with a null name also gets a timer of its zoom value in seconds, driven
 * by enterFrame; when the timer ends, fadeOutCurrent fades the screen out over 0.5 s and advance
 * shows the next one. A screen with a name waits for skip. Once the queue is exhausted, the
 * sequence fires "splashScreenFinished".
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class SplashScreens extends ActionGroup {
    /**
     * Timer state: while waiting is true, elapsed accumulates frame deltas until it reaches
     * targetTime, then doneCallback runs.
     */
    private boolean waiting;
    private float targetTime;
    private Callback doneCallback;
    private Object doneArg;
    public BaseScreen current = null;
    final EventListener enterFrameListener = new FrameListener3(this);
    EventListener nextSplashListener = new NextSplashListener(this);
    Callback resetCallback = new ResetCallback2(this);
    Callback advanceCallback = new AdvanceCallback(this);
    Callback fadeOutCallback = new FadeOutCallback(this);
    private float elapsed = 0.0f;
    private int index = 0;
    /**
     * Queue of BaseScreen entries, filled by addTimedSplash/addImageSplash before the first
     * showNextSplash.
     */
    public Array splashes = new Array();
    private final boolean enabled;
    private Canvas2 stage;

    public SplashScreens() {
        this.enabled = true;
        addActor(this.stage = new Canvas2(1920, 1080, 0));
    }

    static void reset() {
    }

    private void cancelWait() {
        // Does nothing unless a timer is running; otherwise it zeroes the timer, drops the
        // callback and stops frame updates.
        if (!this.waiting) return;
        this.elapsed = this.targetTime = 0;
        this.waiting = false;
        this.doneCallback = null;
        removeListener("enterFrame", this.enterFrameListener);
    }

    public final void addTimedSplash(float duration) {
        this.splashes.add(this.current = new BackgroundScreen(duration));
    }

    final void onFrame(FrameEvent frameEvent) {
        this.elapsed += frameEvent.getDelta();
        // With a targetTime of 2.0 and deltas of 0.5, the fourth frame reaches 2.0 and passes this
        // check.
        if (this.elapsed < this.targetTime) return;
        if (!this.waiting) return;
        // State is reset before the callback runs, because the callback chain can lead back into
        // showNextSplash and start a new wait.
        removeListener("enterFrame", this.enterFrameListener);
        this.elapsed = 0;
        this.waiting = false;
        this.targetTime = 0;
        if (this.doneArg != null) {
            this.doneCallback.call(this.doneArg);
        }
        this.doneCallback.call(null);
    }

    public final void addImageSplash(String imagePath) {
        this.current = new ImageScreen(imagePath);
        this.splashes.add(this.current);
    }

    @Override
    public final void dispose() {
        clearActors(0, -1, false);
        removeListener("enterFrame", this.enterFrameListener);
        removeListener("nextSplashScreen", this.nextSplashListener);
        this.stage.dispose();
        this.stage = null;
        this.doneCallback = null;
        for (int i = 0; i < this.splashes.size; ++i) {
            ((BaseScreen)this.splashes.get(i)).dispose();
        }
        if (this.current != null) {
            this.current.dispose();
            this.current = null;
        }
        this.doneArg = null;
        if (this.splashes.size > 0) this.splashes.removeIndex(0);
        this.splashes = null;
        super.dispose();
    }

    public final void showNextSplash() {
        float f;
        if (this.waiting) {
            cancelWait();
        }
        // The previous screen is detached but not disposed; dispose frees every queued screen.
        if (containsActor(this.current)) {
            removeActor(this.current, false);
        }
        if (this.index < this.splashes.size) {
            Tween tween;
            this.current = (BaseScreen)this.splashes.get(this.index);
            this.current.setAlpha(0.0f);
            (tween = new Tween(this.current, 0.5f)).addProperty("alpha", 1.0f);
            GameContext.getTweens().add(tween);
            tween.callback = this.resetCallback;
            addActor(this.current);
            if (this.current.name != null) {
                BaseScreen s = this.current;
            } else {
                // The null-name screen's zoom value is used as its display time in seconds before
                // the fade-out starts.
                f = this.current.zoom;
                Callback cb = this.fadeOutCallback;
                this.targetTime = f;
                this.waiting = true;
                this.doneCallback = cb;
                this.doneArg = null;
                addListener("enterFrame", this.enterFrameListener);
            }
        } else {
            // Past the end of the queue the sequence ends and input to the canvas is turned off.
            this.stage.touchable = false;
            removeListener("nextSplashScreen", this.nextSplashListener);
            cancelWait();
            fireEvent(new NamedEvent3("splashScreenFinished"));
        }
        // The index advances on both branches, so with 2 splashes, calls 1 and 2 show them and
        // call 3 finishes the sequence.
        ++this.index;
    }

    public final void skip() {
        showNextSplash();
    }

    final void fadeOutCurrent() {
        Tween tween = new Tween(this.current, 0.5f, "linear");
        tween.addProperty("alpha", 0.0f);
        GameContext.getTweens().add(tween);
        tween.callback = this.advanceCallback;
    }

    final void advance() {
        showNextSplash();
    }
}
