/*
 * A double tap on GO_14B.10 must keep the player on LS14B for the next 30 frames, then land on
 * LS14 at EN_14.30.
 */
package com.seldatro.locationscreens.chapter3;

import static com.seldatro.locationscreens.chapter3.Chapter3ScreensTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LS14BBrunnenschachtTest {
	@Test
	void theRopeSequencePlaysAndReturnsToTheHall() {
		start();
		h.goTo("LS14B", "EN_14B.10");
		idle();
		tap("GO_14B.10", 2);
		h.frames(30);
		assertEquals("LS14B", ls().lsID);
		arrive("LS14", "EN_14.30");
	}
}
