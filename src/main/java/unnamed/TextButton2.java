/*
 * Text button: a label over a transparent canvas that catches touches. The label uses the
 * highlight colour while a pointer has begun or is moving on the canvas, and goes back to the
 * normal colour otherwise. A pointer that ends on the canvas fires a "buttonTouch" event, which
 * menu screens listen for.
 */
package unnamed;

public final class TextButton2 extends ActionGroup
{
    final EventListener touchListener = new TextButtonListener(this);
    private LabelWidget label;
    private final int normalColor;
    private final int highlightColor;
    private Canvas2 background;
    private final boolean enabled;

    public TextButton2(final int width, final int height, final String s, final int fontSize) {
        this(width, height, s, fontSize, "MottiFont-Regular");
    }

    /**
     * All of the public constructor's calls come here with the MottiFont-Regular font name.
     */
    private TextButton2(final int width, final int height, final String text, final int fontSize, final String name) {
        this.label = new LabelWidget(width, height, text, name, fontSize, 16777215);
        this.normalColor = 16777215;
        this.label.setFontColor(this.normalColor);
        this.label.setWrap(false);
        this.label.setHorizontalAlign(1);
        this.label.setOriginX(this.label.getWidth() * 0.5f);
        this.addActor(this.label);
        this.highlightColor = 14851386;
        // The hit area is 1.2 times the label's bounds width; for example, bounds 200 wide give a
        // 240-wide canvas, and it is invisible at alpha 0.
        this.background = new Canvas2(this.label.getBounds().width * 1.2f, height);
        this.background.setOriginX(this.background.getWidth() * 0.5f);
        this.background.setAlpha(0.0f);
        // The canvas is placed at 0.8 times the label bounds' y.
        this.background.setY(this.label.getBounds().y * 0.8f);
        this.addActor(this.background);
        this.background.addListener("touch", this.touchListener);
        this.enabled = true;
    }

    /**
     * The colour is chosen from the began and moved pointers, and the event is fired only on
     * ended; all of these are checked against the background canvas.
     */
    final void onTouch(final TouchEvent touchEvent) {
        if (this.label != null) {
            final Pointer endedPointer = touchEvent.getPointer(this.background, "ended");
            final Pointer movedPointer = touchEvent.getPointer(this.background, "moved");
            if (touchEvent.getPointer(this.background, "began") == null && movedPointer == null) {
                this.label.setFontColor(this.normalColor);
            }
            else {
                this.label.setFontColor(this.highlightColor);
            }
            if (endedPointer != null && this.enabled) {
                this.fire(new ScreenChangeEvent("buttonTouch", true));
            }
        }
    }

    /**
     * After new text the hit area matches the label bounds exactly, without the 1.2 width factor
     * used at construction.
     */
    public final void setText(final String text) {
        this.label.setText(text);
        this.background.setWidth(this.label.getBounds().width);
        this.background.setHeight(this.label.getBounds().height);
    }

    @Override
    public final void dispose() {
        this.clearActions(0, -1, false);
        this.background.removeListener("touch", this.touchListener);
        this.background.dispose();
        this.background = null;
        if (this.label != null) {
            this.label.dispose();
            this.label = null;
        }
        super.dispose();
    }
}
