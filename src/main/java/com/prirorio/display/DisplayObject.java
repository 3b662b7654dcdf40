package com.prirorio.display;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirorio.events.Event;
import com.prirorio.events.EventDispatcher;
import com.prirorio.events.EventListener;
import com.prirorio.utils.MatrixUtil;

/** The DisplayObject class is the base class for all objects that are rendered on the screen.
 *  
 *  <p>Every display object has a position, a pivot point, a scale, a rotation (in radians) and an
 *  alpha value, all relative to its parent. Coordinates are y-down.</p>
 *  
 *  <p>Only objects that are connected to the stage receive "enterFrame" events; they are
 *  registered at the stage while they have such a listener.</p>
 */
public abstract class DisplayObject extends EventDispatcher
{
	private float mX;
	private float mY;
	protected float mPivotX;
	protected float mPivotY;
	public float mScaleX;
	public float mScaleY;
	/** In radians, in the range [-PI, PI]. */
	public float mRotation;
	protected float mAlpha;
	public boolean mVisible;
	public boolean mTouchable;
	private int mColor;
	
	public String name;
	public DisplayObjectContainer mParent;
	
	/** Local transformation, rebuilt on every call of transformationMatrix(). */
	private final Matrix3 mTransformationMatrix = new Matrix3();
	
	/**
	 * Scratch matrix for subclasses. Quad passes it as the result of getTransformationMatrix, so
	 * this class uses its own scratch objects below.
	 */
	static Matrix3 sHelperMatrix = new Matrix3();
	private static Matrix3 sTargetMatrix = new Matrix3();
	private static Matrix3 sBoundsMatrix = new Matrix3();
	private static Rectangle sHelperRect = new Rectangle();
	private static Vector2 sHelperPoint = new Vector2();
	private static Array<DisplayObject> sAncestors = new Array<DisplayObject>();
	
	/** Registers this object at the stage for enterFrame when it joins the stage, and unregisters it when it leaves. */
	private final EventListener onStageListener = new EventListener()
	{
		@Override
		public final void listenTo(Event _event)
		{
			if (_event.type().equals("addedToStage")) addEnterFrameListenerToStage();
			else removeEnterFrameListenerFromStage();
		}
	};
	
	/** Creates a visible, touchable, white object at (0,0) with scale 1. */
	public DisplayObject()
	{
		mScaleX = mScaleY = mAlpha = 1.0f;
		mVisible = mTouchable = true;
		mColor = 0xffffff;
	}
	
	/** Removes all listeners, which also unregisters enterFrame. Textures are not disposed. */
	public void dispose()
	{
		removeEventListeners(null);
	}
	
	// enterFrame registration
	
	@Override
	public void addEventListener(String type, EventListener listener)
	{
		if (type.equals("enterFrame") && !hasEventListener(type))
		{
			super.addEventListener("addedToStage", onStageListener);
			super.addEventListener("removedFromStage", onStageListener);
			addEnterFrameListenerToStage();
		}
		super.addEventListener(type, listener);
	}
	
	@Override
	public void removeEventListener(String type, EventListener listener)
	{
		super.removeEventListener(type, listener);
		if (type.equals("enterFrame") && !hasEventListener(type))
		{
			super.removeEventListener("addedToStage", onStageListener);
			super.removeEventListener("removedFromStage", onStageListener);
			removeEnterFrameListenerFromStage();
		}
	}
	
	@Override
	public void removeEventListeners(String type)
	{
		if ((type == null || type.equals("enterFrame")) && hasEventListener("enterFrame"))
		{
			super.removeEventListener("addedToStage", onStageListener);
			super.removeEventListener("removedFromStage", onStageListener);
			removeEnterFrameListenerFromStage();
		}
		super.removeEventListeners(type);
		if (type != null && (type.equals("addedToStage") || type.equals("removedFromStage")) && hasEventListener("enterFrame"))
			super.addEventListener(type, onStageListener);
	}
	
	private void addEnterFrameListenerToStage()
	{
		Stage stage = stage();
		if (stage != null) stage.addEnterFrameListener(this);
	}
	
	private void removeEnterFrameListenerFromStage()
	{
		Stage stage = stage();
		if (stage != null) stage.removeEnterFrameListener(this);
	}
	
