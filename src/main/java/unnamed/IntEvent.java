/*
 * GameEvent that carries one mutable int alongside the name and flag.
 */
package unnamed;

public final class IntEvent extends GameEvent
{
    public int intValue;

    public IntEvent(String eventName, int value, boolean flag)
    {
        super(eventName, flag);
        this.intValue = value;
    }
}
