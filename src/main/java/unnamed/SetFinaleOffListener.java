/*
 * Listener that ignores the event it receives and calls setFinaleOff on its owning MainGame.
 */
package unnamed;

final class SetFinaleOffListener implements EventListener {
    final MainGame owner;

    SetFinaleOffListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.setFinaleOff();
    }
}
