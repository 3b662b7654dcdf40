/*
 * Casts each incoming event to KeyEvent and forwards it to BaseChapterScene.onKeyUpEvent.
 */
package unnamed;

final class BindHandler implements Listener
{
    final BaseChapterScene owner;

    BindHandler(BaseChapterScene scene)
    {
        this.owner = scene;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.onKeyUpEvent((KeyEvent)event);
    }
}
