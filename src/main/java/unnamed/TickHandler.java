/*
 * Casts each enterFrame event to DialogEvent and forwards it to GameObject.onTick.
 */
package unnamed;

final class TickHandler implements Listener
{
    final GameObject owner;

    TickHandler(GameObject obj)
    {
        this.owner = obj;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.onTick((DialogEvent)event);
    }
}
