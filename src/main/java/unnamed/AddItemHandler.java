/*
 * Forwards each event to the controller's handleAddItem as a StringEvent; any other event type
 * throws ClassCastException.
 */
package unnamed;

final class AddItemHandler implements EventListener {

    final GameController owner;

    AddItemHandler(GameController owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.handleAddItem((StringEvent) event);
    }
}
