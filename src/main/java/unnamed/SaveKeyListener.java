/*
 * Listener that passes each event, cast to KeyEvent, to the save screen's key handler.
 */
package unnamed;

final class SaveKeyListener implements EventListener
{
    final SaveGameScreen screen;

    SaveKeyListener(final SaveGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent(final Event event) {
        this.screen.onKeyDown((KeyEvent)event);
    }
}
