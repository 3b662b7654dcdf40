/*
 * Sent by ScriptSequence.advance when an async-mode sequence ends; carries the sequence, its host,
 * and its hasAsyncStep flag as async.
 */
package unnamed;

public final class AsyncScriptFinishedEvent extends Event {
	public boolean async;
	public ScriptSequence script;
	public GameObjectController host;
	
	public AsyncScriptFinishedEvent(String eventType, ScriptSequence script, GameObjectController host, boolean async) {
		super(eventType, false);
		this.async = async;
		this.script = script;
		this.host = host;
	}
}
