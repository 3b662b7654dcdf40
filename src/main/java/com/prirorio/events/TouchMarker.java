/*
 * A Sprite subclass whose static moveMarker has an empty body.
 */
package com.prirorio.events;

import com.prirorio.display.Sprite;

public final class TouchMarker extends Sprite
{
	static public void moveMarker()
	{
	}

}
