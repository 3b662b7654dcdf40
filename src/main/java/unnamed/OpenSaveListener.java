/*
 * Handler attached to the menu's startGame event; it swaps the menu panel for the save screen.
 */
package unnamed;

final class OpenSaveListener implements EventListener {
    final MainMenuScreen2 owner;

    OpenSaveListener(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.openSaveScreen();
    }
}
