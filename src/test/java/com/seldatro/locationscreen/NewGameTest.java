/*
 * Checks that a new game lands on LS01 at entry point EN_01.10, with the player placed there and
 * an interface built.
 */
package com.seldatro.locationscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;

class NewGameTest {
	@Test
	void newGameReachesLS01AtFirstEntryPoint() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFGameContainer gc = AFGameContainer.getGC();
		assertEquals("LS01", gc.actLS.lsID);
		assertEquals("EN_01.10", gc.actLS.savedEntryPoint);
		// the player stands at the entry point of the walk area (250,500 base units)
		assertEquals(Math.round(250 * 1.875f), gc.actLS.actPlayer.x(), 1);
		// Base units times 1.875: 250 gives 468.75 and 500 gives 937.5, rounded to 469 and 938,
		// each within 1.
		assertEquals(Math.round(500 * 1.875f), gc.actLS.actPlayer.y(), 1);
		assertNotNull(gc.actInterface);
	}
}
