package com.prirorio.events;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirorio.display.DisplayObject;
import com.prirorio.utils.MatrixUtil;

/** A Touch object contains information about the presence or movement of a finger 
 *  or the mouse cursor on the screen.
 *  
 *  <p>You receive objects of this type via TouchEvents. Each touch event contains an 
 *  array of touches that were currently active at that time.</p> */ 
public final class Touch implements Cloneable
{
	/**
	 * Scratch matrix shared by the location getters; concurrent calls would overwrite each other.
	 */
	private static Matrix3 sHelperMatrix = new Matrix3();
	
	private final int                 mID;
	private float                       mGlobalX;
	private float                       mGlobalY;
	private float                       mPreviousGlobalX;
	private float                       mPreviousGlobalY;
	private int                       mTapCount;
	private String                      mPhase;
	private DisplayObject mTarget;
	private float                     mTimestamp;
	private float						mPressure;
	private float						mWidth;
	private float						mHeight;
	
	/**
	 * Holds the target first, then each parent up to the root; it is rebuilt only when the target
	 * changes.
	 */
	private final Array<EventDispatcher>  mBubbleChain;
	
    /** Creates a new Touch instance. */
    public Touch(int id)
	{
        this.mID = id;
        this.mGlobalX = this.mGlobalY = Float.NaN;
        this.mTapCount = 0;
        this.mPhase = "hover";
        // Pressure and touched area default to 1.
        this.mHeight = 1.0f;
        this.mWidth = 1.0f;
        this.mPressure = 1.0f;
		
        this.mBubbleChain = new Array<EventDispatcher>();
    }
    
    /** Converts the current location of the touch to the local coordinate system of a display
     *  object. The result is a new vector. */
    public final Vector2 getLocation(DisplayObject space)
	{
        Vector2 vector = new Vector2();
		// The matrix maps from the root of space's tree into space; each call returns a new
		// vector.
		space.base().getTransformationMatrix(space, sHelperMatrix);
        return MatrixUtil.transformCoords(sHelperMatrix, this.mGlobalX, this.mGlobalY, vector);
    }
    
    /** Converts the previous location of the touch (before it was updated) to the local 
     *  coordinate system of a display object. The result is a new vector. */
    public final Vector2 getPreviousLocation(DisplayObject space)
	{
		Vector2 vector = new Vector2();
        space.base().getTransformationMatrix(space, sHelperMatrix);
        return MatrixUtil.transformCoords(sHelperMatrix, this.mPreviousGlobalX, this.mPreviousGlobalY, vector);
    }
    
    /** Indicates if the target is part of the current touch's bubble chain. */
    public final boolean isTouching(DisplayObject target)
	{
		// Identity search, so true for the target and for every ancestor it had when it was set.
		return mBubbleChain.indexOf(target, true) != -1;
    }
	
    /** Returns a description of the current touch information. */
    @Override
    public final String toString()
	{
        return String.format("Touch %d: globalX=%f, globalY=%f, phase=%s", mID, mGlobalX, mGlobalY, mPhase);
    }

    /** Creates a clone of this touch. */
    @Override
    public final Touch clone()
	{
        // The bubble chain is not copied; it is rebuilt through target() from the current parent
        // links.
        Touch clone = new Touch(this.mID);
        clone.mGlobalX = this.mGlobalX;
        clone.mGlobalY = this.mGlobalY;
        clone.mPreviousGlobalX = this.mPreviousGlobalX;
        clone.mPreviousGlobalY = this.mPreviousGlobalY;
        clone.mPhase = this.mPhase;
        clone.mTapCount = this.mTapCount;
        clone.mTimestamp = this.mTimestamp;
        clone.mPressure = this.mPressure;
        clone.mWidth = this.mWidth;
        clone.mHeight = this.mHeight;
		clone.target(this.mTarget);
        
        return clone;
    }

    /** The identifier of this touch. */
    public final int id() { return mID; }

    /** The x-position of the touch in stage coordinates. */
	public final float globalX() { return this.mGlobalX; }
	public final void globalX(float value)
	{
        // Only NaN differs from itself, so a NaN position makes previous equal the new value and
        // the delta zero; otherwise previous is the old value: 10 then 15 gives previous 10.
        this.mPreviousGlobalX = this.mGlobalX != this.mGlobalX ? value : this.mGlobalX; // isNaN check
        this.mGlobalX = value;
    }
    
    /** The y-position of the touch in stage coordinates. */
	public final float globalY() { return this.mGlobalY; }
	public final void globalY(float value)
	{
        this.mPreviousGlobalY = this.mGlobalY != this.mGlobalY ? value : this.mGlobalY; // isNaN check
        this.mGlobalY = value;
    }
    
    /** The number of taps the finger made in a short amount of time. Use this to detect
     *  double-taps / double-clicks, etc. */
	public final int tapCount() { return this.mTapCount; }
	public final void tapCount(int value) { this.mTapCount = value; }
    
    /** The current phase the touch is in. */
	public final String phase() { return this.mPhase; }
	public final void phase(String value) { this.mPhase = value; }
    
    /** The display object at the current touch position. Setting it rebuilds the bubble chain. */
	public final DisplayObject target() { return this.mTarget; }
	public final void target(DisplayObject value)
	{
        // Setting the same target again does not rebuild the chain, even if its parents changed
        // since.
        if (this.mTarget != value)
		{
            this.mTarget = value;
		
            if (value != null)
			{
				DisplayObject currentTarget = value;
				
                this.mBubbleChain.clear();
				do
				{
					this.mBubbleChain.add(currentTarget);
					currentTarget = currentTarget.parent();
				}while(currentTarget != null);
            }
            else
			{
                this.mBubbleChain.clear();
            }
        }
    }
    
    /** The time the event occurred. */
	public final float timestamp() { return this.mTimestamp; }
	public final void timestamp(float value) { this.mTimestamp = value; }

    /** The pressure of the touch. */
    public final void pressure(float value) { this.mPressure = value; }
    
    /** The width of the touched area. */
    public final void width(float value) { this.mWidth = value; }
    
    /** The height of the touched area. */
    public final void height(float value) { this.mHeight = value; }
    
    final void dispatchEvent(TouchEvent event)
	{
        // A touch without a target dispatches nothing.
        if (this.mTarget != null) event.dispatch(this.mBubbleChain);
    }
	
    final Array<EventDispatcher> bubbleChain()
	{
        // Returns a copy, so callers cannot change the chain.
        return new Array<EventDispatcher>( this.mBubbleChain );
    }
	
}
