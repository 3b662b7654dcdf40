/*
 * On any event, fades out the owning LocationScreen's cursor; the event's content is ignored.
 */
package unnamed;

final class HidePanelForwarder implements EventListener {
   final LocationScreen owner;

   HidePanelForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.cursor.fadeOut();
   }
}
