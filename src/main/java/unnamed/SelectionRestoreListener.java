/*
 * Tween completion callback that ignores its argument and calls restartPinholes once the options
 * row finishes sliding to centre.
 */
package unnamed;

final class SelectionRestoreListener implements Callback {
    final OptionsDialogInterface host;

    SelectionRestoreListener(OptionsDialogInterface dialogInterface) {
        this.host = dialogInterface;
    }

    @Override
    public final void call(Object object) {
        host.restartPinholes();
    }
}
