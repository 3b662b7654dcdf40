/*
 * Listener that casts each event to TouchEvent and passes it to the owning Bag's onTouch(); any
 * other event type throws ClassCastException.
 */
package unnamed;

final class TouchEventForwarder implements EventListener {
    final Bag owner;

    TouchEventForwarder(Bag bag) {
        owner = bag;
    }

    @Override
    public void handle(final Event event) {
        owner.onTouch((TouchEvent) event);
    }
}
