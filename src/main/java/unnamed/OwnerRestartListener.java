/*
 * Calls updateBlink on its SceneLayer owner for every event it receives, ignoring the event
 * itself.
 */
package unnamed;

final class OwnerRestartListener implements Listener {
    public OwnerRestartListener(SceneLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(GameEvent event) {
        this.owner.updateBlink();
    }

    final SceneLayer owner;
}
