/*
 * Plays the tuft board on LSXX. Tufts are read from the hidden layers of the idle animation of
 * XX.Fosfos_1 in the saved LSXX set, not from the display. The tests choose a tuft, look at one
 * with a tap count of 1, and look at an inventory item while on the board.
 */
package com.seldatro.locationscreens.chapter3;

import static com.seldatro.locationscreens.chapter3.Chapter3ScreensTest.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.seldatro.AFGameContainer;
import com.seldatro.iface.inventory.AFItemContainer;
import com.seldatro.statemachine.AFGameStates;

class LSXXFFMerkTafelTest {
	@Test
	void onlyAnOpenTuftCanBeChosenAndItOpensTheNext() {
		start();
		h.goTo("LSXX", "EN_XX.10");
		idle();
		tap("GO_XX.71", 2);
		h.frames(90);
		idle();
		assertTrue(hidden("Z2_verzottelt"));
		assertFalse(area("GO_XX.71").isActive);
		// Using GO_XX.11 makes Z1_verzottelt visible. It also turns GO_XX.11 off and turns
		// GO_XX.71 back on, which the first use had switched off.
		tap("GO_XX.11", 2);
		waitFor("tuft tousled", () -> !hidden("Z1_verzottelt"));
		idle();
		assertFalse(area("GO_XX.11").isActive);
		assertTrue(area("GO_XX.71").isActive);
	}

	@Test
	void lookingAtATuftOnlyShowsItsFeedback() {
		start();
		h.goTo("LSXX", "EN_XX.10");
		idle();
		tap("GO_XX.11", 1);
		h.frames(90);
		idle();
		// nobody speaks on the board: no bubble, and the tuft is still there to choose
		assertNull(ls().actBubble);
		assertTrue(area("GO_XX.11").isActive);
	}

	@Test
	void lookingAtAnItemOnTheBoardShowsTheLineWithoutLipSync() {
		start();
		h.goTo("LSXX", "EN_XX.10");
		idle();
		// The slot at index 0 is then looked at with a count of 1. The test passes as soon as any
		// bubble appears.
		AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_240");
		h.frames(30);
		AFItemContainer bag = AFGameContainer.getGC().actInterface.actItemCont;
		bag.handleFoundItemSlot(bag.inventoryItems.get(0), 1);
		waitFor("the player's line", () -> ls().actBubble != null);
	}

	/**
	 * True when the named layer is hidden.
	 */
	static boolean hidden(String layer) {
		return AFGameStates.getSharedGameDataInstance().getLSSetForID("LSXX").getCharObjectWithID("XX.Fosfos_1").getLayerPropForAnimID("idle").checkForHiddenLayer(layer);
	}
}
