/*
 * Casts each event to FrameEvent and passes it to the owning Bag's onFrame.
 */
package unnamed;

final class ItemSelectForwarder implements EventListener {
   final Bag owner;

   ItemSelectForwarder(Bag bag) {
      this.owner = bag;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onFrame((FrameEvent)event);
   }
}
