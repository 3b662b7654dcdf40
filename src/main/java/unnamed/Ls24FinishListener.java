/*
 * Relays the custom-code-finished callback to the Ls24Level it was built with by calling its
 * toggleBars.
 */
package unnamed;

final class Ls24FinishListener implements EventListener
{
	final Ls24Level level24;
	
	Ls24FinishListener(Ls24Level level24)
	{
		this.level24=level24;
	}
	
	@Override
	public final void onCustomCodeFinished(Event event)
	{
			this.level24.toggleBars();
	}
}
