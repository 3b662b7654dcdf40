/*
 * Casts each event to WalkEvent and passes it to the owning LocationScreen's onExit.
 */
package unnamed;

final class ListReleaseForwarder implements EventListener {
   final LocationScreen owner;

   ListReleaseForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onExit((WalkEvent)event);
   }
}
