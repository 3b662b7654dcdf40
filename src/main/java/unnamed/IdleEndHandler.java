/*
 * Forwards any event to the actor's onIdleEnd hook and ignores the event's contents.
 */
package unnamed;

final class IdleEndHandler implements Listener
{
    final AnimatedActor owner;

    IdleEndHandler(AnimatedActor actor)
    {
        this.owner = actor;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.onIdleEnd();
    }
}
