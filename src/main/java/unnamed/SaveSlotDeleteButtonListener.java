/*
 * Listener that forwards any touch on a slot's delete button to that slot's delete handler.
 */
package unnamed;

final class SaveSlotDeleteButtonListener implements EventListener
{
    final SaveSlot slot;

    SaveSlotDeleteButtonListener(final SaveSlot slot) {
        this.slot = slot;
    }

    @Override
    public final void onEvent(final Event event) {
        this.slot.onDeleteClicked();
    }
}
