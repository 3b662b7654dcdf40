/*
 * A callback that ignores its argument and makes the owning CoinSlotPanel fire
 * itemMovedToSlotFinished.
 */
package unnamed;

final class ItemMovedForwarder implements Callback {
   final CoinSlotPanel owner;

   ItemMovedForwarder(CoinSlotPanel slotPanel) {
      this.owner = slotPanel;
   }

   @Override
   public final void call(Object pointerObj) {
      this.owner.fireMovedToSlotFinished();
   }
}
