package com.prirorio.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirorio.events.EnterFrameEvent;

/** This class represents the main stage of the Starling framework. 
 *  
 *  <p>The stage is the root of the display tree.</p> 
 *  
 *  <p>The <code>enterFrame</code> event is dispatched from the stage each time 
 *  <code>advanceTime</code> is called by the game loop.</p> 
 */
public final class Stage extends DisplayObjectContainer
{
	private int mWidth;
	private int mHeight;
	private int mColor;
	
	public float frameRate;
	
	private final EnterFrameEvent mEnterFrameEvent;
	
	
	/**
	 * Objects that receive enterFrame; the stage hands out this list instead of walking the tree.
	 */
	private final Array<DisplayObject> mEnterFrameListeners;

	
	/** Creates a stage with a certain size. */
	public Stage(int width, int height)
	{ 
		this(width, height, (byte)0);
	}
	
	/** Creates a stage with a certain size. The last parameter is not used. */
	private Stage(int width, int height, byte ID)
	{ 
		mWidth = width;
		mHeight = height;
		
		this.mColor = 0;
		
		mEnterFrameEvent = new EnterFrameEvent("enterFrame");
		
		mEnterFrameListeners = new Array<DisplayObject>();

	}
	
	public final void advanceTime(float _passedTime)
	{
		// A raw delta of 0.05 s gives 20 fps, and anything below 15 is raised to 15; a zero delta
		// yields Infinity.
		float curFR = 1.0f / Gdx.graphics.getRawDeltaTime();
		
		frameRate = (curFR < 15.0f) ? 15.0f : curFR;
		
		// One event instance is reused every frame, with only passedTime updated.
		mEnterFrameEvent.passedTime(_passedTime);
		broadcastEvent(mEnterFrameEvent);
	}

	
	@Override
	public final DisplayObject hitTest(Vector2 localPoint, boolean forTouch)
	{
		// on a touch test, invisible or untouchable objects cause the test to fail
		if (forTouch && (!mVisible || !mTouchable)) return null;
		
		// points outside of the stage area never hit
		if (	localPoint.x < 0 || 
				localPoint.x > mWidth ||
            	localPoint.y < 0 || 
            	localPoint.y > mHeight ) 
		{
			return null;
		}
		
		// locations inside of the stage area are always valid
		DisplayObject target = super.hitTest(localPoint, forTouch);
		// A point inside the stage always hits: the stage itself when no child was found. The
		// bounds are inclusive, so (mWidth, mHeight) still hits.
		return (target == null) ? this : target;
		
	}
	
	final void addEnterFrameListener(DisplayObject listener)
	{
		// No duplicate check; adding the same object twice gives two entries.
		mEnterFrameListeners.add(listener);
	}
	
	final void removeEnterFrameListener(DisplayObject listener)
	{
		// Identity lookup; removes one entry and does nothing when the object is absent.
		int index = mEnterFrameListeners.indexOf(listener, true);
		
		if(index >= 0)mEnterFrameListeners.removeIndex(index);
	}
	
	@Override
	protected final void getChildEventListeners(DisplayObject object, String eventType, Array<DisplayObject> listeners)
	{
		// Only an enterFrame lookup on the stage itself uses the registered list; every other
		// lookup goes to the container.
		if (eventType.equals("enterFrame") && object == this)
		{
			int size = mEnterFrameListeners.size;
			
			for(int i = 0; i < size; ++i)listeners.add(mEnterFrameListeners.get(i));
		}
		else
			super.getChildEventListeners(object, eventType, listeners);
	}
	
	/**
	 * Size and position are fixed at construction, so these setters throw.
	 */
	@Override
	public final void width(float value)
	{
		throw new UnsupportedOperationException("Cannot set width of stage");
	}

	@Override
	public final void height(float value)
	{
		throw new UnsupportedOperationException("Cannot set height of stage");
	}
	

	@Override
	public final void x(float value)
	{
		throw new UnsupportedOperationException("Cannot set x-coordinate of stage");
	}

	@Override
	public final void y(float value)
	{
		throw new UnsupportedOperationException("Cannot set y-coordinate of stage");
	}
	

	/**
	 * Scale setters are ignored without an exception, unlike the other setters.
	 */
	@Override
	public final void scaleX(float value){}

	@Override
	public final void scaleY(float value){}

	@Override
	public final void rotation(float value)
	{
		throw new UnsupportedOperationException("Cannot rotate stage");
	}
	
	
	@Override
	public final int color() { return mColor; }
	
	@Override
	public final void color(int value)
	{
		// Only stored and returned; nothing here draws with it.
		mColor = value;
	}

	public final int stageWidth() { return mWidth; }

	public final int stageHeight() { return mHeight; }

}
