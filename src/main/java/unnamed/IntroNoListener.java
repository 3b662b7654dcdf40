/*
 * Calls TutorialScreen2.finishIntroTutorialA when the intro's NO button fires "triggered", which
 * dispatches the end-of-tutorial event.
 */
package unnamed;

final class IntroNoListener implements EventListener {
	
	final TutorialScreen2 screen;
	
	IntroNoListener(TutorialScreen2 screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public final void onEvent(Event event) {
		this.screen.finishIntroTutorialA();
	}
}
