/*
 * Forwards a received event to Bag.onCommand, casting it to CloseEvent.
 */
package unnamed;

final class CloseEventForwarder implements EventListener {
    final Bag owner;

    CloseEventForwarder(Bag bag) {
        owner = bag;
    }

    @Override
    public void handle(final Event event) {
        owner.onCommand((CloseEvent) event);
    }
}
