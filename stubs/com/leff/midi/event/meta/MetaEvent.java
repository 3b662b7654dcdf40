// A small stand-in for android-midi-lib (com.leff.midi), written from its callers in this tree.
package com.leff.midi.event.meta;

import com.leff.midi.event.MidiEvent;

/**
 * A meta event (0xFF type length data). Types without a class of their own are kept as this.
 */
public class MetaEvent extends MidiEvent
{
	public MetaEvent( long tick, long delta )
	{
		super( tick, delta );
	}
}
