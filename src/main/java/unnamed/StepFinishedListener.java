/*
 * Calls ScriptSequence.advance on each "stepFinished" event from the current step, moving to the
 * next step.
 */
package unnamed;

final class StepFinishedListener implements EventListener {
	
	final ScriptSequence script;
	
	StepFinishedListener(ScriptSequence script) {
		super();
		this.script = script;
	}
	
	@Override
	public final void onEvent(Event event) {
		this.script.advance();
	}
}
