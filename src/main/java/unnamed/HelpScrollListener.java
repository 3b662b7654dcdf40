/*
 * Passes each scroll-bar event on to HelpScreen.onScroll, which reads its Coordinates payload.
 */
package unnamed;

final class HelpScrollListener implements EventListener {

	final HelpScreen screen;

	HelpScrollListener(HelpScreen s) {
		screen = s;
	}

	@Override
	public final void onEvent(Event e) {
		screen.onScroll(e);
	}
}
