// A small stand-in for android-midi-lib (com.leff.midi), written from its callers in this tree.
package com.leff.midi.event;

/**
 * Note off (status 0x8n)
 */
public final class NoteOff extends ChannelEvent
{
	public NoteOff( long tick, long delta, int channel, int note, int velocity )
	{
		super( tick, delta, ChannelEvent.NOTE_OFF, channel, note, velocity );
	}
	
	public int getNoteValue()
	{
		return mValue1;
	}
}
