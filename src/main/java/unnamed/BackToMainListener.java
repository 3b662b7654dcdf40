/*
 * Forwards any event it receives to OptionsScreen.onBackToMain, ignoring the event itself.
 */
package unnamed;

final class BackToMainListener implements EventListener {

	final OptionsScreen screen;

	BackToMainListener(OptionsScreen s) {
		screen = s;
	}

	@Override
	public final void onEvent(Event e) {
		screen.onBackToMain();
	}
}
