/*
 * Adapter that forwards every received event to its WaitForFinishTask's onFinished, ignoring the
 * event's content.
 */
package unnamed;

final class WaitFinishListener implements Listener
{
    final WaitForFinishTask task;

    WaitFinishListener(WaitForFinishTask task)
    {
        this.task = task;
    }

    @Override
    public final void onEvent(GameEvent event)
    {
        task.onFinished();
    }
}
