/*
 * Casts each removeItemFromInv event to StringEvent and passes it to handleRemoveItem; any other
 * type throws ClassCastException.
 */
package unnamed;

final class RemoveItemHandler implements EventListener {

    final GameController owner;

    RemoveItemHandler(GameController owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.handleRemoveItem((StringEvent) event);
    }
}
