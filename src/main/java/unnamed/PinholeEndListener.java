/*
 * Forwards pinholeEnd events to the options dialog's onPinholeEnd, cast to DialogEvent; any other
 * event class throws ClassCastException.
 */
package unnamed;

final class PinholeEndListener implements EventListener {
    final OptionsDialogInterface host;

    PinholeEndListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.onPinholeEnd((DialogEvent) event);
    }
}
