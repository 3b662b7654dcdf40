/*
 * Casts each incoming event to DragEvent and passes it to the scene's checkScreenEdge.
 */
package unnamed;

final class StateHandler implements Listener
{
    final BaseChapterScene owner;

    StateHandler(BaseChapterScene scene)
    {
        this.owner = scene;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.checkScreenEdge((DragEvent)event);
    }
}
