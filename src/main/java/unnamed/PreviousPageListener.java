/*
 * Handler for the previous-arrow button that turns the explanation screen back one page.
 */
package unnamed;

final class PreviousPageListener implements EventListener {
    final ExplainScreen owner;

    PreviousPageListener(ExplainScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.previousPage();
    }
}
