/*
 * Tests the Juggler's per-frame stepping: objects removed while a step runs, a delayed call, and a
 * tween with a transition and a completion callback. Each test moves time only through advanceTime
 * and checks the side effects it collects in a log or a counter.
 */
package com.prirorio.animation;

import static org.junit.jupiter.api.Assertions.*;

import com.prirorio.display.Sprite;
import org.junit.jupiter.api.Test;

class JugglerTest
{
	@Test
	void objectsRemovedDuringAdvanceTimeAreNotAdvancedAgain()
	{
		Juggler juggler = new Juggler();
		StringBuilder log = new StringBuilder();
		IAnimatable[] objects = new IAnimatable[3];
		objects[1] = t -> log.append("b");
		objects[2] = t -> log.append("c");
		// The first object removes the second and then itself during the first step, so the
		// expected log "acc" reads: step one runs a, skips the removed b, runs c; step two runs
		// only c.
		objects[0] = t -> { log.append("a"); juggler.remove(objects[1]); juggler.remove(objects[0]); };
		for (IAnimatable object : objects) juggler.add(object);
		
		juggler.advanceTime(0.1f);
		juggler.advanceTime(0.1f);
		assertEquals("acc", log.toString());
	}
	
	@Test
	void delayCallFiresOnceAfterItsDelay()
	{
		Juggler juggler = new Juggler();
		int[] calls = {0};
		juggler.delayCall(thisArg -> calls[0]++, 1f);
		
		// 0.6 s is short of the 1 s delay, so nothing fires; the next 0.6 s passes it, and the
		// extra 2 s must not fire the call again.
		juggler.advanceTime(0.6f);
		assertEquals(0, calls[0]);
		juggler.advanceTime(0.6f);
		juggler.advanceTime(2f);
		assertEquals(1, calls[0]);
	}
	
	@Test
	void tweenReachesItsEndValuesWithItsTransitionAndCompletesOnce()
	{
		Juggler juggler = new Juggler();
		Sprite target = new Sprite();
		int[] calls = {0};
		Tween tween = new Tween(target, 1f, "easeIn");
		tween.animate("x", 100);
		tween.animate("alpha", 0);
		tween.mOnComplete = thisArg -> calls[0]++;
		juggler.add(tween);
		
		juggler.advanceTime(0.5f);
		assertEquals(12.5f, target.x(), 1e-4f); // easeIn: 0.5³
		// Alpha falls from 1 toward 0 by the same eased fraction: 1 − 0.125 = 0.875, as x rose 100
		// × 0.125 = 12.5.
		assertEquals(0.875f, target.alpha(), 1e-4f);
		assertEquals(0, calls[0]);
		juggler.advanceTime(0.5f);
		// Time past the tween's end leaves the end values exact and must not call mOnComplete a
		// second time.
		juggler.advanceTime(1f);
		assertEquals(100f, target.x(), 0f);
		assertEquals(0f, target.alpha(), 0f);
		assertEquals(1, calls[0]);
	}
}
