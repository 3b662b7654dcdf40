/*
 * Handler for the menu's options event that swaps the menu panel for the options screen.
 */
package unnamed;

final class OpenOptionsListener implements EventListener {
    final MainMenuScreen2 owner;

    OpenOptionsListener(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.openOptionsScreen();
    }
}
