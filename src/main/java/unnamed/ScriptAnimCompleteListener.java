/*
 * Adapter that forwards every received event to its AnimationTask's onScriptAnimComplete, ignoring
 * the event's content itself.
 */
package unnamed;

final class ScriptAnimCompleteListener implements Listener
{
    final AnimationTask owner;

    ScriptAnimCompleteListener(AnimationTask task)
    {
        owner = task;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        owner.onScriptAnimComplete();
    }
}
