/*
 * Base for key handlers; subclasses must handle key-down, while key-up does nothing.
 */
package com.prirorio.events;

public abstract class CustomKeyNavigator
{
	public void keyUpHandler(KeyboardEvent _event)
	{
		
	}
	
	public abstract void keyDownHandler(KeyboardEvent _event);

}
