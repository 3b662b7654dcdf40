/*
 * Relays each dismiss-bubble event to its LocationScreen by casting it and calling
 * endActionBubble.
 */
package unnamed;

final class ActionForwarder implements EventListener {
   final LocationScreen owner;

   ActionForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.endActionBubble((DismissBubbleEvent)event);
   }
}
