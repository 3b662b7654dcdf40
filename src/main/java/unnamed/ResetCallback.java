/*
 * Delayed callback from endGame that runs toggleBars, which clears the overlays and reports the
 * score.
 */
package unnamed;

final class ResetCallback
    implements Callback
{

    final FluteGameScreen owner;

    ResetCallback(FluteGameScreen fluteGameScreen)
    {
        owner = fluteGameScreen;
    }

    @Override
    public final void call(Object x)
    {
        owner.toggleBars();
    }
}
