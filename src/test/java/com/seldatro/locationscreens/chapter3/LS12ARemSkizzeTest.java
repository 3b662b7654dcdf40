/*
 * A tap count of 1 on GO_12A.10 keeps the player on LS12A; a count of 2 leaves for LS12 at entry
 * point EN_12.30.
 */
package com.seldatro.locationscreens.chapter3;

import static com.seldatro.locationscreens.chapter3.Chapter3ScreensTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LS12ARemSkizzeTest {
	@Test
	void studyingTheSketchLeadsBackToTheReception() {
		start();
		h.goTo("LS12A", "EN_12A.10");
		idle();
		tap("GO_12A.10", 1);
		idle();
		assertEquals("LS12A", ls().lsID);
		tap("GO_12A.10", 2);
		arrive("LS12", "EN_12.30");
	}
}
