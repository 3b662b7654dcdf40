/*
 * On any event, calls onSceneExit on the owning LocationScreen and ignores the event's content.
 */
package unnamed;

final class ScreenExitForwarder implements EventListener {
   final LocationScreen owner;

   ScreenExitForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onSceneExit();
   }
}
