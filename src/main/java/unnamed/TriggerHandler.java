/*
 * Casts each incoming event to IntEvent and hands it to the scene cursor's handleEvent.
 */
package unnamed;

final class TriggerHandler implements Listener
{
    final BaseChapterScene owner;

    TriggerHandler(BaseChapterScene scene)
    {
        this.owner = scene;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        owner.cursor.handleEvent((IntEvent)event);
    }
}
