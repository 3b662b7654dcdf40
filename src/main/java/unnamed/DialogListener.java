/*
 * Adapter that casts each event to DialogEvent and passes it to Hud.onDialogEvent, which acts only
 * on closeDialogIF.
 */
package unnamed;

final class DialogListener implements Listener {
    final Hud owner;

    DialogListener(Hud hud) {
        this.owner = hud;
    }

    @Override
    public final void handle(GameEvent event) {
        this.owner.onDialogEvent((DialogEvent) event);
    }
}
