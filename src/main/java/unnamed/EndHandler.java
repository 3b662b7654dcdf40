/*
 * Forwards any event to GameObject.playCurrentAnim, which replays or schedules the current
 * animation.
 */
package unnamed;

final class EndHandler implements Listener
{
    final GameObject owner;

    EndHandler(GameObject obj)
    {
        this.owner = obj;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.playCurrentAnim();
    }
}
