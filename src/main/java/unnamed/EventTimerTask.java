/*
 * Each run dispatches a "timer" event through the owning EventTimer and counts it, and adds a
 * "timerComplete" event on the tick where count equals limit.
 */
package unnamed;

import com.badlogic.gdx.utils.Timer;

final class EventTimerTask extends Timer.Task
{
	final EventTimer owner;

	EventTimerTask(EventTimer eventTimer)
	{
		super();
		owner = eventTimer;
	}

	@Override
	public final void run()
	{
		Event2 tick = new Event2("timer");
		owner.dispatch(tick);
		++owner.count;
		// With EventTimer's default limit of 0 this never matches, because count is at least 1
		// here; the task also keeps running after completion.
		if(owner.count == owner.limit)
		{
			Event2 complete = new Event2("timerComplete");
			owner.dispatch(complete);
		}
	}

}
