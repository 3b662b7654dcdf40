// A small stand-in for android-midi-lib (com.leff.midi), written from its callers in this tree.
package com.leff.midi.event;

/**
 * Note on (status 0x9n). A velocity of 0 stays a NoteOn.
 */
public final class NoteOn extends ChannelEvent
{
	public NoteOn( long tick, long delta, int channel, int note, int velocity )
	{
		super( tick, delta, ChannelEvent.NOTE_ON, channel, note, velocity );
	}
	
	public int getNoteValue()
	{
		return mValue1;
	}
}
