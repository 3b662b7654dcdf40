// A small stand-in for android-midi-lib (com.leff.midi), written from its callers in this tree.
package com.leff.midi.event;

/**
 * A channel voice message; type is the high nibble of the status byte
 */
public class ChannelEvent extends MidiEvent
{
	public static final int NOTE_OFF = 0x8;
	public static final int NOTE_ON = 0x9;
	public static final int PROGRAM_CHANGE = 0xC;
	public static final int CHANNEL_AFTERTOUCH = 0xD;
	
	protected int mType;
	protected int mChannel;
	protected int mValue1;
	protected int mValue2;
	
	public ChannelEvent( long tick, long delta, int type, int channel, int param1, int param2 )
	{
		super( tick, delta );
		mType = type;
		mChannel = channel;
		mValue1 = param1;
		mValue2 = param2;
	}
}
