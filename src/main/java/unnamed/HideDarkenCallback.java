/*
 * A completion callback that ignores its argument and calls hideDarken on the bag.
 */
package unnamed;

final class HideDarkenCallback implements Callback {
    final Bag owner;

    HideDarkenCallback(Bag bag) {
        owner = bag;
    }

    @Override
    public void call(final Object obj) {
        owner.hideDarken();
    }
}
