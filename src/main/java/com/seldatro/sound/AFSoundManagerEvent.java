/*
 * Named event the sound manager dispatches for speech and flute notifications.
 */
package com.seldatro.sound;

import com.prirorio.events.Event;

public final class AFSoundManagerEvent extends Event {

	public AFSoundManagerEvent(String type) {
		super(type, false);
	}

}
