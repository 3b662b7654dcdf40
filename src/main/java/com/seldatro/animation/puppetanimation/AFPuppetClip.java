/*
 * Plays a keyframed puppet clip. Each AFPuppetData added holds one named property's value per
 * frame, and on each frame change those values are written onto the wrapped sprite, which shows
 * either a static atlas image or a looping movie clip. advanceTime maps elapsed time to a frame
 * index through the per-frame durations and advances any movie clip by the same time. When the end
 * is reached it dispatches "puppetClipComplete" and carries any leftover time into further passes.
 */
package com.seldatro.animation.puppetanimation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.prirorio.animation.IAnimatable;
import com.prirorio.display.Image;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Sprite;
import com.seldatro.animation.AFAnimationControlEvent;

public final class AFPuppetClip extends Sprite implements IAnimatable {
	
	public float defaultFrameDuration;
    public MovieClip actMC;
	public Sprite spriteObject;
	public String clipID;
	public int actFPS;
	public int currentFrame;
	public float currentTime;
	public int numFrames;
	public boolean loop;
	private float totalDuration;
	private final Array<Float> mFrameDurations;
	private final Array<AFPuppetData> properties;
    boolean isPlaying;
	
	public AFPuppetClip(TextureAtlas.AtlasRegion _texture, int _fps, String _clipID) {
		this(_texture, _fps, _clipID, null);
	}
	
	public AFPuppetClip(TextureAtlas.AtlasRegion _texture, int _fps, String _clipID, MovieClip _movieClip) {
		actFPS = _fps;
        defaultFrameDuration = 1.0f / actFPS;
        loop = false;
        isPlaying = true;
        totalDuration = 0.0f;
        currentTime = 0;
        currentFrame = 0;
        numFrames = 0;
        mFrameDurations = new Array<Float>();
        properties = new Array<AFPuppetData>();
		
        
		if (_movieClip != null) {
			actMC = _movieClip;
			actMC.loop(true);
			spriteObject = new Sprite();
			spriteObject.addChild(actMC);
			addChild(spriteObject);
			clipID = _clipID;
		} else {
			Image image = new Image(_texture);
			spriteObject = new Sprite();
			spriteObject.addChild(image);
			clipID = _clipID;
			addChild(spriteObject);
		}
	}

	public final void addPuppetData(AFPuppetData _data) {
		properties.add(_data);

		// Frame durations come only from the first data set added, while totalDuration and
		// numFrames follow the last one.
		if (mFrameDurations.size <= 0) {
			for (int i = 0; i < _data.dataSetLength; i++) {
				mFrameDurations.add(defaultFrameDuration);
			}
		}
		
		totalDuration = _data.length;
		numFrames = _data.dataSetLength;
	}
	
	public final void setCurrentFrame() {
		currentFrame = 0;
		currentTime = 0.0f;
		
		updateCurrentFrame();
	}
	
	private void updateCurrentFrame() {
		for (int i = 0; i < properties.size; i++) {
			AFPuppetData tempData = properties.get(i);
			if (tempData != null) {
				// A frame outside a data set's range writes -1E08F to that property instead of a
				// value.
				spriteObject.setProperty(tempData.propertyName, currentFrame >= 0 && currentFrame < tempData.dataSet.size ? tempData.dataSet.get(currentFrame).floatValue() : -1E08F);
			}
		}
	}
	
	@Override
	final public void advanceTime(float _delta) {
		
		float overTime = 0;
		
		while (true) {
			if (loop && currentTime == totalDuration) {
				currentTime = 0;
			}
		
			// Stops when not playing, when given no time, or when parked at the end of a
			// non-looping clip; the Math.min clamp below makes the end an exact match.
			if (!isPlaying || _delta == 0 || currentTime == totalDuration) {
				break;
			}
			
			int i = 0;
			float previousTime = 0;
			float durationSum = 0;
			
	        previousTime = currentTime;
	        float restTime = totalDuration - currentTime;
	        // Example: with total 0.5, currentTime 0.45 and delta 0.2, restTime is 0.05, overTime
	        // is 0.15 and currentTime becomes 0.5. The next pass gets 0.15, wrapping to 0 if
	        // looping and stopping otherwise.
	        overTime = _delta > restTime ? _delta - restTime : 0;
	        currentTime = Math.min(totalDuration, currentTime + _delta);
	        
			for (Float frameDuration : mFrameDurations) {
                // Chooses the first frame whose cumulative end reaches currentTime, and updates
                // the sprite only when the index changes.
                if ((durationSum + frameDuration >= currentTime)) {
                	if (currentFrame != i) {
                		currentFrame = i;
                		updateCurrentFrame();
                	}
                    break;
                }
                ++i;
                durationSum += frameDuration;
            }
			
			if (actMC != null) {
				// The movie clip receives the delta of this pass up to the end; any part past
				// the end is given in the next pass.
				actMC.advanceTime(_delta - overTime);
			}
			
			// Fires only on the pass that reaches the end, not while the clip is already sitting
			// there.
			if (previousTime < totalDuration && currentTime == totalDuration) {
	            // check if we have a complete handler 
	            if (hasEventListener("puppetClipComplete")) {
	                AFAnimationControlEvent event2send = new AFAnimationControlEvent("puppetClipComplete");
	                dispatchEvent(event2send);
	            }
			}
			
			if (overTime == 0) {
				break;
			} else {
				_delta = overTime;
			}
		}
	}

}
