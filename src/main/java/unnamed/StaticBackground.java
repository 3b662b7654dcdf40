/*
 * Built the same way as the scrolling background, but the scrolling flag is cleared before the
 * image is added.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class StaticBackground  extends Background  {
	public StaticBackground (TextureAtlas.AtlasRegion image, float opacity) {
		this.scrolling = false;
		sprite = new Image(image);
		this.alpha = opacity;
		this.addImage(sprite);
	}
	
}
