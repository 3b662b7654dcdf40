/*
 * Passes each received event, cast to NamedEvent, to the owning Ls06Scene's onAnimFinished.
 */
package unnamed;

final class ActionEndListener implements EventListener {
	final Ls06Scene owner;

	ActionEndListener(Ls06Scene ls06Scene) {
		owner = ls06Scene;
	}

	@Override
	public final void onEvent(Event event) {
        owner.onAnimFinished((NamedEvent)event);
	}
}
