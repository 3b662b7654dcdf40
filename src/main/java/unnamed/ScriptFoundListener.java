/*
 * Forwards each event to its owning DialogManager, casting it to DialogScriptEvent.
 */
package unnamed;

final class ScriptFoundListener implements EventListener {
	final DialogManager owner;

	ScriptFoundListener(DialogManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(Event event) {
		this.owner.onScriptFound((DialogScriptEvent) event);
	}
}
