/*
 * Global key handler for the main menu; it casts the event to KeyEvent and passes it to the static
 * handleKey, which exits on key code 4.
 */
package unnamed;

final class EscapeKeyListener implements EventListener {
    final MainMenuScreen2 owner;

    EscapeKeyListener(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        MainMenuScreen2 mainMenuScreen2 = this.owner;
        MainMenuScreen2.handleKey((KeyEvent) event);
    }
}
