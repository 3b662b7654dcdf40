/*
 * Adapter that Button2 registers on its sprite for touch; it casts the event to PointerDispatcher
 * and passes it to handleTouch.
 */
package unnamed;

final class ButtonListener implements Listener {
    final Button2 button;

    ButtonListener(Button2 button) {
        this.button = button;
    }

    @Override
    public final void handle(GameEvent event) {
        this.button.handleTouch((PointerDispatcher) event);
    }
}
