/*
 * A completion callback that ignores its argument and calls finishMovingItem on the bag.
 */
package unnamed;

final class FinishMoveCallback implements Callback {
    final Bag owner;

    FinishMoveCallback(Bag bag) {
        owner = bag;
    }

    @Override
    public void call(final Object obj) {
        owner.finishMovingItem();
    }
}
