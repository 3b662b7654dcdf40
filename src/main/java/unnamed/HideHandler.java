/*
 * Forwards any event to the scene's sayLineOnCharacter and ignores the event's contents.
 */
package unnamed;

final class HideHandler implements Listener
{
    final BaseChapterScene owner;

    HideHandler(BaseChapterScene scene)
    {
        this.owner = scene;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.sayLineOnCharacter();
    }
}
