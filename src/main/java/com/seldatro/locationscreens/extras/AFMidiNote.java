package com.seldatro.locationscreens.extras;

/**
 * Holds values for each note in the midi file, the midi id's as well ad the start
 * and end times.
 * 
 */
public final class AFMidiNote {
	public int midiID;		//holds the midi id of this note
	public float startSec;	//holds the time in seconds when this note starts being played
	public float endSec;	//holds the time in seconds when the note finished being played
	/**
	 * Stays -99 until setEndSecToValue runs; the constructor does not derive it from gEndSec.
	 */
	public float length;	//holds the length of the note playing 
	
	/**
	 * Create an instance of the note class
	 * @param gNID ( reference to id to midi)
	 * @param gStartSec ( reference to start of note sec)
	 * @param gEndSec ( reference to the end of note sec)
	 */
	public AFMidiNote(int gNID, float gStartSec, float gEndSec)
	{
		midiID = gNID;
		startSec= gStartSec;
		endSec = gEndSec;
		length = -99;
	}
	
	/**
	 * set Length according to starttime and passed endtime
	 * @param gEndSec
	 */
	public final void setEndSecToValue(float gEndSec)
	{
		endSec = gEndSec;
		// Example: start 1.5 and end 2.0 give length 0.5.
		length = endSec - startSec; 
	}

}
