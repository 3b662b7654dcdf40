/*
 * Forwards any received event to OptionsScreen.onCheatSheetSelected without reading its contents.
 */
package unnamed;

final class CheatSheetListener implements EventListener {

	final OptionsScreen screen;

	CheatSheetListener(OptionsScreen s) {
		screen = s;
	}

	@Override
	public final void onEvent(Event e) {
		screen.onCheatSheetSelected();
	}
}
