/*
 * Event handler that closes the save screen and puts the main menu panel back in place.
 */
package unnamed;

final class CloseSaveListener implements EventListener {
    final MainMenuScreen2 owner;

    CloseSaveListener(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.closeSaveScreen();
    }
}
