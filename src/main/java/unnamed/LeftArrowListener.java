/*
 * Calls the menu dialog's goToStep120 when the left arrow button is triggered.
 */
package unnamed;

final class LeftArrowListener implements EventListener {
    final MenuDialog host;

    LeftArrowListener(MenuDialog dialog) {
        this.host = dialog;
    }

    @Override
    public final void handle(Event event) {
        host.goToStep120();
    }
}
