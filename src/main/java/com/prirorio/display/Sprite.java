package com.prirorio.display;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/** A display object container that can also draw a texture through a LibGDX sprite. */
public class Sprite extends DisplayObjectContainer
{
	com.badlogic.gdx.graphics.g2d.Sprite sprite;
    
	/** Creates a sprite with no graphical representation. */
	public Sprite()
	{
		sprite = new com.badlogic.gdx.graphics.g2d.Sprite();
	}

    /** Creates a sprite with a certain image. */
    public Sprite(Texture _texture)
	{
		sprite = new com.badlogic.gdx.graphics.g2d.Sprite(_texture);
		// Only the textured constructor flips the image vertically.
		sprite.flip(false, true);
	}
	
	@Override
	public void dispose()
	{
		if(sprite != null)sprite = null;
		super.dispose();
	}
	
	@Override
	public void render(SpriteBatch _batch, ShapeRenderer _shapeBatch, float parentAlpha )
	{
		// The texture draws before the children, so children appear on top; a sprite without a
		// texture draws only its children.
		if(sprite != null && sprite.getTexture() != null)sprite.draw(_batch, mAlpha * parentAlpha);
		super.render(_batch, _shapeBatch, parentAlpha);
	}
}
