/*
 * On any event it opens the in-game options screen through Hud.openIngame.
 */
package unnamed;

final class ShowListener implements Listener {
    final Hud owner;

    ShowListener(Hud hud) {
        this.owner = hud;
    }

    @Override
    public final void handle(GameEvent event) {
        this.owner.openIngame();
    }
}
