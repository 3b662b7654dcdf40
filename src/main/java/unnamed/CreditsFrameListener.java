/*
 * Adapter that casts each event to FrameEvent and forwards it to the credits screen's per-frame
 * scroll handler.
 */
package unnamed;

final class CreditsFrameListener implements EventListener
{
	final CreditsScreen screen;
	
	CreditsFrameListener(CreditsScreen screen)
	{
		this.screen = screen;
	}
	
	@Override
	public final void onEvent(Event e)
	{
		screen.onEnterFrame(((FrameEvent) e));
	}
}
