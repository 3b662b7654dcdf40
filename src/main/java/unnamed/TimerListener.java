/*
 * Forwards the first enterFrame event to accumulateTime, which removes this listener and starts
 * gameTimer.
 */
package unnamed;

final class TimerListener
    implements EventListener
{

    final FluteGameScreen owner;

    TimerListener(FluteGameScreen fluteGameScreen)
    {
        owner = fluteGameScreen;
    }

    @Override
    public final void onEvent(Event event)
    {
        owner.accumulateTime((FrameEvent)event);
    }
}
