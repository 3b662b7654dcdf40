/*
 * Forwards any received event unchanged to Bag.onIconKillable, which starts the two-item
 * combination animation.
 */
package unnamed;

final class IconKillForwarder implements EventListener {
    final Bag owner;

    IconKillForwarder(Bag bag) {
        owner = bag;
    }

    @Override
    public void handle(final Event event) {
        owner.onIconKillable(event);
    }
}
