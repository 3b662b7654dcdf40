/*
 * Label-fade tween callback that ignores its argument and calls onSelectedAnimEnd to hide the
 * label and reset its alpha.
 */
package unnamed;

final class TweenCompleteListener implements Callback {
    final DialogOption host;

    TweenCompleteListener(DialogOption dialogOption) {
        this.host = dialogOption;
    }

    @Override
    public final void call(Object object) {
        host.onSelectedAnimEnd();
    }
}
