/*
 * Relays each event to the Chapter22Scene's onCustomCodeFinished, which detaches this listener and
 * signals completion.
 */
package unnamed;

final class Chapter22FinishListener implements EventListener {
    final Chapter22Scene scene;

    Chapter22FinishListener(Chapter22Scene chapter22scene) {
        scene = chapter22scene;
    }

    @Override
    public final void onEvent(Event event) {
        scene.onCustomCodeFinished();
    }
}
