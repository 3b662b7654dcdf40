/*
 * Event handler that removes the tutorial bubble and signals that the tutorial screen is complete.
 */
package unnamed;

final class EndTutorialListener implements EventListener {
    final TutorialScreen owner;

    EndTutorialListener(TutorialScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.endTutorial();
    }
}
