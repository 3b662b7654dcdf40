/*
 * Listener that ignores the event it receives and calls initEngineScreen on its owning MainGame.
 */
package unnamed;

final class InitEngineScreenListener implements EventListener {
    final MainGame owner;

    InitEngineScreenListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.initEngineScreen();
    }
}
