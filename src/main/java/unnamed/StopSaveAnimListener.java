/*
 * Listener that ignores the event it receives and calls stopSaveAnim on its owning MainGame.
 */
package unnamed;

final class StopSaveAnimListener implements EventListener {
    final MainGame owner;

    StopSaveAnimListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.stopSaveAnim();
    }
}
