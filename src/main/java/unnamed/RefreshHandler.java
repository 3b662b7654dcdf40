/*
 * Forwards any event to the scene's hideAllBars and ignores the event's contents.
 */
package unnamed;

final class RefreshHandler implements Listener
{
    final BaseChapterScene owner;

    RefreshHandler(BaseChapterScene scene)
    {
        this.owner = scene;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.hideAllBars();
    }
}
