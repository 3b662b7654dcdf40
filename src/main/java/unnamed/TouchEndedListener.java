/*
 * Forwards touch events on the continue button to onTouchEnded, which acts only on the ended
 * phase.
 */
package unnamed;

final class TouchEndedListener implements EventListener {
    final OptionsDialogInterface host;

    TouchEndedListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.onTouchEnded((TouchEvent) event);
    }
}
