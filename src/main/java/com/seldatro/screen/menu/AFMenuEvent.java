/*
 * Event type for menu button touches and the menu actions they trigger.
 */
package com.seldatro.screen.menu;

import com.prirorio.events.Event;

public final class AFMenuEvent extends Event
{
	public AFMenuEvent(String type, boolean bubbles)
	{
		super(type, bubbles);
	}
}
