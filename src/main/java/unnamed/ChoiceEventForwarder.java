/*
 * Passes every received event to the dispatcher's onDialogEvent as a DialogEvent; any other event
 * type throws ClassCastException.
 */
package unnamed;

final class ChoiceEventForwarder implements Listener {
	final EventDispatcher owner;
	
	ChoiceEventForwarder(final EventDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(final GameEvent e) {
		owner.onDialogEvent((DialogEvent)e);		
	}
}
