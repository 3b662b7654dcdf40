/*
 * Queues a named float keyframe on the current scene's script and finishes at once. The first
 * keyframe queued while the script is not suspended also starts hotspot updates.
 */
package unnamed;

public final class AddKeyframeStep extends SteppedTask {
	public String name;
	public float value;

	public AddKeyframeStep(String label, float startValue) {
		name = label;
		value = startValue;
	}

	@Override
	public final boolean isComplete() {
		boolean thisWorks = true;

		ObjectScene movie = GameController.getInstance().currentScene.script;
		String name1 = name;
		float value1 = value;
		Keyframe keyframe = new Keyframe(name1, value1);
		movie.queuedItems.add(keyframe);
		// Because of the suspended flag, only the first keyframe queued starts hotspot updates;
		// later ones only join the queue.
		if (movie.suspended == false) {
			GameController.getInstance().currentScene.startHotspotUpdates();
			movie.suspended = true;
		}
		super.finishStep();

		return thisWorks;
	}

	@Override
	public final void clearEvents() {
		name = null;
		super.clearEvents();
	}

}
