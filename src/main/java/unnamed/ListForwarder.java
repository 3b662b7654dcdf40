/*
 * Casts each event to WalkEvent and passes it to the owning LocationScreen's onEnter.
 */
package unnamed;

final class ListForwarder implements EventListener {
   final LocationScreen owner;

   ListForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onEnter((WalkEvent)event);
   }
}
