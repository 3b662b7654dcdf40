/*
 * Holds a time span on a channel, with the start and end in seconds. The duration stays -99 until
 * setEnd records an end and stores end minus start, so a start of 1.5 ended at 2.0 gives a
 * duration of 0.5.
 */
package unnamed;

public final class NoteSpan 
{
	public int channel;
	public float startTime; 
    public float endTime;
    public float duration;
    
    public NoteSpan(int channel, float startTime, float endTime)
    {
        this.channel = channel;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = -99f;
    }
    
    public final void setEnd(float endTime)
    {
        this.endTime = endTime;
        this.duration = this.endTime - this.startTime;
    }
}
