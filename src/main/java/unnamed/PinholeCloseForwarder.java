/*
 * Forwards a pinhole's end event to Bag.onPinholeClosed, casting it to DialogEvent, which removes
 * the queued slot.
 */
package unnamed;

final class PinholeCloseForwarder implements EventListener {
    final Bag owner;

    PinholeCloseForwarder(Bag bag) {
        owner = bag;
    }

    @Override
    public void handle(final Event event) {
        owner.onPinholeClosed((DialogEvent) event);
    }
}
