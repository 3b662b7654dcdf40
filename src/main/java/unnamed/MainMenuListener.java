/*
 * Adapts the event-listener interface to the main menu by passing each event, cast to
 * ScreenChangeEvent, to the screen.
 */
package unnamed;

final class MainMenuListener implements EventListener
{
    final MainMenuScreen screen;

    MainMenuListener(final MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent(final Event event) {
        this.screen.onButtonEvent((ScreenChangeEvent)event);
    }
}
