/*
 * Forwards any event to TutorialScreen2.finishFluteTutorial; the screen adds it to the flute arrow
 * button's "triggered" event.
 */
package unnamed;

final class FluteEndListener implements EventListener {
	
	final TutorialScreen2 screen;
	
	FluteEndListener(TutorialScreen2 screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public final void onEvent(Event event) {
			this.screen.finishFluteTutorial();
	}
}
