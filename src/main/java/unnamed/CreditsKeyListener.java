/*
 * Adapter that casts each event to KeyEvent and forwards it to the credits screen's key handler.
 */
package unnamed;

final class CreditsKeyListener implements EventListener
{
	final CreditsScreen screen;
	
	CreditsKeyListener(CreditsScreen screen)
	{
		this.screen = screen;
	}
	
	@Override
	public final void onEvent(Event e)
	{
		screen.onKeyDown(((KeyEvent) e));
	}
}
