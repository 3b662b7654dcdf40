/*
 * Casts each event to FrameEvent and hands it to the owning LocationScreen's onScriptUpdate.
 */
package unnamed;

final class DialogCloseForwarder implements EventListener {
   final LocationScreen owner;

   DialogCloseForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onScriptUpdate((FrameEvent)event);
   }
}
