package com.leff.midi.event;

/**
 * A program change sets the patch on a channel
 */
public final class ProgramChange
	extends ChannelEvent
{
	public ProgramChange( long tick, long delta, int channel, int program )
	{
		// A program change carries one data value, so the second data byte is zero.
		super( tick, delta, ChannelEvent.PROGRAM_CHANGE, channel, program, 0 );
	}
}
