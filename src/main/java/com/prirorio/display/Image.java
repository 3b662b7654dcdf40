package com.prirorio.display;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

/** An Image displays a region of a texture atlas.
 *  
 *  <p>Its size is the region's original (untrimmed) size; a trimmed region is drawn at its
 *  offsets inside it. Regions are drawn flipped for the y-down camera, as the atlases are
 *  loaded; a region built straight from a Texture is flipped when it is set. The color tints the
 *  image. The texture is shared and never disposed here.</p>
 */
public class Image extends DisplayObject
{
	/** May be null; then nothing is drawn and the size is 0. */
	TextureAtlas.AtlasRegion mTexture;
	
	private static Color sHelperColor = new Color();
	
	/** Creates an image of an atlas region. */
	public Image(TextureAtlas.AtlasRegion texture)
	{
		texture(texture);
	}
	
	/** Swaps the region; the size follows the new region. */
	void texture(TextureAtlas.AtlasRegion value)
	{
		if (value != null && !value.isFlipY()) value.flip(false, true);
		mTexture = value;
	}
	
	/** The left trim of the region, i.e. where its drawn pixels start. */
	public float texX()
	{
		return mTexture == null ? 0 : mTexture.offsetX;
	}
	
	@Override
	public Rectangle getBounds(DisplayObject targetSpace, Rectangle resultRect)
	{
		float w = mTexture == null ? 0 : mTexture.originalWidth;
		float h = mTexture == null ? 0 : mTexture.originalHeight;
		
		if (targetSpace == this)
		{
			if (resultRect == null) resultRect = new Rectangle();
			return resultRect.set(0, 0, w, h);
		}
		
		return getRectBounds(targetSpace, 0, 0, w, h, resultRect);
	}
	
	@Override
	public void render(SpriteBatch batch, ShapeRenderer shapes, float parentAlpha)
	{
		if (mTexture == null) return;
		
		float oldColor = batch.getPackedColor();
		
		Color.rgb888ToColor(sHelperColor, color());
		sHelperColor.a = mAlpha * parentAlpha;
		batch.setColor(sHelperColor);
		
		batch.draw(mTexture, mTexture.offsetX, mTexture.offsetY, mTexture.packedWidth, mTexture.packedHeight);
		
		batch.setPackedColor(oldColor);
	}
}
