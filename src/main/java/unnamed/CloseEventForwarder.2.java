package unnamed;

/**
 * Passes a CloseEvent to owner.onCommand; other event types fail the cast.
 */
final class CloseEventForwarder implements EventListener {
   final LocationScreen owner;

   CloseEventForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onCommand((CloseEvent)event);
   }
}
