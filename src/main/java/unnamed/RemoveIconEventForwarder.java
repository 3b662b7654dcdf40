/*
 * Event listener that ignores the event and calls removeIcon() on its owning GameInterface.
 */
package unnamed;

final class RemoveIconEventForwarder implements EventListener {
   final GameInterface owner;

   RemoveIconEventForwarder(GameInterface owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(Event event) {
      this.owner.removeIcon();
   }
}
