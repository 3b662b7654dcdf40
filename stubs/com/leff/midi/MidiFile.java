// A small stand-in for android-midi-lib (com.leff.midi), written from its callers in this tree.
package com.leff.midi;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A Standard MIDI File: the MThd header followed by its MTrk chunks
 */
public class MidiFile
{
	private int mResolution;
	private ArrayList<MidiTrack> mTracks = new ArrayList<MidiTrack>();
	
	public MidiFile( InputStream stream ) throws IOException
	{
		DataInputStream in = new DataInputStream( stream );
		byte[] id = new byte[4];
		in.readFully( id );
		// Not a MIDI file: it has no tracks.
		if( !"MThd".equals( new String( id, "US-ASCII" ) ) )
			return;
		
		int headerLength = in.readInt();
		// The format word (0, 1 or 2) is skipped; the tracks are read the same way for each.
		in.readUnsignedShort();
		int trackCount = in.readUnsignedShort();
		// Ticks per quarter note
		mResolution = in.readUnsignedShort();
		in.skipBytes( headerLength - 6 );
		
		while( mTracks.size() < trackCount )
		{
			in.readFully( id );
			byte[] data = new byte[in.readInt()];
			in.readFully( data );
			// Chunks of other types are skipped.
			if( "MTrk".equals( new String( id, "US-ASCII" ) ) )
				mTracks.add( new MidiTrack( data ) );
		}
	}
	
	public int getTrackCount()
	{
		return mTracks.size();
	}
	
	public List<MidiTrack> getTracks()
	{
		return mTracks;
	}
	
	public int getResolution()
	{
		return mResolution;
	}
}
