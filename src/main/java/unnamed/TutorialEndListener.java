/*
 * Calls TutorialScreen2.finishArrowTutorial when an arrow button fires "triggered", moving both
 * panels and ending the tutorial.
 */
package unnamed;

final class TutorialEndListener implements EventListener {
	
	final TutorialScreen2 screen;
	
	TutorialEndListener(TutorialScreen2 screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public final void onEvent(Event event) {
			this.screen.finishArrowTutorial();
	}
}
