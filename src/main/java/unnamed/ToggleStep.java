/*
 * Enables or disables a hotspot by key and then finishes. The change is live when the key's scene
 * is the current location, and is saved to that scene's sheet otherwise. With no current scene it
 * returns false and does not finish.
 */
package unnamed;

public final class ToggleStep extends SteppedTask {
	private String id;
	private final boolean value;

	public ToggleStep(String key, boolean newValue) {
		id = key;
		value = newValue;
	}

	@Override
	public final boolean isComplete() {
		boolean ok = false;

		LocationScreen location = GameController.getInstance().currentScene;

		if (location != null) {
			// Get scene associated with this key
			String[] idParts = TextUtils.split(id, "_");
			idParts[1].length();
			String[] fields = TextUtils.split(idParts[1], ".");

			// The scene comes from the key, so "HS_12.door" gives "LS12". The key needs an
			// underscore.
			String scene = "LS" + fields[0];

			if (scene.equals(location.locationId) == true) {
				location.setHotspotEnabled(id, value);
			} else {
				GameState.getInstance().getSheet(scene)
						.setFlag(id, value);
			}
			super.finishStep();
			ok = true;
		}

		return ok;
	}

	@Override
	public final void clearEvents() {
		id = null;
		super.clearEvents();
	}
}
