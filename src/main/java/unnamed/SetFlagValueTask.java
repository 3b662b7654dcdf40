/*
 * Passes the fixed boolean to the current scene's setSpeechDone and finishes the step; with no
 * current scene it returns false and leaves the step unfinished.
 */
package unnamed;

public final class SetFlagValueTask extends SteppedTask
{
    private final boolean value;

    public SetFlagValueTask(boolean value)
    {
        this.value = value;
    }

    @Override
    public final boolean isComplete()
    {
        final BaseChapterScene scene = Game.getInstance().currentScene;
        boolean result = false;

        if(scene != null)
        {
            scene.setSpeechDone(value);
            result = true;
            finishStep();
        }

        return result;
    }
}
