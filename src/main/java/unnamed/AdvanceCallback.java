/*
 * Tween callback that ignores its argument and moves the splash sequence on to its next screen.
 */
package unnamed;

final class AdvanceCallback implements Callback {
    final SplashScreens owner;

    AdvanceCallback(SplashScreens owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object object) {
        this.owner.advance();
    }
}
