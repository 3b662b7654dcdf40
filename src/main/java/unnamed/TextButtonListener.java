/*
 * Listener that passes each event, cast to TouchEvent, to its text button's touch handler.
 */
package unnamed;

final class TextButtonListener implements EventListener
{
    final TextButton2 button;

    TextButtonListener(final TextButton2 button) {
        this.button = button;
    }

    @Override
    public final void onEvent(final Event event) {
        this.button.onTouch((TouchEvent)event);
    }
}
