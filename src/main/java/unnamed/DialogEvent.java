/*
 * Event subtype for dialog notifications, such as pinhole ends and closeDialogIF; it adds nothing
 * to Event.
 */
package unnamed;

public final class DialogEvent extends Event {
    public DialogEvent(String type, boolean bubbles) {
        super(type, bubbles);
    }
}
