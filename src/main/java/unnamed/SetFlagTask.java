/*
 * Plays a movie named by flagName on the dialog screen and waits for that screen's "finished"
 * event. It then records the flag as "YES" in the "LSXX" sheet, detaches its listener and finishes
 * the step. isComplete returns true at once, but the step ends only when the event arrives.
 */
package unnamed;

public final class SetFlagTask extends SteppedTask
{
    private final boolean persistent;
    final Listener finishListener = new SetFlagFinishListener(this);
    private String flagName;

    public SetFlagTask(String flag)
    {
        this(flag, false);
    }

    public SetFlagTask(String flag, boolean persistent)
    {
        this.flagName = flag;
        this.persistent = persistent;
    }

    /**
     * Left empty so base stepping does nothing; the step ends only through onFinished.
     */
    @Override
    public final void step()
    {
        // no op
    }

    @Override
    public final boolean isComplete()
    {
        GameContext.getInstance().dialogScreen.playMovie(flagName, persistent, active);
        GameContext.getInstance().dialogScreen.addListener("finished", finishListener);
        return true;
    }

    @Override
    public final void clearEvents()
    {
        flagName = null;
        super.clearEvents();
    }

    public final void onFinished()
    {
        final String movie = flagName;
        GameState state = GameState.getInstance();
        Layer layer = (Layer) state.sheets.get("LSXX");
        // The "LSXX" layer is created and stored when missing, so the flag is always written.
        if (layer != null)
        {
            layer.flags.put(movie, "YES");
        }
        else
        {
            layer = new Layer("LSXX");
            layer.flags.put(movie, "YES");
            state.sheets.put("LSXX", layer);
        }

        GameContext.getInstance().dialogScreen.removeListener("finished", finishListener);

        // MoviePlayer is preloaded only when the task was interrupted.
        if(interrupted)
        {
            MoviePlayer.preload();
        }
        finishStep();
    }
}
