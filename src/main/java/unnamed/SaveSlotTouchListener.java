/*
 * Listener that passes each event, cast to TouchEvent, to the slot's touch handler.
 */
package unnamed;

final class SaveSlotTouchListener implements EventListener
{
    final SaveSlot slot;

    SaveSlotTouchListener(final SaveSlot slot) {
        this.slot = slot;
    }

    @Override
    public final void onEvent(final Event event) {
        this.slot.onTouch((TouchEvent)event);
    }
}
