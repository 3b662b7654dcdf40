/*
 * On any event, calls removeWalkerListeners on the owning LocationScreen and ignores the event's
 * content.
 */
package unnamed;

final class ScreenUpdateForwarder implements EventListener {
   final LocationScreen owner;

   ScreenUpdateForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.removeWalkerListeners();
   }
}
