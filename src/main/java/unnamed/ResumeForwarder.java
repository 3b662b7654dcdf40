/*
 * Ignores the event's contents and calls the dispatcher's updateIdle each time it is handled.
 */
package unnamed;

final class ResumeForwarder implements Listener {
	final EventDispatcher owner;
	
	ResumeForwarder(final EventDispatcher linkdispatcher) {
		owner = linkdispatcher;
	}

	@Override
	public final void handle(GameEvent e) {
		owner.updateIdle();
	}
}
