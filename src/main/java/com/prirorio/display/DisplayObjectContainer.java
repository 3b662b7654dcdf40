package com.prirorio.display;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirorio.events.Event;
import com.prirorio.utils.MatrixUtil;

/** A DisplayObjectContainer represents a collection of display objects.
 *  
 *  <p>Children are drawn in list order, so later children appear on top; hit tests go from the
 *  last child to the first. When a child joins or leaves a container that is on the stage,
 *  "addedToStage" or "removedFromStage" is broadcast to the child and all its descendants.</p>
 */
public abstract class DisplayObjectContainer extends DisplayObject
{
	/** The children, back to front. */
	public Array<DisplayObject> mChildren;
	
	/** The batch transform at the start of render, restored at its end. */
	private final Matrix4 mParentWorld = new Matrix4();
	
	private static Matrix3 sHitMatrix = new Matrix3();
	private static Vector2 sHitPoint = new Vector2();
	private static Matrix3 sBoundsMatrix = new Matrix3();
	private static Vector2 sBoundsPoint = new Vector2();
	private static Affine2 sRenderAffine = new Affine2();
	private static Matrix4 sRenderLocal = new Matrix4();
	private static Matrix4 sRenderWorld = new Matrix4();
	
	/**
	 * Filled from the end by each broadcast and truncated back afterwards, so nested broadcasts
	 * and listeners that remove themselves are safe.
	 */
	private static Array<DisplayObject> sBroadcastListeners = new Array<DisplayObject>();
	
	protected DisplayObjectContainer()
	{
		mChildren = new Array<DisplayObject>();
	}
	
	/** Disposes all children, then the container's own resources. */
	@Override
	public void dispose()
	{
		for (int i = mChildren.size - 1; i >= 0; --i)
			mChildren.get(i).dispose();
		
		super.dispose();
	}
	
	// child management
	
	/** Adds a child on top of the others. A child that is already somewhere else is removed
	 *  from there first, so an existing child moves to the top. */
	public DisplayObject addChild(DisplayObject child)
	{
		if (child.mParent != null) child.mParent.removeChild(child, false);
		
		mChildren.add(child);
		child.mParent = this;
		
		if (stage() != null) broadcastStageEvent(child, "addedToStage");
		
		return child;
	}
	
	/** Removes a child, and disposes it if asked. Does nothing for an object that is not a child. */
	public DisplayObject removeChild(DisplayObject child, boolean dispose)
	{
		int index = getChildIndex(child);
		if (index != -1) removeChildAt(index, dispose);
		return child;
	}
	
	private DisplayObject removeChildAt(int index, boolean dispose)
	{
		DisplayObject child = mChildren.get(index);
		
		if (stage() != null) broadcastStageEvent(child, "removedFromStage");
		
		child.mParent = null;
		index = mChildren.indexOf(child, true); // index might have changed by an event handler
		if (index >= 0) mChildren.removeIndex(index);
		if (dispose) child.dispose();
		
		return child;
	}
	
	/** Removes the children from beginIndex to endIndex, both included. An endIndex below 0 or
	 *  beyond the list means the last child. */
	public void removeChildren(int beginIndex, int endIndex, boolean dispose)
	{
		if (endIndex < 0 || endIndex >= mChildren.size) endIndex = mChildren.size - 1;
		
		for (int i = beginIndex; i <= endIndex; ++i)
			removeChildAt(beginIndex, dispose);
	}
	
	/** Removes all children without disposing them. */
	public void removeChildren()
	{
		removeChildren(0, -1, false);
	}
	
	public DisplayObject getChildAt(int index)
	{
		return mChildren.get(index);
	}
	
	/** The index of a child, or -1 if it is not a child. */
	public int getChildIndex(DisplayObject child)
	{
		return mChildren.indexOf(child, true);
	}
	
	/** Moves a child to a certain index; the children after it shift. */
	public void setChildIndex(DisplayObject child, int index)
	{
		int oldIndex = getChildIndex(child);
		if (oldIndex == index) return;
		if (oldIndex == -1) throw new IllegalArgumentException("Not a child of this container");
		mChildren.removeIndex(oldIndex);
		mChildren.insert(index, child);
	}
	
	/** True for the container itself and for any of its descendants. */
	public boolean contains(DisplayObject child)
	{
		while (child != null)
		{
			if (child == this) return true;
			else child = child.mParent;
		}
		return false;
	}
	
	public int numChildren() { return mChildren.size; }
	
	// events
	
