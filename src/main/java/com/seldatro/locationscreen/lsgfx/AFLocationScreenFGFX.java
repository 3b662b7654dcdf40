package com.seldatro.locationscreen.lsgfx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;

/**
 * Foreground graphics layer of a location screen.
 * Not touchable.
 */
public final class AFLocationScreenFGFX extends AFLocationScreenBackgroundGFX {
	
	/**
	 * Object Constructor
	 * takes a texture region, 
	 * assigns it to the image
	 * adds image to display list. 
	 * 
	 * @param _texture - texture region to show
	 * @param _scrollFactor - floating point value for scrollfactor
	 * 
	 */
	public AFLocationScreenFGFX(TextureAtlas.AtlasRegion _texture, float _scrollFactor) {
		// Like the background layer, the foreground layer does not take touches; LS01Hinterhof
		// listens for touches only on its mid-ground layer.
		mTouchable = false;		
		gfx = new Image(_texture);		
		scrollFactor = _scrollFactor;
		addChild(gfx);		
		
	}
}
