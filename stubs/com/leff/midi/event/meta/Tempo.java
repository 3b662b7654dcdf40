// A small stand-in for android-midi-lib (com.leff.midi), written from its callers in this tree.
package com.leff.midi.event.meta;

/**
 * Set tempo (meta type 0x51): microseconds per quarter note
 */
public final class Tempo extends MetaEvent
{
	private int mMPQN;
	
	public Tempo( long tick, long delta, int mpqn )
	{
		super( tick, delta );
		mMPQN = mpqn;
	}
	
	public int getMpqn()
	{
		return mMPQN;
	}
}
