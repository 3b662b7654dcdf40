/*
 * Event handler that, on any event, makes the tutorial screen close and dispose its explanation
 * pages.
 */
package unnamed;

final class CloseExplainListener implements EventListener {
    final TutorialScreen owner;

    CloseExplainListener(TutorialScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.closeExplain();
    }
}
