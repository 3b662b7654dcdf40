/*
 * Handler for the menu's creditScreen event that calls the static startGame, which shows the
 * credits.
 */
package unnamed;

final class StartGameListener implements EventListener {
    final MainMenuScreen2 owner;

    StartGameListener(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        MainMenuScreen2 mainMenuScreen2 = this.owner;
        MainMenuScreen2.startGame();
    }
}
