/*
 * Relays each event to the Chapter22Scene's toggleBars, which re-registers for "specialMusicEnd"
 * and restarts the LS22 music loop.
 */
package unnamed;

final class Chapter22MusicEndListener implements EventListener {
    final Chapter22Scene scene;

    Chapter22MusicEndListener(Chapter22Scene chapter22scene) {
        scene = chapter22scene;
    }

    @Override
    public final void onEvent(Event event) {
        scene.toggleBars();
    }
}
