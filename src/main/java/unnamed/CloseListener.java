/*
 * Adapter that ignores the event and calls the options dialog's closeDialog once its options have
 * finished animating out.
 */
package unnamed;

final class CloseListener implements EventListener {
    final OptionsDialogInterface host;

    CloseListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.closeDialog();
    }
}
