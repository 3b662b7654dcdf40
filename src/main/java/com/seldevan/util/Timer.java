/*
 * A timer taking a millisecond delay that runs a repeating task on the shared libGDX timer,
 * dispatching "timer" on each run and "timerComplete" when the run count reaches repeatCount.
 */
package com.seldevan.util;

import com.prirorio.events.EventDispatcher;
import com.prirorio.events.TimerEvent;

public final class Timer extends EventDispatcher
{
	com.badlogic.gdx.utils.Timer nativeTimer;
	
	float delaySeconds;
	int repeatCount;
	int currentCount;
	
	public final com.badlogic.gdx.utils.Timer.Task timerTask = new com.badlogic.gdx.utils.Timer.Task()
	{
		@Override
		public final void run()
		{
			TimerEvent timerEvent = new TimerEvent( "timer" );
			dispatchEvent( timerEvent );
			currentCount++;
			if ( currentCount == repeatCount )
			{
				TimerEvent completeEvent = new TimerEvent( "timerComplete" );
				dispatchEvent( completeEvent );
			}
		}
	};
	
	public Timer( float _delay )
	{
		// Converts milliseconds to seconds, so 500 becomes 0.5.
		delaySeconds = _delay / 1000.0f;
		repeatCount = 0;
		currentCount = 0;
		
		nativeTimer = com.badlogic.gdx.utils.Timer.instance();
	}
	
	public final void reset()
	{
		timerTask.cancel();
		// Unlike stop, reset also zeroes the run count.
		currentCount = 0;
	}
	
	public final void start()
	{
		// Cancelling first means a repeated start schedules afresh from the full delay.
		timerTask.cancel();
		// The interval equals the delay, and runs repeat until the task is cancelled.
		nativeTimer.scheduleTask( timerTask, delaySeconds, delaySeconds );
	}
	
	public final void stop()
	{
		timerTask.cancel();
	}
}
