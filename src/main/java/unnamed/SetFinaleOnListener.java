/*
 * Listener that ignores the event it receives and calls setFinaleOn on its owning MainGame.
 */
package unnamed;

final class SetFinaleOnListener implements EventListener {
    final MainGame owner;

    SetFinaleOnListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.setFinaleOn();
    }
}
