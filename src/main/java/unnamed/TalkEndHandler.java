/*
 * Forwards any event to the actor's onTalkEnd hook and ignores the event's contents.
 */
package unnamed;

final class TalkEndHandler implements Listener
{
    final AnimatedActor owner;

    TalkEndHandler(AnimatedActor actor)
    {
        this.owner = actor;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.onTalkEnd();
    }
}
