/*
 * On the gameTimer tick, stops, resets and unhooks that timer, then calls addLipSyncListeners to
 * drop the ready prompt and start per-frame updates.
 */
package unnamed;

final class TimerTickListener
    implements EventListener
{

    final FluteGameScreen owner;

    TimerTickListener(FluteGameScreen fluteGameScreen)
    {
        owner = fluteGameScreen;
    }

    @Override
    public final void onEvent(Event event)
    {
        owner.gameTimer.stop();
        owner.gameTimer.reset();
        owner.gameTimer.removeListener("timer", owner.timerTickListener);
        owner.addLipSyncListeners();
    }
}
