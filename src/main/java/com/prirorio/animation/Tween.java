package com.prirorio.animation;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.prirorio.display.DisplayObject;

/** A Tween animates numeric properties of display objects. It uses different transition 
 *  functions to give the animations various styles.
 *  
 *  <p>The primary use of this class is to do standard animations like movement, fading, 
 *  rotation, etc. The properties are set by name through the target's setProperty. Any number
 *  of properties can be animated in one tween.</p>
 *  
 *  <p>A tween is added to a juggler, which advances it; once complete, the juggler drops it.</p>
 */
public class Tween implements IAnimatable
{
	private final DisplayObject mTarget;
	private final String mTransition;
	private final Array<String> mProperties;
	/**
	 * NaN until the tween starts; the start values are read after the delay.
	 */
	private final FloatArray mStartValues;
	private final FloatArray mEndValues;
	
	/** Called once with null when the tween is complete. */
	public IFunction mOnComplete;
	
	/** The total time the tween will take per repetition (in seconds), without the delay. */
	public float mTotalTime;
	private float mCurrentTime;
	private float mDelay;
	
	/** Creates a tween with a target and duration (in seconds), using a linear transition. */
	public Tween(DisplayObject target, float time)
	{
		this(target, time, "linear");
	}
	
	/** Creates a tween with a target, duration (in seconds) and a transition function:
	 *  "linear", "easeIn", "easeOut" or "easeInOut". */
	public Tween(DisplayObject target, float time, String transition)
	{
		mTarget = target;
		mCurrentTime = 0.0f;
		mTotalTime = Math.max(0.0001f, time);
		mDelay = 0.0f;
		mTransition = transition;
		
		mProperties = new Array<String>();
		mStartValues = new FloatArray();
		mEndValues = new FloatArray();
	}
	
	/** Animates the property of the target to a certain value. You can call this method multiple
	 *  times on one tween. */
	public void animate(String property, float endValue)
	{
		if (mTarget == null) return; // tweening null just does nothing.
		
		mProperties.add(property);
		mStartValues.add(Float.NaN);
		mEndValues.add(endValue);
	}
	
	/** The delay before the tween is started (in seconds). */
	public void delay(float value)
	{
		mCurrentTime = mCurrentTime + mDelay - value;
		mDelay = value;
	}
	
	/** @inheritDoc */
	@Override
	public void advanceTime(float time)
	{
		if (time == 0 || mCurrentTime == mTotalTime) return;
		
		float previousTime = mCurrentTime;
		mCurrentTime = Math.min(mTotalTime, mCurrentTime + time);
		
		if (mCurrentTime <= 0) return; // the delay is not over yet
		
		float ratio = mCurrentTime / mTotalTime;
		float transitionValue = transition(mTransition, ratio);
		int numProperties = mProperties.size;
		
		for (int i = 0; i < numProperties; ++i)
		{
			if (Float.isNaN(mStartValues.get(i)))
				mStartValues.set(i, getProperty(mProperties.get(i)));
			
			float startValue = mStartValues.get(i);
			float endValue = mEndValues.get(i);
			float delta = endValue - startValue;
			float currentValue = startValue + transitionValue * delta;
			
			mTarget.setProperty(mProperties.get(i), currentValue);
		}
		
		if (previousTime < mTotalTime && mCurrentTime >= mTotalTime)
		{
			if (mOnComplete != null) mOnComplete.apply(null);
		}
	}
	
	/** Indicates if the tween is finished; the juggler then removes it. */
	final boolean isComplete()
	{
		return mCurrentTime >= mTotalTime;
	}
	
	private float getProperty(String property)
	{
		switch (property)
		{
			case "x": return mTarget.x();
			case "y": return mTarget.y();
			case "alpha": return mTarget.alpha();
			case "scaleX": return mTarget.mScaleX;
			case "scaleY": return mTarget.mScaleY;
			default: return mTarget.mRotation;
		}
	}
	
	private static float transition(String name, float ratio)
	{
		switch (name)
		{
			case "easeIn": return easeIn(ratio);
			case "easeOut": return easeOut(ratio);
			case "easeInOut":
				if (ratio < 0.5f) return 0.5f * easeIn(ratio * 2.0f);
				else              return 0.5f * easeOut((ratio - 0.5f) * 2.0f) + 0.5f;
			default: return ratio; // linear
		}
	}
	
	private static float easeIn(float ratio)
	{
		return ratio * ratio * ratio;
	}
	
	private static float easeOut(float ratio)
	{
		float invRatio = ratio - 1.0f;
		return invRatio * invRatio * invRatio + 1;
	}
}
