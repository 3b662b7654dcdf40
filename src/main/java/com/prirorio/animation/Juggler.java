package com.prirorio.animation;

import com.badlogic.gdx.utils.Array;

/** The Juggler takes objects that implement IAnimatable (like Tweens or MovieClips) and executes 
 *  them.
 * 
 *  <p>A juggler is a simple object. It does no more than saving a list of objects implementing 
 *  "IAnimatable" and advancing their time if it is told to do so (by calling its own 
 *  "advanceTime"-method). When an animation is completed, it throws it away.</p>
 */
public class Juggler
{
	/**
	 * Removed objects leave a null behind, so that add, remove and purge are safe while
	 * advanceTime iterates; advanceTime closes the gaps.
	 */
	private final Array<IAnimatable> mObjects;
	
	/** Create an empty juggler. */
	public Juggler()
	{
		mObjects = new Array<IAnimatable>();
	}
	
	/** Adds an object to the juggler. An object that is already there is not added again. */
	public void add(IAnimatable object)
	{
		if (object != null && !mObjects.contains(object, true))
			mObjects.add(object);
	}
	
	/** Removes an object from the juggler. */
	public void remove(IAnimatable object)
	{
		if (object == null) return;
		
		int index = mObjects.indexOf(object, true);
		if (index != -1) mObjects.set(index, null);
	}
	
	/** Removes all objects at once. */
	public void purge()
	{
		// the array is not cleared right away, because this method may be called from an
		// advanceTime call; the null values are cleaned up on the next advanceTime.
		for (int i = mObjects.size - 1; i >= 0; --i)
			mObjects.set(i, null);
	}
	
	/** Delays the execution of a function until a certain time has passed. The function is
	 *  called once, with null. */
	public void delayCall(IFunction call, float delay)
	{
		Tween delayedCall = new Tween(null, delay);
		delayedCall.mOnComplete = call;
		add(delayedCall);
	}
	
	/** Advances all objects by a certain time (in seconds). Objects added during the call start
	 *  on the next call; finished tweens are removed. */
	public void advanceTime(float time)
	{
		int numObjects = mObjects.size;
		int currentIndex = 0;
		int i;
		
		if (numObjects == 0) return;
		
		// there is a high probability that the "advanceTime" function modifies the list 
		// of animatables. we must not process new objects right now (they will be processed
		// in the next frame), and we need to clean up any empty slots in the list.
		
		for (i = 0; i < numObjects; ++i)
		{
			IAnimatable object = mObjects.get(i);
			if (object != null)
			{
				// shift objects into empty slots along the way
				if (currentIndex != i)
				{
					mObjects.set(currentIndex, object);
					mObjects.set(i, null);
				}
				
				object.advanceTime(time);
				++currentIndex;
				
				if (object instanceof Tween && ((Tween) object).isComplete())
					remove(object);
			}
		}
		
		if (currentIndex != i)
		{
			numObjects = mObjects.size; // count might have changed!
			
			while (i < numObjects)
				mObjects.set(currentIndex++, mObjects.get(i++));
			
			mObjects.truncate(currentIndex);
		}
	}
}
