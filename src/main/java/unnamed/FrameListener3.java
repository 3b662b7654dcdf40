/*
 * Per-frame handler that casts the event to FrameEvent and feeds it to the splash timer.
 */
package unnamed;

final class FrameListener3 implements EventListener {
    final SplashScreens owner;

    FrameListener3(SplashScreens owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.onFrame((FrameEvent) event);
    }
}
