/*
 * Event type used for button touches and for screen-change requests alike.
 */
package unnamed;

public final class ScreenChangeEvent extends Event
{
    public ScreenChangeEvent(final String s, final boolean b) {
        super(s, b);
    }
}
