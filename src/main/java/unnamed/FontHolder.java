/*
 * Mutable holder for one BitmapFont; FontManager.dispose disposes it and clears the reference.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

final class FontHolder {
    BitmapFont font;
}
