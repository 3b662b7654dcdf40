package com.leff.midi.event;

import com.leff.midi.util.VariableLengthInt;

/**
 * A system exclusive event
 */
public final class SystemExclusiveEvent extends MidiEvent
{
	// status and data
	private int mType;
	private VariableLengthInt mLength;
	private byte[] mData;
	
	@Override
	public final int compareTo( Object o )
	{
		int result;
		MidiEvent ev = (MidiEvent)o;
		if (this.mTick < ev.mTick)
			result = -1;
		else if (this.mTick > ev.mTick)
			result = 1;
		else {
			// Tick is equal, check delta times; the larger delta sorts first
			if (this.mDelta.mValue > ev.mDelta.mValue)
				result = -1;
			else if (this.mDelta.mValue < ev.mDelta.mValue)
				result = 1;
			else {
				// Delta equal, compare the data of two sysex events
				if (ev instanceof SystemExclusiveEvent)
				{
					// The bytes are compared as text decoded with the platform default charset.
					result = new String(this.mData).compareTo(new String(((SystemExclusiveEvent)ev).mData));
				} else {
					// A non-sysex event with the same tick and delta always sorts before this one.
					result = 1;
				}
			}
		}
		return result;
	}
	
	/**
	 * Create a system exclusive event with type and data specified
	 */
	public SystemExclusiveEvent( int type, long tick, long delta, byte[] data )
	{
		super( tick, delta );
		
		mType = type & 0xFF; // unsigned char (0-255)
		// Only the two sysex status bytes are kept; any other type becomes 0xF0.
		if( mType != 0xF0 && mType != 0xF7 )
			mType = 0xF0;
		
		// The length is the byte count of data. The array itself is kept as given and not copied.
		mLength = new VariableLengthInt( data.length );
		mData = data;
	}
}
