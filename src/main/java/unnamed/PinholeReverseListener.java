/*
 * Forwards pinholeEnd events from pinholes playing out to onPinholeReverse, which steps the
 * out-animation backward.
 */
package unnamed;

final class PinholeReverseListener implements EventListener {
    final OptionsDialogInterface host;

    PinholeReverseListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.onPinholeReverse(event);
    }
}
