/*
 * A callback that ignores its argument and calls setup on the owning Bag.
 */
package unnamed;

final class ScreenSetupForwarder implements Callback {
   final Bag owner;

   ScreenSetupForwarder(Bag bag) {
      this.owner = bag;
   }

   @Override
   public final void call(Object pointerObj) {
      this.owner.setup();
   }
}
