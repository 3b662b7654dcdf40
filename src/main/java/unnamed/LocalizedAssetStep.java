/*
 * Requests a resource load on the current scene's script. When deferred, it instead stores the id
 * and path as the inventory's pending event. Either way it finishes at once.
 */
package unnamed;

public final class LocalizedAssetStep extends SteppedTask {
	private String id;
	private String path;
	public boolean deferred;

	public LocalizedAssetStep(String resId, String resFile) {
		id = resId;
		// Ids of five characters or fewer get a localized path: id "SN12" with file "ogg" gives
		// "EN_12.ogg". Ids shorter than two characters throw.
		if (id.length() <= 5) {
			// Create a localized version of the path
			path = "EN_" + id.substring(2) + "."
					+ resFile;
		} else {
			path = resFile;
		}
		deferred = false;
	}

	@Override
	public final boolean isComplete() {
		if (deferred == false) {
			GameController.getInstance().currentScene.script.requestLoad(id,
					path);
		} else {
			// Store as a pending event
			Inventory.getInstance().data.pendingEventName = id;
			Inventory.getInstance().data.pendingEventArg = path;
			Inventory.getInstance().data.hasPendingEvent = true;
		}

		super.finishStep();

		return true;
	}

	@Override
	public final void clearEvents() {
		id = null;
		path = null;
		super.clearEvents();
	}

}
