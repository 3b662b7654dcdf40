/*
 * An untyped event whose only extra data is a public localY coordinate.
 */
package com.prirorio.events;

public final class MouseEvent extends Event
{
    protected MouseEvent()
	{
		super(null);
	}
    
    public float localY;
}
