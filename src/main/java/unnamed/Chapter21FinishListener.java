/*
 * Relays each event it receives to the Chapter21Scene's toggleBars, which detaches this listener
 * and signals completion.
 */
package unnamed;

final class Chapter21FinishListener implements EventListener {
    final Chapter21Scene scene;

    Chapter21FinishListener(Chapter21Scene chapter21scene) {
        scene = chapter21scene;
    }

    @Override
    public final void onEvent(Event event) {
        scene.toggleBars();
    }
}
