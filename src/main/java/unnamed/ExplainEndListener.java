/*
 * Handler for the explanation screen's close button that makes the screen fire its end event.
 */
package unnamed;

final class ExplainEndListener implements EventListener {
    final ExplainScreen owner;

    ExplainEndListener(ExplainScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.endExplain();
    }
}