	/** The stage this object is connected to, or null. */
	final Stage stage()
	{
		DisplayObject base = base();
		return base instanceof Stage ? (Stage)base : null;
	}
	
	// transformation
	
	/** The local transformation: T(x,y) R(rotation) S(scaleX,scaleY) T(-pivotX,-pivotY). */
	final Matrix3 transformationMatrix()
	{
		float cos = (float)Math.cos(mRotation);
		float sin = (float)Math.sin(mRotation);
		float[] val = mTransformationMatrix.val;
		
		val[Matrix3.M00] = mScaleX * cos;
		val[Matrix3.M10] = mScaleX * sin;
		val[Matrix3.M01] = -mScaleY * sin;
		val[Matrix3.M11] = mScaleY * cos;
		val[Matrix3.M02] = mX - mPivotX * val[Matrix3.M00] - mPivotY * val[Matrix3.M01];
		val[Matrix3.M12] = mY - mPivotX * val[Matrix3.M10] - mPivotY * val[Matrix3.M11];
		val[Matrix3.M20] = 0;
		val[Matrix3.M21] = 0;
		val[Matrix3.M22] = 1;
		
		return mTransformationMatrix;
	}
	
	/** Creates a matrix that represents the transformation from the local coordinate system to
	 *  another. A null target space means the space of the base object. */
	public Matrix3 getTransformationMatrix(DisplayObject targetSpace, Matrix3 resultMatrix)
	{
		DisplayObject commonParent;
		DisplayObject currentObject;
		
		if (resultMatrix == null) resultMatrix = new Matrix3();
		resultMatrix.idt();
		
		if (targetSpace == this)
		{
			return resultMatrix;
		}
		else if (targetSpace == mParent || (targetSpace == null && mParent == null))
		{
			return resultMatrix.set(transformationMatrix());
		}
		else if (targetSpace == null || targetSpace == base())
		{
			// move up from this to the base
			currentObject = this;
			while (currentObject != targetSpace)
			{
				// Flash's a.concat(b) applies a, then b: libGDX a.mulLeft(b).
				resultMatrix.mulLeft(currentObject.transformationMatrix());
				currentObject = currentObject.mParent;
			}
			return resultMatrix;
		}
		else if (targetSpace.mParent == this)
		{
			targetSpace.getTransformationMatrix(this, resultMatrix);
			return resultMatrix.inv();
		}
		
		// 1. find a common parent of this and the target space
		currentObject = this;
		while (currentObject != null)
		{
			sAncestors.add(currentObject);
			currentObject = currentObject.mParent;
		}
		
		currentObject = targetSpace;
		while (currentObject != null && !sAncestors.contains(currentObject, true))
			currentObject = currentObject.mParent;
		
		sAncestors.clear();
		
		if (currentObject != null) commonParent = currentObject;
		else throw new IllegalArgumentException("Object not connected to target");
		
		// 2. move up from this to the common parent
		currentObject = this;
		while (currentObject != commonParent)
		{
			resultMatrix.mulLeft(currentObject.transformationMatrix());
			currentObject = currentObject.mParent;
		}
		
		if (commonParent == targetSpace) return resultMatrix;
		
		// 3. move up from the target to the common parent
		sTargetMatrix.idt();
		currentObject = targetSpace;
		while (currentObject != commonParent)
		{
			sTargetMatrix.mulLeft(currentObject.transformationMatrix());
			currentObject = currentObject.mParent;
		}
		
		// 4. combine the two matrices
		sTargetMatrix.inv();
		resultMatrix.mulLeft(sTargetMatrix);
		
		return resultMatrix;
	}
	
	/** Returns a rectangle that completely encloses the object as it appears in another
	 *  coordinate system. A null result rectangle means a new one. */
	public abstract Rectangle getBounds(DisplayObject targetSpace, Rectangle resultRect);
	
	/**
	 * Box in targetSpace around the four transformed corners of a local rectangle.
	 */
	final Rectangle getRectBounds(DisplayObject targetSpace, float left, float top, float width, float height, Rectangle resultRect)
	{
		if (resultRect == null) resultRect = new Rectangle();
		
		getTransformationMatrix(targetSpace, sBoundsMatrix);
		
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		
		for (int i = 0; i < 4; ++i)
		{
			MatrixUtil.transformCoords(sBoundsMatrix, (i == 1 || i == 2) ? left + width : left, (i >= 2) ? top + height : top, sHelperPoint);
			if (minX > sHelperPoint.x) minX = sHelperPoint.x;
			if (maxX < sHelperPoint.x) maxX = sHelperPoint.x;
			if (minY > sHelperPoint.y) minY = sHelperPoint.y;
			if (maxY < sHelperPoint.y) maxY = sHelperPoint.y;
		}
		
		return resultRect.set(minX, minY, maxX - minX, maxY - minY);
	}
	
