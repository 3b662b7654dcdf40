/*
 * Forwards every event it receives to its owner's onScriptFinished.
 */
package unnamed;

final class ScriptFinishedListener implements EventListener {
	final DialogManager owner;

	ScriptFinishedListener(DialogManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(Event event) {
		this.owner.onScriptFinished();
	}
}
