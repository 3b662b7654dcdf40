/*
 * Drives the ring puzzle on LS14A with flute notes and reads each ring's status from the AFSymbol
 * objects anywhere on the stage, plus the saved GO_14A.140 state. A second test leaves LS14 with a
 * tag bubble shown and checks that a fling on the stage raises the lower interface of LS14A.
 */
package com.seldatro.locationscreens.chapter3;

import static com.seldatro.locationscreens.chapter3.Chapter3ScreensTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.events.GestureEvent;
import com.seldatro.gameobject.AFSymbol;
import com.seldatro.statemachine.AFGameStates;

class LS14ARingeTest {
	@Test
	void aWrongNoteDimsTheRingsAndTheSixNotesInOrderLightThemAll() {
		start();
		h.goTo("LS14A", "EN_14A.10");
		idle();
		flute(1000);
		flute(101);
		assertEquals(3, status(1));
		assertEquals(3, status(2));
		// The wrong note drops symbols 1 and 2 from 3 to 1 rather than to 0, while symbols 3 to 6
		// stay at 0.
		flute(1);
		assertEquals(1, status(1));
		assertEquals(1, status(2));
		for (int i = 3; i <= 6; i++)
			assertEquals(0, status(i));
		assertFalse(shown());
		// Six non-zero notes, 1000, 101, 10, 110, 1010, 1000, separated by 0. All six symbols read
		// 3 right away, but GO_14A.140 is checked only after the scripts are idle.
		for (int note : new int[] { 1000, 0, 101, 0, 10, 0, 110, 0, 1010, 0, 1000 })
			flute(note);
		for (int i = 1; i <= 6; i++)
			assertEquals(3, status(i));
		idle();
		assertTrue(shown());
	}

	/** The inventory button's fling reaches only the shown screen, not LS14 left with a tag bubble. */
	@Test
	void theInventoryButtonInLS14AOpensTheBarAfterLS14WasLeftWithATagShown() {
		start();
		h.goTo("LS14", "EN_14.10");
		idle();
		ls().showTagBubbleAtGivenIA(area("GO_14.70"));
		tap("GO_14.50", 2);
		arrive("LS14A", "EN_14A.10");
		Starling.current().stage().dispatchEvent(new GestureEvent("fling"));
		assertTrue(ls().lowerInterfaceShows);
	}

	/**
	 * Asks AFGameStates through checkIfLS about GO_14A.140 on LS14A; false before the six notes
	 * and true after them in the first test.
	 */
	static boolean shown() {
		return AFGameStates.getSharedGameDataInstance().checkIfLS("LS14A", "GO_14A.140");
	}

	/**
	 * Walks the whole stage on each call; the first symbol with the ID wins, and an absent ID
	 * fails the test instead of giving a default.
	 */
	static int status(int id) {
		List<AFSymbol> all = new ArrayList<AFSymbol>();
		collect(Starling.current().stage(), all);
		for (AFSymbol s : all)
			if (s.ID == id)
				return s.status;
		throw new AssertionError("no symbol " + id);
	}

	/**
	 * Depth first; a found AFSymbol is added, but its own children are not searched.
	 */
	static void collect(DisplayObject o, List<AFSymbol> all) {
		if (o instanceof AFSymbol)
			all.add((AFSymbol) o);
		else if (o instanceof DisplayObjectContainer)
			for (int i = 0; i < ((DisplayObjectContainer) o).numChildren(); i++)
				collect(((DisplayObjectContainer) o).getChildAt(i), all);
	}
}
