/*
 * A non-bubbling event that carries the code of one key.
 */
package com.prirorio.events;

public final class KeyboardEvent extends Event
{
	public int keyCode;
	
	public KeyboardEvent(String _type, int _keyCode)
	{
		super(_type);
		keyCode = _keyCode;
	}
	
}
