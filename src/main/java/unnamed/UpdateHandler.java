/*
 * Forwards any event to the scene's onScriptFinished and ignores the event's contents.
 */
package unnamed;

final class UpdateHandler implements Listener
{
    final BaseChapterScene owner;

    UpdateHandler(BaseChapterScene scene)
    {
        this.owner = scene;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.onScriptFinished();
    }
}
