package com.seldatro;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Android game-services and store connection (sign-in, leaderboards, scores,
 * achievements, the "more games" store page). It only records each call in calls and logs it; it
 * signs in nowhere and opens nothing.
 */
public final class GameServicesStandIn {

	public final List<String> calls = new ArrayList<String>();

	void record(String _call) {
		calls.add(_call);
		System.out.println("GameServices: " + _call);
	}
}
