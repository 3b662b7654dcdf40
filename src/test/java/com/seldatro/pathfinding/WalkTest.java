package com.seldatro.pathfinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.AFPlayerSprite;
import com.seldatro.locationscreen.Taps;

class WalkTest {
	static final float M = 1.875f;

	@Test
	void tapWalksAroundTheHoleInsideTheFloorAndStopsAtItsEdge() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFLocationScreen ls = AFGameContainer.getGC().actLS;
		AFPlayerSprite p = ls.actPlayer;
		// LS01's floor is x 0..1302, y 440..570 with a hole x 450..550, y 480..530 (base units);
		// the player starts at (250,500), left of the hole, and walks to (700,500) right of it.
		Taps.tap(h, ls.actWalkContainer, 700 * M, 500 * M);
		boolean detour = false;
		for (int i = 0; i < 600 && (i < 5 || ls.actWalkContainer.checkForCharacterMoving()); i++) {
			h.frames(1);
			float x = p.x() / M, y = p.y() / M;
			assertTrue(y >= 439 && y <= 571 && x >= -1 && x <= 1303, "outside the floor at " + x + "," + y);
			assertFalse(x > 452 && x < 548 && y > 482 && y < 528, "inside the hole at " + x + "," + y);
			detour |= x > 450 && x < 550;
		}
		assertTrue(detour);
		assertEquals(700, p.x() / M, 4);
		assertEquals(500, p.y() / M, 4);
		// (a waypoint counts as reached within 7 px) a tap above the floor walks to the nearest point on its upper edge
		Taps.tap(h, ls.actWalkContainer, 760 * M, 300 * M);
		for (int i = 0; i < 600 && (i < 5 || ls.actWalkContainer.checkForCharacterMoving()); i++)
			h.frames(1);
		assertEquals(760, p.x() / M, 10);
		assertEquals(440, p.y() / M, 10);
	}
}
