/*
 * Forwards every event it receives to the owning Hud's onAnimComplete, so the Hud can add and
 * later remove this one instance as a listener.
 */
package unnamed;

final class AnimCompleteListener implements Listener {
    final Hud owner;

    AnimCompleteListener(Hud hud) {
        this.owner = hud;
    }

    @Override
    public final void handle(GameEvent event) {
        this.owner.onAnimComplete(event);
    }
}
