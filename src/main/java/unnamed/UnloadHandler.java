/*
 * Forwards any event to the scene's updateCharacterStates and ignores the event's contents.
 */
package unnamed;

final class UnloadHandler implements Listener
{
    final BaseChapterScene owner;

    UnloadHandler(BaseChapterScene scene)
    {
        this.owner = scene;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.updateCharacterStates();
    }
}
