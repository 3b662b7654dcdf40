/*
 * Callback set on each splash fade-in tween; it calls the static SplashScreens.reset, whose body
 * is empty.
 */
package unnamed;

final class ResetCallback2 implements Callback {
    final SplashScreens owner;

    ResetCallback2(SplashScreens owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object object) {
        SplashScreens splashScreens = this.owner;
        SplashScreens.reset();
    }
}
