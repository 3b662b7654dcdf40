/*
 * Passes every event unchanged to the owning LocationScreen's onWaitForCharacter handler.
 */
package unnamed;

final class EventDispatchForwarder implements EventListener {
   final LocationScreen owner;

   EventDispatchForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onWaitForCharacter(event);
   }
}
