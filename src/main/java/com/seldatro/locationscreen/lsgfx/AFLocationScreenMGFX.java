/*
 * Middle-ground graphic layer that wraps one atlas region in an Image child with a scroll factor
 * and, unlike the background and foreground layers, stays touchable.
 */
package com.seldatro.locationscreen.lsgfx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;

public final class AFLocationScreenMGFX extends AFLocationScreenBackgroundGFX {
	
	/*
	 * Object Constructor taking settings for mgGFXElement
	 */
	public 	AFLocationScreenMGFX(TextureAtlas.AtlasRegion _texture, float _scrollFactor) {			
		gfx = new Image(_texture);
		scrollFactor = _scrollFactor;
		addChild(gfx);
		mTouchable = true;
	}
}
