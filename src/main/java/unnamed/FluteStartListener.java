/*
 * Tween callback set by Hud.showFlute; when the slide-in finishes it calls attachFluteNose and
 * ignores the data argument.
 */
package unnamed;

final class FluteStartListener implements Callback {
    final Hud owner;

    FluteStartListener(Hud hud) {
        this.owner = hud;
    }

    @Override
    public final void call(Object data) {
        this.owner.attachFluteNose();
    }
}
