/*
 * Event listener that closes its options screen, whatever the event.
 */
package unnamed;

final class CloseOptionsListener2 implements EventListener
{
    final OptionsScreen2 screen;

    CloseOptionsListener2(OptionsScreen2 pScreen) {
        screen = pScreen;
    }

    @Override
    public final void handle(Event event) {
        screen.closeOptions();
    }
}
