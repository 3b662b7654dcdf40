/*
 * An Event that carries only a name, always passing false for the base flag.
 */
package unnamed;

public final class SoundEvent extends Event
{
    public SoundEvent(String eventName) 
    {
        super(eventName, false);
    }  
}
