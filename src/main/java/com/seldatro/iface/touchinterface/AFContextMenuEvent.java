/*
 * Context menu event carrying the numeric code chosen when the menu closes.
 */
package com.seldatro.iface.touchinterface;

import com.prirorio.events.Event;

public final class AFContextMenuEvent extends Event
{
	public int chosenInteraction;

	public AFContextMenuEvent(String type, int ci) {
		super(type);
		chosenInteraction = ci;
	}
}
