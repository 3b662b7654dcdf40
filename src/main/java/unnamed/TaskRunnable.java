/*
 * Runnable that, when run, passes its task to that task's own completionListener through
 * onCompletion.
 */
package unnamed;

final class TaskRunnable implements Runnable {
    final Task task;

    TaskRunnable(Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.completionListener.onCompletion(this.task);
    }
}
