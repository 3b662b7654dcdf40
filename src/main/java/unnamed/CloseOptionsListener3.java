/*
 * Event handler that closes the options screen, which first writes the settings, and restores the
 * menu panel.
 */
package unnamed;

final class CloseOptionsListener3 implements EventListener {
    final MainMenuScreen2 owner;

    CloseOptionsListener3(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.closeOptionsScreen();
    }
}
