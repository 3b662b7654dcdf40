/*
 * Wraps the atlas region in an Image and keeps the opacity in alpha, which Scroller also uses as
 * the per-item scroll factor, and marks itself scrolling.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class ScrollingBackground extends Background  {
	public ScrollingBackground (TextureAtlas.AtlasRegion image, float opacity) {
		sprite = new Image(image);
		this.alpha = opacity;
		this.addImage(sprite);
		this.scrolling = true;
	}
}
