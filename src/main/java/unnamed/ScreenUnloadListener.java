/*
 * Added to the help screen close button's buttonTriggered; it calls Hud.unbindScreenListeners,
 * which removes and disposes the screen.
 */
package unnamed;

final class ScreenUnloadListener implements Listener {
    final Hud owner;

    ScreenUnloadListener(Hud hud) {
        this.owner = hud;
    }

    @Override
    public final void handle(GameEvent event) {
        this.owner.unbindScreenListeners();
    }
}
