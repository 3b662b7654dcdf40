/*
 * Event listener that opens the game manual through the static OptionsScreen2.showManual, ignoring
 * the event.
 */
package unnamed;

final class ManualButtonListener implements EventListener
{
    final OptionsScreen2 screen;

    ManualButtonListener(OptionsScreen2 pScreen)
    {
        screen = pScreen;
    }

    @Override
    public final void handle(Event event)
    {
        OptionsScreen2.showManual();
    }
}
