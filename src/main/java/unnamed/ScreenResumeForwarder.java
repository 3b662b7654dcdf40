/*
 * A callback that ignores its argument and calls resume on the owning Bag.
 */
package unnamed;

final class ScreenResumeForwarder implements Callback {
   final Bag owner;

   ScreenResumeForwarder(Bag bag) {
      this.owner = bag;
   }

   @Override
   public final void call(Object pointerObj) {
      this.owner.resume();
   }
}
