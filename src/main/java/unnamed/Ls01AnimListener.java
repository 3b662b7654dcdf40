/*
 * Forwards every event it receives to the owning Ls01Scene's toggleBars method.
 */
package unnamed;

final class Ls01AnimListener implements EventListener {
    final Ls01Scene scene;

    Ls01AnimListener(Ls01Scene scene) {
        this.scene = scene;
    }

    @Override
    public final void handleEvent(Event evt) {
        this.scene.toggleBars();
    }
}
