/*
 * The event type for splash-screen notifications; passing true to the base constructor makes it
 * bubble.
 */
package com.seldatro.screen.splash;

import com.prirorio.events.Event;

public final class AFSplashScreenEvent extends Event 
{
	public AFSplashScreenEvent(String _type)
	{
		super(_type, true);
	}
}
