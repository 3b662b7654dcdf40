/*
 * Added to key input while the help screen is open; a matching key closes the screen through
 * Hud.unbindScreenListeners.
 */
package unnamed;

final class StateChangeListener implements Listener {
    final Hud owner;

    StateChangeListener(Hud hud) {
        this.owner = hud;
    }

    @Override
    public final void handle(GameEvent event) {
        // key code 4 is the back key
        if (((KeyEvent) event).keyCode == 4) {
            // Any other key is ignored, and unbindScreenListeners also removes this listener from
            // key input.
            this.owner.unbindScreenListeners();
        }
    }
}
