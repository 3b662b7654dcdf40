/*
 * Listener that ignores the event it receives and calls buildCreditsRoll on the MainGame passed at
 * construction.
 */
package unnamed;

final class BuildCreditsRollListener implements EventListener {
    final MainGame owner;

    BuildCreditsRollListener(MainGame mainGame) {
        this.owner = mainGame;
    }

    @Override
    public final void onEvent(Event event) {
        this.owner.buildCreditsRoll();
    }
}
