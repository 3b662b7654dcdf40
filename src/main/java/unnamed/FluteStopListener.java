/*
 * Tween callback set by Hud.hideFlute; when the slide-out finishes it calls finishMoveNose and
 * ignores the data argument.
 */
package unnamed;

final class FluteStopListener implements Callback {
    final Hud owner;

    FluteStopListener(Hud hud) {
        this.owner = hud;
    }

    @Override
    public final void call(Object data) {
        this.owner.finishMoveNose();
    }
}
