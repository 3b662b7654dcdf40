/*
 * Tells its controller that the foreground script finished; the event's contents are ignored.
 */
package unnamed;

final class ScriptFinishedListener6 implements EventListener {
	final GameObjectController owner;

	ScriptFinishedListener6(final GameObjectController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onEvent(final Event e) {
		owner.onScriptFinished();
	}
}
