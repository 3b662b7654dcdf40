/*
 * Casts each received event to TouchEvent and passes it to RegionButton2.handleTouch.
 */
package unnamed;

final class RegionButtonTouchListener implements EventListener {

	final RegionButton2 button;

	RegionButtonTouchListener(RegionButton2 b) {
		button = b;
	}

	@Override
	public final void onEvent(Event e) {
		button.handleTouch((TouchEvent) e);
	}
}
