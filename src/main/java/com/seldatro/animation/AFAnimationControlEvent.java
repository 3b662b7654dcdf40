/*
 * Event carrying an animation-control type, such as the "animationStopped" sent by the eyes layer.
 */
package com.seldatro.animation;

import com.prirorio.events.Event;

public final class AFAnimationControlEvent extends Event {
	
	public AFAnimationControlEvent(String type) {
		super(type, true);
	}
	
}
