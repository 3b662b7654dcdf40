package unnamed;

/**
 * @description world event listener, fires when script has finished
 */
final class ScriptFinishedListener3 implements EventListener {
	
	final LevelLs11Scene owner;	
	ScriptFinishedListener3(final LevelLs11Scene owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCustomCodeFinished(Event e) {
		// Hands the sequence end to the scene, which detaches this listener.
		owner.toggleBars();
	}

}
