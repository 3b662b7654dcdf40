/*
 * Listener that casts each event to TouchEvent and passes it to the owning WheelControl's
 * handleInput().
 */
package unnamed;

final class WheelTouchListener implements EventListener {
   final WheelControl owner;

   WheelTouchListener(WheelControl owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(Event event) {
      this.owner.handleInput((TouchEvent)event);
   }
}
