/*
 * Relays the custom-code-finished callback to the Ls23Level it was built with by calling its
 * toggleBars.
 */
package unnamed;

final class Ls23FinishListener implements EventListener
{
	final Ls23Level level23;
	
	Ls23FinishListener(Ls23Level level23)
	{
		this.level23=level23;
	}
	
	@Override
	public final void onCustomCodeFinished(Event event)
	{
			this.level23.toggleBars();
	}
}
