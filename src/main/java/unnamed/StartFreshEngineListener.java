/*
 * Listener that ignores the event it receives and calls startFreshEngine on the MainGame passed at
 * construction.
 */
package unnamed;

final class StartFreshEngineListener implements EventListener {
    final MainGame owner;

    StartFreshEngineListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.startFreshEngine();
    }
}
