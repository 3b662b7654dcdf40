/*
 * A button built on one atlas region. It shrinks to 0.9 while pressed, returns to its normal scale
 * on release and fires buttonTriggered. Toggleable buttons flip toggled and switch the sprite
 * between two colours before firing. Touch reaches handleTouch through a RegionButtonListener kept
 * in a field, so dispose can remove the same instance.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class RegionButton extends Scene {
    private boolean pressed;
    public boolean toggled;
    public boolean toggleable;
    /**
     * Scale restored on release. It starts at 1.25, but the constructor does not apply it, so the
     * 1.25 first shows after a press and release unless setScale is called.
     */
    private float normalScale;
    public StaticImage sprite;
    private final Listener listener = new RegionButtonListener(this);

    public RegionButton(TextureAtlas.AtlasRegion region) {
        this.sprite = new StaticImage(region);
        addActor(this.sprite);
        setOriginX(this.sprite.getWidth() * 0.5f);
        setOriginY(this.sprite.getHeight() * 0.5f);
        this.sprite.addListener("touch", this.listener);
        // Starts in the colour that handleTouch sets when toggled becomes false.
        this.sprite.setColor(7826264);
        this.toggled = false;
        this.toggleable = true;
        this.normalScale = 1.25f;
    }

    /**
     * The scale is stored as well as applied, so the next release restores it instead of 1.25.
     */
    public final void setScale(float scale) {
        this.normalScale = scale;
        setScaleX(this.normalScale);
        setScaleY(this.normalScale);
    }

    final void handleTouch(PointerDispatcher dispatcher) {
        PointerEvent began = dispatcher.getPointer(this.sprite, "began");
        dispatcher.getPointer(this.sprite, "moved");
        PointerEvent ended = dispatcher.getPointer(this.sprite, "ended");
        // The pressed flag stops repeated began pointers from shrinking again.
        if (began != null && !this.pressed) {
            this.pressed = true;
            setScaleX(0.9f);
            setScaleY(0.9f);
        }
        if (ended != null) {
            if (this.pressed) {
                this.pressed = false;
                setScaleX(this.normalScale);
                setScaleY(this.normalScale);
            }
            // toggled flips before the event fires, so listeners read the new state and the colour
            // already matches it.
            if (this.toggleable) {
                boolean z = !this.toggled;
                this.toggled = z;
                if (this.toggled) {
                    this.sprite.setColor(13482130);
                } else {
                    this.sprite.setColor(7826264);
                }
                fire(new ButtonEvent("buttonTriggered"));
                return;
            }
            fire(new ButtonEvent("buttonTriggered"));
        }
    }

    @Override
    public void dispose() {
        // The touch listener comes off before the sprite is disposed and nulled; the null check
        // makes a second dispose skip the sprite.
        clearActors(0, -1, false);
        if (this.sprite != null) {
            this.sprite.removeListener("touch", this.listener);
            this.sprite.dispose();
            this.sprite = null;
        }
        super.dispose();
    }
}
