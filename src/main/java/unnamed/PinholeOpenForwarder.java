/*
 * Forwards a pinhole's end event to Bag.onPinholeOpened, casting it to DialogEvent, which removes
 * the finished effect.
 */
package unnamed;

final class PinholeOpenForwarder implements EventListener {
    final Bag owner;

    PinholeOpenForwarder(Bag bag) {
        owner = bag;
    }

    @Override
    public void handle(final Event event) {
        owner.onPinholeOpened((DialogEvent) event);
    }
}
