/*
 * Calls TutorialScreen2.startExplainScreen when the intro's YES button fires "triggered", which
 * unhooks its listeners and requests the explain screen.
 */
package unnamed;

final class IntroYesListener implements EventListener {
	
	final TutorialScreen2 screen;
	
	IntroYesListener(TutorialScreen2 screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public final void onEvent(Event event) {
		this.screen.startExplainScreen();
	}
}
