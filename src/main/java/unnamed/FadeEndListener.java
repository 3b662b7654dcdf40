/*
 * Callback run when the save animation's fade tween ends; it ignores its argument and calls
 * onFadeEnd.
 */
package unnamed;

final class FadeEndListener implements Callback
{
    final SaveAnimScreen screen;

    FadeEndListener(SaveAnimScreen pScreen)
    {
        screen = pScreen;
    }


    @Override
    public final void call(Object object)
    {
        screen.onFadeEnd();
    }
}
