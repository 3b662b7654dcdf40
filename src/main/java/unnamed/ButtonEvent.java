/*
 * Event type used for button triggers; every instance passes false to the base constructor.
 */
package unnamed;

public final class ButtonEvent extends GameEvent {
    public ButtonEvent(String type) {
        super(type, false);
    }
}
