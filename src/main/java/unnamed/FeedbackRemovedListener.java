/*
 * Relays the scene's feedbackWasRemovedFromLS event to ItemScripts.removeFeedback, which then
 * plays the stored script key.
 */
package unnamed;

final class FeedbackRemovedListener implements EventListener {
    final ItemScripts owner;

    FeedbackRemovedListener(final ItemScripts owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onEvent(final Event event) {
        this.owner.removeFeedback();
    }
}
