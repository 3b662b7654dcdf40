/*
 * Callback for the menu's delayed fade-in tween that makes the menu visible and wires its events.
 */
package unnamed;

final class ShowCallback implements Callback {
    final MainMenuScreen2 owner;

    ShowCallback(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object object) {
        this.owner.showMenu();
    }
}
