/*
 * Passes every event it receives to its DialogueStep's onStepDone and ignores the event.
 */
package unnamed;

final class DialogueListener implements EventListener {
	final DialogueStep owner;

	DialogueListener(DialogueStep dialogueStep) {
		owner = dialogueStep;
	}

	@Override
	public final void onEvent(Event e) {
		owner.onStepDone();
	}

}
