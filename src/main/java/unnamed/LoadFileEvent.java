/*
 * Event named "loadFileEvent" that carries the save slot id to load.
 */
package unnamed;

public final class LoadFileEvent extends Event
{
    public String slotId;

    public LoadFileEvent(final String slotId) {
        super("loadFileEvent", true);
        this.slotId = slotId;
    }
}
