/*
 * Listener that ignores the event it receives and calls updateLoader on its owning MainGame.
 */
package unnamed;

final class UpdateLoaderListener implements EventListener {
    final MainGame owner;

    UpdateLoaderListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.updateLoader();
    }
}
