/*
 * Forwards each event to its AnimationTask's onTick after casting it to DialogEvent; other event
 * types throw.
 */
package unnamed;

final class TickListener2 implements Listener
{
    final AnimationTask owner;

    TickListener2(AnimationTask task)
    {
        owner = task;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        owner.onTick((DialogEvent) event);
    }
}
