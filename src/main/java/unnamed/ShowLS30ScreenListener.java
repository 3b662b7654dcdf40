/*
 * Listener that ignores the event it receives and calls showLS30Screen on its owning MainGame.
 */
package unnamed;

final class ShowLS30ScreenListener implements EventListener {
    final MainGame owner;

    ShowLS30ScreenListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.showLS30Screen();
    }
}
