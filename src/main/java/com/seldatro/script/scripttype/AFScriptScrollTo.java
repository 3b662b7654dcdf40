/*
 * Scrolls the active location screen and completes right after the scroll call, returning false
 * without completing when no screen is active.
 */
package com.seldatro.script.scripttype;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFGameContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScriptStep;

public final class AFScriptScrollTo extends AFScriptStep
{
	private final int scrollToPos;
	private final int scrollSpeed;
	private final boolean animated;
	
	public
	AFScriptScrollTo(final int gScrollPos, final int gSSpeed,
			final boolean gAnimated)
	{
		super();
		scrollToPos = gScrollPos;
		scrollSpeed = gSSpeed;
		animated = gAnimated;
	}
	
	@Override
	public final boolean executeStep()
	{
		final AFLocationScreen tempScreen = AFGameContainer.getGC().actLS;
		
		if (tempScreen == null)
		{
			return false;
		}
		
		// The scroll is started through a static call, and the step does not wait for it to end.
		AFLocationScreen.scrollToPos();
		
		stepCompleted();
		
		return true;
	}
	
	final EventListener scrollCompletedListener = new EventListener() {
		
		@Override
		public final void listenTo(final Event _event)
		{
			scrollCompleted();
		}
	};
	
	public final void
	scrollCompleted()
	{
		// Unregisters from the step's own "scrollToCoordinates" event before completing, so a
		// second event does not complete it again.
		this.removeEventListener("scrollToCoordinates", scrollCompletedListener);
		
		stepCompleted();
	}
}
