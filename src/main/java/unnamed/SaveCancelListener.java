/*
 * Listener that cancels the pending slot deletion on its save screen for any event.
 */
package unnamed;

final class SaveCancelListener implements EventListener
{
    final SaveGameScreen screen;

    SaveCancelListener(final SaveGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent(final Event event) {
        this.screen.cancelDelete();
    }
}
