/*
 * Event listener for the preferences button that makes the options screen open the code input.
 */
package unnamed;

final class PreferencesListener implements EventListener
{
    final OptionsScreen2 screen;

    PreferencesListener(OptionsScreen2 pScreen)
    {
        screen = pScreen;
    }

    @Override
    public final void handle(Event event)
    {
        screen.openCodeInput();
    }
}
