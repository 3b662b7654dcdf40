/*
 * Forwards any event to AnimatedActor.onReadyToTalk, completing the idle-to-talk transition.
 */
package unnamed;

final class ReadyHandler implements Listener
{
    final AnimatedActor owner;

    ReadyHandler(AnimatedActor actor)
    {
        this.owner = actor;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.onReadyToTalk();
    }
}
