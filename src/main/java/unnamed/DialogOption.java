/*
 * One selectable option tile for the options dialog. It holds a background and an atlas image
 * inside an inner container that scales around the tile centre, plus a caption label that the
 * dialog creates and attaches. During touch the dialog calls shrink, grow, showLabel and
 * hideLabel. On selection the dialog starts timerAnim with timerListener, and when that timer
 * fires onPlayedSelected stops it, resets the tint, dispatches playedSelectedAnim and fades the
 * label out; selectedAnimListener then hides the label and restores its alpha. onEnterFrame runs a
 * delay countdown that fires completeCallback once while enterFrameListener is registered.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class DialogOption extends DialogGroup {
    /**
     * Selection timer created by the options dialog; onPlayedSelected and dispose each cancel it,
     * detach timerListener and null it.
     */
    EventTimer timerAnim;
    /**
     * Countdown state for onEnterFrame: completeCallback fires when elapsed reaches delay while
     * waiting is true.
     */
    private boolean waiting;
    private float delay;
    private float elapsed;
    private Callback completeCallback;
    public String label;
    public boolean enabled;
    TagLabel labelImage;
    /**
     * Listener instances are kept in fields so that the same object passed to addEventListener can
     * later be passed to removeEventListener.
     */
    final EventListener enterFrameListener = new EnterFrameListener2(this);
    final EventListener timerListener = new SelectedAnimListener(this);
    final Callback selectedAnimListener = new TweenCompleteListener(this);
    public String regionName;
    public int index;
    private Array tintTargets;
    /**
     * Inner group that shrink and grow scale; its origin and its position are both set to the tile
     * centre.
     */
    final ActionGroup container;
    private int inset;
    private int labelTop;
    /**
     * The dialog uses width and height (120 each) as the hit rectangle in findOptionAt.
     */
    public int width;
    public int height;
    private OptionBackground background;
    private boolean highlighted;
    /**
     * Tile centre in the option's own coordinates; the dialog uses it to place the label and the
     * pinhole effects.
     */
    public Vector2 center;
    public LabeledSprite image;
    /**
     * Set by the dialog for options whose id was not in the previous option list.
     */
    public boolean correct;

    public DialogOption(String regionName, int optionIndex) {
        this.regionName = regionName;
        this.index = optionIndex;

        tintTargets = new Array();
        container = new ActionGroup();
        this.addChild(this.container);

        var atlas = AtlasHolder.getInstance().atlasPrimary;
        double tintVariant = Math.random();
        float uiScale = Math.round(MainGame.getInstance().uiScale);
        inset = 16;
        labelTop = 74;
        width = 120;
        height = 120;

        background = new OptionBackground();
        container.addChild(background);
        background.setColor(0x4e463d);

        highlighted = false;
        int tintColor = highlighted ? 0x342e2b : 0x4e463d;
        for (int i = 0; i < tintTargets.size; i++) {
            var tp = (Actor) tintTargets.get(i);
            tp.setColor(tintColor);
        }

        // The centre comes from the background's bounds, so the image placed around it below sits
        // on the container's scaling pivot.
        center = new Vector2(background.getX() + background.getWidth() * 0.5f, background.getY() + background.getHeight() * 0.5f);
        center = center;
        container.setOriginX(center.x);
        container.setOriginY(center.y);

        container.setX(center.x);
        container.setY(center.y);

        var atlas2 = AtlasHolder.getInstance().atlasFourth;
        var regionPrimary = atlas2.findRegion(this.regionName);

        // Falls back to a fixed region name when the atlas has no region for this option's name.
        if (regionPrimary != null) {
            image = new LabeledSprite(new Image(regionPrimary), regionName);
        } else {
            image = new LabeledSprite(new Image(atlas2.findRegion("GFX_D_10.10.10")), regionName);
        }

        image.setX(this.center.x - image.getWidth() * 0.5f);
        image.setY(this.center.y - image.getHeight() * 0.5f);
        container.addChild(image);

        correct = false;
    }

    /**
     * Stops counting while ingameOpen is set, so the delay pauses. Example: with delay 1.0 and
     * frame deltas of 0.4, the third frame reaches elapsed 1.2; the listener unregisters itself,
     * resets elapsed and clears the callback after calling it, so it runs once.
     */
    final void onEnterFrame(FrameEvent enterFrameEvent) {
        if (MainGame.getInstance().ingameOpen) {
            return;
        }

        elapsed += enterFrameEvent.getDelta();

        if (elapsed >= delay && waiting) {
            this.removeEventListener("enterFrame", enterFrameListener);
            elapsed = 0.0f;
            waiting = false;

            if (completeCallback != null) {
                completeCallback.call(completeCallback);
                completeCallback = null;
            }
        }
    }

    /**
     * Applies one colour to every tint target and to the background; selection uses 0xcdb892, and
     * onPlayedSelected restores 0x4e463d.
     */
    final void setTint(int color) {
        for (int i = 0; i < tintTargets.size; i++) {
            var tp = (Actor) tintTargets.get(i);
            tp.setColor(color);
        }

        background.setColor(color);
    }

    /**
     * Cancels and detaches timerAnim before tearing down children, so no pending selection timer
     * stays registered on a disposed option.
     */
    @Override
    public final void dispose() {
        if (timerAnim != null) {
            timerAnim.timer.cancel();
            timerAnim.removeEventListener("timer", timerListener);

            timerAnim = null;
        }

        this.removeChildren(0, -1, false);

        container.removeChildren(0, -1, false);
        container.dispose();

        if (tintTargets != null) {
            for (Object tintTarget : tintTargets) {
                var tp = (Actor) tintTarget;
                tp.dispose();
            }

            tintTargets.clear();
            tintTargets = null;
        }

        if (image != null) {
            image.dispose();
            image = null;
        }

        label = null;
        regionName = null;
        background = null;
        center = null;

        if (labelImage != null) {
            labelImage.dispose();
            labelImage = null;
        }

        super.dispose();
    }

    /**
     * A scale of 0.9 marks the option under the pointer, and grow restores 1.0.
     */
    public final void shrink() {
        container.setScaleX(0.9f);
        container.setScaleY(0.9f);
    }

    public final void grow() {
        container.setScaleX(1.0f);
        container.setScaleY(1.0f);
    }

    /**
     * Both need labelImage to have been attached by the dialog; otherwise they throw
     * NullPointerException.
     */
    public final void showLabel() {
        labelImage.visible = true;
    }

    public final void hideLabel() {
        labelImage.visible = false;
    }

    /**
     * Runs when the selection timer fires. It stops the timer so it fires only once, restores the
     * default tint, dispatches playedSelectedAnim (which makes the dialog call fadeOutOptions) and
     * tweens the label's alpha to 0 over 0.15, with onSelectedAnimEnd on completion.
     */
    final void onPlayedSelected() {
        if (timerAnim != null) {
            timerAnim.timer.cancel();

            timerAnim.removeEventListener("timer", timerListener);
            timerAnim = null;
        }

        setTint(0x4e463d);

        this.dispatchEvent(new Event("playedSelectedAnim"));

        var anim = new Tween(labelImage, 0.15f, "easeInOut");
        anim.to("alpha", 0.0f);
        anim.onComplete = this.selectedAnimListener;

        var so = GameController.getInstance().currentScene;
        so.tweens.add(anim);
    }

    /**
     * Restoring alpha 1 lets a later showLabel display the label opaque; the null check covers a
     * dispose that ran before the tween finished.
     */
    final void onSelectedAnimEnd() {
        if (labelImage != null) {
            labelImage.visible = false;
            labelImage.setAlpha(1.0f);
        }
    }
}
