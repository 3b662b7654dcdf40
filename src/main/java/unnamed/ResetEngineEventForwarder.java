/*
 * Event listener that ignores the event's contents and calls resetEngine() on its owning
 * GameInterface whenever any event arrives.
 */
package unnamed;

final class ResetEngineEventForwarder implements EventListener {
   final GameInterface owner;

   ResetEngineEventForwarder(GameInterface owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(Event event) {
      GameInterface gameInterface = this.owner;
      gameInterface.resetEngine();
   }
}
