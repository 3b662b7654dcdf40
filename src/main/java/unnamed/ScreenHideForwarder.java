/*
 * On any event, calls pauseHotspots on the owning LocationScreen and ignores the event's content.
 */
package unnamed;

final class ScreenHideForwarder implements EventListener {
   final LocationScreen owner;

   ScreenHideForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.pauseHotspots();
   }
}
