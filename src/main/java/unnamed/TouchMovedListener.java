/*
 * Forwards touches on the full-screen top layer to onTouchDone, which finishes a running step when
 * the touch ends.
 */
package unnamed;

final class TouchMovedListener implements EventListener {
    final OptionsDialogInterface host;

    TouchMovedListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.onTouchDone((TouchEvent) event);
    }
}
