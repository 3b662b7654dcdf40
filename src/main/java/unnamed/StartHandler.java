/*
 * Forwards any event to the scene's onLoaded and ignores the event's contents.
 */
package unnamed;

final class StartHandler implements Listener
{
    final BaseChapterScene owner;

    StartHandler(BaseChapterScene scene)
    {
        this.owner = scene;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.onLoaded();
    }
}
