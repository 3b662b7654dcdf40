/*
 * Adapter that forwards every received event to its AnimationTask's onEntityAnimEnd, ignoring the
 * event's content.
 */
package unnamed;

final class EntityAnimEndListener implements Listener
{
    final AnimationTask owner;

    EntityAnimEndListener(AnimationTask task)
    {
        owner = task;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        owner.onEntityAnimEnd();
    }
}
