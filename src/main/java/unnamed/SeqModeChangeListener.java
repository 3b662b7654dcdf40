/*
 * Passes each "changeSeqMode" event from the current step to ScriptSequence.handleSeqMode, which
 * re-dispatches it from the sequence.
 */
package unnamed;

final class SeqModeChangeListener implements EventListener {
	
	final ScriptSequence script;
	
	SeqModeChangeListener(ScriptSequence script) {
		super();
		this.script = script;
	}
	
	@Override
	public final void onEvent(Event event) {
		this.script.handleSeqMode((TaggedEvent)event);
	}
}
