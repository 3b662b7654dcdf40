/*
 * Wraps a libGDX Timer task that fires repeatedly at a fixed interval. Start, stop and reset each
 * cancel the shared task before doing anything else, and the task itself dispatches the tick
 * events and advances count.
 */
package unnamed;

import com.badlogic.gdx.utils.Timer;

public final class EventTimer extends BaseLipSync
{
	public final Timer.Task task;
	float interval;
	int limit;
	int count;
	Timer timer;

	public EventTimer(float paramFloat)
	{
		this.task = new EventTimerTask(this);
		// Milliseconds become seconds for the Timer, e.g. 500 gives 0.5.
		this.interval = paramFloat / 1000.0f;
		this.limit = 0;
		this.count = 0;
		this.timer = Timer.instance();
	}

	public final void reset()
	{
		this.task.cancel();
		this.count = 0;
	}

	public final void start()
	{
		this.task.cancel();
		this.timer.scheduleTask(this.task, this.interval, this.interval);
	}

	public final void stop()
	{
		this.task.cancel();
	}
}
