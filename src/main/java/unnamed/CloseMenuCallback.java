/*
 * Callback that runs the main menu's finishSaveChoice when the fade started by loading a save
 * ends.
 */
package unnamed;

final class CloseMenuCallback implements Callback {
    final MainMenuScreen2 owner;

    CloseMenuCallback(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object object) {
        this.owner.finishSaveChoice();
    }
}
