/*
 * Adapter that forwards every received event to its AnimationTask's onAnimEnd, ignoring the
 * event's content.
 */
package unnamed;

final class AnimEndListener implements Listener
{
    final AnimationTask owner;

    AnimEndListener(AnimationTask task)
    {
        owner = task;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        owner.onAnimEnd();
    }
}
