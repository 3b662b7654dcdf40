package com.prirorio.animation;

/** The IAnimatable interface describes objects that are animated depending on the passed time. 
 *  Any object that implements this interface can be added to a juggler.
 */
public interface IAnimatable
{
	/** Advance the time by a number of seconds. */
	void advanceTime(float passedTime);
}
