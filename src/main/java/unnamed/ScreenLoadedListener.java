/*
 * Hud adds it to the help screen's screenLoaded event; it calls bindScreenListeners, which removes
 * it again.
 */
package unnamed;

final class ScreenLoadedListener implements Listener {
    final Hud owner;

    ScreenLoadedListener(Hud hud) {
        this.owner = hud;
    }

    @Override
    public final void handle(GameEvent event) {
        this.owner.bindScreenListeners();
    }
}
