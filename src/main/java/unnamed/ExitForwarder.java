/*
 * Ignores the event's contents and tells its dispatcher to restart the subanimation on every call.
 */
package unnamed;

final class ExitForwarder implements Listener {
	final EventDispatcher owner;
	
	ExitForwarder(final EventDispatcher linkdispatcher) {
		owner = linkdispatcher;
	}

	@Override
	public final void handle(GameEvent e) {
		owner.restartSubanimation();
	}
}
