/*
 * Forwards any received event to OptionsScreen.onCloseOptions; the event is not inspected.
 */
package unnamed;

final class CloseOptionsListener implements EventListener {

	final OptionsScreen screen;

	CloseOptionsListener(OptionsScreen s) {
		screen = s;
	}

	@Override
	public final void onEvent(Event e) {
		screen.onCloseOptions();
	}
}
