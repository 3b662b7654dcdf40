/*
 * Passes touch events to FluteGameScreen.onTouch, which ends the game when the touch hits the exit
 * button.
 */
package unnamed;

final class TouchListener3
    implements EventListener
{

    final FluteGameScreen owner;

    TouchListener3(FluteGameScreen fluteGameScreen)
    {
        owner = fluteGameScreen;
    }

    @Override
    public final void onEvent(Event event)
    {
        owner.onTouch((TouchEvent)event);
    }
}
