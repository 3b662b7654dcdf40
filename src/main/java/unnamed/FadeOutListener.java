/*
 * Tween-finish callback that ignores its value and tells the controller the change-scene overlay
 * has finished fading in.
 */
package unnamed;

final class FadeOutListener implements Callback {

    final GameController owner;

    FadeOutListener(GameController owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object value) {
        this.owner.onFadeOutFinished();
    }
}
