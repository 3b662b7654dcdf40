/*
 * On any event, starts the owning LocationScreen's idle timer; the event itself is not used.
 */
package unnamed;

final class ScreenDisposeForwarder implements EventListener {
   final LocationScreen owner;

   ScreenDisposeForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.startIdleTimer();
   }
}
