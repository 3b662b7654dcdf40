package com.prirorio.events;

/** An EnterFrameEvent is triggered once per frame and is the ideal place to process
 *  any kind of animated display objects. Dispatched by the Starling stage,
 *  the event contains information about the time that has passed since the last 
 *  frame.
 */ 
public final class EnterFrameEvent extends Event
{
	private float passedTime;
	
	/** Creates an EnterFrameEvent that does not bubble. */
	public EnterFrameEvent(String type)
	{
		this(type, (byte)0);
	}
	
	private EnterFrameEvent(String type, byte ID)
	{
		// Never bubbles.
		super(type, false);
		passedTime = 0.0f;
	}
		
	/** The time passed since the last frame. */
	public final float passedTime() { return passedTime; }

	/**
	 * Lets Stage reuse one instance every frame by overwriting the elapsed time.
	 */
	public final void passedTime(float _passedTime)
	{
		passedTime = _passedTime;
	}

}
