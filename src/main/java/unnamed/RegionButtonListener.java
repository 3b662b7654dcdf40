/*
 * Touch adapter that RegionButton registers on its sprite and removes in dispose; it casts each
 * event to PointerDispatcher and calls handleTouch.
 */
package unnamed;

final class RegionButtonListener implements Listener {
    final RegionButton regionButton;

    RegionButtonListener(RegionButton regionButton) {
        this.regionButton = regionButton;
    }

    @Override
    public final void handle(GameEvent event) {
        this.regionButton.handleTouch((PointerDispatcher) event);
    }
}
