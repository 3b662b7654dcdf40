package com.prirorio.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

/**
 * A filled circle drawn through ShapeRenderer in the color of the object. It is 120 by 120 with
 * its bounds starting at (0,0), so its centre is at (60,60).
 */
public class Circle extends DisplayObject
{
	private static final float RADIUS = 60;
	
	private static Color sHelperColor = new Color();
	
	/** Creates a white circle of radius 60. */
	public Circle()
	{
	}
	
	@Override
	public Rectangle getBounds(DisplayObject targetSpace, Rectangle resultRect)
	{
		return getRectBounds(targetSpace, 0, 0, RADIUS * 2, RADIUS * 2, resultRect);
	}
	
	@Override
	public void render(SpriteBatch _batch, ShapeRenderer _shapeBatch, float parentAlpha)
	{
		// The batch is ended for the ShapeRenderer and begun again afterwards, as in Quad.
		_batch.end();
		
		_shapeBatch.setProjectionMatrix(_batch.getProjectionMatrix());
		_shapeBatch.setTransformMatrix(_batch.getTransformMatrix());
		_shapeBatch.begin(ShapeRenderer.ShapeType.Filled);
		
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		Color.rgb888ToColor(sHelperColor, color());
		sHelperColor.a = mAlpha * parentAlpha;
		_shapeBatch.setColor(sHelperColor);
		
		_shapeBatch.circle(RADIUS, RADIUS, RADIUS);
		
		_shapeBatch.end();
		
		Gdx.gl.glDisable(GL20.GL_BLEND);
		
		_batch.begin();
	}
}
