/*
 * Adapter that casts each event to TouchEvent and hands it to the credits screen's onEnded
 * handler.
 */
package unnamed;

final class CreditsEndedListener implements EventListener
{
	final CreditsScreen screen;
	
	CreditsEndedListener(CreditsScreen screen)
	{
		this.screen = screen;
	}
	
	@Override
	public final void onEvent(Event e)
	{
		screen.onEnded(((TouchEvent) e));
	}
}
