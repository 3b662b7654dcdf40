/*
 * Adapter that casts each event to TouchEvent and passes it to the slider's release handler.
 */
package unnamed;

final class SliderEndedListener implements EventListener
{
	final Slider slider;
	
	SliderEndedListener(Slider slider)
	{
		this.slider = slider;
	}
	
	@Override
	public final void onEvent(Event e)
	{
		slider.onEnded(((TouchEvent) e));
	}
}
