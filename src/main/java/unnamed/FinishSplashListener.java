/*
 * Listener that ignores the event it receives and calls finishSplash on its owning MainGame.
 */
package unnamed;

final class FinishSplashListener implements EventListener {
    final MainGame owner;

    FinishSplashListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.finishSplash();
    }
}
