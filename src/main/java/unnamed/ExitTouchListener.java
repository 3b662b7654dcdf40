/*
 * Forwards touch events on the back button to the options dialog's onExitTouch, cast to
 * TouchEvent.
 */
package unnamed;

final class ExitTouchListener implements EventListener {
    final OptionsDialogInterface host;

    ExitTouchListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.onExitTouch((TouchEvent) event);
    }
}
