/*
 * Relays the loading screen's loadingScreenLoaded event to onLoadingScreenLoaded, which shows the
 * screen and schedules the reload.
 */
package unnamed;

final class LoadingScreenLoadedHandler implements EventListener {

    final GameController owner;

    LoadingScreenLoadedHandler(GameController owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.onLoadingScreenLoaded();
    }
}
