/*
 * Holds a state name and a yes/no value parsed from text; running hands the name to AudioManager2.
 */
package unnamed;

public final class StateFlagTask extends SteppedTask
{
    private String stateName;
    private boolean enabled;

    public StateFlagTask(String state, String value)
    {
        this.stateName = state;
        // Only the exact, case-sensitive "YES" sets enabled; any other string gives false, and a
        // null value throws.
        if(value.equals("YES"))
        {
            enabled = true;
        }
        else
        {
            enabled = false;
        }
    }

    @Override
    public final boolean isComplete()
    {
        // This loops the music named by stateName; the step is finished at once.
        AudioManager2.getInstance().playLoopingMusic(stateName);
        finishStep();
        return true;
    }

    @Override
    public final void clearEvents()
    {
        stateName = null;
        super.clearEvents();
    }
}
