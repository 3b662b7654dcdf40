/*
 * Casts each received event to TouchEvent and hands it to HelpScreen.handleTouch.
 */
package unnamed;

final class HelpTouchListener implements EventListener {

	final HelpScreen screen;

	HelpTouchListener(HelpScreen s) {
		screen = s;
	}

	@Override
	public final void onEvent(Event e) {
		screen.handleTouch((TouchEvent) e);
	}
}
