/*
 * Event listener that ignores the event and calls cleanupFlute() on its owning GameInterface.
 */
package unnamed;

final class CleanupFluteEventForwarder implements EventListener {
   final GameInterface owner;

   CleanupFluteEventForwarder(GameInterface owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(Event event) {
      this.owner.cleanupFlute();
   }
}
