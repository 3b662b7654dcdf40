/*
 * Casts each received event to KeyEvent and passes it to TutorialScreen2.handleStateEvent; the
 * screen registers it for "keyDown" on the input dispatcher.
 */
package unnamed;

final class InputEventListener implements EventListener {
	
	final TutorialScreen2 screen;
	
	InputEventListener(TutorialScreen2 screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public final void onEvent(Event event) {
		this.screen.handleStateEvent((KeyEvent)event);
	}
}
