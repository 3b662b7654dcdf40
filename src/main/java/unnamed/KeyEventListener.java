/*
 * Forwards global keyDown input events to the options dialog's onKeyEvent, cast to KeyEvent.
 */
package unnamed;

final class KeyEventListener implements EventListener {
    final OptionsDialogInterface host;

    KeyEventListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.onKeyEvent((KeyEvent) event);
    }
}
