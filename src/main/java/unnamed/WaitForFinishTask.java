/*
 * When GameState.isYesNo(stateName, "LSXX") is false, covers the scene with the screen hider and
 * listens for the dialog screen's "finished" event. Either way the step finishes at once. On that
 * event the listener detaches and MoviePlayer is preloaded. The hider is hidden only if the task
 * is still active.
 */
package unnamed;

public final class WaitForFinishTask extends SteppedTask {
    private String stateName;
    final Listener listener = new WaitFinishListener(this);

    public WaitForFinishTask(String state)
    {
        this.stateName = state;
    }

    @Override
    public final boolean isComplete()
    {
        if(!GameState.getInstance().isYesNo(stateName, "LSXX"))
        {
            Game.getInstance().currentScene.showScreenHider();
            GameContext.getInstance().dialogScreen.addListener("finished", listener);
        }

        finishStep();
        return true;
    }

    @Override
    public final void clearEvents()
    {
        stateName = null;
        super.clearEvents();
    }

    final void onFinished()
    {
        GameContext.getInstance().dialogScreen.removeListener("finished", listener);
        MoviePlayer.preload();

        if(active)
        {
            Game.getInstance().currentScene.hideScreenHider();
        }
    }
}
