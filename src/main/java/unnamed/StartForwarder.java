/*
 * Ignores the event's contents and calls the dispatcher's updateBlink each time it is handled.
 */
package unnamed;

final class StartForwarder implements Listener {
	final EventDispatcher owner;
	
	StartForwarder(final EventDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(GameEvent e) {
		owner.updateBlink();
	}
}
