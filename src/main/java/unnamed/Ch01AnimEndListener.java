/*
 * Adapter that forwards every received event to its AnimationTask's onCh01AnimEnd, ignoring the
 * event's content.
 */
package unnamed;

final class Ch01AnimEndListener implements Listener
{
    final AnimationTask owner;

    Ch01AnimEndListener(AnimationTask task)
    {
        owner = task;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        owner.onCh01AnimEnd();
    }
}
