/*
 * Dispatched by ScriptSequence.advance when a sequence not in asyncMode finishes its last step.
 */
package unnamed;

public final class ScriptFinishedEvent extends Event {
	public ScriptFinishedEvent(String eventType) {
		super(eventType, false);
	}
}
