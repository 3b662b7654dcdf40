/*
 * Ignores the event and calls the options dialog's resumeIfIdle; the dialog attaches it to the
 * scene's stepActionDone event.
 */
package unnamed;

final class ContinueListener implements EventListener {
    final OptionsDialogInterface host;

    ContinueListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.resumeIfIdle();
    }
}
