/*
 * A tween completion callback that ignores its argument and calls fadeDarken on the bag.
 */
package unnamed;

final class FadeDarkenCallback implements Callback {
    final Bag owner;

    FadeDarkenCallback(Bag bag) {
        owner = bag;
    }

    @Override
    public void call(final Object obj) {
        owner.fadeDarken();
    }
}
