/*
 * Casts each event to TouchEvent and passes it to the owning LocationScreen's onPointerGesture.
 */
package unnamed;

final class InteractionForwarder implements EventListener {
   final LocationScreen owner;

   InteractionForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onPointerGesture((TouchEvent)event);
   }
}
