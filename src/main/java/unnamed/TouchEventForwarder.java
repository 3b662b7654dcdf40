package unnamed;

/**
 * Casts every event to TouchEvent, so register it only for touch events.
 */
final class TouchEventForwarder implements EventListener {
   final GameInterface owner;

   TouchEventForwarder(GameInterface owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(Event event) {
      this.owner.handleTouch((TouchEvent)event);
   }
}
