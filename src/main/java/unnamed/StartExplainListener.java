/*
 * Handler for the tutorial bubble's start-explain event that opens the paged explanation screen.
 */
package unnamed;

final class StartExplainListener implements EventListener {
    final TutorialScreen owner;

    StartExplainListener(TutorialScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.startExplain();
    }
}
