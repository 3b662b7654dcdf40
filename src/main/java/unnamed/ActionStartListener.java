/*
 * Passes each received event, cast to NamedEvent, to the owning Ls06Scene's onAnimEnd handler.
 */
package unnamed;

final class ActionStartListener implements EventListener {
    final Ls06Scene owner;

    ActionStartListener(Ls06Scene ls06Scene) {
        owner = ls06Scene;
    }

    @Override
    public final void onEvent(Event event) {
        owner.onAnimEnd((NamedEvent)event);
    }
}
