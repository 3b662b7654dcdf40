/*
 * On any event, calls endScript on the owning LocationScreen and ignores the event's content.
 */
package unnamed;

final class ScreenRefreshForwarder implements EventListener {
   final LocationScreen owner;

   ScreenRefreshForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.endScript();
   }
}
