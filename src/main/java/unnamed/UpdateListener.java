/*
 * Drives the flute game by passing each enterFrame event to FluteGameScreen.updateGame.
 */
package unnamed;

final class UpdateListener
    implements EventListener
{

    final FluteGameScreen owner;

    UpdateListener(FluteGameScreen fluteGameScreen)
    {
        owner = fluteGameScreen;
    }

    @Override
    public final void onEvent(Event event)
    {
        owner.updateGame((FrameEvent)event);
    }
}
