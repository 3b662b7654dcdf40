/*
 * Forwards any event to the scene's stopLipSyncListeners and ignores the event's contents.
 */
package unnamed;

final class ResetHandler implements Listener
{
    final BaseChapterScene owner;

    ResetHandler(BaseChapterScene scene)
    {
        this.owner = scene;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.stopLipSyncListeners();
    }
}
