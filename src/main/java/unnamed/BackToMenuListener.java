/*
 * Event listener that ignores its event and sends the options screen back to the main menu.
 */
package unnamed;

final class BackToMenuListener implements EventListener
{
    final OptionsScreen2 screen;

    BackToMenuListener(OptionsScreen2 pScreen)
    {
        screen = pScreen;
    }

    @Override
    public final void handle(Event event)
    {
        screen.goBackToMainMenu();
    }
}
