/*
 * Casts each event to CloseEvent and hands it to the owning LocationScreen's onCommand.
 */
package unnamed;

final class PopupCloseHandler implements EventListener {
   final LocationScreen owner;

   PopupCloseHandler(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onCommand((CloseEvent)event);
   }
}
