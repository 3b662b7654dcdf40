/*
 * On LS11, CH_37 stays hidden until a double tap on GO_11.60 sets fluteNoseEnabled to YES. After
 * that, note 1000 shows CH_37 and note 0 hides it again. A later double tap on GO_11.40 stores
 * PFX_LS11_Motte_gold as mothColor.
 */
package com.seldatro.locationscreens.chapter3;

import static com.seldatro.locationscreens.chapter3.Chapter3ScreensTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.seldatro.statemachine.AFGameStates;

class LS11PforteTest {
	@Test
	void fluteNoseShowsTheFosfosSymbolAndTheMothsGlowGold() {
		start();
		h.goTo("LS11", "EN_11.10");
		idle();
		assertFalse(ls().getCharacterByID("CH_37").mVisible);
		tap("GO_11.60", 2);
		idle();
		assertEquals("YES", AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("fluteNoseEnabled"));
		flute(1000);
		assertTrue(ls().getCharacterByID("CH_37").mVisible);
		flute(0);
		assertFalse(ls().getCharacterByID("CH_37").mVisible);
		tap("GO_11.40", 2);
		idle();
		assertEquals("PFX_LS11_Motte_gold", AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("mothColor"));
	}
}
