// A small stand-in for android-midi-lib (com.leff.midi), written from its callers in this tree.
package com.leff.midi.event.meta;

/**
 * End of track (meta type 0x2F). It is kept in the track's events like any other event.
 */
public final class EndOfTrack extends MetaEvent
{
	public EndOfTrack( long tick, long delta )
	{
		super( tick, delta );
	}
}
