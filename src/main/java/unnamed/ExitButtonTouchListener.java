/*
 * Forwards touch events from the exit button's image to ExitButton.handleTouch, casting each event
 * to PointerDispatcher.
 */
package unnamed;

final class ExitButtonTouchListener implements Listener {
   public ExitButtonTouchListener(ExitButton button) {
      this.button = button;
   }

   @Override
   public final void onEvent(GameEvent event) {
      this.button.handleTouch((PointerDispatcher)event);
   }

   final ExitButton button;
}
