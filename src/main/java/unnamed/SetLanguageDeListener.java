/*
 * Listener that ignores the event it receives and calls setLanguageDE on its owning MainGame.
 */
package unnamed;

final class SetLanguageDeListener implements EventListener {
    final MainGame owner;

    SetLanguageDeListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.setLanguageDE();
    }
}
