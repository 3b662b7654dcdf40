/*
 * Adapter that forwards every received event to its AnimationTask's onPlayerAnimEnd, ignoring the
 * event's content.
 */
package unnamed;

final class PlayerAnimEndListener implements Listener
{
    final AnimationTask owner;

    PlayerAnimEndListener(AnimationTask task)
    {
        owner = task;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        owner.onPlayerAnimEnd();
    }
}
