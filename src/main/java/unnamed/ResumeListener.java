/*
 * On any event it calls the static Hud.resumeWorld, which shows the current scene's hotspots when
 * idle.
 */
package unnamed;

final class ResumeListener implements Listener {
    final Hud owner;

    ResumeListener(Hud hud) {
        this.owner = hud;
    }

    @Override
    public final void handle(GameEvent event) {
        Hud.resumeWorld();
    }
}
