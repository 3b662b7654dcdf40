/*
 * Loads seven fixed bitmap fonts into a static table and looks them up by name and pixel size.
 * Three parallel static arrays share one index: fontNames and fontSizes describe the slot, and
 * fonts holds the loaded font, so loadFonts must run before getFont returns real fonts. dispose
 * releases the seven table fonts and every font in the holders list.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public final class FontManager implements Disposable {
    /**
     * Raw Array of FontHolder entries whose fonts dispose() also releases; it is cast to
     * Iterable<FontHolder> there.
     */
    static Array holders = new Array();
    /**
     * Index i here, in fontSizes and in fonts always describe the same font, so the three arrays
     * must be edited together and in the loadFonts order.
     */
    public static final String[] fontNames = {"Megano-MediumSC", "Megano-MediumSC", "MeganoLF-Medium", "MeganoLF-Medium",
            "MeganoLF-Medium", "MottiFont-Regular", "MottiFont-Regular"};
    public static final int[] fontSizes = {36, 45, 32, 36, 48, 66, 78};
    public static BitmapFont[] fonts = new BitmapFont[7];

    /** Returns the loaded font matching name and size, or the first font if none matches. */
    public static BitmapFont getFont(String name, int size) {
        // Linear search needing both size and name to match: getFont("MeganoLF-Medium", 48)
        // returns fonts[4], while getFont("MeganoLF-Medium", 40) finds nothing and falls back to
        // fonts[0].
        for (int i = 0; i < 7; i++) {
            if (size == fontSizes[i] && fontNames[i].equals(name)) {
                return fonts[i];
            }
        }
        return fonts[0];
    }

    public static void loadFonts() {
        // The true argument flips glyphs for a y-down coordinate system; each path must match the
        // name and size at the same index.
        fonts[0] = new BitmapFont(Gdx.files.internal("media/fonts/Megano-MediumSC36.fnt"), true);
        fonts[1] = new BitmapFont(Gdx.files.internal("media/fonts/Megano-MediumSC45.fnt"), true);
        fonts[2] = new BitmapFont(Gdx.files.internal("media/fonts/MeganoLF-Medium32.fnt"), true);
        fonts[3] = new BitmapFont(Gdx.files.internal("media/fonts/MeganoLF-Medium36.fnt"), true);
        fonts[4] = new BitmapFont(Gdx.files.internal("media/fonts/MeganoLF-Medium48.fnt"), true);
        fonts[5] = new BitmapFont(Gdx.files.internal("media/fonts/MottiFont-Regular66.fnt"), true);
        fonts[6] = new BitmapFont(Gdx.files.internal("media/fonts/MottiFont-Regular78.fnt"), true);
        for (int i = 0; i < 7; i++) {
            TextureRegion[] regions = fonts[i].getRegions();
            for (TextureRegion region : regions) {
                // Linear filtering on every page texture smooths glyphs when a font is drawn
                // scaled.
                region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
    }

    @Override
    public final void dispose() {
        for (int i = 0; i < 7; i++) {
            fonts[i].dispose();
        }

        for (FontHolder holder : (Iterable<FontHolder>) holders) {
            holder.font.dispose();
            holder.font = null;
        }
        // After this the holders field is null.
        holders.clear();
        holders = null;
    }
}
