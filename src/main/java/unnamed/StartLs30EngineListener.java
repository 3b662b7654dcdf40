/*
 * Listener that ignores the event it receives and calls startLS30Engine on the MainGame passed at
 * construction.
 */
package unnamed;

final class StartLs30EngineListener implements EventListener {
    final MainGame owner;

    StartLs30EngineListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.startLS30Engine();
    }
}
