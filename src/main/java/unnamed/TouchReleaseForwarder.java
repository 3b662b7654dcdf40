/*
 * Casts each event to SpeechLine and passes it to the owning LocationScreen's onSceneShown
 * handler.
 */
package unnamed;

final class TouchReleaseForwarder implements EventListener {
   final LocationScreen owner;

   TouchReleaseForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onSceneShown((SpeechLine)event);
   }
}
