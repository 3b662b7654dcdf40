/*
 * Listener that forwards any event to AnimatedActor.onAnimHandlerEnd and ignores the event's
 * contents.
 */
package unnamed;

final class AnimEndHandler implements Listener
{
    final AnimatedActor owner;

    AnimEndHandler(AnimatedActor actor)
    {
        this.owner = actor;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.onAnimHandlerEnd();
    }
}
