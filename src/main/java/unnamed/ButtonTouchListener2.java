/*
 * Relays buttonTouch events to FluteGameScreen.onButtonTouch, which ends the game when the exit
 * button sent them.
 */
package unnamed;

final class ButtonTouchListener2
    implements EventListener
{

    final FluteGameScreen owner;

    ButtonTouchListener2(FluteGameScreen fluteGameScreen)
    {
        owner = fluteGameScreen;
    }

    @Override
    public final void onEvent(Event event)
    {
        owner.onButtonTouch((ScreenChangeEvent)event);
    }
}
