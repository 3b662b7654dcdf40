/*
 * Widget that shows text through a scene2d Label, fetching the font from FontManager by name and
 * size. On every draw it places the label inside the widget's box by horizontal and vertical
 * alignment codes 0, 1 or 2, and a fully transparent Canvas2 child of the same size answers hit
 * tests. Each setter updates the label's style, size or text and relays it out, so measured sizes
 * stay current for draw and getBounds.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LabelWidget extends Widget {
    private boolean alignChanged;
    /**
     * Invisible Canvas2 the same size as the widget; hitTestContent delegates to it, and setWidth
     * and setHeight keep it sized.
     */
    private final Actor content;
    private String fontName;
    /**
     * Holds the scaled size used for font lookup, not the size passed to the constructor.
     */
    private int fontSize;
    public Label label;
    private String text;
    /**
     * Mirrors the label's wrap flag; getBounds chooses its width from it.
     */
    boolean wrap;
    /**
     * Both alignments use 0, 1 or 2, with 1 (centred) as the default; draw treats 2 as right or
     * bottom and 0 as left or top.
     */
    private int horizontalAlign;
    private int verticalAlign;

    public LabelWidget(int width, int height, String text) {
        // Shorter constructors fill in font "MottiFont-Regular", size 12, colour 0 and flags 0 in
        // turn.
        this(width, height, text, "MottiFont-Regular");
    }

    public LabelWidget(int width, int height, String text, String fontName) {
        this(width, height, text, fontName, 12);
    }

    public LabelWidget(int width, int height, String text, String fontName, int fontSize) {
        this(width, height, text, fontName, fontSize, 0);
    }

    public LabelWidget(int width, int height, String text, String fontName, int fontSize, int fontColor) {
        this(width, height, text, fontName, fontSize, fontColor, (byte) 0);
    }

    public LabelWidget(int width, int height, String text, String fontName, int fontSize, int fontColor, byte flags) {
        // Requested size is scaled by 1.5 and truncated: 24 becomes 36 and 13 becomes 19. The
        // default 12 becomes 18, which matches no FontManager entry, so the lookup falls back to
        // fonts[0].
        int fontSize2 = (int) (((float) fontSize) * 1.5f);
        this.fontName = fontName;
        this.fontSize = fontSize2;
        this.text = text;
        this.horizontalAlign = 1;
        this.verticalAlign = 1;
        Color color = new Color();
        // fontColor is 0xRRGGBB; only red, green and blue are set from it, and a new Color starts
        // with alpha 0, so alpha is forced to 1 to keep the text visible.
        Color.rgb888ToColor(color, fontColor);
        color.a = 1.0f;
        Label.LabelStyle labelStyle = new Label.LabelStyle(FontManager.getFont(fontName, fontSize2), color);
        this.label = new Label(text, labelStyle);
        setWrap(true);
        this.label.setWidth((float) width);
        this.label.setHeight((float) height);
        applyAlignment();
        this.label.layout();
        this.content = new Canvas2(width, height);
        this.content.setAlpha(0.0f);
        addActor(this.content);
    }

    /** Maps the 0/1/2 alignment values to libGDX Align bits. */
    private void applyAlignment() {
        // Converts to libGDX Align bits: horizontal 0→left(8), 2→right(16), other→center(1);
        // vertical 0→top(2), 2→bottom(4), other→center(1). Horizontal 2 with vertical 0 gives 16|2
        // = 18.
        int labelAlign = this.horizontalAlign == 0 ? 8 : this.horizontalAlign == 2 ? 16 : 1;
        if (this.verticalAlign == 0) {
            labelAlign |= 2;
        } else if (this.verticalAlign == 2) {
            labelAlign |= 4;
        } else {
            labelAlign |= 1;
        }
        this.label.setAlignment(labelAlign);
        this.label.layout();
    }

    @Override
    public final Rectangle hitTestContent(Actor actor, Rectangle rectangle) {
        // Hit testing covers the content canvas's full width-by-height box, not just the glyphs.
        return this.content.hitTestContent(actor, rectangle);
    }

    @Override
    public final Actor hit(Vector2 vector2, boolean touchable) {
        return super.hit(vector2, touchable);
    }

    @Override
    public final void setFontColor(int fontColor) {
        Label.LabelStyle labelStyle = this.label.getStyle();
        // Writes the new RGB into the style's existing Color in place, then reapplies the style so
        // the label picks it up.
        Color.rgb888ToColor(labelStyle.fontColor, fontColor);
        this.label.setStyle(labelStyle);
        super.setFontColor(fontColor);
    }

    @Override
    public final void draw(SpriteBatch batch, ShapeRenderer shapeRenderer, float delta) {
        float labelY = 0.0f;
        if (this.label != null) {
            // Offsets the label inside the widget: with width 200, label width 120 and horizontal
            // align 1, labelX = (200 − 120) / 2 = 40; align 2 gives 80 and align 0 gives 0.
            float labelX = this.horizontalAlign == 2 ? (getWidth() - this.label.getWidth()) + 0.0f : this.horizontalAlign == 1 ? (getWidth() - this.label.getWidth()) / 2.0f : 0.0f;
            if (this.verticalAlign == 2) {
                labelY = 0.0f + (getHeight() - this.label.getHeight());
            } else if (this.verticalAlign == 1) {
                labelY = (getHeight() - this.label.getHeight()) / 2.0f;
            }
            this.label.setPosition(labelX, labelY);
            // The label draws before super.draw, so the widget's children, including the
            // transparent content canvas, draw over it.
            this.label.draw(batch, this.alpha * delta);
        }
        super.draw(batch, shapeRenderer, delta);
    }

    public final void setWrap(boolean wrap) {
        this.wrap = wrap;
        this.label.setWrap(wrap);
        this.label.layout();
    }

    public final void setHorizontalAlign(int horizontalAlign) {
        boolean z = true;
        // Only 0, 1 and 2 are accepted; any other value throws, and setting the current value does
        // nothing.
        if (horizontalAlign != 0 && horizontalAlign != 1 && horizontalAlign != 2) {
            z = false;
        }
        if (z) {
            if (this.horizontalAlign != horizontalAlign) {
                this.horizontalAlign = horizontalAlign;
                this.alignChanged = true;
                applyAlignment();
                return;
            }
            return;
        }
        throw new RuntimeException("Invalid horizontal align: " + horizontalAlign);
    }

    @Override
    public final void setWidth(float width) {
        super.setWidth(width);
        // Label and content canvas are resized together with the widget so alignment offsets and
        // the hit area follow the new width.
        this.label.setWidth(width);
        this.content.setWidth(width);
    }

    public final void setVerticalAlign(int verticalAlign) {
        boolean z = true;
        // Same rule as setHorizontalAlign: 0, 1 or 2, otherwise an exception; an unchanged value
        // is a no-op.
        if (!(verticalAlign == 0 || verticalAlign == 1 || verticalAlign == 2)) {
            z = false;
        }
        if (z) {
            if (this.verticalAlign != verticalAlign) {
                this.verticalAlign = verticalAlign;
                this.alignChanged = true;
                applyAlignment();
                return;
            }
            return;
        }
        throw new RuntimeException("Invalid vertical align: " + verticalAlign);
    }

    public final void setText(String text) {
        this.text = text;
        this.label.setText(text);
        // Relayout refreshes the label's preferred size, which getBounds reads.
        this.label.layout();
    }

    @Override
    public final void setHeight(float height) {
        super.setHeight(height);
        this.label.setHeight(height);
        this.content.setHeight(height);
    }

    public final void setFontSize(int fontSize) {
        // The argument is stored as is, without the 1.5 scaling the constructor applies, and is
        // used directly for the FontManager lookup.
        if (fontSize != this.fontSize) {
            this.fontSize = fontSize;
            Label.LabelStyle labelStyle = this.label.getStyle();
            labelStyle.font = FontManager.getFont(this.fontName, this.fontSize);
            this.label.setStyle(labelStyle);
            this.label.layout();
        }
    }

    public final void setFontName(String fontName) {
        if (!fontName.equals(this.fontName)) {
            this.fontName = fontName;
            Label.LabelStyle labelStyle = this.label.getStyle();
            // Looks up the font by the new name and the current stored size; an unknown pair
            // yields FontManager's fonts[0].
            labelStyle.font = FontManager.getFont(this.fontName, this.fontSize);
            this.label.setStyle(labelStyle);
            this.label.layout();
        }
    }

    public final Rectangle getBounds() {
        Rectangle rectangle = new Rectangle();
        // With wrapping on, width is the label's set width, since wrapped text fills it; otherwise
        // it is the unwrapped text's preferred width. Height is always the preferred height.
        rectangle.set(0.0f, 0.0f, this.wrap ? this.label.getWidth() : this.label.getPrefWidth(), this.label.getPrefHeight());
        return rectangle;
    }
}
