/*
 * Adapter that casts each event to ButtonEvent and hands it to the Hud's onButtonEvent; any other
 * event type fails the cast.
 */
package unnamed;

final class ButtonEventListener implements Listener {
    final Hud owner;

    ButtonEventListener(Hud hud) {
        this.owner = hud;
    }

    @Override
    public final void handle(GameEvent event) {
        this.owner.onButtonEvent((ButtonEvent) event);
    }
}
