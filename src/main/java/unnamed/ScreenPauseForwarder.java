/*
 * On any event, calls removeIconAndFeedback on the owning LocationScreen and ignores the event's
 * content.
 */
package unnamed;

final class ScreenPauseForwarder implements EventListener {
   final LocationScreen owner;

   ScreenPauseForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.removeIconAndFeedback();
   }
}
