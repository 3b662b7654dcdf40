/*
 * Callback that starts the save animation's fade on its screen, ignoring its argument.
 */
package unnamed;

final class StartFadeListener implements Callback
{
    final SaveAnimScreen screen;

    StartFadeListener(SaveAnimScreen pScreen)
    {
        screen = pScreen;
    }

    @Override
    public final void call(Object object)
    {
        screen.startFade();
    }
}