	/** The bounds of the object relative to the local coordinates of the parent. */
	public Rectangle bounds()
	{
		return getBounds(mParent, null);
	}
	
	/** Returns the object that is found topmost beneath a point in local coordinates, or null.
	 *  Alpha is not checked, so invisible-by-alpha objects still hit. */
	public DisplayObject hitTest(Vector2 localPoint, boolean forTouch)
	{
		// on a touch test, invisible or untouchable objects cause the test to fail
		if (forTouch && (!mVisible || !mTouchable)) return null;
		
		if (getBounds(this, sHelperRect).contains(localPoint)) return this;
		else return null;
	}
	
	/** Renders the object. The batch is begun and its transform matrix is already this object's
	 *  world transform; parentAlpha does not include this object's own alpha. */
	public abstract void render(SpriteBatch batch, ShapeRenderer shapes, float parentAlpha);
	
	/** Sets a property by its name, as used by the puppet clips and tweens. */
	public void setProperty(String name, float value)
	{
		if (name.equals("x")) x(value);
		else if (name.equals("y")) y(value);
		else if (name.equals("pivotX")) pivotX(value);
		else if (name.equals("pivotY")) pivotY(value);
		else if (name.equals("rotation")) rotation(value);
		else if (name.equals("alpha")) alpha(value);
		else if (name.equals("scaleX")) scaleX(value);
		else if (name.equals("scaleY")) scaleY(value);
	}
	
	// properties
	
	/** The topmost object in the display tree the object is part of. */
	public DisplayObject base()
	{
		DisplayObject currentObject = this;
		while (currentObject.mParent != null) currentObject = currentObject.mParent;
		return currentObject;
	}
	
	public DisplayObjectContainer parent() { return mParent; }
	
	public float x() { return mX; }
	public void x(float value) { mX = value; }
	
	public float y() { return mY; }
	public void y(float value) { mY = value; }
	
	public void pivotX(float value) { mPivotX = value; }
	public void pivotY(float value) { mPivotY = value; }
	
	/** Negative values mirror the object. */
	public void scaleX(float value) { mScaleX = value; }
	public void scaleY(float value) { mScaleY = value; }
	
	/** In radians; the value is normalized to [-PI, PI]. */
	public void rotation(float value)
	{
		// A modulo instead of Starling's loops, which would never end for huge values.
		value %= (float)(Math.PI * 2.0);
		if (value < -Math.PI) value += (float)(Math.PI * 2.0);
		if (value > Math.PI) value -= (float)(Math.PI * 2.0);
		mRotation = value;
	}
	
	public float alpha() { return mAlpha; }
	/** Clamped to [0, 1]. */
	public void alpha(float value) { mAlpha = value < 0.0f ? 0.0f : (value > 1.0f ? 1.0f : value); }
	
	public boolean visible() { return mVisible; }
	public void visible(boolean value) { mVisible = value; }
	
	public boolean touchable() { return mTouchable; }
	
	/** RGB888; a fill color for shapes and a tint for images. */
	public int color() { return mColor; }
	public void color(int value) { mColor = value; }
	
	/** The width of the object in its parent's coordinates, with scale and rotation. */
	public float width() { return getBounds(mParent, sHelperRect).width; }
	
	/** Sets scaleX so that the width in the parent's coordinates becomes the value. */
	public void width(float value)
	{
		scaleX(1.0f);
		float actualWidth = width();
		if (actualWidth != 0.0f) scaleX(value / actualWidth);
	}
	
	/** The height of the object in its parent's coordinates, with scale and rotation. */
	public float height() { return getBounds(mParent, sHelperRect).height; }
	
	/** Sets scaleY so that the height in the parent's coordinates becomes the value. */
	public void height(float value)
	{
		scaleY(1.0f);
		float actualHeight = height();
		if (actualHeight != 0.0f) scaleY(value / actualHeight);
	}
}
