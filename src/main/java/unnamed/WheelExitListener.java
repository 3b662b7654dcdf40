/*
 * Listener for the wheel's exit button that plays the "GO_06.120" scene sound through the static
 * playGoSound().
 */
package unnamed;

final class WheelExitListener implements EventListener {
   final WheelControl owner;

   WheelExitListener(WheelControl owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(Event event) {
      WheelControl.playGoSound();
   }
}
