package com.prirorio.display;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.prirorio.animation.IAnimatable;

/** A MovieClip is a simple way to display an animation of atlas regions.
 *  
 *  <p>Every frame lasts 1/fps seconds. A new clip loops and plays. It has to be advanced by a
 *  juggler (or by calling advanceTime). A clip that does not loop stops on its last frame and
 *  dispatches a non-bubbling "complete" event once; it runs again only after it is rewound.</p>
 */
public class MovieClip extends Image implements IAnimatable
{
	private final Array<TextureAtlas.AtlasRegion> mTextures;
	private final float mDefaultFrameDuration;
	
	private float mCurrentTime;
	private int mCurrentFrame;
	private boolean mLoop;
	private boolean mPlaying;
	
	/** Creates a clip that plays at 12 frames per second. */
	public MovieClip(Array<TextureAtlas.AtlasRegion> textures)
	{
		this(textures, 12);
	}
	
	/** Creates a clip from the regions, in array order. An empty array gives an empty clip. */
	public MovieClip(Array<TextureAtlas.AtlasRegion> textures, float fps)
	{
		super(textures.size > 0 ? textures.get(0) : null);
		
		mDefaultFrameDuration = 1.0f / fps;
		mLoop = true;
		mPlaying = true;
		mCurrentTime = 0.0f;
		mCurrentFrame = 0;
		mTextures = new Array<TextureAtlas.AtlasRegion>(textures);
	}
	
	/** Adds a frame at the end. */
	public void addFrame(TextureAtlas.AtlasRegion texture)
	{
		mTextures.add(texture);
	}
	
	/** Starts or continues playback; a finished clip has to be rewound first. */
	public void play() { mPlaying = true; }
	
	public void pause() { mPlaying = false; }
	
	/** Pauses and rewinds to the first frame. */
	public void stop()
	{
		mPlaying = false;
		currentFrame(0);
	}
	
	public void loop(boolean value) { mLoop = value; }
	
	public int numFrames() { return mTextures.size; }
	
	/** The index of the frame that is shown. */
	public int currentFrame() { return mCurrentFrame; }
	
	/** Jumps to a frame; the playing state is kept. currentFrame(0) rewinds. */
	public void currentFrame(int value)
	{
		mCurrentFrame = value;
		mCurrentTime = value * mDefaultFrameDuration;
		
		if (mTextures.size > 0) texture(mTextures.get(mCurrentFrame));
	}
	
	private float totalTime() { return mDefaultFrameDuration * mTextures.size; }
	
	@Override
	public void advanceTime(float passedTime)
	{
		if (!mPlaying || passedTime <= 0.0f) return;
		
		int finalFrame;
		int previousFrame = mCurrentFrame;
		float restTime = 0.0f;
		boolean breakAfterFrame = false;
		boolean dispatchCompleteEvent = false;
		float totalTime = totalTime();
		
		if (mLoop && mCurrentTime >= totalTime)
		{
			mCurrentTime = 0.0f;
			mCurrentFrame = 0;
		}
		
		if (mCurrentTime < totalTime)
		{
			mCurrentTime += passedTime;
			finalFrame = mTextures.size - 1;
			
			while (mCurrentTime > mDefaultFrameDuration * (mCurrentFrame + 1))
			{
				if (mCurrentFrame == finalFrame)
				{
					if (mLoop && !hasEventListener("complete"))
					{
						mCurrentTime -= totalTime;
						mCurrentFrame = 0;
					}
					else
					{
						breakAfterFrame = true;
						restTime = mCurrentTime - totalTime;
						dispatchCompleteEvent = true;
						mCurrentFrame = finalFrame;
						mCurrentTime = totalTime;
					}
				}
				else
				{
					mCurrentFrame++;
				}
				
				if (breakAfterFrame) break;
			}
			
			// special case when the total time is reached exactly
			if (mCurrentFrame == finalFrame && mCurrentTime == totalTime)
				dispatchCompleteEvent = true;
		}
		
		// The frame is shown before listeners of "complete" run.
		if (mCurrentFrame != previousFrame) texture(mTextures.get(mCurrentFrame));
		
		if (dispatchCompleteEvent) dispatchEventWith("complete", false);
		
		if (mLoop && restTime > 0.0f) advanceTime(restTime);
	}
}
