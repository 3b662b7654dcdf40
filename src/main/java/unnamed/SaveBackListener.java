/*
 * Listener that asks its save screen to close on any event, ignoring the event's contents.
 */
package unnamed;

final class SaveBackListener implements EventListener
{
    final SaveGameScreen screen;

    SaveBackListener(final SaveGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent(final Event event) {
        this.screen.closeScreen();
    }
}
