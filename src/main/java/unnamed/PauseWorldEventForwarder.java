/*
 * Event listener that ignores the event's contents and calls pauseWorld() on its owning
 * GameInterface for any event it receives.
 */
package unnamed;

final class PauseWorldEventForwarder implements EventListener {
   final GameInterface owner;

   PauseWorldEventForwarder(GameInterface owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(Event event) {
      GameInterface gameInterface = this.owner;
      gameInterface.pauseWorld();
   }
}
