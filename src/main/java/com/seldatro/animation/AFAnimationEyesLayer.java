/*
 * Wraps a single MovieClip as an eyes layer that stays hidden and paused until it is started.
 * startEyesAnimationLooping shows the clip and either loops it or plays it once. A one-shot play
 * registers a complete listener that calls stopEyesAnimation, which removes that listener, hides
 * the clip and dispatches "animationStopped". stopMoodEyes hides the clip without dispatching
 * anything.
 */
package com.seldatro.animation;

import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.Globals;

public final class AFAnimationEyesLayer extends AFMovieClipAnimation {
	
	EventListener stopEyesAnimationListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			stopEyesAnimation();
		}
	};
	
	public AFAnimationEyesLayer(MovieClip movieClip) {
		animationClip = movieClip;
		animationLayers.add(movieClip);		
		
		animationClip.x(Math.round(0.0f * Globals.devMultiplier));
		animationClip.y(Math.round(0.0f * Globals.devMultiplier));
		
		animationClip.loop(false);
		animationClip.pause();
		addChild(animationClip);
		
		animationClip.mVisible = false;
	}	
	
	public final void startEyesAnimationLooping(boolean loop) {
		animationClip.mVisible = true;
		
		if(!loop) {
			animationClip.play();
			// The listener is removed again when it fires, inside stopEyesAnimation.
			animationClip.addEventListener("complete", stopEyesAnimationListener );
		} else {
			// Looping never sends "animationStopped"; only stopMoodEyes or stopEyesAnimation ends
			// it.
			animationClip.loop(true);
			animationClip.play();
		}
	}
	
	public final void stopMoodEyes() {
		animationClip.pause();
		animationClip.mVisible = false;
		
		animationClip.currentFrame();
	}
	
	public final void stopEyesAnimation() {
		animationClip.removeEventListener("complete", stopEyesAnimationListener);
		
		animationClip.pause();
		animationClip.mVisible = false;
		
		animationClip.currentFrame();
		AFAnimationControlEvent event2send = new AFAnimationControlEvent("animationStopped");
		dispatchEvent(event2send);
	}	
	
	public final void dispose() {
		// Detaches all children and the complete listener before the base dispose runs.
		removeChildren(0, -1, false);
		
		if(animationClip!=null)
			animationClip.removeEventListener("complete", stopEyesAnimationListener);
		
		super.dispose();
	}

	 
}
