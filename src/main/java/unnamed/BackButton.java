/*
 * Builds a scalable back button from the "Menu_Back" atlas region and turns touches into press and
 * toggle visuals. The constructor puts BackButtonTouchListener on the inner image, and that
 * listener routes each dispatcher event into handleTouch. handleTouch reads the image's began and
 * ended events: a began event shrinks the group to 0.9 once, and an ended event restores
 * normalScale and flips toggled.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class BackButton extends DialogGroup {
    public BackButton() {
        this.normalScale = 1.5F;
        this.touchListener = new BackButtonTouchListener(this);
        TextureAtlas atlas = AtlasHolder.getInstance().atlasPrimary;
        this.button = new StaticImage(atlas.findRegion("Menu_Back"));
        this.addActor(this.button);
        // Centering the origin makes the press shrink and the later restore happen around the
        // button's middle rather than its corner.
        this.setOriginX(this.button.getWidth() * 0.5F);
        this.setOriginY(this.button.getHeight() * 0.5F);
        this.button.setColor(7826264);
        this.pressed = false;
        this.toggled = false;
        // The listener sits on the image rather than the group, so handleTouch asks the dispatcher
        // for events keyed by this.button.
        this.button.addListener("touch", this.touchListener);
        this.setScaleX(this.normalScale);
        this.setScaleY(this.normalScale);
    }

    final void handleTouch(PointerDispatcher dispatcher) {
        PointerEvent began = dispatcher.getEvent(this.button, "began");
        dispatcher.getEvent(this.button, "moved");
        PointerEvent ended = dispatcher.getEvent(this.button, "ended");
        // The pressed flag keeps repeated began events from applying the press scale again while
        // the button is already down.
        if (began != null && !this.pressed) {
            this.pressed = true;
            this.setScaleX(0.9F);
            this.setScaleY(0.9F);
        }

        if (ended != null) {
            if (this.pressed) {
                this.pressed = false;
                this.setScaleX(this.normalScale);
                this.setScaleY(this.normalScale);
            }

            // toggled flips on every ended event, including one with no earlier began event.
            this.toggled = this.toggled ? false : true;
            if (this.toggled) {
                this.button.setColor(7826264);
            } else {
                this.button.setColor(7826264);
            }
        }
    }

    private float normalScale;
    private final StaticImage button;
    private boolean pressed;
    private boolean toggled;
    final Listener touchListener;
}
