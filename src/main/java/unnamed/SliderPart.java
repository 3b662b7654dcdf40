/*
 * One slider piece: a fully transparent backdrop that sets the touch area, with the atlas image
 * placed at the backdrop's midpoint and its origin centred on itself.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class SliderPart extends ActionGroup
{
	SliderPart(final TextureAtlas.AtlasRegion region, final Canvas2 backdrop)
	{
		addActor(backdrop);
		backdrop.setAlpha(0.0F);
		Image t = new Image(region);
		t.setY(backdrop.getHeight() / 2.0F);
		t.setX(backdrop.getWidth() / 2.0F);
		t.setOriginY(t.getHeight() / 2.0F);
		t.setOriginX(t.getWidth() / 2.0F);
		addActor(t);
	}
	
	@Override
	public final void dispose()
	{
		clearActions(0, -1, false);
		super.dispose();
	}
}
