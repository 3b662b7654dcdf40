/*
 * Adapter that forwards every received event to its SetFlagTask's onFinished, ignoring the event's
 * content.
 */
package unnamed;

final class SetFlagFinishListener implements Listener {
    final SetFlagTask owner;

    SetFlagFinishListener(SetFlagTask task)
    {
        owner = task;
    }

    @Override
    public final void onEvent(GameEvent event) {
        owner.onFinished();
    }
}
