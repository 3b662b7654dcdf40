/*
 * On any event, fades in the owning LocationScreen's cursor; the event's content is ignored.
 */
package unnamed;

final class ShowPanelForwarder implements EventListener {
   final LocationScreen owner;

   ShowPanelForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.cursor.fadeIn();
   }
}
