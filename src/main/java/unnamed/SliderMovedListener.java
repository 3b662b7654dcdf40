/*
 * Adapter that casts each event to TouchEvent and passes it to the slider's drag handler.
 */
package unnamed;

final class SliderMovedListener implements EventListener
{
	final Slider slider;
	
	SliderMovedListener(Slider slider)
	{
		this.slider = slider;
	}
	
	@Override
	public final void onEvent(Event e)
	{
		slider.onMoved(((TouchEvent) e));
	}
}
