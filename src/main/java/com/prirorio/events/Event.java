/*
 * Holds an event's type, bubbling flag, payload and targets, and keeps a static pool so events can
 * be reused through fromPool and toPool.
 */
package com.prirorio.events;

import com.badlogic.gdx.utils.Array;

public class Event 
{
	public static final String ENTER_FRAME = "enterFrame";

	public String mType;
	boolean mBubbles;
	
	EventDispatcher mTarget;
	private EventDispatcher mCurrentTarget;

	Object mData;
	
	/**
	 * Only read through the getters here; within this class they are only written by fromPool's
	 * reset.
	 */
	private boolean mStopsPropagation;
	private boolean mStopsImmediatePropagation;
	
	private static Array<Event> sEventPool = new Array<Event>(); 
	
    public Event(String type) 
	{
		this (type, false, null);
    }

    public Event(String type, boolean bubbles) 
	{
		this(type, bubbles, null);
    }

    public Event(String type, boolean bubbles, Object data)
	{
		mType = type;
		mBubbles = bubbles;
		mData = data;
	}
	
	@Override
	public String toString() 
	{ 
		return String.format("[%s type=%s bubbles=%b]", getClass().getName(), mType, mBubbles);
	}
	
	public final boolean bubbles() { return mBubbles; }
	
    public final EventDispatcher target() { return mTarget; }
	public final EventDispatcher currentTarget() { return mCurrentTarget; }
	public final String type() { return mType; }

	public final void setTarget(EventDispatcher value)
	{ 
		mTarget = value; 
	}

	final void setCurrentTarget(EventDispatcher value)
	{ 
		mCurrentTarget = value; 
	}

    
	final boolean stopsPropagation() { return mStopsPropagation; }

    public final boolean stopsImmediatePropagation() { return mStopsImmediatePropagation; }

    public static Event fromPool(String type, boolean bubbles)
	{
		Event event;
		
        // A reused event gets every field reset, including both stop flags, which toPool leaves as
        // they were.
        if (sEventPool.size > 0)
		{
			event = sEventPool.pop();
            event.mType = type;
            event.mBubbles = bubbles;
            event.mData = null;
            event.mCurrentTarget = null;
            event.mTarget = null;
            event.mStopsImmediatePropagation = false;
            event.mStopsPropagation = false;
        }
        else
		{
            event = new Event(type, bubbles);
        }

        return event;
    }

    /**
     * Only references are cleared here, so pooled events keep no targets or payload alive.
     */
    public static void toPool(Event event)
	{
        event.mCurrentTarget = null;
        event.mTarget = null;
        event.mData = null;
		sEventPool.add(event);
    }


}
