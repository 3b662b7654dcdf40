/*
 * Timer callback that starts fading out the current splash; when that fade ends, the sequence
 * advances.
 */
package unnamed;

final class FadeOutCallback implements Callback {
    final SplashScreens owner;

    FadeOutCallback(SplashScreens owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object object) {
        this.owner.fadeOutCurrent();
    }
}
