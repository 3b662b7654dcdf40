/*
 * Sets a boolean for a key both as a game state entity flag and as the current scene's speech
 * pause, then finishes at once.
 */
package unnamed;

public final class SetStateStep extends SteppedTask {
	public String key;
	public boolean value;

	public SetStateStep(String id, boolean newValue) {
		value = newValue;
		key = id;
	}

	@Override
	public final boolean isComplete() {
		// The key prefix before the underscore is the mode
		String[] fields = TextUtils.split(key, "_");
		// For example, the key "LS12_door" gives the mode "LS12".
		String mode = fields[0];
		GameState.getInstance().setEntityFlag(key, value, mode);
		GameController.getInstance().currentScene
				.setSpeechPaused(key, value);
		super.finishStep();

		return true;
	}

	@Override
	public final void clearEvents() {
		key = null;
		super.clearEvents();
	}
}
