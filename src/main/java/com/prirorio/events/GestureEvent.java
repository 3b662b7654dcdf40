/*
 * An event that always bubbles and carries no extra data.
 */
package com.prirorio.events;

public final class GestureEvent extends Event
{
	public GestureEvent(String type)
	{
		super(type, true);
	}
}
