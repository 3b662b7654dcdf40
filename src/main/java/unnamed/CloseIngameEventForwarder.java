/*
 * Event listener that ignores the event and calls closeIngame() on its owning GameInterface.
 */
package unnamed;

final class CloseIngameEventForwarder implements EventListener {
   final GameInterface owner;

   CloseIngameEventForwarder(GameInterface owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(Event event) {
      this.owner.closeIngame();
   }
}
