package com.seldatro.locationscreen.lsgfx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;

/**
 * Background graphics layer of a location screen.
 * Not touchable.
 */
public final class AFLocationScreenBGFX extends AFLocationScreenBackgroundGFX {
	
	/**
	 * Object Constructor
	 * takes a texture region, 
	 * assigns it to the image
	 * adds image to display list.
	 * 
	 * @param _texID - texture region to show
	 * @param _scrollFactor - floating point value for scrollfactor
	 */
	public AFLocationScreenBGFX(TextureAtlas.AtlasRegion _texID, float _scrollFactor) {		
		// Set before the image is added, so the background layer does not take touches; of these
		// layer classes only AFLocationScreenMGFX sets mTouchable to true.
		mTouchable = false;
		gfx = new Image(_texID);
		scrollFactor = _scrollFactor;
		addChild(gfx);		
		
	}
}
