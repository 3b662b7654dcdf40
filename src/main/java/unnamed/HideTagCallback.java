/*
 * A completion callback that ignores its argument and calls hideTagLabel on the bag.
 */
package unnamed;

final class HideTagCallback implements Callback {
    final Bag owner;

    HideTagCallback(Bag bag) {
        owner = bag;
    }

    @Override
    public void call(final Object obj) {
        owner.hideTagLabel();
    }
}
