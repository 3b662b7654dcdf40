/*
 * A sprite that pairs an invisible quad, which sets the touch area, with an atlas image centred on
 * it.
 */
package com.seldatro.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;

public final class AFCustomSliderHandle extends Sprite
{
	AFCustomSliderHandle(TextureAtlas.AtlasRegion _texture, Quad _quad)
	{
		super();
		
		// add an invisible quad as touch area
		this.addChild( _quad );
		// Alpha 0 hides the quad while it stays a child and so remains the touch target.
		_quad.alpha( 0.0f );
		
		// add handle
		Image handle = new Image( _texture );
		
		// The image's centre is placed at the quad's centre, so a 50x50 quad puts it at (25,25).
		handle.y( _quad.height() / 2);
		handle.x( _quad.width() / 2);
		
		handle.pivotY( handle.height() / 2 );
		handle.pivotX( handle.width() / 2 );
		
		this.addChild( handle );
	}
	
	@Override
	public final void dispose()
	{
		this.removeChildren(0, -1, true);

		super.dispose();
	}		

	
}
