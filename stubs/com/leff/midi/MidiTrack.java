// A small stand-in for android-midi-lib (com.leff.midi), written from its callers in this tree.
package com.leff.midi;

import com.leff.midi.event.ChannelEvent;
import com.leff.midi.event.MidiEvent;
import com.leff.midi.event.NoteOff;
import com.leff.midi.event.NoteOn;
import com.leff.midi.event.ProgramChange;
import com.leff.midi.event.SystemExclusiveEvent;
import com.leff.midi.event.meta.EndOfTrack;
import com.leff.midi.event.meta.MetaEvent;
import com.leff.midi.event.meta.Tempo;
import com.leff.midi.util.VariableLengthInt;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The events of one MTrk chunk, in file order, so each delta is relative to the event before it
 */
public class MidiTrack
{
	private ArrayList<MidiEvent> mEvents = new ArrayList<MidiEvent>();
	
	/**
	 * Parse the data bytes of an MTrk chunk
	 */
	public MidiTrack( byte[] data ) throws IOException
	{
		DataInputStream in = new DataInputStream( new ByteArrayInputStream( data ) );
		long tick = 0;
		// Running status: a data byte where a status byte is expected repeats the last channel status.
		int status = 0;
		
		while( in.available() > 0 )
		{
			long delta = new VariableLengthInt( in ).mValue;
			tick += delta;
			int b = in.readUnsignedByte();
			
			if( b == 0xFF )
			{
				// Meta event: type, length, data
				int type = in.readUnsignedByte();
				byte[] meta = new byte[new VariableLengthInt( in ).mValue];
				in.readFully( meta );
				if( type == 0x51 )
					mEvents.add( new Tempo( tick, delta, ((meta[0] & 0xFF) << 16) | ((meta[1] & 0xFF) << 8) | (meta[2] & 0xFF) ) );
				else if( type == 0x2F )
					mEvents.add( new EndOfTrack( tick, delta ) );
				else
					mEvents.add( new MetaEvent( tick, delta ) );
			}
			else if( b == 0xF0 || b == 0xF7 )
			{
				// Sysex event: length, data
				byte[] sysex = new byte[new VariableLengthInt( in ).mValue];
				in.readFully( sysex );
				mEvents.add( new SystemExclusiveEvent( b, tick, delta, sysex ) );
			}
			else
			{
				int param1;
				if( b < 0x80 )
				{
					param1 = b;
				}
				else
				{
					status = b;
					param1 = in.readUnsignedByte();
				}
				int type = status >> 4;
				int channel = status & 0x0F;
				// Program change and channel aftertouch carry one data byte, the others two.
				int param2 = (type == ChannelEvent.PROGRAM_CHANGE || type == ChannelEvent.CHANNEL_AFTERTOUCH) ? 0 : in.readUnsignedByte();
				
				if( type == ChannelEvent.NOTE_ON )
					mEvents.add( new NoteOn( tick, delta, channel, param1, param2 ) );
				else if( type == ChannelEvent.NOTE_OFF )
					mEvents.add( new NoteOff( tick, delta, channel, param1, param2 ) );
				else if( type == ChannelEvent.PROGRAM_CHANGE )
					mEvents.add( new ProgramChange( tick, delta, channel, param1 ) );
				else
					mEvents.add( new ChannelEvent( tick, delta, type, channel, param1, param2 ) );
			}
		}
	}
	
	public ArrayList<MidiEvent> getEvents()
	{
		return mEvents;
	}
}
