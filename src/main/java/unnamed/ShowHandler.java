/*
 * Casts each incoming event to KeyEvent and forwards it to the scene's onKeyEvent.
 */
package unnamed;

final class ShowHandler implements Listener
{
    final BaseChapterScene owner;

    ShowHandler(BaseChapterScene scene)
    {
        this.owner = scene;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        this.owner.onKeyEvent((KeyEvent)event);
    }
}
