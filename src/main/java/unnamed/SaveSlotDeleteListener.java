/*
 * Listener that hands the "delete" event of a slot to the save screen, whose handler reads the
 * slot from the event target.
 */
package unnamed;

final class SaveSlotDeleteListener implements EventListener
{
    final SaveGameScreen screen;

    SaveSlotDeleteListener(final SaveGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent(final Event event) {
        this.screen.onDeleteRequested(event);
    }
}
