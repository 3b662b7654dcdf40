/*
 * Reads a fixed MIDI file and turns its events into timed NoteSpan entries in spans. Each track's
 * event deltas are summed into an absolute tick position and converted to seconds as ticks divided
 * by ticksPerBeat, times the latest tempo in seconds per beat. A note-on opens a span with a huge
 * placeholder end, and a note-off closes the oldest still-open span on the same channel. Each
 * track-end event, and the end of each track, adds a channel -99 marker lasting two seconds. All
 * of this work is done inside the constructor.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.io.IOException;

public final class MidiSong extends ActionGroup {
	/**
	 * Holds the span created by the most recent note-on of any track.
	 */
	public NoteSpan lastSpan;
	/**
	 * Collects every note span together with the -99 end markers, in the order they were created.
	 */
	public Array spans;
	public int sectionCount;
	/**
	 * Holds the tempo in seconds per beat: it defaults to 0.5 and is replaced by tempoMicros /
	 * 1000000 at each TempoEvent, so 500000 gives 0.5.
	 */
	private float secondsPerTick;
	private MidiFile midiFile;
	private boolean loaded;
	private int ticksPerBeat;
	private int tempoMicros;
	private int trackCount;
	/**
	 * Allocated with one -1 entry per track each time a track that had a TempoEvent is finished.
	 */
	private int[] lastIndex;

	private int trackIndex;
	private MidiTrack currentTrack;

	public  MidiSong()
	{
		try 
        {
            // The song is always loaded from this one path under media/Data/FluteNoseSongs.
            midiFile = new MidiFile(MainApp.settings.open("media/Data/FluteNoseSongs/TIW_Windsong_Midi.mid").read());
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        loaded = false;        
        spans = new Array();
        this.secondsPerTick = 0.5f;
        this.trackCount = midiFile.getTrackCount();
		final Array notes = new Array();
		// sectionEnd is shared across tracks and holds the largest absolute tick reached in any
		// track so far, so a track's end markers use that maximum.
		int sectionEnd = 0;
		for (this.trackIndex = 0; this.trackIndex < trackCount; this.trackIndex++) 
		{        			
            this.currentTrack = (MidiTrack) midiFile.getTracks().get(this.trackIndex);
            if (this.currentTrack == null)
            {
                continue;
            }
            // Copies the track's event list into an array so that it can be walked by index.
            final MidiEvent [] midiEvents = (MidiEvent[]) this.currentTrack.getEvents().toArray(new MidiEvent[this.currentTrack.getEvents().size()]);
            
            // The absolute tick position restarts at 0 for each track.
            int sectionTimer = 0;
            MidiEvent tempoEvent = null;
            for (int i = 0; i < midiEvents.length; i++)
            {
                MidiEvent midiEvent = midiEvents[i];
                // Deltas accumulate, so deltas of 480 then 240 put the second event at tick 720.
                sectionTimer = (int)(sectionTimer + midiEvent.getDelta());
                if (sectionTimer > sectionEnd)
                {
                    sectionEnd = sectionTimer;
                }
                if (midiEvent instanceof MetaEvent) 
                {                	
                    if (midiEvent instanceof TempoEvent) 
                    {
                        final TempoEvent tempoEvent2 = (TempoEvent)midiEvent;
                        // ticksPerBeat is read from the file only when a TempoEvent is met.
                        this.ticksPerBeat = this.midiFile.getTicksPerBeat();
                        this.tempoMicros = tempoEvent2.getTempoMicros();
                        this.secondsPerTick = this.tempoMicros / 1000000.0f;
                        tempoEvent = midiEvent;
                    }
                    if (midiEvent instanceof TrackEndEvent)
                    {
                        // This is float division, so the beat keeps its fraction: 1000 ticks at 480
                        // per beat gives about 2.08.
                        final float beat = (float) sectionEnd / this.ticksPerBeat;
                        final float time = beat * this.secondsPerTick;
                        // The 999999 end is replaced at once by setEnd, so the marker's duration
                        // is exactly 2 seconds.
                        final NoteSpan endSpan = new NoteSpan(-99, time, 999999f);
                        endSpan.setEnd(time + 2.0f);
                        spans.add(endSpan);
                    }
                }
                if (midiEvent instanceof NoteOnEvent)
                {
                    // Note times are taken from this event's own tick within the track.
                    final float beat = (float) sectionTimer / this.ticksPerBeat;
                    final float time = beat * this.secondsPerTick;
                    final NoteOnEvent noteOn = (NoteOnEvent)midiEvent;
                    // The 1000000000 end stands until a matching note-off calls setEnd; spans that
                    // are never closed keep it, and their duration stays -99.
                    this.lastSpan = new NoteSpan(noteOn.getChannel(), time, 1000000000f);
                    spans.add(this.lastSpan);
                    notes.add(this.lastSpan);
                }
                else if (midiEvent instanceof NoteOffEvent)
                {
                    // Example: tick 960 at 480 per beat with a 0.5 tempo ends the note at 1.0
                    // seconds.
                    final float beat = (float) sectionTimer / this.ticksPerBeat;
                    final float time = beat * this.secondsPerTick;
                    final NoteOffEvent noteOff = (NoteOffEvent)midiEvent;
                    NoteSpan asd_span = null;
                    // Matches by channel only, taking the first open span in insertion order, so
                    // overlapping notes on one channel close oldest first.
                    for (int j = 0; j < notes.size;j++)
                    {
                    	final NoteSpan asd = (NoteSpan)notes.get(j);
                    	if (asd.channel == noteOff.getChannel())
                        {
                            asd.setEnd(time);
                            asd_span=asd;
                            break;
                        }
                    }                    
                    if (asd_span!=null) 
                    {
                    	// Removes the closed span from the open list by identity, leaving it in
                    	// spans.
                    	for (int ix=0;ix<notes.size;ix++)
                        {
                        	if (notes.get(ix)== asd_span) {notes.removeIndex(ix);}
                        }
                    }
                }
            }
            // After each track, another two-second marker is added at the furthest tick seen so
            // far.
            final float beat2 = (float) sectionEnd / this.ticksPerBeat;
            final float time2 = beat2 * this.secondsPerTick;
            final NoteSpan span = new NoteSpan(-99, time2, 999999f);
            span.setEnd(time2 + 2.0f);
            spans.add(span);
            // lastIndex is only set up if this track held a TempoEvent.
            if (tempoEvent != null)
            {
                this.lastIndex = new int[this.trackCount];
                for (int k = 0; k < trackCount; k++)
                {
                    this.lastIndex[k] = -1;
                }
            }
        }
	}
}
