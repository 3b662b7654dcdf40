/*
 * Handler that skips straight to the next splash screen when its event arrives.
 */
package unnamed;

final class NextSplashListener implements EventListener {
    final SplashScreens owner;

    NextSplashListener(SplashScreens owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.skip();
    }
}
