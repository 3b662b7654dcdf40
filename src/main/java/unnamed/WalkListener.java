/*
 * Passes every event it receives to its WalkStep's onWalkDone.
 */
package unnamed;

final class WalkListener implements EventListener {
	final WalkStep owner;

	WalkListener(WalkStep walkStep) {
		owner = walkStep;
	}

	@Override
	public final void onEvent(Event e) {
		owner.onWalkDone();
	}

}
