package com.prirorio.display;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * A line segment between two local points, drawn through ShapeRenderer in the color of the
 * object. Used for debug drawing.
 */
public class Line extends DisplayObject
{
	private final Vector2 mFrom;
	private final Vector2 mTo;
	
	private static Color sHelperColor = new Color();
	
	/** Creates a line from one point to another; the points are copied. */
	public Line(Vector2 from, Vector2 to, int color)
	{
		mFrom = new Vector2(from);
		mTo = new Vector2(to);
		color(color);
	}
	
	@Override
	public Rectangle getBounds(DisplayObject targetSpace, Rectangle resultRect)
	{
		return getRectBounds(targetSpace, Math.min(mFrom.x, mTo.x), Math.min(mFrom.y, mTo.y),
				Math.abs(mTo.x - mFrom.x), Math.abs(mTo.y - mFrom.y), resultRect);
	}
	
	@Override
	public void render(SpriteBatch _batch, ShapeRenderer _shapeBatch, float parentAlpha)
	{
		// The batch is ended for the ShapeRenderer and begun again afterwards, as in Quad.
		_batch.end();
		
		_shapeBatch.setProjectionMatrix(_batch.getProjectionMatrix());
		_shapeBatch.setTransformMatrix(_batch.getTransformMatrix());
		_shapeBatch.begin(ShapeRenderer.ShapeType.Line);
		
		Color.rgb888ToColor(sHelperColor, color());
		sHelperColor.a = mAlpha * parentAlpha;
		_shapeBatch.setColor(sHelperColor);
		
		_shapeBatch.line(mFrom, mTo);
		
		_shapeBatch.end();
		
		_batch.begin();
	}
}
