/*
 * Drives a base animation from movie clips at a fixed 12 fps. setMovieClipListeners must run once
 * animationClip is set, because it reads the clip's frame count, derives the duration, sizes the
 * sound list and listens for the clip's "complete" event. Each complete event is counted, and once
 * every layer has finished, an "animationReachedEnd" event is sent.
 */
package com.seldatro.animation;

import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;

public class AFMovieClipAnimation extends AFGeneralAnimation   {

	public MovieClip animationClip;
	
	public AFMovieClipAnimation() { //called from AFCharacterAnimation
		super();
		animReachedEndCount = 0;
		animType = 101;
		fps = 12;
		defaultFrameDuration = 1.0f / fps;
	}
	
	public final void setMovieClipListeners() {
		animationClip.addEventListener("complete", clipReachedEndListener);
		
		totalFrames = animationClip.numFrames();
		// With 24 frames at 1/12 s each, totalDuration is 2.0 seconds.
		totalDuration = totalFrames * defaultFrameDuration;
		updateTotalFramesTo(totalFrames);
	}
	
	@Override
	final public void resetAllClipsWithReset (boolean _reset) {
        MovieClip tempClip;
        for (int i = 0; i < animationLayers.size; i++) {
                // Every layer must be a MovieClip, or this cast throws.
                tempClip = (MovieClip) animationLayers.get(i);
                if (_reset) {
                        tempClip.currentFrame(0);
                        currentFrame = 0;
                }

                tempClip.play();
        }
	}
	
    final EventListener clipReachedEndListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
        	clipReachedEnd();
        }
    };
    
    public final void clipReachedEnd() {
    	animReachedEndCount++;
        // With a single layer, each complete event dispatches and resets the count to zero.
        if (animReachedEndCount == animationLayers.size) {
                AFAnimationControlEvent event2send = new AFAnimationControlEvent("animationReachedEnd");
                dispatchEvent(event2send);
                
                animReachedEndCount = 0;

        }
    }

	@Override
    public void dispose() {
		removeChildren(0, -1, false);
		if (animationClip != null) {
			animationClip.removeEventListener("complete", clipReachedEndListener);
			animationClip.dispose();
			animationClip = null;
		}
    	super.dispose();
    }

}
