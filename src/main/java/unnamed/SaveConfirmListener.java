/*
 * Listener that carries out the pending slot deletion on its save screen for any event.
 */
package unnamed;

final class SaveConfirmListener implements EventListener
{
    final SaveGameScreen screen;

    SaveConfirmListener(final SaveGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent(final Event event) {
        this.screen.confirmDelete();
    }
}
