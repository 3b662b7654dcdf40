/*
 * Handler for the next-arrow button that turns the explanation screen forward one page.
 */
package unnamed;

final class NextPageListener implements EventListener {
    final ExplainScreen owner;

    NextPageListener(ExplainScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.nextPage();
    }
}
