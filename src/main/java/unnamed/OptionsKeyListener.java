/*
 * Stage keyDown listener that casts each event to KeyEvent and passes it to the options screen.
 */
package unnamed;

final class OptionsKeyListener implements EventListener
{
    final OptionsScreen2 screen;

    OptionsKeyListener(OptionsScreen2 pScreen)
    {
        screen = pScreen;
    }

    @Override
    public final void handle(Event event)
    {
        screen.onKeyDown((KeyEvent)event);
    }
}
