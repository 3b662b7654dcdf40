/*
 * Forwards a received event to Bag.onMovedToSlot, discarding the event itself.
 */
package unnamed;

final class MovedToSlotForwarder implements EventListener {
    final Bag owner;

    MovedToSlotForwarder(Bag bag) {
        owner = bag;
    }

    @Override
    public void handle(final Event event) {
        owner.onMovedToSlot();
    }
}
