package com.prirorio.events;

import com.badlogic.gdx.utils.Array;
import com.prirorio.display.DisplayObject;

/** A TouchEvent is triggered by touch or mouse input. It always bubbles and carries
 *  the touches that were active at that time.
 *  
 *  @see Touch
 */
public final class TouchEvent extends Event
{
	// event-related properties
	private final Array<EventDispatcher> mVisitedObjects;
	private final boolean mShiftKey;
	private final boolean mCtrlKey;
	private float mTimestamp;
	
	// helper objects
	private static Array<Touch> sTouches = new Array<Touch>();
	
	/** Creates a new TouchEvent instance with optional flags concerning modifier keys. */
	public TouchEvent(String type, Array<Touch> touches, boolean shiftKey, boolean ctrlKey)
	{
		this(type, touches, shiftKey, ctrlKey, (byte)0);
	}
	
	private TouchEvent(String type, Array<Touch> touches, boolean shiftKey, boolean ctrlKey, byte ID)
	{
		// Always bubbles, and the touch array becomes the event data.
		super(type, true, touches);
		mShiftKey = shiftKey;
		mCtrlKey = ctrlKey;
		// Latest timestamp among the touches, or -1 when the array is empty.
		mTimestamp = -1;
		mVisitedObjects = new Array<EventDispatcher>();
		
		int numTouches = touches.size;
		for(int i = 0; i < numTouches; ++i)
		{
			if (touches.get(i).timestamp() > mTimestamp)
			{
				mTimestamp = touches.get(i).timestamp();
			}
		}
	}
	
	/** Returns the touches of this event that are associated with a certain target and/or 
	 *  phase. A touch belongs to a target when the target is part of the bubble chain,
	 *  thus you may receive touches that originate outside of the target. */
	public final Array<Touch> getTouches(DisplayObject target, String phase)
	{
		return getTouches(target, phase, null);
	}
	
	/** Adds the matching touches to the given array, or to a new one if it is null. */
	private Array<Touch> getTouches(DisplayObject target, String phase, Array<Touch> result)
	{
		if(result == null)result = new Array<Touch>();
		Array<Touch> allTouches = (Array<Touch>)mData;
		Touch touch;
		
		int numTouches = allTouches.size;
		for(int i = 0; i < numTouches; ++i)
		{
			touch = allTouches.get(i);
			
			boolean correctTarget = touch.isTouching(target);
			// A null phase matches every phase; a null target matches nothing, because the chain
			// holds only display objects.
			boolean correctPhase = (phase == null || phase.equals(touch.phase()));
			
			if (correctTarget && correctPhase)
			{
				result.add( touch );
			}
		}
		
		return result;
	}
	
	public final Touch getTouch(DisplayObject target)
	{
		return getTouch(target, null);
	}
	
	/** Returns a touch that originated over a certain target and is in a certain phase. */
	public final Touch getTouch(DisplayObject target, String phase)
	{
		Touch touch;
		// Fills the shared static array and takes the first match; the array is cleared before
		// returning, so the next call starts empty.
		getTouches(target, phase, sTouches);
		
		if(sTouches.size > 0)
		{
			touch = sTouches.get(0);
			sTouches.clear();
		}
		else
		{
			touch = null;
		}
		
		return touch;
	}
	
	/**
	 * Visited objects persist for the event's lifetime, so touches that share ancestors invoke
	 * each object once: touches on siblings A and B under P call A, P and the root, then only B.
	 */
	final void dispatch(Array<EventDispatcher> chain)
	{
		if (chain != null && chain.size > 0)
		{
			int chainLength;
			if(mBubbles) chainLength = chain.size;
			else chainLength = 1;
			
			EventDispatcher previousTarget = mTarget;
			// During dispatch, listeners see the chain's first element as the target; the previous
			// target is restored afterwards.
			mTarget = chain.get(0);
			
			for(int i = 0; i < chainLength; ++i)
			{
				EventDispatcher chainElement = chain.get(i);
				if (mVisitedObjects.indexOf(chainElement, true) == -1)
				{
					boolean stopPropagation = chainElement.invokeEvent(this);
					mVisitedObjects.add(chainElement);
					// A stop halts this chain only; a later touch's chain can still reach objects
					// not yet visited.
					if (stopPropagation) break;
				}
			}
			
			mTarget = previousTarget;
		}
	}	
}
