/*
 * Listener that ignores the event it receives and calls setLanguageEN on its owning MainGame.
 */
package unnamed;

final class SetLanguageEnListener implements EventListener {
    final MainGame owner;

    SetLanguageEnListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.setLanguageEN();
    }
}
