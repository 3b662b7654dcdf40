/*
 * Relays any received event to HelpScreen.onHide, which closes the open topic.
 */
package unnamed;

final class HelpBackListener implements EventListener {

	final HelpScreen screen;

	HelpBackListener(HelpScreen s) {
		screen = s;
	}

	@Override
	public final void onEvent(Event e) {
		screen.onHide();
	}
}