	/** Dispatches a non-bubbling event on all children that have a listener for it, this
	 *  container included. */
	public void broadcastEvent(Event event)
	{
		int fromIndex = sBroadcastListeners.size;
		getChildEventListeners(this, event.type(), sBroadcastListeners);
		int toIndex = sBroadcastListeners.size;
		
		for (int i = fromIndex; i < toIndex; ++i)
			sBroadcastListeners.get(i).dispatchEvent(event);
		
		sBroadcastListeners.truncate(fromIndex);
	}
	
	/** Sends "addedToStage" or "removedFromStage" to a child and its descendants. */
	private void broadcastStageEvent(DisplayObject child, String type)
	{
		Event event = Event.fromPool(type, false);
		
		if (child instanceof DisplayObjectContainer) ((DisplayObjectContainer)child).broadcastEvent(event);
		else child.dispatchEvent(event);
		
		Event.toPool(event);
	}
	
	protected void getChildEventListeners(DisplayObject object, String eventType, Array<DisplayObject> listeners)
	{
		if (object.hasEventListener(eventType)) listeners.add(object);
		
		if (object instanceof DisplayObjectContainer)
		{
			Array<DisplayObject> children = ((DisplayObjectContainer)object).mChildren;
			int numChildren = children.size;
			
			for (int i = 0; i < numChildren; ++i)
				getChildEventListeners(children.get(i), eventType, listeners);
		}
	}
	
	// display object overrides
	
	/** The union of the children's bounds; without children, a zero-size rectangle at the
	 *  transformed origin. */
	@Override
	public Rectangle getBounds(DisplayObject targetSpace, Rectangle resultRect)
	{
		if (resultRect == null) resultRect = new Rectangle();
		
		int numChildren = mChildren.size;
		
		if (numChildren == 0)
		{
			getTransformationMatrix(targetSpace, sBoundsMatrix);
			MatrixUtil.transformCoords(sBoundsMatrix, 0.0f, 0.0f, sBoundsPoint);
			resultRect.set(sBoundsPoint.x, sBoundsPoint.y, 0, 0);
		}
		else if (numChildren == 1)
		{
			mChildren.get(0).getBounds(targetSpace, resultRect);
		}
		else
		{
			float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
			float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
			
			for (int i = 0; i < numChildren; ++i)
			{
				mChildren.get(i).getBounds(targetSpace, resultRect);
				if (minX > resultRect.x) minX = resultRect.x;
				if (maxX < resultRect.x + resultRect.width) maxX = resultRect.x + resultRect.width;
				if (minY > resultRect.y) minY = resultRect.y;
				if (maxY < resultRect.y + resultRect.height) maxY = resultRect.y + resultRect.height;
			}
			
			resultRect.set(minX, minY, maxX - minX, maxY - minY);
		}
		
		return resultRect;
	}
	
	@Override
	public DisplayObject hitTest(Vector2 localPoint, boolean forTouch)
	{
		if (forTouch && (!mVisible || !mTouchable)) return null;
		
		float localX = localPoint.x;
		float localY = localPoint.y;
		
		for (int i = mChildren.size - 1; i >= 0; --i)
		{
			DisplayObject child = mChildren.get(i);
			
			// A zero scale covers no area and cannot be inverted.
			if (child.mScaleX == 0.0f || child.mScaleY == 0.0f) continue;
			
			getTransformationMatrix(child, sHitMatrix);
			MatrixUtil.transformCoords(sHitMatrix, localX, localY, sHitPoint);
			
			DisplayObject target = child.hitTest(sHitPoint, forTouch);
			if (target != null) return target;
		}
		
		return null;
	}
	
	/** Renders the visible children, each with the batch transform set to its world transform. */
	@Override
	public void render(SpriteBatch batch, ShapeRenderer shapes, float parentAlpha)
	{
		float alpha = parentAlpha * mAlpha;
		
		mParentWorld.set(batch.getTransformMatrix());
		
		for (int i = 0; i < mChildren.size; ++i)
		{
			DisplayObject child = mChildren.get(i);
			
			if (child.mVisible && child.mAlpha > 0.0f && child.mScaleX != 0.0f && child.mScaleY != 0.0f)
			{
				sRenderLocal.set(sRenderAffine.set(child.transformationMatrix()));
				batch.setTransformMatrix(sRenderWorld.set(mParentWorld).mul(sRenderLocal));
				child.render(batch, shapes, alpha);
			}
		}
		
		batch.setTransformMatrix(mParentWorld);
	}
}
