/*
 * Calls the owning WalkMap's update each time it receives a frame event.
 */
package unnamed;

final class FrameListener2 implements EventListener {

	final WalkMap owner;

	FrameListener2(WalkMap walkMap) {
		this.owner = walkMap;
	}

	@Override
	public final void onEnterFrame(final Event e) {
		owner.update();
	}

}
