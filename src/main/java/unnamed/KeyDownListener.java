/*
 * Global key handler that casts the event to KeyEvent and passes it to the explanation screen.
 */
package unnamed;

final class KeyDownListener implements EventListener {
    final ExplainScreen owner;

    KeyDownListener(ExplainScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.onKeyDown((KeyEvent) event);
    }
}
