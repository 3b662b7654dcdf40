/*
 * Reads one fixed MIDI file and turns each NoteOn/NoteOff pair into a timed AFMidiNote in
 * parsedNotes, in event order, track after track. Tick counts become seconds by dividing by the
 * file resolution and scaling by seconds per quarter note, taken from the latest Tempo event.
 * Notes with id -99 mark each EndOfTrack event and the end of each track, and last two seconds.
 * openNotes and maxTick carry over from one track to the next, and currentNote ends up holding the
 * note from the last NoteOn.
 */
package com.seldatro.locationscreens.extras;

import com.badlogic.gdx.utils.Array;
import com.leff.midi.MidiFile;
import com.leff.midi.MidiTrack;
import com.leff.midi.event.MidiEvent;
import com.leff.midi.event.NoteOff;
import com.leff.midi.event.NoteOn;
import com.leff.midi.event.meta.EndOfTrack;
import com.leff.midi.event.meta.MetaEvent;
import com.leff.midi.event.meta.Tempo;
import com.prirorio.display.Sprite;
import com.seldatro.TIWAndroidMain;

import java.io.IOException;

/**
 * All midi file access done here
 * 
 *
 */
public final class GuitarHero extends Sprite{
	public int actNoteIndex;
	private MidiFile reader;
	private boolean playing;
	public Array<AFMidiNote> parsedNotes;
	public AFMidiNote currentNote;
	
	/**
	 * Seconds per quarter note; it starts at 0.5 until a Tempo event replaces it.
	 */
	private float spqn;
	private int totalTracks;
	private int trackIndex;
	private  int mspqn;
	private MidiTrack trk;
	private int tpqn;
	private int[] acc_time;
	public GuitarHero() {
	    

		try {
			
			reader = new MidiFile(TIWAndroidMain.fileAccess.get("media/Data/FluteNoseSongs/TIW_Windsong_Midi.mid").read());
		
		} catch (IOException e) {
			e.printStackTrace();
		}
	playing = false;	
	parsedNotes = new Array<AFMidiNote>();  //init
	// Half a second per quarter note is used for any time converted before a Tempo event is read.
	spqn = .5f;
	tpqn = reader.getResolution();
	totalTracks = reader.getTrackCount();
	Array<AFMidiNote> openNotes = new Array<AFMidiNote>();
	int maxTick = 0;
		for (trackIndex=0; trackIndex< totalTracks; trackIndex++)
		{
		    trk = reader.getTracks().get(trackIndex);
		    
		    if (trk != null) 
		    {
		    	//grab all events 
		        MidiEvent[] events = trk.getEvents().toArray(new MidiEvent[trk.getEvents().size()]);
		        
		        MidiEvent tempoEvent = null;
		        // Deltas count from the previous event in the same track, so the tick total starts
		        // again at zero for each track.
		        int currentTick = 0;
		        
		        //loop through all events 
		        for (int i=0; i<events.length; i++) 
		        {
		            MidiEvent event = events[i];
		            currentTick += event.getDelta();
		            // maxTick is kept across tracks as the furthest tick reached in any track so far;
		            // the event times below use this track's currentTick.
		            if(currentTick > maxTick)
		            {
		            	maxTick = currentTick;
		            }
		            float currentTime;
		            if (event instanceof MetaEvent) 
		            {
		                if (event instanceof Tempo) 
		                {
		                    tpqn = reader.getResolution();
		                    //get tick per quartet note
		                    // and microsec per quartet note 
		                    // to convert tick to sec for the file
		                    mspqn = ((Tempo) event).getMpqn();
		                    // Microseconds become seconds, for example 500000 gives 0.5.
		                    spqn = mspqn / 1000000.0f;
		                    tempoEvent = event;
		                }
		                if(event instanceof EndOfTrack)
		                {
		                	// Ticks are converted to fractional quarter notes before scaling.
		                	// Example: tick 720 and tpqn 480 give 1.5, times 0.5 is 0.75 seconds.
		                	currentTime = (currentTick / (float) tpqn)*spqn;
		                	// The placeholder end is replaced right away, so this marker runs from
		                	// the end tick for two seconds.
		                	AFMidiNote tempNote = new AFMidiNote(-99, currentTime, 999999f);
		                	tempNote.setEndSecToValue(currentTime + 2.0f);
		                	parsedNotes.add(tempNote);
		                }
		            }
		            
		            //check events and match note offs to open notes
		            if(event instanceof NoteOn)
		            {	//Note ON
		            	currentTime = (currentTick / (float) tpqn)*spqn;
		            	// The large end value holds until a matching NoteOff arrives; if none
		            	// does, length stays -99.
		            	currentNote = new AFMidiNote(((NoteOn) event).getNoteValue(),currentTime, 999999999f);
		            	parsedNotes.add(currentNote );
		            	openNotes.add(currentNote);
		            }else
		            {
		            	if( event instanceof NoteOff)
		            	{	//Note OFF
		            		currentTime = (currentTick / (float) tpqn)*spqn;
		            		int offNoteNum = ((NoteOff) event).getNoteValue();
		            		AFMidiNote matchingNote = null;
		            		// Open notes are kept in the order their NoteOn events came, so the
		            		// oldest unclosed note with the same value is the one closed.
		            		for (int z = 0; z<openNotes.size; z++)
		            		{
		            			AFMidiNote tempNote = openNotes.get(z);
		            			if (tempNote.midiID == offNoteNum)
		            			{
		            				tempNote.setEndSecToValue(currentTime);
		            				
		            				matchingNote = tempNote;
		            				break;
		            			}
		            		}
		            		if(matchingNote != null)
		            		{
		            			// The closed note is removed by identity, not by value, so other
		            			// open notes with the same id stay open.
		            			for(int y =0; y<openNotes.size; y++)
		            			{
		            				if(openNotes.get(y) == matchingNote )
		            				{
		            					openNotes.removeIndex(y);
		            				}
		            			}
		            			
		            		}
		            		
		            		
		            	}
		            }
		        }
		        // maxTick is the furthest tick in any track so far, so this marker can fall after
		        // the current track's own end.
		        float endTime = (maxTick / (float) tpqn)*spqn;
		        AFMidiNote tempNote = new AFMidiNote(-99, endTime, 999999f);
            	tempNote.setEndSecToValue(endTime + 2.0f);
            	parsedNotes.add(tempNote);
		        
		        if (tempoEvent != null) 
		        {
		            // Filled with -1 for every track, and only for a track that had a Tempo event.
		            acc_time = new int[totalTracks];
		            for (int i=0; i<totalTracks; i++) 
		            {
		                acc_time[i] = -1;
		            }
		        }
		    }
		}
	}
}
