/*
 * Event carrying only a name, with true passed as the base constructor's second flag.
 */
package unnamed;

public final class NamedEvent3 extends Event
{
    public NamedEvent3(String name)
    {
        super(name, true);
    }
}
