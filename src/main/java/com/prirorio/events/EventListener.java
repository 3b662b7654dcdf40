/*
 * Callback interface; dispatchers call listenTo with each event they deliver.
 */
package com.prirorio.events;

public interface EventListener 
{
	public void listenTo(Event _event);
}
