/*
 * Adapter that, on any event, calls goToStep130 on the MenuDialog it was built with.
 */
package unnamed;

final class ScreenCloseListener implements Listener {
   final MenuDialog popup;

    ScreenCloseListener(MenuDialog menuDialog) {
        this.popup = menuDialog;
    }

    @Override
    public final void handle(GameEvent event) {
        this.popup.goToStep130();
    }
}
