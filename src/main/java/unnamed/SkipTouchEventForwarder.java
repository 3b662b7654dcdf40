/*
 * Passes every event it receives, cast to a touch event, to its owner's touch handler.
 */
package unnamed;

final class SkipTouchEventForwarder implements EventListener {
   final GameInterface owner;

   SkipTouchEventForwarder(GameInterface owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(Event event) {
      // Any event that is not a TouchEvent makes this cast throw ClassCastException.
      this.owner.handleTouch((TouchEvent)event);
   }
}
