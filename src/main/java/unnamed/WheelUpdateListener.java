/*
 * Tween callback that runs animateToSelection() on the owning WheelControl when the dial's
 * quarter-turn tween finishes.
 */
package unnamed;

final class WheelUpdateListener implements Callback {
   final WheelControl owner;

   WheelUpdateListener(WheelControl owner) {
      this.owner = owner;
   }

   @Override
   public final void call(Object value) {
      this.owner.animateToSelection();
   }
}
