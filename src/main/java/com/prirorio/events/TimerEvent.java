/*
 * A non-bubbling event that carries only its type string.
 */
package com.prirorio.events;

public final class TimerEvent extends Event
{
	public TimerEvent(String _type)
	{
		super(_type, false);
	}
}
