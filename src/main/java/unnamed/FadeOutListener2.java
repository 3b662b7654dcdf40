/*
 * Ignores the event and calls the options dialog's fadeOutOptions when a selected option
 * dispatches playedSelectedAnim.
 */
package unnamed;

final class FadeOutListener2 implements EventListener {
    final OptionsDialogInterface host;

    FadeOutListener2(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void handle(Event event) {
        host.fadeOutOptions();
    }
}
