/*
 * Forwards an async-script-finished event to its controller, casting the event to
 * AsyncScriptFinishedEvent.
 */
package unnamed;

final class AsyncScriptFinishedListener implements EventListener {
	final GameObjectController owner;

	AsyncScriptFinishedListener(final GameObjectController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onEvent(final Event e) {
		owner.onAsyncScriptFinished((AsyncScriptFinishedEvent)e);
	}
}
