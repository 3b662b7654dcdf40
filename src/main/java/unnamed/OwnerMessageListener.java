/*
 * Casts each event to DialogEvent and passes it to SceneLayer.onDialogEvent, so it must be
 * registered only for dialog events.
 */
package unnamed;

final class OwnerMessageListener implements Listener {
    public OwnerMessageListener(SceneLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(GameEvent event) {
        this.owner.onDialogEvent((DialogEvent)event);
    }

    final SceneLayer owner;
}
