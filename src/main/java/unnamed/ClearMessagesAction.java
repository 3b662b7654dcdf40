/*
 * Script step that, once checked, clears the current scene's queued script items, resumes the
 * runner if it is suspended, and then finishes at once, always reporting completion.
 */
package unnamed;

public final class ClearMessagesAction extends SteppedTask
{
    private String tag;

    public ClearMessagesAction(String tag) 
    {
        this.tag = tag;
    }

    @Override
    public final boolean isComplete()
    {
        ScriptRunner runner = GameController.getInstance().currentScene.script;
        String tag = this.tag;
        runner.queuedItems.clear();
        if (runner.suspended)
            runner.resumeIfSuspended();
        this.finishStep();
        return true;
    }
    
	@Override
	public final void clearEvents() 
	{
		this.tag = null;
        super.clearEvents();
	}
}
