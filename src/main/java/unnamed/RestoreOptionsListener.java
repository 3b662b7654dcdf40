/*
 * Calls restoreOptions on optionsOutAnimEnd, so the pending option list is built after the old
 * tiles finish animating out.
 */
package unnamed;

final class RestoreOptionsListener implements EventListener {
    final OptionsDialogInterface host;

    RestoreOptionsListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.restoreOptions();
    }
}
