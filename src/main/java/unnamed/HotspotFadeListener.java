/*
 * Tween callback that HotspotView.fadeOut attaches; when the fade to zero alpha ends it calls
 * onFadeOutFinished to hide the sprite.
 */
package unnamed;

final class HotspotFadeListener implements Callback {
    final HotspotView hotspot;

    HotspotFadeListener(HotspotView hotspotView) {
        this.hotspot = hotspotView;
    }

    @Override
    public final void call(Object data) {
        this.hotspot.onFadeOutFinished();
    }
}
