// A small stand-in for android-midi-lib (com.leff.midi), written from its callers in this tree.
package com.leff.midi.event;

import com.leff.midi.util.VariableLengthInt;

/**
 * Base of all track events: the absolute tick and the delta to the previous event of the track
 */
public abstract class MidiEvent implements Comparable<Object>
{
	protected long mTick;
	protected VariableLengthInt mDelta;
	
	public MidiEvent( long tick, long delta )
	{
		mTick = tick;
		mDelta = new VariableLengthInt( (int)delta );
	}
	
	public long getDelta()
	{
		return mDelta.mValue;
	}
	
	public int compareTo( Object o )
	{
		return Long.compare( mTick, ((MidiEvent)o).mTick );
	}
}
