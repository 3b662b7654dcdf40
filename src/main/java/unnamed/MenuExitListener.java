/*
 * Calls the menu dialog's goToStep140 when the exit button is triggered.
 */
package unnamed;

final class MenuExitListener implements EventListener {
    final MenuDialog host;

    MenuExitListener(MenuDialog dialog) {
        this.host = dialog;
    }

    @Override
    public final void handle(Event event) {
        host.goToStep140();
    }
}
