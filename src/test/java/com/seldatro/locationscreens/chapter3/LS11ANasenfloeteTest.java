/*
 * Checks on LS11A that notes 10 and 0 leave the player on the screen with GO_11A.20 still active,
 * while note 1000 brings LS11 at EN_11.30 and stores GO_11A.20 as inactive in the LS11A game
 * state.
 */
package com.seldatro.locationscreens.chapter3;

import static com.seldatro.locationscreens.chapter3.Chapter3ScreensTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.seldatro.statemachine.AFGameStates;

class LS11ANasenfloeteTest {
	@Test
	void onlyTheRightNoteAnswersTheStoneFlute() {
		start();
		h.goTo("LS11A", "EN_11A.10");
		idle();
		flute(10);
		flute(0);
		idle();
		assertEquals("LS11A", ls().lsID);
		assertTrue(area("GO_11A.20").isActive);
		flute(1000);
		arrive("LS11", "EN_11.30");
		assertFalse(AFGameStates.getSharedGameDataInstance().getLSSetForID("LS11A").getActiveStatusForID("GO_11A.20"));
	}
}
