/*
 * A sprite-backed button that shrinks while pressed and fires a buttonTriggered event on release.
 * The constructor builds a FrameSprite from the atlas regions found for the label and centres the
 * group's origin on it. It routes the sprite's touch events through a ButtonListener into
 * handleTouch, which tracks the press across began and ended pointers and flips toggled when
 * toggleable is set.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class Button2 extends Scene {
    private boolean pressed;
    public boolean toggled;
    public boolean toggleable;
    final Listener touchListener;
    public FrameSprite sprite;

    public Button2(String label, TextureAtlas atlas) {
        this.touchListener = new ButtonListener(this);
        this.sprite = new FrameSprite(AtlasFrames.findRegions(atlas, label));
        addActor(this.sprite);
        setOriginX(this.sprite.getWidth() * 0.5f);
        setOriginY(this.sprite.getHeight() * 0.5f);
        this.sprite.addListener("touch", this.touchListener);
        AppContext.getStage().add(this.sprite);
        this.toggled = false;
        this.toggleable = true;
    }

    /**
     * Both release paths fire the same event. A toggleable button flips toggled first, so
     * listeners that read toggled see the new value.
     */
    final void handleTouch(PointerDispatcher dispatcher) {
        PointerEvent began = dispatcher.getPointer(this.sprite, "began");
        dispatcher.getPointer(this.sprite, "moved");
        PointerEvent ended = dispatcher.getPointer(this.sprite, "ended");
        // The pressed flag stops a second began from shrinking the button again; scaling applies
        // to this group around the origin set to the sprite's centre.
        if (began != null && !this.pressed) {
            this.pressed = true;
            setScaleX(0.9f);
            setScaleY(0.9f);
        }
        if (ended != null) {
            if (this.pressed) {
                this.pressed = false;
                setScaleX(1.0f);
                setScaleY(1.0f);
            }
            if (this.toggleable) {
                this.toggled = !this.toggled;
                fire(new ButtonEvent("buttonTriggered"));
                return;
            }
            fire(new ButtonEvent("buttonTriggered"));
        }
    }
}
