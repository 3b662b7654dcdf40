/*
 * Forwards every touch on the options touch area to onTouchBegan, which itself checks the began,
 * moved and ended phases.
 */
package unnamed;

final class OptionsTouchBeganListener implements EventListener {
    final OptionsDialogInterface host;

    OptionsTouchBeganListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.onTouchBegan((TouchEvent) event);
    }
}
