// A small stand-in for android-midi-lib (com.leff.midi), written from its callers in this tree.
package com.leff.midi.util;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A MIDI variable-length quantity: seven bits per byte, high bit set on every byte but the last
 */
public class VariableLengthInt
{
	public int mValue;
	
	public VariableLengthInt( int value )
	{
		mValue = value;
	}
	
	/**
	 * Read a quantity from a track, most significant group first
	 */
	public VariableLengthInt( DataInputStream in ) throws IOException
	{
		int b;
		do
		{
			b = in.readUnsignedByte();
			mValue = (mValue << 7) | (b & 0x7F);
		}
		while( (b & 0x80) != 0 );
	}
}
