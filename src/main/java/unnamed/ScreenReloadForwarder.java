/*
 * On any event, calls reload on the owning LocationScreen and ignores the event's content.
 */
package unnamed;

final class ScreenReloadForwarder implements EventListener {
   final LocationScreen owner;

   ScreenReloadForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.reload();
   }
}
