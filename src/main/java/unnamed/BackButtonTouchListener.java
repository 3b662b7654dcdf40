/*
 * Forwards touch events from the back button's image to BackButton.handleTouch, casting each event
 * to PointerDispatcher.
 */
package unnamed;

final class BackButtonTouchListener implements Listener {
   public BackButtonTouchListener(BackButton button) {
      this.button = button;
   }

   @Override
   public final void onEvent(GameEvent event) {
      this.button.handleTouch((PointerDispatcher)event);
   }

   final BackButton button;
}
