/*
 * Wraps one atlas slice as a flute-hole sprite that starts nearly invisible and untouchable.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class FluteNoseButton extends ActionGroup {
	public boolean selected;
	private Image sprite;
		
	public FluteNoseButton(TextureAtlas.AtlasRegion slice) {		
		sprite = new Image(slice);
		addChild(sprite);
		
		// This is the same alpha the host gives a released hole.
		setAlpha(0.01f);
		touchable = false;
		selected = false;
	}

	@Override
	public final void dispose() {
		removeChildren(0, -1, false);
		if (sprite != null) {
			sprite.dispose();
			sprite = null;
		}
		super.dispose();
	}
}
