/*
 * Draws a solid, tinted rectangle of local size ww by hh and reports its bounds in another display
 * object's space. render briefly ends the caller's SpriteBatch, draws through the ShapeRenderer
 * using the batch's matrices with blending on, then begins the batch again. getBounds answers
 * directly when asked for its own space or for an unrotated parent, and otherwise transforms all
 * four corners through getVertexDataBounds, which shares the static tempPt scratch point.
 */
package com.prirorio.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.prirorio.utils.MatrixUtil;

public class Quad extends DisplayObject
{
	// local size of the quad
	float ww;
	float hh;
	
    /**
     * Scratch point reused for each corner transform, so bounds queries allocate no Vector2.
     */
    static Vector2 tempPt = new Vector2();
	// construction

    /** Creates an empty quad. */
    public Quad()
	{
    }

    /** Creates a white quad with a certain size. */
    public Quad(int _w, int _h)
	{
		this (_w, _h, 0xffffff);
	}
	
    public Quad(float _w, float _h)
	{
		// The casts truncate toward zero, so a size of 10.9 by 4.2 becomes 10 by 4.
		this ((int)_w, (int)_h, 0xffffff);
	}
    /** Creates a quad with a certain size and color. */
    public Quad(int _w, int _h, int _color)
	{
		this (_w, _h, _color, (byte)0);
	}
	
    /** Creates a quad with a certain size and color. The last parameter is not used. */
    public Quad(int _w, int _h, int _color, byte ID)
	{
		this.ww = _w;
		this.hh = _h;
		
		this.x(0.0f);
		this.y(0.0f);
		this.width(_w);
		this.height(_h);
		
		this.color(_color);
    }
	
    /** Creates a quad with a certain size and color. */
    public Quad(float width, float height, int _color)
	{
		this ((int)width, (int)height, _color, (byte)0);
    }
	
    // public properties

    @Override
    public final void width(float value)
	{ 
		// The getters below return this stored value, not one read back from DisplayObject.
		super.width(value);
		ww = value; 
	}
    @Override
    public final void height(float value)
	{
		super.height(value);
		hh = value; 
	}

    @Override
    public final float width() { return this.ww; }
    @Override
    public final float height() { return this.hh; }
	
    // display object overrides

	@Override
	public void render(SpriteBatch _batch, ShapeRenderer _shapeBatch, float parentAlpha )
	{
		// The batch is ended first because libGDX cannot draw with a SpriteBatch and a
		// ShapeRenderer at the same time; it begins again at the end so the caller can keep
		// drawing sprites.
		_batch.end();
		
		// Copying both matrices places the rectangle in the same space as the sprites drawn around
		// it.
		_shapeBatch.setProjectionMatrix(_batch.getProjectionMatrix());
		_shapeBatch.setTransformMatrix(_batch.getTransformMatrix());
		_shapeBatch.begin(ShapeRenderer.ShapeType.Filled);
		
		
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		Color c = new Color();
		
		Color.rgb888ToColor(c, this.color());

		// Alpha multiplies down the tree: mAlpha 0.5 under a parent at 0.8 gives 0.4.
		c.a = mAlpha * parentAlpha;
		
		_shapeBatch.setColor(c);
		
		_shapeBatch.rect(0, 0, ww, hh);

		_shapeBatch.end();
		
		
		Gdx.gl.glDisable(GL20.GL_BLEND);
		
		_batch.begin();
	}
	
	@Override
	public Rectangle getBounds(DisplayObject targetSpace, Rectangle resultRect)
	{
        if (resultRect == null) resultRect = new Rectangle();

        if (targetSpace == this) // optimization
        {
            resultRect.set(0, 0, this.ww, this.hh);
        }
        else if (targetSpace == mParent && this.mRotation == 0.0) // optimization
        {
            float scaleX = this.mScaleX;
            float scaleY = this.mScaleY;

            // The pivot is scaled with the size: x 100, pivotX 10, scaleX 2 and ww 50 give x 80
            // and width 100.
            resultRect.set(
                    this.x() - this.mPivotX * scaleX,
                    this.y() - this.mPivotY * scaleY,
                    ww * scaleX,
                    hh * scaleY);

            // A negative scale yields a negative extent, so it is flipped and the origin shifted:
            // scaleX -2 with the same values gives x 120 and width -100, then width 100 and x 20.
            if (scaleX < 0.0f) { resultRect.width *= -1.0f; resultRect.x -= resultRect.width; }
            if (scaleY < 0.0f) { resultRect.height *= -1.0f; resultRect.y -= resultRect.height; }
        }
        else
        {
            getTransformationMatrix(targetSpace, sHelperMatrix);
            getVertexDataBounds(sHelperMatrix, resultRect);
        }

        return resultRect;
    }
	
    final void getVertexDataBounds(Matrix3 transformationMatrix, Rectangle resultRect)
	{   
        float minX = 1E06F, maxX = -1E06F;
        float minY = 1E06F, maxY = -1E06F;

        if (resultRect == null) resultRect = new Rectangle();

        // Corners are visited as (0,0), (ww,0), (ww,hh), (0,hh), each one widening the min and max
        // on both axes, so a rotated quad still gets an enclosing box.
        MatrixUtil.transformCoords(transformationMatrix, 0, 0, tempPt);
        if (minX > tempPt.x) minX = tempPt.x;
        if (maxX < tempPt.x) maxX = tempPt.x;
        if (minY > tempPt.y) minY = tempPt.y;
        if (maxY < tempPt.y) maxY = tempPt.y;

        MatrixUtil.transformCoords(transformationMatrix, ww, 0, tempPt);
        if (minX > tempPt.x) minX = tempPt.x;
        if (maxX < tempPt.x) maxX = tempPt.x;
        if (minY > tempPt.y) minY = tempPt.y;
        if (maxY < tempPt.y) maxY = tempPt.y;

        MatrixUtil.transformCoords(transformationMatrix, ww, hh, tempPt);
        if (minX > tempPt.x) minX = tempPt.x;
        if (maxX < tempPt.x) maxX = tempPt.x;
        if (minY > tempPt.y) minY = tempPt.y;
        if (maxY < tempPt.y) maxY = tempPt.y;

        MatrixUtil.transformCoords(transformationMatrix, 0, hh, tempPt);
        if (minX > tempPt.x) minX = tempPt.x;
        if (maxX < tempPt.x) maxX = tempPt.x;
        if (minY > tempPt.y) minY = tempPt.y;
        if (maxY < tempPt.y) maxY = tempPt.y;

        resultRect.set(minX, minY, maxX - minX, maxY - minY);
    }
}
