/*
 * Handler for the save screen's load event; it casts to LoadFileEvent and starts the fade that
 * precedes loading.
 */
package unnamed;

final class LoadFileListener implements EventListener {
    final MainMenuScreen2 owner;

    LoadFileListener(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.onLoadFile((LoadFileEvent) event);
    }
}
