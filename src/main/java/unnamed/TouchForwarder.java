/*
 * Casts each event to SpeechLine and passes it to the owning LocationScreen's onSceneReady.
 */
package unnamed;

final class TouchForwarder implements EventListener {
   final LocationScreen owner;

   TouchForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onSceneReady((SpeechLine)event);
   }
}
