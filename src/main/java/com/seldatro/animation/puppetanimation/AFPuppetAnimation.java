/*
 * Groups puppet clips into one animation whose duration follows the longest clip and whose sound
 * timing comes from the base advanceTime. Each clip registered with setPuppetClipListenerForPC
 * reports "puppetClipComplete". Once as many reports as animationLayers holds have arrived, an
 * "animationReachedEnd" event is dispatched.
 */
package com.seldatro.animation.puppetanimation;

import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.animation.AFAnimationControlEvent;
import com.seldatro.animation.AFGeneralAnimation;

public final class AFPuppetAnimation extends AFGeneralAnimation {

	public AFPuppetClip animationClip;
    public boolean firstClip = true;
	
	public AFPuppetAnimation(boolean _loop) { 
		super();
        loop = _loop;
        animReachedEndCount = 0;
        hasMouthLayer = false;
        animType = 102;
	}
	
	public final void setPuppetClipListenerForPC(AFPuppetClip _clip) {
		_clip.addEventListener("puppetClipComplete", reachedEnd);
		// The totals only grow, so a 20-frame clip registered after a 30-frame one leaves
		// totalFrames at 30.
		if (_clip.numFrames > totalFrames) {
			totalFrames = _clip.numFrames;
			totalDuration = totalFrames * defaultFrameDuration;
			updateTotalFramesTo(totalFrames);
		}
	}
	
	public final void setSpriteObject(Sprite _sprite) {
		 // Every layer must be an AFPuppetClip, or the cast fails.
		 for (int i = 0; i < animationLayers.size; i++) {
            ((AFPuppetClip) animationLayers.get(i)).spriteObject = _sprite;
		 }
	}
	
    private final EventListener reachedEnd = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
        	clipReachedEnd();
        }
    };

	
	@Override
    final public void resetAllClipsWithReset (boolean _reset) {
		AFPuppetClip tempClip;
		for (int i = 0; i < animationLayers.size; i++) {
			tempClip = (AFPuppetClip) animationLayers.get(i);
			
			if (tempClip != null) {
				if (_reset) {
					// Rewinding also reapplies the frame 0 values to the clip's sprite.
					tempClip.setCurrentFrame();
				}

				tempClip.isPlaying = true;
			}
		}
    }
    
    @Override
    final public void advanceTime(float _delta, boolean globalMute) {
    	super.advanceTime(_delta, globalMute);
    }
    
    
    public final void clipReachedEnd() {
    	// Without looping, the count is never reset, so once it reaches the layer count every
    	// later report dispatches again.
    	if (!loop) {
            animReachedEndCount++;
        
            if (animReachedEndCount >= animationLayers.size) {
                 AFAnimationControlEvent event2send = new AFAnimationControlEvent("animationReachedEnd");
                 
                 dispatchEvent(event2send);
            }
    	} else {
            animReachedEndCount++;
            
            // When looping, the count restarts at zero after each dispatch.
            if (animReachedEndCount >= animationLayers.size) {
                 AFAnimationControlEvent event2send = new AFAnimationControlEvent("animationReachedEnd");
                 dispatchEvent(event2send);
                 animReachedEndCount = 0;
            }
    	}
    }
	
}
