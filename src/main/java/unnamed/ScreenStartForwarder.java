/*
 * A callback that ignores its argument and calls removeTagBubbleNow on the owning LocationScreen.
 */
package unnamed;

final class ScreenStartForwarder implements Callback {
   final LocationScreen owner;

   ScreenStartForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void call(Object pointerObj) {
      this.owner.removeTagBubbleNow();
   }
}
