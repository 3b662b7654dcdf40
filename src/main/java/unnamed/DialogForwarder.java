/*
 * Casts each event to FrameEvent and passes it to the owning LocationScreen's
 * updateScriptPlayback.
 */
package unnamed;

final class DialogForwarder implements EventListener {
   final LocationScreen owner;

   DialogForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.updateScriptPlayback((FrameEvent)event);
   }
}
