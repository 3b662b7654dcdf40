/*
 * Event carrying the id of the item it concerns along with its type.
 */
package com.seldatro.iface.inventory;

import com.prirorio.events.Event;

public final class AFItemEvent extends Event
{
	public String itemID;

	public AFItemEvent(String type,String _id) {
		super(type, false);
		itemID = _id;
	}
}
